/*
 * Opens the health apps list from the home screen and checks its rows and where tapping them
 * leads. openList resets the list fragment's static level, makes and logs in a user, and waits
 * until rows reports entries. rows and tapRow count and find entries by their label, leaving out
 * header and footer views. The last test joins a plan through a direct HTTP call to the stub
 * server before launch, then starts an app from the plan's task list.
 */
package com.jaldedor.mainui.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;
import android.widget.TextView;

import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;

import stubserver.TestServer;

/** The health apps list: the menu, a category's apps, and launching an app from either level. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AppListJobsTest
{
	/** Logs in (saved account), taps "健康百宝箱" on the home screen and waits for the menu. */
	static JaldeDorMainActivity openList()
	{
		// a new process starts on the first level (the level shown last is kept in a static)
		try
		{
			// The field is set to the first constant of its own type, so the enum is never named
			// here. Any failure to find or set it aborts the test with IllegalStateException.
			java.lang.reflect.Field status = JaldeDorAppListFragment.class.getField("m_View_Status");
			status.set(null, status.getType().getEnumConstants()[0]);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
		String id = AppHarness.newUser("pw123456");
		JaldeDorMainActivity a = AppHarness.launchLoggedIn(id, "pw123456");
		AppHarness.click(a, R.id.rl_homepagenew_healthtools);
		// The list fills only after the click, so the test waits for at least one entry before
		// counting.
		TestServer.idleUntil(() -> rows(a) > 0);
		return a;
	}

	static int rows(JaldeDorMainActivity a)
	{
		ListView list = AppHarness.view(a, R.id.app_list_homelist);
		// A missing list or adapter counts as zero, so polling can start before the screen exists.
		// Headers and footers are subtracted so only entries count.
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
	}

	/** Taps the row whose text is aName. */
	static void tapRow(JaldeDorMainActivity a, String aName)
	{
		ListView list = AppHarness.view(a, R.id.app_list_homelist);
		for (int i = 0; i < rows(a); i++)
		{
			// Each row is built fresh from the adapter just to read its label; the click is then
			// made on the list by position.
			android.view.View row = list.getAdapter().getView(i, null, list);
			if (aName.equals(((TextView) row.findViewById(R.id.app_list_item_text)).getText().toString()))
			{
				list.performItemClick(row, i, i);
				AppHarness.idle(1500);
				return;
			}
		}
		throw new AssertionError("no row " + aName);
	}

	@Test
	public void browseTheMenuAndLaunchAnApp() throws Exception
	{
		JaldeDorMainActivity a = openList();
		assertEquals(FragmentTag.APP_HOME_LIST_FRAGMENT, AppHarness.screen(a));
		assertEquals(9, rows(a));
		assertEquals("健康应用", FoodJobsTest.text(a, R.id.tv_id_account_title_middle_text));
		AppHarness.idle(1500);
		AppHarness.screenshot(a, "apps-list");
		tapRow(a, "饮食");
		assertEquals(FragmentTag.APP_FOOD_MAIN_FRAGMENT, AppHarness.screen(a));
	}

	@Test
	public void openACategoryAndLaunchOneOfItsApps() throws Exception
	{
		JaldeDorMainActivity a = openList();
		tapRow(a, "运动记录");
		// A category reloads the same list with its own apps, 7 here, so the wait is for that
		// count rather than for any rows.
		TestServer.idleUntil(() -> rows(a) == 7);
		assertEquals(7, rows(a));
		AppHarness.idle(1500);
		AppHarness.screenshot(a, "apps-category");
		tapRow(a, "跳绳");
		TestServer.idleUntil(() -> AppHarness.screen(a) == FragmentTag.APP_SPORTINPUT_FRAGMENT);
		assertEquals(FragmentTag.APP_SPORTINPUT_FRAGMENT, AppHarness.screen(a));
	}

	@Test
	public void launchAnAppFromAPlanTask() throws Exception
	{
		String id = AppHarness.newUser("pw123456");
		// the user has joined the 30-day water plan (through the server's own path)
		TestServer.get().store.sessions.put("plan-" + id, id);
		java.net.HttpURLConnection join = (java.net.HttpURLConnection) new java.net.URL(TestServer.get().baseUrl() + stubserver.StubServer.PREFIX
				+ "/planPublish/createMyPlan").openConnection();
		join.setDoOutput(true);
		join.setRequestProperty("Cookie", "sid=plan-" + id);
		join.getOutputStream().write(("jaldeDorID=" + id + "&planID=plan-water-30").getBytes("UTF-8"));
		// A reply containing "code":0 is taken to mean the join worked.
		assertTrue(new String(stubserver.StubServer.readAll(join.getInputStream()), "UTF-8").contains("\"code\":0"));
		JaldeDorMainActivity a = AppHarness.launchLoggedIn(id, "pw123456");
		AppHarness.click(a, R.id.rl_homepagenew_sevendaytarget);
		ListView tasks = AppHarness.view(a, R.id.id_health_plan_current_plan_view_seven_day_task_list);
		// The task list fills later, so the test waits for a first row, then clicks that row's
		// first task panel.
		TestServer.idleUntil(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() > 0);
		tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.taskhome_taskpanel_1).performClick();
		AppHarness.idle(1500);
		assertEquals(FragmentTag.APP_DRINKWATER_FRAGMENT, AppHarness.screen(a));
	}
}
