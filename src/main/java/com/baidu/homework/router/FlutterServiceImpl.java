/*
 * Exposes Flutter pages, engine state and Flutter action workers to the rest of the app through
 * the IFlutterService interface, which is looked up by router path. The intent and page-opening
 * methods first fill in a shared set of arguments: the login state, and a default of forced
 * orientation. They then hand the URL and the argument map to FlutterPageHelper. The
 * openFlutterPage overloads also move the URL's query parameters into the map and strip the query
 * from the URL. Engine state, the engine object and engine release come from UrlResolver.
 * init(Application) registers the action workers that UrlResolver uses.
 */
package com.baidu.homework.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ActionDispatcher2;
import com.baidu.media.ArcLogActionWorker;
import com.baidu.media.FalconActionHandler;
import com.baidu.media.FalconActionWorker;
import com.baidu.media.FalconUtils;
import com.baidu.media.FalconEventActionHandler;
import com.baidu.media.FalconSettingActionWorker;
import com.baidu.media.FlutterPageHelper;
import com.baidu.media.HttpRequestActionWorker;
import com.baidu.media.LogEventActionWorker;
import com.baidu.media.UrlResolver;
import com.baidu.homework.router.service.IFlutterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.activity.YKFlutterBaseActivity;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import java.util.HashMap;
import java.util.Map;

/**
 * ARouter registers the class under this path, so callers get the service by path lookup and do
 * not reference the class directly.
 */
@Route(path = "/app/com/baidu/homework/router/flutterserviceimpl")
public class FlutterServiceImpl implements IFlutterService {
    /**
     * Every method checks this static hook through PatchProxy.proxy first; when a loaded patch
     * handles the method, isSupported is true and the patch's result is returned instead of
     * running the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Turns a page URL into the pair (bare page path, argument map) used by the openFlutterPage
     * overloads. Query parameters are decoded into the map and the query is cut off the URL.
     * Entries are written into the caller's map when one is passed in, and a new map is used when
     * it is null. A query key that is already in the map is overwritten by the URL's value.
     */
    private Pair<String, HashMap<String, Object>> prepareArguments(String url, HashMap<String, Object> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, params}, this, changeQuickRedirect, false, 16056, new Class[]{String.class, HashMap.class}, Pair.class);
        if (proxyResult.isSupported) {
            return (Pair) proxyResult.result;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        // replace removes every occurrence of the prefix, not only a leading one.
        if (url.contains("flutter://")) {
            url = url.replace("flutter://", "");
        }
        String param = Uri.parse(url).getEncodedQuery();
        if(!TextUtils.isEmpty(param)){
            String[] paramsPart = param.split("&");
            if(paramsPart != null && paramsPart.length > 0){
                for (String paramItem:  paramsPart) {
                    String[] paramKvs = paramItem.split("=");
                    if(paramKvs.length > 0){
                        // A piece with no '=' such as "flag" maps to an empty string. Only the
                        // text between the first and second '=' is kept as the value.
                        params.put(Uri.decode(paramKvs[0]), paramKvs.length >=2 ? Uri.decode(paramKvs[1]) : "");
                    }
                }
            }
        }
        // Keeps everything before the first '?', so the example gives "course/detail" as the route
        // handed to FlutterPageHelper.
        String[] urlParts = url.split("\\?");
        if(urlParts != null && urlParts.length > 0){
            url = urlParts[0];
        }
        // isLogin always overwrites any caller or query value, while forceOrientation is only
        // filled in when absent. If the UserService lookup throws, neither key is added and the
        // map is returned without them.
        try {
            //Flutter通过HashMap获取参数
            params.put("isLogin", ServiceProvider.get(UserService.class).isLogin());
            if(!params.containsKey("forceOrientation")) {
                params.put("forceOrientation", true); //Flutter页面开启强制横竖屏
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new Pair<>(url, params);
    }

    @Override
    public Intent getFlutterIntent(Activity context, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 16057, new Class[]{Activity.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        // Delegates with a fresh map so the login and orientation defaults are still applied.
        return getFlutterIntent(context, url, new HashMap<>());
    }

    @Override
    public Intent getFlutterIntent(Activity context, String url, Map<String, Object> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url, params}, this, changeQuickRedirect, false, 16058, new Class[]{Activity.class, String.class, Map.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        // Unlike openFlutterPage, the URL is not parsed here. Any query string stays in the URL
        // handed to createIntent, and the map only receives the default keys.
        if (params == null) {
            params = new HashMap<>();
        }
        try {
            params.put("isLogin", ServiceProvider.get(UserService.class).isLogin());
            if(!params.containsKey("forceOrientation")) {
                params.put("forceOrientation", true); //Flutter页面开启强制横竖屏
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return FlutterPageHelper.createIntent(context, url, params);
    }

    @Override
    public Intent getFlutterIntent(Activity context, String url, String pageName, Map<String, Object> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url, pageName, params}, this, changeQuickRedirect, false, 16059, new Class[]{Activity.class, String.class, String.class, Map.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        try {
            params.put("isLogin", ServiceProvider.get(UserService.class).isLogin());
            if(!params.containsKey("forceOrientation")) {
                params.put("forceOrientation", true); //Flutter页面开启强制横竖屏
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Same defaults as above, but the intent is built for the given pageName through
        // createPageIntent.
        return FlutterPageHelper.createPageIntent(context, url, pageName, params);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 16052, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // UrlResolver is given an initializer whose addActionImplement registers the action
            // workers with the ActionDispatcher2 singleton. Any failure here is only printed, so
            // app startup continues without the Flutter actions.
            UrlResolver.init(application, new UrlResolver.ActionInitializer() {
                @Override
                public void addActionImplement() {
                    // Here `this` is the anonymous initializer, but the hook is still the outer
                    // class's static field.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16065, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // These four workers are registered with plain dispatch. The three below are
                    // bound through dispatchByMode to a specific event type on the CRITICAL
                    // channel.
                    ActionDispatcher2.getInstance().dispatch(new FalconActionWorker());
                    ActionDispatcher2.getInstance().dispatch(new FalconSettingActionWorker());
                    ActionDispatcher2.getInstance().dispatch(new FalconActionHandler());
                    ActionDispatcher2.getInstance().dispatch(new FalconEventActionHandler());
                    ActionDispatcher2.getInstance().dispatchByMode(new HttpRequestActionWorker(), FalconUtils.FalconEventType.HTTP_REQUEST.getValue(), FalconUtils.FalconChannel.CRITICAL.getValue());
                    ActionDispatcher2.getInstance().dispatchByMode(new ArcLogActionWorker(), FalconUtils.FalconEventType.ARC_LOG.getValue(), FalconUtils.FalconChannel.CRITICAL.getValue());
                    ActionDispatcher2.getInstance().dispatchByMode(new LogEventActionWorker(), FalconUtils.FalconEventType.LOG_EVENT.getValue(), FalconUtils.FalconChannel.CRITICAL.getValue());
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void jumpFlutterPage(Activity context, String url, HashMap<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{context, url, params}, this, changeQuickRedirect, false, 16053, new Class[]{Activity.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Always throws, with a message meaning "deprecated", unless a patch handles the call;
        // callers must use openFlutterPage instead.
        throw new RuntimeException("已经废弃");
    }

    @Override
    public void openFlutterPage(Activity context, String url, HashMap<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{context, url, params}, this, changeQuickRedirect, false, 16055, new Class[]{Activity.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        Pair<String, HashMap<String, Object>> converter = prepareArguments(url, params);
        FlutterPageHelper.openPage(context, converter.first, converter.second);
    }

    @Override
    public void openFlutterPage(Activity context, String url, HashMap<String, Object> params, int requestCode) {
        if (PatchProxy.proxy(new Object[]{context, url, params, Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, 16054, new Class[]{Activity.class, String.class, HashMap.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Pair<String, HashMap<String, Object>> converter = prepareArguments(url, params);
        // Same preparation as the overload above, but the page is opened for a result under
        // requestCode.
        FlutterPageHelper.openPageForResult(context, converter.first, converter.second, requestCode);
    }

    @Override
    public Fragment buildFragment(Activity context, Class clazz, Bundle params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, clazz, params}, this, changeQuickRedirect, false, 16060, new Class[]{Activity.class, Class.class, Bundle.class}, Fragment.class);
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        return FlutterPageHelper.buildFragment(context, clazz, params);
    }

    @Override
    public boolean isEngineCreated() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16062, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Reports whether UrlResolver has already created the Flutter engine.
        return UrlResolver.isEngineCreated();
    }

    @Override
    public Object getFlutterEngine() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16063, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return UrlResolver.getEngine();
    }

    @Override
    public boolean isFlutterActivityCreated() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16061, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Reads the flag kept in YKFlutterBaseActivity's companion object, which records whether a
        // Flutter page was created.
        return YKFlutterBaseActivity.Companion.getWasPageCreated();
    }

    @Override
    public void releaseFlutterEngine(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 16064, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Releases the engine held by UrlResolver. Afterwards isEngineCreated and getFlutterEngine
        // reflect whatever state UrlResolver then holds.
        UrlResolver.releaseEngine(application);
    }
}
