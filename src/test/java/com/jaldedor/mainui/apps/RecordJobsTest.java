/*
 * Fills each record app's number and wheel dialogs, submits, and checks the toast, the record on
 * the stub server and, for body measurements, the local health info. Helpers open an app from the
 * list, optionally through a category, enter a value in a row's dialog, and fetch the newest
 * stored record of a kind. The last test makes two save endpoints fail and checks that the records
 * are cached as files per user. A batch with one refused record then stays cached, while an intact
 * one is uploaded and its files removed.
 */
package com.jaldedor.mainui.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.widget.SharedDialog;
import com.jaldedor.widget.wheel.WheelView;

import stubserver.TestServer;

/** The record apps: body measurements, heart rate and blood pressure, a psychology exercise, a sport session. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordJobsTest
{
	/**
	 * A null aCategory opens an app shown at the top level directly.
	 */
	static JaldeDorMainActivity open(String aCategory, String aApp, FragmentTag aScreen)
	{
		JaldeDorMainActivity a = AppListJobsTest.openList();
		if (aCategory != null)
		{
			AppListJobsTest.tapRow(a, aCategory);
			// The top list has nine rows, so a different count shows that the category has opened.
			TestServer.idleUntil(() -> AppListJobsTest.rows(a) != 9);
		}
		AppListJobsTest.tapRow(a, aApp);
		TestServer.idleUntil(() -> AppHarness.screen(a) == aScreen);
		AppHarness.idle(1000);
		// Checked again after the pause, so a screen that changes during it fails here.
		assertEquals(aScreen, AppHarness.screen(a));
		return a;
	}

	/** Taps row aRow and enters aValue in the number dialog it opens. */
	static void enter(JaldeDorMainActivity a, int aRow, String aValue)
	{
		AppHarness.click(a, aRow);
		FoodJobsTest.enterGrams(aValue);
	}

	static JSONObject last(JaldeDorMainActivity a, String aKey)
	{
		JSONArray list = FoodJobsTest.user(a).getJSONArray(aKey);
		// Returns null for a missing or empty array, otherwise the last element, the one appended
		// most recently.
		return list == null || list.isEmpty() ? null : list.getJSONObject(list.size() - 1);
	}

	@Test
	public void recordBodyMeasurementsIntoTheHealthRecord() throws Exception
	{
		JaldeDorMainActivity a = open(null, "体型", FragmentTag.APP_FIGURE_FRAGMENT);
		// prefilled from the health record
		assertEquals("65", FoodJobsTest.text(a, R.id.tv_id_app_figure_main_weight_info));
		assertEquals("170", FoodJobsTest.text(a, R.id.tv_id_app_figure_main_height_info));
		AppHarness.screenshot(a, "figure");
		enter(a, R.id.rl_id_app_figure_main_weight, "68");
		enter(a, R.id.rl_id_app_figure_main_waistline, "80");
		enter(a, R.id.rl_id_app_figure_main_bust, "92");
		AppHarness.click(a, R.id.btn_id_app_figure_main_submit);
		// the hips are still empty
		assertEquals("请选择臀围值", ShadowToast.getTextOfLatestToast());
		// Submitting without a hip value only shows the toast and stores no figure record.
		assertEquals(null, last(a, "figures"));
		enter(a, R.id.rl_id_app_figure_main_hip, "95");
		AppHarness.click(a, R.id.btn_id_app_figure_main_submit);
		AppHarness.idle(500);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(68.0, last(a, "figures").getDoubleValue("weight"), 0);
		assertEquals(95.0, last(a, "figures").getDoubleValue("hips"), 0);
		// The local health info takes the new weight and waistline too, not just the server
		// record.
		assertEquals(68.0, UserInfoManager.getInstance(a).getUserHealthInfo().getWeight(), 0);
		assertEquals(80.0, UserInfoManager.getInstance(a).getUserHealthInfo().getWaistline(), 0);
	}

	@Test
	public void recordHeartRateAndBloodPressure() throws Exception
	{
		JaldeDorMainActivity a = open(null, "心率血压", FragmentTag.APP_PHYSIOLOGY_FRAGMENT);
		// the dialogs allow 0-250
		enter(a, R.id.rl_id_app_physiology_main_heart_rate, "0");
		enter(a, R.id.rl_id_app_physiology_main_systolic_pressure, "118");
		enter(a, R.id.rl_id_app_physiology_main_diastolic_pressure, "76");
		AppHarness.screenshot(a, "physiology");
		AppHarness.click(a, R.id.btn_id_app_physiology_main_submit);
		AppHarness.idle(500);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JSONObject saved = last(a, "physiologies");
		assertEquals(0, saved.getIntValue("heartRate"));
		assertEquals(118, saved.getIntValue("systolicBloodPressure"));
		assertEquals(76, saved.getIntValue("diastolicBloodPressure"));
	}

	@Test
	public void doAPsychologyExerciseAndShareIt() throws Exception
	{
		JaldeDorMainActivity a = open("心理调节", "深呼吸", FragmentTag.APP_PSYCHOLOGY_FRAGMENT);
		assertEquals("深呼吸", FoodJobsTest.text(a, R.id.title_txt));
		assertTrue(FoodJobsTest.text(a, R.id.tv_id_app_psychology_main_item_info).startsWith("找一个安静的地方坐好"));
		AppHarness.screenshot(a, "psychology");
		AppHarness.click(a, R.id.btn_id_app_physiology_main_complete);
		AppHarness.idle(1000);
		// Completing the exercise stores one mentality record on the server.
		assertEquals(1, FoodJobsTest.user(a).getJSONArray("mentalities").size());
		assertEquals("深呼吸", FoodJobsTest.text(a, R.id.tv_id_app_psychology_complete_item_name));
		AppHarness.screenshot(a, "psychology-complete");
		AppHarness.click(a, R.id.btn_id_app_physiology_complete_share);
		assertTrue(ShadowDialog.getLatestDialog() instanceof SharedDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void recordADistanceSport() throws Exception
	{
		JaldeDorMainActivity a = open("运动记录", "慢跑", FragmentTag.APP_SPORTINPUT_FRAGMENT);
		enter(a, R.id.rl_id_app_sportinput_main_duration, "30");
		AppHarness.click(a, R.id.btn_id_app_sportinput_main_submit);
		// A distance sport will not save with a duration only.
		assertEquals("请填写运动距离", ShadowToast.getTextOfLatestToast());
		enter(a, R.id.rl_id_app_sportinput_main_distance, "5");
		AppHarness.screenshot(a, "sport-distance");
		AppHarness.click(a, R.id.btn_id_app_sportinput_main_submit);
		AppHarness.idle(500);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JSONObject saved = last(a, "sportRecords");
		assertEquals(5.0, saved.getDoubleValue("distance"), 0);
		assertEquals(30, saved.getIntValue("duration"));
	}

	@Test
	public void recordAnIntensitySportWithASecondPick() throws Exception
	{
		JaldeDorMainActivity a = open("运动记录", "跳绳", FragmentTag.APP_SPORTINPUT_FRAGMENT);
		// Picks index 1 and then 2. The second pick replaces the first, which gives "高强度" and a
		// saved intensity of 2.
		for (int pick : new int[] {1, 2})
		{
			AppHarness.click(a, R.id.rl_id_app_sportinput_main_strength);
			Dialog wheel = ShadowDialog.getLatestDialog();
			((WheelView) wheel.findViewById(R.id.wv_value_picker)).setCurrentItem(pick);
			wheel.findViewById(R.id.button_sure).performClick();
			AppHarness.idle(300);
		}
		assertEquals("高强度", FoodJobsTest.text(a, R.id.tv_id_app_sportinput_main_strength_value));
		enter(a, R.id.rl_id_app_sportinput_main_duration, "20");
		AppHarness.screenshot(a, "sport-intensity");
		AppHarness.click(a, R.id.btn_id_app_sportinput_main_submit);
		AppHarness.idle(500);
		JSONObject saved = last(a, "sportRecords");
		assertEquals(2, saved.getIntValue("intensity"));
		assertEquals(20, saved.getIntValue("duration"));
	}

	@Test
	public void failedSavesAreCachedAndSentWholeAtTheNextLogin() throws Exception
	{
		JaldeDorMainActivity a = open(null, "心率血压", FragmentTag.APP_PHYSIOLOGY_FRAGMENT);
		String id = UserInfoManager.currentJaldeDorID();
		// The cache lives under the storage path in a directory per user id.
		java.io.File cache = new java.io.File(com.norterio.utils.FileUtil.StoragePath(a) + "/data/" + id + "/appdatas");
		// the server is down for saves
		String[] paths = {"/restUserPhysiologyInfo/saveUserPhysiologyInfo", "/restUserBaseInfo/saveUserBaseInfo"};
		// The original routes are captured before they are replaced, so the finally block can
		// restore them even when an assertion fails.
		stubserver.StubServer.Route[] saves = {TestServer.route(paths[0]), TestServer.route(paths[1])};
		for (String path : paths)
		{
			TestServer.get().route(path, c -> {
				// Every save on these two paths now answers 500.
				throw new stubserver.StubServer.Refusal(500, "服务器维护中");
			});
		}
		try
		{
			enter(a, R.id.rl_id_app_physiology_main_heart_rate, "88");
			enter(a, R.id.rl_id_app_physiology_main_systolic_pressure, "130");
			enter(a, R.id.rl_id_app_physiology_main_diastolic_pressure, "85");
			AppHarness.click(a, R.id.btn_id_app_physiology_main_submit);
			TestServer.idleUntil(() -> "由于网络问题，将本次记录保存置本地".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("由于网络问题，将本次记录保存置本地", ShadowToast.getTextOfLatestToast());
			// and body measurements
			AppHarness.click(a, R.id.iv_id_account_title_back_parent);
			AppListJobsTest.tapRow(a, "体型");
			TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.APP_FIGURE_FRAGMENT);
			AppHarness.idle(1000);
			enter(a, R.id.rl_id_app_figure_main_weight, "68");
			enter(a, R.id.rl_id_app_figure_main_waistline, "80");
			enter(a, R.id.rl_id_app_figure_main_bust, "92");
			enter(a, R.id.rl_id_app_figure_main_hip, "95");
			// Reset so that the wait below sees only the toast from this submit.
			ShadowToast.reset();
			AppHarness.click(a, R.id.btn_id_app_figure_main_submit);
			// Waits for two cache files, one for the heart record and one for the body record.
			TestServer.idleUntil(() -> cache.listFiles().length == 2 && ShadowToast.getLatestToast() != null);
			assertEquals("由于网络问题，将本次记录保存置本地", ShadowToast.getTextOfLatestToast());
		}
		finally
		{
			TestServer.get().route(paths[0], saves[0]);
			TestServer.get().route(paths[1], saves[1]);
		}
		assertEquals(2, cache.listFiles().length);
		// The server received nothing while its routes refused.
		assertEquals(null, last(a, "physiologies"));
		// a record the server refuses, after the heart record in its file, keeps the whole batch out
		java.nio.file.Path heart = cache.listFiles((dir, name) -> name.contains(".80002"))[0].toPath();
		String records = new String(java.nio.file.Files.readAllBytes(heart), "UTF-8");
		// Appends an empty object after the last record, turning "...}]" into "...},{}]".
		java.nio.file.Files.write(heart, records.replace("}]", "},{}]").getBytes("UTF-8"));
		AppHarness.launchLoggedIn(id, "pw123456");
		// Waits for the uploader's log line starting with "upload". Both files remain and the
		// server still has no record, so the valid heart record was held back too.
		TestServer.idleUntil(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("JaldeDorSyncUpLoader").stream().anyMatch(l -> l.msg.startsWith("upload")));
		assertEquals(null, last(a, "physiologies"));
		assertEquals(2, cache.listFiles().length);
		// the next login sends the cache, which then goes
		java.nio.file.Files.write(heart, records.getBytes("UTF-8"));
		AppHarness.launchLoggedIn(id, "pw123456");
		// The cache files are deleted once the upload succeeds.
		TestServer.idleUntil(() -> cache.listFiles().length == 0);
		assertEquals(0, cache.listFiles().length);
		JSONObject user = TestServer.get().store.users.get(id);
		assertEquals(1, user.getJSONArray("physiologies").size());
		assertEquals(88, user.getJSONArray("physiologies").getJSONObject(0).getIntValue("heartRate"));
		// the body measurements go into the health record too
		assertEquals(68.0, user.getJSONObject("healthInfo").getDoubleValue("weight"), 0);
		assertEquals(80.0, user.getJSONObject("healthInfo").getDoubleValue("waistline"), 0);
	}
}
