/*
 * Tests the team-race screens against the stub server, using RaceRoutes.advanceDays to move the
 * server's calendar so that a period reaches a later stage. Tests undo their calendar moves by the
 * same number of days in finally blocks, since the stages listed in the class comment hold only on
 * the server's starting day. Team helpers sign users up and post their steps straight to the
 * server routes. A user then opens the races screen, and the test checks buttons, toasts, screens
 * and the user's stored record. Cards are found by scanning the adapter's race data for a period
 * ID, not by position.
 */
package com.jaldedor.mainui.cooperative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.cooperative.CooperativeRaceInfoData;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.mainui.HomeJobsTest;
import com.jaldedor.mainui.wallet.MoneyScreens;

import stubserver.MoneyRoutes;
import stubserver.RaceRoutes;
import stubserver.TestServer;

/**
 * Team races. The catalogue's periods sit around the day the server started: on it CR0111 and
 * CR0206 take sign-ups, CR0112 is heralded, CR0205 is being grouped, CR0204 is under way and
 * CR0108/CR0203 are over. CR0111 (teams of 3) is left to the team tests, which sign up 3 users each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RaceJobsTest extends MoneyScreens
{
	/** The races screen, reached from the home screen's race tile. */
	static JaldeDorMainActivity openRaces(String aId)
	{
		// The password pw1234 matches the one that team() and the tests give their new users.
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(aId, "pw1234");
		AppHarness.click(activity, R.id.rl_homepagenew_comrace);
		// The idle covers loading the race list from the server.
		AppHarness.idle(1500);
		assertEquals(FragmentTag.COOPERATIVE_MAIN_FRAGMENT, AppHarness.screen(activity));
		return activity;
	}

	/** The card of period aRaceID in the current races list. */
	static View card(JaldeDorMainActivity aActivity, String aRaceID)
	{
		ListView list = AppHarness.view(aActivity, R.id.lv_id_cooperative_main_list);
		// rows counts item rows only, so each item is read past the headers that the adapter's
		// indexes include.
		for (int i = 0; i < rows(list); i++)
		{
			CooperativeRaceInfoData race = (CooperativeRaceInfoData) list.getAdapter().getItem(i + list.getHeaderViewsCount());
			if (aRaceID.equals(race.getCooperationRaceExpectID()))
			{
				// The row view is fetched by the same item index that rows counts by.
				return row(list, i);
			}
		}
		// Null when no card matches; the tests only ask for periods in the catalogue.
		return null;
	}

	/** A list the shown screen keeps in field aField (the history tabs share one layout). */
	static ListView list(JaldeDorMainActivity aActivity, String aField) throws Exception
	{
		// Reads a private field of the races main fragment instead of looking the list up by view
		// ID.
		java.lang.reflect.Field field = JaldeDorCooperativeMainFragment.class.getDeclaredField(aField);
		field.setAccessible(true);
		// The harness's current fragment must be that fragment class, or get throws
		// IllegalArgumentException.
		return (ListView) field.get(AppHarness.current(aActivity));
	}

	static void tapButton(JaldeDorMainActivity aActivity, String aRaceID)
	{
		card(aActivity, aRaceID).findViewById(R.id.competition_bottom_btn).performClick();
		// 1500 ms covers the server's answer to the tap, whether that answer signs the user up,
		// shows a toast or opens a screen.
		AppHarness.idle(1500);
	}

	static String button(JaldeDorMainActivity aActivity, String aRaceID)
	{
		return ((Button) card(aActivity, aRaceID).findViewById(R.id.competition_bottom_btn)).getText().toString();
	}

	static boolean signed(String aId, String aRaceID)
	{
		// A user counts as signed up when its record's races object has the period as a key. A
		// record with no races object is not signed up.
		return user(aId).getJSONObject("races") != null && user(aId).getJSONObject("races").containsKey(aRaceID);
	}

	/** Three users signed up for CR0111 through the server's sign-up path, each walking aSteps a day in it. */
	static String[] team(long aSteps) throws Exception
	{
		String[] ids = new String[3];
		for (int i = 0; i < 3; i++)
		{
			ids[i] = AppHarness.newUser("pw1234");
			// Sign-up goes through the server route as each user, not through the screens.
			post("/cooperationRace/signUp", ids[i], "cooperationRaceExpectID=CR0111");
			// Steps go to the three days before today, one post per day. With aSteps 0 none are
			// posted, which leaves a team that is signed up but has not walked.
			for (int day = -3; day <= -1 && aSteps > 0; day++)
			{
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DAY_OF_MONTH, day);
				// The date comes from the device calendar, formatted yyyy-MM-dd inside the
				// stepCountingDetail JSON.
				post("/restStepCounting/saveStepCountingDetail", ids[i], "stepCountingDetail={\"exeDate\":\""
						+ new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()) + "\",\"stepNumber\":" + aSteps + "}");
			}
		}
		return ids;
	}

	@Test
	public void currentRacesAndSignUp() throws Exception
	{
		String id = AppHarness.newUser("pw1234");
		JaldeDorMainActivity activity = openRaces(id);
		ListView list = AppHarness.view(activity, R.id.lv_id_cooperative_main_list);
		// Seven cards, one for each period named in the class comment.
		assertEquals(7, rows(list));
		AppHarness.screenshot(activity, "race-main");
		assertEquals("我要报名", button(activity, "CR0206"));
		tapButton(activity, "CR0206");
		assertTrue(signed(id, "CR0206"));
		assertEquals("报名成功", button(activity, "CR0206"));
		// A second tap on a period already joined only shows a toast.
		tapButton(activity, "CR0206");
		assertEquals("您已报名，请耐心等待分组", ShadowToast.getTextOfLatestToast());
		// Each later stage answers with its own toast: CR0112 is only heralded, CR0205 is being
		// grouped, and CR0204 is under way without this user.
		tapButton(activity, "CR0112");
		assertEquals("还未开始报名，请耐心等待", ShadowToast.getTextOfLatestToast());
		tapButton(activity, "CR0205");
		assertEquals("报名已结束，下次早点哦", ShadowToast.getTextOfLatestToast());
		tapButton(activity, "CR0204");
		assertEquals("您未参与本次比赛，下次早点哦", ShadowToast.getTextOfLatestToast());
		// None of the taps left the main screen.
		assertEquals(FragmentTag.COOPERATIVE_MAIN_FRAGMENT, AppHarness.screen(activity));
	}

	@Test
	public void signUpRefusedOnceTheSignUpStageIsOver() throws Exception
	{
		String id = AppHarness.newUser("pw1234");
		JaldeDorMainActivity activity = openRaces(id);
		// The list was loaded before the calendar moved, so the card still offers sign-up while
		// the server, two days on, refuses it.
		RaceRoutes.advanceDays(TestServer.get(), 2);
		try
		{
			tapButton(activity, "CR0206");
			assertEquals("现在不是报名时间", ShadowToast.getTextOfLatestToast());
			assertFalse(signed(id, "CR0206"));
		}
		finally
		{
			RaceRoutes.advanceDays(TestServer.get(), -2);
		}
	}

	@Test
	public void raceDetailsRulesAndSignUpThere() throws Exception
	{
		String id = AppHarness.newUser("pw1234");
		JaldeDorMainActivity activity = openRaces(id);
		// Tapping the card body, not its button, opens the detail screen.
		card(activity, "CR0206").findViewById(R.id.competition_layout).performClick();
		AppHarness.idle(1500);
		assertEquals(FragmentTag.COOPERATIVE_ACTIVITY_INFO_FRAGMENT, AppHarness.screen(activity));
		AppHarness.screenshot(activity, "race-detail");
		assertTrue(text(activity, R.id.tv_id_activity_info_introduction).contains("平均每天都跑满3公里"));
		// The detail screen has its own button with the same ID, and text finds it there.
		assertEquals("我要报名", text(activity, R.id.competition_bottom_btn));
		AppHarness.click(activity, R.id.competition_bottom_btn);
		AppHarness.idle(1500);
		assertTrue(signed(id, "CR0206"));
		assertEquals("报名成功", text(activity, R.id.competition_bottom_btn));
	}

	@Test
	public void myTeamProgressBoardAndContact() throws Exception
	{
		String[] ids = team(9000);
		// Four days on, CR0111 is grouped and under way, and its card offers 我的小组.
		RaceRoutes.advanceDays(TestServer.get(), 4);
		try
		{
			JaldeDorMainActivity activity = openRaces(ids[0]);
			assertEquals("我的小组", button(activity, "CR0111"));
			tapButton(activity, "CR0111");
			assertEquals(FragmentTag.COOPERATIVE_MY_TEAM_FRAGMENT, AppHarness.screen(activity));
			ListView members = AppHarness.view(activity, R.id.lv_id_cooperative_my_team_list);
			assertEquals(3, rows(members));
			String row = rowText(members, 0);
			assertTrue(row, row.contains("4500步"));
			assertTrue(text(activity, R.id.tv_id_cooperative_my_team_text).contains("共3人"));

			// Sending with an empty box stores nothing.
			AppHarness.click(activity, R.id.tv_id_cooperative_send_msg);
			assertTrue(user(ids[0]).getJSONArray("raceMessages") == null || user(ids[0]).getJSONArray("raceMessages").isEmpty());
			type(activity, R.id.et_id_cooperative_msg, "大家加油，今天一起走一万步！");
			AppHarness.click(activity, R.id.tv_id_cooperative_send_msg);
			AppHarness.idle(1500);
			assertEquals("大家加油，今天一起走一万步！", user(ids[0]).getJSONArray("raceMessages").getJSONObject(0).getString("content"));
			ListView board = AppHarness.view(activity, R.id.lv_id_cooperative_my_msg_list);
			assertEquals(1, rows(board));
			assertTrue(rowText(board, 0).contains("大家加油，今天一起走一万步！"));
			// Sending clears the box.
			assertEquals("", text(activity, R.id.et_id_cooperative_msg));
			AppHarness.screenshot(activity, "race-team");

			// Refreshing the board before sending keeps the unsent draft in the box.
			type(activity, R.id.et_id_cooperative_msg, "明天继续");
			AppHarness.click(activity, R.id.iv_id_cooperative_my_msg_refresh);
			AppHarness.idle(1500);
			assertEquals(1, rows(board));
			assertEquals("明天继续", text(activity, R.id.et_id_cooperative_msg));

			View boardView = AppHarness.view(activity, R.id.srl_id_cooperative_my_msg_refresh);
			// The visibility is compared before and after rather than against a fixed value, so
			// the check holds whatever the board's starting state is.
			int shown = boardView.getVisibility();
			AppHarness.click(activity, R.id.rl_id_cooperative_my_msg_text_layout);
			assertTrue(shown != boardView.getVisibility());

			// The message icon on another member's row opens a private-letter screen.
			row(members, 1).findViewById(R.id.id_cooperative_team_item_msg).performClick();
			AppHarness.idle(1500);
			assertEquals(FragmentTag.SOCIAL_PERSONAL_LETTER_CONTENT_FRAGMENT, AppHarness.screen(activity));
		}
		finally
		{
			RaceRoutes.advanceDays(TestServer.get(), -4);
		}
	}

	@Test
	public void myTeamBeforeGroupingIsRefused() throws Exception
	{
		String[] ids = team(0);
		// One day on, the team is signed up but not yet grouped, so the tap shows a toast and
		// stays on the main screen.
		RaceRoutes.advanceDays(TestServer.get(), 1);
		try
		{
			JaldeDorMainActivity activity = openRaces(ids[0]);
			tapButton(activity, "CR0111");
			assertEquals("您已报名，请耐心等待分组", ShadowToast.getTextOfLatestToast());
			assertEquals(FragmentTag.COOPERATIVE_MAIN_FRAGMENT, AppHarness.screen(activity));
		}
		finally
		{
			RaceRoutes.advanceDays(TestServer.get(), -1);
		}
	}

	/** A team that reached CR0111's target (its results settled in the race's last stage), 7 days on. */
	static String[] finishedTeam() throws Exception
	{
		String[] ids = team(9000);
		// Six days on, the race is in its last stage, and the getOnlineRace call as the first
		// member settles the results there.
		RaceRoutes.advanceDays(TestServer.get(), 6);
		post("/cooperationRace/getOnlineRace", ids[0], "");
		// The calendar now stands 7 days ahead in total, and callers move it back 7 in their
		// finally blocks.
		RaceRoutes.advanceDays(TestServer.get(), 1);
		return ids;
	}

	/** Row 0 of the races screen's tab aTab (1 我的竞赛, 2 往期竞赛, both newest first), tapped. */
	static void tapHistoryRow(JaldeDorMainActivity aActivity, int aTab, String aField) throws Exception
	{
		AppHarness.<ViewPager> view(aActivity, R.id.vp_id_cooperative_main_viewpager).setCurrentItem(aTab);
		AppHarness.idle(1500);
		// Position 0 is passed as it is, with no header offset, on the list read from the fragment
		// field named for that tab.
		list(aActivity, aField).performItemClick(null, 0, 0);
		AppHarness.idle(1500);
	}

	@Test
	public void winnersOfARace() throws Exception
	{
		String[] ids = finishedTeam();
		try
		{
			JaldeDorMainActivity activity = openRaces(ids[0]);
			tapHistoryRow(activity, 2, "m_History_List");
			assertEquals(FragmentTag.COOPERATIVE_WINNERS_FRAGMENT, AppHarness.screen(activity));
			assertEquals("万步同行", text(activity, R.id.tv_id_cooperative_winners_name));
			// The time line shows a bare yyyy-MM-dd date.
			assertTrue(text(activity, R.id.tv_id_cooperative_winners_time).matches("\\d{4}-\\d{2}-\\d{2}"));
			ListView list = AppHarness.view(activity, R.id.lv_id_cooperative_history_list);
			String all = "";
			for (int i = 0; i < rows(list); i++)
			{
				// All rows are joined so that each member's ID can be looked for anywhere in the
				// list.
				all += rowText(list, i);
			}
			AppHarness.screenshot(activity, "race-winners");
			for (String id : ids)
			{
				assertTrue(all, all.contains(id));
			}
		}
		finally
		{
			RaceRoutes.advanceDays(TestServer.get(), -7);
		}
	}

	/** The races screen through the side menu's row 协作比赛, then a row of its tab 我的竞赛. */
	@Test
	public void myRaceRewards() throws Exception
	{
		String[] ids = finishedTeam();
		try
		{
			// This test uses the second member, so rewards are checked for someone other than the
			// member who made the settling call.
			JaldeDorMainActivity activity = AppHarness.launchLoggedIn(ids[1], "pw1234");
			HomeJobsTest.openMenu(activity);
			AppHarness.click(activity, R.id.iv_id_menu_firstcontent_collaborative_competition);
			AppHarness.idle(1500);
			assertEquals(FragmentTag.COOPERATIVE_MAIN_FRAGMENT, AppHarness.screen(activity));
			tapHistoryRow(activity, 1, "m_MyHistory_List");
			assertEquals(FragmentTag.COOPERATIVE_MY_REWARD_FRAGMENT, AppHarness.screen(activity));
			// The rewards screen reuses the main list's view ID.
			ListView list = AppHarness.view(activity, R.id.lv_id_cooperative_main_list);
			assertEquals(1, rows(list));
			AppHarness.screenshot(activity, "race-rewards");
			assertTrue(rowText(list, 0), rowText(list, 0).contains("「万步同行」第11期"));
			// A positive balance shows the reward reached the wallet; this test never credits this
			// user.
			assertTrue(MoneyRoutes.balance(user(ids[1])).signum() > 0);
		}
		finally
		{
			RaceRoutes.advanceDays(TestServer.get(), -7);
		}
	}

	@Test
	public void racesTakenPartInAndFinishedRaces() throws Exception
	{
		String[] ids = team(0);
		// Seven days on, the race is over for this team as well, although its results were never
		// settled with getOnlineRace.
		RaceRoutes.advanceDays(TestServer.get(), 7);
		try
		{
			JaldeDorMainActivity activity = openRaces(ids[2]);
			ViewPager pager = AppHarness.view(activity, R.id.vp_id_cooperative_main_viewpager);
			pager.setCurrentItem(1);
			AppHarness.idle(1500);
			ListView mine = list(activity, "m_MyHistory_List");
			AppHarness.screenshot(activity, "race-mine");
			assertEquals(1, rows(mine));
			// The row text has two spaces between the race name and the period.
			assertTrue(rowText(mine, 0).contains("万步同行  第11期"));
			pager.setCurrentItem(2);
			AppHarness.idle(1500);
			ListView all = list(activity, "m_History_List");
			assertEquals(7, rows(all));

			// Opens the standalone history screens directly, with no argument, and checks that
			// they list the same rows as the tabs.
			AppHarness.go(activity, FragmentTag.COOPERATIVE_MY_HISTORY_FRAGMENT, null);
			mine = AppHarness.view(activity, R.id.lv_id_cooperative_history_list);
			assertEquals(1, rows(mine));
			AppHarness.go(activity, FragmentTag.COOPERATIVE_HISTORY_FRAGMENT, null);
			all = AppHarness.view(activity, R.id.lv_id_cooperative_history_list);
			assertEquals(7, rows(all));
			// The finished list is newest first, so CR0111's period 11 leads.
			assertTrue(rowText(all, 0).contains("万步同行  第11期"));
		}
		finally
		{
			RaceRoutes.advanceDays(TestServer.get(), -7);
		}
	}
}
