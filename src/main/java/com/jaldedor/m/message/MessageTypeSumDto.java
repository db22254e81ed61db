/*
 * Holds the same four category counts as MessageSum's int fields, but as nullable Integers. It is
 * reached through MessageSum.messageTypeSumDto.
 */
package com.jaldedor.m.message;

public class MessageTypeSumDto
{
    private Integer notification;
    private Integer warn;
    private Integer privateMessage;
    private Integer dynamic;

    public Integer getDynamic()
    {
        return dynamic;
    }

    public void setDynamic(Integer dynamic)
    {
        this.dynamic = dynamic;
    }

    public Integer getNotification()
    {
        return notification;
    }

    public void setNotification(Integer notification)
    {
        this.notification = notification;
    }

    public Integer getPrivateMessage()
    {
        return privateMessage;
    }

    public void setPrivateMessage(Integer privateMessage)
    {
        this.privateMessage = privateMessage;
    }

    public Integer getWarn()
    {
        return warn;
    }

    public void setWarn(Integer warn)
    {
        this.warn = warn;
    }
}
