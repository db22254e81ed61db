/*
 * Full-screen transparent mask dialog over the main tab screens that, unlike the plain mask,
 * reacts to the user. LoadResources builds the same layout and window size and registers this
 * dialog as click listener on the root layout. A tap on that layout notifies the optional listener
 * set by setBacklistener and then dismisses. The back key calls that listener or, without one,
 * dismisses directly, then falls through to default key handling.
 */
package com.jaldedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jaldedor.R;

/**
 * 主要四个Tab界面的弹出Dialog遮罩(第一次)
 *
 */
public class JaldeDorMainMaskFirstDialog extends Dialog 
implements android.view.View.OnClickListener{

    /**
     * 初始化遮罩Dialog
     * 
     * @param context 资源上下文
     */
    public JaldeDorMainMaskFirstDialog(Context context) 
    {

        super(context, android.R.style.Theme_NoTitleBar);
        LoadResources(context);

    }

    /**
     * 加载资源
     * @param aContext 资源上下文
     */
    public void LoadResources
    (Context aContext) 
    {

        LayoutInflater inflaterDl = (LayoutInflater) aContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Same layout as JaldeDorMainMaskDialog; this version also closes on a tap.
        View m_View = inflaterDl.inflate(R.layout.main_mask_view, null);
        LinearLayout aLinearLayout 
        = (LinearLayout) m_View.findViewById
        (R.id.ll_id_main_mask_view_layout);
        // The click handler is registered only if the layout holds this ID; without it, taps on
        // the mask have no effect.
        if(aLinearLayout!=null)
        {
            aLinearLayout.setOnClickListener
            (this);
        }
        
        Window aDialogWindow = this.getWindow();
        WindowManager.LayoutParams aWLp = aDialogWindow.getAttributes();
        aDialogWindow.setGravity(Gravity.CENTER);

        // 设置透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        aDialogWindow.setBackgroundDrawable(dw);

        WindowManager m = (WindowManager) aContext
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics aDm = new DisplayMetrics();

        m.getDefaultDisplay().getMetrics(aDm);

        aWLp.height = aDm.heightPixels;
        aWLp.width = aDm.widthPixels;
        aDialogWindow.setAttributes(aWLp);
      
        this.setContentView(m_View);
    }
    
    /**
     * 按键响应
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK: {
            // With a listener set, the listener decides what happens, and this branch itself does
            // not dismiss.
            if (m_MaskFirstDialogBack != null) {
                m_MaskFirstDialogBack.MaskFirstBackEvent();
            } else {
                dismiss();
            }

        }
            break;
        }

        // This runs for every key, back included, so the default Dialog key handling still follows
        // the branch above.
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 返回接口
      *
     */
    public interface MainMaskFirstDialogBack
    {
        public void MaskFirstBackEvent();
    }
    
    /**
     * 返回事件接口对象
     */
    private MainMaskFirstDialogBack m_MaskFirstDialogBack;

    /**
     * 设置返回事件接口
     * @param aLs  返回事件接口对象
     */
    public void setBacklistener
    (MainMaskFirstDialogBack aLs)
    {
        // Passing null restores the plain behaviour: back dismisses directly and a tap just
        // dismisses.
        m_MaskFirstDialogBack = aLs;
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
        case R.id.ll_id_main_mask_view_layout:
        {
            // The listener is notified before dismiss, so it runs while the dialog is still
            // showing.
            if (m_MaskFirstDialogBack != null) {
                m_MaskFirstDialogBack.MaskFirstBackEvent();
            }
            this.dismiss();
        }
            break;
        }
    }

}
