/*
 * Drives the GPS walk tracker inside the main activity. openWalk logs in with AppService bound,
 * grants fine location and opens the tracker. walkNorth feeds simulated GPS fixes between runs of
 * the tracker's tick and advances the main looper clock. The tests then check the on-screen
 * distance, the map polyline, the record, feelings and dynamics held by the stub server, the
 * per-user settings file, and the history, feeling list and calendar screens. saveSport posts
 * workouts over HTTP through the stub server's save path before the app starts, so they come back
 * through the app's own queries.
 */
package com.jaldedor.mainui.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.lbs.JaldeDorAppLBSManager;
import com.jaldedor.m.apps.lbs.LBSFeelingData;
import com.jaldedor.m.apps.lbs.LBSSportData;
import com.jaldedor.m.apps.step.HDCalendarData;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.widget.SingleWheelWidget;

import stubserver.StubServer;
import stubserver.TestServer;

/** The GPS sport tracker: a walk recorded from location fixes, its map, its result and feelings. */
@RunWith(RobolectricTestRunner.class)
public class SportJobsTest
{
	/**
	 * App ID of the walk tracker passed to LaunchApp.
	 */
	static final String WALK_APP = "fbdc64be4f184df6acd9100120c6cafa";

	static JaldeDorMainActivity openWalk(String aId)
	{
		JaldeDorMainActivity activity = StepJobsTest.launchWithService(aId);
		// Permission is granted before launch so that starting the tracker can request location
		// updates.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// The same "10002001" string is the suffix of the setting keys read at the end of the
		// settings test.
		JaldeDorAppManager.getInstance(activity).LaunchApp(WALK_APP, "10002001");
		AppHarness.idle(1000);
		assertEquals(FragmentTag.APP_LBS_FRAGMENT, AppHarness.screen(activity));
		return activity;
	}

	/**
	 * aFixes GPS fixes northwards in a slight zigzag, 20.6 m apart, fifteen seconds apart as the tracker asks for them
	 * (its one-second tick run fifteen times in between): a walk of 4.8 km/h.
	 */
	static void walkNorth(JaldeDorMainActivity aActivity, int aFixes)
	{
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		JaldeDorAppLBSManager tracker = JaldeDorAppLBSManager.GetInstance(aActivity);
		for (int i = 0; i < aFixes; i++)
		{
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			// 111195 m is one degree of latitude, so fix i lies i × 20 m north of the start.
			fix.setLatitude(31.2 + i * 20 / 111195.0);
			// Odd fixes sit 5 m east (95100 m per degree of longitude near 31.2° north), even ones
			// on the start meridian: each leg is √(20² + 5²) ≈ 20.6 m.
			fix.setLongitude(121.5 + i % 2 * 5 / 95100.0);
			// Stamped with the current wall clock and elapsed clock, so every fix carries the time
			// it was sent.
			fix.setTime(System.currentTimeMillis());
			fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(locations).simulateLocation(fix);
			for (int s = 0; s < 15; s++)
			{
				// Fifteen runs of the tracker's tick between fixes.
				tracker.onAppRun();
			}
			// Advances the main looper's clock 15 s so delayed work the tracker posted comes due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		}
	}

	/**
	 * The popup the app showed last; each caller reads it straight after the click that opens it.
	 */
	static PopupWindow popup()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void recordsAWalkShowsItsMapSubmitsItPostsAFeelingAndSharesIt()
	{
		String id = AppHarness.newUser("pw123456");
		JaldeDorMainActivity activity = openWalk(id);
		// Starts recording before the fixes arrive.
		AppHarness.click(activity, R.id.app_lbs_btn);
		walkNorth(activity, 9);
		TextView distance = AppHarness.view(activity, R.id.app_start_text1);
		TextView unit = AppHarness.view(activity, R.id.app_start_text_unit1);
		// Value and unit sit in separate text views and are joined for the check.
		assertEquals("143米", distance.getText().toString() + unit.getText());

		AppHarness.click(activity, R.id.app_lbs_startdata_rightmenu_btn);
		assertEquals(FragmentTag.APP_LBS_MAP_FRAGMENT, AppHarness.screen(activity));
		// Lets the map fragment draw its route before the overlays are read.
		AppHarness.idle(1500);
		MapView map = AppHarness.view(activity, R.id.app_lbs_baidu_mapview);
		PolylineOptions route = (PolylineOptions) map.getMap().getOverlays().get(0);
		// Nine fixes give an 8-point route; the stored record below also has 8 track points.
		assertEquals(8, route.getPoints().size());
		AppHarness.click(activity, R.id.map_rightmenu_btn);
		assertEquals(FragmentTag.APP_LBS_FRAGMENT, AppHarness.screen(activity));

		AppHarness.click(activity, R.id.ll_id_app_lbs_stop_btn);
		// Submit from the stop popup uploads the walk and moves to the share fragment.
		popup().getContentView().findViewById(R.id.stop_option_submit_record).performClick();
		AppHarness.idle(1500);
		assertEquals(FragmentTag.APP_LBS_SHARE_FRAGMENT, AppHarness.screen(activity));
		JSONObject user = TestServer.get().store.users.get(id);
		// Waits until the upload reaches the stub server; the share screen can appear before that.
		TestServer.idleUntil(() -> user.getJSONArray("sports") != null);
		JSONObject sport = user.getJSONArray("sports").getJSONObject(0);
		assertEquals(143, sport.getIntValue("distance"));
		assertEquals(WALK_APP, sport.getString("applicationID"));
		assertEquals(8, sport.getJSONArray("sportTracks").size());
		// The share screen shows 143 m in kilometres to two places: 0.14.
		assertEquals("0.14", ((TextView) AppHarness.view(activity, R.id.tv_app_lbs_distance)).getText().toString());

		AppHarness.click(activity, R.id.map_feeling_btn);
		View feeling = popup().getContentView();
		feeling.findViewById(R.id.btn_id_feeling_submit).performClick();
		// An empty feeling is refused with a toast asking for one, and nothing is posted.
		assertEquals("亲 请填写感受", ShadowToast.getTextOfLatestToast());
		((EditText) feeling.findViewById(R.id.et_id_feeling_info)).setText("走得很轻松");
		feeling.findViewById(R.id.rl_id_feeling_relaxed).performClick();
		feeling.findViewById(R.id.btn_id_feeling_submit).performClick();
		TestServer.idleUntil(() -> user.getJSONArray("sportFeelings") != null);
		JSONObject posted = user.getJSONArray("sportFeelings").getJSONObject(0);
		assertEquals("走得很轻松", posted.getString("feeling"));
		// Lets the success toast post after the server answers.
		AppHarness.idle(300);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

		// The result shared as a dynamic, and as a picture of the route through the share intent.
		AppHarness.click(activity, R.id.iv_id_app_lbs_rank_dynamic);
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) share.findViewById(R.id.tv_sharetoxiniao_content)).getText().toString().contains("0.14"));
		share.findViewById(R.id.bt_sharetoxiniao_send).performClick();
		TestServer.idleUntil(() -> user.getJSONArray("dynamics") != null);
		// The dynamic is stored with module "601", the same value the step share uses.
		assertEquals("601", user.getJSONArray("dynamics").getJSONObject(0).getString("module"));
		// The second share icon sends a picture of the route through the system chooser.
		AppHarness.click(activity, R.id.iv_id_app_lbs_rank_wechat);
		AppHarness.idle(1500);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser wraps the real ACTION_SEND intent under EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// A non-empty file at the stream URI shows the route picture was written.
		assertTrue(new java.io.File(picture.getPath()).length() > 0);
	}

	@Test
	public void postsAFeelingAfterARefusedUploadAndTheWalkIsStillSubmitted()
	{
		String id = AppHarness.newUser("pw123456");
		JSONObject user = TestServer.get().store.users.get(id);
		JaldeDorMainActivity activity = openWalk(id);
		AppHarness.click(activity, R.id.app_lbs_btn);
		walkNorth(activity, 9);
		// The server refuses only /sport/saveSportDetail while the block runs; the wait ends when
		// the refusal's toast appears.
		TestServer.refusing("/sport/saveSportDetail", () -> {
			AppHarness.click(activity, R.id.ll_id_app_lbs_stop_btn);
			popup().getContentView().findViewById(R.id.stop_option_submit_record).performClick();
			TestServer.idleUntil(() -> "服务器维护中".equals(ShadowToast.getTextOfLatestToast()));
		});
		assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
		// The refused walk is not stored.
		assertEquals(null, user.get("sports"));

		// Feelings still post while the walk is unsent.
		AppHarness.click(activity, R.id.map_feeling_btn);
		View feeling = popup().getContentView();
		((EditText) feeling.findViewById(R.id.et_id_feeling_info)).setText("有点累");
		feeling.findViewById(R.id.rl_id_feeling_suitable).performClick();
		feeling.findViewById(R.id.btn_id_feeling_submit).performClick();
		TestServer.idleUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		// Submitting again now sends the walk.
		AppHarness.click(activity, R.id.map_rightmenu_btn);
		TestServer.idleUntil(() -> user.getJSONArray("sports") != null);
		// The message is reported if the walk never reached the server.
		assertTrue("the walk was never sent", user.getJSONArray("sports") != null);
		// The walk sent later has the same 143 m.
		assertEquals(143, user.getJSONArray("sports").getJSONObject(0).getIntValue("distance"));
	}

	/** Picks aValue on the wheel dialog the app opened, and confirms it. */
	static void pick(String aValue)
	{
		// Assumes the last dialog is the app's wheel; the cast fails for any other dialog.
		Dialog wheel = ShadowDialog.getLatestDialog();
		((SingleWheelWidget) wheel).setCurValue(aValue);
		wheel.findViewById(R.id.button_sure).performClick();
		AppHarness.idle(200);
	}

	@Test
	public void settingsAreKeptPerUserAndTheGpsAndDistanceRulesHold()
	{
		String id = AppHarness.newUser("pw123456");
		JaldeDorMainActivity activity = openWalk(id);
		AppHarness.click(activity, R.id.app_lbs_setting_frequency);
		// Sets the fix interval to 30 s.
		pick("30");
		assertEquals("30秒", ((TextView) AppHarness.view(activity, R.id.app_lbs_setting_frequency_txt2)).getText().toString());
		// The switcher puts distance on steps, which shows the step-length row.
		AppHarness.click(activity, R.id.app_lbs_setting_distance_switcher);
		assertEquals(View.VISIBLE, AppHarness.view(activity, R.id.app_lbs_setting_stepsize).getVisibility());
		AppHarness.click(activity, R.id.app_lbs_setting_stepsize);
		pick("75");
		// Leaving the settings stores them.
		AppHarness.click(activity, R.id.leftmenu_btn);
		// Settings live in a preferences file named per user, with keys suffixed by the same
		// string passed to LaunchApp.
		SharedPreferences saved = activity.getSharedPreferences("LbsSaverSetting_" + id, Context.MODE_PRIVATE);
		assertEquals(30, saved.getInt("frequency10002001", 0));
		assertEquals(75, saved.getInt("stepsize10002001", 0));
		assertTrue(saved.getBoolean("usestep10002001", false));

		// Back in GPS mode with the GPS off, start asks for the location settings.
		JaldeDorAppManager.getInstance(activity).LaunchApp(WALK_APP, "10002001");
		AppHarness.idle(1000);
		assertEquals("75厘米/步", ((TextView) AppHarness.view(activity, R.id.app_lbs_setting_stepsize_txt2)).getText().toString());
		// The second click on the switcher returns to GPS mode.
		AppHarness.click(activity, R.id.app_lbs_setting_distance_switcher);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// With the GPS provider off, start shows a dialog and the tracker stays at LBS_Stop.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		AppHarness.click(activity, R.id.app_lbs_btn);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertEquals(JaldeDorAppLBSManager.LBSStatus.LBS_Stop, JaldeDorAppLBSManager.GetInstance(activity).getLBSStatus());
		// Re-enabled before the dialog is dismissed, so the next start records.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ask.dismiss();

		// Under 100 m a walk can't be submitted; given up, it is not stored.
		AppHarness.click(activity, R.id.app_lbs_btn);
		// Three fixes cover only about 41 m, under the 100 m the app asks for before it will
		// submit.
		walkNorth(activity, 3);
		AppHarness.click(activity, R.id.ll_id_app_lbs_stop_btn);
		popup().getContentView().findViewById(R.id.stop_option_submit_record).performClick();
		AppHarness.idle(300);
		assertEquals("亲，还没有超过100米哦，再努力走点吧", ShadowToast.getTextOfLatestToast());
		// The refused submit leaves the tracker screen in place.
		assertEquals(FragmentTag.APP_LBS_FRAGMENT, AppHarness.screen(activity));
		AppHarness.click(activity, R.id.ll_id_app_lbs_stop_btn);
		// The other stop option gives the walk up; the dialog's right button confirms it.
		popup().getContentView().findViewById(R.id.stop_option_submit_record2).performClick();
		AppHarness.idle(300);
		Dialog giveUp = ShadowDialog.getLatestDialog();
		giveUp.findViewById(R.id.wait_right_btn).performClick();
		AppHarness.idle(300);
		assertEquals(JaldeDorAppLBSManager.LBSStatus.LBS_Stop, JaldeDorAppLBSManager.GetInstance(activity).getLBSStatus());
		// A walk that was given up is never uploaded.
		assertEquals(null, TestServer.get().store.users.get(id).get("sports"));
	}

	@Test
	public void browsesMyFeelingsAndTheSportHistoryCurve()
	{
		String id = AppHarness.newUser("pw123456");
		JSONObject user = TestServer.get().store.users.get(id);
		JSONArray feelings = new JSONArray();
		// 25 feelings with feelingType cycling 2, 3, 4, 5, 1 (i % 5 + 1): i = 5 gives 1.
		for (int i = 1; i <= 25; i++)
		{
			feelings.add(JSONObject.parseObject("{\"applicationID\":\"" + WALK_APP + "\",\"feeling\":\"第" + i + "次\",\"feelingType\":" + (i % 5 + 1)
					+ ",\"exeTime\":\"2026-01-01 08:00:00\"}"));
		}
		user.put("sportFeelings", feelings);
		// %tF gives today as yyyy-MM-dd, so the stored walk falls in the period the history curve
		// shows.
		String today = String.format("%tF", System.currentTimeMillis());
		user.put("sports", JSONArray.parseArray("[{\"applicationID\":\"" + WALK_APP + "\",\"startTime\":\"" + today + " 07:00:00\",\"distance\":2500,"
				+ "\"duration\":1800,\"heat\":150000}]"));
		JaldeDorMainActivity activity = openWalk(id);

		AppHarness.click(activity, R.id.lbs_main_rightmenu_btn);
		popup().getContentView().findViewById(R.id.myfeel).performClick();
		AppHarness.idle(1500);
		ListView list = AppHarness.view(activity, R.id.bl_id_app_lbs_feeling_list);
		// Rows without header and footer: only 20 of the 25 are listed.
		assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// The first data row is the 25th feeling.
		assertEquals("第25次", ((LBSFeelingData) list.getItemAtPosition(list.getHeaderViewsCount())).getFeeling());

		AppHarness.click(activity, R.id.leftmenu_btn);
		AppHarness.click(activity, R.id.lbs_main_rightmenu_btn);
		popup().getContentView().findViewById(R.id.history).performClick();
		AppHarness.idle(1500);
		assertEquals(FragmentTag.APP_COMMON_HD_LINE, AppHarness.screen(activity));
		// 2500 m is shown as 2.50 km and heat 150000 as 150.0 kcal, heat ÷ 1000.
		assertEquals("2.50公里", ((TextView) AppHarness.view(activity, R.id.app_hd_parm_value)).getText().toString());
		assertEquals("150.0千卡", ((TextView) AppHarness.view(activity, R.id.app_hd_parm_value2)).getText().toString());
	}

	@Test
	public void showsAStoredTrackOnTheHistoryMapAndReturnsToTheDayDetails()
	{
		String id = AppHarness.newUser("pw123456");
		// One stored walk with three track points and an ID built from the user id.
		TestServer.get().store.users.get(id).put("sports", JSONArray.parseArray("[{\"sportDetailID\":\"" + id + "-1\",\"applicationID\":\"" + WALK_APP
				+ "\",\"startTime\":\"2026-03-01 07:00:00\",\"distance\":300,\"sportTracks\":[{\"latitude\":31.2,\"longitude\":121.5},"
				+ "{\"latitude\":31.201,\"longitude\":121.5},{\"latitude\":31.201,\"longitude\":121.502}]}]"));
		JaldeDorMainActivity activity = openWalk(id);
		Bundle record = new Bundle();
		record.putString("SportDetailID", id + "-1");
		// Opens the history map straight away, with the record ID in the bundle under
		// "SportDetailID".
		AppHarness.go(activity, FragmentTag.APP_LBS_HISTROY_MAP_FRAGMENT, record);
		AppHarness.idle(1000);
		MapView map = AppHarness.view(activity, R.id.app_lbs_histroy_map_baidu_mapview);
		PolylineOptions route = (PolylineOptions) map.getMap().getOverlays().get(0);
		assertEquals(3, route.getPoints().size());
		// The third point's longitude is compared with a 1e-9 tolerance.
		assertEquals(121.502, route.getPoints().get(2).longitude, 1e-9);

		// Back returns to the tracker with its day-details list showing.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHarness.idle(1000);
		assertEquals(FragmentTag.APP_LBS_FRAGMENT, AppHarness.screen(activity));
		assertEquals(View.VISIBLE, AppHarness.view(activity, R.id.app_lbs_hd_details_List).getVisibility());
	}

	/** Stores a workout of aId through the server's own save path, as the tracker's submit does. */
	static void saveSport(String aId, String aSport) throws IOException
	{
		// The tracker's own save endpoint, joined from the server's base URL and path prefix.
		HttpURLConnection post = (HttpURLConnection) new URL(TestServer.get().baseUrl() + StubServer.PREFIX + "/sport/saveSportDetail").openConnection();
		// Output enabled, so HttpURLConnection sends a POST.
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream())
		{
			// Form-encoded body: the user id and the workout JSON, URL-encoded as UTF-8.
			out.write(("jaldeDorID=" + aId + "&sportDetail=" + URLEncoder.encode(aSport, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		// Reading the response completes the request; any I/O failure is thrown to the test.
		StubServer.readAll(post.getInputStream());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void picksAWorkoutDayOnTheCalendarSeesItsDetailsAndOpensItsTrack() throws IOException
	{
		String id = AppHarness.newUser("pw123456");
		// Year and month of today as yyyy-MM.
		String month = String.format("%tY-%<tm", System.currentTimeMillis());
		// %s is the day, %<s reuses it for the end time, %d is the distance and the last %s adds
		// track points: day "03" gets two points, day "12" three.
		String walk = "{\"applicationID\":\"" + WALK_APP + "\",\"startTime\":\"" + month + "-%s 07:00:00\",\"endTime\":\"" + month
				+ "-%<s 07:30:00\",\"distance\":%d,\"duration\":1800,\"heat\":90000,\"sportTracks\":[{\"latitude\":31.2,\"longitude\":121.5},"
				+ "{\"latitude\":31.21,\"longitude\":121.5}%s]}";
		saveSport(id, String.format(walk, "03", 1200, ""));
		saveSport(id, String.format(walk, "12", 3400, ",{\"latitude\":31.21,\"longitude\":121.52}"));
		JaldeDorMainActivity activity = openWalk(id);

		AppHarness.click(activity, R.id.lbs_main_rightmenu_btn);
		popup().getContentView().findViewById(R.id.app_lbs_menu_calendar).performClick();
		AppHarness.idle(1500);
		// "yyyy-MM" is shown as "yyyy年MM月".
		assertEquals(month.replace("-", "年") + "月", ((TextView) AppHarness.view(activity, R.id.app_lbs_calendar_month)).getText().toString());
		GridView calendar = AppHarness.view(activity, R.id.app_lbs_calendar_grid);
		List<String> marked = new ArrayList<String>();
		int day12 = -1;
		int day01 = -1;
		// Blank cells give null items and are skipped; dates are yyyy-MM-dd, so substring(8, 10)
		// is the day.
		for (int i = 0; i < calendar.getCount(); i++)
		{
			HDCalendarData day = (HDCalendarData) calendar.getItemAtPosition(i);
			if (day != null && day.getExeDate().startsWith(month + "-12"))
			{
				day12 = i;
			}
			if (day != null && day.getExeDate().startsWith(month + "-01"))
			{
				day01 = i;
			}
			if (day != null && day.getFlag() == HDCalendarData.FLAG_EXIST)
			{
				marked.add(day.getExeDate().substring(8, 10));
			}
		}
		// Only the two saved days carry the workout flag, in grid order.
		assertEquals(Arrays.asList("03", "12"), marked);
		// getChildAt counts from the first visible cell, so the position is shifted by it; the
		// 12th is the activated cell.
		assertTrue(calendar.getChildAt(day12 - calendar.getFirstVisiblePosition()).isActivated());
		AppHarness.screenshot(activity, "sport_calendar");

		// A day without a workout opens nothing; the 12th opens its details.
		calendar.performItemClick(null, day01, 0);
		AppHarness.idle(1000);
		assertEquals(View.VISIBLE, calendar.getVisibility());
		assertTrue(calendar.isShown());
		calendar.performItemClick(null, day12, 0);
		AppHarness.idle(1500);
		ListView details = AppHarness.view(activity, R.id.app_lbs_hd_details_List);
		assertTrue(details.isShown());
		// Data rows without header and footer: one workout on the 12th.
		assertEquals(1, details.getAdapter().getCount() - details.getHeaderViewsCount() - details.getFooterViewsCount());
		LBSSportData row = (LBSSportData) details.getItemAtPosition(details.getHeaderViewsCount());
		assertEquals(3400, (int) row.getDistance());
		AppHarness.screenshot(activity, "sport_day_details");

		// Opening that row shows its three-point track on the history map.
		details.performItemClick(null, details.getHeaderViewsCount(), 0);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.APP_LBS_HISTROY_MAP_FRAGMENT, AppHarness.screen(activity));
		MapView map = AppHarness.view(activity, R.id.app_lbs_histroy_map_baidu_mapview);
		assertEquals(3, ((PolylineOptions) map.getMap().getOverlays().get(0)).getPoints().size());

		// Back: the day's details, the calendar again, then the tracker's home.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHarness.idle(1000);
		AppHarness.click(activity, R.id.leftmenu_btn);
		AppHarness.idle(1500);
		// At least 28 cells, the length of the shortest month.
		assertTrue(((GridView) AppHarness.view(activity, R.id.app_lbs_calendar_grid)).getCount() >= 28);
		AppHarness.click(activity, R.id.leftmenu_btn);
		AppHarness.idle(1000);
		assertTrue(AppHarness.view(activity, R.id.app_lbs_btn).isShown());
	}
}
