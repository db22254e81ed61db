/*
 * Records one user's progress through an examination paper version: the answer sheet and paper
 * version it belongs to, whether the user has finished, the last question number answered, and the
 * answers given so far in a TreeSet. The nested UserAnswer orders entries by question number
 * through compareTo, so iterating the set walks the answers from lowest to highest question.
 */
package com.jaldedor.m.assessment.useranswer;

import java.io.Serializable;
import java.util.TreeSet;

public class JaldeDorUserAnswer implements Serializable {
	private static final long serialVersionUID = 8947932595761655992L;

	/**
	 * 对应表examinationpaperversioninfo大表中的主键ID<br>
	 * exampaperversioninfo_id
	 */
	private String examPaperVersionInfoID;

	/**
	 * 测评答案表的主键ID<br>
	 * 对应表evaluationanswer
	 */
	private String evaluationAnswerID;

	private int isFinish; // 0-否，1-是
	private int lastAnswerQuestionNo; // 记录最近一次测评的题目编号

	/**
	 * Ordered by UserAnswer.compareTo rather than equals, so two answers with the same question
	 * number are both kept; null until setRecordUserAnswerSet runs.
	 */
	private TreeSet<UserAnswer> recordUserAnswerSet;

	/** 用户标识 */
	private String jaldeDorID;

	/**
	 * 数据库大表中存在的主键ID
	 */
	public String getExamPaperVersionInfoID() {
		return this.examPaperVersionInfoID;
	}

	/**
	 * 数据库大表中存在的主键ID
	 */
	public void setExamPaperVersionInfoID(String examPaperVersionInfoID) {
		this.examPaperVersionInfoID = examPaperVersionInfoID;
	}

	/**
	 * 测评答案表的主键ID
	 */
	public String getEvaluationAnswerID() {
		return evaluationAnswerID;
	}

	/**
	 * 测评答案表的主键ID
	 */
	public void setEvaluationAnswerID(String evaluationAnswerID) {
		this.evaluationAnswerID = evaluationAnswerID;
	}

	public int getIsFinish() {
		return isFinish;
	}

	public void setIsFinish(int isFinish) {
		this.isFinish = isFinish;
	}

	public int getLastAnswerQuestionNo() {
		return lastAnswerQuestionNo;
	}

	public void setLastAnswerQuestionNo(int lastAnswerQuestionNo) {
		this.lastAnswerQuestionNo = lastAnswerQuestionNo;
	}

	/** 用户标识 */
	public String getJaldeDorID() {
		return jaldeDorID;
	}

	/** 用户标识 */
	public void setJaldeDorID(String jaldeDorID) {
		this.jaldeDorID = jaldeDorID;
	}

	public TreeSet<UserAnswer> getRecordUserAnswerSet() {
		return recordUserAnswerSet;
	}

	public void setRecordUserAnswerSet(TreeSet<UserAnswer> recordUserAnswerSet) {
		this.recordUserAnswerSet = recordUserAnswerSet;
	}

	public static class UserAnswer implements Serializable, Comparable<UserAnswer> {
		private static final long serialVersionUID = 9058790984144025410L;
		private int answerOrder;
		private int questionNumber;
		private String userAnswer;

		/**
		 * uuid
		 */
		private String recordUserAnswerID;
		
		public String getRecordUserAnswerID() {
			return recordUserAnswerID;
		}

		public void setRecordUserAnswerID(String recordUserAnswerID) {
			this.recordUserAnswerID = recordUserAnswerID;
		}

		public int getAnswerOrder() {
			return answerOrder;
		}

		public void setAnswerOrder(int answerOrder) {
			this.answerOrder = answerOrder;
		}

		public int getQuestionNumber() {
			return questionNumber;
		}

		public void setQuestionNumber(int questionNumber) {
			this.questionNumber = questionNumber;
		}

		public String getUserAnswer() {
			return userAnswer;
		}

		public void setUserAnswer(String userAnswer) {
			this.userAnswer = userAnswer;
		}

		// 按题目编号排序；编号相同时不视为相等
		@Override
		public int compareTo(UserAnswer another) {
			// Example: inserting a second answer for question 3 into a TreeSet that already holds
			// one compares the new entry against the old, gets -1, and places the newer answer
			// first. Questions 2 and 5 compare as -1 one way and 1 the other. A null argument
			// compares as 0.
			return another == null ? 0 : this.questionNumber > another.getQuestionNumber() ? 1 : -1;
		}

	}

}
