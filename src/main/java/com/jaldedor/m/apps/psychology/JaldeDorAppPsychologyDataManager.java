/*
 * Holds the last calendar, detail and history-curve lists parsed for the current app, in one
 * process-wide instance. The request manager writes each list when its query succeeds, and callers
 * read it after the matching success message. Every list starts null and each setter replaces the
 * whole reference rather than merging.
 */
package com.jaldedor.m.apps.psychology;

import java.util.List;

public class JaldeDorAppPsychologyDataManager {
	private List<PsychologyCalendarData> mCalendarInfoList = null;//当前APP的心理行为日历
	private List<PsychologyDetailData> mDetailDataList = null;//当前APP的心理行为详细数据
	private List<PsychologyHisCurveData> mHisCurveDataList = null;//当前APP的心理行为历史曲线
	private static JaldeDorAppPsychologyDataManager mInstance = null;

	private JaldeDorAppPsychologyDataManager() {

	}

	/**
	 * Synchronized so that concurrent first calls create only one instance. The constructor is
	 * private, so this is the only way to get one.
	 */
	public static synchronized JaldeDorAppPsychologyDataManager getInstance() {
		if (mInstance == null)
			mInstance = new JaldeDorAppPsychologyDataManager();
		return mInstance;
	}

	public List<PsychologyCalendarData> getCalendarInfoList() {
		return mCalendarInfoList;
	}

	public void setCalendarInfoList(List<PsychologyCalendarData> aListScategory) {
		this.mCalendarInfoList = aListScategory;
	}

	public List<PsychologyDetailData> getDetailDataList() {
		return mDetailDataList;
	}

	public void setDetailDataList(List<PsychologyDetailData> mDetailDataList) {
		this.mDetailDataList = mDetailDataList;
	}

	public List<PsychologyHisCurveData> getHisCurveDataList() {
		return mHisCurveDataList;
	}

	public void setHisCurveDataList(List<PsychologyHisCurveData> mHisCurveDataList) {
		this.mHisCurveDataList = mHisCurveDataList;
	}
}
