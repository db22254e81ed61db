/*
 * Shows a dialog of four comment reactions. The constructor inflates the layout, wires each
 * reaction button to this dialog and sets the content width to the full display width. A tap
 * dismisses the dialog first, then passes the tapped view to the listener set through
 * setOnClickListener, so the caller tells reactions apart by view ID. With no listener set, a tap
 * only closes the dialog.
 */
package com.jaldedor.mainui.social;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;

public class SocialCommentDialog extends Dialog implements View.OnClickListener {
    /**
     * Field initializers run after the Dialog constructor, so getContext() already works here.
     * Inflating with a null parent leaves the sizing to the layout params passed to
     * setContentView.
     */
    private View mRootView = LayoutInflater.from(getContext()).inflate(R.layout.social_comment_dialog, null);
    
    /** 拍手 */
    private View mBtnHandClap;
    
    /** 神器 */
    private View mBtnAdmire;
    
    /** 羡慕 */
    private View mBtnEnvy;
    
    /** 求加联系 */
    private View mBtnBegContact;
    
    /** 响应OnClick事件的监听器 */
    private View.OnClickListener mOnClickListener;
    
    public SocialCommentDialog(Context context) {
        super(context, R.style.JaldeDorWidgetDialog);
        
        // If the root view is null, the dialog is left without content and the buttons stay unset.
        if (mRootView == null)
            return ;
        
        mBtnHandClap = mRootView.findViewById(R.id.id_social_comment_dlg_handclap);
        mBtnAdmire = mRootView.findViewById(R.id.id_social_comment_dlg_admire);
        mBtnEnvy = mRootView.findViewById(R.id.id_social_comment_dlg_envy);
        mBtnBegContact = mRootView.findViewById(R.id.id_social_comment_dlg_beg_contact);
        
        mBtnHandClap.setOnClickListener(this);
        mBtnAdmire.setOnClickListener(this);
        mBtnEnvy.setOnClickListener(this);
        mBtnBegContact.setOnClickListener(this);
        
        ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the wrap-content width with the display width in pixels; the height stays
        // wrap-content.
        aLp.width = DeviceInfoUtil.GetDevcieDisplay(context).widthPixels;
        setContentView(mRootView, aLp);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        
        if (mOnClickListener != null)
            mOnClickListener.onClick(v);
    }
    
    /**
     * 设置响应OnClick事件监听器
     * @param l 响应OnClick事件监听器
     */
    public void setOnClickListener(View.OnClickListener l) {
        mOnClickListener = l;
    }
}
