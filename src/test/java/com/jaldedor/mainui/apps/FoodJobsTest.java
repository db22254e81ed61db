/*
 * Drives the food diary screens end to end against the stub server. It also provides helpers that
 * the other test classes reuse: opening the food app, reading a text view, reaching the record
 * screen's lists, counting and building list rows, tapping a view in a row, and filling the amount
 * dialog. Assertions check both the UI and the server store's user record, so each action is
 * confirmed where it lands. Fixed idle pauses follow taps and dialogs so that asynchronous updates
 * settle before the next step.
 */
package com.jaldedor.mainui.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.mainui.apps.food.JaldeDorAppFoodRecordDietFragment;
import com.jaldedor.mainui.apps.food.JaldeDorAppFoodRecordDietFragment.DietType;

import stubserver.TestServer;

/** The food diary: today's summary, the food library of a meal, eating, favourites, details, search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FoodJobsTest
{
	/**
	 * Returns only once the advised intake text is non-empty, the sign that the main food screen
	 * has loaded its data.
	 */
	static JaldeDorMainActivity openFood()
	{
		JaldeDorMainActivity a = AppListJobsTest.openList();
		AppListJobsTest.tapRow(a, "饮食");
		TestServer.idleUntil(() -> text(a, R.id.tv_id_app_food_main_advise_heat).length() > 0);
		return a;
	}

	static String text(JaldeDorMainActivity a, int aId)
	{
		TextView v = AppHarness.view(a, aId);
		// A missing view yields "" instead of throwing, so length-based polls can start before the
		// screen exists.
		return v == null ? "" : v.getText().toString();
	}

	static JSONObject user(JaldeDorMainActivity a)
	{
		// Reads the stub server's store, not the app, so assertions see what was actually saved
		// for the logged-in user.
		return TestServer.get().store.users.get(UserInfoManager.currentJaldeDorID());
	}

	/** A list of the record screen's FOOD or MY page (catalogue or items), through the screen's own manager. */
	static ListView list(JaldeDorMainActivity a, DietType aType, boolean aCatalog) throws Exception
	{
		// The cast requires the record-diet screen to be current. On any other screen it throws
		// ClassCastException.
		JaldeDorAppFoodRecordDietFragment f = (JaldeDorAppFoodRecordDietFragment) AppHarness.current(a);
		// The page manager is a private field of the fragment, reached by reflection on that exact
		// class.
		Field manager = JaldeDorAppFoodRecordDietFragment.class.getDeclaredField("m_DietListViewManager");
		manager.setAccessible(true);
		JaldeDorAppFoodRecordDietFragment.DietListView page = ((JaldeDorAppFoodRecordDietFragment.DietListViewManager) manager.get(f)).getDietListView(aType);
		return aCatalog ? page.getDietCatalog() : page.getDiet();
	}

	static int count(ListView aList)
	{
		// Leaves out header and footer rows. For example, an adapter count of 14 with one header
		// and one footer gives 12. A list without an adapter counts as 0, so polls can start
		// before it is filled.
		return aList.getAdapter() == null ? 0 : aList.getAdapter().getCount() - aList.getFooterViewsCount() - aList.getHeaderViewsCount();
	}

	/** Taps view aId in row aRow of aList. */
	static View row(ListView aList, int aRow)
	{
		// Builds a fresh row view from the adapter rather than taking a laid-out child. Adding the
		// header count makes aRow 0 the first data row.
		return aList.getAdapter().getView(aRow + aList.getHeaderViewsCount(), null, aList);
	}

	static void tap(View aRow, int aId)
	{
		aRow.findViewById(aId).performClick();
		// Each tap is followed by a fixed pause, so callers can check results without polling.
		AppHarness.idle(800);
	}

	/** Types aGrams into the amount dialog that is up and confirms. */
	static void enterGrams(String aGrams)
	{
		// Takes the most recently shown dialog, so this must be called right after the tap that
		// opened it. RecordJobsTest.enter fills its number dialogs through this method, so they
		// carry the same view ids.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_id_app_food_add_num_num)).setText(aGrams);
		d.findViewById(R.id.btn_id_app_food_add_num_ok).performClick();
		AppHarness.idle(800);
	}

	@Test
	public void eatAFoodForBreakfastAndSeeTheDaySummary() throws Exception
	{
		JaldeDorMainActivity a = openFood();
		assertEquals(FragmentTag.APP_FOOD_MAIN_FRAGMENT, AppHarness.screen(a));
		String before = text(a, R.id.tv_id_app_food_main_reality_heat);
		AppHarness.screenshot(a, "food-main-empty");
		AppHarness.click(a, R.id.iv_id_app_food_main_breakfast);
		assertEquals(FragmentTag.APP_FOOD_RECORD_DIET_FRAGMENT, AppHarness.screen(a));
		ListView foods = list(a, DietType.DIET_TYPE_FOOD, false);
		// Waits for the food items to load. The catalog beside them then holds 6 categories.
		TestServer.idleUntil(() -> count(foods) > 0);
		assertEquals(6, count(list(a, DietType.DIET_TYPE_FOOD, true)));
		AppHarness.screenshot(a, "food-record");
		String name = ((TextView) row(foods, 0).findViewById(R.id.tv_id_food_diet_item_name)).getText().toString();
		tap(row(foods, 0), R.id.iv_id_food_diet_item_add);
		enterGrams("150");
		// The server now holds exactly one diet entry, of 150 g, with mealType 0, reached through
		// the breakfast button.
		JSONArray diets = user(a).getJSONArray("diets");
		assertEquals(1, diets.size());
		assertEquals(150, diets.getJSONObject(0).getIntValue("intakeNum"));
		assertEquals(0, diets.getJSONObject(0).getIntValue("mealType"));
		// "我的" - "历史添加" lists it
		((ViewPager) AppHarness.view(a, R.id.vp_id_pager)).setCurrentItem(1);
		AppHarness.idle(800);
		ListView mine = list(a, DietType.DIET_TYPE_MY, false);
		tap(row(list(a, DietType.DIET_TYPE_MY, true), 0), R.id.tv_id_diet_catalog);
		TestServer.idleUntil(() -> count(mine) == 1);
		assertEquals(name, ((TextView) row(mine, 0).findViewById(R.id.tv_id_food_diet_item_name)).getText().toString());
		AppHarness.click(a, R.id.rl_id_search_title_back);
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.APP_FOOD_MAIN_FRAGMENT);
		AppHarness.idle(1000);
		AppHarness.screenshot(a, "food-main");
		// 150 g of 米饭（蒸） at 116 kcal per 100 g
		assertEquals("米饭（蒸）", name);
		// The main screen's intake goes from 0 to 174, which is 150 g × 116 kcal / 100 g.
		assertEquals("0", before);
		assertEquals("174", text(a, R.id.tv_id_app_food_main_reality_heat));
	}

	/** Opens the record screen of breakfast and waits for its foods. */
	static ListView openRecord(JaldeDorMainActivity a) throws Exception
	{
		AppHarness.click(a, R.id.iv_id_app_food_main_breakfast);
		ListView foods = list(a, DietType.DIET_TYPE_FOOD, false);
		TestServer.idleUntil(() -> count(foods) > 0);
		return foods;
	}

	@Test
	public void favouriteAFoodThenOpenItFromMyFavourites() throws Exception
	{
		JaldeDorMainActivity a = openFood();
		ListView foods = openRecord(a);
		// a category narrows the list
		tap(row(list(a, DietType.DIET_TYPE_FOOD, true), 3), R.id.tv_id_diet_catalog);
		// Polls until the list drops below 16 rows, the sign that the category filter has been
		// applied.
		TestServer.idleUntil(() -> count(foods) < 16);
		assertEquals("苹果（富士）", ((TextView) row(foods, 0).findViewById(R.id.tv_id_food_diet_item_name)).getText().toString());
		tap(row(foods, 0), R.id.iv_id_food_diet_item_collect);
		// Collecting that first row stores exactly one favourite on the server.
		JSONArray favourites = user(a).getJSONArray("foodFavorites");
		assertEquals(1, favourites.size());
		// the "我的" tab, "我的收藏"
		((ViewPager) AppHarness.view(a, R.id.vp_id_pager)).setCurrentItem(1);
		AppHarness.idle(800);
		ListView mine = list(a, DietType.DIET_TYPE_MY, false);
		// Row 1 of the MY catalog lists the favourites, which must show only the food just
		// collected.
		tap(row(list(a, DietType.DIET_TYPE_MY, true), 1), R.id.tv_id_diet_catalog);
		TestServer.idleUntil(() -> count(mine) == 1);
		AppHarness.screenshot(a, "food-my");
		// (no food from the library was opened before: the screen has only the id to go by)
		tap(row(mine, 0), R.id.rl_id_food_diet_item);
		assertEquals(FragmentTag.APP_FOOD_SINGLE_DIET_INFO_FRAGMENT, AppHarness.screen(a));
		TestServer.idleUntil(() -> text(a, R.id.tv_id_food_single_diet_info_name).length() > 0);
		// The details screen names the food "苹果", while the list row read "苹果（富士）".
		assertEquals("苹果", text(a, R.id.tv_id_food_single_diet_info_name));
		AppHarness.screenshot(a, "food-single");
		assertEquals("已收藏", text(a, R.id.tv_id_food_single_diet_info_collect));
		AppHarness.click(a, R.id.ll_id_food_single_diet_info_collect);
		// Tapping collect on a food already collected removes it, and the server list drops to 0.
		assertEquals(0, user(a).getJSONArray("foodFavorites").size());
	}

	@Test
	public void searchFoodsByNameKeepsTheLastFiveQueries() throws Exception
	{
		JaldeDorMainActivity a = openFood();
		openRecord(a);
		// Six queries are run and the history keeps five, so the oldest one, "饭", is expected to
		// drop out.
		for (String q : new String[] {"饭", "苹果", "牛", "蛋", "鸡", "米"})
		{
			EditText box = AppHarness.view(a, R.id.et_id_search);
			box.requestFocus();
			box.setText(q);
			// Fires the keyboard's search action directly, which opens the search screen with the
			// box's text.
			box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
			AppHarness.idle(1000);
			assertEquals(FragmentTag.APP_FOOD_DIET_SEARCH_FRAGMENT, AppHarness.screen(a));
			// Every query except the last returns to the record screen, so the next one starts
			// there. The last, "米", stays on its results.
			if (!q.equals("米"))
			{
				AppHarness.click(a, R.id.rl_id_search_title_back);
				AppHarness.idle(1000);
			}
		}
		ListView results = AppHarness.view(a, R.id.lv_id_app_food_diet_search_result_list);
		TestServer.idleUntil(() -> count(results) > 0);
		AppHarness.screenshot(a, "food-search");
		assertEquals("米饭（蒸）", ((TextView) row(results, 0).findViewById(R.id.tv_id_food_diet_item_name)).getText().toString());
		AppHarness.click(a, R.id.rl_id_search_title_back);
		AppHarness.idle(1000);
		assertEquals(FragmentTag.APP_FOOD_RECORD_DIET_FRAGMENT, AppHarness.screen(a));
		EditText box = AppHarness.view(a, R.id.et_id_search);
		// Losing and regaining focus makes the box gain focus anew, after which the history list
		// is read.
		box.clearFocus();
		box.requestFocus();
		AppHarness.idle(300);
		ListView history = AppHarness.view(a, R.id.lv_id_search_list);
		AppHarness.screenshot(a, "food-search-history");
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < count(history); i++)
		{
			shown.append(((TextView) row(history, i).findViewById(R.id.tv_id_food_search_item_text)).getText()).append('|');
		}
		// The first row is the clear-history entry, followed by the five newest queries, newest
		// first.
		assertEquals("清空搜索历史|米|鸡|蛋|牛|苹果|", shown.toString());
		// Clicking that entry empties the history, leaving only one row.
		history.performItemClick(row(history, 0), 0, 0);
		AppHarness.idle(300);
		assertEquals(1, count(history));
	}

	@Test
	public void aDishShowsItsIngredientsAndStepsAndIsEaten() throws Exception
	{
		JaldeDorMainActivity a = openFood();
		// no screen lists dishes: open one the way the record screen opens an entry of "我的"
		android.os.Bundle b = new android.os.Bundle();
		b.putString("Bundle_ID", "d001");
		b.putInt("Bundle_Diet_Type", 1);
		b.putInt("Bundle_Record_Type", 2);
		AppHarness.go(a, FragmentTag.APP_FOOD_SINGLE_DIET_INFO_FRAGMENT, b);
		TestServer.idleUntil(() -> text(a, R.id.tv_id_food_single_diet_info_name).length() > 0);
		assertEquals("番茄炒蛋", text(a, R.id.tv_id_food_single_diet_info_name));
		android.widget.LinearLayout ingredients = AppHarness.view(a, R.id.ll_food_single_diet_info_food_ingredients_list);
		android.widget.LinearLayout steps = AppHarness.view(a, R.id.ll_food_single_diet_info_making_method_list);
		assertEquals(2, ingredients.getChildCount());
		assertEquals(4, steps.getChildCount());
		// The first ingredient row shows its amount in grams.
		assertEquals("200克", ((TextView) ingredients.getChildAt(0).findViewById(R.id.tv_id_app_food_single_diet_info_food_ingredients_item_info)).getText().toString());
		AppHarness.screenshot(a, "food-dish");
		AppHarness.click(a, R.id.ll_id_food_single_diet_info_add);
		enterGrams("250");
		// The saved entry carries materialType 1 and mealType 2, the same numbers as the
		// Bundle_Diet_Type and Bundle_Record_Type passed in, with the dish id as objectID.
		JSONObject eaten = user(a).getJSONArray("diets").getJSONObject(0);
		assertEquals(1, eaten.getIntValue("materialType"));
		assertEquals(2, eaten.getIntValue("mealType"));
		assertEquals("d001", eaten.getString("objectID"));
	}
}
