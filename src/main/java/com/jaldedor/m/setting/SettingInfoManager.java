/*
 * Sends settings-module requests through the shared Volley manager and turns their string replies
 * into Handler messages. Each request passes its event code (60001 or 60002) and this object as
 * callback, so responseReceived gets that code back and picks its branch by it. Replies are parsed
 * as ResultBean. Code 0 becomes a success message, any other code goes through sendErrorMsg, and a
 * transport error is sent as a bare message carrying the error. The user agreement text fetched
 * this way is kept in the singleton for later reads through getUserAgreement.
 */
package com.jaldedor.m.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.JsonTool;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.util.HashMap;

public class SettingInfoManager extends JaldeDorBaseManager 
{
	/**
	 * Event codes are offsets from this base: requests add 1 or 2, outcomes add 102/103 and
	 * 203/204, so for example the instructions success message is 60102.
	 */
	public static final int SettingModuleBaseEvent = 60000;
	public static final int GetUserIntructionsEvent = SettingModuleBaseEvent+1;
	public static final int PostOpinionEvent = SettingModuleBaseEvent+2;

	public static final int GetUserIntructionsEvent_Success	= SettingModuleBaseEvent+102 ;
	public static final int GetUserIntructionsEvent_Failed	= SettingModuleBaseEvent+103 ;
	
	public static final int PostOpinionEvent_Success = SettingModuleBaseEvent+203;
	public static final int PostOpinionEvent_Failed = SettingModuleBaseEvent+204;
	
	protected static SettingInfoManager mInstance = null;
	private Context m_Context;
	private Handler mHandler = null;
	private String m_strUserAgreement;
	
	private SettingInfoManager(Context aContext)
	{
		m_Context = aContext;
	}
	
	public void cancelRequestByTag(Object cancelTag) {
		VolleyHttpManager.getInstance(m_Context).cancelRequest(cancelTag);
	}
	
	/**
	 * Creates the instance on the first call and keeps that call's context; later calls return the
	 * same object and ignore their argument.
	 */
	public static SettingInfoManager Instance(Context aContext) 
	{
		if (mInstance == null) 
		{
			mInstance = new SettingInfoManager(aContext);
		}
		return mInstance;
	}
	
	public void setHandler(Handler handler)
	{
		mHandler = handler;
	}
	
	public void requestGetUserInstructions(Object cancelTag) 
	{
		HashMap<String, String> urlParams = new HashMap<>();
		urlParams.put("jaldeDorID", "jaldeDorID");
	
		VolleyHttpManager.getInstance(m_Context).postString(Urls.Setting_GetUserInstructionsUrl, urlParams, 
				GetUserIntructionsEvent, this, cancelTag);
	}
	
	public void requestSaveOpinion(String jaldeDorID, String qq, 
			String info, String phone, String email, Object cancelTag) {
		HashMap<String, String> urlParams = new HashMap<>();
		urlParams.put("jaldeDorID", jaldeDorID);
		
		VolleyHttpManager.getInstance(m_Context).postString("", urlParams, PostOpinionEvent, this,
				cancelTag);
	}
		
	@Override
	public void ReceiveMessageFromSer(int aMessage) 
	{
		
	}

	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) 
	{
		
	}

	@Override
	public void responseReceived(int aErrorCode, int event, Object aObj) 
	{
		// These defaults stand for a failed parse: if the reply is not valid ResultBean JSON,
		// resultCode stays -1 and the switch below reports failure with a null message.
		long resultCode = -1;
		String resultMsg = null;
		Object resultObj = null;
				
		if(aErrorCode == 0)
		{
			String resultStr = (String)aObj;

			ResultBean<?> result = JsonTool.getObject(resultStr, 
					ResultBean.class);
			if(result != null)
			{
				resultCode = result.getCode();
				resultMsg = result.getMsg();
				resultObj = result.getResult();
			}
		}
		else
		{
			// With a handler set, a transport error ends here as one message whose arg2 is the
			// error code; without one, control falls to the switch with code -1, where
			// sendErrorMsg also sends nothing.
			if(mHandler != null)
			{
				Message msg = Message.obtain();
				msg.arg2 = aErrorCode;
				mHandler.sendMessage(msg);
				return;
			}
		}
		
		switch(event)
		{
			case GetUserIntructionsEvent:
				{
					if(resultCode== 0)
					{
						// The result object is serialized back to JSON and parsed again as
						// UserAgreementData; success is still sent when that parse fails, leaving
						// the stored agreement unchanged.
						UserAgreementData data = JsonTool.getObject(JsonTool.createJsonStr(resultObj), 
								UserAgreementData.class);
						if(data != null)
						{						
							setUserAgreement(data.getAgreement());
						}
						if(mHandler != null)
						{
							mHandler.sendEmptyMessage(GetUserIntructionsEvent_Success);
						}
					}
					else
					{						
						sendErrorMsg(GetUserIntructionsEvent_Failed, resultCode, resultMsg);
					}
				}
				break;
				
			case PostOpinionEvent:
				{
					if(resultCode == 0)
					{
						if(mHandler != null)
						{
							mHandler.sendEmptyMessage(PostOpinionEvent_Success);
						}
					}
					else
					{
						sendErrorMsg(PostOpinionEvent_Failed, resultCode, resultMsg);
					}
					
				}
				break;
				
			default:
				break;			
		}
	}
	
	private void sendErrorMsg(int errorEvent, long resultCode, String resultMsg)
	{
		if(mHandler != null)
		{
			Message msg = Message.obtain();
			msg.what = errorEvent;
			// The long code is narrowed to int for arg1; the reason text travels in obj and may be
			// null.
			msg.arg1 = (int)resultCode;
			msg.obj = resultMsg;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void Save() 
	{
		
	}

	public String getUserAgreement() {
		return m_strUserAgreement;
	}

	public void setUserAgreement(String strUserAgreement) {
		this.m_strUserAgreement = strUserAgreement;
	}
	
}
