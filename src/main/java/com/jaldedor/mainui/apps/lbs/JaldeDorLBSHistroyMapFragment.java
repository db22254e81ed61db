/*
 * Shows the track of one past sport session on a Baidu map. LoadResources inflates the layout and
 * finds the MapView, and updateFragment stores the session id. AnimationFinished then registers a
 * new handler with the shared LBS manager, sends the track request and shows a waiting dialog. The
 * reply reaches LBSHistroyMapHandler, which dismisses the dialog and either shows a toast or calls
 * updateMap to center the map on the last point and draw the route. The map view's pause, resume
 * and destroy calls follow the fragment's own.
 */
package com.jaldedor.mainui.apps.lbs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.norterio.utils.CommonUtils;
import com.norterio.utils.ViewChangeAnimation;
import com.jaldedor.R;
import com.jaldedor.m.apps.lbs.PathData;
import com.jaldedor.m.apps.lbs.JaldeDorAppLBSManager;
import com.jaldedor.mainui.apps.JaldeDorAppBaseFragment;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JaldeDorLBSHistroyMapFragment extends JaldeDorAppBaseFragment implements
        ViewChangeAnimation.AnimationIsEnd, JaldeDorWaitingDialog.WaitDialogBack {

    /**
     * The same tag is passed to SendRequestGetSportTrack and cancelRequestByTag, so BackEvent
     * cancels only the request this fragment made.
     */
    public static final String TAG = JaldeDorLBSHistroyMapFragment.class
            .getName();

    /**
     * Bundle key that updateFragment reads for the id of the session whose track is requested.
     */
    public static final String BUNDLE_SPORTDETAILID = "SportDetailID";

    private JaldeDorAppLBSManager m_JaldeDorAppLBSManager;

    /**
     * The handler most recently registered with the manager; a handler only acts on messages while
     * this field still points to it.
     */
    private LBSHistroyMapHandler m_Handler;

    private JaldeDorWaitingDialog m_WaitingDialog;

    private MapView m_BaiDuMapView = null; // 百度地图控件类

    private BaiduMap m_BaiduMap = null; // 百度地图

    private String m_strSportDetailID;

    @Override
    public void LoadResources(ViewGroup aParent) {

        m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
                JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
        m_WaitingDialog.setBacklistener(this);

        m_ContentView = m_Inflater.inflate(R.layout.app_lbs_histroy_map,
                aParent, false);

        m_BaiDuMapView = (MapView) m_ContentView
                .findViewById(R.id.app_lbs_histroy_map_baidu_mapview);

    }

    @Override
    public boolean GoBack() {

        // Hands the previous fragment a bundle with "view" set to 3 through the view manager
        // before returning false.
        Bundle a = new Bundle();
        a.putInt("view", 3);
        m_ViewManager.SetLastFragmentBundle(a);

        return false;
    }

    @Override
    public void updateFragment(Bundle aBundle) {

        if (aBundle != null) {
            m_strSportDetailID = aBundle.getString(BUNDLE_SPORTDETAILID);
        } else {
            // With no bundle the id becomes empty rather than keeping the value from an earlier
            // call.
            m_strSportDetailID = "";
        }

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

    }

    @Override
    public void AnimationFinished() {
        // Setup waits for the show animation to end, and updateFragment must already have stored
        // the session id because it is sent below.
        m_JaldeDorAppLBSManager = JaldeDorAppLBSManager.GetInstance(m_Activity);
        m_Handler = new LBSHistroyMapHandler(this);
        m_JaldeDorAppLBSManager.SetHandler(m_Handler);

        if (m_BaiDuMapView != null) {
            m_BaiduMap = m_BaiDuMapView.getMap();

            if (m_BaiduMap != null) {
                m_BaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 普通地图
                m_BaiduMap.setMyLocationEnabled(true);
            }
        }
        // The dialog stays up until the handler receives a reply or BackEvent dismisses it.
        m_JaldeDorAppLBSManager.SendRequestGetSportTrack(m_strSportDetailID, TAG);
        m_WaitingDialog.show();
    }

    public static class LBSHistroyMapHandler extends Handler {
        private WeakReference<JaldeDorLBSHistroyMapFragment> mOuterRef;

        public LBSHistroyMapHandler(JaldeDorLBSHistroyMapFragment outer) {
            mOuterRef = new WeakReference<JaldeDorLBSHistroyMapFragment>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            JaldeDorLBSHistroyMapFragment outer = mOuterRef.get();
            // A handler from an earlier show, or one still running after onDestroy has nulled
            // m_Handler, fails this check, so its late replies are dropped.
            if (outer != null && outer.m_Handler == this) {
                outer.m_WaitingDialog.dismiss();

                // A nonzero arg2 marks a failure; the toast text is msg.obj only when it is a
                // String, otherwise null is passed.
                if (msg.arg2 != 0) {
                    String errorMsg = null;
                    if (msg.obj instanceof String)
                        errorMsg = (String) msg.obj;
                    CommonUtils.showToast(outer.m_Activity, errorMsg);
                } else {
                    // On success 40701 draws the fetched track and 40702 only shows its String
                    // message; any other code just closes the dialog.
                    switch (msg.what) {
                    case 40701: {
                        outer.updateMap();
                        break;
                    }
                    case 40702:
                        if (msg.obj instanceof String) {
                            String resultMsg = (String) msg.obj;
                            CommonUtils.showToast(outer.m_Activity, resultMsg);
                        }
                        break;
                    }
                }

            }
        }
    }

    @Override
    public void onPause() {
        // The Baidu MapView must receive the host's pause, resume and destroy calls to manage its
        // own rendering.
        m_BaiDuMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        m_BaiDuMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (m_BaiDuMapView != null) {
            m_BaiDuMapView.onDestroy();
        }
        
        m_strSportDetailID = null;
        

        m_WaitingDialog = null;

        // Once this is null, any reply that still arrives fails the handler's identity check.
        m_Handler = null;

        m_JaldeDorAppLBSManager = null;
    }

    @Override
    public void BackEvent() {
        m_JaldeDorAppLBSManager.cancelRequestByTag(TAG);
        if (m_WaitingDialog != null) {
            m_WaitingDialog.dismiss();
        }
    }

    private void updateMap() {
        // Reads the track the manager holds after the reply; with fewer than two points no line
        // can be drawn, so the user gets only a toast.
        List<PathData> sportTracks = m_JaldeDorAppLBSManager.getSportTracks();

        if (sportTracks == null || sportTracks.size() < 2) {
            CommonUtils.showToast(m_Activity, "无可用数据....");
            return;
        }

        List<LatLng> aTruePathList = new ArrayList<LatLng>();
        for (int i = 0; i < sportTracks.size(); i++) {
            aTruePathList.add(new LatLng(sportTracks.get(i).getLatitude(),
                    sportTracks.get(i).getLongitude()));
        }

        if (aTruePathList.size() < 2) {
            CommonUtils.showToast(m_Activity, "无可用数据....");
            return;
        }

        if (m_BaiduMap != null) {
            // Centers on the last point; for example with three points the map moves to the third
            // and the line then joins all three.
            MapStatusUpdate aMSu = MapStatusUpdateFactory
                    .newLatLng(new LatLng(aTruePathList.get(
                            aTruePathList.size() - 1).latitude,
                            aTruePathList.get(aTruePathList.size() - 1).longitude));
            m_BaiduMap.setMapStatus(aMSu);

            // Tracks of 10000 points or more still move the map but get no line.
            if (aTruePathList.size() < 2 || aTruePathList.size() >= 10000) {
                return;
            }

            // The line is 10 wide, drawn in red with alpha 0xAA in Android ARGB.
            OverlayOptions ooPolyline = new PolylineOptions().width(10)
                    .color(0xAAFF0000).points(aTruePathList);

            m_BaiduMap.addOverlay(ooPolyline);
        }
    }
}
