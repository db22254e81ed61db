/*
 * Shows the confirmation after a transfer, reading the amount (m_dMoney) and recipient
 * (m_curFriend) from the shared JaldeDorWalletDataManager that the transfer screen filled before
 * sending. LoadResources fills the views with the amount, avatar, display name and JaldeDor ID.
 * The OK button calls m_ViewManager.GoBack, and this fragment's GoBack switches to the wallet main
 * fragment instead of returning to the transfer screen. Tapping the avatar opens the friend's
 * profile the same way the transfer screen does.
 */
package com.jaldedor.mainui.wallet;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.social.JaldeDorSocialManager;
import com.jaldedor.m.wallet.JaldeDorWalletDataManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.network.BitmapCacheManager;

import java.text.DecimalFormat;

public class JaldeDorWalletTransferMoneySuccessFragment extends JaldeDorBaseFragment implements View.OnClickListener {

	/**
	 * Set in LoadResources and cleared in onDestroy.
	 */
	private JaldeDorWalletDataManager m_DataManager;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Both ids go back, though the title button is hidden in LoadResources, so in practice
			// only the OK button reaches this case.
			case R.id.iv_id_wallet_transfer_money_success_left_btn:
			case R.id.btn_id_wallet_transfer_money_success_ok:
				m_ViewManager.GoBack();
				break;
			case R.id.id_wallet_transfer_money_success_head:
				if (m_DataManager.m_curFriend != null && m_DataManager.m_curFriend.getFriendUser() != null) {
					final User user = new User();
					user.setUserID(m_DataManager.m_curFriend.getFriendUser().getUserID());
					user.setNickName(m_DataManager.m_curFriend.getFriendUser().getNickName());
					user.setJaldeDorID("" + m_DataManager.m_curFriend.getFriendUser().getJaldeDorID());

					JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(user.getUserID());
					JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialUserJaldeDorID(user.getJaldeDorID());
					JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(user);
					JaldeDorSocialManager.GetInstance(m_Activity).setCurrentRemarkName(user.getNickName());

					m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT, false,
							null, true);
				}
				break;
			default:
				break;
		}

	}

	@Override
	public void LoadResources(ViewGroup aParent) {
		m_DataManager = JaldeDorWalletDataManager.getInstance();
		m_ContentView = m_Inflater.inflate(R.layout.wallet_transfer_money_success_view, aParent, false);
		// title
		ImageView aImageView = (ImageView) m_ContentView.findViewById(R.id.iv_id_wallet_transfer_money_success_left_btn);
		if (aImageView != null) {
			// The title back button is hidden, so the OK button is the only way forward on the
			// screen.
			aImageView.setVisibility(View.GONE);
		}
		/* 加载数据 */
		// 交易数目
		TextView aTextView = (TextView) m_ContentView.findViewById(R.id.tv_id_wallet_transfer_money_success_info);
		if (aTextView != null && m_DataManager.m_dMoney != null) {
			// "#.##" drops trailing zeros and the leading zero: 10.50 shows as "10.5". The
			// transfer screen stores only amounts of at least 10.
			DecimalFormat df = new DecimalFormat("#.##");
			aTextView.setText("成功转钱" + df.format(m_DataManager.m_dMoney) + "元！");
		}
		// Without a selected friend, the name, ID and avatar views keep their layout defaults.
		if (m_DataManager.m_curFriend != null && m_DataManager.m_curFriend.getFriendUser() != null) {
			/* 加载好友头像 */
			String strTemp = m_DataManager.m_curFriend.getFriendUser().getPhotoMax();
			if (strTemp != null) {
				NetworkImageView aHead = (NetworkImageView) m_ContentView.findViewById(R.id.id_wallet_transfer_money_success_head);
				if (aHead != null) {
					aHead.setImageUrl(Urls.PERMISSIONS_BASIC_URL + strTemp, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
					aHead.setOnClickListener(this);
				}
			}
			/* 加载好友姓名 */
			strTemp = m_DataManager.m_curFriend.getRemarkName();
			// The same name fallback as on the transfer screen: remark name, then nickname, then
			// JaldeDor ID.
			if (strTemp == null || strTemp.length() < 1) {
				strTemp = m_DataManager.m_curFriend.getFriendUser().getNickName();
				if (strTemp == null || strTemp.length() < 1) {
					strTemp = m_DataManager.m_curFriend.getFriendUser().getJaldeDorID();
				}
			}
			TextView aTextView1 = (TextView) m_ContentView.findViewById(R.id.id_wallet_transfer_money_success_name);
			if (strTemp != null && aTextView1 != null) {
				aTextView1.setText(strTemp);
			}
			/* 加载好友账号 */
			strTemp = m_DataManager.m_curFriend.getFriendUser().getJaldeDorID();
			TextView aTextView2 = (TextView) m_ContentView.findViewById(R.id.id_wallet_transfer_money_success_num);
			if (strTemp != null && aTextView2 != null) {
				aTextView2.setText("犀鸟号：" + strTemp);
			}
		}
		Button aButton = (Button) m_ContentView.findViewById(R.id.btn_id_wallet_transfer_money_success_ok);
		if(aButton != null){
			aButton.setOnClickListener(this);
		}
	}

	@Override
	public boolean GoBack() {
		// Sends the user to the wallet main screen and returns true, unlike the transfer screen,
		// whose GoBack returns false.
		m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.WALLET_MAIN_FRAGMENT, false, null, true);
		return true;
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
	 * Nothing to do here because all data is read once in LoadResources.
	 */
	@Override
	public void AnimationFinished() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the data manager reference is held, so it is the only field cleared.
		m_DataManager = null;
	}

}
