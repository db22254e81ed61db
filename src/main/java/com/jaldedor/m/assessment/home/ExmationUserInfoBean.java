/*
 * Holds the server's reply when the latest exam paper is requested: the resource package path or
 * paths, and the personal items the user must confirm before answering. It has only getters and
 * setters, and a fixed serialVersionUID keeps its serialized form readable.
 */
package com.jaldedor.m.assessment.home;

import java.io.Serializable;
import java.util.List;

/**
 * 获取最新试卷时服务器返回的信息
 */
public class ExmationUserInfoBean implements Serializable
{
	private static final long serialVersionUID = 7504313268151924183L;

	/**
	 * 试卷资源包的相对路径，可能有多个，用逗号分隔（按屏幕大小选用）
	 */
	private String m_Url;

	/**
	 * 答题前需要用户确认的个人信息项，不为空时提示用户完善健康信息
	 */
	private List<Object> m_ConfirmUserInfos;

	public String getUrl()
	{
		return m_Url;
	}

	public void setUrl(String aUrl)
	{
		m_Url = aUrl;
	}

	public List<Object> getConfirmUserInfos()
	{
		return m_ConfirmUserInfos;
	}

	public void setConfirmUserInfos(List<Object> aConfirmUserInfos)
	{
		m_ConfirmUserInfos = aConfirmUserInfos;
	}
}
