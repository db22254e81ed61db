/*
 * Shows the usage instructions page in the settings flow. LoadResources inflates the layout, wires
 * the title-bar back button and title, and sets up the WebView with JavaScript, a wide viewport,
 * overview mode and an AssessmentReportWebViewClient. Loading waits for AnimationFinished, which
 * posts to Urls.SETTING_USE, so the request starts only after the transition ends.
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

/**
 * 使用说明
 */
public class JaldeDorAccountSettingUseFragment extends JaldeDorBaseFragment implements View.OnClickListener{

	/**
	 * 显示使用说明的web页面
	 */
	private WebView m_WebView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_id_account_title_back_parent:
				// The back arrow's parent view is the click target registered in LoadResources,
				// and it returns through the view manager.
				m_ViewManager.GoBack();
				break;
			default:
				break;
		}
	}

	@Override
	public void LoadResources(ViewGroup aParent) {
		m_ContentView = m_Inflater.inflate(R.layout.account_user_setting_use_view, aParent, false);

		View aBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
		if(aBackParent != null){
			aBackParent.setOnClickListener(this);
		}
		ImageView aIvBack = (ImageView)m_ContentView.findViewById(R.id.iv_id_account_title_back);
		if(aIvBack != null){
			aIvBack.setImageResource(R.drawable.icon_top_back);
		}
		TextView aTextView = (TextView)m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
		if(aTextView != null){
			aTextView.setText(m_Activity.getResources().getString(R.string.string_setting_use));
		}

		// AnimationFinished uses this field without a null check, so it relies on the layout
		// having setting_use_webview.
		m_WebView = (WebView)m_ContentView.findViewById(R.id.setting_use_webview);
		if(m_WebView != null){
			AssessmentReportWebViewClient aWbc = new AssessmentReportWebViewClient(m_Activity);
			m_WebView.getSettings().setJavaScriptEnabled(true);
			// A wide viewport together with overview mode makes the page zoom out to fit the
			// screen width.
			m_WebView.getSettings().setUseWideViewPort(true);
			m_WebView.getSettings().setLoadWithOverviewMode(true);
			m_WebView.setWebViewClient(aWbc);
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
		// Sends a POST with a null body to Urls.SETTING_USE, and does so again on every
		// AnimationFinished call.
		m_WebView.postUrl(Urls.SETTING_USE, null);
	}
}
