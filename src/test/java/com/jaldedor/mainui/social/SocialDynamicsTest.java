/*
 * Checks the social page's dynamic tab; users, friendships, a step record and a dynamic are all
 * set up through Social's server calls before the app opens. In one test the viewer, who is no
 * one's friend, sees highlights of other users and claps one; a second clap is refused. In the
 * other, a friend's published dynamic is admired. Each test then reads the reaction the server
 * stored under the dynamic owner's record, as well as the counter on the row.
 */
package com.jaldedor.mainui.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;

/** The dynamic tab of the social page: highlights, friends' dynamics, reactions, the message centre. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialDynamicsTest
{
	@Test
	public void highlightsShowWhatUsersDidAndTakeAClap() throws Exception
	{
		String a = AppHarness.newUser(Social.PASSWORD);
		String b = AppHarness.newUser(Social.PASSWORD);
		String me = AppHarness.newUser(Social.PASSWORD);
		Social.befriend(a, b);
		// The step record's date is the first ten characters of now, yyyy-MM-dd, and its end time
		// is the full timestamp.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		Social.as(b, "/restStepCounting/saveStepCountingDetail", "stepCountingDetail",
				"{\"exeDate\":\"" + now.substring(0, 10) + "\",\"endTime\":\"" + now + "\",\"stepNumber\":12345}");
		JaldeDorMainActivity activity = Social.open(me);
		AppHarness.screenshot(activity, "social-highlights");
		String friends = Social.nick(a) + "和" + Social.nick(b) + "成为了好友";
		assertTrue(Social.screenText(activity).contains(Social.nick(b) + "今天走了12345步"));
		Social.tap(activity, friends, R.id.id_l_dynamic_state_item_handclap);
		// Takes the first entry of a's reactions map as the list of reactions on the clapped
		// friendship highlight.
		JSONArray reactions = (JSONArray) Social.user(a).getJSONObject("reactions").values().iterator().next();
		assertEquals(Social.uid(me), reactions.getJSONObject(0).getString("userID"));
		// Type 0 records a clap; the admire in the other test is stored as type 1.
		assertEquals(0, reactions.getJSONObject(0).getIntValue("type"));
		assertTrue(Social.texts(Social.row(activity, friends)).contains("赞 1|"));
		// A second clap is refused with a toast, and both the stored list and the row's count stay
		// at one.
		Social.tap(activity, friends, R.id.id_l_dynamic_state_item_handclap);
		assertEquals("点评用户动态失败. 您已经点评过这条动态了", ShadowToast.getTextOfLatestToast());
		assertEquals(1, reactions.size());
		assertTrue(Social.texts(Social.row(activity, friends)).contains("赞 1|"));
	}

	@Test
	public void friendsDynamicsShowAndTakeAnAdmire() throws Exception
	{
		String b = AppHarness.newUser(Social.PASSWORD);
		String me = AppHarness.newUser(Social.PASSWORD);
		Social.befriend(b, me);
		String id = Social.publish(b, "今天跑了五公里");
		JaldeDorMainActivity activity = Social.open(me);
		AppHarness.click(activity, R.id.id_dynamic_state_page_title_friends);
		AppHarness.idle(1500);
		AppHarness.screenshot(activity, "social-friends-dynamics");
		Social.tap(activity, "今天跑了五公里", R.id.id_l_dynamic_state_item_admire);
		// publish returned the dynamic's id, which keys b's reactions.
		JSONArray reactions = Social.user(b).getJSONObject("reactions").getJSONArray(id);
		assertEquals(1, reactions.getJSONObject(0).getIntValue("type"));
		assertTrue(Social.texts(Social.row(activity, "今天跑了五公里")).contains("佩服 1|"));
		// The title's counter leads to the message centre.
		AppHarness.click(activity, R.id.id_dynamic_state_page_title_right_counter);
		assertEquals(FragmentTag.MESSAGE_FRAGMENT, AppHarness.screen(activity));
	}
}
