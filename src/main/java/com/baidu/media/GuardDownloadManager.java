/*
 * Starts single or group downloads in the DashVader engine and keeps the id of the most recent
 * task so it can be stopped. Each start serializes its config to JSON, stamps it with a freshly
 * generated taskId and registers a per-task callback object that points back to this manager.
 * Engine messages come back as JSON and are turned into GuardDownloadCallBackInfo by
 * parseCallbackInfo. A start the engine rejects is reported to the caller at once.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.dashvader.DashVaderProcessClient;
import com.syronix.guarddownloader.GuardDownLoadInfo;
import com.syronix.guarddownloader.GuardDownLoadParamConfig;
import com.syronix.guarddownloader.GuardDownloadCallBackInfo;
import com.dradenor.gson.GsonUtils;

public class GuardDownloadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public GuardDownLoadParamConfig paramConfig;
    public GuardDownLoadInfo downloadInfo;
    public String fileName;
    public String savedTaskId;
    /**
     * Shared by both start methods, so starting a second download overwrites the first one's id.
     * cancelDownload then stops only the newer task.
     */
    String taskId = "";
    static final TaggedLogger logger = new TaggedLogger("GuardDownloader", true);
    static String logTag = "dash_vader_enter_guard: ";

    /**
     * Never returns null: a null parse result or any exception gives a fresh info with type 0,
     * empty strings and null for the last two arguments.
     */
    final GuardDownloadCallBackInfo parseCallbackInfo(String jsonCallBack) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonCallBack}, this, changeQuickRedirect, false, 25779, new Class[]{String.class}, GuardDownloadCallBackInfo.class);
        if (proxyResult.isSupported) {
            return (GuardDownloadCallBackInfo) proxyResult.result;
        }
        try {
            GuardDownloadCallBackInfo callBackInfo = GsonUtils.fromJsonSafe(jsonCallBack, GuardDownloadCallBackInfo.class);
            return callBackInfo != null ? callBackInfo : new GuardDownloadCallBackInfo(0, "", "", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new GuardDownloadCallBackInfo(0, "", "", null, null);
        }
    }

    public String startSingleDownload(GuardDownLoadInfo downloadInfo, DownloadCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{downloadInfo, callback}, this, changeQuickRedirect, false, 25775, new Class[]{GuardDownLoadInfo.class, DownloadCallback.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The id is written into the config before serialization so the engine and the caller see
        // the same taskId.
        this.taskId = DashVaderProcessClient.getInstance().generateTaskID();
        downloadInfo.taskId = this.taskId;
        SingleTaskCallback singleTaskCallback = new SingleTaskCallback(this, callback);
        String configJson = GsonUtils.toJson(downloadInfo);
        logger.verbose(logTag, "开启单任务下载 taskId：" + this.taskId + "configJson:" + configJson);
        // Any result other than 42 counts as a failed start.
        int result = DashVaderProcessClient.getInstance().downloadTask(configJson, singleTaskCallback);
        if (result == 42) {
            logger.verbose(logTag, "单任务下载开启成功 taskId：" + this.taskId);
        } else if (callback != null) {
            GuardDownloadCallBackInfo guardDownloadCallBackInfo = new GuardDownloadCallBackInfo();
            guardDownloadCallBackInfo.setInfoType(3);
            guardDownloadCallBackInfo.setMessage("诶呀，加载失败了，请检查网络及设备后重试～");
            callback.complete(this.taskId, result, guardDownloadCallBackInfo);
        }
        return this.taskId;
    }

    public String startGroupDownload(GuardDownLoadParamConfig paramConfig, DownloadCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramConfig, callback}, this, changeQuickRedirect, false, 25776, new Class[]{GuardDownLoadParamConfig.class, DownloadCallback.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same flow as startSingleDownload, but it uses groupDownloadTask and a GroupTaskCallback.
        this.taskId = DashVaderProcessClient.getInstance().generateTaskID();
        paramConfig.taskId = this.taskId;
        GroupTaskCallback groupTaskCallback = new GroupTaskCallback(this, callback);
        String configJson = GsonUtils.toJson(paramConfig);
        logger.verbose(logTag, "开启组任务下载 taskId：" + this.taskId + "configJson:" + configJson);
        int result = DashVaderProcessClient.getInstance().groupDownloadTask(configJson, groupTaskCallback);
        if (result == 42) {
            logger.verbose(logTag, "组任务下载开启成功 taskId：" + this.taskId);
        } else if (callback != null) {
            GuardDownloadCallBackInfo guardDownloadCallBackInfo = new GuardDownloadCallBackInfo();
            guardDownloadCallBackInfo.setInfoType(3);
            guardDownloadCallBackInfo.setMessage("诶呀，加载失败了，请检查网络及设备后重试～");
            callback.complete(this.taskId, result, guardDownloadCallBackInfo);
        }
        return this.taskId;
    }

    /**
     * Asks the engine to check the serialized params. Returns true for any check result except 42,
     * which gives false.
     */
    public static boolean canDownload(GuardDownLoadInfo params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 25777, new Class[]{GuardDownLoadInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String checkJson = GsonUtils.toJson(params);
        int result = DashVaderProcessClient.getInstance().checkTask(checkJson);
        if (result != 42) {
            return true;
        }
        return false;
    }

    public void cancelDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the id after stopping means a repeated call, or a call before any start, sends
        // nothing to the engine.
        if (this.taskId != null && !this.taskId.isEmpty()) {
            DashVaderProcessClient.getInstance().stopTask(this.taskId);
            this.taskId = "";
        }
    }
}
