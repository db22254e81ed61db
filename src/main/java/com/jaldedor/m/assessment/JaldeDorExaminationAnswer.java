/*
 * Serializable answer option with an order number and text. Questions keep their answers in a
 * TreeSet, which orders them through this compareTo.
 */
package com.jaldedor.m.assessment;

import com.norterio.utils.LogUtil;

import java.io.Serializable;

public class JaldeDorExaminationAnswer implements Serializable, Comparable<JaldeDorExaminationAnswer> 
{
	private static final long serialVersionUID = 1791316939401984337L;

	//答案
	
	private int m_Order;//答案顺序
	private String m_AnswerContent;//答案内容
	
	public int getAnswerNo()
	{
		return m_Order;
	}
	
	public void setAnswerNo(int aOrder)
	{
		m_Order = aOrder;
	}
	
	public String getAnswerContent()
	{
		return m_AnswerContent;
	}
	
	public void setAnswerContent(String aAnserContent)
	{
		m_AnswerContent = aAnserContent;
	}

	
	@Override
	public int compareTo(JaldeDorExaminationAnswer another) 
	{
		// The log runs on every comparison, so each TreeSet insert or lookup writes several debug
		// lines.
		LogUtil.d("Compare");
		// Orders by answer number, ascending. A null argument compares as 0, and equal numbers
		// give 0.
		return another == null ? 0 : m_Order > another.getAnswerNo() ? 1 : (m_Order < another.getAnswerNo() ? -1 : 0);
	}
}
