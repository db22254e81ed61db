/*
 * Exercises the health plan screens end to end against the test server, and supplies shared
 * helpers that other screen tests import statically. Users and their data are set up with post,
 * which calls the same server paths the app uses. user then reads the server store for assertions.
 * UI checks search the window's view tree for text through find and shows. await runs the app
 * until a condition holds; on failure it prints the screen last passed to shows, which is why
 * shows records its activity in a static field. Navigation helpers tap and then let the app run,
 * so the next check sees the result.
 */
package com.jaldedor.mainui.planview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;

import stubserver.StubServer;
import stubserver.TestServer;

/** Health plans: targets and hot plans, templates, joining, a plan's detail, its record, ending it, history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlanJobsTest
{
	/**
	 * The password with which every user here is created and logged in; MessageJobsTest reuses it.
	 */
	public static final String PASSWORD = "plan1234";

	/** Posts to the replacement server as aUser (its save paths), returns the reply. */
	public static JSONObject post(String aUser, String aPath, String... aParams) throws Exception
	{
		// The body is form-encoded with the user's id first. Values are URL-encoded but names are
		// not. aParams must come in name, value pairs: an odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		StringBuilder body = new StringBuilder("jaldeDorID=" + aUser);
		for (int i = 0; i < aParams.length; i += 2)
		{
			body.append('&').append(aParams[i]).append('=').append(URLEncoder.encode(aParams[i + 1], "UTF-8"));
		}
		// Writing a body through getOutputStream makes the request a POST, and reading the input
		// stream throws IOException if the server answers with an error status.
		HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.get().baseUrl() + StubServer.PREFIX + aPath).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream())
		{
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// The reply is parsed whatever its code, so callers check the code themselves; walker, for
		// instance, expects 0.
		return JSON.parseObject(new String(StubServer.readAll(connection.getInputStream()), StandardCharsets.UTF_8));
	}

	public static JSONObject user(String aUser)
	{
		// Reads the user's record straight from the server's store, so assertions see what the
		// server saved without going through the app.
		return TestServer.get().store.users.get(aUser);
	}

	/** The first view under aRoot showing aText. */
	public static View find(View aRoot, String aText)
	{
		// Searches depth first, taking children in order. A TextView matches only while it is
		// shown, and the text test is a substring one, so a longer label that contains aText also
		// matches.
		if (aRoot instanceof TextView && aRoot.isShown() && ((TextView) aRoot).getText().toString().contains(aText))
		{
			return aRoot;
		}
		if (aRoot instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) aRoot).getChildCount(); i++)
			{
				View found = find(((ViewGroup) aRoot).getChildAt(i), aText);
				if (found != null)
				{
					return found;
				}
			}
		}
		// Null when no shown TextView under aRoot contains aText.
		return null;
	}

	public static String texts(View aRoot)
	{
		// Collects the shown texts in tree order, each followed by "|"; here it builds only
		// await's failure message.
		if (aRoot instanceof TextView && aRoot.isShown())
		{
			return ((TextView) aRoot).getText() + "|";
		}
		StringBuilder all = new StringBuilder();
		if (aRoot instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) aRoot).getChildCount(); i++)
			{
				all.append(texts(((ViewGroup) aRoot).getChildAt(i)));
			}
		}
		return all.toString();
	}

	/**
	 * The activity last passed to shows, kept so that await can describe the screen when its
	 * condition never holds.
	 */
	static JaldeDorMainActivity s_Shown;

	public static boolean shows(JaldeDorMainActivity aActivity, String aText)
	{
		s_Shown = aActivity;
		return find(aActivity.getWindow().getDecorView(), aText) != null;
	}

	/** Taps the row of aList whose view shows aText. */
	public static void tapRow(ListView aList, String aText)
	{
		for (int i = 0; i < aList.getChildCount(); i++)
		{
			if (find(aList.getChildAt(i), aText) != null)
			{
				// getChildAt counts only the rows on screen, so the adapter position is the first
				// visible position plus the child index; e.g. if position 3 is first and the match
				// is child 1, the click goes to position 4.
				int position = aList.getFirstVisiblePosition() + i;
				aList.performItemClick(aList.getChildAt(i), position, aList.getItemIdAtPosition(position));
				// Lets the item click's effects run before the caller checks the screen.
				AppHarness.idle(300);
				return;
			}
		}
		// Only rows on screen are searched, so a row scrolled out of view is reported as missing.
		throw new AssertionError("no row shows " + aText);
	}

	@Test
	public void joinAHotPlanAndSeeItsTargets() throws Exception
	{
		String id = AppHarness.newUser(PASSWORD);
		// Today's date is formatted with %tF as yyyy-MM-dd at a fixed hour, so the targets screen
		// has 9000 steps to show once the plan is joined.
		post(id, "/restStepCounting/saveStepCountingDetail", "stepCountingDetail",
				"{\"exeDate\":\"" + String.format("%tF", System.currentTimeMillis()) + " 10:00:00\",\"stepNumber\":9000}");
		JaldeDorMainActivity a = AppHarness.launchLoggedIn(id, PASSWORD);
		AppHarness.click(a, R.id.rl_homepagenew_sevendaytarget);
		await(() -> shows(a, "21天健步走计划"));
		assertEquals(FragmentTag.HEALTH_PLAN_FRAGMENT, AppHarness.screen(a));
		AppHarness.screenshot(a, "plan-targets-empty");
		// With no plan yet, the screen lists more plans, and the walking plan's row leads to its
		// template.
		tapRow((ListView) AppHarness.view(a, R.id.id_health_plan_current_plan_view_more_plan_list), "21天健步走计划");
		await(() -> AppHarness.screen(a) == FragmentTag.HEALTH_TARGET_DETAIL_FRAGMENT && shows(a, "每日步行"));
		AppHarness.screenshot(a, "plan-template");
		AppHarness.click(a, R.id.btn_id_health_target_detail_summary_btns_add);
		await(() -> AppHarness.screen(a) == FragmentTag.HEALTH_PLAN_FRAGMENT && shows(a, "今日9000步"));
		AppHarness.screenshot(a, "plan-targets");
		// The join is stored as the user's first plan.
		assertEquals("plan-walk-21", user(id).getJSONArray("plans").getJSONObject(0).getString("planID"));
		// A target card opens its task's app.
		AppHarness.click(a, R.id.taskhome_taskpanel_1);
		await(() -> AppHarness.screen(a) == FragmentTag.APP_STEPCOUNTER_FRAGMENT);
	}

	/** Runs the app until aDone holds (at most 30 s), and fails if it never does. */
	public static void await(java.util.function.BooleanSupplier aDone)
	{
		long start = System.currentTimeMillis();
		// Each of up to three rounds lets TestServer.idleUntil run the app toward aDone, and a
		// round is skipped once the condition already holds.
		for (int i = 0; i < 3 && !aDone.getAsBoolean(); i++)
		{
			TestServer.idleUntil(aDone);
		}
		// On failure it prints the current screen, the latest toast and every shown text of the
		// activity last checked by shows, and then the assertion fails.
		if (!aDone.getAsBoolean() && s_Shown != null)
		{
			System.out.println("still on " + AppHarness.screen(s_Shown) + " toast " + ShadowToast.getTextOfLatestToast() + ": "
					+ texts(s_Shown.getWindow().getDecorView()));
		}
		assertTrue(aDone.getAsBoolean());
	}

	static String today()
	{
		// Today's date as yyyy-MM-dd, the date part of the step records given to the server.
		return String.format("%tF", System.currentTimeMillis());
	}

	/** A user who walked aSteps today and joined aPlanID (through the server's own paths). */
	public static String walker(int aSteps, String aPlanID) throws Exception
	{
		String id = AppHarness.newUser(PASSWORD);
		post(id, "/restStepCounting/saveStepCountingDetail", "stepCountingDetail",
				"{\"exeDate\":\"" + today() + " 10:00:00\",\"stepNumber\":" + aSteps + "}");
		if (aPlanID != null)
		{
			// Joining must succeed, which means a reply code of 0.
			assertEquals(0, post(id, "/planPublish/createMyPlan", "planID", aPlanID, "startTime", "").getIntValue("code"));
		}
		return id;
	}

	/** Home, then the seven-day target entry, until the plan screen has loaded aText. */
	static JaldeDorMainActivity plans(String aUser, String aText)
	{
		JaldeDorMainActivity a = AppHarness.launchLoggedIn(aUser, PASSWORD);
		AppHarness.click(a, R.id.rl_homepagenew_sevendaytarget);
		await(() -> shows(a, aText));
		assertEquals(FragmentTag.HEALTH_PLAN_FRAGMENT, AppHarness.screen(a));
		return a;
	}

	/** A plan's detail screen showing aTask among its task rows. */
	static boolean onDetail(JaldeDorMainActivity aActivity, String aTask)
	{
		View tasks = AppHarness.view(aActivity, R.id.id_health_plan_current_plan_detail_item_container);
		// The container is absent on other screens, so it is null-checked before it is searched.
		return AppHarness.screen(aActivity) == FragmentTag.HEALTH_PLAN_CURRENT_PLAN_DETAIL_FRAGMENT && tasks != null
				&& find(tasks, aTask) != null;
	}

	/** Taps a tab of the pager; its page slides in as frames are drawn. */
	static void tab(JaldeDorMainActivity aActivity, String aTitle)
	{
		View decor = aActivity.getWindow().getDecorView();
		// find gives null when the title is not shown, and this line then throws
		// NullPointerException.
		find(decor, aTitle).performClick();
		// Drawing the decor view into an offscreen bitmap twenty times, idling 50 ms between
		// draws, gives the pager's slide animation frames to advance on.
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(),
				decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 20; i++)
		{
			decor.draw(canvas);
			AppHarness.idle(50);
		}
	}

	/** The back key. */
	public static void back(JaldeDorMainActivity aActivity)
	{
		// Sends only the key-down event straight to the activity's onKeyDown, then idles for 300
		// ms.
		aActivity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
				android.view.KeyEvent.KEYCODE_BACK));
		AppHarness.idle(300);
	}

	static void confirm()
	{
		// Presses the right button of the latest dialog, the button the tests use to agree.
		ShadowDialog.getLatestDialog().findViewById(R.id.wait_right_btn).performClick();
		AppHarness.idle(300);
	}

	@Test
	public void browseAllTemplatesAndOpenOne() throws Exception
	{
		JaldeDorMainActivity a = plans(walker(100, null), "21天健步走计划");
		tab(a, "全部计划");
		await(() -> shows(a, "夜跑燃脂28天"));
		ListView list = listShowing(a, "夜跑燃脂28天");
		// Four data rows, counted as the adapter count less the header and footer views.
		assertEquals(4, list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount());
		AppHarness.screenshot(a, "plan-all");
		tapRow(list, "夜跑燃脂28天");
		await(() -> shows(a, "夜间慢跑"));
		assertEquals(FragmentTag.HEALTH_TARGET_DETAIL_FRAGMENT, AppHarness.screen(a));
		assertTrue(shows(a, "充足睡眠"));
	}

	@Test
	public void joiningAPlanTwiceIsRefused() throws Exception
	{
		// The user is already in the walking plan before the app starts, so joining it again from
		// the template is refused with a toast and the screen stays put.
		String id = walker(100, "plan-walk-21");
		JaldeDorMainActivity a = plans(id, "今日100步");
		tab(a, "全部计划");
		await(() -> shows(a, "21天健步走计划"));
		tapRow(listShowing(a, "21天健步走计划"), "21天健步走计划");
		await(() -> shows(a, "每日步行"));
		AppHarness.click(a, R.id.btn_id_health_target_detail_summary_btns_add);
		await(() -> "您已经加入了这个计划".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(FragmentTag.HEALTH_TARGET_DETAIL_FRAGMENT, AppHarness.screen(a));
		// The store still holds a single plan after the refused join.
		assertEquals(1, user(id).getJSONArray("plans").size());
	}

	static ListView listShowing(JaldeDorMainActivity aActivity, String aText)
	{
		View v = find(aActivity.getWindow().getDecorView(), aText);
		// Climbs from the matched text view to its nearest ListView ancestor. The text must be
		// shown and lie inside a ListView, or the climb throws.
		while (!(v instanceof ListView))
		{
			v = (View) v.getParent();
		}
		return (ListView) v;
	}

	/** The current plan's detail from its target card: its tasks, a task's app, the record, ending it. */
	@Test
	public void currentPlanDetailLaunchesATaskAppShowsItsRecordAndEnds() throws Exception
	{
		String id = walker(9000, "plan-walk-21");
		JaldeDorMainActivity a = plans(id, "今日9000步");
		AppHarness.view(a, R.id.id_health_plan_current_item_title_area).performClick();
		await(() -> onDetail(a, "户外健走"));
		AppHarness.screenshot(a, "plan-current");
		assertTrue(shows(a, "21天健步走计划"));
		// The walking task's app: its details come from the server before it opens.
		View row = find(AppHarness.view(a, R.id.id_health_plan_current_plan_detail_item_container), "户外健走");
		// Climbs to the direct child of the task container, so the click goes to the whole task
		// row.
		while (row.getParent() != AppHarness.view(a, R.id.id_health_plan_current_plan_detail_item_container))
		{
			row = (View) row.getParent();
		}
		row.performClick();
		await(() -> AppHarness.screen(a) == FragmentTag.APP_LBS_FRAGMENT);
		assertEquals(FragmentTag.APP_LBS_FRAGMENT, AppHarness.screen(a));
		back(a);
		await(() -> onDetail(a, "户外健走"));
		// The execution record: today's steps.
		AppHarness.click(a, R.id.iv_id_account_title_right_icon);
		await(() -> AppHarness.screen(a) == FragmentTag.HEALTH_PLAN_EXE_RECORD_FRAGMENT && shows(a, "计步器"));
		AppHarness.screenshot(a, "plan-record");
		back(a);
		await(() -> onDetail(a, "户外健走"));
		// Ending it, after the confirmation.
		AppHarness.click(a, R.id.id_health_plan_current_plan_detail_finish_btn);
		confirm();
		await(() -> AppHarness.screen(a) == FragmentTag.HEALTH_PLAN_FRAGMENT);
		// After the confirmed end, the server stores planStatus 2 for the plan.
		assertEquals(2, user(id).getJSONArray("plans").getJSONObject(0).getIntValue("planStatus"));
	}

	/** A plan ended elsewhere meanwhile: the server refuses, the detail says so and stays. */
	@Test
	public void endingAnEndedPlanIsRefused() throws Exception
	{
		String id = walker(100, "plan-sleep-14");
		JaldeDorMainActivity a = plans(id, "规律睡眠");
		AppHarness.view(a, R.id.id_health_plan_current_item_title_area).performClick();
		await(() -> onDetail(a, "睡前放松"));
		// Ends the plan on the server while its detail is still on screen, so the app's own end
		// request is then refused.
		post(id, "/planPublish/endPlan", "planInstanceID", id + "-plan1");
		AppHarness.click(a, R.id.id_health_plan_current_plan_detail_finish_btn);
		confirm();
		await(() -> "结束当前计划失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(onDetail(a, "睡前放松"));
	}

	@Test
	public void historyPlansOpenInHistoryMode() throws Exception
	{
		String id = walker(9000, "plan-water-30");
		// The first end succeeds with code 0, and a second end of the same instance gets code 1,
		// both before the app reads the history.
		assertEquals(0, post(id, "/planPublish/endPlan", "planInstanceID", id + "-plan1").getIntValue("code"));
		assertEquals(1, post(id, "/planPublish/endPlan", "planInstanceID", id + "-plan1").getIntValue("code"));
		// With no current plan, the screen lists plans to join, so the walking plan's title shows
		// once it has loaded.
		JaldeDorMainActivity a = plans(id, "21天健步走计划");
		tab(a, "我的历史");
		await(() -> shows(a, "健康饮水30天"));
		AppHarness.screenshot(a, "plan-history");
		tapRow(listShowing(a, "健康饮水30天"), "健康饮水30天");
		await(() -> onDetail(a, "每日饮水"));
		// In history mode, the detail hides the end button and shows the comment button.
		assertFalse(AppHarness.view(a, R.id.id_health_plan_current_plan_detail_finish_btn).isShown());
		assertTrue(AppHarness.view(a, R.id.id_health_plan_current_plan_detail_comment_btn).isShown());
	}
}
