/*
 * Keeps one shared navigator that swaps full-screen fragments in a single container and keeps its
 * own back stack of screen tags instead of using the FragmentManager's. Callers first hand it a
 * FragmentManager and a Handler. ChangeFragment then adjusts the tag stack by a few fixed rules,
 * posts numeric messages to the Handler, builds a fresh fragment for the tag in GetFragmentByTag
 * and commits a replace through changeFragment_Imp. GoBack lets the visible fragment consume the
 * press first, then pops the tag stack and shows the new top, passing it a bundle stored by
 * SetLastFragmentBundle once. When nothing is left to return to, presses are counted and a
 * background thread resets the count after three seconds, so repeated presses inside that window
 * send different Handler messages.
 */
package com.jaldedor.fragmentManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.mainui.JaldeDorNavigation;
import com.jaldedor.mainui.JaldeDorTaskHomeFragment;
import com.jaldedor.mainui.JaldeDorWelcomeHorizontalFragment;
import com.jaldedor.mainui.account.JaldeDorAccountFeedbackFragment;
import com.jaldedor.mainui.account.JaldeDorAccountFragment;
import com.jaldedor.mainui.account.JaldeDorAccountSecurityFragment;
import com.jaldedor.mainui.account.JaldeDorAccountSettingFragment;
import com.jaldedor.mainui.account.JaldeDorAccountSettingMoneyCheatsFragment;
import com.jaldedor.mainui.account.JaldeDorAccountSettingUseFragment;
import com.jaldedor.mainui.account.JaldeDorAmendPasswdFragment;
import com.jaldedor.mainui.account.JaldeDorAssistentFragment;
import com.jaldedor.mainui.account.JaldeDorBindMailFragment;
import com.jaldedor.mainui.account.JaldeDorEditContentFragment;
import com.jaldedor.mainui.account.JaldeDorEditTagsFragment;
import com.jaldedor.mainui.account.JaldeDorHealthInfoFragment;
import com.jaldedor.mainui.account.JaldeDorLoginFragment;
import com.jaldedor.mainui.account.JaldeDorPersonalInfoEditFragment;
import com.jaldedor.mainui.account.JaldeDorPersonalInfoFragment;
import com.jaldedor.mainui.account.JaldeDorProtocolFragment;
import com.jaldedor.mainui.account.JaldeDorRegisterBaseInfoFragment;
import com.jaldedor.mainui.account.JaldeDorRegisterFragment;
import com.jaldedor.mainui.account.JaldeDorRegisterSuccessFragment;
import com.jaldedor.mainui.account.JaldeDorRetrievePwdFragment;
import com.jaldedor.mainui.account.JaldeDorSettingAboutFragment;
import com.jaldedor.mainui.account.JaldeDorSettingUserInstructionsFragment;
import com.jaldedor.mainui.account.JaldeDorSysAvatarSelectFragment;
import com.jaldedor.mainui.apps.Psychology.JaldeDorAppPsychologyFragment;
import com.jaldedor.mainui.apps.JaldeDorAppListFragment;
import com.jaldedor.mainui.apps.common.JaldeDorAppHDFragment;
import com.jaldedor.mainui.apps.drinkwater.JaldeDorDrinkWaterFragment;
import com.jaldedor.mainui.apps.figure.JaldeDorAppFigureFragment;
import com.jaldedor.mainui.apps.food.JaldeDorAppFoodDietSearchFragment;
import com.jaldedor.mainui.apps.food.JaldeDorAppFoodHistoryFragment;
import com.jaldedor.mainui.apps.food.JaldeDorAppFoodMainFragment;
import com.jaldedor.mainui.apps.food.JaldeDorAppFoodRecordDietFragment;
import com.jaldedor.mainui.apps.food.XiXiaoAppFoodSingleDietInfoFragment;
import com.jaldedor.mainui.apps.lbs.JaldeDorLBSFragment;
import com.jaldedor.mainui.apps.lbs.JaldeDorLBSHistroyMapFragment;
import com.jaldedor.mainui.apps.lbs.JaldeDorLBSMapFragment;
import com.jaldedor.mainui.apps.lbs.JaldeDorLBSShareFragment;
import com.jaldedor.mainui.apps.physiology.JaldeDorAppPhysiologyFragment;
import com.jaldedor.mainui.apps.sleep.JaldeDorSleepFragment;
import com.jaldedor.mainui.apps.sportinput.JaldeDorAppSportInputFragment;
import com.jaldedor.mainui.apps.step.StepCounterFragment;
import com.jaldedor.mainui.assessment.JaldeDorAssessmentDetailFragment;
import com.jaldedor.mainui.assessment.JaldeDorAssessmentFragment;
import com.jaldedor.mainui.assessment.JaldeDorExamationFragment;
import com.jaldedor.mainui.benefit.BenefitDonateFragment;
import com.jaldedor.mainui.benefit.BenefitIDonateSuccessFragment;
import com.jaldedor.mainui.benefit.BenefitIWantDonateFragment;
import com.jaldedor.mainui.benefit.BenefitLoveHeartRankFragment;
import com.jaldedor.mainui.benefit.BenefitLoveHeartRollFragment;
import com.jaldedor.mainui.benefit.BenefitMainFragment;
import com.jaldedor.mainui.benefit.BenefitProjectIntroduceFragment;
import com.jaldedor.mainui.comment.CommentBrowseFragment;
import com.jaldedor.mainui.comment.CommentPublishFragment;
import com.jaldedor.mainui.cooperative.JaldeDorCooperativeActivityInfoFragment;
import com.jaldedor.mainui.cooperative.JaldeDorCooperativeHistoryFragment;
import com.jaldedor.mainui.cooperative.JaldeDorCooperativeMainFragment;
import com.jaldedor.mainui.cooperative.JaldeDorCooperativeMyHistoryFragment;
import com.jaldedor.mainui.cooperative.JaldeDorCooperativeMyRewardFragment;
import com.jaldedor.mainui.cooperative.JaldeDorCooperativeMyTeamFragment;
import com.jaldedor.mainui.cooperative.JaldeDorCooperativeWinnersFragment;
import com.jaldedor.mainui.message.MessageFragment;
import com.jaldedor.mainui.planview.HealthCurrentPlanDetailFragment;
import com.jaldedor.mainui.planview.HealthCurrentPlanExeRecordFragment;
import com.jaldedor.mainui.planview.HealthPlanFragment;
import com.jaldedor.mainui.planview.HealthTargetDetailFragment;
import com.jaldedor.mainui.prize.JaldeDorPrizeFragment;
import com.jaldedor.mainui.social.SocialCommentUserFragment;
import com.jaldedor.mainui.social.SocialFriendSearchFragment;
import com.jaldedor.mainui.social.SocialOtherUserGeneralMaterialFragment;
import com.jaldedor.mainui.social.SocialOtherUserMaterialFragment;
import com.jaldedor.mainui.social.SocialPageFragment;
import com.jaldedor.mainui.social.SocialPersonalLetterContentFragment;
import com.jaldedor.mainui.social.SocialUserDynamicFragment;
import com.jaldedor.mainui.wallet.JaldeDorWalletBuyFragment;
import com.jaldedor.mainui.wallet.JaldeDorWalletBuySuccessFragment;
import com.jaldedor.mainui.wallet.JaldeDorWalletFriendsFragment;
import com.jaldedor.mainui.wallet.JaldeDorWalletLayOutDetailFragment;
import com.jaldedor.mainui.wallet.JaldeDorWalletMainFragment;
import com.jaldedor.mainui.wallet.JaldeDorWalletMakeMoneyDetailFragment;
import com.jaldedor.mainui.wallet.JaldeDorWalletTransferMoneyFragment;
import com.jaldedor.mainui.wallet.JaldeDorWalletTransferMoneySuccessFragment;

import java.util.Stack;

public class JaldeDorFragmentManager {
	
	/**
	 * Each constant except NOFRAGMENT is turned into one fragment class by the switch in
	 * GetFragmentByTag. NOFRAGMENT has no case there, so it yields null and only marks that no
	 * screen has been chosen yet. A new constant needs its own case, or changing to it builds
	 * nothing and leaves the old screen on display.
	 */
	public enum  FragmentTag
	{
		NOFRAGMENT,
		WELCOMEHORIZONTALFRAGMENT,
		ACCOUNT_LOGIN_FRAGMENT,
		ACCOUNT_REGISTER_SUCCESS_FRAGMENT,
		ACCOUNT_RETRIEVE_PWD_FRAGMENT,
		ACCOUNT_REGISTER_ACCOUNT_FRAGMENT,
		ACCOUNT_INFO_FRAGMENT,
		ACCOUNT_PERSONAL_INFO_FRAGMENT,
		ACCOUNT_PERSONAL_INFO_EDIT_FRAGMENT,
		ACCOUNT_EDIT_TAGS_FRAGMENT,
		ACCOUNT_BIND_EMAIL_FRAGMENT,
		ACCOUNT_AVATAR_SELECT_SYS_FRAGMENT,
		ACCOUNT_AMEND_PWD_FRAGMENT,
		ACCOUNT_SECURITY_FRAGMENT,
		ACCOUNT_ASSISTENT_FRAGMENT,
		ACCOUNT_HEALTHINFO_FRAGMENT,
		ACCOUNT_PROTOCOL_FRAGMENT,
		ACCOUNT_EDIT_CONTENT_FRAGMENT,
		ACCOUNT_SETTINGFRAGMENT,
		ACCOUNT_FEEDBACKFRAGMENT,
		ACCOUNT_REGISTERBASEINFO_FRAGMENT,
		ACCOUNT_SETTING_USE_FRAGMENT,
		SETTING_MONEYCHEATSFRAGMENT,
		SETTING_ABOUTFRAGMENT,
		SETTING_USERINSTRUCTIONS,
		
		/*主界面*/
		NAVIGATIONFRAGMENT,
		
		/*任务列表*/
		TASK_HOMEFRAGMENT ,
		
		/*健康评测列表*/
		ASSESSMENTFRAGMENT,
		/*健康评测详情*/
		ASSESSMENT_DETAILS_FRAGMENT,
		
		/*调查问卷界面*/
		EXAMATIONFRAGMENT,
		
		HEALTH_TARGET_DETAIL_FRAGMENT,//健康目标详情界面
		HEALTH_PLAN_FRAGMENT,
		HEALTH_PLAN_CURRENT_PLAN_DETAIL_FRAGMENT,
		HEALTH_PLAN_EXE_RECORD_FRAGMENT,
		
		COMMENT_PUBLISH_FRAGMENT,
		COMMENT_BROWSE_FRAGMENT,
		
		MESSAGE_FRAGMENT,
		
		/*社区页面*/
		SOCIAL_PAGE_FRAGMENT,
		/*私信内容界面*/
		SOCIAL_PERSONAL_LETTER_CONTENT_FRAGMENT,
		/*搜索好友*/
		SOCIAL_SEARCH_FRIEND_FRAGMENT,
		/*他人资料*/
		SOCIAL_OTHER_USER_MARERIAL_FRAGMENT,
		/*他人综合资料*/
		SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT,
		/*他人动态界面*/
		SOCIAL_USER_DYNAMIC_FRAGMENT,
		/*评论用户界面*/
		SOCIAL_COMMENT_USER_FRAGMENT,
				
		/*应用列表界面*/
		APP_HOME_LIST_FRAGMENT,
		/*饮食首页*/
		APP_FOOD_MAIN_FRAGMENT,
		APP_FOOD_RECORD_DIET_FRAGMENT,
		APP_FOOD_DIET_SEARCH_FRAGMENT,
		/*单类食物信息*/
		APP_FOOD_SINGLE_DIET_INFO_FRAGMENT,
		APP_FOOD_HISTORY_FRAGMENT,

		APP_STEPCOUNTER_FRAGMENT,
		APP_LBS_FRAGMENT,
		APP_LBS_SHARE_FRAGMENT,
		APP_DRINKWATER_FRAGMENT,
		APP_SLEEP_FRAGMENT,
		APP_FIGURE_FRAGMENT,//身材
		APP_PHYSIOLOGY_FRAGMENT,//基础生理
		APP_SPORTINPUT_FRAGMENT,//运动/锻炼输入
		APP_PSYCHOLOGY_FRAGMENT,//精神心理
		
		APP_LBS_MAP_FRAGMENT,
		APP_LBS_HISTROY_MAP_FRAGMENT,
       
		APP_COMMON_HD_LINE,
		
		/*心跳页面*/
		PRIZE_FRAGMENT,
		
		/*钱包主页*/
		WALLET_MAIN_FRAGMENT,
		/*赚钱详情*/
		WALLET_MAKE_MONEY_DETAIL_FRAGMENT,
		/*放款详情*/
		WALLET_LAY_OUT_DETAIL_FRAGMENT,
		/*好友*/
		WALLET_FRIENDS_FRAGMENT,
		/*转账*/
		WALLET_TRANSFER_MONEY_FRAGMENT,
		/*转账成功*/
		WALLET_TRANSFER_MONEY_SUCCESS_FRAGMENT,
		/*购买界面*/
		WALLET_BUY_FRAGMENT,
		/*购买成功界*/
		WALLET_BUY_SUCCESS_FRAGMENT,
		
		/*合作比赛首页*/
		COOPERATIVE_MAIN_FRAGMENT,
		/*我的奖池*/
		COOPERATIVE_MY_REWARD_FRAGMENT,
		/*点击排行榜或者点击每期信息，某期信息详细*/
		COOPERATIVE_HISTORY_FRAGMENT,
		/*我的记录*/
		COOPERATIVE_MY_HISTORY_FRAGMENT,
		/*优胜者列表*/
		COOPERATIVE_WINNERS_FRAGMENT,
		/*活动说明*/
		COOPERATIVE_ACTIVITY_INFO_FRAGMENT,
		/*我的战队*/
		COOPERATIVE_MY_TEAM_FRAGMENT,
		
		/*爱心基金主页*/
		BENIFIT_MAIN_FRAGMENT,
		/*捐赠页界面*/
		BENIFIT_DONATE_FRAGMENT,
		/*爱心榜*/
		BENIFIT_LOVE_HEART_RANK_FRAGMENT,
		/*爱心捐赠滚动页*/
		BENIFIT_LOVE_HEART_ROLL_FRAGMENT,
		
		/*爱心基金项目介绍*/
		BENIFIT_PROJECT_INTRODUCE_FRAGMENT,
		/*我要捐赠*/
		BENEFIT_I_WANT_DONATE_FRAGMENT,
		/*我要捐赠成功*/
		BENEFIT_I_DONATE_SUCCESS_FRAGMENT
	}
	
	
	
	
	/**
	 * Single shared instance, created on the first call to GetViewManagerInstance. Because it is
	 * static, the stack, current tag and Handler outlive any one activity that set them.
	 */
	private  static  JaldeDorFragmentManager  m_FragManager_Instance = null;
	/**
	 * Supplied through SetFragmentManager and used for every transaction. It must be set before
	 * the first screen change, or beginTransaction is called on null.
	 */
	private FragmentManager   m_FragmentManager;
	/**
	 * The fragment most recently handed to a replace transaction. GoBack asks it first whether it
	 * consumes the press, so a screen must have been shown before GoBack is called.
	 */
	private JaldeDorBaseFragment   m_CurrentFragment; 
	/**
	 * Tag of the screen being shown. It starts as NOFRAGMENT and is written by ChangeFragment and
	 * again by GetFragmentByTag, which is how screens opened from GoBack also become current.
	 */
	private FragmentTag  m_Current_FragmentTag ;
	/**
	 * Receives the numeric message codes sent by ChangeFragment, GoBack and SetSlidingMeanuEnable,
	 * so it must be set before any of them runs.
	 */
	private Handler      m_Handler;
	
	/*标志返回多次的计时器的初始状态为假，即停止计时*/
	volatile boolean  m_StartResetTimer = false;
	
	/**
	 * Back stack of screen tags, with the top at the end. GoBack pops the screen being left and
	 * shows the tag that remains on top.
	 */
	private Stack<FragmentTag>  m_CallBackStack ;
	/**
	 * Count of back presses made while there was no screen left to return to. GoBack increments it
	 * on the calling thread and the ResetTimer thread sets it back to zero, which is why it is
	 * volatile.
	 */
	public static volatile int  m_LeaveTime= 0;
	
	/**
	 * Bundle stored by SetLastFragmentBundle for the next screen that GoBack opens. It is cleared
	 * after that single use.
	 */
	private Bundle  m_Bundle;
	
	
	/**
	 * Private, so that instances come only from GetViewManagerInstance. The Handler and
	 * FragmentManager stay null until their setters are called.
	 */
	private JaldeDorFragmentManager()
	{
		LogUtil.FunStart();
		m_Current_FragmentTag = FragmentTag.NOFRAGMENT;
		m_CallBackStack       = new Stack<FragmentTag>();
	}
	
	/**
	 * @methodsName: GetViewManagerInstance
	 * @description: 获得XiNiaoFragmentManager的实例
	 * @param:void
	 * @return:  JaldeDorFragmentManager
	 * @throw:
	**/
	public static JaldeDorFragmentManager GetViewManagerInstance()
	{
		// Created lazily on first request; every later call returns the same object.
		if( m_FragManager_Instance == null )
		{
			m_FragManager_Instance = new JaldeDorFragmentManager();
		}
		
		return m_FragManager_Instance;
	}
	
	/**
	 * Calling this again with another manager, for example from a recreated activity, sends later
	 * transactions to it while the tag stack and current tag are kept.
	 */
	public void  SetFragmentManager(FragmentManager aFragmentManager)
	{
		m_FragmentManager  = aFragmentManager;
	}
	
	public FragmentTag  GetCurrentFragmentTag()
	{
		return  m_Current_FragmentTag;
	}
	
	public void SetHandler(Handler  aHandler)
	{
		m_Handler = aHandler;
	}

	public Handler  GetHandler()
	{
		return  m_Handler;
	}
	
	/**
	 * @methodsName: changeFragment_Imp
	 * @description: 真正实现Fragment改变的函数
	 * @param:JaldeDorBaseFragment aJaldeDorBaseFragment, Bundle bundle, boolean aIsGoBack
	 * @return: void 
	 * @throw:
	**/
	private  void changeFragment_Imp(JaldeDorBaseFragment aJaldeDorBaseFragment ,Bundle  bundle  ,boolean  aIsGoBack)
	{
		LogUtil.FunStart();
		LogUtil.d("RrSSS", "changeFragment_Imp_start");
		// A null fragment comes from GetFragmentByTag for NOFRAGMENT. In that case only a log line
		// is written, no transaction runs, and m_CurrentFragment keeps the previous fragment.
		if(aJaldeDorBaseFragment == null)
		{
			LogUtil.d("JaldeDorBaseFragment is null ...!!!");
		}
		else
		{
			// Each change uses its own new transaction.
			FragmentTransaction  aFragmentTransaction    =  m_FragmentManager.beginTransaction(); 
			// The welcome screen gets no custom animation; every other screen slides in the
			// direction chosen by aIsGoBack.
			if( !(aJaldeDorBaseFragment instanceof JaldeDorWelcomeHorizontalFragment) )
			{
				
				// Going back slides the new screen in from the left and the old one out to the
				// right; going forward does the opposite. ChangeFragment passes its aAnimType
				// here, so a caller passing true gets the backward slide.
				if( aIsGoBack )
				{
					aFragmentTransaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right);
				}
				else
				{
					aFragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
				}
			}
			
			// The bundle reaches the new fragment both as its arguments and through
			// updateFragment, before the transaction is committed. Each fragment here is newly
			// built, so arguments are always set on a fragment not yet added.
			aJaldeDorBaseFragment.setArguments(bundle);
			aJaldeDorBaseFragment.updateFragment(bundle);
			// replace removes whatever fragment sits in the Main_uicontainer view and adds the new
			// one. Nothing is put on the FragmentManager back stack, because back navigation goes
			// through m_CallBackStack instead.
			aFragmentTransaction.replace(R.id.Main_uicontainer, aJaldeDorBaseFragment);
			// commitAllowingStateLoss lets the change go through even after the activity has saved
			// its state, at the cost that such a change may be lost if the activity is restored.
			// The commit is scheduled and runs later on the main thread.
			aFragmentTransaction.commitAllowingStateLoss();
			
			// Recorded as soon as the commit is scheduled, not when the fragment is actually
			// attached.
			m_CurrentFragment = aJaldeDorBaseFragment;
			LogUtil.d("RrSSS", "changeFragment_Imp_end");
			LogUtil.FunEnd();
		}
		
	}
	
	/**
	 * @methodsName: ChangeFragment
	 * @description: 摄政本方法给外部调用，改变不同的Fragment界面，传入相应的Fragment的TAG，根据这个TAG生成相应的fragment对象 
	 * @param:Bundle  bundle  这个参数即可以传到当前界面用来更新改变后的界面信息，也可以传到要退出的主界面，用来要求当前的界面需要完成的操作
	 *                aIsAddToStack --是否把当前界面即当前的aFragmentTag加入堆栈
	 * @return: void 
	 * @throw:
	**/
	public void  ChangeFragment(FragmentTag aFragmentTag,Boolean aAnimType ,Bundle  bundle , Boolean  aIsAddToStack)
	{
		// Message code 4 is sent on every call, even when the requested tag is already current and
		// nothing else happens.
		m_Handler.sendEmptyMessage(4);
		// Asking again for the screen already shown does nothing: no new fragment is built, the
		// stack is unchanged and the bundle is ignored.
		if( aFragmentTag != m_Current_FragmentTag)
		{
			m_Current_FragmentTag  =  aFragmentTag;
			
			// These five tags are top-level screens. The stack is reset to hold only
			// NAVIGATIONFRAGMENT and the tag is always pushed, whatever the caller passed. Opening
			// WALLET_MAIN_FRAGMENT therefore leaves [NAVIGATIONFRAGMENT, WALLET_MAIN_FRAGMENT].
			// NAVIGATIONFRAGMENT itself leaves just [NAVIGATIONFRAGMENT], because it is skipped by
			// the push check below.
			if( (aFragmentTag == FragmentTag.NAVIGATIONFRAGMENT) || 
					(aFragmentTag == FragmentTag.ASSESSMENTFRAGMENT) ||  
					(aFragmentTag == FragmentTag.APP_HOME_LIST_FRAGMENT) ||
					(aFragmentTag == FragmentTag.WALLET_MAIN_FRAGMENT) ||
					(aFragmentTag == FragmentTag.ACCOUNT_LOGIN_FRAGMENT) )
			{
				CleanBackStack();
				aIsAddToStack = true;
			}
			else if( (aFragmentTag == FragmentTag.HEALTH_PLAN_FRAGMENT) ||/*健康计划*/
					 (aFragmentTag == FragmentTag.BENIFIT_MAIN_FRAGMENT) ||/*爱心基金*/
					 (aFragmentTag == FragmentTag.SOCIAL_PAGE_FRAGMENT)    /*社区界面*/)
			{
              // For these section screens, if the tag is already on the stack, the stack is cut
              // back to below its first occurrence before the tag is pushed again. Example: stack
              // [NAVIGATIONFRAGMENT, SOCIAL_PAGE_FRAGMENT, SOCIAL_SEARCH_FRIEND_FRAGMENT,
              // SOCIAL_USER_DYNAMIC_FRAGMENT] gives index 1 and size 4. The loop pops for i = 3,
              // 2, 1 and leaves [NAVIGATIONFRAGMENT], and SOCIAL_PAGE_FRAGMENT is then pushed
              // again only if aIsAddToStack is true.
              int   tmpIndex = m_CallBackStack.indexOf(aFragmentTag);
              if( tmpIndex != -1)
              {
            	  int  aSize  = m_CallBackStack.size();
            	  /*从栈顶遍历直到该Fragment在栈中的索引，将其余的所有入栈元素弹出*/
            	  for( int i = aSize-1  ; i >= tmpIndex  ; i --)
            	  {
            		  m_CallBackStack.pop();
            	  }
              }
			}
			
			// For any tag other than NAVIGATIONFRAGMENT, aIsAddToStack is unboxed here, so it must
			// not be null. NAVIGATIONFRAGMENT is never pushed by this check; its entry at the
			// bottom comes from CleanBackStack.
			if( aFragmentTag == FragmentTag.NAVIGATIONFRAGMENT ||
					aIsAddToStack == false )
			{
				/* 主界面不压栈 */
			}
			else
			{
				// Pushes on top. Duplicates are allowed for tags outside the section list: going
				// A, B, A with ordinary tags leaves A on the stack twice.
				m_CallBackStack.add(aFragmentTag);
			}
			
			if(FragmentTag.NAVIGATIONFRAGMENT == aFragmentTag)
			{
				LogUtil.d("RrSSS", "change to HOMEPAGEFRAGMENT...");
				// Message code 1 is sent only when the navigation screen is opened through this
				// method. The SetSlidingMeanuEnable call that follows is made before the fragment
				// is built, so its message is queued ahead of the transaction.
				m_Handler.sendEmptyMessage(1);
			}
			/*根据当前的fragment,来决定左滑菜单的可用与否*/
			SetSlidingMeanuEnable(aFragmentTag);
			
			/*改变界面，即改变当前的Fragment*/
			changeFragment_Imp( GetFragmentByTag(aFragmentTag) , bundle , aAnimType);
		}
	}
	
	
	/**
	 * @methodsName: GetFragmentByTag
	 * @description: 根据FragmentTag生成相应的Fragment以便选择
	 * @param:FragmentTag aFragmentTag
	 * @return: JaldeDorBaseFragment
	 * @throw:
	**/
	private  JaldeDorBaseFragment  GetFragmentByTag( FragmentTag  aFragmentTag)
	{
		JaldeDorBaseFragment   aJaldeDorBaseFragment = null;
		
		// A null tag gives null without touching the current tag. Any other tag also sets
		// m_Current_FragmentTag, which keeps the current tag correct when GoBack calls this
		// directly.
		if(aFragmentTag != null)
		{
			m_Current_FragmentTag = aFragmentTag;
			// Every call builds a new fragment instance, and no fragment object is reused between
			// visits. What a returning screen gets from this class is the bundle passed on by
			// changeFragment_Imp.
			switch(aFragmentTag)
			{
			  case WELCOMEHORIZONTALFRAGMENT:
				  aJaldeDorBaseFragment  =  new  JaldeDorWelcomeHorizontalFragment();
				  break;
			  
			  case  ACCOUNT_LOGIN_FRAGMENT:
				  aJaldeDorBaseFragment  =  new  JaldeDorLoginFragment();
				  break;
			  
			  case  ACCOUNT_REGISTER_SUCCESS_FRAGMENT:
				  aJaldeDorBaseFragment =  new JaldeDorRegisterSuccessFragment();
				  break;
			  
			  case  ACCOUNT_RETRIEVE_PWD_FRAGMENT:
				  aJaldeDorBaseFragment  =  new JaldeDorRetrievePwdFragment();
				  break;
				  
			  case  ACCOUNT_REGISTER_ACCOUNT_FRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorRegisterFragment();
				  break;
				  
			  case  ACCOUNT_INFO_FRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorAccountFragment();
				  break;
			  	  
			  case  ACCOUNT_PERSONAL_INFO_FRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorPersonalInfoFragment();
				  break;
			  
			  case  ACCOUNT_PERSONAL_INFO_EDIT_FRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorPersonalInfoEditFragment();
				  break;
			  
			  case  ACCOUNT_EDIT_TAGS_FRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorEditTagsFragment();
				  break;
			  
			  case  ACCOUNT_BIND_EMAIL_FRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorBindMailFragment();
				  break;
				  
			  case  ACCOUNT_AVATAR_SELECT_SYS_FRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorSysAvatarSelectFragment();
				  break;
			  
			  case  ACCOUNT_AMEND_PWD_FRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorAmendPasswdFragment();
				  break;
			  
			  case  ACCOUNT_SECURITY_FRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorAccountSecurityFragment();
				  break;
			  
			  case  ACCOUNT_ASSISTENT_FRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorAssistentFragment();
				  break;
			  case ACCOUNT_HEALTHINFO_FRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorHealthInfoFragment();
				  break;
			  case  ACCOUNT_PROTOCOL_FRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorProtocolFragment();
				  break;
				  
			  case  ACCOUNT_EDIT_CONTENT_FRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorEditContentFragment();
				  break;
			  
			  case  ACCOUNT_SETTINGFRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorAccountSettingFragment();
				  break;
			  
			  case  ACCOUNT_FEEDBACKFRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorAccountFeedbackFragment();
				  break;
			  
			  case ACCOUNT_REGISTERBASEINFO_FRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorRegisterBaseInfoFragment();
				  break;
			  
			  case ACCOUNT_SETTING_USE_FRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorAccountSettingUseFragment();
				  break;
			  
			  case SETTING_MONEYCHEATSFRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorAccountSettingMoneyCheatsFragment();
				  break;
				  
			  case SETTING_ABOUTFRAGMENT:
				  aJaldeDorBaseFragment   = new JaldeDorSettingAboutFragment();
				  break;		  
				  
			  case SETTING_USERINSTRUCTIONS:
				  aJaldeDorBaseFragment   = new JaldeDorSettingUserInstructionsFragment();
				  break;
				  
			  case NAVIGATIONFRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorNavigation();
				  break;
			  
			 
				
			  case TASK_HOMEFRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorTaskHomeFragment();
				  break; 
				  
			  case  ASSESSMENTFRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorAssessmentFragment();
				  break;
				  
			  case  ASSESSMENT_DETAILS_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorAssessmentDetailFragment();
				  break;
				  
			  case  EXAMATIONFRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorExamationFragment();
				  break;
				  
			  case HEALTH_TARGET_DETAIL_FRAGMENT:
				  aJaldeDorBaseFragment =  new HealthTargetDetailFragment();
				  break;
				  
				  
			  case HEALTH_PLAN_FRAGMENT:
				  aJaldeDorBaseFragment =  new HealthPlanFragment();
				  break;
				  
			  case HEALTH_PLAN_CURRENT_PLAN_DETAIL_FRAGMENT:
				  aJaldeDorBaseFragment =  new HealthCurrentPlanDetailFragment();
				  break;	  
			  
			  case HEALTH_PLAN_EXE_RECORD_FRAGMENT:
				  aJaldeDorBaseFragment =  new HealthCurrentPlanExeRecordFragment();
				  break;
				  
			  case COMMENT_PUBLISH_FRAGMENT:
				  aJaldeDorBaseFragment =  new CommentPublishFragment();
				  break;
			  
			  case COMMENT_BROWSE_FRAGMENT:
				  aJaldeDorBaseFragment =  new CommentBrowseFragment();
				  break;
				  
			  case MESSAGE_FRAGMENT:
				  aJaldeDorBaseFragment =  new MessageFragment();
				  break;
				  
			  case SOCIAL_PAGE_FRAGMENT:
				  aJaldeDorBaseFragment =  new SocialPageFragment();
				  break;
				  
			  case SOCIAL_PERSONAL_LETTER_CONTENT_FRAGMENT:
				  aJaldeDorBaseFragment =  new SocialPersonalLetterContentFragment();
				  break;
				  
			  case SOCIAL_SEARCH_FRIEND_FRAGMENT: 
				  aJaldeDorBaseFragment =  new SocialFriendSearchFragment();
				  break;
				  
			  case SOCIAL_OTHER_USER_MARERIAL_FRAGMENT:
				  aJaldeDorBaseFragment =  new SocialOtherUserMaterialFragment();
				  break;  
			  
			  case SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT:
				  aJaldeDorBaseFragment =  new SocialOtherUserGeneralMaterialFragment();
				  break;
				  
			  case SOCIAL_USER_DYNAMIC_FRAGMENT:
				  aJaldeDorBaseFragment =  new SocialUserDynamicFragment();
				  break;
				  
			  case SOCIAL_COMMENT_USER_FRAGMENT:
				  aJaldeDorBaseFragment =  new SocialCommentUserFragment();
				  break; 	  
				  
			  case APP_HOME_LIST_FRAGMENT:
			       aJaldeDorBaseFragment =  new JaldeDorAppListFragment();  
			       break;
			       
			  case APP_FOOD_MAIN_FRAGMENT:
				   aJaldeDorBaseFragment = new  JaldeDorAppFoodMainFragment();
				   break;
				  
			  case APP_FOOD_RECORD_DIET_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorAppFoodRecordDietFragment();
				  break;
				  
			  case APP_FOOD_DIET_SEARCH_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorAppFoodDietSearchFragment();
				  break;
			  
			  case APP_FOOD_SINGLE_DIET_INFO_FRAGMENT:
				  aJaldeDorBaseFragment = new XiXiaoAppFoodSingleDietInfoFragment();
				  break;
				  
			  case APP_FOOD_HISTORY_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorAppFoodHistoryFragment();
				  break;
				  
			  case APP_STEPCOUNTER_FRAGMENT: //计步
				  aJaldeDorBaseFragment = new StepCounterFragment();
				  break;
				  
			  case APP_LBS_FRAGMENT: //LBS
				  aJaldeDorBaseFragment = new JaldeDorLBSFragment();
				  break;
				  
			  case APP_LBS_SHARE_FRAGMENT: //LBS SHARE
				  aJaldeDorBaseFragment = new JaldeDorLBSShareFragment();
				  break;
				  
			  case APP_DRINKWATER_FRAGMENT: //喝水记录
				  aJaldeDorBaseFragment = new JaldeDorDrinkWaterFragment();
				  break;
				  
			  case APP_SLEEP_FRAGMENT: //睡眠记录
				  aJaldeDorBaseFragment = new JaldeDorSleepFragment();
				  break;
				  
			  case APP_FIGURE_FRAGMENT: //身材
				  aJaldeDorBaseFragment = new JaldeDorAppFigureFragment();
				  break;	
				  
			  case APP_PHYSIOLOGY_FRAGMENT: //应用模块五 ----基础生理
				  aJaldeDorBaseFragment = new  JaldeDorAppPhysiologyFragment();
				  break;	  
				  
			  case APP_SPORTINPUT_FRAGMENT: //应用模块六 ----运动/锻炼 输入
				  aJaldeDorBaseFragment = new  JaldeDorAppSportInputFragment();
				  break;  
				  
			  case APP_PSYCHOLOGY_FRAGMENT: //应用模块七 ----精神心理
				  aJaldeDorBaseFragment = new  JaldeDorAppPsychologyFragment();
				  break;  	  
				  
			  case APP_LBS_MAP_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorLBSMapFragment();
				  break;  
				  
			  case APP_LBS_HISTROY_MAP_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorLBSHistroyMapFragment();
				  break;
			  case APP_COMMON_HD_LINE:
				  aJaldeDorBaseFragment = new JaldeDorAppHDFragment();
				  break;
			  case PRIZE_FRAGMENT:
				  aJaldeDorBaseFragment =  new JaldeDorPrizeFragment();
				  break;
				  
			  case WALLET_MAIN_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorWalletMainFragment();
				  break;
				  
			  case WALLET_MAKE_MONEY_DETAIL_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorWalletMakeMoneyDetailFragment();
				  break;
				  
			  case WALLET_LAY_OUT_DETAIL_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorWalletLayOutDetailFragment();
				  break;
				  
			  case WALLET_FRIENDS_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorWalletFriendsFragment();
				  break;
				  
			  case WALLET_TRANSFER_MONEY_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorWalletTransferMoneyFragment();
				  break;
				  
			  case WALLET_TRANSFER_MONEY_SUCCESS_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorWalletTransferMoneySuccessFragment();
				  break;
				  
			  case WALLET_BUY_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorWalletBuyFragment();
				  break;
				  
			  case WALLET_BUY_SUCCESS_FRAGMENT:
			      aJaldeDorBaseFragment = new JaldeDorWalletBuySuccessFragment();
			      break;
			      
			  case COOPERATIVE_MAIN_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorCooperativeMainFragment();
				  break;
				  
			  case COOPERATIVE_MY_REWARD_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorCooperativeMyRewardFragment();
				  break;
				  
			  case COOPERATIVE_HISTORY_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorCooperativeHistoryFragment();
				  break;
				  
			  case COOPERATIVE_MY_HISTORY_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorCooperativeMyHistoryFragment();
				  break;
				  
			  case COOPERATIVE_WINNERS_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorCooperativeWinnersFragment();
				  break;
				  
			  case COOPERATIVE_ACTIVITY_INFO_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorCooperativeActivityInfoFragment();
				  break;
				  
			  case COOPERATIVE_MY_TEAM_FRAGMENT:
				  aJaldeDorBaseFragment = new JaldeDorCooperativeMyTeamFragment();
				  break;
				  
			  case BENIFIT_MAIN_FRAGMENT:
				  aJaldeDorBaseFragment = new BenefitMainFragment();
				  break;	  
				  
			  case BENIFIT_DONATE_FRAGMENT:
				  aJaldeDorBaseFragment = new BenefitDonateFragment();
				  break;	
				  
			  case BENIFIT_LOVE_HEART_RANK_FRAGMENT:
				  aJaldeDorBaseFragment = new BenefitLoveHeartRankFragment();
				  break;	
				  
			  case BENIFIT_LOVE_HEART_ROLL_FRAGMENT:
				  aJaldeDorBaseFragment = new BenefitLoveHeartRollFragment();
				  break;	  
				  
			  case BENIFIT_PROJECT_INTRODUCE_FRAGMENT:
				  aJaldeDorBaseFragment = new BenefitProjectIntroduceFragment();
				  break;  
				  
			  case BENEFIT_I_WANT_DONATE_FRAGMENT:
				  aJaldeDorBaseFragment = new BenefitIWantDonateFragment();
				  break;  
				  
			  case  BENEFIT_I_DONATE_SUCCESS_FRAGMENT:
				  aJaldeDorBaseFragment = new BenefitIDonateSuccessFragment();
				  break;
			}
		}

		return  aJaldeDorBaseFragment ;
		
	}
	
	
	/**
	 * Treats the stack top as the screen being left: it pops that entry and shows the tag
	 * underneath. A screen opened with aIsAddToStack false is not on the stack, so back skips the
	 * screen before it. Example: [NAVIGATIONFRAGMENT, A], then B opened without pushing, then back
	 * pops A and shows NAVIGATIONFRAGMENT.
	 */
	public  boolean  GoBack() 
	{
		FragmentTag  aFt;
		// m_CurrentFragment must have been set by an earlier screen change. When its own GoBack
		// returns true, this method returns at once with the stack and screen unchanged.
		boolean aIsHandled = false;
		
		/*首先让当前Fragment内部子Fragment进行处理，如果其处理了当前的回退动作则直接在本方法中返回*/
		if( m_CurrentFragment.GoBack() )
		{
			return  aIsHandled;
		}
		
		if( (m_CallBackStack != null) && ( m_CallBackStack.size() > 0) )
		{
			// Removes the entry for the screen being left.
			aFt = m_CallBackStack.pop();
			
			if( m_CallBackStack.size() > 0)
			{
			  // Uses peek, not pop, so the screen about to be shown stays as the new top and the
			  // next back press removes it. Example: [NAVIGATIONFRAGMENT, APP_HOME_LIST_FRAGMENT,
			  // APP_FOOD_MAIN_FRAGMENT] becomes [NAVIGATIONFRAGMENT, APP_HOME_LIST_FRAGMENT] with
			  // the app list shown.
			  aFt = m_CallBackStack.peek();
			  
			  /*根据返回的当前的fragment,来决定左滑菜单的可用与否*/
			  SetSlidingMeanuEnable(aFt);
			  
			  // Opened directly rather than through ChangeFragment, so the stack is not changed
			  // again and message codes 4 and 1 are not sent. GetFragmentByTag still updates the
			  // current tag.
			  changeFragment_Imp(GetFragmentByTag(aFt) , m_Bundle , true);
			  
			  // The stored bundle is used once and then cleared.
			  m_Bundle = null;
			  aIsHandled = true;
			}
			else
			{
				// The last entry has just been popped, leaving the stack empty. If that entry was
				// the navigation or welcome screen there is nowhere further back, so the press is
				// counted instead.
				if( (aFt == FragmentTag.NAVIGATIONFRAGMENT) ||
			        (aFt == FragmentTag.WELCOMEHORIZONTALFRAGMENT) )
				{
					m_LeaveTime++;
					
					// The first press sends message code 6 and a second press before the timer
					// resets sends code 2; third and later presses in the same window send
					// nothing. Example: presses at 0 s and 1 s give counts 1 and 2. The timer
					// started at 0 s sets the count to 0 at about 3 s, so a press at 4 s counts as
					// 1 again.
					if( m_LeaveTime == 1)
					{
						m_Handler.sendEmptyMessage(6);
					}
					else if( m_LeaveTime == 2 )
					{
						m_Handler.sendEmptyMessage(2);
					}
					
					// Only one timer runs at a time. While it is pending, further presses do not
					// extend the three-second window, which is measured from the press that
					// started it.
					if(!m_StartResetTimer)
					{
						ResetTimer();
					}
					aIsHandled = true;
				}
				else
				{
					// The popped entry was some other screen, so the navigation screen is shown
					// instead. The stack stays empty, aIsHandled stays false, and no sliding-menu
					// or code 1 message is sent on this path.
					aFt = FragmentTag.NAVIGATIONFRAGMENT;
					changeFragment_Imp(GetFragmentByTag(aFt),  m_Bundle,  true);
					m_Bundle = null;
				}
			}
		}
		else
		{
			// The stack is already empty, as happens after the branch above popped the last entry,
			// so this press is counted the same way but the method reports false. Example: from
			// [NAVIGATIONFRAGMENT], the first press pops, sends code 6 and returns true; a second
			// press within three seconds lands here, makes the count 2, sends code 2 and returns
			// false.
			m_LeaveTime++;
			
			if( m_LeaveTime == 1)
			{
				m_Handler.sendEmptyMessage(6);
			}
			else if( m_LeaveTime == 2 )
			{
				m_Handler.sendEmptyMessage(2);
			}
			
			if(!m_StartResetTimer)
			{
				ResetTimer();
			}
		}
		
		return aIsHandled;
	}

	/**
	 * @methodsName: ResetTimer
	 * @description: 重置连续返回判断的计时器
	 * @param:void
	 * @return:  void 
	 * @throw:
	**/
	private  void ResetTimer()
	{
		// Raised before the thread starts, so two presses close together cannot start two
		// timers.
		m_StartResetTimer = true;
		/*开启一个子线程，用来计时3s*/
		Thread  resetTimerThread  =  new  Thread(new Runnable(){
			@Override
			public void run() 
			{
				try 
				{
					// Sleeps three seconds on its own thread so the caller is not blocked, then
					// zeroes the press count.
					Thread.sleep(3000);
					m_LeaveTime = 0;
				} 
				catch (Exception e) 
				{
					// If the sleep is interrupted, the count is not zeroed, but the flag below is
					// still cleared.
					e.printStackTrace();
				}
				
				// Cleared on both paths, so the next counted press can start a new timer.
				m_StartResetTimer  = false;
			}
			
		});
		
		resetTimerThread.start();
	}

	/**
	 * @methodsName: SetSlidingMeanuEnable
	 * @description: 根据Fragment设置主界面中的左滑菜单是否可用
	 * @param:FragmentTag aFt
	 * @return:  void 
	 * @throw:
	**/
	private  void  SetSlidingMeanuEnable(FragmentTag aFt)
	{
		// aFt must not be null, because switching on a null enum throws NullPointerException. A
		// null tag passed to ChangeFragment therefore fails here, before any fragment is built.
		switch(aFt)
		{
			// The tags listed here send message code 3 with obj false. Every other tag, including
			// APP_LBS_SHARE_FRAGMENT and APP_COMMON_HD_LINE, falls to the default and sends code 3
			// with obj true.
			case  ACCOUNT_LOGIN_FRAGMENT:
			case  ACCOUNT_REGISTER_ACCOUNT_FRAGMENT:
			case  ACCOUNT_REGISTERBASEINFO_FRAGMENT:
			case  EXAMATIONFRAGMENT:
			case  APP_FOOD_MAIN_FRAGMENT:
			case  APP_FOOD_RECORD_DIET_FRAGMENT:
			case  APP_FOOD_DIET_SEARCH_FRAGMENT:
			case  APP_FOOD_SINGLE_DIET_INFO_FRAGMENT:
			case  APP_FOOD_HISTORY_FRAGMENT:
			case  APP_STEPCOUNTER_FRAGMENT:
			case  APP_LBS_FRAGMENT:
			case  APP_DRINKWATER_FRAGMENT:
			case  APP_SLEEP_FRAGMENT:
			case  APP_FIGURE_FRAGMENT:
			case  APP_PHYSIOLOGY_FRAGMENT:
			case  APP_SPORTINPUT_FRAGMENT:
			case  APP_PSYCHOLOGY_FRAGMENT:
			case  APP_LBS_MAP_FRAGMENT:
			case  APP_LBS_HISTROY_MAP_FRAGMENT:
			{
				// obtainMessage takes a Message from the Handler's pool. The boolean is autoboxed
				// into obj, and the Handler reads it when it processes code 3 later, after this
				// method has returned.
				Message  aHandlerMessage =  m_Handler.obtainMessage();
				aHandlerMessage.obj       =  false;
				aHandlerMessage.what      =  3;
				m_Handler.sendMessage(aHandlerMessage);
				
				break;
			}
			
			default:
				Message  aHandlerMessage2 =   m_Handler.obtainMessage();
				aHandlerMessage2.obj      = true;
				aHandlerMessage2.what     =  3;
				m_Handler.sendMessage( aHandlerMessage2) ;
				break;
		}
	}

	/**
	 * @methodsName: CleanBackStack
	 * @description: 清空回退的回调列表
	 * @param:void
	 * @return:  void 
	 * @throw:
	**/
	private  void CleanBackStack()
	{
		// The stack is created in the constructor and not reassigned in this class. After
		// clearing, NAVIGATIONFRAGMENT is put back as the bottom entry, so backing out of a
		// top-level screen returns to the navigation screen.
		if( m_CallBackStack != null )
		{
			m_CallBackStack.clear();
		}
		m_CallBackStack.add(FragmentTag.NAVIGATIONFRAGMENT);
	}

	/**
	 * @methodsName: SetLastFragmentBundle
	 * @description: 设置上一次Fragment的Bundle
	 * @param:Bundle aBundle
	 * @return:  void 
	 * @throw:
	**/
	public void  SetLastFragmentBundle(Bundle aBundle)
	{
		// Only GoBack reads this, when it opens a screen; ChangeFragment ignores it. A back press
		// that is only counted leaves the bundle in place for a later one.
		m_Bundle = aBundle;
	}
	
}
