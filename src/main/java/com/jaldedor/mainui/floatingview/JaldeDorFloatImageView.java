package com.jaldedor.mainui.floatingview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jaldedor.main.JaldeDorApplication;

/**
 *  悬浮球Imageview
 */
public class JaldeDorFloatImageView extends ImageView {

    private AnimationDrawable m_animDance;
    private boolean m_looper = true;
    /**
     * Field initializers run right after the ImageView constructor returns, so getContext() is
     * already set. The application context must be a JaldeDorApplication, or the cast throws.
     */
    private WindowManager wm = (WindowManager) getContext()
            .getApplicationContext().getSystemService("window");

    //此wmParams  为获取的全局变量，用以保存悬浮窗口的属性
    private WindowManager.LayoutParams wmParams = ((JaldeDorApplication) getContext().getApplicationContext()).getFlowWmParams();

    public JaldeDorFloatImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JaldeDorFloatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JaldeDorFloatImageView(Context context) {
        super(context);
    }

    private void init() {

    }

    private void Change_Animation() {
    }

}
