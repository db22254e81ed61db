package com.jaldedor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.UserInfoManager;

/** The start: welcome pages on a first launch, the home screen for a user who has launched before. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void firstLaunchShowsTheWelcomePages()
	{
		assertEquals(FragmentTag.WELCOMEHORIZONTALFRAGMENT, AppHarness.screen(AppHarness.launch()));
	}

	@Test
	public void returningUserLandsOnTheHomeScreen()
	{
		UserInfoManager.getInstance(AppHarness.fresh()).setEverLaunchStatus(true);
		assertEquals(FragmentTag.NAVIGATIONFRAGMENT, AppHarness.screen(AppHarness.launch()));
	}
}
