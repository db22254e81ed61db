package com.jaldedor.m.message;

//消息所属分类
public enum MessageType
{
	//==================这部分是通知的类别========================
	//系统通知	
	NOTIFICATION,
	
	//提醒
	REMIND,
	
	//会员服务
	MEMBERSERVICE,
	
	
	//==================这部分是动态概况的类别========================
	//基本评估
	BASEASSESS,
	
	//方案任务
	PLANTASK,
	
	//日常任务
	DAILYTASK,
	
	//动态
	TRENDS,
	
	
	
	//==================这部分是私信的类别========================
	//私信
	PERSONALLETTER,
	

}
