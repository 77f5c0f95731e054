/*
 * Central login helper: a lazily created singleton that reports whether a user is signed in,
 * exposes stored profile values and launches the sign-in screen. Login entry points pass through a
 * 1000 ms click gate held in clickTime. They then try a Flutter login page when
 * needLoginWithFlutter allows it, and otherwise log out and start a native login activity built by
 * createLoginIntent. Session state comes from LoginSession, and user info is stored by setUser
 * after updatePassLoginStatus fetches it with Net.post. A successful fetch and a logout of an
 * active session both end in onLoginStatusChange, which updates the user id sent to Bugly and Arc,
 * loads or clears per-user data and posts a LoginEvent on EventBus. Every method except the
 * constructor first asks PatchProxy for a replacement result and returns it when isSupported is
 * set.
 */
package com.baidu.homework.common.login;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.media.EventBus;
import com.baidu.media.TaggedLogger;
import com.baidu.media.QuickLoginSdk;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.LoginEvent;
import com.baidu.media.LoginSession;
import com.baidu.media.SwitchKey;
import com.baidu.homework.activity.message.MessageUnreadManager;
import com.baidu.media.FlutterProfileSwitch;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.AppContext2;
import com.baidu.media.CdnSwitchManager;
import com.baidu.media.FlutterLoginSwUtil;
import com.baidu.media.DebugSwitches;
import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.activity.user.newpassport.LoginSplashNewActivity;
import com.baidu.homework.activity.user.newpassport.QuickApproveNewActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.UserInfoPreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.AdInfoStoreBean;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.net.model.v1.UserCommonInfo;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.AccountChangeCleaner;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.baidu.homework.router.service.IFlutterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.bugly.library.Bugly;
import com.syronix.airclass.services.in.ICustomService;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.syronix.arc.gate.Arc;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.communication.core.YKPocess;

import java.util.HashMap;
import java.util.Map;

public class LoginUtils {
    /**
     * Shared redirect handle passed to every PatchProxy.proxy call in this class; the anonymous
     * classes below declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and reused afterwards, so clickTime and mIsInited are
     * shared by every caller.
     */
    private static LoginUtils instance;
    private static final TaggedLogger log;
    /**
     * Checked by init, which skips LoginSession initialization when it is true; init itself does
     * not set it.
     */
    private boolean mIsInited;

    /**
     * SystemClock.elapsedRealtime value in ms, stamped when a native login screen is about to
     * launch. Most login overloads return at once while less than 1000 ms have passed since it. It
     * starts at zero, so the first call passes; e.g. a stamp of 5000 and a call at 5600 gives 600
     * < 1000 and the call is dropped.
     */
    private long clickTime;
    private static final Map<String, Integer> clzYear = new HashMap<>();
    static {
        clzYear.put("62", -1);
        clzYear.put("11", 0);
        clzYear.put("12", 1);
        clzYear.put("13", 2);
        clzYear.put("14", 3);
        clzYear.put("15", 4);
        clzYear.put("16", 5);
        clzYear.put("21", 5);
        clzYear.put("2", 6);
        clzYear.put("3", 7);
        clzYear.put("4", 8);
        clzYear.put("5", 9);
        clzYear.put("6", 10);
        clzYear.put("7", 11);
    }

    static {
        log = new TaggedLogger("LoginUtils", true);
    }

    private LoginUtils() {
        mIsInited = false;
        clickTime = 0;
    }

    /**
     * Returns the proxied instance if supported, otherwise the lazily created singleton.
     */
    public static LoginUtils getInstance() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6044, new Class[0], LoginUtils.class);
        if (ppr.isSupported) {
            return (LoginUtils) ppr.result;
        }
        if (instance == null) {
            instance = new LoginUtils();
        }
        return instance;
    }

    /**
     * Broadcasts a login state change. logout calls it with false, and the success callback of
     * updatePassLoginStatus calls it with true.
     */
    public static void onLoginStatusChange(boolean isLogin) {
        // Boolean arguments are packed as Byte 1 or 0 in the PatchProxy argument array, with
        // Boolean.TYPE in the matching slot of the type array; the other methods follow the same
        // pattern.
        Object[] args = {new Byte(isLogin ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = Boolean.TYPE;
        if (PatchProxy.proxy(args, null, redirect, true, 6045, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        log.w("onLoginStatusChange", "islogin=" + isLogin);
        // Default id reported to Arc when there is no usable uid. Example: a logged-in uid of 1234
        // becomes "1234" and goes to both Arc and Bugly, while getUid returning -1 leaves "233".
        String str = "233";
        if (isLogin) {
            MessageUnreadManager.refresh();
            // getUser returns null when LoginSession says logged out, so the grade sync below runs
            // only when both the session and the stored user info are present.
            LiveUserInfo useInfo = getInstance().getUser();
            if (useInfo != null) {
                ServiceProvider.get(GradeService.class).setGradeId(useInfo.gradeId);
                // The grade name is cleared here rather than taken from the user info; only the id
                // and the update time are synced.
                ServiceProvider.get(GradeService.class).setGradeName("");
                PreferenceUtils.setLong(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME, useInfo.gradeUpdatedAt);
                // Stores notGrade as true exactly when the user's isShowGrade is 0; any other
                // value stores false.
                getInstance().setNotGrade(useInfo.isShowGrade == 0);
            }
            String uid = String.valueOf(getInstance().getUid());
            // "-1" and "0" mean no valid user id; keep the default id then
            if (!"-1".equals(uid) && !"0".equals(uid)) {
                str = uid;
            }
            Arc.logUpdateUserID(str);
            Bugly.updateUserId(BaseAppManager.getApplication(), str);
            // Loading the cached video list is handed to TaskUtils.doRapidWork. Any Throwable from
            // it is caught and only logged, so a failure cannot escape the worker.
            TaskUtils.doRapidWork(new Worker() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void work() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6078, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        LoginUtils.log.e("videoCacheList", "开始加载缓存视频列表：" + System.currentTimeMillis());
                        GuardVideoInfoDispatcher.getInstance().getVideoInfoList();
                        LoginUtils.log.e("videoCacheList", "加载缓存视频列表完成: " + System.currentTimeMillis());
                    } catch (Throwable throwable) {
                        LoginUtils.log.e("videoCacheList", "加载缓存视频列表失败: " + throwable.getMessage());
                    }
                }
            });
        } else {
            NotificationManager notificationManager = (NotificationManager) BaseApplication.getApplication().getSystemService("notification");
            // Cancel the app's pending notifications
            notificationManager.cancel(2131365161);
            notificationManager.cancel(2131365169);
            notificationManager.cancel(2131365168);
            notificationManager.cancel(2131365171);
            notificationManager.cancel(2131365165);
            notificationManager.cancel(2131365159);
            // After the notifications are cancelled, the in-memory video list is dropped and
            // AccountChangeCleaner runs. Bugly then gets "-1", while Arc gets the same "233"
            // default that the login path uses for an invalid uid.
            GuardVideoInfoDispatcher.getInstance().clearMemoryList();
            AccountChangeCleaner.onLogout();
            Bugly.updateUserId(BaseAppManager.getApplication(), "-1");
            Arc.logUpdateUserID("233");
        }
        // Runs for both states. It stops skin preloading when an IMvpService is registered, and a
        // null service is skipped. It then notifies AppContext2, re-requests the CDN and Flutter
        // switches, posts a LoginEvent carrying the new state and finally postType(19).
        IMvpService iMvpService = ServiceLocator3.getInstance().getService(IMvpService.class);
        if (iMvpService != null) {
            iMvpService.stopPreSkinLoad();
        }
        AppContext2.getInstance().notifyLoginStatus(isLogin);
        CdnSwitchManager.INSTANCE.requestCdnSwitch();
        FlutterLoginSwUtil.INSTANCE.requestTethysSwitch();
        EventBus.post(new LoginEvent(isLogin));
        EventBus.postType(19);
    }

    /**
     * Chooses the native login screen. When QuickLoginSdk reports that quick login is possible, it
     * builds the quick-approve screen, which gets skip and source. Otherwise it builds the splash
     * login screen, which gets only approveFlag and splashFlag. Any exception, including one
     * thrown by canQuickLogin itself, falls back to the splash intent.
     */
    private Intent createLoginIntent(Context context, boolean skip, boolean splashFlag, String source, boolean approveFlag) {
        Object[] args = {context, new Byte(skip ? (byte) 1 : (byte) 0), new Byte(splashFlag ? (byte) 1 : (byte) 0), source, new Byte(approveFlag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[5];
        paramTypes[0] = Context.class;
        Class boolType = Boolean.TYPE;
        paramTypes[1] = boolType;
        paramTypes[2] = boolType;
        paramTypes[3] = String.class;
        paramTypes[4] = boolType;
        PatchProxyResult ppr = PatchProxy.proxy(args, this, redirect, false, 6055, paramTypes, Intent.class);
        if (ppr.isSupported) {
            return (Intent) ppr.result;
        }
        try {
            if (QuickLoginSdk.canQuickLogin(context)) {
                return QuickApproveNewActivity.createSkipIntent(context, splashFlag, skip, source, approveFlag);
            }
            return LoginSplashNewActivity.createIntent(context, approveFlag, splashFlag);
        } catch (Exception e) {
            return LoginSplashNewActivity.createIntent(context, approveFlag, splashFlag);
        }
    }

    /**
     * Returns 0 when there is no user, which includes being logged out, because getUser returns
     * null then.
     */
    public int getGradeId() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6064, new Class[0], Integer.TYPE);
        if (ppr.isSupported) {
            return ((Integer) ppr.result).intValue();
        }
        LiveUserInfo useInfo = getUser();
        if (useInfo == null) {
            return 0;
        }
        return useInfo.gradeId;
    }

    /**
     * Returns -1 both when logged out and when logged in without stored user info.
     * onLoginStatusChange treats -1 and 0 as no user.
     */
    public Long getUid() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6065, new Class[0], Long.class);
        if (ppr.isSupported) {
            return (Long) ppr.result;
        }
        if (isLogin()) {
            LiveUserInfo user = getUser();
            if (user != null) {
                return Long.valueOf(user.uid);
            }
            return -1L;
        }
        return -1L;
    }

    /**
     * Returns UseInfoMove's info only while LoginSession reports logged in. A logged-out session
     * yields null whatever UseInfoMove holds.
     */
    public LiveUserInfo getUser() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6061, new Class[0], LiveUserInfo.class);
        if (ppr.isSupported) {
            return (LiveUserInfo) ppr.result;
        }
        if (isLogin()) {
            return UseInfoMove.getUseInfo();
        }
        return null;
    }

    /**
     * Reads straight from PreferenceUtils with no login check; the same holds for the grade-change
     * time, GPS city and school area getters below.
     */
    public String getUserEduSystem() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6070, new Class[0], String.class);
        if (ppr.isSupported) {
            return (String) ppr.result;
        }
        return PreferenceUtils.getString(LivePreference.KEY_USER_EDUCATIONAL_SYSTEM);
    }

    public int getUserGpsCity() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6072, new Class[0], Integer.TYPE);
        if (ppr.isSupported) {
            return ((Integer) ppr.result).intValue();
        }
        return PreferenceUtils.getInt(IndexPreference.KEY_LOCATION_CITY_CODE);
    }

    public long getUserGradeChangeTime() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6071, new Class[0], Long.TYPE);
        if (ppr.isSupported) {
            return ((Long) ppr.result).longValue();
        }
        return PreferenceUtils.getLong(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME);
    }

    /**
     * Builds a fresh UserCommonInfo holding only the current user's avatar, with every other field
     * left at its default. Returns null when getUser is null.
     */
    public UserCommonInfo getUserInfo() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6062, new Class[0], UserCommonInfo.class);
        if (ppr.isSupported) {
            return (UserCommonInfo) ppr.result;
        }
        LiveUserInfo info = getUser();
        if (info != null) {
            UserCommonInfo userCommonInfo = new UserCommonInfo();
            userCommonInfo.avatar = info.avatar;
            return userCommonInfo;
        }
        return null;
    }

    public int getUserSchoolArea() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6069, new Class[0], Integer.TYPE);
        if (ppr.isSupported) {
            return ((Integer) ppr.result).intValue();
        }
        return PreferenceUtils.getInt(LivePreference.KEY_USER_SCHOOL_CITY_ID);
    }

    /**
     * Delegates to UseInfoMove directly, without the isLogin check that getUser applies.
     */
    public boolean hasUserInfo() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6060, new Class[0], Boolean.TYPE);
        if (ppr.isSupported) {
            return ((Boolean) ppr.result).booleanValue();
        }
        return UseInfoMove.hasUserInfo();
    }

    /**
     * Initializes LoginSession unless mIsInited is set; the same early return covers a supported
     * proxy result.
     */
    public void init(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = Context.class;
        if (PatchProxy.proxy(args, this, redirect, false, 6046, paramTypes, Void.TYPE).isSupported || this.mIsInited) {
            return;
        }
        LoginSession.getInstance().init();
    }

    /**
     * Login state comes from LoginSession, which logout also consults directly rather than through
     * this method.
     */
    public boolean isLogin() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6059, new Class[0], Boolean.TYPE);
        if (ppr.isSupported) {
            return ((Boolean) ppr.result).booleanValue();
        }
        return LoginSession.getInstance().isLoggedIn();
    }

    /**
     * Reads back the flag written by setNotGrade.
     */
    public boolean isSetNotGrade() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6074, new Class[0], Boolean.TYPE);
        if (ppr.isSupported) {
            return ((Boolean) ppr.result).booleanValue();
        }
        return PreferenceUtils.getBoolean(LivePreference.KEY_NOT_SET_GRADE);
    }

    /**
     * Same as login(context, false, false): no skip flag and no splash flag.
     */
    public void login(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = Context.class;
        if (PatchProxy.proxy(args, this, redirect, false, 6047, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        login(context, false, false);
    }

    /**
     * Forwards with requestCode -1; the four-argument form decides when the result is true.
     */
    public boolean loginWithFlutter(Context context, boolean withoutQuick, boolean splashFlag) {
        Object[] args = {context, new Byte(withoutQuick ? (byte) 1 : (byte) 0), new Byte(splashFlag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Context.class;
        Class boolType = Boolean.TYPE;
        paramTypes[1] = boolType;
        paramTypes[2] = boolType;
        PatchProxyResult ppr = PatchProxy.proxy(args, this, redirect, false, 6075, paramTypes, Boolean.TYPE);
        return ppr.isSupported ? ((Boolean) ppr.result).booleanValue() : loginWithFlutter(context, withoutQuick, splashFlag, -1);
    }

    /**
     * Gate order matters. A call within 1000 ms of clickTime returns at once, and a successful
     * Flutter launch also returns before clickTime is stamped or the session is logged out. Only
     * the native fallback stamps clickTime, logs out and opens the splash screen. It goes there
     * directly, never to the quick-login screen, and passes approveFlag false.
     */
    public void loginWithoutQuick(Context context, boolean splashFlag) {
        Object[] args = {context, new Byte(splashFlag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Context.class;
        paramTypes[1] = Boolean.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 6048, paramTypes, Void.TYPE).isSupported || SystemClock.elapsedRealtime() - this.clickTime < 1000 || loginWithFlutter(context, true, splashFlag)) {
            return;
        }
        this.clickTime = SystemClock.elapsedRealtime();
        // If a session is still active, it is ended and onLoginStatusChange(false) fires before
        // the login screen opens.
        logout(true);
        Intent loginSplashActivity = LoginSplashNewActivity.createIntent(context, false, splashFlag);
        try {
            context.startActivity(loginSplashActivity);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards with approveFlag false.
     */
    private Intent createLoginIntent(Context context, boolean skip, boolean splashFlag, String source) {
        Object[] args = {context, new Byte(skip ? (byte) 1 : (byte) 0), new Byte(splashFlag ? (byte) 1 : (byte) 0), source};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[4];
        paramTypes[0] = Context.class;
        Class boolType = Boolean.TYPE;
        paramTypes[1] = boolType;
        paramTypes[2] = boolType;
        paramTypes[3] = String.class;
        PatchProxyResult ppr = PatchProxy.proxy(args, this, redirect, false, 6056, paramTypes, Intent.class);
        return ppr.isSupported ? (Intent) ppr.result : createLoginIntent(context, skip, splashFlag, source, false);
    }

    /**
     * Uses all defaults: no skip, no splash, a null source and approveFlag false.
     */
    private Intent createLoginIntent(Context context) {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6057, new Class[]{Context.class}, Intent.class);
        return ppr.isSupported ? (Intent) ppr.result : createLoginIntent(context, false, false, null, false);
    }

    /**
     * Starts login for a result. requestCode is passed to the Flutter page as well as to
     * startActivityForResult.
     */
    public void login(Activity activity, int requestCode) {
        Object[] args = {activity, new Integer(requestCode)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Activity.class;
        paramTypes[1] = Integer.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 6050, paramTypes, Void.TYPE).isSupported || SystemClock.elapsedRealtime() - this.clickTime < 1000 || loginWithFlutter(activity, false, false, requestCode)) {
            return;
        }
        this.clickTime = SystemClock.elapsedRealtime();
        logout(true);
        Intent loginSplashActivity = createLoginIntent(activity);
        try {
            activity.startActivityForResult(loginSplashActivity, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other Activity overloads, this one has no 1000 ms gate, yet it still stamps
     * clickTime, which gates later calls. flags replaces the intent's existing flags through
     * setFlags rather than adding to them.
     */
    public void login(Activity activity, int requestCode, int flags) {
        Object[] args = {activity, new Integer(requestCode), new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Activity.class;
        Class intType = Integer.TYPE;
        paramTypes[1] = intType;
        paramTypes[2] = intType;
        if (PatchProxy.proxy(args, this, redirect, false, 6051, paramTypes, Void.TYPE).isSupported || loginWithFlutter(activity, false, false, requestCode)) {
            return;
        }
        this.clickTime = SystemClock.elapsedRealtime();
        // logout runs before the intent is built, and createLoginIntent(activity) then uses all
        // default arguments.
        logout(true);
        Intent loginSplashActivity = createLoginIntent(activity);
        loginSplashActivity.setFlags(flags);
        try {
            activity.startActivityForResult(loginSplashActivity, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards with approveFlag false.
     */
    public void login(Activity activity, int requestCode, String source) {
        Object[] args = {activity, new Integer(requestCode), source};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Activity.class;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = String.class;
        if (PatchProxy.proxy(args, this, redirect, false, 6052, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        login(activity, requestCode, source, false);
    }

    /**
     * The only Activity overload that forwards source and approveFlag to createLoginIntent. source
     * reaches only the quick-approve screen.
     */
    public void login(Activity activity, int requestCode, String source, boolean approveFlag) {
        Object[] args = {activity, new Integer(requestCode), source, new Byte(approveFlag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[4];
        paramTypes[0] = Activity.class;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = String.class;
        paramTypes[3] = Boolean.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 6053, paramTypes, Void.TYPE).isSupported || SystemClock.elapsedRealtime() - this.clickTime < 1000 || loginWithFlutter(activity, false, false, requestCode)) {
            return;
        }
        this.clickTime = SystemClock.elapsedRealtime();
        logout(true);
        Intent loginSplashActivity = createLoginIntent(activity, false, false, source, approveFlag);
        try {
            activity.startActivityForResult(loginSplashActivity, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The Flutter check and the intent use the host activity, but the result is started on the
     * fragment, so the fragment's result callback receives it.
     */
    public void login(Fragment fragment, int requestCode) {
        Object[] args = {fragment, new Integer(requestCode)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Fragment.class;
        paramTypes[1] = Integer.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 6054, paramTypes, Void.TYPE).isSupported || SystemClock.elapsedRealtime() - this.clickTime < 1000 || loginWithFlutter(fragment.getActivity(), false, false, requestCode)) {
            return;
        }
        this.clickTime = SystemClock.elapsedRealtime();
        logout(true);
        Intent loginSplashActivity = createLoginIntent(fragment.getActivity());
        try {
            fragment.startActivityForResult(loginSplashActivity, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Outside the live process, the ICustomService logout runs on every call, even when no session
     * is active; the rest runs only while LoginSession reports logged in. In that case the order
     * is: end the session with logoutFlag, then reset the ad dialog bean and the first-login and
     * real-name flags, then clear the stored user, then broadcast onLoginStatusChange(false).
     */
    public void logout(boolean logoutFlag) {
        Object[] args = {new Byte(logoutFlag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = Boolean.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 6058, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        if (!YKPocess.isLiveProcess()) {
            log.w("logout", "非直播进程触发 logout ");
            ServiceLocator2.getInstance().getService(ICustomService.class).logout();
        }
        // Returning here when already logged out means a repeated call posts no second logout
        // event and leaves the preferences untouched.
        if (!LoginSession.getInstance().isLoggedIn()) {
            return;
        }
        LoginSession.getInstance().logout(logoutFlag);
        LivePreferenceUtils.setObject(LiveCommonPreference.KEY_LIVE_SHOW_AD_DIALOG_BEAN, new AdInfoStoreBean());
        DebugSwitches.setInt(UserInfoPreference.KEY_IS_FIRST_HANDLE_LOGIN, 0);
        LivePreferenceUtils.setInt(LiveCommonPreference.KEY_LIVE_REALNAME_DIALOG, 0);
        setUser(null);
        onLoginStatusChange(false);
    }

    /**
     * Flutter login is used only when three things hold: the stored KEY_FLUTTER_LOGIN_FAILED flag
     * is unset, the LoginFlutterOptimizeCom switch exists with match 1, and FlutterProfileSwitch
     * is enabled. A missing switch item yields false.
     */
    public boolean needLoginWithFlutter() {
        PatchProxyResult ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6077, new Class[0], Boolean.TYPE);
        if (ppr.isSupported) {
            return ((Boolean) ppr.result).booleanValue();
        }
        if (PreferenceUtils.getBoolean(LivePreference.KEY_FLUTTER_LOGIN_FAILED)) {
            return false;
        }
        AppSwitchItem item = SwitchConfig2.getSwitch(SwitchKey.LoginFlutterOptimizeCom);
        return item != null && item.match == 1 && FlutterProfileSwitch.INSTANCE.isEnabled();
    }

    /**
     * Always records a LOGIN_EXPIRE stat with source first. With no top activity, it only shows
     * the toast if asked and returns without logging out. Otherwise it logs out with logoutFlag. A
     * YKBaseActivity that says no jump is needed stops there, while every other case shows the
     * toast if asked and opens login. The toast uses a default text when message is null or empty.
     */
    public void reLogin(String source, String message, boolean showToast, boolean logoutFlag) {
        Object[] args = {source, message, new Byte(showToast ? (byte) 1 : (byte) 0), new Byte(logoutFlag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[4];
        Class boolType = Boolean.TYPE;
        paramTypes[0] = String.class;
        paramTypes[1] = String.class;
        paramTypes[2] = boolType;
        paramTypes[3] = boolType;
        if (PatchProxy.proxy(args, this, redirect, false, 6066, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        StatisticsBase.onNlogStatEvent("LOGIN_EXPIRE", source);
        Activity topActivity = BaseApplication.getTopActivity();
        if (topActivity == null) {
            if (showToast) {
                DialogUtil.showToast(BaseApplication.getApplication(), TextUtils.isEmpty(message) ? "登录过期，请重新登录" : message, false);
                return;
            }
            return;
        }
        getInstance().logout(logoutFlag);
        if (topActivity instanceof YKBaseActivity) {
            if (((YKBaseActivity) topActivity).isNeedToJumpToLoginActivity()) {
                if (showToast) {
                    DialogUtil.showToast(BaseApplication.getApplication(), TextUtils.isEmpty(message) ? "登录过期，请重新登录" : message, false);
                }
                // Opens login on the top activity with no skip or splash flags, subject to the
                // same 1000 ms gate as any other call.
                getInstance().login(topActivity, false, false);
                return;
            }
            return;
        }
        if (showToast) {
            DialogUtil.showToast(BaseApplication.getApplication(), TextUtils.isEmpty(message) ? "登录过期，请重新登录" : message, false);
        }
        getInstance().login(topActivity, false, false);
    }

    /**
     * Persisted so that isSetNotGrade can read it back. onLoginStatusChange sets it from the
     * user's isShowGrade.
     */
    public void setNotGrade(boolean notGrade) {
        Object[] args = {new Byte(notGrade ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = Boolean.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 6073, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        PreferenceUtils.setBoolean(LivePreference.KEY_NOT_SET_GRADE, notGrade);
    }

    /**
     * Writes the user object under KEY_USER_INFO through DebugSwitches; logout passes null here.
     */
    public void setUser(LiveUserInfo liveUserInfo) {
        Object[] args = {liveUserInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = LiveUserInfo.class;
        if (PatchProxy.proxy(args, this, redirect, false, 6063, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        DebugSwitches.setObject(UserInfoPreference.KEY_USER_INFO, liveUserInfo);
    }

    public boolean loginWithFlutter(Context context, boolean withoutQuick, boolean splashFlag, int requestCode) {
        Object[] args = {context, new Byte(withoutQuick ? (byte) 1 : (byte) 0), new Byte(splashFlag ? (byte) 1 : (byte) 0), new Integer(requestCode)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[4];
        paramTypes[0] = Context.class;
        Class boolType = Boolean.TYPE;
        paramTypes[1] = boolType;
        paramTypes[2] = boolType;
        paramTypes[3] = Integer.TYPE;
        PatchProxyResult ppr = PatchProxy.proxy(args, this, redirect, false, 6076, paramTypes, Boolean.TYPE);
        if (ppr.isSupported) {
            return ((Boolean) ppr.result).booleanValue();
        }
        if (needLoginWithFlutter()) {
            boolean launchedByPassLogin = QuickLoginSdk.canQuickLogin(context);
            // The parameter map handed to the page is always empty.
            HashMap<String, Object> parmas = new HashMap<>();
            String pageRoute = launchedByPassLogin && !withoutQuick ? "flutter://jgLoginPage" : "flutter://loginPage";
            IFlutterService flutterService = ServiceProvider.get(IFlutterService.class);
            if (flutterService != null && flutterService.isEngineCreated()) {
                try {
                    flutterService.openFlutterPage((Activity) context, pageRoute, parmas, requestCode);
                    // Stored right after the page opens. While the flag stays true,
                    // needLoginWithFlutter returns false, so later login calls take the native
                    // path.
                    PreferenceUtils.setBoolean(LivePreference.KEY_FLUTTER_LOGIN_FAILED, true);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Same as the two-argument form with showFailMessage true.
     */
    public void updatePassLoginStatus(UserService.OnUserInfoCompleteListener onUserInfoCompleteListener) {
        Object[] args = {onUserInfoCompleteListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = UserService.OnUserInfoCompleteListener.class;
        if (PatchProxy.proxy(args, this, redirect, false, 6068, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        updatePassLoginStatus(onUserInfoCompleteListener, true);
    }

    /**
     * General Context entry point: the 1000 ms gate, then Flutter with withoutQuick false, then
     * logout and the native screen built with skip and splashFlag but a null source.
     */
    public void login(Context context, boolean skip, boolean splashFlag) {
        Object[] args = {context, new Byte(skip ? (byte) 1 : (byte) 0), new Byte(splashFlag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Context.class;
        Class boolType = Boolean.TYPE;
        paramTypes[1] = boolType;
        paramTypes[2] = boolType;
        if (PatchProxy.proxy(args, this, redirect, false, 6049, paramTypes, Void.TYPE).isSupported || SystemClock.elapsedRealtime() - this.clickTime < 1000 || loginWithFlutter(context, false, splashFlag)) {
            return;
        }
        this.clickTime = SystemClock.elapsedRealtime();
        logout(true);
        Intent loginSplashActivity = createLoginIntent(context, skip, splashFlag, null);
        try {
            context.startActivity(loginSplashActivity);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches LiveUserInfo with Net.post. If AppContext2 has no Application, the method returns
     * without calling the listener at all.
     */
    public void updatePassLoginStatus(final UserService.OnUserInfoCompleteListener onUserInfoCompleteListener, final boolean showFailMessage) {
        Object[] args = {onUserInfoCompleteListener, new Byte(showFailMessage ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = UserService.OnUserInfoCompleteListener.class;
        paramTypes[1] = Boolean.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 6067, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        final Application application = AppContext2.getApplication();
        if (application == null) {
            return;
        }
        Net.post(application, LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(LiveUserInfo liveUserInfo) {
                if (PatchProxy.proxy(new Object[]{liveUserInfo}, this, changeQuickRedirect, false, 6079, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // After the base handling, the user is stored with setUser and the listener gets
                // true; only then is onLoginStatusChange(true) broadcast, so onCompleted is called
                // before the LoginEvent is posted.
                super.onResponse(liveUserInfo);
                LoginUtils.this.setUser(liveUserInfo);
                UserService.OnUserInfoCompleteListener onUserInfoCompleteListener2 = onUserInfoCompleteListener;
                if (onUserInfoCompleteListener2 != null) {
                    onUserInfoCompleteListener2.onCompleted(true);
                }
                LoginUtils.onLoginStatusChange(true);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 6081, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On error the listener gets false, and no user is stored and no status is
                // broadcast. The failure toast is optional, but the LOGIN_ERROR stat is always
                // sent.
                UserService.OnUserInfoCompleteListener onUserInfoCompleteListener2 = onUserInfoCompleteListener;
                if (onUserInfoCompleteListener2 != null) {
                    onUserInfoCompleteListener2.onCompleted(false);
                }
                if (showFailMessage) {
                    DialogUtil.showToast(application, "登录失败", true);
                }
                StatisticsBase.onNlogStatEvent("LOGIN_ERROR");
            }
        });
    }
}
