/*
 * Record of one sent message: the receiver, the send time, a status as a plain int, and the
 * message. sendDate uses java.util.Date, while ReceiveBox uses java.sql.Date. MessageManager
 * neither builds nor reads this type.
 */
package com.jaldedor.m.message;

import java.util.Date;

public class SendBox 
{
	//主键
	private String sendBoxID;
	//用户ID
	private String userID;
	//对象ID，可以是个人(个人ID)也可以是组织(组织ID)
	private String reciever;
	//信息ID
	private String messageID;
	//发送时间
	private Date sendDate;
	//状态
	private int messageStatus;
	//消息
	public JaldeDorMessage message;
	
	//get/set
	public String getMessageID()
	{
		return messageID;
	}
	public void setMessageID(String messageID)
	{
		this.messageID = messageID;
	}
	public int getMessageStatus()
	{
		return messageStatus;
	}
	public void setMessageStatus(int messageStatus)
	{
		this.messageStatus = messageStatus;
	}
	public String getReciever()
	{
		return reciever;
	}
	public void setReciever(String reciever)
	{
		this.reciever = reciever;
	}
	public String getSendBoxID()
	{
		return sendBoxID;
	}
	public void setSendBoxID(String sendBoxID)
	{
		this.sendBoxID = sendBoxID;
	}
	public Date getSendDate()
	{
		return sendDate;
	}
	public void setSendDate(Date sendDate)
	{
		this.sendDate = sendDate;
	}
	public String getUserID()
	{
		return userID;
	}
	public void setUserID(String userID)
	{
		this.userID = userID;
	}

	/**
	 * message is also a public field, so this getter and direct field access see the same value.
	 */
	public JaldeDorMessage getMessage()
	{
		return message;
	}

	public void setMessage(JaldeDorMessage message)
	{
		this.message = message;
	}

	

	
}
