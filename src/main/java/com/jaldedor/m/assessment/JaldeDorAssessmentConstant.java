/*
 * Defines two fixed sets of constants for questionnaire screens, as nested enums: layout options
 * and the kinds of answer control. The constants have no fields or methods, so each one is known
 * only by its name and its ordinal position. The arrangement values form groups for orientation,
 * alignment, spacing in units, icon and text placement, and question and control placement.
 */
package com.jaldedor.m.assessment;

/**
 * The class only holds the nested enums and has no fields or methods of its own. Inserting or
 * reordering a constant in either enum changes the ordinal() of every constant after it. That
 * matters wherever such an ordinal is stored or compared as an int.
 */
public class JaldeDorAssessmentConstant 
{	
	/**
	 * 排列类型
	 * 相对控件进行排列，或者页面进行排列(默认)。
	 * 排列类型跟操作控件一起使用，与类型中参数，并不是二选一情况。
	 */
	public enum ExaminationArrangement
	{
	    /**
	     * 竖排
	     */
	    CONFIGURATION_VERTICAL,
	    /**
	     * 横排
	     */
	    CONFIGURATION_HORIZONTAL,
	    
	    /**
	     * 左对齐
	     */
	    CONFIGURATION_LEFT,
	    /**
	     * 右对齐
	     */
	    CONFIGURATION_RIGHT,
	    /**
	     * 中对齐
	     */
	    CONFIGURATION_CENTER,
	    
	    /**
	     * 间距为全部占位
	     */
	    CONFIGURATION_LINE_ALL,
	    /**
	     * 间距一个单位
	     */
	    CONFIGURATION_LINE_SINGLE,
	    /**
	     * 间距两个单位
	     */
	    CONFIGURATION_LINE_TWO,
	    /**
	     * 间距三个单位
	     */
	    CONFIGURATION_LINE_THREE,
	    /**
	     * 间距四个单位
	     */
	    CONFIGURATION_LINE_FOUR,
	    
	    
	    /**
	     * 图标左，文本右，横向排列
	     */
	    CONFIGURATION_ICON_LEFT_TEXT_RIGHT,
	    
	    /**
	     * 文本左，图标右，横向排列
	     */
	    CONFIGURATION_TEXT_LEFT_ICON_RIGHT,
	    
	    /**
	     * 图标上，文本下， 纵向排列
	     */
	    CONFIGURATION_ICON_TOP_TEXT_BOTTOM,
	    
	    /**
	     * 文本上，图标下， 纵向排列
	     */
	    CONFIGURATION_TEXT_TOP_ICON_BOTTOM,
	    
	    /**
	     * 问题左，控件右
	     */
	    CONFIGURATION_Question_LEFT_Widget_RIGHT,
	    
	    /**
	     * 问题上，控件下
	     */
	    CONFIGURATION_Question_TOP_Widget_BOTTOM,
	};
	
	/**
	 * 操作控件类型
	 */
	public enum ExaminationWidgetType
	{
	    /**
	     * 单选
	     */
	    WidgetType_singleselection,
	    /**
	     * 多选
	     */
	    WidgetType_multiselection,
	    
	    /**
	     * 按钮
	     */
	    WidgetType_Button,
	    
	    /**
	     * 横拖动条
	     */
	    WidgetType_horizontalseekBar,
	    
	    /**
	     * 竖拖动条
	     */
	    WidgetType_verticalseekBar,
	    
	    /**
	     * 选取框控件(带背景选择框)
	     */
	    WidgetType_Singlewheel,
	    
	    /**
	     * 选取框控件(日期选择框)
	     */
	    WidgetType_DateWheel,
	    
	    /**
	     * 星星选择控件
	     */
	    WidgetType_RatingBar,
	    
	    /**
	     * 输入框控件
	     */
	    WidgetType_EditText,
	    
	    /**
	     * 运动主页使用的选择(带单位问题)
	     */
	    WidgetType_SprotWheel,
	    
	    /**
	     * 腹围按钮
	     */
	    WidgetType_GirdledButton,
	    
	    /**
	     * 身高体重
	     */
	    WidgetType_BodyData,
	    
	    /**
	     * 吸烟习惯
	     */
	    WidgetType_Somke,
	    
	    /**
	     * 饮食习惯
	     */
	    WidgetType_Food,
	    
	    /**
	     * 入睡时间
	     */
	    WidgetType_SleepWheel,
	    
	    /**
	     * 睡眠
	     */
	    WidgetType_TimeWheel,
	    
	    /**
	     * 饮酒习惯
	     */
	    WidgetType_DrinkWine,
	   
	    /**
	     * 运动主页
	     */
	    WidgetType_Sport,
	    
	    /**
	     * 饮水习惯
	     */
	    WidgetType_DrinkWater
	};
}
