/*
 * Checks that each app's history line chart receives the right series. For heart rate and blood
 * pressure it covers nine days; for food intake, water, weight, psychology completions and sport
 * burn it is one point each. The chart's data is read from a private field by reflection, and
 * values flattens the first data set into a space-separated string of integers, so one assertion
 * covers a whole series. backToList returns to the top of the apps list between apps.
 */
package com.jaldedor.mainui.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;

import stubserver.TestServer;

/** The 30-day history chart of each app, opened from the app's own screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryJobsTest
{
	/**
	 * One day in milliseconds, 86,400,000, used to back-date the made-up records.
	 */
	static final long DAY = 24L * 3600 * 1000;

	/** What the chart was given (the chart stand-in keeps it in m_Data). */
	static LineData chart(JaldeDorMainActivity a) throws Exception
	{
		Field data = LineChart.class.getDeclaredField("m_Data");
		data.setAccessible(true);
		// Returns null until the screen has handed data to the chart.
		return (LineData) data.get(AppHarness.view(a, R.id.app_hd_line_chart));
	}

	static String values(LineData aData)
	{
		StringBuilder s = new StringBuilder();
		for (Entry e : aData.getDataSets().get(0).getEntries())
		{
			// Each value is truncated to int, so 247.5 prints as 247 and 72.0 as 72.
			s.append((int) e.getVal()).append(' ');
		}
		// trim drops the space left after the last value.
		return s.toString().trim();
	}

	/** Opens the history from the title's right icon and waits for the chart. */
	static LineData history(JaldeDorMainActivity a) throws Exception
	{
		AppHarness.click(a, R.id.iv_id_account_title_right_icon);
		return waitChart(a);
	}

	static LineData waitChart(JaldeDorMainActivity a) throws Exception
	{
		// Waits first for the history screen and then for chart data. A failed reflective read
		// counts as not yet ready, so polling goes on while the view is missing.
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.APP_COMMON_HD_LINE);
		TestServer.idleUntil(() -> {
			try
			{
				return chart(a) != null;
			}
			catch (Exception e)
			{
				return false;
			}
		});
		// A further pause before the data and the surrounding texts are read.
		AppHarness.idle(1500);
		return chart(a);
	}

	@Test
	public void heartHistoryShowsTheLastDayAndSwitchesSeries() throws Exception
	{
		JaldeDorMainActivity a = RecordJobsTest.open(null, "心率血压", FragmentTag.APP_PHYSIOLOGY_FRAGMENT);
		// eight earlier days, made up, then today's record through the screen
		JSONArray stored = new JSONArray();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Records for i = 0 to 7 are dated 9 down to 2 days before now, with heart rates 60 to 67.
		// The series therefore runs oldest first, and today's 72 ends it.
		for (int i = 0; i < 8; i++)
		{
			JSONObject r = new JSONObject(true);
			r.put("modifyDate", format.format(new Date(System.currentTimeMillis() - (9 - i) * DAY)));
			r.put("heartRate", 60 + i);
			r.put("systolicBloodPressure", 110 + i);
			r.put("diastolicBloodPressure", 70 + i);
			stored.add(r);
		}
		FoodJobsTest.user(a).put("physiologies", stored);
		RecordJobsTest.enter(a, R.id.rl_id_app_physiology_main_heart_rate, "72");
		RecordJobsTest.enter(a, R.id.rl_id_app_physiology_main_systolic_pressure, "125");
		RecordJobsTest.enter(a, R.id.rl_id_app_physiology_main_diastolic_pressure, "80");
		AppHarness.click(a, R.id.btn_id_app_physiology_main_submit);
		LineData data = history(a);
		assertEquals("心率", FoodJobsTest.text(a, R.id.app_hd_line_chart_name));
		assertEquals("60 61 62 63 64 65 66 67 72", values(data));
		// The first limit line sits at the newest value, 72.
		assertEquals(72f, data.getLimitLines().get(0).getLimit(), 0);
		// the values shown are today's, with today's date
		String today = new SimpleDateFormat("MM-dd").format(new Date());
		assertEquals(today, FoodJobsTest.text(a, R.id.app_hd_line_parm_date));
		assertEquals("72.0次/分钟", FoodJobsTest.text(a, R.id.app_hd_parm_value));
		assertEquals("125.0mmHg", FoodJobsTest.text(a, R.id.app_hd_parm_value2));
		AppHarness.screenshot(a, "history-heart");
		// the systolic pressure series
		AppHarness.click(a, R.id.app_hd_parm_layout_2);
		// Read again, because switching the series hands the chart new data.
		data = chart(a);
		assertEquals("110 111 112 113 114 115 116 117 125", values(data));
		assertEquals(125f, data.getLimitLines().get(0).getLimit(), 0);
		// a tap on the first point shows that day
		LineChart chart = AppHarness.view(a, R.id.app_hd_line_chart);
		long t = SystemClock.uptimeMillis();
		// A tap at x = 1 at mid-height hits the leftmost point, the record dated 9 days back with
		// systolic 110.
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, chart.getHeight() / 2, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, chart.getHeight() / 2, 0));
		AppHarness.idle(300);
		assertEquals(new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() - 9 * DAY)), FoodJobsTest.text(a, R.id.app_hd_line_parm_date));
		assertEquals("110.0mmHg", FoodJobsTest.text(a, R.id.app_hd_parm_value2));
	}

	@Test
	public void eachAppOpensItsHistory() throws Exception
	{
		JaldeDorMainActivity a = FoodJobsTest.openFood();
		FoodJobsTest.openRecord(a);
		{
			android.widget.ListView foods = FoodJobsTest.list(a, com.jaldedor.mainui.apps.food.JaldeDorAppFoodRecordDietFragment.DietType.DIET_TYPE_FOOD, false);
			FoodJobsTest.tap(FoodJobsTest.row(foods, 0), R.id.iv_id_food_diet_item_add);
			FoodJobsTest.enterGrams("200");
		}
		AppHarness.click(a, R.id.rl_id_search_title_back);
		// food: intake in kcal (200 g of 米饭 at 116 kcal per 100 g)
		assertEquals("232", values(history(a)));
		assertEquals("摄入热量", FoodJobsTest.text(a, R.id.app_hd_line_chart_name));

		// water, from the screen's menu
		backToList(a);
		AppListJobsTest.tapRow(a, "喝水");
		TestServer.idleUntil(() -> "0".equals(FoodJobsTest.text(a, R.id.app_water_totalvalue)));
		WaterJobsTest.drink(a);
		AppHarness.click(a, R.id.app_water_rightmenu_btn);
		// The menu is a PopupWindow, found as the latest one shown.
		PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.history).performClick();
		assertEquals("200", values(waitChart(a)));
		assertEquals("饮水量", FoodJobsTest.text(a, R.id.app_hd_line_chart_name));

		// body measurements: the weight
		backToList(a);
		AppListJobsTest.tapRow(a, "体型");
		RecordJobsTest.enter(a, R.id.rl_id_app_figure_main_weight, "66");
		RecordJobsTest.enter(a, R.id.rl_id_app_figure_main_waistline, "80");
		RecordJobsTest.enter(a, R.id.rl_id_app_figure_main_bust, "90");
		RecordJobsTest.enter(a, R.id.rl_id_app_figure_main_hip, "94");
		AppHarness.click(a, R.id.btn_id_app_figure_main_submit);
		assertEquals("66", values(history(a)));
		assertEquals("体重", FoodJobsTest.text(a, R.id.app_hd_line_chart_name));

		// psychology: the exercises done
		backToList(a);
		AppListJobsTest.tapRow(a, "心理调节");
		// The psychology category's three rows must load before one can be tapped.
		TestServer.idleUntil(() -> AppListJobsTest.rows(a) == 3);
		AppListJobsTest.tapRow(a, "冥想放松");
		AppHarness.click(a, R.id.btn_id_app_physiology_main_complete);
		AppHarness.click(a, R.id.btn_id_app_physiology_complete_ok);
		AppHarness.idle(800);
		assertEquals("1", values(history(a)));
		assertEquals("完成次数", FoodJobsTest.text(a, R.id.app_hd_line_chart_name));

		// sport: the burn of 5 km walked by 66 kg (0.75 kcal per kg and km)
		backToList(a);
		AppListJobsTest.tapRow(a, "运动记录");
		TestServer.idleUntil(() -> AppListJobsTest.rows(a) == 7);
		AppListJobsTest.tapRow(a, "散步");
		RecordJobsTest.enter(a, R.id.rl_id_app_sportinput_main_distance, "5");
		RecordJobsTest.enter(a, R.id.rl_id_app_sportinput_main_duration, "60");
		AppHarness.click(a, R.id.btn_id_app_sportinput_main_submit);
		// 5 km × 66 kg × 0.75 = 247.5, which values truncates to 247.
		assertEquals("247", values(history(a)));
		assertEquals("热量消耗", FoodJobsTest.text(a, R.id.app_hd_line_chart_name));
	}

	/** Back through the app's screens to the apps list. */
	static void backToList(JaldeDorMainActivity a)
	{
		// Goes back one screen at a time, pausing after each step, until the home list is showing.
		while (AppHarness.screen(a) != FragmentTag.APP_HOME_LIST_FRAGMENT)
		{
			a.GetViewManager().GoBack();
			AppHarness.idle(800);
		}
		// the list reopens on the level it showed last: back once more from a category
		AppHarness.idle(1000);
		// Nine rows is the top level. Any other count means a category is open, which needs one
		// more back.
		if (AppListJobsTest.rows(a) != 9)
		{
			a.GetViewManager().GoBack();
		}
		TestServer.idleUntil(() -> AppListJobsTest.rows(a) == 9);
	}
}
