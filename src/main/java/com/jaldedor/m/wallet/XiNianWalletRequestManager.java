/*
 * Each request method builds a POST parameter map holding the current account ID and hands it to
 * the shared Volley manager, together with its request event and a cancel tag; the reply comes
 * back to responseReceived on this object. That method first splits transport failures from server
 * replies. For each request event it then checks the server code, turns the payload into a wallet
 * type and stores it in the data manager. Set a Handler with setHandler before sending: a reply
 * that arrives when there is none still updates stored data, but no message is sent. The three
 * HasMore flags say whether more pages remain after the latest paged reply.
 */
package com.jaldedor.m.wallet;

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
import com.jaldedor.m.social.Friends;
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.util.HashMap;
import java.util.List;

/**
 * Single shared client for the wallet screens. It sends each request under a request event ID.
 * When the reply arrives, it stores the parsed data in JaldeDorWalletDataManager and then tells the
 * current Handler by posting a feedback event.
 */
public class XiNianWalletRequestManager extends JaldeDorBaseManager{

	private final String TAG = XiNianWalletRequestManager.class.getName();
	
	//事件ID
	public static final int WalletModuleBaseEvent = 40000;				//事件基数 +XX
	public static final int GetMySum = WalletModuleBaseEvent + 1;			 //查询播种池信息
	public static final int MakeDetail = WalletModuleBaseEvent + 2;			 //赚钱记录
	public static final int SpendDetail = WalletModuleBaseEvent + 3;		 //消费记录
	public static final int GetFriendsList = WalletModuleBaseEvent + 4;		 //转增好友列表
	public static final int PresentFriend = WalletModuleBaseEvent + 5;		 //转增钱
	public static final int GetGoodsStockStatus = WalletModuleBaseEvent + 6; //请求代金券列表
	public static final int BuyGoods = WalletModuleBaseEvent + 7; //购买商品（代金券）
	
	//反馈的事件ID
	public static final int GETMYSUM_SUCCESS = 40101;
	public static final int GETMYSUM_FAILED = GETMYSUM_SUCCESS + 1;
	public static final int MAKEDETAIL_SUCCESS = 40201;
	public static final int MAKEDETAIL_FAILED = MAKEDETAIL_SUCCESS + 1;
	public static final int SPENDDETAIL_SUCCESS = 40301;
	public static final int SPENDDETAIL_FAILED = SPENDDETAIL_SUCCESS + 1;
	public static final int GETFRIENDSLIST_SUCCESS = 40401;
	public static final int GETFRIENDSLIST_FAILED = GETFRIENDSLIST_SUCCESS + 1;
	public static final int PRESENTFRIEND_SUCCESS = 40501;
	public static final int PRESENTFRIEND_FAILED = PRESENTFRIEND_SUCCESS + 1;
	public static final int GETGOODSSTOCKSTATUS_SUCCESS = 40601;
	public static final int GETGOODSSTOCKSTATUS_FAILED = GETGOODSSTOCKSTATUS_SUCCESS + 1;
	public static final int BUYGOODS_SUCCESS = 40701;
	public static final int BUYGOODS_FAILED = BUYGOODS_SUCCESS + 1;
	
	private static XiNianWalletRequestManager mInstance;

	private Context m_Context;
	private JaldeDorWalletDataManager mDataManager;
	private Handler mHandler;
	
	//成员变量
	public boolean m_bIs_MakeDetail_HasMore;
	public boolean m_bIs_SpendDetail_HasMore;
	public boolean m_bIs_GetFriendsList_HasMore;
	
	private XiNianWalletRequestManager(Context aContext) {
		this.m_Context = aContext;
		mDataManager = JaldeDorWalletDataManager.getInstance();
	}

	/**
	 * 用于返回XiNianWalletRequestManager类的单体实例
	 * 
	 * @return 返回XiNianWalletRequestManager单体实例
	 */
	public static synchronized XiNianWalletRequestManager getInstance(
			Context aContext) {
		// Only the first call's Context is kept; the Context passed on any later call is ignored.
		if (mInstance == null) {
			mInstance = new XiNianWalletRequestManager(aContext);
		}

		return mInstance;
	}
	
	/**
	 * Only one Handler gets messages; setting a new one redirects every later reply.
	 */
	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {
		
	}

	@Override
	public void ReceiveMessageFromSer(int aMessage) {
		
	}

	/**
	 * Each wallet request sends the current account ID and platform "1". The cancel tag goes along
	 * so that cancelRequestByTag can drop the request.
	 */
	public void requestGetMySum(Object cancelTag) {
		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("platform", "1");
		
		VolleyHttpManager.getInstance(m_Context).postString(Urls.WALLET_GETMYSUM, urlParams, GetMySum, this, cancelTag);
	}
	
	/**
	 * pageNum and pageSize are sent as text, so a null for either throws NullPointerException.
	 * condition is sent only when it is non-empty. The reply appends to the earning bill list.
	 */
	public void requestMakeDetail(Integer pageNum,Integer pageSize,String condition,Object cancelTag) {
		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("platform", "1");
		urlParams.put("pageNum", pageNum.toString());
		urlParams.put("pageSize", pageSize.toString());
		if (condition != null && condition.length() > 0) {
			urlParams.put("condition", condition);
		}
		
		VolleyHttpManager.getInstance(m_Context).postString(Urls.WALLET_MAKEDETAIL, urlParams, MakeDetail, this, cancelTag);
	}
	
	public void requestSpendDetail(Integer pageNum,Integer pageSize,String condition,Object cancelTag) {
		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("platform", "1");
		urlParams.put("pageNum", pageNum.toString());
		urlParams.put("pageSize", pageSize.toString());
		if (condition != null && condition.length() > 0) {
			urlParams.put("condition", condition);
		}
		
		VolleyHttpManager.getInstance(m_Context).postString(Urls.WALLET_SPENDDETAIL, urlParams, SpendDetail, this, cancelTag);
	}
	
	/**
	 * Unlike the wallet requests, this one sends no platform or condition parameter; the pages it
	 * returns are appended to the shared friend list.
	 */
	public void SendRequestForFriendsList(Integer pageNum,Integer pageSize, Object cancelTag) {
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum", pageNum.toString());
		aParams.put("pageSize", pageSize.toString());
		
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SOCIAL_GET_FRIEND_LIST, aParams, GetFriendsList, this, cancelTag);
	}
	
	
	/**
	 * A successful transfer reply has no data to store and only produces PRESENTFRIEND_SUCCESS.
	 */
	public void RequestPresentFriend(String friendsUserID,String sum,String password,Object cancelTag) {
		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("platform", "1");
		urlParams.put("friendsUserID", friendsUserID);
		urlParams.put("sum", sum);
		urlParams.put("password", password);
		
		VolleyHttpManager.getInstance(m_Context).postString(Urls.WALLET_PRESENTFRIEND, urlParams, PresentFriend, this, cancelTag);
	}
	
	public void requestGetGoodsStockStatus(String goodsType,Object cancelTag) {
		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("platform", "1");
		urlParams.put("goodsType", goodsType);
		
		VolleyHttpManager.getInstance(m_Context).postString(Urls.WALLET_GETGOODSSTOCKSTATUS, urlParams, GetGoodsStockStatus, this, cancelTag);
	}
	
	public void requestBuyGoods(String goodsID,String password,Object cancelTag) {
		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("platform", "1");
		urlParams.put("goodsID", goodsID);
		urlParams.put("password", password);
		
		VolleyHttpManager.getInstance(m_Context).postString(Urls.WALLET_BUYGOODS, urlParams, BuyGoods, this, cancelTag);
	}
	
	@Override
	public void responseReceived(int aErrorCode,final int event, Object aObj) {
		if (aObj != null) {
			LogUtil.d(TAG, aObj);
		}
		// resultCode starts at -1, so a body that does not parse falls into each case's failure
		// branch with code -1 and a null message.
		long resultCode = -1;
		String resultMsg = null;
		Object resultObj = null;
		// Error code 0 means the transport delivered a body; it is parsed as a ResultBean to get
		// the server's code, message and payload.
		if (aErrorCode == 0) {
			String resultStr = (String)aObj;
			ResultBean<?> resultBean = JsonTool.getObject(resultStr, ResultBean.class);
			if (resultBean != null) {
				resultCode = resultBean.getCode();
				resultMsg = resultBean.getMsg();
				resultObj = resultBean.getResult();
			}
		}
		else {
			// The text is chosen by code: 1 is authorization, 3 is connection, 5 is server, 6 is
			// timeout, and any other code gives the generic network text. The message carries the
			// request event in arg1 and the error code in arg2.
			if (mHandler != null) {
				String errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
				switch (aErrorCode) {
				case 1:
					errorStr = JaldeDorApplication.getContext().getString(R.string.authorization_error_string);
					break;
				case 2:
					errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
					break;
				case 3:
					errorStr = JaldeDorApplication.getContext().getString(R.string.network_connection_error_string);
					break;			
				case 4:
					errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
					break;
				case 5:
					errorStr = JaldeDorApplication.getContext().getString(R.string.server_error_string);
					break;
				case 6:
					errorStr = JaldeDorApplication.getContext().getString(R.string.request_timeout_error_string);
					break;
				default:
					break;
				}
				
				Message msg = Message.obtain();
				msg.arg2 = aErrorCode;
				msg.obj = errorStr;
				msg.arg1 = event;
				mHandler.sendMessage(msg);
			}

			// Returning here keeps the event switch from running after a transport failure, so no
			// stored data changes.
			return;
		}
		
		switch (event) {
		case GetMySum:
			if (resultCode == 0) {
				// The payload arrives as a generic object, so it is turned back into JSON and
				// parsed again into the wanted type. If that JSON is null, parsing is skipped and
				// success is still sent. A parse that yields null sends the failure with code -1
				// and breaks before success.
				String aResultJson = JsonTool.createJsonStr(resultObj);
				if (aResultJson != null) {
					WalletInfoData aData = JsonTool.getObject(aResultJson, WalletInfoData.class);
					if (aData != null) {
						mDataManager.setWalletInfo(aData);
					}
					else {
						sendErrorMsg(GETMYSUM_FAILED, -1, "解析数据错误");
						break;
					}
				}
				
				if (mHandler != null) {
					mHandler.sendEmptyMessage(GETMYSUM_SUCCESS);
				}
			}
			else {
				sendErrorMsg(GETMYSUM_FAILED, resultCode, resultMsg);
			}
			break;
		case MakeDetail:
			if (resultCode == 0) {
				String aResultJson = JsonTool.createJsonStr(resultObj);
				if (aResultJson != null) {
					AppFoodPage aData = JsonTool.getObject(aResultJson, AppFoodPage.class);
					if (aData != null) {
						// Page 2 of 5 sets the flag true and page 5 of 5 sets it false; a page
						// number above the total also counts as the last page.
						if (aData.getPageNum() >= aData.getTotalPage()) {
							m_bIs_MakeDetail_HasMore = false;
						}
						else {
							m_bIs_MakeDetail_HasMore = true;
						}
						String strListJson = JsonTool.createJsonStr(aData.getContent());
						if (strListJson != null) {
							List<WalletBillData> billList = JsonTool.getListObj(strListJson, WalletBillData.class);
							// An empty or unparsable page appends nothing, but success is still
							// sent.
							if (billList != null && billList.size() > 0) {
								mDataManager.addMakeMoneyBillList(billList);
							}
						}
					}
					else {
						sendErrorMsg(MAKEDETAIL_FAILED, -1, "解析数据错误");
						break;
					}
				}
				
				if (mHandler != null) {
					mHandler.sendEmptyMessage(MAKEDETAIL_SUCCESS);
				}
			}
			else {
				sendErrorMsg(MAKEDETAIL_FAILED, resultCode, resultMsg);
			}
			break;
		case SpendDetail:
			if (resultCode == 0) {
				String aResultJson = JsonTool.createJsonStr(resultObj);
				if (aResultJson != null) {
					AppFoodPage aData = JsonTool.getObject(aResultJson, AppFoodPage.class);
					if (aData != null) {
						if (aData.getPageNum() >= aData.getTotalPage()) {
							m_bIs_SpendDetail_HasMore = false;
						}
						else {
							m_bIs_SpendDetail_HasMore = true;
						}
						String strListJson = JsonTool.createJsonStr(aData.getContent());
						if (strListJson != null) {
							List<WalletBillData> billList = JsonTool.getListObj(strListJson, WalletBillData.class);
							if (billList != null && billList.size() > 0) {
								mDataManager.addLayOutBillList(billList);
							}
						}
					}
					else {
						sendErrorMsg(SPENDDETAIL_FAILED, -1, "解析数据错误");
						break;
					}
				}
				
				if (mHandler != null) {
					mHandler.sendEmptyMessage(SPENDDETAIL_SUCCESS);
				}
			}
			else {
				sendErrorMsg(SPENDDETAIL_FAILED, resultCode, resultMsg);
			}
			break;
		case GetFriendsList:
			if (resultCode == 0) {
				String aResultJson = JsonTool.createJsonStr(resultObj);
				if (aResultJson != null) {
					AppFoodPage aData = JsonTool.getObject(aResultJson, AppFoodPage.class);
					if (aData != null) {
						if (aData.getPageNum() >= aData.getTotalPage()) {
							m_bIs_GetFriendsList_HasMore = false;
						}
						else {
							m_bIs_GetFriendsList_HasMore = true;
						}
						String strListJson = JsonTool.createJsonStr(aData.getContent());
						if (strListJson != null) {
							List<Friends> friendsList = JsonTool.getListObj(strListJson, Friends.class);
							if (friendsList != null && friendsList.size() > 0) {
								mDataManager.addFriendsList(friendsList);
							}
						}
					}
					else {
						sendErrorMsg(GETFRIENDSLIST_FAILED, -1, "解析数据错误");
						break;
					}
				}
				
				if (mHandler != null) {
					mHandler.sendEmptyMessage(GETFRIENDSLIST_SUCCESS);
				}
			}
			else {
				sendErrorMsg(GETFRIENDSLIST_FAILED, resultCode, resultMsg);
			}
			break;
		case PresentFriend:
			// Only the server code decides between success and failure here; nothing is stored.
			if (resultCode == 0) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(PRESENTFRIEND_SUCCESS);
				}
			}
			else {
				sendErrorMsg(PRESENTFRIEND_FAILED, resultCode, resultMsg);
			}
			break;
		case GetGoodsStockStatus:
			if (resultCode == 0) {
				String aResultJson = JsonTool.createJsonStr(resultObj);
				if (aResultJson != null) {
					WalletGoodsListData aData = JsonTool.getObject(aResultJson, WalletGoodsListData.class);
					if (aData != null) {
						mDataManager.setWalletGoodsListData(aData);
					}
					else {
						sendErrorMsg(GETGOODSSTOCKSTATUS_FAILED, -1, "解析数据错误");
						break;
					}
				}
				
				if (mHandler != null) {
					mHandler.sendEmptyMessage(GETGOODSSTOCKSTATUS_SUCCESS);
				}
			}
			else {
				sendErrorMsg(GETGOODSSTOCKSTATUS_FAILED, resultCode, resultMsg);
			}
			break;
		case BuyGoods:
			if (resultCode == 0) {
				String aResultJson = JsonTool.createJsonStr(resultObj);
				if (aResultJson != null) {
					WalletGoodsDetailData aData = JsonTool.getObject(aResultJson, WalletGoodsDetailData.class);
					if (aData != null) {
						// The purchase detail replaces any earlier one; the goods list stored by
						// the stock request stays as it was.
						mDataManager.setWalletGoodsDetailData(aData);
					}
					else {
						sendErrorMsg(BUYGOODS_FAILED, -1, "解析数据错误");
						break;
					}
				}
				
				if (mHandler != null) {
					mHandler.sendEmptyMessage(BUYGOODS_SUCCESS);
				}
			}
			else {
				sendErrorMsg(BUYGOODS_FAILED, resultCode, resultMsg);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void Save() {
		
	}
	
	/**
	 * Failure messages carry the failed event in what, the server code cast to int in arg1, and
	 * the server's text in obj, which can be null.
	 */
	private void sendErrorMsg(int errorEvent,long resultCode,String resultMsg) {
		if (mHandler != null) {
			Message msg = Message.obtain();
			msg.what = errorEvent;
			msg.arg1 = (int)resultCode;
			msg.obj = resultMsg;
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * 根据tag取消一个已经发出的请求
	 * 
	 * @param cancelTag 请求的tag
	 */
	public void cancelRequestByTag(Object cancelTag) {
		// Drops every request that was posted through the shared Volley manager with this tag.
		VolleyHttpManager.getInstance(m_Context).cancelRequest(cancelTag);
	}
}
