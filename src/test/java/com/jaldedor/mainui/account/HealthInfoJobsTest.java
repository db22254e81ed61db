/*
 * Robolectric tests of the health record screen for a new user on the stub server. Three helpers
 * each fill one kind of card. number types into a numeric entry dialog, choose sets a wheel
 * picker, and cell taps a grid item. Saving is tried while required fields are still empty, to
 * check the refusal toasts, then once everything is filled. The test then reads the record the
 * server stored and reopens the screen to see it reloaded.
 */
package com.jaldedor.mainui.account;

import static com.jaldedor.mainui.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.widget.wheel.WheelView;

/** The health record: every card of JaldeDorHealthInfoFragment, its required fields, and saving it. */
@RunWith(RobolectricTestRunner.class)
public class HealthInfoJobsTest
{
	/**
	 * The row opens a numeric entry dialog; dialogClick confirms it and idles so the value reaches
	 * the card.
	 */
	private static void number(JaldeDorMainActivity aActivity, int aRow, String aValue)
	{
		AppHarness.click(aActivity, aRow);
		((EditText) dialog().findViewById(R.id.et_id_app_food_add_num_num)).setText(aValue);
		dialogClick(R.id.btn_id_app_food_add_num_ok);
	}

	/**
	 * Sets the wheel to aIndex and confirms; the index is what the server stores.
	 */
	private static void choose(JaldeDorMainActivity aActivity, int aRow, int aIndex)
	{
		AppHarness.click(aActivity, aRow);
		((WheelView) dialog().findViewById(R.id.wv_value_picker)).setCurrentItem(aIndex);
		dialogClick(R.id.button_sure);
	}

	/**
	 * Taps the cell at aPosition of a grid; the short idle lets the selection update.
	 */
	private static void cell(JaldeDorMainActivity aActivity, int aGrid, int aPosition)
	{
		((HealthInfoGrid) AppHarness.view(aActivity, aGrid)).getChildAt(aPosition).performClick();
		AppHarness.idle(100);
	}

	@Test
	public void fillEveryCardAndSaveTheRecord()
	{
		String id = AppHarness.newUser("hi1234");
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(id, "hi1234");
		AppHarness.click(activity, R.id.niv_homepagenew_headportrait);
		AppHarness.idle(1000);
		AppHarness.click(activity, R.id.tv_id_personal_jaldedor_info_health_info);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.ACCOUNT_HEALTHINFO_FRAGMENT, AppHarness.screen(activity));
		// The body data given after registering is shown.
		assertEquals("170", text(activity, R.id.tv_id_health_info_body_data_height_value));
		// An empty record is refused, and the toast names 腰围 as the first missing required field.
		AppHarness.click(activity, R.id.tv_id_account_title_right);
		assertEquals("必填项 腰围 未填", toast());

		number(activity, R.id.rl_id_health_info_body_data_weight, "66");
		number(activity, R.id.rl_id_health_info_body_data_waistline, "80");
		number(activity, R.id.rl_id_health_info_body_data_bustline, "95");
		number(activity, R.id.rl_id_health_info_body_data_hipline, "98");
		choose(activity, R.id.rl_id_health_info_daily_action, 3);
		choose(activity, R.id.rl_id_health_info_physical_examination_rate, 1);
		choose(activity, R.id.rl_id_health_info_see_doctor_habit, 2);
		for (int row : new int[] {R.id.rl_id_health_info_chronic_disease, R.id.rl_id_health_info_vitamine,
				R.id.rl_id_health_info_antibiotic, R.id.rl_id_health_info_sedative, R.id.rl_id_health_info_stimulant,
				R.id.rl_id_health_info_drug})
		{
			choose(activity, row, 1);
		}
		AppHarness.click(activity, R.id.tv_id_account_title_right);
		// With the body and habit cards filled, saving is still refused for air quality.
		assertTrue(toast(), toast().startsWith("必填项") && toast().contains(activity.getString(R.string.string_air_quality_status)));
		choose(activity, R.id.rl_id_health_info_air_quality_item, 4);
		cell(activity, R.id.gv_id_health_info_sport_love_grid, 0);
		cell(activity, R.id.gv_id_health_info_sport_taboo_grid, 9);
		cell(activity, R.id.gv_id_health_info_family_disease_grid, 0);
		cell(activity, R.id.gv_id_health_info_personal_disease_grid, 0);
		cell(activity, R.id.gv_id_health_info_environment_grid, 0);
		AppHarness.click(activity, R.id.tv_id_account_title_right);
		AppHarness.idle(1500);
		// A complete record is saved and the app returns to my account.
		assertEquals(FragmentTag.ACCOUNT_INFO_FRAGMENT, AppHarness.screen(activity));

		JSONObject info = stored(id).getJSONObject("healthInfo");
		assertEquals(66d, info.getDoubleValue("weight"), 0);
		assertEquals(80d, info.getDoubleValue("waistline"), 0);
		assertEquals(95d, info.getDoubleValue("bustline"), 0);
		assertEquals(98d, info.getDoubleValue("hips"), 0);
		// Wheel indices are stored as they are; index 3 is later shown as 重体力劳动.
		assertEquals(3, info.getIntValue("dailyActivityIntensity"));
		assertEquals(1, info.getIntValue("physicalExaminationFrequency"));
		assertEquals(2, info.getIntValue("seeDoctorHabit"));
		assertEquals(1, info.getIntValue("vitamin"));
		assertEquals(1, info.getIntValue("drug"));
		assertEquals(4, info.getIntValue("airQuality"));
		// Run was never tapped and stays 0, while walk and swim hold the values produced by the
		// sport grid taps.
		assertEquals(1, info.getIntValue("walk"));
		assertEquals(0, info.getIntValue("run"));
		assertEquals(1, info.getIntValue("fAngiocarpy"));
		assertEquals(1, info.getIntValue("angiocarpy"));
		assertEquals(1, info.getIntValue("aroundNoice"));
		assertEquals(-1, info.getIntValue("swim"));

		// Opened again, the screen shows what the server now holds.
		AppHarness.click(activity, R.id.tv_id_personal_jaldedor_info_health_info);
		AppHarness.idle(1500);
		assertEquals("80", text(activity, R.id.tv_id_health_info_body_data_waistline_value));
		assertEquals("重体力劳动", text(activity, R.id.tv_id_health_info_body_data_dailyaction_value));
	}
}
