/*
 * Serializable questionnaire page holding a default display value, a resource JSON string, a sort
 * number within its kind and a TreeSet of questions. The questions in that set are ordered by
 * their sort number in the page. Kinds keep pages in a TreeSet, so the number given to
 * setSortNoInKind decides page order.
 */
package com.jaldedor.m.assessment;

import java.io.Serializable;
import java.util.TreeSet;

public class JaldeDorExaminationPage implements Serializable, Comparable<JaldeDorExaminationPage>
{
	private static final long serialVersionUID = -5068081107514559761L;
	
	//问卷页面

	private int m_DefaultDisplay;//默认显示值
	
	/**
	 * 资源json字符串
	 */
	private String m_ResourcesJson;
	
	private int m_Order;//页面所在类别的顺序
	
	
	
	private TreeSet<JaldeDorExaminationQuestion> m_JaldeDorExaminationQuestionSet;//问题集合
	
	public JaldeDorExaminationPage()
	{
		
	}
	
	public JaldeDorExaminationPage(TreeSet<JaldeDorExaminationQuestion> aQuestionSet)
	{
		m_JaldeDorExaminationQuestionSet = aQuestionSet;
	}
	
	public TreeSet<JaldeDorExaminationQuestion> getQuestionRepresentationSet()
	{
		return m_JaldeDorExaminationQuestionSet;
	}

	
	public void setQuestionRepresentationSet(TreeSet<JaldeDorExaminationQuestion> aExaminationQuestionSet)
	{
		m_JaldeDorExaminationQuestionSet = aExaminationQuestionSet;
	}
	
	/**
	 * 设置默认显示参数
	 * @param   aDefaultDispaly
	 */
	public void setDefaultDisplay(int aDefaultDispaly)
	{
		m_DefaultDisplay = aDefaultDispaly;
	}
	
	public int getDefaultDisplay()
	{
		return m_DefaultDisplay;
	}
	
	/**
	 * 设置页面所在类别中顺序
	 * @param   aOrder
	 */
	public void setSortNoInKind(int aOrder)
	{
		// Set this before the page goes into a kind's TreeSet. A TreeSet does not re-sort an
		// element whose key changes after insertion.
		m_Order = aOrder;
	}
	
	public int getSortNoInKind()
	{
		return m_Order;
	}

	
	@Override
	public int compareTo(JaldeDorExaminationPage aPager) 
	{
		// A lower sort number sorts first: order 2 against 5 gives -1, and 5 against 2 gives 1. A
		// null argument gives 1.
		return aPager != null && m_Order <= aPager.getSortNoInKind() ? -1 : 1;
	}

	public void setResourcesJson(String aResource) {
		m_ResourcesJson = aResource;
	}
	
	public String getResourcesJson()
	{
		return m_ResourcesJson;
	}
	
}
