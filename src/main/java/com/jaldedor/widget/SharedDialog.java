/*
 * Share menu dialog that holds either a text or a bitmap, set by one of two constructors, together
 * with a module ID. Its three buttons each route to a share path. Each path checks for text first
 * and then for the picture. For the wechat and weibo buttons, text is expanded by
 * MakeSharedString, which appends an introduction and a link. The Jaldedor button opens
 * ShareToJaldedorDialog with the raw text and the module ID.
 */
package com.jaldedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;
import com.jaldedor.shareto.WeixinShare;
import com.jaldedor.shareto.JaldeDorSharedTo;

public class SharedDialog extends Dialog implements View.OnClickListener
{
    /**
     * Set only by the bitmap constructor; it stays null for a text share.
     */
    private Bitmap              mSharedBmp      = null;
    private String              mSharedText     = null;
    private Context             m_Context       = null;
    private View                m_RootView = null;
    private ImageButton         mBtSharedJaldedor = null;
    private ImageButton         mBtSharedWechat = null;
    private ImageButton         mBtSharedWeibo  = null;
    private RelativeLayout      mRLSharetoJaldedor = null;
    /**
     * Used only to pass the module ID on to ShareToJaldedorDialog.
     */
    private String              mMoudleID        = null;

    /**
     * Picture-only dialog: mSharedText stays null, so the Jaldedor button does nothing.
     */
    public SharedDialog(Context context, Bitmap bmp, String moduleid, boolean isShareToJaldedor)
    {
        super(context,R.style.JaldeDorWidgetDialog);
        mSharedBmp = bmp;
        this.Init(context, moduleid, isShareToJaldedor);
    }   
    
    /**
     * Text constructor: mSharedBmp stays null, so all three buttons take their text path.
     */
    public SharedDialog(Context context, String text, String moduleid, boolean isShareToJaldedor)
    {
        super(context,R.style.JaldeDorWidgetDialog);
        mSharedText = text;
        this.Init(context, moduleid, isShareToJaldedor);
    }
    
    /**
     * Shared by both constructors and run after the content field is set; the module ID is stored
     * here rather than in the constructors.
     */
    protected void Init(Context context, String moduleid, boolean isShareToJaldedor)
    {
        m_Context = context;
        mMoudleID = moduleid;

        m_RootView = LayoutInflater.from(m_Context).inflate(R.layout.shareddialog, null);

        if (m_RootView != null)
        {
            mBtSharedJaldedor = (ImageButton) m_RootView
                .findViewById(R.id.bt_shareddialog_sharexiniao);
            mBtSharedJaldedor.setOnClickListener(this);
            mBtSharedWechat = (ImageButton) m_RootView
                .findViewById(R.id.bt_shareddialog_sharewechat);
            mBtSharedWechat.setOnClickListener(this);
            mBtSharedWeibo = (ImageButton) m_RootView.findViewById(R.id.bt_shareddialog_shareweibo);
            mBtSharedWeibo.setOnClickListener(this);
            
            // When false, the whole Jaldedor row is removed from the layout, not just its button.
            if(!isShareToJaldedor)
            {
                mRLSharetoJaldedor = (RelativeLayout)m_RootView.findViewById(R.id.rl_shareddialog_sharetoxiniao);
                mRLSharetoJaldedor.setVisibility(View.GONE);
            }

            ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full display width, as in ShareToJaldedorDialog, so the menu spans the screen.
            aLp.width = DeviceInfoUtil.GetDevcieDisplay(context).widthPixels;
            setContentView(m_RootView, aLp);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each of the three buttons registered in Init maps to its own share method; any other ID
        // is ignored.
        switch (v.getId())
        {
            case R.id.bt_shareddialog_sharexiniao:

                this.ShareToJaldedor();

                break;

            case R.id.bt_shareddialog_sharewechat:

                this.ShareToWechat();

                break;

            case R.id.bt_shareddialog_shareweibo:

                this.ShareToWeibo();

                break;

            default:
                break;
        }
    }

    protected void ShareToJaldedor()
    {
        // Only text can be shared to Jaldedor. A picture-only dialog ignores the tap.
        if (mSharedText != null)
        {
            // This menu is not dismissed here, so the new dialog opens on top of it.
            ShareToJaldedorDialog dlg = new ShareToJaldedorDialog(m_Context, mSharedText, mMoudleID);
            dlg.show();
        }
    }

    protected void ShareToWechat()
    {
        // If the text constructor was given null, neither branch runs and the tap does nothing.
        if (mSharedText != null)
        {
            WeixinShare share = new WeixinShare(m_Context);
            String content = this.MakeSharedString();
            share.ShareText(content, true);
        }
        else if(mSharedBmp != null)
        {
            WeixinShare share = new WeixinShare(m_Context);
            share.SharePicture(mSharedBmp,Boolean.valueOf(true));
        }
    }

    protected void ShareToWeibo()
    {
        // Initialize is called on every tap, before Instance() is read in either branch.
        JaldeDorSharedTo.Initialize(m_Context);
        
        if (mSharedText != null)
        {
            JaldeDorSharedTo share = JaldeDorSharedTo.Instance();
            String content = this.MakeSharedString();
            share.shareText(m_Context, content);
        }
        else if(mSharedBmp != null)
        {
            JaldeDorSharedTo share = JaldeDorSharedTo.Instance();
            share.shareImage(m_Context,mSharedBmp);
        }
    }
    
    /**
     * Builds the text sent to the external services. For example, "Hi" becomes "Hi", a blank line,
     * the introduction string, a newline, then the shared URL string.
     */
    protected String MakeSharedString()
    {
        String introduce = m_Context.getResources().getString(R.string.jaldedor_introduction);
        String sharedurl = m_Context.getResources().getString(R.string.jaldedor_shared_url);
        String strnewline = "\n";
        
        String content = mSharedText + strnewline + strnewline + introduce+ strnewline + sharedurl;

        return content;
    }

}
