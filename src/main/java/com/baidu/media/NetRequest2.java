package com.baidu.media;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * Base of every request sent through NetRequestQueue: method, URL, headers, body, cache and retry
 * settings, the tag it can be cancelled by, and the parse/deliver steps its subclass supplies.
 * The queue parses on a worker thread and delivers on the main thread.
 */
public abstract class NetRequest2<T> implements Comparable<NetRequest2<T>> {

    /** Request methods as numbered on the wire by the stacks: 0 GET, 1 POST ... */
    public interface Method {
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private final int mMethod;
    private String mUrl;
    private PayResult.ErrorListener mErrorListener;
    private Integer mSequence;
    private NetRequestQueue mRequestQueue;
    private boolean mShouldCache = true;
    private volatile boolean mCanceled = false;
    private boolean mResponseDelivered = false;
    private BaseConfig mRetryPolicy = new BaseConfig();
    private CacheStore.CacheEntry2 mCacheEntry = null;
    private Object mTag;

    public NetRequest2(int method, String url, PayResult.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
    }

    public NetRequest2(String url, PayResult.ErrorListener listener) {
        this(Method.DEPRECATED_GET_OR_POST, url, listener);
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** The key the response is cached under: the URL. */
    public String getCacheKey() {
        return getUrl();
    }

    public NetRequest2<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public PayResult.ErrorListener getErrorListener() {
        return mErrorListener;
    }

    public NetRequest2<?> setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
        return this;
    }

    public final boolean shouldCache() {
        return mShouldCache;
    }

    public NetRequest2<?> setRetryPolicy(BaseConfig retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public BaseConfig getRetryPolicy() {
        return mRetryPolicy;
    }

    /** Socket timeout of the first attempt in milliseconds. */
    public final int getTimeoutMs() {
        return mRetryPolicy == null ? BaseConfig.DEFAULT_TIMEOUT_MS : mRetryPolicy.getTimeout();
    }

    public NetRequest2<?> setCacheEntry(CacheStore.CacheEntry2 entry) {
        mCacheEntry = entry;
        return this;
    }

    public CacheStore.CacheEntry2 getCacheEntry() {
        return mCacheEntry;
    }

    final void setRequestQueue(NetRequestQueue requestQueue) {
        mRequestQueue = requestQueue;
    }

    final void setSequence(int sequence) {
        mSequence = sequence;
    }

    public final int getSequence() {
        return mSequence == null ? 0 : mSequence;
    }

    /** Marks this request cancelled: no callback is delivered afterwards. */
    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /** Headers sent with the request; none by default. */
    public Map<String, String> getHeaders() throws RequestFailedException {
        return Collections.emptyMap();
    }

    /** Form params of a POST/PUT body; null means no body. */
    public Map<String, String> getParams() throws RequestFailedException {
        return null;
    }

    public String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /** The raw body: the params form-encoded, or null when there are none. */
    public byte[] getBody() throws RequestFailedException {
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;
    }

    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (encodedParams.length() > 0) {
                    encodedParams.append('&');
                }
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /** Runs on a worker thread: turns the raw response into the typed result or an error. */
    protected abstract PayResult<T> parseNetworkResponse(NetResponse response);

    /** Runs on a worker thread: lets a subclass refine an error before it is delivered. */
    protected RequestException parseNetworkError(RequestException error) {
        return error;
    }

    /** Runs on the main thread with the parsed result. */
    protected abstract void deliverResponse(T response);

    /** Runs on the main thread with the failure. */
    public void deliverError(RequestException error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    void markDelivered() {
        mResponseDelivered = true;
    }

    public boolean hasHadResponseDelivered() {
        return mResponseDelivered;
    }

    /** Called once the request is done (delivered, cancelled or failed): leaves the queue. */
    void finish(String reason) {
        if (mRequestQueue != null) {
            mRequestQueue.finish(this);
        }
    }

    @Override
    public int compareTo(NetRequest2<T> other) {
        return getSequence() - other.getSequence();
    }

    @Override
    public String toString() {
        return (mCanceled ? "[X] " : "[ ] ") + getUrl() + " " + getSequence();
    }
}
