/*
 * Checks a server for a newer build of the app, stores the reported version and download path in
 * the private "user_config" preferences, and, when that version exceeds the installed versionCode,
 * leads the user through a confirm dialog, a progress dialog and a background download that ends
 * by opening the package installer. A request sent by checkUpdate comes back through
 * responseReceived with GET_VERSION_EVENT. That method parses the reply, saves the check time and
 * version info, then runs needUpdate and update on the UI thread and posts a success or failure
 * message to the optional Handler. The single instance keeps the first Context it was given. The
 * cancelUpdate flag is shared between the cancel button and the download loop.
 */
package com.jaldedor.m.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.FileUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AutoUpdateManager extends JaldeDorBaseManager {
    /**
     * Created on the first getInstance call; later calls return it and ignore their Context
     * argument.
     */
    private static AutoUpdateManager mInstance;

    private final String TAG = "UpdateManager";

    public final static int GET_VERSION_EVENT = 45000;
    public final static int GET_VERSION_EVENT_SUCCESS = 45001;
    public final static int GET_VERSION_EVENT_FAILED = 45002;

    public final static int DOWNLOADING = 45003;
    public final static int DOWNLOAD_FINISHED = 45004;

    /**
     * Set by the cancel button on the UI thread and polled by the download loop on the background
     * thread; onPostExecute resets it so the next download starts uncancelled.
     */
    private boolean cancelUpdate = false;

    /**
     * Serves preferences, dialogs and package lookups; responseReceived also casts it to Activity,
     * so it must be an Activity when a response arrives.
     */
    private Context mContext;

    /**
     * Cleared when the user picks "later" in the notice dialog; in this class it is only read back
     * through getUpdateApkThisTime.
     */
    private boolean mUpdateApkThisTime = true;

    /**
     * Optional; when set it receives GET_VERSION_EVENT_SUCCESS or GET_VERSION_EVENT_FAILED after
     * each version check.
     */
    private Handler mHandler = null;
    private ProgressBar mProgress;
    private Dialog mDownloadDialog;

    /**
     * Last successful server reply; saveNeedUpdateInfo reads its version and download path.
     */
    private ClientInsPkgManage mUpdateParam;

    private String mSavePath;
    private String mFileName;
    private int progress;

    /**
     * A field rather than a local because it is reassigned before the Runnable reads it, which a
     * captured local variable would not allow.
     */
    private String errorStr;

    private AutoUpdateManager(Context context) {
        mContext = context;
        // The download writes here, and installApk and deleteDownloadFile look for the same
        // directory and file name, so all three stay in step.
        mSavePath = FileUtil.StoragePath(mContext);
        mFileName = "xiniaohealth.apk";
    }

    public void setUpdateApkThisTime(boolean flag) {
        mUpdateApkThisTime = flag;
    }

    public boolean getUpdateApkThisTime() {
        return mUpdateApkThisTime;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        // All update settings share this preferences file under the keys autoUpdate,
        // lastUpdateCheck, serverVersion and newVersionUrl.
        SharedPreferences sp = mContext.getSharedPreferences("user_config", Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor sed = sp.edit();
            sed.putBoolean("autoUpdate", autoUpdate);
            sed.commit();
        }
    }

    public boolean isAutoUpdate() {
        boolean autoUpdate = false;
        SharedPreferences sp = mContext.getSharedPreferences("user_config", Context.MODE_PRIVATE);
        if (sp != null) {
            autoUpdate = sp.getBoolean("autoUpdate", false);
        }
        return autoUpdate;
    }


    /*************** 上次检查更新时间 ***************/

    public long getLastCheckUpadateTime(){
        // -1 is returned when no check has ever been recorded.
        long lastUpdateCheck = -1;
        SharedPreferences sp = mContext.getSharedPreferences("user_config", Context.MODE_PRIVATE);
        if (sp != null) {
            lastUpdateCheck = sp.getLong("lastUpdateCheck", -1);
        }
        return lastUpdateCheck;
    }

    public void setLastUpdateCheckTime(long time) {
        SharedPreferences sp = mContext.getSharedPreferences("user_config", Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor sed = sp.edit();
            sed.putLong("lastUpdateCheck", time);
            sed.commit();
        }
    }

    private void saveUpdateCheckTime() {
        Calendar cl = Calendar.getInstance();
        // Stored as epoch milliseconds taken from the current time.
        setLastUpdateCheckTime(cl.getTime().getTime());
    }

    /*************** 单例 ***************/

    public static AutoUpdateManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AutoUpdateManager(context);
        }
        return mInstance;
    }

    /*************** 更新提示  下载 ***************/
    public void update() {
        showNoticeDialog();
    }

    public int getLocalPackageVersion() {
        int version = 0;
        try {
            // Reads the installed versionCode; if the package lookup fails the method returns 0.
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

	/* check whether there is new version.
	 */

    public boolean needUpdate() {
        boolean needUpdate = false;
        SharedPreferences sp = mContext.getSharedPreferences("user_config", Context.MODE_PRIVATE);
        int serverVersion = 0;
        int localVersion = getLocalPackageVersion();
        if (sp != null) {
            serverVersion = sp.getInt("serverVersion", 0);
        }
        // For example, a stored server version of 12 against a local 11 gives true; before any
        // successful check the stored value defaults to 0, so this stays false.
        if (serverVersion > localVersion) {
            needUpdate = true;
        }
        return needUpdate;
    }

    private void saveNeedUpdateInfo() {
        try {
            // The server sends the version as a string that must parse as a decimal integer; on
            // NumberFormatException neither the version nor the URL is saved.
            int serverVersion = Integer.valueOf(mUpdateParam.getVersion());

            SharedPreferences sp = mContext.getSharedPreferences("user_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor sed = sp.edit();
            sed.putInt("serverVersion", serverVersion);
            sed.putString("newVersionUrl", mUpdateParam.getDownloadUrl());
            sed.commit();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private String getNewVersionUrl() {
        // Empty when no URL has been saved, in which case the download address is just the base
        // URL.
        String newVersionUrl = "";
        SharedPreferences sp = mContext.getSharedPreferences("user_config", Context.MODE_PRIVATE);
        if (sp != null) {
            newVersionUrl = sp.getString("newVersionUrl", "");
        }
        return newVersionUrl;
    }

    private void showNoticeDialog() {
        // The positive button moves on to the download dialog; the negative button only records
        // that the user postponed.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.soft_update_title);
        builder.setMessage(R.string.soft_update_info);
        builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showDownloadDialog();
            }
        });
        builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mUpdateApkThisTime = false;
                dialog.dismiss();
            }
        });
        Dialog noticeDialog = builder.create();
        noticeDialog.show();
    }

    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.soft_updating);
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        // Kept in a field so onProgressUpdate can move this bar while the task runs.
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The loop notices the flag after its current chunk, and onPostExecute then
                // deletes the partial file instead of installing.
                cancelUpdate = true;
            }
        });
        mDownloadDialog = builder.create();
        mDownloadDialog.show();

        DownloadTask dTask = new DownloadTask();
        // The full address is the base URL followed by the relative path saved by
        // saveNeedUpdateInfo.
        dTask.execute(new String[]{Urls.PERMISSIONS_BASIC_URL + getNewVersionUrl()});
    }


    /**
     * Returns null when the loop ends, whether it finished or was cancelled, and "error" after any
     * caught exception; onPostExecute uses that value together with cancelUpdate.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            mDownloadDialog.dismiss();
            // Installs only when the download was neither cancelled nor failed; every other
            // outcome removes the file.
            if (!cancelUpdate && result == null)
                installApk();
            else {
                deleteDownloadFile();
            }
            // Cleared here so a later download is not stopped at once.
            cancelUpdate = false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            mProgress.setProgress(values[0]);
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(params[0]);

                // 创建连接
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // 获取文件大小
                int length = conn.getContentLength();
                // 创建输入流
                is = conn.getInputStream();

                File file = new File(mSavePath);
                // 判断文件目录是否存在
                if (!file.exists()) {
                    file.mkdirs();
                }
                File apkFile = new File(mSavePath, mFileName);
                // Replaces any earlier file of the same name.
                fos = new FileOutputStream(apkFile);
                int count = 0;
                // 缓存
                byte buf[] = new byte[1024];
                // 写入到文件中
                do {
                    // read returns -1 at end of stream; that value is added to count before the
                    // break below.
                    int numread = is.read(buf);
                    count += numread;
                    // 计算进度条位置
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    publishProgress(progress);
                    if (numread <= 0) {
                        // 下载完成
                        break;
                    }
                    // 写入文件
                    fos.write(buf, 0, numread);
                } while (!cancelUpdate);// 点击取消就停止下载.
                // Closed here on the normal path; the finally block closes them again and also
                // disconnects.
                fos.close();
                is.close();
                return null;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Reached only after one of the catch blocks above.
            return "error";
        }

    }

    private void installApk() {
        File apkfile = new File(mSavePath, mFileName);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    public void deleteDownloadFile() {
        FileUtil.delete(mSavePath, mFileName);
    }
    /*************** 与服务器进行交互 ***************/

    public void checkUpdate() {
        Map<String, String> params = new HashMap<String, String>();
        // The platform parameter is always sent as 1.
        params.put("platform", String.valueOf(1));
        // The reply arrives in responseReceived tagged GET_VERSION_EVENT; no cancel tag is
        // attached.
        VolleyHttpManager.getInstance(mContext).postString(Urls.CheckUpdateAction, params, GET_VERSION_EVENT, this, null);
    }

    public void checkUpdate(Object cancelTag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", String.valueOf(1));
        // The tag lets cancelRequestByTag drop this request before it completes.
        VolleyHttpManager.getInstance(mContext).postString(Urls.CheckUpdateAction, params, GET_VERSION_EVENT, this, cancelTag);
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void ReceiveMessageFromSer(int aMessage) {

    }

    @Override
    public void responseReceived(int aErrorCode, final int event, Object aObj) {
        LogUtil.d(TAG, "planresult:aErrorCode: " + aErrorCode + ",event: " + event + ", aObj: " + aObj);
        // Stays -1 when the body does not parse, which sends the event to the failure branch.
        long resultCode = -1;
        String resultMsg = null;
        Object resultObj = null;
        if (aErrorCode == 0) {
            String resultStr = (String) aObj;
            ResultBean<?> resultBean = JsonTool.getObject(resultStr, ResultBean.class);
            if (resultBean != null) {
                resultCode = resultBean.getCode();
                resultMsg = resultBean.getMsg();
                resultObj = resultBean.getResult();
            }
            switch (event) {
                case GET_VERSION_EVENT:
                    if (resultCode == 0) {
                        mUpdateParam =
                                JsonTool.getObject(JsonTool.createJsonStr(resultObj), ClientInsPkgManage.class);
                        saveUpdateCheckTime();
                        // Both values are saved before the Runnable runs, because needUpdate and
                        // update read them back from preferences.
                        saveNeedUpdateInfo();
                        Activity activity = (Activity) mContext;
                        if (activity != null) {
                            // Dialogs must be created on the UI thread, while this callback may
                            // not run there.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (needUpdate())
                                        update();
                                }
                            });
                        }
                        // Success is reported whether or not a newer version was found.
                        if (mHandler != null)
                            mHandler.sendEmptyMessage(GET_VERSION_EVENT_SUCCESS);
                    } else {
                        sendErrorMsg(GET_VERSION_EVENT_FAILED, resultCode, resultMsg);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Any error code outside 1 to 6 keeps this generic network message.
            errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
            switch (aErrorCode) {
                case 1:
                    errorStr = JaldeDorApplication.getContext().getString(R.string.authorization_error_string);
                    break;
                case 2:
                    errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
                    break;
                case 3:
                    errorStr = JaldeDorApplication.getContext().getString(R.string.network_connection_error_string);
                    break;
                case 4:
                    errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
                    break;
                case 5:
                    errorStr = JaldeDorApplication.getContext().getString(R.string.server_error_string);
                    break;
                case 6:
                    errorStr = JaldeDorApplication.getContext().getString(R.string.request_timeout_error_string);
                    break;
            }
            // Failures only reach the log; the Handler gets no message on this path.
            Activity activity = (Activity) mContext;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("autoupdate", errorStr);
                    }
                });
            }
        }

    }

    private void sendErrorMsg(int errorEvent, long resultCode, String resultMsg) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = errorEvent;
            // The result code is narrowed from long to int to fit in arg1.
            msg.arg1 = (int) resultCode;
            msg.obj = resultMsg;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {

    }

    @Override
    public void Save() {

    }

    public void cancelRequestByTag(Object cancelTag){
        VolleyHttpManager.getInstance(mContext).cancelRequest(cancelTag);
    }
}
