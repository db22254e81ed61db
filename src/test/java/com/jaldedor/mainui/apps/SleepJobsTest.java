/*
 * Drives the sleep app inside the main activity under Robolectric and checks what it schedules,
 * shows and uploads. openSleep logs a new user in with AppService bound, opens the sleep fragment
 * and empties the alarm queue. The tests then press start, read the scheduled alarm from the alarm
 * manager shadow, and build the wake-up activity from the intent the app started. Sliding and the
 * buttons on that screen lead to cancel or wake-up, and the outcome is read from the stub server's
 * per-user store. Tones is a read-only content provider that one test registers under the "media"
 * authority to supply the tone list.
 */
package com.jaldedor.mainui.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import android.app.AlarmManager;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.sleep.JaldeDorSleepSetting;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.main.SleepWakeupActivity;
import com.jaldedor.widget.wheel.WheelView;

import stubserver.TestServer;

/** The sleep alarm: wake-up time, the alarm and its wake-up screen, the night saved and judged. */
@RunWith(RobolectricTestRunner.class)
public class SleepJobsTest
{
	/**
	 * App ID passed to LaunchApp, here and again when the second test reopens the app for its
	 * history curve.
	 */
	static final String SLEEP_APP = "2e8eec7df4334c5392d65f4d0783b1df";

	/**
	 * Returns the main activity with the sleep fragment on screen and no alarm queued; each test
	 * calls it once, right after creating its user.
	 */
	static JaldeDorMainActivity openSleep(String aId)
	{
		// Same logged-in start, with AppService bound, that the step tests use.
		JaldeDorMainActivity activity = StepJobsTest.launchWithService(aId);
		JaldeDorAppManager.getInstance(activity).LaunchApp(SLEEP_APP, "20002");
		// Lets the launch and the fragment switch run before the screen tag is read; the assertion
		// fails at once if the app landed elsewhere.
		AppHarness.idle(1000);
		assertEquals(FragmentTag.APP_SLEEP_FRAGMENT, AppHarness.screen(activity));
		// The app (target SDK 22) first cancels a null PendingIntent, which the platform only logs
		// for such apps while Robolectric's alarm shadow throws on it once any alarm is queued:
		// take the pedometer guard's alarm out of the queue.
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// Each queued alarm is cancelled through its own PendingIntent.
		for (ShadowAlarmManager.ScheduledAlarm queued : shadowOf(alarms).getScheduledAlarms())
		{
			alarms.cancel(queued.operation);
		}
		return activity;
	}

	/** The wake-up screen as the app started it. */
	static SleepWakeupActivity wakeupScreen(JaldeDorMainActivity aActivity)
	{
		// getNextStartedActivity takes the intent off the shadow's queue, so a second call with no
		// new start returns null and the next line throws.
		Intent started = shadowOf(aActivity).getNextStartedActivity();
		assertEquals(SleepWakeupActivity.class.getName(), started.getComponent().getClassName());
		// Built from the app's own intent so the screen gets whatever extras the app put in it;
		// setup runs the lifecycle through resume.
		SleepWakeupActivity screen = Robolectric.buildActivity(SleepWakeupActivity.class, started).setup().get();
		AppHarness.idle(200);
		return screen;
	}

	/** A finger on the sliding button dragged to its far end. */
	static void slide(SleepWakeupActivity aScreen)
	{
		View slider = aScreen.findViewById(R.id.my_slidingbutton);
		// All three events share down time t and are stamped t, t+100 and t+200 ms.
		long t = SystemClock.uptimeMillis();
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// The finger stops 40 px short of the right edge; on a 300 px wide slider it ends at x =
		// 260.
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, slider.getWidth() - 40, 5, 0));
		// Between the move and the lift the slider is measured and laid out again at its current
		// size and position.
		slider.measure(View.MeasureSpec.makeMeasureSpec(slider.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(slider.getHeight(), View.MeasureSpec.EXACTLY));
		slider.layout(slider.getLeft(), slider.getTop(), slider.getRight(), slider.getBottom());
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, slider.getWidth() - 40, 5, 0));
		// Lets the handlers posted by the touch run before the caller reads the screen.
		AppHarness.idle(200);
	}

	@Test
	public void setsTheAlarmShowsTheWakeupScreenAndCancels()
	{
		// The returned id keys this user's record in the stub server store, read back at the end.
		String id = AppHarness.newUser("pw123456");
		JaldeDorMainActivity activity = openSleep(id);
		((WheelView) AppHarness.view(activity, R.id.app_sleep_pick2)).setCurrentItem(6);
		((WheelView) AppHarness.view(activity, R.id.app_sleep_pick3)).setCurrentItem(30);
		// The wheels pick2 and pick3 were set to items 6 and 30, which the assertions below read
		// back as 06:30.
		AppHarness.click(activity, R.id.app_sleep_startbtn);

		// peek leaves the alarm queued; it is gone at the end only because the cancel button
		// removed it.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		// The trigger must be ahead and within a day: pressing start at 07:00 gives 06:30 the next
		// morning, 23.5 h ahead, while at 05:00 it is 1.5 h ahead.
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
		assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() <= 24 * 3600 * 1000L);

		SleepWakeupActivity screen = wakeupScreen(activity);
		assertEquals("06:30", ((TextView) screen.findViewById(R.id.tv_app_sleep_wakeupactivity_wakeuptime)).getText().toString());
		// %tR formats as 24-hour HH:MM, so the sleep time shown is the minute start was pressed.
		assertEquals(String.format("%tR", System.currentTimeMillis()), ((TextView) screen.findViewById(R.id.tv_app_sleep_wakeupactivity_sleeptime)).getText().toString());

		// Slid open and cancelled: the alarm is gone, nothing is saved.
		slide(screen);
		// The cancel button is pressed only after the slide above.
		screen.findViewById(R.id.id_bt_app_sleep_wakeup_activity_cancel).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(null, shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
		// A null "sleeps" entry means no night was posted for this user.
		assertEquals(null, TestServer.get().store.users.get(id).get("sleeps"));
	}

	@Test
	public void alarmRingsThenWakeUpSavesTheNightWithItsVerdictOnTheCurve() throws Exception
	{
		String id = AppHarness.newUser("pw123456");
		JaldeDorMainActivity activity = openSleep(id);
		// Turns vibration on; without it the vibrator assertion below would fail.
		AppHarness.click(activity, R.id.sleepVibrator);
		AppHarness.click(activity, R.id.app_sleep_startbtn);
		SleepWakeupActivity screen = wakeupScreen(activity);

		// Eight hours later the alarm goes off.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
		// send delivers the alarm's PendingIntent now; the clock is not moved forward.
		alarm.operation.send();
		AppHarness.idle(300);
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());

		slide(screen);
		// Sliding shows the buttons group and stops the vibration.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.id_app_sleep_wakeup_activity_buttons).getVisibility());
		assertFalse(shadowOf(vibrator).isVibrating());

		JaldeDorSleepSetting setting = new JaldeDorSleepSetting(activity);
		// Start time moved to 8 h 1 min ago before wake-up is pressed: 481 min is 8.02 h, which
		// gives a saved duration of 8 whether the app rounds or truncates.
		setting.setStartSleepTime(System.currentTimeMillis() - 8 * 3600 * 1000L - 60000);
		setting.Save(activity);
		screen.findViewById(R.id.id_bt_app_sleep_wakeup_activity_wakeup).performClick();
		TextView verdict = (TextView) screen.findViewById(R.id.tv_app_sleep_evaluation);
		// "正在评估睡眠..." shows until the server's verdict arrives.
		TestServer.idleUntil(() -> "恭喜你获得了最佳睡眠".contentEquals(verdict.getText()));
		assertEquals("恭喜你获得了最佳睡眠", verdict.getText().toString());
		JSONArray sleeps = TestServer.get().store.users.get(id).getJSONArray("sleeps");
		// The night is the first entry of the user's "sleeps" array.
		assertEquals(8, sleeps.getJSONObject(0).getIntValue("sleepDuration"));

		screen.findViewById(R.id.bt_app_sleep_evaluation_confirm).performClick();
		// Confirm starts the main activity again and finishes the wake-up screen.
		assertEquals(JaldeDorMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());

		// The night on the sleep history curve.
		JaldeDorAppManager.getInstance(activity).LaunchApp(SLEEP_APP, "20002");
		AppHarness.idle(1000);
		// The right-menu button opens the shared history line fragment, whose value shows the
		// 8-hour night as "8.0小时".
		AppHarness.click(activity, R.id.app_sleep_rightmenu_btn);
		AppHarness.idle(1000);
		assertEquals(FragmentTag.APP_COMMON_HD_LINE, AppHarness.screen(activity));
		assertEquals("8.0小时", ((TextView) AppHarness.view(activity, R.id.app_hd_parm_value)).getText().toString());
	}

	/** The phone's internal tones, as MediaStore lists them. */
	public static class Tones extends ContentProvider
	{
		/**
		 * Three tone titles; the app's list shows four rows, with one entry ahead of these, so
		 * list position 2 is TITLES[1].
		 */
		static final String[] TITLES = {"晨光", "海浪", "鸟鸣"};

		@Override
		public Cursor query(Uri aUri, String[] aColumns, String aWhere, String[] aArgs, String aOrder)
		{
			// The cursor has exactly the columns asked for; a URI without "internal" gets it back
			// with no rows.
			MatrixCursor tones = new MatrixCursor(aColumns);
			for (int i = 0; aUri.toString().contains("internal") && i < TITLES.length; i++)
			{
				Object[] row = new Object[aColumns.length];
				for (int c = 0; c < aColumns.length; c++)
				{
					// The "_id" column gets the boxed Long i + 1 (1 to 3), and every other column
					// gets the title.
					row[c] = "_id".equals(aColumns[c]) ? (Object) (i + 1L) : TITLES[i];
				}
				tones.addRow(row);
			}
			return tones;
		}

		@Override
		public boolean onCreate()
		{
			// Returning true reports the provider as loaded.
			return true;
		}

		@Override
		public String getType(Uri aUri)
		{
			// Read-only: no MIME type, and insert returns null while delete and update report zero
			// rows.
			return null;
		}

		@Override
		public Uri insert(Uri aUri, ContentValues aValues)
		{
			return null;
		}

		@Override
		public int delete(Uri aUri, String aWhere, String[] aArgs)
		{
			return 0;
		}

		@Override
		public int update(Uri aUri, ContentValues aValues, String aWhere, String[] aArgs)
		{
			return 0;
		}
	}

	@Test
	public void choosesTheToneAndVibration()
	{
		// Registered under "media" so the app's media queries reach Tones instead of the empty
		// default.
		Robolectric.setupContentProvider(Tones.class, "media");
		String id = AppHarness.newUser("pw123456");
		JaldeDorMainActivity activity = openSleep(id);
		AppHarness.click(activity, R.id.app_sleep_ring_text);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView tones = (ListView) popup.findViewById(R.id.app_sleep_popview);
		// Four rows: one entry plus the three internal tones.
		assertEquals(4, tones.getAdapter().getCount());
		assertEquals("海浪", tones.getAdapter().getItem(2));
		// Picks position 2; the save button below applies it to the ring text.
		tones.performItemClick(tones, 2, 2);
		popup.findViewById(R.id.app_sleep_pop_save).performClick();
		AppHarness.idle(200);
		assertEquals("海浪", ((TextView) AppHarness.view(activity, R.id.app_sleep_ring_text)).getText().toString());
		// One click turns vibration on; a fresh JaldeDorSleepSetting then reads back what the app
		// saved, tone index 2 matching the list position.
		AppHarness.click(activity, R.id.sleepVibrator);
		JaldeDorSleepSetting setting = new JaldeDorSleepSetting(activity);
		assertEquals(2, setting.getToneIndex());
		assertTrue(setting.getVibrator());
	}
}
