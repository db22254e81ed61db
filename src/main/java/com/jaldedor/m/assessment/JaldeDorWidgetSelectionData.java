/*
 * Widget data for selection controls. A SelectionResource holds a list of icon-name triples
 * (normal, pressed, selected), and a list of SelectionAnswer entries each pairs a text with a
 * Normal or select status. The answer list is created empty with the object, so callers can add to
 * it at once. The resource stays null until setSelectionResource is called or the public field is
 * assigned.
 */
package com.jaldedor.m.assessment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JaldeDorWidgetSelectionData extends JaldeDorWidgetBaseData 
{
	public SelectionResource m_SelectionResource;
	
	/**
	 * Created when the object is built, so it is null only if a caller assigns null to this public
	 * field.
	 */
	public List<SelectionAnswer> m_SelectionAnswer_List = new ArrayList<SelectionAnswer>();
	
	public enum SelectionStatus 
	{
		Normal,select
	}
	
	
	/**
	 * Not Serializable, unlike the resource classes, so answers cannot be written out with Java
	 * serialization together with them.
	 */
	public static class SelectionAnswer  
	{
	    
	    String m_Text;
	    /**
	     * Starts null, which is neither Normal nor select, until SetStatus is called.
	     */
	    SelectionStatus m_Status;
	    
	    
	    public void SetText(String aText)
	    {
	    	m_Text = aText;
	    }
	    
	    public final String GetText()
	    {
	        return m_Text;
	    }
	    
	    public final void SetStatus(SelectionStatus aStatus)
	    {
	    	m_Status = aStatus;
	    }
	    
	    public final SelectionStatus GetStatus()
	    {
	        return m_Status;
	    }
	}


	public static class SelectionResource implements Serializable
	{
		private static final long serialVersionUID = 8614769466121588454L;

		
		private List<SelectionParmS> m_SelectionParm_List;
		
		/**
		 * One set of icon names for the normal, pressed and selected states.
		 */
		public static class SelectionParmS implements Serializable
		{
			private static final long serialVersionUID = 5730485022005003569L;

			/**
			 * These fields have package access, so code in this package can read or write them
			 * without going through the accessors.
			 */
			String m_Press_Iconname;
		    
		    String m_Select_IconName;
		    
		    String m_Normal_IconName;
		    
		    
		    public String getNormal() {
				return m_Normal_IconName;
			}

			public void setNormal(String aNormalIcon) {
				m_Normal_IconName = aNormalIcon;
			}

			public String getPressdown() {
				return m_Press_Iconname;
			}

			public void setPressdown(String aPressDownIcon) {
				m_Press_Iconname = aPressDownIcon;
			}

			public String getSelected() {
				return m_Select_IconName;
			}

			public void setSelected(String aSelectIcon) {
				m_Select_IconName = aSelectIcon;
			}

		}


		public List<SelectionParmS> getSelectionParList() {
			return m_SelectionParm_List;
		}


		public void setSelectionParList(List<SelectionParmS> m_SelectionParm_List) {
			this.m_SelectionParm_List = m_SelectionParm_List;
		}
		
	}
	
	/**
	 * The getter and the public field give the same reference.
	 */
	public SelectionResource getSelectionResource() {
		return m_SelectionResource;
	}


	public void setSelectionResource(SelectionResource m_SelectionResource) {
		this.m_SelectionResource = m_SelectionResource;
	}

	@Override
	protected void ResolveParameter(String aResourceJson)
	{
		
	}
}
