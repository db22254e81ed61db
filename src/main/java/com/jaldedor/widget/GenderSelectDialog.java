/*
 * Shows a dialog pinned to the bottom of the screen with two gender rows. The constructor inflates
 * the layout, makes this dialog the click listener of both rows and sets the content width to the
 * display width. onClick switches the icon backgrounds, passes the chosen string to the listener
 * and dismisses the dialog. mLastSelect remembers which icon is highlighted, so the next click can
 * reset it before highlighting the new one.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;

public class GenderSelectDialog extends Dialog implements View.OnClickListener
{
	public static final String TAG = GenderSelectDialog.class.getName();

	private String mSelectResult;

	private Context mContext;
	private OnGenderSelectListener mOnSelectListener;
	private View mRootView;

	private LinearLayout mLlGenderMale;
	private ImageView mIvGenderMaleIcon;

	private LinearLayout mLlGenderFemale;
	private ImageView mIvGenderFemaleIcon;

	/**
	 * Icon that currently shows the selected drawable, or null before the first click. It is
	 * compared by identity with the two icon fields to decide which unselected drawable to
	 * restore.
	 */
	private ImageView mLastSelect;

	public void setOnSelectListener(OnGenderSelectListener onSelectListener)
	{
		mOnSelectListener = onSelectListener;
	}

	public GenderSelectDialog(Context context, OnGenderSelectListener onSelectListener)
	{
		super(context, R.style.JaldeDorWidgetDialog);
		mContext = context;
		mOnSelectListener = onSelectListener;

		mRootView = LayoutInflater.from(mContext).inflate(R.layout.account_user_gender_select_view, null);

		// Views are looked up and the window is configured only when inflation returned a view;
		// otherwise the dialog is left without content.
		if (mRootView != null)
		{
			mLlGenderMale = (LinearLayout) mRootView.findViewById(R.id.ll_id_gender_select_value_gender_male);
			mLlGenderMale.setOnClickListener(this);
			mIvGenderMaleIcon = (ImageView) mRootView.findViewById(R.id.iv_id_gender_select_male_icon);

			mLlGenderFemale = (LinearLayout) mRootView.findViewById(R.id.ll_id_gender_select_value_gender_female);
			mLlGenderFemale.setOnClickListener(this);
			mIvGenderFemaleIcon = (ImageView) mRootView.findViewById(R.id.iv_id_gender_select_female_icon);

			Window dialogWindow = getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// Bottom-left gravity together with a width equal to the display width makes the panel
			// span the full bottom edge of the screen.
			dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			dialogWindow.setAttributes(lp);
			ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Replaces the WRAP_CONTENT width with the display width in pixels, for example 1080
			// on a screen 1080 pixels wide.
			aLp.width = DeviceInfoUtil.GetDevcieDisplay(context).widthPixels;
			setContentView(mRootView, aLp);
		}

	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.ll_id_gender_select_value_gender_male:
				mSelectResult = "男";
				// Restores the unselected drawable on the icon that was highlighted before, so at
				// most one icon shows as selected.
				if(mLastSelect != null)
				{
					if(mLastSelect == mIvGenderMaleIcon)
					{
						mLastSelect.setBackgroundResource(R.drawable.male_icon_unselected);
					}
					else if(mLastSelect == mIvGenderFemaleIcon)
					{
						mLastSelect.setBackgroundResource(R.drawable.female_icon_unslected);
					}
				}
				if(mIvGenderMaleIcon != null)
				{
					mIvGenderMaleIcon.setBackgroundResource(R.drawable.male_icon_selected);
					mLastSelect = mIvGenderMaleIcon;
				}
				// The listener may be null if none was given to the constructor or to the setter.
				// It is notified before the dialog is dismissed.
				if (mOnSelectListener != null)
				{
					mOnSelectListener.onSelected(mSelectResult);
				}
				dismiss();
				break;
			case R.id.ll_id_gender_select_value_gender_female:
				// Follows the same steps as the male case, using the female icon and the female
				// result string.
				mSelectResult = "女";
				if(mLastSelect != null)
				{
					if(mLastSelect == mIvGenderMaleIcon)
					{
						mLastSelect.setBackgroundResource(R.drawable.male_icon_unselected);
					}
					else if(mLastSelect == mIvGenderFemaleIcon)
					{
						mLastSelect.setBackgroundResource(R.drawable.female_icon_unslected);
					}
				}
				if(mIvGenderFemaleIcon != null)
				{
					mIvGenderFemaleIcon.setBackgroundResource(R.drawable.female_icon_selected);
					mLastSelect = mIvGenderFemaleIcon;
				}
				if (mOnSelectListener != null)
				{
					mOnSelectListener.onSelected(mSelectResult);
				}
				dismiss();
				break;
			default:
				break;
		}

	}

	public interface OnGenderSelectListener
	{
		public void onSelected(String gender);
	}

}
