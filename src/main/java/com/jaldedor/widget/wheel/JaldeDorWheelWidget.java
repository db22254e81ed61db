/*
 * Shows a dialog with one cyclic numeric wheel over aBeginNum to aEndNum, an optional title, and
 * confirm and cancel buttons. Both buttons go through BtnClick: 1 reports the wheel's current
 * position to the stored callback, and any other value skips it. Either way the dialog is
 * dismissed afterwards. setAdapter can swap in other data after construction, and the callback
 * still receives a position, not the item itself.
 */
package com.jaldedor.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;
import com.jaldedor.interpolator.JaldeDorEasingType;
import com.jaldedor.interpolator.JaldeDorElasticInterpolator;

/**
 * 自定义的 WheelWidget
 */
public class JaldeDorWheelWidget extends Dialog {

    WheelView atempwheel ;
    private WheelView m_Single_WheelView;
    private Button m_Sure;
    private Button m_Cancel;
    JaldeDorWheelCallBack m_callback;
    private TextView m_Title;

    /**
     * Only calls the superclass constructor, so the wheel, buttons, title and callback stay null.
     * setAdapter checks the wheel for null and then does nothing.
     */
    protected JaldeDorWheelWidget(Context context) {
        super(context);
    }

    /**
     * adefval is passed straight to setCurrentItem as the starting position, and aTitle, when not
     * null, replaces the layout's title text.
     */
    public JaldeDorWheelWidget(final Context aContext,
                             int aBeginNum,
                             int aEndNum,
                             String aTitleInfo,
                             String aLabel,
                             JaldeDorWheelCallBack aCallback,
                             int adefval,
                             String aTitle) {

        super(aContext, R.style.JaldeDorWidgetDialog);

        LayoutInflater aInflaterService = (LayoutInflater) aContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View atemp = aInflaterService.inflate(R.layout.assessment_single_wheel, null);
        m_Title = (TextView)atemp.findViewById(R.id.Title);
        // A null title leaves whatever text the layout defines.
        if(aTitle != null)
            m_Title.setText(aTitle);

        adjustFontSize(getWindow().getWindowManager());

        // 用于修改 WheelView的样式
        m_Single_WheelView = (WheelView)atemp.findViewById(R.id.singlewheel);

        m_Single_WheelView.setAdapter(new NumericWheelAdapter(aBeginNum, aEndNum));
        m_Single_WheelView.setCyclic(true);
        m_Single_WheelView.setLabel(aLabel);
        m_Single_WheelView.setCurrentItem(adefval);

        m_Single_WheelView.setInterpolator(new JaldeDorElasticInterpolator(JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));
        // 确定的按钮
        m_Sure = (Button)atemp.findViewById(R.id.button_sure);
        m_Sure.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                BtnClick(1);
            }
        });

        // 取消的 Dialog
        m_Cancel = (Button)atemp.findViewById(R.id.button_canel);
        m_Cancel.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(View v) {
                BtnClick(0);
            }});

        ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width is the screen width minus a margin from GetSuitablePix(aContext, 30f), and the
        // height wraps the content.
        aLp.width = DeviceInfoUtil.GetDevcieDisplay(aContext).widthPixels
                - DeviceInfoUtil.GetSuitablePix(aContext,30f);

        setContentView(atemp, aLp);
        m_callback = aCallback ;
    }

    /**
     * Replaces the numeric adapter while keeping the cyclic setting, label and interpolator
     * already set on the wheel.
     */
    public void setAdapter(WheelAdapter adapter){
        if(m_Single_WheelView != null){
            m_Single_WheelView.setAdapter(adapter);
        }
    }


    @Override
    public void show() {
        super.show();
    }


    /**
     * Unlike the time dialog, this calls the callback before dismissing the dialog. A null
     * callback is skipped silently.
     */
    public void BtnClick(int aWhich){
        if(aWhich == 1){
            int temp = m_Single_WheelView.getCurrentItem() ;
            if(m_callback != null)
                m_callback.RectunWheelValue(temp); ;
        }
        dismiss();
    }
    /**
     * Returns 20 times the display density, truncated to an int; for example, density 3.0 gives
     * 60.
     */
    public static int adjustFontSize(WindowManager windowManager) {
        /*1)得到分辨率*/
        DisplayMetrics aDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(aDisplayMetrics);
        return (int)(20.0 * aDisplayMetrics.density);
    }

    /**
     * Receives the wheel position chosen at confirm time.
     */
    public interface  JaldeDorWheelCallBack{
        void RectunWheelValue(int aindex) ;
    }

}
