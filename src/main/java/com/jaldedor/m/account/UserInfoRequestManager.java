/*
 * Sends account and profile requests for the current user to a server and turns the asynchronous
 * replies into local state changes and Handler messages. Each request method fills a name/value
 * map and passes it to the shared VolleyHttpManager with an integer event code and this object as
 * the listener. VolleyHttpManager later calls responseReceived with that same code. Replies update
 * login status, the current id and cached data through UserInfoManager, and then notify the single
 * Handler set by setHandler. A login is a chain of requests: Login, then GetUserHealthInfo, then
 * GetHealthAssistantInfo, and only that last reply sets LoginSuccess.
 */
package com.jaldedor.m.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.norterio.utils.TimeUtil;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.serverdata.Avatar;
import com.jaldedor.m.account.serverdata.HealthAssistant;
import com.jaldedor.m.account.serverdata.RegisterBaseInfo;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.account.serverdata.UserBaseInfo;
import com.jaldedor.m.account.serverdata.UserBehaviorInfo;
import com.jaldedor.m.account.serverdata.UserEnvironment;
import com.jaldedor.m.account.serverdata.UserHealthInfoDto;
import com.jaldedor.m.account.serverdata.UserMedicalHistory;
import com.jaldedor.m.account.serverdata.UserSecurity;
import com.jaldedor.m.account.serverdata.UserSportsInfo;
import com.jaldedor.m.account.serverdata.UserTakeMedicine;
import com.jaldedor.m.account.serverdata.UserTestMedical;
import com.jaldedor.m.message.MessageManager;
import com.jaldedor.m.message.JaldeDorMessageMonitor;
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.network.VolleyHttpManager;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UserInfoRequestManager extends JaldeDorBaseManager{

	public static final String TAG = UserInfoRequestManager.class.getName();
	/**
	 * Every task code is this base plus n, for n from 1 to 41. Its success and failure codes are
	 * mostly base + n*100 + 1 and base + n*100 + 2. For example, Login is 30010, Login_success is
	 * 31001 and Login_failed is 31002. Task codes stay below 30100, so they never collide with a
	 * result code.
	 */
	public static final int UserModuleBaseTask = 30000;
	public static final int BindingEmail = UserModuleBaseTask + 1;// 绑定邮箱
	/**
	 * Written relative to BindingEmail, but the value is the same as the pattern above: 30001 +
	 * 100 = 30101, and 30001 + 101 = 30102.
	 */
	public static final int BindingEmail_success = BindingEmail + 100;
	public static final int BindingEmail_failed = BindingEmail + 101;

	public static final int BindingMobile = UserModuleBaseTask + 2;// 绑定手机
	public static final int BindingMobile_success = UserModuleBaseTask + 201;
	public static final int BindingMobile_failed = UserModuleBaseTask + 202;

	public static final int CheckBoundEmail = UserModuleBaseTask + 3;// 检测邮箱是否已被绑定
	public static final int CheckBoundEmail_success = UserModuleBaseTask + 301;
	public static final int CheckBoundEmail_failed = UserModuleBaseTask + 302;

	public static final int GetBindingEmailVerificationCode = UserModuleBaseTask + 4;// 绑定邮箱获取验证码
	public static final int GetBindingEmailVerificationCode_success = UserModuleBaseTask + 401;
	public static final int GetBindingEmailVerificationCode_failed = UserModuleBaseTask + 402;

	public static final int GetEmailVerificationCode = UserModuleBaseTask + 5;// 找回密码获取验证码
	public static final int GetEmailVerificationCode_success = UserModuleBaseTask + 501;
	public static final int GetEmailVerificationCode_failed = UserModuleBaseTask + 502;

	public static final int GetHealthAssistantInfo = UserModuleBaseTask + 6;// 获取健康助手信息
	public static final int GetHealthAssistantInfo_success = UserModuleBaseTask + 601;
	public static final int GetHealthAssistantInfo_failed = UserModuleBaseTask + 602;

	public static final int GetMobileVerificationCode = UserModuleBaseTask + 7;// 获取手机验证码
	public static final int GetMobileVerificationCode_success = UserModuleBaseTask + 701;
	public static final int GetMobileVerificationCode_failed = UserModuleBaseTask + 702;

	public static final int GetUserHealthInfo = UserModuleBaseTask + 8;// 获取用户身体数据
	public static final int GetUserHealthInfo_success = UserModuleBaseTask + 801;
	public static final int GetUserHealthInfo_failed = UserModuleBaseTask + 802;

	public static final int GetUserSecurityInfo = UserModuleBaseTask + 9;// 获取用户安全绑定信息
	public static final int GetUserSecurityInfo_success = UserModuleBaseTask + 901;
	public static final int GetUserSecurityInfo_failed = UserModuleBaseTask + 902;

	public static final int Login = UserModuleBaseTask + 10;// 登陆
	public static final int Login_success = UserModuleBaseTask + 1001;
	public static final int Login_failed = UserModuleBaseTask + 1002;
	/**
	 * Sent as a Handler message code. The similarly named
	 * UserInfoManager.LoginStatus.Login_No_BaseInfo is a separate login status.
	 */
	public static final int Login_No_BaseInfo = UserModuleBaseTask + 1003;//登陆成功，但未填写基本信息

	public static final int Logout = UserModuleBaseTask + 11;// 注销
	public static final int Logout_success = UserModuleBaseTask + 1101;
	public static final int Logout_failed = UserModuleBaseTask + 1102;

	public static final int RegisterUser = UserModuleBaseTask + 12;// 注册用户
	public static final int RegisterUser_success = UserModuleBaseTask + 1201;
	public static final int RegisterUser_failed = UserModuleBaseTask + 1202;

	public static final int ResetUserPassword = UserModuleBaseTask + 13;// 重置用户密码
	public static final int ResetUserPassword_success = UserModuleBaseTask + 1301;
	public static final int ResetUserPassword_failed = UserModuleBaseTask + 1302;

	public static final int SaveHealthAssistantInfo = UserModuleBaseTask + 14;// 保存健康助手
	public static final int SaveHealthAssistantInfo_success = UserModuleBaseTask + 1401;
	public static final int SaveHealthAssistantInfo_failed = UserModuleBaseTask + 1402;

	public static final int SaveNickName = UserModuleBaseTask + 15;// 保存昵称
	public static final int SaveNickName_success = UserModuleBaseTask + 1501;
	public static final int SaveNickName_failed = UserModuleBaseTask + 1502;

	public static final int SavePassword = UserModuleBaseTask + 16;
	public static final int SavePassword_success = UserModuleBaseTask + 1601;
	public static final int SavePassword_failed = UserModuleBaseTask + 1602;

	public static final int SavePreNickName = UserModuleBaseTask + 17;// 保存前称
	public static final int SavePreNickName_success = UserModuleBaseTask + 1701;
	public static final int SavePreNickName_failed = UserModuleBaseTask + 1702;

	public static final int SaveUserTakeMedicine = UserModuleBaseTask + 18;// 保存用药
	public static final int SaveUserTakeMedicine_success = UserModuleBaseTask + 1801;
	public static final int SaveUserTakeMedicine_failed = UserModuleBaseTask + 1802;

	public static final int SaveUser = UserModuleBaseTask + 19;// 保存用户
	public static final int SaveUser_success = UserModuleBaseTask + 1901;
	public static final int SaveUser_failed = UserModuleBaseTask + 1902;

	public static final int SaveUserArea = UserModuleBaseTask + 20;// 保存用户所在地区
	public static final int SaveUserArea_success = UserModuleBaseTask + 2001;
	public static final int SaveUserArea_failed = UserModuleBaseTask + 2002;

	public static final int GetUserBaseInfo = UserModuleBaseTask + 21;// 获取用户基础信息
	public static final int GetUserBaseInfo_success = UserModuleBaseTask + 2101;
	public static final int GetUserBaseInfo_failed = UserModuleBaseTask + 2102;

	public static final int SaveUserBaseInfo = UserModuleBaseTask + 22;// 保存用户基础信息
	public static final int SaveUserBaseInfo_success = UserModuleBaseTask + 2201;
	public static final int SaveUserBaseInfo_failed = UserModuleBaseTask + 2202;

	public static final int SaveUserBehaviorInfo = UserModuleBaseTask + 23;// 保存用户生活习惯
	public static final int SaveUserBehaviorInfo_success = UserModuleBaseTask + 2301;
	public static final int SaveUserBehaviorInfo_failed = UserModuleBaseTask + 2302;

	public static final int SaveUserEnvironment = UserModuleBaseTask + 24;// 保存用户环境记录信息
	public static final int SaveUserEnvironment_success = UserModuleBaseTask + 2401;
	public static final int SaveUserEnvironment_failed = UserModuleBaseTask + 2402;

	public static final int SaveUserHealthInfo = UserModuleBaseTask + 25;// 保存用户身体数据
	public static final int SaveUserHealthInfo_success = UserModuleBaseTask + 2501;
	public static final int SaveUserHealthInfo_failed = UserModuleBaseTask + 2502;

	public static final int SaveUserMedicalHistory = UserModuleBaseTask + 26;// 保存用户疾病史记录信息
	public static final int SaveUserMedicalHistory_success = UserModuleBaseTask + 2601;
	public static final int SaveUserMedicalHistory_failed = UserModuleBaseTask + 2602;

	public static final int SaveUserPhoto = UserModuleBaseTask + 27;// 保存用户照片信息
	public static final int SaveUserPhoto_success = UserModuleBaseTask + 2701;
	public static final int SaveUserPhoto_failed = UserModuleBaseTask + 2702;

	public static final int SaveUserSportsInfo = UserModuleBaseTask + 28;// 保存用户运动信息
	public static final int SaveUserSportsInfo_success = UserModuleBaseTask + 2801;
	public static final int SaveUserSportsInfo_failed = UserModuleBaseTask + 2802;

	public static final int SaveUserTestMedical = UserModuleBaseTask + 29;// 保存用户检验报告
	public static final int SaveUserTestMedical_success = UserModuleBaseTask + 2901;
	public static final int SaveUserTestMedical_failed = UserModuleBaseTask + 2902;

	public static final int UnbindingEmail = UserModuleBaseTask + 30;// 解绑邮箱
	public static final int UnbindingEmail_success = UserModuleBaseTask + 3001;
	public static final int UnbindingEmail_failed = UserModuleBaseTask + 3002;
	public static final int UnbindingMobile = UserModuleBaseTask + 31;// 解绑手机
	public static final int UnbindingMobile_success = UserModuleBaseTask + 3101;
	public static final int UnbindingMobile_failed = UserModuleBaseTask + 3102;
	public static final int getUser = UserModuleBaseTask + 32;// 获取用户
	public static final int getUser_success = UserModuleBaseTask + 3201;
	public static final int getUser_failed = UserModuleBaseTask + 3202;
	public static final int UploadAvatar = UserModuleBaseTask + 33;// 上传用户头像
	public static final int UploadAvatar_success = UserModuleBaseTask + 3301;
	public static final int UploadAvatar_failed = UserModuleBaseTask + 3302;
	public static final int UploadAssistantAvatar = UserModuleBaseTask + 34;// 上传助手头像
	public static final int UploadAssistantAvatar_success = UserModuleBaseTask + 3401;
	public static final int UploadAssistantAvatar_failed = UserModuleBaseTask + 3402;
	public static final int SaveSysAvatar = UserModuleBaseTask + 35;//保存用户系统头像
	public static final int SaveSysAvatar_success = UserModuleBaseTask + 3501;
	public static final int SaveSysAvatar_failed = UserModuleBaseTask + 3502;
	public static final int SaveSysAssistantAvatar = UserModuleBaseTask + 36;//保存用户系统助手头像
	public static final int SaveSysAssistantAvatar_success = UserModuleBaseTask + 3601;
	public static final int SaveSysAssistantAvatar_failed = UserModuleBaseTask + 3602;
	public static final int GetSysAvatars = UserModuleBaseTask + 37;//获取系统头像
	public static final int GetSysAvatars_success = UserModuleBaseTask + 3701;
	public static final int GetSysAvatars_failed = UserModuleBaseTask + 3702;
	public static final int GetSysAssistantAvatars = UserModuleBaseTask + 38;//获取系统助手头像
	public static final int GetSysAssistantAvatars_success = UserModuleBaseTask + 3801;
	public static final int GetSysAssistantAvatars_failed = UserModuleBaseTask + 3802;
	public static final int GetUserSysDefaultTag = UserModuleBaseTask + 39;//获取用户系统默认标签
	public static final int GetUserSysDefaultTag_success = UserModuleBaseTask + 3901;
	public static final int GetUserSysDefaultTag_failed = UserModuleBaseTask + 3902;
	public static final int RegisterUserBaseInfo = UserModuleBaseTask + 40;//注册时保存用户基本信息
	public static final int RegisterUserBaseInfo_success = UserModuleBaseTask + 4001;
	public static final int RegisterUserBaseInfo_failed = UserModuleBaseTask + 4002;
	public static final int AddFeedback = UserModuleBaseTask + 41;//提交app意见反馈
	public static final int AddFeedback_success = UserModuleBaseTask + 4101;
	public static final int AddFeedback_failed = UserModuleBaseTask + 4102;
	/**
	 * Created by the first getInstance call. Later calls return this object and ignore their
	 * Context argument.
	 */
	private static UserInfoRequestManager mInstance = null;
	/**
	 * Obtained with the application context. It holds login status, the current id and cached user
	 * data, which the reply handlers below update.
	 */
	private UserInfoManager mUserInfoManager = null;
	/**
	 * The Context from the first getInstance call. It is used for every Volley request and for the
	 * message singletons, and it is cast to JaldeDorMainActivity when health info fails to load.
	 */
	private Context m_Context;
	/**
	 * The only receiver of result messages. While it is null, replies still change state but no
	 * message is sent, and network errors take a different path in responseReceived.
	 */
	private Handler mHandler = null;

	/**
	 * Lazily builds the single instance. Building it may start an auto-login request straight
	 * away, from the constructor.
	 */
	public static UserInfoRequestManager getInstance(Context aContext)
	{
		if(mInstance == null)
		{
			mInstance = new UserInfoRequestManager(aContext);
		}
		return mInstance;
	}
	/**
	 * Auto-login runs only when both a saved account and a saved password are non-empty and the
	 * account's auto-login flag (turned off by a logout) is set. Otherwise the login status is left
	 * untouched. If there is no network, no request is sent and
	 * the status becomes LoginNonetwork.
	 */
	private UserInfoRequestManager(Context aContext)
	{
		m_Context = aContext;
		// Uses the application context here, while m_Context keeps the caller's Context.
		mUserInfoManager = UserInfoManager.getInstance(JaldeDorApplication.getContext());
		//尝试使用用户保存的账户和密码自动登录
		String account = UserInfoManager.currentAccount();
		String password = UserInfoManager.currentPassword();
		if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && mUserInfoManager.readUserAutoLoginFlagFromSp(account))
		{
			if(ConnectionUtil.checkNet(m_Context))
			{
				// Passes no cancel tag, so this auto-login has no tag that cancelRequestByTag
				// could match. It also sets the status to Loginning.
				requestLogin(account, password, null);
			}
			else{
				mUserInfoManager.setLoginStatus(UserInfoManager.LoginStatus.LoginNonetwork);
			}
		}
		
	}
	
	/**
	 * 获取用户系统默认标签
	 */
	public void requestGetUserSysDefaultTag(String jaldeDorID,Object cancelTag)
	{
		// The reply is handled in responseReceived under GetUserSysDefaultTag. On success it
		// stores the returned list of strings through setUserSysDefaultTagList.
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorID);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GET_USER_SYS_DEFAULT_TAG_URL, nvps, GetUserSysDefaultTag,this,cancelTag);
	}
	
	/**
	 * 保存用户系统头像
	 */
	public void requestSaveSysAvatar(String jaldeDorID,String resourceFile,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorID);
		nvps.put("resourceFile", resourceFile);
		// On success the reply carries an updated User, which replaces the current id and the
		// cached user file.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_USER_SYS_AVATAR_URL, nvps, SaveSysAvatar,this,cancelTag);
	}
	
	/**
	 * 保存小鸟助手系统头像
	 */
	public void requestSaveSysAssistantAvatar(String jaldeDorID,String resourceFile,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorID);
		nvps.put("resourceFile", resourceFile);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_SYS_ASSISTANT_AVATAR_URL, nvps, SaveSysAssistantAvatar,this,cancelTag);
	}
	
	/**
	 * 获取系统头像
	 */
	public void requestGetSysAvatars(String jaldeDorId,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorId);
		// On success the returned list of Avatar objects is stored through setSysAvatarList before
		// the Handler is told.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GET_USER_SYS_AVATARS_URL, nvps, GetSysAvatars,this,cancelTag);
	}
	/**
	 *获取系统助手头像
	 */
	public void requestGetSysAssistantAvatars(String jaldeDorId,Object cancleTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorId);
		// Same as requestGetSysAvatars, but the list is stored through setSysAssistantAvatarList.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GET_ASSISTANT_AVATARS_URL, nvps, GetSysAssistantAvatars,this,cancleTag);
	}
	/**
	 * 绑定邮箱
	 * @param email
	 * @param cancelTag 取消请求的Tag
	 */
	public void requestBindingEmail(String jaldeDorId,String email,String verificationCode,String cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorId);
		nvps.put("email", email);
		nvps.put("verificationCode", verificationCode);
		// Sends the id, the email address and the code that requestGetBindingEmailVerificationCode
		// had the server send. On success only BindingEmail_success is sent; no local data
		// changes.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.BINDING_EMAIL_URL, nvps, BindingEmail,this,cancelTag);
	}
	/**
	 * 绑定手机
	 * @param jaldeDorId
	 * @param mobile
	 * @param verificationCode
	 * @param cancelTag
	 */
	public void requestBindingMobile(String jaldeDorId,String mobile,String verificationCode,String cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorId);
		nvps.put("mobile", mobile);
		nvps.put("verificationCode", verificationCode);
		// Same shape as requestBindingEmail, but for a mobile number and the BINDING_MOBILE_URL
		// endpoint.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.BINDING_MOBILE_URL, nvps, BindingMobile,this,cancelTag);
	}
	/**
	 * 检测邮箱是否被绑定
	 * @param email
	 * @param cancleTag	取消请求的Tag
	 */
	public void requestCheckBoundEmail(String email,String cancleTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("email", email);
		// Only the email address is sent. A server result code of 0 becomes
		// CheckBoundEmail_success; any other code becomes CheckBoundEmail_failed, carrying that
		// code.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.CHECK_BOUND_EMAIL_URL, nvps, CheckBoundEmail,this,cancleTag);
	}
	
	/**
	 * 获取绑定邮箱验证码 
	 * @param jaldeDorID
	 * @param email 要绑定的邮箱
	 * @param password 用户密码
	 * @param cancleTag 取消请求的Tag
	 */
	public void requestGetBindingEmailVerificationCode(String jaldeDorID,String email,String password,String cancleTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorID);
		nvps.put("email", email);
		nvps.put("password", password);
		// The only request in this class sent with getString instead of postString. It carries the
		// user's password along with the id and the email address.
		VolleyHttpManager.getInstance(m_Context).getString(Urls.GET_BINDING_EMAIL_VERIFICATION_CODE_URL, nvps, GetBindingEmailVerificationCode,this,cancleTag);
	}
	
	/**
	 * 获取邮箱验证码
	 * @param email 已绑定的邮箱
	 * @param cancleTag	取消请求的Tag
	 */
	public void requestGetEmailVerificationCode(String email,String cancleTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("email", email);
		// Used for password recovery, so no user id is sent, only the email address. The code that
		// arrives is later passed to requestResetUserPassword.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GET_EMAIL_VERIFICATION_CODE_URL, nvps, GetEmailVerificationCode,this,cancleTag);
	}
	/**
	 * 获取用户健康助手的信息
	 * @param jaldeDorID
	 */
	public void requestGetHealthAssistantInfo(String jaldeDorID,String cancleTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();	
		nvps.put("jaldeDorID", jaldeDorID);
		// Besides its direct use, this is called from the GetUserHealthInfo reply as the last step
		// of a login or registration. That reply then sets LoginSuccess.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GET_HEALTH_ASSISTANTINFO_URL, nvps, GetHealthAssistantInfo,this,cancleTag);
	}
	/**
	 * 获取手机验证码
	 * @param mobile
	 * @param cancleTag	取消请求Tag
	 */
	public void requestGetMobileVerificationCode(String jaldeDorId,String mobile,String cancleTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorId);
		nvps.put("mobile", mobile);
		// The reply for this event reaches the GetMobileVerificationCode case in responseReceived.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GET_MOBILE_VERIFICATION_CODE_URL, nvps, GetMobileVerificationCode,this,cancleTag);
	}
	/**
	 * 获取身体数据
	 * @param jaldeDorId
	 * @param cancleTag	取消请求Tag
	 */
	public void requestGetUserHealthInfo(String jaldeDorId,Object cancleTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorId);
		// Called by the Login and RegisterUserBaseInfo reply handlers with a null tag, as well as
		// by callers. A transport error for this event marks the login failed.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GET_USER_HEALTHINFO_URL, nvps, GetUserHealthInfo,this,cancleTag);
	}
	/**
	 * 获取用户安全绑定信息
	 * @param jaldeDorId
	 * @param cancleTag	取消请求的Tag
	 */
	public void requestGetUserSecurityInfo(String jaldeDorId,Object cancleTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorId);
		// On success the returned UserSecurity is stored in UserInfoManager through
		// setUserSecurityInfo.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GET_USER_SECURITY_INFO_URL, nvps, GetUserSecurityInfo,this,cancleTag);
	}
	/**
	 * 获取用户信息
	 * @param jaldeDorId
	 * @param cancleTag	取消请求的Tag
	 */
	public void requestGetUser(String jaldeDorId,Object cancleTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorId);
		// On success the returned User overwrites the current id and the cached user file, like a
		// login reply does.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GET_USER_URL, nvps, getUser,this,cancleTag);
	}
	/**
	 * 登录
	 * @param account
	 * @param password
	 */
	public void requestLogin(String account,String password,Object cancleTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("account", account);
		nvps.put("password", password);
		// The request is queued first, and the status is set to Loginning right after. The reply
		// always arrives later, so its handler sees Loginning.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.LOGIN_URL, nvps, Login,this,cancleTag);
		mUserInfoManager.setLoginStatus(UserInfoManager.LoginStatus.Loginning);
		// Only the URL and the account are logged; the password is left out.
		LogUtil.d(TAG, "Url: " + Urls.LOGIN_URL + "; account: " + account);
	}
	/**
	 * 注销
	 * @param jaldeDorID
	 */
	public void requestLogout(String jaldeDorID,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorID);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.LOGOUT_URL, nvps, Logout,this,cancelTag);
		// The status becomes NotLogin at once, without waiting for the server. Both reply branches
		// set NotLogin again.
		mUserInfoManager.setLoginStatus(UserInfoManager.LoginStatus.NotLogin);
	}
	/**
	 * 注册用户信息
	 * @param password
	 * @param sex
	 * @param birthday
	 */
	public void requestRegisterUser(String password,Integer sex,Date birthday,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("password", password);
		// sex must not be null, because calling toString on a null Integer throws
		// NullPointerException before any request is sent.
		nvps.put("sex", sex.toString());
		nvps.put("birthday", TimeUtil.parseDate2FormatString(birthday));
		VolleyHttpManager.getInstance(m_Context).postString(Urls.REGISTER_USER_URL, nvps, RegisterUser,this,cancelTag);
		// Registration uses the same Loginning status as a login. Later health-info and assistant
		// replies therefore finish it as a login.
		mUserInfoManager.setLoginStatus(UserInfoManager.LoginStatus.Loginning);
	}
	/**
	 * 重置用户密码
	 * @param email
	 * @param verificationCode
	 * @param newPassword
	 */
	public void requestResetUserPassword(String email,String verificationCode,String newPassword,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("email", email);
		nvps.put("verificationCode", verificationCode);
		nvps.put("newPassword", newPassword);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.RESET_USER_PASSWORD, nvps, ResetUserPassword,this,cancelTag);
	}
	/**
	 * 保存健康助手信息
	 * @param healthAssistant 
	 */
	public void requestSaveHealthAssistantInfo(String jaldeDorID,HealthAssistant healthAssistant,Object cancelTag)
	{
		HashMap<String,String> nvps= new HashMap<String,String>();
		// The object travels as one JSON string in the healthAssistant field, not as separate form
		// fields.
		String healthAssistantStr = JsonTool.createJsonStr(healthAssistant);
		nvps.put("jaldeDorID", jaldeDorID);
		nvps.put("healthAssistant", healthAssistantStr);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_HEALTH_ASSISTANTINFO_URL, nvps, SaveHealthAssistantInfo,this,cancelTag);
	}
	/**
	 * 保存昵称
	 * @param jaldeDorId
	 * @param nickName
	 */
	public void requestSaveNickName(String jaldeDorId,String nickName,Object cancleTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorId);
		nvps.put("nickName", nickName);
		// On success only SaveNickName_success is sent; the cached User is not changed here.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_NICK_NAME_URL, nvps, SaveNickName,this,cancleTag);
	}
	/**
	 * 保存密码
	 * @param jaldeDorId
	 * @param oldPassWord
	 * @param newPassWord
	 */
	public void requestSavePassword(String jaldeDorId,String oldPassWord,String newPassWord,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorId);
		nvps.put("oldPassword", oldPassWord);
		nvps.put("newPassword", newPassWord);
		// Both the old and the new password are sent; whether the old one matches is up to the
		// server, which answers with a result code.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_PASSWORD_URL, nvps, SavePassword,this,cancelTag);
	}
	/**
	 * 保存前称
	 * @param jaldeDorId
	 * @param preNickName
	 */
	public void requestSavePreNickName(String jaldeDorId,String preNickName,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorId);
		nvps.put("preNickName", preNickName);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_PRENICK_NAME_URL, nvps, SavePreNickName,this,cancelTag);
	}
	/**
	 * 保存用药信息
	 * @param takeMedicine
	 */
	public void requestSaveTakeMedicine(String jaldeDorId,UserTakeMedicine takeMedicine,Object cancleTag)
	{		
		HashMap<String, String> nvps = new HashMap<String, String>();
		String takeMedicineJsonStr = JsonTool.createJsonStr(takeMedicine);
		// The JSON form of the record is the only parameter sent.
		nvps.put("takeMedicine", takeMedicineJsonStr);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_USER_TAKE_MEDICINE_URL, nvps, SaveUserTakeMedicine,this,cancleTag);
	}
	/**
	 * 保存用户信息
	 * @param jaldeDorId
	 * @param user
	 */
	public void requestSaveUser(String jaldeDorId,User user,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		String userJsonStr = JsonTool.createJsonStr(user);
		nvps.put("jaldeDorID", jaldeDorId);
		nvps.put("user", userJsonStr);
		// The whole User is sent as one JSON string. On success the local copy is not refreshed
		// from the reply.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_USER_URL, nvps, SaveUser,this,cancelTag);
	}
	/**
	 * 保存用户所在地区
	 * @param jaldeDorId
	 * @param areaCode
	 */
	public void requestSaveUserArea(String jaldeDorId,String areaCode,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorId);
		nvps.put("areaCode", areaCode);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_USER_AREA_URL, nvps, SaveUserArea,this,cancelTag);
	}
	
	
	/**
	 * 获取用户基础信息
	 * @param cancelTag
	 */
	public void requestGetUserBaseInfo(Object cancelTag)
	{
		// Posts an empty parameter map, so the request body carries no user id.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GET_USER_BASEINFO_URL,new HashMap<String, String>(), GetUserBaseInfo,this,cancelTag);
	}
	/**
	 * 保存用户基础信息
	 * @param baseInfo
	 * @param cancelTag
	 */
	public void requestSaveUserBaseInfo(String jaldeDorId,UserBaseInfo baseInfo,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		String baseInfoString = JsonTool.createJsonStr(baseInfo);
		// Only the JSON form of baseInfo is posted, under userBaseInfo.
		nvps.put("userBaseInfo", baseInfoString);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_USER_BASEINFO_URL, nvps, SaveUserBaseInfo,this,cancelTag);
	}
	/**
	 * 保存用户生活习惯信息
	 */
	public void requestSaveUserBehaviorInfo(String jaldeDorId,UserBehaviorInfo behaviorInfo,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		String behaviorInfoString = JsonTool.createJsonStr(behaviorInfo);
		nvps.put("userBehaviorInfo", behaviorInfoString);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_USER_BEHAVIORINFO_URL, nvps, SaveUserBehaviorInfo,this,cancelTag);
	}
	/**
	 * 保存用户环境记录信息
	 * @param environment
	 * @param cancelTag
	 */
	public void requestSaveEnvironment(String jaldeDorId,UserEnvironment environment,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		String environmentString = JsonTool.createJsonStr(environment);
		nvps.put("userEnvironment", environmentString);
		// Posts the JSON form of the environment record under the userEnvironment key.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_USER_ENVIRONMENT_URL, nvps, SaveUserEnvironment,this,cancelTag);
	}
	/**
	 * 保存用户身体数据
	 * @param jaldeDorID
	 * @param healthInfo
	 * @param cancelTag
	 */
	public void requestSaveUserHealthInfo(String jaldeDorID,UserHealthInfoDto healthInfo,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		String healthInfoString = JsonTool.createJsonStr(healthInfo);
		nvps.put("jaldeDorID", jaldeDorID);
		// Sends both the id and the JSON form of the health data. The reply only produces a
		// success or failure message; the cached health file is not rewritten.
		nvps.put("userHealthInfoDto", healthInfoString);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_USER_HEALTH_INFO_URL, nvps, SaveUserHealthInfo,this,cancelTag);
	}
	/**
	 * 保存用户疾病史记录信息
	 * @param jaldeDorId
	 * @param medicalHistoryList
	 * @param cancelTag
	 */
	public void requestSaveUserMedicalHistory(String jaldeDorId,List<UserMedicalHistory> medicalHistoryList,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		// The whole list becomes a single JSON array string under userMedicalHistory, so an empty
		// list is sent as an empty array.
		String behaviorInfoString = JsonTool.createJsonStr(medicalHistoryList);
		nvps.put("userMedicalHistory", behaviorInfoString);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_TAKE_MEDICINE_HISTORY_URL, nvps, SaveUserMedicalHistory,this,cancelTag);
	}
	/**
	 * 保存用户图片
	 */
	public void requestSaveUserPhoto(String jaldeDorId,String photoUrl,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("jaldeDorID", jaldeDorId);
		nvps.put("photoUrl",photoUrl);
		// Sends the photo URL as text; no image data is uploaded by this method.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_USERPHOTO_URL, nvps, SaveUserPhoto,this,cancelTag);
	}
	/**
	 * 保存用户运动信息
	 * @param jaldeDorId
	 * @param sportsInfoList
	 */
	public void requestSaveUserSportsInfo(String jaldeDorId,List<UserSportsInfo> sportsInfoList,Object cancelTag)
	{
		HashMap<String,String> nvps = new HashMap<String, String>();
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_USER_SPORTSINFO_URL, nvps, SaveUserSportsInfo,this,cancelTag);
	}
	/**
	 * 保存用户检验报告
	 * @param jaldeDorId
	 * @param medicalTest
	 * @param cancelTag
	 */
	public void requestSaveUserTestMedical(String jaldeDorId,UserTestMedical medicalTest,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		String medicalTestString = JsonTool.createJsonStr(medicalTest);
		// Posts the JSON form of the report under the userTestMedical key.
		nvps.put("userTestMedical", medicalTestString);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.SAVE_USER_TEST_MEDICAL_URL, nvps, SaveUserTestMedical,this,cancelTag);
	}
	
	/**
	 * 解绑邮箱
	 * @param email
	 * @param password
	 */
	public void requestUnbindingEmail(String email,String password,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("password", password);
		nvps.put("email", email);
		// Only the email address and the password are sent, with no user id.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.UNBINDING_EMAIL_URL, nvps, UnbindingEmail,this,cancelTag);
	}
	
	/**
	 * 解绑手机
	 * @param mobile
	 * @param password
	 */
	public void requestUnbindingMobile(String mobile,String password)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		nvps.put("mobile", mobile);
		nvps.put("password", password);
		// This method takes no cancel tag and passes null, so cancelRequestByTag cannot target
		// this request by a tag.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.UNBINDING_MOBILE_URL, nvps, UnbindingMobile,this,null);
	}
	//根据tag取消网络请求
	public void cancelRequestByTag(Object cancelTag)
	{
		// Cancels every pending request that was queued with this tag. Their replies are then
		// expected not to reach responseReceived.
		VolleyHttpManager.getInstance(m_Context).cancelRequest(cancelTag);
	}
	/**
	 * 提交意见反馈
	 * @param content
	 * @param cancelTag
	 */
	public void requestAddFeedback(String content,String tel,String email,String qq,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
		// The id comes from the stored current user rather than from a parameter, so it reflects
		// whoever is logged in when this is called.
		nvps.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		nvps.put("content", content);
		// Contact fields are added only when they are non-empty. An empty or null value leaves the
		// key out of the request, rather than sending an empty string.
		if(tel != null && tel.length() > 0)
			nvps.put("tel", tel);
		if(email != null && email.length() > 0)
			nvps.put("email", email);
		if(qq != null && qq.length() > 0)
			nvps.put("qq", qq);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.ADD_FEEDBACK_URL,nvps, AddFeedback,this,cancelTag);
	}
	public void setHandler(Handler handler)
	{
		// Replaces any earlier Handler; only the most recent one gets messages. Passing null stops
		// all messages, but state updates continue.
		mHandler = handler;
	}

	@Override
	public void responseReceived(int aErrorCode, int event,Object aObj) {
		
		if(aObj != null)
			LogUtil.d(TAG, aObj);
		// Stays -1 when the body cannot be parsed or a transport error falls through. Every case
		// compares against 0, so -1 always takes the failure branch.
		long result = -1;
		String message = null;
		ResultBean<?> resultBean = null;
		Object object = null;
		if(aErrorCode == 0)//网络请求成功
		{
			String strContent = (String)aObj;
			// The body must be a String. Its nested result is read without a target type, which is
			// why the cases below turn it back into JSON before parsing it again.
			resultBean = JsonTool.getObject(strContent,ResultBean.class);
			if(resultBean != null)
			{
				result = resultBean.getCode();//请求结果代码
				message = resultBean.getMsg();//错误信息
				object = resultBean.getResult();//返回对象
			}
		}
		else{//网络错误
			// For these four steps of the login and registration chain, a transport error sets
			// LoginFailed whatever the current status is. Without this, a screen waiting on
			// Loginning would never see a change.
			if(event == Login || event == RegisterUser || event == GetUserHealthInfo || event == GetHealthAssistantInfo)//登录失败
			{
				mUserInfoManager.setLoginStatus(UserInfoManager.LoginStatus.LoginFailed);
			}
			if(mHandler != null)
			{
				String hintString = JaldeDorApplication.getContext().getString(R.string.network_error_string);
				// Maps error codes 1 to 6 to user-facing strings. For example, code 6 gives the
				// timeout text and code 3 the connection text. Codes 2 and 4, and any code not
				// listed, keep the generic network error text.
				switch (aErrorCode) {
				case 1:
					hintString = JaldeDorApplication.getContext().getString(R.string.authorization_error_string);
					break;
				case 2:
					hintString = JaldeDorApplication.getContext().getString(R.string.network_error_string);
					break;
				case 3:
					hintString = JaldeDorApplication.getContext().getString(R.string.network_connection_error_string);
					break;
				case 4:
					hintString = JaldeDorApplication.getContext().getString(R.string.network_error_string);
					break;
				case 5:
					hintString = JaldeDorApplication.getContext().getString(R.string.server_error_string);
					break;
				case 6:
					hintString = JaldeDorApplication.getContext().getString(R.string.request_timeout_error_string);
					break;
				default:
					break;
				}
				// what is left at 0, so a receiver recognizes this hint by a nonzero arg2 carrying
				// the error code. The event's own failure code is never sent in this case.
				Message msg = Message.obtain();
				msg.arg2 = aErrorCode;
				msg.obj = hintString;
				mHandler.sendMessage(msg);
				// Returning here skips the event switch, so a failure branch does not also send a
				// failure message.
				return;
			}
		}
		
		// Every case follows the same rule: result 0 sends the matching _success code as an empty
		// message, and any other result goes through sendErrorMsg with the _failed code, the
		// server code and the server text.
		switch (event) {
		case BindingEmail:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(BindingEmail_success);
				}
			}
			else
			{
				sendErrorMsg(BindingEmail_failed, result, message);
			}
			break;
		case BindingMobile:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(BindingMobile_success);
				}
			}
			else
			{
				sendErrorMsg(BindingMobile_failed, result, message);
			}
			break;
		case CheckBoundEmail:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(CheckBoundEmail_success);
				}
			}
			else
			{
				sendErrorMsg(CheckBoundEmail_failed, result, message);
			}
			break;
		case GetBindingEmailVerificationCode:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(GetBindingEmailVerificationCode_success);
				}
			}
			else
			{
				sendErrorMsg(GetBindingEmailVerificationCode_failed, result, message);
			}
			break;
		case GetEmailVerificationCode:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(GetEmailVerificationCode_success);
				}
			}
			else
			{
				sendErrorMsg(GetEmailVerificationCode_failed, result, message);
			}
			break;
		case GetHealthAssistantInfo:
			if(result == 0)
			{
				// The result was parsed without a target type, so it is written back to JSON and
				// parsed again as a HealthAssistant.
				HealthAssistant healthAssistant = JsonTool.getObject(JsonTool.createJsonStr(object),HealthAssistant.class);
				//因为本函数既是用户登录成功后调用，又是注册用户成功后调用，所以需要屏蔽用户状态变更，登录流程由其他流程完成
				if(mUserInfoManager.getLoginStatus() == UserInfoManager.LoginStatus.Loginning || mUserInfoManager.getLoginStatus() == UserInfoManager.LoginStatus.Login_No_BaseInfo)
				{
					// This is the last link of the login chain. A reply that arrives during
					// Loginning or Login_No_BaseInfo completes the login, while a reply at any
					// other time only refreshes the cached assistant.
					mUserInfoManager.setLoginStatus(UserInfoManager.LoginStatus.LoginSuccess);
				}
				mUserInfoManager.writeHealthAssistant(healthAssistant);
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(GetHealthAssistantInfo_success);
				}
			}
			else
			{
				// A non-zero code marks the login failed only while a login is in progress,
				// like the health-info branch, which checks for Loginning first.
				if(mUserInfoManager.getLoginStatus() == UserInfoManager.LoginStatus.Loginning)
				{
					mUserInfoManager.setLoginStatus(UserInfoManager.LoginStatus.LoginFailed);
				}
				sendErrorMsg(GetHealthAssistantInfo_failed, result, message);
			}
			break;
		case GetMobileVerificationCode:
			break;
		case GetUserHealthInfo:
			if(result == 0)
			{
				//从服务端获取用户身体状况数据
				UserHealthInfoDto userHealthInfo = JsonTool.getObject(JsonTool.createJsonStr(object),UserHealthInfoDto.class);
				//写入文件
				mUserInfoManager.writeUserHealthInfo2Json(userHealthInfo);
				//因为本函数既是用户登录成功后调用，又是注册用户成功后调用，所以需要屏蔽用户状态变更，登录流程由其他流程完成
				if(mUserInfoManager.getLoginStatus() == UserInfoManager.LoginStatus.Loginning || mUserInfoManager.getLoginStatus() == UserInfoManager.LoginStatus.Login_No_BaseInfo)
				{
					// Continues the login chain with the assistant request, using the id stored by
					// the Login or registration reply. With any other status, such as
					// LoginSuccess, only the health data is refreshed.
					requestGetHealthAssistantInfo(UserInfoManager.currentJaldeDorID(),null);
				}
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(GetUserHealthInfo_success);
				}

			}
			else
			{
				//如果处于登录状态，修改状态为登录失败
				if(mUserInfoManager.getLoginStatus() == UserInfoManager.LoginStatus.Loginning)
				{
					mUserInfoManager.setLoginStatus(UserInfoManager.LoginStatus.LoginFailed);
				}
				// This cast requires that the Context first passed to getInstance is a
				// JaldeDorMainActivity. Any other Context throws ClassCastException when health info
				// fails to load.
				final JaldeDorMainActivity aMainActivity = (JaldeDorMainActivity)m_Context;
				// responseReceived may be called off the UI thread, so the Toast is posted to the
				// activity's UI thread.
				aMainActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(m_Context, "身体数据获取失败", Toast.LENGTH_SHORT).show();
					}
				});
				// Reached with result -1 after a transport error when no Handler is set. In that
				// case the Toast above still appears, but sendErrorMsg sends nothing.
				sendErrorMsg(GetUserHealthInfo_failed, result, message);
			}
			break;
		case GetUserSecurityInfo:
			if(result == 0)
			{
				UserSecurity userSecurity = JsonTool.getObject(JsonTool.createJsonStr(object), UserSecurity.class);
				mUserInfoManager.setUserSecurityInfo(userSecurity);
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(GetUserSecurityInfo_success);
				}
			}
			else
			{
				sendErrorMsg(GetUserSecurityInfo_failed, result, message);
			}
			break;
		case Login:
			if(result == 0)
			{
				//将用户的xiniaoid写入缓存
				User user = JsonTool.getObject(JsonTool.createJsonStr(object),User.class);
				if(user != null)
				{
					String jaldedorID = user.getJaldeDorID();
					mUserInfoManager.writeCurrentJaldeDorID2Sp(jaldedorID);
					//写入文件
					mUserInfoManager.writeUser2Json(jaldedorID,user);
				}
				// This must run after writeCurrentJaldeDorID2Sp, because it reads the id that was
				// just stored. It starts the next step of the login chain.
				requestGetUserHealthInfo(UserInfoManager.currentJaldeDorID(),null);
				MessageManager.getInstance(m_Context).requestGetMessageSummaryInfo(UserInfoManager.currentJaldeDorID(), null);
				// The check stops a second monitor from starting when a login is repeated in the
				// same process.
				if(JaldeDorMessageMonitor.getInstance(m_Context).isMonitoring() == false)
				{
					JaldeDorMessageMonitor.getInstance(m_Context).StartMonitorMessage();
				}
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(Login_success);
				}
			}else if(result == 91002)//用户登陆成功，但是没有填写相关基本信息
			{
				//将用户的xiniaoid写入缓存
				User user = JsonTool.getObject(JsonTool.createJsonStr(object),User.class);
				if(user != null)
				{
					String jaldedorID = user.getJaldeDorID();
					mUserInfoManager.writeCurrentJaldeDorID2Sp(jaldedorID);
					//写入文件
					mUserInfoManager.writeUser2Json(jaldedorID,user);
				}
				if(JaldeDorMessageMonitor.getInstance(m_Context).isMonitoring() == false)//启动消息监听
				{
					JaldeDorMessageMonitor.getInstance(m_Context).StartMonitorMessage();
				}
				// The status changes only from Loginning, so a reply that arrives after a logout
				// does not bring back a logged-in state.
				if(mUserInfoManager.getLoginStatus() == UserInfoManager.LoginStatus.Loginning)
				{
					mUserInfoManager.setLoginStatus(UserInfoManager.LoginStatus.Login_No_BaseInfo);
				}
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(Login_No_BaseInfo);
				}
			}
			else{
				//登陆失败，需将登录状态设为登录失败，否则登录状态会一直是Loginning，在启动动画界面就会由于状态一直不变而导致主界面不能跳入
				mUserInfoManager.setLoginStatus(UserInfoManager.LoginStatus.LoginFailed);
				sendErrorMsg(Login_failed, result, message);
			}
			break;
		case Logout:
			if(result == 0)
			{
				//将缓存的自动登录标志位修改为false
				String account = UserInfoManager.getInstance(m_Context).readCurrentAccountFromSp();
				UserInfoManager.getInstance(m_Context).writeUserAutoLoginFlag2Sp(account, false);
				//清空用户登陆信息，清空内存数据
				mUserInfoManager.setLoginStatus(UserInfoManager.LoginStatus.NotLogin);
				// Memory is cleared only after the status becomes NotLogin, so code that checks
				// the status does not use data that is being cleared.
				mUserInfoManager.clearMemoryData();
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(Logout_success);
				}
			}
			else
			{
				//开始退出，如果最后失败了，登录状态也会变成未登录状态
				mUserInfoManager.setLoginStatus(UserInfoManager.LoginStatus.NotLogin);
				sendErrorMsg(Logout_failed, result, message);
			}
			break;
		case RegisterUser:
			if(result == 0)
			{
				//将用户的xiniaoid写入缓存
				User user = JsonTool.getObject(JsonTool.createJsonStr(object),User.class);
				if(user != null)
				{
					String jaldedorID = user.getJaldeDorID();
					mUserInfoManager.writeCurrentJaldeDorID2Sp(jaldedorID);
					//写入文件
					mUserInfoManager.writeUser2Json(jaldedorID,user);
					// The temporary registration data is reset only when a User was parsed, so a
					// reply without one leaves it in place.
					mUserInfoManager.resetRegisterDatas();
				}
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(RegisterUser_success);
				}
			}
			else
			{
				// A rejected registration sets LoginFailed, the same way a rejected login does.
				mUserInfoManager.setLoginStatus(UserInfoManager.LoginStatus.LoginFailed);
				sendErrorMsg(RegisterUser_failed, result, message);
			}
			break;
		case ResetUserPassword:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(ResetUserPassword_success);
				}
			}
			else
			{
				sendErrorMsg(ResetUserPassword_failed, result, message);
			}
			break;
		case SaveHealthAssistantInfo:
			if(result == 0)
			{
				// The saved assistant returned by the server is cached through
				// writeHealthAssistant, the same call the GetHealthAssistantInfo reply uses.
				HealthAssistant healthAssistant = JsonTool.getObject(JsonTool.createJsonStr(object),HealthAssistant.class);
				//缓存到本地
				mUserInfoManager.writeHealthAssistant(healthAssistant);
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SaveHealthAssistantInfo_success);
				}
			}
			else
			{
				sendErrorMsg(SaveHealthAssistantInfo_failed, result, message);
			}
			break;
		case SaveNickName:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SaveNickName_success);
				}
			}
			else
			{
				sendErrorMsg(SaveNickName_failed, result, message);
			}
			break;
		case SavePassword:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SavePassword_success);
				}
			}
			else
			{
				sendErrorMsg(SavePassword_failed, result, message);
			}
			break;
		case SavePreNickName:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SavePreNickName_success);
				}
			}
			else
			{
				sendErrorMsg(SavePreNickName_failed, result, message);
			}
			break;
		case SaveUserTakeMedicine:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SaveUserTakeMedicine_success);
				}
			}
			else
			{
				sendErrorMsg(SaveUserTakeMedicine_failed, result, message);
			}
			break;
		case SaveUser:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SaveUser_success);
				}
			}
			else
			{
				sendErrorMsg(SaveUser_failed, result, message);
			}
			break;
		case SaveUserArea:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SaveUserArea_success);
				}
			}
			else
			{
				sendErrorMsg(SaveUserArea_failed, result, message);
			}
			break;
		case GetUserBaseInfo:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(GetUserBaseInfo_success);
				}
			}
			else
			{
				sendErrorMsg(GetUserBaseInfo_failed, result, message);
			}
			break;
		case SaveUserBaseInfo:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SaveUserBaseInfo_success);
				}
			}
			else
			{
				sendErrorMsg(SaveUserBaseInfo_failed, result, message);
			}
			break;
		case SaveUserBehaviorInfo:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SaveUserBehaviorInfo_success);
				}
			}
			else
			{
				sendErrorMsg(SaveUserBehaviorInfo_failed, result, message);
			}
			break;
		case SaveUserEnvironment:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SaveUserEnvironment_success);
				}
			}
			else
			{
				sendErrorMsg(SaveUserEnvironment_failed, result, message);
			}
			break;
		case SaveUserHealthInfo:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SaveUserHealthInfo_success);
				}
			}
			else
			{
				sendErrorMsg(SaveUserHealthInfo_failed, result, message);
			}
			break;
		case SaveUserMedicalHistory:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SaveUserMedicalHistory_success);
				}
			}
			else
			{
				sendErrorMsg(SaveUserMedicalHistory_failed, result, message);
			}
			break;
		case SaveUserPhoto:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SaveUserPhoto_success);
				}
			}
			else
			{
				sendErrorMsg(SaveUserPhoto_failed, result, message);
			}
			break;
		case SaveUserSportsInfo:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SaveUserSportsInfo_success);
				}
			}
			else
			{
				sendErrorMsg(SaveUserSportsInfo_failed, result, message);
			}
			break;
		case SaveUserTestMedical:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SaveUserTestMedical_success);
				}
			}
			else
			{
				sendErrorMsg(SaveUserTestMedical_failed, result, message);
			}
			break;
		case UnbindingEmail:
			break;
		case UnbindingMobile:
			break;
		case getUser:
			if(result == 0)
			{
				// The fetched User becomes the current user. Its id replaces the stored id even if
				// it differs from the one requested.
				User user = JsonTool.getObject(JsonTool.createJsonStr(object),User.class);
				if(user != null)
				{
					String jaldedorID = user.getJaldeDorID();
					mUserInfoManager.writeCurrentJaldeDorID2Sp(jaldedorID);
					//写入文件
					mUserInfoManager.writeUser2Json(jaldedorID,user);
				}
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(getUser_success);
				}
			}
			else
			{
				sendErrorMsg(getUser_failed, result, message);
			}
			break;
		case UploadAvatar:
			if(result == 0)
			{
				// The reply carries the updated User, so the cached user file picks up the new
				// avatar.
				User user = JsonTool.getObject(JsonTool.createJsonStr(object),User.class);
				if(user != null)
				{
					String jaldedorID = user.getJaldeDorID();
					mUserInfoManager.writeCurrentJaldeDorID2Sp(jaldedorID);
					//写入文件
					mUserInfoManager.writeUser2Json(jaldedorID,user);
				}
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(UploadAvatar_success);
				}
			}
			else
			{
				sendErrorMsg(UploadAvatar_failed, result, message);
			}
			break;
		case UploadAssistantAvatar:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(UploadAssistantAvatar_success);
				}
			}
			else
			{
				sendErrorMsg(UploadAssistantAvatar_failed, result, message);
			}
			break;
		case SaveSysAvatar:
			if(result == 0)
			{
				// As with the uploaded avatar, the returned User replaces the cached copy.
				User user = JsonTool.getObject(JsonTool.createJsonStr(object),User.class);
				if(user != null)
				{
					String jaldedorID = user.getJaldeDorID();
					mUserInfoManager.writeCurrentJaldeDorID2Sp(jaldedorID);
					//写入文件
					mUserInfoManager.writeUser2Json(jaldedorID,user);
				}
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SaveSysAvatar_success);
				}
			}
			else
			{
				sendErrorMsg(SaveSysAvatar_failed, result, message);
			}
			break;
		case SaveSysAssistantAvatar:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(SaveSysAssistantAvatar_success);
				}
			}
			else
			{
				sendErrorMsg(SaveSysAssistantAvatar_failed, result, message);
			}
			break;
		case GetSysAvatars:
			if(result == 0)
			{
				// The generic result is written back to JSON and parsed as a list of Avatar
				// objects.
				List<Avatar> sysAvatarList = JsonTool.getListObj(JsonTool.createJsonStr(object),Avatar.class);
				mUserInfoManager.setSysAvatarList(sysAvatarList);
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(GetSysAvatars_success);
				}
			}
			else
			{
				sendErrorMsg(GetSysAvatars_failed, result, message);
			}
			break;
		case GetSysAssistantAvatars:
			if(result == 0)
			{
				List<Avatar> sysAssistantAvatarList = JsonTool.getListObj(JsonTool.createJsonStr(object),Avatar.class);
				mUserInfoManager.setSysAssistantAvatarList(sysAssistantAvatarList);
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(GetSysAssistantAvatars_success);
				}
			}
			else
			{
				sendErrorMsg(GetSysAssistantAvatars_failed, result, message);
			}
			break;
		case GetUserSysDefaultTag:
			if(result == 0)
			{
				// Parsed as a plain list of strings before it is stored.
				List<String> userSysDefaultTagList = JsonTool.getListObj(JsonTool.createJsonStr(object), String.class);
				mUserInfoManager.setUserSysDefaultTagList(userSysDefaultTagList);
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(GetUserSysDefaultTag_success);
				}
			}
			else
			{
				sendErrorMsg(GetUserSysDefaultTag_failed, result, message);
			}
			break;
		case RegisterUserBaseInfo:
			if(result == 0)
			{
				//从服务端获取用户身体状况数据
				UserHealthInfoDto userHealthInfo = JsonTool.getObject(JsonTool.createJsonStr(object),UserHealthInfoDto.class);
				//写入文件
				mUserInfoManager.writeUserHealthInfo2Json(userHealthInfo);
				requestGetUserHealthInfo(UserInfoManager.currentJaldeDorID(),null);
				// The message monitor starts here too, so a user who registers, rather than logs
				// in, also gets message polling.
				if(JaldeDorMessageMonitor.getInstance(m_Context).isMonitoring() == false)//启动消息监听
				{
					JaldeDorMessageMonitor.getInstance(m_Context).StartMonitorMessage();
				}
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(RegisterUserBaseInfo_success);
				}
			}
			else
			{
				sendErrorMsg(RegisterUserBaseInfo_failed, result, message);
			}
			break;
		case AddFeedback:
			if(result == 0)
			{
				if(mHandler != null)
				{
					mHandler.sendEmptyMessage(AddFeedback_success);
				}
			}
			else
			{
				sendErrorMsg(AddFeedback_failed, result, message);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing when no Handler is set. arg1 carries the server result code cast to int, and it
	 * is -1 when the body could not be parsed.
	 */
	private void sendErrorMsg(int aWhat,long aArg1,String aObj)
	{
		if(mHandler != null)
		{
			Message msg = Message.obtain();
			msg.what = aWhat;
			msg.arg1 = (int)aArg1;
			msg.obj = aObj;
			mHandler.sendMessage(msg);
		}
	}
	/**
	 * Required by JaldeDorBaseManager; this manager ignores server push messages.
	 */
	@Override
	public void ReceiveMessageFromSer(int aMessage) {

	}
	/**
	 * Required by the base class; connection changes have no effect here.
	 */
	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {

	}
	/**
	 * Required by the base class; there is nothing to save.
	 */
	@Override
	public void Save() {

	}
	/**
	 * 注册时保存用户基本信息
	 * @param registerBaseInfo
	 */
	public void requestRegisterUserBaseInfo(String jaldeDorId,RegisterBaseInfo registerBaseInfo,Object cancelTag)
	{
		HashMap<String, String> nvps = new HashMap<String, String>();
        nvps.put("jaldeDorID", jaldeDorId);
        // Each getter must return a non-null value, because toString is called on each one. A
        // missing height, weight, activity intensity or out-habit throws NullPointerException
        // before the request is sent.
        nvps.put("height", registerBaseInfo.getHeight().toString());
        nvps.put("weight", registerBaseInfo.getWeight().toString());
        nvps.put("dailyActivityIntensity", registerBaseInfo.getDailyActivityIntensity().toString());
        nvps.put("dailyOutHabit", registerBaseInfo.getDailyOutHabit().toString());
        // The reply is handled under RegisterUserBaseInfo. That reply caches the returned health
        // data and goes on with the login chain.
        VolleyHttpManager.getInstance(m_Context).postString(Urls.REGISTER_USER_BASEINFO_URL, nvps, RegisterUserBaseInfo,this,cancelTag);
	}

}
