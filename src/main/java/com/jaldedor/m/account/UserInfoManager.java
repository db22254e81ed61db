/*
 * Keeps the signed-in user's state for the app. Ids, the account, the password and per-account
 * flags go to one shared preferences file. User, health info and health assistant data go to JSON
 * files in a folder named after each id under a storage root. The single instance from getInstance
 * loads the stored id, account and password when it is built. It reads that user's JSON files only
 * when both account and password are non-empty. Static fields expose the current id, account and
 * password without an instance, and weakly held listeners are told when login status settles or
 * the user is rewritten after a successful login.
 */
package com.jaldedor.m.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.norterio.utils.FileUtil;
import com.norterio.utils.JsonTool;
import com.jaldedor.m.account.serverdata.Avatar;
import com.jaldedor.m.account.serverdata.HealthAssistant;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.account.serverdata.UserHealthInfoDto;
import com.jaldedor.m.account.serverdata.UserSecurity;
import com.jaldedor.m.apps.step.AppServiceConnection;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("InlinedApi")
public class UserInfoManager {
	/**
	 * Every preferences read and write in this class opens this one file with MODE_MULTI_PROCESS,
	 * so clearUserConfigSp wipes all of these keys at once, the per-account ones included.
	 */
	private static final String SP_FILE_NAME = "user_config";
	public static final String CUR_ACCOUNT = "curaccount";
	public static final String CUR_JALDEDOR_ID = "curxiniaoid";
	public static final String LAST_JALDEDOR_ID = "lastxiniaoid";
	public static final String AUTO_LOGIN_FLAG = "auotlogin";
	public static final String MEMORY_PASSWORD_FLAG= "memorypassword";
	public static final String MAIL = "mail";
	public static final String PASSWORD ="password";

	/**
	 * Per-account key patterns filled in with String.format; for example the account "a@b" gives
	 * the password key "password_a@b". A value is found again only when the same string is passed
	 * on read as on write.
	 */
	private String mUserPasswordKeyFormat = "password_%s";
	private String mUserAutoLoginFlagKeyFormat = "auotlogin_%s";
	private String mUserMemoryPasswordFlagKeyFormat = "memorypassword_%s";
	private String mUserMailKeyFormat = "mail_%s";
	/**
	 * Holds ids as one comma-separated string, which is the shape removeLoggedOnID expects when it
	 * cuts an id out.
	 */
	public static final String USER_ID_SET = "userids";

	public static final String APP_LAUNCH = "app_launch";

	public static final String TAG =UserInfoManager.class.getName();

	/**
	 * These are static so the static getters work without an instance. The constructor and the
	 * write methods set them, and clearMemoryData nulls all of them except mCurrentUserID.
	 */
	private static String mCurrentUserID;
	private static String mCurrentAccount = null;
	private static String mCurrentJaldeDorID = null;
	private static String mCurrentPassword = null;
	private User mUser;
	/**
	 * Set by writeUser2Json to user.clone(), so screens get a separate object to edit while mUser
	 * keeps the last written user.
	 */
	private User mEdittingUser;

	public static final String UserFile="user.json";

	//Register
	private int mFirstEnterEditPersonalInfoTagIndex=0;
	private List<String> mUserSysDefaultTagList;
	private UserSecurity mUserSecurityInfo; 
	private HealthAssistant mHealthAssistant;
	private UserHealthInfoDto mUserHealthInfo;

	private boolean mEnterFromRegister=false;

	private List<Avatar> mSysAvatarList;
	private List<Avatar> mSysAssistantAvatarList;

	//Register DataCache
	private String mRegisterBirthCache;
	/**
	 * Registration input is cached in memory only; nothing here writes it to preferences or files,
	 * and resetRegisterDatas or clearMemoryData nulls it.
	 */
	private String mRegisterGenderCache;
	private String mRegisterPassCache;
	private String mRegisterVerifyPassCache;

	public void setEnterFromRegister(boolean val){
		mEnterFromRegister=val;
	}

	public boolean getEnterFromRegister(){
		return mEnterFromRegister;
	}

	/**
	 * True only when health info is loaded and both weight and height are at least 1; weight 0
	 * with height 170, for instance, gives false.
	 */
	public boolean isBaseBodyInfoFilled(){
		if(mUserHealthInfo==null){
			return false;
		}else{
			if(mUserHealthInfo.getWeight()<1||mUserHealthInfo.getHeight()<1){
				return false;
			}else{
				return true;
			}
		}
	}


	public void resetRegisterDatas(){
		mRegisterBirthCache=null;
		mRegisterGenderCache=null;
		mRegisterPassCache=null;
		mRegisterVerifyPassCache=null;
	}

	public String getRegisterBirthCache() {
		return mRegisterBirthCache;
	}

	public void setRegisterBirthCache(String mRegisterBirthCache) {
		this.mRegisterBirthCache = mRegisterBirthCache;
	}

	public String getRegisterGenderCache() {
		return mRegisterGenderCache;
	}

	public void setRegisterGenderCache(String mRegisterGenderCache) {
		this.mRegisterGenderCache = mRegisterGenderCache;
	}

	public String getRegisterPassCache() {
		return mRegisterPassCache;
	}

	public void setRegisterPassCache(String mRegisterPassCache) {
		this.mRegisterPassCache = mRegisterPassCache;
	}

	public String getRegisterVerifyPassCache() {
		return mRegisterVerifyPassCache;
	}

	public void setRegisterVerifyPassCache(String mRegisterVerifyPassCache) {
		this.mRegisterVerifyPassCache = mRegisterVerifyPassCache;
	}

	public int getFirstEnterEditPersonalInfoTagIndex() {
		return mFirstEnterEditPersonalInfoTagIndex;
	}

	public void setFirstEnterEditPersonalInfoTagIndex(
			int mFirstEnterEditPersonalInfoTagIndex) {
		this.mFirstEnterEditPersonalInfoTagIndex = mFirstEnterEditPersonalInfoTagIndex;
	}

	public List<String> getUserSysDefaultTagList() {
		return mUserSysDefaultTagList;
	}

	public void setUserSysDefaultTagList(List<String> mUserSysDefaultTagList) {
		this.mUserSysDefaultTagList = mUserSysDefaultTagList;
	}

	public UserSecurity getUserSecurity(){
		return mUserSecurityInfo;
	}

	public void setUserSecurityInfo(UserSecurity userSecurityInfo){
		mUserSecurityInfo=userSecurityInfo;
	}

	public HealthAssistant getHealthAssistant(){
		return this.mHealthAssistant;
	}

	public void setHealthAssistant(HealthAssistant assistant){
		this.mHealthAssistant=assistant;
	}

	public UserHealthInfoDto getUserHealthInfo() {
		return mUserHealthInfo;
	}

	public void setUserHealthInfo(UserHealthInfoDto mUserHealthInfo) {
		this.mUserHealthInfo = mUserHealthInfo;
	}

	/**
	 * A missing health record counts as false instead of calling ICV on null.
	 */
	public boolean userHealthICV(){
		if(mUserHealthInfo==null){
			return false;
		}
		return mUserHealthInfo.ICV();
	}

	public List<Avatar> getSysAvatarList() {
		return mSysAvatarList;
	}

	public void setSysAvatarList(List<Avatar> avatarList) {
		this.mSysAvatarList = avatarList;
	}

	public List<Avatar> getSysAssistantAvatarList() {
		return mSysAssistantAvatarList;
	}

	public void setSysAssistantAvatarList(List<Avatar> sysAssistantAvatarList) {
		mSysAssistantAvatarList = sysAssistantAvatarList;
	}

	private Context mContext;

	private static UserInfoManager mInstance;

	private String mRootUserConfigPath;
	private String mCurrentUserConfigPath;

	/**
	 * Weak references let a registered listener be collected. Cleared entries stay in the list and
	 * are skipped when notifying, and addUserChangeListener creates the list lazily.
	 */
	private List<WeakReference<CurrentUserChangeListner>> mUserChangelisteners;

	public interface CurrentUserChangeListner{
		public void notifyUserChange();
	}

	/**
	 * Only Loginning is treated specially: setLoginStatus notifies listeners for every other
	 * value.
	 */
	public static enum LoginStatus{
		NotLogin,LoginNonetwork,LoginSuccess,Loginning,LoginFailed,Login_No_BaseInfo
	}
	
	private LoginStatus mLoginStatus=LoginStatus.NotLogin;
	public LoginStatus getLoginStatus(){
		synchronized (this) {
			return mLoginStatus;
		}
	}

	/**
	 * Only the assignment is guarded by the lock. Notification then runs on the caller's thread
	 * after the lock is released, and it fires for every value but Loginning, even when the status
	 * has not changed.
	 */
	public void setLoginStatus(LoginStatus mLoginStatus) {
		synchronized (this) {
			this.mLoginStatus = mLoginStatus;
		}
		if(this.mLoginStatus!=LoginStatus.Loginning){
			if(mUserChangelisteners!=null){
				for(WeakReference<CurrentUserChangeListner> refL:mUserChangelisteners){
					CurrentUserChangeListner l=refL.get();
					if(l!=null){
						l.notifyUserChange();
					}
				}
			}
		}
	}

	/**
	 * The root is the storage path plus "/Config/userinfo". The password is looked up by the
	 * stored account, not the id. With no stored id, the string concatenation makes the current
	 * path end in "/null".
	 */
	private UserInfoManager(Context context){
		this.mContext = context;
		this.mRootUserConfigPath = FileUtil.StoragePath(mContext)+"/"+"Config"+"/"+"userinfo";
		String currentJaldeDorID=readCurrentJaldeDorIDFromSp();
		mCurrentAccount=readCurrentAccountFromSp();
		mCurrentJaldeDorID=currentJaldeDorID;
		mCurrentPassword=readCurrentUserPasswordFromSp(mCurrentAccount);
		mCurrentUserConfigPath = this.mRootUserConfigPath+"/"+currentJaldeDorID;
		//app启动时，如果没有用户登录，就要不读取用户相关信息
		if(!TextUtils.isEmpty(mCurrentAccount)&&!TextUtils.isEmpty(mCurrentPassword)){
			// mCurrentUserID is set only when the user file exists and parses; otherwise it keeps
			// its earlier static value.
			mUser = readUserFromJson(currentJaldeDorID);
			if(mUser!=null){
				mCurrentUserID = mUser.getUserID();
			}
			// Both reads use mCurrentUserConfigPath, so it has to be assigned before this point.
			mUserHealthInfo=readCurrentUserHealthInfoFromJson();
			mHealthAssistant=readCurrentUserHealthAssistantFromJson();
		}
	}

	/**
	 * Builds a path for any id without touching current state; deleteUserInfo, readUserFromJson
	 * and writeUser2Json rely on it.
	 */
	public String getCurrentUserConfigPath(String jaldedorID){
		return mRootUserConfigPath+"/"+jaldedorID;
	}

	//读出当前曾经登录过的所有用户
	public List<String> readAllLoggedUsersID(){
		// Returns null rather than an empty list when the root is missing or holds no subfolders,
		// and plain files in the root are skipped.
		List<String> userIDs=null;
		File file = new File(mRootUserConfigPath);
		File[] subFiles = file.listFiles();
		if (subFiles != null) {
			for (File tempFile: subFiles) {
				if (tempFile.isDirectory()) {
					if(userIDs==null){
						userIDs=new ArrayList<String>();
					}
					userIDs.add(tempFile.getName());
				}
			}
		}
		return userIDs;
	}

	public void deleteUserInfo(String jaldedorID){
		// Removes only that id's folder on disk; preferences and in-memory state are left as they
		// are.
		FileUtil.deleteFolderFile(getCurrentUserConfigPath(jaldedorID),true);
	}


	/**
	 * The context passed on the first call is kept by the single instance, and contexts passed
	 * later are ignored.
	 */
	public synchronized static UserInfoManager getInstance(Context context){
		if (mInstance == null){
			mInstance = new UserInfoManager(context);
		}
		return mInstance;
	}

	public static String getCurrentUserID() {
		return mCurrentUserID;
	}

	public static void setCurrentUserID(String uid) {
		mCurrentUserID = uid;
	}


	public static String currentJaldeDorID(){
		return mCurrentJaldeDorID;
	}

	public static String currentAccount(){
		return mCurrentAccount;
	}

	public static  String currentPassword(){
		return mCurrentPassword;
	}

	public User getCurrentUser(){
		return mUser;
	}

	public User getEdittingUser(){
		return mEdittingUser;
	}

	public void setEdittingUser(User user){
		this.mEdittingUser=user;
	}

	/**
	 * 手机号或邮箱
	 * @param account
	 */
	public void writeCurrentAccount2Sp(String account){
		// The static field changes before the preferences write, so currentAccount() shows the new
		// value even if no preferences object is returned; commit writes synchronously.
		mCurrentAccount=account;
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		if(mSp != null){
			Editor editor = mSp.edit();
			editor.putString(CUR_ACCOUNT, account);
			editor.commit();
		}
	}

	/**
	 * A null id is ignored entirely. If the id differs from the stored one, a non-empty previous
	 * id is kept under LAST_JALDEDOR_ID, the new id is stored and AppServiceConnection is told.
	 * For example, stored "A" and a call with "B" give last "A", current "B" and the path root/B.
	 * An equal id skips the write and the notice but still refreshes the in-memory id and path.
	 */
	public void writeCurrentJaldeDorID2Sp(String jaldeDorId) {
		if(jaldeDorId!=null){
			SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
			if(mSp != null){
				String restoredID = readCurrentJaldeDorIDFromSp();
				if(!jaldeDorId.equals(restoredID)){
					Editor editor = mSp.edit();
					if(!TextUtils.isEmpty(restoredID)){
						editor.putString(LAST_JALDEDOR_ID, restoredID);
					}
					editor.putString(CUR_JALDEDOR_ID, jaldeDorId);
					editor.commit();
					AppServiceConnection.getInstance().userChanged(jaldeDorId);
				}
				mCurrentJaldeDorID = jaldeDorId;
				mCurrentUserConfigPath = mRootUserConfigPath+"/"+jaldeDorId;
			}
		}
	}

	public String readCurrentJaldeDorIDFromSp() {
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		String curUserID = null;
		if(mSp != null){
			curUserID = mSp.getString(CUR_JALDEDOR_ID, null);
		}
		return curUserID;
	}

	public String readLastJaldeDorIDFromSp(){
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		String lastUserID = null;
		if(mSp != null){
			lastUserID = mSp.getString(LAST_JALDEDOR_ID, null);
		}
		return lastUserID;
	}

	public String readCurrentAccountFromSp(){
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		String curUserID = null;
		if(mSp != null){
			curUserID = mSp.getString(CUR_ACCOUNT, null);
		}
		return curUserID;
	}

	/**
	 * 当前用密码
	 * @param password
	 */
	public void writeCurrentUserPassword2Sp(String currentAccount,String password){
		// Also sets the auto-login flag to true, keyed by the same account string as the password,
		// so readUserAutoLoginFlagFromSp(account) finds it.
		mCurrentPassword=password;
		writeUserAutoLoginFlag2Sp(currentAccount,true);
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		if(mSp != null){
			String passwordKey = String.format(mUserPasswordKeyFormat, currentAccount);
			Editor editor = mSp.edit();
			editor.putString(passwordKey, password);
			editor.commit();
		}
	}

	/**
	 * String.format turns a null account into the key "password_null", so a null argument reads
	 * that key rather than failing.
	 */
	public String readCurrentUserPasswordFromSp(String account){
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		String password = null;
		if(mSp != null){
			String passwordKey = String.format(mUserPasswordKeyFormat, account);
			password = mSp.getString(passwordKey, null);
		}
		return password;
	}

	public void writeUserAutoLoginFlag2Sp(String jaldeDorId,boolean autoLoginFlag){
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		if(mSp != null){
			String autoLoginFlagKey = String.format(mUserAutoLoginFlagKeyFormat, jaldeDorId);
			Editor editor = mSp.edit();
			editor.putBoolean(autoLoginFlagKey, autoLoginFlag);
			editor.commit();
		}
	}

	/**
	 * Returns false when the key is absent, as it is for an account that never saved a password.
	 */
	public boolean readUserAutoLoginFlagFromSp(String account){
		boolean autoLoginFlag = false;
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		if(mSp != null){
			String autoLoginFlagKey = String.format(mUserAutoLoginFlagKeyFormat, account);
			autoLoginFlag = mSp.getBoolean(autoLoginFlagKey, false);
		}
		return autoLoginFlag;
	}

	public void writeUserRememberPasswordFlag2Sp(String jaldeDorId,boolean memoryFlag){
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		if(mSp != null){
			String memoryFlagKey = String.format(mUserMemoryPasswordFlagKeyFormat, jaldeDorId);
			Editor editor = mSp.edit();
			editor.putBoolean(memoryFlagKey, memoryFlag);
			editor.commit();
		}
	}

	public boolean readUserMemoryPasswordFlagFromSp(String jaldeDorId){
		boolean memoryFlag = false;
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		if(mSp != null){
			String memoryFlagKey = String.format(mUserMemoryPasswordFlagKeyFormat, jaldeDorId);
			memoryFlag = mSp.getBoolean(memoryFlagKey, false);
		}
		return memoryFlag;
	}

	public void writeUserMail2Sp(String jaldeDorId,String mail){
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		if(mSp != null){
			String mailKey = String.format(mUserMailKeyFormat, jaldeDorId);
			Editor editor = mSp.edit();
			editor.putString(mailKey, mail);
			editor.commit();
		}
	}

	public String readUserMailFromSp(String jaldeDorId){
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		String mail = null;
		if(mSp != null){
			String mailKey = String.format(mUserMailKeyFormat, jaldeDorId);
			mail = mSp.getString(mailKey, null);
		}
		return mail;
	}

	/**
	 * 清空所有缓存数据
	 */
	public void clearUserConfigSp(){
		// Clears only the preferences; the static fields and cached objects stay until
		// clearMemoryData runs.
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		if(mSp != null){
			Editor editor = mSp.edit();
			editor.clear();
			editor.commit();
		}
	}

	public void removeAllLoggedOnID(){
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		if(mSp!=null){
			Editor editor = mSp.edit();
			// SharedPreferences treats putString with null as removing the key.
			editor.putString(USER_ID_SET, null);
			editor.commit();
		}
	}

	/**
	 * Cuts one id out of the comma-separated list. With "A,B,C", removing "A" finds it at index 0
	 * and drops "A,", giving "B,C". Removing "B" drops ",B", giving "A,C". A list that is exactly
	 * "A" becomes null, which removes the key. Nothing is written when the key is absent.
	 */
	public void removeLoggedOnID(String jaldeDorId){
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		if(mSp!=null){
			String useridsStr=mSp.getString(USER_ID_SET, null);
			if(null!=useridsStr){
				int startpos=useridsStr.indexOf(jaldeDorId);
				if(useridsStr.equals(jaldeDorId)){
					useridsStr=null;
				}else if(startpos==0){
					useridsStr=useridsStr.replace(jaldeDorId+",", "");
				}else{
					useridsStr=useridsStr.replace(","+jaldeDorId, "");
				}
				Editor editor = mSp.edit();
				editor.putString(USER_ID_SET, useridsStr);
				editor.commit();
			}
		}
	}

	/**
	 * A single flag shared by all accounts that defaults to false until first set.
	 */
	public void setEverLaunchStatus(boolean status){
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		if(mSp!=null){
			Editor editor = mSp.edit();
			editor.putBoolean(APP_LAUNCH, status);
			editor.commit();
		}
	}

	public boolean getEverLaunchStatus(){
		boolean status=false;
		SharedPreferences mSp = mContext.getSharedPreferences(SP_FILE_NAME,Context.MODE_MULTI_PROCESS);
		if(mSp!=null){
			status=mSp.getBoolean(APP_LAUNCH, false);
		}
		return status;
	}
	
	/**
	 * Updates mUser, the static user id and the editing clone before saving. The file goes to the
	 * folder of the given id, which need not match the current path. Listeners hear about it only
	 * when the status is LoginSuccess, and that status is read here without taking the lock.
	 */
	public void writeUser2Json(String jaldeDorId,User user){
		this.mUser = user;
		mCurrentUserID=mUser.getUserID();
		mEdittingUser=user.clone();
		String userJson = JsonTool.createJsonStr(user);
		FileUtil.SaveJson(getCurrentUserConfigPath(jaldeDorId), UserFile, userJson,"UTF-8", false);
		if(mLoginStatus==LoginStatus.LoginSuccess){
			if(mUserChangelisteners!=null){
				for(WeakReference<CurrentUserChangeListner> refL:mUserChangelisteners){
					CurrentUserChangeListner l=refL.get();
					if(l!=null){
						l.notifyUserChange();
					}
				}
			}
		}
	}

	/**
	 * Returns null when FileUtil.ReadJson yields null; otherwise the text is parsed into a User.
	 */
	public User readUserFromJson(String jaldeDorId){
		User user = null;
		String userJson = FileUtil.ReadJson(getCurrentUserConfigPath(jaldeDorId), UserFile);
		if(userJson != null){
			user = JsonTool.getObject(userJson, User.class);
		}
		return user;
	}

	private final static String HealthAssistantJson = "healthassistant.json";

	/**
	 * Writes into the current folder, so whichever id writeCurrentJaldeDorID2Sp set last decides
	 * where the file lands.
	 */
	public void writeHealthAssistant(HealthAssistant assistant){
		this.mHealthAssistant = assistant;
		String healthAssistantStr = JsonTool.createJsonStr(mHealthAssistant);
		FileUtil.SaveJson(mCurrentUserConfigPath, HealthAssistantJson, healthAssistantStr,"UTF-8", false);
	}

	/**
	 * Reads from the current folder and returns null when nothing is read; the cached assistant is
	 * not changed.
	 */
	public HealthAssistant readCurrentUserHealthAssistantFromJson(){
		HealthAssistant assistant = null;
		String userJson = FileUtil.ReadJson(mCurrentUserConfigPath,HealthAssistantJson);
		if(userJson != null){
			assistant = JsonTool.getObject(userJson, HealthAssistant.class);
		}
		return assistant;
	}

	//*****************用户身体健康信息*********************
	private final static String UserHealthInfoJson = "userhealthinfo.json";

	//Buffer和File写入数据
	public void writeUserHealthInfo2Json(UserHealthInfoDto healthInfo){
		// The in-memory copy is replaced before the file write, so getUserHealthInfo returns the
		// new data right away.
		this.mUserHealthInfo = healthInfo;
		String healthInfoJson = JsonTool.createJsonStr(healthInfo);
		FileUtil.SaveJson(mCurrentUserConfigPath, UserHealthInfoJson, healthInfoJson,"UTF-8", false);
	}

	public UserHealthInfoDto readCurrentUserHealthInfoFromJson(){
		UserHealthInfoDto userHealthInfo = null;
		String userJson = FileUtil.ReadJson(mCurrentUserConfigPath,UserHealthInfoJson);
		if(userJson != null){
			userHealthInfo = JsonTool.getObject(userJson, UserHealthInfoDto.class);
		}
		return userHealthInfo;
	}

	/**
	 * Unlike readCurrentUserHealthInfoFromJson, this takes an explicit id and leaves
	 * mUserHealthInfo untouched.
	 */
	public UserHealthInfoDto readUserHealthInfoFromJson(String jaldedorID){
		UserHealthInfoDto userHealthInfo = null;
		String userJson = FileUtil.ReadJson(getCurrentUserConfigPath(jaldedorID),UserHealthInfoJson);
		if(userJson != null){
			userHealthInfo = JsonTool.getObject(userJson, UserHealthInfoDto.class);
		}
		return userHealthInfo;
	}

	/**
	 * Nothing checks for duplicates, so adding the same listener twice stores two references and
	 * notifies it twice.
	 */
	public void addUserChangeListener(CurrentUserChangeListner l){
		if(this.mUserChangelisteners==null){
			this.mUserChangelisteners=new ArrayList<WeakReference<CurrentUserChangeListner>>();
		}
		this.mUserChangelisteners.add(new WeakReference<CurrentUserChangeListner>(l));
	}

	/**
	 * Compares by identity and removes every matching entry. Because a cleared reference returns
	 * null, passing null removes every cleared entry.
	 */
	public void removeUserChangeListener(CurrentUserChangeListner l){
		if(this.mUserChangelisteners!=null){
			Iterator<WeakReference<CurrentUserChangeListner>> iterator=this.mUserChangelisteners.iterator();
			while(iterator.hasNext()){
				WeakReference<CurrentUserChangeListner> weakRef=iterator.next();
				CurrentUserChangeListner listener=weakRef.get();
				if(listener ==l){
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Resets only in-memory state. Preferences, files, mCurrentUserID, the login status, the
	 * listeners and mCurrentUserConfigPath keep their values.
	 */
	public void clearMemoryData(){
		mEnterFromRegister=false;
		mCurrentAccount = null;
		mCurrentJaldeDorID = null;
		mCurrentPassword = null;
		mUser = null;
		mEdittingUser=null;
		mFirstEnterEditPersonalInfoTagIndex=0;
		mUserSysDefaultTagList=null;
		mUserSecurityInfo=null;
		mHealthAssistant=null;
		mUserHealthInfo=null;
		mSysAvatarList=null;
		mSysAssistantAvatarList=null;
		resetRegisterDatas();
	}
}
