/*
 * Full-screen transparent dialog showing a fixed mask layout over the main tab screens. The
 * constructor calls LoadResources, which inflates the layout, centers the window, clears its
 * background and sizes it to the display metrics before setting the view. No tap handler is
 * attached here.
 */
package com.jaldedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaldedor.R;

/**
 * 主要四个Tab界面的弹出Dialog遮罩
 *
 */
public class JaldeDorMainMaskDialog extends Dialog {

    public JaldeDorMainMaskDialog(Context context) 
    {

        super(context, android.R.style.Theme_NoTitleBar);
        LoadResources(context);
        

    }

    /**
     * 加载资源
     * @param aContext
     */
    public void LoadResources(Context aContext) {

        LayoutInflater inflaterDl = (LayoutInflater) aContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated with a null parent, so the root element's layout parameters are
        // not applied; the window sizing below sets the size instead.
        View m_View = inflaterDl.inflate(R.layout.main_mask_view, null);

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

}
