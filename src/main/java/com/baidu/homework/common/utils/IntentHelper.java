package com.baidu.homework.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.homework.base.BaseApplication;
import com.baidu.media.NewUserLoginHelper;
import com.baidu.homework.activity.UserMoreSettingActivity;
import com.baidu.homework.activity.UserMyProfileActivity;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.router.PageUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.INewUserLoginService;
import com.syronix.spi.provider.ServiceProvider;
import com.dradenor.imp.ImpNaActivity;

public class IntentHelper {
    public static final String COMMON_FROM = "ZYB_INTENT";
    /**
     * isIntentUrl requires this prefix, which is how the intent-URI strings read by
     * Intent.parseUri in startActivityByUrl begin.
     */
    public static final String TYPE_URL = "#Intent";
    public static final String FUDAO_CHAT_PUSH_START = "app://fudao/chat/message/";
    /**
     * Every PatchProxy.proxy call in this class reads this field, and no code here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createForceLoginWebIntent(Context context, String url) {
        // When PatchProxy reports isSupported, its result replaces the whole body of this method.
        // The same check opens every method below, each with its own id and signature types.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 9558, new Class[]{Context.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // This is the same intent as createWebIntent with setFinish(true) added; what the flag
        // does is decided inside LiveCacheHybridActivity.
        return new LiveCacheHybridActivity.LiveCacheIntentBuilder(context).setUrl(url).setFinish(true).getIntent();
    }

    public static Intent createNoTitleWebIntent(Context context, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 9559, new Class[]{Context.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        return new LiveCacheHybridActivity.LiveCacheIntentBuilder(context).setUrl(url).setHideNav(1).getIntent();
    }

    public static Intent createPostWebIntent(Context context, String url, String postFunction) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url, postFunction}, null, changeQuickRedirect, true, 9561, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // postFunction goes to the builder together with the flag 1, and the url is passed
        // unchanged.
        return new LiveCacheHybridActivity.LiveCacheIntentBuilder(context).setUrl(url).setPostFunction(1, postFunction).getIntent();
    }

    public static Intent createTitleWebIntent(Context context, String url, String title) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url, title}, null, changeQuickRedirect, true, 9560, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        return new LiveCacheHybridActivity.LiveCacheIntentBuilder(context).setUrl(url).setStaticTitle(title).getIntent();
    }

    /**
     * getZYBIntent uses this plain builder intent for http, https and zyb urls.
     */
    public static Intent createWebIntent(Context context, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 9557, new Class[]{Context.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        return new LiveCacheHybridActivity.LiveCacheIntentBuilder(context).setUrl(url).getIntent();
    }

    public static Intent getZYBIntent(Context context, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 9553, new Class[]{Context.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // processZYBIntent goes through this form, which passes an empty from string.
        return getZYBIntent(context, url, "");
    }

    public static boolean isIntentUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 9547, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null or empty url gives false, and so does any url that does not start with "#Intent".
        // For example, "intent:#Intent;end" is rejected because the test is a plain prefix match.
        if (TextUtils.isEmpty(url) || !url.startsWith(TYPE_URL)) {
            return false;
        }
        return true;
    }

    public static void openUrlInBrowser(Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, null, changeQuickRedirect, true, 9549, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only urls that TextUtil.isNetworkUrl accepts are opened; any other url returns without
        // doing anything.
        if (TextUtil.isNetworkUrl(url)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            // A missing browser or any other launch failure is swallowed here, so the caller gets
            // no signal.
            try {
                activity.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean processZYBIntent(Activity activity, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, url}, null, changeQuickRedirect, true, 9552, new Class[]{Activity.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null activity, an empty url or a url with no route all give null here, and the method
        // then returns false. Exceptions thrown by startActivity are not caught and reach the
        // caller.
        Intent intent = getZYBIntent(activity, url);
        if (intent != null) {
            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    public static String queryUri(Uri uri, String key, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, key, defaultValue}, null, changeQuickRedirect, true, 9550, new Class[]{Uri.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null uri and a missing key both give defaultValue. A key that is present with no
        // value, as in "?k=", gives "" instead.
        String queryParameter = uri != null ? uri.getQueryParameter(key) : null;
        return queryParameter != null ? queryParameter : defaultValue;
    }

    public static int queryUriInt(Uri uri, String key, int defaultValue) {
        Object[] args = {uri, key, new Integer(defaultValue)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intType = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 9551, new Class[]{Uri.class, String.class, intType}, intType);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        String queryParameter = uri != null ? uri.getQueryParameter(key) : null;
        // isDigitsOnly rejects signs, so "-5" gives defaultValue; a digit string past
        // Integer.MAX_VALUE, e.g. "3000000000", also gives defaultValue.
        if (TextUtils.isEmpty(queryParameter) || !TextUtils.isDigitsOnly(queryParameter)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(queryParameter);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void startActivityByUrl(Context context, String url) {
        // The method returns early unless isIntentUrl accepts the url.
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 9548, new Class[]{Context.class, String.class}, Void.TYPE).isSupported || !isIntentUrl(url)) {
            return;
        }
        try {
            // parseUri with flag 0 reads the "#Intent;...;end" form. A malformed string throws,
            // and the catch below swallows it.
            Intent intent = Intent.parseUri(url, 0);
            // Adding BROWSABLE and clearing both the component and the selector forces implicit
            // resolution. The url therefore cannot name an explicit target, and only activities
            // that declare BROWSABLE can receive it.
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private static String appendRouterFlag(String url, String key, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, key, value}, null, changeQuickRedirect, true, 9555, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The pair is appended with the right separator: "a/b" becomes "a/b?k=v", "a?x=1" becomes
        // "a?x=1&k=v", and "a?" or "a?x=1&" only gain "k=v". Neither key nor value is encoded.
        if (!url.contains("?")) {
            url = url + "?";
        } else if (!url.endsWith("&") && !url.endsWith("?")) {
            url = url + "&";
        }
        return url + key + "=" + value;
    }

    private static String transfer2WebRouteScheme(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 9556, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Uri uri = Uri.parse(url);
        return url.replace(uri.getScheme() + "://" + uri.getHost(), PageUtil.getLiveWebRouterSchema() + "://" + PageUtil.getLiveWebRouterHost());
    }

    public static Intent getZYBIntent(Context context, String url, String from) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url, from}, null, changeQuickRedirect, true, 9554, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = null;
        // A null context or an empty url skips every branch and returns null.
        if (context != null && !TextUtils.isEmpty(url)) {
            if (url.startsWith("homework://")) {
                url = url.replaceFirst("homework", "airclass");
            }
            Uri uri;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                e.printStackTrace();
                // If parsing throws, uri stays null and the method returns null without trying the
                // fallback.
                uri = null;
            }
            if (uri != null) {
                String scheme = uri.getScheme();
                if (TextUtils.equals(scheme, "app")) {
                    String host = uri.getHost();
                    String path = uri.getPath();
                    if (TextUtils.equals(host, "airclass")) {
                        // No native pages are mapped for the airclass host.
                    } else if (TextUtils.equals(host, "homework")) {
                        switch (path) {
                            case "/about/setting":
                                intent = UserMoreSettingActivity.createIntent(context);
                                break;
                            case "/ask/tab":
                                intent = IndexActivity.createIntent(context);
                                break;
                            case "/user/edit":
                                intent = UserMyProfileActivity.createIntent(context);
                                break;
                            default:
                                break;
                        }
                    } else if (TextUtils.equals(host, "imp")) {
                        try {
                            if ("/native/landing/page".equals(path)) {
                                // Hide the soft keyboard before opening the native landing page.
                                if (context instanceof Activity) {
                                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
                                    View currentFocus = ((Activity) context).getCurrentFocus();
                                    if (inputMethodManager != null && currentFocus != null && inputMethodManager.isActive()) {
                                        IBinder windowToken = currentFocus.getWindowToken();
                                        if (windowToken != null) {
                                            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                                        }
                                    }
                                }
                                INewUserLoginService service = ServiceProvider.get(INewUserLoginService.class);
                                // The new-user login step runs only if an INewUserLoginService is
                                // registered and reports a new-user login, and it is skipped once
                                // NewUserLoginHelper.isHandled() returns true. It is given the
                                // application rather than the caller's context.
                                if (service != null && service.isNewUserLogin() && !NewUserLoginHelper.isHandled()) {
                                    NewUserLoginHelper.handle(BaseApplication.getApplication());
                                }
                                return ImpNaActivity.Companion.createIntent(context, uri.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https") || TextUtils.equals(scheme, "zyb")) {
                    // The web page (LiveCacheHybridActivity) opens these urls, so the fallback below only sees other schemes.
                    intent = createWebIntent(context, url);
                }
                // Anything still unresolved that targets a web route is opened through the live web router.
                if (intent == null && (url.contains(PageUtil.getLiveWebRouterHost()) && url.contains(PageUtil.getLiveWebRouterSchema())
                        || url.startsWith("approuter://www.app-one.example") || url.startsWith("approuter://www.app-two.example")
                        || url.startsWith("approuter://local.router/") || url.startsWith("app://"))) {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(transfer2WebRouteScheme(url)));
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.addCategory("android.intent.category.DEFAULT");
                }
            }
        }
        return intent;
    }
}
