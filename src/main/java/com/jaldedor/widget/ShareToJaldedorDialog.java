/*
 * Shows the text being shared next to a field for the user's own remark, and sends both as one
 * post when the send button is tapped. ShareToJaldedor shows a waiting dialog and builds a
 * ShareToJaldedorContent from the text, the remark, a fixed type of 1 and the module ID. It
 * serializes that to JSON and hands it with the current user's ID to VolleyHttpManager.postString,
 * with this dialog as observer. responseReceived hides the waiting dialog. With error code 0 it
 * closes this dialog only if the parsed result code is also 0; any other error code shows a toast
 * chosen by that code.
 */
package com.jaldedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.DeviceInfoUtil;
import com.norterio.utils.JsonTool;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.messagesystem.JaldeDorMessageManager;
import com.jaldedor.network.VolleyHttpManager;
import com.jaldedor.network.VolleyHttpResponseObserver;
import com.jaldedor.shareto.ShareToJaldedorContent;

import java.util.HashMap;

public class ShareToJaldedorDialog extends Dialog
    implements View.OnClickListener, JaldeDorMessageManager.ReceiveMessage,
    JaldeDorMainActivity.ConnectionStatusChanged, VolleyHttpResponseObserver
{

    /**
     * Event tag sent with the request and matched in responseReceived's switch, so this reply is
     * told apart from any other event delivered to this observer.
     */
    private static final int     Response_Save_publishDynamic = 90123;
    private Context              m_Context                    = null;
    private VolleyHttpManager    m_VolleyHttpManager          = null;
    private View                 m_RootView                   = null;
    private String               mModuleID;
    /**
     * Text shown in mTVContent and sent as the post's content; when null, tapping send does
     * nothing at all.
     */
    private String               mSharedText                  = null;
    private Button               mBtSend                      = null;
    private EditText             mETThinkabout                = null;
    private TextView             mTVContent                   = null;
    /**
     * Built once in Init and reused for every send: shown before the request goes out and
     * dismissed first thing in responseReceived.
     */
    private JaldeDorWaitingDialog  mWaitingDialog               = null;

    /**
     * Text and module ID are stored before Init runs, because Init reads mSharedText to fill the
     * content view.
     */
    public ShareToJaldedorDialog(Context context, String text, String moduleid)
    {
        super(context, R.style.JaldeDorWidgetDialog);
        this.mSharedText = text;
        this.mModuleID = moduleid;
        this.Init(context);
    }

    protected void Init(Context context)
    {
        m_Context = context;
        m_RootView = LayoutInflater.from(m_Context).inflate(R.layout.sharetoxiniao, null);

        // Every view lookup, the waiting dialog and the content view are set up only when
        // inflation returned a view.
        if (m_RootView != null)
        {
            mBtSend = (Button) m_RootView.findViewById(R.id.bt_sharetoxiniao_send);
            mBtSend.setOnClickListener(this);
            mETThinkabout = (EditText) m_RootView.findViewById(R.id.et_sharetoxiniao_thinkabout);
            mTVContent = (TextView) m_RootView.findViewById(R.id.tv_sharetoxiniao_content);
            mTVContent.setText(mSharedText);

            mWaitingDialog = new JaldeDorWaitingDialog(m_Context, null, null, null, 0, null, null, null);

            ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Width is the device display width in pixels, so the dialog spans the screen while
            // its height wraps the content.
            aLp.width = DeviceInfoUtil.GetDevcieDisplay(context).widthPixels;
            setContentView(m_RootView, aLp);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the send button registers this listener in Init, so every other ID falls through to
        // the default branch.
        switch (v.getId())
        {
            case R.id.bt_sharetoxiniao_send:

                this.ShareToJaldedor();

                break;

            default:
                break;
        }
    }

    protected void ShareToJaldedor()
    {

        // With no shared text, no waiting dialog is shown and no request is made.
        if (mSharedText != null)
        {
            mWaitingDialog.show();

            // Read at send time, so an empty field is sent as an empty feeling string.
            String thinkabout = mETThinkabout.getText().toString();

            ShareToJaldedorContent content = new ShareToJaldedorContent();
            content.setContent(mSharedText);
            // Every share from this dialog uses dynamic type 1.
            content.setDynamicType(1);
            content.setFeeling(thinkabout);
            content.setRelateModule(mModuleID);

            HashMap<String, String> urlParams = new HashMap<String, String>();

            // The whole content object goes out as a single JSON parameter, userDynamic, alongside
            // the user's ID.
            String userDynamic = JsonTool.createJsonStr(content);
            urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
            urlParams.put("userDynamic", userDynamic);

            // Passing this as the observer routes the reply back to responseReceived, tagged with
            // Response_Save_publishDynamic.
            VolleyHttpManager.getInstance(m_Context).postString(Urls.SHARE_TO_JALDEDOR,
                                                                urlParams,
                                                                Response_Save_publishDynamic,
                                                                this,
                                                                null);
        }
    }

    @Override
    public void responseReceived(int aErrorCode, int event, Object aObj)
    {
        // Dismissed before any branch, so the spinner clears on both success and failure.
        mWaitingDialog.dismiss();

        if (aErrorCode == 0)
        {
            String resultStr = (String) aObj;

            ResultBean<?> resultBean = (ResultBean<?>) JsonTool.getObject(resultStr,
                                                                          ResultBean.class);

            @SuppressWarnings("unused")
            long code = -1;
            @SuppressWarnings("unused")
            String msg = null;

            if (resultBean != null)
            {
                code = resultBean.getCode();
                msg = resultBean.getMsg();
                resultBean.getResult();
            }

            switch (event)
            {

                case Response_Save_publishDynamic:

                    // A result code of 0 closes the dialog. Any other code, or an unparsed reply,
                    // leaves it open with the remark still in place, so send can be tapped again.
                    if (resultBean != null)
                    {
                        long aCode = resultBean.getCode();
                        String aMsg = resultBean.getMsg();

                        if (aCode == 0)
                        {
                            this.dismiss();
                        }
                    }

                    break;

                default:
                    break;
            }

        }
        else
        {
            String errorString = null;
            // Starts as the generic network message, so an unlisted code such as 7 still gets a
            // toast.
            errorString = JaldeDorApplication.getContext().getString(R.string.network_error_string);

            // Codes map to messages as 1 authorization, 3 connection, 5 server and 6 timeout; 2
            // and 4 keep the generic network message.
            switch (aErrorCode)
            {
                case 1:

                    errorString = JaldeDorApplication.getContext()
                            .getString(R.string.authorization_error_string);

                    break;

                case 2:

                    errorString = JaldeDorApplication.getContext()
                            .getString(R.string.network_error_string);

                    break;

                case 3:

                    errorString = JaldeDorApplication.getContext()
                            .getString(R.string.network_connection_error_string);

                    break;

                case 4:

                    errorString = JaldeDorApplication.getContext()
                            .getString(R.string.network_error_string);

                    break;

                case 5:

                    errorString = JaldeDorApplication.getContext()
                            .getString(R.string.server_error_string);

                    break;

                case 6:

                    errorString = JaldeDorApplication.getContext()
                            .getString(R.string.request_timeout_error_string);

                    break;

                default:
                    break;
            }

            // The message strings come from the application context, but the toast is shown
            // against this dialog's context.
            Toast.makeText(m_Context, errorString, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The body is empty, so server messages have no effect on this dialog.
     */
    @Override
    public void ReceiveMessageFromSer(int aMessage)
    {
    }

    /**
     * The body is empty, so connection status changes are ignored here.
     */
    @Override
    public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus)
    {
    }
}
