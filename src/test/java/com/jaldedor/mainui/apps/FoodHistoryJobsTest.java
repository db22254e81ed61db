/*
 * Records one breakfast food through the food screens, then opens the history screen directly and
 * checks that intake in three places: the line view's series, the month calendar and the
 * day-details screen. Private fields of the line view are read by reflection, and each step polls
 * with TestServer.idleUntil so that asynchronous loads finish before the asserts run.
 */
package com.jaldedor.mainui.apps;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.widget.LineView;

import stubserver.TestServer;

/** The food history screen: the 30-day heat curve, the month's calendar and a day's details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FoodHistoryJobsTest
{
	/**
	 * The caller's assignment picks T, so a view of the wrong type fails there with a
	 * ClassCastException rather than inside this method.
	 */
	static <T extends View> T find(JaldeDorMainActivity a, int aId)
	{
		// Searches only the current fragment's view, so an id that belongs to another screen
		// yields null.
		return (T) AppHarness.current(a).getView().findViewById(aId);
	}

	static Object field(Object aObject, String aName) throws Exception
	{
		// getDeclaredField sees only fields declared on the runtime class itself, not inherited
		// ones, and throws NoSuchFieldException for a wrong name.
		Field f = aObject.getClass().getDeclaredField(aName);
		f.setAccessible(true);
		return f.get(aObject);
	}

	@Test
	public void aRecordedFoodShowsInTheCurveTheCalendarAndTheDayDetails() throws Exception
	{
		JaldeDorMainActivity a = FoodJobsTest.openFood();
		ListView foods = FoodJobsTest.openRecord(a);
		FoodJobsTest.tap(FoodJobsTest.row(foods, 0), R.id.iv_id_food_diet_item_add);
		FoodJobsTest.enterGrams("150");
		AppHarness.click(a, R.id.rl_id_search_title_back);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.APP_FOOD_MAIN_FRAGMENT);

		// nothing in the app opens the screen: as the program would
		AppHarness.go(a, FragmentTag.APP_FOOD_HISTORY_FRAGMENT, null);
		LineView line = find(a, R.id.lv_id_app_food_history_line);
		TestServer.idleUntil(() -> {
			// field declares Exception, which this boolean lambda cannot throw, so it is rethrown
			// unchecked. Three lists means every series has loaded.
			try { return ((ArrayList<?>) field(line, "m_DataLists")).size() == 3; } catch (Exception e) { throw new RuntimeException(e); }
		});
		AppHarness.screenshot(a, "food-history-line");
		// one point for today; intake (the third series) 150 g of 米饭 at 116 kcal per 100 g
		assertEquals("[" + new SimpleDateFormat("MM-dd").format(new Date()) + "]", field(line, "m_BottomTextList").toString());
		// Index 2 is the intake series: 150 g × 116 kcal / 100 g = 174.
		assertEquals("[174]", ((ArrayList<?>) field(line, "m_DataLists")).get(2).toString());

		// the calendar of this month marks today only
		find(a, R.id.rightmenu_btn).performClick();
		LinearLayout days = find(a, R.id.ll_id_app_food_history_calendar_days);
		TestServer.idleUntil(() -> days != null && days.getChildCount() > 0);
		AppHarness.screenshot(a, "food-history-calendar");
		Calendar today = Calendar.getInstance();
		assertEquals(new SimpleDateFormat("yyyy年M月").format(today.getTime()), ((TextView) find(a, R.id.tv_id_app_food_history_calendar_month)).getText().toString());
		TextView marked = null;
		int nMarked = 0;
		// Walks every cell of every week row. Only cells with a click listener count as marked
		// days, and the last one found is kept for the tap below.
		for (int w = 0; w < days.getChildCount(); w++)
		{
			ViewGroup week = (ViewGroup) days.getChildAt(w);
			for (int d = 0; d < week.getChildCount(); d++)
			{
				if (week.getChildAt(d).hasOnClickListeners())
				{
					marked = (TextView) week.getChildAt(d);
					nMarked++;
				}
			}
		}
		assertEquals(1, nMarked);
		assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), marked.getText().toString());

		// today's details: the date, the intake and the breakfast row
		marked.performClick();
		// The details load asynchronously, and a non-empty date shows that they have arrived.
		TestServer.idleUntil(() -> ((TextView) find(a, R.id.tv_id_app_food_details_time)).getText().length() > 0);
		AppHarness.idle(500);
		AppHarness.screenshot(a, "food-history-details");
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()), ((TextView) find(a, R.id.tv_id_app_food_details_time)).getText().toString());
		// The same 174 kcal as on the curve, here with two decimals.
		assertEquals("174.00", ((TextView) find(a, R.id.tv_id_app_food_details_reality_heat)).getText().toString());
		LinearLayout meals = find(a, R.id.ll_id_app_food_details_info_layout);
		assertEquals(1, meals.getChildCount());
		// One meal group, breakfast, whose total equals the single food row below it.
		assertEquals("早餐   174.00千卡", ((TextView) meals.getChildAt(0).findViewById(R.id.tv_id_app_food_info_text)).getText().toString());
		LinearLayout rows = (LinearLayout) meals.getChildAt(0).findViewById(R.id.ll_id_app_food_diet_info_list_layout);
		assertEquals("米饭（蒸）150克   174.00千卡", ((TextView) rows.getChildAt(0)).getText().toString());

	}
}
