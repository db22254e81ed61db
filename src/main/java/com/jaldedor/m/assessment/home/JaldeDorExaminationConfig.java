/*
 * Serializable settings for starting one assessment: version, id, name, a three-value status, an
 * external resource address, whether user information must be entered, and one more id. It only
 * stores values: the status starts null, the boolean starts false and every string starts null.
 */
package com.jaldedor.m.assessment.home;

import java.io.Serializable;

/**
 * 测评配置项
 */
public class JaldeDorExaminationConfig implements Serializable
{
	private static final long serialVersionUID = -4739109098105445656L;

	/**
	 * m_Status starts null, so code that switches on this enum must handle null as a fourth case,
	 * because a switch on a null enum throws NullPointerException.
	 */
	public enum Examination_Status
	{
		Ass_Null, Ass_Location, Ass_Remote;
	}

	/**
	 * 版本
	 */
	private String m_ExaminationVerstion;

	/**
	 * 题目ID
	 */
	private String m_ExaminationID;

	/**
	 * 名称
	 */
	private String m_ExaminationName;

	/**
	 * 使用状态
	 */
	private Examination_Status m_Status;

	/**
	 * 外链地址
	 */
	private String m_ResourceUrl;

	/*
	 *是否需要填写用户信息
	 */
	private boolean m_IsNeedUserInfo;
	
	private String m_JaldeDorID;

	public void setVerstion(String aVerstion)
	{
		this.m_ExaminationVerstion = aVerstion;
	}

	public String getVerstion()
	{
		return m_ExaminationVerstion;
	}

	public void setExaminationID(String aExaminationID)
	{
		m_ExaminationID = aExaminationID;
	}

	public String getExaminationID()
	{
		return m_ExaminationID;
	}

	public void setExaminationName(String aExaminationName)
	{
		m_ExaminationName = aExaminationName;
	}

	public String getExaminationName()
	{
		return m_ExaminationName;
	}

	public void setExaminationStatus(Examination_Status aStatus)
	{
		m_Status = aStatus;
	}

	public Examination_Status getExaminationStatus()
	{
		return m_Status;
	}

	public void setExaminationResourceUrl(String aResUrl)
	{
		this.m_ResourceUrl = aResUrl;
	}

	public String getExaminationResourceUrl()
	{
		return m_ResourceUrl;
	}

	public boolean getIsNeedUserInfo()
	{
		return m_IsNeedUserInfo;
	}

	/**
	 * The parameter shadows the field of the same name, so only the this. prefix makes the
	 * assignment reach the field.
	 */
	public void setIsNeedUserInfo(boolean m_IsNeedUserInfo)
	{
		this.m_IsNeedUserInfo = m_IsNeedUserInfo;
	}

	public String getJaldeDorID()
	{
		return m_JaldeDorID;
	}

	/**
	 * The parameter shadows the field, so the this. prefix is needed here too.
	 */
	public void setJaldeDorID(String m_JaldeDorID)
	{
		this.m_JaldeDorID = m_JaldeDorID;
	}
}
