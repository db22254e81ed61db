/*
 * Immutable pair of an icon string and an information string, fixed in the constructor and read
 * through the two getters.
 */
package com.jaldedor.m.Taskhomepager;

public class JaldeDorShowPanel {
	
	private String m_ShowInfoIcon;
	private String m_ShowInfomation;
	
	public JaldeDorShowPanel(String aIcon, String aInformation)
	{
		m_ShowInfoIcon = aIcon;
		m_ShowInfomation = aInformation;
	}
	
	public String GetShowInfoIcon()
	{
		return m_ShowInfoIcon;
	}

	public String GetShowInfomation()
	{
		return  m_ShowInfomation;
	}
}
