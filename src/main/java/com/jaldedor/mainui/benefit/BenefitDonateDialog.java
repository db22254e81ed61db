/*
 * Bottom-anchored, screen-wide dialog that thanks the user for a donation, shows remaining draw
 * chances and asks for a signature, reporting it through OnBenefitDlgListener.onOkClick. The
 * signature is reported either when OK is pressed or when a sixty-second countdown, shown in the
 * prompt text, runs out. Typing in the editor or dismissing the dialog stops the countdown. The
 * shared isManualCancel flag tells the countdown's end callback whether it finished on its own or
 * was cancelled, so a cancelled countdown never reports.
 */
package com.jaldedor.mainui.benefit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norterio.utils.DeviceInfoUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.jaldedor.R;

public class BenefitDonateDialog extends Dialog implements View.OnClickListener {

	public static final String TAG = BenefitDonateDialog.class.getName();

	private Context mContext;

	private OnBenefitDlgListener mOnSelectListener;

	private View mRootView;

	private TextView mThanks;

	private TextView mOpportunity;

	private String awardValue;

	private int opportunity;

	private TextView mPrompt;

	private EditText mEditor;

	private Button mBtnOk;

	/**
	 * Set before each anim.cancel(): a cancel also runs onAnimationEnd, and this flag keeps that
	 * callback from dismissing and reporting. It is never reset, so once set the countdown cannot
	 * report again.
	 */
	private boolean isManualCancel = false;

	private ValueAnimator anim;

	public BenefitDonateDialog(Context context, OnBenefitDlgListener l) {
		super(context, R.style.JaldeDorWidgetDialog);
		mContext = context;
		mOnSelectListener = l;
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.benefit_donate_fill_signature_dlg, null);
		if (null != mRootView) {
			mThanks = (TextView) mRootView.findViewById(R.id.id_benefit_donate_fill_signature_dlg_thanks);
			mOpportunity = (TextView) mRootView.findViewById(R.id.id_benefit_donate_fill_signature_dlg_opportunity);
			mPrompt = (TextView) mRootView.findViewById(R.id.id_benefit_donate_fill_signature_dlg_prompt);
			mEditor = (EditText) mRootView.findViewById(R.id.id_benefit_donate_fill_signature_dlg_signature_editor);
			mEditor.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Any edit stops the countdown, so the dialog no longer closes on its own and
					// the user must press OK.
					if (anim.isRunning()) {
						isManualCancel = true;
						anim.cancel();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			mBtnOk = (Button) mRootView.findViewById(R.id.id_benefit_donate_fill_signature_dlg_ok_btn);
			mBtnOk.setOnClickListener(this);

			Window dialogWindow = getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// Anchors the window to the bottom-left; because the content width is set to the
			// display width below, the dialog spans the screen.
			dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			dialogWindow.setAttributes(lp);

			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.width = DeviceInfoUtil.GetDevcieDisplay(context).widthPixels;
			setContentView(mRootView, layoutParams);

			// Counts from 60 to 0 linearly over 60 000 ms, so the value drops about one per
			// second; 15 seconds in, the prompt shows 45.
			anim = ValueAnimator.ofInt(60, 0);
			anim.setInterpolator(new LinearInterpolator());
			anim.setDuration(1000 * 60);
			anim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Reached only when the countdown ran out: it submits whatever the editor
					// holds, possibly an empty string, just as OK does.
					if (!isManualCancel) {
						dismiss();
						if (null != mOnSelectListener) {
							String signature = null;
							if (null != mEditor.getText()) {
								signature = mEditor.getText().toString();
							}
							mOnSelectListener.onOkClick(signature);
						}
					}
				}
			});
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					mPrompt.setText("请留下您的姓名, 以便记录到成都市慈善总会. 如未填写或者超时, 则默认为犀鸟账号[" + animation.getAnimatedValue() + "]");
				}
			});
			// Started in the constructor, so the sixty seconds are counted from creation of the
			// dialog.
			anim.start();
			setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					// Dismissing by any route stops a running countdown, so it cannot report after
					// the dialog is gone.
					if (anim.isRunning()) {
						isManualCancel = true;
						anim.cancel();
					}
				}
			});
		}
	}

	public void setOnSelectListener(OnBenefitDlgListener l) {
		mOnSelectListener = l;
	}

	public void setAward(String value) {
		awardValue = value;
		String temp = String.format("感谢您成功捐赠%s元!", awardValue);
		if (null != mThanks) {
			mThanks.setText(temp);
		}
	}

	public void setOpportunity(int value) {
		opportunity = value;
		String temp = String.format("您献爱心,犀鸟捐钱! 抽奖机会剩余%d次", opportunity);
		if (null != mOpportunity) {
			mOpportunity.setText(temp);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_benefit_donate_fill_signature_dlg_ok_btn:
			// Dismissing first triggers the dismiss listener, which cancels the countdown with the
			// flag set, so the timeout path cannot report a second signature.
			dismiss();
			if (null != mOnSelectListener) {
				String signature = null;
				if (null != mEditor.getText()) {
					signature = mEditor.getText().toString();
				}
				mOnSelectListener.onOkClick(signature);
			}
			break;
		}
	}

	public interface OnBenefitDlgListener {
		public void onOkClick(String signature);
	}
}
