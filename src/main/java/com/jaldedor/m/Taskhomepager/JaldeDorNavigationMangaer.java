/*
 * Fetches the signed-in user's wallet sum from the server and reports the outcome to a UI Handler.
 * One shared instance keeps the last parsed wallet data and a first-launch flag loaded from
 * preferences. Callers register a Handler with setHandle and then call requestGetMySum, passing
 * this object as the listener under event GetMySum. responseReceived handles that event: it parses
 * the reply, stores the wallet data, and posts a success or failure message to the Handler.
 */
package com.jaldedor.m.Taskhomepager;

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
import com.jaldedor.m.wallet.WalletInfoData;
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.util.HashMap;

public class JaldeDorNavigationMangaer extends JaldeDorBaseManager{
	
	private final String TAG = JaldeDorNavigationMangaer.class.getName();
	
	private Handler mHandler;
	
	public static final int NavigationModuleBaseEvent = 40000;

	/**
	 * GetMySum tags the outgoing request. The Handler receives GETMYSUM_SUCCESS or GETMYSUM_FAILED
	 * as msg.what.
	 */
	public static final int GetMySum = 40001;
	public static final int GETMYSUM_SUCCESS = 40101;
	public static final int GETMYSUM_FAILED = 40102;
	
	private static JaldeDorNavigationMangaer m_Intance;
	private Context m_Content;
	private JaldeDorNavigationSetting m_Setting;
	
	private WalletInfoData m_WalletInfo;
	
	private JaldeDorNavigationMangaer(Context aContent) {
		m_Content = aContent;
		
		m_Setting = new JaldeDorNavigationSetting(aContent);
	}
	
	/**
	 * Only the first call's context is kept; later calls ignore their argument.
	 */
	public static synchronized JaldeDorNavigationMangaer getInstance(Context aContent)
	{
		if(m_Intance == null)
		{
			m_Intance = new JaldeDorNavigationMangaer(aContent);
		}
		return m_Intance;
	}
	
	public void setHandle(Handler aHandler)
	{
		mHandler = aHandler;
	}
	
	public WalletInfoData getWalletInfo() {
		return m_WalletInfo;
	}

	public void setWalletInfo(WalletInfoData walletInfo) {
		this.m_WalletInfo = walletInfo;
	}

	/**
	 * The flag read from preferences stays true until saveFirst has run once.
	 */
	public boolean isFirst(){
		if(m_Setting!=null){
			return m_Setting.m_isFirst;
		}else{
			return false;
		}
		
	}
	
	public void saveFirst(){
		if(m_Setting!=null){
			m_Setting.Save();
		}
	}
	@Override
	public void ReceiveMessageFromSer(int aMessage) {

	}
	
	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {
		
	}
	
	/**
	 * Sends the current user id with platform "1". The same cancelTag can be passed to
	 * cancelRequestByTag to drop the request.
	 */
	public void requestGetMySum(Object cancelTag){
		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("platform", "1");
		VolleyHttpManager.getInstance(m_Content).postString(Urls.WALLET_GETMYSUM,
				urlParams, GetMySum, this,cancelTag);
	}
	

	
	@Override
	public void responseReceived(int aErrorCode, int event, Object aObj) {
		if(aObj!=null){
			LogUtil.d(TAG, aObj);
		}

		// If the body does not parse, resultCode stays -1 and resultMsg stays null, so the
		// GetMySum branch reports failure with those values.
		long resultCode=-1;
		String resultMsg=null;
		Object o=null;
		if(aErrorCode == 0){
			String resultStr=(String) aObj;
			ResultBean<?> result=JsonTool.getObject(resultStr, ResultBean.class);
			if(result!=null){
				resultCode=result.getCode();
				resultMsg=result.getMsg();
				o=result.getResult();
			}
		}else if(mHandler!=null){
			// Unlisted codes keep the generic network string; for example, code 6 selects the
			// timeout string.
			String errorStr=JaldeDorApplication.getContext().getString(R.string.network_error_string);
			switch(aErrorCode){
			case 1:
				errorStr=JaldeDorApplication.getContext().getString(R.string.authorization_error_string);
				break;
			case 2:
				errorStr=JaldeDorApplication.getContext().getString(R.string.network_error_string);
				break;
			case 3:
				errorStr=JaldeDorApplication.getContext().getString(R.string.network_connection_error_string);
				break;
			case 4:
				errorStr=JaldeDorApplication.getContext().getString(R.string.network_error_string);
				break;
			case 5:
				errorStr=JaldeDorApplication.getContext().getString(R.string.server_error_string);
				break;
			case 6:
				errorStr=JaldeDorApplication.getContext().getString(R.string.request_timeout_error_string);
				break;
			}
			// This message leaves what at 0 and carries the request event in arg1 and the error
			// code in arg2, unlike the messages built by sendErrorMsg.
			Message msg=Message.obtain();
			msg.arg2=aErrorCode;
			msg.obj=errorStr;
			msg.arg1=event;
			mHandler.sendMessage(msg);
			return;
		}
		
		switch (event) {
		case GetMySum:
			if(resultCode == 0){
				// The result object is turned back into JSON so it can be parsed as
				// WalletInfoData. If that JSON is null, the stored wallet is kept and success is
				// still posted.
				String aResultJson = JsonTool.createJsonStr(o);
				if(aResultJson!=null){
					WalletInfoData walletInfo = JsonTool.getObject(aResultJson, WalletInfoData.class);
					if(walletInfo == null){
						// 解析数据错误
						sendErrorMsg(GETMYSUM_FAILED, -1, "解析数据错误");
						break;
					}else{
						setWalletInfo(walletInfo);
					}
				}
				if(mHandler!=null){
					mHandler.sendEmptyMessage(GETMYSUM_SUCCESS);
				}
			}else{
				// 返回服务器错误
				sendErrorMsg(GETMYSUM_FAILED, resultCode, resultMsg);
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Does nothing without a Handler. resultCode is narrowed to int, so values outside the int
	 * range wrap.
	 */
	private void sendErrorMsg(int errorEvent,long resultCode,String resultMsg){
		if(mHandler!=null){
			Message msg=Message.obtain();
			msg.what=errorEvent;
			msg.arg1=(int) resultCode;
			msg.obj=resultMsg;
			mHandler.sendMessage(msg);
		}
	}

	public void cancelRequestByTag(Object cancelTag){
		VolleyHttpManager.getInstance(m_Content).cancelRequest(cancelTag);
	}
	@Override
	public void Save() {
		
	}

}
