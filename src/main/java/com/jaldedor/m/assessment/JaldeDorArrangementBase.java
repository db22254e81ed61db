/*
 * Holds one int arrangement type in a Serializable object; JaldeDorExaminationBase creates a new
 * instance of it on every setArrangement call.
 */
package com.jaldedor.m.assessment;

import java.io.Serializable;

public class JaldeDorArrangementBase implements Serializable
{
	private static final long serialVersionUID = 6739634452229411059L;
	
	//安排类

	private int m_ArrangementType;//安排类型
	
	public JaldeDorArrangementBase()
	{
		
	}
	
	public JaldeDorArrangementBase(int aArrangementType)
	{
		m_ArrangementType = aArrangementType;
	}
	
	public final void setArrangement(int aArrangment)
	{
		m_ArrangementType = aArrangment;
	}
	
	public final int getArrangement()
	{
		return m_ArrangementType;
	}
	
}
