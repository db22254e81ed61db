/*
 * Adds no fields; it gives assessment reports their own serializable type over
 * ExaminationReportData.
 */
package com.jaldedor.m.assessment.report;

import com.jaldedor.m.assessment.useranswer.ExaminationReportData;

/**
 * 评估报告数据，字段与 ExaminationReportData 相同
 */
public class AssessmentReportData extends ExaminationReportData
{
	private static final long serialVersionUID = -1937468528617325240L;
}
