/*
 * Entry screen for the "/app/index/home" route that decides how the app starts. onCreate drops
 * deep-link extras and repeated launcher starts, then waits for the privacy tip, and both of its
 * callbacks run runStartupFlow. That flow initializes the app, requests gray-level switches and
 * refreshes login. It then either shows a splash or schedules launchAfterLogin after 330 ms. The
 * splash path resumes in onTabConfigResult, which stores the splash action and schedules
 * launchAfterLogin. launchAfterLogin either opens login and finishes, or preloads home tabs and
 * then load starts IndexActivity. The homeLaunched and indexStarted flags stop repeat launches,
 * and splashDoneCallback decides whether finishing waits for the splash.
 */
package com.baidu.homework.activity.init;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.DeepLink;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.TaskScheduler;
import com.baidu.media.UrlQueryUtils;
import com.baidu.media.Task;
import com.baidu.media.StatsReporter;
import com.baidu.media.PageTimingStats;
import com.baidu.media.PrivacyTipHelper;
import com.baidu.media.RlogReporter;
import com.baidu.homework.R;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.index.LiveSwitchProcessor;
import com.baidu.homework.activity.index.tabconfig.HomeTabCache;
import com.baidu.homework.activity.index.tabconfig.TabBootstrap;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.router.WebRouteActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.autoprintlog.AutoPrintLog;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;
import com.dradenor.yike.mvp.util.emulator.EmulatorDetector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

@Route(path = "/app/index/home")
public class InitActivity extends YKBaseActivity implements TabActivity {
    /**
     * Static field handed to every PatchProxy.proxy call in this class; whenever PatchProxy
     * reports a call as supported, the method returns its result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so it outlives this activity instance; 0 means no start time has been recorded yet,
     * and init sets it before isInBootWindow reads it.
     */
    public static long bootStartTime = 0;
    /**
     * Holds the last isInBootWindow result and is passed to PageTimingStats.reportLoadStage in
     * finish; it stays false if the finish happens before the splash decision.
     */
    private boolean coldBoot;

    /**
     * Set by prefetchHomeTabs so any later launchAfterLogin call returns early, even while the tab
     * preload is still pending.
     */
    private boolean homeLaunched;
    /**
     * Ensures load starts IndexActivity at most once, since both the preload listener and the
     * preload's catch block can reach it.
     */
    private boolean indexStarted;
    private SplashProcessor splashPresenter;
    /**
     * Null until onTabConfigResult runs; when set, finishing waits on this action, and
     * launchAfterLogin uses loginWithoutQuick instead of the quick login.
     */
    private SplashProcessor.SplashAction splashDoneCallback;
    /**
     * Stays 0 unless the splash was started; onTabConfigResult derives the resume time from it.
     */
    private long splashStartTime = 0;
    @AutoPrintLog
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1056, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        PageTimingStats.markStart();

        Bundle bundle = getIntent().getExtras();
        // Extras that DeepLink.handleExtras consumes end this screen at once, with no privacy tip
        // and no startup flow.
        if (bundle != null && DeepLink.handleExtras(BaseApplication.getApplication(), bundle)) {
            finish();
            return;
        }

        // A MAIN/LAUNCHER intent on an activity that is not the task root means the task already
        // has other activities below it, so this extra copy just closes.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // Both callbacks run the same startup flow, so startup proceeds on either outcome the
        // helper reports, but only once it calls back.
        PrivacyTipHelper.showPrivacyTip(this, () -> {
            if (PatchProxy.proxy(new Object[0], InitActivity.this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            runStartupFlow();
        }, () -> {
            if (PatchProxy.proxy(new Object[0], InitActivity.this, changeQuickRedirect, false, 1074, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            runStartupFlow();
        });
        // Runs as soon as the tip has been requested, not after its callbacks, and is skipped on
        // the two early-finish paths above.
        AppUpdateStoreInfo.getInstance().clear();
    }

    @Override
    public boolean translucentStatusBar() {
        return false;
    }

    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1055, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, InitActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing InitActivity in the
        // task instead of stacking a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * 判断当前是否处于启动窗口期（用于冷启动统计以及决定是否播放闪屏）。
     * 规则：
     * 1) 若尚未记录启动起点 bootStartTime（为0），视为仍在启动期，返回 true；
     * 2) 若当前时间距离启动起点不足 WINDOWS_TIME（4 秒），认为该次为冷启动链路，返回 true；
     * 3) 过了启动窗口，返回 false。
     *
     * @return true=在启动窗口，可播放闪屏；false=常规启动流程
     */
    private boolean isInBootWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1060, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SplashProcessor.LOG.e("InitActivity", "mBootStartTime:" + bootStartTime + " appBootTime:" + (SystemClock.elapsedRealtime() - bootStartTime));
        // Example: with bootStartTime 10000, a current time of 12500 gives 2500 < 4000, which
        // counts as cold; 15000 gives 5000, which does not. The result is also kept in coldBoot
        // for finish.
        coldBoot = bootStartTime == 0 || SystemClock.elapsedRealtime() - bootStartTime < WINDOWS_TIME;
        return coldBoot;
    }

    /**
     * 判断是否为深链进入（通过WebRouteActivity.schemeUrl中的isTfDeeplink参数）。
     * 深链时跳过闪屏及登录，直接进入首页。
     *
     * @return true=深链启动；false=非深链
     */
    private boolean isDeeplinkLaunch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1059, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // When the scheme URL carries a "url" parameter, the string is cut at the first occurrence
        // of that value, so isTfDeeplink is read from the embedded address's own query. A parse
        // failure is printed and the full string is used instead.
        String url = WebRouteActivity.schemeUrl;
        try {
            Uri uri = Uri.parse(url);
            String param = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(param)) {
                url = url.substring(url.indexOf(param));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the exact value 1 counts; a missing parameter defaults to 0 and yields false.
        return UrlQueryUtils.getIntQueryParameterOrDefault(url, "isTfDeeplink", 0) == 1;
    }

    /**
     * 判断是否为新用户（尚未同意青少年模式提示）。
     * 通过 UserService.hasAgreeTeenagerTips 判断。
     *
     * @return true=新用户；false=老用户
     */
    private boolean isNewUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1058, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A user who has not yet agreed to the teenager tips counts as new, which blocks the
        // splash.
        boolean bool = !ServiceProvider.get(UserService.class).hasAgreeTeenagerTips();
        SplashProcessor.LOG.e("isNewUser", "bool: " + bool);
        return bool;
    }

    /**
     * Length of the cold-boot window in milliseconds, compared against elapsedRealtime
     * differences.
     */
    private static final long WINDOWS_TIME = 4000L;

    @AutoPrintLog
    private void runStartupFlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // init must run first, because it sets the content view that holds the splash container
        // and records bootStartTime, which isInBootWindow reads. The gray-level request is
        // asynchronous and is not awaited.
        init();
        fetchGrayLevel();

        refreshLoginStatus();
        // Conditions short-circuit left to right, so isInBootWindow always runs and sets coldBoot,
        // while the deep-link and new-user checks only run when the earlier ones pass. Example: a
        // logged-in phone launch 1 s after cold boot with no deep link shows the splash.
        boolean showSplash = isInBootWindow() && !ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) && !isDeeplinkLaunch() && !isNewUser();
        if (showSplash) {
            splashStartTime = SystemClock.elapsedRealtime();
            splashPresenter = new SplashProcessor(this, this, (ViewGroup) findViewById(R.id.splash_container));
            splashPresenter.startSplash();
            // The splash path does not schedule launchAfterLogin here; it continues when
            // onTabConfigResult is called.
            return;
        }

        SplashProcessor.LOG.e("InitActivity", "跳过闪屏逻辑");
        // Without a splash, launchAfterLogin runs after a fixed 330 ms delay.
        TaskScheduler.postDelayed(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1078, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                launchAfterLogin();
            }
        }, 330);
    }

    /**
     * 获取灰度级别与开关配置（灰度开关），写入本地偏好。
     */
    private void fetchGrayLevel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No error listener is passed, so only a successful response touches the stored
        // preferences.
        Net.post(BaseApplication.getApplication(), GrayLevel.Input.buildInput(),
                new Net.SuccessListener<GrayLevel>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(GrayLevel response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1080, new Class[]{GrayLevel.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Stores the whole response, then the user-center H5 URL, then applies its
                        // switch list.
                        LivePreferenceUtils.putObject(LiveCommonPreference.KEY_GRAYPLEVEL, response);
                        LivePreferenceUtils.putString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL, response.userCenter.h5url);
                        LiveSwitchProcessor.applyGrayLevelSwitches(response.switchList);
                    }
                }, null);
    }

    private void refreshLoginStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The login status is refreshed only for a user who is already logged in.
        if (LoginUtils.getInstance().isLogin()) {
            LoginUtils.getInstance().updatePassLoginStatus(null, false);
        }
    }

    /**
     * 禁用隐藏API警告（仅 API >= P）。
     */
    private void disableHiddenApiWarning() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This returns for SDK levels below P, so the rest runs only on P (API 28) and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        try {
            // Each reflective step sits in its own try, so a failure in the first block does not
            // skip the second; errors here are only printed.
            Class<?> cls = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = cls.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, hence the null receiver; the flag is then set to
            // true on that instance, and any failure is silently ignored.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }

    /**
     * 预拉取首页 Tab 配置（asyncPreload），准备完成后进入主页。
     */
    private void prefetchHomeTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before the preload starts so that reentering launchAfterLogin cannot begin a second
        // preload or launch.
        homeLaunched = true;
        try {
            // Resets the stored live login state to 0 before preloading.
            LivePreferenceUtils.putInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE, 0);
            TabBootstrap.preload(this, new TabBootstrap.BootstrapListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(HomeTabCache.Snapshot snapshot, boolean fromCache) {
                    if (PatchProxy.proxy(new Object[]{snapshot, fromCache ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1082, new Class[]{HomeTabCache.Snapshot.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The snapshot and fromCache values are not used; any result proceeds to load.
                    load();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If preload throws synchronously, the home page is still started.
            load();
        }
    }

    /**
     * 根据需要决定是否弹出登录，并在准备完成后进入主页。
     */
    private void launchAfterLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The delayed task can fire after the activity is already closing, so it does nothing
        // then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (homeLaunched) {
            return;
        }
        // The quick login applies only when no splash action has been delivered.
        boolean quickLogin = splashDoneCallback == null;
        // Login is needed unless this is a deep-link launch or the user is already logged in.
        boolean needShowLogin = !isDeeplinkLaunch() && !LoginUtils.getInstance().isLogin();
        if (needShowLogin) {
            if (quickLogin) {
                LoginUtils.getInstance().login(this, false, true);
            } else {
                LoginUtils.getInstance().loginWithoutQuick(this, true);
            }
            // On the login path IndexActivity is not started here; this screen finishes, waiting
            // for the splash action when there is one.
            if (splashDoneCallback != null) {
                splashDoneCallback.execute(() -> {
                    if (PatchProxy.proxy(new Object[0], InitActivity.this, changeQuickRedirect, false, 1073, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                });
            } else {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
            EmulatorDetector.checkEmulatorDevice();
        } else {
            SplashProcessor.LOG.e("InitActivity", "scheme isTfDeeplink==1 直接跳转首页 || 登录状态");
            // Deep-link or logged-in users go straight to the tab preload, which then calls load.
            prefetchHomeTabs();
        }
    }

    @AutoPrintLog
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs the application's deferred initialization only when BaseApplication.HAS_INIT is
        // still false.
        if (!BaseApplication.HAS_INIT) {
            BaseApplication.getBaseApplication().onCreateInit();
        }
        StatsReporter.logStatEventWithParams("LIVE_INIT_ACTIVITY", "", "", "", "");
        RlogReporter.reportInit();
        // The window is made fullscreen and the decor background is cleared before the layout is
        // set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setBackground(null);

        // A layout inflation failure is swallowed, and the rest of init still runs.
        try {
            setContentView(R.layout.activity_init);
        } catch (Exception e) {
        }

        disableHiddenApiWarning();
        ServiceLocator3.getInstance().attach(this);
        setSwapBackEnabled(false);
        StatisticsBase.onNlogStatEvent("LIVE_InitActivity");
        // Uses the application's cold-boot time when it is positive, otherwise the current time.
        // Example: with mColdBootStartTime 0, the gap read just after is about 0 ms, so the launch
        // counts as inside the window.
        bootStartTime = BaseApplication.mColdBootStartTime > 0 ? BaseApplication.mColdBootStartTime : SystemClock.elapsedRealtime();
    }

    /**
     * 启动首页并结束当前页面：
     * - 若存在闪屏回调，等待闪屏完成后再带退出动画 finish；
     * - 否则直接加入退出动画并 finish；
     * - 同时进行模拟器检测。
     */
    private void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Together with the flag set next, this makes repeated calls, or calls after finishing, do
        // nothing.
        if (indexStarted || isFinishing() || isDestroyed()) {
            return;
        }
        indexStarted = true;
        try {
            // A failure to start IndexActivity is printed, and this screen still finishes below.
            startActivity(IndexActivity.createIntent(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a splash action, the fade-out and finish run through it; otherwise they happen
        // immediately.
        if (splashDoneCallback != null) {
            splashDoneCallback.execute(() -> {
                if (PatchProxy.proxy(new Object[0], InitActivity.this, changeQuickRedirect, false, 1072, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            });
        } else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
        EmulatorDetector.checkEmulatorDevice();
    }

    /**
     * 闪屏隐藏后的回调：记录启动耗时并开始常规启动流程。
     * 由 SplashProcessor 在闪屏移除后触发。
     */
    @Override
    public void onTabConfigResult(SplashProcessor.SplashAction action, boolean snapshotProvided) {
        if (PatchProxy.proxy(new Object[]{action, snapshotProvided ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1061, new Class[]{SplashProcessor.SplashAction.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        SplashProcessor.LOG.e("InitActivity", "onSplashHide，开始正常流程", splashStartTime);
        // Stored before launchAfterLogin runs so that it and load finish through the splash
        // action.
        splashDoneCallback = action;
        long delayMillis;
        // resumeTime is the time since startSplash, or 0 if the splash never started; both
        // branches leave the delay at 0.
        if (splashStartTime <= 0) {
            PageTimingStats.resumeTime = 0;
            delayMillis = 0;
        } else {
            PageTimingStats.resumeTime = SystemClock.elapsedRealtime() - splashStartTime;
            delayMillis = 0;
        }
        // Example: when snapshotProvided is true, launchAfterLogin runs 1000 ms later instead of
        // immediately.
        if (snapshotProvided) {
            delayMillis = 1000;
        }
        TaskScheduler.postDelayed(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1079, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                launchAfterLogin();
            }
        }, (int) delayMillis);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every finish reports the load stage, including the early finishes in onCreate, where
        // coldBoot is still false.
        super.finish();
        PageTimingStats.reportLoadStage(coldBoot);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 1071, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 reruns the whole startup flow, including init and the splash decision;
        // other codes are ignored.
        if (requestCode == 100) {
            runStartupFlow();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Releases the splash presenter and clears the reference so it is released only once.
        if (splashPresenter != null) {
            splashPresenter.release();
            splashPresenter = null;
        }
    }
}
