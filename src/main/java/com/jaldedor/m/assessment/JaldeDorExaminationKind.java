/*
 * Serializable questionnaire category that keeps its pages in a TreeSet. The set orders pages
 * through JaldeDorExaminationPage.compareTo, by each page's sort number within the kind. The set
 * is kept by reference and is null until set.
 */
package com.jaldedor.m.assessment;

import java.io.Serializable;
import java.util.TreeSet;

public class JaldeDorExaminationKind implements Serializable 
{
	private static final long serialVersionUID = 6805717547208849848L;

	//问卷类别

	private TreeSet<JaldeDorExaminationPage> m_Examination_Pages;//问卷页面集合
	
	public JaldeDorExaminationKind()
	{
		
	}
	
	public JaldeDorExaminationKind(TreeSet<JaldeDorExaminationPage> aPagers)
	{
		m_Examination_Pages = aPagers;
	}
	
	public TreeSet<JaldeDorExaminationPage> getPageRepresentationSet()
	{
		return m_Examination_Pages;
	}
	
	public void setPageRepresentationSet(TreeSet<JaldeDorExaminationPage> aExaminationPageSet)
	{
		m_Examination_Pages = aExaminationPageSet;
	}
}
