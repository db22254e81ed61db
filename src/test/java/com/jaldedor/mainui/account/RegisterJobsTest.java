/*
 * Walks through registration and the body-data screen that follows it, then checks that the
 * server's record and the saved login agree with what was entered. openRegister starts from the
 * login screen that openLogin gives. number and wheel each fill one row through the dialog the row
 * opens. giveBodyData drives the body-data screen through to the navigation screen, and
 * assertBodyData checks the same four values on the server. giveBodyData is also used after a
 * login whose record lacks healthInfo, so both paths must reach that screen. Finally, restart()
 * shows whether the account is still logged in on a new start.
 */
package com.jaldedor.mainui.account;

import static com.jaldedor.mainui.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoManager.LoginStatus;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.widget.JaldeDorWheelDate;
import com.jaldedor.widget.wheel.WheelView;

/** Registering, the body data asked after it (also after a login without it), and resetting a password by email. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest
{
	private static JaldeDorMainActivity openRegister()
	{
		JaldeDorMainActivity activity = openLogin();
		AppHarness.click(activity, R.id.tv_id_user_login_register_jaldedor_account);
		AppHarness.idle(700);
		assertEquals(FragmentTag.ACCOUNT_REGISTER_ACCOUNT_FRAGMENT, AppHarness.screen(activity));
		return activity;
	}

	/**
	 * Writes aValue straight into the dialog's number field rather than typing it, then presses
	 * the dialog's OK button.
	 */
	private static void number(JaldeDorMainActivity aActivity, int aRow, String aValue)
	{
		AppHarness.click(aActivity, aRow);
		((EditText) dialog().findViewById(R.id.et_id_app_food_add_num_num)).setText(aValue);
		dialogClick(R.id.btn_id_app_food_add_num_ok);
	}

	/**
	 * aIndex is zero-based and is what the server stores: assertBodyData expects 2 and 3 after
	 * wheel is given 2 and 3.
	 */
	private static void wheel(JaldeDorMainActivity aActivity, int aRow, int aIndex)
	{
		AppHarness.click(aActivity, aRow);
		((WheelView) dialog().findViewById(R.id.wv_value_picker)).setCurrentItem(aIndex);
		dialogClick(R.id.button_sure);
	}

	/** Fills the four required fields of the body-data screen and sends them. */
	private static void giveBodyData(JaldeDorMainActivity aActivity)
	{
		// Submitting before any field is filled must be refused with a toast beginning 必填项,
		// showing the required fields are checked before anything is sent.
		assertEquals(FragmentTag.ACCOUNT_REGISTERBASEINFO_FRAGMENT, AppHarness.screen(aActivity));
		AppHarness.click(aActivity, R.id.account_userhealthinfo_btcommit);
		assertTrue(toast(), toast().startsWith("必填项"));
		number(aActivity, R.id.rl_id_health_info_body_data_height, "172");
		number(aActivity, R.id.rl_id_health_info_body_data_weight, "63.5");
		wheel(aActivity, R.id.rl_id_health_info_daily_action, 2);
		wheel(aActivity, R.id.rl_id_health_info_body_data_dailytrip, 3);
		// On these wheels, index 2 shows 中等体力劳动 and index 3 shows 走路. The labels are checked here
		// and the indexes on the server.
		assertEquals("中等体力劳动", text(aActivity, R.id.tv_id_health_info_body_data_dailyaction_value));
		assertEquals("走路", text(aActivity, R.id.tv_id_health_info_body_data_dailytrip_value));
		AppHarness.click(aActivity, R.id.account_userhealthinfo_btcommit);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.NAVIGATIONFRAGMENT, AppHarness.screen(aActivity));
	}

	private static void assertBodyData(String aId)
	{
		JSONObject info = stored(aId).getJSONObject("healthInfo");
		// Height and weight come back as doubles, 172 and 63.5, compared with zero tolerance
		// because the entered text is exact.
		assertEquals(172d, info.getDoubleValue("height"), 0);
		assertEquals(63.5d, info.getDoubleValue("weight"), 0);
		assertEquals(2, info.getIntValue("dailyActivityIntensity"));
		assertEquals(3, info.getIntValue("dailyOutHabit"));
	}

	@Test
	public void registerThenGiveBodyDataAndStayLoggedIn() throws Exception
	{
		JaldeDorMainActivity activity = openRegister();
		AppHarness.click(activity, R.id.rl_id_register_account_gender);
		// Female is stored as sex 0, as the check after registering shows.
		dialogClick(R.id.ll_id_gender_select_value_gender_female);
		AppHarness.click(activity, R.id.rl_id_register_account_birth_date);
		((JaldeDorWheelDate) dialog()).setInitDate(1988, 5, 20);
		dialogClick(R.id.button_sure);
		assertEquals("1988-5-20", text(activity, R.id.tv_id_register_account_birth_date_item));
		type(activity, R.id.rl_id_register_account_password, "reg123");
		type(activity, R.id.rl_id_register_account_password_verify, "reg123");
		AppHarness.click(activity, R.id.bt_id_register_account_register);
		AppHarness.idle(1500);
		// The test gets no id back from registering, so it reads the id the app saved as the
		// current account.
		String id = UserInfoManager.getInstance(activity).readCurrentAccountFromSp();
		JSONObject user = stored(id);
		assertEquals(0, user.getIntValue("sex"));
		assertEquals("reg123", user.getString("password"));
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("1988-05-20").getTime(), user.getLongValue("birthday"));
		// Registering leads straight to the body-data screen, which shows the new id.
		assertEquals(id, text(activity, R.id.text_account_userhealthinfo_xiniaoid));
		giveBodyData(activity);
		assertBodyData(id);
		assertEquals(LoginStatus.LoginSuccess, status(restart()));
	}

	@Test
	public void registerFormRefusals()
	{
		JaldeDorMainActivity activity = openRegister();
		AppHarness.click(activity, R.id.bt_id_register_account_register);
		// Gender and birth date are refused first, one at a time, each fixed before the next
		// attempt.
		assertEquals("请选择性别", toast());
		AppHarness.click(activity, R.id.rl_id_register_account_gender);
		dialogClick(R.id.ll_id_gender_select_value_gender_male);
		AppHarness.click(activity, R.id.bt_id_register_account_register);
		assertEquals("请设置出生日期", toast());
		AppHarness.click(activity, R.id.rl_id_register_account_birth_date);
		// Confirming the date dialog untouched still sets a birth date, since the next refusal is
		// no longer about the date.
		dialogClick(R.id.button_sure);
		type(activity, R.id.rl_id_register_account_password, "abc123");
		type(activity, R.id.rl_id_register_account_password_verify, "abc124");
		AppHarness.click(activity, R.id.bt_id_register_account_register);
		assertEquals(activity.getString(R.string.account_register_pswdif_alert), toast());
		// The agreement box starts checked, so this click unchecks it. Its refusal then appears
		// even though the passwords still differ, so agreement is checked before the password
		// match.
		AppHarness.click(activity, R.id.cb_id_register_account_agree);
		AppHarness.click(activity, R.id.bt_id_register_account_register);
		assertTrue(toast().startsWith("您须同意"));
		assertEquals(FragmentTag.ACCOUNT_REGISTER_ACCOUNT_FRAGMENT, AppHarness.screen(activity));
	}

	@Test
	public void loginWithoutBodyDataAsksForItAndRemembersTheAccount()
	{
		String id = AppHarness.newUser("nobody1");
		// Without healthInfo the record looks like an account that never gave body data, so the
		// login leads to the body-data screen.
		stored(id).remove("healthInfo");
		JaldeDorMainActivity activity = openLogin();
		login(activity, id, "nobody1", true);
		giveBodyData(activity);
		assertBodyData(id);
		assertEquals(LoginStatus.LoginSuccess, status(restart()));
	}
}
