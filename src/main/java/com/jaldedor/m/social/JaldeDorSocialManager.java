/*
 * Holds the app's social data (discovery feed, friend activity, private messages, friends, fans,
 * recommendations, friend applications, blacklist, examples, user search, comment users and user
 * materials) in one process-wide instance and fetches it from the server. Each request method
 * builds a string parameter map, usually with the current user's jaldeDorID, and passes it to
 * VolleyHttpManager together with a RESPONSE_ event code and this object as the listener. The
 * callback responseReceived parses the reply by that code, stores the list or object in a field,
 * updates the matching has-more flag and posts a numeric what to the Handler given to SetHandler.
 * Screens read results through the getters, so a getter is only current once its success message
 * has arrived. Paged lists keep their own page counters, which first-page requests reset and More
 * requests advance.
 */
package com.jaldedor.m.social;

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
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.message.MessageManager;
import com.jaldedor.m.plan.PageWrapper;
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 社区管理类
 *
 */
public class JaldeDorSocialManager extends JaldeDorBaseManager
{
	/**
	 * Context from the first GetInstance call; used to obtain VolleyHttpManager and, in
	 * responseReceived, MessageManager.
	 */
	private Context m_Context;
	/**
	 * Single shared instance; created lazily by GetInstance and kept for the life of the process.
	 */
	private static JaldeDorSocialManager m_Instance;
	/**
	 * Sole receiver of every result and error message; while it is null, replies are still parsed
	 * and stored, but nobody is notified.
	 */
	private Handler m_Handler;
	/**
	 * Shared HTTP helper; every request in this class goes through its getString with this object
	 * as the callback target.
	 */
	private VolleyHttpManager m_VolleyHttpManager;
	/**
	 * These UI state values are only set and returned through their accessors; no code in this
	 * class reads them.
	 */
	private int mCurrFriendTabState;
	private int mDynamicTabState;
	private int mCurrentViewState;
	// 发现列表
	private List<JaldeDorMagnificent> mMagnificent_List;
	/**
	 * Recomputed on every discovery reply as pageNum < totalPage, so page 2 of 3 gives true and
	 * page 3 of 3 gives false; false until the first reply arrives.
	 */
	private boolean mMagnificentHasMore;
	// 动态列表
	private List<JaldeDorFriendDynamic> mFriendDynamic_List;
	/**
	 * Same pageNum < totalPage rule, written by both friend activity reply cases.
	 */
	private boolean mFriendDynamicHasMore;
	// 私信列表
	private List<PersonalMessage> mPersonalMessage_List;
	/**
	 * Same pageNum < totalPage rule, written by both private message list reply cases.
	 */
	private boolean mPersonalMessageHasMore;
	// 好友与朋友私信
	private User mFriendUser;
	/**
	 * Chat with one friend; a refresh replaces it, More appends to it, and addFreindMessage
	 * inserts at the front.
	 */
	private List<JaldeDorFriendMessage> mFriendMessage_List;
	/**
	 * Written by both friend message reply cases using the pageNum < totalPage rule.
	 */
	private boolean mFriendPrivateMessageHasMore;
	// 朋友列表
	private List<Friends> mFriends_List;
	/**
	 * Written by both friends list reply cases.
	 */
	private boolean mFriendsHasMore;
	// 用户的粉丝列表
	private List<HealthModel> mfans_List;
	/**
	 * Written by both fans list reply cases.
	 */
	private boolean mFansHasMore;
	// 推荐列表
	private List<User> mRecommendation_List;
	/**
	 * Written by both recommendation reply cases.
	 */
	private boolean mRecommandHasMore;
	// 申请列表
	private List<Friends> mApply_List;
	// 黑名单列表
	private List<FriendsBlackListItem> mBlackUser_List;
	/**
	 * Written by both blacklist reply cases.
	 */
	private boolean mBlackRollHasMore;
	// 示例列表
	private List<HealthModel> mExample_List;

	/**
	 * Filled only by a successful RESPONSE_GET_USER_SOCIAL_INFO reply and null before then.
	 */
	private UserSocialInfoDto mFriendGeneralInfo;

	// 用户列表
	private List<User> mUsers_List;
	//别人的申请列表
    private List<Friends> mOtherUserApply_List;
	// 个人动态列表
	private List<UserDynamic> mUserDynamicList;


	/**
	 * Starts empty rather than null and is cleared and refilled in place. A caller holding this
	 * reference therefore sees each later page without fetching the list again.
	 */
	private List<User> mCommentUsersList = new ArrayList<User>();

	//个人材料
	private List<UserSumDto> mUserMaterial = new ArrayList<UserSumDto>();

	/**
	 * Only stored and returned here; no request in this class reads it.
	 */
	private String mCurrent_List_Social_User_JaldeDorID;
	/**
	 * Read implicitly by the add-friend, delete-friend and friend message list requests.
	 * setCurrentSocialFriendUserID must run before those calls, or they send whatever ID was set
	 * last, possibly null.
	 */
	private String mCurrent_List_Social_FriendUserID;
	//当前朋友的备注名称
    private String mRemarkName;
	/**
	 * 网络请求响应
	 */
	private final int RESPONSE_GET_MAGNIFICENTLIST = 100;
	/**
	 * Event codes passed to VolleyHttpManager and matched in responseReceived; each value must
	 * stay unique within this class, or two replies would land in the same case. Most first-page
	 * and More pairs differ by one, but the switch matches only on value.
	 */
	private final int RESPONSE_GET_MAGNIFICENTLIST_MORE = 101;

	private final int RESPONSE_GET_FRIENDDYNAMICLIST = 200;
	private final int RESPONSE_GET_FRIENDDYNAMICLIST_MORE = 201;

	private final int RESPONSE_GET_PERSONALMESSAGELIST = 300;
	private final int RESPONSE_GET_PERSONALMESSAGELIST_MORE = 301;

	private final int RESPONSE_GET_FRIENDSLIST = 400;
	private final int RESPONSE_GET_FRIENDSLIST_MORE = 401;

	private final int RESPONSE_GET_FANSLIST = 500;
	private final int RESPONSE_GET_FANSLIST_MORE = 501;

	private final int RESPONSE_GET_RECOMMENDATIONLIST = 600;
	private final int RESPONSE_GET_RECOMMENDATIONLIST_MORE = 601;

	private final int RESPONSE_GET_APPLYUSERLIST = 700;
	private final int RESPONSE_GET_APPLYUSERLIST_MORE = 701;

	private final int RESPONSE_GET_BLACKLIST = 800;
	private final int RESPONSE_GET_BLACKLIST_MORE = 801;

	private final int RESPONSE_GET_EXAMPLELIST = 900;

	private final int RESPONSE_ADD_FRIEND = 1000;
	private final int RESPONSE_DEL_FRIEND = 1100;

	private final int RESPONSE_FRIENDMSG_LIST = 1200;
	private final int RESPONSE_FRIENDMSG_LIST_MORE = 1201;

	private final int RESPONSE_SEND_MSG = 1300;
	private final int RESPONSE_DEL_MESSAGE = 1400;
	private final int RESPONSE_GET_DYNAMIC_COMMENT = 1500;
	private final int RESPONSE_SAVE_DYNAMIC_COMMENT = 1600;
	private final int RESPONSE_GET_USER_DYNAMIC = 1700;
	/**
	 * Its More code is 3300 rather than 1701; any value works as long as no other event code uses
	 * it.
	 */
	private final int RESPONSE_GET_USER_DYNAMIC_MORE = 3300;
	private final int RESPONSE_AGREE_FRIEND_APPLY = 1800;
	private final int RESPONSE_REFUSE_FRIEND_APPLY = 1900;
	private final int RESPONSE_ADDTO_BLACKLIST = 2000;
	private final int RESPONSE_REMOVE_FROM_BLACKLIST = 2100;
	private final int RESPONSE_MODIFY_FRIEND_REMARK = 2200;
	private final int RESPONSE_SUBSCRIBE_FRIEND_DYNAIC = 2300;
	private final int RESPONSE_UNSUBSCRIBE_FRIEND_DYNAMIC = 2400;
	private final int RESPONSE_GET_USER_SOCIAL_INFO = 2500;
	private final int RESPONSE_FOLLOW_MODEL = 2600;
	private final int RESPONSE_DEL_MODEL = 2700;
	private final int RESPONSE_GET_SEARCH_USER_LIST = 2800;
	private final int RESPONSE_GET_SEARCH_USER_LIST_MORE = 2900;
	private final int RESPONSE_DEL_PERSONAL_S_MESSAGE = 3000;
	private final int RESPONSE_GET_OTHER_USER_S_APPLY_LIST = 3100;
	private final int RESPONSE_GET_OTHER_USER_S_APPLY_LIST_MORE = 3200;
	private final int RESPONSE_GET_COMMENT_USER_BY_PAGE = 3400;
	private final int RESPONSE_GET_USER_MATERIAL_INFO = 3500;
	/**
	 * Shares its name with the Urls constant passed alongside it, but this field is only the event
	 * code, 3600, used to route the reply.
	 */
	private final int SOCIAL_SET_PERSONAL_S_MESSAGE_READ = 3600;

	// 分页页码
	private static final int PageSize=20;
	/**
	 * One-based page counters, one per paged list. A first-page request resets its counter to 1,
	 * and each More request increments it before sending, so after a refresh the first More asks
	 * for page 2.
	 */
	private int mMagnificentPageIndex=1;
	private int mFriendDynamicPageIndex=1;
	private int mPersonalMessagePageIndex=1;
	private int mFriendMessagePageIndex=1;
	private int mFriendsPageIndex=1;
	private int mFansPageIndex=1;
	private int mRecommandPageIndex=1;
	private int mOtherUser_sApplyPageIndex=1;
	private int mApplyListPageIndex=1;
	private int mBlackRollPageIndex=1;
	private int mUserDynamicPageIndex=1;
	private int mSearchuserPageIndex=1;
	/**
	 * Drives the comment-user pages, which request 10 rows per page instead of PageSize.
	 */
	private int mCommentUserPageIndex=1;

	/**
	 * Decides whether a comment-user reply appends to mCommentUsersList (true) or clears it first
	 * (false); the refresh and load-more methods set it just before sending.
	 */
	private boolean mLoadMoreCommentUser=true;

	/**
	 * These flags are false until their first reply is parsed.
	 */
	private boolean mSearchUserHasMore;
	private boolean mUserDynamicHasMore;
	private boolean mOtherUserApplyHasMore;

	//评论用户对应的动态(或者材料）
	private String mDynamicMarkID;
	/**
	 * Only set and returned through its accessors; the comment requests take their mark ID and
	 * type as arguments instead.
	 */
	private int mDynamicCommentType;

	/**
	 * This type and the dynamic type below are only stored for screens to share; nothing in this
	 * class acts on them.
	 */
	private int mCurrentMarerialType;
	private int mCurrentDynamicType;
	public void setFriendUser(User user) {
		this.mFriendUser = user;
	}

	public User getFriendUser() {
		return mFriendUser;
	}

	public void setCurrentMarerialType(int materialType) {
		this.mCurrentMarerialType = materialType;
	}

	public int getCurrentMarerialType() {
		return mCurrentMarerialType;
	}

	public void setCurrentDynamicType(int dynamicType) {
		this.mCurrentDynamicType = dynamicType;
	}

	public int getCurrentDynamicType() {
		return mCurrentDynamicType;
	}

	public void setCurrFriendTabState(int friendTabState) {
		this.mCurrFriendTabState = friendTabState;
	}

	public int getCurrFriendTabState() {
		return mCurrFriendTabState;
	}

	public void setDynamicTabState(int dynamic) {
		this.mDynamicTabState = dynamic;
	}

	public int getDynamicTabState() {
		return mDynamicTabState;
	}

	public void setCurrentViewState(int state) {
		this.mCurrentViewState = state;
	}

	public int getCurrentViewState() {
		return mCurrentViewState;
	}

	/**
	 * Private, so GetInstance is the only way to build one; it gets the VolleyHttpManager for this
	 * context once and keeps it.
	 */
	private JaldeDorSocialManager(Context aContext)
	{
		m_Context = aContext;
		m_VolleyHttpManager = VolleyHttpManager.getInstance(m_Context);
	}

	/**
	 * Returns the live list, which starts empty and is replaced by each successful material reply.
	 */
	public List<UserSumDto> getUserMaterial(){
		return mUserMaterial;
	}

	/**
	 * Replaces any earlier handler, so the screen that set it last receives every later reply,
	 * including replies to requests sent by other screens.
	 */
	public void SetHandler(Handler aHandler){
		this.m_Handler = aHandler;
	}

	/**
	 * Empty: server-pushed messages are ignored by this manager.
	 */
	@Override
	public void ReceiveMessageFromSer(int aMessage)
	{
	}

	/**
	 * The context from the first call is kept; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static JaldeDorSocialManager GetInstance(Context aContext)
	{
		if (m_Instance == null)
		{
			m_Instance = new JaldeDorSocialManager(aContext);
		}
		return m_Instance;
	}

	/**
	 * Empty: connection changes do not affect this manager's state.
	 */
	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus)
	{
	}
	/**
	 * Null until a user social info reply has been parsed.
	 */
	public UserSocialInfoDto getFirendGeneralSocialInfo(){
		return mFriendGeneralInfo;
	}
	public void setCurrentSocialUserJaldeDorID(String aUserID){
		mCurrent_List_Social_User_JaldeDorID=aUserID;
	}
	public String getCurrentSocialUserJaldeDorID(){
		return mCurrent_List_Social_User_JaldeDorID;
	}

	public void setCurrentSocialFriendUserID(String aFriendUserID){
		mCurrent_List_Social_FriendUserID=aFriendUserID;
	}

	public String getCurrentSocialFriendUserID(){
		return mCurrent_List_Social_FriendUserID;
	}

	public void setCurrentRemarkName(String remarkName){
		mRemarkName=remarkName;
	}
	public String getCurrentRemarkName(){
		return mRemarkName;
	}
	// 发现列表
	public List<JaldeDorMagnificent> GetMagnificentList()
	{
		// Each list getter returns the stored list itself, not a copy. It is null until the first
		// successful reply, replaced on refresh and, for most lists, appended to on More.
		return mMagnificent_List;
	}

	public List<JaldeDorFriendDynamic> GetFriendDynamicList(){

		return mFriendDynamic_List;
	}

	public List<PersonalMessage> GetPersonalMessageList(){

		return mPersonalMessage_List;
	}

	public List<JaldeDorFriendMessage> GetFriendMessageList(){
		return mFriendMessage_List;
	}

	/**
	 * Puts a locally created message into the chat list.
	 */
	public void addFreindMessage(JaldeDorFriendMessage msg)
	{
		// With no list yet, it creates one holding just this message.
		if (mFriendMessage_List == null)
		{
			mFriendMessage_List = new ArrayList<JaldeDorFriendMessage>();
			mFriendMessage_List.add(msg);
		}
		else
		{
			// Otherwise it inserts at index 0, so [b, a] plus c becomes [c, b, a]. The next friend
			// message refresh replaces the whole list with the server's page.
			mFriendMessage_List.add(0, msg);
		}
	}

	public List<Friends> getOtherUserApplyList(){
		return mOtherUserApply_List;
	}

	public List<Friends> GetFriendsList(){
		return mFriends_List;
	}

	public List<HealthModel> GetfansList()
	{
		return mfans_List;
	}

	public List<User> GetRecommendationList()
	{
		return mRecommendation_List;
	}

	public List<Friends> GetApplyList(){
		return mApply_List;
	}

	public List<FriendsBlackListItem> GetBlackUserList(){
		return mBlackUser_List;
	}

	public List<HealthModel> GetExampleList()
	{
		return mExample_List;
	}
	public List<User> getUsersList(){
		return mUsers_List;
	}
	public List<UserDynamic> getUserDynamicList(){
		return mUserDynamicList;
	}
	public List<User> getCommentUsersList(){
		return mCommentUsersList;
	}

	// 发现列表请求
	public void SendRequestForMagnificentList()
	{
		// A refresh always restarts at page 1, so the reply replaces the stored list instead of
		// extending it.
		mMagnificentPageIndex=1;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mMagnificentPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		// The request goes out asynchronously; the result comes back through responseReceived
		// under RESPONSE_GET_MAGNIFICENTLIST.
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_MAGNIFICENT_LIST, aParams,
				RESPONSE_GET_MAGNIFICENTLIST, this, null);
	}

	public void SendRequestForMagnificentListMore()
	{
		// The counter advances before the reply is known and is not moved back on failure. Two
		// failed More calls after a refresh therefore make the next one ask for page 4.
		mMagnificentPageIndex++;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mMagnificentPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_MAGNIFICENT_LIST, aParams,
				RESPONSE_GET_MAGNIFICENTLIST_MORE, this, null);
	}

	public boolean MagnificentListHasMore()
	{
		return mMagnificentHasMore;
	}

	public boolean UserDynamicHasMore()
	{
		return mUserDynamicHasMore;
	}

	// 动态列表请求
	public void SendRequestForFriendDynamicList()
	{
		// The success reply for this refresh also triggers a message summary refresh in
		// MessageManager.
		mFriendDynamicPageIndex=1;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mFriendDynamicPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_FRIENDDYNAMIC_LIST, aParams,
				RESPONSE_GET_FRIENDDYNAMICLIST, this, null);
	}

	public void SendRequestForFriendDynamicListMore()
	{
		mFriendDynamicPageIndex++;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mFriendDynamicPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_FRIENDDYNAMIC_LIST, aParams,
				RESPONSE_GET_FRIENDDYNAMICLIST_MORE, this, null);
	}

	public boolean FriendDynamicListHasMore()
	{
		return mFriendDynamicHasMore;
	}

	// 私信列表请求
	public void SendRequestForPersonalMessageList()
	{
		mPersonalMessagePageIndex=1;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mPersonalMessagePageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_SOCIALMESSAGE_LIST, aParams,
				RESPONSE_GET_PERSONALMESSAGELIST, this, null);
	}

	public void SendRequestForPersonalMessageListMore()
	{
		mPersonalMessagePageIndex++;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mPersonalMessagePageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_SOCIALMESSAGE_LIST, aParams,
				RESPONSE_GET_PERSONALMESSAGELIST_MORE, this, null);
	}

	public boolean PersonalMessageListHasMore()
	{
		return mPersonalMessageHasMore;
	}

	// 私信与好友列表请求
	public void SendRequestForFriendMessageList()
	{
		// Friend message paging restarts at 1 for whichever friend ID is current.
		mFriendMessagePageIndex = 1;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		// Taken from the field rather than an argument, so the chosen friend must be set before
		// calling.
		aParams.put("friendUserID", mCurrent_List_Social_FriendUserID);
		aParams.put("pageNum",Integer.toString(mFriendMessagePageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_MESSAGEOFFRIEND_LIST, aParams,
				RESPONSE_FRIENDMSG_LIST, this, null);
	}

	public void SendRequestForFriendMessageListMore()
	{
		// More pages must follow a refresh for the same friend, because the counter is not tied to
		// a friend ID.
		mFriendMessagePageIndex++;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("friendUserID", mCurrent_List_Social_FriendUserID);
		aParams.put("pageNum",Integer.toString(mFriendMessagePageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_MESSAGEOFFRIEND_LIST, aParams,
				RESPONSE_FRIENDMSG_LIST_MORE, this, null);
	}

	public boolean FriendMessageListMore()
	{
		return true;
	}

	// 朋友列表请求
	public void SendRequestForFriendsList()
	{
		// Friends list restarts at page 1; the reply replaces mFriends_List.
		mFriendsPageIndex=1;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mFriendsPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_FRIEND_LIST, aParams,
				RESPONSE_GET_FRIENDSLIST, this, null);
	}

	public void SendRequestForFriendsListMore()
	{
		// Appends page N+1 to the list from the last refresh once the reply arrives.
		mFriendsPageIndex++;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mFriendsPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_FRIEND_LIST, aParams,
				RESPONSE_GET_FRIENDSLIST_MORE, this, null);
	}

	public boolean friendsListHasMore()
	{
		return mFriendsHasMore;
	}

	// 粉丝列表请求
	public void SendRequestForFansList()
	{
		// Fans list restarts at page 1; the reply replaces mfans_List.
		mFansPageIndex=1;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mFansPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_FANS_LIST, aParams,
				RESPONSE_GET_FANSLIST, this, null);
	}

	public void SendRequestForFansListMore()
	{
		mFansPageIndex++;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mFansPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_FANS_LIST, aParams,
				RESPONSE_GET_FANSLIST_MORE, this, null);
	}

	public boolean FansListHasMore()
	{
		return mFansHasMore;
	}

	// 推荐列表请求
	public void SendRequestForRecommendationList()
	{
		// Recommendation list restarts at page 1.
		mRecommandPageIndex=1;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mRecommandPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_RECOMM_LIST, aParams,
				RESPONSE_GET_RECOMMENDATIONLIST, this, null);
	}

	public void SendRequestForRecommendationListMore()
	{
		mRecommandPageIndex++;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mRecommandPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_RECOMM_LIST, aParams,
				RESPONSE_GET_RECOMMENDATIONLIST_MORE, this, null);
	}

	public boolean RecommedationListHasMore()
	{
		return mRecommandHasMore;
	}

	// 别的用户的申请列表请求
	public void SendRequestForOtherUser_sApplyList()
	{
		// Restarts the applications list served by SOCIAL_GET_OTHER_USER_S_APPLY_LIST; the reply
		// replaces mOtherUserApply_List.
		mOtherUser_sApplyPageIndex = 1;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mOtherUser_sApplyPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_OTHER_USER_S_APPLY_LIST, aParams,
				RESPONSE_GET_OTHER_USER_S_APPLY_LIST, this, null);
	}

	public void SendRequestForOtherUser_sApplyListMore(){
		mOtherUser_sApplyPageIndex++;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mOtherUser_sApplyPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_OTHER_USER_S_APPLY_LIST, aParams,
				RESPONSE_GET_OTHER_USER_S_APPLY_LIST_MORE, this, null);
	}

	public boolean OtherUser_sApplyListHasMore()
	{
		return mOtherUserApplyHasMore;
	}


	// 申请列表请求
	public void SendRequestForApplyList()
	{
		// Restarts the applications list served by SOCIAL_GET_APPLY_LIST; the reply replaces
		// mApply_List and sets no has-more flag.
		mApplyListPageIndex = 1;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mApplyListPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_APPLY_LIST, aParams,
				RESPONSE_GET_APPLYUSERLIST, this, null);
	}

	public void SendRequestForApplyListMore()
	{
		mApplyListPageIndex++;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mApplyListPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_APPLY_LIST, aParams,
				RESPONSE_GET_APPLYUSERLIST_MORE, this, null);
	}

	public boolean ApplyListHasMore()
	{
		return true;
	}

	// 黑名单列表请求
	public void SendRequestForBlackList()
	{
		// Blacklist restarts at page 1; the reply replaces mBlackUser_List.
		mBlackRollPageIndex = 1;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mBlackRollPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_BLACK_LIST, aParams,
				RESPONSE_GET_BLACKLIST, this, null);
	}

	public void SendRequestForBlackListMore()
	{
		mBlackRollPageIndex++;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mBlackRollPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_BLACK_LIST, aParams,
				RESPONSE_GET_BLACKLIST_MORE, this, null);
	}

	public boolean BlackListHasMore()
	{
		return mBlackRollHasMore;
	}

	// 示例列表请求
	public void SendRequestForExampleList()
	{
		// The example list is not paged: only the user ID is sent, and the reply is parsed as a
		// plain list.
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_EXMAPLE_LIST, aParams,
				RESPONSE_GET_EXAMPLELIST, this, null);
		// Runs right after the request is queued, before any reply can arrive.
		JaldeDorExampleBean.ReSet();
	}

	public boolean ExampleLisHasMore()
	{
		// Reads the static counters on JaldeDorExampleBean, not a field of this class. It follows
		// the same rule as the other lists: true while mpageNum is below mtotalPage.
		return (JaldeDorExampleBean.mpageNum < JaldeDorExampleBean.mtotalPage);
	}

	// 加为好友请求
	public void SendRequestForAddFriend()
	{
		// Uses the current friend ID field, not an argument; a success posts only a status message
		// and changes no stored list.
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("friendUserID", mCurrent_List_Social_FriendUserID);
		m_VolleyHttpManager.getString(Urls.SOCIAL_ADD_FRIEND, aParams,
				RESPONSE_ADD_FRIEND, this, null);
	}

	public void SendRequestForDeleteFriend()
	{
		// Deleting also reads the current friend ID field; no local friends list is edited, so a
		// friends refresh is needed to see the change.
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("friendUserID",mCurrent_List_Social_FriendUserID);
		m_VolleyHttpManager.getString(Urls.SOCIAL_DEL_FRIEND, aParams,
				RESPONSE_DEL_FRIEND, this, null);
	}

	public void sendRequestForDelModel(String modelUserID){
		// The follow and delete model calls take the target ID as an argument and only report
		// success or failure.
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		aParams.put("modelUserID",modelUserID);
		m_VolleyHttpManager.getString(Urls.SOCIAL_DEL_MODEL, aParams,
				RESPONSE_DEL_MODEL, this, null);
	}

	public void sendRequestForFollowModel(String modelUserID){
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		aParams.put("modelUserID",modelUserID);
		m_VolleyHttpManager.getString(Urls.SOCIAL_FOLLOW_MODEL, aParams,
				RESPONSE_FOLLOW_MODEL, this, null);
	}

	public void sendRequestForGetUserSocialInfo(String friendUserID){
		// The reply is parsed into mFriendGeneralInfo, read through getFirendGeneralSocialInfo.
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("friendUserID", friendUserID);
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_USER_SOCIAL_INFO, aParams,
				RESPONSE_GET_USER_SOCIAL_INFO, this, null);
	}

	/**
	 * Sends the given jaldeDorID, not the current user's, with platform fixed at 1.
	 */
	public void sendRequestForGetUserMaterialInfo(String jaldeDorID){
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", jaldeDorID);
		aParams.put("platform",String.valueOf(1));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_USER_MARERIAL_INFO, aParams,
				RESPONSE_GET_USER_MATERIAL_INFO, this, null);
	}

	public void sendRequestForUnsubscribeFriendDynamic(String userIDBySubScription){
		// The target user goes under the key userIDBySubScription, with that exact casing, for
		// both the subscribe and unsubscribe requests.
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		aParams.put("userIDBySubScription",userIDBySubScription);
		m_VolleyHttpManager.getString(Urls.SOCIAL_UNSUBSCRIBE_FRIEND_DYNAMIC, aParams,
				RESPONSE_UNSUBSCRIBE_FRIEND_DYNAMIC, this, null);
	}

	public void sendRequestForSubscribeFriendDynamic(String userIDBySubScription){
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		aParams.put("userIDBySubScription",userIDBySubScription);
		m_VolleyHttpManager.getString(Urls.SOCIAL_SUBSCRIBE_FRIEND_DYNAMIC, aParams,
				RESPONSE_SUBSCRIBE_FRIEND_DYNAIC, this, null);
	}

	public void sendRequestForModifyFriendRemark(String friendUserID,String remarkName){
		// Sends the new remark for the given friend. It does not update mRemarkName, which only
		// changes through setCurrentRemarkName.
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		aParams.put("friendUserID",friendUserID);
		aParams.put("remarkName",remarkName);
		m_VolleyHttpManager.getString(Urls.SOCIAL_MODIFY_FRIEND_REMARK, aParams,
				RESPONSE_MODIFY_FRIEND_REMARK, this, null);
	}

	public void sendRequestForRemoveFromBlacklist(String blackUserID){
		// The blacklist add and remove calls only report status; mBlackUser_List changes only on
		// the next blacklist refresh.
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		aParams.put("blackUserID",blackUserID);
		m_VolleyHttpManager.getString(Urls.SOCIAL_REMOVE_FROM_BLACKLIST, aParams,
				RESPONSE_REMOVE_FROM_BLACKLIST, this, null);
	}

	public void sendRequestForAddToBlacklist(String blackUserID){
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		aParams.put("blackUserID",blackUserID);
		m_VolleyHttpManager.getString(Urls.SOCIAL_ADDTO_BLACKLIST, aParams,
				RESPONSE_ADDTO_BLACKLIST, this, null);
	}

	public void sendRequestForRefuseFriendApply(String inviteUserID){
		// The refuse and agree calls name the applicant as inviteUserID and leave the stored
		// application lists untouched.
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		aParams.put("inviteUserID",inviteUserID);
		m_VolleyHttpManager.getString(Urls.SOCIAL_REFUSE_FRIEND_REPLY, aParams,
				RESPONSE_REFUSE_FRIEND_APPLY, this, null);
	}

	public void sendRequestForAgreeFriendApply(String inviteUserID){
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		aParams.put("inviteUserID",inviteUserID);
		m_VolleyHttpManager.getString(Urls.SOCIAL_AGREE_FRIEND_APPLY, aParams,
				RESPONSE_AGREE_FRIEND_APPLY, this, null);
	}

	public void sendRequestForGetUserDynamicByPage(String jaldeDorID){
		// Unlike most requests, this sends the given jaldeDorID, so it can load another user's
		// activity; the reply replaces mUserDynamicList.
		mUserDynamicPageIndex = 1;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", jaldeDorID);
		aParams.put("pageNum",Integer.toString(mUserDynamicPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_USER_DYNAMIC, aParams,
				RESPONSE_GET_USER_DYNAMIC, this, null);
		// Called after the request is queued, so it runs before the reply is parsed.
		UserDynamicBean.ReSet();
	}

	/**
	 * Must receive the same jaldeDorID as the preceding refresh, because the single counter would
	 * otherwise continue another user's paging.
	 */
	public void sendRequestForGetUserDynamicByPageMore(String jaldeDorID){
		mUserDynamicPageIndex++;
		HashMap<String, String> aParams=new HashMap<String, String>();
		aParams.put("jaldeDorID", jaldeDorID);
		aParams.put("pageNum",Integer.toString(mUserDynamicPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_USER_DYNAMIC, aParams,
				RESPONSE_GET_USER_DYNAMIC_MORE, this, null);
	}


	public void sendRequestForSaveDynamicComment(String dynamicMarkID,int dynamicCommentType){
		// The comment type is sent as its decimal string, for example 2 becomes "2".
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		aParams.put("dynamicMarkID",dynamicMarkID);
		aParams.put("dynamicCommentType",String.valueOf(dynamicCommentType));
		m_VolleyHttpManager.getString(Urls.SOCIAL_SAVE_DYNAMIC_COMMENT, aParams,
				RESPONSE_SAVE_DYNAMIC_COMMENT, this, null);
	}
	public void sendRequestForGetDynamicComment(String dynamicMarkId){
		// Only success or failure is reported; no comment data is stored from the reply.
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		aParams.put("dynamicMarkID",dynamicMarkId);
		m_VolleyHttpManager.getString(Urls.SOCIAL_GETDYNAMIC_COMMENT, aParams,
				RESPONSE_GET_DYNAMIC_COMMENT, this, null);
	}
	public void sendRequestForDelMessage(String privateMessageID){
		// Deletes one message by its ID; the local chat list is not edited here.
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		aParams.put("privateMessageID",privateMessageID);
		m_VolleyHttpManager.getString(Urls.SOCIAL_DEL_MESSAGE, aParams,
				RESPONSE_DEL_MESSAGE, this, null);
	}
	public void sendRequestForSendMessage(JaldeDorFriendMessage msg){
		// The whole message object is serialized to JSON and sent as the privateMessage parameter.
		// The reply only posts a status message; the local list is not changed here.
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		String jsonStr= JsonTool.createJsonStr(msg);
		aParams.put("privateMessage",jsonStr);
		m_VolleyHttpManager.getString(Urls.SOCIAL_SEND_MESSAGEOFFRIEND, aParams,
				RESPONSE_SEND_MSG, this, null);
	}

	public void sendRequestForGetSearchUserList(Condition condition){
		// Search paging restarts at 1; the reply replaces mUsers_List.
		mSearchuserPageIndex = 1;
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());

		aParams.put("pageNum",Integer.toString(mSearchuserPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		// A null condition leaves the condition key out of the request entirely, rather than
		// sending an empty value.
		if(condition!=null) {
			String jsonStr = JsonTool.createJsonStr(condition);
			aParams.put("condition", jsonStr);
		}
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_USER_LIST, aParams,
				RESPONSE_GET_SEARCH_USER_LIST, this, null);
	}

	public void sendRequestForGetSearchUserListMore(Condition condition){
		// The caller must pass the same condition as the last refresh, because the server receives
		// only page N of whatever condition is sent.
		mSearchuserPageIndex ++;
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		aParams.put("pageNum",Integer.toString(mSearchuserPageIndex));
		aParams.put("pageSize", Integer.toString(PageSize));
		if(condition!=null) {
			String jsonStr = JsonTool.createJsonStr(condition);
			aParams.put("condition", jsonStr);
		}
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_USER_LIST, aParams,
				RESPONSE_GET_SEARCH_USER_LIST_MORE, this, null);
	}

	public boolean SearchUserHasMore(){
		return mSearchUserHasMore;
	}

	public void sendRequestForDelPersonal_sMessage(String friendUserID){
		// Removes the whole conversation with one friend, keyed by friendUserID.
		HashMap<String,String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		aParams.put("friendUserID",friendUserID);
		m_VolleyHttpManager.getString(Urls.SOCIAL_DEL_PERSONAL_S_MESSAGE, aParams,
				RESPONSE_DEL_PERSONAL_S_MESSAGE, this, null);
	}

	/**
	 * The mark ID and comment type accessors only store values for screens; the comment requests
	 * take theirs as arguments.
	 */
	public void setDynamicMarkID(String dynamicMarkID){
		mDynamicMarkID = dynamicMarkID;
	}

	public String getDynamicMarkID(){
		return mDynamicMarkID;
	}

	public void setDynamicCommentType(int commentType){
		mDynamicCommentType = commentType;
	}

	public int getDynamicCommentType(){
		return mDynamicCommentType;
	}

	/**
	 * Unlike the other pages, this takes pageNum and pageSize from the caller. It does not touch
	 * mLoadMoreCommentUser, so a direct call's reply appends or replaces according to the last
	 * refresh or load-more call.
	 */
	public void sendRequestForGetCommentUserByPage(String dynamicMarkID,int dynamicCommentType,int pageNum,int pageSize,Condition condition){
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		aParams.put("dynamicMarkID",dynamicMarkID);
		aParams.put("dynamicCommentType",String.valueOf(dynamicCommentType));
		aParams.put("pageNum",String.valueOf(pageNum));
		aParams.put("pageSize",String.valueOf(pageSize));
		// The condition is sent under the key conditionStr here, while the search requests use
		// condition.
		if(condition!=null){
			String conditionStr = JsonTool.createJsonStr(condition);
			aParams.put("conditionStr",conditionStr);
		}
		m_VolleyHttpManager.getString(Urls.SOCIAL_GET_DYNAMIC_COMMENT_USER,aParams,RESPONSE_GET_COMMENT_USER_BY_PAGE,this,null);
	}

	public void sendRequestForRefreshCommentUser(String dynamicMarkID,int dynamicCommentType,Condition condition){
		// The counter resets and the flag goes false, so the reply clears mCommentUsersList before
		// adding page 1 of 10 users.
		mCommentUserPageIndex = 1;
		mLoadMoreCommentUser = false;
		sendRequestForGetCommentUserByPage(dynamicMarkID,dynamicCommentType,mCommentUserPageIndex,10,condition);
	}


	public void sendRequestForGetCommentUserLoadMore(String dynamicMarkID,int dynamicCommentType,Condition condition){
		// Example: after a refresh of page 1, two load-more calls ask for pages 2 and 3, each of
		// 10 users, and both replies are appended.
		mCommentUserPageIndex ++ ;
		mLoadMoreCommentUser = true;
		sendRequestForGetCommentUserByPage(dynamicMarkID,dynamicCommentType,mCommentUserPageIndex,10,condition);
	}

	public void sendRequestForSetPersonalLetterAsRead(String jaldeDorID,String friendUserID){
		HashMap<String,String> aParam = new HashMap<>();
		// The request carries the current user's ID and the friend's ID; the map type is inferred
		// with the diamond operator.
		aParam.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
		aParam.put("friendUserID",friendUserID);
		// On success the reply also refreshes the message summary through MessageManager.
		m_VolleyHttpManager.getString(Urls.SOCIAL_SET_PERSONAL_S_MESSAGE_READ,aParam,SOCIAL_SET_PERSONAL_S_MESSAGE_READ,this,null);
	}

	/**
	 * Forwards a server-side failure as a Message, or drops it when no handler is set.
	 */
	private void sendErrorMsg(int errorEvent,long resultCode,String resultMsg){
		if(m_Handler != null){
			Message msg=Message.obtain();
			msg.what=errorEvent;
			// The long result code is narrowed to int for arg1, while the server's message text
			// travels in obj.
			msg.arg1=(int)resultCode;
			msg.obj=resultMsg;
			m_Handler.sendMessage(msg);
		}
	}
	@Override
	public void responseReceived(int aErrorCode, int aEvent, Object aObj)
	{
		// Logs every reply, including the raw payload, before any parsing.
		LogUtil.d("JaldeDorSocialManager","socialresult:" + "aErrorCode: " + aErrorCode + "," + "event: " + aEvent  + ", aObj: " + aObj);
		// 如果请求错误，则直接返回错误信息
		long resultCode =-1;
		String resultMsg = null;
		Object o = null;

		if (aErrorCode == 0)
		{
			// An error code of 0 means the transport succeeded and aObj holds the response body as
			// a string.
			String resultStr = (String) aObj;

			// ResultBean is parsed without its type argument, so o holds only a generic form of
			// the payload. Each case below serializes o back to JSON and parses it again into its
			// concrete bean.
			ResultBean<?> result = (ResultBean<?>) JsonTool.getObject(resultStr,ResultBean.class);
			if(result!=null){
				resultCode = result.getCode();
				resultMsg = result.getMsg();
				o=result.getResult();
			}
		}else{
			// On a transport failure with a handler set, a localized error text is sent and the
			// method returns before the event switch. With no handler, execution falls through
			// with resultCode -1, and each case then reaches sendErrorMsg, which drops the
			// message.
			if (m_Handler != null){
				String errorStr =  JaldeDorApplication.getContext().getString(R.string.network_error_string);
				// Maps error codes 1 to 6 to string resources; any other code keeps the network
				// error text set just above.
				switch (aErrorCode)
				{
					case 1:
						errorStr =  JaldeDorApplication.getContext().getString(R.string.authorization_error_string);
						break;
					case 2:
						errorStr =  JaldeDorApplication.getContext().getString(R.string.network_error_string);
						break;
					case 3:
						errorStr =  JaldeDorApplication.getContext().getString(R.string.network_connection_error_string);
						break;
					case 4:
						errorStr =  JaldeDorApplication.getContext().getString(R.string.network_error_string);
						break;
					case 5:
						errorStr =  JaldeDorApplication.getContext().getString(R.string.server_error_string);
						break;
					case 6:
						errorStr =  JaldeDorApplication.getContext().getString(R.string.request_timeout_error_string);
						break;
				}
				if (m_Handler != null)
				{
					// This message carries the transport error code in arg2 and the text in obj,
					// and leaves what at Message's default of 0, unlike the per-event messages
					// below.
					android.os.Message msg = android.os.Message.obtain();
					msg.arg2 = aErrorCode;
					msg.obj = errorStr;
					m_Handler.sendMessage(msg);
				}
				return;
			}

		}

		// Each case posts a success what ending in 1 or, through sendErrorMsg, a failure what
		// ending in 2. Most list cases parse o into a page bean, set the has-more flag from
		// pageNum and totalPage, and then store the content.
		switch (aEvent)
		{
			case RESPONSE_GET_MAGNIFICENTLIST:
				if(resultCode==0){
					// Re-serializes the generic payload so it can be parsed as the typed page
					// bean.
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
						JaldeDorMagnificentBean aResultBen = JsonTool.getObject(aResultJson, JaldeDorMagnificentBean.class);
						if (aResultBen != null)
						{
							// Example: pageNum 1 and totalPage 3 set the flag to true; pageNum 3
							// and totalPage 3 set it to false.
							if (aResultBen.getPageNum() < aResultBen.getTotalPage())
							{
								mMagnificentHasMore = true;
							}
							else
							{
								mMagnificentHasMore = false;
							}
							// A refresh replaces the list, which discards any pages appended by
							// earlier More calls.
							mMagnificent_List = aResultBen.getContent();
						}
					}
					// Unlike most list cases, success is posted even when the payload could not be
					// parsed, in which case the list keeps its previous value.
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(70101);
					}
				}else{
					sendErrorMsg(70102,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_MAGNIFICENTLIST_MORE:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
				   JaldeDorMagnificentBean aResultBen = JsonTool.getObject(aResultJson, JaldeDorMagnificentBean.class);
					if (aResultBen != null)
					{
						if (aResultBen.getPageNum() < aResultBen.getTotalPage())
						{
							mMagnificentHasMore = true;
						}
						else
						{
							mMagnificentHasMore = false;
						}
						// A page is appended only if a refresh has already created the list;
						// without one, the page is dropped, but the flag and the success message
						// still update.
						if ((mMagnificent_List != null)
								&& (aResultBen.getContent() != null))
						{
							mMagnificent_List.addAll(aResultBen.getContent());
						}
					}
					}
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(70301);
					}
				}else{
					sendErrorMsg(70302,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_FRIENDDYNAMICLIST:
				if(resultCode==0){
					// Before parsing, a successful refresh also asks MessageManager to reload the
					// current user's message summary.
					MessageManager.getInstance(m_Context).requestGetMessageSummaryInfo(UserInfoManager.currentJaldeDorID(), null);
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
					JaldeDorFriendDynamicBean aResultBen = JsonTool.getObject(aResultJson, JaldeDorFriendDynamicBean.class);
					if (aResultBen != null)
					{
						if (aResultBen.getPageNum() < aResultBen.getTotalPage())
						{
							mFriendDynamicHasMore = true;
						}
						else
						{
							mFriendDynamicHasMore = false;
						}
						mFriendDynamic_List = aResultBen.getContent();
					}
					}
					// Success is posted only if a list exists. If parsing fails and no earlier
					// list is stored, neither a success nor an error message is sent.
					if ((mFriendDynamic_List != null) && (m_Handler != null))
					{
						m_Handler.sendEmptyMessage(70201);
					}
				}else{
					sendErrorMsg(70202,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_FRIENDDYNAMICLIST_MORE:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
					JaldeDorFriendDynamicBean aResultBen = JsonTool.getObject(aResultJson, JaldeDorFriendDynamicBean.class);
					if (aResultBen != null)
					{
						if (aResultBen.getPageNum() < aResultBen.getTotalPage())
						{
							mFriendDynamicHasMore = true;
						}
						else
						{
							mFriendDynamicHasMore = false;
						}
						if ((mFriendDynamic_List != null) && (aResultBen.getContent() != null))
						{
							mFriendDynamic_List.addAll(aResultBen.getContent());
						}
					}
					}
					if ((mFriendDynamic_List != null) && (m_Handler != null))
					{
						m_Handler.sendEmptyMessage(70401);
					}
				}else{
					sendErrorMsg(70402,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_PERSONALMESSAGELIST:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
				PersonalMessageBean aResultBen = JsonTool.getObject(aResultJson, PersonalMessageBean.class);
				if (aResultBen != null)
				{
					if (aResultBen.getPageNum() < aResultBen.getTotalPage())
					{
						mPersonalMessageHasMore = true;
					}
					else
					{
						mPersonalMessageHasMore = false;
					}
					// The page content replaces the stored private message list.
					mPersonalMessage_List = aResultBen.getContent();
				}
				}
				// Posted whether or not the payload parsed.
				if (m_Handler != null)
				{
					m_Handler.sendEmptyMessage(70501);
				}
				}else{
					sendErrorMsg(70502,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_PERSONALMESSAGELIST_MORE:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
				PersonalMessageBean aResultBen = JsonTool.getObject(aResultJson, PersonalMessageBean.class);
				if (aResultBen != null)
				{
					if (aResultBen.getPageNum() < aResultBen.getTotalPage())
					{
						mPersonalMessageHasMore = true;
					}
					else
					{
						mPersonalMessageHasMore = false;
					}
					// Appends only when both the stored list and the new page content exist.
					if ((mPersonalMessage_List != null) && (aResultBen.getContent() != null))
					{
						mPersonalMessage_List.addAll(aResultBen.getContent());
					}
				}
					}
				if (m_Handler != null)
				{
					m_Handler.sendEmptyMessage(70601);
				}
				}else{
					sendErrorMsg(70602,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_FRIENDSLIST:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
					FriendsBean aResultBen = JsonTool.getObject(aResultJson, FriendsBean.class);
					if (aResultBen != null)
					{
						if (aResultBen.getPageNum() < aResultBen.getTotalPage())
						{
							mFriendsHasMore = true;
						}
						else
						{
							mFriendsHasMore = false;
						}
						// The friends page replaces the stored list.
						mFriends_List = aResultBen.getContent();
					}
					}
					if ((mFriends_List != null) && (m_Handler != null))
					{
						m_Handler.sendEmptyMessage(70901);
					}
				}else{
					sendErrorMsg(70902,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_FRIENDSLIST_MORE:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
					FriendsBean aResultBen = JsonTool.getObject(aResultJson, FriendsBean.class);
					if (aResultBen != null)
					{
						if (aResultBen.getPageNum() < aResultBen.getTotalPage())
						{
							mFriendsHasMore = true;
						}
						else
						{
							mFriendsHasMore = false;
						}
						// Adds this page's friends after those already stored from the refresh.
						mFriends_List.addAll(aResultBen.getContent());
					}
					}
					if ((mFriends_List != null) && (m_Handler != null))
					{
						m_Handler.sendEmptyMessage(71001);
					}
				}else{
					sendErrorMsg(71002,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_FANSLIST:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
					JaldeDorSocialFansBean aResultBen = JsonTool.getObject(aResultJson, JaldeDorSocialFansBean.class);
					if (aResultBen != null)
					{
						if (aResultBen.getPageNum() < aResultBen.getTotalPage())
						{
							mFansHasMore = true;
						}
						else
						{
							mFansHasMore = false;
						}
						// The fans page replaces the stored list.
						mfans_List = aResultBen.getContent();
					}
					}
					if ((mfans_List != null) && (m_Handler != null))
					{
						m_Handler.sendEmptyMessage(71301);
					}
				}else{
					sendErrorMsg(71302,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_FANSLIST_MORE:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
				JaldeDorSocialFansBean aResultBen = JsonTool.getObject(aResultJson, JaldeDorSocialFansBean.class);
				if (aResultBen != null)
				{
					if (aResultBen.getPageNum() < aResultBen.getTotalPage())
					{
						mFansHasMore = true;
					}
					else
					{
						mFansHasMore = false;
					}
					// Adds this page's fans after those already stored.
					mfans_List.addAll(aResultBen.getContent());
				}
					}
				if ((mfans_List != null) && (m_Handler != null))
				{
					m_Handler.sendEmptyMessage(71401);
				}
			}else{
					sendErrorMsg(71402,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_RECOMMENDATIONLIST:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
					JaldeDorRecommendationBean aResultBen = JsonTool.getObject(aResultJson, JaldeDorRecommendationBean.class);
					if (aResultBen != null)
					{
						if (aResultBen.getPageNum() < aResultBen.getTotalPage())
						{
							mRecommandHasMore = true;
						}
						else
						{
							mRecommandHasMore = false;
						}
						// The first recommendation page replaces the stored list.
						mRecommendation_List = aResultBen.getContent();
					}
					}
					if ((mRecommendation_List != null) && (m_Handler != null))
					{
						m_Handler.sendEmptyMessage(71501);
					}
				}else{
					sendErrorMsg(71502,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_RECOMMENDATIONLIST_MORE:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
				JaldeDorRecommendationBean aResultBen = JsonTool.getObject(aResultJson, JaldeDorRecommendationBean.class);
				if (aResultBen != null)
				{
					if (aResultBen.getPageNum() < aResultBen.getTotalPage())
					{
						mRecommandHasMore = true;
					}
					else
					{
						mRecommandHasMore = false;
					}
					mRecommendation_List = aResultBen.getContent();
				}
					}
				if ((mRecommendation_List != null) && (m_Handler != null))
				{
					m_Handler.sendEmptyMessage(71601);
				}
				}else{
					sendErrorMsg(71602,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_APPLYUSERLIST:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
				JaldeDorApplyUserBean aResultBen = JsonTool.getObject(aResultJson, JaldeDorApplyUserBean.class);
				if (aResultBen != null)
				{
					// The applications reply stores its content without reading pageNum or
					// totalPage.
					mApply_List = aResultBen.getContent();
				}
					}
				if ((mApply_List != null) && (m_Handler != null))
				{
					m_Handler.sendEmptyMessage(70701);
				}
				}else{
					sendErrorMsg(70702,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_APPLYUSERLIST_MORE:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
				JaldeDorApplyUserBean aResultBen = JsonTool.getObject(aResultJson, JaldeDorApplyUserBean.class);
				if (aResultBen != null)
				{
					// Appends only when a list and page content both exist.
					if (mApply_List != null && aResultBen.getContent() != null)
						mApply_List.addAll(aResultBen.getContent());
				}
					}
				// Posted whether or not anything was appended.
				if (m_Handler != null)
				{
					m_Handler.sendEmptyMessage(70801);
				}
				}else{
					sendErrorMsg(70802,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_BLACKLIST:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
				JaldeDorBlackListBean aResultBen = JsonTool.getObject(aResultJson, JaldeDorBlackListBean.class);
				if (aResultBen != null)
				{
					if (aResultBen.getPageNum() < aResultBen.getTotalPage())
					{
						mBlackRollHasMore = true;
					}
					else
					{
						mBlackRollHasMore = false;
					}
					// The blacklist page replaces the stored list.
					mBlackUser_List = aResultBen.getContent();
				}
					}
				if ((mBlackUser_List != null) && (m_Handler != null))
				{
					m_Handler.sendEmptyMessage(71701);
				}
				}else{
					sendErrorMsg(71702,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_BLACKLIST_MORE:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
					JaldeDorBlackListBean aResultBen = JsonTool.getObject(aResultJson, JaldeDorBlackListBean.class);
					if (aResultBen != null)
					{
						if (aResultBen.getPageNum() < aResultBen.getTotalPage())
						{
							mBlackRollHasMore = true;
						}
						else
						{
							mBlackRollHasMore = false;
						}
						if ((mBlackUser_List != null)
								&& (aResultBen.getContent() != null))
						{
							mBlackUser_List.addAll(aResultBen.getContent());
						}
					}
					}
					if ((mBlackUser_List != null) && (m_Handler != null))
					{
						m_Handler.sendEmptyMessage(71801);
					}
				}else{
					sendErrorMsg(71802,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_EXAMPLELIST:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
						// Parsed directly as a list of HealthModel instead of a page bean. The
						// success message is sent only when the payload and the parsed list are
						// both non-null.
						mExample_List = JsonTool.getListObj(aResultJson,HealthModel.class);
					if ((mExample_List != null) && (m_Handler != null))
					{
						m_Handler.sendEmptyMessage(71101);
					}
				}
				}else{
					sendErrorMsg(71102,resultCode,resultMsg);
				}
				break;

			case RESPONSE_ADD_FRIEND:
				// Action replies like this one carry no payload that is used; only the server
				// result code decides which message is posted.
				if(resultCode == 0){
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(72101);
					}
				}else{
					sendErrorMsg(72102, resultCode, resultMsg);
				}
				break;

			case RESPONSE_DEL_FRIEND:
				if(resultCode == 0){
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(71901);
					}
				}else{
					sendErrorMsg(71902, resultCode, resultMsg);
				}
				break;

			case RESPONSE_FRIENDMSG_LIST:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
					JaldeDorFriendMessageBean aResultBen = JsonTool.getObject(aResultJson, JaldeDorFriendMessageBean.class);
					if (aResultBen != null)
					{
						if (aResultBen.getPageNum() < aResultBen.getTotalPage())
						{
							mFriendPrivateMessageHasMore = true;
						}
						else
						{
							mFriendPrivateMessageHasMore = false;
						}
						// Replaces the chat list, so messages inserted by addFreindMessage remain
						// only if the server returned them.
						mFriendMessage_List = aResultBen.getContent();
					}
					}
					// The inner null check repeats the outer one, so it has no further effect.
					if ((mFriendMessage_List != null) && (m_Handler != null))
					{
						if (m_Handler != null)
						{
							m_Handler.sendEmptyMessage(101);
						}
					}
				}else{
					sendErrorMsg(102,resultCode,resultMsg);
				}
				break;

			case RESPONSE_FRIENDMSG_LIST_MORE:
				if(resultCode==0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
					JaldeDorFriendMessageBean aResultBen = JsonTool.getObject(aResultJson, JaldeDorFriendMessageBean.class);
					if (aResultBen != null)
					{
						if (aResultBen.getPageNum() < aResultBen.getTotalPage())
						{
							mFriendPrivateMessageHasMore = true;
						}
						else
						{
							mFriendPrivateMessageHasMore = false;
						}
						if ((mFriendMessage_List != null)
								&& (aResultBen.getContent() != null))
						{
							// Older chat pages are appended after those already stored.
							mFriendMessage_List.addAll(aResultBen.getContent());
						}
					}
					}
					if ((mFriendMessage_List != null) && (m_Handler != null))
					{
						if (m_Handler != null)
						{
							m_Handler.sendEmptyMessage(301);
						}
					}
				}else{
					sendErrorMsg(302,resultCode,resultMsg);
				}
				break;

			case RESPONSE_SEND_MSG:
				// Only reports the send result; the chat list is not updated here.
				if(resultCode == 0){
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(201);
					}
				}else{
					sendErrorMsg(202, resultCode, resultMsg);
				}
				break;

			case RESPONSE_DEL_MESSAGE:
				if(resultCode == 0){
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(72801);
					}
				}else{
					sendErrorMsg(72802, resultCode, resultMsg);
				}
				break;


			case RESPONSE_GET_DYNAMIC_COMMENT:
				if(resultCode == 0){
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(72901);
					}
				}else {
					sendErrorMsg(72902, resultCode, resultMsg);
				}
				break;
			case RESPONSE_SAVE_DYNAMIC_COMMENT:
				if(resultCode == 0){
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(73001);
					}
				}else {
					sendErrorMsg(73002,resultCode,resultMsg);
				}
				break;
			case RESPONSE_GET_USER_DYNAMIC:
				if(resultCode == 0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
						UserDynamicBean aResultBen = JsonTool.getObject(aResultJson, UserDynamicBean.class);
						if (aResultBen != null)
						{
							if (aResultBen.getPageNum() < aResultBen.getTotalPage())
							{
								mUserDynamicHasMore = true;
							}
							else
							{
								mUserDynamicHasMore = false;
							}
							// Replaces the activity list for the user requested by
							// sendRequestForGetUserDynamicByPage.
							mUserDynamicList = aResultBen.getContent();
						}
					}
					if ((mUserDynamicList != null) && (m_Handler != null))
					{
						if (m_Handler != null)
						{
							m_Handler.sendEmptyMessage(73101);
						}
					}
				}else {
					sendErrorMsg(73102, resultCode, resultMsg);
				}
				break;

			case RESPONSE_AGREE_FRIEND_APPLY:
				if(resultCode == 0){
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(73201);
					}
				}else {
					sendErrorMsg(73202,resultCode,resultMsg);
				}
				break;
			case RESPONSE_REFUSE_FRIEND_APPLY:
				if(resultCode == 0){
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(73301);
					}
				}else {
					sendErrorMsg(73302,resultCode,resultMsg);
				}
				break;
			case RESPONSE_ADDTO_BLACKLIST:
				if(resultCode == 0){
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(73401);
					}
				}else {
					sendErrorMsg(73402,resultCode,resultMsg);
				}
				break;

			case RESPONSE_REMOVE_FROM_BLACKLIST:
				if(resultCode == 0){
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(73501);
					}
				}else {
					sendErrorMsg(73502,resultCode,resultMsg);
				}
				break;

			case RESPONSE_MODIFY_FRIEND_REMARK:
				if(resultCode == 0){
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(73601);
					}
				}else {
					sendErrorMsg(73602, resultCode, resultMsg);
				}
				break;

			case RESPONSE_SUBSCRIBE_FRIEND_DYNAIC:
				if(resultCode == 0){
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(73701);
					}
				}else {
					sendErrorMsg(73702,resultCode,resultMsg);
				}
			    break;

			case RESPONSE_UNSUBSCRIBE_FRIEND_DYNAMIC:
				if(resultCode == 0){
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(73801);
					}
				}else {
					sendErrorMsg(73802,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_USER_SOCIAL_INFO:
				if(resultCode == 0){
					// Parsed straight into the info field; if o is missing or cannot be parsed,
					// the field can become null while success is still posted.
					mFriendGeneralInfo = JsonTool.getObject(JsonTool.createJsonStr(o),UserSocialInfoDto.class);
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(73901);
					}
				}else {
					sendErrorMsg(73902,resultCode,resultMsg);
				}
				break;

			case RESPONSE_FOLLOW_MODEL:
				if(resultCode == 0){
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(74001);
					}
				}else {
					sendErrorMsg(74002,resultCode,resultMsg);
				}
			    break;

			case RESPONSE_DEL_MODEL:
				if(resultCode == 0){
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(74101);
					}
				}else {
					sendErrorMsg(74102,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_SEARCH_USER_LIST:
				if(resultCode == 0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
						UsersBean aResultBen = JsonTool.getObject(aResultJson, UsersBean.class);
						if (aResultBen != null)
						{
							if (aResultBen.getPageNum() < aResultBen.getTotalPage())
							{
								mSearchUserHasMore = true;
							}
							else
							{
								mSearchUserHasMore = false;
							}
							// Search results replace mUsers_List; success is posted even if
							// parsing failed.
							mUsers_List = aResultBen.getContent();
						}
					}
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(200001);
					}
				}else {
					sendErrorMsg(200002,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_SEARCH_USER_LIST_MORE:
				if(resultCode == 0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
						UsersBean aResultBen = JsonTool.getObject(aResultJson, UsersBean.class);
						if (aResultBen != null)
						{
							if (aResultBen.getPageNum() < aResultBen.getTotalPage())
							{
								mSearchUserHasMore = true;
							}
							else
							{
								mSearchUserHasMore = false;
							}
							if ((mUsers_List != null)
									&& (aResultBen.getContent() != null))
							{
								// Later search pages are appended when both the stored results and
								// the new page exist.
								mUsers_List.addAll(aResultBen.getContent());
							}
						}
					}
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(201001);
					}
				}else {
					sendErrorMsg(201002,resultCode,resultMsg);
				}
				break;

			case RESPONSE_DEL_PERSONAL_S_MESSAGE:
				if(resultCode == 0){
					if (m_Handler != null)
					{
						m_Handler.sendEmptyMessage(74201);
					}
				}else {
					sendErrorMsg(74202,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_OTHER_USER_S_APPLY_LIST:
				if(resultCode == 0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
						JaldeDorApplyUserBean aResultBen = JsonTool.getObject(aResultJson, JaldeDorApplyUserBean.class);
						if (aResultBen != null)
						{
							if (aResultBen.getPageNum() < aResultBen.getTotalPage())
							{
								mOtherUserApplyHasMore = true;
							}
							else
							{
								mOtherUserApplyHasMore = false;
							}
							// The applications page replaces the stored list, and its flag follows
							// the pageNum < totalPage rule.
							mOtherUserApply_List = aResultBen.getContent();
						}
					}
					if ((mOtherUserApply_List != null) && (m_Handler != null))
					{
						m_Handler.sendEmptyMessage(74301);
					}
				}else {
					sendErrorMsg(74302,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_OTHER_USER_S_APPLY_LIST_MORE:
				if(resultCode == 0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
						JaldeDorApplyUserBean aResultBen = JsonTool.getObject(aResultJson, JaldeDorApplyUserBean.class);
						if (aResultBen != null)
						{
							if (aResultBen.getPageNum() < aResultBen.getTotalPage())
							{
								mOtherUserApplyHasMore = true;
							}
							else
							{
								mOtherUserApplyHasMore = false;
							}
							if ((mOtherUserApply_List != null)
									&& (aResultBen.getContent() != null))
							{
								// Later application pages are appended only when both lists exist.
								mOtherUserApply_List.addAll(aResultBen.getContent());
							}
						}
					}
					if ((mOtherUserApply_List != null) && (m_Handler != null))
					{
						m_Handler.sendEmptyMessage(74401);
					}
				}else {
					sendErrorMsg(74402,resultCode,resultMsg);
				}
				break;

			case RESPONSE_GET_USER_DYNAMIC_MORE:
				if(resultCode == 0){
					String aResultJson = JsonTool.createJsonStr(o);
					if(aResultJson!=null){
						UserDynamicBean aResultBen = JsonTool.getObject(aResultJson, UserDynamicBean.class);
						if (aResultBen != null)
						{
							if (aResultBen.getPageNum() < aResultBen.getTotalPage())
							{
								mUserDynamicHasMore = true;
							}
							else
							{
								mUserDynamicHasMore = false;
							}
							// Later activity pages are appended to the list from the last refresh.
							if(mUserDynamicList!=null && aResultBen.getContent()!=null){
								mUserDynamicList.addAll(aResultBen.getContent());
							}
						}
					}
					if ((mUserDynamicList != null) && (m_Handler != null))
					{
						if (m_Handler != null)
						{
							m_Handler.sendEmptyMessage(74501);
						}
					}
				}else {
					sendErrorMsg(74502, resultCode, resultMsg);
				}
				break;

			case RESPONSE_GET_COMMENT_USER_BY_PAGE:
				if(resultCode == 0){
					// The anonymous subclass records User as the type argument in its generic
					// superclass, which a plain PageWrapper.class could not carry.
					PageWrapper<User> page = (PageWrapper<User>) JsonTool.getObject(JsonTool.createJsonStr(o), new PageWrapper<User>() {
					}.getClass());

					// Stays true when the page cannot be parsed, so a failed parse still reports
					// more data.
					boolean hasMore = true;
					if(page != null){
						if(page.getPageNum() < page.getTotalPage()){
							hasMore = true;
						} else{
							hasMore = false;
						}

						List<User> users =  page.getContent();
						// Example: a refresh returning 10 users leaves 10 in the list; a load-more
						// returning 4 brings it to 14, and hasMore becomes false when pageNum
						// equals totalPage.
						if(mLoadMoreCommentUser){
							mCommentUsersList.addAll(users);
						} else {
							// A refresh clears the list in place, so the list object held by
							// callers stays the same.
							mCommentUsersList.clear();
							mCommentUsersList.addAll(users);
						}
					}

					if(m_Handler != null){
						android.os.Message msg=android.os.Message.obtain();
						msg.what=74501;
						// The has-more state travels in arg1 as 1 or 0, because no field stores it
						// for comment users.
						msg.arg1=hasMore?1:0;
						m_Handler.sendMessage(msg);
					}

				}else {
					sendErrorMsg(74502, resultCode, resultMsg);
				}
				break;

			case RESPONSE_GET_USER_MATERIAL_INFO:
				if(resultCode == 0){
					// Replaces the material list with the parsed result.
					mUserMaterial =JsonTool.getListObj(JsonTool.createJsonStr(o),UserSumDto.class);
					if(m_Handler!=null){
						m_Handler.sendEmptyMessage(74601);
					}
				}else{
					sendErrorMsg(74602, resultCode, resultMsg);
				}
				break;
			case SOCIAL_SET_PERSONAL_S_MESSAGE_READ:
				if(resultCode==0){
					// After the server marks the letters as read, the message summary is reloaded
					// so unread counts can change.
					MessageManager.getInstance(m_Context).requestGetMessageSummaryInfo(UserInfoManager.currentJaldeDorID(), null);
					if(m_Handler!=null){
						m_Handler.sendEmptyMessage(74701);
					}
				}else{
					sendErrorMsg(74702, resultCode, resultMsg);
				}
				break;

		}
	}

	/**
	 * Empty: this manager keeps nothing to persist.
	 */
	@Override
	public void Save()
	{
	}

	/**
	 * Empty: the stored lists and counters are not reset here.
	 */
	public void Clean()
	{
	}
}
