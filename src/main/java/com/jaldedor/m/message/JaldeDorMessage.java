/*
 * A message from the inbox or the outbox: its title, body and creation time. It has plain getters
 * and setters, no logic, and is not Serializable.
 */
package com.jaldedor.m.message;

import java.util.Date;

/**
 * 
 * 消息内容(收信箱 ReceiveBox 与发信箱 SendBox 中的消息)
 *
 */
public class JaldeDorMessage 
{
	//标题
	private String title;
	//内容
	private String content;
	//创建时间
	private Date createDate;

	public String getTitle() 
	{
		return title;
	}

	public void setTitle(String title) 
	{
		this.title = title;
	}

	public String getContent() 
	{
		return content;
	}

	public void setContent(String content) 
	{
		this.content = content;
	}

	public Date getCreateDate() 
	{
		return createDate;
	}

	public void setCreateDate(Date createDate) 
	{
		this.createDate = createDate;
	}
}
