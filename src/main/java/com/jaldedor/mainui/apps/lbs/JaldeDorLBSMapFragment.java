/*
 * Shows the recorded route of a location-tracking app on a Baidu map, together with distance,
 * duration and average speed, and can save a shrunken JPEG snapshot of the map. LoadResources
 * inflates the layout and hands a weak-referencing handler to the LBS manager. The BaiduMap object
 * is only fetched after the view-change animation finishes and its message reaches that handler,
 * so UpdateMapView does nothing until then. Messages with code 100 redraw the map from the
 * manager's point list. Saving runs the snapshot from a worker thread and then posts a message
 * that dismisses the waiting dialog.
 */
package com.jaldedor.mainui.apps.lbs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.norterio.utils.FileUtil;
import com.norterio.utils.ViewChangeAnimation;
import com.jaldedor.R;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.lbs.JaldeDorAppLBSManager;
import com.jaldedor.mainui.apps.JaldeDorAppBaseFragment;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class JaldeDorLBSMapFragment extends JaldeDorAppBaseFragment
		implements ViewChangeAnimation.AnimationIsEnd, BaiduMap.OnMapStatusChangeListener {

	/**
	 * Handler codes are built from this base so they stay apart from code 100, which the same
	 * switch also handles.
	 */
	final public static int LBSMAPHANDLERBASE = 2000;
	final public static int HANDLER_EVENT_SAVEPIC = LBSMAPHANDLERBASE + 1;
	final public static int HANDLER_EVENT_ANIMATIONFINISHED = LBSMAPHANDLERBASE
			+ 2;
	/**
	 * Size limit in kilobytes that small() tries to get the snapshot JPEG under.
	 */
	final public static int SAVEPICNAXSIZE = 32;
	final public static String MAPPICNAME = "Map.JPEG";

	@Override
	public void AnimationEnd() {

	}

	@Override
	public void LoadResources(ViewGroup aParent) {
		m_bIsLocation = false;
		// The handler is created before it is passed to the manager. A new handler per load means
		// messages queued for an older one are ignored, because handleMessage checks that
		// outer.m_Handler is itself.
		m_Handler = new LBSMapHandler(this);
		m_JaldeDorAppLBSManager = JaldeDorAppLBSManager.GetInstance(m_Activity);
		m_JaldeDorAppLBSManager.SetHandler(m_Handler);
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
				JaldeDorWaitingDialog.WaitDialogType.Dialog_OnleyText, "正在截取屏幕图片...", null, 0, null, null, null);
		m_ContentView = m_Inflater.inflate(R.layout.app_lbs_mapview, aParent,
				false);

		// Needs m_ContentView to be inflated first, since every view is looked up inside it.
		LoadMapView(aParent);
	}

	private void LoadMapView(ViewGroup aParent) {
		m_BaiDuMapView = (MapView) m_ContentView
				.findViewById(R.id.app_lbs_baidu_mapview);
		if (m_BaiDuMapView != null) {
			m_BaiDuMapView.showZoomControls(false);			
		}

		m_MapView_Left_Btn = (Button) m_ContentView
				.findViewById(R.id.map_leftmenu_btn);
		if (m_MapView_Left_Btn != null) {
			m_MapView_Left_Btn.setVisibility(View.GONE);
		}

		m_MapView_Right_Btn = (Button) m_ContentView
				.findViewById(R.id.map_rightmenu_btn);
		if (m_MapView_Right_Btn != null) {
			// The right button's icon depends on the current app type string; any other value
			// keeps the layout's default background.
			if (JaldeDorAppManager.getInstance(m_Activity).getCurrentAppFullType()
					.equals("10002003")) {
				m_MapView_Right_Btn
						.setBackgroundResource(R.drawable.icon_title_lbs_bike);
			} else if (JaldeDorAppManager.getInstance(m_Activity)
					.getCurrentAppFullType()
					.equals("10002002")) {
				m_MapView_Right_Btn
						.setBackgroundResource(R.drawable.icon_title_lbs_run);
			} else if(JaldeDorAppManager.getInstance(m_Activity).getCurrentAppFullType()
					.equals("10002001")){
				m_MapView_Right_Btn
						.setBackgroundResource(R.drawable.icon_title_lbs_data);
			}
			m_MapView_Right_Btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					m_ViewManager.GoBack();
				}
			});
		}
		m_MapView_Location = (ImageView) m_ContentView
				.findViewById(R.id.app_lbs_mapview_location);
		if (m_MapView_Location != null) {
			m_MapView_Location.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Asks UpdateMapView to recenter on the latest point. onMapStatusChangeStart
					// clears the flag again once the map starts moving.
					m_bIsLocation = true;
					UpdateMapView();
				}
			});

		}
		m_MapView_DistanceTxt = (TextView) m_ContentView
				.findViewById(R.id.app_lbs_mapview_distance);
		m_MapView_TimeTxt = (TextView) m_ContentView
				.findViewById(R.id.app_lbs_mapview_duration);
		m_MapView_SpeedTxt = (TextView) m_ContentView
				.findViewById(R.id.app_lbs_mapview_Speed);
	}

	/**
	 * The distance text is left unchanged when the manager returns no DataAndUnit; time and speed
	 * strings are taken as the manager formats them.
	 */
	private void UpdateViewInfo() {
		JaldeDorAppLBSManager.DataAndUnit du = m_JaldeDorAppLBSManager.GetTotalDistanceEx();
		if (du != null) {
			m_MapView_DistanceTxt.setText(du.strData + du.strUnit);
		}
		m_MapView_TimeTxt.setText(m_JaldeDorAppLBSManager.GetTotTime());
		m_MapView_SpeedTxt.setText(m_JaldeDorAppLBSManager.GetAverageSpeed());
	}

	private void UpdateMapView() {
		// m_BaiduMap stays null until viewAnimationFinished runs, so updates that arrive earlier
		// are dropped.
		if (m_BaiduMap == null || m_MapView_DistanceTxt == null
				|| m_MapView_TimeTxt == null || m_MapView_SpeedTxt == null) {
			return;
		}
		// Clearing first removes the previous polyline, so each update draws exactly one line for
		// the whole path.
		m_BaiduMap.clear();
		UpdateViewInfo();
		if (m_JaldeDorAppLBSManager.m_PathList.size() != 0) {
			// The last entry of m_PathList is treated as the current position; the heading is a
			// fixed value, not a measured one.
			MyLocationData aMD = new MyLocationData.Builder()
					.direction(100)
					.latitude(m_JaldeDorAppLBSManager.m_PathList.get(
							m_JaldeDorAppLBSManager.m_PathList.size() - 1).latitude)
					.longitude(
							m_JaldeDorAppLBSManager.m_PathList.get(
									m_JaldeDorAppLBSManager.m_PathList.size() - 1).longitude)
					.build();
			m_BaiduMap.setMyLocationData(aMD);
			// Only the first update that has points zooms to level 18 around the latest point.
			// Later updates recenter without a zoom change, and only while m_bIsLocation is set,
			// so a zoom the user chose is kept.
			if (m_bIsFirstGPS == true) {
				m_bIsFirstGPS = false;
				MapStatusUpdate aMSu = MapStatusUpdateFactory.newLatLngZoom(
						new LatLng(
								m_JaldeDorAppLBSManager.m_PathList.get(m_JaldeDorAppLBSManager.m_PathList
										.size() - 1).latitude,
								m_JaldeDorAppLBSManager.m_PathList.get(
										m_JaldeDorAppLBSManager.m_PathList.size() - 1).longitude),
						18.0f);
				m_BaiduMap.setMapStatus(aMSu);
			} else {
				if (m_bIsLocation == true) {
					MapStatusUpdate aMSu = MapStatusUpdateFactory
							.newLatLng(
									new LatLng(
											m_JaldeDorAppLBSManager.m_PathList.get(m_JaldeDorAppLBSManager.m_PathList
													.size() - 1).latitude,
											m_JaldeDorAppLBSManager.m_PathList.get(
													m_JaldeDorAppLBSManager.m_PathList.size() - 1).longitude));
					m_BaiduMap.setMapStatus(aMSu);
				}
			}
			// A line is drawn only for 2 to 10000 points; a single point just moves the location
			// marker.
			if (m_JaldeDorAppLBSManager.m_PathList.size() < 2
					|| m_JaldeDorAppLBSManager.m_PathList.size() > 10000) {
				if(m_JaldeDorAppLBSManager.m_PathList.size() < 1){
					Toast.makeText(m_Activity, "无法进行GPS定位", Toast.LENGTH_SHORT).show();
				}
			} else {
				// A 10-pixel line in an opaque ARGB colour through every point of the path.
				OverlayOptions ooPolyline = new PolylineOptions().width(10)
						.color(0xFFFFE56A).points(m_JaldeDorAppLBSManager.m_PathList);
				m_BaiduMap.addOverlay(ooPolyline);
			}

		}
	}

	@Override
	public boolean GoBack() {
		// Leaves a bundle with "view" set to 2 for the fragment being returned to, and returns
		// false.
		Bundle bundle = new Bundle();
		bundle.putInt("view", 2);

		m_ViewManager.SetLastFragmentBundle(bundle);

		return false;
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
	public void AnimationFinished() {
		// Map setup is deferred to the handler's message loop instead of running inside the
		// animation callback.
		if(m_Handler != null){
			m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
		}
	}
	
	public void viewAnimationFinished(){
		if (m_BaiDuMapView != null) {
			// The my-location layer must be enabled for the setMyLocationData calls in
			// UpdateMapView to show a marker.
			m_BaiduMap = m_BaiDuMapView.getMap();
			if (m_BaiduMap != null) {
				m_BaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
				m_BaiduMap.setMyLocationEnabled(true);
				m_BaiduMap.setOnMapStatusChangeListener(this);
			}
		}
	}

	@Override
	public void onPause() {
		// The Baidu MapView must receive the fragment's pause, resume and destroy calls to manage
		// its rendering.
		m_BaiDuMapView.onPause();
		super.onPause();
	};

	@Override
	public void onResume() {
		m_BaiDuMapView.onResume();
		UpdateViewInfo();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// With m_Handler null, LBSMapHandler no longer matches outer.m_Handler, so queued messages
		// are ignored after destruction.
		m_Handler = null;
		m_JaldeDorAppLBSManager = null;
		m_WaitingDialog = null;
		m_MapView_Left_Btn = null;
		m_MapView_Right_Btn = null;
		if (m_BaiDuMapView != null) {
			m_BaiDuMapView.onDestroy();
		}
		m_MapView_DistanceTxt = null;
		m_MapView_TimeTxt = null;
		m_MapView_SpeedTxt = null;
		m_bIsLocation = false;
	}

	// baidu map
	private Button m_MapView_Left_Btn = null;
	private Button m_MapView_Right_Btn = null;

	private MapView m_BaiDuMapView = null;
	private BaiduMap m_BaiduMap = null;

	private TextView m_MapView_DistanceTxt = null;
	private TextView m_MapView_TimeTxt = null;
	private TextView m_MapView_SpeedTxt = null;

	private ImageView m_MapView_Location = null;
	private boolean m_bIsLocation = false;
	private boolean m_bIsFirstGPS = true; // mark first get gps for location
											// initial

	@Override
	public void onMapStatusChange(MapStatus arg0) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus arg0) {

	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {
		// Any start of a map movement stops auto-recentering until the location button is pressed
		// again.
		m_bIsLocation = false;
	}

	private JaldeDorAppLBSManager m_JaldeDorAppLBSManager;

	/**
	 * Static and holding only a weak reference, so pending messages do not keep the fragment
	 * alive; messages after collection are dropped.
	 */
	public static class LBSMapHandler extends Handler {
		private WeakReference<JaldeDorLBSMapFragment> mOuterRef;

		public LBSMapHandler(JaldeDorLBSMapFragment outer) {
			mOuterRef = new WeakReference<JaldeDorLBSMapFragment>(outer);
		}

		@Override
		public void handleMessage(Message aMessage) {
			JaldeDorLBSMapFragment outer = mOuterRef.get();
			if (outer != null && outer.m_Handler == this) {
				switch (aMessage.what) {
				case 100:
					outer.UpdateMapView();
					break;
				case HANDLER_EVENT_SAVEPIC:
					outer.m_WaitingDialog.dismiss();
					break;
				// No break here; execution falls into default, which only breaks.
				case HANDLER_EVENT_ANIMATIONFINISHED:
					outer.viewAnimationFinished();
				default:
					break;
				}
			}
		}
	}

	private LBSMapHandler m_Handler;
	private JaldeDorWaitingDialog m_WaitingDialog;

	// save bitmap to sdcard
	private void saveMapPic() {
		// No-op until the map has been set up by viewAnimationFinished.
		if (m_BaiduMap == null)
			return;
		m_BaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
			public void onSnapshotReady(Bitmap bmp) {
				File file;
				FileOutputStream out = null;
				// The snapshot always goes to the same file name under imagecache, replacing the
				// previous one.
				String strMapPicPath = FileUtil.StoragePath(m_Activity) + "/"
						+ "imagecache" + "/" + MAPPICNAME;
				file = new File(strMapPicPath);
				int nsmallvalue = 100;
				try {
					out = new FileOutputStream(file);
					Matrix mat = new Matrix();
					// Halves both sides before compressing, e.g. a 1080x1920 snapshot becomes
					// 540x960, a quarter of the pixels.
					mat.postScale(0.5f, 0.5f);
					Bitmap sbmp = Bitmap.createBitmap(bmp, 0, 0,
							bmp.getWidth(), bmp.getHeight(), mat, true);
					// The quality chosen by small() is used for the real write to the file.
					nsmallvalue = small(sbmp, SAVEPICNAXSIZE);
					if (sbmp.compress(Bitmap.CompressFormat.JPEG, nsmallvalue,
							out)) {
						out.flush();
						Toast.makeText(m_Activity,
								"屏幕截图成功，图片存在: " + file.toString(),
								Toast.LENGTH_SHORT).show();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Posting from finally dismisses the waiting dialog whether or not writing the
					// file succeeded.
					if (m_Handler != null) {
						m_Handler.sendEmptyMessage(HANDLER_EVENT_SAVEPIC);
					}
				}

			}
		});
	}

	// lowers the JPEG quality step by step until the image is below maxkb kilobytes
	private int small(Bitmap bitmap, int maxkb) {
		// Starts at quality 80 and re-encodes into memory after each one-step drop. Kilobytes come
		// from integer division, so 32767 bytes counts as 31 KB and passes a limit of 32, while
		// 32768 counts as 32 and does not. Example: if quality 71 gives 33 KB and 70 gives 31 KB,
		// it returns 70. If nothing fits, the loop stops once the quality falls below 10 and
		// returns 9.
		int options = 80;
		while (true) {
			@SuppressWarnings("resource")
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			long kb = baos.toByteArray().length / 1024;
			if (kb >= maxkb) {
				options -= 1;
				if (options < 10) {
					break;
				}
			} else {
				break;
			}
		}
		return options;
	}
	
	/**
	 * Starts the snapshot request on a new thread. Writing the file and posting to the handler
	 * happen later, in the snapshot callback.
	 */
	public void saveCache_thread(){
		new Thread(new Runnable() {
			public void run() {
				saveMapPic();
			}
		}).start();
	}
}
