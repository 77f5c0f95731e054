package com.baidu.media;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.sapi2.social.config.Sex;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.app.ApplicationService;
import com.syronix.spi.service.config.ConfigService;
import com.syronix.spi.service.imp.ImpService;
import com.syronix.spi.service.user.UserService;

import java.io.Serializable;
import java.util.Map;

/**
 * Entry point of the live modules into the host app: current user, hosts, version and app
 * environment. Everything is read through the app's services on each call, so the answers follow
 * the logged-in account and the current host rules; the process-wide flags (yk mode, url building)
 * are shared with AppContext2.
 */
public class LiveCommonHelper {
    /**
     * Read once when the class loads, so ApplicationService must already be resolvable then.
     */
    public static final String ykVc = ServiceProvider.get(ApplicationService.class).getYkVC();
    public static final String zbkVc = ServiceProvider.get(ApplicationService.class).getZbkVC();

    private static final LiveCommonHelper instance = new LiveCommonHelper();
    /**
     * Host rules are fetched once per process, the first time a request asks for them.
     */
    private static volatile boolean hostPrepared = false;

    /**
     * Result of a request sent through executeRequestIfActive.
     */
    public interface RequestCallback {
        void onFail(NetError netError);

        void onSuccess(Object obj);
    }

    private LiveCommonHelper() {
    }

    public static LiveCommonHelper getInstance() {
        return instance;
    }

    // ---------------------------------------------------------------- user

    public boolean isLogin() {
        return ServiceProvider.get(UserService.class).isLogin();
    }

    public boolean isLogin2() {
        return isLogin();
    }

    public long getUid() {
        return ServiceProvider.get(UserService.class).getUid();
    }

    public long getUid3() {
        return getUid();
    }

    public long getUserId() {
        return getUid();
    }

    /**
     * Never null: without a stored user an empty LiveUserInfo is returned (edits to it are not
     * kept).
     */
    public LiveUserInfo getUserInfo() {
        LiveUserInfo user = ServiceProvider.get(UserService.class).getUser();
        return user == null ? new LiveUserInfo() : user;
    }

    public String getUname() {
        String uname = getUserInfo().uname;
        return uname == null ? "" : uname;
    }

    /**
     * Display name of the current user; "" when nobody is stored.
     */
    public String getUserName() {
        return getUname();
    }

    public Sex getSex() {
        Sex sex = getUserInfo().sex;
        return sex == null ? Sex.UNKNOWN : sex;
    }

    public void loginWithContext(Context context) {
        ServiceProvider.get(UserService.class).login(context);
    }

    public void loginWithActivity(Activity activity, int requestCode) {
        ServiceProvider.get(UserService.class).login(activity, requestCode);
    }

    /**
     * The current user seen through this helper (getUserName, getUid...).
     */
    public static LiveCommonHelper getUser() {
        return instance;
    }

    /**
     * 0 when logged out or when no grade is known.
     */
    public static int getGrade() {
        if (!instance.isLogin()) {
            return 0;
        }
        LiveUserInfo info = ServiceProvider.get(UserService.class).getUser();
        return info == null ? 0 : info.gradeId;
    }

    // ---------------------------------------------------------------- app environment

    public static Application getApplication() {
        return BaseAppManager.getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context getAppContext() {
        Application application = getApplication();
        return application == null ? null : application.getApplicationContext();
    }

    public static Activity getTopActivity() {
        return ServiceProvider.get(ApplicationService.class).getTopActivity();
    }

    public static Activity getTopActivity2() {
        return getTopActivity();
    }

    /**
     * The foreground activity, or null when none is known.
     */
    public static Context getTopContext() {
        return getTopActivity();
    }

    /**
     * True when running inside the parent app (package com.dradenor.parent).
     */
    public static boolean load() {
        return AppContext2.isParentApp();
    }

    public static boolean isYkEnabled() {
        return AppContext2.isYkEnabled();
    }

    /**
     * True when running inside the homework app itself (package com.baidu.homework).
     */
    public static boolean isHomeworkApp() {
        Application application = getApplication();
        return application != null && "com.baidu.homework".equals(application.getPackageName());
    }

    public static boolean isQaOrDebug() {
        return ServiceProvider.get(ApplicationService.class).isQaOrDebug();
    }

    public static boolean isQaOrDebug2() {
        return isQaOrDebug();
    }

    public static boolean isReleased2() {
        return ServiceProvider.get(ApplicationService.class).isReleased();
    }

    public static String getVersionName2() {
        return ServiceProvider.get(ApplicationService.class).getVersionName();
    }

    public static int getVersionCode2() {
        return ServiceProvider.get(ApplicationService.class).getVersionCode();
    }

    public static String getCuid3() {
        return ServiceProvider.get(ApplicationService.class).getCuid();
    }

    public static <T> T fromJson2(String json, Class<T> cls) {
        return ServiceProvider.get(ApplicationService.class).fromJson(json, cls);
    }

    // ---------------------------------------------------------------- hosts and urls

    /**
     * The configured API host, as set in the app's config.
     */
    public static String getHost() {
        return ServiceProvider.get(ConfigService.class).getHost();
    }

    /**
     * The API host after the host rules: prefix of the live requests.
     */
    public static String getHost5() {
        String host = getHost();
        if (TextUtils.isEmpty(host)) {
            return host;
        }
        String rewritten = HostConfig.rewriteHost(host);
        return TextUtils.isEmpty(rewritten) ? host : rewritten;
    }

    /**
     * Host of the web pages opened by the live modules.
     */
    public static String getH5Host() {
        return getHost5();
    }

    /**
     * Host of cacheable requests: under the online host setting the default host rewritten by the
     * host rules (a bare domain, served over https), else or while no rule gives one the API host.
     */
    public static String getCacheHost() {
        String cdn = HostConfig2.isOnlineHost() ? HostConfig.getCdnHost() : null;
        return TextUtils.isEmpty(cdn) ? getHost5() : "https://" + cdn;
    }

    /**
     * Bare host name (no scheme, no path) of the API host, for network probes.
     */
    public static String getPingHost() {
        String host = getHost5();
        if (TextUtils.isEmpty(host)) {
            return host;
        }
        String name = Uri.parse(host.contains("://") ? host : "https://" + host).getHost();
        return TextUtils.isEmpty(name) ? host : name;
    }

    /**
     * Starts the one-time fetch of the host rules, so later reads of getHost5 follow them.
     */
    public static void prepareHost() {
        if (hostPrepared) {
            return;
        }
        Context context = getAppContext();
        if (context == null) {
            return;
        }
        hostPrepared = true;
        HostConfig.fetchHostRules(context, null, 0L);
    }

    public static String getWebViewUrl(String url) {
        return ServiceProvider.get(ConfigService.class).getWebViewUrl(url);
    }

    public static String addParams(String url) {
        return ServiceProvider.get(ImpService.class).addParam(url);
    }

    /**
     * Appends the common request parameters (token, version, channel, location, device).
     */
    public static String buildUrl(String url) {
        return AppContext2.buildUrl(url);
    }

    /**
     * Sends the request only while the activity is alive; a null or finishing activity sends
     * nothing and returns null.
     */
    public static NetRequest2 executeRequestIfActive(Activity activity, final RequestCallback callback, String url, Map<String, Object> params, Class<? extends Serializable> clzz, int postLevel) {
        AppContext2.RequestCallback bridge = callback == null ? null : new AppContext2.RequestCallback() {
            @Override
            public void onFail(NetError netError) {
                callback.onFail(netError);
            }

            @Override
            public void onSuccess(Object obj) {
                callback.onSuccess(obj);
            }
        };
        return AppContext2.executeRequestIfActive(activity, bridge, url, params, clzz, postLevel);
    }
}
