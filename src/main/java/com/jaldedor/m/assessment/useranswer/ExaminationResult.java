/*
 * Heads one user's assessment result for an examination paper: it ties together String IDs for the
 * answer sheet, the paper, the result itself and the user, records when the result was last
 * computed, and carries a set of ScoreRuleResult entries. The accessors only read or replace
 * fields; nothing is computed here, and the public set can also be reached without them.
 */
package com.jaldedor.m.assessment.useranswer;

import java.util.Date;
import java.util.Set;

/**
 * <p>
 * 用户的某一套试卷的评估结果
 * <p>
 * [评估结果的头表，计算模块逻辑规则包括最终计算规则全部都在这张表中]
 * 
 */
public class ExaminationResult {

	private String evaluationAnswerID;

	private String examinationPaperID;

	private String examinationResultID;

	/**
	 * 关联Users表中的ID
	 */
	private String userID;

	/**
	 * 此次模板进行评估计算的更新时间
	 */
	private Date modifyDate;
	
	/**
	 * 最新评估计算结构
	 */
	public  Set<ScoreRuleResult> scoreRuleResultSet;

	public void finalize() throws Throwable {
		
	}

	public ExaminationResult() {

	}

	public String getExaminationResultID() {
		return examinationResultID;
	}

	public void setExaminationResultID(String examinationResultID) {
		this.examinationResultID = examinationResultID;
	}

	public String getExaminationPaperID() {
		return examinationPaperID;
	}

	public void setExaminationPaperID(String examinationPaperID) {
		this.examinationPaperID = examinationPaperID;
	}

	public String getEvaluationAnswerID() {
		return evaluationAnswerID;
	}

	public void setEvaluationAnswerID(String evaluationAnswerID) {
		this.evaluationAnswerID = evaluationAnswerID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	/**
	 * Returns the held set itself, so adding or removing entries through it changes this result;
	 * it is null until a set is assigned.
	 */
	public Set<ScoreRuleResult> getScoreRuleResultSet() {
		return scoreRuleResultSet;
	}

	public void setScoreRuleResultSet(Set<ScoreRuleResult> scoreRuleResultSet) {
		this.scoreRuleResultSet = scoreRuleResultSet;
	}

}
