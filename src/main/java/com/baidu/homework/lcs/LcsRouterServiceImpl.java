/*
 * Implements LcsRouterService by delegating each call to app code: time comes from DateUtils,
 * identity and login state from AppContext2, configuration from LcsConfigHelper, statistics go to
 * StatEventGroup, and network requests go to AppContext2.postRequest. It is registered under a
 * route path so a router can look it up, and init does nothing, so no setup call is needed before
 * the other methods. Every method except init first asks the patch hook and returns its supported
 * result in place of the delegation.
 */
package com.baidu.homework.lcs;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.LcsConfigHelper;
import com.baidu.media.ResultCallback6;
import com.baidu.media.LogEvent;
import com.baidu.media.StatEventGroup;
import com.baidu.media.AppContext2;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.imsdk.LcsConfig;
import com.baidu.homework.imsdk.LcsRouterService;
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Map;

/**
 * ARouter resolves this implementation by the path string, so changing it breaks any lookup that
 * still uses the old path.
 */
@Route(path = "/app/fudao/lcsRouterService")
public class LcsRouterServiceImpl implements LcsRouterService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public long getSignAvailableTime() {
        // The hook's result is cast to Long and unboxed, so a supported result has to be a Long.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12302, new Class[]{}, long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        return DateUtils.getApproximateServerTimeMillis();
    }

    @Override
    public String getCuid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12303, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return AppContext2.getCuid();
    }

    @Override
    public long getUid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12297, new Class[]{}, long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        // getCuid reads AppContext2 through a static call, while uid and login state go through
        // getInstance().
        return AppContext2.getInstance().getUid();
    }

    @Override
    public void logEvent(String eventName, String... parameters) {
        if (PatchProxy.proxy(new Object[]{eventName, parameters}, this, changeQuickRedirect, false, 12300, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Each event is wrapped in a LogEvent with an empty first argument and the given name, and
        // the varargs parameters are passed on unchanged.
        StatEventGroup.onEvent(new LogEvent("", eventName), parameters);
    }

    @Override
    public boolean isLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12298, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return AppContext2.getInstance().isLogin();
    }

    @Override
    public LcsConfigModel getConfigModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12296, new Class[]{}, LcsConfigModel.class);
        if (proxyResult.isSupported) {
            return (LcsConfigModel) proxyResult.result;
        }
        return LcsConfigHelper.getInstance().getConfigModel();
    }

    /**
     * The request runs through AppContext2.postRequest with classType as the expected Serializable
     * result type. The result reaches on only if it is non-null, so a null callback just sends the
     * request.
     */
    @Override
    public void navigate(ResultCallback6 on, String url, Map<String, Object> params, Class<? extends Serializable> classType) {
        // The hook receives all four arguments, so a patch can replace the whole request.
        if (PatchProxy.proxy(new Object[]{on, url, params, classType}, this, changeQuickRedirect, false, 12301, new Class[]{ResultCallback6.class, String.class, Map.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // The anonymous ResultCallback16 adapts the request's result to the caller's
        // ResultCallback6. Its own static changeQuickRedirect lets the patch hook replace callback
        // separately from navigate.
        AppContext2.postRequest(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object value) {
                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 12304, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (on != null) {
                    on.callback(value);
                }
            }
        }, url, params, classType);
    }

    @Override
    public LcsConfig getConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12295, new Class[]{}, LcsConfig.class);
        if (proxyResult.isSupported) {
            return (LcsConfig) proxyResult.result;
        }
        // getConfig and getConfigModel both read the same LcsConfigHelper instance but return
        // different objects, LcsConfig and LcsConfigModel.
        return LcsConfigHelper.getInstance().getLcsConfig();
    }
}
