/*
 * Shows an error dialog with a message and a retry button, sized to 70% of the display width.
 * Tapping retry closes it and forwards the button to the listener set through setOnClickListener.
 */
package com.jaldedor.mainui.account;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;

public class LoginErrorDialog extends Dialog implements View.OnClickListener {
	private LinearLayout mRootView;
	private TextView mTvContent;
	private Button mBtnRetry;
	
	private View.OnClickListener mOnClickListener;
	
	public LoginErrorDialog(Context context) {
		super(context, R.style.JaldeDorWidgetDialog);
		mRootView = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.account_user_login_error_dlg, null);
		if (mRootView != null) {
			mTvContent = (TextView)mRootView.findViewById(R.id.account_user_login_error_dlg_content);
			mBtnRetry = (Button)mRootView.findViewById(R.id.id_account_user_retry_btn);
			mBtnRetry.setOnClickListener(this);

			//加载View
			ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// On a display 1080 pixels wide this gives 756 pixels.
			aLp.width = (int)(DeviceInfoUtil.GetDevcieDisplay(context).widthPixels*0.7);
			setContentView(mRootView, aLp);
		}
	}

	@Override
	public void onClick(View v) {
		// Dismissing first means the listener always runs with the dialog already closed.
		dismiss();
		if (mOnClickListener != null) {
			mOnClickListener.onClick(v);
		}
	}
	
	public void setContent(String content) {
		// Does nothing if the layout lacked the text view.
		if (mTvContent != null) {
			mTvContent.setText(content);
		}
	}
	
	public void setOnClickListener(View.OnClickListener l) {
		mOnClickListener = l;
	}
}
