/*
 * Robolectric tests of the health assistant screens for a new user on the stub server. openAccount
 * reaches my account from the home head portrait, and openAssistant goes on to the assistant
 * screen. From there, edit changes one text row through the shared edit screen. Other tests upload
 * a gallery picture through the pick-and-crop result chain, pick a system picture, and open the
 * protocol and registration-success pages directly with AppHarness.go. Each check compares the
 * screen with the assistant object the server stores for the user.
 */
package com.jaldedor.mainui.account;

import static com.jaldedor.mainui.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.serverdata.Avatar;
import com.jaldedor.main.JaldeDorMainActivity;

import stubserver.TestServer;

/**
 * The health assistant, from my account's row 健康助手; the protocol page and the registration-success
 * page, which nothing in the app opens, are opened through ChangeFragment from my account.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantJobsTest
{
	/**
	 * Logs in with the password every test here registers its user with.
	 */
	private static JaldeDorMainActivity openAccount(String aId)
	{
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(aId, "as1234");
		AppHarness.click(activity, R.id.niv_homepagenew_headportrait);
		AppHarness.idle(1000);
		assertEquals(FragmentTag.ACCOUNT_INFO_FRAGMENT, AppHarness.screen(activity));
		return activity;
	}

	private static JaldeDorMainActivity openAssistant(String aId)
	{
		JaldeDorMainActivity activity = openAccount(aId);
		AppHarness.click(activity, R.id.tv_id_personal_jaldedor_info_assistant);
		AppHarness.idle(1000);
		assertEquals(FragmentTag.ACCOUNT_ASSISTENT_FRAGMENT, AppHarness.screen(activity));
		return activity;
	}

	/**
	 * Opens a row's shared edit screen, types the text and saves it with the title bar's right
	 * button. It idles long enough for the save request, then expects to be back on the assistant
	 * screen.
	 */
	private static void edit(JaldeDorMainActivity aActivity, int aRow, String aText)
	{
		AppHarness.click(aActivity, aRow);
		AppHarness.idle(700);
		assertEquals(FragmentTag.ACCOUNT_EDIT_CONTENT_FRAGMENT, AppHarness.screen(aActivity));
		type(aActivity, R.id.et_id_edit_content_value, aText);
		AppHarness.click(aActivity, R.id.tv_id_account_title_right);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.ACCOUNT_ASSISTENT_FRAGMENT, AppHarness.screen(aActivity));
	}

	@Test
	public void nameTheAssistantAndHowItCallsMe()
	{
		String id = AppHarness.newUser("as1234");
		JaldeDorMainActivity activity = openAssistant(id);
		JSONObject assistant = stored(id).getJSONObject("assistant");
		// The name comes from what the server created for the new user; the call-me row defaults
		// to 用户 followed by the id.
		assertEquals(assistant.getString("assistantName"), text(activity, R.id.et_id_account_assistant_name_value));
		assertEquals("用户" + id, text(activity, R.id.tv_id_account_assistent_call_me_value));
		edit(activity, R.id.rl_id_account_assistant_name, "小鸟");
		// Only the first save's toast is checked; the second edit is checked through the stored
		// values.
		assertEquals("保存健康助理信息成功", toast());
		edit(activity, R.id.rl_id_account_assistant_call_me, "主人");
		assertEquals("小鸟", stored(id).getJSONObject("assistant").getString("assistantName"));
		assertEquals("主人", stored(id).getJSONObject("assistant").getString("callMe"));
		assertEquals("小鸟", text(activity, R.id.et_id_account_assistant_name_value));
		assertEquals("主人", text(activity, R.id.tv_id_account_assistent_call_me_value));
	}

	@Test
	public void uploadAnAssistantPicture()
	{
		String id = AppHarness.newUser("as1234");
		JaldeDorMainActivity activity = openAssistant(id);
		AppHarness.click(activity, R.id.rl_id_account_assistant_avatar);
		dialogClick(R.id.btn_id_select_avatar_local);
		ShadowActivity shadow = shadowOf(activity);
		// Picking a local picture starts a gallery request. Its result starts a crop request,
		// whose result carries the cropped Bitmap in the data extra, which is then uploaded.
		Intent gallery = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/2")));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFFCC6633);
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		// The upload is asynchronous, so this waits until the stored photo path points under
		// upload/assistant/.
		TestServer.idleUntil(() -> stored(id).getJSONObject("assistant").getString("photo").startsWith("upload/assistant/"));
		String photo = stored(id).getJSONObject("assistant").getString("photo");
		// The server keeps the uploaded file under the same path with a leading slash.
		assertTrue(TestServer.get().store.files.containsKey("/" + photo));
	}

	@Test
	public void pickASystemAssistantPicture()
	{
		String id = AppHarness.newUser("as1234");
		JaldeDorMainActivity activity = openAssistant(id);
		Bundle bundle = new Bundle();
		// lastfragment tells the select screen which screen to return to after it confirms.
		bundle.putInt("lastfragment", FragmentTag.ACCOUNT_ASSISTENT_FRAGMENT.ordinal());
		AppHarness.go(activity, FragmentTag.ACCOUNT_AVATAR_SELECT_SYS_FRAGMENT, bundle);
		GridView grid = AppHarness.view(activity, R.id.gd_id_select_sys_avatar_grid);
		assertTrue(grid.getAdapter().getCount() > 1);
		// Selects position 1, the second avatar; the item view is passed as null.
		grid.performItemClick(null, 1, 1);
		AppHarness.click(activity, R.id.tv_id_account_title_right);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.ACCOUNT_ASSISTENT_FRAGMENT, AppHarness.screen(activity));
		assertEquals(((Avatar) grid.getAdapter().getItem(1)).getPhoto(), stored(id).getJSONObject("assistant").getString("photo"));
	}

	@Test
	public void protocolPageAndRegistrationSuccessPage()
	{
		String id = AppHarness.newUser("as1234");
		JaldeDorMainActivity activity = openAccount(id);
		// The protocol page needs no arguments, and its button returns to my account.
		AppHarness.go(activity, FragmentTag.ACCOUNT_PROTOCOL_FRAGMENT, null);
		assertEquals(FragmentTag.ACCOUNT_PROTOCOL_FRAGMENT, AppHarness.screen(activity));
		AppHarness.click(activity, R.id.id_user_protocol_i_know_btn);
		AppHarness.idle(700);
		assertEquals(FragmentTag.ACCOUNT_INFO_FRAGMENT, AppHarness.screen(activity));

		Bundle bundle = new Bundle();
		// The page shows whatever id it is given; it is reopened before each button because each
		// button leaves it.
		bundle.putString("JaldeDorID", id);
		AppHarness.go(activity, FragmentTag.ACCOUNT_REGISTER_SUCCESS_FRAGMENT, bundle);
		assertEquals(id, text(activity, R.id.tv_id_xiniaoid));
		AppHarness.click(activity, R.id.bt_id_register_success_go_fill_info);
		AppHarness.idle(1000);
		assertEquals(FragmentTag.ACCOUNT_HEALTHINFO_FRAGMENT, AppHarness.screen(activity));
		AppHarness.go(activity, FragmentTag.ACCOUNT_REGISTER_SUCCESS_FRAGMENT, bundle);
		AppHarness.click(activity, R.id.bt_register_success_go_bind_email);
		AppHarness.idle(1000);
		assertEquals(FragmentTag.ACCOUNT_BIND_EMAIL_FRAGMENT, AppHarness.screen(activity));
		AppHarness.go(activity, FragmentTag.ACCOUNT_REGISTER_SUCCESS_FRAGMENT, bundle);
		AppHarness.click(activity, R.id.bt_register_success_enter_jaldedor);
		AppHarness.idle(1000);
		assertEquals(FragmentTag.NAVIGATIONFRAGMENT, AppHarness.screen(activity));
	}
}
