/*
 * Holds one progress tab's tag and count; the indicator adapter shows only the tag.
 */
package com.jaldedor.m.assessment;

public class JaldeDorAssessmentProgressData
{
	/**
	 * 进度图绑定数据集合
	 */
	public String m_TabTag;					//标识
	public String m_TabCount;				//数字
}
