/*
 * A serializable holder for a community post: content, a dynamic type that starts at 0, the user's
 * feeling and the related module. Each field has a plain getter and setter.
 */
package com.jaldedor.shareto;

import java.io.Serializable;

/**
 * 分享到健康助手社区的动态内容，字段与 m.social.UserDynamic 相同，序列化后作为 userDynamic 提交。
 */
public class ShareToJaldedorContent implements Serializable
{
	/**
	 * Fixed at 1 so that serialized objects keep their identity while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 分享的内容 */
	private String content;

	/** 动态类型 */
	private Integer dynamicType = 0;

	/** 用户的感想 */
	private String feeling;

	/** 关联的模块 */
	private String relateModule;

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public Integer getDynamicType()
	{
		return dynamicType;
	}

	public void setDynamicType(Integer dynamicType)
	{
		this.dynamicType = dynamicType;
	}

	public String getFeeling()
	{
		return feeling;
	}

	public void setFeeling(String feeling)
	{
		this.feeling = feeling;
	}

	public String getRelateModule()
	{
		return relateModule;
	}

	public void setRelateModule(String relateModule)
	{
		this.relateModule = relateModule;
	}
}
