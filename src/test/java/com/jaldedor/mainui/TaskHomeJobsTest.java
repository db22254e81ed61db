/*
 * Robolectric tests of the task hall. Each opens it from the home screen for a user prepared on
 * the stub server with PlanJobsTest's helpers, then waits in taskHall for it to load. One test
 * checks the progress text of each of today's tasks and that tapping the first task opens its app.
 * The other checks the empty hall and its button that leads to the plans.
 */
package com.jaldedor.mainui;

import static com.jaldedor.mainui.planview.PlanJobsTest.await;
import static com.jaldedor.mainui.planview.PlanJobsTest.post;
import static com.jaldedor.mainui.planview.PlanJobsTest.shows;
import static com.jaldedor.mainui.planview.PlanJobsTest.walker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.view.View;

import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.mainui.planview.PlanJobsTest;

/** The task hall ("我的任务") from the home screen: today's tasks of the running plans, their apps, more tasks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskHomeJobsTest
{
	/**
	 * Waiting for the fragment tag only shows the screen was switched; the extra second lets the
	 * task data arrive and be drawn.
	 */
	static JaldeDorMainActivity taskHall(String aUser)
	{
		JaldeDorMainActivity a = AppHarness.launchLoggedIn(aUser, PlanJobsTest.PASSWORD);
		AppHarness.click(a, R.id.rl_homepagenew_mytask);
		await(() -> AppHarness.screen(a) == FragmentTag.TASK_HOMEFRAGMENT);
		AppHarness.idle(1000);
		return a;
	}

	@Test
	public void todaysTasksShowTheirProgressAndOpenTheirApp() throws Exception
	{
		String id = walker(9000, "plan-walk-21");
		// Joins the water plan, with an empty start time, next to the walking plan that walker
		// sets up.
		post(id, "/planPublish/createMyPlan", "planID", "plan-water-30", "startTime", "");
		// Logs 500 ml for today at 09:00 (%tF gives yyyy-MM-dd), which the hall shows as
		// 500/1500毫升.
		post(id, "/restDrinkWater/saveDrinkWaterDetail", "drinkWaterDetail", "{\"applicationID\":\"5d5c2063e5ab4e11baf349642a1eed69\","
				+ "\"exeTime\":\"" + String.format("%tF", System.currentTimeMillis()) + " 09:00:00\",\"waterIntake\":500}");
		JaldeDorMainActivity a = taskHall(id);
		await(() -> shows(a, "9000/8000步"));
		assertTrue(shows(a, "0/3公里"));
		assertTrue(shows(a, "500/1500毫升"));
		AppHarness.screenshot(a, "task-hall");
		((android.view.ViewGroup) AppHarness.view(a, R.id.ll_task_homepage_todaytask_1)).getChildAt(0).performClick();
		await(() -> AppHarness.screen(a) == FragmentTag.APP_STEPCOUNTER_FRAGMENT);
	}

	@Test
	public void withoutTasksTheHallLeadsToThePlans() throws Exception
	{
		JaldeDorMainActivity a = taskHall(walker(100, null));
		assertTrue(AppHarness.view(a, R.id.tv_task_homepage_notask).isShown());
		// An empty hall must not raise any toast.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, AppHarness.view(a, R.id.ll_task_homepage_todaytask_1).getVisibility());
		AppHarness.click(a, R.id.bt_task_homepage_add_more_task);
		await(() -> AppHarness.screen(a) == FragmentTag.HEALTH_PLAN_FRAGMENT && shows(a, "21天健步走计划"));
	}
}
