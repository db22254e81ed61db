package com.jaldedor.mainui.account;

import static org.junit.Assert.assertEquals;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.main.JaldeDorMainActivity;

import stubserver.TestServer;

/** Small steps the account tests share: typing, dialogs, toasts, the login screen. */
class AccountTestSupport
{
	static void type(JaldeDorMainActivity aActivity, int aId, String aText)
	{
		((EditText) AppHarness.view(aActivity, aId)).setText(aText);
	}

	static String text(JaldeDorMainActivity aActivity, int aId)
	{
		return ((TextView) AppHarness.view(aActivity, aId)).getText().toString();
	}

	static String toast()
	{
		return ShadowToast.getTextOfLatestToast();
	}

	static Dialog dialog()
	{
		return ShadowDialog.getLatestDialog();
	}

	/** Taps aId in the dialog shown last, then lets the app react. */
	static void dialogClick(int aId)
	{
		View view = dialog().findViewById(aId);
		view.performClick();
		AppHarness.idle(300);
	}

	static JSONObject stored(String aJaldeDorID)
	{
		return TestServer.get().store.users.get(aJaldeDorID);
	}

	static UserInfoManager.LoginStatus status(JaldeDorMainActivity aActivity)
	{
		return UserInfoManager.getInstance(aActivity).getLoginStatus();
	}

	/** A returning user's start (not logged in), then the login screen through the home screen's message button. */
	static JaldeDorMainActivity openLogin()
	{
		UserInfoManager.getInstance(AppHarness.fresh()).setEverLaunchStatus(true);
		JaldeDorMainActivity activity = AppHarness.launch();
		assertEquals(FragmentTag.NAVIGATIONFRAGMENT, AppHarness.screen(activity));
		AppHarness.click(activity, R.id.homepage_rightmenu_btn);
		AppHarness.idle(700);
		assertEquals(FragmentTag.ACCOUNT_LOGIN_FRAGMENT, AppHarness.screen(activity));
		return activity;
	}

	/** Types account and password on the login screen and taps login. */
	static void login(JaldeDorMainActivity aActivity, String aAccount, String aPassword, boolean aRemember)
	{
		type(aActivity, R.id.et_id_user_login_xiniaoid, aAccount);
		type(aActivity, R.id.et_id_user_login_xiniaopsw, aPassword);
		((android.widget.CheckBox) AppHarness.view(aActivity, R.id.cb_id_user_login_remember_password)).setChecked(aRemember);
		AppHarness.click(aActivity, R.id.bt_id_user_login_enter);
		AppHarness.idle(1500);
	}

	/** A later start of the app with what it saved (no account set up by the test). */
	static JaldeDorMainActivity restart()
	{
		JaldeDorMainActivity activity = AppHarness.launch();
		AppHarness.idle(1500);
		return activity;
	}
}
