/*
 * Holds the state that the plugin implementations share: a weak reference to the host activity, a
 * handler, the plugin callback, the current top page, and an insertion-ordered map of page configs
 * keyed by string. release tears all of this down. It releases each web view, clears the map,
 * drops pending handler messages and nulls the references.
 */
package com.syronix.plugin.engine;

import android.app.Activity;
import android.os.Handler;

import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.interfaces.IH5Plugin;
import com.syronix.widget.CacheHybridWebView;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class PublicH5Plugin {
    /**
     * The reference is weak so that this holder does not keep a finished activity alive;
     * getActivity returns null once the activity is collected or after release.
     */
    private WeakReference<Activity> mActivityReference;
    public H5PluginConfig curTopWebInfo;

    /**
     * LinkedHashMap keeps insertion order, so iterating the map visits pages in the order they
     * were added.
     */
    public LinkedHashMap<String, H5PluginConfig> mWebViewMap;

    public Handler handler;
    public IH5Plugin ih5Plugin;

    public PublicH5Plugin(Activity activity, Handler handler, IH5Plugin ih5Plugin) {
        mActivityReference = new WeakReference<>(activity);
        this.handler = handler;
        this.ih5Plugin = ih5Plugin;
        this.mWebViewMap = new LinkedHashMap<>();
    }

    public Activity getActivity() {
        if (mActivityReference == null) {
            return null;
        }
        if (mActivityReference.get() == null) {
            return null;
        }
        return mActivityReference.get();
    }

    private void closeWebView() {
        if (mWebViewMap != null && mWebViewMap.size() > 0) {
            for (Map.Entry<String, H5PluginConfig> entry : mWebViewMap.entrySet()) {
                H5PluginConfig webViewInfo = entry.getValue();
                if (webViewInfo == null) {
                    continue;
                }
                CacheHybridWebView webView = webViewInfo.webView;
                if (webView != null) {
                    webView.release();
                }
            }
            mWebViewMap.clear();
            // After release the map is null rather than empty, so any later reader of mWebViewMap
            // must handle null.
            mWebViewMap = null;
        }
    }

    public void release() {
        closeWebView();
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, including
            // delayed ones.
            handler.removeCallbacksAndMessages(null);
        }
        if (mActivityReference != null) {
            mActivityReference = null;
        }
        if (curTopWebInfo != null) {
            curTopWebInfo = null;
        }
        if (ih5Plugin != null) {
            ih5Plugin = null;
        }
    }

}
