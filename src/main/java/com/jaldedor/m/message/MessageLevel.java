package com.jaldedor.m.message;

/**
 * 
 * 消息重要性等级
 *
 */
public enum MessageLevel 
{
	//重要
	IMPORTENT,
	//普通
	NORMAL,
	//不重要
	UNIMPORTENT,
}
