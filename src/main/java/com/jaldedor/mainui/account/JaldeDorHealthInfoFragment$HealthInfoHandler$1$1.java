package com.jaldedor.mainui.account;

import com.norterio.utils.CommonUtils;

/**
 * Posted to the UI thread when parsing fails: it shows a toast, detaches the handler and goes
 * back.
 */
class JaldeDorHealthInfoFragment$HealthInfoHandler$1$1 implements Runnable {
	private final JaldeDorHealthInfoFragment fragment;
	final JaldeDorHealthInfoFragment$HealthInfoHandler$1 owner;

	JaldeDorHealthInfoFragment$HealthInfoHandler$1$1(JaldeDorHealthInfoFragment$HealthInfoHandler$1 owner, JaldeDorHealthInfoFragment fragment) {
		this.owner = owner;
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		CommonUtils.showToast(fragment.m_Activity, "解析试题失败");
		fragment.mUserInfoRequestManager.setHandler(null);
		fragment.m_ViewManager.GoBack();
	}
}
