/*
 * Receives the examination manager's two parse callbacks for the health-info fragment and wraps
 * each one in the matching completed or failed task. Each task is handed to the activity's
 * runOnUiThread, so its view and navigation work runs on the UI thread whichever thread delivers
 * the callback.
 */
package com.jaldedor.mainui.account;

import com.jaldedor.m.assessment.JaldeDorExaminationManager;

class HealthInfoParseObserver implements JaldeDorExaminationManager.ParseExamationComplete {
	private final JaldeDorHealthInfoFragment fragment;
	final JaldeDorHealthInfoFragment.HealthInfoHandler handler;

	HealthInfoParseObserver(JaldeDorHealthInfoFragment.HealthInfoHandler handler, JaldeDorHealthInfoFragment fragment) {
		this.handler = handler;
		this.fragment = fragment;
	}

	@Override
	public void ParseExamationFailed() {
		fragment.m_Activity.runOnUiThread(new HealthInfoParseFailedTask(this, fragment));
	}

	@Override
	public void ParseExamationCompletely() {
		fragment.m_Activity.runOnUiThread(new HealthInfoParseCompletedTask(this, fragment));
	}
}
