/*
 * Serializable record of one assessment the user has taken: paper id, answer id, version id, name,
 * icon path, two status flags, completeness and last modify time. HomeMyAssessmentAdapter reads it
 * for each row, picking the status label from isFinish, completeness and gennerateReport and the
 * shown date from modifyDate. Values are stored as given, with no range checks.
 */
package com.jaldedor.m.assessment.home;

import java.io.Serializable;

public class JaldeDorMyAssessmentItem implements Serializable
{
	private static final long serialVersionUID = -2020302981579941250L;

	// 与version ID相比，ID是测评ID，也可以理解为测评的编码。
	private String m_EvaluationPagerID;
	// 题目（专业的称号是：测评）id，学生答题编号ID
	private String m_EvaluationAnswerID;
	// 题目（专业的称号是：测评）版ID
	private String m_EvaluationPageVersionInfoID;

	private String m_ExamationName;

	private String m_IconUrl;

	/**
	 * The adapter treats 0 as unfinished and any other value as finished.
	 */
	private int m_IsFinish;

	/**
	 * The adapter appends "%" directly, so 70 shows as "70%". No bounds are enforced.
	 */
	private int m_Completeness;

	/**
	 * Read as text with a date and a time separated by a space; the adapter shows only the part
	 * before the first space.
	 */
	private String m_ModifyDate;

	/**
	 * Read only for finished items, where the adapter compares it with exactly 1.
	 */
	private int gennerateReport;

	public void setEvaluationAnswerID(String aAnswerID)
	{
		m_EvaluationAnswerID = aAnswerID;
	}

	public String getEvaluationAnswerID()
	{
		return m_EvaluationAnswerID;
	}

	public void setExamPaperVersionInfoID(String aPaperID)
	{
		m_EvaluationPageVersionInfoID = aPaperID;
	}

	public String getExamPaperVersionInfoID()
	{
		return m_EvaluationPageVersionInfoID;
	}

	public void setExaminationPaperName(String aPaperName)
	{
		m_ExamationName = aPaperName;
	}

	public String getExaminationPaperName()
	{
		return m_ExamationName;
	}

	public void setIsFinish(int aFinish)
	{
		m_IsFinish = aFinish;
	}

	public int getIsFinish()
	{
		return m_IsFinish;
	}

	public void setIcon(String aIconUrl)
	{
		m_IconUrl = aIconUrl;
	}

	public String getIcon()
	{
		return m_IconUrl;
	}

	public void setCompleteness(int aCompleteness)
	{
		m_Completeness = aCompleteness;
	}

	public int getCompleteness()
	{
		return m_Completeness;
	}

	/**
	 * The argument is stored as the modify time that getModifyDate returns.
	 */
	public void setModifyDate(String aIconUrl)
	{
		m_ModifyDate = aIconUrl;
	}

	public String getModifyDate()
	{
		return m_ModifyDate;
	}

	public String getExaminationPaperID()
	{
		return m_EvaluationPagerID;
	}

	public void setExaminationPaperID(String m_EvaluationPagerID)
	{
		this.m_EvaluationPagerID = m_EvaluationPagerID;
	}

	public int getGennerateReport()
	{
		return gennerateReport;
	}

	public void setGennerateReport(int gennerateReport)
	{
		this.gennerateReport = gennerateReport;
	}
}
