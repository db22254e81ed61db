/*
 * Walks the social profile screens against the test server. It covers my own card and its links,
 * another user's card with each of its actions, and user search with its history. Data is seeded
 * as server calls made as each user through Social.as and Social.publish. The app is then opened
 * as me, and results are checked both through the shown fragment tag and text and through the
 * stored user records. Some steps open a fresh activity with Social.open so that the next screen
 * starts from the social page again rather than from wherever the last step left off.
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.widget.SharedDialog;

/** Social cards (mine and another user's), search, a user's dynamics and who reacted, a user's material. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialProfileTest
{
	@Test
	public void myCardLeadsToMyDynamicsWhoReactedAndMyMaterial() throws Exception
	{
		String b = AppHarness.newUser(Social.PASSWORD);
		String me = AppHarness.newUser(Social.PASSWORD);
		// b follows me, so my card later shows exactly one fan.
		Social.as(b, "/restModel/followModel", "modelUserID", Social.uid(me));
		Social.publish(me, "第一次走到一万步");
		String id = Social.publish(me, "周末爬山");
		// b comments on the second dynamic only, with type "2". The material screen later reports
		// one review received.
		Social.as(b, "/restDynamicComment/saveDynamicComment", "dynamicMarkID", id, "dynamicCommentType", "2");
		Social.as(me, "/planPublish/createMyPlan", "planID", "plan-walk-21");
		JaldeDorMainActivity activity = Social.open(me);
		AppHarness.click(activity, R.id.id_social_page_view_nav_mine);
		AppHarness.idle(1500);
		AppHarness.screenshot(activity, "social-mine");
		// My card's ID text contains my own login ID.
		assertTrue(((TextView) AppHarness.view(activity, R.id.social_material_ID)).getText().toString().contains(me));
		assertEquals("1", ((TextView) AppHarness.view(activity, R.id.id_user_fans_count)).getText().toString());
		AppHarness.click(activity, R.id.social_edit_marerial);
		assertEquals(FragmentTag.ACCOUNT_PERSONAL_INFO_EDIT_FRAGMENT, AppHarness.screen(activity));
		// The back key is sent to the activity directly, and it returns from the edit screen to
		// the social page.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHarness.idle(1500);
		assertEquals(FragmentTag.SOCIAL_PAGE_FRAGMENT, AppHarness.screen(activity));

		AppHarness.click(activity, R.id.social_TA_dynamic);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.SOCIAL_USER_DYNAMIC_FRAGMENT, AppHarness.screen(activity));
		assertTrue(Social.screenText(activity).contains("第一次走到一万步"));
		// The comment button on the "周末爬山" row opens a SharedDialog rather than a new screen. The
		// dialog is dismissed so that the next tap reaches the list.
		Social.tap(activity, "周末爬山", R.id.id_l_dynamic_state_item_comment);
		assertTrue(ShadowDialog.getLatestDialog() instanceof SharedDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		// The envy button on the same row opens the list of users who reacted, which must include
		// b as the commenter.
		Social.tap(activity, "周末爬山", R.id.id_l_dynamic_state_item_envy);
		assertEquals(FragmentTag.SOCIAL_COMMENT_USER_FRAGMENT, AppHarness.screen(activity));
		AppHarness.screenshot(activity, "social-comment-users");
		assertTrue(Social.screenText(activity).contains(Social.nick(b)));

		// A fresh activity starts again from the social page instead of backing out of the
		// reaction list.
		activity = Social.open(me);
		AppHarness.click(activity, R.id.id_social_page_view_nav_mine);
		AppHarness.idle(1500);
		AppHarness.click(activity, R.id.social_TA_material);
		AppHarness.idle(2000);
		assertEquals(FragmentTag.SOCIAL_OTHER_USER_MARERIAL_FRAGMENT, AppHarness.screen(activity));
		AppHarness.screenshot(activity, "social-material");
		String shown = Social.screenText(activity);
		// The plan made earlier with plan-walk-21 shows by its name. The counts match the two
		// dynamics published and the one comment from b.
		assertTrue(shown, shown.contains("21天健步走计划") && shown.contains("发布动态|2条|收到点评|1次"));
		AppHarness.click(activity, R.id.social_my_current_plan_btn);
		// The current-plan button leads out of the social part into the health plan screen.
		assertEquals(FragmentTag.HEALTH_PLAN_FRAGMENT, AppHarness.screen(activity));
	}

	@Test
	public void anotherUsersCardTakesEveryAction() throws Exception
	{
		String b = AppHarness.newUser(Social.PASSWORD);
		String me = AppHarness.newUser(Social.PASSWORD);
		Social.befriend(b, me);
		String id = Social.publish(b, "今天游泳一千米");
		JaldeDorMainActivity activity = Social.open(me);
		AppHarness.click(activity, R.id.id_social_page_view_nav_friend);
		AppHarness.idle(1500);
		// b is reached from my friends list by nick, which opens b's general card.
		Social.open(activity, Social.nick(b));
		assertEquals(FragmentTag.SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT, AppHarness.screen(activity));
		AppHarness.screenshot(activity, "social-other");
		assertTrue(Social.screenText(activity).contains(b));

		AppHarness.click(activity, R.id.social_operation_1);
		AppHarness.idle(1000);
		// b is already a friend, so the add action only shows a toast.
		assertEquals("此人已经是好友", ShadowToast.getTextOfLatestToast());
		AppHarness.click(activity, R.id.social_operation_2);
		AppHarness.idle(1000);
		// The second action records b in my models.
		assertTrue(Social.user(me).getJSONObject("models").containsKey(Social.uid(b)));

		AppHarness.click(activity, R.id.social_operation_4);
		// The fourth action asks for confirmation first, so the dialog is answered before the
		// server record is checked. The label then switches to the receive wording.
		Social.answer(true);
		assertTrue(Social.user(me).getJSONObject("unsubscribed").containsKey(Social.uid(b)));
		assertEquals("接收动态", ((TextView) AppHarness.view(activity, R.id.social_operation_Shield)).getText().toString());

		// The title's right group opens the content editor used to set a remark for b.
		AppHarness.click(activity, R.id.id_dynamic_state_page_title_right_group);
		assertEquals(FragmentTag.ACCOUNT_EDIT_CONTENT_FRAGMENT, AppHarness.screen(activity));
		((EditText) AppHarness.view(activity, R.id.et_id_edit_content_value)).setText("泳池搭子");
		AppHarness.click(activity, R.id.tv_id_account_title_right);
		AppHarness.idle(1500);
		// Saving stores the remark under b's uid in my record and returns to b's card.
		assertEquals("泳池搭子", Social.user(me).getJSONObject("remarks").getString(Social.uid(b)));
		assertEquals(FragmentTag.SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT, AppHarness.screen(activity));

		activity = Social.open(me);
		AppHarness.click(activity, R.id.id_social_page_view_nav_friend);
		AppHarness.idle(1500);
		// After the remark is saved, b's row in the friends list is found by the remark instead of
		// the nick.
		Social.open(activity, "泳池搭子");
		// The blocked state comes back from the server on a fresh activity, so the label still
		// offers to receive.
		assertEquals("接收动态", ((TextView) AppHarness.view(activity, R.id.social_operation_Shield)).getText().toString());
		AppHarness.click(activity, R.id.social_operation_4);
		Social.answer(true);
		// Confirming the same action again removes b from unsubscribed, and the label goes back to
		// the blocking wording.
		assertFalse(Social.user(me).getJSONObject("unsubscribed").containsKey(Social.uid(b)));
		assertEquals("屏蔽动态", ((TextView) AppHarness.view(activity, R.id.social_operation_Shield)).getText().toString());
		AppHarness.click(activity, R.id.social_TA_dynamic);
		AppHarness.idle(1500);
		// Asking for contact on b's dynamic is stored as a reaction of type 3 by me, under that
		// dynamic's id in b's record.
		Social.tap(activity, "今天游泳一千米", R.id.id_l_dynamic_state_item_beg_contact);
		JSONArray reactions = Social.user(b).getJSONObject("reactions").getJSONArray(id);
		assertEquals(3, reactions.getJSONObject(0).getIntValue("type"));
		assertEquals(Social.uid(me), reactions.getJSONObject(0).getString("userID"));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHarness.idle(1500);
		AppHarness.click(activity, R.id.social_TA_material);
		AppHarness.idle(2000);
		assertEquals(FragmentTag.SOCIAL_OTHER_USER_MARERIAL_FRAGMENT, AppHarness.screen(activity));
		// b has published just one dynamic, so the material screen shows a count of 1.
		assertTrue(Social.screenText(activity).contains("发布动态|1条"));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHarness.idle(1500);
		// The third action opens a letter chat with b directly from the card.
		AppHarness.click(activity, R.id.social_operation_3);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.SOCIAL_PERSONAL_LETTER_CONTENT_FRAGMENT, AppHarness.screen(activity));
		((EditText) AppHarness.view(activity, R.id.id_social_personal_letter_content_view_editor)).setText("明早一起游");
		AppHarness.click(activity, R.id.id_social_personal_letter_content_view_send_btn);
		AppHarness.idle(1500);
		// This is the first letter between the two, so it sits at index 0 of b's copy.
		assertEquals("明早一起游", Social.user(b).getJSONObject("letters").getJSONArray(Social.uid(me)).getJSONObject(0).getString("msg"));
	}

	@Test
	public void searchFindsUsersAndKeepsASortedHistory() throws Exception
	{
		// c is made before b only to give two IDs that share a leading part, which is used at the
		// end of this test.
		String c = AppHarness.newUser(Social.PASSWORD);
		String b = AppHarness.newUser(Social.PASSWORD);
		String me = AppHarness.newUser(Social.PASSWORD);
		JaldeDorMainActivity activity = Social.open(me);
		AppHarness.click(activity, R.id.id_social_page_view_nav_friend);
		AppHarness.idle(1000);
		AppHarness.click(activity, R.id.id_dynamic_state_page_title_right_icon);
		assertEquals(FragmentTag.SOCIAL_SEARCH_FRIEND_FRAGMENT, AppHarness.screen(activity));
		EditText edit = AppHarness.view(activity, R.id.id_social_search_friend_search_edit);
		for (String text : new String[] {"步行", "爱跑"})
		{
			edit.setText(text);
			// Both of these searches go through the keyboard's search action, and each is added to
			// the history.
			edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			AppHarness.idle(1000);
		}
		edit.setText(b);
		// The search icon runs a search too, adding b's ID to the history.
		AppHarness.click(activity, R.id.id_social_search_friend_search_edit_icon);
		AppHarness.idle(1500);
		AppHarness.screenshot(activity, "social-search");
		Social.tap(activity, Social.nick(b), R.id.id_social_friend_item_add_friend);
		// Adding from the search result sends an invite, recorded in b's invites under my uid.
		assertTrue(Social.user(b).getJSONObject("invites").containsKey(Social.uid(me)));
		Social.tap(activity, Social.nick(b), R.id.id_social_friend_item_set_example);
		assertTrue(Social.user(me).getJSONObject("models").containsKey(Social.uid(b)));

		// Clearing the text brings back the history list in place of the results.
		edit.setText("");
		AppHarness.idle(300);
		ListView history = AppHarness.view(activity, R.id.id_social_search_friend_history_list);
		// The history is not in search order: b's ID, searched last, is listed last.
		assertEquals("爱跑|步行|" + b + "|", Social.texts(history));
		edit.setText("b");
		AppHarness.idle(300);
		// Typing a letter filters the history, leaving only the one entry shown.
		assertEquals("步行|", Social.texts(history));
		AppHarness.click(activity, R.id.id_social_search_friend_history_clear_history);
		// Clearing the history empties the adapter.
		assertEquals(0, history.getAdapter().getCount());

		// A longer result list puts another user where b was added: that row can be added again.
		int common = 0;
		// Counts the leading characters that the two IDs share, for example 3 for "ab12" and
		// "ab13". The loop relies on the IDs differing at an index that lies within both.
		while (c.charAt(common) == b.charAt(common))
		{
			common++;
		}
		// Searching only the shared part matches more users than b.
		edit.setText(b.substring(0, common));
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppHarness.idle(1500);
		ListView results = AppHarness.view(activity, R.id.id_social_search_friend_result_list);
		String first = ((User) results.getAdapter().getItem(0)).getJaldeDorID();
		assertNotEquals(b, first);
		// The first result is someone other than b, and its add button is enabled even though b
		// was added earlier from a row in this list.
		assertTrue(Social.row(activity, first).findViewById(R.id.id_social_friend_item_add_friend).isEnabled());

		edit.setText(b);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppHarness.idle(1500);
		// A search for b's full ID followed by a tap on b's row opens b's general card.
		Social.open(activity, Social.nick(b));
		assertEquals(FragmentTag.SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT, AppHarness.screen(activity));
	}
}
