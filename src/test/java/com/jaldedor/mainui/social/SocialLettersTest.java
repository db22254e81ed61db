/*
 * Drives the private-letter screens against the test server. Users are made and linked through the
 * Social helpers, and the app is opened as one of them. Taps go through AppHarness, and each step
 * is checked both on screen and in the server's stored user records. The first test follows one
 * conversation from the list into the chat, through an empty send, a reply, a second incoming
 * letter and a send refused after a blacklist. The second test deletes one conversation from the
 * list and refuses the sender of another.
 */
package com.jaldedor.mainui.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.view.KeyEvent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;

/** Private letters: the conversation list and the chat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialLettersTest
{
	@Test
	public void chatWithAFriendFromTheConversationList() throws Exception
	{
		String b = AppHarness.newUser(Social.PASSWORD);
		String me = AppHarness.newUser(Social.PASSWORD);
		Social.befriend(b, me);
		Social.letter(b, me, "晚上一起散步吗");
		JaldeDorMainActivity activity = Social.open(me);
		AppHarness.click(activity, R.id.id_social_page_view_nav_personal_letter);
		AppHarness.idle(1500);
		// The row found by b's nick already shows the latest letter text before any chat is
		// opened.
		assertTrue(Social.texts(Social.row(activity, Social.nick(b))).contains("晚上一起散步吗"));
		Social.open(activity, Social.nick(b));
		assertEquals(FragmentTag.SOCIAL_PERSONAL_LETTER_CONTENT_FRAGMENT, AppHarness.screen(activity));
		// Opening the chat marks the incoming letter as read in me's stored copy, which is keyed
		// by b's uid.
		JSONArray talk = Social.user(me).getJSONObject("letters").getJSONArray(Social.uid(b));
		assertTrue(talk.getJSONObject(0).getBooleanValue("read"));
		assertTrue(Social.screenText(activity).contains("晚上一起散步吗"));

		// The editor is still empty here.
		AppHarness.click(activity, R.id.id_social_personal_letter_content_view_send_btn);
		// The empty send is refused with a toast, and nothing reaches the server: b's copy of the
		// conversation still holds only its one letter.
		assertEquals(activity.getString(R.string.please_input_content_string), ShadowToast.getTextOfLatestToast());
		assertEquals(1, Social.user(b).getJSONObject("letters").getJSONArray(Social.uid(me)).size());
		((EditText) AppHarness.view(activity, R.id.id_social_personal_letter_content_view_editor)).setText("好的，七点见");
		AppHarness.click(activity, R.id.id_social_personal_letter_content_view_send_btn);
		AppHarness.idle(1500);
		JSONArray hers = Social.user(b).getJSONObject("letters").getJSONArray(Social.uid(me));
		// b's copy keeps both directions in one array, so the reply sits at index 1, after b's own
		// letter at index 0.
		assertEquals("好的，七点见", hers.getJSONObject(1).getString("msg"));
		Social.letter(b, me, "晚上一起散步吗");
		// The long idle lets the open chat take in the second incoming letter without any further
		// tap.
		AppHarness.idle(6000);
		AppHarness.screenshot(activity, "social-chat");
		String shown = Social.screenText(activity);
		// A split limit of -1 keeps trailing empty parts, so a screen text that ends in a match
		// still counts, and the match count is parts minus one. That count is 3 here: two incoming
		// letters and one reply.
		assertEquals(shown, 3, shown.split("好的，七点见|晚上一起散步吗", -1).length - 1);

		Social.as(b, "/restFriend/addFriendsBlackList", "blackUserID", Social.uid(me));
		((EditText) AppHarness.view(activity, R.id.id_social_personal_letter_content_view_editor)).setText("还在吗");
		AppHarness.click(activity, R.id.id_social_personal_letter_content_view_send_btn);
		AppHarness.idle(1500);
		// After b has blacklisted me, the send fails with a toast, and b's array stays at 3
		// entries: letter, reply, second letter.
		assertEquals("发送信息失败", ShadowToast.getTextOfLatestToast());
		assertEquals(3, Social.user(b).getJSONObject("letters").getJSONArray(Social.uid(me)).size());
	}

	@Test
	public void conversationsAreDeletedOrTheirSenderRefused() throws Exception
	{
		String b = AppHarness.newUser(Social.PASSWORD);
		String c = AppHarness.newUser(Social.PASSWORD);
		String me = AppHarness.newUser(Social.PASSWORD);
		Social.letter(b, me, "你好呀");
		Social.letter(c, me, "买保健品吗");
		JaldeDorMainActivity activity = Social.open(me);
		AppHarness.click(activity, R.id.id_social_page_view_nav_personal_letter);
		AppHarness.idle(1500);
		Social.tap(activity, Social.nick(b), R.id.id_social_personal_letter_item_delete);
		// Deleting the row removes the whole conversation key from me's record, not just a single
		// letter.
		assertFalse(Social.user(me).getJSONObject("letters").containsKey(Social.uid(b)));
		assertFalse(Social.screenText(activity).contains("你好呀"));
		Social.tap(activity, Social.nick(c), R.id.id_social_personal_letter_item_not_receive);
		// Refusing a sender puts that sender's uid in me's blacklist.
		assertTrue(Social.user(me).getJSONObject("blacklist").containsKey(Social.uid(c)));
	}
}
