/*
 * One received-message entry. Pages of these fill MessageManager's notification and warn lists.
 * recieveBoxID is the ID the single and multiple mark-read and delete requests send. Status is a
 * plain int, and the date is java.sql.Date.
 */
package com.jaldedor.m.message;

import java.sql.Date;

/**
 * 
 * 收信箱
 * 
 *
 */
public class ReceiveBox 
{
	/**
	 * Identifies this entry in requestSetMessageAsRead and requestDeleteMessage, and is joined
	 * with commas for the multi-message requests.
	 */
	private String recieveBoxID;
	//用户id
	private String userID;
	//消息id, 关联消息Message
	private String objectID;
	//发件人
	private String sender;
	//是否需要发送方确认成功(送达)
	private int confirmDelivery;

	//状态
	private int messageStatus;
	//接收日期
	private Date recieveDate;
	//消息
	private JaldeDorMessage message;

	/**
	 * The full message this entry refers to; objectID carries its ID.
	 */
	public JaldeDorMessage getMessage()
	{
		return message;
	}

	public void setMessage(JaldeDorMessage message)
	{
		this.message = message;
	}

	public int getConfirmDelivery() 
	{
		return confirmDelivery;
	}

	public void setConfirmDelivery(int confirmDelivery)
	{
		this.confirmDelivery = confirmDelivery;
	}

	public int getMessageStatus() 
	{
		return messageStatus;
	}

	/**
	 * Stored as an int, so it does not go through the MessageStatus enum.
	 */
	public void setMessageStatus(int messageStatus) 
	{
		this.messageStatus = messageStatus;
	}

	public String getObjectID()
	{
		return objectID;
	}

	public void setObjectID(String objectID)
	{
		this.objectID = objectID;
	}

	public String getRecieveBoxID() 
	{
		return recieveBoxID;
	}

	public void setRecieveBoxID(String recieveBoxID)
	{
		this.recieveBoxID = recieveBoxID;
	}

	public Date getRecieveDate() 
	{
		return recieveDate;
	}

	public void setRecieveDate(Date recieveDate) 
	{
		this.recieveDate = recieveDate;
	}

	public String getSender() 
	{
		return sender;
	}

	public void setSender(String sender) 
	{
		this.sender = sender;
	}

	public String getUserID() 
	{
		return userID;
	}

	public void setUserID(String userID)
	{
		this.userID = userID;
	}

}
