/*
 * Shows the end-of-workout summary screen: it fills in the stats, frames the recorded path on the
 * map, submits the record and lets the user share a composited map image or post a feeling. The
 * shared LBS manager sends its network results to the nested handler. That handler also carries
 * worker-thread events (cache saved, snapshot written) back to the handler's looper, where it
 * dismisses the waiting dialog and runs the follow-up step. Sharing snapshots the map, draws the
 * stats and title layouts over it and writes a size-capped JPEG to a fixed path before the share
 * target gets it. Leaving while the record is uncommitted saves it to a local cache first, and
 * m_bIsGoBack blocks back navigation while a cache save or capture is pending.
 */
package com.jaldedor.mainui.apps.lbs;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.SnapshotReadyCallback;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norterio.utils.CommonUtils;
import com.norterio.utils.DeviceInfoUtil;
import com.norterio.utils.FileUtil;
import com.jaldedor.R;
import com.jaldedor.m.apps.lbs.JaldeDorAppLBSManager;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.mainui.apps.JaldeDorAppBaseFragment;
import com.jaldedor.shareto.WeixinShare;
import com.jaldedor.shareto.JaldeDorSharedTo;
import com.jaldedor.widget.CustomRatingBar;
import com.jaldedor.widget.ShareToJaldedorDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class JaldeDorLBSShareFragment extends JaldeDorAppBaseFragment implements JaldeDorWaitingDialog.WaitDialogBack, OnClickListener {
	
    /**
     * Tags every request sent to the manager, so BackEvent can cancel exactly this screen's
     * pending requests with cancelRequestByTag.
     */
    public static final String TAG = JaldeDorLBSShareFragment.class.getName();
    
    /**
     * Local event codes are offset from 2000, giving 2001 to 2003, and share the handler's switch
     * with the numeric codes the manager reports.
     */
    public static final int LBSSHAREHANDLERBASE = 2000;
    public static final int HANDLER_EVENT_SAVECACHE = LBSSHAREHANDLERBASE+1; //保存cache
    public static final int HANDLER_EVENT_ANIMATIONFINISHED = LBSSHAREHANDLERBASE+2; //动画结束
    public static final int HANDLER_EVENT_SAVEPIC = LBSSHAREHANDLERBASE+3; //截屏完成
    
    public static final String MAPPICNAME = "map.jpeg"; //地图截屏的名称
    /**
     * Target ceiling for the saved JPEG, compared against whole kilobytes in small().
     */
    public static final int SAVEPICNAXSIZE = 150;  //KB
    
    /**
     * Records which share action the snapshot-complete event should run, since capture finishes
     * asynchronously after the click.
     */
    public enum Share_Type{
    	Type_Wechat,Type_Microblog,
    }
    
    /**
     * Holds the fragment only weakly so queued messages do not keep it alive; the identity check
     * in handleMessage drops messages once onDestroy has nulled m_Handler.
     */
    public static class LBSShareHandler extends Handler {
        private WeakReference<JaldeDorLBSShareFragment> mOuterRef;  
        public LBSShareHandler(JaldeDorLBSShareFragment outer){  
        	mOuterRef = new WeakReference<JaldeDorLBSShareFragment>(outer);
        }
        
		@Override
		public void handleMessage(Message msg) {
			JaldeDorLBSShareFragment outer = this.mOuterRef.get();
			if (outer!=null && outer.m_Handler == this){
				// Every delivered message closes the network waiting dialog, including the local
				// cache, animation and snapshot events.
				outer.m_WaitingDialog.dismiss();
				// A nonzero arg2 is an error and takes priority over what; the toast text comes
				// from obj only when obj is a String.
				if(msg.arg2 != 0)  //ErrCode
				{
					// 显示网络出错信息
					String str_msg = null;
					if(msg.obj instanceof String)
						str_msg = (String)msg.obj;
					CommonUtils.showToast(outer.m_Activity,str_msg);
				}else {
					
				switch (msg.what) {
		        case 40101:
		        	CommonUtils.showToast(outer.m_Activity,"提交成功");
		        	break;
		        	
		        case 40501:
		        	CommonUtils.showToast(outer.m_Activity,"发表成功");
		        	outer.mPopup_FeelingWindow.dismiss();
		        	break;
		        
		        case 40102:
		        case 40502:
		        	if (msg.obj instanceof String){
		        		String resultMsg = (String)msg.obj;
		        		CommonUtils.showToast(outer.m_Activity,resultMsg);
		        	}
		        	break;
		        case HANDLER_EVENT_SAVECACHE:
		        	// Re-enables back navigation and asks the view manager to go back again, which
		        	// calls GoBack a second time now that the cache save has finished.
		        	outer.m_bIsGoBack = true;
		        	outer.m_ViewManager.GoBack();
		        	break;
		        case HANDLER_EVENT_ANIMATIONFINISHED:
		        	outer.viewAnimationFinished();
		        	break;
		        case HANDLER_EVENT_SAVEPIC:
		        	// Closes the capture dialog and runs the chosen share even if the JPEG was not
		        	// written; text_thread then re-enables back navigation two seconds later.
		        	outer.m_WaitDialog.dismiss();
		        	if (outer.m_ShareType == Share_Type.Type_Wechat){
		        		outer.startWechat();
		        	}else if(outer.m_ShareType == Share_Type.Type_Microblog){
		        		outer.startMicroblog();
		        	}
		        	outer.text_thread();
		        	break;
		        default:
		        	break;
					}
				}
			}
		}
	}
    
    /**
     * Created with the fragment and handed to the manager in LoadResources; onDestroy nulls it,
     * and both the handler check and the worker threads rely on that.
     */
    private LBSShareHandler m_Handler = new LBSShareHandler(JaldeDorLBSShareFragment.this);
    
    private JaldeDorAppLBSManager m_JaldeDorAppLBSManager;
    
    private MapView m_BaiDuMapView = null;
    private BaiduMap m_BaiduMap = null;
    
    private String m_strMapPicPath;
    
    /**
     * Selected feeling in the popup: 1 to 5 match the five feeling rows, and 0 means none is
     * selected yet.
     */
    private int m_nFeelingType = 0;  //0 不合法
    
    /**
     * Network wait dialog; this fragment is its back listener, so pressing back while it shows
     * reaches BackEvent.
     */
    private JaldeDorWaitingDialog m_WaitingDialog;
    
    /**
     * Text-only dialog shown while the map snapshot is taken and saved.
     */
    JaldeDorWaitingDialog m_WaitDialog;
    
    /**
     * When false, BackEvent leaves requests and the dialog alone; GoBack clears it for the
     * duration of a cache save and the worker sets it again.
     */
    private boolean m_bIsWaitingDialogEvent = true;
    /**
     * Set after the first successful JPEG write, so later share taps reuse the file instead of
     * capturing again.
     */
    private boolean m_bIsSaveMapPicSuccess = false;
    /**
     * Gate for GoBack: cleared while a cache save or capture is pending and set again by the
     * cache-save event or two seconds after a share starts.
     */
    private boolean m_bIsGoBack = true;
	@Override
	public void LoadResources(ViewGroup parent) {

		// Fixed path, so each capture overwrites the previous map image.
		m_strMapPicPath = FileUtil.StoragePath(m_Activity) + "/" + "imagecache" + "/" + MAPPICNAME;
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
				JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting,
				null,null,0,
				(JaldeDorWaitingDialog.WaitDialogBack)null,
				null,
				null);
		m_WaitingDialog.setBacklistener(this);
		
		//截图等待
		m_WaitDialog = new JaldeDorWaitingDialog(m_Activity,
				JaldeDorWaitingDialog.WaitDialogType.Dialog_OnleyText,
				"正在截取屏幕图片...",null,0,
				(JaldeDorWaitingDialog.WaitDialogBack)null,
				null,
				null);
		
		m_JaldeDorAppLBSManager = JaldeDorAppLBSManager.GetInstance(m_Activity);
		// The manager is a shared instance, so this call points its responses at this screen's
		// handler.
		m_JaldeDorAppLBSManager.SetHandler(m_Handler);
		
		m_ContentView = m_Inflater.inflate(R.layout.app_lbs_share_view, parent, false);
		m_BaiDuMapView = (MapView)m_ContentView.findViewById(R.id.app_lbs_baidu_mapview);
		if (m_BaiDuMapView != null){
			m_BaiduMap = m_BaiDuMapView.getMap();
			m_BaiDuMapView.showZoomControls(false);
		}
		if (m_BaiduMap != null){
			m_BaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			m_BaiduMap.setMyLocationEnabled(true);
		}
		
		m_Layout_Title = (RelativeLayout)m_ContentView.findViewById(R.id.app_lbs_title);
		m_btn_Close = (TextView)m_ContentView.findViewById(R.id.map_rightmenu_btn);
		if (m_btn_Close != null)
			m_btn_Close.setOnClickListener(this);
		
		m_Layout_Pic = (LinearLayout)m_ContentView.findViewById(R.id.app_lbs_title_pic);
		m_Layout_Bottom = (RelativeLayout)m_ContentView.findViewById(R.id.app_lbs_bottom);
		m_btn_dynamic = (ImageView)m_ContentView.findViewById(R.id.iv_id_app_lbs_rank_dynamic);
		if (m_btn_dynamic != null){
			m_btn_dynamic.setOnClickListener(this);
		}
		m_btn_wechat = (ImageView)m_ContentView.findViewById(R.id.iv_id_app_lbs_rank_wechat);
		if (m_btn_wechat != null){
			m_btn_wechat.setOnClickListener(this);
		}
		m_btn_microblog = (ImageView)m_ContentView.findViewById(R.id.iv_id_app_lbs_rank_microblog);
		if (m_btn_microblog != null)
			m_btn_microblog.setOnClickListener(this);
		
		m_btn_feel = (TextView)m_ContentView.findViewById(R.id.map_feeling_btn);
		if (m_btn_feel != null)
			m_btn_feel.setOnClickListener(this);
		
		m_Layout_MidData = (LinearLayout)m_ContentView.findViewById(R.id.app_lbs_info_layout);
		
		m_star = (CustomRatingBar)m_ContentView.findViewById(R.id.app_lbs_rank_start);
		m_tv_distance = (TextView)m_ContentView.findViewById(R.id.tv_app_lbs_distance);
		m_tv_speed = (TextView)m_ContentView.findViewById(R.id.tv_app_lbs_speed);
		m_tv_time = (TextView)m_ContentView.findViewById(R.id.tv_app_lbs_time);
		m_tv_heat = (TextView)m_ContentView.findViewById(R.id.tv_app_lbs_heat);
		m_tv_gps = (TextView)m_ContentView.findViewById(R.id.tv_app_lbs_gps);
		// Builds the feeling popup at load time, so its views exist before the feeling button can
		// be clicked.
		LoadFeelingPoPWindow();
	}
	
	private Share_Type m_ShareType;
	
	private RelativeLayout m_Layout_Title;
	private TextView m_btn_Close;
	private LinearLayout m_Layout_Pic;
	private RelativeLayout m_Layout_Bottom;
	private LinearLayout m_Layout_MidData;
	private ImageView m_btn_dynamic;
	private ImageView m_btn_wechat;
	private ImageView m_btn_microblog;
	private TextView m_btn_feel;
	
	private CustomRatingBar m_star;
	private TextView m_tv_distance;
	private TextView m_tv_speed;
	private TextView m_tv_time;
	private TextView m_tv_heat;
	private TextView m_tv_gps;
	
	private void LoadFeelingPoPWindow(){
		// Builds the popup only once; a second LoadResources keeps the existing window and views.
		if (mPopup_FeelingWindow == null){
			 View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.app_lbs_feeling_view, null);
			 mPopup_FeelingWindow = new PopupWindow(contentView,
		                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, false);
			 mPopup_FeelingWindow.setBackgroundDrawable(new BitmapDrawable());
			 mPopup_FeelingWindow.setOutsideTouchable(true);
			 mPopup_FeelingWindow.setFocusable(true);
			 // Sizes the popup to the screen height minus the status bar height reported by the
			 // main activity.
			 mPopup_FeelingWindow.setHeight(DeviceInfoUtil.GetDevcieDisplay(m_Activity).heightPixels - JaldeDorMainActivity.m_StatusBarHeight);
			 Button btn_quit = (Button)contentView.findViewById(R.id.leftmenu_btn);
			if (btn_quit != null){
				btn_quit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopup_FeelingWindow.dismiss();
					}
				});
			}
			Button btn_submit = (Button)contentView.findViewById(R.id.btn_id_feeling_submit);
			if (btn_submit != null){
				btn_submit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String strInfo = m_etFeelingInfo.getText().toString();
						// Requires non-empty text and a type from 1 to 5; for example, the text
						// "good" with type 0 shows the second toast and sends nothing.
						if (strInfo == null || strInfo.length() < 1){
							CommonUtils.showToast(m_Activity,"亲 请填写感受");
						}else if (m_nFeelingType < 1 || m_nFeelingType > 5){
							CommonUtils.showToast(m_Activity,"亲 请选则感受");
						}else {
							// The waiting dialog stays up until the handler receives the manager's
							// response and dismisses it.
							m_JaldeDorAppLBSManager.SendRequestSaveSportFeeling(strInfo,m_nFeelingType,TAG);
							m_WaitingDialog.show();
						}
					}
				});
			}
			Button rightmenuBtn = (Button)contentView.findViewById(R.id.rightmenu_btn);
			if (rightmenuBtn != null){
				rightmenuBtn.setVisibility(View.GONE);
			}
			TextView titleTxt = (TextView)contentView.findViewById(R.id.title_txt);
			if (titleTxt != null){
				titleTxt.setText(m_Activity.getResources().getString(R.string.lbs_send_feeling));
			}
			// One listener serves all five feeling rows and tells them apart by view id.
			m_FeelingClickListener = new FeelingClickListener();
			LinearLayout rl_feet = (LinearLayout)contentView.findViewById(R.id.rl_id_feeling_pain);
			if (rl_feet != null){
				rl_feet.setOnClickListener(m_FeelingClickListener);
			}
			LinearLayout rl_reluctantly = (LinearLayout)contentView.findViewById(R.id.rl_id_feeling_reluctantly);
			if (rl_reluctantly != null){
				rl_reluctantly.setOnClickListener(m_FeelingClickListener);
			}
			LinearLayout rl_suitable = (LinearLayout)contentView.findViewById(R.id.rl_id_feeling_suitable);
			if (rl_suitable != null){
				rl_suitable.setOnClickListener(m_FeelingClickListener);
			}
			LinearLayout rl_relaxed = (LinearLayout)contentView.findViewById(R.id.rl_id_feeling_relaxed);
			if (rl_relaxed != null){
				rl_relaxed.setOnClickListener(m_FeelingClickListener);
			}
			LinearLayout rl_leisure = (LinearLayout)contentView.findViewById(R.id.rl_id_feeling_leisure);
			if (rl_leisure != null){
				rl_leisure.setOnClickListener(m_FeelingClickListener);
			}
			m_ivFeeling_pain = (ImageView)contentView.findViewById(R.id.iv_id_feeling_pain);
			m_ivFeeling_reluctantly = (ImageView)contentView.findViewById(R.id.iv_id_feeling_reluctantly);
			m_ivFeeling_suitable = (ImageView)contentView.findViewById(R.id.iv_id_feeling_suitable);
			m_ivFeeling_relaxed = (ImageView)contentView.findViewById(R.id.iv_id_feeling_relaxed);
			m_ivFeeling_leisure = (ImageView)contentView.findViewById(R.id.iv_id_feeling_leisure);
			
			m_etFeelingInfo = (EditText)contentView.findViewById(R.id.et_id_feeling_info);
		}
	}
	
	@Override
	public boolean GoBack() {
		boolean bIsGoBack = true;
		if (m_bIsGoBack){
			//存cache
			if (m_JaldeDorAppLBSManager.getIsCommit() == false){
				m_bIsGoBack = false;
				// Stops BackEvent from cancelling requests or closing the dialog until the cache
				// save finishes.
				m_bIsWaitingDialogEvent = false;
				m_WaitingDialog.show();
				Toast.makeText(m_Activity, "由于网络问题，将本次记录保存置本地", Toast.LENGTH_LONG).show();
				saveCache_thread();
			}else {
				bIsGoBack = false;
			}
		}
		return bIsGoBack;
	}

	@Override
	public void updateFragment(Bundle data) {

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
	public void onDestroy() {
		
		// Stops location before the base teardown, then nulls the handler so worker threads skip
		// their sends and late messages fail the handler's identity check.
		m_JaldeDorAppLBSManager.StopLocation();
		super.onDestroy();
		m_ContentView = null;
		m_JaldeDorAppLBSManager = null;
		m_WaitingDialog = null;
		m_Handler = null;
		if (m_BaiDuMapView != null)
			m_BaiDuMapView.onDestroy();
		
		m_Layout_Title = null;
		m_btn_Close = null;
		m_Layout_Pic = null;
		m_Layout_Bottom = null;
		m_btn_dynamic = null;
		m_btn_wechat = null;
		m_btn_microblog = null;
		m_btn_feel = null;
		
		m_star = null;
		m_tv_distance = null;
		m_tv_speed = null;
		m_tv_time = null;
		m_tv_heat = null;
		
		mPopup_FeelingWindow = null;
		m_nFeelingType = 0;
		m_ivFeeling_pain = null;
		m_ivFeeling_reluctantly = null;
		m_ivFeeling_suitable = null;
		m_ivFeeling_relaxed = null;
		m_ivFeeling_leisure = null;
		m_FeelingClickListener = null;
		m_etFeelingInfo = null;
		m_WaitDialog = null;
	}

	@Override
	public void AnimationFinished() {
		// Routes the work through the handler instead of doing it inside the animation callback.
		if (m_Handler != null)
			m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
	}
	/**
	 * Updates each stat only when the manager returns non-empty text, so empty values keep the
	 * layout's defaults. It then stops location, frames the path and submits the record, which
	 * shows the waiting dialog.
	 */
	public void viewAnimationFinished(){
		String strData = m_JaldeDorAppLBSManager.GetTotTime();
		if (strData != null && strData.length() > 0){
			if (m_tv_time != null)
				m_tv_time.setText(strData);
		}
		
		strData = m_JaldeDorAppLBSManager.GetTotalDistance();
		if (strData != null && strData.length() > 0){
			if (m_tv_distance != null)
				m_tv_distance.setText(strData);
		}
		
		strData = m_JaldeDorAppLBSManager.GetCalorie();
		if (strData != null && strData.length() > 0){
			if (m_tv_heat != null)
				m_tv_heat.setText(strData);
		}
		
		strData = m_JaldeDorAppLBSManager.GetAverageSpeedEx();
		if (strData != null && strData.length() > 0){
			if (m_tv_speed != null)
				m_tv_speed.setText(strData);
		}
		
		if (m_star != null){
			m_star.setRating(m_JaldeDorAppLBSManager.CaulateRank());
		}
		
		//停止定位
		m_JaldeDorAppLBSManager.CloseLocation();
		
		setMapView();
		SendSaveSingleRecord();
	}
	double m_dMinLatitude = 0;
	public double m_dMaxLatitude = 0;
	public double m_dMinLongitude = 0;
	public double m_dMaxLongitude = 0;
	
	/**
	 * With at least one point, it centres on the midpoint of the manager's bounding box at a zoom
	 * based on its diagonal. A polyline is drawn only for 2 to 10000 points; a single point, or
	 * more than 10000, shows the GPS hint instead. An empty or null path list also shows the hint
	 * and leaves the map status unchanged.
	 */
	public void setMapView(){
		if (m_BaiduMap != null){
			if (m_JaldeDorAppLBSManager.m_PathList != null && m_JaldeDorAppLBSManager.m_PathList.size() >= 1){
				LatLng latlng = getCenter(m_JaldeDorAppLBSManager.m_dMinLatitude,
							m_JaldeDorAppLBSManager.m_dMaxLatitude,
							m_JaldeDorAppLBSManager.m_dMinLongitude,
							m_JaldeDorAppLBSManager.m_dMaxLongitude);
				float fZoom = getZoom(m_JaldeDorAppLBSManager.m_dMinLatitude,
						m_JaldeDorAppLBSManager.m_dMaxLatitude,
						m_JaldeDorAppLBSManager.m_dMinLongitude,
						m_JaldeDorAppLBSManager.m_dMaxLongitude);
			MapStatusUpdate center = MapStatusUpdateFactory.newLatLngZoom(latlng, fZoom);
			m_BaiduMap.setMapStatus( center);
			if (m_JaldeDorAppLBSManager.m_PathList.size() >= 2 && m_JaldeDorAppLBSManager.m_PathList.size() <= 10000){
				// Draws a 10-pixel opaque yellow line through every recorded point in order.
				OverlayOptions ooPolyline = new PolylineOptions().width(10).color(0xffffe56a).points(m_JaldeDorAppLBSManager.m_PathList);
				m_BaiduMap.addOverlay(ooPolyline);
			}else {
				if (m_tv_gps != null)
					m_tv_gps.setVisibility(View.VISIBLE);
			}
			}else {
				if (m_tv_gps != null)
					m_tv_gps.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void BackEvent() {
		// Cancels this screen's tagged requests and closes the dialog, except during a cache save,
		// when the flag is false.
		if (m_bIsWaitingDialogEvent){
			m_JaldeDorAppLBSManager.cancelRequestByTag(TAG);
			if (m_WaitingDialog!=null)
				m_WaitingDialog.dismiss();
		}
	}
	
	private void SendSaveSingleRecord(){ //发送保存单条记录buffer
		// Submits the record under TAG and shows the dialog that the handler closes when the
		// response arrives.
		m_JaldeDorAppLBSManager.SendRequestForSaveSingleRecord(TAG);
		if (m_WaitingDialog!=null)
			m_WaitingDialog.show();
	}
	
	private EditText m_etFeelingInfo;
	private ImageView m_ivFeeling_pain;
	private ImageView m_ivFeeling_reluctantly;
	private ImageView m_ivFeeling_suitable;
	private ImageView m_ivFeeling_relaxed;
	private ImageView m_ivFeeling_leisure;
	private FeelingClickListener m_FeelingClickListener;
	private PopupWindow mPopup_FeelingWindow;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_rightmenu_btn:
			//发送保存这一步的数据到服务器
			if (m_JaldeDorAppLBSManager.getIsCommit()){
				m_ViewManager.GoBack();
			}else {
				SendSaveSingleRecord();
			}
			break;
		case R.id.iv_id_app_lbs_rank_dynamic:
			// The share dialog gets the manager's share text for the false variant and the fixed
			// code "601".
			String strshare = m_JaldeDorAppLBSManager.getShareText(false);
			ShareToJaldedorDialog dialog = new ShareToJaldedorDialog(m_Activity,strshare,"601");
			dialog.show();
			break;
		case R.id.iv_id_app_lbs_rank_wechat:
			// On the first share tap it blocks back navigation, shows the capture dialog and
			// captures the map on a worker; the share itself starts from the handler's snapshot
			// event.
			if(m_bIsSaveMapPicSuccess == false){
				m_bIsGoBack = false;
				if(m_WaitDialog != null)
					m_WaitDialog.show();
				m_ShareType = Share_Type.Type_Wechat;
				saveMapPicCache_thread();
			}else {
				startWechat();
			}
			break;
		case R.id.iv_id_app_lbs_rank_microblog:
			if(m_bIsSaveMapPicSuccess == false){
				m_bIsGoBack = false;
				if(m_WaitDialog != null)
					m_WaitDialog.show();
				m_ShareType = Share_Type.Type_Microblog;
				saveMapPicCache_thread();
			}else {
				startMicroblog();
			}
			
			break;
		case R.id.map_feeling_btn:
			// Clears the text and selection and resets the icons before each opening, so the popup
			// always starts empty.
			m_etFeelingInfo.setText("");
			m_nFeelingType = 0;
			updateFeelingShow();
			mPopup_FeelingWindow.showAtLocation(m_ContentView, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}
	private void startWechat(){
		WeixinShare shareto = new WeixinShare(m_Activity);
		// Shares the saved JPEG at the fixed path, passing true as the second argument.
		shareto.SharePicture(m_strMapPicPath,true);
	}
	private void startMicroblog(){
		// Initializes the sharing helper before each use and then asks its instance to share the
		// same JPEG.
		JaldeDorSharedTo.Initialize(m_Activity);
		JaldeDorSharedTo.Instance().shareImage(m_Activity, m_strMapPicPath);
	}
	/**
	 * Sets all five icons to their unselected images and then highlights only the one matching
	 * m_nFeelingType; 0 or any out-of-range value leaves all five unselected.
	 */
	private void updateFeelingShow(){
		m_ivFeeling_pain.setImageResource(R.drawable.icon_feeling_pain_no);
		m_ivFeeling_reluctantly.setImageResource(R.drawable.icon_feeling_reluctantly_no);
		m_ivFeeling_suitable.setImageResource(R.drawable.icon_feeling_suitable_no);
		m_ivFeeling_relaxed.setImageResource(R.drawable.icon_feeling_relaxed_no);
		m_ivFeeling_leisure.setImageResource(R.drawable.icon_feeling_leisure_no);
		if (1 == m_nFeelingType){
			m_ivFeeling_pain.setImageResource(R.drawable.icon_feeling_pain);
		}else if (2 == m_nFeelingType){
			m_ivFeeling_reluctantly.setImageResource(R.drawable.icon_feeling_reluctantly);
		}else if (3 == m_nFeelingType){
			m_ivFeeling_suitable.setImageResource(R.drawable.icon_feeling_suitable);
		}else if (4 == m_nFeelingType){
			m_ivFeeling_relaxed.setImageResource(R.drawable.icon_feeling_relaxed);
		}else if (5 == m_nFeelingType){
			m_ivFeeling_leisure.setImageResource(R.drawable.icon_feeling_leisure);
		}
	}
	/**
	 * Maps a clicked row to feeling type 1 to 5; an unknown id leaves the type unchanged but still
	 * refreshes the icons.
	 */
	public class FeelingClickListener implements OnClickListener{
		 @Override
	      public void onClick(View v) {
			 switch(v.getId()){
				    case R.id.rl_id_feeling_pain:
				    	m_nFeelingType = 1;
				    	break;
				    case R.id.rl_id_feeling_reluctantly:
				    	m_nFeelingType = 2;
				    	break;
				    case R.id.rl_id_feeling_suitable:
				    	m_nFeelingType = 3;
				    	break;
				    case R.id.rl_id_feeling_relaxed:
				    	m_nFeelingType = 4;
				    	break;
				    case R.id.rl_id_feeling_leisure:
				    	m_nFeelingType = 5;
				    	break;
					default:
						break;
			 }
			 updateFeelingShow();
		 }
	}
	/**
	 * Sends the dialog's back event to GoBack.
	 */
	public class WaitingBack implements JaldeDorWaitingDialog.WaitDialogBack{
		@Override
		public void BackEvent() {
			GoBack();
		}
	}
	
	public void text_thread() // 2秒后允许再次返回
	{
		// The flag is set in finally, so back navigation reopens even if the two-second sleep is
		// interrupted.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally{
					m_bIsGoBack = true;
				}
			}
		}).start();
		}
	public void saveCache_thread()
	{
		// Runs the manager's cache save on a worker and restores BackEvent handling before posting
		// the cache-saved event, which navigates back.
		new Thread(new Runnable() {
			@Override
			public void run() {
				m_JaldeDorAppLBSManager.saveCache();
				m_bIsWaitingDialogEvent = true;
				if (m_Handler != null)
					m_Handler.sendEmptyMessage(HANDLER_EVENT_SAVECACHE);
			}
		}).start();
	}
	public void saveMapPicCache_thread()
	{
		// The worker only starts the snapshot; the map delivers the bitmap later to
		// onSnapshotReady.
		new Thread(new Runnable() {
			@Override
			public void run() {
				saveMapPic();
			}
		}).start();
	}
	private void saveMapPic(){
		if (m_BaiduMap != null){
			m_BaiduMap.snapshot(new SnapshotReadyCallback() {
				@Override
				public void onSnapshotReady(Bitmap snapshot) {
					// With no path there is nowhere to write, so it shows a toast and returns
					// before opening a file.
					if (m_strMapPicPath == null || m_strMapPicPath.length() < 1){
						Toast.makeText(m_Activity,  "屏幕截图失败！", Toast.LENGTH_SHORT).show();
						return;
					}
					File file = new File(m_strMapPicPath);
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(file);
						// Reads the stats layout's size first, because its drawing cache is placed
						// relative to the snapshot edges below.
						int nTitleWidth = m_Layout_MidData.getWidth();
						int nTitleTmpHeight = m_Layout_MidData.getHeight();
						Bitmap.createBitmap(m_Layout_MidData.getWidth(), m_Layout_MidData.getHeight(), Config.ARGB_8888);  
						 View view1 = m_Layout_MidData;  
						 view1.setDrawingCacheEnabled(true);  
						 Bitmap bmp1 = view1.getDrawingCache();  //布局1的截屏
						 
						 Bitmap.createBitmap(m_Layout_Pic.getWidth(), m_Layout_Pic.getHeight(), Config.ARGB_8888);  
						 view1 = m_Layout_Pic;  
						 view1.setDrawingCacheEnabled(true);  
						 Bitmap bmp2 = view1.getDrawingCache();  //布局2的截屏
						 
						 Bitmap bmp3 = null;
						 // The GPS hint is added to the image only while it is visible, meaning
						 // setMapView found too few or too many points.
						 if (m_tv_gps != null && m_tv_gps.getVisibility() == View.VISIBLE){
							 Bitmap.createBitmap(m_tv_gps.getWidth(), m_tv_gps.getHeight(), Config.ARGB_8888);  
							 view1 = m_tv_gps;  
							 view1.setDrawingCacheEnabled(true);  
							 bmp3 = view1.getDrawingCache();//布局3的截屏
						 }
						 
						 Bitmap tmpBitmap = Bitmap.createBitmap(snapshot.getWidth(), snapshot.getHeight(),snapshot.getConfig()); 
					 //合成一张图片  
					 Canvas canvas = new Canvas(tmpBitmap);  
					 canvas.drawBitmap(snapshot, new Matrix(), null);  
					 // Centres the stats layout horizontally and keeps its bottom margin equal to
					 // its side margin. For example, with a 1080x1600 snapshot and a 960x300
					 // layout, x = 60 and y = 1600 - 60 - 300 = 1240.
					 canvas.drawBitmap(bmp1, (snapshot.getWidth() - nTitleWidth)/2, snapshot.getHeight() - (snapshot.getWidth() - nTitleWidth)/2 - nTitleTmpHeight, null);
					 // The title picture layout goes at the top-left corner.
					 canvas.drawBitmap(bmp2, 0, 0, null);
					 if (bmp3 != null){
						 // The GPS hint sits at the left edge, with its bottom at the image's
						 // vertical middle.
						 canvas.drawBitmap(bmp3, 0, snapshot.getHeight()/2 - m_tv_gps.getHeight(), null);
					 }

						
						Matrix matrix = new Matrix();
						// Halves both dimensions, so 1080x1600 becomes 540x800, a quarter of the
						// pixels, before the quality search.
						matrix.postScale(0.5f,0.5f); //长和宽放大缩小的比例
						tmpBitmap = Bitmap.createBitmap(tmpBitmap,0,0,tmpBitmap.getWidth(),tmpBitmap.getHeight(),matrix,true);
						
						// Searches for the highest quality that fits under 150 KB and writes once
						// more at that quality into the file.
						int nQuality = small(tmpBitmap, SAVEPICNAXSIZE);
						if(tmpBitmap.compress(Bitmap.CompressFormat.JPEG,nQuality, out)){  
							out.flush(); 
						    m_bIsSaveMapPicSuccess = true;
						} 
						if (m_bIsSaveMapPicSuccess == false){
							Toast.makeText(m_Activity,  "屏幕截图失败！", Toast.LENGTH_SHORT).show();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}finally{
						if (out != null){
							try {
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// The snapshot event is sent in finally, so the capture dialog closes and
						// the share starts even after an exception or a failed write.
						if (m_Handler != null)
							m_Handler.sendEmptyMessage(HANDLER_EVENT_SAVEPIC);
					}
				}
			});
		}
	}
	
	/**
	 * 根据KB大小计算图片的JPEG压缩质量
	 * 
	 * @param b
	 * @param desiredSize
	 *            需要压缩到的大小(KB)
	 * @return 压缩质量，最低为9
	 */
	private int small(Bitmap b, int desiredSize) {
		// Encodes at quality 100, 99, 98 and so on until the size in whole KB drops below the
		// target. For example, 153000 bytes is 149 KB, which passes a 150 KB limit. The search
		// stops once the quality falls below 10, so it can encode up to 92 times and may return a
		// quality whose output is still too large.
		int nQuality = 100;
		while (true) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.JPEG, nQuality, baos);
			byte[] dataOfSmall = baos.toByteArray();
			long lenOfSmall = dataOfSmall.length; // 压缩后的大小
			long shrink = lenOfSmall / 1024; // 压缩后的大小(KB)
			if (shrink < desiredSize) {
				break;
			}
			if(--nQuality < 10)
				break;
		}
		return nQuality;
	}
	private LatLng getCenter(double dMinLatitude,double dMaxLatitude,double dMinLongitude,double dMaxLongitude){
		// Midpoint of each range; for example, latitudes 30.0 and 30.2 give 30.1.
		double dLatitude = dMinLatitude + Math.abs(dMaxLatitude - dMinLatitude)/2;
		double dLongitude = dMinLongitude + Math.abs(dMaxLongitude - dMinLongitude)/2;
		LatLng center = new LatLng(dLatitude,dLongitude);
		return center;
	}
	private float getZoom(double dMinLatitude,double dMaxLatitude,double dMinLongitude,double dMaxLongitude){
		LatLng latMin = new LatLng(dMinLatitude, dMinLongitude);
		LatLng latMax = new LatLng(dMaxLatitude, dMaxLongitude);
		// Divides the box diagonal, from the map SDK's distance utility, by 15 before checking the
		// thresholds from largest to smallest. For example, a 3000 diagonal gives 200, which is
		// not above 200 but is above 100, so the zoom is 15. Values of 20 or less keep the default
		// zoom of 18.
		double dDiff = DistanceUtil.getDistance(latMin, latMax)/15;
		float fZoom = 18;
		if (dDiff > 1000 * 1000){
			fZoom = 3;
		}else if (dDiff > 500 * 1000){
			fZoom = 4;
		}else if (dDiff > 200 * 1000){
			fZoom = 4;
		}else if (dDiff > 100 * 1000){
			fZoom = 5;
		}else if (dDiff > 50 * 1000){
			fZoom = 6;
		}else if (dDiff > 25 * 1000){
			fZoom = 7;
		}else if (dDiff > 20 * 1000){
			fZoom = 8;
		}else if (dDiff > 10 * 1000){
			fZoom = 9;
		}else if (dDiff > 5 * 1000 ){
			fZoom = 10;
		}else if (dDiff > 2 * 1000){
			fZoom = 11;
		}else if (dDiff > 1 * 1000){
			fZoom = 12;
		}else if (dDiff > 500){
			fZoom = 13;
		}else if (dDiff > 200){
			fZoom = 14;
		}else if (dDiff > 100){
			fZoom = 15;
		}else if (dDiff > 50){
			fZoom = 16;
		}else if (dDiff > 20){
			fZoom = 17;
		}
		return fZoom;
	}

}
