/*
 * Base for app fragments: by default skips health-service binding, ignores service connection and
 * reports the hidden flag.
 */
package com.jaldedor.mainui.apps;

import com.jaldedor.mainui.JaldeDorBaseFragment;

public abstract class JaldeDorAppBaseFragment extends JaldeDorBaseFragment
{

	protected boolean isNeedBindHealthService()
	{
		return false;
	}

	public void onServiceConnected()
	{

	}

	public boolean isFragmentHide()
	{
		return m_IsHide;
	}

}
