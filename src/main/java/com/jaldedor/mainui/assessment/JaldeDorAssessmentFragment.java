/*
 * Runs the assessment home screen, a three-page pager holding a report web view, the list of all
 * assessments and the user's own assessments. The lists are filled from the singleton
 * JaldeDorAssessmentManager, which reports each request's outcome by posting a message code to
 * m_Handler. Those handler cases update the lists, the wrong-hint views and the pull-to-refresh
 * spinners, open or close the single shared m_WaitingDialog, and set m_Status. m_Status in turn
 * decides what GoBack and BackEvent do, mainly while an exam download is running. Opening an exam
 * follows a chain: StartOpenExamation, a confirm dialog, a user-info request, download messages, a
 * stored-answer lookup, ChangeToHealthInfo and finally ParseExamation, whose callbacks switch to
 * the exam fragment. LoadResources must run before any of this, because it builds the views and
 * registers m_Handler with the manager.
 */
package com.jaldedor.mainui.assessment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norterio.utils.DeviceInfoUtil;
import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.dialog.AssessmentReportWebView;
import com.jaldedor.downloader.JaldeDorDownloadManager;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.assessment.JaldeDorExaminationManager;
import com.jaldedor.m.assessment.home.HomeAllAssessmentAdapter;
import com.jaldedor.m.assessment.home.HomeMyAssessmentAdapter;
import com.jaldedor.m.assessment.home.HomeViewPagerAdapter;
import com.jaldedor.m.assessment.home.JaldeDorAssessmentManager;
import com.jaldedor.m.message.MessageManager;
import com.jaldedor.m.message.MessageSum;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.AssessmentReportWebViewClient;
import com.jaldedor.widget.CounterImageView;
import com.jaldedor.widget.TabPageIndicator;
import com.jaldedor.widget.JaldeDorBaseList;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

/**
 * Fragment for the assessment home screen. It listens for the examination parser finishing,
 * waiting-dialog button and back events, pull-to-refresh, list load-more requests and changes to
 * the unread message count.
 */
public class JaldeDorAssessmentFragment extends JaldeDorBaseFragment implements
        JaldeDorExaminationManager.ParseExamationComplete, JaldeDorWaitingDialog.WaitDialogOnClickListener,
        JaldeDorWaitingDialog.WaitDialogBack, SwipeRefreshLayout.OnRefreshListener, JaldeDorBaseList.LoadListener,
        MessageManager.OnMessageSumUpdateListener
{
	/**
	 * Selected pager page: 0 is the report page, 1 the all-assessments list, 2 the user's list. It
	 * is static, so it outlives this instance; LoadVp restores it with setCurrentItem, and
	 * onLoadMore uses it to pick which list to extend.
	 */
	private static int m_PageIndex;

	/**
	 * Message codes sent to m_Handler as Message.what, by the manager and by this class. Several
	 * are also passed to JaldeDorWaitingDialog as event IDs and come back in OnClick, so each
	 * value must stay unique across both switches.
	 */
	public static final int ASSESSMENT_MYLIST_COMPLETELY = 3;
	public static final int ASSESSMENT_MYLIST_FAILED = 4;
	public static final int ASSESSMENT_ALLLIST_COMPLETELY = 5;
	public static final int ASSESSMENT_ALLLIST_FAILED = 6;
	public static final int ASSESSMENT_CONTENT_SHOW_WAITINGDIALOG = 2;
	public static final int ASSESSMENT_GETUSERANSWER_COMPLETELY = 9;
	public static final int ASSESSMENT_GETUSERANSWER_FAILED = 10;
	public static final int ASSESSMENT_GET_EXMATIONUSERINFO_COMPLETELY = 11;
	public static final int ASSESSMENT_GET_EXMATIONUSERINFO_FAILED = 12;
	public static final int ASSESSMENT_START_DOWNLOAD_EXAMATION = 13;
	public static final int ASSESSMENT_DOWNLOAD_EXAMATION_COMPLETELY = 14;
	public static final int ASSESSMENT_DOWNLOAD_EXAMATION_FAILED = 15;
	public static final int ASSESSMENT_START_UNZIP = 16;
	public static final int ASSESSMENT_PARSEEXAMATION_COMPLETELY = 20;
	public static final int ASSESSMENT_PARSEEXAMATIONFAILED = 19;
	public static final int ASSESSMENT_UPDATEPROGRESS = 21;
	public static final int ASSESSMENT_SAVE_COMMENT_COMPLETELY = 23;
	public static final int ASSESSMENT_SAVE_COMMENT_FAILED = 231;
	public static final int ASSESSMENT_GET_COMMENT_COMPLETELY = 22;
	public static final int ASSESSMENT_GET_COMMENT_FAILED = 221;
	public static final int ASSESSMENT_GET_COMMENT_REFRESH = 222;
	public static final int ASSESSMENT_GET_COMMENT_MORE_COMPLETELY = 24;
	public static final int ASSESSMENT_GET_COMMENT_MORE_FAILED = 241;
	public static final int ASSESSMENT_MYLIST_MORE_COMPLETELY = 311;
	public static final int ASSESSMENT_MYLIST_MORE_NOTANYMORE = 312;
	public static final int ASSESSMENT_MYLIST_MORE_FAILED = 411;
	public static final int ASSESSMENT_ALLLIST_MORE_COMPLETELY = 511;
	public static final int ASSESSMENT_ALLLIST_MORE_NOTEANYMORE = 512;
	public static final int ASSESSMENT_ALLLIST_MORE_FAILED = 611;
	public static final int ASSESSMENT_DIALOG_EVENT_CONFIRM_USERINFO = 500;
	public static final int ASSESSMENT_GETUSERANSWER_CHOOSE = 102;
	public static final int ASSESSMENT_GETUSERANSWER_VERSION_WRONG = 101;
	public static final int ASSESSMENT_CONNECTIONFAILED = 400;
	public static final int ASSESSMENT_START_DOWNLOADING = 131;
	public static final int ASSESSMENT_LEAVE_DOWNLOAD = 151;
    public static final int ASSESSMENT_GETITEMLIST = 30;

	/**
	 * Bundle keys. updateFragment reads ViewKey and compares it with the Assessment_View_*
	 * constants further down.
	 */
	public static final String ExamationID = "ExamtionID";
	public static final String ExamationVersion = "ExamtionVersion";
	public static final String ViewKey = "View";

	private HomeMyAssessmentAdapter m_My_AssessmentAdapter;
	private HomeAllAssessmentAdapter m_All_AssessmentAdapter;
	private TabPageIndicator m_TitlePageIndicator;
	private ViewPager m_ViewPager;
	private HomeViewPagerAdapter m_HomeViewPagerAdapter;
	private RelativeLayout m_Title_LeftBtn;
	private JaldeDorBaseList m_My_AssessmentListView;
	private JaldeDorBaseList m_All_AssessmentListView;
	private View m_My_Layout_View;
	private View m_All_Layout_View;
	private View m_exponent_View;
	private List<View> m_ViewList;
	private JaldeDorWaitingDialog m_WaitingDialog;
	private JaldeDorExaminationManager m_JaldeDorExaminationManager;
	private JaldeDorAssessmentManager m_JaldeDorAssessmentManager;
	/**
	 * Row position last tapped in either list. Both item click listeners write it.
	 */
	public static int m_ListPressIndex;
	private CounterImageView m_Title_RightBtn;
	private View m_My_WrongHint_View;
	private View m_All_WrongHint_View;
	private SwipeRefreshLayout m_All_PullRefreshView, m_My_PullRefreshView;
	/**
	 * Which list tab is active. onPageSelected sets it for pages 1 and 2 only, so it stays null
	 * until one of those pages is selected. onRefresh and several handler cases branch on it.
	 */
	public static Assessment_ItemType m_ItemType;
	/**
	 * Screen state machine shared by the handler, GoBack and OnClick. It is static, so it carries
	 * over to a new instance of the fragment.
	 */
	private static Assessment_Status m_Status;
	private WebView m_exponent_WebView;
	private Button m_StartBaseAssessment;
	private AssessmentReportWebViewClient m_Wbc;
	/**
	 * Set to true by the onRefresh worker thread and cleared by the list-completion handler cases.
	 */
	boolean InRefresh = false;

	private static final int ASSESSMENT_COMING_SOON = 1111;

	/**
	 * The two list kinds that m_ItemType can name.
	 */
	public static enum Assessment_ItemType
	{
		Assessment_ExamationMy, Assessment_ExamationAll
	}

	/**
	 * States that GoBack switches on. Only the download and stored-answer states make GoBack
	 * consume the back press.
	 */
	private enum Assessment_Status
	{
		Assessment_HomeList_View,
		Assessment_Waiting,
		// 开始下载
		Assessment_DownLoading,
		// 开始解压
		Assessment_StartUnZip,
		// 下载中断
		Assessment_LeaveDownLoading,
		// 下载成功
		Assessment_DownLoadFinish,
		Assessment_GetUserAnwserCompletely,
		Assessment_GetUserAnwserWrong,
		// 展开二级目录
		Assessment_OpenChildMenu,
		// 病症评论列表显示
		Assessment_Comment,
		// 开始评论
		Assessment_StartComment
	}

	/**
	 * The handler is built with the no-argument constructor, so it runs on the looper of the
	 * thread that creates the fragment. The manager, the parse callbacks and the onRefresh worker
	 * post here so that all view and dialog work happens on that one thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler m_Handler = new Handler()
	{
		public void handleMessage (Message aMessage)
		{
			switch (aMessage.what)
			{
			// 我的评估列表获取成功
			case ASSESSMENT_MYLIST_COMPLETELY:
				m_My_WrongHint_View.setVisibility(View.GONE);
				// Ends any pending load-more footer before the data is replaced. The adapter is
				// attached again and given the manager's current list, so a full refresh replaces
				// the rows rather than adding to them.
				m_My_AssessmentListView.completeLoadMore();
				m_My_AssessmentListView.setAdapter(m_My_AssessmentAdapter);
				m_My_AssessmentAdapter.setList(m_JaldeDorAssessmentManager
						.getMyAssessmentList());
				// Push-to-load-more is allowed only while the manager reports more pages for this
				// list.
				if (m_JaldeDorAssessmentManager.m_MyListHasMore)
				{
					m_My_AssessmentListView.setPushLoadEnable(true);
				}else{
					m_My_AssessmentListView.setPushLoadEnable(false);
				}
				m_My_AssessmentAdapter.notifyDataSetChanged();
				m_My_AssessmentListView.startLayoutAnimation();
				CloseWaitingDialog();
				m_My_PullRefreshView.setRefreshing(false);
				InRefresh = false;
				// 设置新的状态
				m_Status = Assessment_Status.Assessment_HomeList_View;
				break;
			// 所有评估列表获取成功
			case ASSESSMENT_ALLLIST_COMPLETELY:
				// An empty or null result counts as a failure for display purposes: instead of an
				// empty list, the branch below turns off load-more and shows the wrong hint.
				if ((m_JaldeDorAssessmentManager.getAllAssessmentList() != null)&&m_JaldeDorAssessmentManager.getAllAssessmentList().size() != 0)
				{
					m_All_WrongHint_View.setVisibility(View.GONE);
					m_All_AssessmentListView.completeLoadMore();
					m_All_AssessmentListView.setAdapter(m_All_AssessmentAdapter);
					m_All_AssessmentAdapter.setList(m_JaldeDorAssessmentManager.getAllAssessmentList());
					if (m_JaldeDorAssessmentManager.m_AllListHasMore)
					{
						m_All_AssessmentListView.setPushLoadEnable(true);
					}else{
						m_All_AssessmentListView.setPushLoadEnable(false);
					}
					m_All_AssessmentAdapter.notifyDataSetChanged();
					m_All_AssessmentListView.startLayoutAnimation();
					CloseWaitingDialog();
					m_All_PullRefreshView.setRefreshing(false);
					InRefresh = false;
					m_Status = Assessment_Status.Assessment_HomeList_View;
				} else
				{
					m_Status = Assessment_Status.Assessment_HomeList_View;
					m_All_PullRefreshView.setRefreshing(false);
					InRefresh = false;
					CloseWaitingDialog();
					if (m_All_AssessmentListView != null)
					{
						m_All_AssessmentListView.setPushLoadEnable(false);
					}
					ShowWrongHint();
				}
				break;
			// 我的评估列表获取失败
			case ASSESSMENT_MYLIST_FAILED:
				// A failed fetch only shows the error hint when there is no data to fall back on.
				// If earlier rows exist, the else branch keeps showing them and just stops the
				// spinners.
				if (m_JaldeDorAssessmentManager.getMyAssessmentList() == null
						|| m_JaldeDorAssessmentManager.getMyAssessmentList()
								.size() == 0)
				{
					CloseWaitingDialog();
					m_Status = Assessment_Status.Assessment_HomeList_View;
					m_My_PullRefreshView.setRefreshing(false);
					InRefresh = false;
					m_My_AssessmentListView.setPushLoadEnable(false);
					// Looks up the hint view again and switches its text to the first hint string.
					// LoadMy and the connection-failure case set the third hint string on the same
					// view.
					m_My_WrongHint_View = m_My_Layout_View
							.findViewById(R.id.assessment_my_wringhint);
					TextView aTv = (TextView) m_My_WrongHint_View
							.findViewById(R.id.tv_id_wrong_text);
					aTv.setText(m_Activity.getResources().getString(
							R.string.assessment_wrong_hint1));
					ShowWrongHint();
				} else
				{
					m_My_AssessmentListView.completeLoadMore();
					m_My_AssessmentAdapter.setList(m_JaldeDorAssessmentManager
							.getMyAssessmentList());
					m_My_AssessmentListView
							.setAdapter(m_My_AssessmentAdapter);
					// 设置新的状态
					m_Status = Assessment_Status.Assessment_HomeList_View;
					CloseWaitingDialog();
					m_My_PullRefreshView.setRefreshing(false);
					InRefresh = false;
				}
				break;
			// 所有评估列表获取失败
			case ASSESSMENT_ALLLIST_FAILED:

				// Guarded because this list may not have been built yet when the manager reports a
				// failure.
				if (m_All_AssessmentListView != null)
				{
					if (m_ItemType == Assessment_ItemType.Assessment_ExamationAll
							&& (m_JaldeDorAssessmentManager
									.getAllAssessmentList().size() != 0))
					{
					}
					m_All_AssessmentListView.completeLoadMore();
					m_All_AssessmentAdapter.setList(m_JaldeDorAssessmentManager
							.getAllAssessmentList());
					m_All_AssessmentListView
					.setAdapter(m_All_AssessmentAdapter);
					// 设置新的状态
					m_Status = Assessment_Status.Assessment_HomeList_View;
					CloseWaitingDialog();
					m_All_PullRefreshView.setRefreshing(false);
					InRefresh = false;
				}
				break;
			// Stored answers were found for this exam. The dialog returns event
			// ASSESSMENT_GETUSERANSWER_CHOOSE to OnClick: type 1 continues with the saved answers,
			// any other type discards them first.
			case ASSESSMENT_GETUSERANSWER_COMPLETELY:
				if (m_My_AssessmentListView != null)
				{
					CloseWaitingDialog();
					m_Status = Assessment_Status.Assessment_GetUserAnwserCompletely;
					m_WaitingDialog = new JaldeDorWaitingDialog(
							m_Activity,
							JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn,
							null,
							"您有未完成的答案是继续作答?",
							ASSESSMENT_GETUSERANSWER_CHOOSE,
							"继续作答", null, "重新开始");
					m_WaitingDialog.show();
					m_WaitingDialog.setOnClickListener(JaldeDorAssessmentFragment.this);
					m_WaitingDialog.setBacklistener(JaldeDorAssessmentFragment.this);
				}
				break;
			case ASSESSMENT_GETUSERANSWER_FAILED:
				CloseWaitingDialog();
				// When the exam was opened from the user's own list, the user is asked before
				// restarting with no saved answers. From any other tab the flow goes straight on
				// to ChangeToHealthInfo.
				if (m_ItemType == Assessment_ItemType.Assessment_ExamationMy)
				{
					m_Status = Assessment_Status.Assessment_GetUserAnwserWrong;
					m_WaitingDialog = new JaldeDorWaitingDialog(
							m_Activity,
							JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn,
							null,
							"当前没有记录过的答案,是否重新开始做此评估?",
							ASSESSMENT_GETUSERANSWER_FAILED,
							null, null, null);
					m_WaitingDialog.show();
					m_WaitingDialog.setOnClickListener(JaldeDorAssessmentFragment.this);
					m_WaitingDialog.setBacklistener(JaldeDorAssessmentFragment.this);
				} else
				{
					ChangeToHealthInfo();
				}
				break;
			case ASSESSMENT_GET_EXMATIONUSERINFO_COMPLETELY:
				Toast aat = Toast.makeText(m_Activity, "获取用户评估信息成功",
						Toast.LENGTH_SHORT);
				aat.show();
				break;
			case ASSESSMENT_GET_EXMATIONUSERINFO_FAILED:
				CloseWaitingDialog();
				m_Status = Assessment_Status.Assessment_HomeList_View;
				Toast aat1 = Toast.makeText(m_Activity, "获取用户评估信息失败",
						Toast.LENGTH_SHORT);
				aat1.show();
				break;
			// The exam files are in place, either just downloaded or found locally by
			// StartOpenExamation. The next step looks up the user's saved answers for the current
			// exam version, and the result returns as ASSESSMENT_GETUSERANSWER_COMPLETELY or
			// _FAILED.
			case ASSESSMENT_DOWNLOAD_EXAMATION_COMPLETELY:
				CloseWaitingDialog();
				m_Status = Assessment_Status.Assessment_DownLoadFinish;
				m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
						JaldeDorWaitingDialog.WaitDialogType.Dialog_WaitingText,
						"尝试获取用户答案记录...", null, 0, null, null, null);
				m_WaitingDialog.show();
				m_JaldeDorAssessmentManager
						.SendRequestForUserAnswer(m_JaldeDorAssessmentManager
								.getCurrentExamationVersion());
				break;
			case ASSESSMENT_DOWNLOAD_EXAMATION_FAILED:
				CloseWaitingDialog();
				// aMessage.obj must be a String here, because it is cast and appended to the
				// failure text.
				Toast ato = Toast.makeText(m_Activity, "下载试题失败"
						+ (String) aMessage.obj, Toast.LENGTH_SHORT);
				ato.show();
				m_Status = Assessment_Status.Assessment_HomeList_View;
				break;
			case ASSESSMENT_START_UNZIP:
				LogUtil.d("LLL", "ASSESSMENT_START_UNZIP");
				CloseWaitingDialog();
				m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
						JaldeDorWaitingDialog.WaitDialogType.Dialog_WaitingText,
						"正在解压评估试题...", null, ASSESSMENT_START_UNZIP, null,
						null, null);
				m_WaitingDialog.show();
				m_WaitingDialog.setBacklistener(JaldeDorAssessmentFragment.this);
				m_Status = Assessment_Status.Assessment_StartUnZip;
				break;
			case ASSESSMENT_PARSEEXAMATION_COMPLETELY:
				// Sent from ParseExamationCompletely once the exam has been parsed. Control leaves
				// this fragment for the exam fragment.
				m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.EXAMATIONFRAGMENT,
						false, null, true);
				break;
			case ASSESSMENT_PARSEEXAMATIONFAILED:
				Toast at = Toast.makeText(m_Activity, "解析试题失败",
						Toast.LENGTH_SHORT);
				at.show();
				break;
			case ASSESSMENT_UPDATEPROGRESS:
				// aMessage.obj carries the downloader's progress values; UpdateProgress turns them
				// into a percentage on the progress dialog.
				UpdateProgress((JaldeDorDownloadManager.DownLoadUpdateParm) aMessage.obj);
				break;
			// Posted by the onRefresh worker thread so that the waiting dialog is created on the
			// handler's thread rather than on the worker.
			case ASSESSMENT_GETITEMLIST:
				m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
						JaldeDorWaitingDialog.WaitDialogType.Dialog_WaitingText,
						"正在获取列表...", null, 0, null, null, null);
				m_WaitingDialog.show();
				break;
			case ASSESSMENT_MYLIST_MORE_COMPLETELY:
				m_My_AssessmentListView.completeLoadMore();
				m_My_AssessmentAdapter.notifyDataSetChanged();
				CloseWaitingDialog();
				m_My_PullRefreshView.setRefreshing(false);
				// 设置新的状态
				m_Status = Assessment_Status.Assessment_HomeList_View;
				InRefresh = false;
				break;
			// 现在没有更多列表了 用户下滑也不会继续刷新
			case ASSESSMENT_MYLIST_MORE_NOTANYMORE:
				m_My_AssessmentListView.completeLoadMore();
				Toast ato1 = Toast.makeText(m_Activity, "没有更多列表...", Toast.LENGTH_SHORT);
				ato1.show();
				m_My_AssessmentListView.setPushLoadEnable(false);
				CloseWaitingDialog();
				m_Status = Assessment_Status.Assessment_HomeList_View;
				break;
			case ASSESSMENT_MYLIST_MORE_FAILED:
				m_My_AssessmentListView.completeLoadMore();
				Toast ato2 = Toast.makeText(m_Activity, "获取更多列表失败请稍后在试...", Toast.LENGTH_SHORT);
				ato2.show();
				CloseWaitingDialog();
				// 设置新的状态
				m_Status = Assessment_Status.Assessment_HomeList_View;
				break;
			case ASSESSMENT_ALLLIST_MORE_COMPLETELY:
				// The all-list update is applied only while the all tab is active. The rows
				// themselves were already extended in the adapter's list, so notifyDataSetChanged
				// is enough.
				if (m_ItemType == Assessment_ItemType.Assessment_ExamationAll)
				{
					if(m_All_WrongHint_View != null)
					{
						m_All_WrongHint_View.setVisibility(View.GONE);
					}
					if(m_All_AssessmentListView != null)
					{
						m_All_AssessmentListView.completeLoadMore();
						m_All_AssessmentAdapter.notifyDataSetChanged();
						CloseWaitingDialog();
						m_All_PullRefreshView.setRefreshing(false);
						InRefresh = false;
						// 设置新的状态
						m_Status = Assessment_Status.Assessment_HomeList_View;
					}
				}
				break;
			case ASSESSMENT_ALLLIST_MORE_NOTEANYMORE:
				if(m_All_AssessmentListView != null)
				{
					Toast ato3 = Toast.makeText(m_Activity, "没有更多列表...", Toast.LENGTH_SHORT);
					ato3.show();
					m_All_AssessmentListView.completeLoadMore();
					m_All_AssessmentListView.setPushLoadEnable(false);
					m_Status = Assessment_Status.Assessment_HomeList_View;
					CloseWaitingDialog();
				}
				break;
			case ASSESSMENT_ALLLIST_MORE_FAILED:
				if(m_All_AssessmentListView != null)
				{
					Toast ato4 = Toast.makeText(m_Activity, "获取更多列表失败请稍后在试...", Toast.LENGTH_SHORT);
					ato4.show();
					m_All_AssessmentListView.completeLoadMore();
					// 设置新的状态
					m_Status = Assessment_Status.Assessment_HomeList_View;
					CloseWaitingDialog();
				}
				break;
			// Any connection failure puts the third hint text on the user's list and shows the
			// hint on whichever lists are empty. aMessage.arg1 then picks the toast text: 3
			// selects the no-connection string, 6 the timeout string, and any other value the
			// default string.
			case ASSESSMENT_CONNECTIONFAILED:
				if (m_WaitingDialog != null)
				{
					m_WaitingDialog.dismiss();
				}
				m_My_PullRefreshView.setRefreshing(false);
				m_All_PullRefreshView.setRefreshing(false);
				m_My_WrongHint_View = m_My_Layout_View
						.findViewById(R.id.assessment_my_wringhint);
				TextView aTv = (TextView) m_My_WrongHint_View
						.findViewById(R.id.tv_id_wrong_text);
				aTv.setText(m_Activity.getResources().getString(
						R.string.assessment_wrong_hint3));
				ShowWrongHint();
				String aMg;
				switch (aMessage.arg1)
				{
				case 3:
					aMg = m_Activity.getResources().getString(
							R.string.http_noconnction);
					break;
				case 6:
					aMg = m_Activity.getResources().getString(
							R.string.http_timeout);
					break;
				default:
					aMg = m_Activity.getResources().getString(
							R.string.http_default);
					break;
				}
				Toast.makeText(m_Activity, aMg, Toast.LENGTH_SHORT).show();
				break;
			case ASSESSMENT_COMING_SOON:
				Toast.makeText(m_Activity, "功能即将推出...",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows the hint on each tab whose list is null or empty, checking the two tabs independently.
	 * It never hides a hint; the success cases do that.
	 */
	private void ShowWrongHint ()
	{
		if (m_JaldeDorAssessmentManager.getAllAssessmentList() == null
				|| m_JaldeDorAssessmentManager.getAllAssessmentList().size() == 0)
		{
			m_All_WrongHint_View.setVisibility(View.VISIBLE);
		}
		if (m_JaldeDorAssessmentManager.getMyAssessmentList() == null
				|| m_JaldeDorAssessmentManager.getMyAssessmentList().size() == 0)
		{
			m_My_WrongHint_View.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Last gate before parsing an exam. If the manager says user info is needed, a confirm dialog
	 * with event ASSESSMENT_DIALOG_EVENT_CONFIRM_USERINFO is shown, and OnClick opens the health
	 * info fragment on confirm. Otherwise ParseExamation starts, and it reports back through
	 * ParseExamationCompletely or ParseExamationFailed.
	 */
	private void ChangeToHealthInfo ()
	{
		if (m_JaldeDorAssessmentManager.GetIsNeedUserInfo())
		{
			m_WaitingDialog = new JaldeDorWaitingDialog(
					m_Activity,
					JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn,
					m_Activity
							.getResources()
							.getString(R.string.assessment_userinfo_reminder),
					null,
					ASSESSMENT_DIALOG_EVENT_CONFIRM_USERINFO,
					m_Activity.getResources().getString(
							R.string.assessment_userinfo_confirm),
					null,
					m_Activity.getResources().getString(
							R.string.assessment_userinfo_giveup));
			m_WaitingDialog.setOnClickListener(this);
			m_WaitingDialog.show();
		} else
		{
			m_JaldeDorAssessmentManager.ParseExamation();
		}
	}

	/**
	 * One WeakReference instance per fragment. The same object is passed to
	 * registerMessageSumUpdateListener in LoadResources and to unregisterMessageSumUpdateListener
	 * in onDestroyView.
	 */
	private java.lang.ref.WeakReference<MessageManager.OnMessageSumUpdateListener> m_WeakListener = new java.lang.ref.WeakReference<MessageManager.OnMessageSumUpdateListener>(this);

	public void LoadResources_ ()
	{
		
	}

	/**
	 * Stops unread-count updates to this fragment, then writes out the config list that
	 * LoadResources loaded with GetAssessmentConfigList.
	 */
	@Override
	public void onDestroyView () {
	    MessageManager.getInstance(m_Activity).unregisterMessageSumUpdateListener(m_WeakListener);
	    super.onDestroyView();
	    m_JaldeDorAssessmentManager.SaveAssessmentConfigList();
	}
	
	/**
	 * Builds the pager. The pages are added in the order report, all, my, which gives the indices
	 * 0, 1 and 2 that onPageSelected and onLoadMore depend on. Changing this order means changing
	 * those index checks too.
	 */
	private void LoadVp (ViewGroup aParent)
	{
		m_ViewPager = (ViewPager) m_ContentView
				.findViewById(R.id.assessment_viewpager);
		m_HomeViewPagerAdapter = new HomeViewPagerAdapter(m_Activity);
		m_ViewList = new ArrayList<View>();
		m_exponent_View = m_Inflater.inflate(R.layout.assessment_home_exponent,
				aParent, false);
		m_ViewList.add(m_exponent_View);
		m_All_Layout_View = m_Inflater.inflate(
				R.layout.assessment_home_all_assessment, aParent, false);
		m_ViewList.add(m_All_Layout_View);
		m_My_Layout_View = m_Inflater.inflate(
				R.layout.assessment_home_my_assessment, aParent, false);
		m_ViewList.add(m_My_Layout_View);
		m_HomeViewPagerAdapter.SetList(m_ViewList);
		m_ViewPager.setAdapter(m_HomeViewPagerAdapter);
		m_TitlePageIndicator = (TabPageIndicator) m_ContentView
				.findViewById(R.id.assessment_viewpager_indicator);
		m_TitlePageIndicator.setViewPager(m_ViewPager);
		m_TitlePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected (int arg0)
			{
				m_PageIndex = arg0;
				// Page 0, the report page, leaves m_ItemType unchanged, so a refresh issued there
				// follows the last list tab that was shown.
				if (m_PageIndex == 1)
				{
					m_ItemType = Assessment_ItemType.Assessment_ExamationAll;
				} else if (m_PageIndex == 2)
				{
					m_ItemType = Assessment_ItemType.Assessment_ExamationMy;
				}
			}

			@Override
			public void onPageScrolled (int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged (int arg0)
			{

			}
		});
		// Resets the state machine and reopens the page stored in the static m_PageIndex, which
		// updateFragment may have set to 2.
		m_Status = Assessment_Status.Assessment_HomeList_View;
		m_TitlePageIndicator.setCurrentItem(m_PageIndex);
	}

	/**
	 * Sets up the report page. JavaScript, wide viewport and overview mode are turned on so the
	 * server-rendered report can fit the screen width. Its content is only requested later, in
	 * AnimationFinished.
	 */
	private void LoadExponent (ViewGroup aParent)
	{
		m_StartBaseAssessment = (Button) m_exponent_View.findViewById(R.id.assessment_start_base_assessment_btn);
		m_StartBaseAssessment.setOnClickListener(new AssessmentClick());
		m_exponent_WebView = (WebView) m_exponent_View.findViewById(R.id.assessment_exponent_report_webview);
		m_Wbc = new AssessmentReportWebViewClient(m_Activity);
		m_exponent_WebView.getSettings().setJavaScriptEnabled(true);
		m_exponent_WebView.getSettings().setUseWideViewPort(true);
		m_exponent_WebView.getSettings().setLoadWithOverviewMode(true);
		m_exponent_WebView.setWebViewClient(m_Wbc);
	}
	
	private void LoadAll (ViewGroup aParent)
	{
		// Pull-to-refresh on the all list shows the waiting dialog and requests the whole list
		// again. The result arrives as ASSESSMENT_ALLLIST_COMPLETELY or _FAILED.
		m_All_PullRefreshView = (SwipeRefreshLayout) m_All_Layout_View
				.findViewById(R.id.assessment_home_all_refresh);
		m_All_PullRefreshView.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);
		m_All_PullRefreshView
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
				{
					@Override
					public void onRefresh ()
					{
						ShowWaitingDialog();
						m_JaldeDorAssessmentManager.SendRequestForGetAllAssessmentList();
					}
				});
		m_All_AssessmentListView = (JaldeDorBaseList) m_All_Layout_View
				.findViewById(R.id.assessment_home_all_list);
		m_All_AssessmentListView.setLoadListener(this);
		m_All_AssessmentListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged (AbsListView absListView,
					int scrollState)
			{

			}

			@Override
			public void onScroll (AbsListView absListView,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount)
			{
				// Swipe-to-refresh is enabled only while the first row is visible. Without this,
				// scrolling back up inside the list would trigger a refresh instead of scrolling.
				if (firstVisibleItem == 0)
				{
					m_All_PullRefreshView.setEnabled(true);
				} else
				{
					m_All_PullRefreshView.setEnabled(false);
				}
			}
		});
		m_All_AssessmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick (AdapterView<?> parent, View view, int position,
					long id)
			{
				// A tap stores the tapped row's version and paper IDs as the manager's current
				// exam and then opens the details fragment, which works from those current values.
				// position is used directly as an index into the manager's list.
				m_ListPressIndex = position;
				m_JaldeDorAssessmentManager
						.setCurrentExamationVersion((m_JaldeDorAssessmentManager
								.getAllAssessmentList().get(position))
								.getExamPaperVersionInfoID());
				m_JaldeDorAssessmentManager
						.setCurrentExamationID((m_JaldeDorAssessmentManager
								.getAllAssessmentList().get(position))
								.getExaminationPaperID());
				m_ViewManager
						.ChangeFragment(
								JaldeDorFragmentManager.FragmentTag.ASSESSMENT_DETAILS_FRAGMENT,
								false, null, true);
			}
		});
		m_All_AssessmentAdapter = new HomeAllAssessmentAdapter(m_Activity);
		m_All_WrongHint_View = m_All_Layout_View
				.findViewById(R.id.assessment_all_wringhint);
		TextView aTv = (TextView) m_All_WrongHint_View
				.findViewById(R.id.tv_id_wrong_text);
		aTv.setText(m_Activity.getResources().getString(
				R.string.assessment_wrong_hint2));
	}
	
	/**
	 * Replaces m_WaitingDialog with a new "fetching list" dialog. The completion handler cases
	 * close whatever m_WaitingDialog currently refers to.
	 */
	private void ShowWaitingDialog()
	{
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
				JaldeDorWaitingDialog.WaitDialogType.Dialog_WaitingText,
				"正在获取列表...", null, 0, null, null, null);
		m_WaitingDialog.show();
	}

	/**
	 * Mirrors LoadAll for the user's own list, with a different item action and the third hint
	 * text.
	 */
	private void LoadMy (ViewGroup aParent)
	{
		m_My_PullRefreshView = (SwipeRefreshLayout) m_My_Layout_View
				.findViewById(R.id.assessment_home_my_refresh);
		m_My_PullRefreshView.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);
		m_My_PullRefreshView
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
				{
					@Override
					public void onRefresh ()
					{
						ShowWaitingDialog();
						m_JaldeDorAssessmentManager.SendRequestForGetMyAssessmentList();
					}
				});
		m_My_AssessmentListView = (JaldeDorBaseList) m_My_Layout_View
				.findViewById(R.id.assessment_home_my_list);
		m_My_AssessmentListView.setLoadListener(this);
		m_My_AssessmentListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged (AbsListView absListView,
					int scrollState)
			{

			}

			@Override
			public void onScroll (AbsListView absListView,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount)
			{
				if (firstVisibleItem == 0)
				{
					m_My_PullRefreshView.setEnabled(true);
				} else
				{
					m_My_PullRefreshView.setEnabled(false);
				}
			}
		});
		m_My_AssessmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick (AdapterView<?> parent, View view,
					int position, long id)
			{
				m_ListPressIndex = position;
				
				m_JaldeDorAssessmentManager
				.setCurrentExamationVersion((m_JaldeDorAssessmentManager
						.getMyAssessmentList().get(position))
						.getExamPaperVersionInfoID());
				m_JaldeDorAssessmentManager
						.setCurrentExamationID((m_JaldeDorAssessmentManager
								.getMyAssessmentList().get(position))
								.getExaminationPaperID());
				
				// A tapped row leads to one of three outcomes. If a report was generated (value
				// 1), the report is shown in a web dialog. If the assessment is unfinished
				// (getIsFinish not 1), the exam is opened to continue it. A finished assessment
				// without a report only shows a toast.
				int atemppp = (m_JaldeDorAssessmentManager.getMyAssessmentList().get(position)).getGennerateReport();
				if(atemppp == 1)
				{
				    try
				    {
				        // Builds a URL-encoded form body from the account code and password, the
				        // row's answer ID and the display metrics. For example, a 1080-pixel-wide
				        // screen with density 3.0 appends "&width=1080&density=3.0". The body is
				        // sent as UTF-8 bytes to the report URL.
				        new AssessmentReportWebView(m_Activity,Urls.ASSESSMENT_GET_REPORT,EncodingUtils.getBytes("code="+URLEncoder.encode(UserInfoManager.currentJaldeDorID(), "UTF-8")+"&pass="+ URLEncoder.encode(UserInfoManager.currentPassword(), "UTF-8")+"&aid="+URLEncoder.encode((m_JaldeDorAssessmentManager.getMyAssessmentList().get(position)).getEvaluationAnswerID(), "UTF-8")+"&width=" +
                            DeviceInfoUtil.GetDevcieDisplay(m_Activity).widthPixels + 
                            "&density=" + DeviceInfoUtil.GetDevcieDisplay(m_Activity).density, "UTF-8")).show();
				    }
				    catch (UnsupportedEncodingException e)
				    {
				        e.printStackTrace();
				    }
				}else if((m_JaldeDorAssessmentManager.getMyAssessmentList().get(position)).getIsFinish() != 1)
				{
				    StartOpenExamation(m_JaldeDorAssessmentManager
                            .getCurrentExamationID());
				}else{
				    Toast.makeText(m_Activity, "没有评估报告...", Toast.LENGTH_SHORT).show();
				}
			}
		});
		m_My_AssessmentAdapter = new HomeMyAssessmentAdapter(m_Activity);
		m_My_WrongHint_View = m_My_Layout_View
				.findViewById(R.id.assessment_my_wringhint);
		TextView aTv = (TextView) m_My_WrongHint_View
				.findViewById(R.id.tv_id_wrong_text);
		aTv.setText(m_Activity.getResources().getString(
				R.string.assessment_wrong_hint3));
	}

	/**
	 * LoadVp must run first, because it inflates the page layouts that LoadExponent, LoadAll and
	 * LoadMy search for their views.
	 */
	@Override
	public void LoadResources (ViewGroup aParent)
	{
		m_ContentView = m_Inflater.inflate(R.layout.assessment_home, aParent,
				false);
		LoadVp(aParent);
		TextView aTempTv = (TextView)(m_ContentView.findViewById(R.id.tv_id_account_title_middle_text));
		aTempTv.setText(m_Activity.getResources().getString(R.string.assessment_title_btn));
		m_Title_LeftBtn = (RelativeLayout)(m_ContentView.findViewById(R.id.iv_id_account_title_back_parent));
		m_Title_LeftBtn.setOnClickListener(new AssessmentClick());
		
		m_Title_RightBtn = (CounterImageView) m_ContentView.findViewById(R.id.iv_id_account_title_right_counter_icon);
		// The unread-message counter is optional in the layout. When it exists, it is registered
		// for count updates and given the current sum right away, if the manager already has one.
		if (m_Title_RightBtn != null)
        {
            m_Title_RightBtn.setVisibility(View.VISIBLE);
            m_Title_RightBtn.setOnClickListener(new AssessmentClick());
            MessageManager.getInstance(m_Activity).registerMessageSumUpdateListener(m_WeakListener);
            MessageSum msgSum = MessageManager.getInstance(m_Activity).getMessageSum();
            if (msgSum != null)
            {
                m_Title_RightBtn.setCount(msgSum.getSum());
            }
        }
		
		LoadExponent(aParent);
		LoadAll(aParent);
		LoadMy(aParent);
		m_JaldeDorAssessmentManager = JaldeDorAssessmentManager
				.getInstance(m_Activity);
		// From here on, the manager's results for this screen are posted to this fragment's
		// m_Handler.
		m_JaldeDorAssessmentManager.setHandler(m_Handler);
		m_JaldeDorAssessmentManager.GetAssessmentConfigList();
		m_JaldeDorExaminationManager = JaldeDorExaminationManager
				.getInstance(m_Activity);
		// Makes this fragment the receiver of the examination manager's parse callbacks.
		m_JaldeDorExaminationManager.setParseExamationCompleteOB(this);
	}

    @Override
    public void onDestroy () {
        super.onDestroy();
    }
	
	/**
	 * Single click listener shared by the title buttons and the report page's start button, with
	 * the action chosen by view ID.
	 */
	class AssessmentClick implements View.OnClickListener
	{
		@Override
		public void onClick (View v)
		{
			switch (v.getId())
			{
			case R.id.iv_id_account_title_back_parent:
				m_ViewManager.GoBack();
				break;
			case R.id.iv_id_account_title_right_counter_icon:
			    m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.MESSAGE_FRAGMENT, false,null,true);
				break;
			case R.id.assessment_start_base_assessment_btn:
			    // Starts the base assessment using a fixed paper ID and the version the manager
			    // holds for that ID, then opens the details fragment the same way a list tap does.
			    m_JaldeDorAssessmentManager.setCurrentExamationID("a9e475c3410947a4917ddea465e79db1");
	            m_JaldeDorAssessmentManager
	            .setCurrentExamationVersion((m_JaldeDorAssessmentManager
	                    .GetExamationVersion("a9e475c3410947a4917ddea465e79db1")));
			    m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ASSESSMENT_DETAILS_FRAGMENT, false, null, true);
    			break;
			case R.id.assessment_start_assessment:
    			// Opens the current exam only when a paper ID has been chosen; otherwise it shows
    			// a list-error toast.
    			if(m_JaldeDorAssessmentManager.getCurrentExamationID() != null)
    			{
    				StartOpenExamation(m_JaldeDorAssessmentManager
    						.getCurrentExamationID());
    			}else{
    				Toast.makeText(m_Activity, "列表内容出错!", Toast.LENGTH_SHORT).show();
    			}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Only Assessment_View_HomeList_My has an effect: it sets page 2. Any other value, or a null
	 * bundle, leaves the stored page unchanged. LoadVp applies m_PageIndex through setCurrentItem.
	 */
	@Override
	public void updateFragment (Bundle aBundle)
	{
		if (aBundle != null && aBundle.getInt(ViewKey) == Assessment_View_HomeList_My)
			m_PageIndex = 2;
	}

	@Override
	public void hideFragment ()
	{

	}

	/**
	 * Runs on a new thread. In the comment state it refreshes comments. Otherwise it asks the
	 * handler to show the waiting dialog and requests the list for the active tab, whose result
	 * comes back through the handler.
	 */
	@Override
	public void onRefresh ()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run ()
			{
				try
				{
					if (m_Status == Assessment_Status.Assessment_Comment)
					{
						m_JaldeDorAssessmentManager.SendRequestForCommentRefresh();
					} else
					{
						switch (m_ItemType)
						{
						case Assessment_ExamationMy:
                            m_Handler.sendEmptyMessage(ASSESSMENT_GETITEMLIST);
							m_JaldeDorAssessmentManager
									.SendRequestForGetMyAssessmentList();
							break;
						case Assessment_ExamationAll:
                            m_Handler.sendEmptyMessage(ASSESSMENT_GETITEMLIST);
							m_JaldeDorAssessmentManager
									.SendRequestForGetAllAssessmentList();
							break;
						default:
							break;
						}
					}
					InRefresh = true;
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Load-more requests follow the page index: page 2 extends the user's list, page 1 the all
	 * list, and page 0 does nothing. The outcome arrives as the matching *_MORE_* message.
	 */
	@Override
	public void onLoadMore ()
	{
		if (m_PageIndex == 2)
		{
			m_JaldeDorAssessmentManager
					.SendRequestForGetMyAssessmentListMore();
		} else if (m_PageIndex == 1)
		{
			m_JaldeDorAssessmentManager.SendRequestForGetAllAssessmentListMore();
		}
	}

	/**
	 * ExamationIsExist decides the path. A result of 0 means the local exam is usable, so the flow
	 * continues exactly as if a download had just finished. Results 1, 2 and 3 each show a confirm
	 * dialog with event ASSESSMENT_START_DOWNLOAD_EXAMATION, differing only in the reason shown:
	 * version mismatch, an unfinished download, or no local copy. A null ID does nothing.
	 */
	private void StartOpenExamation (String aExamationPaperID)
	{
	    LogUtil.d("LLL", "StartOpenExamation");
		if (aExamationPaperID != null)
		{
			int aResult = m_JaldeDorAssessmentManager
					.ExamationIsExist(aExamationPaperID);
			if (aResult == 0)
			{
			    LogUtil.d("LLL", "StartOpenExamation-1");
				CloseWaitingDialog();
				m_Handler.sendEmptyMessage(ASSESSMENT_DOWNLOAD_EXAMATION_COMPLETELY);
			}else {
			    LogUtil.d("LLL", "StartOpenExamation-2");
	            CloseWaitingDialog();
	            switch (aResult)
	            {
	            case 1:
	                m_WaitingDialog = new JaldeDorWaitingDialog(
	                        m_Activity,
	                        JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn,
	                        null, "试题版本不匹配,需要重新下载",
	                        ASSESSMENT_START_DOWNLOAD_EXAMATION, null,
	                        null, null);
	                break;
	            case 2:
	                m_WaitingDialog = new JaldeDorWaitingDialog(
	                        m_Activity,
	                        JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn,
	                        null, "本地试题未下载完，是否继续下载?",
	                        ASSESSMENT_START_DOWNLOAD_EXAMATION, null, null,
	                        null);
	                break;
	            case 3:
	                m_WaitingDialog = new JaldeDorWaitingDialog(
	                        m_Activity,
	                        JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn,
	                        null, "本地没有试题，是否下载?",
	                        ASSESSMENT_START_DOWNLOAD_EXAMATION, null, null,
	                        null);
	                break;
	            default:
	                break;
	            }
	            m_WaitingDialog.show();
	            m_WaitingDialog.setOnClickListener(this);
			}
		}
	}

	/**
	 * Dismisses the current dialog if there is one. The reference is kept, so dismiss may be
	 * called again on a dialog that is already closed.
	 */
	private void CloseWaitingDialog ()
	{
		if (m_WaitingDialog != null)
		{
			m_WaitingDialog.dismiss();
		}
	}

	/**
	 * Values that callers put under ViewKey; updateFragment compares against them.
	 */
	public static final int Assessment_View_HomeList_My = 10001;
	public static final int Assessment_View_HomeList_All = 10002;
	public static final int Assessment_View_ItemConent = 10003;

	/**
	 * Called by the examination manager when parsing ends. Posting to m_Handler moves the fragment
	 * switch onto the handler's thread.
	 */
	@Override
	public void ParseExamationCompletely ()
	{
		LogUtil.d("RrSSS", "ParseExamationCompletely-->");
		m_Handler.sendEmptyMessage(ASSESSMENT_PARSEEXAMATION_COMPLETELY);
	}

	@Override
	public void ParseExamationFailed ()
	{
		LogUtil.d("RrSSS", "ParseExamationFailed-->");
		m_Handler.sendEmptyMessage(ASSESSMENT_PARSEEXAMATIONFAILED);
	}

	/**
	 * Returns true when the back press was handled here. While downloading, the first back press
	 * shows the "leave download?" dialog and moves to Assessment_LeaveDownLoading. A second back
	 * press in that state brings back the progress dialog, so repeated presses toggle between the
	 * two. The two stored-answer states just close the dialog. Every other state returns false and
	 * lets the caller handle the press.
	 */
	@Override
	public boolean GoBack ()
	{
		boolean rBoolean = true;
		switch (m_Status)
		{
		case Assessment_DownLoading:
			CloseWaitingDialog();
			m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
					JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn, null,
					"正在下载试题是否离开?", ASSESSMENT_LEAVE_DOWNLOAD, null, null,
					null);
			m_WaitingDialog.setOnClickListener(this);
			m_WaitingDialog.setBacklistener(this);
			m_WaitingDialog.show();
			m_Status = Assessment_Status.Assessment_LeaveDownLoading;
			break;
		case Assessment_LeaveDownLoading:
			CloseWaitingDialog();
			m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
					JaldeDorWaitingDialog.WaitDialogType.Dialog_ProgressBar,
					null, "正在下载评估试卷...", ASSESSMENT_START_DOWNLOADING, null,
					null, null);
			m_WaitingDialog.show();
			m_WaitingDialog.setBacklistener(this);
			m_Status = Assessment_Status.Assessment_DownLoading;
			break;
		case Assessment_GetUserAnwserCompletely:
			CloseWaitingDialog();
			m_Status = Assessment_Status.Assessment_HomeList_View;
			break;
		case Assessment_GetUserAnwserWrong:
			CloseWaitingDialog();
			m_Status = Assessment_Status.Assessment_HomeList_View;
			break;
		default:
			rBoolean = false;
			break;
		}
		return rBoolean;
	}

	@Override
	public void OnClick (int type, int eventId)
	{
		// eventId is the code this class gave the dialog. type tells which button was pressed, and
		// type 1 takes the confirm branch in every case below.
		switch (eventId)
		{
		case ASSESSMENT_GETUSERANSWER_FAILED:
			CloseWaitingDialog();
			ChangeToHealthInfo();
			m_Status = Assessment_Status.Assessment_HomeList_View;
			break;
		case ASSESSMENT_START_DOWNLOAD_EXAMATION:
			if (type == 1)
			{
				LogUtil.d("LLL", "ASSESSMENT_START_DOWNLOAD_EXAMATION-1");
				m_WaitingDialog.dismiss();
				// The user chose to download. A progress dialog replaces the prompt; its back key
				// routes through BackEvent to GoBack, which is why the status becomes
				// Assessment_DownLoading. The user-info request is the next step of the open flow,
				// and its results come back through the handler.
				m_WaitingDialog = new JaldeDorWaitingDialog(
						m_Activity,
						JaldeDorWaitingDialog.WaitDialogType.Dialog_ProgressBar,
						null, "正在下载评估试卷...", 0, null, null, null);
				m_WaitingDialog.show();
				m_WaitingDialog.setBacklistener(this);
				m_Status = Assessment_Status.Assessment_DownLoading;
				m_JaldeDorAssessmentManager.SendRequestForExamationUserInfo();
			} else
			{
				LogUtil.d("LLL", "ASSESSMENT_START_DOWNLOAD_EXAMATION-2");
				m_Status = Assessment_Status.Assessment_HomeList_View;
				m_WaitingDialog.dismiss();
			}
			break;
		case ASSESSMENT_GETUSERANSWER_CHOOSE:
			CloseWaitingDialog();
			if (type != 1)
			{
				// 清数据
				m_JaldeDorAssessmentManager.SendRequestForGiveUpAnswer();
				m_JaldeDorExaminationManager.CleanEvaluationAnswerSet();
			}
			ChangeToHealthInfo();
			break;
		case ASSESSMENT_LEAVE_DOWNLOAD:
			if (type == 1)
			{
				LogUtil.d("LLL", "ASSESSMENT_LEAVE_DOWNLOAD-1");
				// Leaving stops the active download and returns to the list. Staying brings back
				// the progress dialog and the downloading state.
				m_JaldeDorAssessmentManager.StopCurrentDownLoadEvent();
				CloseWaitingDialog();
				m_Status = Assessment_Status.Assessment_HomeList_View;
			} else
			{
				LogUtil.d("LLL", "ASSESSMENT_LEAVE_DOWNLOAD-2");
				CloseWaitingDialog();
				m_WaitingDialog = new JaldeDorWaitingDialog(
						m_Activity,
						JaldeDorWaitingDialog.WaitDialogType.Dialog_ProgressBar,
						null, "正在下载评估试卷...", 0, null, null, null);
				m_WaitingDialog.show();
				m_WaitingDialog.setBacklistener(this);
				m_Status = Assessment_Status.Assessment_DownLoading;
			}
			break;
		case ASSESSMENT_DIALOG_EVENT_CONFIRM_USERINFO:
			CloseWaitingDialog();
			if (type == 1)
			{
				Bundle aB2 = new Bundle();
				// Stores the current fragment tag's ordinal under "lastfragment" in the bundle
				// passed to the health info fragment.
				aB2.putInt("lastfragment", m_ViewManager
						.GetCurrentFragmentTag().ordinal());
				m_ViewManager.ChangeFragment(
						JaldeDorFragmentManager.FragmentTag.ACCOUNT_HEALTHINFO_FRAGMENT, false,
						aB2, false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Converts the byte counts to a whole percentage for the progress dialog. For example, 512 of
	 * 2048 gives 0.25, which becomes 25. A zero total is skipped so that no division by zero
	 * happens, and the cast to int truncates the fraction.
	 */
	private void UpdateProgress (JaldeDorDownloadManager.DownLoadUpdateParm aDownLoadUpdateParm)
	{
		if (aDownLoadUpdateParm != null)
		{
			float aTotalSize = aDownLoadUpdateParm.m_TotSize;
			float aCurrentSize = aDownLoadUpdateParm.m_ProgressValue;
			if (aTotalSize != 0)
			{
				float aValue = aCurrentSize / aTotalSize;
				int aa = (int) (aValue * 100);
				m_WaitingDialog.setProgress(aa);
			}
		}
	}

	/**
	 * Back pressed on a waiting dialog is handled the same way as the fragment's own back; the
	 * returned flag is ignored here.
	 */
	@Override
	public void BackEvent ()
	{
		GoBack();
	}

    /**
     * Runs after the screen's entry animation. It posts the last-report request to the report page
     * with the user ID and display metrics, shows one waiting dialog and requests both lists at
     * once. The dialog is closed by whichever list completion case arrives first.
     */
    @Override
    public void AnimationFinished ()
    {
        m_exponent_WebView.postUrl(Urls.ASSESSMENT_GET_LAST_REPORT,EncodingUtils.getBytes("jaldeDorID="+
                UserInfoManager.currentJaldeDorID()+ "&width=" + 
                DeviceInfoUtil.GetDevcieDisplay(m_Activity).widthPixels +"&density="
                +DeviceInfoUtil.GetDevcieDisplay(m_Activity).density, "UTF-8"));
        CloseWaitingDialog();
        m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
                JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting,
                null, "正在获取列表...", 0, null, null, null);
        m_WaitingDialog.show();
        m_JaldeDorAssessmentManager.SendRequestForGetMyAssessmentList();
        m_JaldeDorAssessmentManager.SendRequestForGetAllAssessmentList();
    }

    @Override
    public void onFragmentShow ()
    {
        
    }

    @Override
    public void onFragmentHide ()
    {
        
    }

    @Override
    public void onRefreshEvent ()
    {
        
    }

    /**
     * Called by MessageManager when the unread count changes. The null check covers layouts
     * without the counter icon.
     */
    @Override
    public void onMessageSumUpdate (int totalSum)
    {
        if (m_Title_RightBtn != null)
        {
            m_Title_RightBtn.setCount(totalSum);
        }
    }
}
