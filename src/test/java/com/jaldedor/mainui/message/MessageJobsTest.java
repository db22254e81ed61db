/*
 * Drives the message centre of the running app against the test server, and checks both what the
 * screens show and what the server's store holds. Each test builds a fresh user through
 * PlanJobsTest's static helpers, posting plan joins over HTTP before the app starts. It then
 * launches the app logged in and walks the UI. unread and stored read the user's message array
 * straight from the store, so the assertions can set the screen beside the server's data.
 */
package com.jaldedor.mainui.message;

import static com.jaldedor.mainui.planview.PlanJobsTest.await;
import static com.jaldedor.mainui.planview.PlanJobsTest.find;
import static com.jaldedor.mainui.planview.PlanJobsTest.post;
import static com.jaldedor.mainui.planview.PlanJobsTest.shows;
import static com.jaldedor.mainui.planview.PlanJobsTest.user;
import static com.jaldedor.mainui.planview.PlanJobsTest.walker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.message.MessageManager;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.mainui.planview.PlanJobsTest;
import com.jaldedor.widget.CounterImageView;

/** The message centre: counts, notifications and reminders (read on opening), deleting, clearing; the badge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageJobsTest
{
	/** A user with the messages joining the plans made: a notification and a reminder each. */
	static String withMessages(String... aPlans) throws Exception
	{
		// Passing null skips walker's own join, so the plans in aPlans are the only ones joined
		// here.
		String id = walker(100, null);
		for (String plan : aPlans)
		{
			// Each join goes through the server's create path with an empty start time, and its
			// reply code is not checked here, unlike in walker.
			post(id, "/planPublish/createMyPlan", "planID", plan, "startTime", "");
		}
		return id;
	}

	/**
	 * Logs aUser in and taps the home screen's right menu button. It then waits until the message
	 * fragment is current and its notification count is shown, so callers can read the category
	 * counts at once.
	 */
	static JaldeDorMainActivity messageCentre(String aUser)
	{
		JaldeDorMainActivity a = AppHarness.launchLoggedIn(aUser, PlanJobsTest.PASSWORD);
		AppHarness.click(a, R.id.homepage_rightmenu_btn);
		await(() -> AppHarness.screen(a) == FragmentTag.MESSAGE_FRAGMENT
				&& AppHarness.view(a, R.id.id_message_category_notification_item_msg_count).isShown());
		return a;
	}

	/**
	 * Counts the messages stored in box aBox whose messageStatus is 0, which the tests treat as
	 * unread; e.g. after the notifications are opened this gives 0 for "notification" while "warn"
	 * keeps 2.
	 */
	static long unread(String aUser, String aBox)
	{
		return user(aUser).getJSONArray("messages").stream().filter(m -> aBox.equals(((JSONObject) m).getString("box"))
				&& ((JSONObject) m).getIntValue("messageStatus") == 0).count();
	}

	/**
	 * Counts every message in aBox whatever its status, so the number falls only when the server
	 * deletes rows, not when they are read.
	 */
	static long stored(String aUser, String aBox)
	{
		return user(aUser).getJSONArray("messages").stream().filter(m -> aBox.equals(((JSONObject) m).getString("box"))).count();
	}

	static String text(JaldeDorMainActivity aActivity, int aId)
	{
		return ((TextView) AppHarness.view(aActivity, aId)).getText().toString();
	}

	@Test
	public void countsThenNotificationsReadOnOpening() throws Exception
	{
		// Two joined plans, so the counts below expect two notifications and two reminders.
		String id = withMessages("plan-walk-21", "plan-sleep-14");
		JaldeDorMainActivity a = messageCentre(id);
		assertEquals("2", text(a, R.id.id_message_category_notification_item_msg_count));
		assertEquals("2", text(a, R.id.id_message_category_remind_item_msg_count));
		// No letters were sent, so the letter count view is hidden rather than showing a zero.
		assertFalse(AppHarness.view(a, R.id.id_message_category_personal_letter_item_msg_count).isShown());
		AppHarness.screenshot(a, "message-centre");
		AppHarness.click(a, R.id.id_message_category_notification_item);
		await(() -> shows(a, "您已加入「科学睡眠14天」"));
		assertTrue(shows(a, "您已加入「21天健步走计划」"));
		assertFalse(shows(a, "今天的任务"));
		AppHarness.screenshot(a, "message-notifications");
		// Opening the notification list marks those messages read on the server, while the
		// reminders stay unread.
		assertEquals(0, unread(id, "notification"));
		assertEquals(2, unread(id, "warn"));
		PlanJobsTest.back(a);
		// Back on the centre, the notification count view disappears once that count is zero, and
		// the reminder count still reads 2.
		await(() -> !AppHarness.view(a, R.id.id_message_category_notification_item_msg_count).isShown());
		assertEquals("2", text(a, R.id.id_message_category_remind_item_msg_count));
		// Letters are read on the social page.
		AppHarness.click(a, R.id.id_message_category_personal_letter_item);
		await(() -> AppHarness.screen(a) == FragmentTag.SOCIAL_PAGE_FRAGMENT);
	}

	@Test
	public void remindersDeleteOneAndClearTheList() throws Exception
	{
		String id = withMessages("plan-walk-21", "plan-water-30");
		JaldeDorMainActivity a = messageCentre(id);
		AppHarness.view(a, R.id.id_message_category_warn_item).performClick();
		// A pull right after opening refreshes the reminders, not the notifications.
		SwipeRefreshLayout pull = AppHarness.view(a, R.id.id_message_view_content_list_refresh);
		// SwipeRefreshLayout keeps its refresh listener in a private field; reading it by
		// reflection lets the test call onRefresh directly, as a finished pull would.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
		await(() -> shows(a, "每日步行8000步") && shows(a, "每日饮水1500毫升"));
		// The refresh loaded the reminders and so marked them read, while the manager holds no
		// notifications at all, either null or an empty list.
		assertEquals(0, unread(id, "warn"));
		assertTrue(MessageManager.getInstance(a).getNotifications() == null || MessageManager.getInstance(a).getNotifications().isEmpty());
		assertFalse(shows(a, "您已加入"));
		// Delete the first row.
		ListView list = AppHarness.view(a, R.id.id_message_view_content_list);
		// Child 0 is the first visible reminder row, and its delete button removes that reminder
		// on the server, as stored then shows.
		list.getChildAt(0).findViewById(R.id.id_message_content_item_delete).performClick();
		await(() -> stored(id, "warn") == 1);
		// The adapter count less the header and footer views is the number of data rows, so 1
		// means one reminder is left on screen.
		await(() -> list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == 1);
		// Clear the rest, after the confirmation.
		AppHarness.click(a, R.id.tv_id_account_title_right);
		ShadowDialog.getLatestDialog().findViewById(R.id.wait_right_btn).performClick();
		await(() -> stored(id, "warn") == 0);
		await(() -> list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == 0);
		// Clearing the reminders leaves both notifications stored.
		assertEquals(2, stored(id, "notification"));
		// An empty list asks nothing.
		android.app.Dialog confirm = ShadowDialog.getLatestDialog();
		AppHarness.click(a, R.id.tv_id_account_title_right);
		assertTrue(confirm == ShadowDialog.getLatestDialog());
	}

	/**
	 * Reads the counter view's private mCount field by reflection, so the test can check the badge
	 * number itself.
	 */
	static int badge(CounterImageView aCounter) throws Exception
	{
		Field count = CounterImageView.class.getDeclaredField("mCount");
		count.setAccessible(true);
		return count.getInt(aCounter);
	}

	/** The unread badge of the home and assessment screens follows each summary the app fetches. */
	@Test
	public void badgesFollowTheSummary() throws Exception
	{
		String id = withMessages("plan-walk-21");
		JaldeDorMainActivity a = AppHarness.launchLoggedIn(id, PlanJobsTest.PASSWORD);
		CounterImageView home = AppHarness.view(a, R.id.homepage_rightmenu_btn);
		// One joined plan gives a badge of 2 on the home screen's right menu button.
		await(() -> badge0(home) == 2);
		AppHarness.go(a, FragmentTag.ASSESSMENTFRAGMENT, null);
		CounterImageView assessment = AppHarness.view(a, R.id.iv_id_account_title_right_counter_icon);
		// There is no await here: the assessment counter must already hold the count when its
		// screen opens.
		assertEquals(2, badge(assessment));
		// Ending the plan brings a notification; the next summary (the monitor asks every 15 minutes) shows it.
		post(id, "/planPublish/endPlan", "planInstanceID", id + "-plan1");
		// Requests the summary at once rather than waiting for the periodic monitor, so the new
		// notification reaches the badge within await.
		MessageManager.getInstance(a).requestGetMessageSummaryInfo(id, null);
		await(() -> badge0(assessment) == 3);
	}

	/**
	 * Wraps badge for use inside await's BooleanSupplier lambda, which cannot throw the checked
	 * reflection exceptions.
	 */
	static int badge0(CounterImageView aCounter)
	{
		try
		{
			return badge(aCounter);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
