/*
 * Serializable holder for one entry of the full assessment list: name, paper id, version id,
 * score, use count, comment count and icon path. HomeAllAssessmentAdapter reads it to fill one
 * row. Setters store values as given, with no checks.
 */
package com.jaldedor.m.assessment.home;

import java.io.Serializable;

/**
 * 
 * 所有测评项对象
 * 
 */
public class JaldeDorAllAssessmentItem implements Serializable
{
	private static final long serialVersionUID = -2227317404530785957L;
	private String m_ExamationName;
	private String m_ExamationID;
	private String m_ExamationVersion;
	/**
	 * The list row shows this value both as text and as stars, and it is 0 until set.
	 */
	private float m_Rating;
	private int m_UseCount;
	/**
	 * Shown by Integer.toString in the row, so an unset count appears as "0".
	 */
	private int m_CommentCount;

	/**
	 * The adapter appends this directly to the base URL, so it holds a path rather than a full
	 * address.
	 */
	private String m_IconUrl;

	public void setExaminationPaperName(String aName)
	{
		m_ExamationName = aName;
	}

	public String getExaminationPaperName()
	{
		return m_ExamationName;
	}

	public void setExaminationPaperID(String aPaperID)
	{
		m_ExamationID = aPaperID;
	}

	public String getExaminationPaperID()
	{
		return m_ExamationID;
	}
	
	public void setExamPaperVersionInfoID(String aVersionID)
	{
		m_ExamationVersion = aVersionID;
	}

	public String getExamPaperVersionInfoID()
	{
		return m_ExamationVersion;
	}

	public void setScore(float aRating)
	{
		m_Rating = aRating;
	}

	public float getScore()
	{
		return m_Rating;
	}

	public void setUseCount(int aUseCount)
	{
		m_UseCount = aUseCount;
	}

	public int getUseCount()
	{
		return m_UseCount;
	}

	public void setCommentCount(int aCommentCount)
	{
		m_CommentCount = aCommentCount;
	}

	public int getCommentCount()
	{
		return m_CommentCount;
	}

	public void setIcon(String aIconUrl)
	{
		m_IconUrl = aIconUrl;
	}

	public String getIcon()
	{
		return m_IconUrl;
	}
}
