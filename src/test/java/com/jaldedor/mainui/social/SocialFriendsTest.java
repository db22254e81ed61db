/*
 * Drives each tab of the social page's friend section. Relations are set up on the server
 * beforehand through Social.as, and results are checked in the server store and on screen.
 * friendTab logs the user in, opens the social page, the friend tab and optionally a sub-tab,
 * idling after each tap. One test swaps the server's refusal route for a handler that holds the
 * refusal until the blacklisting is stored. It restores the original route in a finally block, so
 * later calls get the normal handler.
 */
package com.jaldedor.mainui.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.social.JaldeDorSocialManager;
import com.jaldedor.main.JaldeDorMainActivity;

import stubserver.StubServer;
import stubserver.Store;
import stubserver.TestServer;

/** The friend tab of the social page: models and friends, fans, recommendations, applications, blacklist. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialFriendsTest
{
	/**
	 * An aTab of 0 keeps the tab the friend section opens on; any other value is a view id, tapped
	 * after it.
	 */
	private static JaldeDorMainActivity friendTab(String aMe, int aTab)
	{
		JaldeDorMainActivity activity = Social.open(aMe);
		AppHarness.click(activity, R.id.id_social_page_view_nav_friend);
		AppHarness.idle(1500);
		if (aTab != 0)
		{
			AppHarness.click(activity, aTab);
			AppHarness.idle(1500);
		}
		return activity;
	}

	@Test
	public void modelsAndFriendsTakeALetterOrAreDeleted() throws Exception
	{
		String model = AppHarness.newUser(Social.PASSWORD);
		String c = AppHarness.newUser(Social.PASSWORD);
		String d = AppHarness.newUser(Social.PASSWORD);
		String me = AppHarness.newUser(Social.PASSWORD);
		Social.as(me, "/restModel/followModel", "modelUserID", Social.uid(model));
		Social.befriend(c, me);
		Social.befriend(d, me);
		JaldeDorMainActivity activity = friendTab(me, 0);
		AppHarness.screenshot(activity, "social-friends");
		// Fails unless friend c is listed before anything is deleted.
		Social.row(activity, Social.nick(c));
		Social.tap(activity, Social.nick(model), R.id.id_social_friend_item_delete_example);
		// Agreeing to the delete dialog removes the model from both the store and the screen.
		Social.answer(true);
		assertFalse(Social.user(me).getJSONObject("models").containsKey(Social.uid(model)));
		assertFalse(Social.screenText(activity).contains(Social.nick(model)));
		Social.tap(activity, Social.nick(d), R.id.id_social_friend_item_delete_example);
		Social.answer(true);
		assertFalse(Social.user(me).getJSONObject("friends").containsKey(Social.uid(d)));
		assertFalse(Social.screenText(activity).contains(Social.nick(d)));
		// The letter button opens the private letter screen, which shows c's nickname.
		Social.tap(activity, Social.nick(c), R.id.id_social_friend_item_delete_send_letter);
		assertEquals(FragmentTag.SOCIAL_PERSONAL_LETTER_CONTENT_FRAGMENT, AppHarness.screen(activity));
		assertTrue(Social.screenText(activity).contains(Social.nick(c)));
	}

	@Test
	public void aFanIsAskedToBeAFriend() throws Exception
	{
		String fan = AppHarness.newUser(Social.PASSWORD);
		String me = AppHarness.newUser(Social.PASSWORD);
		// The fan follows me as a model, which the test expects to list the fan under me's fans
		// tab.
		Social.as(fan, "/restModel/followModel", "modelUserID", Social.uid(me));
		JaldeDorMainActivity activity = friendTab(me, R.id.id_social_friend_view_tab_fans);
		Social.tap(activity, Social.nick(fan), R.id.id_social_friend_item_sigle_button);
		// The tap sends a friend request from me, stored in the fan's invites under me's user id.
		assertTrue(Social.user(fan).getJSONObject("invites").containsKey(Social.uid(me)));
	}

	@Test
	public void recommendationsBecomeFriendsOrModelsAndComeInBatches() throws Exception
	{
		String me = AppHarness.newUser(Social.PASSWORD);
		for (int i = 0; i < 3; i++)
		{
			// Adds three more users so the recommendation list has rows to offer; their ids are
			// not kept.
			AppHarness.newUser(Social.PASSWORD);
		}
		JaldeDorMainActivity activity = friendTab(me, R.id.id_social_friend_view_tab_recommand);
		AppHarness.screenshot(activity, "social-recommend");
		// Finds the shown list whose rows contain the given text, then reads the first two adapter
		// items as User objects for their ids.
		android.widget.ListView list = Social.list(activity.getWindow().getDecorView(), "用户");
		String first = ((com.jaldedor.m.account.serverdata.User) list.getAdapter().getItem(0)).getJaldeDorID();
		String second = ((com.jaldedor.m.account.serverdata.User) list.getAdapter().getItem(1)).getJaldeDorID();
		Social.tap(activity, Social.nick(first), R.id.id_social_friend_item_add_friend);
		assertTrue(Social.user(first).getJSONObject("invites").containsKey(Social.uid(me)));
		Social.tap(activity, Social.nick(second), R.id.id_social_friend_item_set_example);
		assertTrue(Social.user(me).getJSONObject("models").containsKey(Social.uid(second)));

		// Reads whether the manager expects another batch before the title's right text asks for
		// one: a new batch changes the list's texts, and none brings the no-more-data toast.
		boolean more = JaldeDorSocialManager.GetInstance(activity).RecommedationListHasMore();
		String before = Social.texts(list);
		AppHarness.click(activity, R.id.id_dynamic_state_page_title_right_text);
		AppHarness.idle(1500);
		if (more)
		{
			assertNotEquals(before, Social.texts(list));
		}
		else
		{
			assertEquals(activity.getString(R.string.social_no_more_data_string), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void applicationsArePassedRefusedOrRefusedIntoTheBlacklist() throws Exception
	{
		String b = AppHarness.newUser(Social.PASSWORD);
		String c = AppHarness.newUser(Social.PASSWORD);
		String d = AppHarness.newUser(Social.PASSWORD);
		String me = AppHarness.newUser(Social.PASSWORD);
		for (String who : new String[] {b, c, d})
		{
			Social.as(who, "/restFriend/inviteFriend", "friendUserID", Social.uid(me));
		}
		JaldeDorMainActivity activity = friendTab(me, R.id.id_social_friend_view_tab_apply_for);
		AppHarness.screenshot(activity, "social-apply");
		Social.tap(activity, Social.nick(b), R.id.id_social_friend_item_delete_pass_apply);
		assertTrue(Social.user(me).getJSONObject("friends").containsKey(Social.uid(b)));
		assertFalse(Social.screenText(activity).contains(Social.nick(b)));
		Social.tap(activity, Social.nick(c), R.id.id_social_friend_item_delete_refuse_apply);
		// Answering no refuses c without blacklisting, so c leaves the invites and stays off the
		// blacklist.
		Social.answer(false);
		JSONObject mine = Social.user(me);
		assertFalse(mine.getJSONObject("invites").containsKey(Social.uid(c)));
		// The blacklist part may be absent altogether, hence the containsKey guard.
		assertFalse(mine.containsKey("blacklist") && mine.getJSONObject("blacklist").containsKey(Social.uid(c)));
		// the app sends the refusal and the blacklisting at once: here the blacklisting is served first
		String refuse = "/restFriend/refuseFriend";
		// Keeps the original refusal handler, both to delegate to and to restore.
		StubServer.Route refusal = TestServer.route(refuse);
		TestServer.get().route(refuse, call -> {
			// Polls every 10 ms, up to 500 times (about 5 s), until d is in me's blacklist; after
			// that, or on timeout, the original handler serves the refusal.
			for (int i = 0; i < 500 && !Store.part(mine, "blacklist").containsKey(Social.uid(d)); i++)
			{
				Thread.sleep(10);
			}
			return refusal.handle(call);
		});
		try
		{
			Social.tap(activity, Social.nick(d), R.id.id_social_friend_item_delete_refuse_apply);
			// Answering yes both refuses d and blacklists d.
			Social.answer(true);
		}
		finally
		{
			// Restores the original route even if the tap or the dialog answer fails.
			TestServer.get().route(refuse, refusal);
		}
		assertFalse(mine.getJSONObject("invites").containsKey(Social.uid(d)));
		assertTrue(mine.getJSONObject("blacklist").containsKey(Social.uid(d)));
		assertFalse(Social.screenText(activity).contains(Social.nick(d)));
	}

	@Test
	public void aBlacklistedUserIsRemoved() throws Exception
	{
		String b = AppHarness.newUser(Social.PASSWORD);
		String me = AppHarness.newUser(Social.PASSWORD);
		// me blacklists b through the server before the app opens.
		Social.as(me, "/restFriend/addFriendsBlackList", "blackUserID", Social.uid(b));
		JaldeDorMainActivity activity = friendTab(me, R.id.id_social_friend_view_tab_blacklist);
		// The blacklist row's single button asks to remove b, and answering yes removes b from the
		// store and the list.
		Social.tap(activity, Social.nick(b), R.id.id_social_friend_item_sigle_button);
		Social.answer(true);
		assertFalse(Social.user(me).getJSONObject("blacklist").containsKey(Social.uid(b)));
		assertFalse(Social.screenText(activity).contains(Social.nick(b)));
	}
}
