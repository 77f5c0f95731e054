/*
 * Acts as a process-wide facade: one singleton plus static helpers that forward user, login,
 * grade, location, config and app-metadata queries to services looked up through ServiceProvider
 * (and, for the app name, ServiceLocator3), and that send POST requests through Net. init must run
 * once with the Application before anything that reads it, since isZybApp, isParentApp,
 * getApplication and the request helpers' context fallback all use the stored Application, and
 * buildUrl reads the ykEnabled flag that init sets. The request helpers wrap a caller's callback
 * in Net success and error listeners, choosing a String or typed-response listener by whether a
 * response class is given. Almost every method first hands its arguments to PatchProxy so a Robust
 * patch can take over its body at runtime.
 */
package com.baidu.media;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.PostRequestModelInput;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.service.LiveCommonService;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.app.ApplicationService;
import com.syronix.spi.service.config.ConfigService;
import com.syronix.spi.service.imp.ImpService;
import com.syronix.spi.service.livecommon.LiveCommonSevice;
import com.syronix.spi.service.location.LocationService;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserCenterService;
import com.syronix.spi.service.user.UserService;

import java.io.Serializable;
import java.util.Map;

public class AppContext2 {
    /**
     * Robust redirect hook shared by the static methods and the instance; when a patch covers a
     * method, PatchProxy.proxy reports isSupported and the method returns the patch's result
     * instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once during class initialization through ServiceProvider, so ApplicationService is
     * looked up the first time AppContext2 is touched; buildUrl appends this value only when
     * ykEnabled is true.
     */
    public static final String ykVc = ServiceProvider.get(ApplicationService.class).getYkVC();
    /**
     * Also read once at class initialization; buildUrl appends it as zbkvc to every non-empty URL.
     */
    public static final String zbkVc = ServiceProvider.get(ApplicationService.class).getZbkVC();
    /**
     * Set only by init and null until then, so getApplication, getAppContext, isZybApp and
     * isParentApp depend on init having run; the last two call getPackageName on it.
     */
    private static Application application = null;
    /**
     * Guards init so that any call after a successful one logs an error and returns without
     * registering callbacks or initializing services again.
     */
    private static boolean initialized = false;
    /**
     * Copied from init's last argument; decides which appId parameters buildUrl appends.
     */
    private static boolean ykEnabled = false;
    /**
     * Eagerly created singleton returned by getInstance; the private constructor keeps it the only
     * instance.
     */
    private static AppContext2 instance = new AppContext2();
    /**
     * One listener slot: setLoginStatusListener replaces any earlier listener, and
     * notifyLoginStatus calls whichever is set at that moment.
     */
    private LoginStatusListener loginListener;

    public interface LoginStatusListener {
        void onLoginStatusChange(boolean z);
    }

    /**
     * Callback for executeRequestIfActive: onSuccess receives the parsed object or the raw String
     * body, onFail receives the NetError from Net.
     */
    public interface RequestCallback {
        void onFail(NetError netError);

        void onSuccess(Object obj);
    }

    public void onActivityAttached(Activity activity) {
    }

    public static boolean isYkEnabled() {
        return ykEnabled;
    }

    /**
     * Sends the POST only while the activity is alive: a null or finishing activity returns null
     * with no request made, so callers must handle a null NetRequest2. Otherwise it delegates to
     * finalExecuteRequest with the same arguments, and the activity becomes the Net context.
     */
    public static NetRequest2 executeRequestIfActive(Activity dispatchPeer, RequestCallback callback, String url, Map<String, Object> params, Class<? extends Serializable> clzz, int postLevel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dispatchPeer, callback, url, params, clzz, Integer.valueOf(postLevel)}, null, changeQuickRedirect, true, 12353, new Class[]{Activity.class, RequestCallback.class, String.class, Map.class, Class.class, Integer.TYPE}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        // Because null is rejected here, the application-context fallback in finalExecuteRequest
        // is not reached through this path.
        if (dispatchPeer == null || dispatchPeer.isFinishing()) {
            return null;
        }
        return finalExecuteRequest(dispatchPeer, callback, url, params, clzz, postLevel);
    }

    /**
     * Builds Net listeners around requestCallback and posts a PostRequestModelInput carrying url,
     * params, postLevel and clzz. A null requestCallback is allowed: responses are then dropped
     * and errors are only logged.
     */
    private static NetRequest2 finalExecuteRequest(Activity dispatchPeer, final RequestCallback requestCallback, String url, Map<String, Object> params, Class<? extends Serializable> clzz, int postLevel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dispatchPeer, requestCallback, url, params, clzz, Integer.valueOf(postLevel)}, null, changeQuickRedirect, true, 12355, new Class[]{Activity.class, RequestCallback.class, String.class, Map.class, Class.class, Integer.TYPE}, NetRequest2.class);
        if (proxyResult.isSupported) {
            return (NetRequest2) proxyResult.result;
        }
        Net.SuccessListener listener = null;
        // The listener is chosen by clzz: with a model class, onSuccess gets the response cast to
        // Serializable; with null, onSuccess gets it cast to String. A response of the other type
        // would throw ClassCastException at the cast.
        if (clzz != null) {
            listener = new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleSuccess(Serializable result) {
                    // The null check sits inside the patch test, so a supported patch skips the
                    // callback entirely.
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12359, new Class[]{Serializable.class}, Void.TYPE).isSupported && requestCallback != null) {
                        requestCallback.onSuccess(result);
                    }
                }

                @Override
                public void onResponse(Object response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12360, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // Net calls the Object overload; the cast routes the value to
                        // handleSuccess, which invokes the callback.
                        handleSuccess((Serializable) response);
                    }
                }
            };
        } else {
            listener = new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onResponse(String response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12361, new Class[]{String.class}, Void.TYPE).isSupported && requestCallback != null) {
                        requestCallback.onSuccess(response);
                    }
                }

                @Override
                public void onResponse(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12362, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // The String cast makes the compiler pick onResponse(String), so this call
                        // does not recurse into the Object overload.
                        onResponse((String) obj);
                    }
                }
            };
        }
        Net.ErrorListener errorListener = new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError error) {
                if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 12363, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    // Logs before notifying, so a failure is recorded even when no callback was
                    // given.
                    ChatLog2.log("finalExecuteRequest error=[" + error.getMessage() + "]");
                    if (requestCallback != null) {
                        requestCallback.onFail(error);
                    }
                }
            }
        };
        // The application fallback below only applies to a null activity, which
        // executeRequestIfActive never passes.
        Context context = dispatchPeer;
        if (dispatchPeer == null) {
            context = getApplication();
        }
        return Net.post(context, new PostRequestModelInput(url, params, postLevel, clzz), listener, errorListener);
    }

    /**
     * Context-free variant: it always passes a null activity, so postRequestWithActivity posts
     * with the stored Application as context and post level 1; before init that Application is
     * still null.
     */
    public static NetRequest2 postRequest(ResultCallback16 callback, String url, Map<String, Object> params, Class<? extends Serializable> clzz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback, url, params, clzz}, null, changeQuickRedirect, true, 12357, new Class[]{ResultCallback16.class, String.class, Map.class, Class.class}, NetRequest2.class);
        if (result.isSupported) {
            return (NetRequest2) result.result;
        }
        return postRequestWithActivity(null, callback, url, params, clzz);
    }

    private AppContext2() {
    }

    /**
     * Reached only from init when the process check passes and flag is true; the routing setup
     * itself is done by ServiceProvider.
     */
    private void initARouter(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 12312, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        ServiceProvider.ensureARouterInitialized(app);
    }

    /**
     * Called by init for every accepted call, ahead of the process check, so the store is
     * initialized in every process that runs init.
     */
    private void initMmkv(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 12313, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        ServiceProvider.get(LiveCommonSevice.class).initMmkvStore(app);
    }

    /**
     * Reached only from init under the same conditions as initARouter, and before it.
     */
    private void initLiveStatistic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ServiceProvider.get(LiveCommonSevice.class).initLiveStatistic();
    }

    /**
     * Login state is read from UserService on every call; this class caches nothing.
     */
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12315, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return ServiceProvider.get(UserService.class).isLogin();
    }

    /** Same answer as isLogin, under the name the CDN and play-time callers use. */
    public boolean isLogin2() {
        return isLogin();
    }

    /**
     * Uid comes straight from UserService; no logged-out default is applied here.
     */
    public long getUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12316, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return ServiceProvider.get(UserService.class).getUid();
    }

    /**
     * Each login overload forwards its arguments unchanged to the matching UserService.login
     * overload; this class keeps no login state and does not call notifyLoginStatus itself.
     */
    public void loginWithContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12317, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ServiceProvider.get(UserService.class).login(context);
    }

    public void loginWithActivity(Activity activity, int seg) {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(seg)}, this, changeQuickRedirect, false, 12318, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ServiceProvider.get(UserService.class).login(activity, seg);
    }

    /**
     * tabIndex and seg are passed to UserService as given, with no range checks here.
     */
    public void login(Activity activity, int tabIndex, int seg) {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(tabIndex), Integer.valueOf(seg)}, this, changeQuickRedirect, false, 12319, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ServiceProvider.get(UserService.class).login(activity, tabIndex, seg);
    }

    public void loginFromFragment(Fragment fragment, int seg) {
        if (PatchProxy.proxy(new Object[]{fragment, Integer.valueOf(seg)}, this, changeQuickRedirect, false, 12320, new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ServiceProvider.get(UserService.class).login(fragment, seg);
    }

    /**
     * Unlike the other lookups, the app name comes from ServiceLocator3's LiveCommonService rather
     * than from ServiceProvider.
     */
    public static String getAppName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12326, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceLocator3.getInstance().getService(LiveCommonService.class).getAppName();
    }

    /**
     * Returns whatever ConfigService maps the key to; no default is applied here.
     */
    public static String getWebViewUrl(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12342, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceProvider.get(ConfigService.class).getWebViewUrl(key);
    }

    public static String getHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12340, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceProvider.get(ConfigService.class).getHost();
    }

    public static String getVersionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12327, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceProvider.get(ApplicationService.class).getVersionName();
    }

    /**
     * The int version code; buildUrl sends it as vc, while getVersionName is sent as vcname.
     */
    public static int getAppVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12328, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return ServiceProvider.get(ApplicationService.class).getVersionCode();
    }

    /**
     * Returns uname when it is non-null and the empty string otherwise; each getUserInfo call here
     * queries UserService again.
     */
    public String getUname() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12306, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (getUserInfo() == null || getUserInfo().uname == null) {
            return "";
        }
        return getUserInfo().uname;
    }

    /**
     * Returns the sex field of getUserInfo's result; with no stored user that result is a new
     * LiveUserInfo, so the field's default value comes back.
     */
    public Sex getSex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12307, new Class[0], Sex.class);
        if (result.isSupported) {
            return (Sex) result.result;
        }
        if (getUserInfo() == null) {
            return Sex.FEMALE;
        }
        return getUserInfo().sex;
    }

    /**
     * The field is copied into a local so the null check and the call use the same listener even
     * if it is replaced meanwhile.
     */
    public void notifyLoginStatus(boolean login) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(login ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12308, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            LoginStatusListener listener = this.loginListener;
            if (listener != null) {
                listener.onLoginStatusChange(login);
            }
        }
    }

    public void setLoginStatusListener(LoginStatusListener listener) {
        this.loginListener = listener;
    }

    public static String getZybduss() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12344, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceProvider.get(UserService.class).getUserZybduss();
    }

    /**
     * The grade change goes to UserCenterService and its outcome arrives through the callback;
     * unlike setGrade, nothing is written to the stored user or GradeService here.
     */
    public void updateGrade(Context context, int gradeId, UserCenterService.UserGradeUpdateCallBack userGradeUpdateCallBack) {
        if (!PatchProxy.proxy(new Object[]{context, Integer.valueOf(gradeId), userGradeUpdateCallBack}, this, changeQuickRedirect, false, 12309, new Class[]{Context.class, Integer.TYPE, UserCenterService.UserGradeUpdateCallBack.class}, Void.TYPE).isSupported) {
            ServiceProvider.get(UserCenterService.class).gradeUpdate(context, gradeId, userGradeUpdateCallBack);
        }
    }

    /**
     * The body never returns null: without a stored user it returns a new empty LiveUserInfo that
     * is not saved, so setting fields on it has no lasting effect. setUname and setGrade therefore
     * read the user from UserService directly.
     */
    public LiveUserInfo getUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12305, new Class[0], LiveUserInfo.class);
        if (result.isSupported) {
            return (LiveUserInfo) result.result;
        }
        LiveUserInfo user = ServiceProvider.get(UserService.class).getUser();
        return user == null ? new LiveUserInfo() : user;
    }

    /**
     * Changes the stored LiveUserInfo and writes it back through setUser; with no stored user the
     * new name is dropped.
     */
    public void setUname(String uname) {
        if (!PatchProxy.proxy(new Object[]{uname}, this, changeQuickRedirect, false, 12349, new Class[]{String.class}, Void.TYPE).isSupported) {
            LiveUserInfo info = ServiceProvider.get(UserService.class).getUser();
            if (info != null) {
                info.uname = uname;
                ServiceProvider.get(UserService.class).setUser(info);
            }
        }
    }

    /**
     * Returns 0 when logged out or when no user is stored, and the stored gradeId otherwise; login
     * is checked through the singleton, so a patch on isLogin also applies here.
     */
    public static int getGrade() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12343, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int gradeId = 0;
        if (getInstance().isLogin()) {
            LiveUserInfo info = ServiceProvider.get(UserService.class).getUser();
            if (info != null) {
                gradeId = info.gradeId;
            }
        }
        return gradeId;
    }

    /**
     * The name comes from GradeService rather than from the user's gradeId; setGrade updates both
     * so they stay in step.
     */
    public String getGradeName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12350, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceProvider.get(GradeService.class).getGradeName();
    }

    /**
     * Updates GradeService and the stored user together; with no stored user neither is changed,
     * so getGrade and GradeService keep their previous values.
     */
    public void setGrade(int gradeId) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(gradeId)}, this, changeQuickRedirect, false, 12348, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            LiveUserInfo info = ServiceProvider.get(UserService.class).getUser();
            if (info != null) {
                info.gradeId = gradeId;
                ServiceProvider.get(GradeService.class).setGradeId(gradeId);
                ServiceProvider.get(UserService.class).setUser(info);
            }
        }
    }

    /**
     * Province, city and area are LocationService's cached values; buildUrl appends them as given,
     * so a null becomes the text null in the URL, since StringBuilder appends null that way.
     */
    public static String getProvince() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12345, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceProvider.get(LocationService.class).getCachedProvince();
    }

    public static String getCity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12346, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceProvider.get(LocationService.class).getCachedCity();
    }

    public static String getArea() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12347, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceProvider.get(LocationService.class).getCachedArea();
    }

    // Appends the common request parameters (token, version, channel, location, device) to the URL.
    public static String buildUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 12352, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty URLs are returned unchanged, with no parameters added.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // ImpService processes the URL first; the separator is then chosen from its result, so any
        // query string it added is taken into account.
        String addParams = addParams(url);
        StringBuilder sb = new StringBuilder(addParams);
        // Example: a result without a query gets ?token=..., while one already holding a query
        // gets &token=....
        if (!addParams.contains("?")) {
            sb.append("?");
        } else {
            sb.append("&");
        }
        sb.append("token=");
        sb.append(Net.TOKEN);
        sb.append("&vc=");
        sb.append(getAppVersion());
        sb.append("&channel=");
        sb.append(getChannel());
        sb.append("&_dc=");
        // A new random number on each call makes two URLs built for the same address differ.
        sb.append(Math.random());
        sb.append("&city=");
        sb.append(getCity());
        sb.append("&area=");
        sb.append(getArea());
        sb.append("&province=");
        sb.append(getProvince());
        sb.append("&vcname=");
        sb.append(getVersionName());
        sb.append("&cuid=");
        sb.append(getCuid());
        sb.append("&os=");
        sb.append("android");
        sb.append("&zbkvc=");
        sb.append(zbkVc);
        sb.append("&pvc=");
        sb.append(1);
        // ykEnabled takes priority, so the parent branch is skipped even in that package. In the
        // yk branch appId and appid both carry BaseAppManager's id; in the parent branch both
        // carry parent and pvc is appended a second time.
        if (isYkEnabled()) {
            sb.append("&ykvc=");
            sb.append(ykVc);
            sb.append("&appId=");
            sb.append(BaseAppManager.getAppId());
            sb.append("&appid=");
            sb.append(BaseAppManager.getAppId());
        } else if (isParentApp()) {
            sb.append("&pvc=");
            sb.append(1);
            sb.append("&appId=");
            sb.append("parent");
            sb.append("&appid=");
            sb.append("parent");
        }
        return sb.toString();
    }

    public static boolean isReleased() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12329, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return ServiceProvider.get(ApplicationService.class).isReleased();
    }

    public static boolean isQaOrDebug() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12330, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return ServiceProvider.get(ApplicationService.class).isQaOrDebug();
    }

    public static String getCuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12331, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceProvider.get(ApplicationService.class).getCuid();
    }

    public static String getChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12332, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceProvider.get(ApplicationService.class).getChannel();
    }

    /**
     * Runs only the ImpService step that buildUrl applies first, without the common parameters.
     */
    public static String addParams(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 12351, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceProvider.get(ImpService.class).addParam(url);
    }

    /**
     * The top activity is tracked by ApplicationService; the lifecycle callbacks registered in
     * init record nothing.
     */
    public static Activity getTopActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12333, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        return ServiceProvider.get(ApplicationService.class).getTopActivity();
    }

    /**
     * Parsing is delegated to ApplicationService; in the patch branch the result is cast to T
     * unchecked.
     */
    public static <T> T fromJson(String json, Class<T> cs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, cs}, null, changeQuickRedirect, true, 12335, new Class[]{String.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return ServiceProvider.get(ApplicationService.class).fromJson(json, cs);
    }

    /**
     * Compares the stored Application's package name with a literal; before init application is
     * null and getPackageName cannot be called on it.
     */
    public static boolean isZybApp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12323, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return application.getPackageName().equals("com.baidu.homework");
    }

    /**
     * buildUrl calls this whenever ykEnabled is false, which is always the case before init, so
     * building URLs also needs init to have run.
     */
    public static boolean isParentApp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12325, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return application.getPackageName().equals("com.dradenor.parent");
    }

    public static AppContext2 getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return application;
    }

    /** The application context (the Application stored by init). */
    public static Context getAppContext() {
        return application;
    }

    public static String getCookies(String cookieKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cookieKey}, null, changeQuickRedirect, true, 12339, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceProvider.get(ApplicationService.class).getCookies(cookieKey);
    }

    public static String getCommonParams(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12338, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ServiceProvider.get(ApplicationService.class).getCommonParams(key);
    }

    /**
     * One-shot setup that rejects a null Application or any call after success, then stores the
     * Application and yk flag, registers lifecycle callbacks and initializes the store. Statistics
     * and routing are added only under the process and flag conditions below.
     */
    public void init(Application clzz, String identifier, String processName, boolean flag, boolean debugFlag, boolean yangkeEnabled) {
        if (PatchProxy.proxy(new Object[]{clzz, identifier, processName, Byte.valueOf(flag ? (byte) 1 : (byte) 0), Byte.valueOf(debugFlag ? (byte) 1 : (byte) 0), Byte.valueOf(yangkeEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12311, new Class[]{Application.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The log shows which condition failed; neither the stored Application nor ykEnabled
        // changes on this path.
        if (initialized || clzz == null) {
            Log.e("LiveCommon", " init fail: isInit=" + initialized + "  ,Application=" + clzz);
            return;
        }
        application = clzz;
        ykEnabled = yangkeEnabled;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        initMmkv(application);
        // Statistics and routing are only set up in the main process (or when forced) and when enabled.
        if (identifier.equals(processName) || debugFlag) {
            // Example: identifier equal to processName with flag false sets up neither statistics
            // nor routing; debugFlag true with flag true sets up both in any process. identifier
            // must be non-null because equals is called on it.
            if (flag) {
                initLiveStatistic();
                initARouter(application);
            }
        }
        // Set last, so a call rejected for a null Application leaves it false and a later call can
        // still succeed.
        initialized = true;
    }

    /**
     * Builds the same pair of listeners as finalExecuteRequest, but for ResultCallback16: success
     * passes the parsed object or the String body to callback, and failure passes null. Both
     * outcomes are logged through ChatLog2, and the post level is always 1.
     */
    private static NetRequest2 postRequestWithActivity(Activity activity, final ResultCallback16 callback, String url, Map<String, Object> params, Class<? extends Serializable> clzz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, callback, url, params, clzz}, null, changeQuickRedirect, true, 12358, new Class[]{Activity.class, ResultCallback16.class, String.class, Map.class, Class.class}, NetRequest2.class);
        if (proxyResult.isSupported) {
            return (NetRequest2) proxyResult.result;
        }
        Net.SuccessListener listener = null;
        if (clzz != null) {
            listener = new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleSuccess(Serializable result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12364, new Class[]{Serializable.class}, Void.TYPE).isSupported) {
                        // The whole response is logged through its string form before the callback
                        // runs.
                        ChatLog2.log("postRequest success response=[" + result + "]");
                        if (callback != null) {
                            callback.callback(result);
                        }
                    }
                }

                @Override
                public void onResponse(Object response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12365, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        handleSuccess((Serializable) response);
                    }
                }
            };
        } else {
            listener = new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onResponse(String response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12366, new Class[]{String.class}, Void.TYPE).isSupported) {
                        ChatLog2.log("postRequest success response=[" + response + "]");
                        if (callback != null) {
                            callback.callback(response);
                        }
                    }
                }

                @Override
                public void onResponse(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12367, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // The String cast selects onResponse(String) rather than calling this
                        // overload again.
                        onResponse((String) obj);
                    }
                }
            };
        }
        Net.ErrorListener errorListener = new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError error) {
                if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 12368, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    ChatLog2.log("postRequest error=[" + error.getMessage() + "]");
                    if (callback != null) {
                        // A failure reaches the caller as callback(null), not as the NetError, so
                        // the error details exist only in the log.
                        callback.callback(null);
                    }
                }
            }
        };
        // A null activity, which is all postRequest ever passes, falls back to the stored
        // Application.
        Context context = activity;
        if (activity == null) {
            context = getApplication();
        }
        // The post level is always 1 here, whereas finalExecuteRequest takes it from its caller.
        return Net.post(context, new PostRequestModelInput(url, params, 1, clzz), listener, errorListener);
    }
}
