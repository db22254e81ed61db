/*
 * Bottom-anchored, full-width dialog with one wheel of numbers built from a min, max and step,
 * labelled with a unit. Confirm reads the wheel's current position and passes that index, with the
 * adapter's label and object at that index, to the listener, then closes. Cancel only closes.
 * After construction, the public setters can replace the adapter or the range, move the selection
 * by index or by label, and toggle wrapping. Each of them does nothing to the wheel if inflation
 * failed.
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
import com.jaldedor.widget.wheel.WheelAdapter;
import com.jaldedor.widget.wheel.WheelView;

public class SingleWheelWidget extends Dialog
{
    private Context                 mContext          = null;
    /**
     * Set by the constructor or setOnSelectListener; when null, confirm just closes the dialog.
     */
    private OnSingleWheelSelectListener mOnSelectListener = null;
    private View                    mRootView         = null;
    private TextView                mTitle            = null;
    private WheelView               mValueWheelView   = null;
    private Button                  mConfirmButton    = null; 
    private Button                  mCancelButton     = null;
    
    /**
     * Position in the adapter, not a value. It starts at 0, the adapter's first item.
     */
    private int                     mValueCurIndex;
    private int                     mValueMin;
    private int                     mValueMax;
    /**
     * Confirm and setCurValue read labels from this field, so it must be the same adapter the
     * wheel shows; setAdapter and setValueScope update both together.
     */
    private WheelAdapter            mValueAdatper     = null;
 
    public void setOnSelectListener(OnSingleWheelSelectListener l)
    {
        mOnSelectListener = l;
    }
    
    /**
     * Items come from StepNumericWheelAdapter(minValue, maxValue, step), and unit is shown as the
     * wheel's label.
     */
    public SingleWheelWidget(Context context, String title, String unit, int minValue, int maxValue, 
                                OnSingleWheelSelectListener l, int step)
    {
        super(context, R.style.JaldeDorWidgetDialog);
        mContext = context;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.assesment_single_wheel_dlg,
                                                            null);
        // If inflation fails, mValueWheelView stays null, and every setter below then skips the
        // wheel.
        if (mRootView != null)
        {
           mTitle = (TextView)mRootView.findViewById(R.id.tv_single_wheel_title);
           if(mTitle != null)
           {
               mTitle.setText(title);
           }
           
           mValueMin = minValue;
           mValueMax = maxValue;
           mOnSelectListener = l;
           mValueCurIndex = 0;
           mValueWheelView = (WheelView)mRootView.findViewById(R.id.wv_value_picker);
           mValueAdatper = new StepNumericWheelAdapter(mValueMin,mValueMax,step);
           mValueWheelView.setAdapter(mValueAdatper);
           // The wheel wraps around by default; setCyclic(false) turns this off.
           mValueWheelView.setCyclic(true);
           mValueWheelView.setLabel(unit);
           mValueWheelView.setCurrentItem(mValueCurIndex);
           mValueWheelView.setInterpolator(new JaldeDorElasticInterpolator(JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));
           
           mConfirmButton = (Button)mRootView.findViewById(R.id.button_sure);
           mConfirmButton.setOnClickListener(new View.OnClickListener()
           {
                @Override
                public void onClick(View v)
                {
           		   // Index, label and object are all looked up at tap time from the same position,
           		   // so they always describe one item.
           		   int countindex = mValueWheelView.getCurrentItem();
           		   String value = mValueAdatper.getItem(countindex);
           		   Object obj = mValueAdatper.getObjItem(countindex);
           		   if(null != mOnSelectListener)
           		   {
           		       mOnSelectListener.onSelected(countindex, value, obj);
           		   }
           		   
           		   // Closes whether or not a listener was set.
           		   dismiss();
                }
           }
           );
           
           mCancelButton = (Button)mRootView.findViewById(R.id.button_canel);
           mCancelButton.setOnClickListener(new View.OnClickListener()
           {
                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
           });
         
           // Bottom-left gravity plus the full-width content below makes the dialog sit along the
           // bottom edge of the screen.
           Window dialogWindow = getWindow();
           WindowManager.LayoutParams lp = dialogWindow.getAttributes();
           dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
           dialogWindow.setAttributes(lp);
           
           ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
           aLp.width = DeviceInfoUtil.GetDevcieDisplay(context).widthPixels;
           setContentView(mRootView, aLp);
        }
    }
    
    /**
     * Installs a plain NumericWheelAdapter, so the step given to the constructor no longer
     * applies. mValueCurIndex is not reset here.
     */
    public void setValueScope(int min, int max)
    {
        mValueMin = min;
        mValueMax = max;
        mValueAdatper = new NumericWheelAdapter(mValueMin, mValueMax); 
        if(mValueWheelView != null)
        {
            mValueWheelView.setAdapter(mValueAdatper);   
        }
    }
    
    /**
     * Takes a position, not a value, and no range check is done on it here.
     */
    public void setValueCurIndex(int index)
    {
        mValueCurIndex = index;
        if(mValueWheelView != null)
        {
            mValueWheelView.setCurrentItem(mValueCurIndex);
        }
    }
    
    /**
     * When the wheel is null, the adapter is not stored either.
     */
    public void setAdapter(WheelAdapter adapter)
    {
        if(mValueWheelView != null)
        {
            mValueAdatper = adapter;
            mValueWheelView.setAdapter(adapter);
        }
    }
    
    public void setCyclic(boolean cyclic)
    {
        if(mValueWheelView != null)
        {
            mValueWheelView.setCyclic(cyclic);
        }
    }
    
    /**
     * Scans every label in order and moves the wheel on each exact match, so a repeated label ends
     * on its last index. For example, with labels "5", "10", "15", passing "10" selects index 1.
     * No match, a null value or an empty value leaves the selection unchanged.
     */
    public void setCurValue(String strValue)
    {
        if(mValueWheelView != null && mValueAdatper != null)
        {
            int nSize = mValueAdatper.getItemsCount();
            for (int i = 0; i < nSize; i++)
            {
                String strTemp = mValueAdatper.getItem(i);
               
                if (strTemp != null && strTemp.length() >= 1 && strTemp.equals(strValue))
                {
                    mValueCurIndex = i;
                    mValueWheelView.setCurrentItem(mValueCurIndex);
                }

            }
        }
    }
    
    /**
     * Index is the wheel position, value is the adapter's label, and obj is what getObjItem
     * returns for that position.
     */
    public interface OnSingleWheelSelectListener {
        public void onSelected(int index, String value, Object obj);
       
    }
}
