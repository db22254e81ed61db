/*
 * Checks that the social lists and a user's own dynamics load more rows when their footer is
 * tapped, and that paging stops after the last page. more() finds a shown list by a text in it,
 * requires the footer to be visible, taps it and waits. rows() then counts only the adapter's own
 * rows. Each test seeds 21 entries on the server before opening the app.
 */
package com.jaldedor.mainui.social;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.ListView;

import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.widget.JaldeDorBaseList;

/** Lists longer than a page: the next page is added to the rows, and paging ends with the last page. */
@RunWith(RobolectricTestRunner.class)
public class SocialPagingTest
{
	/** Taps the load-more footer of the shown list that holds aText; returns the list. */
	private static ListView more(JaldeDorMainActivity aActivity, String aText)
	{
		// The list is looked up from the decor view so that it can be found on whichever screen is
		// showing.
		ListView list = Social.list(aActivity.getWindow().getDecorView(), aText);
		View footer = list.findViewById(R.id.base_listview_footer_content);
		// A hidden footer here means the first page already held everything, so the tap would
		// prove nothing.
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		AppHarness.idle(2000);
		return list;
	}

	private static int rows(ListView aList)
	{
		// The adapter's count includes header and footer views, so both are taken off. For
		// example, 21 items with one footer gives 22 − 0 − 1 = 21.
		return aList.getAdapter().getCount() - aList.getHeaderViewsCount() - aList.getFooterViewsCount();
	}

	@Test
	public void friendsFansAndApplicationsPageOn() throws Exception
	{
		String me = AppHarness.newUser(Social.PASSWORD);
		String last = null;
		// Each round adds one user who is both friend and fan of me, plus a separate user who
		// applies to me, giving 21 of each.
		for (int i = 0; i < 21; i++)
		{
			String friend = AppHarness.newUser(Social.PASSWORD);
			Social.befriend(friend, me);
			Social.as(friend, "/restModel/followModel", "modelUserID", Social.uid(me));
			last = AppHarness.newUser(Social.PASSWORD);
			Social.as(last, "/restFriend/inviteFriend", "friendUserID", Social.uid(me));
		}
		JaldeDorMainActivity activity = Social.open(me);
		AppHarness.click(activity, R.id.id_social_page_view_nav_friend);
		AppHarness.idle(1500);
		// the friends' section title, 21 friends
		assertEquals(22, rows(more(activity, "用户")));
		AppHarness.click(activity, R.id.id_social_friend_view_tab_fans);
		AppHarness.idle(1500);
		assertEquals(21, rows(more(activity, "用户")));
		AppHarness.click(activity, R.id.id_social_friend_view_tab_apply_for);
		AppHarness.idle(1500);
		ListView applies = more(activity, "用户");
		assertEquals(21, rows(applies));
		// The footer is gone once the last page has arrived, so no further load can be asked for.
		assertEquals(View.GONE, applies.findViewById(R.id.base_listview_footer_content).getVisibility());
	}

	@Test
	public void myDynamicsPageOnAndEnd() throws Exception
	{
		String me = AppHarness.newUser(Social.PASSWORD);
		for (int i = 0; i < 21; i++)
		{
			// Every post contains the same text, which is what more() later uses to find the list.
			Social.publish(me, "第" + i + "天打卡");
		}
		JaldeDorMainActivity activity = Social.open(me);
		AppHarness.click(activity, R.id.id_social_page_view_nav_mine);
		AppHarness.idle(1500);
		AppHarness.click(activity, R.id.social_TA_dynamic);
		AppHarness.idle(1500);
		ListView list = more(activity, "打卡");
		assertEquals(21, rows(list));
		// As with applications, the footer disappears after the 21st dynamic has loaded.
		assertEquals(View.GONE, list.findViewById(R.id.base_listview_footer_content).getVisibility());
	}
}
