/*
 * String constants naming two screens, two start buttons and two action labels, used as fixed
 * identifiers.
 */
package com.jaldedor.constant;

public class AnalysisEventDefinition {
	
	/*********************
	 * 编写规范
	 * 1、前缀++Assessment、Plan
	 * 2、中类别+ TextView、Btn、ImageView
	 * 3、操作类别 Press、Changed
	 */
	
	public static final String HomeFragment = "HomeFragment";
	
	public static final String AssessmentFragment = "AssessmentFragment";
	
	/**
	 * The value lacks the Home_ prefix of the constant name, so match against the value, not the
	 * name.
	 */
	public static final String Home_Btn_StartAssessment = "StartAssessmentBtn";
	
	public static final String Home_Btn_StartPlan = "StartPlanBtn";
	
	public static final String Lable_Press="Press";
	
	public static final String Lable_Changed="Changed";
	
	
}
