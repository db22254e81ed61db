/*
 * Robolectric tests that drive the shake-for-cash dialog and the lottery screen against the stub
 * server, whose draws come from the static MoneyRoutes.random. Before each test an accelerometer
 * is registered and every sound gets fixed media info. seed swaps in a fixed draw and unseed puts
 * a real Random back after the test. Each test presets today's shake count on the server's stored
 * user through userWithShakesDone, launches logged in, and fires shakes with shake. The tests then
 * check the dialog's views, the home sum and the counters and draws the server writes back into
 * that same user object.
 */
package com.jaldedor.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.dialog.JaldeDorShakeDialog;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;
import com.norterio.utils.FileUtil;

import stubserver.MoneyRoutes;
import stubserver.TestServer;

/** Shake for cash (with sharing the result) and the lottery, against the server's own draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShakeAndLotteryJobsTest
{
	/**
	 * Key for the user's per-day shake counts; the tests write it into the stored user's shakes
	 * object and read it back from there.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@Before
	public void sensorAndSounds()
	{
		// Robolectric's SensorManager starts with no accelerometer, so one is added; otherwise
		// getDefaultSensor(TYPE_ACCELEROMETER) finds nothing for the app or for shake.
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Every data source is given a 200 ms duration and no preparation delay, so any sound the
		// app loads is known to the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	@After
	public void unseed()
	{
		// MoneyRoutes.random is static, so a seeded generator would otherwise carry into later
		// tests.
		MoneyRoutes.random = new Random();
	}

	/** The server draws with aValue: 0 gives the smallest shake and wins any prize. */
	private static void seed(double aValue)
	{
		// Only nextDouble is fixed; other Random methods the server might call still give random
		// values.
		MoneyRoutes.random = new Random()
		{
			@Override
			public double nextDouble()
			{
				return aValue;
			}
		};
	}

	/**
	 * Sends five identical accelerometer readings to every listener registered with the shadow
	 * manager, then idles 300 ms so the app can react and send its request.
	 */
	private static void shake(JaldeDorMainActivity aActivity)
	{
		SensorManager manager = (SensorManager) aActivity.getSystemService(Context.SENSOR_SERVICE);
		for (int i = 0; i < 5; i++)
		{
			shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {14f, 3f, 9.8f}).build());
		}
		AppHarness.idle(300);
	}

	/**
	 * Depth-first concatenation of all visible text, each piece followed by "|". A TextView
	 * subclass counts as a leaf and its children are not visited, and other non-group views add
	 * nothing. It lets a dialog's decor view be searched for a message without knowing its ids.
	 */
	private static String texts(View aView)
	{
		if (aView instanceof TextView)
		{
			return ((TextView) aView).getText() + "|";
		}
		StringBuilder all = new StringBuilder();
		if (aView instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++)
			{
				all.append(texts(((ViewGroup) aView).getChildAt(i)));
			}
		}
		return all.toString();
	}

	/**
	 * Throws if aId is absent from the dialog or is not a TextView.
	 */
	private static String text(Dialog aDialog, int aId)
	{
		return ((TextView) aDialog.findViewById(aId)).getText().toString();
	}

	/**
	 * Replaces the whole shakes object with one that holds only today's count, in the server's own
	 * stored user. It returns that same object, so the test later sees the balance and counts the
	 * server writes into it. It also works mid-test, after the app has started.
	 */
	private static JSONObject userWithShakesDone(String aId, int aDone)
	{
		JSONObject user = TestServer.get().store.users.get(aId);
		JSONObject shakes = new JSONObject();
		shakes.put(TODAY, aDone);
		user.put("shakes", shakes);
		return user;
	}

	@Test
	public void shakeForCashTwiceThenTheHomeSumIsRefreshed()
	{
		String id = AppHarness.newUser("pw123456");
		JSONObject user = userWithShakesDone(id, 1);
		// The draw must be seeded before launch because the dialog can draw as soon as it opens.
		seed(0.5);
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(id, "pw123456");
		JaldeDorShakeDialog dialog = JaldeDorShakeDialog.getInstance(activity);
		// With chances left, the shake dialog opens by itself after login.
		TestServer.idleUntil(dialog::isShowing);
		assertTrue(dialog.isShowing());
		assertEquals("0", AppHarness.<TextView> view(activity, R.id.tv_id_main_money).getText().toString());

		// 10 + 191 * 0.5² fen = 0.57 yuan a shake.
		shake(activity);
		View bag = dialog.findViewById(R.id.money_bag);
		// The money bag only appears once the server's answer to the shake has been handled.
		TestServer.idleUntil(() -> bag.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, bag.getVisibility());
		AppHarness.idle(500);
		bag.performClick();
		AppHarness.idle(300);
		assertEquals("0.57", text(dialog, R.id.money_sum));
		// With one shake preset and one done now, two are used; one is left, which matches a daily
		// limit of three.
		assertEquals("您还有1摇奖机会", text(dialog, R.id.money_changes));
		// The server credits the win to the stored user, so the balance is read from the server,
		// not from the screen.
		assertEquals(0.57, MoneyRoutes.balance(user).doubleValue(), 0.001);

		// Sharing saves the screen and hands it to a share chooser.
		dialog.findViewById(R.id.money_share_1).performClick();
		AppHarness.idle(200);
		assertTrue(new File(FileUtil.StoragePath(activity) + "/imagecache/Shake/ShakeScreen.png").length() > 0);
		// getNextStartedActivity returns the queued intent and removes it, so the next call sees
		// the second share's intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		dialog.findViewById(R.id.money_share_2).performClick();
		assertEquals("分享到微信朋友圈", shadowOf(activity).getNextStartedActivity().getCharSequenceExtra(Intent.EXTRA_TITLE).toString());

		// A tap on the message shakes again while chances are left; the last one closes the dialog.
		dialog.findViewById(R.id.money_bag_mg_layout).performClick();
		// Tapping the message hides the bag, which readies the dialog for the next shake.
		assertEquals(View.GONE, bag.getVisibility());
		shake(activity);
		TestServer.idleUntil(() -> bag.getVisibility() == View.VISIBLE);
		AppHarness.idle(500);
		bag.performClick();
		// The third shake of the day leaves no chance, so the next tap closes the dialog instead
		// of shaking again.
		assertEquals("您还有0摇奖机会", text(dialog, R.id.money_changes));
		dialog.findViewById(R.id.money_bag_mg_layout).performClick();
		assertFalse(dialog.isShowing());
		// The home sum is refreshed after the dialog closes: 0.57 twice is 1.14.
		TestServer.idleUntil(() -> "1.14".equals(AppHarness.<TextView> view(activity, R.id.tv_id_main_money).getText().toString()));
		assertEquals("1.14", AppHarness.<TextView> view(activity, R.id.tv_id_main_money).getText().toString());
		// One preset shake plus two in the dialog gives three.
		assertEquals(3, user.getJSONObject("shakes").getIntValue(TODAY));
	}

	@Test
	public void aShakeTheServerRefusesShowsTheMessageAndATapCloses()
	{
		String id = AppHarness.newUser("pw123456");
		// One chance is left, so the dialog still opens.
		userWithShakesDone(id, MoneyRoutes.SHAKES_PER_DAY - 1);
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(id, "pw123456");
		JaldeDorShakeDialog dialog = JaldeDorShakeDialog.getInstance(activity);
		TestServer.idleUntil(dialog::isShowing);
		// the last chance is spent elsewhere meanwhile
		userWithShakesDone(id, MoneyRoutes.SHAKES_PER_DAY);
		shake(activity);
		// money_sum is only found once the dialog has switched to its result layout.
		TestServer.idleUntil(() -> dialog.findViewById(R.id.money_sum) != null);
		assertTrue(dialog.findViewById(R.id.money_msg).isShown());
		// The refused shake credits nothing.
		assertEquals("0", text(dialog, R.id.money_sum));
		dialog.findViewById(R.id.money_bag_mg_layout).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void noShakeLeftShowsNoTree()
	{
		String id = AppHarness.newUser("pw123456");
		userWithShakesDone(id, MoneyRoutes.SHAKES_PER_DAY);
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(id, "pw123456");
		// This gives the dialog the time it would need to open, so the assertion that it stayed
		// closed means something.
		AppHarness.idle(1500);
		assertFalse(JaldeDorShakeDialog.getInstance(activity).isShowing());
		shake(activity);
		// The count stays at the limit; shaking with no dialog adds no shake.
		assertEquals(MoneyRoutes.SHAKES_PER_DAY, TestServer.get().store.users.get(id).getJSONObject("shakes").getIntValue(TODAY));
	}

	@Test
	public void lotteryFromTheMenuDrawsWinsAndLosesUntilNoChanceIsLeft()
	{
		String id = AppHarness.newUser("pw123456");
		// All shakes are spent, so the shake dialog does not open over the menu.
		JSONObject user = userWithShakesDone(id, MoneyRoutes.SHAKES_PER_DAY);
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(id, "pw123456");
		HomeJobsTest.openMenu(activity);
		AppHarness.click(activity, R.id.iv_id_menu_firstcontent_goodluck_choujiang);
		assertEquals(FragmentTag.PRIZE_FRAGMENT, AppHarness.screen(activity));
		// The server grants three lottery draws a day; waiting for that count means the prize data
		// has loaded.
		TestServer.idleUntil(() -> "3".equals(AppHarness.<TextView> view(activity, R.id.tv_id_prize_can_times).getText().toString()));
		assertEquals("0", AppHarness.<TextView> view(activity, R.id.tv_id_prize_times).getText().toString());
		assertEquals("5", AppHarness.<TextView> view(activity, R.id.iv_id_prize_prize1_money).getText().toString());
		assertEquals("京东购物卡", AppHarness.<TextView> view(activity, R.id.iv_id_prize_prize4_name).getText().toString());
		assertEquals(View.VISIBLE, AppHarness.<View> view(activity, R.id.iv_id_prize_prize4).getVisibility());

		// A draw of 0 wins whichever prize is tapped.
		seed(0);
		AppHarness.click(activity, R.id.iv_id_prize_prize2);
		TestServer.idleUntil(() -> "2".equals(AppHarness.<TextView> view(activity, R.id.tv_id_prize_can_times).getText().toString()));
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜您抽中了20元话费充值卡!"));
		assertEquals("1", AppHarness.<TextView> view(activity, R.id.tv_id_prize_times).getText().toString());
		// Each draw is appended to the stored user's lotteryDraws; the won card's password must
		// appear in the on-screen record.
		JSONObject draw = user.getJSONArray("lotteryDraws").getJSONObject(0);
		String password = draw.getJSONObject("prizeDetail").getString("prizePassword");
		assertTrue(AppHarness.<TextView> view(activity, R.id.tv_id_prize_record).getText().toString().contains("密码：" + password));

		// A draw of 0.99 loses.
		seed(0.99);
		AppHarness.click(activity, R.id.iv_id_prize_prize1);
		TestServer.idleUntil(() -> "1".equals(AppHarness.<TextView> view(activity, R.id.tv_id_prize_can_times).getText().toString()));
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("很遗憾，您没有中奖!"));
		// This tap uses the last chance. The one after it is refused with a toast, and the server
		// ends with exactly three draws.
		AppHarness.click(activity, R.id.iv_id_prize_prize1);
		AppHarness.idle(800);
		AppHarness.click(activity, R.id.iv_id_prize_prize1);
		AppHarness.idle(800);
		assertEquals("今天的抽奖机会已用完", ShadowToast.getTextOfLatestToast());
		assertEquals(3, user.getJSONArray("lotteryDraws").size());

		// The win history comes back from the server on the next visit.
		AppHarness.click(activity, R.id.leftmenu_btn);
		HomeJobsTest.openMenu(activity);
		AppHarness.click(activity, R.id.iv_id_menu_firstcontent_goodluck_choujiang);
		TestServer.idleUntil(() -> "0".equals(AppHarness.<TextView> view(activity, R.id.tv_id_prize_can_times).getText().toString()));
		assertEquals("3", AppHarness.<TextView> view(activity, R.id.tv_id_prize_times).getText().toString());
		String record = AppHarness.<TextView> view(activity, R.id.tv_id_prize_record).getText().toString();
		assertTrue(record.contains("恭喜您获得20元话费充值卡\n密码：" + password));
	}
}
