/*
 * Uploads batches of log records as a multipart form. buildRequest packs the records together with
 * a request time and the user ID. sendRequest posts the body asynchronously through one shared
 * HTTP client. Each outcome goes to the inherited notifyRequestResult, the server's Date header
 * goes to extractServerDate, and a nonzero errNo goes to checkAntispam. Every method first offers
 * the call to a patch proxy and returns early when the proxy takes over.
 */
package com.baidu.media;

import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.logreport.logcat.model.LogCatModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogReportSender extends LogReportUploader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** Log uploads wait at most 10 s to connect and 10 s for the reply. */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public LogReportSender(LogConfig config) {
        super(config);
    }

    @Override
    public RequestBody buildRequest(List<LogCatModel> logCatModelList) {
        // When an installed patch handles this method, the body it returns is used as is.
        PatchProxyResult result = PatchProxy
            .proxy(new Object[]{logCatModelList}, this, changeQuickRedirect, false, 14188, new Class[]{List.class}, RequestBody.class);
        if (result.isSupported) {
            return (RequestBody) result.result;
        }
        // The whole list becomes one JSON string, sent in the extData field.
        String extData = toJson(logCatModelList);
        // The numbers are turned into text by string concatenation, because form parts take
        // strings.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("extData", extData)
            .addFormDataPart("requestTime", DateUtils.getApproximateServerTimeMillis() + "")
            .addFormDataPart("uid", AppContext2.getInstance().getUid() + "").build();
        return body;
    }

    @Override
    public void sendRequest(RequestBody logRequestBody, String url) {
        if (PatchProxy.proxy(new Object[]{logRequestBody, url}, this, changeQuickRedirect, false, 14189, new Class[]{RequestBody.class, String.class},
            Void.TYPE).isSupported) {
            return;
        }
        // enqueue returns at once, and the callback runs later on the client's worker thread, so
        // notifyRequestResult may run off the calling thread.
        CLIENT.newCall(new Request.Builder().url(url).post(logRequestBody).build()).enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 14190, new Class[]{Call.class, IOException.class},
                    Void.TYPE).isSupported) {
                    return;
                }
                // A failed call has no reply to read, so the failure is only reported and logged.
                try {
                    notifyRequestResult(false, "call fail");
                    ChatLog2.log("logreport LogReportUtils.call onFailure error:\n" + e.getMessage());
                } catch (Exception e1) {
                    notifyRequestResult(false, "call fail Exception");
                    ChatLog2.log("logreport LogReportUtils.call Exception1 error:\n" + e1.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 14191, new Class[]{Call.class, Response.class},
                    Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The Date header is read before the body, so the server time is captured even
                    // when the body fails to parse.
                    String serverDate = response.header("Date");
                    extractServerDate(serverDate);
                    // string() reads the whole body and can be called only once per response; a
                    // read error lands in the generic Exception branch.
                    String jsonStr = response.body().string();
                    ChatLog2.log("logreport LogReportUtils.call onResponse=[" + jsonStr + "] serverDate = [" + serverDate + "]");
                    JSONObject rootJson = new JSONObject(jsonStr);
                    // optInt gives 0 when errNo is missing or not numeric, so such a reply counts
                    // as success.
                    int errNo = rootJson.optInt("errNo");
                    if (errNo == 0) {
                        notifyRequestResult(true, "call success errNo=0");
                    } else {
                        notifyRequestResult(false, "call success errNo!=0");
                        // Only failed replies are handed to checkAntispam, together with the
                        // parsed JSON and the code.
                        checkAntispam(rootJson, errNo, true);
                    }
                } catch (JSONException e) {
                    notifyRequestResult(false, "call success JSONException");
                    ChatLog2.log("logreport LogReportUtils.call JSONException error:\n" + e.getMessage());
                } catch (IllegalStateException e) {
                    notifyRequestResult(false, "call success IllegalStateException");
                    ChatLog2.log("logreport LogReportUtils.call IllegalStateException error:\n" + e.getMessage());
                } catch (Exception e) {
                    notifyRequestResult(false, "call success Exception2");
                    ChatLog2.log("logreport LogReportUtils.call Exception2 error:\n" + e.getMessage());
                }
            }
        });
    }
}
