/*
 * Runs a blocking OkHttp request and reports the outcome in a SyncResult instead of throwing. A
 * Robust patch proxy is consulted first and can replace the whole method; otherwise a client with
 * the given timeouts is obtained and the call is executed. Non-2xx responses are turned into an
 * IOException, so they share one error path with network failures.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpExecutor2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static SyncResult executeSync(final Request.Builder builder, final int connectTimeoutMs, final int readTimeoutMs,
                                         final String requestType) {
        // Robust hotfix dispatch
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{builder, new Integer(connectTimeoutMs), new Integer(readTimeoutMs), requestType}, null,
                changeQuickRedirect, true, 25632, new Class[]{
                        Request.Builder.class, int.class, int.class, String.class
                }, SyncResult.class);
        // When a patch handles the call, its result is returned as is.
        if (proxyResult.isSupported) {
            return (SyncResult) proxyResult.result;
        }
        // A null builder yields null rather than a failed SyncResult, so callers must check for
        // null.
        if (builder == null)
            return null;

        SyncResult result = new SyncResult();
        OkHttpClient client = com.dradenor.net.OkHttpClientFactory.getInstance().getClient(connectTimeoutMs, readTimeoutMs);
        Request request = builder.build();
        Call call = client.newCall(request);
        // Stored before execution, so the caller holds the Call even when the request fails.
        result.call = call;
        result.success = false;
        Logger11.log("dnslog OkHttpExecutor 创建同步okhttp请求，address = " + request.url());
        try {
            Response response = call.execute();
            // Set before the status check, so a failed result can still carry the response.
            result.response = response;
            if (!response.isSuccessful()) {
                String errorLog = "executeSyncRequest error code:, url=["
                        + response.code() + "]";
                Logger11.log(errorLog);
                throw new IOException("error response code:" + response.code());
            }
            // success is true only for status codes 200 to 299.
            result.success = true;
            return result;
        } catch (IOException exception) {
            String errorMsg = "executeSyncRequest error, url=[" + request.url() + "]" + exception;
            Logger11.log(errorMsg);
            // For a URL like ".../a.zip?token=x", the index of ".zip?" plus 4 cuts the message at
            // ".../a.zip" and drops the query.
            int realIndex = request.url().toString().indexOf(".zip?");
            result.errorMessage = "executeSyncRequest error, url=["
                    + (realIndex < 0 ? request.url().toString() : request.url().toString().substring(0, realIndex + 4)) + "]" + exception;
            exception.printStackTrace();
        }
        return result;
    }

    public static class SyncResult {
        public Response response;
        /**
         * Stays empty unless an IOException was caught.
         */
        public String errorMessage = "";
        public Call call;
        public boolean success;
    }
}
