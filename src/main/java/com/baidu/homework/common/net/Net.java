package com.baidu.homework.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.baidu.homework.common.net.core.HWNetwork;
import com.baidu.homework.common.net.core.HWRequest;
import com.baidu.homework.common.net.core.JsonRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.ErrorCodeException3;
import com.baidu.media.HttpClientConfig;
import com.baidu.media.NetRequest2;
import com.baidu.media.NetRequestQueue;
import com.baidu.media.NetResponse;
import com.baidu.media.PayResult;
import com.baidu.media.RequestException;
import com.baidu.media.ServiceFacade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * The app's entry for API requests. init sets the common params and builds the request queue
 * (stored answers in a cache folder, transport through HWNetwork and the request environment's
 * HttpClientConfig); post and its variants turn an InputBase into a request, tag it with the
 * calling context (cancelByContextRef cancels them all) and deliver the parsed answer or a
 * NetError on the main thread.
 */
public class Net {

    /** Receives the parsed answer of a request, on the main thread. */
    public abstract static class SuccessListener<T> {
        public abstract void onResponse(T response);

        /** A stored answer of a request that asked for the cache, before its network answer; ignored unless overridden. */
        public void onCacheResponse(T response) {
        }
    }

    /** Receives the failure of a request, on the main thread. */
    public abstract static class ErrorListener {
        public abstract void onErrorResponse(NetError error);
    }

    /** The token value sent as "token" by the hybrid pages' URLs. */
    public static final String TOKEN = "";

    private static final String DEFAULT_CACHE_NAME = "volley";
    private static final String IMAGE_CACHE_NAME = "image";

    private static volatile Context appContext;
    private static volatile String volleyCacheName = DEFAULT_CACHE_NAME;
    private static final NetCommonParams commonParams = new NetCommonParams();
    private static volatile Map<String, String> staticHeaders;
    private static volatile INetResponseInterceptor netResponseInterceptor;
    private static NetContext netContext;
    private static CacheProxy cacheProxy;
    private static HttpClientConfig clientConfig;
    private static NetFileDownloader fileDownloader;

    /** Stores the app context and the params every request carries, and starts the queue. */
    public static void init(Context context, Map<String, String> params) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                setCommonParams(e.getKey(), e.getValue());
            }
        }
        fetchRequestQueue();
    }

    /** The folder name of the request cache; takes effect when the queue is built. */
    public static void setVolleyCacheName(String name) {
        if (name != null && !name.isEmpty()) {
            volleyCacheName = name;
        }
    }

    /** Sets one common param; a null value removes it. */
    public static void setCommonParams(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            commonParams.remove(key);
        } else {
            commonParams.put(key, value);
        }
    }

    public static void setStaticHeaders(Map<String, String> headers) {
        staticHeaders = headers == null ? null : Collections.unmodifiableMap(headers);
    }

    public static Map<String, String> getStaticHeaders() {
        return staticHeaders;
    }

    public static void setNetResponseInterceptor(INetResponseInterceptor interceptor) {
        netResponseInterceptor = interceptor;
    }

    public static INetResponseInterceptor getNetResponseInterceptor() {
        return netResponseInterceptor;
    }

    /** The shared queue, built on first use (after init). */
    public static synchronized NetRequestQueue fetchRequestQueue() {
        if (netContext == null) {
            if (appContext == null) {
                throw new IllegalStateException("Net.init must run first");
            }
            netContext = new NetContext();
        }
        return netContext.getRequestQueue();
    }

    /** The network of the queue: HWNetwork over the environment's transport. */
    public static HWNetwork createHWNetwork() {
        return new HWNetwork(Net::clientConfig);
    }

    /** A started queue on the given network, storing answers in the cache folder. */
    public static synchronized NetRequestQueue createRequestQueue(HWNetwork network) {
        cacheProxy = new CacheProxy(new File(appContext.getCacheDir(), volleyCacheName));
        NetRequestQueue queue = new NetRequestQueue(cacheProxy, network);
        queue.start();
        return queue;
    }

    /** The shared downloader of files, on the request queue. */
    public static synchronized NetFileDownloader getFileDownloader() {
        if (fileDownloader == null) {
            fileDownloader = new NetFileDownloader(fetchRequestQueue());
        }
        return fileDownloader;
    }

    /** The environment's transport with its proxy, TLS factory and URL rewriter, made once. */
    private static synchronized HttpClientConfig clientConfig() {
        if (clientConfig == null) {
            HttpClientConfig config = ServiceFacade.getRequestInterceptor();
            config.setProxy(ServiceFacade.getProxy());
            config.setSslSocketFactory(ServiceFacade.getSslSocketFactory());
            config.setConnectionSpec(ServiceFacade.getNetConfig());
            clientConfig = config;
        }
        return clientConfig;
    }

    // ---- sending ----

    public static <T> NetRequest2<T> post(Context context, InputBase input, SuccessListener<T> listener,
                                          ErrorListener errorListener) {
        return enqueue(context, input, new HWRequest<T>(input, null, null, null,
                successOf(listener), errorOf(input, errorListener)));
    }

    public static <T> NetRequest2<T> post(Context context, InputBase input, String fileKey, File file,
                                          SuccessListener<T> listener, ErrorListener errorListener) {
        return enqueue(context, input, new HWRequest<T>(input, fileKey, file, null,
                successOf(listener), errorOf(input, errorListener)));
    }

    public static <T> NetRequest2<T> post(Context context, InputBase input, String fileKey, byte[] data,
                                          SuccessListener<T> listener, ErrorListener errorListener) {
        return enqueue(context, input, new HWRequest<T>(input, fileKey, null, data,
                successOf(listener), errorOf(input, errorListener)));
    }

    public static <T> NetRequest2<T> postFileList(Context context, InputBase input, List<String> fileNames,
                                                  List<File> files, SuccessListener<T> listener,
                                                  ErrorListener errorListener) {
        HWRequest<T> request = new HWRequest<T>(input, null, null, null, successOf(listener), errorOf(input, errorListener));
        request.setFileList(fileNames, files);
        return enqueue(context, input, request);
    }

    public static <T> NetRequest2<T> postByteList(Context context, InputBase input, List<String> fileNames,
                                                  List<byte[]> fileBytes, SuccessListener<T> listener,
                                                  ErrorListener errorListener) {
        HWRequest<T> request = new HWRequest<T>(input, null, null, null, successOf(listener), errorOf(input, errorListener));
        request.setByteList(fileNames, fileBytes);
        return enqueue(context, input, request);
    }

    /** Sends the input's JSON body (InputBase.getJsonBody) as the request body. */
    public static <T> NetRequest2<T> postJson(Context context, InputBase input, SuccessListener<T> listener,
                                              ErrorListener errorListener) {
        return enqueue(context, input, new JsonRequest<T>(input, successOf(listener), errorOf(input, errorListener)));
    }

    /**
     * Sends the request and waits for its answer; must not run on the main thread, where the
     * answer is delivered. A failure is thrown as an ExecutionException whose cause is a NetError.
     */
    public static <T> T postSync(InputBase input, Class<T> clazz) throws ExecutionException, InterruptedException {
        if (input.__aClass == null) {
            input.__aClass = clazz;
        }
        final CompletableFuture<T> future = new CompletableFuture<T>();
        HWRequest<T> request = new HWRequest<T>(input, null, null, null, future::complete,
                error -> future.completeExceptionally(toNetError(error)));
        enqueue(null, input, request);
        return future.get();
    }

    private static <T> NetRequest2<T> enqueue(Context context, InputBase input, HWRequest<T> request) {
        ServiceFacade.appendRequest(input, request);
        request.prepareUrl();
        if (context != null) {
            request.setTag(context);
        }
        return fetchRequestQueue().add(request);
    }

    private static <T> PayResult.Listener<T> successOf(final SuccessListener<T> listener) {
        return listener == null ? null : listener::onResponse;
    }

    private static PayResult.ErrorListener errorOf(final InputBase input, final ErrorListener listener) {
        return listener == null ? null : error -> listener.onErrorResponse(toNetError(error));
    }

    private static NetError toNetError(RequestException error) {
        if (error instanceof ErrorCodeException3) {
            ErrorCodeException3 codeError = (ErrorCodeException3) error;
            return new NetError(codeError.getErrorCode(), codeError.getErrorCode().getErrorInfo());
        }
        return new NetError(ErrorCode.CLIENT_NET_EXCEPTION, error);
    }

    /** Cancels every request sent with this context; their listeners are not called. */
    public static void cancelByContextRef(Context context) {
        NetContext current = netContext;
        if (current != null && context != null) {
            current.getRequestQueue().cancelAll(context);
        }
    }

    /** Drops every stored answer (they may belong to the previous account). */
    public static void clearEntity() {
        fetchRequestQueue();
        cacheProxy.clear();
    }

    /**
     * Tells the user, on the main thread, that the device clock is wrong (secure connections fail
     * with certificates "not yet valid" or "expired" when it is).
     */
    public static void showSetTimePrompt() {
        final Context context = appContext;
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(context, "系统时间不正确，请将手机时间设置为当前时间后重试", Toast.LENGTH_LONG).show());
    }

    // ---- URLs ----

    /** Appends every common param to the URL. */
    public static String appendCommonParams(String url) {
        final StringBuilder sb = new StringBuilder(url == null ? "" : url);
        commonParams.consume(params -> {
            for (Map.Entry<String, String> e : params.entrySet()) {
                appendParam(sb, e.getKey(), e.getValue());
            }
        });
        return sb.toString();
    }

    /**
     * Appends the common params the URL does not carry yet, then the extra query text when given.
     */
    public static String appendUniqueCommonParamsForUrl(String url, String extra) {
        final StringBuilder sb = new StringBuilder(url == null ? "" : url);
        final List<String> present = paramNames(sb.toString());
        commonParams.consume(params -> {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!present.contains(e.getKey())) {
                    appendParam(sb, e.getKey(), e.getValue());
                }
            }
        });
        if (extra != null && !extra.isEmpty()) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(extra);
        }
        return sb.toString();
    }

    /** The input's URL with the common params; a GET request also carries its params there. */
    public static String appendUniqueCommonParamsForInputBase(InputBase input, String extra) {
        StringBuilder sb = new StringBuilder(appendUniqueCommonParamsForUrl(input.toString(), extra));
        if (input.__forceMethod && input.__method == NetRequest2.Method.GET) {
            Map<String, Object> params = input.getParams();
            if (params != null) {
                List<String> present = paramNames(sb.toString());
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    if (e.getValue() != null && !present.contains(e.getKey())) {
                        appendParam(sb, e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            }
        }
        return sb.toString();
    }

    /** The input's full URL (common and own params) with the sign of all its params appended. */
    public static String appendSign(InputBase input) {
        StringBuilder sb = new StringBuilder(appendUniqueCommonParamsForUrl(input.toString(), null));
        ArrayList<String> pairs = new ArrayList<String>(queryPairs(sb.toString()));
        Map<String, Object> params = input.getParams();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    pairs.add(e.getKey() + "=" + e.getValue());
                    appendParam(sb, e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        ServiceFacade.appendInputBase(input, pairs, sb);
        appendParam(sb, "sign", ServiceFacade.getSign(pairs));
        return sb.toString();
    }

    /** The URL with the sign of its query params appended. */
    public static String signUrlString(String url) {
        StringBuilder sb = new StringBuilder(url);
        appendParam(sb, "sign", ServiceFacade.getSign(new ArrayList<String>(queryPairs(url))));
        return sb.toString();
    }

    private static void appendParam(StringBuilder sb, String key, String value) {
        if (key == null || value == null) {
            return;
        }
        sb.append(sb.indexOf("?") < 0 ? '?' : '&');
        try {
            sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The decoded "name=value" pairs of the URL's query. */
    private static List<String> queryPairs(String url) {
        List<String> pairs = new ArrayList<String>();
        int q = url == null ? -1 : url.indexOf('?');
        if (q < 0) {
            return pairs;
        }
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String part : query.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            try {
                pairs.add(URLDecoder.decode(part, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                pairs.add(part);
            }
        }
        return pairs;
    }

    private static List<String> paramNames(String url) {
        List<String> names = new ArrayList<String>();
        for (String pair : queryPairs(url)) {
            int eq = pair.indexOf('=');
            names.add(eq < 0 ? pair : pair.substring(0, eq));
        }
        return names;
    }

    // ---- image downloads ----

    private static File imageCacheDir() {
        Context context = appContext;
        if (context == null) {
            throw new IllegalStateException("Net.init must run first");
        }
        File dir = new File(context.getCacheDir(), IMAGE_CACHE_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File downloadFileOf(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(imageCacheDir(), String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return new File(imageCacheDir(), Integer.toHexString(url.hashCode()));
        }
    }

    /**
     * The downloaded copy of url under the given file name in the image cache, or null when url
     * was not downloaded.
     */
    public static File getImageCacheFile(String url, String fileName) {
        if (url == null || fileName == null) {
            return null;
        }
        File source = downloadFileOf(url);
        if (!source.exists()) {
            return null;
        }
        File target = new File(imageCacheDir(), fileName);
        if (!target.exists()) {
            try {
                java.nio.file.Files.copy(source.toPath(), target.toPath());
            } catch (IOException e) {
                return null;
            }
        }
        return target;
    }

    /** Deletes every file of the image cache. */
    public static void emptyImageCache() {
        File[] files = imageCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Downloads url into the image cache and delivers the file; a stored copy is used as is. */
    public static NetRequest2<File> download(Context context, String url, SuccessListener<File> listener,
                                             ErrorListener errorListener) {
        DownloadRequest request = new DownloadRequest(url, downloadFileOf(url), successOf(listener),
                errorOf(null, errorListener));
        if (context != null) {
            request.setTag(context);
        }
        return fetchRequestQueue().add(request);
    }

    /** Downloads url into the file at path (its folder is made when missing) and delivers the file. */
    public static NetRequest2<File> download(Context context, String url, String path, SuccessListener<File> listener,
                                             ErrorListener errorListener) {
        File target = new File(path);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        DownloadRequest request = new DownloadRequest(url, target, successOf(listener), errorOf(null, errorListener));
        if (context != null) {
            request.setTag(context);
        }
        return fetchRequestQueue().add(request);
    }

    /** GETs a URL and writes the body to a file. */
    private static class DownloadRequest extends NetRequest2<File> {
        private final File target;
        private final PayResult.Listener<File> listener;

        DownloadRequest(String url, File target, PayResult.Listener<File> listener, PayResult.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
            this.target = target;
            this.listener = listener;
            setShouldCache(false);
        }

        @Override
        protected PayResult<File> parseNetworkResponse(NetResponse response) {
            return NetFileDownloader.storeBody(response, target);
        }

        @Override
        protected void deliverResponse(File response) {
            if (listener != null) {
                listener.onResponse(response);
            }
        }
    }
}
