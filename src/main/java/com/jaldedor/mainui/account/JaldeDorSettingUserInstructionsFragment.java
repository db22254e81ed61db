/*
 * Shows the user notice page inside a WebView. LoadResources inflates the layout, routes the
 * title's back area to the view manager, sets the title text and configures the WebView with
 * JavaScript, a wide viewport, overview mode and an AssessmentReportWebViewClient. The page itself
 * is requested only in AnimationFinished, so LoadResources must have run first for the WebView
 * field to be set.
 */
package com.jaldedor.mainui.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.AssessmentReportWebViewClient;

public class JaldeDorSettingUserInstructionsFragment extends JaldeDorBaseFragment implements View.OnClickListener {

	private WebView m_WebView;
	@Override
	public void updateFragment(Bundle aBundle) {

	}

	@Override
	public void hideFragment() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_id_account_title_back_parent:
			// Back navigation goes through the view manager rather than through this fragment's
			// own GoBack.
			m_ViewManager.GoBack();
			break;
		}
	}

	@Override
	public void LoadResources(ViewGroup aParent) {

		m_ContentView = m_Inflater.inflate(R.layout.userinstructions, aParent, false);
		View aBackParent = (View) m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
		if (aBackParent != null) {
			aBackParent.setOnClickListener(this);
		}


		ImageView aIvBack = (ImageView) m_ContentView.findViewById(R.id.iv_id_account_title_back);
		if (aIvBack != null) {
			aIvBack.setImageResource(R.drawable.icon_top_back);
		}


		TextView aTextView = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
		if (aTextView != null) {
			aTextView.setText(m_Activity.getResources().getString(R.string.string_setting_user_notice));
		}

		m_WebView = (WebView) m_ContentView.findViewById(R.id.setting_userinstructions_webview);
		if (m_WebView != null) {
			AssessmentReportWebViewClient aWbc = new AssessmentReportWebViewClient(m_Activity);
			m_WebView.getSettings().setJavaScriptEnabled(true);
			m_WebView.getSettings().setUseWideViewPort(true); // 适应屏幕大小
			// Together with the wide viewport, overview mode zooms the page out so that its full
			// width fits inside the WebView.
			m_WebView.getSettings().setLoadWithOverviewMode(true);
			m_WebView.setWebViewClient(aWbc);
		}
	}

	@Override
	public boolean GoBack() {
		// This fragment does no back handling of its own and returns false on every call.
		return false;
	}

	@Override
	public void onFragmentShow() {

	}

	@Override
	public void onFragmentHide() {

	}

	@Override
	public void AnimationFinished() {
		// Fetches the notice page with an HTTP POST that has no body, rather than with a plain
		// load. This relies on LoadResources having found the WebView.
		m_WebView.postUrl(Urls.SETTING_NOTICE, null);
	}

}
