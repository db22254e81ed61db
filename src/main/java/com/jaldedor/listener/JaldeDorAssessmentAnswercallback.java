package com.jaldedor.listener;

import com.jaldedor.m.assessment.useranswer.JaldeDorUserAnswer.UserAnswer;

import java.util.TreeSet;

/**
 * Receives the answer the user gives to one question of an assessment paper.
 */
public interface JaldeDorAssessmentAnswercallback
{
	/**
	 * @param aPageNum     page of the paper the question is on
	 * @param aQuestionNum number of the question
	 * @param aAnswerOrder order of the answer item chosen last (1-based)
	 * @param aAnswerSet   every answer the user gives to the question; replaces the earlier ones
	 * @param aRuleValue   value the paper's rules are evaluated with
	 */
	void Answer(int aPageNum, int aQuestionNum, int aAnswerOrder, TreeSet<UserAnswer> aAnswerSet, int aRuleValue);
}
