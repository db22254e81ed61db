/*
 * Wraps the user agreement text that the server returns in its result, with a plain getter and
 * setter.
 */
package com.jaldedor.m.setting;

import java.io.Serializable;

/**
 * 用户服务协议，服务器返回的 result 为 {agreement}。
 */
public class UserAgreementData implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** 协议正文 */
	private String agreement;

	public String getAgreement()
	{
		return agreement;
	}

	public void setAgreement(String agreement)
	{
		this.agreement = agreement;
	}
}
