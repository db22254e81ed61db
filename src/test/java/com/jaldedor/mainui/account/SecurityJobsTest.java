/*
 * Exercises the account security screens against the stub server. It covers binding an email with
 * a server-made code, refusals that leave no code, changing the password, and resetting a
 * forgotten one by an emailed code. openSecurity reaches the security screen from the home avatar,
 * while the reset tests start from the login screen. Codes never appear in the UI, so the tests
 * read emailCode from the server's record and type it, after first typing a wrong one to see the
 * refusal. Each success is checked in the stored record and, for passwords, by a restart or by
 * logging in with the new one.
 */
package com.jaldedor.mainui.account;

import static com.jaldedor.mainui.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.UserInfoManager.LoginStatus;
import com.jaldedor.main.JaldeDorMainActivity;

/** Account security: the bound email, binding one with a code, changing the password, resetting a forgotten one. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest
{
	/** Logged in, from the home screen's avatar to my account, then to account security. */
	private static JaldeDorMainActivity openSecurity(String aId, String aPassword)
	{
		// Callers pass the same password they gave newUser.
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(aId, aPassword);
		AppHarness.click(activity, R.id.niv_homepagenew_headportrait);
		AppHarness.idle(700);
		AppHarness.click(activity, R.id.tv_id_personal_jaldedor_info_security_info);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.ACCOUNT_SECURITY_FRAGMENT, AppHarness.screen(activity));
		return activity;
	}

	@Test
	public void bindAnEmailWithTheCodeTheServerMade()
	{
		String id = AppHarness.newUser("mail123");
		JaldeDorMainActivity activity = openSecurity(id, "mail123");
		// A new user has no email, so the screen toasts that none is bound and leaves the value
		// empty.
		assertEquals("未绑定邮箱", toast());
		assertEquals("", text(activity, R.id.tv_id_account_security_bind_email_value));
		AppHarness.click(activity, R.id.rl_id_account_security_bind_email);
		AppHarness.idle(700);
		assertEquals(FragmentTag.ACCOUNT_BIND_EMAIL_FRAGMENT, AppHarness.screen(activity));
		String email = "u" + id + "@example.com";
		type(activity, R.id.et_id_account_bind_email_new_email_value, email);
		AppHarness.click(activity, R.id.btn_id_account_bind_email_get_verify_code_button);
		// This refusal is read right after the click, with no idle.
		assertEquals("请输入密码", toast());
		type(activity, R.id.et_id_account_bind_email_password_value, "mail123");
		AppHarness.click(activity, R.id.btn_id_account_bind_email_get_verify_code_button);
		AppHarness.idle(1000);
		assertEquals("验证码已经发送到绑定邮箱", toast());
		// Prefixing x guarantees a code different from the stored one, so binding must fail. The
		// same field is then overwritten with the real code.
		type(activity, R.id.et_id_account_bind_email_verify_code_value, "x" + stored(id).getString("emailCode"));
		AppHarness.click(activity, R.id.tv_id_account_title_right);
		AppHarness.idle(1000);
		assertEquals("请求绑定邮箱失败", toast());
		type(activity, R.id.et_id_account_bind_email_verify_code_value, stored(id).getString("emailCode"));
		AppHarness.click(activity, R.id.tv_id_account_title_right);
		AppHarness.idle(1500);
		assertEquals("邮箱绑定成功", toast());
		// The bound email is stored, and it is shown on the security screen the app returns to.
		assertEquals(email, stored(id).getString("email"));
		assertEquals(FragmentTag.ACCOUNT_SECURITY_FRAGMENT, AppHarness.screen(activity));
		assertEquals(email, text(activity, R.id.tv_id_account_security_bind_email_value));
	}

	@Test
	public void bindingCodeRefusedForAWrongPassword()
	{
		String id = AppHarness.newUser("mail123");
		JaldeDorMainActivity activity = openSecurity(id, "mail123");
		AppHarness.click(activity, R.id.rl_id_account_security_bind_email);
		AppHarness.idle(700);
		// With both a malformed email and a wrong password, only the format is reported, so the
		// format is checked first.
		type(activity, R.id.et_id_account_bind_email_new_email_value, "no-at-sign");
		type(activity, R.id.et_id_account_bind_email_password_value, "mail124");
		AppHarness.click(activity, R.id.btn_id_account_bind_email_get_verify_code_button);
		assertEquals("输入的邮箱格式不正确,请重新输入", toast());
		type(activity, R.id.et_id_account_bind_email_new_email_value, "w" + id + "@example.com");
		AppHarness.click(activity, R.id.btn_id_account_bind_email_get_verify_code_button);
		AppHarness.idle(1000);
		assertEquals("密码错误", toast());
		// A wrong password stops the request before any code is made, so the record has no
		// emailCode.
		assertEquals(null, stored(id).getString("emailCode"));
	}

	@Test
	public void changedPasswordIsTheOneTheNextStartLogsInWith()
	{
		String id = AppHarness.newUser("old123");
		JaldeDorMainActivity activity = openSecurity(id, "old123");
		AppHarness.click(activity, R.id.rl_id_account_security_password);
		AppHarness.idle(700);
		assertEquals(FragmentTag.ACCOUNT_AMEND_PWD_FRAGMENT, AppHarness.screen(activity));
		type(activity, R.id.id_amend_passwd_current_value, "old123");
		type(activity, R.id.id_amend_passwd_new_value, "new456");
		// The two new entries differ in one digit, and the refusal comes without any idle.
		type(activity, R.id.id_amend_passwd_verify_new_value, "new457");
		AppHarness.click(activity, R.id.tv_id_account_title_right);
		assertEquals("两次输入新密码不一致,请重新输入", toast());
		// Only the current password is now wrong and the verify field matches, so the refusal can
		// only be about the current password. The stored one stays old123.
		type(activity, R.id.id_amend_passwd_current_value, "bad123");
		type(activity, R.id.id_amend_passwd_verify_new_value, "new456");
		AppHarness.click(activity, R.id.tv_id_account_title_right);
		AppHarness.idle(1000);
		assertEquals("请求保存密码失败", toast());
		assertEquals("old123", stored(id).getString("password"));
		// Restoring the current password makes all three fields valid, and the save returns to the
		// security screen.
		type(activity, R.id.id_amend_passwd_current_value, "old123");
		AppHarness.click(activity, R.id.tv_id_account_title_right);
		AppHarness.idle(1000);
		assertEquals(FragmentTag.ACCOUNT_SECURITY_FRAGMENT, AppHarness.screen(activity));
		assertEquals("new456", stored(id).getString("password"));
		// Logging in on restart shows the app kept the new password, since the stored one is now
		// new456.
		assertEquals(LoginStatus.LoginSuccess, status(restart()));
	}

	@Test
	public void noCodeForAnEmailNoAccountHolds()
	{
		// No user is created here, so the email belongs to no account.
		JaldeDorMainActivity activity = openLogin();
		AppHarness.click(activity, R.id.tv_id_user_login_forget_password);
		AppHarness.idle(700);
		type(activity, R.id.et_id_retrieve_psw_bind_email, "nobody@example.com");
		AppHarness.click(activity, R.id.btn_id_retrieve_psw_request_verification_code);
		AppHarness.idle(1000);
		assertEquals("检查绑定邮箱失败", toast());
		// The other fields are empty too, yet the refusal names the code, so the code is checked
		// first.
		AppHarness.click(activity, R.id.btn_id_retrieve_psw_request_setting);
		assertEquals("请输入验证码", toast());
	}

	@Test
	public void resetAForgottenPasswordByEmailCode()
	{
		String id = AppHarness.newUser("lost123");
		String email = "r" + id + "@example.com";
		// The email is put straight into the record so the reset can find the account without
		// going through binding.
		stored(id).put("email", email);
		JaldeDorMainActivity activity = openLogin();
		AppHarness.click(activity, R.id.tv_id_user_login_forget_password);
		AppHarness.idle(700);
		assertEquals(FragmentTag.ACCOUNT_RETRIEVE_PWD_FRAGMENT, AppHarness.screen(activity));
		type(activity, R.id.et_id_retrieve_psw_bind_email, email);
		AppHarness.click(activity, R.id.btn_id_retrieve_psw_request_verification_code);
		AppHarness.idle(1500);
		assertEquals("已经将验证码发送到你的邮箱,请到邮箱查看.", toast());
		// A one-letter code cannot match the stored one, so the reset fails. The new passwords
		// stay typed while the real code replaces it.
		type(activity, R.id.et_id_retrieve_psw_verification_code, "x");
		type(activity, R.id.id_account_user_retrieve_psw_new_psw_value, "found1");
		type(activity, R.id.et_id_retrieve_psw_verify_new_password, "found1");
		AppHarness.click(activity, R.id.btn_id_retrieve_psw_request_setting);
		AppHarness.idle(1000);
		assertEquals("密码重设失败", toast());
		type(activity, R.id.et_id_retrieve_psw_verification_code, stored(id).getString("emailCode"));
		AppHarness.click(activity, R.id.btn_id_retrieve_psw_request_setting);
		AppHarness.idle(1000);
		assertEquals("密码重设成功", toast());
		assertEquals(FragmentTag.ACCOUNT_LOGIN_FRAGMENT, AppHarness.screen(activity));
		assertEquals("found1", stored(id).getString("password"));
		// Logging in with the email rather than the id shows the email works as a login name after
		// the reset.
		login(activity, email, "found1", true);
		assertEquals(LoginStatus.LoginSuccess, status(activity));
	}
}
