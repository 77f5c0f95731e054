package com.baidu.media;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.router.service.ApprouterService;
import com.baidu.homework.router.service.IFlutterService;
import com.baidu.homework.router.service.common.ISocialShareCommon;
import com.baidu.homework.routernative.ITargetIntent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.homework.api.ApiReplaceRule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PageJumpHelper {

    /**
     * Passed to every PatchProxy.proxy call; when the proxy answers isSupported, the method
     * returns the proxy's result and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only in jump(): when this is true and targetIntentService is non-null, that service
     * builds the hybrid intent. jump() resets it to false at the end of each call, so callers must
     * set it again before every jump.
     */
    public static boolean useNewHybridShell = false;
    public static ITargetIntent targetIntentService = null; // 每次使用完毕就要设为 null
    /**
     * Assigned only by finishPreviousHybridActivity from a debug switch. It keeps its last value
     * between jumps and picks a 6000 ms or 1800 ms delay in jump().
     */
    public static boolean needLongDelay = false;  // 为 true 时延迟启动更久

    /**
     * url 参数 includeCocos 为 1 时返回 true
     *
     * @return
     */
    public static boolean isCocosUrl(String jumpUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jumpUrl}, null, changeQuickRedirect, true, 16321, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Parse failures are caught and printed, leaving uri null, so a malformed URL yields false
        // rather than an exception.
        Uri uri = null;
        try {
            uri = Uri.parse(jumpUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri != null) {
            String includeCocos = uri.getQueryParameter("includeCocos");
            if (!TextUtils.isEmpty(includeCocos) && "1".equals(includeCocos)) {
                return true;
            }
        }
        return false;
    }
    /**
     * A null activity or empty URL does nothing. requestCode 0 means jump() later uses
     * startActivity rather than startActivityForResult.
     */
    public static void pageJump(Activity activity, String jumpUrl) {
        if (PatchProxy.proxy(new Object[]{activity, jumpUrl}, null, changeQuickRedirect, true, 16304, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.info("LivePageJumpHelper.pageJump jumpUrl=[" + jumpUrl + "] ");

        if (activity != null && !TextUtils.isEmpty(jumpUrl)) {
            if(isWxAppletUrl(jumpUrl)){
                jumpToWxMiniProgram(activity, jumpUrl);
                return;
            }

            pageJumpWithRequestCode(activity, jumpUrl, 0);
        }
    }

    private static void invokeCallback(final HybridWebView.ReturnCallback callback, String url, boolean success) {
        // A null callback makes this a no-op. Otherwise the callback gets {"code":200 or
        // 404,"data":{"url":url}}. If the JSON cannot be built, the trace is printed and the
        // callback is not called.
        if (PatchProxy.proxy(new Object[]{callback, url, new Byte(success ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16317, new Class[]{HybridWebView.ReturnCallback.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported || callback == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("code", success ? 200 : 404);
            json.put("data", new JSONObject().put("url", url));
            callback.call(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void pageJumpWithRequestCode(Activity activity, String jumpUrl, int requestCode) {
        // Unlike pageJump, this does not divert WeChat mini program URLs; every non-empty URL goes
        // straight to jump() with neither flag set.
        if (PatchProxy.proxy(new Object[]{activity, jumpUrl, new Integer(requestCode)}, null, changeQuickRedirect, true, 16309, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported || activity == null || TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        jump(activity, jumpUrl, null, requestCode, false, false);
    }

    public static void pageJumpWithCallback(Activity activity, String jumpUrl, HybridWebView.ReturnCallback callback) {
        // Same guards as pageJumpWithRequestCode, but with requestCode 0 and the callback passed
        // through so jump() can report success or failure.
        if (PatchProxy.proxy(new Object[]{activity, jumpUrl, callback}, null, changeQuickRedirect, true, 16310, new Class[]{Activity.class, String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null || TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        jump(activity, jumpUrl, callback, 0, false, false);
    }

    public static void pageJumpByCache(Activity activity, String jumpUrl) {
        if (PatchProxy.proxy(new Object[]{activity, jumpUrl}, null, changeQuickRedirect, true, 16305, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.info("LivePageJumpHelper.pageJumpSellByUseCacheHuskSwitch jumpUrl=[" + jumpUrl + "] ");

        if (activity != null && !TextUtils.isEmpty(jumpUrl)) {
            if(isWxAppletUrl(jumpUrl)){
                jumpToWxMiniProgram(activity, jumpUrl);
                return ;
            }
            // http, https and zyb URLs skip the router. Any other URL is offered to the router
            // service first, resolved against the top activity, and reaches jump() only when the
            // router returns no intent.
            if (isHttpOrZybUrl(jumpUrl)) {
                jump(activity, jumpUrl, null, 0, true, false);
            } else {
                ApprouterService approuterService = ServiceLocator3.getInstance().getService(ApprouterService.class);
                Intent intent = approuterService.getZybIntent(LiveCommonHelper.getTopActivity2(), jumpUrl);
                if (intent != null) {
                    // The router intent starts from the given activity even though it was resolved
                    // with the top activity.
                    activity.startActivity(intent);
                } else {
                    jump(activity, jumpUrl, null, 0, true, false);
                }
            }
        }
    }



    /**
     * requestCode reaches jump() on the http/zyb path and the router fallback; router intents start
     * without asking for a result.
     */
    public static void pageJumpByCacheWithRequestCode(Activity activity, String jumpUrl, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, jumpUrl, new Integer(requestCode)}, null, changeQuickRedirect, true, 16307, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.info("LivePageJumpHelper.pageJumpSellByUseCacheHuskSwitch jumpUrl=[" + jumpUrl + "] ");

        if (activity != null && !TextUtils.isEmpty(jumpUrl)) {
            if (isWxAppletUrl(jumpUrl)   ) {
                jumpToWxMiniProgram(activity, jumpUrl);
            } else if (isHttpOrZybUrl(jumpUrl)) {
                jump(activity, jumpUrl, null, requestCode, true, false);
            } else {
                ApprouterService approuterService = ServiceLocator3.getInstance().getService(ApprouterService.class);
                Intent intent = approuterService.getZybIntent(LiveCommonHelper.getTopActivity2(), jumpUrl);
                if (intent != null) {
                    activity.startActivity(intent);
                } else {
                    jump(activity, jumpUrl, null, requestCode, true, false);
                }
            }
        }
    }

    public static void jumpToWxMiniProgram(Activity activity, String jumpUrl) {
        if (PatchProxy.proxy(new Object[]{activity, jumpUrl}, null, changeQuickRedirect, true, 16311, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Uri uri = Uri.parse(jumpUrl);
        String userName = uri.getQueryParameter("userName");
        String path = uri.getQueryParameter("path");
        String flowPond = uri.getQueryParameter("flowPond");
        // Both userName and path must be present; otherwise only a toast is shown and nothing is
        // opened.
        if (userName != null && path != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userName", userName);
                jsonObject.put("path", path);
                jsonObject.put("flowPond",flowPond);
                // handlescheme comes from a stored preference int and is forwarded to the share
                // service with the other fields.
                jsonObject.put("handlescheme", LivePreferenceUtils.getInt(LiveCommonPreference.KEY_IMP_JUMP_OTHER_APP_SWITCH));
                ISocialShareCommon socialService = ServiceProvider.get(ISocialShareCommon.class);
                socialService.openWxMiniProgram(activity, jsonObject, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil5.showToast("跳转微信小程序参数错误");
        }
    }

    /**
     * Same routing as pageJumpByCache, except that the router-miss fallback passes jumpType true
     * to jump().
     */
    public static void pageJumpByJumpType(Activity activity, String jumpUrl) {
        if (PatchProxy.proxy(new Object[]{activity, jumpUrl}, null, changeQuickRedirect, true, 16308, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.info("LivePageJumpHelper.pageJumpSellByJumpTypeSwitch jumpUrl=[" + jumpUrl + "]");
        if (activity != null && !TextUtils.isEmpty(jumpUrl)) {

            if(isWxAppletUrl(jumpUrl)){
                jumpToWxMiniProgram(activity, jumpUrl);
                return ;
            }
            if (isHttpOrZybUrl(jumpUrl)) {
                jump(activity, jumpUrl, null, 0, true, false);
            } else {
                ApprouterService approuterService = ServiceLocator3.getInstance().getService(ApprouterService.class);
                Intent intent = approuterService.getZybIntent(LiveCommonHelper.getTopActivity2(), jumpUrl);
                if (intent != null) {
                    activity.startActivity(intent);
                } else {
                    jump(activity, jumpUrl, null, 0, true, true);
                }
            }
        }
    }

    private static void jump(Activity activity, String jumpUrl, final HybridWebView.ReturnCallback callback, final int requestCode, boolean useCacheHusk, boolean jumpType) {
        if (PatchProxy.proxy(new Object[]{activity, jumpUrl, callback, new Integer(requestCode), new Byte(useCacheHusk ? (byte) 1 : (byte) 0), new Byte(jumpType ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16316, new Class[]{Activity.class, String.class, HybridWebView.ReturnCallback.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.info("LivePageJumpHelper.jump jumpUrl=[" + jumpUrl + "] callback=[" + callback + "]");
        // 没有 scheme 时拼接 host
        if (isRelativeUrl(jumpUrl)) {
            String tempHost = LiveCommonHelper.getHost5();
            jumpUrl = tempHost + jumpUrl;
        }
        try {
            // Flutter pages open with an empty parameter map and success is reported at once. The
            // return below skips the cleanup at the end, so the static fields are cleared here.
            if (isFlutterUrl(jumpUrl)) {
                IFlutterService flutterService = ServiceProvider.get(IFlutterService.class);
                flutterService.openFlutterPage(activity, jumpUrl, new HashMap<String, Object>());
                invokeCallback(callback, jumpUrl, true);
                PageJumpHelper.targetIntentService = null;
                PageJumpHelper.useNewHybridShell = false;
                return;
            }else {
                boolean isSupportUrl = UrlUtils5.isSupportedUrl(jumpUrl);
                // If the outer URL is not supported, its decoded "url" query parameter is tried.
                // When that inner value passes the same check, it replaces jumpUrl for all later
                // steps, including the callback.
                if (!isSupportUrl) {
                    Uri uri = Uri.parse(jumpUrl);
                    String inurl = uri.getQueryParameter("url");
                    if (UrlUtils5.isSupportedUrl(inurl)) {
                        jumpUrl = inurl;
                    }
                }
                if (UrlUtils5.isSupportedUrl(jumpUrl)) {
                    Logger11.info("LivePageJumpHelper.jump to LiveCacheHybridActivity 使用新的hybrid壳");
                    boolean needRecyle = false;
                    Intent intent = null;
                    String url = jumpUrl;
                    // Three ways to build the intent, in priority order: a caller-supplied target
                    // service (both statics set), a Cocos URL (finish the previous hybrid page,
                    // then use the router's pre-hybrid intent), or the default
                    // LiveCacheHybridActivity builder.
                    if (PageJumpHelper.useNewHybridShell && PageJumpHelper.targetIntentService != null) {
                        intent = PageJumpHelper.targetIntentService.getTargetIntent(activity, url);
                    } else if(isCocosUrl(jumpUrl)){
                        // True only when the finish broadcast was actually sent; that alone
                        // selects the delayed start below.
                        needRecyle = finishPreviousHybridActivity(activity);
                        intent = ServiceLocator3.getInstance().getService(ApprouterService.class).getPreHybridActivityIntent(activity, url);
                    }else {
                        intent = new LiveCacheHybridActivity.LiveCacheIntentBuilder(activity).setUrl(jumpUrl).getIntent();
                    }
                    // The anonymous Runnable can capture only effectively final locals. intent and
                    // jumpUrl are reassigned, so delayedIntent and url are the copies it uses.
                    Intent delayedIntent = intent;
                    // The start is postponed 1800 ms, or 6000 ms when needLongDelay is set, so it
                    // follows the finish broadcast; the callback is invoked once it has started.
                    if(needRecyle) {
                        // Posting to the main looper runs the delayed start on the UI thread
                        // whichever thread called jump().
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16323, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // A requestCode of 0 or below starts the activity without asking
                                // for a result, matching the non-delayed branches.
                                if (requestCode > 0) {
                                    activity.startActivityForResult(delayedIntent, requestCode);
                                } else {
                                    activity.startActivity(delayedIntent);
                                }
                                invokeCallback(callback, url, true);
                            }
                        }, needLongDelay ? 6000L : 1800L);

                    }else if (requestCode > 0) {
                        activity.startActivityForResult(intent, requestCode);
                        invokeCallback(callback, jumpUrl, true);
                    } else {
                        activity.startActivity(intent);
                        invokeCallback(callback, jumpUrl, true);
                    }
                } else if (NativePageJumper.isNativeScheme(jumpUrl)) {
                    boolean result = NativePageJumper.jumpNativePage(activity, jumpUrl, requestCode);
                    if (result) {
                        Logger11.info("LivePageJumpHelper.jump jumpNativePage success");
                        invokeCallback(callback, jumpUrl, true);
                    } else {
                        Logger11.info("LivePageJumpHelper.jump scheme is not defined");
                        invokeCallback(callback, jumpUrl, false);
                    }
                } else {
                    // Neither supported nor native: the callback receives code 404 and nothing is
                    // started.
                    Logger11.info("LivePageJumpHelper.jump scheme is not native");
                    invokeCallback(callback, jumpUrl, false);
                }
            }
        } catch (Exception e) {
            // An exception anywhere above is printed and swallowed. The callback may then never be
            // called, but the statics below are still cleared.
            e.printStackTrace();
        }
        // Cleared after every path; Flutter clears them before it returns earlier, and caught
        // exceptions still reach this point.
        PageJumpHelper.targetIntentService = null; // 设为 null, 下次需要重新判断
        PageJumpHelper.useNewHybridShell = false;
    }

    private static boolean isFlutterUrl(String jumpUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jumpUrl}, null, changeQuickRedirect, true, 16320, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (TextUtil.isEmpty(jumpUrl)) {
            return false;
        } else {
            jumpUrl = jumpUrl.toLowerCase();
            return jumpUrl.startsWith("flutter://");
        }
    }


    private static boolean isHttpOrZybUrl(final String jumpUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jumpUrl}, null, changeQuickRedirect, true, 16318, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (TextUtil.isEmpty(jumpUrl)) {
            return false;
        } else {
            return jumpUrl.startsWith("http://") || jumpUrl.startsWith("https://") || jumpUrl.startsWith("zyb://");
        }
    }

    private static boolean isWxAppletUrl(final String jumpUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jumpUrl}, null, changeQuickRedirect, true, 16319, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return jumpUrl != null && jumpUrl.startsWith("app://") && jumpUrl.contains("wxapplet");
    }

    private static boolean isRelativeUrl(final String jumpUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jumpUrl}, null, changeQuickRedirect, true, 16312, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Uri uri = Uri.parse(jumpUrl);
        if (uri == null || uri.getScheme() == null) {
            return true;
        }
        return false;
    }

    public static Intent createHybridIntent(final String jumpUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jumpUrl}, null, changeQuickRedirect, true, 16306, new Class[]{String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        // Builds the default hybrid intent from the top activity. It does no host prefixing, no
        // support check and no Flutter or native routing, unlike jump().
        return new LiveCacheHybridActivity.LiveCacheIntentBuilder(LiveCommonHelper.getTopActivity2()).setUrl(jumpUrl).getIntent();
    }

    /**
     * 预加载直播进程存在时，广播关闭之前的 hybrid 页面
     *  return true 已发送关闭广播
     *  return false 未找到该进程
     */
    public static boolean finishPreviousHybridActivity(Activity activity){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 16322, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // Looks up the pre-live process name, then scans the running processes. The first
            // process with that name, given a non-null activity, triggers the finish broadcast and
            // the return of true.
            String processNmae = YKPocess.gePreLiveProcessName();
            Context context =BaseAppManager.getApplication();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList =
                    ApiReplaceRule.getRunningAppProcesses(activityManager);
            Iterator<ActivityManager.RunningAppProcessInfo> procIte = procList.iterator();
            while(procIte.hasNext()) {
                ActivityManager.RunningAppProcessInfo proc = procIte.next();
                // With a null activity no process ever matches, so the method returns false
                // without broadcasting.
                if (proc.processName.equals(processNmae) && activity != null) {
                    String className = ServiceProvider.get(ITargetIntent.class).getPreHybridActivityClassName();
                    // Any nonzero value of this debug switch turns on the 6000 ms delay for the
                    // next delayed start in jump().
                    needLongDelay = DebugSwitches.getLong("KEY_RESTORE_LESSON_ID") != 0L;
                    Log.d("cuotiben", "killProcess live needLongDelay：" + needLongDelay);
                    // The broadcast carries the pre-hybrid activity's class name as the
                    // "classname" extra.
                    activity.sendBroadcast(new Intent("com.baidu.homework.action.finish.activity").putExtra("classname", className));
                    return  true;
                }
            }
        }catch (Exception e){
              // Any exception during lookup or broadcast is logged and the method returns false,
              // so jump() then starts its intent with no delay.
              Logger11.error("cuotiben", "error:" + e.getMessage());
        }
        return false;
    }
}
