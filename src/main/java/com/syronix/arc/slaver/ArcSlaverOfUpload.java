/*
 * Uploads zipped log files for Arc. setUploadListener registers the shared instance with
 * ArcCoreGate. arcUploadImpl rejects a path that is empty, not a .zip or zero-length, or any
 * upload attempted offline, then records a start event and calls localToCloud. localToCloud picks
 * a URL by log name and calls uploadFile. uploadFile sends the file through the FileUploader from
 * InstanceHolder, adding user and room ids taken from parent directories. It deletes the file
 * instead when the log name is lcs_record or the uploader is null or throws. Creating the instance
 * builds the OkHttp client once and allows both log hosts in ReportHub.
 */
package com.syronix.arc.slaver;

import android.text.TextUtils;

import com.baidu.media.FileUploader;
import com.baidu.media.InstanceHolder;
import com.baidu.media.ReportHub;
import com.baidu.media.UrlUtils5;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.CookieHelper;
import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.arc_core.arc_log.ArcCoreGate;
import com.welralix.arc_core.arc_log.core_interface.IArcUpload;
import com.syronix.arc.interceptor.RetryInterceptor;
import com.syronix.arc.log.ArcDebugLog;
import com.syronix.arc.strategy.listener.IArcStrategyToCloudListener;
import com.dradenor.net.OkHttpClientFactory;
import com.dradenor.nlog.statistics.Statistics;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 日志文件上传实现
 */
public class ArcSlaverOfUpload implements IArcStrategyToCloudListener, IArcUpload {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String logTag = "=arc_android=";

    private static final String DEFALUT_LOG_UPLOAD_URL = "https://logs.example/uploader/v1/upload";

    private OkHttpClient mHttpClient;

    /**
     * scs上传地址
     */
    private static final String DEFAULT_SCS_UPLOAD_URL = "https://records.example/earth-spirit/v2/scs";

    /**
     * 失败上传次数
     */
    private Map<String, Integer> mArcFileRetryMap = new ConcurrentHashMap<>();
    /**
     * Limit for uploadFileProcessFail: an md5 whose count has reached 2 is dropped instead of
     * uploaded again.
     */
    private final int mDefRetryCount = 2;

    private final int ERR_MSG_THRESHOLD = 200;


    public static ArcSlaverOfUpload getInstance() {
        return ArcSlaverOfUploadHolder.INSTANCE;
    }


    private FileUploader getArcAndroidInterface(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22373, new Class[]{}, FileUploader.class);
        if (result.isSupported) {
            return (FileUploader) result.result;
        }
        return InstanceHolder.getInstance();
    }

    /**
     * 获取cookie
     */
    private String getCookie(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 22371, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String host = UrlUtils5.getHost3(url);
        String temp = url.startsWith("https") ? "https://" + host : "http://" + host;
        return getCookies(temp);
    }

    private String getCookies(String url) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 22372, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        List<String> result = CookieHelper.getCookieHeaders(url, String.class);
        // A null cookie list is treated as empty, so join returns an empty string instead of
        // failing.
        if(result == null){
            result = new ArrayList<>();
        }
        return TextUtils.join("; ", result);
    }

    /**
     * getMd5
     */
    private static String getMd5(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 22370, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            // Each digest byte becomes two hex digits: a negative byte is shifted into 0..255
            // (e.g. -1 gives 255, "ff"), and values up to 0x0f get a leading zero (e.g. 10 gives
            // "0a").
            byte b[] = md.digest();
            int i;
            StringBuilder sb = new StringBuilder();
            for (byte aB : b) {
                i = aB;
                if (i < 0) {
                    i += 256;
                }
                if (i <= 0x0f) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            // Any failure, including a null str, is caught and leaves md5 at its initial value.
            md5 = sb.toString().toUpperCase();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * 获取 OKHTTP
     */
    private void initCorNetConfig() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22365, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The null check builds the client only once, with 30-second connect and read timeouts and
        // every call passing through RetryInterceptor.
        if (mHttpClient == null) {
            mHttpClient = OkHttpClientFactory.getInstance().createClientBuilder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new RetryInterceptor())
                    .build();
            ReportHub.allowHost("logs.example");
            ReportHub.allowHost("records.example");
        }
    }


    /**
     * 文件上传失败
     */
    private void uploadFileProcessFail(String logName, String url, File file, String md5) {
        if (PatchProxy.proxy(new Object[]{logName, url, file, md5}, this, changeQuickRedirect, false, 22369, new Class[]{String.class, String.class, File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ArcDebugLog.e(logTag, file + " 上传失败 ");
        Statistics.INSTANCE.onNlogStatEvent("arc_upload", "upload_status", "-1", "upload_filename", file.getAbsolutePath());
        Integer retryNum = mArcFileRetryMap.get(md5);
        // Counts are kept per md5: the first failure stores 1 and uploads again, the second stores
        // 2 and uploads again, and the third finds 2, removes the entry and stops.
        if (mArcFileRetryMap.containsKey(md5) && retryNum != null && retryNum >= mDefRetryCount) {
            mArcFileRetryMap.remove(md5);
        } else {
            if (retryNum == null) {
                retryNum = 0;
            }
            mArcFileRetryMap.put(md5, retryNum + 1);
            Statistics.INSTANCE.onNlogStatEvent("arc_upload_retry", "reupload_filename", file.getAbsolutePath());
            //再次上传
            uploadFile(logName, url, file);
        }
    }

    //=========================================================
    //  I 上传功能
    //----------------------------------
    //=========================================================

    /**
     * 给 Arc 使用的上传
     * @param uploadFileUri log路径
     * @param logName 上传类型
     */
    @Override
    public void arcUploadImpl(String logName,final String uploadFileUri) {
        if (PatchProxy.proxy(new Object[]{logName,uploadFileUri}, this, changeQuickRedirect, false, 22367, new Class[]{String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checks run in order; each failure records an arc_upload_error event with its reason and
        // returns without uploading.
        if (TextUtils.isEmpty(uploadFileUri) || !uploadFileUri.endsWith(".zip")) {
            Statistics.INSTANCE.onNlogStatEvent("arc_upload_error",
                    "arc_upload_error_filename", uploadFileUri,
                    "arc_upload_error_msg", "非zip文件");
            return;
        }
        File f = new File(uploadFileUri);
        // File.length is 0 for a missing file as well as an empty one, so both stop here.
        if (f.length() == 0) {
            Statistics.INSTANCE.onNlogStatEvent("arc_upload_error",
                    "arc_upload_error_filename", uploadFileUri,
                    "arc_upload_error_msg", "zip文件大小为0");
            return;
        }
        if (!NetUtils.isNetworkConnected()) {
            Statistics.INSTANCE.onNlogStatEvent("arc_upload_error",
                    "arc_upload_error_filename", uploadFileUri,
                    "arc_upload_error_msg", "无网络");
            return;
        }
        //统计点：上传
        Statistics.INSTANCE.onNlogStatEvent("arc_upload",
                "upload_status","0",
                "upload_filename",uploadFileUri);
        //上传文件
        localToCloud(logName,uploadFileUri);
    }

    @Override
    public void localToCloud() {

    }
    /**
     * 向 ArcCoreGate 注册上传实现
     */
    public void setUploadListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22364, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        ArcCoreGate.log_upload_impl(this);
    }

    /**
     * 上传步骤
     * 传入ArcUploadImpl的file，
     *
     */
    public void uploadFile(String logName, String url, File file) {
        if (PatchProxy.proxy(new Object[]{logName, url, file}, this, changeQuickRedirect, false, 22368, new Class[]{String.class, String.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // uploadFile is also reached from uploadFileProcessFail, so it checks the file again; a
        // missing or empty file returns without deletion.
        if (!file.exists() || file.length() <= 0) {
            Statistics.INSTANCE.onNlogStatEvent("arc_upload_error",
                    "arc_upload_error_filename", file.getAbsolutePath(),
                    "arc_upload_error_msg", "文件不存在或者大小为0");
            return;
        } else if (!logName.equals("lcs_record")) {//收敛LCS上传：lcs_record 不上传，直接删除
            try {
                FileUploader interfaceCall = getArcAndroidInterface();
                if(interfaceCall != null){
                    // The path is split on '/' and the two directories above the file name become
                    // the ids: /a/42/7/x.zip gives room_id 7 and user_id 42, and room_id also
                    // fills lesson_id.
                    String[] split = file.getAbsolutePath().split("/");
                    if (split.length >= 3) {

                        String room_id = split[split.length - 2];
                        String user_id = split[split.length - 3];
                        Map<String, String> extraLogInfo = new HashMap<>();
                        extraLogInfo.put("user_id", user_id);
                        extraLogInfo.put("room_id", room_id);
                        extraLogInfo.put("lesson_id", room_id);
                        extraLogInfo.put("log_type", logName);
                        extraLogInfo.put("file_path", file.getAbsolutePath());
                        extraLogInfo.put("file_name", file.getName());
                        extraLogInfo.put("app_id", BaseAppManager.getAppId());

                        interfaceCall.uploadFile(file.getAbsolutePath(), extraLogInfo);
                        ArcDebugLog.i(logTag, "3.x 版本上传成功: " + file.getAbsolutePath());
                        // After the uploader call the file stays in place; the delete below runs
                        // only for lcs_record, a null uploader or an exception.
                        return;
                    }
                    // A path with fewer than three segments returns without uploading or deleting.
                    return;
                }
            } catch (Exception e) {
                ArcDebugLog.e(logTag, "新上传接口调用失败，回退到原有逻辑: " + e.getMessage());
            }

        }
        //lcs_record、上传接口不可用或调用失败时删除该文件
        file.delete();
    }


    /**
     * 发送Zip文件
     */
    @Override
    public void localToCloud(String logName, String zipPath) {
        if (PatchProxy.proxy(new Object[]{logName, zipPath}, this, changeQuickRedirect, false, 22366, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // lcs_record takes the SCS address and every other log name takes the default log address;
        // uploadFile receives it as url.
        String url = logName.equals("lcs_record") ? DEFAULT_SCS_UPLOAD_URL : DEFALUT_LOG_UPLOAD_URL;
        try {
            // Exceptions from uploadFile are dropped here, so they do not reach the caller of
            // arcUploadImpl.
            uploadFile(logName, url, new File(zipPath));
        } catch (Exception ignore) {
        }
    }

    /**
     * Runs once, from the holder's static initializer, and sets up the network configuration at
     * that point.
     */
    private ArcSlaverOfUpload() {
        this.initCorNetConfig();
    }

    /**
     * INSTANCE is created when getInstance first touches this holder class.
     */
    public static class ArcSlaverOfUploadHolder {
        static ArcSlaverOfUpload INSTANCE = new ArcSlaverOfUpload();

        private ArcSlaverOfUploadHolder() {
        }
    }
}
