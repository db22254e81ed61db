/*
 * Runs avatar uploads in the background through one lazily created instance that owns a fixed pool
 * of three threads. Each upload request is wrapped, with its ID put into a parameter map, into an
 * UploadAvatarTask and queued on that pool. The SyncListener is handed to the task together with
 * the URL and the image file.
 */
package com.jaldedor.sync;

import com.norterio.utils.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JaldeDorSyncManager {
    
    private static JaldeDorSyncManager m_JaldeDorSyncManager;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the thread pool
     * is built in the constructor, so it exists only once GetInstance has run.
     */
    public static JaldeDorSyncManager GetInstance() {
        if (m_JaldeDorSyncManager == null) {
            m_JaldeDorSyncManager = new JaldeDorSyncManager();
        }
        return m_JaldeDorSyncManager;
    }
    
    private ExecutorService m_NewService;
    
    /**
     * Size of the fixed pool: at most three uploads run at the same time, and tasks submitted
     * beyond that wait in the executor's queue.
     */
    private final int THREAD_COUNT = 3;
    
    private JaldeDorSyncManager() {
        LogUtil.tag = "JaldeDorSyncManager";
        m_NewService = Executors.newFixedThreadPool(THREAD_COUNT);
    }
    
    /**
     * Returns at once and the upload runs later on a pool thread. The ID is sent under the key
     * "jaldeDorID".
     */
    public void submitUploadAvatarRequest(String jaldedorID, File imageFile, String requestUrl, SyncListener syncListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("jaldeDorID", jaldedorID);
        UploadAvatarTask task = new UploadAvatarTask(requestUrl, params, imageFile, syncListener);
        m_NewService.submit(task);
    }
    
    /**
     * Callback pair passed to each upload task: SyncComplete carries an error code and a result
     * string, SyncFailed one of the SyncFailedType values.
     */
    public static interface SyncListener {
        
        public void SyncComplete(int errorCode, String result);
        
        public void SyncFailed(SyncFailedType errorCode);
    }

    
    public enum SyncFailedType {
        Sync_NoJaldedorID, // 没有小鸟ID号
        Sync_ConnectionFailed, // 连接服务器失败
        Sync_ZipFailed, // 压缩失败
        Sync_SyncInUse, // 正在同步时点击
        Sync_NoSuchDirectory // 找不到目录
    }
    

    public class UploadResponseData {
        public int errorCode;
        public String result;
    }

}
