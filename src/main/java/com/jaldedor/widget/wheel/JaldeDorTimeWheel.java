/*
 * Shows a dialog with two cyclic numeric wheels, hours 0 to 23 and minutes 0 to 59, and passes the
 * picked pair to a callback on confirm. The constructor does all the setup. It inflates the
 * layout, configures both wheels with their labels, starting positions and an elastic
 * interpolator, wires the two buttons, and sets the content view with a width taken from the
 * screen. Cancel only closes the dialog, with no callback.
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

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;
import com.jaldedor.interpolator.JaldeDorEasingType;
import com.jaldedor.interpolator.JaldeDorElasticInterpolator;

public class JaldeDorTimeWheel extends Dialog {

    private WheelView m_Hour, m_Muinte;
    private Button m_Sure, m_Cancel ;
    /**
     * These bounds feed the two numeric adapters. The confirm handler reports positions from
     * getCurrentItem rather than values read back from an adapter.
     */
    private int Begin_Hour = 0, End_Hour = 23, Begin_Minute = 0, End_Minute = 59;

    /**
     * The callback may be null; the confirm handler checks for that before calling it.
     */
    private final JaldeDorSleepWheelCallBack  mCallBack;

    public interface OnDateTimeSetListener {
        void onDateTimeSet(int hourOfDay, int minute, int second);
    }

    public interface  JaldeDorSleepWheelCallBack{
        void RectunWheelValue(int hour ,int minyte ) ;
    }

    public JaldeDorTimeWheel(Context context, JaldeDorSleepWheelCallBack callBack){
        super(context, R.style.JaldeDorWidgetDialog);
        mCallBack = callBack;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View aView = inflater.inflate(R.layout.widget_wheel_time_layout, null);

        adjustFontSize(getWindow().getWindowManager());

        // 用于修改 WheelView的样式
        m_Hour = (WheelView) aView.findViewById(R.id.hour);
        m_Muinte = (WheelView) aView.findViewById(R.id.minute);

        m_Hour.setAdapter(new NumericWheelAdapter(Begin_Hour, End_Hour));
        m_Hour.setCyclic(true);
        m_Hour.setLabel("小时");
        // The dialog opens with the hour wheel at position 0 and the minute wheel at position 10.
        m_Hour.setCurrentItem(0);
        m_Hour.setInterpolator(new JaldeDorElasticInterpolator(JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));

        // 分钟的数据源
        m_Muinte = (WheelView) aView.findViewById(R.id.minute);
        m_Muinte.setAdapter(new NumericWheelAdapter(Begin_Minute,End_Minute));
        m_Muinte.setCyclic(true);
        m_Muinte.setLabel("分钟");
        m_Muinte.setCurrentItem(10);
        m_Muinte.setInterpolator(new JaldeDorElasticInterpolator(JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));

        // 确定的按钮
        m_Sure = (Button)aView.findViewById(R.id.button_sure);
        m_Sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reads both wheels; the views are still held in fields, so
                // their positions can be read after the dialog closes.
                dismiss() ;
                if(mCallBack != null)
                    mCallBack.RectunWheelValue(m_Hour.getCurrentItem(), m_Muinte.getCurrentItem());
            }
        });

        // 取消的 Dialog
        m_Cancel = (Button)aView.findViewById(R.id.button_canel);
        m_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss() ;
            }
        });

        ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width is the screen width in pixels minus a margin that GetSuitablePix derives from
        // 30f. The height wraps the content.
        aLp.width = DeviceInfoUtil.GetDevcieDisplay(context).widthPixels
                - DeviceInfoUtil.GetSuitablePix(context,30f);

        setContentView(aView, aLp);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * @param windowManager 通过 windowmanage 获取实例
     */
    public static int adjustFontSize(WindowManager windowManager) {
        /*1)得到分辨率*/
        DisplayMetrics aDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(aDisplayMetrics);
        // 20 is scaled by the display density and truncated. For example, density 2.0 gives 40 and
        // 2.75 gives 55.
        return (int)(20.0 * aDisplayMetrics.density);
    }
}
