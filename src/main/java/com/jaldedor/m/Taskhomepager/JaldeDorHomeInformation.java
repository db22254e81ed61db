/*
 * A serializable outer class with no fields of its own that groups a nested item type; each item
 * pairs an icon name with a description string, given through the two-argument constructor or the
 * setters.
 */
package com.jaldedor.m.Taskhomepager;

import java.io.Serializable;

public class JaldeDorHomeInformation implements Serializable{

	private static final long serialVersionUID = 3277503162475190060L;
	
	public static class JaldeDorHomeInformationItem
	{
		private String m_Icon_Name;
		private String m_Information_Description;
		/**
		 * The no-argument constructor leaves both fields null until the setters run.
		 */
		public JaldeDorHomeInformationItem(){}
		public JaldeDorHomeInformationItem(String aIconName, String aDescription)
		{
			m_Icon_Name = aIconName;
			m_Information_Description = aDescription;
		}
		
		public final String getIconName() {
			return m_Icon_Name;
		}
		public final void setIconName(String aIconName) {
			this.m_Icon_Name = aIconName;
		}
		public final String getDescription() {
			return m_Information_Description;
		}
		public final void setDescription(String aDescription) {
			this.m_Information_Description = aDescription;
		}
		
	}
	
	
	
}
