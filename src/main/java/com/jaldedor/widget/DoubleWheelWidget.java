/*
 * Shows a dialog anchored at the bottom with two numeric wheel pickers and confirm and cancel
 * buttons. The constructor inflates the layout and gives the first wheel a plain range adapter and
 * the second a stepped adapter with step 1. Both wheels are cyclic and start at index 0, and the
 * content is stretched to the display width. Confirm reads each wheel's current index and the
 * adapter's string for it, passes both pairs to the listener, then dismisses; cancel only
 * dismisses. setValueScope and setValueCurIndex reconfigure the wheels afterwards.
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
import android.widget.TextView;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;
import com.jaldedor.interpolator.JaldeDorEasingType;
import com.jaldedor.interpolator.JaldeDorElasticInterpolator;
import com.jaldedor.widget.wheel.NumericWheelAdapter;
import com.jaldedor.widget.wheel.StepNumericWheelAdapter;
import com.jaldedor.widget.wheel.WheelView;

public class DoubleWheelWidget extends Dialog {

	private Context mContext;

	private View mRootView;
	private TextView mTitle;

	private WheelView mValueWheelView1;
	private NumericWheelAdapter mValueAdatper1;
	private int mValueMin1;
	private int mValueMax1;
	/**
	 * Position in the adapter's item list, not the displayed value itself.
	 */
	private int mValueCurIndex1;

	private WheelView mValueWheelView2;
	private StepNumericWheelAdapter mValueAdatper2;
	private int mValueMin2;
	private int mValueMax2;
	private int mValue2Step;
	private int mValueCurIndex2;

	private Button mConfirmButton;
	private Button mCancelButton;

	public interface OnDoubleWheelSelectListener {
		void onSelected(int valueIndex1, String value1, int valueIndex2,
				String value2);
	}

	private OnDoubleWheelSelectListener mOnSelectListener;

	public void setOnSelectListener(OnDoubleWheelSelectListener l) {
		mOnSelectListener = l;
	}

	public DoubleWheelWidget(Context context, String title, String unit1,
			int minValue1, int maxValue1, String unit2, int minValue2,
			int maxValue2, OnDoubleWheelSelectListener l) {
		super(context, R.style.JaldeDorWidgetDialog);
		mContext = context;
		mRootView = LayoutInflater.from(mContext).inflate(
				R.layout.assesment_double_wheel_dlg, null);
		// If inflation yields no view, nothing below runs: wheels, buttons and listener stay null
		// and no content view is set, which is the case the setters' null checks cover.
		if (mRootView != null) {
			mTitle = (TextView) mRootView
					.findViewById(R.id.tv_id_gender_select_dlg_title);
			if (mTitle != null) {
				mTitle.setText(title);
			}

			mValueMin1 = minValue1;
			mValueMax1 = maxValue1;
			mValueCurIndex1 = 0;
			mValueWheelView1 = (WheelView) mRootView
					.findViewById(R.id.wv_double_wheel_value_picker_1);
			mValueAdatper1 = new NumericWheelAdapter(mValueMin1, mValueMax1);
			mValueWheelView1.setAdapter(mValueAdatper1);
			mValueWheelView1.setCyclic(true);
			mValueWheelView1.setLabel(unit1);
			mValueWheelView1.setCurrentItem(mValueCurIndex1);
			mValueWheelView1.setInterpolator(new JaldeDorElasticInterpolator(
					JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));

			mValueMin2 = minValue2;
			mValueMax2 = maxValue2;
			mValue2Step = 1;
			mValueCurIndex2 = 0;
			mValueWheelView2 = (WheelView) mRootView
					.findViewById(R.id.wv_double_wheel_value_picker_2);
			mValueAdatper2 = new StepNumericWheelAdapter(mValueMin2, mValueMax2, mValue2Step);
			mValueWheelView2.setAdapter(mValueAdatper2);
			mValueWheelView2.setCyclic(true);
			mValueWheelView2.setLabel(unit2);
			mValueWheelView2.setCurrentItem(mValueCurIndex2);
			mValueWheelView2.setInterpolator(new JaldeDorElasticInterpolator(
					JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));

			// Assigned only inside the inflated branch; setOnSelectListener can replace it later,
			// and the click handler reads the field at click time.
			mOnSelectListener = l;
			mConfirmButton = (Button) mRootView.findViewById(R.id.button_sure);
			mConfirmButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener receives both the index and the adapter's text for that index,
					// so callers can map back to their own values or use the string directly.
					int valueIndex1 = mValueWheelView1.getCurrentItem();
					String value1 = mValueAdatper1.getItem(valueIndex1);
					int valueIndex2 = mValueWheelView2.getCurrentItem();
					String value2 = mValueAdatper2.getItem(valueIndex2);
					if (mOnSelectListener != null) {
						mOnSelectListener.onSelected(valueIndex1, value1,
								valueIndex2, value2);
					}
					dismiss();
				}

			});

			mCancelButton = (Button) mRootView.findViewById(R.id.button_canel);
			mCancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}

			});

			Window dialogWindow = getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// Anchors the dialog to the bottom-left; the content width set below equals the
			// display width, so the dialog spans the screen.
			dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			dialogWindow.setAttributes(lp);

			ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			aLp.width = DeviceInfoUtil.GetDevcieDisplay(context).widthPixels;
			setContentView(mRootView, aLp);
		}// end of if
	}

	/**
	 * Builds new adapters, so an index set earlier now refers to the new item lists; call this
	 * before setValueCurIndex. The second wheel takes the given step, unlike the constructor's
	 * fixed step of 1.
	 */
	public void setValueScope(int value1Min, int value1Max, int value2Min, int value2Max,int value2Step) {
		mValueMin1 = value1Min;
		mValueMax1 = value1Max;
		mValueAdatper1 = new NumericWheelAdapter(mValueMin1, mValueMax1);
		if (mValueWheelView1 != null) {
			mValueWheelView1.setAdapter(mValueAdatper1);
		}
		mValueMin2 = value2Min;
		mValueMax2 = value2Max;
		mValueAdatper2 = new StepNumericWheelAdapter(mValueMin2, mValueMax2, value2Step);
		if (mValueWheelView2 != null) {
			mValueWheelView2.setAdapter(mValueAdatper2);
		}
	}

	/**
	 * Both indices are positions in the adapters currently installed on the wheels.
	 */
	public void setValueCurIndex(int value1Index, int value2Index) {
		mValueCurIndex1 = value1Index;
		if (mValueWheelView1 != null) {
			mValueWheelView1.setCurrentItem(mValueCurIndex1);
		}

		mValueCurIndex2 = value2Index;
		if (mValueWheelView2 != null) {
			mValueWheelView2.setCurrentItem(mValueCurIndex2);
		}
	}
	
	
}
