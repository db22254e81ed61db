/*
 * A dialog anchored at the bottom and stretched to the full display width offers two choices.
 * Clicking either button records which one in mOpCode and then dismisses the dialog, so the caller
 * reads GetOpCode once the dialog is gone. If the dialog closes any other way, mOpCode keeps
 * whatever it already held, which starts as OC_DONOTHING.
 */
package com.jaldedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;

public class JaldeDorRegisterSuccessDialog extends Dialog implements
		View.OnClickListener {
	 public enum OPERATIONCODE{
		 OC_DONOTHING,
		 OC_BINDEMAIL,
		 OC_ENTERNIXIAOHEALTH		 
	 }
	private Button btbindemal;
	private Button btgotoxiniao;

	private Context mContext;
	private View mRootView;

	/**
	 * This field is public and is not reset when the dialog is shown again, so a reused instance
	 * reports the previous choice until a button is clicked.
	 */
	public OPERATIONCODE mOpCode = OPERATIONCODE.OC_DONOTHING;

	public JaldeDorRegisterSuccessDialog(Context context) {
		super(context, R.style.JaldeDorWidgetDialog);
		Init(context);
	}

	private void Init(Context context) {
		mContext = context;
		mRootView = LayoutInflater.from(mContext).inflate(
				R.layout.account_user_register_baseinfo_dlg, null);

		btbindemal = (Button) mRootView
				.findViewById(R.id.account_registerbasinfo_dlg_btbindemail);
		btbindemal.setOnClickListener(this);
		btgotoxiniao = (Button) mRootView
				.findViewById(R.id.account_registerbasinfo_dlg_btgotoxiniao);
		btgotoxiniao.setOnClickListener(this);
		
		Window dlgWindow = getWindow();
		WindowManager.LayoutParams winLp = dlgWindow.getAttributes();
		// Gravity BOTTOM|LEFT, together with the full-width content set below, makes the dialog
		// span the bottom edge of the screen.
		dlgWindow.setGravity(Gravity.BOTTOM|Gravity.LEFT);
		dlgWindow.setAttributes(winLp);
		
		ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The params start as WRAP_CONTENT. Only the width is replaced, with the display width in
		// pixels, so the height still wraps the content.
		aLp.width = DeviceInfoUtil.GetDevcieDisplay(context).widthPixels;
		setContentView(mRootView,aLp);
	};

	public OPERATIONCODE GetOpCode(){
		return mOpCode;
	}
	@Override
	public void onClick(View v) {
		int viewid = v.getId();
		switch (viewid) {
		case R.id.account_registerbasinfo_dlg_btbindemail:
			mOpCode = OPERATIONCODE.OC_BINDEMAIL;			
			break;
		case R.id.account_registerbasinfo_dlg_btgotoxiniao:
			mOpCode = OPERATIONCODE.OC_ENTERNIXIAOHEALTH;
			break;
		default:
			mOpCode = OPERATIONCODE.OC_DONOTHING;
		}
		// The dialog is dismissed after the code is stored, so any dismiss handling already sees
		// the new value.
		this.dismiss();
	}

}
