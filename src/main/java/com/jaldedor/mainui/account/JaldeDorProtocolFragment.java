/*
 * Shows the user agreement screen. It inflates a fixed layout and sets the title, and both the
 * title back area and the acknowledge button return through the view manager. It keeps no state
 * beyond view references.
 */
package com.jaldedor.mainui.account;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.mainui.JaldeDorBaseFragment;

public class JaldeDorProtocolFragment extends JaldeDorBaseFragment implements
		OnClickListener {

	private ImageView mIvBack;

	private TextView mTvTitle;

	private Button mBtnOk;

	private ViewGroup mRootParent;

	@Override
	public void LoadResources(ViewGroup aParent) {
		mRootParent = aParent;
		// Inflated with the parent's layout params but not attached, since attachToRoot is false.
		m_ContentView = m_Inflater.inflate(R.layout.account_user_protocol_view,
				mRootParent, false);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		m_ContentView.setLayoutParams(lp);
		mIvBack = (ImageView) m_ContentView
				.findViewById(R.id.iv_id_account_title_back);
		View mIvBackParent = m_ContentView
				.findViewById(R.id.iv_id_account_title_back_parent);
		mIvBackParent.setOnClickListener(this);
		mTvTitle = (TextView) m_ContentView
				.findViewById(R.id.tv_id_account_title_middle_text);
		// Only the title view is null-checked. The back area and the button are used directly and
		// must exist in the layout.
		if (mTvTitle != null) {
			mTvTitle.setText(m_Activity.getResources().getString(
					R.string.string_user_protocol));
		}
		mBtnOk = (Button) m_ContentView
				.findViewById(R.id.id_user_protocol_i_know_btn);
		mBtnOk.setOnClickListener(this);
		// Called directly here because the screen content is fixed in the layout.
		onFragmentShow();
	}

	@Override
	public boolean GoBack() {
		LogUtil.d("Goback to ACCOUNTFRAGMENT...");
		return false;
	}

	@Override
	public void updateFragment(Bundle aBundle) {
	}

	@Override
	public void hideFragment() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The back arrow and the acknowledge button share one branch, both just going back.
		case R.id.iv_id_account_title_back_parent:
		case R.id.id_user_protocol_i_know_btn:
			m_ViewManager.GoBack();
			break;
		default:
			break;
		}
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
	}

	/**
	 * Nulls the view references and the parent. m_ContentView is not touched.
	 */
	private void release() {
		mIvBack = null;
		mTvTitle = null;
		mBtnOk = null;
		mRootParent = null;
	}
}
