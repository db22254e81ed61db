/*
 * Mutable holder for one task panel's display values and ids. Only m_TaskType is numeric,
 * defaulting to 0.
 */
package com.jaldedor.m.Taskhomepager;

public class JaldeDorTaskPanel {
	
	public String m_TaskIcon;
	public String m_TaskName;
	public String m_Data;
	public String m_GoalData;
	public String m_Unit;
	public String m_TaskInstanceID;
	public int m_TaskType;
	public String m_AppType;
	public String m_AppID;

}
