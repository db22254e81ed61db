/*
 * Holds the message count summary that MessageManager parses from the summary reply. getSum is the
 * value pushed to each OnMessageSumUpdateListener. Per-category counts appear three ways: as int
 * fields, as a list of MessageTypeSum entries, and as a MessageTypeSumDto.
 */
package com.jaldedor.m.message;

import java.util.List;

public class MessageSum
{
    private String messageSumID;
    private int notification;
    private int warn;
    private int privateMessage;
    private int dynamic;
    private String userID;
    /**
     * The total that notifyMessageSumChange reports. Being a primitive int, it reads 0 rather than
     * null when unset.
     */
    private int sum;
    /**
     * Both public fields also have getters and setters, so they can be set either way.
     */
    public List<MessageTypeSum> messageTypeSum;
    public MessageTypeSumDto messageTypeSumDto;

    public int getNotification() {
        return notification;
    }

    public void setNotification(int notification)
    {
        this.notification = notification;
    }

    public int getWarn()
    {
        return warn;
    }

    public void setWarn(int warn)
    {
        this.warn = warn;
    }

    public int getPrivateMessage()
    {
        return privateMessage;
    }

    public void setPrivateMessage(int privateMessage)
    {
        this.privateMessage = privateMessage;
    }

    public int getDynamic()
    {
        return dynamic;
    }

    public void setDynamic(int dynamic)
    {
        this.dynamic = dynamic;
    }

    public String getMessageSumID()
    {
        return messageSumID;
    }

    public void setMessageSumID(String messageSumID)
    {
        this.messageSumID = messageSumID;
    }

    public int getSum()
    {
        return sum;
    }

    public void setSum(int sum)
    {
        this.sum = sum;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public List<MessageTypeSum> getMessageTypeSum()
    {
        return messageTypeSum;
    }

    public void setMessageTypeSum(List<MessageTypeSum> messageTypeSum)
    {
        this.messageTypeSum = messageTypeSum;
    }

    public MessageTypeSumDto getMessageTypeSumDto()
    {
        return messageTypeSumDto;
    }

    public void setMessageTypeSumDto(MessageTypeSumDto messageTypeSumDto)
    {
        this.messageTypeSumDto = messageTypeSumDto;
    }
}
