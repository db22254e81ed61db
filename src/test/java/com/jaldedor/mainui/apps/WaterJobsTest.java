/*
 * Robolectric tests for the drinking-water screen. openWater reaches the screen from the app list
 * and waits until the bar chart holds 24 hourly values. pickCup, drink and openSettings then act
 * through the wheel dialog, the top icon and the right-hand popup menu. The tests check the shown
 * total, the bar for the current hour, the user's record on the test server and the saved
 * preferences. Every helper except openWater needs the screen that openWater returns.
 */
package com.jaldedor.mainui.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.widget.BarView;
import com.jaldedor.widget.Switcher;
import com.norterio.utils.TimeUtil;

import stubserver.TestServer;

/** Drinking water: the cup size, a cup drunk, the hourly bars, the advice, the reminder switch, the daily cap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterJobsTest
{
	/**
	 * Waits for 24 entries in mlist, so later lookups with TimeUtil.GetCurrentHour() as the index
	 * stay inside the list.
	 */
	static JaldeDorMainActivity openWater()
	{
		JaldeDorMainActivity a = AppListJobsTest.openList();
		AppListJobsTest.tapRow(a, "喝水");
		assertEquals(FragmentTag.APP_DRINKWATER_FRAGMENT, AppHarness.screen(a));
		BarView bars = AppHarness.view(a, R.id.app_water_bar_view);
		TestServer.idleUntil(() -> bars.mlist != null && bars.mlist.size() == 24);
		return a;
	}

	/** Picks the cup size at wheel row aRow (100 ml steps from 100 ml). */
	static void pickCup(JaldeDorMainActivity a, int aRow)
	{
		AppHarness.click(a, R.id.app_water_setting_layout);
		// The latest dialog is the wheel that the click just opened, so this must follow the
		// click. Row 2 gives 100 + 2 × 100 = 300 ml, and row 5 gives 600 ml.
		Dialog wheel = ShadowDialog.getLatestDialog();
		((com.jaldedor.widget.wheel.WheelView) wheel.findViewById(R.id.wv_value_picker)).setCurrentItem(aRow);
		wheel.findViewById(R.id.button_sure).performClick();
		AppHarness.idle(300);
	}

	/** The menu's "饮水设置". */
	static Switcher openSettings(JaldeDorMainActivity a)
	{
		AppHarness.click(a, R.id.app_water_rightmenu_btn);
		// The menu is a PopupWindow, not part of the activity's views, so it is found through the
		// application shadow as the most recently shown popup.
		PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.myfeel).performClick();
		AppHarness.idle(800);
		return AppHarness.view(a, R.id.app_water_setting_switcher);
	}

	/**
	 * Each tap adds one cup of the current size. The idle gives the request time to reach the test
	 * server before anything is checked.
	 */
	static void drink(JaldeDorMainActivity a)
	{
		AppHarness.click(a, R.id.app_water_top_icon);
		AppHarness.idle(500);
	}

	@Test
	public void drinkTwoCupsAndSeeTheHourBarAndTheAdvice() throws Exception
	{
		JaldeDorMainActivity a = openWater();
		assertEquals("0", FoodJobsTest.text(a, R.id.app_water_totalvalue));
		// 65 kg: 25 and 35 ml per kg
		String advice = FoodJobsTest.text(a, R.id.app_water_basevalue);
		// Both numbers are searched for anywhere in the text, so the wording around them can
		// change without failing the test.
		assertTrue(advice, advice.contains("1625ml") && advice.contains("2275ml"));
		pickCup(a, 2);
		assertEquals("300ml", FoodJobsTest.text(a, R.id.app_water_cup_value));
		drink(a);
		drink(a);
		// 2 cups × 300 ml = 600.
		assertEquals("600", FoodJobsTest.text(a, R.id.app_water_totalvalue));
		BarView bars = AppHarness.view(a, R.id.app_water_bar_view);
		// Both cups land in the bar for the hour of the day they were drunk.
		assertEquals(600, (int) bars.mlist.get(TimeUtil.GetCurrentHour()));
		// The server keeps one entry per cup, so two taps give two entries, and index 1 is the
		// second cup.
		JSONArray drinks = FoodJobsTest.user(a).getJSONArray("drinkWaters");
		assertEquals(2, drinks.size());
		assertEquals(300, drinks.getJSONObject(1).getIntValue("waterIntake"));
		AppHarness.screenshot(a, "water");
		// a new visit shows the server's total for today
		AppHarness.click(a, R.id.app_water_leftmenu_btn);
		AppListJobsTest.tapRow(a, "喝水");
		// A fresh visit reloads the total from the server, so the test waits for it instead of
		// reading it at once.
		TestServer.idleUntil(() -> "600".equals(FoodJobsTest.text(a, R.id.app_water_totalvalue)));
		assertEquals(600, (int) ((BarView) AppHarness.view(a, R.id.app_water_bar_view)).mlist.get(TimeUtil.GetCurrentHour()));
	}

	@Test
	public void theReminderSwitchKeepsItsSetting() throws Exception
	{
		JaldeDorMainActivity a = openWater();
		Switcher reminder = openSettings(a);
		// A newly registered user starts with the reminder off.
		assertFalse(reminder.isOpen());
		reminder.performClick();
		AppHarness.idle(500);
		AppHarness.click(a, R.id.app_water_setting_leftmenu_btn);
		AppHarness.idle(500);
		// a cup drunk saves the water settings again: the reminder stays on
		drink(a);
		SharedPreferences saved = a.getSharedPreferences("WaterSaverSetting", 0);
		// The switch state is stored under INTERVAL in the WaterSaverSetting preferences. The
		// default false makes a missing key fail the check.
		assertTrue(saved.getBoolean("INTERVAL", false));
		AppHarness.click(a, R.id.app_water_leftmenu_btn);
		AppListJobsTest.tapRow(a, "喝水");
		// Reopening the screen must read the stored state back onto the switch.
		assertTrue(openSettings(a).isOpen());
	}

	@Test
	public void aCupPastTheDailyCapIsRefused() throws Exception
	{
		JaldeDorMainActivity a = openWater();
		pickCup(a, 5);
		// 13 cups of 600 ml = 7800 ml, which the app still accepts.
		for (int i = 0; i < 13; i++)
		{
			drink(a);
		}
		assertEquals("7800", FoodJobsTest.text(a, R.id.app_water_totalvalue));
		// A fourteenth cup would bring the total to 8400 ml, past the daily cap.
		drink(a);
		// refused by the app itself: nothing drawn, nothing sent
		assertEquals("7800", FoodJobsTest.text(a, R.id.app_water_totalvalue));
		assertEquals(7800, (int) ((BarView) AppHarness.view(a, R.id.app_water_bar_view)).mlist.get(TimeUtil.GetCurrentHour()));
		// Still 13 entries, so the refused cup was never sent.
		assertEquals(13, FoodJobsTest.user(a).getJSONArray("drinkWaters").size());
		assertEquals("您的总饮水量已经超过健康标准！", ShadowToast.getTextOfLatestToast());
	}
}
