/*
 * Robolectric tests of logging in and out against the stub server. They cover a saved account
 * logging in at launch, and login through the login screen with and without remembering the
 * password. They also cover the screen's refusals and logout. restart launches the app again with
 * what it saved, which shows whether the next start logs in by itself.
 */
package com.jaldedor.mainui.account;

import static com.jaldedor.mainui.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoManager.LoginStatus;
import com.jaldedor.main.JaldeDorMainActivity;

/** Automatic login, login through the login screen, its refusals, and logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest
{
	@Test
	public void savedAccountLogsInByItselfAtStart()
	{
		String id = AppHarness.newUser("pw1234");
		// launchLoggedIn starts with a saved account, so no login screen is used.
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(id, "pw1234");
		assertEquals(LoginStatus.LoginSuccess, status(activity));
		assertEquals(id, UserInfoManager.currentJaldeDorID());
		assertEquals(FragmentTag.NAVIGATIONFRAGMENT, AppHarness.screen(activity));
	}

	@Test
	public void loginWithRememberedPasswordLogsInAgainNextStart()
	{
		String id = AppHarness.newUser("secret9");
		JaldeDorMainActivity activity = openLogin();
		// With remember checked, the password is saved and the restarted app logs in without the
		// login screen.
		login(activity, id, "secret9", true);
		assertEquals(FragmentTag.NAVIGATIONFRAGMENT, AppHarness.screen(activity));
		assertEquals(LoginStatus.LoginSuccess, status(activity));
		activity = restart();
		assertEquals(LoginStatus.LoginSuccess, status(activity));
		assertEquals(id, UserInfoManager.currentJaldeDorID());
	}

	@Test
	public void loginWithoutRememberingDoesNotLogInNextStart()
	{
		String id = AppHarness.newUser("secret9");
		JaldeDorMainActivity activity = openLogin();
		login(activity, id, "secret9", false);
		assertEquals(LoginStatus.LoginSuccess, status(activity));
		activity = restart();
		// Without remembering, the next start stays logged out; the account id is kept on the
		// login screen but the password field is empty.
		assertNotEquals(LoginStatus.LoginSuccess, status(activity));
		AppHarness.click(activity, R.id.homepage_rightmenu_btn);
		AppHarness.idle(700);
		assertEquals(id, text(activity, R.id.et_id_user_login_xiniaoid));
		assertEquals("", text(activity, R.id.et_id_user_login_xiniaopsw));
	}

	@Test
	public void loginRefusals()
	{
		String id = AppHarness.newUser("right1");
		JaldeDorMainActivity activity = openLogin();
		// An empty account and an empty password each give their own resource message. A wrong
		// password gives the failure message, the login screen stays, and the status becomes
		// LoginFailed.
		login(activity, "", "right1", true);
		assertEquals(activity.getString(R.string.account_login_accountempty_alert), toast());
		login(activity, id, "", true);
		assertEquals(activity.getString(R.string.account_login_pswempty_alert), toast());
		login(activity, id, "wrong1", true);
		assertEquals("登录失败. 账号或密码错误", toast());
		assertEquals(FragmentTag.ACCOUNT_LOGIN_FRAGMENT, AppHarness.screen(activity));
		assertEquals(LoginStatus.LoginFailed, status(activity));
	}

	@Test
	public void logoutEndsTheSessionAndTheNextStartDoesNotLogIn()
	{
		String id = AppHarness.newUser("bye123");
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(id, "bye123");
		AppHarness.click(activity, R.id.niv_homepagenew_headportrait);
		AppHarness.idle(700);
		assertEquals(FragmentTag.ACCOUNT_INFO_FRAGMENT, AppHarness.screen(activity));
		// Logout goes back to the login screen with NotLogin, and nothing logs the next start in.
		AppHarness.click(activity, R.id.rl_id_persional_info_logout);
		AppHarness.idle(1000);
		assertEquals(FragmentTag.ACCOUNT_LOGIN_FRAGMENT, AppHarness.screen(activity));
		assertEquals(LoginStatus.NotLogin, status(activity));
		activity = restart();
		assertNotEquals(LoginStatus.LoginSuccess, status(activity));
	}
}
