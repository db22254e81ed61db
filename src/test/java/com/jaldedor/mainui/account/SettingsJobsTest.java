/*
 * Checks the settings hub and each screen it opens, for a user made fresh in each test.
 * openSettings reaches the hub from the home avatar. visit taps a row and asserts where it lands,
 * and the tests tap the title's back arrow themselves between visits. Web pages are checked by
 * fetching their Urls address directly and looking for the title the stub server's catalogue
 * lists. Cache clearing is checked on a real file, and feedback on the user's stored record.
 */
package com.jaldedor.mainui.account;

import static com.jaldedor.mainui.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.widget.SharedDialog;
import com.norterio.utils.FileUtil;

import stubserver.StubServer;

/** The settings hub and what it opens: pages, about, recommend, cache, welcome replay, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest
{
	private static JaldeDorMainActivity openSettings(String aId)
	{
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(aId, "set123");
		AppHarness.click(activity, R.id.niv_homepagenew_headportrait);
		AppHarness.idle(1000);
		AppHarness.click(activity, R.id.tv_id_personal_jaldedor_info_setting);
		AppHarness.idle(1000);
		assertEquals(FragmentTag.ACCOUNT_SETTINGFRAGMENT, AppHarness.screen(activity));
		return activity;
	}

	/** Opens a row of the hub, checks the screen, and goes back to the hub. */
	private static void visit(JaldeDorMainActivity aActivity, int aRow, FragmentTag aScreen)
	{
		// The return to the hub is left to the caller's back tap, as the tests do after each
		// visit.
		AppHarness.click(aActivity, aRow);
		AppHarness.idle(1000);
		assertEquals(aScreen, AppHarness.screen(aActivity));
	}

	/** The page as the WebView asks for it: a POST with no body to the address it is given. */
	private static String page(String aUrl) throws IOException
	{
		// setDoOutput, followed by closing the output stream at once, is what sends the empty body
		// before the response is read.
		HttpURLConnection connection = (HttpURLConnection) new URL(aUrl).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.getOutputStream().close();
		try (InputStream in = connection.getInputStream())
		{
			// The whole stream is read and decoded as UTF-8 so the title comparison works on the
			// text.
			return new String(StubServer.readAll(in), StandardCharsets.UTF_8);
		}
	}

	private static String title(String aKey)
	{
		// A page check passes only if the served HTML contains the title listed under that key in
		// account-pages.json.
		JSONObject pages = (JSONObject) stubserver.Catalogue.data("account-pages.json");
		return pages.getJSONObject(aKey).getString("title");
	}

	@Test
	public void noticeUsageGuideAndScamNotesPagesComeFromTheServer() throws IOException
	{
		JaldeDorMainActivity activity = openSettings(AppHarness.newUser("set123"));
		visit(activity, R.id.tv_id_setting_user_notice_info, FragmentTag.SETTING_USERINSTRUCTIONS);
		assertNotNull((WebView) AppHarness.view(activity, R.id.setting_userinstructions_webview));
		// The WebView only has to exist. Its content is checked by fetching the same address
		// directly.
		assertTrue(page(Urls.SETTING_NOTICE).contains(title("protocol")));
		AppHarness.click(activity, R.id.iv_id_account_title_back_parent);
		visit(activity, R.id.tv_id_setting_use, FragmentTag.ACCOUNT_SETTING_USE_FRAGMENT);
		assertTrue(page(Urls.SETTING_USE).contains(title("help")));
		AppHarness.click(activity, R.id.iv_id_account_title_back_parent);
		visit(activity, R.id.tv_id_setting_money, FragmentTag.SETTING_MONEYCHEATSFRAGMENT);
		assertTrue(page(Urls.SETTING_MONEY).contains(title("strategy")));
		AppHarness.click(activity, R.id.iv_id_account_title_back_parent);
		visit(activity, R.id.tv_id_setting_about, FragmentTag.SETTING_ABOUTFRAGMENT);
		// The about screen shows a version line beginning Android版本： rather than a web page.
		assertTrue(text(activity, R.id.about_label_version).startsWith("Android版本："));
		AppHarness.click(activity, R.id.iv_id_account_title_back_parent);
		assertEquals(FragmentTag.ACCOUNT_SETTINGFRAGMENT, AppHarness.screen(activity));
		AppHarness.click(activity, R.id.tv_id_setting_recommend);
		// Recommend opens a SharedDialog over the hub, not a new screen, so it is dismissed rather
		// than backed out of.
		assertTrue(dialog() instanceof SharedDialog);
		assertTrue(dialog().isShowing());
		dialog().dismiss();
		visit(activity, R.id.tv_id_setting_welcome, FragmentTag.WELCOMEHORIZONTALFRAGMENT);
	}

	@Test
	public void cacheSizeShownAndCleared() throws IOException
	{
		String id = AppHarness.newUser("set123");
		// The cache folder and a 5000 byte file are made before launch, so the shown size cannot
		// be 0B.
		File cache = new File(FileUtil.StoragePath(AppHarness.fresh()) + "/imagecache");
		cache.mkdirs();
		File picture = new File(cache, "old.jpg");
		try (FileOutputStream out = new FileOutputStream(picture))
		{
			out.write(new byte[5000]);
		}
		JaldeDorMainActivity activity = openSettings(id);
		AppHarness.idle(1000);
		String size = text(activity, R.id.tv_id_setting_cache_szie);
		assertFalse(size, "0B".equals(size));
		AppHarness.click(activity, R.id.tv_id_setting_cache);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Clearing asks for confirmation first; the positive button of the latest AlertDialog runs
		// the clear.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idle(1500);
		// Both the file and the label are checked: the file must be gone and the size must read
		// 0B.
		assertFalse(picture.exists());
		assertEquals("0B", text(activity, R.id.tv_id_setting_cache_szie));
	}

	@Test
	public void sendFeedback()
	{
		String id = AppHarness.newUser("set123");
		JaldeDorMainActivity activity = openSettings(id);
		visit(activity, R.id.tv_id_setting_opinion, FragmentTag.ACCOUNT_FEEDBACKFRAGMENT);
		AppHarness.click(activity, R.id.btn_id_feedback_submit);
		// The empty submission is refused, and the single stored entry below confirms nothing was
		// sent.
		assertEquals(activity.getString(R.string.string_feedback_info_alert), toast());
		type(activity, R.id.et_id_feedback_info, "计步偶尔不准");
		type(activity, R.id.et_id_feedback_phone, "13800000000");
		type(activity, R.id.et_id_feedback_QQ, "12345");
		AppHarness.click(activity, R.id.btn_id_feedback_submit);
		AppHarness.idle(1000);
		assertEquals("提交成功", toast());
		JSONArray feedbacks = stored(id).getJSONArray("feedbacks");
		assertEquals(1, feedbacks.size());
		JSONObject feedback = feedbacks.getJSONObject(0);
		assertEquals("计步偶尔不准", feedback.getString("content"));
		assertEquals("13800000000", feedback.getString("tel"));
		assertEquals("12345", feedback.getString("qq"));
		// No email was typed, so the stored feedback has none.
		assertEquals(null, feedback.getString("email"));
	}
}
