package com.jaldedor.mainui.account;

import com.jaldedor.m.assessment.JaldeDorExaminationManager;

/**
 * Both parse callbacks hand work to m_Activity.runOnUiThread, because toasts and fragment
 * navigation must run on the UI thread.
 */
class JaldeDorHealthInfoFragment$HealthInfoHandler$1 implements JaldeDorExaminationManager.ParseExamationComplete {
	private final JaldeDorHealthInfoFragment fragment;
	final JaldeDorHealthInfoFragment.HealthInfoHandler handler;

	JaldeDorHealthInfoFragment$HealthInfoHandler$1(JaldeDorHealthInfoFragment.HealthInfoHandler handler, JaldeDorHealthInfoFragment fragment) {
		this.handler = handler;
		this.fragment = fragment;
	}

	@Override
	public void ParseExamationFailed() {
		fragment.m_Activity.runOnUiThread(new JaldeDorHealthInfoFragment$HealthInfoHandler$1$1(this, fragment));
	}

	@Override
	public void ParseExamationCompletely() {
		fragment.m_Activity.runOnUiThread(new JaldeDorHealthInfoFragment$HealthInfoHandler$1$2(this, fragment));
	}
}
