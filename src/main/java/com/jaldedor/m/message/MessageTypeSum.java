/*
 * One per-type count within MessageSum.messageTypeSum, linked by messageSumID. messageType is a
 * plain string, not a MessageType value.
 */
package com.jaldedor.m.message;

public class MessageTypeSum
{
	private String messageSumID;
	private String messageType;
	private String messageTypeSumID;
	/**
	 * Integer rather than int, so a missing count reads as null.
	 */
	private Integer sum;


	public String getMessageSumID()
	{
		return messageSumID;
	}
	public void setMessageSumID(String messageSumID)
	{
		this.messageSumID = messageSumID;
	}
	public String getMessageType()
	{
		return messageType;
	}
	public void setMessageType(String messageType)
	{
		this.messageType = messageType;
	}
	public String getMessageTypeSumID()
	{
		return messageTypeSumID;
	}
	public void setMessageTypeSumID(String messageTypeSumID)
	{
		this.messageTypeSumID = messageTypeSumID;
	}
	public Integer getSum()
	{
		return sum;
	}
	public void setSum(Integer sum)
	{
		this.sum = sum;
	}
}
