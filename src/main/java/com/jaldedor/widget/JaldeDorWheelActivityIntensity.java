/*
 * Shows a dialog with one cyclic wheel listing four activity-intensity strings from app resources,
 * and on confirm hands the chosen position and its text to a listener. Both constructors share
 * init, which loads the strings, inflates the layout, wires the wheel and both buttons to this
 * class's onClick, and sizes the dialog to the display width minus a margin. Only the two-argument
 * constructor stores a listener, so with the one-argument form confirm just closes the dialog.
 */
package com.jaldedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;
import com.jaldedor.interpolator.JaldeDorEasingType;
import com.jaldedor.interpolator.JaldeDorElasticInterpolator;
import com.jaldedor.widget.wheel.OnWheelChangedListener;
import com.jaldedor.widget.wheel.StringWheelAdapter;
import com.jaldedor.widget.wheel.WheelView;

/**
 * FileName: JaldeDorWheelActivityIntensity.java
 * Description: 活动强度
 * Others: 1.没有枚举变量
 * Others：2.强度数据数组尚不支持配置
 */

public class JaldeDorWheelActivityIntensity extends Dialog implements View.OnClickListener {
    public interface ActivityIntensityListener{
        void intensitySelected(int selectIndex, String selectItem);
    }
    /**
     * Set only by the second constructor; when it is null, no callback is made.
     */
    private ActivityIntensityListener mIntensityListener;
    private WheelView mIntensityWheel;
    private Button mConfirmBtn, mCancelBtn;
    /**
     * The same array feeds the wheel adapter and is indexed in onClick, so wheel position i maps
     * to mIntensitys[i].
     */
    private String[] mIntensitys;
    private int mTextSize;
    private View mRootView;

    public JaldeDorWheelActivityIntensity(Context context) {
        super(context, R.style.JaldeDorWidgetDialog);
        init(context);
    }

    public JaldeDorWheelActivityIntensity(Context context, ActivityIntensityListener l) {
        super(context, R.style.JaldeDorWidgetDialog);
        mIntensityListener = l;
        init(context);
    }
    /**
     * mTextSize is the display density times 18, truncated, so density 2.75 gives 49. The strings
     * are read in order from intensity_0 to intensity_3, so index 0 is intensity_0.
     */
    private void init(Context context) {
        //获取尺寸
        mTextSize = (int)(DeviceInfoUtil.GetDevcieDisplay(context).density * 18.0f);
        //初始化活动强度数据源
        mIntensitys = new String[] {
                context.getString(R.string.intensity_0),
                context.getString(R.string.intensity_1),
                context.getString(R.string.intensity_2),
                context.getString(R.string.intensity_3)
        };
        //加载布局
        mRootView = View.inflate(context, R.layout.widget_wheel_stringtext_dialog, null);
        mIntensityWheel = (WheelView) mRootView.findViewById(R.id.wv_activity_intensity);
        mConfirmBtn = (Button)mRootView.findViewById(R.id.button_sure);
        mCancelBtn = (Button)mRootView.findViewById(R.id.button_canel);
        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mIntensityWheel.setAdapter(new StringWheelAdapter(mIntensitys));
        // Cyclic, so scrolling past the fourth entry wraps back to the first.
        mIntensityWheel.setCyclic(true);
        //针对单位设置
        mIntensityWheel.setLabel("");
        // Starts on the first entry, intensity_0.
        mIntensityWheel.setCurrentItem(0);
        mIntensityWheel.setInterpolator(new JaldeDorElasticInterpolator(JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));
        mIntensityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        //显示控制
        ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Display width minus a margin that DeviceInfoUtil derives from 30; a 1080 px display and
        // a 90 px margin give 990 px.
        aLp.width = DeviceInfoUtil.GetDevcieDisplay(context).widthPixels -
                DeviceInfoUtil.GetSuitablePix(context, 30.f);
        this.setContentView(mRootView, aLp);
    }
    @Override
    public void onClick(View v) {
        // The clicked view's id picks the branch; clicks from any other view fall to default and
        // do nothing.
        switch (v.getId()) {
            case R.id.button_sure:
                // The dialog is dismissed before the listener is called, and the wheel keeps its
                // position, which is read once for the index and again to index the array for the
                // text.
                this.dismiss();
                if (mIntensityListener != null) {
                    mIntensityListener.intensitySelected(mIntensityWheel.getCurrentItem(),
                                                mIntensitys[mIntensityWheel.getCurrentItem()]);
                }
                break;
            case R.id.button_canel:
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
