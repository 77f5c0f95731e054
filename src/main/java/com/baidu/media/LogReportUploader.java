/*
 * Buffers LogCatModel entries and uploads them in batches to a configured URL, leaving
 * request-body creation and sending to subclasses. requestUpload counts requests and calls
 * scheduleUpload. scheduleUpload fetches a batch from the LogBuffer for doUpload only when uploads
 * are enabled, the network is up, a request is pending and no upload is in flight. doUpload
 * resolves and signs the URL, then calls sendRequest either directly or after signing on the
 * AsyncTask pool. The outcome arrives through notifyRequestResult, which clears the in-flight
 * flag, informs the buffer and schedules again, so batches run one at a time until requestCount
 * reaches zero.
 */
package com.baidu.media;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.core.HWNetwork;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.logreport.logcat.model.LogCatModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.service.BaseUtilService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.json.JSONObject;

import okhttp3.RequestBody;

public abstract class LogReportUploader {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pending upload requests: requestUpload raises it, each batch started lowers it, and an empty
     * fetch resets it to 0. requestUpload lifts a negative count back to 0 before adding one.
     */
    private int requestCount = 0;
    /**
     * False from the moment a batch goes to doUpload until it is set back by notifyRequestResult,
     * resetUploadFlag, an offline scheduleUpload or a signing failure. While it is false,
     * scheduleUpload starts nothing.
     */
    private boolean lastUploadFinished = true;
    private LogBuffer logBuffer;
    private LogConfig config;
    private Gson gson = new Gson();

    public LogReportUploader(LogConfig config) {
        this.config = config;
        // The buffer is built from the same config object that this uploader reads uploadEnable
        // and uploadUrl from.
        logBuffer = new LogBuffer(config);
    }

    /**
     * Builds the body for one non-empty batch. doUpload calls it before signing, on whichever
     * thread doUpload runs.
     */
    public abstract RequestBody buildRequest(final List<LogCatModel> logs);

    /**
     * After a successful send, only notifyRequestResult or resetUploadFlag clear the in-flight
     * flag, so the send path decides when the next batch can start.
     */
    public abstract void sendRequest(final RequestBody requestBody, final String url);

    /**
     * Example: with requestCount 2 and nothing in flight, one fetch starts. Its callback lowers
     * the count to 1 and marks an upload in flight, and the next notifyRequestResult comes back
     * here to start the second batch.
     */
    private void scheduleUpload() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14135, new Class[0], Void.TYPE).isSupported) {
            if (!this.config.uploadEnable) {
                Logger11.log("logreport LogReportUtils.uploadLog : uploadEnable -> false");
                // When uploads are disabled, all buffered logs are dropped rather than kept for
                // later.
                this.logBuffer.clear();
                return;
            }
            boolean isNetworkConnected = NetUtils.isNetworkConnected();
            Logger11.log("logreport LogReportUtils.uploadLog network connected [" + isNetworkConnected + "] requestCount=[" + this.requestCount + "] lastUploadFinish=[" + this.lastUploadFinished + "]");
            if (isNetworkConnected) {
                // A pending request and a finished previous upload are both needed; otherwise this
                // returns and leaves the buffer alone.
                if (this.requestCount > 0 && this.lastUploadFinished) {
                    this.logBuffer.fetch(new LogCatListCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLogs(List<LogCatModel> logs) {
                            if (PatchProxy.proxy(new Object[]{logs}, this, changeQuickRedirect, false, 14145, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // An empty fetch means the buffer is drained, so all remaining
                            // requests are dropped rather than retried.
                            if (logs == null || logs.size() <= 0) {
                                LogReportUploader.this.requestCount = 0;
                                return;
                            }
                            // The flag is set before doUpload, so a scheduleUpload reached during
                            // this upload cannot fetch a second batch.
                            LogReportUploader.this.lastUploadFinished = false;
                            LogReportUploader.this.requestCount--;
                            LogReportUploader.this.doUpload(logs);
                        }
                    });
                    return;
                }
                return;
            }
            // Offline, buffered logs are dropped and the in-flight flag is cleared, but
            // requestCount is left as it is.
            this.logBuffer.clear();
            this.lastUploadFinished = true;
        }
    }

    /**
     * A request is counted only while the network is connected; offline, the buffer is cleared and
     * requestCount is unchanged.
     */
    public void requestUpload(String fromTag) {
        if (PatchProxy.proxy(new Object[]{fromTag}, this, changeQuickRedirect, false, 14134, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isNetworkConnected = NetUtils.isNetworkConnected();
        Logger11.log("logreport LogReportUtils.uploadLog from=[" + fromTag + "] network connected [" + isNetworkConnected + "]");
        if (isNetworkConnected) {
            if (this.requestCount < 0) {
                this.requestCount = 0;
            }
            this.requestCount++;
            scheduleUpload();
            return;
        }
        this.logBuffer.clear();
    }

    private void doUpload(List<LogCatModel> logs) {
        if (PatchProxy.proxy(new Object[]{logs}, this, changeQuickRedirect, false, 14137, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logs != null && !logs.isEmpty()) {
            try {
                String realUrl = this.config.uploadUrl;
                Uri uri = Uri.parse(realUrl);
                // A URL without a scheme is treated as a path and prefixed with
                // LiveCommonHelper.getHost().
                if (TextUtils.isEmpty(uri.getScheme())) {
                    realUrl = LiveCommonHelper.getHost() + realUrl;
                }
                // Common parameters are appended before domain resolution, so the query that
                // signUrl later parses is the one resolveDomain returns.
                String realUrl2 = Net.appendCommonParams(realUrl);
                RequestBody request = buildRequest(logs);
                String url = HostConfig.resolveDomain(realUrl2);
                // With synchronous signing, the URL is signed and sent on the calling thread.
                // Otherwise signing runs on the AsyncTask pool and sending happens in
                // onPostExecute on the main thread.
                // Off the main thread (the fetch callback runs on the buffer's thread) signing is done in place.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    sendRequest(request, signUrl(url));
                } else {
                    new UploadTask2(url, request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                }
            } catch (Exception e) {
                notifyRequestResult(false, "uploadLog Exception");
                Logger11.log("logreport LogReportUtils.uploadLog error:\n" + e.getMessage());
            }
            return;
        }
        // A null or empty batch is reported as a failure too, so the in-flight flag still clears.
        notifyRequestResult(false, "uploadLog null");
    }

    /**
     * Signs the URL on the background pool in doInBackground, then sends in onPostExecute; a send
     * that throws is reported as a failed upload.
     */
    public class UploadTask2 extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String url;
        private RequestBody request;

        public UploadTask2(String requestUrl, RequestBody request) {
            this.url = requestUrl;
            this.request = request;
        }

        public String doRequest(String... strings) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 14146, new Class[]{String[].class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return LogReportUploader.this.signUrl(this.url);
        }

        public void handleResult(String result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14147, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                LogReportUploader.this.sendRequest(this.request, result);
            } catch (Exception e) {
                e.printStackTrace();
                LogReportUploader.this.notifyRequestResult(false, "uploadLog Exception");
            }
        }

        @Override
        public void onPostExecute(Object url) {
            if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14148, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            handleResult((String) url);
        }

        @Override
        public Object doInBackground(Object[] params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14149, new Class[]{Object[].class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            // The executor is given an empty String array, so params carries nothing; the URL
            // comes from the constructor.
            return doRequest((String[]) params);
        }
    }

    public String signUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14140, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!url.contains("?")) {
            url = url + "?";
        }
        int index = url.indexOf("?") + 1;
        String query = url.substring(index);
        String[] querys = query.split("&");
        StringBuilder newUrlBuilder = new StringBuilder(url);
        ArrayList<String> signStrList = new ArrayList<>();
        if (querys != null && querys.length > 0) {
            for (int i = 0; i < querys.length; i++) {
                String param = querys[i];
                if (!TextUtils.isEmpty(param) && param.contains("=")) {
                    // The split is at the first '=', so a value keeps any later '=' and the pair
                    // is rejoined as it was.
                    String key = param.substring(0, param.indexOf("="));
                    String value = param.substring(param.indexOf("=") + 1);
                    signStrList.add(key + "=" + value);
                }
            }
        }
        if (HWNetwork.isEnableTips()) {
            signStrList.add("__tips__=1");
            newUrlBuilder.append("&").append("__tips__=1");
        }
        String sign;
        try {
            sign = BaseUtilService.getSService().getSignFromBaseUtil(signStrList);
        } catch (Throwable e) {
            // If signing throws any Throwable, a URL is still returned with the fixed sign
            // "so_error", and no upload counts as in flight.
            this.lastUploadFinished = true;
            sign = "so_error";
        }
        String signParam = "&sign=" + sign;
        newUrlBuilder.append(signParam);
        return newUrlBuilder.toString();
    }

    /**
     * Success and failure differ only in which LogBuffer hook runs; both go on to scheduleUpload,
     * which starts the next batch if requests remain.
     */
    public void notifyRequestResult(boolean success, String from) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), from}, this, changeQuickRedirect, false, 14141, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("logreport LogReportUtils.notifyRequestResult success=[" + success + "] from=[" + from + "]");
        this.lastUploadFinished = true;
        if (success) {
            this.logBuffer.onUploadSuccess();
        } else {
            this.logBuffer.onUploadFailure();
        }
        scheduleUpload();
    }

    /**
     * Clears the in-flight flag without touching the buffer or scheduling; the next requestUpload
     * or notifyRequestResult can then start a batch.
     */
    public void resetUploadFlag() {
        this.lastUploadFinished = true;
    }

    /**
     * Parses an HTTP date string with Apache DateUtils and stores its epoch milliseconds as the
     * server time. Null is ignored, and text that cannot be parsed only prints a stack trace.
     */
    public void extractServerDate(String dateString) {
        if (PatchProxy.proxy(new Object[]{dateString}, this, changeQuickRedirect, false, 14138, new Class[]{String.class}, Void.TYPE).isSupported || dateString == null) {
            return;
        }
        try {
            Date date = DateUtils.parseDate(dateString);
            long serverTimeMs = date.getTime();
            Logger11.log("logreport LogReportUtils.extractServerDate date=[" + serverTimeMs + "]");
            com.baidu.homework.common.utils.DateUtils.setServerDate(serverTimeMs);
        } catch (DateParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson gets a TypeToken for List<LogCatModel> so the element type is kept; null or empty input
     * gives "" rather than "[]".
     */
    public String toJson(List<LogCatModel> logs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{logs}, this, changeQuickRedirect, false, 14136, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (logs == null || logs.size() == 0) {
            return "";
        }
        Type type = new TypeToken<List<LogCatModel>>() {
        }.getType();
        return this.gson.toJson(logs, type);
    }

    /**
     * Only ANTISPAM_SIGNERR, resolved from the numeric code and the response's errstr, resets the
     * signing service; other codes do nothing. If that reset throws NoClassDefFoundError or
     * IllegalStateException, the given success flag is passed on to notifyRequestResult.
     */
    public void checkAntispam(JSONObject json, int errorCode, boolean requestSuccess) {
        if (PatchProxy.proxy(new Object[]{json, new Integer(errorCode), new Byte(requestSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14139, new Class[]{JSONObject.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String errstr = json.optString("errstr");
        ErrorCode codeValue = ErrorCode.valueOf(errorCode, errstr);
        if (codeValue == ErrorCode.ANTISPAM_SIGNERR) {
            try {
                // A null map makes the service reset with the current elapsed realtime.
                BaseUtilService.getSService().resetAntispam(null);
            } catch (NoClassDefFoundError | IllegalStateException e) {
                Logger11.log("logreport LogReportUtils.checkAntispam NoClassDefFoundError error:\n" + e.getMessage());
                notifyRequestResult(requestSuccess, "checkAntispam");
            }
        }
    }

    public void clearLogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.logBuffer.clear();
    }

    public LogConfig getConfig() {
        return this.config;
    }

    /**
     * Adding a log only fills the buffer; no upload starts until requestUpload is called.
     */
    public void addLog(LogCatModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14143, new Class[]{LogCatModel.class}, Void.TYPE).isSupported) {
            return;
        }
        LogBuffer logBuffer = this.logBuffer;
        if (logBuffer != null) {
            logBuffer.add(model);
        }
    }
}
