package com.jaldedor.mainui.account;

import com.jaldedor.fragmentManager.JaldeDorFragmentManager;

/**
 * Posted to the UI thread after parsing succeeds: it detaches the handler, then opens the exam
 * page with no bundle.
 */
class JaldeDorHealthInfoFragment$HealthInfoHandler$1$2 implements Runnable {
	private final JaldeDorHealthInfoFragment fragment;
	final JaldeDorHealthInfoFragment$HealthInfoHandler$1 owner;

	JaldeDorHealthInfoFragment$HealthInfoHandler$1$2(JaldeDorHealthInfoFragment$HealthInfoHandler$1 owner, JaldeDorHealthInfoFragment fragment) {
		this.owner = owner;
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.mUserInfoRequestManager.setHandler(null);
		fragment.m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.EXAMATIONFRAGMENT, false, null,true);
	}
}
