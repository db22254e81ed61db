/*
 * Drives the app through AppHarness against the replacement server, covering the welcome pages,
 * the home dashboard, the update offer, the side menu and back navigation. The tests share the
 * server's store through TestServer.get(), so a client published by one test is removed after it
 * by withdrawUpdate. openMenu, updateOffer and back are gesture and dialog helpers reused across
 * tests. Each step that changes the screen is followed by idling, so that server replies and
 * delayed posts are handled before the asserts.
 */
package com.jaldedor.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ProgressBar;

import java.io.File;
import java.lang.reflect.Field;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.dialog.JaldeDorMainMaskFirstDialog;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.mainui.slidingmenu.SlidingMenu;
import com.jaldedor.widget.CounterImageView;
import com.norterio.utils.FileUtil;

import stubserver.AccountRoutes;

import stubserver.MoneyRoutes;
import stubserver.TestServer;

/** The welcome pages, the home dashboard and its first-run overlay, the side menu, back and exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest
{
	/** Opens the side menu as a user does: a drag to the right from the screen's left edge. */
	public static SlidingMenu openMenu(JaldeDorMainActivity aActivity)
	{
		// The drag starts 5 px from the left edge and moves right to 150 and then 250 at the same
		// height over 150 ms before lifting. The 400 ms idle lets the menu finish opening. The
		// return value is null when no SlidingMenu is in the window.
		long now = SystemClock.uptimeMillis();
		aActivity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 200, 0));
		aActivity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 150, 200, 0));
		aActivity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 250, 200, 0));
		aActivity.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 250, 200, 0));
		AppHarness.idle(400);
		return menu(aActivity.getWindow().getDecorView());
	}

	/**
	 * Depth-first search of the view tree. It returns the first SlidingMenu in child order, or
	 * null when there is none.
	 */
	private static SlidingMenu menu(View aView)
	{
		if (aView instanceof SlidingMenu)
		{
			return (SlidingMenu) aView;
		}
		if (aView instanceof android.view.ViewGroup)
		{
			for (int i = 0; i < ((android.view.ViewGroup) aView).getChildCount(); i++)
			{
				SlidingMenu found = menu(((android.view.ViewGroup) aView).getChildAt(i));
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	@After
	public void withdrawUpdate()
	{
		// The no-offer test expects no dialog at launch, which holds only if no version 2 client
		// is left in the shared store.
		TestServer.get().store.files.keySet().removeIf(path -> path.endsWith("/jaldedor-2.apk"));
	}

	private static AlertDialog updateOffer()
	{
		// Waits until an alert dialog exists and is showing, then checks that its message is the
		// update prompt before returning it.
		TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，是否立即更新？", shadowOf(offer).getMessage().toString());
		return offer;
	}

	@Test
	public void homeOffersANewerClientDownloadsItWithProgressAndStartsTheInstaller()
	{
		// Publishing client version 2 makes the launch check find a newer client. The
		// ever-launched flag skips the welcome pages so that the home screen runs the check.
		AccountRoutes.publishClient(TestServer.get().store, 2);
		UserInfoManager.getInstance(AppHarness.fresh()).setEverLaunchStatus(true);
		JaldeDorMainActivity activity = AppHarness.launch();
		AlertDialog offer = updateOffer();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download dialog replaces the offer as the latest alert dialog. Its progress bar is
		// then followed until the dialog hides at the end of the download.
		TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
		Dialog download = ShadowAlertDialog.getLatestAlertDialog();
		ProgressBar progress = (ProgressBar) download.findViewById(R.id.update_progress);
		TestServer.idleUntil(() -> !download.isShowing());
		// The last step counts the end-of-stream -1, so the bar ends one short of full.
		assertTrue(progress.getProgress() >= 99);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer is given the saved file, which must sit in the app's storage folder and
		// have as many bytes as the server's apk body.
		File apk = new File(install.getData().getPath());
		assertEquals(new File(FileUtil.StoragePath(activity)), apk.getParentFile());
		assertEquals(TestServer.get().store.files.get("/client/android/jaldedor-2.apk").body.length, apk.length());
	}

	@Test
	public void noOfferWhileTheServerHasNoNewerClientAndLaterSkipsTheDownload()
	{
		// A logged-in start with no newer client must show no alert at all within a second.
		String id = AppHarness.newUser("pw123456");
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(id, "pw123456");
		AppHarness.idle(1000);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
		// Checked by hand from the settings.
		AccountRoutes.publishClient(TestServer.get().store, 2);
		openMenu(activity);
		AppHarness.click(activity, R.id.iv_id_menu_firstcontent_setting);
		AppHarness.click(activity, R.id.tv_id_setting_update);
		AlertDialog offer = updateOffer();
		// Declining closes the offer. The latest dialog is still the offer, so no download dialog
		// was made, and no installer is started.
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHarness.idle(1000);
		assertFalse(offer.isShowing());
		assertEquals(offer, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(shadowOf(activity).getNextStartedActivity() == null);
	}

	private static void back(JaldeDorMainActivity aActivity)
	{
		// Only the key-down event is sent, straight to onKeyDown. That is the call in which the
		// activity handles back.
		aActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHarness.idle(300);
	}

	@Test
	public void welcomePagesLeadHomeAndReplayFromSettings() throws Exception
	{
		JaldeDorMainActivity activity = AppHarness.launch();
		assertEquals(FragmentTag.WELCOMEHORIZONTALFRAGMENT, AppHarness.screen(activity));
		AppHarness.screenshot(activity, "d8-welcome");
		ViewPager pager = AppHarness.view(activity, R.id.WelcomeHorizontal_viewpager);
		// There are four pages. Stepping one page at a time, with a short idle after each, mimics
		// swipes as far as the last page.
		assertEquals(4, pager.getAdapter().getCount());
		for (int page = 1; page <= 3; page++)
		{
			pager.setCurrentItem(page);
			AppHarness.idle(100);
		}
		// On a first launch the last page has no button and moves on by itself.
		assertEquals(View.GONE, AppHarness.<View> view(activity, R.id.welcome4_btn).getVisibility());
		// The last page moves on by itself after 3 s.
		AppHarness.idle(1500);
		assertEquals(FragmentTag.WELCOMEHORIZONTALFRAGMENT, AppHarness.screen(activity));
		TestServer.idleUntil(() -> AppHarness.screen(activity) == FragmentTag.NAVIGATIONFRAGMENT);
		assertEquals(FragmentTag.NAVIGATIONFRAGMENT, AppHarness.screen(activity));
		// Reaching home marks the app as launched before, so the next start skips these pages.
		assertTrue(UserInfoManager.getInstance(activity).getEverLaunchStatus());

		// Replayed from the settings (reached through the side menu) they stay, with a way back.
		assertTrue(openMenu(activity).isMenuShowing());
		AppHarness.click(activity, R.id.iv_id_menu_firstcontent_setting);
		assertEquals(FragmentTag.ACCOUNT_SETTINGFRAGMENT, AppHarness.screen(activity));
		AppHarness.click(activity, R.id.tv_id_setting_welcome);
		assertEquals(FragmentTag.WELCOMEHORIZONTALFRAGMENT, AppHarness.screen(activity));
		pager = AppHarness.view(activity, R.id.WelcomeHorizontal_viewpager);
		pager.setCurrentItem(3);
		// Waiting past the 3 s delay shows that a replay does not move on by itself. Only the
		// now-visible button leads back to the settings.
		AppHarness.idle(3500);
		assertEquals(FragmentTag.WELCOMEHORIZONTALFRAGMENT, AppHarness.screen(activity));
		AppHarness.click(activity, R.id.welcome4_btn);
		assertEquals(FragmentTag.ACCOUNT_SETTINGFRAGMENT, AppHarness.screen(activity));
	}

	@Test
	public void loggedOutHomeShowsTheOverlayOnceAndEveryTileLeadsToLogin()
	{
		UserInfoManager.getInstance(AppHarness.fresh()).setEverLaunchStatus(true);
		JaldeDorMainActivity activity = AppHarness.launch();
		AppHarness.idle(500);
		// On a logged-out home the first-run overlay is the latest dialog, and tapping its layout
		// closes it.
		Dialog mask = ShadowDialog.getLatestDialog();
		assertTrue(mask instanceof JaldeDorMainMaskFirstDialog && mask.isShowing());
		mask.findViewById(R.id.ll_id_main_mask_view_layout).performClick();
		assertFalse(mask.isShowing());
		assertEquals(View.VISIBLE, AppHarness.<View> view(activity, R.id.iv_main_big_icon).getVisibility());
		assertEquals(View.INVISIBLE, AppHarness.<View> view(activity, R.id.niv_homepagenew_headportrait).getVisibility());
		// Pull-to-refresh is disabled while logged out, and the avatar is invisible while the big
		// icon is shown.
		assertFalse(AppHarness.<View> view(activity, R.id.srl_id_main_refresh).isEnabled());
		for (int tile : new int[] {R.id.homepage_pic_layout, R.id.rl_homepagenew_mytask, R.id.rl_homepagenew_sevendaytarget,
				R.id.rl_homepagenew_healthexamination, R.id.rl_homepagenew_comrace, R.id.rl_homepagenew_quanzi,
				R.id.rl_homepagenew_healthtools, R.id.homepage_rightmenu_btn})
		{
			// Every tile, the menu button included, sends a logged-out user to the login screen.
			// Back then returns to home before the next tile is tried.
			AppHarness.click(activity, tile);
			assertEquals(FragmentTag.ACCOUNT_LOGIN_FRAGMENT, AppHarness.screen(activity));
			// The login screen keeps the side menu shut.
			assertFalse(openMenu(activity).isMenuShowing());
			back(activity);
			assertEquals(FragmentTag.NAVIGATIONFRAGMENT, AppHarness.screen(activity));
		}
		// The overlay was a first-run one.
		AppHarness.idle(500);
		assertFalse(ShadowDialog.getLatestDialog() instanceof JaldeDorMainMaskFirstDialog
				&& ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Reads the private mCount field of the CounterImageView on the home menu button, which is the
	 * message badge's number.
	 */
	private static int badge(Field aCount, JaldeDorMainActivity aActivity)
	{
		try
		{
			return aCount.getInt(AppHarness.view(aActivity, R.id.homepage_rightmenu_btn));
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void loggedInHomeShowsAvatarCashMessageCountAndItsTilesOpenTheirScreens() throws Exception
	{
		String id = AppHarness.newUser("pw123456");
		// A credit of 12.5 must show as "12.50", with two decimals, and the one added message must
		// make the badge read 1.
		MoneyRoutes.credit(TestServer.get().store.users.get(id), 12.5, "test", "测试", null);
		TestServer.get().store.addMessage(TestServer.get().store.users.get(id), "notification", "你好", "欢迎");
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(id, "pw123456");
		TestServer.idleUntil(() -> "12.50".equals(AppHarness.<TextView> view(activity, R.id.tv_id_main_money).getText().toString()));
		assertEquals("12.50", AppHarness.<TextView> view(activity, R.id.tv_id_main_money).getText().toString());
		assertEquals(View.VISIBLE, AppHarness.<View> view(activity, R.id.niv_homepagenew_headportrait).getVisibility());
		assertEquals(View.VISIBLE, AppHarness.<View> view(activity, R.id.ll_main_login_info).getVisibility());
		Field count = CounterImageView.class.getDeclaredField("mCount");
		count.setAccessible(true);
		TestServer.idleUntil(() -> badge(count, activity) == 1);
		assertEquals(1, badge(count, activity));
		// A pull on the logged-in home reloads the sum.
		MoneyRoutes.credit(TestServer.get().store.users.get(id), 1, "test", "测试", null);
		SwipeRefreshLayout pull = AppHarness.view(activity, R.id.srl_id_main_refresh);
		assertTrue(pull.isEnabled());
		// The refresh listener is taken from the private field mListener and called directly, in
		// place of a pull gesture. The extra credit of 1 must then show as "13.50".
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
		TestServer.idleUntil(() -> "13.50".equals(AppHarness.<TextView> view(activity, R.id.tv_id_main_money).getText().toString()));
		assertEquals("13.50", AppHarness.<TextView> view(activity, R.id.tv_id_main_money).getText().toString());
		int[] tiles = {R.id.homepage_pic_layout, R.id.rl_homepagenew_sevendaytarget, R.id.rl_homepagenew_healthexamination,
				R.id.rl_homepagenew_comrace, R.id.rl_homepagenew_quanzi, R.id.rl_homepagenew_healthtools,
				R.id.homepage_rightmenu_btn, R.id.niv_homepagenew_headportrait};
		FragmentTag[] screens = {FragmentTag.WALLET_MAIN_FRAGMENT, FragmentTag.HEALTH_PLAN_FRAGMENT, FragmentTag.ASSESSMENTFRAGMENT,
				FragmentTag.COOPERATIVE_MAIN_FRAGMENT, FragmentTag.SOCIAL_PAGE_FRAGMENT, FragmentTag.APP_HOME_LIST_FRAGMENT,
				FragmentTag.MESSAGE_FRAGMENT, FragmentTag.ACCOUNT_INFO_FRAGMENT};
		// tiles and screens are paired by index, so both arrays must keep the same length and
		// order. Every round starts from home through go, and the 1.5 s idle lets each screen
		// finish loading before the next round.
		for (int i = 0; i < tiles.length; i++)
		{
			AppHarness.go(activity, FragmentTag.NAVIGATIONFRAGMENT, null);
			AppHarness.click(activity, tiles[i]);
			assertEquals(screens[i], AppHarness.screen(activity));
			// Let the screen load before leaving it.
			AppHarness.idle(1500);
		}
	}

	@Test
	public void sideMenuRowsLeadWhereTheySay() throws Exception
	{
		String id = AppHarness.newUser("pw123456");
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(id, "pw123456");
		// Rows and screens are paired by index. The menu is reopened for each row, and a row's
		// click must both open its screen and close the menu.
		int[] rows = {R.id.iv_id_menu_firstcontent_uer_parent, R.id.iv_id_menu_firstcontent_my_task,
				R.id.iv_id_menu_firstcontent_health_target, R.id.iv_id_menu_firstcontent_health_evaluating,
				R.id.iv_id_menu_firstcontent_health_communication, R.id.iv_id_menu_firstcontent_goodluck_choujiang,
				R.id.iv_id_menu_firstcontent_jaldedor_welfare, R.id.iv_id_menu_firstcontent_health_tools,
				R.id.iv_id_menu_firstcontent_homepage};
		FragmentTag[] screens = {FragmentTag.ACCOUNT_INFO_FRAGMENT, FragmentTag.TASK_HOMEFRAGMENT, FragmentTag.HEALTH_PLAN_FRAGMENT,
				FragmentTag.ASSESSMENTFRAGMENT, FragmentTag.SOCIAL_PAGE_FRAGMENT, FragmentTag.PRIZE_FRAGMENT,
				FragmentTag.BENIFIT_MAIN_FRAGMENT, FragmentTag.APP_HOME_LIST_FRAGMENT, FragmentTag.NAVIGATIONFRAGMENT};
		for (int i = 0; i < rows.length; i++)
		{
			SlidingMenu menu = openMenu(activity);
			assertNotNull(menu);
			assertTrue(menu.isMenuShowing());
			if (i == 0)
			{
				// The nickname line of a new user ends with its jaldeDorID.
				assertTrue(AppHarness.<TextView> view(activity, R.id.iv_id_menu_firstcontent_uer_nickname).getText().toString().endsWith(id));
				AppHarness.screenshot(activity, "d8-menu");
			}
			AppHarness.click(activity, rows[i]);
			assertEquals(screens[i], AppHarness.screen(activity));
			assertFalse(menu.isMenuShowing());
		}
		// Back closes an open menu; rows not yet released only say so.
		SlidingMenu menu = openMenu(activity);
		// Back with the menu open only closes the menu.
		back(activity);
		assertFalse(menu.isMenuShowing());
		openMenu(activity);
		AppHarness.click(activity, R.id.iv_id_menu_firstcontent_health_footprint);
		// A row not yet released shows the will-release toast and leaves the home screen in place.
		assertEquals(activity.getString(R.string.string_function_will_release), ShadowToast.getTextOfLatestToast());
		assertEquals(FragmentTag.NAVIGATIONFRAGMENT, AppHarness.screen(activity));
	}

	@Test
	public void backWalksTheHistoryAndASecondPressWithinThreeSecondsExits()
	{
		UserInfoManager.getInstance(AppHarness.fresh()).setEverLaunchStatus(true);
		JaldeDorMainActivity activity = AppHarness.launch();
		AppHarness.click(activity, R.id.rl_homepagenew_quanzi);
		assertEquals(FragmentTag.ACCOUNT_LOGIN_FRAGMENT, AppHarness.screen(activity));
		back(activity);
		assertEquals(FragmentTag.NAVIGATIONFRAGMENT, AppHarness.screen(activity));
		// The first back on home only warns with a toast.
		back(activity);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// After 3.5 s the window has lapsed, so the next press only warns again. The press right
		// after it, within the window, finishes the activity.
		AppHarness.idle(3500);
		back(activity);
		assertFalse(activity.isFinishing());
		back(activity);
		assertTrue(activity.isFinishing());
	}
}
