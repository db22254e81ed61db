/*
 * Runs after the health-info examination parse succeeds, posted to the UI thread by the observer.
 * It clears the request manager's handler, then switches the view manager to the examination
 * fragment.
 */
package com.jaldedor.mainui.account;

import com.jaldedor.fragmentManager.JaldeDorFragmentManager;

class HealthInfoParseCompletedTask implements Runnable {
	private final JaldeDorHealthInfoFragment fragment;
	final HealthInfoParseObserver owner;

	HealthInfoParseCompletedTask(HealthInfoParseObserver owner, JaldeDorHealthInfoFragment fragment) {
		this.owner = owner;
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.mUserInfoRequestManager.setHandler(null);
		fragment.m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.EXAMATIONFRAGMENT, false, null,true);
	}
}
