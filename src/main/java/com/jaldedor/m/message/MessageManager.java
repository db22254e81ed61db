/*
 * Singleton that sends the message module's requests through VolleyHttpManager: summary counts,
 * paged notifications and warns, mark-as-read and delete. Each request carries an event code, and
 * responseReceived uses that code to handle the reply. A reply is parsed into a ResultBean, and
 * the cached state is updated: mMessageSum, the two entry lists and their page counters. The
 * outcome is then posted to the Handler from setHandler. Call a refresh method before load-more:
 * refresh resets the page and makes the reply replace its list, and load-more advances the page
 * and appends. A successful read-marking fetches the summary again, and that reply notifies the
 * weakly held sum listeners.
 */
package com.jaldedor.m.message;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.common.Condition;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.plan.PageWrapper;
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageManager extends JaldeDorBaseManager
{
    /**
     * Base of this module's codes. Each request code 6000n has success 60n01 and failure 60n02,
     * e.g. GetWarns 60003 gives 60301 and 60302.
     */
    public static final int MessageModuleBaseEvent = 60000;

    /**
     * Request codes are passed to VolleyHttpManager.postString and come back as aEvent in
     * responseReceived, where they select the reply branch.
     */
    public static final int GetMessageSummaryInfo = 60001;
    public static final int GetNotifications = 60002;
    public static final int GetWarns = 60003;
    public static final int SetMessageAsRead = 60004;
    public static final int SetMultiMessagesAsRead = 60005;
    public static final int DeleteMessage = 60006;
    public static final int DeleteMultiMessages = 60007;
    public static final int SetNotificationRead = 60008;
    public static final int SetRemindRead = 60009;

    public static final int GetMessageSummaryInfo_success = 60101;
    public static final int GetMessageSummaryInfo_failed = 60102;

    public static final int GetNotifications_success = 60201;
    public static final int GetNotifications_failed = 60202;

    public static final int GetWarns_success = 60301;
    public static final int GetWarns_failed = 60302;

    public static final int SetMessageAsRead_success = 60401;
    public static final int SetMessageAsRead_failed = 60402;

    public static final int SetMultiMessagesAsRead_success = 60501;
    public static final int SetMultiMessagesAsRead_failed = 60502;

    public static final int DeleteMessage_success = 60601;
    public static final int DeleteMessage_failed = 60602;

    public static final int DeleteMultiMessages_success = 60701;
    public static final int DeleteMultiMessages_failed = 60702;

    public static final int SetNotificationRead_success = 60801;
    public static final int SetNotificationRead_failed = 60802;

    public static final int SetRemindRead_success = 60901;
    public static final int SetRemindRead_failed = 60902;

    /**
     * Placed in arg1 of GetNotifications_success and GetWarns_success to tell the handler whether
     * another page exists.
     */
    public static final int HasMoreEvent = 1;
    public static final int NoMoreEvent = 0;

    /**
     * Created by the first getInstance call. Later calls return it unchanged, so the first
     * caller's context is used for all requests.
     */
    private static MessageManager mInstance = null;

    /**
     * Last parsed summary. It is null until a summary reply succeeds, and notifyMessageSumChange
     * stays silent while it is null.
     */
    private MessageSum mMessageSum;
    /**
     * Cached notification entries. Refresh replies replace them and load-more replies append to
     * them. getNotifications hands out this same list.
     */
    private List<ReceiveBox> mNotifications = new ArrayList<ReceiveBox>();
    private List<ReceiveBox> mWarns = new ArrayList<ReceiveBox>();

    /**
     * Notification page counter, starting at 1. Each parsed notification reply overwrites it with
     * the page number the server reports.
     */
    private int mNotificationsPageNum = 1;
    /**
     * Decides append (true) or replace (false) when the next notification reply arrives. The
     * refresh and load-more methods set it; requestGetNotifications leaves it alone.
     */
    private boolean mNotificationsLoadMore = true;
    /**
     * Warn page counter. Only requestRefreshWarns and requestLoadMoreReminds change it; replies
     * never do.
     */
    private int mRemindsPageNum = 1;
    /**
     * Append-or-replace choice for the next warn reply, set the same way as
     * mNotificationsLoadMore.
     */
    private boolean mWarnsLoadMore = true;

    private Context m_Context = null;

    /**
     * Listeners are held weakly. Cleared references stay in the list and are skipped when
     * notifying.
     */
    private List < WeakReference < OnMessageSumUpdateListener > > mOnMessageSumUpdateListeners = new ArrayList < WeakReference < OnMessageSumUpdateListener > >();

    /**
     * Receives every outcome message. While it is null, replies still update the cached state but
     * nothing is reported.
     */
    private Handler mHandler = null;

    public static interface OnMessageSumUpdateListener
    {
        public void onMessageSumUpdate(int aMessageSum);
    }

    private MessageManager(Context aContext)
    {
        m_Context = aContext;
    }

    public static MessageManager getInstance(Context aContext)
    {
        if (mInstance == null)
        {
            mInstance = new MessageManager(aContext);
        }
        return mInstance;
    }

    public MessageSum getMessageSum()
    {
        return mMessageSum;
    }

    /**
     * Returns the live list, so callers see it change as replies arrive and when
     * clearNotifications empties it in place.
     */
    public List<ReceiveBox> getNotifications()
    {
        return mNotifications;
    }

    public void clearNotifications()
    {
        if(mNotifications != null)
        {
            mNotifications.clear();
        }
    }

    public List<ReceiveBox> getWarns()
    {
        return mWarns;
    }

    public void clearReminds()
    {
        if(mWarns != null)
        {
            mWarns.clear();
        }
    }

    public void requestGetMessageSummaryInfo(String aJaldeDorID, Object aCancelTag)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("jaldeDorID", aJaldeDorID);

        // The reply returns to responseReceived with event GetMessageSummaryInfo.
        VolleyHttpManager.getInstance(m_Context).postString(Urls.GET_MESSAGE_SUMMARY_INFO_URL, params, GetMessageSummaryInfo, this, aCancelTag);
    }

    /**
     * Sends pageNum and pageSize as decimal strings, and the condition as JSON only when it is
     * non-null. The page counter and append flag are not touched, so the reply is merged by
     * whatever the flag last held.
     */
    public void requestGetNotifications(String aJaldeDorID, int aPageNum, int aPageSize, Condition aCondition, Object aCancelTag)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("jaldeDorID", aJaldeDorID);
        params.put("pageNum", String.valueOf(aPageNum));
        params.put("pageSize", String.valueOf(aPageSize));
        if(aCondition != null)
        {
            String conditionStr = JsonTool.createJsonStr(aCondition);
            params.put("condition", conditionStr);
        }

        VolleyHttpManager.getInstance(m_Context).postString(Urls.GET_NOTIFICATIONS_URL, params, GetNotifications, this, aCancelTag);
    }

    /**
     * Starts over at page 1 with append off, so the reply clears mNotifications before adding its
     * page.
     */
    public void requestRefreshNotifications(String aJaldeDorID, int aPageSize, Condition aCondition, Object aCancelTag)
    {
        mNotificationsPageNum = 1;
        mNotificationsLoadMore = false;

        requestGetNotifications(aJaldeDorID, mNotificationsPageNum, aPageSize, aCondition, aCancelTag);
    }

    /**
     * Advances the counter before requesting, e.g. after a page-1 reply this asks for page 2, and
     * that reply is appended.
     */
    public void requestLoadMoreNotifications(String aJaldeDorID, int aPageSize, Condition aCondition, Object aCancelTag)
    {
        mNotificationsPageNum++;
        mNotificationsLoadMore = true;

        requestGetNotifications(aJaldeDorID, mNotificationsPageNum, aPageSize, aCondition, aCancelTag);
    }

    /**
     * Same parameters as requestGetNotifications, sent to the reminds URL under event GetWarns.
     */
    public void requestGetWarnMessage(String aJaldeDorID, int aPageNum, int aPageSize, Condition aCondition, Object aCancelTag)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("jaldeDorID", aJaldeDorID);
        params.put("pageNum", String.valueOf(aPageNum));
        params.put("pageSize", String.valueOf(aPageSize));
        if(aCondition != null)
        {
            String conditionStr = JsonTool.createJsonStr(aCondition);
            params.put("condition", conditionStr);
        }

        VolleyHttpManager.getInstance(m_Context).postString(Urls.GET_REMINDS_URL, params, GetWarns, this, aCancelTag);
    }

    /**
     * Resets warns to page 1 with append off, so the reply replaces mWarns.
     */
    public void requestRefreshWarns(String aJaldeDorID, int aPageSize, Condition aCondition, Object aCancelTag)
    {
        mRemindsPageNum = 1;
        mWarnsLoadMore = false;

        requestGetWarnMessage(aJaldeDorID, mRemindsPageNum, aPageSize, aCondition, aCancelTag);
    }

    /**
     * Increments mRemindsPageNum before requesting, and the reply is appended to mWarns.
     */
    public void requestLoadMoreReminds(String aJaldeDorID, int aPageSize, Condition aCondition, Object aCancelTag)
    {
        mRemindsPageNum++;
        mWarnsLoadMore = true;
        requestGetWarnMessage(aJaldeDorID, mRemindsPageNum, aPageSize, aCondition, aCancelTag);
    }

    public void requestSetMessageAsRead(String aJaldeDorID, String aRecieveBoxID, Object aCancelTag)
    {
        Map<String,String> params = new HashMap<String, String>();
        params.put("jaldeDorID", aJaldeDorID);
        params.put("recieveBoxID", aRecieveBoxID);

        VolleyHttpManager.getInstance(m_Context).postString(Urls.SET_MESSAGE_AS_READ_URL, params, SetMessageAsRead, this, aCancelTag);
    }

    /**
     * Joins the IDs with commas and no trailing separator, e.g. ["a","b","c"] gives "a,b,c". An
     * empty list sends an empty string, and a null list leaves the parameter out.
     */
    public void requestSetMessagesAsRead(String aJaldeDorID, List<String> aRecieveBoxIDs, Object aCancelTag)
    {
        Map<String,String> params = new HashMap<String, String>();
        params.put("jaldeDorID", aJaldeDorID);
        if(aRecieveBoxIDs != null)
        {
            StringBuilder strBuilder = new StringBuilder();
            for(int i=0; i<aRecieveBoxIDs.size(); i++)
            {
                strBuilder.append(aRecieveBoxIDs.get(i));
                if(i != aRecieveBoxIDs.size() -1)
                {
                    strBuilder.append(",");
                }
            }
            params.put("recieveBoxIDs", strBuilder.toString());
        }

        VolleyHttpManager.getInstance(m_Context).postString(Urls.SET_MULTI_MESSAGES_AS_READ_URL, params, SetMultiMessagesAsRead, this, aCancelTag);
    }

    public void requestDeleteMessage(String aJaldeDorID, String aRecieveBoxID, Object aCancelTag)
    {
        Map<String,String> params = new HashMap<String, String>();
        params.put("jaldeDorID", aJaldeDorID);
        params.put("recieveBoxID", aRecieveBoxID);

        VolleyHttpManager.getInstance(m_Context).postString(Urls.DELETE_MESSAGE_URL, params, DeleteMessage, this, aCancelTag);
    }

    /**
     * Takes the IDs already joined into one string, unlike requestSetMessagesAsRead, which joins
     * the list itself.
     */
    public void requestDeleteMultiMessages(String aJaldeDorID, String aRecieveBoxIDs, Object aCancelTag)
    {
        Map<String,String> params = new HashMap<String, String>();
        params.put("jaldeDorID", aJaldeDorID);
        params.put("recieveBoxIDs", aRecieveBoxIDs);

        VolleyHttpManager.getInstance(m_Context).postString(Urls.DELETE_MULTI_MESSAGES_URL, params, DeleteMultiMessages, this, aCancelTag);
    }

    /**
     * Sends only the user ID, and a success reply triggers a new summary request.
     */
    public void requestSetNotificationAsRead(String aJaldeDorID, Object aCancelTag)
    {
        Map<String,String> params = new HashMap<String, String>();
        params.put("jaldeDorID", aJaldeDorID);

        VolleyHttpManager.getInstance(m_Context).postString(Urls.SET_NOTIFICATION_AS_READ_URL, params, SetNotificationRead, this, aCancelTag);
    }

    public void requestSetWarnAsRead(String aJaldeDorID, Object aCancelTag)
    {
        Map<String,String> params = new HashMap<String, String>();
        params.put("jaldeDorID", aJaldeDorID);

        VolleyHttpManager.getInstance(m_Context).postString(Urls.SET_REMIND_AS_READ_URL, params, SetRemindRead, this, aCancelTag);
    }

    /**
     * Keep the same WeakReference object for unregistering, because WeakReference does not
     * override equals and remove matches by identity.
     */
    public void registerMessageSumUpdateListener(WeakReference<OnMessageSumUpdateListener> aListener)
    {
        mOnMessageSumUpdateListeners.add(aListener);
    }

    public void unregisterMessageSumUpdateListener(WeakReference<OnMessageSumUpdateListener> aListener)
    {
        mOnMessageSumUpdateListeners.remove(aListener);
    }

    /**
     * Pushes mMessageSum.getSum() to each listener that is still reachable, and does nothing while
     * no summary has been parsed.
     */
    public void notifyMessageSumChange()
    {
        for(int i=0; i<mOnMessageSumUpdateListeners.size(); i++)
        {
            WeakReference<OnMessageSumUpdateListener> weakListener = mOnMessageSumUpdateListeners.get(i);
            OnMessageSumUpdateListener listener = weakListener.get();
            if(listener != null && mMessageSum != null)
            {
                listener.onMessageSumUpdate(mMessageSum.getSum());
            }
        }
    }

    /**
     * One callback for every request above. aErrorCode 0 means a body arrived in aObj, and any
     * other value is a transport failure.
     */
    @Override
    public void responseReceived(
            int aErrorCode,
            int aEvent,
            Object aObj)
    {
        if(aObj != null)
        {
            LogUtil.d("MessageManager", aObj);
        }

        // These defaults stay when the body does not parse: resultCode -1 sends the event to its
        // failure branch, whose message then has arg1 -1 and null text.
        long resultCode = -1;
        String resultMsg = null;
        Object o = null;

        if(aErrorCode == 0)
        {
            String resultStr = (String) aObj;
            ResultBean<?> result = JsonTool.getObject(resultStr, ResultBean.class);

            if(result != null)
            {
                resultCode = result.getCode();
                resultMsg = result.getMsg();
                o = result.getResult();
            }
        }

        else if(mHandler != null)
        {
            // Codes 1 to 6 pick a text; any other code keeps the generic network error text.
            String errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
            switch(aErrorCode)
            {
                case 1:
                {
                    errorStr = JaldeDorApplication.getContext().getString(R.string.authorization_error_string);
                }
                break;

                case 2:
                {
                    errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
                }
                break;

                case 3:
                {
                    errorStr = JaldeDorApplication.getContext().getString(R.string.network_connection_error_string);
                }
                break;

                case 4:
                {
                    errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
                }
                break;

                case 5:
                {
                    errorStr = JaldeDorApplication.getContext().getString(R.string.server_error_string);
                }
                break;

                case 6:
                {
                    errorStr = JaldeDorApplication.getContext().getString(R.string.request_timeout_error_string);
                }
                break;
            }

            // what stays 0 from Message.obtain, so this message matches none of the 60xxx codes.
            // arg2 holds the transport code and obj the text, and the return skips the event
            // switch.
            Message msg = Message.obtain();
            msg.arg2 = aErrorCode;
            msg.obj = errorStr;
            mHandler.sendMessage(msg);
            return;
        }

        // A transport error with no handler also reaches this switch with resultCode -1. Each
        // failure branch then sends nothing, because sendErrorMsg needs a handler.
        switch (aEvent)
        {
            case GetMessageSummaryInfo:
            {
                if (resultCode == 0)
                {
                    // The untyped result is written back to JSON and parsed again as a MessageSum.
                    String messageSumStr = JsonTool.createJsonStr(o);
                    mMessageSum = JsonTool.getObject(messageSumStr, MessageSum.class);

                    // Listeners get the new sum before the handler's success message.
                    notifyMessageSumChange();

                    if(mHandler != null)
                    {
                        mHandler.sendEmptyMessage(GetMessageSummaryInfo_success);
                    }
                }
                else
                {
                    sendErrorMsg(GetMessageSummaryInfo_failed, resultCode, resultMsg);
                }
            }
            break;

            case GetNotifications:
            {
                if (resultCode == 0)
                {
                    String notificationsStr = JsonTool.createJsonStr(o);
                    PageWrapper<ReceiveBox> msgPage = JsonTool.getObject(notificationsStr, new PageWrapper<ReceiveBox>(){}.getClass());
                    // Stays HasMoreEvent if the page does not parse, and the list is then left
                    // unchanged.
                    int hasMore = HasMoreEvent;
                    if(msgPage != null)
                    {
                        // e.g. page 2 of 3 gives HasMoreEvent, and page 3 of 3 gives NoMoreEvent.
                        if (msgPage.getPageNum() < msgPage.getTotalPage())
                        {
                            hasMore = HasMoreEvent;
                        }
                        else
                        {
                            hasMore = NoMoreEvent;
                        }

                        // Syncs the counter to the server's page, so the next load-more asks for
                        // the page after it.
                        mNotificationsPageNum = msgPage.getPageNum();

                        List<ReceiveBox> msgs = msgPage.getContent();

                        if(mNotificationsLoadMore)
                        {
                            mNotifications.addAll(msgs);
                        }
                        else
                        {
                            mNotifications.clear();
                            mNotifications.addAll(msgs);
                        }
                    }

                    if (mHandler != null)
                    {
                        Message msg = Message.obtain();
                        msg.what = GetNotifications_success;
                        msg.arg1 = hasMore;
                        mHandler.sendMessage(msg);
                    }
                }
                else
                {
                    sendErrorMsg(GetNotifications_failed, resultCode, resultMsg);
                }
            }
            break;

            case GetWarns:
            {
                if (resultCode == 0)
                {
                    String warnMessageStr = JsonTool.createJsonStr(o);
                    PageWrapper<ReceiveBox> msgPage = JsonTool.getObject(warnMessageStr, new PageWrapper<ReceiveBox>(){}.getClass());
                    int hasMore = HasMoreEvent;
                    if(msgPage != null)
                    {
                        if (msgPage.getPageNum() < msgPage.getTotalPage())
                        {
                            hasMore = HasMoreEvent;
                        }
                        else
                        {
                            hasMore = NoMoreEvent;
                        }

                        // Unlike the notification branch, this branch leaves mRemindsPageNum as it
                        // is.
                        List<ReceiveBox> msgs = msgPage.getContent();

                        if(mWarnsLoadMore)
                        {
                            mWarns.addAll(msgs);
                        }
                        else
                        {
                            mWarns.clear();
                            mWarns.addAll(msgs);
                        }
                    }

                    if (mHandler != null)
                    {
                        Message msg = Message.obtain();
                        msg.what = GetWarns_success;
                        msg.arg1 = hasMore;
                        mHandler.sendMessage(msg);
                    }
                }
                else
                {
                    sendErrorMsg(GetWarns_failed, resultCode, resultMsg);
                }
            }
            break;

            case SetMessageAsRead:
            {
                if (resultCode == 0)
                {
                    // Read marks change the counts, so the summary is fetched again. The success
                    // message goes out without waiting for that reply.
                    requestGetMessageSummaryInfo(UserInfoManager.currentJaldeDorID(), null);
                    if(mHandler != null)
                    {
                        mHandler.sendEmptyMessage(SetMessageAsRead_success);
                    }
                }
                else
                {
                    sendErrorMsg(SetMessageAsRead_failed, resultCode, resultMsg);
                }
            }
            break;

            case SetMultiMessagesAsRead:
            {
                if (resultCode == 0)
                {
                    requestGetMessageSummaryInfo(UserInfoManager.currentJaldeDorID(), null);
                    if(mHandler != null)
                    {
                        mHandler.sendEmptyMessage(SetMultiMessagesAsRead_success);
                    }
                }
                else
                {
                    sendErrorMsg(SetMultiMessagesAsRead_failed, resultCode, resultMsg);
                }
            }
            break;

            case DeleteMessage:
            {
                // Deletions report success without fetching the summary again.
                if (resultCode == 0)
                {
                    if(mHandler != null)
                    {
                        mHandler.sendEmptyMessage(DeleteMessage_success);
                    }
                }
                else
                {
                    sendErrorMsg(DeleteMessage_failed, resultCode, resultMsg);
                }
            }
            break;

            case DeleteMultiMessages:
            {
                if (resultCode == 0)
                {
                    if(mHandler != null)
                    {
                        mHandler.sendEmptyMessage(DeleteMultiMessages_success);
                    }
                }
                else
                {
                    sendErrorMsg(DeleteMultiMessages_failed, resultCode, resultMsg);
                }
            }
            break;

            case SetNotificationRead:
            {
                if(resultCode == 0)
                {
                    // The summary is refreshed here just as after single and multiple read marks.
                    requestGetMessageSummaryInfo(UserInfoManager.currentJaldeDorID(), null);
                    if(mHandler != null)
                    {
                        mHandler.sendEmptyMessage(SetNotificationRead_success);
                    }
                }
                else
                {
                    sendErrorMsg(SetNotificationRead_failed, resultCode, resultMsg);
                }
            }
            break;

            case SetRemindRead:
            {
                if(resultCode == 0)
                {
                    requestGetMessageSummaryInfo(UserInfoManager.currentJaldeDorID(), null);
                    if(mHandler != null)
                    {
                        mHandler.sendEmptyMessage(SetRemindRead_success);
                    }
                }
                else
                {
                    sendErrorMsg(SetRemindRead_failed, resultCode, resultMsg);
                }
            }
            break;
        }
    }

    /**
     * Failure report: what is the event's failure code, arg1 is the server result code cast to
     * int, and obj is the server message. Nothing is sent without a handler.
     */
    private void sendErrorMsg(int aErrorEvent, long aErrorCode, String aMsg)
    {
        if(mHandler != null)
        {
            Message msg = Message.obtain();
            msg.what = aErrorEvent;
            msg.arg1 = (int) aErrorCode;
            msg.obj = aMsg;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Replaces any earlier handler, so only one receiver gets outcome messages at a time.
     */
    public void setHandler(Handler aHandler)
    {
        mHandler = aHandler;
    }

    /**
     * These base-class callbacks do nothing in this manager.
     */
    @Override
    public void ReceiveMessageFromSer(int aMessage) {

    }

    @Override
    public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {

    }

    @Override
    public void Save() {

    }

}
