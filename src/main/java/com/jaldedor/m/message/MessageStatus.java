package com.jaldedor.m.message;

/**
 * Renaming a constant, including 抛弃, changes its name() and valueOf lookups.
 */
public enum MessageStatus
{
	//为读状态
	unread,
	//已读状态
	read,
	//删除
	del,
	//抛弃(没有发送出去)
	抛弃,
	//草稿状态
	drafts,
	//已发送状态
	send,
}
