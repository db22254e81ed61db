/*
 * Singleton that posts the two lottery requests through VolleyHttpManager, passing itself as the
 * callback and an event code to tag each request. responseReceived gets the reply and parses the
 * ResultBean envelope. On success it stores the typed payload in JaldeDorPrizeDataManager and then
 * sends the success message. Transport failures send a message whose arg2 holds the error code.
 * Server or parse failures send the matching FAILED code with arg1 set. setHandler must be called
 * before a request, or results are still stored but no message is sent.
 */
package com.jaldedor.m.prize;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.util.HashMap;

/**
 * Sends the lottery requests and turns each response into a Handler message. Parsed data is stored
 * in JaldeDorPrizeDataManager before the success message is sent.
 */
public class XiNianPrizeRequestManager extends JaldeDorBaseManager
{
	private final String					TAG						= XiNianPrizeRequestManager.class.getName();

	/**
	 * Request event codes are 40001 and 40002. Handler message codes are a separate range (401xx,
	 * 402xx).
	 */
	public static final int					PRIZEMODULEBASEEVENT	= 40000;

	public static final int					ExeLotteryDraw				= PRIZEMODULEBASEEVENT + 1;  				//执行抽奖
	public static final int					GetLotteryDrawComponent			= PRIZEMODULEBASEEVENT + 2;				//获取抽奖信息
	

	public static final int							EXELOTTERYDRAW_SUCCESS					= 40101;
	public static final int							EXELOTTERYDRAW_FAILED					= 40102;
	
	public static final int							GETLOTTERYDRAWCOMPONENT_SUCCESS					= 40201;
	public static final int							GETLOTTERYDRAWCOMPONENT_FAILED					= 40202;
	
	private Context								m_Context;

	private static XiNianPrizeRequestManager	mInstance;

	private JaldeDorPrizeDataManager 			 	mPrizeDataManager;
	private Handler								mHandler;

	/**
	 * 取得实例
	 * 
	 * @param aContext
	 * @return
	 */
	public static synchronized XiNianPrizeRequestManager getInstance(Context aContext)
	{
		// Only the context from the first call is kept; later calls ignore their argument.
		if (mInstance == null)
		{
			mInstance = new XiNianPrizeRequestManager(aContext);
		}
		return mInstance;
	}

	private XiNianPrizeRequestManager(Context aContext)
	{
		m_Context = aContext;
		mPrizeDataManager = JaldeDorPrizeDataManager.getInstance();
	}

	/**
	 * Only one handler is held; a new one replaces the old, and null silences all messages.
	 */
	public void setHandler(Handler aHandler)
	{
		this.mHandler = aHandler;
	}
	
	public void requestExeLotteryDraw(String prizeID,String prizePoolID,Object cancelTag)
	{
		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("prizeID", prizeID);
		// A null or empty pool ID is left out of the parameters, not sent as an empty value.
		if(prizePoolID != null && prizePoolID.length() > 0)
		{
			urlParams.put("prizePoolID", prizePoolID);
		}
		// ExeLotteryDraw routes the reply to its case in responseReceived. cancelTag is the key
		// that cancelRequestByTag uses.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.PRIZE_EXELOTTERYDRAW, urlParams, ExeLotteryDraw, this,cancelTag);
	}
	
	public void requestGetLotteryDrawComponent(String prizePoolID,Object cancelTag)
	{
		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		if(prizePoolID != null && prizePoolID.length() > 0)
		{
			urlParams.put("prizePoolID", prizePoolID);
		}
		VolleyHttpManager.getInstance(m_Context).postString(Urls.PRIZE_GETLOTTERYDRAWCOMPONENT, urlParams, GetLotteryDrawComponent, this,cancelTag);
	}

	@Override
	public void ReceiveMessageFromSer(int event)
	{
	}

	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus)
	{
	}

	@Override
	public void responseReceived(int aErrorCode, int event, Object aObj)
	{
		if (aObj != null)
			LogUtil.d(TAG, aObj);
		// If the envelope fails to parse, resultCode stays -1, so the event switch takes the
		// failed branch with code -1 and a null message.
		long resultCode = -1;
		String resultMsg = null;
		Object resultObj = null;
		if (aErrorCode == 0)
		{
			// On success the payload is expected to be the response body as a String.
			String resultStr = (String) aObj;
			ResultBean<?> tempResultBean = JsonTool.getObject(resultStr, ResultBean.class);
			if (tempResultBean != null)
			{
				resultCode = tempResultBean.getCode();
				resultMsg = tempResultBean.getMsg();
				resultObj = tempResultBean.getResult();
			}
		}
		else
		{
			if (mHandler != null)
			{
				String errorMsg = JaldeDorApplication.getContext().getString(R.string.network_error_string);
				// Code 1 maps to authorization, 3 to connection, 5 to server and 6 to timeout.
				// Codes 2, 4 and any other value keep the generic network message.
				switch (aErrorCode)
				{
					case 1:
					{
						errorMsg = JaldeDorApplication.getContext().getString(R.string.authorization_error_string);
						break;
					}
					case 2:
						errorMsg = JaldeDorApplication.getContext().getString(R.string.network_error_string);
						break;
					case 3:
						errorMsg = JaldeDorApplication.getContext().getString(R.string.network_connection_error_string);
						break;
					case 4:
						errorMsg = JaldeDorApplication.getContext().getString(R.string.network_error_string);
						break;
					case 5:
						errorMsg = JaldeDorApplication.getContext().getString(R.string.server_error_string);
						break;
					case 6:
						errorMsg = JaldeDorApplication.getContext().getString(R.string.request_timeout_error_string);
						break;
					default:
						break;
				}
				// what stays 0 and carries no event, so a handler sees which request failed only
				// from its own context, and the transport code from arg2.
				Message msg = Message.obtain();
				msg.arg2 = aErrorCode;
				msg.obj = errorMsg;
				mHandler.sendMessage(msg);
			}
			// Returns here so no event branch runs after a transport failure.
			return;
		}

		switch (event)
		{
			case ExeLotteryDraw:
				// A code of 0 counts as success; any other value, including -1 from a failed
				// parse, is reported as EXELOTTERYDRAW_FAILED.
				if(resultCode == 0)
				{
					// The generic result object is turned back into JSON and parsed into
					// PrizeResultData. If createJsonStr returns null, nothing is stored and the
					// previous result stays, yet the success message is still sent.
					String aResultJson = JsonTool.createJsonStr(resultObj);
					if (aResultJson != null)
					{
						PrizeResultData resultData2 = JsonTool.getObject(aResultJson, PrizeResultData.class);
						if (resultData2 != null)
						{
							mPrizeDataManager.setResultData(resultData2);
						}
						else
						{
							sendErrorMsg(EXELOTTERYDRAW_FAILED, -1, "解析数据错误");
							// break skips the success message so the handler gets only the
							// failure.
							break;
						}
					}
					if (mHandler != null)
						mHandler.sendEmptyMessage(EXELOTTERYDRAW_SUCCESS);
				}
				else
				{
					sendErrorMsg(EXELOTTERYDRAW_FAILED, resultCode, resultMsg);
				}
				break;
			case GetLotteryDrawComponent:
				if(resultCode == 0)
				{
					// Same round trip as the draw case, but it parses into PrizeInfoData and
					// stores it through setInfoData.
					String aResultJson = JsonTool.createJsonStr(resultObj);
					if (aResultJson != null)
					{
						PrizeInfoData resultData2 = JsonTool.getObject(aResultJson, PrizeInfoData.class);
						if (resultData2 != null)
						{
							mPrizeDataManager.setInfoData(resultData2);
						}
						else
						{
							sendErrorMsg(GETLOTTERYDRAWCOMPONENT_FAILED, -1, "解析数据错误");
							break;
						}
					}
					if (mHandler != null)
						mHandler.sendEmptyMessage(GETLOTTERYDRAWCOMPONENT_SUCCESS);
				}
				else
				{
					sendErrorMsg(GETLOTTERYDRAWCOMPONENT_FAILED, resultCode, resultMsg);
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void Save()
	{
	}
	
	/**
	 * Puts the event in what, the code in arg1 and the text in obj; sends nothing when no handler
	 * is set.
	 */
	private void sendErrorMsg(int errorEvent,long resultCode,String resultMsg)
	{
		if(mHandler != null)
		{
			Message msg = Message.obtain();
			msg.what = errorEvent;
			// The long code is narrowed to int, so values outside int range wrap.
			msg.arg1 = (int)resultCode;
			msg.obj = resultMsg;
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Cancels pending requests posted with the same tag object.
	 */
	public void cancelRequestByTag(Object tag)
	{
		VolleyHttpManager.getInstance(m_Context).cancelRequest(tag);
	}
}
