/*
 * Serializable model of a questionnaire's display rules: an ID string and a list of per-question
 * rules. Each rule names a question number and gives the lists of question numbers to show and to
 * hide. Only accessors are defined; the lists are kept by reference and stay null until set.
 */
package com.jaldedor.m.assessment;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷规则
 */
public class JaldeDorAssessmentRule implements Serializable {

	private static final long serialVersionUID = -4666037998690576665L;
	
	/**
	 * 问卷ID
	 */
	private String examPaperVersionInfoID;
	
	private List<ExmationRule> rule;

	

	public String getExamPaperVersionInfoID() {
		return examPaperVersionInfoID;
	}

	public void setExamPaperVersionInfoID(String examPaperVersionInfoID) {
		this.examPaperVersionInfoID = examPaperVersionInfoID;
	}

	public List<ExmationRule> getRule() {
		return rule;
	}

	public void setRule(List<ExmationRule> rule) {
		this.rule = rule;
	}

	public static class ExmationRule implements Serializable
	{

		private static final long serialVersionUID = 4949738523287856573L;
		
		/**
		 * 题号
		 */
		private String QANum;
		
		/**
		 * These question numbers are Integer while the rule's own number is a String, so matching
		 * a rule against these lists needs a conversion.
		 */
		private List<Integer> effectShowQuestionNo;
		
		private List<Integer> effectHideQuestionNo;

		/**
		 * Reads the QANum field, which has a different name from the accessor.
		 */
		public String getNo() {
			return QANum;
		}

		public void setNo(String qANum) {
			QANum = qANum;
		}

		public List<Integer> getEffectShowQuestionNo() {
			return effectShowQuestionNo;
		}

		public void setEffectShowQuestionNo(List<Integer> effectShowQuestionNo) {
			this.effectShowQuestionNo = effectShowQuestionNo;
		}

		public List<Integer> getEffectHideQuestionNo() {
			return effectHideQuestionNo;
		}

		public void setEffectHideQuestionNo(List<Integer> effectHideQuestionNo) {
			this.effectHideQuestionNo = effectHideQuestionNo;
		}
		
	}
	
	
}
