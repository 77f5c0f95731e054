package com.baidu.media;

import android.content.Context;
import android.util.Log;

import com.homework.abtest.model.ABItemBean;

import java.util.Collections;
import java.util.Map;

/**
 * AB-test client set up by SdkInitTask: with(context), then host, debug flag, app identity and
 * the two listeners, then init(). The experiment items it delivers are the app's groups, which
 * AbTestHelper and AbTestProvider answer from (getItems). No AB-test SDK is part of this build, so
 * the client stands in for it: init() delivers no experiment items (every experiment keeps its
 * default), and the error listener is only called when init() runs without a host.
 */
public class AbTestClient {
    private static final String TAG = "AbTestClient";

    public interface ErrorListener {
        void onError(Exception e);
    }

    public interface ResultListener {
        /** Experiment key to its item (group value, type, version id); empty when no experiment applies. */
        void onResult(Map<String, ABItemBean> groups);
    }

    /** The items of the last delivery, in the order the service sent them; none before a delivery. */
    private static volatile Map<String, ABItemBean> items = Collections.emptyMap();

    /** The experiment items delivered last (experiment key to item). */
    public static Map<String, ABItemBean> getItems() {
        return items;
    }

    private final Context context;
    private boolean debug;
    private String host;
    private AppInfo4 appInfo;
    private ErrorListener errorListener;
    private ResultListener resultListener;

    private AbTestClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AbTestClient with(Context context) {
        return new AbTestClient(context);
    }

    public AbTestClient setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public AbTestClient setHost(String host) {
        this.host = host;
        return this;
    }

    public AbTestClient setAppInfo(AppInfo4 appInfo) {
        this.appInfo = appInfo;
        return this;
    }

    public AbTestClient setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public AbTestClient setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public void init() {
        if (host == null || host.isEmpty()) {
            if (errorListener != null) {
                errorListener.onError(new IllegalStateException("AB-test host not set"));
            }
            return;
        }
        if (debug) {
            Log.d(TAG, "init host=" + host + " app=" + (appInfo == null ? "" : appInfo.getAppId()) + " pkg=" + context.getPackageName());
        }
        items = Collections.emptyMap();
        if (resultListener != null) {
            resultListener.onResult(items);
        }
    }
}
