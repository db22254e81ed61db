/*
 * Tests the wallet screens against the test server's money routes. Each test funds a user through
 * MoneyRoutes, opens the wallet from the home screen through openWallet, and taps through the
 * balance, bills, buying and transfer screens. Results are read back both from screen texts and
 * from the server's stored balance and bills. The goods and pick helpers let the buy tests find
 * and choose goods on the buy screen's grid. Refusals are checked by their toasts, and by an
 * unchanged balance and bill count.
 */
package com.jaldedor.mainui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.AppHarness;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.widget.GoodsWidget;

import stubserver.MoneyRoutes;

/** The wallet: balance and hub, bills, buying cards, transfers to a friend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletJobsTest extends MoneyScreens
{
	/** The goods widgets of the buy screen, in grid order. */
	static java.util.List<GoodsWidget> goods(JaldeDorMainActivity aActivity)
	{
		// Walks the buy screen's table row by row and then cell by cell, so the list comes out in
		// row-major grid order and index 0 is the top-left good. Each child of the table is cast
		// to TableRow, and any cell that is not a GoodsWidget is skipped.
		java.util.List<GoodsWidget> goods = new java.util.ArrayList<GoodsWidget>();
		TableLayout table = AppHarness.view(aActivity, R.id.tl_id_wallet_buy_goods_layout);
		for (int i = 0; i < table.getChildCount(); i++)
		{
			TableRow row = (TableRow) table.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++)
			{
				if (row.getChildAt(j) instanceof GoodsWidget)
				{
					goods.add((GoodsWidget) row.getChildAt(j));
				}
			}
		}
		return goods;
	}

	static void pick(GoodsWidget aWidget)
	{
		// The click goes to the widget's inner item panel, not to the widget itself. The short
		// idle lets the selection take effect before the next step.
		aWidget.findViewById(R.id.ll_id_goods_panel_widget_item).performClick();
		AppHarness.idle(200);
	}

	@Test
	public void balanceShowsOnTheWalletScreen() throws Exception
	{
		JaldeDorMainActivity activity = openWallet(richUser(12.5));
		AppHarness.screenshot(activity, "wallet-main");
		// A balance of 12.5 is shown with two decimals, as "12.50".
		assertEquals("12.50", text(activity, R.id.tv_id_wallet_main_money));
		AppHarness.click(activity, R.id.rl_id_wallet_main_comrace);
		assertEquals(FragmentTag.COOPERATIVE_MAIN_FRAGMENT, AppHarness.screen(activity));
	}

	@Test
	public void incomeAndSpendingBillsList() throws Exception
	{
		String id = richUser(30);
		MoneyRoutes.debit(user(id), new BigDecimal(10), "goods", "购买商品", "手机话费充值卡10元", "8899001122334455");
		JaldeDorMainActivity activity = openWallet(id);
		AppHarness.click(activity, R.id.tv_id_wallet_main_make_money_detail);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.WALLET_MAKE_MONEY_DETAIL_FRAGMENT, AppHarness.screen(activity));
		ListView list = AppHarness.view(activity, R.id.lv_id_wallet_history_list);
		AppHarness.screenshot(activity, "wallet-income");
		assertEquals(1, rows(list));
		String row = rowText(list, 0);
		// The income list holds only the credit from richUser, not the debit. Its row joins the
		// credit's title and note, with the amount written to two decimals.
		assertTrue(row, row.contains("任务奖励（测试）") && row.contains("30.00元"));

		// The left button leaves the income list, so that the spending list can be opened from the
		// wallet screen.
		AppHarness.click(activity, R.id.rl_id_wallet_history_left_btn);
		AppHarness.click(activity, R.id.tv_id_wallet_main_lay_out_detail);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.WALLET_LAY_OUT_DETAIL_FRAGMENT, AppHarness.screen(activity));
		list = AppHarness.view(activity, R.id.lv_id_wallet_history_list);
		AppHarness.screenshot(activity, "wallet-spending");
		assertEquals(1, rows(list));
		row = rowText(list, 0);
		// The spending row shows the 10 yuan debit together with the goods password given to
		// MoneyRoutes.debit.
		assertTrue(row, row.contains("10.00元") && row.contains("商品密码  8899001122334455"));
	}

	@Test
	public void billsLoadTwentyAtATime() throws Exception
	{
		String id = AppHarness.newUser("pw1234");
		for (int i = 1; i <= 25; i++)
		{
			// Credits of 1 to 25 yuan, one per round, each with a note naming its round.
			MoneyRoutes.credit(user(id), i, "shake", "摇钱树", "第" + i + "次");
		}
		JaldeDorMainActivity activity = openWallet(id);
		AppHarness.click(activity, R.id.tv_id_wallet_main_make_money_detail);
		AppHarness.idle(1500);
		ListView list = AppHarness.view(activity, R.id.lv_id_wallet_history_list);
		// Only the first 20 bills load, newest first, so row 0 is the 25th credit.
		assertEquals(20, rows(list));
		assertTrue(rowText(list, 0).contains("摇钱树（第25次）"));
		AppHarness.click(activity, R.id.base_listview_footer_content);
		AppHarness.idle(1500);
		// One tap on the footer loads the remaining 5 bills, which puts the oldest, the first
		// credit, at row 24.
		assertEquals(25, rows(list));
		assertTrue(rowText(list, 24).contains("摇钱树（第1次）"));
	}

	@Test
	public void buyTopUpCardWithWalletMoney() throws Exception
	{
		String id = richUser(25);
		JaldeDorMainActivity activity = openWallet(id);
		AppHarness.click(activity, R.id.rl_id_wallet_main_recharge);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.WALLET_BUY_FRAGMENT, AppHarness.screen(activity));
		assertEquals("购买手机充值卡", text(activity, R.id.iv_id_wallet_buy_title));
		assertEquals("25.00", text(activity, R.id.id_wallet_buy_balance));
		java.util.List<GoodsWidget> goods = goods(activity);
		assertEquals(4, goods.size());
		AppHarness.screenshot(activity, "wallet-buy");
		// The fourth good is shown as out of stock: its panel is disabled and its no-goods label
		// is visible.
		assertFalse(goods.get(3).findViewById(R.id.ll_id_goods_panel_widget_item).isEnabled());
		assertEquals(View.VISIBLE, goods.get(3).findViewById(R.id.tv_id_goods_panel_widget_no_goods).getVisibility());
		pick(goods.get(0));
		type(activity, R.id.et_id_wallet_buy_pw, "pw1234");
		AppHarness.click(activity, R.id.btn_id_wallet_buy_ok);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.WALLET_BUY_SUCCESS_FRAGMENT, AppHarness.screen(activity));
		AppHarness.screenshot(activity, "wallet-buy-success");
		// The newest bill is at index 0 of the stored array, ahead of the funding credit.
		JSONObject bill = user(id).getJSONArray("bills").getJSONObject(0);
		assertEquals("g-tel-10", bill.getString("goodsID"));
		// The password shown on the success screen is the one the server stored with the bill.
		assertEquals(bill.getString("goodsPassword"), text(activity, R.id.tv_id_wallet_buy_success_pw));
		assertEquals("手机话费充值卡", text(activity, R.id.tv_id_wallet_buy_success_name));
		// 25 − 10 = 15.00, so the first top-up card costs 10 yuan. The scale of "15.00" matters,
		// because BigDecimal.equals also compares scale.
		assertEquals(new BigDecimal("15.00"), MoneyRoutes.balance(user(id)));
	}

	@Test
	public void buyRefusals() throws Exception
	{
		String id = richUser(60);
		JaldeDorMainActivity activity = openWallet(id);
		AppHarness.click(activity, R.id.rl_id_wallet_main_jingdong);
		AppHarness.idle(1500);
		assertEquals("购买京东卡", text(activity, R.id.iv_id_wallet_buy_title));
		java.util.List<GoodsWidget> goods = goods(activity);
		assertEquals(3, goods.size());
		// Nothing is picked yet, so the first refusal happens locally and no idle is needed.
		AppHarness.click(activity, R.id.btn_id_wallet_buy_ok);
		assertEquals("请选择您要购买的商品", ShadowToast.getTextOfLatestToast());
		pick(goods.get(2));
		AppHarness.click(activity, R.id.btn_id_wallet_buy_ok);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.et_id_wallet_buy_pw, "wrong1");
		AppHarness.click(activity, R.id.btn_id_wallet_buy_ok);
		AppHarness.idle(1500);
		// A wrong password is refused by the server, which is why the test idles before reading
		// the toast.
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.et_id_wallet_buy_pw, "pw1234");
		AppHarness.click(activity, R.id.btn_id_wallet_buy_ok);
		AppHarness.idle(1500);
		// With the right password, the third card still costs more than the 60 yuan balance.
		assertEquals("钱包余额不足", ShadowToast.getTextOfLatestToast());
		assertEquals(FragmentTag.WALLET_BUY_FRAGMENT, AppHarness.screen(activity));
		assertEquals(new BigDecimal("60.00"), MoneyRoutes.balance(user(id)));
		// All four refusals leave the balance at 60.00 and the only bill as the funding credit.
		assertEquals(1, user(id).getJSONArray("bills").size());
	}

	@Test
	public void transferMoneyToAFriend() throws Exception
	{
		String id = richUser(50);
		String friend = AppHarness.newUser("pw5678");
		befriend(id, friend);
		JaldeDorMainActivity activity = openWallet(id);
		AppHarness.click(activity, R.id.rl_id_wallet_main_transfer_money);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.WALLET_FRIENDS_FRAGMENT, AppHarness.screen(activity));
		ListView list = AppHarness.view(activity, R.id.lv_id_wallet_history_list);
		// The only friend made with befriend is the single row of the friends list.
		assertEquals(1, rows(list));
		AppHarness.screenshot(activity, "wallet-friends");
		row(list, 0).findViewById(R.id.id_wallet_friends_item).performClick();
		AppHarness.idle(1500);
		assertEquals(FragmentTag.WALLET_TRANSFER_MONEY_FRAGMENT, AppHarness.screen(activity));
		assertTrue(text(activity, R.id.id_wallet_transfer_money_num).endsWith("：" + friend));
		assertEquals("50.00", text(activity, R.id.id_wallet_transfer_money_balance));
		type(activity, R.id.et_id_wallet_transfer_money_transfer, "12.345");
		// Typing 12.345 is cut to two decimals as 12.34, not rounded. The summary text mirrors the
		// editor.
		assertEquals("12.34", text(activity, R.id.et_id_wallet_transfer_money_transfer));
		assertEquals("12.34", text(activity, R.id.tv_id_wallet_transfer_money_transfer));
		type(activity, R.id.et_id_wallet_transfer_money_pw, "pw1234");
		AppHarness.idle(200);
		AppHarness.screenshot(activity, "wallet-transfer");
		AppHarness.click(activity, R.id.btn_id_wallet_transfer_money_ok);
		AppHarness.idle(1500);
		assertEquals(FragmentTag.WALLET_TRANSFER_MONEY_SUCCESS_FRAGMENT, AppHarness.screen(activity));
		assertEquals("成功转钱12.34元！", text(activity, R.id.tv_id_wallet_transfer_money_success_info));
		AppHarness.screenshot(activity, "wallet-transfer-success");
		// 50 − 12.34 = 37.66 stays in the wallet, and the friend, who started with nothing, now
		// holds 12.34.
		assertEquals(new BigDecimal("37.66"), MoneyRoutes.balance(user(id)));
		assertEquals(new BigDecimal("12.34"), MoneyRoutes.balance(user(friend)));
		AppHarness.click(activity, R.id.btn_id_wallet_transfer_money_success_ok);
		AppHarness.idle(1500);
		// Confirming the success screen goes back to the wallet screen, which already shows the
		// new balance.
		assertEquals(FragmentTag.WALLET_MAIN_FRAGMENT, AppHarness.screen(activity));
		assertEquals("37.66", text(activity, R.id.tv_id_wallet_main_money));
	}

	@Test
	public void transferRules() throws Exception
	{
		String id = richUser(15);
		String friend = AppHarness.newUser("pw5678");
		befriend(id, friend);
		JaldeDorMainActivity activity = openWallet(id);
		AppHarness.click(activity, R.id.rl_id_wallet_main_transfer_money);
		AppHarness.idle(1500);
		ListView list = AppHarness.view(activity, R.id.lv_id_wallet_history_list);
		row(list, 0).findViewById(R.id.id_wallet_friends_item).performClick();
		AppHarness.idle(1500);
		type(activity, R.id.et_id_wallet_transfer_money_transfer, "9.99");
		type(activity, R.id.et_id_wallet_transfer_money_pw, "pw1234");
		AppHarness.click(activity, R.id.btn_id_wallet_transfer_money_ok);
		// 9.99 is below the 10 yuan minimum for each transfer, and it is refused locally with no
		// call to the server.
		assertEquals("请输入转账金额，每笔至少10元", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.et_id_wallet_transfer_money_transfer, "20");
		type(activity, R.id.et_id_wallet_transfer_money_pw, "");
		// A valid amount with an empty password is refused locally as well.
		AppHarness.click(activity, R.id.btn_id_wallet_transfer_money_ok);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.et_id_wallet_transfer_money_pw, "wrong1");
		AppHarness.click(activity, R.id.btn_id_wallet_transfer_money_ok);
		AppHarness.idle(1500);
		// A wrong password goes to the server, which refuses it.
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.et_id_wallet_transfer_money_pw, "pw1234");
		AppHarness.click(activity, R.id.btn_id_wallet_transfer_money_ok);
		AppHarness.idle(1500);
		// 20 is above the 15 yuan balance, so even with the right password the server refuses the
		// transfer and the screen stays open.
		assertEquals("钱包余额不足", ShadowToast.getTextOfLatestToast());
		assertEquals(FragmentTag.WALLET_TRANSFER_MONEY_FRAGMENT, AppHarness.screen(activity));
		assertEquals(new BigDecimal("15.00"), MoneyRoutes.balance(user(id)));
		// The friend's untouched balance is compared with a zero set to scale 2, because
		// BigDecimal.equals would not match a plain ZERO against 0.00.
		assertEquals(BigDecimal.ZERO.setScale(2), MoneyRoutes.balance(user(friend)));
	}
}
