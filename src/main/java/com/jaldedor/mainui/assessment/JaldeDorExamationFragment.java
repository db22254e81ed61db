/*
 * Shows an assessment questionnaire one page at a time and submits the answers, then waits for and
 * opens the generated report. A background ExaminationMainCreater thread builds page views into a
 * sliding cache window around the current page while the UI thread moves through it with
 * MoveToNext and MoveToPrevious, so both sides synchronize on the fragment instance. The shared
 * JaldeDorExaminationManager supplies pages, saved answers, visibility and required-question maps,
 * and reports network results back through m_Handler. Setup must run in order: onCreate loads the
 * manager, onCreateView registers the handler and then starts the loader, and RemoveResource
 * undoes that state when the view goes away or is hidden.
 */
package com.jaldedor.mainui.assessment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norterio.utils.DeviceInfoUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.norterio.utils.ViewChangeAnimation;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.dialog.AssessmentReportWebView;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.assessment.JaldeDorAssessmentConstant.ExaminationArrangement;
import com.jaldedor.m.assessment.JaldeDorExaminationAnswer;
import com.jaldedor.m.assessment.JaldeDorExaminationManager;
import com.jaldedor.m.assessment.JaldeDorExaminationPage;
import com.jaldedor.m.assessment.JaldeDorExaminationQuestion;
import com.jaldedor.m.assessment.JaldeDorWidgetLabelSelectionData;
import com.jaldedor.m.assessment.JaldeDorWidgetLabelSelectionData.LabelSelectionResource;
import com.jaldedor.m.assessment.JaldeDorWidgetListWheelData;
import com.jaldedor.m.assessment.JaldeDorWidgetListWheelData.ListWheelResource;
import com.jaldedor.m.assessment.JaldeDorWidgetSelectionData;
import com.jaldedor.m.assessment.JaldeDorWidgetSelectionData.SelectionResource;
import com.jaldedor.m.assessment.JaldeDorWidgetSelectionData.SelectionStatus;
import com.jaldedor.m.assessment.useranswer.JaldeDorUserAnswer;
import com.jaldedor.m.assessment.useranswer.JaldeDorUserAnswer.UserAnswer;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorExamationLableSelection;
import com.jaldedor.widget.JaldeDorExamationListWheel;
import com.jaldedor.widget.JaldeDorExamationSelection;
import com.jaldedor.widget.JaldeDorExamationSelection.SelectionType;
import com.jaldedor.widget.JaldeDorExamationSelection.SingleSelectionPressedListener;
import com.jaldedor.widget.JaldeDorWaitingDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog.WaitDialogBack;
import com.jaldedor.widget.JaldeDorWaitingDialog.WaitDialogOnClickListener;
import com.jaldedor.widget.JaldeDorWaitingDialog.WaitDialogType;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.http.util.EncodingUtils;

public class JaldeDorExamationFragment extends
		JaldeDorBaseFragment implements SingleSelectionPressedListener, WaitDialogOnClickListener, WaitDialogBack
{
	//Control Type
	private static final int CONTROL_SINGLE_SELECTION = 11;							// SingleSelection
	private static final int CONTROL_MULTI_SELECTION = 12;							// MultipleSelection
	public static final int CONTROL_LISTWHEEL = 13;									// ListWheel
	public static final int CONTROL_LISTWHEEL_DRINK = 15;							// 饮料
	public static final int CONTROL_LISTWHEEL_FOOD = 17;							// 主食
	public static final int CONTROL_LISTWHEEL_SPORT = 18;							// 运动
	public static final int CONTROL_LISTWHEEL_WATER = 14;							// 水
	private static final int CONTROL_LABEL_SELECTION = 16;							// LableSelection
	
	private enum ExamationUI_Status
	{
		Examation_FirstLoad, Examation_Doing, Examation_Submit_UserAnswer, Examation_WaitingReport, Examation_Leave;
	}
	
	private enum MoveDirection
	{
		Move_Init, Move_Next, Move_Previous;
	}
	
	/**	STATIC VARIABLES -->	**/
	public static final int HANDLER_SUBMIT_USERANSWER_COMPLETELY = 9;	
	public static final int HANDLER_SUBMIT_USERANSWER_FAILED = 10;
	public static final int HANDLER_SAVE_USERANSWER_COMPLETELY = 91;
	public static final int HANDLER_SAVE_USERANSWER_FAILED = 101;
	public static final int HANDLER_GET_REPORT_COMPLETELY = 1002;
	public static final int HANDLER_SUBMIT_USERANSWER_START = 111;
	public static final int Examination_Widget_Default_TextSize = 12;
	public static final int Examination_Question_Title_Default_TextSize = 13;
	/**
	 * Event ids given to waiting dialogs and returned in OnClick, where they tell the
	 * leave-confirmation dialog apart from the report-wait dialog.
	 */
	private static final int Examation_Doing = 201;
	private static final int Examation_submitfinish = 203;
	private static final int Move_Next_Event = 204;
	private static final int Move_Previous_Event = 205;
	private final int Examination_KIND_BTN_HEIGTH = 50;						// page btn heigth
	private final int CREATE_EXAMINTION_VIEW = 3;
	private final int GOTO_HOMEPAGER = 5;
	private final int GOTO_ASSESSMENT_REPORT = 6;
	private final int EXAMINATIONCREATEWRONG = 8;
	private final int TITLE_EXPLAIN_MAGIN = 5;
	/**
	 * The "next" button uses this id and the "submit" button uses this id plus one; NextBtnClick
	 * branches on exactly these two values.
	 */
	private static final int EXAMATION_BUTTON_BASE_ID = 2002;

	/**	//STATIC VARIABLES <--	**/
	/**	Members Start>--	**/
	private ViewChangeAnimation m_View_Anim_Changer;
	/**
	 * Pages in display order, indexed by m_CurrentPageViewIndex; the loader sets it to null when
	 * it aborts, which CreateExamationView checks before use.
	 */
	private List<JaldeDorExaminationPage> m_PageList;
	private ScrollView m_Examination_VScrollView;
	private ExaminationMainCreater m_ExaminationPagesCreater;
	private View m_TitleBar;
	/**
	 * Set to true by RemoveResource and by GoBack on leave so a running loader thread stops;
	 * LoadDataStructure sets it back to false before a new loader starts.
	 */
	private boolean m_ExaminationLoad_NeedReturn;								// 判断Examation Creater是否要退出
	private RelativeLayout m_TitleBar_Back_Btn;
	private int m_CurrentPageViewIndex = 0;
	private TextView m_Indeication_Text;
	private TextView m_TitleBar_Text;
	private ExamationUI_Status m_Examation_Status;
	private JaldeDorWaitingDialog m_WaitingDialog;
	private Button m_TitleBar_Home_Btn;
	private TimeCount m_TimeCount;
	private View m_IndicationBar;
	private boolean m_ExaminationCreate_LoadFinished;
	private JaldeDorExaminationManager m_JaldeDorExaminationManager;
	/**	//Members <--	**/
	
	// Cache
	private List<CacheView> m_Examination_Cache;
	/**
	 * Window of pages kept in m_Examination_Cache: m_Cache_Begin is a 1-based page position and
	 * m_Cache_End a 0-based index, so the loader builds list indices m_Cache_Begin - 1 through
	 * m_Cache_End inclusive, e.g. 1 and 5 cover indices 0 to 5.
	 */
	private int m_Cache_Begin = 1;
	private int m_Cache_End;
	private MoveDirection m_MoveDirection;
	/**
	 * Width used to size the first cache window in InitCache; halved with integer division, 5
	 * gives 2 pages on either side of a resumed page.
	 */
	private int M_FIRSTLOAD_COUNT = 5;
	/**
	 * True until the first screen has been requested, either by BuildExaminationPageView for a
	 * fresh start or by the loader after a resumed window is built, so CREATE_EXAMINTION_VIEW is
	 * posted once per load.
	 */
	private boolean m_IsFirstLoad = true;
	
	/**
	 * Starts a 30 second countdown with one-second ticks for the report wait and polls report
	 * status at once; onTick polls again every fifth second and HANDLER_GET_REPORT_COMPLETELY ends
	 * the wait.
	 */
	private void StartTimerCount()
	{
		m_TimeCount = new TimeCount(30000, 1000);
		m_TimeCount.start();
		m_JaldeDorExaminationManager.SendRequestForGetReportStatus();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LoadResources();
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		LogUtil.tag = "ExamationFragment";
		m_ContentView = inflater.inflate(R.layout.examation_home, container, false);	
		LoadResources_();
		return m_ContentView;
	}
	
	/**
	 * Returns true to consume the back action and false to let it proceed; only the
	 * Examation_Leave state lets it proceed, after flagging the loader to stop.
	 */
	@Override
	public boolean GoBack()
	{
		CloseWaitingDialog();
		
		switch (m_Examation_Status)
		{
		case Examation_Doing:
			// While answering, back opens a confirmation dialog whose buttons come back to OnClick
			// with event id Examation_Doing.
			m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_TextBtn, null, "正在进行评估是否退出评估?",
					Examation_Doing, null, null, null);
			m_WaitingDialog.setOnClickListener(this);
			m_WaitingDialog.show();
			return true;
			
		case Examation_Leave:
			if (m_ViewManager.GetHandler() != null)
				m_ExaminationLoad_NeedReturn = true;
			return false;
			
		default:
			break;
		}
		
		return true;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		RemoveResource();
	}
	
	@Override
	public void onDetach()
	{
		super.onDetach();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	/**
	 * Resets every piece of per-load state so LoadDataStructure can start over; synchronized so it
	 * waits for a loader thread that holds the fragment lock, and the stop flag it sets makes any
	 * later loader pass exit early.
	 */
	private synchronized void RemoveResource()
	{
		LogUtil.FunStart();
		m_ExaminationLoad_NeedReturn = true;
		m_IsFirstLoad = true;
		m_ExaminationPagesCreater = null;
		m_JaldeDorExaminationManager.ResetRuleAnswerRequistite();
		m_JaldeDorExaminationManager.CleanRequiredKind();
		m_CurrentPageViewIndex = 0;
		m_ExaminationCreate_LoadFinished = false;
		if (m_PageList != null)
			m_PageList.clear();
		if (m_Examination_Cache != null)
			m_Examination_Cache.clear();
		m_Examination_VScrollView.removeAllViews();
		m_Examation_Status = ExamationUI_Status.Examation_FirstLoad;
		if (m_TimeCount != null)
		{
			m_TimeCount.cancel();
			m_TimeCount = null;
		}
		LogUtil.FunEnd();
	}
	
	/**
	 * Runs in onCreate, before any view exists; it fetches the shared manager that the later view
	 * setup and loader depend on.
	 */
	public void LoadResources()
	{
		LogUtil.FunStart();
		m_Examation_Status = ExamationUI_Status.Examation_Doing;
		m_JaldeDorExaminationManager = JaldeDorExaminationManager.getInstance(m_Activity);
		m_View_Anim_Changer = ViewChangeAnimation.GetInstance(m_Activity);
		m_View_Anim_Changer.setAnimationISEndCallBack(null);
		LogUtil.FunEnd();
	}
	
	/**
	 * Registers the handler with the manager before building views and starting the loader, so
	 * result messages reach this fragment from the first request.
	 */
	public void LoadResources_()
	{
		LogUtil.FunStart();
		m_JaldeDorExaminationManager.setHandler(m_Handler);
		LoadExaminantionComponents();
		LoadDataStructure();
		LogUtil.FunEnd();
	}
	
	/**
	 * Builds a fresh cache and loader for the manager's current page set; InitCache then picks the
	 * window and starts the thread, so this must run after the views are found.
	 */
	private void LoadDataStructure()
	{
		LogUtil.FunStart();
		m_Examination_Cache = new ArrayList<JaldeDorExamationFragment.CacheView>();
		m_ExaminationLoad_NeedReturn = false;
		m_ExaminationPagesCreater = new ExaminationMainCreater(m_JaldeDorExaminationManager.GetExaminationPagerSet());
		InitCache();
	}
	
	private void LoadExaminantionComponents()
	{
		LogUtil.FunStart();
		m_Examination_VScrollView = (ScrollView) m_ContentView
				.findViewById(R.id.examation_content);
		m_TitleBar = m_ContentView.findViewById(R.id.examation_titlebar);
		m_IndicationBar = m_ContentView.findViewById(R.id.examation_indication);
		m_Indeication_Text = (TextView) m_ContentView.findViewById(R.id.examation_indication_txt);
		m_TitleBar_Back_Btn = (RelativeLayout) m_ContentView
				.findViewById(R.id.iv_id_account_title_back_parent);
		
		if (m_TitleBar_Back_Btn != null)
		{
			m_TitleBar_Back_Btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The title-bar back button steps to the previous page; on the first page
					// MoveToPrevious falls through to GoBack.
					MoveToPrevious();
				}
			});
		}
		
		m_TitleBar_Text = (TextView) m_ContentView
				.findViewById(R.id.tv_id_account_title_middle_text);
		m_TitleBar_Text.setVisibility(View.VISIBLE);
		m_Examation_Status = ExamationUI_Status.Examation_FirstLoad;
		LogUtil.FunEnd();
	}
	
	/**
	 * Loader thread that builds page views into m_Examination_Cache under the fragment lock;
	 * m_MoveDirection chooses whether it fills the initial window or shifts the window one page
	 * forward or back.
	 */
	class ExaminationMainCreater extends Thread
	{

		public ExaminationMainCreater(
				Set<JaldeDorExaminationPage> a_Examination_Page_Set)
		{
			if (a_Examination_Page_Set == null)
			{
				LogUtil.d("ExaminationViewCreater - Kind_Set is null !!");
			}
			else
			{
				// Copies the manager's page set into a list, so m_PageList follows the set's
				// iteration order.
				m_PageList = new ArrayList<JaldeDorExaminationPage>(a_Examination_Page_Set);
				if (m_PageList != null && m_PageList.size() != 0)
				{
					m_JaldeDorExaminationManager.CalculateLastQuestionNum(m_PageList);
				}
			}
		}

		/**
		 * Used by getViewFormCahce to start another pass over the existing m_PageList without
		 * reloading the page set.
		 */
		public ExaminationMainCreater()
		{

		}
		
		@Override
		public void run()
		{
			synchronized (JaldeDorExamationFragment.this)
			{
				LogUtil.FunStart();
				Log.v("RrCache", " ThreadLoaded - start ");
				if (m_ExaminationLoad_NeedReturn)
				{
					LogUtil.d("PPO", "MainLoad IS return !!!");
					m_PageList = null;
					return;
				}
			
				// Shifting forward builds the page just past the window, appended by
				// BuildExaminationPageView, then drops the oldest cached view; e.g. begin 1, end 5
				// becomes begin 2, end 6 with index 6 built. At the end of the list the increment
				// is undone.
				if (m_MoveDirection == MoveDirection.Move_Next)
				{
					LogUtil.d("RrCache", "Loader Thread next....");
					m_Cache_End++;
					if (m_Cache_End < m_PageList.size())
					{
						LogUtil.d("RrCache", "Loader Thread next....111111");
						JaldeDorExaminationPage aTempPage = m_PageList.get(m_Cache_End);
						BuildExaminationPageView(aTempPage);
						LogUtil.d("RrCache", "Loader Thread next....22222");
						if (m_Examination_Cache != null && m_Examination_Cache.size() != 0)
						{
							m_Examination_Cache.remove(0);
						}
						m_Cache_Begin++;
					
						LogUtil.d("RrCache","Thread Move_Next  m_Cache_Begin :" + m_Cache_Begin + "  m_Cache_End :" + m_Cache_End);
					}
					else
					{
						LogUtil.d("RrCache", "Thread Move_Next-----------");
						m_Cache_End--;
					}
				}
				else if (m_MoveDirection == MoveDirection.Move_Previous)
				{
					LogUtil.d("RrCache", "Loader Thread Previous....");
					m_Cache_Begin--;
					if (m_Cache_Begin > 0)
					{
						JaldeDorExaminationPage aTempPage = m_PageList.get(m_Cache_Begin - 1);
						BuildExaminationPageView(aTempPage);
					
						m_Cache_End--;
						if (m_Examination_Cache != null && m_Examination_Cache.size() != 0)
						{
							m_Examination_Cache.remove(m_Examination_Cache.size() - 1);
						}
					
						LogUtil.d("RrCache","Thread Move_Previous  m_Cache_Begin :" + m_Cache_Begin + "  m_Cache_End :" + m_Cache_End);
					}
					else
					{
						m_Cache_Begin++;
					}
				}
				else
				{				
					// Initial fill of the whole window, checking the stop flag before each page so
					// a teardown during a long build exits quickly.
					for(int i = m_Cache_Begin - 1; i <= m_Cache_End; i++)
					{
						if (m_ExaminationLoad_NeedReturn)
						{
							LogUtil.d("PPO", "MainLoad IS return !!!");
							m_PageList = null;
							return;
						}
					
						if (i >= m_PageList.size())
						{
							break;
						}
					
						JaldeDorExaminationPage aTempPage = (JaldeDorExaminationPage) m_PageList.get(i);
						if (aTempPage == null)
						{
							LogUtil.e("JaldeDorExaminationKind is Null !!!");
							continue;
						}
						BuildExaminationPageView(aTempPage);
					}
				
					// Reached only on resume, because a fresh start clears m_IsFirstLoad when the
					// first page is built; the page shown is the saved last index minus one, e.g.
					// saved index 10 opens list index 9.
					if (m_IsFirstLoad)
					{
						m_IsFirstLoad = false;
						m_CurrentPageViewIndex = m_JaldeDorExaminationManager.getEvaluationAnswerLastIndex() - 1;
						m_Handler.sendEmptyMessage(CREATE_EXAMINTION_VIEW);
					}
				}
			
				if (m_ExaminationLoad_NeedReturn)
				{
					LogUtil.d("PPO", "MainLoad IS return !!!");
					m_PageList = null;
					return;
				}		
			
				LogUtil.d("RrCache", "Thread wakeup getView ....");
				LogUtil.FunEnd();
			}
		}
	}
	
	/**
	 * Runs on the thread that created the fragment and dispatches both manager results and the
	 * fragment's own navigation and view-creation messages.
	 */
	@SuppressLint("HandlerLeak")
	private  Handler m_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message aMessage)
		{					
			LogUtil.FunStart();
			switch (aMessage.what)
			{
			case GOTO_HOMEPAGER:
				m_ViewManager.ChangeFragment(FragmentTag.NAVIGATIONFRAGMENT, false, null, true);
				break;

			case GOTO_ASSESSMENT_REPORT:
				break;
			
			case CREATE_EXAMINTION_VIEW:
				CreateExamationView();
				break;
				
			// Answers were accepted, so a report-wait dialog is shown with an initial "30"
			// matching the timer, and its button returns event Examation_submitfinish to OnClick.
			case HANDLER_SUBMIT_USERANSWER_COMPLETELY:
				CloseWaitingDialog();
				Toast aTo = Toast.makeText(m_Activity, "上传答案成功", Toast.LENGTH_SHORT);
				aTo.show();
				m_WaitingDialog = new JaldeDorWaitingDialog(
						m_Activity, WaitDialogType.Dialog_TextBtn,
						"评估报告正在生成...", "30", Examation_submitfinish,
						null, "放弃等待返回", null);
				m_WaitingDialog.setOnClickListener(JaldeDorExamationFragment.this);
				m_WaitingDialog.show();
				StartTimerCount();
				break;
				
			case HANDLER_SAVE_USERANSWER_COMPLETELY:
				CloseWaitingDialog();
				Toast as = Toast.makeText(m_Activity, "保存答案成功", Toast.LENGTH_SHORT);
				as.show();
				break;
				
			case HANDLER_SUBMIT_USERANSWER_FAILED:
				CloseWaitingDialog();
				if (aMessage != null)
				{
					// An arg1 of 3 selects a different failure toast from the one used for any
					// other value.
					if (aMessage.arg1 == 3)
					{
						Toast a = Toast.makeText(m_Activity, "网络不给力上传答案失败", Toast.LENGTH_SHORT);
						a.show();
					}
					else
					{
						Toast a = Toast.makeText(m_Activity, "上传答案失败", Toast.LENGTH_SHORT);
						a.show();
					}
				}
				break;
				
			case HANDLER_SAVE_USERANSWER_FAILED:
				CloseWaitingDialog();
				Toast aTOast_2 = Toast.makeText(m_Activity, "保存答案失败", Toast.LENGTH_SHORT);
				aTOast_2.show();
				break;
				
			case HANDLER_GET_REPORT_COMPLETELY:
				// A null timer means the wait was already ended by the user in OnClick, so a late
				// report result is ignored.
				if (m_TimeCount == null)
					break;
				m_TimeCount.cancel();
				m_TimeCount = null;
				if (m_WaitingDialog != null)
				{
					m_WaitingDialog.dismiss();
				}
				m_ViewManager.ChangeFragment(FragmentTag.ASSESSMENTFRAGMENT, false, null, true);
				try
				{
					// Opens the report with a UTF-8 form body of the account id, password and the
					// manager's report id, each URL-encoded.
					new AssessmentReportWebView(m_Activity, Urls.ASSESSMENT_GET_REPORT, EncodingUtils.getBytes("code=" + URLEncoder.encode(UserInfoManager.currentJaldeDorID(), "UTF-8") + "&pass=" + URLEncoder.encode(UserInfoManager.currentPassword(), "UTF-8") + "&aid=" + URLEncoder.encode(m_JaldeDorExaminationManager.m_ReportEvID, "UTF-8"), "UTF-8")).show();
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				break;
				
			case Move_Next_Event:
				MoveToNext();
				break;
				
			case Move_Previous_Event:
				MoveToPrevious();
				break;

			default:
				break;
			}
			LogUtil.FunEnd();
		}
	};
	
	@Override
	public void updateFragment(Bundle aBundle)
	{
	
	}
	
	@Override
	public void hideFragment()
	{
	
	}

	/**
	 * Builds one page's view on the loader thread: a title and widget per question, then a "next"
	 * or "submit" button, and stores it in the cache at the front or back according to
	 * m_MoveDirection.
	 */
	private synchronized void BuildExaminationPageView(JaldeDorExaminationPage aExaminationPager)
	{
		if (test == true)
		{
			return;
		}
		LogUtil.FunStart();
		
		if (aExaminationPager == null || m_ExaminationLoad_NeedReturn)
		{
			LogUtil.d("The page is no data !!!");
			return;
		}
		
		try
		{
			LinearLayout aPageView = new LinearLayout(m_Activity);
			aPageView.setOrientation(LinearLayout.VERTICAL);
			aPageView.setGravity(Gravity.CENTER);
			
			TreeSet<JaldeDorExaminationQuestion> aQuestionSet = aExaminationPager.getQuestionRepresentationSet();
			Iterator<JaldeDorExaminationQuestion> aQuestionIterator = null;
			if (aQuestionSet != null)
			{
				aQuestionIterator = aQuestionSet.iterator();
			}
			
			if (aQuestionIterator != null)
			{
				// An empty resources string falls back to a fixed page color, and list-wheel
				// widgets take this color from aBg.
				String aBackGround = aExaminationPager.getResourcesJson();
				PageBGColor aBg = null;
				if(aBackGround != null && aBackGround.length() != 0)
				{
					aBg = JsonTool.getObject(aBackGround, PageBGColor.class);
				}
				else
				{
					aBg = new PageBGColor();
					aBg.setPageColor("#d6785c");
				}
				
				int i = 0;
				int aContorlType = 0;
				JaldeDorExaminationQuestion aQuestion = null;				
				while(aQuestionIterator.hasNext())
				{
					aQuestion = aQuestionIterator.next();										
					
					if (aQuestion == null )
					{
						LogUtil.d("aQuestion is Null !!! Page :Question : " + aExaminationPager.getSortNoInKind() + i);
						i++;
						continue;
					}
					
					// On a page not shown by default each question is put in the visibility map,
					// keeping any value already there and otherwise false, which later makes
					// navigation skip the page.
					if (aExaminationPager.getDefaultDisplay() == 0)
					{
						if (m_JaldeDorExaminationManager.m_PageVisible_Mapping != null)
							m_JaldeDorExaminationManager.m_PageVisible_Mapping.put(aQuestion.getQuestionNo(), m_JaldeDorExaminationManager.m_PageVisible_Mapping.get(aQuestion.getQuestionNo(), false));
					}
					
					// Required questions are recorded here; MoveToNext and the submit button
					// refuse to advance on a visible page whose question is required and
					// unanswered.
					if (aQuestion.getMustAnswer() == 1)
					{
						if (m_JaldeDorExaminationManager.m_Required_Question_Mapping != null)
							m_JaldeDorExaminationManager.m_Required_Question_Mapping.put(aQuestion.getQuestionNo(), 1);
					}
					
					LinearLayout.LayoutParams aQuestionExpain_LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					aQuestionExpain_LP.setMargins(DeviceInfoUtil.GetSuitablePix(m_Activity, 5.0f), 0, DeviceInfoUtil.GetSuitablePix(m_Activity, 5.0f), 0);
					TextView aQuestionExplain = new TextView(m_Activity);
					aQuestionExplain.setText(aQuestion.getExaminationQuestionContent());
					aQuestionExplain.setTextSize(DeviceInfoUtil.GetSuitableTextPix(m_Activity, Examination_Question_Title_Default_TextSize));
					aQuestionExplain.setGravity(Gravity.CENTER);
					aQuestionExplain.setTextColor(Color.WHITE);
					aPageView.addView(aQuestionExplain, aQuestionExpain_LP);
					
					TreeSet<JaldeDorExaminationAnswer> aAnswerSet = aQuestion.getAnswerRepresentationSet();
					if (aAnswerSet == null)
					{
						LogUtil.d("AnswerSet is Null Question Num :" + aQuestion.getQuestionNo());
						i++;
						continue;
					}
					
					Iterator<JaldeDorExaminationAnswer> aAnswerIterator = aAnswerSet.iterator();
					if (aAnswerIterator == null )
					{
						LogUtil.d("aAnswerIterator is Null Question Num :" + aQuestion.getQuestionNo());
						i++;
						continue;
					}
					
					List<String> aAnswerList = new ArrayList<String>();
					JaldeDorExaminationAnswer aAnswer = null;
					while(aAnswerIterator.hasNext())
					{
						aAnswer = aAnswerIterator.next();
						aAnswerList.add(aAnswer.getAnswerContent());
					}
					
					LinearLayout.LayoutParams aWidget_LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);			
					String aWidgetJson = aQuestion.getResourcesJson();
					aContorlType = aQuestion.getControlType();

					// Previously recorded answers come from the evaluation answer set, or failing
					// that from the per-question map, and are filtered to this question into a map
					// keyed by answer order so the widget can restore its state.
					JaldeDorUserAnswer aUa = m_JaldeDorExaminationManager.getEvaluationAnswer();
					TreeSet<JaldeDorUserAnswer.UserAnswer> aUaSet = null;
					TreeSet<JaldeDorUserAnswer.UserAnswer> aThisQuestionUaSet = null;
					SparseArray<String> aUserAnswerMap = new SparseArray<>();
					if (aUa != null)
						aUaSet = aUa.getRecordUserAnswerSet();
					if (aUaSet == null && m_JaldeDorExaminationManager.m_RecourdUserQuestion != null)
						aUaSet = m_JaldeDorExaminationManager.m_RecourdUserQuestion.get(aQuestion.getQuestionNo());
						
					if (aUaSet != null)
					{
						Iterator<UserAnswer> aUaItor = aUaSet.iterator();
						if (aUaItor != null)
						{
							aThisQuestionUaSet = new TreeSet<JaldeDorUserAnswer.UserAnswer>();
							while (aUaItor.hasNext())
							{
								UserAnswer aAS = aUaItor.next();
								if (aAS.getQuestionNumber() == aQuestion.getQuestionNo())
								{
									aUserAnswerMap.put(aAS.getAnswerOrder(),
											aAS.getUserAnswer());
									aThisQuestionUaSet.add(aAS);
								}
							}
						}
					}

					// Called for every question, even with a null set when no saved answers exist.
					m_JaldeDorExaminationManager.SetUserQuestionAttributes(aQuestion.getQuestionNo(),
							aThisQuestionUaSet);
					
					switch (aContorlType)
					{
						case CONTROL_SINGLE_SELECTION:
						case CONTROL_MULTI_SELECTION:
							JaldeDorWidgetSelectionData aSelectionData = new JaldeDorWidgetSelectionData();
							aSelectionData.m_SelectionResource = JsonTool.getObject(aWidgetJson, SelectionResource.class);
							
							for(int b = 0; b < aAnswerList.size(); b++)
							{
								JaldeDorWidgetSelectionData.SelectionAnswer aObj = new JaldeDorWidgetSelectionData.SelectionAnswer();
								aObj.SetText(aAnswerList.get(b));
								aObj.SetStatus(SelectionStatus.Normal);
								aSelectionData.m_SelectionAnswer_List.add(aObj);
							}
							
							// A column-or-line value of 1 gives a one-column layout; 2 or any
							// other value gives two columns.
							ExaminationArrangement aEA = null;
							if (aQuestion.getColumnOrLine() == 1)
							{
								aEA = ExaminationArrangement.CONFIGURATION_LINE_SINGLE;
							}
							else if (aQuestion.getColumnOrLine() == 2)
							{
								aEA = ExaminationArrangement.CONFIGURATION_LINE_TWO;
							}
							
							if (aEA == null)
							{
								aEA = ExaminationArrangement.CONFIGURATION_LINE_TWO;
							}
							
							JaldeDorExamationSelection aWidget;
							if (aContorlType == CONTROL_SINGLE_SELECTION)
							{
								aWidget = new JaldeDorExamationSelection(
										m_Activity, aSelectionData,
										SelectionType.Single_Selection, aEA, aQuestion.getQuestionNo(),
										null, aUserAnswerMap);
								// Only single-selection widgets report back here, so choosing an
								// option calls SelectionPressed and advances the page without a
								// button.
								aWidget.setSelectionListener(this);
							}
							else
							{
								aWidget = new JaldeDorExamationSelection(
										m_Activity, aSelectionData,
										SelectionType.Multi_Selection, aEA, aQuestion.getQuestionNo(),
										null, aUserAnswerMap);
							}
							aWidget.SetCallBack(m_JaldeDorExaminationManager);
							aWidget_LP.topMargin = DeviceInfoUtil.GetSuitablePix(m_Activity, 30);
							aPageView.addView(aWidget, aWidget_LP);
							break;
							
						case CONTROL_LISTWHEEL:
						case CONTROL_LISTWHEEL_FOOD:
						case CONTROL_LISTWHEEL_SPORT:
							JaldeDorWidgetListWheelData aListWheelData = new JaldeDorWidgetListWheelData();
							aListWheelData.m_ListWheelResource = JsonTool.getObject(aWidgetJson, ListWheelResource.class);
							aListWheelData.m_ListAnswer = aAnswerList;
							
							JaldeDorExamationListWheel aWidget1 = new JaldeDorExamationListWheel(
									m_Activity, aListWheelData, aQuestion.getControlType(), aQuestion.getQuestionNo(), aBg.getPageColor(), aUserAnswerMap);
							aWidget1.setListener(m_JaldeDorExaminationManager);
							aWidget_LP.topMargin = DeviceInfoUtil.GetSuitablePix(m_Activity, 10);
							aPageView.addView(aWidget1, aWidget_LP);
							break;
							
						case CONTROL_LISTWHEEL_WATER:
							
						case CONTROL_LISTWHEEL_DRINK:
							JaldeDorWidgetListWheelData aListWheelData1 = new JaldeDorWidgetListWheelData();
							aListWheelData1.m_ListWheelResource = JsonTool.getObject(aWidgetJson, ListWheelResource.class);
							aListWheelData1.m_ListAnswer = aAnswerList;
							
							JaldeDorExamationListWheel aWidget2 = new JaldeDorExamationListWheel(
									m_Activity, aListWheelData1, aQuestion.getControlType(), aQuestion.getQuestionNo(), aBg.getPageColor(), aUserAnswerMap);
							aWidget2.setListener(m_JaldeDorExaminationManager);
							aWidget_LP.topMargin = DeviceInfoUtil.GetSuitablePix(m_Activity, 10);
							aPageView.addView(aWidget2, aWidget_LP);
							break;
							
						case CONTROL_LABEL_SELECTION:
							JaldeDorWidgetLabelSelectionData aLabelSelection = new JaldeDorWidgetLabelSelectionData();
							aLabelSelection.m_LabelSelection_Resource = JsonTool.getObject(aWidgetJson, LabelSelectionResource.class);
							aLabelSelection.m_LabelSelection_Answer_List = aAnswerList;

							JaldeDorExamationLableSelection aWidget3 = new JaldeDorExamationLableSelection(m_Activity, aLabelSelection, aQuestion.getQuestionNo(), aUserAnswerMap);
							aWidget3.setListener(m_JaldeDorExaminationManager);
							aWidget_LP.topMargin = DeviceInfoUtil.GetSuitablePix(m_Activity, 10);
							aPageView.addView(aWidget3, aWidget_LP);
							break;
							
						default:
							break;
					}
					i++;
				}
				
				// add the button
				if (aExaminationPager.getSortNoInKind() != m_JaldeDorExaminationManager.getPageCount() && aContorlType != CONTROL_SINGLE_SELECTION)
				{
					Button aFinishButton = new Button(m_Activity);
					if (aBg != null)
					{
						GradientDrawable aBtnBg = CreateButton(aBg.pageColor);
						if ("#FFFFFF".equalsIgnoreCase(aBg.pageColor) == true)
						{
							aFinishButton.setBackgroundDrawable(aBtnBg);
							aFinishButton.setTextColor(Color.BLACK);
						}
						else
						{
							aFinishButton.setBackgroundDrawable(aBtnBg);
							aFinishButton.setTextColor(Color.WHITE);
						}
					}
					else
					{
						aFinishButton.setBackgroundColor(Color.WHITE);
						aFinishButton.setTextColor(Color.WHITE);
					}
					aFinishButton.setTextSize(16);
					aFinishButton.setText("下一题");
					aFinishButton.setId(EXAMATION_BUTTON_BASE_ID);
					aFinishButton.setOnClickListener(new NextBtnClick());
					LinearLayout.LayoutParams aFinishBtnLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfoUtil.GetSuitablePix(m_Activity, Examination_KIND_BTN_HEIGTH));		
					aFinishBtnLP.setMargins(DeviceInfoUtil.GetSuitablePix(m_Activity, 20.f),
							DeviceInfoUtil.GetSuitablePix(m_Activity, 30.f),
							DeviceInfoUtil.GetSuitablePix(m_Activity, 20.f),
							DeviceInfoUtil.GetSuitablePix(m_Activity, 30.f));
					aPageView.addView(aFinishButton, aFinishBtnLP);
						
				}
				else if(aExaminationPager.getSortNoInKind() == m_JaldeDorExaminationManager.GetLastQuestionNum())
				{
					Button aFinishButton = new Button(m_Activity);
					if (aBg != null)
					{
						GradientDrawable aBtnBg = CreateButton(aBg.pageColor);
						if ("#FFFFFF".equalsIgnoreCase(aBg.pageColor) == true)
						{
							aFinishButton.setBackgroundDrawable(aBtnBg);
							aFinishButton.setTextColor(Color.BLACK);
						}
						else
						{
							aFinishButton.setBackgroundDrawable(aBtnBg);
							aFinishButton.setTextColor(Color.WHITE);
						}
					}
					else
					{
						aFinishButton.setBackgroundColor(Color.WHITE);
						aFinishButton.setTextColor(Color.WHITE);
					}
					aFinishButton.setTextSize(16);
					aFinishButton.setText("提交答案");
					aFinishButton.setId(EXAMATION_BUTTON_BASE_ID + 1);
					aFinishButton.setOnClickListener(new NextBtnClick());
					LinearLayout.LayoutParams aFinishBtnLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfoUtil.GetSuitablePix(m_Activity, Examination_KIND_BTN_HEIGTH));		
					aFinishBtnLP.setMargins(DeviceInfoUtil.GetSuitablePix(m_Activity, 20.f),
							DeviceInfoUtil.GetSuitablePix(m_Activity, 30.f),
							DeviceInfoUtil.GetSuitablePix(m_Activity, 20.f),
							DeviceInfoUtil.GetSuitablePix(m_Activity, 30.f));
					aPageView.addView(aFinishButton, aFinishBtnLP);
				}
				
				// The cache keys the view by the last question's number; getViewFormCahce matches
				// this key against page position plus one.
				if (m_MoveDirection == MoveDirection.Move_Previous)
				{
					m_Examination_Cache.add(0, new CacheView(aPageView, aQuestion.getQuestionNo()));
				}
				else
				{
					m_Examination_Cache.add(new CacheView(aPageView, aQuestion.getQuestionNo()));
				}
				
				// On a fresh start the first screen is requested as soon as the first page exists,
				// while the rest of the window keeps loading.
				if (m_IsFirstLoad && m_JaldeDorExaminationManager.getEvaluationAnswerLastIndex() == 0)
				{
					m_IsFirstLoad = false;
					m_Handler.sendEmptyMessage(CREATE_EXAMINTION_VIEW);
				}
				LogUtil.d("1111");
			}
			else
			{			
				LogUtil.d("aQuestionIterator is Null !!!");
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Shows the page at m_CurrentPageViewIndex once its view is cached, coloring the view and bars
	 * from the page's resources and updating the title and the position indicator, e.g. index 4 of
	 * 20 pages shows "5/20".
	 */
	private synchronized void CreateExamationView()
	{
		// Also closes the loading dialog that AnimationFinished opens on resume.
		CloseWaitingDialog();
		
		if (m_PageList == null)
		{
			return;
		}
		
		if (m_CurrentPageViewIndex >= m_PageList.size() || m_CurrentPageViewIndex < 0)
		{
			return;
		}
		if (m_ExaminationLoad_NeedReturn)
		{
			return;
		}
		JaldeDorExaminationPage aPage = m_PageList.get(m_CurrentPageViewIndex);
		View aCurrentView = getViewFormCahce(m_CurrentPageViewIndex);
		if (aPage != null && aCurrentView != null)
		{
			String aBackGround = aPage.getResourcesJson();
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
			PageBGColor aBg = JsonTool.getObject(aBackGround, PageBGColor.class);
			if (aBg != null && aBg.getPageColor() != null)
			{
				aCurrentView.setBackgroundColor(Color.parseColor(aBg.getPageColor()));
				if (m_TitleBar != null)
					m_TitleBar.setBackgroundColor(Color.parseColor(aBg.getPageColor()));
				if (m_IndicationBar != null)
					m_IndicationBar.setBackgroundColor(Color.parseColor(aBg.getPageColor()));
				if (m_Examination_VScrollView != null)
					m_Examination_VScrollView.setBackgroundColor(Color.parseColor(aBg.getPageColor()));
			}
			JaldeDorExaminationQuestion aQuestion = aPage.getQuestionRepresentationSet().iterator().next();
			if (m_TitleBar_Text != null && aQuestion.getExaminationQuestionName() != null)
				m_TitleBar_Text.setText(aQuestion.getExaminationQuestionName());
			if (m_Indeication_Text != null)
				m_Indeication_Text.setText((m_CurrentPageViewIndex + 1)  + "/" + m_JaldeDorExaminationManager.getPageCount());
				
		}
		
		m_View_Anim_Changer.ChangeViewWithAnim(CREATE_EXAMINTION_VIEW, m_Examination_VScrollView, aCurrentView);
	}
	
	/**
	 * Chooses the first cache window around the saved last index and starts the loader; e.g. index
	 * 10 of 20 pages gives begin 8, end 12 (list indices 7 to 12), and index 18 of 20 gives end
	 * 19, begin 15 (indices 14 to 19).
	 */
	private void InitCache()
	{
		m_MoveDirection = MoveDirection.Move_Init;
		if (m_JaldeDorExaminationManager.getEvaluationAnswerLastIndex() == 0)
		{
			// first
			m_Cache_Begin = 1;
			m_Cache_End = M_FIRSTLOAD_COUNT;
		}
		else
		{
			// not first
			if (m_JaldeDorExaminationManager.getEvaluationAnswerLastIndex() <= (M_FIRSTLOAD_COUNT / 2))
			{
				// not first but under 2
				m_Cache_Begin = 1;
				m_Cache_End = M_FIRSTLOAD_COUNT;
			}
			else
			{
				if (m_JaldeDorExaminationManager.getEvaluationAnswerLastIndex() + (M_FIRSTLOAD_COUNT / 2) < m_JaldeDorExaminationManager.getPageCount())
				{
					m_Cache_Begin = m_JaldeDorExaminationManager.getEvaluationAnswerLastIndex() - (M_FIRSTLOAD_COUNT / 2);
					m_Cache_End = m_JaldeDorExaminationManager.getEvaluationAnswerLastIndex() + (M_FIRSTLOAD_COUNT / 2);
				}
				else
				{
					m_Cache_End = m_JaldeDorExaminationManager.getPageCount() - 1;
					m_Cache_Begin = Math.max(1, m_JaldeDorExaminationManager.getPageCount() - M_FIRSTLOAD_COUNT);
				}
			}
		}
		m_ExaminationPagesCreater.start();
		LogUtil.d("RrCache", "m_Cache_Begin :" + m_Cache_Begin + "  m_Cache_End :" + m_Cache_End);
	}
	
	/**
	 * Linear search of the cache for the view whose key equals index plus one; when the match lies
	 * in the half the user is moving toward, a loader pass is started to shift the window, e.g.
	 * with 6 cached views a forward match at position 3 or more triggers it.
	 */
	private View getViewFormCahce(int aOrderIndex)
	{
		Log.e("RrCache", " getViewFormCahce - start ");
		View aReturnView = null;
		int aTrueIndex = aOrderIndex + 1;
		
		if (m_Examination_Cache != null && m_Examination_Cache.size() != 0)
		{
			LogUtil.d("RrCache", "getViewFormCahce :  aTrueIndex :" + aTrueIndex);
			for(int i = 0; i < m_Examination_Cache.size(); i++)
			{
				if (m_Examination_Cache.get(i).mOrder == aTrueIndex)
				{
					LogUtil.d("RrCache", "getViewFormCahce :  index i :" + i);
					aReturnView = m_Examination_Cache.get(i).mView;
					if ((m_MoveDirection == MoveDirection.Move_Next &&  i >= m_Examination_Cache.size() / 2) || 
							(m_MoveDirection == MoveDirection.Move_Previous && i <= m_Examination_Cache.size() / 2))
					{
						new ExaminationMainCreater().start();
					}
					break;
				}
			}
		}
		// A page missing from the cache but within the list also starts a loader pass, and null is
		// returned so the caller stays put.
		if (aReturnView == null && aTrueIndex <= m_PageList.size() && m_ExaminationCreate_LoadFinished == false)
		{
			new ExaminationMainCreater().start();
		}
		Log.e("RrCache", " getViewFormCahce - end ");
		return aReturnView;
	}
	
	/**
	 * Advances one page after checking the required-answer rule; the direction is set first
	 * because getViewFormCahce uses it to decide whether to shift the cache window.
	 */
	private synchronized void MoveToNext()
	{
		LogUtil.d("RrCache", "MoveToNext start");
		Log.e("RrCache", " MoveToNext - start ");
		m_MoveDirection = MoveDirection.Move_Next;
		JaldeDorExaminationPage aP = m_PageList.get(m_CurrentPageViewIndex);
		JaldeDorExaminationQuestion aQ = aP.getQuestionRepresentationSet().iterator().next();
		
		if (m_JaldeDorExaminationManager.m_PageVisible_Mapping.get(aQ.getQuestionNo(), true) && 
				m_JaldeDorExaminationManager.m_Required_Question_Mapping.get(aQ.getQuestionNo(), 0) == 1 && 
				!m_JaldeDorExaminationManager.HasAnswerForQuestion(aQ.getQuestionNo()))
		{
			Toast aTo = Toast.makeText(m_Activity, "必选题必须要作答！", Toast.LENGTH_SHORT);
			aTo.show();
			Log.e("RrCache", " MoveToNext - end ");
			return;
		}
		
		LogUtil.d("RrCache", "MoveToNext start---1");
		// The index is moved before the lookup and moved back if the view is not cached yet.
		m_CurrentPageViewIndex++;
		
		View aCurrentView = getViewFormCahce(m_CurrentPageViewIndex);
		
		if (aCurrentView == null)
		{
			m_CurrentPageViewIndex--;
			Log.e("RrCache", " MoveToNext - end ");
			return;
		}
		
		try
		{
			JaldeDorExaminationPage aPage = m_PageList.get(m_CurrentPageViewIndex);
			if (aPage == null)
			{
				LogUtil.d("aPage is Null : ");
				// A null or hidden page is skipped by posting another Move_Next_Event, so the step
				// runs after this method returns and releases the lock the loader thread also
				// needs.
				m_Handler.sendEmptyMessage(Move_Next_Event);
				Log.e("RrCache", " MoveToNext - end ");
				return;
			}

			JaldeDorExaminationQuestion aQuestion = aPage.getQuestionRepresentationSet().iterator().next();
			int test = aQuestion.getQuestionNo();
			boolean aPageVisble = m_JaldeDorExaminationManager.m_PageVisible_Mapping.get(test, true);
			LogUtil.d("RrCache", "MoveToNext start---2");
			if (aPageVisble)
			{
				LogUtil.d("RrCache", "MoveToNext start---3");
				String aBackGround = aPage.getResourcesJson();
				PageBGColor aBg = null;
				if(aBackGround != null && aBackGround.length() != 0)
				{
					aBg = JsonTool.getObject(aBackGround, PageBGColor.class);
				}
				
				if (aBg != null && aBg.getPageColor() != null)
				{
					aCurrentView.setBackgroundColor(Color.parseColor(aBg.getPageColor()));
					if (m_TitleBar != null)
						m_TitleBar.setBackgroundColor(Color.parseColor(aBg.getPageColor()));
					if (m_IndicationBar != null)
						m_IndicationBar.setBackgroundColor(Color.parseColor(aBg.getPageColor()));
					if (m_Examination_VScrollView != null)
						m_Examination_VScrollView.setBackgroundColor(Color.parseColor(aBg.getPageColor()));
				}
				
				if (m_TitleBar_Text != null && aQuestion.getExaminationQuestionName() != null)
					m_TitleBar_Text.setText(aQuestion.getExaminationQuestionName());
				if (m_Indeication_Text != null)
					m_Indeication_Text.setText((m_CurrentPageViewIndex + 1)  + "/" + m_JaldeDorExaminationManager.getPageCount());
				m_View_Anim_Changer.ChangeViewWithAnim(CREATE_EXAMINTION_VIEW, m_Examination_VScrollView, aCurrentView);
				// Each newly shown page starts scrolled to the top.
				m_Examination_VScrollView.scrollTo(0, 0);
				Log.e("RrCache", " MoveToNext - end ");
			}
			else
			{
				LogUtil.d("RrCache", "Handle Next");
				m_Handler.sendEmptyMessage(Move_Next_Event);
				Log.e("RrCache", " MoveToNext - end ");
			}
		}
		catch (Exception e1)
		{
			LogUtil.d("MoveNext has Crash !!");
		}	
	}
	
	/**
	 * Steps back one page, skipping hidden pages by reposting Move_Previous_Event; on the first
	 * page it hands over to GoBack, which asks whether to leave.
	 */
	private synchronized void MoveToPrevious()
	{			
		m_MoveDirection = MoveDirection.Move_Previous;
		if (m_CurrentPageViewIndex == 0)
		{
			GoBack();
		}
		else
		{
			m_CurrentPageViewIndex--;
			View aCurrentView = getViewFormCahce(m_CurrentPageViewIndex);
			
			if (aCurrentView == null)
			{
				m_CurrentPageViewIndex++;
				return;
			}
			
			if (m_CurrentPageViewIndex >= m_PageList.size())
			{
				m_CurrentPageViewIndex++;
				return;
			}
			
			JaldeDorExaminationPage aPage = m_PageList.get(m_CurrentPageViewIndex);
			JaldeDorExaminationQuestion aQ = aPage.getQuestionRepresentationSet().iterator().next();
			if (m_JaldeDorExaminationManager.m_PageVisible_Mapping.get(aQ.getQuestionNo(), true))
			{
				String aBackGround = aPage.getResourcesJson();
				PageBGColor aBg = null;
				if(aBackGround != null && aBackGround.length() != 0)
				{
					aBg = JsonTool.getObject(aBackGround, PageBGColor.class);
				}
				
				if (aBg != null && aBg.getPageColor() != null)
				{
					aCurrentView.setBackgroundColor(Color.parseColor(aBg.getPageColor()));
					if (m_TitleBar != null)
						m_TitleBar.setBackgroundColor(Color.parseColor(aBg.getPageColor()));
					if (m_IndicationBar != null)
						m_IndicationBar.setBackgroundColor(Color.parseColor(aBg.getPageColor()));
					if (m_Examination_VScrollView != null)
						m_Examination_VScrollView.setBackgroundColor(Color.parseColor(aBg.getPageColor()));
				}
				JaldeDorExaminationQuestion aQuestion = aPage.getQuestionRepresentationSet().iterator().next();
				if (m_TitleBar_Text != null && aQuestion.getExaminationQuestionName() != null)
					m_TitleBar_Text.setText(aQuestion.getExaminationQuestionName());
				if (m_Indeication_Text != null)
					m_Indeication_Text.setText((m_CurrentPageViewIndex + 1)  + "/" + m_JaldeDorExaminationManager.getPageCount());
			}
			else
			{
				LogUtil.d("RrCache", "Handle Previous");
				m_Handler.sendEmptyMessage(Move_Previous_Event);
				return;
			}
			m_View_Anim_Changer.ChangeViewWithAnim(CREATE_EXAMINTION_VIEW, m_Examination_VScrollView, aCurrentView);
		}		
	}
	
	private void CloseWaitingDialog()
	{
		if (m_WaitingDialog != null)
			m_WaitingDialog.dismiss();
	};
	
	/**
	 * Countdown for the report wait: each tick shows the seconds left in the dialog and polls
	 * report status when they are a multiple of 5, e.g. 25400 ms shows 25 and polls; on finish the
	 * dialog text changes and no further polls are sent.
	 */
	class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() //计时完毕时触发
		{
			if (m_WaitingDialog != null)
			{
				m_WaitingDialog.setTitleMg("非常抱歉，当前用户较多,请稍后在<我的评估>中进行察看.");
			}
		}
		
		@Override
		public void onTick(long millisUntilFinished) //计时过程显示
		{
			long aTimer = millisUntilFinished / 1000;
			if (m_WaitingDialog != null)
			{
				m_WaitingDialog.setTitleMg(aTimer + "");
			}
			if (aTimer % 5 == 0)
			{
				m_JaldeDorExaminationManager.SendRequestForGetReportStatus();
			}
		}
		
	}
	
	/**
	 * Handles dialog buttons: for the leave confirmation, type 1 saves the answers without final
	 * submission and leaves, any other type only closes the dialog; for the report wait it stops
	 * the timer and goes to the assessment screen.
	 */
	@Override
	public void OnClick(int type, int eventId)
	{
		switch (eventId)
		{
		case Examation_Doing:
			if (type == 1)
			{
				m_JaldeDorExaminationManager.SubmitUserAnswer(false);
				// Setting Examation_Leave before GoBack makes a later GoBack call return false
				// instead of reopening the confirmation dialog.
				m_Examation_Status = ExamationUI_Status.Examation_Leave;
				m_ViewManager.GoBack();
			}
			else
			{
				CloseWaitingDialog();
			}
			break;
			
		case Examation_submitfinish:
			CloseWaitingDialog();
			if (m_TimeCount != null)
			{
				m_TimeCount.cancel();
				m_TimeCount = null;
			}
			Bundle aB = new Bundle();
			aB.putInt("View", 10001);
			m_ViewManager.ChangeFragment(FragmentTag.ASSESSMENTFRAGMENT, true, aB, true);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Button that carries a page index read back through GetPageIndex.
	 */
	class PageButton extends Button
	{
		private int m_KindIndex = 0;
		public String m_KindDescription;
		public PageButton(Context context, int aKindIndex)
		{
			super(context);
			m_KindIndex = aKindIndex;
		}
		
		public int GetPageIndex()
		{
			return m_KindIndex;
		}
	}

	/**
	 * Page background color read from a page's resources JSON; the string must be in a form
	 * Color.parseColor accepts.
	 */
	public static class PageBGColor implements Serializable{

		private static final long serialVersionUID = -7010644871819988681L;
		private String pageColor;

		public String getPageColor()
		{
			return pageColor;
		}

		public void setPageColor(String pageColor)
		{
			this.pageColor = pageColor;
		}
	}

	
	@Override
	public void BackEvent()
	{
	}
	
	@Override
	public void onFragmentShow()
	{
	}
	
	@Override
	public void onFragmentHide()
	{
	}
	
	/**
	 * On resume from a saved position, the first animation end shows a loading dialog until
	 * CreateExamationView closes it; any later call only keeps the status at Examation_Doing.
	 */
	@Override
	public void AnimationFinished()
	{
		if (m_JaldeDorExaminationManager.m_UserAnswer_LastIndex != 0 && 
				m_Examation_Status == ExamationUI_Status.Examation_FirstLoad)
		{
			m_WaitingDialog = new JaldeDorWaitingDialog(
					m_Activity, WaitDialogType.Dialog_WaitingText,
					"正在为您加载试题...", null, 0,
					null, null, null);
			m_WaitingDialog.show();
			m_WaitingDialog.setOnClickListener(this);
			m_WaitingDialog.setBacklistener(this);
		}
		m_Examation_Status = ExamationUI_Status.Examation_Doing;
	}
	
	@Override
	public void LoadResources(ViewGroup aParent)
	{
		
	}
	
	@Override
	public void SelectionPressed()
	{
		MoveToNext();
	}
	
	/**
	 * Click handler shared by the page buttons, telling "next" from "submit" by the view id set in
	 * BuildExaminationPageView.
	 */
	class NextBtnClick implements View.OnClickListener
	{
		@Override
		public void onClick(View aBtn)
		{
			switch (aBtn.getId())
			{
			case EXAMATION_BUTTON_BASE_ID:
				MoveToNext();
				break;
				
			case EXAMATION_BUTTON_BASE_ID + 1:
				CloseWaitingDialog();
				JaldeDorExaminationPage aP = m_PageList.get(m_CurrentPageViewIndex);
				JaldeDorExaminationQuestion aQ = aP.getQuestionRepresentationSet().iterator().next();
				// Submission applies the same required-answer rule as MoveToNext to the final page
				// before sending.
				if (m_JaldeDorExaminationManager.m_PageVisible_Mapping.get(aQ.getQuestionNo(), true) && 
						m_JaldeDorExaminationManager.m_Required_Question_Mapping.get(aQ.getQuestionNo(), 0) == 1 && 
						!m_JaldeDorExaminationManager.HasAnswerForQuestion(aQ.getQuestionNo()))
				{
					Toast aTo = Toast.makeText(m_Activity, "必选题必须要作答！", Toast.LENGTH_SHORT);
					aTo.show();
					Log.e("RrCache", " MoveToNext - end ");
					return;
				}
				m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_WaitingText,
						"正在提交答案...", null, 0,
						null, null, null);
				m_WaitingDialog.show();
				// The result comes back as HANDLER_SUBMIT_USERANSWER_COMPLETELY or
				// HANDLER_SUBMIT_USERANSWER_FAILED, both of which close this dialog.
				m_JaldeDorExaminationManager.SubmitUserAnswer(true);
				break;

			default:
				break;
			}
		}
		
	}

	/**
	 * Builds a transparent rounded button background with a 2 px outline, black on a page color of
	 * #FFFFFF (any case) and white otherwise, so the outline contrasts with the page.
	 */
	private GradientDrawable CreateButton(String aColor)
	{
		GradientDrawable m_ButtonDrawable = new GradientDrawable();
		try {
			m_ButtonDrawable.setColor(Color.parseColor("#00000000"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		m_ButtonDrawable.setShape(GradientDrawable.RECTANGLE);
		m_ButtonDrawable.setGradientRadius(300);
		m_ButtonDrawable.setCornerRadius(300);
		if (aColor != null && aColor.equalsIgnoreCase("#FFFFFF") == true)
			m_ButtonDrawable.setStroke(2, Color.BLACK);
		else
			m_ButtonDrawable.setStroke(2, Color.WHITE);
		
		return m_ButtonDrawable;
	}
	
	/**
	 * Hiding tears down all page state and views; showing again rebuilds the cache and starts a
	 * new loader from the manager's current pages.
	 */
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		LogUtil.d("RrSSS", "onHiddenChanged-->");
		if (hidden)
		{			
			//Remove the Resource	
			RemoveResource();
			m_Examination_VScrollView.removeAllViews();
		}
		else
		{
			LoadDataStructure();
		}
		super.onHiddenChanged(hidden);
	};
	
	/**
	 * A cached page view with its key, which is the number of the last question built on that
	 * page.
	 */
	class CacheView
	{
		public View mView;
		public int mOrder;
		
		public CacheView(View aView, int aOrder)
		{
			mView = aView;
			mOrder = aOrder;
		}
	}
	
	/**
	 * Checked at the top of BuildExaminationPageView; when true every page build returns at once.
	 */
	private boolean test = false;
}
