/*
 * Shows the detail page of one assessment paper and drives the steps from opening it to starting
 * the exam. After the enter animation, AnimationFinished requests the paper details, and the reply
 * arrives on m_Handler, which fills the view. The start button checks the local copy of the paper
 * and either goes straight to fetching the user's saved answers or first asks to download it;
 * progress, unzip and completion then come back through the same handler. m_Status records the
 * active stage so GoBack and the dialog callbacks can react, and m_WaitingDialog is the one dialog
 * slot that most steps close before replacing. Once saved answers are resolved, ChangeToHealthInfo
 * either asks for user info or starts parsing, and a parse-complete callback switches to the exam
 * fragment.
 */
package com.jaldedor.mainui.assessment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.common.CommentManager;
import com.jaldedor.constant.Urls;
import com.jaldedor.downloader.JaldeDorDownloadManager.DownLoadUpdateParm;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.assessment.JaldeDorExaminationManager;
import com.jaldedor.m.assessment.home.ExmationDetail;
import com.jaldedor.m.assessment.home.JaldeDorAssessmentManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.CustomRatingBar;
import com.jaldedor.widget.SharedDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog.WaitDialogType;

/**
 * Implements the examination manager's parse callbacks, plus the waiting dialog's button and
 * back-key callbacks, so every dialog built here reports back to this fragment.
 */
public class JaldeDorAssessmentDetailFragment extends JaldeDorBaseFragment implements JaldeDorExaminationManager.ParseExamationComplete,JaldeDorWaitingDialog.WaitDialogOnClickListener,JaldeDorWaitingDialog.WaitDialogBack{
	
	/**
	 * Each code serves as a Message.what for m_Handler, as a dialog event id that comes back to
	 * OnClick as eventId, or both; ASSESSMENT_START_UNZIP is used both ways.
	 */
	public final static int ASSESSMENT_GET_EXMATIONUSERINFO_COMPLETELY = 11;
	public final static int ASSESSMENT_GET_EXMATIONUSERINFO_FAILED = 12;
	public final static int ASSESSMENT_START_DOWNLOAD_EXAMATION = 13;
	public final static int ASSESSMENT_DOWNLOAD_EXAMATION_COMPLETELY = 14;
	public final static int ASSESSMENT_DOWNLOAD_EXAMATION_FAILED = 15;
	public final static int ASSESSMENT_START_UNZIP = 16;
	
	public final static int ASSESSMENT_PARSEEXAMATIONFAILED = 19;
	public final static int ASSESSMENT_PARSEEXAMATION_COMPLETELY = 20;
	public final static int ASSESSMENT_UPDATEPROGRESS = 21;
	
	
	public final static int ASSESSMENT_START_DOWNLOADING = 131;
	public final static int ASSESSMENT_LEAVE_DOWNLOAD = 151;
	
	public final static int ASSESSMENT_CONNECTIONFAILED = 400;
	public final static int ASSESSMENT_DIALOG_EVENT_CONFIRM_USERINFO= 500;
	
	private Button m_start_assessment_btn;
	private Button m_start_comment_btn;
	private RelativeLayout m_title_left_btn;
	private ImageView m_title_right_btn;
	/**
	 * Stage of the open or download process; LoadResources sets it to Assessment_Null, and only
	 * GoBack reads it.
	 */
	private Assessment_Status m_Status;
	private JaldeDorAssessmentManager m_JaldeDorAssessmentManager;
	private JaldeDorWaitingDialog m_WaitingDialog;
	private JaldeDorExaminationManager m_JaldeDorExaminationManager;
	
	/**
	 * Last detail object received from the details reply; it may be null when the reply carried
	 * none.
	 */
	ExmationDetail m_CurrentED;
	
	public final static int ASSESSMENT_GETUSERANSWER_COMPLETELY = 9;
	public final static int ASSESSMENT_GETUSERANSWER_FAILED = 10;
	public final static int ASSESSMENT_GETUSERANSWER_VERSION_WRONG = 101;
	public final static int ASSESSMENT_GETUSERANSWER_CHOOSE = 102;
	
	/**
	 * GoBack only treats Assessment_DownLoading and Assessment_LeaveDownLoading specially; every
	 * other value makes it return false.
	 */
	private enum Assessment_Status{
		Assessment_Null,
		Assessment_Waiting,
		Assessment_DownLoading,
		Assessment_StartUnZip,
		Assessment_LeaveDownLoading,
		Assessment_DownLoadFinish,
		Assessment_GetUserAnwserCompletely,
		Assessment_GetUserAnwserWrong
	}
	public final static int ASSESSMENT_EXAMATION_DETAILS_COMPLETELY = 7;
	public final static int ASSESSMENT_EXAMATION_DETAILS_FAILED = 8;
	/**
	 * Handles replies posted by JaldeDorAssessmentManager, which gets this handler in LoadResources,
	 * and the parse-complete message from ParseExamationCompletely.
	 */
	@SuppressLint("HandlerLeak")
	private Handler m_Handler = new Handler()
	{
		public void handleMessage(Message aMessage)
		{
			switch (aMessage.what)
			{
			// The version id is stored on the manager only when both the detail and its id are
			// present, because the download-complete case later asks for saved answers by that
			// stored version. A null detail still goes on to ChangeToContentView, which shows a
			// failure toast.
			case ASSESSMENT_EXAMATION_DETAILS_COMPLETELY:
				CloseWaitingDialog();
				
				ExmationDetail aED = (ExmationDetail) aMessage.obj;
				m_CurrentED = aED;
				if((aED != null) && (aED.getExamPaperVersionInfoID() != null)){
					m_JaldeDorAssessmentManager.setCurrentExamationVersion(aED.getExamPaperVersionInfoID());
				}
				
				ChangeToContentView(aED);
				
				break;
			case ASSESSMENT_EXAMATION_DETAILS_FAILED:
				CloseWaitingDialog();
				Toast ato = Toast.makeText(m_Activity, "获取试题详情失败",
						Toast.LENGTH_SHORT);
				ato.show();
				
				break;
			// Saved answers exist, so a two-choice prompt opens; its event id
			// ASSESSMENT_GETUSERANSWER_CHOOSE sends the choice to OnClick, and the back listener
			// routes the back key to GoBack.
			case ASSESSMENT_GETUSERANSWER_COMPLETELY:				
				CloseWaitingDialog();
				m_Status = Assessment_Status.Assessment_GetUserAnwserCompletely;
				m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_TextBtn, null,"您有未完成的答案是继续作答?" ,ASSESSMENT_GETUSERANSWER_CHOOSE,"继续作答",null,"重新开始"); 
				m_WaitingDialog.show();
				m_WaitingDialog.setOnClickListener(JaldeDorAssessmentDetailFragment.this);
				m_WaitingDialog.setBacklistener(JaldeDorAssessmentDetailFragment.this);
				break;
			// If the answer request fails, the flow goes on as for a fresh start.
			case ASSESSMENT_GETUSERANSWER_FAILED:
				CloseWaitingDialog();
				ChangeToHealthInfo();
				break;
			// This case leaves the download progress dialog open, because the download is still to
			// follow.
			case ASSESSMENT_GET_EXMATIONUSERINFO_COMPLETELY:
				Toast ato1 = Toast.makeText(m_Activity, "获取用户评估信息成功",
						Toast.LENGTH_SHORT);
				ato1.show();
				break;
			case ASSESSMENT_GET_EXMATIONUSERINFO_FAILED:
				CloseWaitingDialog();
				m_Status = Assessment_Status.Assessment_Null;
				Toast ato2 = Toast.makeText(m_Activity, "获取用户评估信息失败",
						Toast.LENGTH_SHORT);
				ato2.show();
				break;
			// Reached both after a real download and straight from StartOpenExamation when the
			// paper is already stored locally, so both paths meet here to ask for saved answers.
			case ASSESSMENT_DOWNLOAD_EXAMATION_COMPLETELY:
				CloseWaitingDialog();
				m_Status = Assessment_Status.Assessment_DownLoadFinish;
				
				m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_WaitingText, "尝试获取用户答案记录...",null,0,null,null,null);
				m_WaitingDialog.show();
				m_JaldeDorAssessmentManager.SendRequestForUserAnswer(m_JaldeDorAssessmentManager.getCurrentExamationVersion());
				
				break;
			case ASSESSMENT_DOWNLOAD_EXAMATION_FAILED:
				CloseWaitingDialog();
				m_Status = Assessment_Status.Assessment_Null;
				
				break;
			// Swaps the progress dialog for a text dialog; in the StartUnZip stage GoBack returns
			// false and does not intercept the back key.
			case ASSESSMENT_START_UNZIP:
				LogUtil.d("LLL", "ASSESSMENT_START_UNZIP");
				CloseWaitingDialog();
				m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_WaitingText, "正在解压评估试题...",null,ASSESSMENT_START_UNZIP,null,null,null);
				m_WaitingDialog.show();
				m_WaitingDialog.setBacklistener(JaldeDorAssessmentDetailFragment.this);
				m_Status = Assessment_Status.Assessment_StartUnZip;
				
				break;
				
			case ASSESSMENT_PARSEEXAMATIONFAILED:
				Toast at = Toast.makeText(m_Activity, "解析试题失败",
						Toast.LENGTH_SHORT);
				at.show();
				break;
			// Arrives by message rather than a direct call, so the fragment change runs on the
			// thread of the looper this handler was bound to.
			case ASSESSMENT_PARSEEXAMATION_COMPLETELY:
				m_ViewManager.ChangeFragment(FragmentTag.EXAMATIONFRAGMENT, false, null, true);
				break;
			case ASSESSMENT_UPDATEPROGRESS:
				UpdateProgress((DownLoadUpdateParm) aMessage.obj);
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void LoadResources(ViewGroup aParent)
	{
		// Both managers are obtained through getInstance; this handler and this fragment are
		// registered on them before any request, so the replies have somewhere to go.
		m_JaldeDorAssessmentManager = JaldeDorAssessmentManager.getInstance(m_Activity);
		m_JaldeDorAssessmentManager.setHandler(m_Handler);
		m_JaldeDorAssessmentManager.GetAssessmentConfigList();
		
		m_JaldeDorExaminationManager = JaldeDorExaminationManager.getInstance(m_Activity);
		m_JaldeDorExaminationManager.setParseExamationCompleteOB(this);
		
		m_ContentView = m_Inflater.inflate(R.layout.assessment_item_content,
				aParent, false);
		
		
		m_title_left_btn = (RelativeLayout) m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
		m_title_left_btn.setOnClickListener(new DetailOnClick());
		
		TextView title = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
		title.setText("评估");
		
		m_title_right_btn = (ImageView) m_ContentView.findViewById(R.id.iv_id_account_title_right_icon);
		m_title_right_btn.setVisibility(View.VISIBLE);
		m_title_right_btn.setOnClickListener(new DetailOnClick());
		m_title_right_btn.setImageResource(R.drawable.icon_share);
		
		m_start_assessment_btn = (Button)m_ContentView.findViewById(R.id.assessment_start_assessment);
		m_start_assessment_btn.setOnClickListener(new DetailOnClick());
		m_start_comment_btn = (Button)m_ContentView.findViewById(R.id.assessment_start_comment_btn);
		m_start_comment_btn.setOnClickListener(new DetailOnClick());
		
		
		// Starts at Assessment_Null, so GoBack returns false until a download begins.
		m_Status = Assessment_Status.Assessment_Null;
		
	}
	
	/**
	 * Turns byte counts into a whole percent that is truncated, not rounded. For example, 350 of
	 * 1000 gives 0.35 and then 35, and 999 of 1000 gives 99, so the bar reaches 100 only when both
	 * sizes match. A total of zero is skipped, since float division would yield Infinity or NaN.
	 */
	private void UpdateProgress(DownLoadUpdateParm aDownLoadUpdateParm)
	{
		if(aDownLoadUpdateParm != null){
			float aTotalSize = (float) aDownLoadUpdateParm.m_TotSize;
			float aCurrentSize = (float) aDownLoadUpdateParm.m_ProgressValue;
			if(aTotalSize != 0){
				float aValue = aCurrentSize/aTotalSize;
				int aa = (int) (aValue * 100);
				m_WaitingDialog.setProgress(aa);
			}
		}
	}
	
	/**
	 * Only dismisses the dialog; the reference is kept, so later calls dismiss the same dialog
	 * again until a new one replaces it.
	 */
	private void CloseWaitingDialog(){
		if(m_WaitingDialog != null){
			m_WaitingDialog.dismiss();
		}
	}
	
	/**
	 * Each field is filled only when both its view and its value are non-null, so missing data
	 * leaves the layout's defaults in place. The icon path is appended directly to the base URL,
	 * while the description pictures below get a "/" in between.
	 */
	private void ChangeToContentView(ExmationDetail aED)
	{
		if(aED != null){
			NetworkImageView aNV = (NetworkImageView) m_ContentView.findViewById(R.id.assessment_content_title_icon);
			if(aNV != null){
				aNV.setImageUrl(Urls.PERMISSIONS_BASIC_URL + aED.getIcon(), BitmapCacheManager.getInstance().getImageLoaderBaseOnMemeory());
			}
			
			TextView aTitle = (TextView) m_ContentView.findViewById(R.id.assessment_content_title_txt1);
			if((aTitle != null)&&(aED.getExaminationPaperName() != null)){
				aTitle.setText(aED.getExaminationPaperName());
			}

			CustomRatingBar aRating = (CustomRatingBar) m_ContentView.findViewById(R.id.assessment_content_title_dec_grade);
			if((aRating != null )&&(aED.getScore()!= null)){
				try {
					// The score string is parsed as a float, so "4.5" gives 4.5f. An unparseable
					// score is caught and leaves the rating unchanged, while the text view below
					// still shows the raw string.
					aRating.setRating(Float.valueOf(aED.getScore()));
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
			
			TextView aLevel = (TextView) m_ContentView.findViewById(R.id.assessment_content_title_grade_txt);
			if((aLevel != null )&&(aED.getScore()!= null)){
				aLevel.setText(aED.getScore());
			}
			
			Button button = (Button) m_ContentView.findViewById(R.id.assessment_start_assessment);
			
			
			
			TextView aUsers = (TextView) m_ContentView.findViewById(R.id.assessment_content_explanation_txt1);
			if((aUsers != null )&&(aED.getFitStr()!= null)){
				aUsers.setText(aED.getFitStr());
			}
			
			TextView aUserTimes = (TextView) m_ContentView.findViewById(R.id.assessment_content_explanation_txt2);
			if((aUserTimes != null )&&(aED.getUseCount()!= null)){
				aUserTimes.setText(aED.getUseCount());
			}
			
			TextView aTotSize = (TextView) m_ContentView.findViewById(R.id.assessment_content_explanation_totosize_txt1);
			if((aTotSize != null )&&(aED.getPaperSize()!= null)){
				aTotSize.setText(aED.getPaperSize());
			}
			
			
			TextView label1 = (TextView) m_ContentView.findViewById(R.id.assessment_content_explanation_label_1);
			TextView label2 = (TextView) m_ContentView.findViewById(R.id.assessment_content_explanation_label_2);
			TextView label3 = (TextView) m_ContentView.findViewById(R.id.assessment_content_explanation_label_3);
			TextView label4 = (TextView) m_ContentView.findViewById(R.id.assessment_content_explanation_label_4);
			// Tags are split on "#", and the first four parts fill label1 to label4, which are
			// made visible one by one; any further parts are ignored. For example, "a#b#c" fills
			// three labels. String.split drops trailing empty parts, so "a#b#" counts as two.
			int i = 0;
			if(aED.getTag() != null){
				String[] aTagString = aED.getTag().split("#");
				if(aTagString != null){
					for(i = 0;i <aTagString.length;i++){
						switch (i)
						{
						case 0:
							label1.setText(aTagString[0]);
							label1.setVisibility(View.VISIBLE);
							break;
						case 1:
							label2.setText(aTagString[1]);
							label2.setVisibility(View.VISIBLE);
							break;
						case 2:
							label3.setText(aTagString[2]);
							label3.setVisibility(View.VISIBLE);
							break;
						case 3:
							label4.setText(aTagString[3]);
							label4.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}
				}
			}
		
			
			// All four pictures are hidden before the list is applied, so a list shorter than four
			// leaves the remaining slots hidden.
			NetworkImageView aPic1 = (NetworkImageView) m_ContentView.findViewById(R.id.assessment_content_showpic);
			if(aPic1 != null){
				aPic1.setVisibility(View.GONE);
			}
			
			NetworkImageView aPic2 = (NetworkImageView) m_ContentView.findViewById(R.id.assessment_content_showpic2);
			if(aPic2 != null){
				aPic2.setVisibility(View.GONE);
			}
			
			NetworkImageView aPic3 = (NetworkImageView) m_ContentView.findViewById(R.id.assessment_content_showpic3);
			if(aPic3 != null){
				aPic3.setVisibility(View.GONE);
			}
			
			NetworkImageView aPic4 = (NetworkImageView) m_ContentView.findViewById(R.id.assessment_content_showpic4);
			if(aPic4 != null){
				aPic4.setVisibility(View.GONE);
			}
			
			// Picture names are comma-separated, and the first four load into the slots in order.
			// For example, "p1.png,p2.png" shows two pictures, each from the base URL plus "/"
			// plus the name.
			if(aED.getDescPic() != null){
				String[] aPicArray = aED.getDescPic().split(",");
				if(aPicArray != null){
					for(i = 0;i <aPicArray.length;i++){
						switch (i)
						{
						case 0:
							if(aPic1 != null){
								aPic1.setImageUrl(Urls.PERMISSIONS_BASIC_URL +"/"+ aPicArray[i], BitmapCacheManager.getInstance().getImageLoaderBaseOnMemeory());
								aPic1.setVisibility(View.VISIBLE);
							}
							break;
						case 1:
							if(aPic2 != null){
								aPic2.setImageUrl(Urls.PERMISSIONS_BASIC_URL +"/"+ aPicArray[i], BitmapCacheManager.getInstance().getImageLoaderBaseOnMemeory());
								aPic2.setVisibility(View.VISIBLE);
							}
							break;
						case 2:
							if(aPic3 != null){
								aPic3.setImageUrl(Urls.PERMISSIONS_BASIC_URL +"/"+ aPicArray[i], BitmapCacheManager.getInstance().getImageLoaderBaseOnMemeory());
								aPic3.setVisibility(View.VISIBLE);
							}
							break;
						case 3:
							if(aPic4 != null){
								aPic4.setImageUrl(Urls.PERMISSIONS_BASIC_URL +"/"+ aPicArray[i], BitmapCacheManager.getInstance().getImageLoaderBaseOnMemeory());
								aPic4.setVisibility(View.VISIBLE);
							}
							break;
						default:
							break;
						}
					}
				}
			}	
			TextView aContent = (TextView) m_ContentView.findViewById(R.id.assessment_content_context);
			if((aContent != null )&&(aED.getDescription()!= null)){
				aContent.setText(aED.getDescription());
			}
		
			
		}else{
			Toast.makeText(m_Activity, "创建评估详情失败", Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public boolean GoBack()
	{
		// Returns true when the back key is consumed here, which happens only in the two download
		// stages. The first back during a download asks whether to leave and moves to
		// Assessment_LeaveDownLoading; a second back while that prompt is open brings back the
		// progress dialog and returns to Assessment_DownLoading, so repeated presses switch
		// between the two.
		CloseWaitingDialog();
		boolean aRet = true;
		switch (m_Status)
		{
		case Assessment_DownLoading:
			CloseWaitingDialog();
			m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_TextBtn, null,"正在下载试题是否离开?" ,ASSESSMENT_LEAVE_DOWNLOAD,null,null,null); 
			m_WaitingDialog.setOnClickListener(this);
			m_WaitingDialog.setBacklistener(this);
			m_WaitingDialog.show();
			m_Status = Assessment_Status.Assessment_LeaveDownLoading;
			aRet = true;
			break;
		case Assessment_LeaveDownLoading:
			CloseWaitingDialog();
			// The progress dialog is a new one, and later progress messages update it through
			// m_WaitingDialog.
			m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_ProgressBar, null,"正在下载评估试卷..." ,ASSESSMENT_START_DOWNLOADING,null,null,null); 
			m_WaitingDialog.show();
			m_WaitingDialog.setBacklistener(this);
			m_Status = Assessment_Status.Assessment_DownLoading;
			aRet = true;
			break;
		default:
			aRet = false;
			break;
		}
		
		return aRet;
	}
	

	@Override
	public void updateFragment(Bundle aBundle)
	{

	}



	@Override
	public void hideFragment()
	{

	}

	@Override
	public void onFragmentShow() {

	}

	@Override
	public void onFragmentHide() {

	}

	@Override
	public void AnimationFinished()
	{
		// This dialog stays open until one of the handler's details cases closes it.
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_WaitingText, "请稍后...",null,0,null,null,null);
		m_WaitingDialog.show();
		m_JaldeDorAssessmentManager.SendRequestForExamationDetails();
	}

	@Override
	public void ParseExamationCompletely()
	{
		// Posting the message, rather than changing the fragment here, moves the switch onto the
		// handler's thread.
		m_Handler.sendEmptyMessage(ASSESSMENT_PARSEEXAMATION_COMPLETELY);
	
	}

	@Override
	public void ParseExamationFailed()
	{
	}

	/**
	 * A single listener class shared by the four clickable views; it holds no state and dispatches
	 * on the view id.
	 */
	class DetailOnClick implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
			case R.id.iv_id_account_title_right_icon:
				String strShared = m_JaldeDorAssessmentManager.GetShareText();
				// Passes the same 301 value that the comment button gives CommentManager as its
				// model id.
				SharedDialog aSharedDialog = new SharedDialog(m_Activity, strShared, "301",true);
				aSharedDialog.show();
				break;
			case R.id.iv_id_account_title_back_parent:
				m_ViewManager.GoBack();
				break;
			
			case R.id.assessment_start_assessment:
			// Opening the paper needs the manager's current exam id; without one, only a toast
			// appears.
			if(m_JaldeDorAssessmentManager.getCurrentExamationID() == null){
				Toast.makeText(m_Activity, "列表内容出错!", Toast.LENGTH_SHORT).show();
			}else{
				StartOpenExamation(m_JaldeDorAssessmentManager.getCurrentExamationID());
			}
			
				break;
			case R.id.assessment_start_comment_btn:
				// The model and object ids are set on the CommentManager singleton before the
				// fragment switch.
				CommentManager.getInstance(m_Activity).setModelID(301);
				CommentManager.getInstance(m_Activity).setObjectID(m_JaldeDorAssessmentManager.getCurrentExamationID());
				m_ViewManager.ChangeFragment(FragmentTag.COMMENT_BROWSE_FRAGMENT, false,null,true);
				break;
			default:
				break;
			}
			
		}
		
	}
	
	/**
	 * ExamationIsExist returns 0 when the paper is ready locally, and the flow then jumps to the
	 * download-complete case with no download. Results 1, 2 and 3 each build a yes/no prompt with
	 * its own message, all sharing the event id ASSESSMENT_START_DOWNLOAD_EXAMATION, so confirming
	 * any of them leads to the same download branch in OnClick.
	 */
	private void StartOpenExamation(String aExamationPaperID)
	{
		LogUtil.d("LLL", "StartOpenExamation");
		if(aExamationPaperID != null){
			int aResult = m_JaldeDorAssessmentManager.ExamationIsExist(aExamationPaperID);
			if(aResult == 0){
				LogUtil.d("LLL", "StartOpenExamation-1");
				CloseWaitingDialog();
				m_Handler.sendEmptyMessage(ASSESSMENT_DOWNLOAD_EXAMATION_COMPLETELY);
			}else {
				LogUtil.d("LLL", "StartOpenExamation-2");
				CloseWaitingDialog();
				switch (aResult)
				{
				case 1:
					m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_TextBtn, null,"试题版本不匹配,需要重新下载" ,ASSESSMENT_START_DOWNLOAD_EXAMATION,null,null,null);
					break;
				case 2:
					m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_TextBtn, null,"本地试题未下载完，是否继续下载?" ,ASSESSMENT_START_DOWNLOAD_EXAMATION,null,null,null);
					break;
				case 3:
					m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_TextBtn, null,"本地没有试题，是否下载?" ,ASSESSMENT_START_DOWNLOAD_EXAMATION,null,null,null);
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
	 * A back press on a dialog is routed into GoBack, so the status-driven handling applies there
	 * as well.
	 */
	@Override
	public void BackEvent()
	{
		GoBack();
		
	}
	/**
	 * eventId is the id the dialog was built with. A type of 1 is treated as the affirmative
	 * choice, and any other value as declining.
	 */
	@Override
	public void OnClick(int type, int eventId)
	{
		switch (eventId)
		{
		case ASSESSMENT_GETUSERANSWER_FAILED:
			CloseWaitingDialog();
			ChangeToHealthInfo();
			break;
		case ASSESSMENT_START_DOWNLOAD_EXAMATION:
			// Confirming a download opens the progress dialog first, so that progress messages
			// have a dialog to update, then requests the user info and marks the download stage.
			if(type == 1){
				LogUtil.d("LLL", "ASSESSMENT_START_DOWNLOAD_EXAMATION-1");
				m_WaitingDialog.dismiss();
				m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_ProgressBar, null,"正在下载评估试卷...",0,null,null,null);
				m_WaitingDialog.show();
				m_WaitingDialog.setBacklistener(this);

				m_JaldeDorAssessmentManager.SendRequestForExamationUserInfo();
				m_Status = Assessment_Status.Assessment_DownLoading;
			}else{
				CloseWaitingDialog();
			}
			break;
		case ASSESSMENT_LEAVE_DOWNLOAD:
			// Leaving stops the download and resets the status to Assessment_Null, so the next
			// back press is not intercepted. Staying puts a fresh progress dialog in place and
			// keeps the download stage.
			if(type == 1){
				LogUtil.d("LLL", "ASSESSMENT_LEAVE_DOWNLOAD-1");
				m_JaldeDorAssessmentManager.StopCurrentDownLoadEvent();
				CloseWaitingDialog();
				m_Status = Assessment_Status.Assessment_Null;
			}else{
				LogUtil.d("LLL", "ASSESSMENT_LEAVE_DOWNLOAD-2");
				CloseWaitingDialog();
				m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_ProgressBar, null,"正在下载评估试卷...",0,null,null,null); 
				m_WaitingDialog.show();
				m_WaitingDialog.setBacklistener(this);
				m_Status = Assessment_Status.Assessment_DownLoading;
			}
			break;
		case ASSESSMENT_GETUSERANSWER_CHOOSE:
			CloseWaitingDialog();
			// any choice other than "continue" discards the saved answers
			switch (type)
			{
			case 1:
				break;

			default:
				// The saved answers are discarded both on the server request and in the local
				// answer set, and both choices then go on to ChangeToHealthInfo.
				m_JaldeDorAssessmentManager.SendRequestForGiveUpAnswer();
				m_JaldeDorExaminationManager.CleanEvaluationAnswerSet();
				break;
			}
			ChangeToHealthInfo();
			break;
		case ASSESSMENT_DIALOG_EVENT_CONFIRM_USERINFO:
			CloseWaitingDialog();

			if(type == 1){
				Bundle aB = new Bundle();
				// The bundle passed to the health-info fragment records the current fragment's
				// ordinal under "lastfragment". Any other choice only closes the dialog and does
				// not start parsing.
				aB.putInt("lastfragment", m_ViewManager.GetCurrentFragmentTag().ordinal());
				m_ViewManager.ChangeFragment(FragmentTag.ACCOUNT_HEALTHINFO_FRAGMENT, false, aB,false);
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Acts as the last gate before parsing: when the manager reports that user info is needed, a
	 * confirm or give-up prompt with event id ASSESSMENT_DIALOG_EVENT_CONFIRM_USERINFO goes to
	 * OnClick; otherwise parsing starts at once.
	 */
	private void ChangeToHealthInfo(){
		if(m_JaldeDorAssessmentManager.GetIsNeedUserInfo()){
			m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_TextBtn,m_Activity.getResources().getString(R.string.assessment_userinfo_reminder),null  ,ASSESSMENT_DIALOG_EVENT_CONFIRM_USERINFO, m_Activity.getResources().getString(R.string.assessment_userinfo_confirm),null, m_Activity.getResources().getString(R.string.assessment_userinfo_giveup)); 
			m_WaitingDialog.setOnClickListener(this);
			m_WaitingDialog.show();
		}else{
			m_JaldeDorAssessmentManager.ParseExamation();
		}
	}
	
	

}
