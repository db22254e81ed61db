/*
 * Builds POST requests for the cooperative race module and turns their JSON replies into stored
 * data and Handler messages. Each request method puts the current user's ID and its own fields in
 * a parameter map. responseReceived later unwraps the reply's code, message and result, picks a
 * branch by event code, and writes parsed objects into the shared data manager. The four paged
 * lists append each page and set a matching HasMore flag from the page numbers. A Handler must be
 * registered before replies arrive for callers to hear of them, and failures reach it in one of
 * two message shapes.
 */
package com.jaldedor.m.cooperative;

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
import com.jaldedor.m.apps.food.AppFoodPage;
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.util.HashMap;
import java.util.List;

/**
 * Singleton that posts the cooperative race requests and handles their replies. Each request hands
 * its event code to VolleyHttpManager with this object as listener. The reply then comes back to
 * responseReceived with the same code. Parsed data goes into JaldeDorCooperativeDataManager, and the
 * outcome is sent to the single registered Handler.
 */
public class XiNianCooperativeRequestManager extends JaldeDorBaseManager {
	
	private final String TAG = XiNianCooperativeRequestManager.class.getName();
	
	/*
	 * 事件定义：从40000开始
	 * */
	public final static int CooperativeModuleBaseEvent = 40000;
	/**
	 * Event codes passed with each request and matched in responseReceived's switch; a code
	 * outside this set falls into the default branch and nothing is done with it.
	 */
	public final static int GetOnlineRace = 40001;
	public final static int GetRaceDetail = 40002;
	public final static int SignUp = 40003;
	public final static int GetMyGroup = 40004;
	public final static int GetCurrRaceAwardList = 40005;
	public final static int GetHisRace = 40006;
	public final static int GetMyHisRace = 40007;
	public final static int GetMyAward = 40008;
	public final static int GetGroupMessage = 40009;
	public final static int SendGroupMessage = 40010;
	
	/**
	 * Each flag is set only by the reply to its paged request: true while the returned page number
	 * is below the total page count. They start false, so before any reply a caller sees no
	 * further pages.
	 */
	public boolean m_bIs_GetHisRace_HasMore = false;//获取历史众包赛事列表是否还有更多
	public boolean m_bIs_GetMyHisRace_HasMore = false;//获取历史我参加的赛事列表是否还有更多
	public boolean m_bIs_GetMyAward_HasMore = false;//获取我的奖励列表是否还有更多
	public boolean m_bIs_GetGroupMessage_HasMore = false;//获取小组消息列表是否还有更多
	
	/**
	 * 定义：返回结果消息值
	 */
	public final static int GETONLINERACE_SUCCESS = 40101;
	/**
	 * Result codes take the request's position as hundreds plus 1 for success or 2 for failure:
	 * event 40001 pairs with 40101 and 40102, event 40010 with 41001 and 41002. Both arrive as
	 * Message.what, success through sendEmptyMessage and failure through sendErrorMsg.
	 */
	public final static int GETONLINERACE_FAILED = 40102;
	
	public final static int GETRACEDETAIL_SUCCESS = 40201;
	public final static int GETRACEDETAIL_FAILED = 40202;
	
	public final static int SIGNUP_SUCCESS = 40301;
	public final static int SIGNUP_FAILED = 40302;
	
	public final static int GETMYGROUP_SUCCESS = 40401;
	public final static int GETMYGROUP_FAILED = 40402;
	
	public final static int GETCURRRACEAWARDLIST_SUCCESS = 40501;
	public final static int GETCURRRACEAWARDLIST_FAILED = 40502;
	
	public final static int GetHisRace_SUCCESS = 40601;
	public final static int GetHisRace_FAILED = 40602;
	
	public final static int GetMyHisRace_SUCCESS = 40701;
	public final static int GetMyHisRace_FAILED = 40702;
	
	public final static int GetMyAward_SUCCESS = 40801;
	public final static int GetMyAward_FAILED = 40802;
	
	public final static int GetGroupMessage_SUCCESS = 40901;
	public final static int GetGroupMessage_FAILED = 40902;
	
	public final static int SENDGROUPMESSAGE_SUCCESS = 41001;
	public final static int SENDGROUPMESSAGE_FAILED = 41002;
	
	private static XiNianCooperativeRequestManager mInstance;
	
	private Context m_Context;
	private Handler mHandler;
	private JaldeDorCooperativeDataManager mDataManager;
	
	private XiNianCooperativeRequestManager(Context aContext) {
		m_Context = aContext;
		
		// Fetched once, so every reply writes into the same store that
		// JaldeDorCooperativeDataManager.getInstance hands to any other caller.
		mDataManager = JaldeDorCooperativeDataManager.getInstance();
	}
	
	/**
	 * Only the Context from the first call is kept; later calls return the existing instance and
	 * ignore their argument, and all requests use that first Context to reach VolleyHttpManager.
	 */
	public synchronized static XiNianCooperativeRequestManager getInstance(
			Context aContext) {
		
		if (mInstance == null) {
			mInstance = new XiNianCooperativeRequestManager(aContext);
		}
		
		return mInstance;
	}
	
	/**
	 * Only one Handler is held: setting a new one replaces the old, and with null the replies
	 * still update the data manager but no message is sent.
	 */
	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	
	/**
	 * 获取当前赛事
	 * @methodsName：requestGetOnlineRace
	 */ 
	public void requestGetOnlineRace(Object cancelTag) {
		
		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("platform", "1");//平台
		
		// The event code GetOnlineRace tells responseReceived which branch parses this reply, and
		// cancelTag lets cancelRequestByTag withdraw it later.
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.COOPERATIVE_GETONLINERACE, urlParams, GetOnlineRace, this, cancelTag);
	}
	
	/**
	 * 获取比赛详情
	 * @param cooperationRaceExpectID
	 * @methodsName：requestGetRaceDetail
	 */ 
	public void requestGetRaceDetail(String cooperationRaceExpectID, Object cancelTag) {

		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("cooperationRaceExpectID", cooperationRaceExpectID);
		urlParams.put("platform", "1");//平台
		
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.COOPERATIVE_GETRACEDETAIL, urlParams, GetRaceDetail, this, cancelTag);
	}
	
	/**
	 * 报名接口
	 * @param cooperationRaceExpectID
	 * @methodsName：requestSignUp
	 */ 
	public void requestSignUp(String cooperationRaceExpectID, Object cancelTag) {

		// Unlike most requests here, no platform parameter is sent for sign-up, nor for sending a
		// group message.
		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("cooperationRaceExpectID", cooperationRaceExpectID);
		
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.COOPERATIVE_SIGNUP, urlParams, SignUp, this, cancelTag);
	}
	
	/**
	 * 当前赛事奖励
	 * @param cooperationRaceExpectID
	 * @methodsName：requestGetCurrRaceAwardList
	 */ 
	public void requestGetCurrRaceAwardList(String cooperationRaceExpectID, Object cancelTag) {

		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("cooperationRaceExpectID", cooperationRaceExpectID);
		urlParams.put("platform", "1");//平台
		
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.COOPERATIVE_GETCURRRACEAWARDLIST, urlParams, GetCurrRaceAwardList, this, cancelTag);
	}
	
	/**
	 * 获取历史赛事信息列表
	 * @param pageNum
	 * @param pageSize
	 * @param condition
	 * @methodsName：requestGetHisRace
	 */ 
	public void requestGetHisRace(Integer pageNum, Integer pageSize, String condition, Object cancelTag) {

		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("platform", "1");//平台
		// pageNum and pageSize must not be null, since toString is called on them here; a null or
		// empty condition is left out of the request entirely.
		urlParams.put("pageNum", pageNum.toString());//当前页
		urlParams.put("pageSize", pageSize.toString());//每页显示条数
		if (condition != null && condition.length() > 0) {
			urlParams.put("condition", condition);
		}
		
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.COOPERATIVE_GETHISRACE, urlParams, GetHisRace, this, cancelTag);
	}
	
	/**
	 * 获取当前人参与的比赛历史列表
	 * @param pageNum
	 * @param pageSize
	 * @param condition
	 * @methodsName：requestGetMyHisRace
	 */ 
	public void requestGetMyHisRace(Integer pageNum, Integer pageSize, String condition, Object cancelTag) {

		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("platform", "1");//平台
		urlParams.put("pageNum", pageNum.toString());//当前页
		urlParams.put("pageSize", pageSize.toString());//每页显示条数
		if (condition != null && condition.length() > 0) {
			urlParams.put("condition", condition);
		}
		
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.COOPERATIVE_GETMYHISRACE, urlParams, GetMyHisRace, this, cancelTag);
	}
	
	/**
	 * 获取当前人所有的奖励列表
	 * @param pageNum
	 * @param pageSize
	 * @param condition
	 * @methodsName：requestGetMyAward
	 */ 
	public void requestGetMyAward(Integer pageNum, Integer pageSize, String condition, Object cancelTag) {

		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("platform", "1");//平台
		urlParams.put("pageNum", pageNum.toString());//当前页
		urlParams.put("pageSize", pageSize.toString());//每页显示条数
		if (condition != null && condition.length() > 0) {
			urlParams.put("condition", condition);
		}
		
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.COOPERATIVE_GETMYAWARD, urlParams, GetMyAward, this, cancelTag);
	}
	
	/**
	 *  获取小组联盟room和消息条数
	 * @param cooperationRaceExpectID
	 * @methodsName：requestGetMyGroup
	 */ 
	public void requestGetMyGroup(String cooperationRaceExpectID, Object cancelTag) {

		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("cooperationRaceExpectID", cooperationRaceExpectID);
		urlParams.put("platform", "1");//平台
		
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.COOPERATIVE_GETMYGROUP, urlParams, GetMyGroup, this, cancelTag);
	}
	
	/**
	 * 获取小组消息
	 * @param groupID
	 * @param pageNum
	 * @param pageSize
	 * @param condition
	 * @methodsName：requestGetGroupMessage
	 */ 
	public void requestGetGroupMessage(String groupID, Integer pageNum, Integer pageSize, String condition, Object cancelTag) {

		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("groupID", groupID);
		urlParams.put("platform", "1");//平台
		urlParams.put("pageNum", pageNum.toString());//当前页
		urlParams.put("pageSize", pageSize.toString());//每页显示条数
		if (condition != null && condition.length() > 0) {
			urlParams.put("condition", condition);
		}
		
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.COOPERATIVE_GETGROUPMESSAGE, urlParams, GetGroupMessage, this, cancelTag);
	}
	
	/**
	 * 发送小组消息
	 * @param groupID
	 * @param message
	 * @methodsName：requestSendGroupMessage
	 */ 
	public void requestSendGroupMessage(String groupID, String message, Object cancelTag) {

		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("groupID", groupID);
		urlParams.put("message", message);
		
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.COOPERATIVE_SENDGROUPMESSAGE, urlParams, SendGroupMessage, this, cancelTag);
	}
	
	/**
	 * Runs once for each reply. A non-zero aErrorCode means the transfer failed and is reported
	 * with arg1 holding the request event and arg2 the error code, leaving what unset; otherwise
	 * the body is read as a ResultBean and handled by event.
	 */
	@Override
	public void responseReceived(
			int aErrorCode, final int event, Object aObj) {
		
		// The raw reply is logged before anything is parsed, on the error path as well.
		if (aObj != null) {//打印返回后的信息
			LogUtil.d(TAG, aObj);
		}
		
		// Starts at -1 so that a body JsonTool cannot read as a ResultBean leaves a non-zero code:
		// every case then takes its failed branch with a null message.
		long resultCode = -1;
		String resultMsg = null;
		Object resultObj = null;
		
		String resultStr = null;
		
		if (aErrorCode == 0) {
			// The cast assumes a successful reply body is a String; the JSON wrapper supplies the
			// code, msg and result fields read below.
			resultStr = (String) aObj;
			ResultBean<?> result = JsonTool.getObject(resultStr, ResultBean.class);
			if (result != null) {
				resultCode = result.getCode();
				resultMsg = result.getMsg();
				resultObj = result.getResult();
			}
		}
		else {
			if (mHandler != null) {
				// Text defaults to the generic network error, which also covers any code outside 1
				// to 6; only 1, 3, 5 and 6 pick a different resource, while 2 and 4 set the same
				// text as the default.
				String errorMsg = JaldeDorApplication.getContext().getString(R.string.network_error_string);

		        switch (aErrorCode)
		        {
		            case 1:
		            	errorMsg = JaldeDorApplication.getContext().getString(R.string.authorization_error_string);
		                break;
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
		        }
		        
				Message msg = Message.obtain();
				msg.arg2 = aErrorCode;
				msg.obj = errorMsg;
				msg.arg1 = event;
				mHandler.sendMessage(msg);
			}
			// Returning here keeps the event switch from running on a failed transfer, so the data
			// manager keeps its earlier contents.
			return;
		}
		
		String aResultJson = null;
		String strListJson = null;
		List<?> infoList = null;
		
		switch (event) {
		case GetOnlineRace:
		{
            if (resultCode == 0) {
            	
            	// The result object is turned back into JSON and parsed again as a list of race
            	// info; if that JSON is null the stored list is left alone, yet success is still
            	// sent.
            	aResultJson = JsonTool.createJsonStr(resultObj);
            	if (aResultJson != null) {
            		mDataManager.setRaceInfoDataList(JsonTool.getListObj(JsonTool.createJsonStr(resultObj), CooperativeRaceInfoData.class));
            	}
            	
            	if (mHandler != null) {
    				mHandler.sendEmptyMessage(GETONLINERACE_SUCCESS);
    			}
			}
            else {
				sendErrorMsg(GETONLINERACE_FAILED, resultCode, resultMsg);
			}
			break;
		}
		case GetRaceDetail:
		{
			if (resultCode == 0) {
            	aResultJson = JsonTool.createJsonStr(resultObj);
            	if (aResultJson != null) {
            		CooperativeRaceInfoData infoData = JsonTool.getObject(aResultJson, CooperativeRaceInfoData.class);
            		// A result that serializes but does not map to CooperativeRaceInfoData is
            		// reported as failure with code -1; the break leaves the case before the
            		// success message, so the handler gets only one of the two.
            		if (infoData == null) {
            			sendErrorMsg(GETRACEDETAIL_FAILED, -1, "解析数据错误");
            			break;
					}
            		else {
            			mDataManager.setCurRaceInfoData(infoData);
					}
            	}
            	
            	if (mHandler != null) {
    				mHandler.sendEmptyMessage(GETRACEDETAIL_SUCCESS);
    			}
			}
            else {
				sendErrorMsg(GETRACEDETAIL_FAILED, resultCode, resultMsg);
			}
			break;
		}
		case SignUp:
		{
			// Sign-up keeps no data: only the reply code decides between SIGNUP_SUCCESS and
			// SIGNUP_FAILED.
			if (resultCode == 0) {
            	
            	if (mHandler != null) {
    				mHandler.sendEmptyMessage(SIGNUP_SUCCESS);
    			}
			}
            else {
				sendErrorMsg(SIGNUP_FAILED, resultCode, resultMsg);
			}
			break;
		}
		case GetMyGroup:
		{
			if (resultCode == 0) {
            	aResultJson = JsonTool.createJsonStr(resultObj);
            	if (aResultJson != null) {
            		CooperativeGroupData groupData = JsonTool.getObject(aResultJson, CooperativeGroupData.class);
            		if (groupData == null) {
            			sendErrorMsg(GETMYGROUP_FAILED, -1, "解析数据错误");
            			break;
					}
            		else {
            			mDataManager.setGroupData(groupData);
					}
            	}
            	
            	if (mHandler != null) {
    				mHandler.sendEmptyMessage(GETMYGROUP_SUCCESS);
    			}
			}
            else {
				sendErrorMsg(GETMYGROUP_FAILED, resultCode, resultMsg);
			}
			break;
		}
		case GetCurrRaceAwardList:
		{
			if (resultCode == 0) {
            	
            	aResultJson = JsonTool.createJsonStr(resultObj);
            	if (aResultJson != null) {
            		mDataManager.setAwardUserList(JsonTool.getListObj(JsonTool.createJsonStr(resultObj), CooperativeGroupUserData.class));
            	}
            	
            	if (mHandler != null) {
    				mHandler.sendEmptyMessage(GETCURRRACEAWARDLIST_SUCCESS);
    			}
			}
            else {
				sendErrorMsg(GETCURRRACEAWARDLIST_FAILED, resultCode, resultMsg);
			}
			break;
		}
		case GetHisRace:
		{
			if (resultCode == 0) {
				
				aResultJson = JsonTool.createJsonStr(resultObj);
				if (aResultJson != null) {
					// The paged result is read as an AppFoodPage, from which the page number,
					// total page count and content list are used.
					AppFoodPage objDataPage = JsonTool.getObject(aResultJson, AppFoodPage.class);
					if (objDataPage == null) {
						sendErrorMsg(GetHisRace_FAILED, -1, "解析数据错误");
						break;
					}
					
					// Example: page 2 of 3 sets the flag true, while page 3 of 3, or a page number
					// past the total, sets it false.
					if (objDataPage.getPageNum() >= objDataPage.getTotalPage()) {
						m_bIs_GetHisRace_HasMore = false;
					}
					else {
						m_bIs_GetHisRace_HasMore = true;
					}
					
					strListJson = JsonTool.createJsonStr(objDataPage.getContent());//具体内容
					if (strListJson != null) {
						infoList = JsonTool.getListObj(
								strListJson, CooperativeRaceInfoData.class);
						// An empty page appends nothing but still sends success, and the HasMore
						// flag has already been updated.
						if (infoList != null && infoList.size() > 0) {
							// Appended to the list already stored, so rows from earlier pages stay
							// ahead of this page's rows.
							mDataManager.addHisRaceList((List<CooperativeRaceInfoData>)infoList);
						}
					}
				}
				
				if (mHandler != null) {
					mHandler.sendEmptyMessage(GetHisRace_SUCCESS);
				}
			}
			else {
				sendErrorMsg(GetHisRace_FAILED, resultCode, resultMsg);
			}
			break;
		}
		case GetMyHisRace:
		{
			if (resultCode == 0) {
				
				aResultJson = JsonTool.createJsonStr(resultObj);
				if (aResultJson != null) {
					AppFoodPage objDataPage = JsonTool.getObject(aResultJson, AppFoodPage.class);
					if (objDataPage == null) {
						sendErrorMsg(GetMyHisRace_FAILED, -1, "解析数据错误");
						break;
					}
					
					// Same page test as the history race list, but this flag and list hold only
					// the races the current user joined.
					if (objDataPage.getPageNum() >= objDataPage.getTotalPage()) {
						m_bIs_GetMyHisRace_HasMore = false;
					}
					else {
						m_bIs_GetMyHisRace_HasMore = true;
					}
					
					strListJson = JsonTool.createJsonStr(objDataPage.getContent());//具体内容
					if (strListJson != null) {
						infoList = JsonTool.getListObj(
								strListJson, CooperativeRaceInfoData.class);
						if (infoList != null && infoList.size() > 0) {
							mDataManager.addHisMyRaceList((List<CooperativeRaceInfoData>)infoList);
						}
					}
				}
				if (mHandler != null) {
					mHandler.sendEmptyMessage(GetMyHisRace_SUCCESS);
				}
			}
			else {
				sendErrorMsg(GetMyHisRace_FAILED, resultCode, resultMsg);
			}
			break;
		}
		case GetMyAward:
		{
			if (resultCode == 0) {
				
				aResultJson = JsonTool.createJsonStr(resultObj);
				if (aResultJson != null) {
					AppFoodPage objDataPage = JsonTool.getObject(aResultJson, AppFoodPage.class);
					if (objDataPage == null) {
						sendErrorMsg(GetMyAward_FAILED, -1, "解析数据错误");
						break;
					}
					
					if (objDataPage.getPageNum() >= objDataPage.getTotalPage()) {
						m_bIs_GetMyAward_HasMore = false;
					}
					else {
						m_bIs_GetMyAward_HasMore = true;
					}
					
					strListJson = JsonTool.createJsonStr(objDataPage.getContent());//具体内容
					if (strListJson != null) {
						// Award pages are parsed as prize records, not race records, and go to the
						// prize list.
						infoList = JsonTool.getListObj(
								strListJson, CooperativePrizeInfoData.class);
						if (infoList != null && infoList.size() > 0) {
							mDataManager.addHisMyPrizeList((List<CooperativePrizeInfoData>)infoList);
						}
					}
				}
				
				if (mHandler != null) {
					mHandler.sendEmptyMessage(GetMyAward_SUCCESS);
				}
			}
			else {
				sendErrorMsg(GetMyAward_FAILED, resultCode, resultMsg);
			}
			break;
		}
		case GetGroupMessage:
		{
			if (resultCode == 0) {
				
				aResultJson = JsonTool.createJsonStr(resultObj);
				if (aResultJson != null) {
					AppFoodPage objDataPage = JsonTool.getObject(aResultJson, AppFoodPage.class);
					if (objDataPage == null) {
						sendErrorMsg(GetGroupMessage_FAILED, -1, "解析数据错误");
						break;
					}
					
					if (objDataPage.getPageNum() >= objDataPage.getTotalPage()) {
						m_bIs_GetGroupMessage_HasMore = false;
					}
					else {
						m_bIs_GetGroupMessage_HasMore = true;
					}					
					strListJson = JsonTool.createJsonStr(objDataPage.getContent());//具体内容
					if (strListJson != null) {
						// Message pages are appended in the order their replies arrive.
						infoList = JsonTool.getListObj(
								strListJson, CooperativeMsgData.class);
						if (infoList != null && infoList.size() > 0) {
							mDataManager.addMsgList((List<CooperativeMsgData>)infoList);
						}
					}
				}
				
				if (mHandler != null) {
					mHandler.sendEmptyMessage(GetGroupMessage_SUCCESS);
				}
			}
			else {
				sendErrorMsg(GetGroupMessage_FAILED, resultCode, resultMsg);
			}
			break;
		}
		case SendGroupMessage:
		{
			if (resultCode == 0) {
				
				if (mHandler != null) {
					mHandler.sendEmptyMessage(SENDGROUPMESSAGE_SUCCESS);
				}
			}
			else {
				sendErrorMsg(SENDGROUPMESSAGE_FAILED, resultCode, resultMsg);
			}
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Failure shape for server-side errors: what is the failed event, arg1 the server code
	 * narrowed from long to int, and obj the server message, which is null when the body could not
	 * be parsed.
	 */
	private void sendErrorMsg(int errorEvent, long resultCode ,String resultMsg) {
		
		if (mHandler != null) {
			Message msg = Message.obtain();
			msg.what = errorEvent;
			msg.arg1 = (int) resultCode;
			msg.obj = resultMsg;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Left empty; this override and the two below take no action for this module.
	 */
	@Override
	public void ReceiveMessageFromSer(int aMessage) {
		
	}

	@Override
	public void Save() {
		
	}

	/*
	 * 根据 Tag 取消异步请求
	 */
	public void cancelRequestByTag(Object cancelTag) {
		// Uses the same tag object that the request methods passed to VolleyHttpManager as
		// cancelTag.
		VolleyHttpManager.getInstance(m_Context).cancelRequest(cancelTag);
	}

	@Override
	public void ConnectionStatusChange(
			ConnectionUtil.ConnectionStatus aConnectionStatus) {
		
		
	}
}
