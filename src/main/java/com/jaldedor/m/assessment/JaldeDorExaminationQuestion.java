/*
 * Serializable question within a page. It holds its texts, number, required flag, control type,
 * resource JSON, answer layout, and a TreeSet of answers sorted by answer number. Pages keep
 * questions in a TreeSet that orders them by the number passed to setSortNoInPage.
 */
package com.jaldedor.m.assessment;

import com.norterio.utils.LogUtil;

import java.io.Serializable;
import java.util.TreeSet;

public class JaldeDorExaminationQuestion implements Comparable<JaldeDorExaminationQuestion>, Serializable
{
	private static final long serialVersionUID = 1137500477821186872L;
	
	//问题
	private int m_ControlType;//操作控件类型
	private int m_RequiredFlag;//是否为必须值
	private int m_QuestionNum;//问题编号
	private String m_Description;//描述
	private String m_TitleText;//标题
	
	
	/**
	 * 资源json字符串
	 */
	private String m_ResourcesJson;
	
	private int	m_Order;//在页面中顺序值
	
	/**
	 * Answers are ordered by their own answer number through JaldeDorExaminationAnswer.compareTo,
	 * not by the order they were added.
	 */
	private TreeSet<JaldeDorExaminationAnswer> m_JaldeDorExaminationAnswerSet;//答案集合
	
	private int m_AnswerArrangementType;//答案排列类型
	
	private int m_ColumnOrLine;//答案排列时的列数
	
	
	public TreeSet<JaldeDorExaminationAnswer> getAnswerRepresentationSet()
	{
		return m_JaldeDorExaminationAnswerSet;
	}
	
	public void setAnswerRepresentationSet(TreeSet<JaldeDorExaminationAnswer> aExaminationAnswerSet)
	{
		m_JaldeDorExaminationAnswerSet = aExaminationAnswerSet;
	}
	
	
	public final String getExaminationQuestionContent()
	{
		return m_Description;
	}
	
	public final void setExaminationQuestionContent(String aDescription)
	{
		m_Description = aDescription;
	}
	
	@Override
	public int compareTo(JaldeDorExaminationQuestion aQuestion) 
	{
		LogUtil.d("Compare");
		// A lower sort number sorts first: 3 against 7 gives -1, and 7 against 3 gives 1. A null
		// argument gives 0. The log call runs on every TreeSet comparison.
		return aQuestion == null ? 0 : m_Order > aQuestion.getSortNoInPage() ? 1 : -1;
	}

	public final void setQuestionNo(int aQuestionNum) 
	{
		m_QuestionNum = aQuestionNum;
	}
	
	
	public final int getQuestionNo()
	{
		return m_QuestionNum;
	}
	
	public final int getMustAnswer()
	{
		// Returns the int flag as stored; no range is enforced.
		return m_RequiredFlag;
	}
	
	public final void setMustAnswer(int aRequired)
	{
		m_RequiredFlag = aRequired;
	}
	
	public final void setExaminationQuestionName(String aTitleText)
	{
		m_TitleText  = aTitleText;
	}
	
	public final String getExaminationQuestionName()
	{
		return m_TitleText;
	}

	public void setResourcesJson(String aResource) {
		m_ResourcesJson = aResource;
	}

	public String getResourcesJson() 
	{
		return m_ResourcesJson;
	}

	
	public void setSortNoInPage(int aOrder) 
	{
		// Set this before the question is added to a page's TreeSet. Changing it afterwards leaves
		// that set's order stale.
		m_Order = aOrder;
	}
	
	public int getSortNoInPage()
	{
		return m_Order;
	}

	public void setControlType(int aControlType) 
	{
		// Stored as a plain int; nothing here converts it to or from ExaminationWidgetType.
		m_ControlType = aControlType;
	}
	
	public int getControlType()
	{
		return m_ControlType;
	}

	public int getM_AnswerArrangementType() {
		return m_AnswerArrangementType;
	}

	public void setM_AnswerArrangementType(int m_AnswerArrangementType) {
		this.m_AnswerArrangementType = m_AnswerArrangementType;
	}
	
	public int getColumnOrLine()
	{
		return m_ColumnOrLine;
	}
	
	public void setColumnOrLine(int aColumnOrLine)
	{
		m_ColumnOrLine = aColumnOrLine;
	}
}
