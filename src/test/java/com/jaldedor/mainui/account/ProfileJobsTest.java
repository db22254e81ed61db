/*
 * Drives the logged-in app through the account screens under Robolectric and checks both what the
 * screens show and what the stub server's record for the user holds afterwards. Each test makes a
 * fresh user with AppHarness.newUser. openProfile then taps the home avatar and the personal info
 * row, asserting the fragment tag after each tap so a failed navigation stops the test at that
 * step. The edit test uses editText for every free-text row. The avatar tests answer the
 * activity's own requests for results through its Robolectric shadow: first the gallery pick, then
 * the crop.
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
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.widget.JaldeDorWheelGeography.JaldeDorCitys;

import stubserver.TestServer;

/** My account, the personal profile, its editing and the avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest
{
	/** Logged in, from the home screen's avatar to my account, then to the personal profile. */
	private static JaldeDorMainActivity openProfile(String aId)
	{
		// Every caller creates its user with "me1234", the same password used to log in here.
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(aId, "me1234");
		AppHarness.click(activity, R.id.niv_homepagenew_headportrait);
		AppHarness.idle(1500);
		// Checking the tag between taps matters because the next click targets a view that exists
		// only on the account screen.
		assertEquals(FragmentTag.ACCOUNT_INFO_FRAGMENT, AppHarness.screen(activity));
		AppHarness.click(activity, R.id.tv_id_personal_jaldedor_info_personal_info);
		AppHarness.idle(700);
		assertEquals(FragmentTag.ACCOUNT_PERSONAL_INFO_FRAGMENT, AppHarness.screen(activity));
		return activity;
	}

	@Test
	public void myAccountAndPersonalProfileShowWhatTheServerHolds()
	{
		String id = AppHarness.newUser("me1234");
		// The title is written into the server's record before launch, so it has to reach two
		// places: the account screen and the personal info screen.
		stored(id).put("preNickName", "健步达人");
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(id, "me1234");
		AppHarness.click(activity, R.id.niv_homepagenew_headportrait);
		AppHarness.idle(1500);
		// A new user's nickname is "用户" followed by the id. The gender and birth date below are
		// expected even though this test sets neither.
		assertEquals("用户" + id, text(activity, R.id.tv_id_personal_jaldedor_info_nickname));
		assertEquals("健步达人", text(activity, R.id.tv_id_personal_jaldedor_info_achieve_title));
		AppHarness.click(activity, R.id.tv_id_personal_jaldedor_info_personal_info);
		AppHarness.idle(700);
		assertEquals(id, text(activity, R.id.tv_id_personal_info_jaldedor_num));
		assertEquals("男", text(activity, R.id.tv_id_personal_info_gender));
		assertEquals("1990-03-07", text(activity, R.id.tv_id_personal_info_birth_date));
		assertEquals("健步达人", text(activity, R.id.tv_id_personal_info_honour_title));
		assertEquals("用户" + id, text(activity, R.id.tv_id_personal_info_nickname));
	}

	/**
	 * Opens one text row of the edit screen, types into the shared edit-content field, confirms
	 * with the title's right button and asserts the return to the edit screen. The caller must
	 * already be on ACCOUNT_PERSONAL_INFO_EDIT_FRAGMENT.
	 */
	private static void editText(JaldeDorMainActivity aActivity, int aRow, String aText)
	{
		AppHarness.click(aActivity, aRow);
		AppHarness.idle(700);
		assertEquals(FragmentTag.ACCOUNT_EDIT_CONTENT_FRAGMENT, AppHarness.screen(aActivity));
		type(aActivity, R.id.et_id_edit_content_value, aText);
		AppHarness.click(aActivity, R.id.tv_id_account_title_right);
		AppHarness.idle(700);
		assertEquals(FragmentTag.ACCOUNT_PERSONAL_INFO_EDIT_FRAGMENT, AppHarness.screen(aActivity));
	}

	@Test
	public void editNicknameDeclarationResidenceAndTags()
	{
		String id = AppHarness.newUser("me1234");
		JaldeDorMainActivity activity = openProfile(id);
		AppHarness.click(activity, R.id.id_personal_info_edit_option);
		AppHarness.idle(700);
		assertEquals(FragmentTag.ACCOUNT_PERSONAL_INFO_EDIT_FRAGMENT, AppHarness.screen(activity));
		// An empty nickname still passes the edit-content screen. The refusal only comes when the
		// whole profile is saved, and the edit screen stays open for the edits that follow.
		editText(activity, R.id.iv_id_personal_info_edit_nickname_parent, "");
		AppHarness.click(activity, R.id.tv_id_account_title_right);
		AppHarness.idle(1000);
		assertEquals("保存个人资料失败. 昵称不能为空", toast());
		editText(activity, R.id.iv_id_personal_info_edit_nickname_parent, "小明");
		editText(activity, R.id.iv_id_personal_info_edit_health_declaration_parent, "每天走一万步");
		assertEquals("小明", text(activity, R.id.tv_id_personal_info_edit_nickname));
		// The residence picker is confirmed with whatever it preselects, so the city is not fixed.
		// The checks below only require a numeric userArea and the name JaldeDorCitys gives that
		// code.
		AppHarness.click(activity, R.id.iv_id_personal_info_edit_residence_parent);
		dialogClick(R.id.button_sure);
		AppHarness.click(activity, R.id.rl_id_personal_info_edit_tags_parent);
		AppHarness.idle(1000);
		assertEquals(FragmentTag.ACCOUNT_EDIT_TAGS_FRAGMENT, AppHarness.screen(activity));
		// The tag is typed, then added with its button. The title's back arrow, not a save button,
		// brings the tag list back to the edit screen.
		type(activity, R.id.et_id_personal_info_edit_tags_add, "跑步");
		AppHarness.click(activity, R.id.btn_id_personal_info_edit_tags_add);
		AppHarness.click(activity, R.id.iv_id_account_title_back_parent);
		AppHarness.idle(700);
		assertEquals("跑步", text(activity, R.id.tv_id_personal_info_edit_tags));
		// The stored fields are checked only after this save. A successful save lands on the
		// personal info screen.
		AppHarness.click(activity, R.id.tv_id_account_title_right);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.ACCOUNT_PERSONAL_INFO_FRAGMENT, AppHarness.screen(activity));
		JSONObject user = stored(id);
		assertEquals("小明", user.getString("nickName"));
		assertEquals("每天走一万步", user.getString("healthDeclaration"));
		assertEquals("跑步", user.getString("tag"));
		assertTrue(user.getString("userArea"), user.getString("userArea").matches("\\d+"));
		assertEquals("小明", text(activity, R.id.tv_id_personal_info_nickname));
		assertEquals("每天走一万步", text(activity, R.id.tv_id_personal_info_declaration));
		assertEquals(JaldeDorCitys.getInstance(activity).getCityCnNameByCityCode(user.getString("userArea")),
				text(activity, R.id.tv_id_personal_info_residence));
	}

	@Test
	public void uploadAPhotoAsAvatar()
	{
		String id = AppHarness.newUser("me1234");
		JaldeDorMainActivity activity = openProfile(id);
		// Choosing the local option starts a gallery picker for a result. The test takes that
		// intent from the shadow and answers it itself.
		AppHarness.click(activity, R.id.rl_id_personal_info_avatar_parent);
		dialogClick(R.id.btn_id_select_avatar_local);
		ShadowActivity shadow = shadowOf(activity);
		Intent gallery = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// A gallery result carrying a content Uri leads the app to start a second activity for a
		// result, the crop, which the next line picks up.
		shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		// The crop answer carries a 64 by 64 bitmap, filled with a single color, in the "data"
		// extra.
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFF3366CC);
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		// The upload completes some time after the result is delivered. The test therefore waits
		// until the stored photo starts with upload/head/, then idles before checking the app's
		// current user.
		TestServer.idleUntil(() -> stored(id).getString("photo").startsWith("upload/head/"));
		AppHarness.idle(500);
		String photo = stored(id).getString("photo");
		assertTrue(photo, photo.startsWith("upload/head/"));
		// The stored path has no leading slash, while the keys of the server's file store do,
		// hence the added "/".
		assertTrue(TestServer.get().store.files.containsKey("/" + photo));
		assertEquals(photo, com.jaldedor.m.account.UserInfoManager.getInstance(activity).getCurrentUser().getPhoto());
	}

	@Test
	public void pickASystemAvatar()
	{
		String id = AppHarness.newUser("me1234");
		JaldeDorMainActivity activity = openProfile(id);
		Bundle bundle = new Bundle();
		// The select screen is opened directly, with a bundle naming by ordinal the screen to
		// return to. That is the screen asserted after the save.
		bundle.putInt("lastfragment", FragmentTag.ACCOUNT_PERSONAL_INFO_FRAGMENT.ordinal());
		AppHarness.go(activity, FragmentTag.ACCOUNT_AVATAR_SELECT_SYS_FRAGMENT, bundle);
		GridView grid = AppHarness.view(activity, R.id.gd_id_select_sys_avatar_grid);
		assertTrue(grid.getAdapter().getCount() > 1);
		// Position 1 is clicked, which is why the count must exceed one. The Avatar the adapter
		// holds at that position is what the stored photo must equal.
		grid.performItemClick(null, 1, 1);
		AppHarness.click(activity, R.id.tv_id_account_title_right);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.ACCOUNT_PERSONAL_INFO_FRAGMENT, AppHarness.screen(activity));
		String photo = TestServer.get().store.users.get(id).getString("photo");
		assertEquals(((com.jaldedor.m.account.serverdata.Avatar) grid.getAdapter().getItem(1)).getPhoto(), photo);
		assertEquals(photo, com.jaldedor.m.account.UserInfoManager.getInstance(activity).getCurrentUser().getPhoto());
	}
}
