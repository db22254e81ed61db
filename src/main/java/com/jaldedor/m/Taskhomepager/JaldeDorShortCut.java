/*
 * Serializable shortcut entry that pairs an icon name and a description with a fragment tag. The
 * tag identifies which fragment the shortcut belongs to. Values come from the three-argument
 * constructor or the setters; the empty constructor leaves them all null.
 */
package com.jaldedor.m.Taskhomepager;

import com.jaldedor.fragmentManager.JaldeDorFragmentManager;

import java.io.Serializable;

public class JaldeDorShortCut implements Serializable{

	private static final long serialVersionUID = -5393636057301933488L;
	
	private String m_AppIcon;
	private String m_AppDescription;
	private JaldeDorFragmentManager.FragmentTag m_FragmentTag;
	public JaldeDorShortCut(){}
	public JaldeDorShortCut(String aAppIcon, String aAppDescription, JaldeDorFragmentManager.FragmentTag sFragmentTag)
	{
		m_AppIcon = aAppIcon;
		m_AppDescription = aAppDescription;
		m_FragmentTag = sFragmentTag;
	}
	/**
	 * Reads and writes m_AppIcon despite the accessor name.
	 */
	public String getIconName() {
		return m_AppIcon;
	}
	public void setIconName(String aIconName) {
		m_AppIcon = aIconName;
	}
	public String getAppDescription() {
		return m_AppDescription;
	}
	public void setAppDescription(String aAppDescription) {
		this.m_AppDescription = aAppDescription;
	}
	public JaldeDorFragmentManager.FragmentTag getFragmentTag() {
		return m_FragmentTag;
	}
	public void setFragmentTag(JaldeDorFragmentManager.FragmentTag aFragmentTag) {
		m_FragmentTag = aFragmentTag;
	}
	
	
}
