/*
 * Posted to the UI thread by the observer when the examination parse fails. It shows a toast,
 * clears the request manager's handler, then asks the view manager to go back.
 */
package com.jaldedor.mainui.account;

import com.norterio.utils.CommonUtils;

class HealthInfoParseFailedTask implements Runnable {
	private final JaldeDorHealthInfoFragment fragment;
	final HealthInfoParseObserver owner;

	HealthInfoParseFailedTask(HealthInfoParseObserver owner, JaldeDorHealthInfoFragment fragment) {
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
