/*
 * Singleton that sends comment requests as POST forms through VolleyHttpManager and handles every
 * reply in responseReceived. That method decodes a ResultBean and forwards a success or failure
 * Message to the Handler given by setHandler. Each request carries its own event code, so one
 * callback routes all four kinds of reply. Paging keeps shared state: refreshComment restarts at
 * page 1 and replaces the cached list, and loadMoreComment asks for the next page and appends.
 * Both read mObjectID, so setObjectID or setNeedData must come first, and loaded comments are
 * cached per object ID for getCommentsWithObjectID.
 */
package com.jaldedor.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.JsonTool;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentManager extends JaldeDorBaseManager {

	public static final String TAG = CommentManager.class.getName();

	/**
	 * Event codes follow one scheme: the request is 5000N, success is 50N01 and failure is 50N02.
	 * For example, GetCommentByPageEvent 50002 pairs with 50201 and 50202, and only the success
	 * and failure codes reach the Handler as msg.what.
	 */
	public static final int CommentBaseEvent = 50000;

	public static final int SaveCommentEvent = 50001;
	public static final int SaveCommentEvent_success = 50101;
	public static final int SaveCommentEvent_failed = 50102;

	
	public static final int GetCommentByPageEvent = 50002;
	public static final int GetCommentByPageEvent_success = 50201;
	public static final int GetCommentByPageEvent_failed = 50202;

	public static final int addFavoriteTimesEvent = 50003;
	public static final int addFavoriteTimesEvent_success = 50301;
	public static final int addFavoriteTimesEvent_failed = 50302;

	public static final int addUsedTimesEvent = 50004;
	public static final int addUsedTimesEvent_success = 50401;
	public static final int addUsedTimesEvent_failed = 50402;

	private Context m_Context;
	
	private Handler mHandler;

	private String mObjectID;
	private int mModelID;
	/**
	 * Page the next paged request asks for; it is 1-based and reset by refreshComment.
	 */
	private int mCurrentCommentPageNum = 1;
	/**
	 * Selects append (true) or replace (false) when a page arrives. It keeps the value from the
	 * last refresh or load-more, so a direct requestGetCommentByPage call uses that mode.
	 */
	private boolean mLoadMoreComment = true;
	/**
	 * Becomes false only when a page comes back empty, and refreshComment resets it to true. It is
	 * sent to the Handler as msg.obj with each successful page.
	 */
	private boolean mHasMore = true;
	
	private JaldeDorFragmentManager.FragmentTag mPreFragmentTag;

	/**
	 * Cache of loaded comments keyed by object ID; lists are changed in place once stored.
	 */
	private Map<String,List<Comment>> mComments = new HashMap<String,List<Comment>>();
	
	private static CommentManager mInstance = null;

	private CommentManager(Context aContext) {
		m_Context = aContext;
	}

	/**
	 * The Context from the first call is kept for the life of the singleton; later arguments are
	 * ignored.
	 */
	public static CommentManager getInstance(final Context m_Context) {

		if (mInstance == null) {
			mInstance = new CommentManager(m_Context);
		}
		return mInstance;
	}
	
	public void setPreFragmentTag(JaldeDorFragmentManager.FragmentTag preFragTag) {
    mPreFragmentTag = preFragTag;
  }
	
	public JaldeDorFragmentManager.FragmentTag getPreFragmentTag() {
    return mPreFragmentTag;
  }
	
	public void setObjectID(String objID) {
    mObjectID = objID;
  }
	
	public String getObjectID() {
    return mObjectID;
  }
	
	public void setModelID(int modelID) {
    mModelID = modelID;
  }
	
	public int getModelID() {
    return mModelID;
  }
	
	public void setNeedData(String objectID, int modelID) {
	  mObjectID = objectID;
	  mModelID = modelID;
	}
	
	
	/**
	 * The whole Comment goes as one JSON string in the comment field, and the reply arrives under
	 * SaveCommentEvent.
	 */
	public void requestSaveComment(String jaldeDorID, Comment comment, Object cancelTag){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		
		String commentJson = JsonTool.createJsonStr(comment);
		params.put("comment", commentJson);
		
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.SaveCommentUrl, params, SaveCommentEvent, this, cancelTag);
	}

	
	/**
	 * Turning load-more off makes the reply replace the cached list instead of appending to it.
	 */
	public void refreshComment(String jaldeDorID, int pageSize, Condition condition, Object cancelTag) {
	  mCurrentCommentPageNum = 1;
	  mHasMore = true;
	  mLoadMoreComment = false;
	  requestGetCommentByPage( jaldeDorID,  mCurrentCommentPageNum,  pageSize,  condition,  cancelTag);
	}
	
	public void loadMoreComment(String jaldeDorID, int pageSize, Condition condition, Object cancelTag) {
	  // The page number advances before the request is sent and steps back if the request fails.
	  mCurrentCommentPageNum ++;
    mLoadMoreComment = true;
    requestGetCommentByPage( jaldeDorID,  mCurrentCommentPageNum,  pageSize,  condition,  cancelTag);
  }
	
	
	/**
	 * commentObject comes from mObjectID, not from an argument, and condition is sent as JSON only
	 * when it is non-null.
	 */
	public void requestGetCommentByPage(String jaldeDorID, int pageNum, int pageSize, Condition condition, Object cancelTag){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("commentObject", mObjectID);
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		
		if(condition != null) {
			String conditionStr = JsonTool.createJsonStr(condition);
			params.put("condition", conditionStr);
		}
		
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.GetCommentByPageUrl, params, GetCommentByPageEvent, this, cancelTag);
	}
	
	public void requestAddFavoriteTimes(String userID, String objectID, String moduleID, Object cancelTag){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", userID);
		params.put("objectID", objectID);
		params.put("moduleID", moduleID);
		
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.addFavoriteTimesUrl, params, addFavoriteTimesEvent, this, cancelTag);
	}
	
	/**
	 * Same parameters as requestAddFavoriteTimes; only the URL and event code differ.
	 */
	public void requestAddUsedTimes(String userID, String objectID, String moduleID, Object cancelTag){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", userID);
		params.put("objectID", objectID);
		params.put("moduleID", moduleID);
		
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.addUsedTimesUrl, params, addUsedTimesEvent, this, cancelTag);
	}
	
	@Override
	public void ReceiveMessageFromSer(int aMessage) {
	}

	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {
	}
	
	public void setHandler(Handler handler) {
    mHandler = handler;
  }
	
	/**
	 * Returns null until a non-empty page has arrived for that ID.
	 */
	public List<Comment> getCommentsWithObjectID(String objID) {
	  return mComments.get(objID);
	}
	
	/**
	 * A transport error or an unreadable body leaves resultCode at -1, so every branch takes its
	 * failure path with arg1 -1 and obj null. For example, aErrorCode 1 on a save yields
	 * SaveCommentEvent_failed with arg1 -1.
	 */
	@Override
	public void responseReceived(int aErrorCode, int event, final Object aObj) {
		String resultStr = null;
		long resultCode = -1L;
        String resultMsg = null;
        Object o = null;
		ResultBean<?> result ;
		if(aErrorCode == 0){
			resultStr = (String)aObj;
			result = JsonTool.getObject(resultStr, ResultBean.class);
			if(result != null) {
			  resultCode = result.getCode();
			  resultMsg = result.getMsg();
			  o = result.getResult();
			}
		}
		
		switch (event) {
		case SaveCommentEvent:
		  if(resultCode == 0) {
		    // With no Handler set the outcome is dropped, though for paged loads the cache below
		    // is still updated.
		    if(mHandler != null) {
          mHandler.sendEmptyMessage(CommentManager.SaveCommentEvent_success);
        }
      }else {
        if(mHandler != null) {
          Message msg = Message.obtain();
          msg.what = CommentManager.SaveCommentEvent_failed;
          msg.arg1 = (int) resultCode;
          msg.obj = resultMsg;
          mHandler.sendMessage(msg);
        }
      }
			break;
		case addFavoriteTimesEvent:
		  if(resultCode == 0) {
        if(mHandler != null) {
          mHandler.sendEmptyMessage(CommentManager.addFavoriteTimesEvent_success);
        }
      }else {
        if(mHandler != null) {
          Message msg = Message.obtain();
          msg.what = CommentManager.addFavoriteTimesEvent_failed;
          msg.arg1 = (int) resultCode;
          msg.obj = resultMsg;
          mHandler.sendMessage(msg);
        }
      }
			break;
		case addUsedTimesEvent:
		  if(resultCode == 0) {
        if(mHandler != null) {
          mHandler.sendEmptyMessage(CommentManager.addUsedTimesEvent_success);
        }
      }else {
        if(mHandler != null) {
          Message msg = Message.obtain();
          msg.what = CommentManager.addUsedTimesEvent_failed;
          msg.arg1 = (int) resultCode;
          msg.obj = resultMsg;
          mHandler.sendMessage(msg);
        }
      }
			break;
		case GetCommentByPageEvent:
		  if(resultCode == 0) {
		    // After the first parse the inner result is an untyped object, so it is written back
		    // to JSON and read again as a CommentPage.
		    CommentPage page = JsonTool.getObject(JsonTool.createJsonStr(o), CommentPage.class);
		    if(page != null) {
		      List<Comment> comments = page.getContent();
		      if(comments != null && comments.size() > 0) {
		        if(mLoadMoreComment) {
		          // 加载更多时，将数据插至尾部
		          String objectID = comments.get(0).getObjectID();
		          if(mComments.get(objectID) != null) {
		            mComments.get(objectID).addAll(comments);
		          }else {
		            mComments.put(objectID, comments);
		          }
		        }else {
		          // 刷新评论
		          String objectID = comments.get(0).getObjectID();
              if(mComments.get(objectID) != null) {
                // Cleared and refilled rather than replaced, so a list returned earlier by
                // getCommentsWithObjectID shows the new page.
                mComments.get(objectID).clear();
                mComments.get(objectID).addAll(comments);
              }else {
                mComments.put(objectID, comments);
              }
		        }
		      }else {
		        // 没有更多评论
		        mHasMore = false;
		        // An empty refresh clears the list for mObjectID, while an empty load-more keeps
		        // what is cached.
		        if(!mLoadMoreComment && mComments.get(mObjectID) != null) {
		          mComments.get(mObjectID).clear();
		        }
		      }
		    }
		    
		    // Sent even when the page could not be parsed, carrying the current mHasMore as a
		    // Boolean.
		    if(mHandler != null) {
          Message msg = Message.obtain();
          msg.what = CommentManager.GetCommentByPageEvent_success;
          msg.obj = mHasMore;
          mHandler.sendMessage(msg);
        }
		  }else {
		    // A failed refresh leaves the page number at 1; only a failed load-more steps it back.
		    if(mLoadMoreComment) {
		      mCurrentCommentPageNum --;
		    }
		    if(mHandler != null) {
          Message msg = Message.obtain();
          msg.what = CommentManager.GetCommentByPageEvent_failed;
          msg.arg1 = (int) resultCode;
          msg.obj = resultMsg;
          mHandler.sendMessage(msg);
        }
		  }
			break;

		default:
			break;
		}
		
	}


	@Override
	public void Save() {
	}

}
