/*
 * Gives every HybridHost callback a default answer, so a concrete host can subclass it and
 * override only what it needs. Most defaults are null, empty strings, zero or a no-op, and
 * rewriteLoadUrl returns the URL unchanged. Only recordBehavior and configDefaultOpenWindow do
 * work, and both first ask PatchProxy whether the call is taken over. The host-name whitelist
 * getters are final, so they stay null and 0 in every subclass.
 */
package com.baidu.media;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.hybrid.util.HyLogUtils;
import com.syronix.page.activity.BaseCacheHybridActivity;

import java.util.List;

import org.json.JSONObject;

public abstract class BaseHybridConfig implements HybridHost {
    /**
     * Static hook passed to PatchProxy.proxy; the method bodies below run only while the proxy
     * result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @Nullable
    public String getCookie(@NonNull String url) {
        return null;
    }

    @Override
    @Deprecated
    @Nullable
    public String getCommonParams(@NonNull String url) {
        return "";
    }

    @Override
    public int layoutChangeSwitch() {
        return 1;
    }

    /**
     * Reports any name as defined, yet getAction returns null for every name, so overriding just
     * one of the two leaves them disagreeing.
     */
    @Override
    public boolean hasDefineAction(@NonNull String name) {
        return true;
    }

    @Nullable
    public final List<String> getHostNameWhiteList() {
        return null;
    }

    @Override
    @Nullable
    public String getExtraUserAgent() {
        return "";
    }

    @Override
    public void recordBehavior(@NonNull String id, int timeCost, @NonNull String hybridId) {
        // Fills the three log placeholders with id, timeCost and hybridId, in that order.
        if (!PatchProxy.proxy(new Object[]{id, new Integer(timeCost), hybridId}, this, changeQuickRedirect, false, 25738, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            HyLogUtils.logger.i("HybridStat recordBehavior Biz: %s, number: %d, duration: %s", id, Integer.valueOf(timeCost), hybridId);
        }
    }

    @Override
    public int getGlobalPadSwitch() {
        return 0;
    }

    @Override
    @Nullable
    public WebAction getAction(@NonNull String name) {
        return null;
    }

    @Override
    @NonNull
    public String configRouteMappingFilePath() {
        return "";
    }

    @Override
    @NonNull
    public String rewriteLoadUrl(@NonNull String url) {
        return url;
    }

    @Override
    @NonNull
    public String configDefaultOpenWindow() {
        // A supported proxy result replaces the default; otherwise the default window is named by
        // the simple class name of BaseCacheHybridActivity.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25737, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return BaseCacheHybridActivity.class.getSimpleName();
    }

    public final int getHostNameWhiteListSwitch() {
        return 0;
    }

    @Override
    @Nullable
    public String getLandscapeWebActivity() {
        return "";
    }

    @Override
    public float getWebContainerPaddingPercent() {
        return 0.0f;
    }

    @Override
    public boolean isDefaultAction(@NonNull WebAction action) {
        return false;
    }

    @Override
    public void goBackWindow(int pageCount) {
    }

    @Override
    public void share(@NonNull Activity activity, String title, String content, String uri, String clientHybridId, String hybridId, String iconUrl, List<Integer> channels, HybridWebView.ReturnCallback callback) {
    }

    public void bosUpload(@NonNull Activity activity, JSONObject mediaparam, HybridWebView.ReturnCallback callback) {
    }

    @Deprecated
    public static void init(Application app) {
    }
}
