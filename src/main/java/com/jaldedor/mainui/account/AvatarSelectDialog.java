/*
 * Builds a bottom-anchored, full-width dialog with three avatar source buttons. A tap on any of
 * them closes the dialog and passes the tapped button to the listener set through
 * setOnClickListener, which tells them apart by view id.
 */
package com.jaldedor.mainui.account;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;

public class AvatarSelectDialog extends Dialog implements View.OnClickListener {
	private LinearLayout mRootView;
	private Button mBtnSys;
	private Button mBtnLocal;
	private Button mBtnTakePic;
	
	private View.OnClickListener mOnClickListener;
	
	public AvatarSelectDialog(Context context) {
		super(context, R.style.JaldeDorWidgetDialog);
		// Everything below depends on the layout inflating; if it returns null the dialog is left
		// without content.
		mRootView = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.account_user_select_avatar_dialog, null);
		if (mRootView != null) {
			mBtnSys = (Button)mRootView.findViewById(R.id.btn_id_select_avatar_sys);
			mBtnLocal = (Button)mRootView.findViewById(R.id.btn_id_select_avatar_local);
			mBtnTakePic = (Button)mRootView.findViewById(R.id.btn_id_select_avatar_take_pic);
			
			mBtnSys.setOnClickListener(this);
			mBtnLocal.setOnClickListener(this);
			mBtnTakePic.setOnClickListener(this);

			//获取Dialog的Window
			Window dialogWindow = this.getWindow();
			//获取Window的LayoutParams
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			//设置Window展示位置
			dialogWindow.setGravity(Gravity.BOTTOM|Gravity.LEFT);
			dialogWindow.setAttributes(lp);
			//加载View
			ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Together with bottom-left gravity, a width equal to the display width makes the
			// dialog span the bottom edge of the screen.
			aLp.width = DeviceInfoUtil.GetDevcieDisplay(context).widthPixels;
			setContentView(mRootView, aLp);
		}
	}
	
	/**
	 * Takes a View visibility constant; ignored if the button was not found.
	 */
	public void setSysButtonVisibility(int visible){
		if (mBtnSys != null) {
			mBtnSys.setVisibility(visible);
		}
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the listener runs, so the listener always sees it already
		// closed.
		dismiss();
		if (mOnClickListener != null) {
			mOnClickListener.onClick(v);
		}
	}
	
	public void setOnClickListener(View.OnClickListener l) {
		mOnClickListener = l;
	}
}
