/*
 * Runs one blocking HTTP call with OkHttp and wraps the outcome in SyncResponse. The client comes
 * from OkHttpClientFactory for the two timeouts, the request runs on the calling thread, and an
 * IOException is logged instead of thrown. Callers read success, and response may be set even when
 * success is false.
 */
package com.baidu.media;

import com.dradenor.net.OkHttpClientFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp同步请求工具类
 */
public class OkHttpExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static SyncResponse executeSyncRequest(Request.Builder requestBuilder, int connectTimeout, int readTimeout, String replacedDomain) {
        // When PatchProxy reports isSupported, its result is returned and the body below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestBuilder, new Integer(connectTimeout), new Integer(readTimeout), replacedDomain}, null, changeQuickRedirect, true, 10963,
                new Class[]{Request.Builder.class, int.class, int.class, String.class}, SyncResponse.class);
        if (result.isSupported) {
            return (SyncResponse) result.result;
        }
        // A null builder yields null rather than a SyncResponse, so callers must check for null
        // before reading success.
        if (requestBuilder == null) {
            return null;
        }
        SyncResponse syncResponse = new SyncResponse();
        OkHttpClient okHttpClient = OkHttpClientFactory.getInstance().getClient(connectTimeout, readTimeout);
        Request request = requestBuilder.build();
        syncResponse.call = okHttpClient.newCall(request);
        syncResponse.success = false;
        Logger11.log("dnslog OkHttpExecutor 创建同步okhttp请求，address = " + request.url());

        try {
            Response response = syncResponse.call.execute();
            syncResponse.response = response;
            // isSuccessful holds only for codes 200 to 299; a 404, for example, is thrown into the
            // catch below, leaving response set and success false.
            if (!response.isSuccessful()) {
                throw new IOException("error response code:" + response.code());
            }
            syncResponse.success = true;
        } catch (IOException ex) {
            Logger11.log("executeSyncRequest error, url=[" + request.url().toString() + "]");
            ex.printStackTrace();

        }
        return syncResponse;
    }

    public static class SyncResponse {

        public Call call;
        public Response response;
        public boolean success;
    }

}
