/*
 * Abstract base class for the descriptive fields that examination elements share: order,
 * description, icon resource name, ID and arrangement. Every accessor is final, so subclasses
 * cannot change how these fields are stored.
 */
package com.jaldedor.m.assessment;

public abstract class JaldeDorExaminationBase 
{
	protected int m_Order;//在集合中顺序
	protected String m_Description;//描述
	protected JaldeDorArrangementBase m_Arrangement;//排列类型
	protected String m_Icon_ResourceName;
	protected String m_ID;//标识ID
	
	public final int getArrangement()
	{
		// Throws NullPointerException until setArrangement has been called, because m_Arrangement
		// starts null.
		return m_Arrangement.getArrangement();
	}
	
	public final void setArrangement(int aArrangement)
	{
		// Each call builds a new wrapper instead of updating the old one.
		m_Arrangement = new JaldeDorArrangementBase(aArrangement);
	}
	
	public final void setID(String aID)
	{
		m_ID = aID;
	}
	
	public final String getID()
	{
		return m_ID;
	}
	
	public final void setOrder(int aOrder)
	{
		m_Order = aOrder;
	}
	
	public final int getOrder()
	{
		return m_Order;
	}
	
	public final void setDescription(String aDescription)
	{
		m_Description = aDescription;
	}
	
	public final String getDescription()
	{
		return m_Description;
	}
	
	public final void setIconResourceName(String aIconResourceName)
	{
		m_Icon_ResourceName = aIconResourceName;
	}
	
	public final String getIconResourceName()
	{
		return m_Icon_ResourceName;
	}
	
}
