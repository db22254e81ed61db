/*
 * Manages the mini-app list shown to the user and launches apps. Requests go out through
 * VolleyHttpManager, every reply comes back to responseReceived keyed by an event code, and parsed
 * lists or UI config are kept in fields while the UI is told by numbered empty messages to the
 * Handler from setHandler. Launching cuts a type string to its five-character prefix and maps it
 * to a fragment, fetching app details first for some types. A config list is read from disk when
 * the single instance is built, extended by StartDownLoadApp and written back by Save.
 */
package com.jaldedor.m.apps;

import android.content.Context;
import android.os.Handler;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.FileUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.jaldedor.constant.Urls;
import com.jaldedor.downloader.JaldeDorDownLoadFinished;
import com.jaldedor.downloader.JaldeDorDownLoadInProcess;
import com.jaldedor.downloader.JaldeDorDownLoadTask;
import com.jaldedor.downloader.JaldeDorDownloadManager;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JaldeDorAppManager extends JaldeDorBaseManager implements
        JaldeDorDownLoadFinished, JaldeDorDownLoadInProcess {
    private Context m_Context;
    private JaldeDorDownloadManager m_DownloadManager;
    private VolleyHttpManager m_VolleyHttpManager;
    /**
     * Set from a successful list reply, or replaced by an empty list when offline; null until one
     * of those happens.
     */
    private List<ApplicationList> m_AppsList;
    /**
     * Pages loaded so far: replaced by a first-page reply, appended to by a later-page reply.
     */
    private ApplicationSecondList m_Apps_SecondList;
    private List<JaldeDorApplicationConifg> m_ApplicationConifgList;
    /**
     * App ID from the last LaunchApp call; sent with detail requests and used to name and record
     * downloads.
     */
    private String m_CurrentAppID;
    /**
     * Holds only the first five characters of the launched type, as cut in LaunchApp; also sent as
     * appType for the second-level list.
     */
    private String m_CurrentAppType;
    /**
     * The untruncated type given to LaunchApp, e.g. 10002003 while m_CurrentAppType holds 10002.
     */
    private String m_CurrentAppFullType;
    private Handler m_Handler;
    private JaldeDorAppUiConfig m_CurrentAppUIConfig;
    private static JaldeDorAppManager m_JaldeDorAppManager;
    /**
     * Event codes handed to postString and returned to responseReceived to pick the parsing
     * branch; they are separate from the Handler message numbers, though 100 is used as both.
     */
    private static final int NET_EVENT_APP_GET_APPMENU_LIST = 100;
    private static final int NET_EVENT_APP_GET_APPSECONDMENU_LIST = 200;
    private static final int NET_EVENT_APP_GET_APPSECONDMENU_LIST_MORE = 201;
    private static final int NET_EVENT_APP_GET_APP_DETAILS = 300;
    /**
     * Eight-character codes extend a five-character group code (10002003 starts with 10002);
     * LaunchApp cuts every type to five characters, so only the five-character values decide which
     * fragment opens.
     */
    public final static String APP_TYPE_BIKE = "10002003";
    public final static String APP_Type_Walk = "10002001";
    public final static String APP_TYPE_RUN = "10002002";
    public final static String APP_TYPE_SPORT = "10002";
    public final static String APP_TYPE_StepCounter = "10001";
    public final static String APP_TYPE_DRINKWATER = "20001";
    public final static String APP_TYPE_FOOD = "20003";
    public final static String APP_TYPE_SLEEP = "20002";
    public final static String APP_TYPE_PHYSICAL_SIGN = "80001";
    public final static String APP_TYPE_PHYSICAL = "80002";
    public final static String APP_TYPE_SportInPut = "70001";
    public final static String APP_TYPE_PSYCHOLOGY = "30001";
    public final static String APP_TYPE_SportInPut_Walk = "70001001";
    public final static String APP_TYPE_SportInPut_RUN = "70001002";
    public final static String APP_TYPE_SportInPut_BIKE = "70001003";
    public final static String APP_TYPE_SportInPut_SWIM = "70001004";
    /**
     * Second-level list paging; server pageNum and totalPage overwrite these, and ReSet puts both
     * back to 1.
     */
    private int m_CurrentSecond_Page = 1;
    private int m_TotalSecond_Page = 1;
    /**
     * True while the loaded page is not the last one; recomputed after each successful second-list
     * reply.
     */
    public boolean m_CanLoadMore;

    private JaldeDorAppManager(Context aContext) {
        m_Context = aContext;
        LoadResource();
    }

    /**
     * Not synchronized, so it expects calls from one thread; the context from the first call is
     * kept and later arguments are ignored.
     */
    public static JaldeDorAppManager getInstance(Context aContext) {
        if (m_JaldeDorAppManager == null) {
            m_JaldeDorAppManager = new JaldeDorAppManager(aContext);
        }
        return m_JaldeDorAppManager;
    }

    public JaldeDorAppUiConfig GetAppUiConfig() {
        return m_CurrentAppUIConfig;
    }

    /**
     * Runs once from the constructor, so the config file is read only when the single instance is
     * first created.
     */
    private void LoadResource() {
        GetAppsConfigList();
        m_DownloadManager = JaldeDorDownloadManager.GetInstance();
        m_VolleyHttpManager = VolleyHttpManager.getInstance(m_Context);
    }

    public void setHandler(Handler aHandler) {
        m_Handler = aHandler;
    }

    @Override
    public void ReceiveMessageFromSer(int aMessage) {
    }

    @Override
    public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {
    }

    @Override
    public void responseReceived(int aErrorCode, int event, Object aObj) {
        // Stays null when no reply body arrived, which sends every branch to its failure message;
        // a body is cast to String and parsed as an envelope with a code and a result.
        ResultBean<?> resultBean = null;
        if (aObj != null) {
            String aTemp = (String) aObj;
            resultBean = JsonTool.getObject(aTemp, ResultBean.class);
        }
        switch (event) {
            case NET_EVENT_APP_GET_APPMENU_LIST: {
                // Success needs code 0; the untyped result is turned back into JSON and parsed
                // again as a typed list.
                if (resultBean != null && resultBean.getCode() == 0) {
                    String aResultJson = JsonTool.createJsonStr(resultBean
                            .getResult());
                    if (aResultJson != null) {
                        m_AppsList = JsonTool.getListObj(aResultJson,
                                ApplicationList.class);
                        // An empty or unparsable list counts as failure: control falls out of the
                        // if blocks to message 101 instead of 100.
                        if (m_AppsList != null && m_AppsList.size() != 0) {
                            if (m_Handler != null) {
                                m_Handler
                                        .sendEmptyMessage(100);
                            }
                            break;
                        }
                    }
                }
                if (m_Handler != null) {
                    m_Handler
                            .sendEmptyMessage(101);
                }
                break;
            }
            // A first-page reply replaces any earlier list; pageNum 1 with totalPage 3 gives
            // m_CanLoadMore true, pageNum 1 with totalPage 1 gives false, and success posts 300.
            case NET_EVENT_APP_GET_APPSECONDMENU_LIST: {
                if (resultBean != null && resultBean.getCode() == 0) {
                    String aResultJson = JsonTool.createJsonStr(resultBean
                            .getResult());
                    if (aResultJson != null) {
                        m_Apps_SecondList = JsonTool.getObject(aResultJson,
                                ApplicationSecondList.class);
                        if (m_Apps_SecondList != null) {
                            m_CurrentSecond_Page = m_Apps_SecondList
                                    .getPageNum();
                            m_TotalSecond_Page = m_Apps_SecondList
                                    .getTotalPage();
                            if (m_CurrentSecond_Page == m_TotalSecond_Page) {
                                m_CanLoadMore = false;
                            } else {
                                m_CanLoadMore = true;
                            }
                            if (m_Handler != null) {
                                m_Handler
                                        .sendEmptyMessage(300);
                            }
                            break;
                        }
                    }
                }
                if (m_Handler != null) {
                    m_Handler
                            .sendEmptyMessage(101);
                }
                break;
            }
            case NET_EVENT_APP_GET_APPSECONDMENU_LIST_MORE: {
                if (resultBean != null && resultBean.getCode() == 0) {
                    String aResultJson = JsonTool.createJsonStr(resultBean
                            .getResult());
                    if (aResultJson != null) {
                        ApplicationSecondList aAddList = JsonTool.getObject(
                                aResultJson, ApplicationSecondList.class);
                        // Needs a first page already loaded; with m_Apps_SecondList null the new
                        // page is dropped and handled as failure.
                        if (m_Apps_SecondList != null && aAddList != null) {
                            m_Apps_SecondList.addContent(aAddList.getContent());
                            m_TotalSecond_Page = m_Apps_SecondList
                                    .getTotalPage();
                            // Example: after page 2 of 3 this gives m_CanLoadMore true; after page
                            // 3 of 3 it gives false.
                            if (m_CurrentSecond_Page == m_TotalSecond_Page) {
                                m_CanLoadMore = false;
                            } else {
                                m_CanLoadMore = true;
                            }
                            if (m_Handler != null) {
                                m_Handler
                                        .sendEmptyMessage(500);
                            }
                            break;
                        }
                    }
                }
                // Undoes the pre-increment in SendRequestForSecondListMore so a retry asks for the
                // same page again.
                m_CurrentSecond_Page--;
                if (m_Handler != null) {
                    m_Handler
                            .sendEmptyMessage(101);
                }
                break;
            }
            // Both outcomes post 401, pairing with the 400 that LaunchApp posted before the
            // request; only success goes on to open the fragment for m_CurrentAppType.
            case NET_EVENT_APP_GET_APP_DETAILS: {
                if (resultBean != null && resultBean.getCode() == 0) {
                    String aResultJson = JsonTool.createJsonStr(resultBean
                            .getResult());
                    if (aResultJson != null) {
                        m_CurrentAppUIConfig = JsonTool.getObject(aResultJson,
                                JaldeDorAppUiConfig.class);
                        if (m_CurrentAppUIConfig != null) {
                            if (m_Handler != null) {
                                m_Handler
                                        .sendEmptyMessage(401);
                            }
                            LaunchApp_Imp(m_CurrentAppType);
                            break;
                        }
                    }
                }
                if (m_Handler != null) {
                    m_Handler
                            .sendEmptyMessage(401);
                }
                break;
            }
        }
    }

    @Override
    public void Save() {
        SaveAppConfigList();
        SaveAppList();
    }

    /**
     * Online, the reply arrives later in responseReceived; offline, m_AppsList becomes an empty
     * list and 100 is posted at once, the same number the success path posts.
     */
    public void SendRequestForAppList() {
        if (ConnectionUtil.checkNet(m_Context)) {
            HashMap<String, String> aParams = new HashMap<String, String>();
            aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
            m_VolleyHttpManager.postString(Urls.APP_GET_APPLIST, aParams,
                    NET_EVENT_APP_GET_APPMENU_LIST, this, null);
        } else {
            GetAppListFromCache();
            if (m_Handler != null) {
                m_Handler.sendEmptyMessage(NET_EVENT_APP_GET_APPMENU_LIST);
            }
        }
    }

    /**
     * Always asks for page 1 with 20 items for m_CurrentAppType. Offline it posts 101 and leaves
     * the lists as they are.
     */
    public void SendRequestForSecondList() {
        if (ConnectionUtil.checkNet(m_Context)) {
            HashMap<String, String> aParams = new HashMap<String, String>();
            aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
            aParams.put("platform", "1");
            aParams.put("appType", m_CurrentAppType);
            aParams.put("pageNum", "1");
            aParams.put("pageSize", "20");
            m_VolleyHttpManager.postString(Urls.APP_GET_APPSECONDLIST,
                    aParams, NET_EVENT_APP_GET_APPSECONDMENU_LIST, this, null);
        } else {
            if (m_Handler != null) {
                m_Handler.sendEmptyMessage(101);
            }
        }
    }

    /**
     * The page number is incremented before sending, so m_CurrentSecond_Page already names the
     * requested page, e.g. page 2 after page 1; offline no increment happens.
     */
    public void SendRequestForSecondListMore() {
        if (ConnectionUtil.checkNet(m_Context)) {
            HashMap<String, String> aParams = new HashMap<String, String>();
            aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
            aParams.put("platform", "1");
            aParams.put("appType", m_CurrentAppType);
            aParams.put("pageNum", (++m_CurrentSecond_Page) + "");
            aParams.put("pageSize", "20");
            m_VolleyHttpManager.postString(Urls.APP_GET_APPSECONDLIST,
                    aParams, NET_EVENT_APP_GET_APPSECONDMENU_LIST_MORE, this,
                    null);
        } else {
            if (m_Handler != null) {
                m_Handler.sendEmptyMessage(101);
            }
        }
    }

    /**
     * Reads m_CurrentAppID, so LaunchApp must have set it first; the reply is handled under event
     * 300.
     */
    public void SendRequestForGetAppDetails() {
        HashMap<String, String> aParams = new HashMap<String, String>();
        aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
        aParams.put("applicationID", m_CurrentAppID);
        aParams.put("platform", "1");
        m_VolleyHttpManager.postString(Urls.APP_GET_APPDETAILS, aParams,
                NET_EVENT_APP_GET_APP_DETAILS, this, null);
    }

    /**
     * Offline fallback: m_AppsList becomes a new empty list.
     */
    private void GetAppListFromCache() {
        m_AppsList = new ArrayList<ApplicationList>();
    }

    /**
     * Reads AppsLocalConfig.txt from the Config folder; when it is missing the list stays null, so
     * StartDownLoadApp records nothing and IsLocalApp returns false.
     */
    public void GetAppsConfigList() {
        String aAppStoragePath = FileUtil.StoragePath(m_Context);
        String aJList = FileUtil.ReadJson(aAppStoragePath + "/" + "Config",
                "AppsLocalConfig.txt");
        if (aJList != null) {
            m_ApplicationConifgList = JsonTool.getListObj(aJList,
                    JaldeDorApplicationConifg.class);
        } else {
            LogUtil.d("GetAssessmentConfigList is Null !!!");

        }
    }

    private void SaveAppConfigList() {
        String aAppStoragePath = FileUtil.StoragePath(m_Context);
        aAppStoragePath = aAppStoragePath + "/" + "Config";
        String aConfigJS = JsonTool.createJsonStr(m_ApplicationConifgList);
        if (aConfigJS != null) {
            if (!FileUtil.SaveJson(aAppStoragePath, "AppsLocalConfig.txt",
                    aConfigJS, "utf-8", false)) {
                LogUtil.d("SaveAppConfigList is Wrong !!!");
            }
        }
    }

    /**
     * Writes m_AppsList to AppListCache.txt in the Config folder, logging when the save reports
     * failure.
     */
    private void SaveAppList() {
        String aAppStoragePath = FileUtil.StoragePath(m_Context);
        aAppStoragePath = aAppStoragePath + "/" + "Config";
        String aConfigJS = JsonTool.createJsonStr(m_AppsList);
        if (aConfigJS != null) {
            if (!FileUtil.SaveJson(aAppStoragePath, "AppListCache.txt",
                    aConfigJS, "utf-8", false)) {
                LogUtil.d("SaveAssessmentConfigList is Wrong !!!");
            }
        }
    }

    /**
     * Compares the five-character group code ignoring case; a type matching no branch opens no
     * fragment.
     */
    private void LaunchApp_Imp(String aAppType) {
        if (aAppType.equalsIgnoreCase(APP_TYPE_StepCounter)) {
            JaldeDorFragmentManager.GetViewManagerInstance().ChangeFragment(
                    JaldeDorFragmentManager.FragmentTag.APP_STEPCOUNTER_FRAGMENT, false, null, true);
        } else if (aAppType.equalsIgnoreCase(APP_TYPE_SPORT)) {
            JaldeDorFragmentManager.GetViewManagerInstance().ChangeFragment(
                    JaldeDorFragmentManager.FragmentTag.APP_LBS_FRAGMENT, false, null, true);
        } else if (aAppType.equalsIgnoreCase(APP_TYPE_DRINKWATER)) {
            JaldeDorFragmentManager.GetViewManagerInstance().ChangeFragment(
                    JaldeDorFragmentManager.FragmentTag.APP_DRINKWATER_FRAGMENT, false, null, true);
        } else if (aAppType.equalsIgnoreCase(APP_TYPE_SLEEP)) {
            JaldeDorFragmentManager.GetViewManagerInstance().ChangeFragment(
                    JaldeDorFragmentManager.FragmentTag.APP_SLEEP_FRAGMENT, false, null, true);
        } else if (aAppType.equalsIgnoreCase(APP_TYPE_SportInPut)) {
            JaldeDorFragmentManager.GetViewManagerInstance().ChangeFragment(
                    JaldeDorFragmentManager.FragmentTag.APP_SPORTINPUT_FRAGMENT, false, null, true);
        } else if (aAppType.equalsIgnoreCase(APP_TYPE_PHYSICAL)) {
            JaldeDorFragmentManager.GetViewManagerInstance().ChangeFragment(
                    JaldeDorFragmentManager.FragmentTag.APP_PHYSIOLOGY_FRAGMENT, false, null, true);
        } else if (aAppType.equalsIgnoreCase(APP_TYPE_PHYSICAL_SIGN)) {
            JaldeDorFragmentManager.GetViewManagerInstance().ChangeFragment(
                    JaldeDorFragmentManager.FragmentTag.APP_FIGURE_FRAGMENT, false, null, true);
        } else if (aAppType.equalsIgnoreCase(APP_TYPE_PSYCHOLOGY)) {
            JaldeDorFragmentManager.GetViewManagerInstance().ChangeFragment(
                    JaldeDorFragmentManager.FragmentTag.APP_PSYCHOLOGY_FRAGMENT, false, null, true);
        } else if (aAppType.equalsIgnoreCase(APP_TYPE_FOOD)) {
            JaldeDorFragmentManager.GetViewManagerInstance().ChangeFragment(
                    JaldeDorFragmentManager.FragmentTag.APP_FOOD_MAIN_FRAGMENT, false, null, true);
        }
    }

    /**
     * Returns true only when a details request was sent and the launch waits for its reply; false
     * means rejected input or a direct launch. Example: 10002003 is kept whole in
     * m_CurrentAppFullType, cut to 10002, matches the sport group, posts 400 and requests details;
     * 20001 opens the drink-water fragment and returns false.
     */
    public boolean LaunchApp(String aAppID, String aAppType) {
        // Types shorter than five characters cannot give a group code and are rejected before any
        // state changes.
        if (aAppType == null || aAppType.length() < 5) {
            return false;
        }
        m_CurrentAppFullType = aAppType;
        aAppType = aAppType.substring(0, 5);
        m_CurrentAppType = aAppType;
        m_CurrentAppID = aAppID;
        // These app types need their UI config from the server before launching
        if (aAppType.equalsIgnoreCase(APP_TYPE_SPORT)
                || aAppType.equalsIgnoreCase(APP_TYPE_SportInPut)
                || aAppType.equalsIgnoreCase(APP_TYPE_PSYCHOLOGY)) {
            if (m_Handler != null) {
                m_Handler.sendEmptyMessage(400);
            }
            SendRequestForGetAppDetails();
            return true;
        } else {
            LaunchApp_Imp(aAppType);
        }
        return false;
    }

    /**
     * When a config list exists, records a Remote entry for m_CurrentAppID and m_CurrentAppType,
     * so LaunchApp should have set both. It then clears the static stop flag and submits a package
     * download saved as the app ID plus .json in the apps folder, with this manager as progress
     * and finish listener.
     */
    public void StartDownLoadApp(String aAppUrl) {
        if (m_ApplicationConifgList != null) {
            JaldeDorApplicationConifg aAppConfig = new JaldeDorApplicationConifg();
            aAppConfig.setAppID(m_CurrentAppID);
            aAppConfig.setBelongType(m_CurrentAppType);
            aAppConfig.setAppUrl(aAppUrl);
            aAppConfig.setAppStatus(JaldeDorApplicationConifg.AppConfigStatus.AppConfiStatus_Remote);
            m_ApplicationConifgList.add(aAppConfig);
        }
        JaldeDorDownloadManager.m_Stop = false;
        JaldeDorDownLoadTask.DownLoadTaskParms aDp = new JaldeDorDownLoadTask.DownLoadTaskParms();
        aDp.m_DownLoadType = JaldeDorDownloadManager.DownLoadType.DLT_PACKAGE;
        aDp.m_FileName = m_CurrentAppID + ".json";
        aDp.m_FinishOB = this;
        aDp.m_ProcessOB = this;
        aDp.m_MatchArg2 = m_CurrentAppID;
        aDp.m_NeedCache = false;
        aDp.m_Url = aAppUrl;
        aDp.m_SavePath = FileUtil.StoragePath(m_Context) + "/" + "apps" + "/";
        m_DownloadManager.SubmitDownloadTask(aDp);
    }

    /**
     * Matches app IDs ignoring case, skipping the remote entries that StartDownLoadApp adds. Every
     * stored entry must have a non-null ID, or the loop throws.
     */
    public boolean IsLocalApp(String aAppID) {
        if (m_ApplicationConifgList != null && aAppID != null) {
            for (int i = 0; i < m_ApplicationConifgList.size(); i++) {
                if (m_ApplicationConifgList.get(i).getAppStatus() != JaldeDorApplicationConifg.AppConfigStatus.AppConfiStatus_Remote
                        && m_ApplicationConifgList.get(i).getAppID()
                        .equalsIgnoreCase(aAppID)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void DownLoadProgress(JaldeDorDownloadManager.DownLoadUpdateParm aDownLoadUpdateParm) {

    }

    @Override
    public void DownLoadFinished(JaldeDorDownloadManager.DownloadReult aDownloadReult) {
    }

    public String getCurrentAppID() {
        return m_CurrentAppID;
    }

    public void setCurrentAppID(String m_CurrentAppID) {
        this.m_CurrentAppID = m_CurrentAppID;
    }

    public String getCurrentAppType() {
        return m_CurrentAppType;
    }

    public void setCurrentAppType(String m_CurrentAppType) {
        this.m_CurrentAppType = m_CurrentAppType;
    }

    public List<ApplicationList> getAppsList() {
        return m_AppsList;
    }

    public ApplicationSecondList getAppsSecondList() {
        return m_Apps_SecondList;
    }

    public String getCurrentAppFullType() {
        return m_CurrentAppFullType;
    }

    /**
     * Resets only the page counters; the loaded list and m_CanLoadMore keep their values until the
     * next first-page reply.
     */
    public void ReSet() {
        m_CurrentSecond_Page = 1;
        m_TotalSecond_Page = 1;
    }
}
