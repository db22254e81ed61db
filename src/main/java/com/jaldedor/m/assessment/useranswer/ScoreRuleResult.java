/*
 * Holds the outcome of one scoring rule applied to an answer sheet: the scoring result and its
 * filtered form, a rate, a name, an explanation, a trend code and a warning colour. It also keeps
 * IDs linking it to the rule, the paper-rule pairing, the answer sheet and the examination result.
 * Each instance can nest further ScoreRuleResult objects in its own set, so results can form a
 * tree whose depth nothing here limits. Every method is a plain accessor.
 */
package com.jaldedor.m.assessment.useranswer;

import java.util.Set;

public class ScoreRuleResult {
	public ScoreRuleResult() {

	}

	public void finalize() throws Throwable {

	}

	/**
	 * [ID]
	 */
	private String scoreRuleResultID;
	/**
	 * [计分规则的ID]
	 */
	private String scoresRuleId;

	/**
	 * [EvaluationAnswerID]
	 */
	private String evaluationAnswerID;
	
	/**
	 * [试卷与规则关联的ID]
	 */
	private String paperScoreRuleId;
	/**
	 * [适配筛选之后的的结果]
	 */
	private Double filterScoringResult;

	/**
	 * [得分率]
	 */
	private Double rank;

	/**
	 * [计分结果名称]
	 */
	private String scoreRuleName;

	/**
	 * [计分结果]
	 */
	private Double scoringResult;

	/**
	 * [结果说明]
	 */
	private String suggest;

	
	/**
	 * [与上次的评分数据比[0--未到比较的最低次数 ||1--不变||2--更好||3--更差]]
	 */
	private Integer trend;

	/**
	 * [警示颜色]
	 */
	private Integer warnColor;
	
	/**
	 * Refers to an examination result only by its String ID; nothing here checks it against any
	 * ExaminationResult object.
	 */
	private String examinationResultID;
	

	/**
	 * 该规则的相关测评ID
	 */
	private String relatedScoreRuleResultID;
	
	/**
	 * 相关计分规则
	 */
	private Set<ScoreRuleResult> scoreRuleResultSet;

	public String getScoreRuleResultID() {
		return scoreRuleResultID;
	}

	public void setScoreRuleResultID(String scoreRuleResultID) {
		this.scoreRuleResultID = scoreRuleResultID;
	}

	public String getEvaluationAnswerID() {
		return evaluationAnswerID;
	}

	public void setEvaluationAnswerID(String evaluationAnswerID) {
		this.evaluationAnswerID = evaluationAnswerID;
	}

	public Double getFilterScoringResult() {
		return filterScoringResult;
	}

	public void setFilterScoringResult(Double filterScoringResult) {
		this.filterScoringResult = filterScoringResult;
	}

	/**
	 * The rank is stored independently of scoringResult; nothing here derives one from the other.
	 */
	public Double getRank() {
		return rank;
	}

	public void setRank(Double rank) {
		this.rank = rank;
	}

	public String getScoreRuleName() {
		return scoreRuleName;
	}

	public void setScoreRuleName(String scoreRuleName) {
		this.scoreRuleName = scoreRuleName;
	}

	public Double getScoringResult() {
		return scoringResult;
	}

	public void setScoringResult(Double scoringResult) {
		this.scoringResult = scoringResult;
	}

	public String getSuggest() {
		return suggest;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	/**
	 * Returns the stored code as-is; nothing here limits it to the values 0 to 3 listed on the
	 * field.
	 */
	public Integer getTrend() {
		return trend;
	}

	public void setTrend(Integer trend) {
		this.trend = trend;
	}

	public Integer getWarnColor() {
		return warnColor;
	}

	public void setWarnColor(Integer warnColor) {
		this.warnColor = warnColor;
	}

	public String getExaminationResultID() {
		return examinationResultID;
	}

	public void setExaminationResultID(String examinationResultID) {
		this.examinationResultID = examinationResultID;
	}

	public String getRelatedScoreRuleResultID() {
		return relatedScoreRuleResultID;
	}

	public void setRelatedScoreRuleResultID(String relatedScoreRuleResultID) {
		this.relatedScoreRuleResultID = relatedScoreRuleResultID;
	}

	/**
	 * Returns the nested set itself, so changes made through it affect this entry. It stays null
	 * until setScoreRuleResultSet runs, and a recursive walk must allow for null at any level.
	 */
	public Set<ScoreRuleResult> getScoreRuleResultSet() {
		return scoreRuleResultSet;
	}

	public void setScoreRuleResultSet(Set<ScoreRuleResult> scoreRuleResultSet) {
		this.scoreRuleResultSet = scoreRuleResultSet;
	}

	public String getPaperScoreRuleId() {
		return paperScoreRuleId;
	}

	public void setPaperScoreruleId(String paperScoreRuleId) {
		this.paperScoreRuleId = paperScoreRuleId;
	}

	public String getScoresRuleId() {
		return scoresRuleId;
	}

	public void setScoresRuleId(String scoresRuleId) {
		this.scoresRuleId = scoresRuleId;
	}
	
	

	
}
