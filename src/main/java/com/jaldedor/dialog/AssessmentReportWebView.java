/*
 * Full-screen dialog that loads an assessment report by POSTing the given bytes to a URL in an
 * embedded WebView, with JavaScript enabled and wide-viewport overview scaling. The constructor
 * hands everything to init. init inflates the layout, wires the left button to dismiss and starts
 * the load, then sizes the transparent window to the display and sets the content. onStart and
 * onStop bracket the visible time with page start and page end statistics calls under one page
 * name.
 */
package com.jaldedor.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.jaldedor.R;
import com.jaldedor.widget.AssessmentReportWebViewClient;

/**
 * 评估报告的WebView类
 * 
 */
@SuppressLint("InflateParams")
public class AssessmentReportWebView extends Dialog {
	/**
	 * View对象
	 */
	View m_View;
	/**
	 * 保存的上下文
	 */
	Context m_Context;
	/**
	 * 左侧按钮
	 */
	Button m_Left_Btn;
	/**
	 * Web页面
	 */
	WebView m_Wb;
	/**
	 * WebClient
	 */
	AssessmentReportWebViewClient m_Wbc;

	public AssessmentReportWebView(Context context, String aUrl,
			byte[] postData) {
		super(context, android.R.style.Theme_Black_NoTitleBar);
		init(context, aUrl, postData);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init(Context aContext, String aUrl, byte[] postData) {
		m_Context = aContext;


		// A null URL returns before anything is inflated, leaving m_View, m_Wb and m_Wbc null and
		// the dialog without content.
		if (aUrl == null)
			return;

		LayoutInflater inflaterDl = (LayoutInflater) aContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		m_View = inflaterDl.inflate(R.layout.assessment_report_webview, null);

		m_Left_Btn = (Button) m_View
				.findViewById(R.id.assessment_report_leftmenu_btn);
		if (m_Left_Btn != null)
			m_Left_Btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Dimss();
				}
			});

		m_Wb = (WebView) m_View.findViewById(R.id.assessment_report_webview);
		m_Wbc = new AssessmentReportWebViewClient(aContext);
		m_Wb.getSettings().setJavaScriptEnabled(true);
		m_Wb.getSettings().setUseWideViewPort(true);
		m_Wb.getSettings().setLoadWithOverviewMode(true);
		m_Wb.setWebViewClient(m_Wbc);
		// postData goes as the request body, so the page is requested with POST rather than a
		// plain GET.
		m_Wb.postUrl(aUrl, postData);

		Window aDialogWindow = this.getWindow();
		WindowManager.LayoutParams aWLp = aDialogWindow.getAttributes();
		aDialogWindow.setGravity(Gravity.CENTER);

		// 设置透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		aDialogWindow.setBackgroundDrawable(dw);

		WindowManager m = (WindowManager) aContext
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics aDm = new DisplayMetrics();

		m.getDefaultDisplay().getMetrics(aDm);

		// The window size is copied from the display metrics, for example 1080 by 1920 pixels on
		// such a screen, so the dialog covers the whole display.
		aWLp.height = aDm.heightPixels;
		aWLp.width = aDm.widthPixels;
		aDialogWindow.setAttributes(aWLp);

		this.setCancelable(true);
		// 设置UI
		setContentView(m_View);
	}

	/**
	 * 消失此窗口
	 */
	private void Dimss() {

		this.dismiss();
	}

	@Override
	protected void onStart() {
		super.onStart();
		StatService.onPageStart(m_Context, "评估报告");
	}

	@Override
	protected void onStop() {
		StatService.onPageEnd(m_Context, "评估报告");
		super.onStop();
	}

}
