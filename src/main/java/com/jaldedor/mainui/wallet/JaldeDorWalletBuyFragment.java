/*
 * Lets the user pick one wallet good of the current goods type and buy it with a password, then
 * moves to the buy-success screen. LoadResources builds the views and registers WalletBuyHandler
 * with the wallet request manager, and the requests started here report back to that handler as
 * messages. The stock request starts once the enter animation finishes or on pull-to-refresh; its
 * result is read from the shared wallet data manager and laid out as table rows, two goods per
 * row. Before a buy request, the chosen item is stored on the data manager so the success screen
 * can show it.
 */
package com.jaldedor.mainui.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.wallet.WalletGoodsItemData;
import com.jaldedor.m.wallet.WalletGoodsListData;
import com.jaldedor.m.wallet.XiNianWalletRequestManager;
import com.jaldedor.m.wallet.JaldeDorWalletDataManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.GoodsWidget;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.util.List;

public class JaldeDorWalletBuyFragment extends JaldeDorBaseFragment implements
		JaldeDorWaitingDialog.WaitDialogBack, View.OnClickListener,
		GoodsWidget.GoodsWidgetClickCallBack {
	private static final String TAG = JaldeDorWalletBuyFragment.class.getName();
	/**
	 * Message codes for this screen's own events start above this base value.
	 */
	public static final int WALLETBUYHANDLERBASE = 2000;
	public static final int HANDLER_EVENT_ANIMATIONFINISHED = WALLETBUYHANDLERBASE + 1;

	/**
	 * Holds the fragment only through a WeakReference, so queued messages do not keep a destroyed
	 * fragment reachable; once it has been collected, each message is dropped.
	 */
	public static class WalletBuyHandler extends Handler {
		private WeakReference<JaldeDorWalletBuyFragment> mOuterRef;

		public WalletBuyHandler(JaldeDorWalletBuyFragment outer) {
			mOuterRef = new WeakReference<JaldeDorWalletBuyFragment>(outer);
		}

		@Override
		public void handleMessage(Message msg) {
			JaldeDorWalletBuyFragment outer = mOuterRef.get();
			if (outer != null) {
				// Each reply first stops the waiting dialog and the refresh spinner, whether the
				// request worked or not.
				if (outer.m_WaitingDialog != null) {
					outer.m_WaitingDialog.dismiss();
				}
				outer.closeAllPullRefreshView();
				// a non-zero arg2 marks a failed request
				if (msg.arg2 != 0) {
					String strMsg = null;
					if (msg.obj instanceof String)
						strMsg = (String) msg.obj;
					CommonUtils.showToast(outer.m_Activity, strMsg);
					// no network connection
					if (msg.arg1 == 40006) {
						outer.setHintViewVisibility(true, "网络不给力呀！");
					}
					// Returning here means a failed reply never reaches the switch below, so the
					// per-request failure cases only run for messages whose arg2 is zero.
					return;
				}
				switch (msg.what) {
				case HANDLER_EVENT_ANIMATIONFINISHED: {
					outer.viewAnimationFinished();
				}
					break;
				// goods stock status loaded
				case 40601: {
					outer.updatetGetGoodsStockStatus();
				}
					break;
				// goods stock status failed
				case 40602: {
					String strMsg = null;
					if (msg.obj instanceof String) {
						strMsg = (String) msg.obj;
						CommonUtils.showToast(outer.m_Activity, strMsg);
					}
					outer.setHintViewVisibility(true, "目前没有可购买的商品！");
				}
					break;
				// goods bought
				case 40701: {
					// Moves to the success screen, which reads the item stored in
					// m_DataManager.m_CurBuyData by sendBuyGoods.
					outer.m_ViewManager
							.ChangeFragment(
									JaldeDorFragmentManager.FragmentTag.WALLET_BUY_SUCCESS_FRAGMENT,
									false, null, true);
				}
					break;
				// buying goods failed
				case 40702: {
					String strMsg = null;
					if (msg.obj instanceof String) {
						strMsg = (String) msg.obj;
						CommonUtils.showToast(outer.m_Activity, strMsg);
					}
				}
					break;

				}
			}
		}

	}

	private TextView m_tvTitle;
	private SwipeRefreshLayout m_PullRefreshView;
	private TextView m_tvBalance;
	private TableLayout m_tlGoodsList;
	private LinearLayout m_llGoodsHint;
	private TextView m_tvHint;
	private TextView m_tvMoney;
	private EditText m_etPW;

	private XiNianWalletRequestManager m_RequestManager;
	private JaldeDorWalletDataManager m_DataManager;
	private JaldeDorWaitingDialog m_WaitingDialog;
	private WalletBuyHandler m_Handler;
	/**
	 * The one good that is selected right now; it stays null until the user taps a good, and
	 * sendBuyGoods refuses to buy without it.
	 */
	private GoodsWidget m_CurGoodsWidget;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_id_wallet_buy_left_btn:
			m_ViewManager.GoBack();
			break;
		case R.id.btn_id_wallet_buy_ok:
			sendBuyGoods();
			break;

		}
	}

	/**
	 * Called when the waiting dialog is backed out of: it drops every request tagged with this
	 * fragment's TAG, so no late reply updates the screen.
	 */
	@Override
	public void BackEvent() {
		closeAllPullRefreshView();
		m_RequestManager.cancelRequestByTag(TAG);
		if (m_WaitingDialog != null) {
			m_WaitingDialog.dismiss();
		}
	}

	private void closeAllPullRefreshView() {
		if (m_PullRefreshView != null) {
			m_PullRefreshView.setRefreshing(false);
		}
	}

	@Override
	public void LoadResources(ViewGroup aParent) {
		// The managers and the handler must be set here before anything else, because the click,
		// refresh and animation paths all use them without a null check.
		m_Handler = new WalletBuyHandler(this);
		m_DataManager = JaldeDorWalletDataManager.getInstance();
		m_RequestManager = XiNianWalletRequestManager.getInstance(m_Activity);
		// Request results are delivered to this handler, which turns them into UI updates.
		m_RequestManager.setHandler(m_Handler);
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
				JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null,
				null);
		m_WaitingDialog.setBacklistener(this);

		m_ContentView = m_Inflater.inflate(R.layout.wallet_buy_view, aParent,
				false);
		RelativeLayout aRelativeLayout = (RelativeLayout) m_ContentView
				.findViewById(R.id.rl_id_wallet_buy_left_btn);
		if (aRelativeLayout != null) {
			aRelativeLayout.setOnClickListener(this);
		}
		m_tvTitle = (TextView) m_ContentView
				.findViewById(R.id.iv_id_wallet_buy_title);
		// The title depends on the current goods type code; a code not listed here leaves the
		// title from the layout.
		if (m_tvTitle != null && m_DataManager.m_strCurGoodsType != null
				&& m_DataManager.m_strCurGoodsType.length() > 0) {
			if (m_DataManager.m_strCurGoodsType.equals("100")) {
				m_tvTitle.setText("购买手机充值卡");
			} else if (m_DataManager.m_strCurGoodsType.equals("200")) {
				m_tvTitle.setText("购买京东卡");
			} else if (m_DataManager.m_strCurGoodsType.equals("300")) {
				m_tvTitle.setText("购买电影券");
			}
		}
		m_PullRefreshView = (SwipeRefreshLayout) m_ContentView
				.findViewById(R.id.srl_id_wallet_buy_refresh);
		if (m_PullRefreshView != null) {
			m_PullRefreshView.setColorScheme(R.color.holo_blue_bright,
					R.color.holo_green_light, R.color.holo_orange_light,
					R.color.holo_red_light);
			m_PullRefreshView.setOnRefreshListener(new RefreshListener());
		}
		m_tlGoodsList = (TableLayout) m_ContentView
				.findViewById(R.id.tl_id_wallet_buy_goods_layout);
		m_llGoodsHint = (LinearLayout) m_ContentView
				.findViewById(R.id.tl_id_wallet_buy_goods_hint);
		m_tvHint = (TextView) m_ContentView.findViewById(R.id.tv_id_wrong_text);
		m_tvBalance = (TextView) m_ContentView
				.findViewById(R.id.id_wallet_buy_balance);
		m_tvMoney = (TextView) m_ContentView
				.findViewById(R.id.tv_id_wallet_buy_goods_money);
		m_etPW = (EditText) m_ContentView.findViewById(R.id.et_id_wallet_buy_pw);
		Button aButton = (Button) m_ContentView
				.findViewById(R.id.btn_id_wallet_buy_ok);
		if (aButton != null) {
			aButton.setOnClickListener(this);
		}
	}

	@Override
	public boolean GoBack() {
		return false;
	}

	@Override
	public void updateFragment(Bundle aBundle) {
	}

	@Override
	public void hideFragment() {

	}

	@Override
	public void onFragmentShow() {

	}

	@Override
	public void onFragmentHide() {

	}

	/**
	 * Posts a message instead of loading at once, so the stock request starts from the handler
	 * once the fragment's enter animation has ended.
	 */
	@Override
	public void AnimationFinished() {
		if (m_Handler != null) {
			m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
		}
	}

	public void viewAnimationFinished() {
		sendGetGoodsStockStatus();
	}

	@Override
	public void onDestroy() {
		// Cancels the tagged requests and clears queued messages first, so no reply arrives while
		// the fields below are being set to null.
		super.onDestroy();
		if (m_RequestManager != null) {
			m_RequestManager.cancelRequestByTag(TAG);
		}
		if (m_Handler != null) {
			m_Handler.removeCallbacksAndMessages(null);
		}
		m_Handler = null;
		m_DataManager = null;
		m_RequestManager = null;
		m_WaitingDialog = null;
		m_PullRefreshView = null;
		m_CurGoodsWidget = null;
		// This must stay before m_tlGoodsList is cleared, because clearGoodsList does nothing once
		// that field is null.
		clearGoodsList();
		m_tlGoodsList = null;
		m_llGoodsHint = null;
		m_tvHint = null;
	}

	private void clearGoodsList() {
		if (m_tlGoodsList != null) {
			m_tlGoodsList.removeAllViews();
		}
	}

	/**
	 * A pull-to-refresh simply repeats the stock request for the current goods type.
	 */
	public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			sendGetGoodsStockStatus();
		}
	}

	@Override
	public void itemClick(GoodsWidget aGoodsWidget) {
		if (m_CurGoodsWidget != null) {
			m_CurGoodsWidget.setItemDefault();
		}
		aGoodsWidget.setItemSelect();
		m_CurGoodsWidget = aGoodsWidget;
		WalletGoodsItemData aData = aGoodsWidget.getWalletGoodsItemData();
		if(aData != null && m_tvMoney != null){
			m_tvMoney.setText(JaldeDorWalletDataManager.formetMoneySize(aData.getShowValue()));
		}
	}

	private void sendGetGoodsStockStatus() {
		// Without a goods type there is nothing to ask for, so it only stops the spinner and sends
		// no request.
		if (m_DataManager.m_strCurGoodsType == null
				|| m_DataManager.m_strCurGoodsType.length() < 1) {
			closeAllPullRefreshView();
			return;
		}
		m_RequestManager.requestGetGoodsStockStatus(
				m_DataManager.m_strCurGoodsType, TAG);
		if (m_WaitingDialog != null) {
			m_WaitingDialog.show();
		}
	}

	private void updatetGetGoodsStockStatus() {
		// Shows the table again and clears the hint before the new data decides which one stays
		// visible.
		setHintViewVisibility(false, "");
		WalletGoodsListData aData = m_DataManager.getWalletGoodsListData();
		if (aData == null) {
			setHintViewVisibility(true, "目前没有可购买的商品！");
			return;
		} else {
			if (m_tvBalance != null) {
				m_tvBalance.setText(JaldeDorWalletDataManager
						.formetMoneySize(aData.getShowSum()));
			}
		}
		// The old rows are removed before the new ones are built, so the goods never appear twice.
		clearGoodsList();
		List<WalletGoodsItemData> aListData = aData.getGoodsStockStatus();
		if (aListData == null || aListData.size() < 1) {
			setHintViewVisibility(true, "目前没有可购买的商品！");
			return;
		}
		int nSize = aListData.size();
		// two goods per row
		int nTemp = nSize / 2 + nSize % 2;
		// n walks through the list across all rows; with 5 goods nTemp is 5 / 2 + 5 % 2 = 3 rows,
		// which gives 6 cells, so the last cell gets a placeholder.
		int n = 0;
		if (m_tlGoodsList != null) {
			m_tlGoodsList.setStretchAllColumns(true);
			for (int i = 0; i < nTemp; i++) {
				TableRow tableRow = new TableRow(m_Activity);
				tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
				tableRow.setPadding(0, 0, 0, 20);
				for (int j = 0; j < 2; j++) {
					if (n < nSize) {
						WalletGoodsItemData aWalletGoodsItemData = aListData
								.get(n);
						// A null entry is skipped, and that row gets one cell fewer; continue
						// jumps past the n++ below, so n still moves on by one.
						if (aWalletGoodsItemData == null) {
							n++;
							continue;
						}
						GoodsWidget aGoodsWidget = new GoodsWidget(m_Activity);
						aGoodsWidget
								.setWalletGoodsItemData(aWalletGoodsItemData);
						aGoodsWidget.setClickCallBack(this);
						tableRow.addView(aGoodsWidget);
					} else {
						// placeholder filling the empty cell of the last row
						TextView aTextView = new TextView(m_Activity);
						aTextView.setText("          ");
						tableRow.addView(aTextView);
					}
					n++;
				}
				// The placeholder keeps the last row at two cells, so with all columns stretched,
				// its single good stays in the first column like the rows above.
				m_tlGoodsList.addView(tableRow, new TableLayout.LayoutParams(
						TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
			}
		}
		if (m_llGoodsHint != null) {
			m_llGoodsHint.setVisibility(View.GONE);
		}
	}

	/**
	 * Checks run in this order: a good is selected, the password is not empty, and the item has a
	 * goods id; the first check that fails shows a toast and sends nothing.
	 */
	private void sendBuyGoods() {
		if (m_CurGoodsWidget == null) {
			CommonUtils.showToast(m_Activity, "请选择您要购买的商品");
			return;
		}
		String strPw = m_etPW.getText().toString();
		if (strPw == null || strPw.length() < 1) {
			CommonUtils.showToast(m_Activity, "请输入密码");
			return;
		}
		WalletGoodsItemData aData = m_CurGoodsWidget.getWalletGoodsItemData();
		if (aData == null || aData.getGoodsID() == null) {
			CommonUtils.showToast(m_Activity, "获取商品数据错误");
			return;
		}
		// Stored before the request, so the success screen can show the bought item's name and
		// value when the reply arrives.
		m_DataManager.m_CurBuyData = aData;
		m_RequestManager.requestBuyGoods(aData.getGoodsID(), strPw, TAG);
		if (m_WaitingDialog != null) {
			m_WaitingDialog.show();
		}
	}

	/**
	 * The hint panel and the goods table are shown one at a time; the text is set in both cases,
	 * and an empty string clears it.
	 */
	private void setHintViewVisibility(boolean bIsShow, String str) {
		if (bIsShow) {
			if (m_llGoodsHint != null) {
				m_llGoodsHint.setVisibility(View.VISIBLE);
			}
			if (m_tlGoodsList != null) {
				m_tlGoodsList.setVisibility(View.GONE);
			}
		} else {
			if (m_llGoodsHint != null) {
				m_llGoodsHint.setVisibility(View.GONE);
			}
			if (m_tlGoodsList != null) {
				m_tlGoodsList.setVisibility(View.VISIBLE);
			}
		}
		if (m_tvHint != null) {
			m_tvHint.setText(str);
		}
	}
}
