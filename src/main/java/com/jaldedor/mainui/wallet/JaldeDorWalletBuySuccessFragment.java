/*
 * Shows the result of a finished wallet purchase: the item's name and value from the data
 * manager's m_CurBuyData, and the goods password from its goods detail data. The screen only reads
 * data left in the shared JaldeDorWalletDataManager, so that data must be in place before
 * LoadResources runs. Both the title-bar back area and the go-back button return to the previous
 * screen.
 */
package com.jaldedor.mainui.wallet;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.R;
import com.jaldedor.m.wallet.WalletGoodsDetailData;
import com.jaldedor.m.wallet.JaldeDorWalletDataManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;

import java.text.DecimalFormat;

public class JaldeDorWalletBuySuccessFragment extends JaldeDorBaseFragment
		implements View.OnClickListener {

	private JaldeDorWalletDataManager m_DataManager;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both back controls share one path, so they always behave the same.
		case R.id.rl_id_wallet_buy_success_left_btn:
		case R.id.btn_id_wallet_buy_success_goback:
			m_ViewManager.GoBack();
			break;
		}
	}

	@Override
	public void LoadResources(ViewGroup aParent) {
		m_DataManager = JaldeDorWalletDataManager.getInstance();
		m_ContentView = m_Inflater.inflate(R.layout.wallet_buy_success_view,
				aParent, false);
		RelativeLayout aRelativeLayout = (RelativeLayout) m_ContentView
				.findViewById(R.id.rl_id_wallet_buy_success_left_btn);
		if (aRelativeLayout != null) {
			aRelativeLayout.setOnClickListener(this);
		}
		TextView aTextView = (TextView) m_ContentView
				.findViewById(R.id.tv_id_wallet_buy_success_name);
		// If no purchase was recorded, the name and money fields keep their layout text.
		if (aTextView != null && m_DataManager.m_CurBuyData != null) {
			String strTemp = m_DataManager.m_CurBuyData.getName();
			if (strTemp != null) {
				aTextView.setText(strTemp);
			}
		}
		aTextView = (TextView) m_ContentView
				.findViewById(R.id.tv_id_wallet_buy_success_money);
		if (aTextView != null && m_DataManager.m_CurBuyData != null) {
			// The "0.##" format shows at most two decimals and no trailing zeros: 50.0 shows as
			// "50" and 12.5 as "12.5".
			DecimalFormat df = new DecimalFormat("0.##");
			aTextView.setText(df.format(m_DataManager.m_CurBuyData
					.getShowValue()));
		}
		// The password view is filled only when the detail data and its password are both present.
		WalletGoodsDetailData aData = m_DataManager.getWalletGoodsDetailData();
		aTextView = (TextView) m_ContentView
				.findViewById(R.id.tv_id_wallet_buy_success_pw);
		if (aTextView != null && aData != null) {
			String strTemp = aData.getGoodsPassword();
			if (strTemp != null) {
				aTextView.setText(strTemp);
			}
		}
		Button aButton = (Button) m_ContentView
				.findViewById(R.id.btn_id_wallet_buy_success_goback);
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

	@Override
	public void AnimationFinished() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only drops this screen's reference; the stored purchase data stays in the shared
		// manager.
		m_DataManager = null;
	}

}
