/*
 * Widget data for label-style selection controls. It pairs a LabelSelectionResource with a list of
 * answer strings. The resource describes three selection texts, colour strings for the normal,
 * pressed and selected states, label texts, and a pair of icon names per label. The nested
 * resource classes are Serializable holders with accessors, but the outer class does not implement
 * Serializable.
 */
package com.jaldedor.m.assessment;

import java.io.Serializable;
import java.util.List;

public class JaldeDorWidgetLabelSelectionData extends JaldeDorWidgetBaseData 
{
	/**
	 * A public field with no accessors, so callers read and assign it directly. It is null until
	 * assigned.
	 */
	public LabelSelectionResource m_LabelSelection_Resource;
	
	/**
	 * Starts null, unlike the selection widget's answer list, which is created empty.
	 */
	public List<String> m_LabelSelection_Answer_List;

	
	@Override
	protected void ResolveParameter(String aResourceJson)
	{
		
	}
	
	public static class LabelSelectionResource implements Serializable
	{
		private static final long serialVersionUID = -1205773475079547518L;

		/**
		 * 选择文本1
		 */
		private String m_SelectionText1;
		
		/**
		 * 选择文本2
		 */
		private String m_SelectionText2;
		
		/**
		 * 选择文本3
		 */
		private String m_SelectionText3; 
		
		/**
		 * 正常状态颜色值
		 */
		private String m_NormalColor;
		
		/**
		 * 按下颜色值
		 */
		private String	m_PressDownColor;
		
		/**
		 * 选中颜色值
		 */
		private String m_SelectionColor;
		
		/**
		 * 标签文本
		 */
		private List<String> m_LabelText;
		
		/**
		 * Nothing here ties the number of icon pairs to the number of label texts. Callers that
		 * pair them by index must check both sizes.
		 */
		private List<LabelIconPar> m_LabelIcon;			
		
		
		/**
		 * Holds two icon names for one label, one for the normal state and one for the selected
		 * state.
		 */
		public static class LabelIconPar implements Serializable
		{
			private static final long serialVersionUID = -8407132845779284049L;
			
			private String Normal;
			private String Selected;
			public String getNormal() {
				return Normal;
			}
			public void setNormal(String normal) {
				Normal = normal;
			}
			public String getSelected() {
				return Selected;
			}
			public void setSelected(String selected) {
				Selected = selected;
			}
			

		}

		public List<String> getLabelText() {
			return m_LabelText;
		}

		/**
		 * Keeps the caller's list reference, so later changes to that list show through the
		 * getter.
		 */
		public void setLabelText(List<String> m_LabelText) {
			this.m_LabelText = m_LabelText;
		}

		public String getNormalColor() {
			return m_NormalColor;
		}

		public void setNormalColor(String m_NormalColor) {
			this.m_NormalColor = m_NormalColor;
		}

		public String getPressDownColor() {
			return m_PressDownColor;
		}

		public void setPressDownColor(String m_PressDownColor) {
			this.m_PressDownColor = m_PressDownColor;
		}

		public String getSelectionColor() {
			return m_SelectionColor;
		}

		public void setSelectionColor(String m_SelectionColor) {
			this.m_SelectionColor = m_SelectionColor;
		}

		public List<LabelIconPar> getLabelIcon() {
			return m_LabelIcon;
		}

		public void setLabelIcon(List<LabelIconPar> m_LabelIcon) {
			this.m_LabelIcon = m_LabelIcon;
		}

		public String getSelectionText1() {
			return m_SelectionText1;
		}

		public void setSelectionText1(String m_SelectionText1) {
			this.m_SelectionText1 = m_SelectionText1;
		}

		public String getSelectionText2() {
			return m_SelectionText2;
		}

		public void setSelectionText2(String m_SelectionText2) {
			this.m_SelectionText2 = m_SelectionText2;
		}

		public String getSelectionText3() {
			return m_SelectionText3;
		}

		public void setSelectionText3(String m_SelectionText3) {
			this.m_SelectionText3 = m_SelectionText3;
		}
	}
}
