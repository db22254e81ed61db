/*
 * Widget data for wheel pickers: a status int, a ListWheelResource and a list of answer strings.
 * The resource holds a total unit and a list of items. Each item has normal and selected names and
 * a list of WheelPars. Each WheelPars gives a begin value, end value, unit, offset, default index
 * and a stored calculated value. All nested classes are Serializable holders with accessors, and
 * no method here derives one value from another.
 */
package com.jaldedor.m.assessment;

import java.io.Serializable;
import java.util.List;

public class JaldeDorWidgetListWheelData extends JaldeDorWidgetBaseData 
{
	public int m_Type;//状态
	public ListWheelResource m_ListWheelResource;
	/**
	 * Starts null and must be assigned before use.
	 */
	public List<String> m_ListAnswer;
		
	@Override
	protected void ResolveParameter(String aResourceJson)
	{
		
	}
	
	
	public static class ListWheelResource implements Serializable
	{
		private static final long serialVersionUID = 7373139456035438493L;
		
		/**
		 * 总数单位
		 */
		private String TotalUnit;
		
		private List<ItemPars> ItempPars;

		public String getTotalUnit() {
			return TotalUnit;
		}

		public void setTotalUnit(String totalUnit) {
			TotalUnit = totalUnit;
		}

		public List<ItemPars> getItempPars() {
			return ItempPars;
		}

		/**
		 * Keeps the caller's list reference without copying it.
		 */
		public void setItempPars(List<ItemPars> itempPars) {
			ItempPars = itempPars;
		}
		
		public static class ItemPars implements Serializable
		{
			private static final long serialVersionUID = -5684864826736563972L;
			
			private String normal;
			
			private String selected;

			/**
			 * The field has the same simple name as its type. In the return and parameter types of
			 * the accessors below, WheelPars still resolves to the nested class, because Java
			 * looks up type names separately from field names.
			 */
			private List<WheelPars> WheelPars;
			public String getNormal() {
				return normal;
			}

			public void setNormal(String normal) {
				this.normal = normal;
			}

			public String getSelected() {
				return selected;
			}

			public void setSelected(String selected) {
				this.selected = selected;
			}

			public List<WheelPars> getWheelPars() {
				return WheelPars;
			}

			public void setWheelPars(List<WheelPars> wheelPars) {
				WheelPars = wheelPars;
			}
			
			
		}

		public static class WheelPars implements Serializable
		{
			private static final long serialVersionUID = -1752345514102184871L;

			/**
			 * 开始值
			 */
			private int m_WheelBeginValue;
			
			/**
			 * 结束值
			 */
			private int m_WheelEndValue; 
			
			/**
			 * 单位
			 */
			private String m_WheelUnit;
			
			/**
			 * 偏移量
			 */
			private int m_WheelOffSetValue;
			
			/**
			 * 默认位置
			 */
			private int m_WheelDefaultIndex;
			
			/**
			 * 计算后数值
			 */
			private int m_WheelCalculationValue;

			public int getWheelBeginValue() {
				return m_WheelBeginValue;
			}

			/**
			 * Begin and end are stored independently, and nothing here requires begin to be at
			 * most end.
			 */
			public void setWheelBeginValue(int m_WheelBeginValue) {
				this.m_WheelBeginValue = m_WheelBeginValue;
			}

			public int getWheelEndValue() {
				return m_WheelEndValue;
			}

			public void setWheelEndValue(int m_WheelEndValue) {
				this.m_WheelEndValue = m_WheelEndValue;
			}

			
			
			public int getWheelDefaultIndex() {
				return m_WheelDefaultIndex;
			}

			/**
			 * Stored as given; nothing here checks it against the begin and end values.
			 */
			public void setWheelDefaultIndex(int m_WheelDefaultIndex) {
				this.m_WheelDefaultIndex = m_WheelDefaultIndex;
			}

			public int getWheelOffSetValue() {
				return m_WheelOffSetValue;
			}

			public void setWheelOffSetValue(int m_WheelOffSetValue) {
				this.m_WheelOffSetValue = m_WheelOffSetValue;
			}

			public String getWheelUnit() {
				return m_WheelUnit;
			}

			public void setWheelUnit(String m_WheelUnit) {
				this.m_WheelUnit = m_WheelUnit;
			}

			public int getCalculationValue() {
				return m_WheelCalculationValue;
			}

			/**
			 * The calculated value is only stored and returned. No method here computes it from
			 * the begin value, offset or index, so the caller that sets it owns that calculation.
			 */
			public void setCalculationValue(int m_WheelCalculationValue) {
				this.m_WheelCalculationValue = m_WheelCalculationValue;
			}


		}

	}
}
