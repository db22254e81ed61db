/*
 * Top level of the questionnaire model. It holds a HashSet of kinds, and the chain runs kinds,
 * then pages, then questions, then answers. HashSet gives no iteration order. The kind class
 * defines no equals or hashCode, so set membership goes by object identity.
 */
package com.jaldedor.m.assessment;

import java.io.Serializable;
import java.util.HashSet;

public class JaldeDorExamination implements Serializable 
{
	private static final long serialVersionUID = 4156241689794260701L;

	
	//问卷调查

	private HashSet<JaldeDorExaminationKind> m_ExaminamtionKind_Set;
	
	public JaldeDorExamination()
	{
		
	}
	
	public JaldeDorExamination(HashSet<JaldeDorExaminationKind> aExaminamtionKind)
	{
		m_ExaminamtionKind_Set = aExaminamtionKind;
	}
	
	public void setKindRepresentationSet(HashSet<JaldeDorExaminationKind> aExaminationKindsSet)
	{
		m_ExaminamtionKind_Set = aExaminationKindsSet;
	}
	
	public HashSet<JaldeDorExaminationKind> getKindRepresentationSet()
	{
		return m_ExaminamtionKind_Set;
	}
}
