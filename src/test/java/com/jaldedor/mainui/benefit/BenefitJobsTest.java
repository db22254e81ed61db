/*
 * Drives the donation screens end to end under Robolectric against an in-process stub server, and
 * checks both what the screens show and what the server's user record holds afterwards. Each test
 * makes a fresh user, credits its wallet through MoneyRoutes, logs in and opens the donations
 * screen from the side menu. Helpers then switch tabs, tap list rows and fill the donation form.
 * Lists fill only after the server answers, so the row helpers poll until the adapter holds the
 * wanted row. Rows are compared as their TextView texts joined with bars.
 */
package com.jaldedor.mainui.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.mainui.HomeJobsTest;

import stubserver.MoneyRoutes;
import stubserver.TestServer;

/** Donations: current and past projects, the rankings, my donations, donating from the wallet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BenefitJobsTest
{
	/**
	 * Flattens a view tree into the texts of its TextViews, depth first, each followed by a bar,
	 * so a row reads like "name|count|sum|". Views that are neither TextView nor ViewGroup add
	 * nothing.
	 */
	private static String texts(View aView)
	{
		// A TextView, and so also an EditText or Button, ends the descent, and its text is taken
		// whole.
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

	private static String text(JaldeDorMainActivity aActivity, int aId)
	{
		return AppHarness.<TextView> view(aActivity, aId).getText().toString();
	}

	/** Waits for aList to hold a row, and gives the texts of row aRow. */
	private static String row(ListView aList, int aRow)
	{
		// Only rows past the headers and footers count. With 1 header, no footer and aRow 2, the
		// adapter must hold at least 4 items before the row exists.
		TestServer.idleUntil(() -> aList.getAdapter() != null
				&& aList.getAdapter().getCount() > aList.getHeaderViewsCount() + aList.getFooterViewsCount() + aRow);
		// Asking the adapter with no recycled view builds a fresh row, so its texts do not depend
		// on what the ListView has laid out on screen.
		return texts(aList.getAdapter().getView(aList.getHeaderViewsCount() + aRow, null, aList));
	}

	private static void tapRow(ListView aList, int aRow)
	{
		row(aList, aRow);
		// The position is shifted past the headers, as in row. The row is waited for first, so the
		// click lands on an item that exists.
		aList.performItemClick(null, aList.getHeaderViewsCount() + aRow, 0);
		AppHarness.idle(800);
	}

	/** A user with aYuan in the wallet, logged in, on the donations screen reached from the side menu. */
	private static JaldeDorMainActivity onDonations(String aId, double aYuan)
	{
		// The wallet is credited on the stub server before login, so the balance is already there
		// when the app asks for it. aYuan may be 0.
		MoneyRoutes.credit(TestServer.get().store.users.get(aId), aYuan, "test", "测试", null);
		JaldeDorMainActivity activity = AppHarness.launchLoggedIn(aId, "pw123456");
		HomeJobsTest.openMenu(activity);
		AppHarness.click(activity, R.id.iv_id_menu_firstcontent_jaldedor_welfare);
		assertEquals(FragmentTag.BENIFIT_MAIN_FRAGMENT, AppHarness.screen(activity));
		return activity;
	}

	private static void tab(JaldeDorMainActivity aActivity, int aTab)
	{
		// Tabs are switched by pager index. The tests use 1 for past projects, 2 for the overall
		// ranking and 3 for my donations.
		AppHarness.<ViewPager> view(aActivity, R.id.id_benefit_main_pager).setCurrentItem(aTab);
		AppHarness.idle(500);
	}

	/** Opens the project ("山区孩子的一杯净水" is the first) and goes on to the donation form. */
	private static void toForm(JaldeDorMainActivity aActivity, int aRow)
	{
		tapRow(AppHarness.view(aActivity, R.id.id_benefit_current_project_list), aRow);
		assertEquals(FragmentTag.BENIFIT_DONATE_FRAGMENT, AppHarness.screen(aActivity));
		AppHarness.click(aActivity, R.id.id_benefit_donate_donateBtn);
		// The form screen is polled for instead of waited for with a fixed idle, and the assertion
		// after it gives a plain failure if it never came.
		TestServer.idleUntil(() -> AppHarness.screen(aActivity) == FragmentTag.BENEFIT_I_WANT_DONATE_FRAGMENT);
		assertEquals(FragmentTag.BENEFIT_I_WANT_DONATE_FRAGMENT, AppHarness.screen(aActivity));
		AppHarness.idle(300);
	}

	private static void fill(JaldeDorMainActivity aActivity, String aSum, String aPassword, String aName)
	{
		// Every call sets all three fields, so a field a caller passes as empty is cleared rather
		// than kept from an earlier call.
		AppHarness.<EditText> view(aActivity, R.id.id_benefit_i_want_donate_donate_input).setText(aSum);
		AppHarness.<EditText> view(aActivity, R.id.id_benefit_i_want_donate_user_password).setText(aPassword);
		AppHarness.<EditText> view(aActivity, R.id.id_benefit_i_want_donate_hope_show_name).setText(aName);
		AppHarness.click(aActivity, R.id.id_benefit_i_want_donate_btn);
		AppHarness.idle(500);
	}

	@Test
	public void currentProjectShowsItsSumsAndDonatingFromTheWalletEndsOnTheSuccessPage() throws Exception
	{
		String id = AppHarness.newUser("pw123456");
		JSONObject user = TestServer.get().store.users.get(id);
		JaldeDorMainActivity activity = onDonations(id, 50);
		String first = row(AppHarness.view(activity, R.id.id_benefit_current_project_list), 0);
		// The message is the row's own text, so a failure shows what row 0 held.
		assertTrue(first, first.contains("山区孩子的一杯净水"));
		AppHarness.screenshot(activity, "d8-benefit-main");

		// Sums are in fen: 5000 yuan planned, 280 yuan given by 3 donors.
		tapRow(AppHarness.view(activity, R.id.id_benefit_current_project_list), 0);
		assertEquals("3人次", text(activity, R.id.id_benefit_person_time));
		// 280 of 5000 yuan is 5.6%, shown rounded as 6% here, while the past-project screen shows
		// two decimals.
		assertEquals("5000元,6%", text(activity, R.id.id_benefit_plan_value_and_percent));
		assertEquals("280.00元", text(activity, R.id.id_benefit_donate_value));
		AppHarness.click(activity, R.id.id_benefit_title_back);

		// "独居老人冬季关怀" still needs 1000 yuan; the wallet holds 50.
		toForm(activity, 2);
		assertTrue(text(activity, R.id.id_benefit_i_want_donate_project_name).contains("独居老人冬季关怀"));
		// The remaining balance shown on the form is the 50 yuan credited in onDonations.
		assertTrue(text(activity, R.id.id_benefit_i_want_donate_wallet_rest_value).contains("50"));
		AppHarness.screenshot(activity, "d8-benefit-form");
		fill(activity, "3.5", "pw123456", "小明");
		// The success page comes only after the server accepts the donation, hence the wait.
		TestServer.idleUntil(() -> AppHarness.screen(activity) == FragmentTag.BENEFIT_I_DONATE_SUCCESS_FRAGMENT);
		assertEquals(FragmentTag.BENEFIT_I_DONATE_SUCCESS_FRAGMENT, AppHarness.screen(activity));
		assertEquals("捐助金额:3.50元", text(activity, R.id.id_benefit_i_donate_success_donate_value));
		assertEquals("捐款人: 小明", text(activity, R.id.id_benefit_i_donate_success_nodate_person_name));
		assertEquals("公益项目:独居老人冬季关怀", text(activity, R.id.id_benefit_i_donate_success_project_name));
		// 50 − 3.5 leaves 46.5 yuan in the wallet.
		assertEquals(46.5, MoneyRoutes.balance(user).doubleValue(), 0.001);
		// The stored sum is 3.5 yuan written in fen: 3.5 × 100 = 350.
		assertEquals(350, user.getJSONArray("donations").getJSONObject(0).getIntValue("sum"));

		// Back to the projects; my donations and the overall ranking count it.
		AppHarness.click(activity, R.id.id_benefit_i_donate_success_back_btn);
		assertEquals(FragmentTag.BENIFIT_MAIN_FRAGMENT, AppHarness.screen(activity));
		tab(activity, 3);
		// The my-donations tab loads its summary from the server, so the count is waited for
		// before the whole sentence is compared.
		TestServer.idleUntil(() -> text(activity, R.id.id_benefit_my_donate_general_info).contains("1次"));
		assertEquals("当前您已经捐款1次, 累计3.50元.", text(activity, R.id.id_benefit_my_donate_general_info));
		assertTrue(row(AppHarness.view(activity, R.id.id_benefit_my_donate_list), 0).contains("独居老人冬季关怀"));
		tab(activity, 2);
		ListView rank = AppHarness.view(activity, R.id.id_benefit_love_heart_total_ranking_list);
		// Row 0 is the top donor of the seeded data, with 600.00 yuan over 2 donations, ahead of
		// this user's 3.50.
		assertEquals("健康每一天 90004|捐赠2次|600.00元|", row(rank, 0));
		String mine = "";
		// The bound counts only item rows, without headers and footers, which matches the index
		// that row takes.
		for (int i = 0; i < rank.getAdapter().getCount() - rank.getHeaderViewsCount() - rank.getFooterViewsCount(); i++)
		{
			// Ranking rows read "name id|…", so " id|" picks this user's row. If no row matches,
			// mine stays empty and the assertion below fails with it as the message.
			mine = row(rank, i).contains(" " + id + "|") ? row(rank, i) : mine;
		}
		assertTrue(mine, mine.endsWith("|捐赠1次|3.50元|"));
	}

	@Test
	public void theFormChecksItsFieldsCapsTheAmountAndTheServerRefusesAWrongPassword()
	{
		String id = AppHarness.newUser("pw123456");
		JSONObject user = TestServer.get().store.users.get(id);
		JaldeDorMainActivity activity = onDonations(id, 20);
		toForm(activity, 2);
		EditText sum = AppHarness.view(activity, R.id.id_benefit_i_want_donate_donate_input);
		sum.setText("25");
		assertEquals("捐赠金额不能大于钱包余额", ShadowToast.getTextOfLatestToast());
		assertEquals("20", sum.getText().toString());
		sum.setText("");
		// The sum field was emptied first, so this checks the empty-sum message. An empty name is
		// accepted, as the wrong-password case below shows.
		fill(activity, "", "pw123456", "");
		assertEquals("请输入捐赠金额", ShadowToast.getTextOfLatestToast());
		fill(activity, "5", "", "");
		assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
		// Seven characters are refused under a 12-character limit, so the form's count weighs each
		// of these characters as more than one.
		fill(activity, "5", "pw123456", "一二三四五六七");
		assertEquals("名字长度不能超过12个字符", ShadowToast.getTextOfLatestToast());
		fill(activity, "5", "wrong999", "");
		// The password is checked by the server, so the test polls for the toast the refusal
		// produces.
		TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast().contains("密码错误"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("密码错误"));
		assertEquals(FragmentTag.BENEFIT_I_WANT_DONATE_FRAGMENT, AppHarness.screen(activity));
		// The refused donation leaves the 20 yuan untouched.
		assertEquals(20, MoneyRoutes.balance(user).doubleValue(), 0.001);
		// A missing donations array and an empty one both mean nothing was recorded.
		assertTrue(user.getJSONArray("donations") == null || user.getJSONArray("donations").isEmpty());
	}

	@Test
	public void pastProjectIntroductionInYuanWithItsLoveStreamAndRanking() throws Exception
	{
		String id = AppHarness.newUser("pw123456");
		// No credit is needed, because this test only reads past projects and never donates.
		JaldeDorMainActivity activity = onDonations(id, 0);
		tab(activity, 1);
		ListView past = AppHarness.view(activity, R.id.id_benefit_history_project_list);
		assertTrue(row(past, 0).contains("送一双运动鞋"));
		// Row 1 of the past list is the project checked below; row 0 is checked only by name.
		tapRow(past, 1);
		assertEquals(FragmentTag.BENIFIT_PROJECT_INTRODUCE_FRAGMENT, AppHarness.screen(activity));
		assertEquals("爱心午餐", text(activity, R.id.id_benefit_title));
		assertEquals("2人次", text(activity, R.id.id_benefit_project_introduce_person_time));
		// 900 of 1500 yuan is 60%, shown with two decimals on this screen.
		assertEquals("1500元,60.00%", text(activity, R.id.id_benefit_project_introduce_planvalue_percent));
		assertEquals("900.00元", text(activity, R.id.id_benefit_project_introduce_donate_value));
		AppHarness.screenshot(activity, "d8-benefit-intro");

		AppHarness.click(activity, R.id.id_benefit_project_introduce_love_roll);
		assertEquals(FragmentTag.BENIFIT_LOVE_HEART_ROLL_FRAGMENT, AppHarness.screen(activity));
		ListView stream = AppHarness.view(activity, R.id.id_benefit_love_heart_roll_list);
		String newest = row(stream, 0);
		// The stream lists the newest donation first.
		assertTrue(newest, newest.contains("健康每一天") && newest.contains("400.00元"));
		assertTrue(row(stream, 1).contains("阿青"));
		// Back from the stream returns to the project introduction, not to the project list.
		AppHarness.click(activity, R.id.id_benefit_title_back);
		assertEquals(FragmentTag.BENIFIT_PROJECT_INTRODUCE_FRAGMENT, AppHarness.screen(activity));

		AppHarness.click(activity, R.id.id_benefit_project_introduce_love_rank);
		assertEquals(FragmentTag.BENIFIT_LOVE_HEART_RANK_FRAGMENT, AppHarness.screen(activity));
		ListView rank = AppHarness.view(activity, R.id.id_benefit_love_heart_ranking_list);
		String top = row(rank, 0);
		// This project's own ranking puts 90001 first with one donation of 500 yuan, unlike the
		// overall ranking, where 90004 leads.
		assertTrue(top, top.contains("90001") && top.contains("捐赠1次") && top.contains("500.00元"));
		assertTrue(row(rank, 1).contains("90004"));
	}
}
