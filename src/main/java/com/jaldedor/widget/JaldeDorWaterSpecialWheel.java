/*
 * Shows a dialog with two cyclic number wheels, one for a capacity labelled "ml" that moves in a
 * set step and one for a count, and reports both choices when confirm is pressed. The constructor
 * inflates the layout, wires both wheels and both buttons, and sizes the dialog. The scope setters
 * then put in new adapters built from their arguments, and the index setters move each wheel.
 * Confirm reads each wheel's current position, looks up its text in whichever adapter is installed
 * at that moment, passes both pairs to the listener if one is set, and dismisses; cancel only
 * dismisses.
 */
package com.jaldedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;
import com.jaldedor.interpolator.JaldeDorEasingType;
import com.jaldedor.interpolator.JaldeDorElasticInterpolator;
import com.jaldedor.widget.wheel.NumericWheelAdapter;
import com.jaldedor.widget.wheel.StepNumericWheelAdapter;
import com.jaldedor.widget.wheel.WheelView;

public class JaldeDorWaterSpecialWheel extends Dialog {
    private Context mContext;
    /**
     * These bounds are assigned only by the scope setters, so the adapters built in the
     * constructor use min 0 and max 0, plus step 1 for capacity.
     */
    private int mCapacityMax;
    private int mCapacityMin;
    private int mCapacitySelect;
    private int mCountMax;
    private int mCountMin;

    private Button mCancelButton;
    private Button mConfirmButton;
    private StepNumericWheelAdapter mCapacityAdapter;
    private NumericWheelAdapter mCountAdatper;
    private WheelView mCapacityWheelView;
    private WheelView mCountWheelView;
    private TextView mTitle;
    private View mRootView;
    private int mCapacityCurIndex;
    private int mCountCurIndex;
    /**
     * Step between capacity entries; it is 1 at construction and is replaced by setCapacityScope.
     */
    private int mStepValue = 1;
    private OnSelectListener mOnSelectListener;

    public JaldeDorWaterSpecialWheel(Context context, String aTitle) {
        super(context, R.style.JaldeDorWidgetDialog);

        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.widget_wheel_water_special_wheel_dlg,null);
        // All view lookups, listeners and the setContentView call happen only when inflation
        // returned a view.
        if (mRootView != null){
            mTitle = (TextView) mRootView.findViewById(R.id.id_water_Title);
            // A null title keeps whatever text the layout gives the title view.
            if (aTitle != null) {
                mTitle.setText(aTitle);
            }

            mCapacityWheelView = (WheelView) mRootView.findViewById(R.id.id_water_capacity);
            mCapacityAdapter = new StepNumericWheelAdapter(mCapacityMin,mCapacityMax,mStepValue);
            mCapacityWheelView.setAdapter(mCapacityAdapter);
            mCapacityWheelView.setCyclic(true);
            mCapacityWheelView.setLabel("ml");
            mCapacityCurIndex = 0;
            mCapacityWheelView.setCurrentItem(mCapacityCurIndex);
            mCapacityWheelView.setInterpolator(new JaldeDorElasticInterpolator(JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));


            mCountWheelView = (WheelView) mRootView.findViewById(R.id.id_water_count);
            mCountAdatper = new NumericWheelAdapter(mCountMin,mCountMax);
            mCountWheelView.setAdapter(mCountAdatper);
            mCountWheelView.setCyclic(true);
            mCountWheelView.setLabel("杯");
            mCountCurIndex = 0;
            mCountWheelView.setCurrentItem(mCountCurIndex);
            mCountWheelView.setInterpolator(new JaldeDorElasticInterpolator(JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));

            mConfirmButton = (Button) mRootView.findViewById(R.id.id_water_wheel_sure);
            mConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is the wheel position, and the text comes from the adapter
                    // installed right now, so after a scope setter both refer to the new range.
                    int capacityindex = mCapacityWheelView.getCurrentItem();
                    String capacity = mCapacityAdapter.getItem(capacityindex);
                    int countindex = mCountWheelView.getCurrentItem();
                    String count = mCountAdatper.getItem(countindex);
                    if (mOnSelectListener != null){
                        mOnSelectListener.onSelected(capacityindex,capacity,countindex,count);
                    }
                    // The dialog closes after the listener runs, and it also closes when no
                    // listener is set.
                    JaldeDorWaterSpecialWheel.this.dismiss();
                }
            });

            mCancelButton = (Button) mRootView.findViewById(R.id.id_water_wheel_canel);
            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JaldeDorWaterSpecialWheel.this.dismiss();
                }
            });

            ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Width is the display width less a margin that DeviceInfoUtil derives from 30; a 1080
            // px display and a 90 px margin give a 990 px wide dialog.
            aLp.width = DeviceInfoUtil.GetDevcieDisplay(context).widthPixels -
                    DeviceInfoUtil.GetSuitablePix(context, 30.f);
            setContentView(mRootView, aLp);
        }
    }
    /**
     * Builds a new capacity adapter covering min to max in steps of stepVal and installs it. This
     * method does not set the current item itself, so call setCapacityCurIndex afterwards to place
     * the wheel within the new range.
     */
    public void setCapacityScope(int min, int max, int stepVal){
        mCapacityMin = min;
        mCapacityMax = max;
        mStepValue = stepVal;
        mCapacityAdapter = new StepNumericWheelAdapter(mCapacityMin,mCapacityMax,mStepValue);
        mCapacityWheelView.setAdapter(mCapacityAdapter);
    }
    /**
     * Builds a new count adapter from min to max and installs it; the current item is not set
     * here, so call setCountCurIndex afterwards.
     */
    public void setCountScope(int min, int max){
        mCountMin = min;
        mCountMax = max;
        mCountAdatper = new NumericWheelAdapter(mCountMin,mCountMax);
        mCountWheelView.setAdapter(mCountAdatper);
    }
    /**
     * The index is a position in the installed adapter, not a capacity value; with min 100, max
     * 500 and step 100, index 2 selects the third entry.
     */
    public void setCapacityCurIndex(int index){
        mCapacityCurIndex = index;
        mCapacityWheelView.setCurrentItem(mCapacityCurIndex);
    }
    public void setCountCurIndex(int index){
        mCountCurIndex = index;
        mCountWheelView.setCurrentItem(mCountCurIndex);
    }
    /**
     * Passing null stops callbacks, and confirm then only dismisses.
     */
    public void setOnSelectListener(OnSelectListener l){
        mOnSelectListener = l;
    }

    public interface OnSelectListener{
        void onSelected(int capacityindex,String capacity, int countindex, String count);
    }
}
