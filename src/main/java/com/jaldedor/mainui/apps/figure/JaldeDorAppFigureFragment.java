/*
 * Lets the user enter five body measurements (weight, height, waistline, bust and hip) on a main
 * screen, save them through a shared request manager, and chart their history. Each row opens a
 * number dialog whose value is written into a TextView, and submit reads those TextViews back
 * through getCommitData. Server replies arrive as Messages on AppFigureHandler, which clears the
 * waiting UI and then either shows an error or acts on the event code. m_FigureView_Status records
 * the current screen and drives both GoBack and the work done when a view-change animation ends.
 * LoadResources must run first, because it creates the handler, dialog and container that the
 * other methods use.
 */
package com.jaldedor.mainui.apps.figure;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.ViewChangeAnimation;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.UserHealthInfoDto;
import com.jaldedor.m.apps.figure.AppFigureDataRecord;
import com.jaldedor.m.apps.figure.AppFigureDataUserBaseInfo;
import com.jaldedor.m.apps.figure.XiNianAppFigureRequestManager;
import com.jaldedor.m.apps.figure.JaldeDorAppFigureDataManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.AppFoodAddNumDialog;
import com.jaldedor.widget.LineView;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JaldeDorAppFigureFragment extends JaldeDorBaseFragment 
implements JaldeDorWaitingDialog.WaitDialogBack
, ViewChangeAnimation.AnimationIsEnd{

	private static final String TAG = JaldeDorAppFigureFragment.class.getName();
	/**
	 * Local message codes are based at 2000, so HANDLER_EVENT_ANIMATIONFINISHED is 2001 and cannot
	 * clash with the 40xxx event codes the request manager posts to the same handler.
	 */
	public static final int FIGUREHANDLERBASE			= 2000;	
	public static final int HANDLER_EVENT_ANIMATIONFINISHED= (FIGUREHANDLERBASE + 1);	
	
	
	/**
	 * One handler serves two sources: the request manager, which gets it in LoadResources, and
	 * AnimationFinished, which posts HANDLER_EVENT_ANIMATIONFINISHED to it.
	 */
	private AppFigureHandler m_Handler;
	private JaldeDorAppFigureDataManager mFigureDataManager;
	private XiNianAppFigureRequestManager m_FigureRequestManager;
	private JaldeDorWaitingDialog m_WaitingDialog;
	private HDLineViewBtnClickListener m_HDLineViewBtnClickListener;
	private SimpleDateFormat SDF_YMD = new SimpleDateFormat("yyyy-MM-dd");
	
	private SwipeRefreshLayout m_PullRefreshView;		
	/**
	 * Current screen. GoBack walks it back one level at a time, and AnimationEnd reads it to
	 * decide which data request to send.
	 */
	private FigureView_Status m_FigureView_Status;
	/**
	 * Measurement shown by the history chart. On event 40401 the handler passes it to
	 * updateHDLineView, and AnimationEnd passes it to setHDLineViewShow.
	 */
	private Histroy_LineView_Status m_LineView_Status;
	
	private View m_Main_View;
	private View m_Histroy_line_View;
	private View m_Calendar_View;
	private View m_Details_View;
	/**
	 * Holds whichever screen is showing. LoadMainView adds the main view here, and
	 * ChangeViewWithAnim swaps the other screens into it.
	 */
	private LinearLayout m_Main_Container;
	
	private TextView m_tv_Main_weight;
	private TextView m_tv_Main_height;
	private TextView m_tv_Main_waistline;
	private TextView m_tv_Main_bust;
	private TextView m_tv_Main_hip;
	
	private TextView m_tv_Histroy_lineView_weight;
	private TextView m_tv_Histroy_lineView_height;
	private TextView m_tv_Histroy_lineView_waistline;
	private TextView m_tv_Histroy_lineView_bust;
	private TextView m_tv_Histroy_lineView_hip;
	
	private ListView m_lvFigureDatailsLsit;
	private Button m_btn_Main_submit;
	private Button m_Histroy_Titlebar_Left_Btn;
	private Button m_Histroy_Titlebar_Right_Btn;
	private Button m_Details_Left_Btn;
	private LineView m_Histroy_lineView;
	
	private RelativeLayout m_rl_Main_weight;
	private RelativeLayout m_rl_Main_height;
	private RelativeLayout m_rl_Main_waistline;
	private RelativeLayout m_rl_Main_bust;
	private RelativeLayout m_rl_Main_hip;
	
	private Date mCalendarClickDate;
	public static class AppFigureHandler extends Handler {
	    /**
	     * A weak reference lets a message still waiting in the queue avoid keeping the fragment
	     * alive. If the fragment has been collected, handleMessage does nothing.
	     */
	    private WeakReference<JaldeDorAppFigureFragment> mOuterRef;
	  	public AppFigureHandler(JaldeDorAppFigureFragment outer) {
	  		this.mOuterRef = new WeakReference<>(outer);
	  	}	  	
	    @Override
	    public void handleMessage(Message msg) {
	    	JaldeDorAppFigureFragment outer = this.mOuterRef.get();
	      if (outer != null) {
	    	  
	    	  // Every message, including the local animation event, first stops the
	    	  // pull-to-refresh spinner and dismisses the waiting dialog.
	    	  if(outer.m_PullRefreshView != null) {
	    		  outer.m_PullRefreshView.setRefreshing(false);
	    	  }
	  		outer.m_WaitingDialog.dismiss();
	  		
	  		
	    	// A nonzero arg2 marks a failed request. obj is shown only when it is a String;
	    	// otherwise the toast receives null.
	    	if(msg.arg2 != 0) {
	    		String errorMsg = null;
				if(msg.obj instanceof String) {
					errorMsg = (String)msg.obj;	
				}
				CommonUtils.showToast(outer.m_Activity, errorMsg);
				
				// On the history-line screen a failure also turns on the chart's error hint.
				if(outer.m_FigureView_Status == FigureView_Status.FigureView_HDLine) {
					outer.setShowLineViewWrongHint(true);
				}
				
	    	} else {
	    		// event codes sent by the figure request manager
	    		switch(msg.what) {
		    		case 40101: // user info saved
		    			// Copies the on-screen values into the cached health record before the
		    			// success toast, so a later viewAnimationFinished shows what was just
		    			// saved.
		    			outer.saveUserFigureInfo();
		    			CommonUtils.showToast(outer.m_Activity, "保存成功");
		    		break;
		    		case 40103: // kept locally
		    			CommonUtils.showToast(outer.m_Activity, "由于网络问题，将本次记录保存置本地");
		    		break;
		    		case 40102:
		    		case 40202:
		    		case 40302:
		    		case 40402: // request failed
		    			if(msg.obj instanceof String) {
		    				String resultMsg = (String)msg.obj;
			    			CommonUtils.showToast(outer.m_Activity, resultMsg);
		    			}
		    			
		    		break;		    		
		    		case 40201: // calendar info received
		    			outer.setCalendarViewData();
		    		break;
		    		case 40301: // details received
		    			outer.updateDatailsInfo();
		    		break;
		    		case 40401: // line info received
		    			outer.updateHDLineView(outer.m_LineView_Status);
		    		break;
	    		
	    		// sendEmptyMessage leaves arg2 at 0, so this event always takes the success branch
	    		// and reaches the switch.
	    		case HANDLER_EVENT_ANIMATIONFINISHED: {
	    			outer.viewAnimationFinished();
		    		 }
		    		 break;
	    		}	    		
	    	}
	      }
	    }
	}

	@Override
	public void LoadResources(ViewGroup aParent) {
		// The handler is created before setHandler so the request manager never holds a null
		// target, and the dialog is created before any request can call show.
		m_Handler = new AppFigureHandler(this);
		mFigureDataManager = JaldeDorAppFigureDataManager.getInstance();
		m_FigureRequestManager = XiNianAppFigureRequestManager.getInstance(m_Activity);
		m_FigureRequestManager.setHandler(m_Handler);
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting,
				null, null, 0, null, null, null);
		m_WaitingDialog.setBacklistener(this);
		m_ViewAnim.setAnimationISEndCallBack(this);
		m_ContentView = m_Inflater.inflate(R.layout.app_main_content,
				aParent, false);
		
		// The container must be found before LoadMainView, which adds the main view to it and sets
		// the status to FigureView_Main.
		m_Main_Container = (LinearLayout)m_ContentView.findViewById(R.id.app_step_main_container);
		LoadMainView(aParent);
		
		LoadHDLineView(aParent);
		LoadCalendarView(aParent);
		LoadHDetailsView(aParent);
	}
	
	@Override
	public boolean GoBack() {
		// Returns false only from the main screen. Every other screen steps back one level with an
		// animation and returns true, for example details to calendar, or line to main.
		boolean b = true;
		switch(m_FigureView_Status) {
			case FigureView_Main:
				m_FigureView_Status = FigureView_Status.FigureView_Main;
				b = false;
			break;
			case FigureView_HDLine:
				m_FigureView_Status = FigureView_Status.FigureView_Main;
				m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, m_Main_View);
			break;			
			case FigureView_HDCalendar:
				m_FigureView_Status = FigureView_Status.FigureView_HDLine;
				m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, m_Histroy_line_View);
			break;
			case FigureView_HDDetails:
				m_FigureView_Status = FigureView_Status.FigureView_HDCalendar;
				m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, m_Calendar_View);
			break;
		}
		return b;
	}

	@Override
	public void updateFragment(Bundle aBundle) {

	}

	@Override
	public void hideFragment() {

	}

	@Override
	public void onFragmentShow() {

	}

	@Override
	public void onFragmentHide() {

	}
	
	@Override
	public void AnimationEnd() {
		// Runs when a view switch finishes. The history-line screen resets its label colours and
		// requests the curve data. The details screen calls sendGetDatailsInfo. Main and calendar
		// send nothing.
		switch(m_FigureView_Status) {
			case FigureView_HDLine:
				setHDLineViewShow(m_LineView_Status);
				sendGetLineInfo();
			break;
			case FigureView_HDDetails:
				sendGetDatailsInfo();
				break;
		}
	}

	@Override
	public void AnimationFinished() {
		if(m_Handler!=null) {
			// The refresh is posted through the handler instead of being run here, so
			// viewAnimationFinished runs from that handler's message queue.
			m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
		}
		
	}

	private void viewAnimationFinished(){
		UserInfoManager aUser = UserInfoManager.getInstance(m_Activity);
		if(aUser != null) {
			UserHealthInfoDto aData = aUser.getUserHealthInfo();
			if(aData != null) {
				if(m_tv_Main_weight!=null) {
					// intValue truncates, so a stored 65.8 is shown as 65. Zero or negative values
					// leave the field with the text it already has.
					Integer dTemp = aData.getWeight().intValue();
					if(dTemp > 0)
						m_tv_Main_weight.setText(dTemp.toString());
				}
				
				if(m_tv_Main_height!=null) {
					Integer dTemp = aData.getHeight().intValue();
					if(dTemp > 0)
						m_tv_Main_height.setText(dTemp.toString());
				}
				
				if(m_tv_Main_waistline!=null) {
					Integer dTemp = aData.getWaistline().intValue();
					if(dTemp > 0)
						m_tv_Main_waistline.setText(dTemp.toString());
				}
				
				if(m_tv_Main_bust!=null) {
					Integer dTemp = aData.getBustline().intValue();
					if(dTemp > 0)
						m_tv_Main_bust.setText(dTemp.toString());
				}
				
				if(m_tv_Main_hip!=null) {
					Integer dTemp = aData.getHips().intValue();
					if(dTemp > 0)
						m_tv_Main_hip.setText(dTemp.toString());
				}
			}
		}
	}
	private void LoadMainView(ViewGroup aParent) {
		// Inflated against aParent but not attached to it; the view is attached only through
		// m_Main_Container at the end of this method.
		m_Main_View = m_Inflater.inflate(R.layout.app_figure_main, aParent, false);
		RelativeLayout aRelativeLayout = (RelativeLayout)m_Main_View.findViewById(R.id.iv_id_account_title_back_parent);
		aRelativeLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The title-bar back area goes through the view manager rather than this
					// fragment's GoBack.
					m_ViewManager.GoBack();
				}
			});
		
		TextView aTempTitleText = (TextView)m_Main_View.findViewById(R.id.tv_id_account_title_middle_text);
		if(aTempTitleText != null) {
			aTempTitleText.setText(m_Activity.getResources().getString(R.string.string_app_figure_main_title));
		}
		
		ImageView aImageView = (ImageView)m_Main_View.findViewById(R.id.iv_id_account_title_right_icon);
		if(aImageView != null) {
			aImageView.setVisibility(View.VISIBLE);
			aImageView.setImageResource(R.drawable.icon_app_food_history);
			aImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The status is set to the history-line screen before the fragment switch, so
					// a later GoBack here returns to the main screen.
					m_FigureView_Status = FigureView_Status.FigureView_HDLine;
					m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.APP_COMMON_HD_LINE, false,null,true);
				}
			});
		}
		
		
		m_tv_Main_weight = (TextView)m_Main_View.findViewById(R.id.tv_id_app_figure_main_weight_info);
		m_rl_Main_weight = (RelativeLayout) m_Main_View.findViewById(R.id.rl_id_app_figure_main_weight);
		if(m_rl_Main_weight != null) {
			m_rl_Main_weight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The dialog is given the limits 10 and 150, the same range its hint states. A
					// non-empty result is copied verbatim into the label and parsed only at submit
					// time.
					new AppFoodAddNumDialog(m_Activity,
							new AppFoodAddNumDialog.OnNumAddListener() {
								public void onSelected(String value) {
									if(value != null && value.length() >=1) {
										if(null!=m_tv_Main_weight) 
											{m_tv_Main_weight.setText(value);}
										}
								}
						}).setInfo(10, 150, "设置", "体重：",
								 "公斤", "请输入体重（10-150）", "").show();
				}
			});
		}
	
		m_tv_Main_height = (TextView)m_Main_View.findViewById(R.id.tv_id_app_figure_main_height_info);
		m_rl_Main_height = (RelativeLayout) m_Main_View.findViewById(R.id.rl_id_app_figure_main_height);
		if(m_rl_Main_height != null) {
			m_rl_Main_height.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					new AppFoodAddNumDialog(m_Activity,
							new AppFoodAddNumDialog.OnNumAddListener() {
								public void onSelected(String value) {
									if(value != null && value.length() >=1) {
										if(null!=m_tv_Main_height) 
											{m_tv_Main_height.setText(value);}
										}
								}
						}).setInfo(50, 230, "设置", "身高：",
								 "厘米", "请输入身高（50-230）", "").show();
				}
			});
		}
		
		m_tv_Main_waistline = (TextView)m_Main_View.findViewById(R.id.tv_id_app_figure_main_waistline_info);
		m_rl_Main_waistline = (RelativeLayout) m_Main_View.findViewById(R.id.rl_id_app_figure_main_waistline);
		if(m_rl_Main_waistline != null) {
			m_rl_Main_waistline.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					new AppFoodAddNumDialog(m_Activity,
							new AppFoodAddNumDialog.OnNumAddListener() {
								public void onSelected(String value) {
									if(value != null && value.length() >=1) {
										if(null!=m_tv_Main_waistline) 
											{m_tv_Main_waistline.setText(value);}
										}
								}
						}).setInfo(30, 150, "设置", "腰围：",
								 "厘米", "请输入腰围（30-150）", "").show();
				}
			});
		}
		
		m_tv_Main_bust = (TextView)m_Main_View.findViewById(R.id.tv_id_app_figure_main_bust_info);
		m_rl_Main_bust = (RelativeLayout) m_Main_View.findViewById(R.id.rl_id_app_figure_main_bust);
		if(m_rl_Main_bust != null) {
			m_rl_Main_bust.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					new AppFoodAddNumDialog(m_Activity,
							new AppFoodAddNumDialog.OnNumAddListener() {
								public void onSelected(String value) {
									if(value != null && value.length() >=1) {
										if(null!=m_tv_Main_bust) 
											{m_tv_Main_bust.setText(value);}
										}
								}
						}).setInfo(40, 160, "设置", "胸围：",
								 "厘米", "请输入胸围（40-160）", "").show();
				}
			});
		}
		
		m_tv_Main_hip = (TextView)m_Main_View.findViewById(R.id.tv_id_app_figure_main_hip_info);
		m_rl_Main_hip = (RelativeLayout) m_Main_View.findViewById(R.id.rl_id_app_figure_main_hip);
		if(m_rl_Main_hip != null) {
			m_rl_Main_hip.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					new AppFoodAddNumDialog(m_Activity,
							new AppFoodAddNumDialog.OnNumAddListener() {
								public void onSelected(String value) {
									if(value != null && value.length() >=1) {
										if(null!=m_tv_Main_hip) 
											{m_tv_Main_hip.setText(value);}
										}
								}
						}).setInfo(40, 160, "设置", "臀围：",
								 "厘米", "请输入臀围（40-160）", "").show();
				}
			});
		}
		
		// Submit only proceeds when getCommitData returns a record; otherwise getCommitData has
		// already shown which field is missing.
		m_btn_Main_submit = (Button)m_Main_View.findViewById(R.id.btn_id_app_figure_main_submit);
		if(m_btn_Main_submit != null) {
			m_btn_Main_submit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					AppFigureDataUserBaseInfo data = getCommitData();
					if(data != null) {
						m_WaitingDialog.show();
						// The request carries TAG so that BackEvent can cancel it. Its reply
						// (40101 or 40103 on success) arrives on m_Handler, which also dismisses
						// the dialog shown just above.
						m_FigureRequestManager.requestSaveUserBaseInfo(UserInfoManager.currentJaldeDorID(), data, TAG);
					}
				}
			});
		}
		m_FigureView_Status = FigureView_Status.FigureView_Main;
		m_Main_Container.addView(m_Main_View);

	}
	
	private void LoadHDLineView(ViewGroup aParent) {
	}
	
	private void setHDLineViewShow(Histroy_LineView_Status lvStatus){
		// The history line has its own screen, so LoadHDLineView loads no labels here.
		if(m_tv_Histroy_lineView_weight == null) return;
		// Both colours are resolved, but only the gray one is applied: all five labels are reset
		// to it.
		int nColorSelect = getResources().getColor(R.color.color_app_figure_history_line_item_green);
		int nColorUnSelect = getResources().getColor(R.color.color_app_figure_history_line_item_gray);
		m_tv_Histroy_lineView_weight.setTextColor(nColorUnSelect);
		m_tv_Histroy_lineView_height.setTextColor(nColorUnSelect);
		m_tv_Histroy_lineView_waistline.setTextColor(nColorUnSelect);
		m_tv_Histroy_lineView_bust.setTextColor(nColorUnSelect);
		m_tv_Histroy_lineView_hip.setTextColor(nColorUnSelect);
	}
	private void updateHDLineView(Histroy_LineView_Status lvStatus) {
		ArrayList<String> leftList = new ArrayList<String>();
		ArrayList<String> bottomList = new ArrayList<String>();
		
		ArrayList<ArrayList<Integer>> aDataList = new ArrayList<ArrayList<Integer>>();
		ArrayList<Integer> aList = new ArrayList<Integer>();
		
		int nMaxvalue = 0;
		List<AppFigureDataRecord> aTempLineList = mFigureDataManager.getLineList();

		// A missing or empty history list, or a missing chart, shows the error hint and leaves the
		// chart unchanged. Otherwise the hint is cleared first.
		if(aTempLineList == null || m_Histroy_lineView == null || aTempLineList.size() < 1) {
			setShowLineViewWrongHint(true);
			return;
		} else {
			setShowLineViewWrongHint(false);
		}
		
		// Each case builds its own left axis. Weight and waistline use 0 to 150 in steps of 30 (6
		// labels), height uses 0 to 250 in steps of 50, and bust and hip use 0 to 180 in steps of
		// 30 (7 labels). nMaxvalue matches the top label.
		switch(lvStatus) {
			case Histroy_LineView_Weight:
				for(int i = 0 ; i<=5; i++) {
					Integer n = i*30;
					leftList.add(n.toString());
				}
				nMaxvalue =	150;
				
				
				for(int i =0; i<aTempLineList.size(); i++) {
					String strDate = "";
					strDate = aTempLineList.get(i).getModifyDate();
					if(strDate!=null) {
						// For a date string in yyyy-MM-dd form, characters 5 to 9 keep only the
						// MM-dd part. The string must be at least 10 characters long, and a null
						// date adds a null label.
						strDate = strDate.substring(5,10);
					}
					bottomList.add(strDate);					
					// DecimalFormat "0" rounds half-even to a whole number before parseInt, so
					// 72.5 becomes 72 and 72.6 becomes 73.
					aList.add(Integer.parseInt(new DecimalFormat("0").format(aTempLineList.get(i).getWeight())));
				}
				
			break;
			case Histroy_LineView_Height:
				for(int i = 0 ; i<=5; i++) {
					Integer n = i*50;
					leftList.add(n.toString());
				}
				nMaxvalue =	250;
				for(int i =0; i<aTempLineList.size(); i++) {
					String strDate = "";
					strDate = aTempLineList.get(i).getModifyDate();
					if(strDate!=null) {
						strDate = strDate.substring(5,10);
					}
					bottomList.add(strDate);					
					
					aList.add(Integer.parseInt(new DecimalFormat("0").format(aTempLineList.get(i).getHeight())));
				}

				break;
			case Histroy_LineView_Waistline:
				for(int i = 0 ; i<=5; i++) {
					Integer n = i*30;
					leftList.add(n.toString());
				}
				nMaxvalue =	150;
				for(int i =0; i<aTempLineList.size(); i++) {
					String strDate = "";
					strDate = aTempLineList.get(i).getModifyDate();
					if(strDate!=null) {
						strDate = strDate.substring(5,10);
					}
					bottomList.add(strDate);					
					aList.add(Integer.parseInt(new DecimalFormat("0").format(aTempLineList.get(i).getWaistline())));
				}

				break;
			case Histroy_LineView_Bust:
				for(int i = 0 ; i<=6; i++) {
					Integer n = i*30;
					leftList.add(n.toString());
				}
				nMaxvalue =	180;
				for(int i =0; i<aTempLineList.size(); i++) {
					String strDate = "";
					strDate = aTempLineList.get(i).getModifyDate();
					if(strDate!=null) {
						strDate = strDate.substring(5,10);
					}
					bottomList.add(strDate);					
					aList.add(Integer.parseInt(new DecimalFormat("0").format(aTempLineList.get(i).getBustline())));
				}

				break;
			case Histroy_LineView_Hip:
				for(int i = 0 ; i<=6; i++) {
					Integer n = i*30;
					leftList.add(n.toString());
				}
				nMaxvalue =	180;
				for(int i =0; i<aTempLineList.size(); i++) {
					String strDate = "";
					strDate = aTempLineList.get(i).getModifyDate();
					if(strDate!=null) {
						strDate = strDate.substring(5,10);
					}
					bottomList.add(strDate);					
					aList.add(Integer.parseInt(new DecimalFormat("0").format(aTempLineList.get(i).getHips())));
				}

				break;
		}
		// The chart receives a single series, one point per record, aligned index by index with
		// bottomList.
		aDataList.add(aList);		

		m_Histroy_lineView.setBottomTextList(bottomList);
		m_Histroy_lineView.setLeftTextList(leftList);
		m_Histroy_lineView.setMaxValue(nMaxvalue);
		m_Histroy_lineView.setDataList(aDataList);
	}
	
	public class HDLineViewBtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
		
	}
	private void LoadCalendarView(ViewGroup aParent) {
	}
	
	private void LoadHDetailsView(ViewGroup aParent) {

	}
	
	public class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		
		@Override
		public void onRefresh() {
			// A swipe-to-refresh gesture re-requests the details data through the same path
			// AnimationEnd uses.
			sendGetDatailsInfo();
		}
		
	}	
	
	private void setCalendarViewData() {
	}
	
	private void updateDatailsInfo() {
	}
	@Override
	public void BackEvent() {
		if(m_PullRefreshView != null) {
  		  m_PullRefreshView.setRefreshing(false);
  	  	}
		// Cancels every request sent with this fragment's TAG, so no reply from them arrives after
		// the user backs out.
		m_FigureRequestManager.cancelRequestByTag(TAG);
		if(m_WaitingDialog!=null) {
			m_WaitingDialog.dismiss();
		}
	}
	
	private AppFigureDataUserBaseInfo getCommitData() {
		AppFigureDataUserBaseInfo data = null;
		String strHint = "";
		
		// Fields are checked in order: weight, height, waistline, bust, hip. The first empty one
		// shows its own toast and null is returned. If a TextView is null, null is returned
		// without a toast.
		if(m_tv_Main_weight != null) {
			String strWeight = m_tv_Main_weight.getText().toString();
			if(strWeight.length() < 1) {
				strHint = "请选择体重值";
				CommonUtils.showToast(m_Activity, strHint);
			} else 
			if(m_tv_Main_height != null) {
				String strHeight = m_tv_Main_height.getText().toString();
				if(strHeight.length() < 1) {
					strHint = "请选择身高值";	
					CommonUtils.showToast(m_Activity, strHint);
				} else 
				if(m_tv_Main_waistline != null) {
					String strWaistline = m_tv_Main_waistline.getText().toString();
					if(strWaistline.length() < 1) {
						strHint = "请选择腰围值";	
						CommonUtils.showToast(m_Activity, strHint);
					} else 
					if(m_tv_Main_bust != null) {
						String strBust = m_tv_Main_bust.getText().toString();
						if(strBust.length() < 1) {
							strHint = "请选择胸围值";
							CommonUtils.showToast(m_Activity, strHint);
						} else 
						if(m_tv_Main_hip != null) {		
							String strHip = m_tv_Main_hip.getText().toString();
							if(strHip.length() < 1) {
								strHint = "请选择臀围值";		
								CommonUtils.showToast(m_Activity, strHint);						
							} else {
								
								// Values are parsed only once all five are non-empty.
								// Double.valueOf needs numeric text, for example "65" gives 65.0.
								data = new AppFigureDataUserBaseInfo();
								data.setWeight(Double.valueOf(strWeight));
								data.setHeight(Double.valueOf(strHeight));
								data.setWaistline(Double.valueOf(strWaistline));
								data.setBustline(Double.valueOf(strBust));
								data.setHips(Double.valueOf(strHip));
							}
		    			}
					}
				}
			}
		}
		return data;
	}

	@SuppressLint("SimpleDateFormat")
	private void sendGetCalendarInfo() { 
	}
	private void sendGetDatailsInfo() {
	}
	
	private void sendGetLineInfo() {
		m_WaitingDialog.show();
		// Shows the dialog before sending. The reply 40401 triggers updateHDLineView, and failures
		// toast through the handler's error branch.
		m_FigureRequestManager.requestGetUserBaseInfoHisCurve("", TAG);
	}
	
	
	private void setShowLineViewWrongHint(Boolean b) {
		if(m_Histroy_line_View == null) return;	
	}
	
	/**
	 * Called on event 40101. It overwrites only the cached fields whose label is non-empty,
	 * parsing each with Double.valueOf, and leaves the other fields as they were.
	 */
	private void saveUserFigureInfo() {
		UserInfoManager aUser = UserInfoManager.getInstance(m_Activity);
		if(aUser != null) {
			UserHealthInfoDto aData = aUser.getUserHealthInfo();
			if(aData != null) {
				if(m_tv_Main_weight!=null) {
					String strTemp = m_tv_Main_weight.getText().toString();
					if(strTemp != null && strTemp.length() > 0)
						aData.setWeight(Double.valueOf(strTemp));
				}
				
				if(m_tv_Main_height!=null) {
					String strTemp = m_tv_Main_height.getText().toString();
					if(strTemp != null && strTemp.length() > 0)
						aData.setHeight(Double.valueOf(strTemp));
				}
				
				if(m_tv_Main_waistline!=null) {
					String strTemp = m_tv_Main_waistline.getText().toString();
					if(strTemp != null && strTemp.length() > 0)
						aData.setWaistline(Double.valueOf(strTemp));
				}
				
				if(m_tv_Main_bust!=null) {
					String strTemp = m_tv_Main_bust.getText().toString();
					if(strTemp != null && strTemp.length() > 0)
						aData.setBustline(Double.valueOf(strTemp));
				}
				
				if(m_tv_Main_hip!=null) {
					String strTemp = m_tv_Main_hip.getText().toString();
					if(strTemp != null && strTemp.length() > 0)
						aData.setHips(Double.valueOf(strTemp));
				}
			}
		}
	}
	
	/**
	 * Picks which measurement updateHDLineView charts, and with it the axis scale and the record
	 * getter used.
	 */
	private enum Histroy_LineView_Status{  
		Histroy_LineView_Weight,  
		Histroy_LineView_Height,      
		Histroy_LineView_Waistline,      
		Histroy_LineView_Bust,  
		Histroy_LineView_Hip,		
	}  

	/**
	 * Screens ordered from main down to details. GoBack moves one step toward FigureView_Main.
	 */
	private enum FigureView_Status{  
		FigureView_Main,  
		FigureView_HDLine,      
		FigureView_HDCalendar,      
		FigureView_HDDetails,  
	}

}
