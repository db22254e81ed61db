/*
 * Tests the pedometer run by AppService under Robolectric. launchWithService, used by the sleep
 * and sport tests too, marks a user as launched and logged in, adds an accelerometer, binds a real
 * AppService instance and waits for login on the stub server. walk sends accelerometer readings in
 * real time while the counter runs. The tests check the step count on screen, that stopping
 * freezes it, and the dynamic shared. They also check that a day refused on upload waits in
 * StepCache and is sent with the next day, and how it shows on the history curve.
 */
package com.jaldedor.mainui.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.service.AppService;
import com.jaldedor.m.apps.step.StepCache;

import java.util.Calendar;

import stubserver.TestServer;

/** The pedometer: counting accelerometer steps in AppService, today's steps, records uploaded. */
@RunWith(RobolectricTestRunner.class)
public class StepJobsTest
{
	/**
	 * App ID of the step counter passed to LaunchApp.
	 */
	static final String STEP_APP = "d222b1f0bdd64bb1b5469e91781996f6";

	/** The app logged in as a new user, with AppService running and bound as on a device. */
	static JaldeDorMainActivity launchWithService(String aId)
	{
		// Stored account, password and launched flag let the main activity log in without the
		// login screen.
		Application app = AppHarness.fresh();
		UserInfoManager users = UserInfoManager.getInstance(app);
		users.setEverLaunchStatus(true);
		users.writeCurrentAccount2Sp(aId);
		users.writeCurrentUserPassword2Sp(aId, "pw123456");
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Without an accelerometer registered the service would have no sensor to listen to.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		AppService service = Robolectric.buildService(AppService.class).create().get();
		// bindService now hands the app this instance's binder, so activity and test share one
		// service.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppService.class), service.onBind(null));
		JaldeDorMainActivity activity = Robolectric.buildActivity(JaldeDorMainActivity.class).setup().get();
		// Waits for the stub server login before returning.
		TestServer.idleUntil(() -> users.getLoginStatus() == UserInfoManager.LoginStatus.LoginSuccess);
		AppHarness.idle(500);
		return activity;
	}

	/** aCycles up and down swings of 1.3 g and 0.7 g, 300 ms a cycle, as the phone in a pocket. */
	static void walk(int aCycles) throws InterruptedException
	{
		// 12.75 and 6.86 m/s² are 1.3 g and 0.7 g; each reading is 150 ms apart in real time,
		// since timestamps come from System.nanoTime.
		ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		for (int i = 0; i < aCycles; i++)
		{
			for (float g : new float[] {12.75f, 6.86f})
			{
				sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
						.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0, 0, g})
						.setTimestamp(System.nanoTime()).build());
				Thread.sleep(150);
			}
		}
		AppHarness.idle(200);
	}

	@Test
	public void countsStepsShowsThemStopsAndSharesThem() throws Exception
	{
		String id = AppHarness.newUser("pw123456");
		JaldeDorMainActivity activity = launchWithService(id);
		JaldeDorAppManager.getInstance(activity).LaunchApp(STEP_APP, "10001");
		AppHarness.idle(1000);
		assertEquals(FragmentTag.APP_STEPCOUNTER_FRAGMENT, AppHarness.screen(activity));
		Button bind = AppHarness.view(activity, R.id.btn_bind);
		assertEquals("开始计步", bind.getText().toString());
		// The same button starts and stops counting; its label flips.
		AppHarness.click(activity, R.id.btn_bind);
		assertEquals("停止计步", bind.getText().toString());
		walk(15);
		TextView steps = AppHarness.view(activity, R.id.app_step_main_stepnum);
		// Fifteen swings give 10 counted steps.
		assertEquals("10", steps.getText().toString());

		AppHarness.click(activity, R.id.btn_bind);
		assertEquals("开始计步", bind.getText().toString());
		walk(10);
		// Once stopped, further swings leave the count unchanged.
		assertEquals("10", steps.getText().toString());

		// Today's steps shared as a dynamic.
		AppHarness.click(activity, R.id.sharemenu_btn);
		// The share menu's button opens the dialog that writes a dynamic.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_shareddialog_sharexiniao).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertEquals("我在示例应用中完成计步 -- 10步", ((TextView) share.findViewById(R.id.tv_sharetoxiniao_content)).getText().toString());
		((EditText) share.findViewById(R.id.et_sharetoxiniao_thinkabout)).setText("今天走得不错");
		share.findViewById(R.id.bt_sharetoxiniao_send).performClick();
		JSONObject user = TestServer.get().store.users.get(id);
		TestServer.idleUntil(() -> user.getJSONArray("dynamics") != null);
		JSONObject dynamic = user.getJSONArray("dynamics").getJSONObject(0);
		assertEquals("我在示例应用中完成计步 -- 10步", dynamic.getString("content"));
		assertEquals("今天走得不错", dynamic.getString("feeling"));
		assertEquals("601", dynamic.getString("module"));
	}

	static JaldeDorMainActivity openSteps(JaldeDorMainActivity aActivity)
	{
		JaldeDorAppManager.getInstance(aActivity).LaunchApp(STEP_APP, "10001");
		AppHarness.idle(1000);
		assertEquals(FragmentTag.APP_STEPCOUNTER_FRAGMENT, AppHarness.screen(aActivity));
		return aActivity;
	}

	@Test
	public void uploadsTheDayOnLeavingCachesARefusedOneAndShowsTheCurve() throws Exception
	{
		String id = AppHarness.newUser("pw123456");
		JaldeDorMainActivity activity = openSteps(launchWithService(id));
		AppHarness.click(activity, R.id.btn_bind);
		walk(10);
		// The user is taken out of the store so leaving cannot upload, then put back.
		JSONObject user = TestServer.get().store.users.remove(id);
		AppHarness.click(activity, R.id.leftmenu_btn);
		AppHarness.idle(1000);
		TestServer.get().store.users.put(id, user);
		assertTrue(user.getJSONObject("steps").isEmpty());
		// The refused day waits as one cached record.
		assertEquals(1, StepCache.getInstance(activity).getSDStack().size());

		openSteps(activity);
		walk(10); // nine more: the detector is under way
		AppHarness.click(activity, R.id.leftmenu_btn);
		// Leaving again sends the cached record and the new one; the wait ends when the cache is
		// empty.
		TestServer.idleUntil(() -> StepCache.getInstance(activity).getSDStack().isEmpty());
		JSONObject today = user.getJSONObject("steps").getJSONObject(String.format("%tF", System.currentTimeMillis()));
		// 10 + 4 = 14 steps for today.
		assertEquals(14, today.getIntValue("stepNumber"));
		// Hourly sums are keyed "h" plus hour + 1: at 09:xx the key is "h10".
		assertEquals(14, today.getJSONObject("hourSumDto").getIntValue("h" + (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1)));

		openSteps(activity);
		assertEquals("14", ((TextView) AppHarness.view(activity, R.id.app_step_main_stepnum)).getText().toString());
		AppHarness.click(activity, R.id.rightmenu_btn);
		AppHarness.idle(1000);
		assertEquals(FragmentTag.APP_COMMON_HD_LINE, AppHarness.screen(activity));
		// The history curve shows the same 14 steps as "14.0步".
		assertEquals("14.0步", ((TextView) AppHarness.view(activity, R.id.app_hd_parm_value)).getText().toString());
	}
}
