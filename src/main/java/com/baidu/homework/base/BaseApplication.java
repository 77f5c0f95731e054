/*
 * Keeps process-wide state in static fields (context, weakly held top activity, channel, cuid,
 * cached version code and name) and drives application startup. The constructor stores the
 * context, installs a block handler and creates the BaseAppManager. onCreate sets up context
 * holders and, only when the privacy and minor gates pass, calls onCreateInit. onCreateInit
 * configures ReportHub and HTTP performance hooks through initZybNetwork, then starts a fixed set
 * of init tasks and, in the main or live process, a TaskDispatcher, and finally sets HAS_INIT.
 * Most methods first ask PatchProxy whether a hot patch takes over the call, and if so they return
 * the patched result instead of running their own body.
 */
package com.baidu.homework.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.media.AbiStatTask;
import com.baidu.media.ActivityStack;
import com.baidu.media.AppConfig;
import com.baidu.media.AppLogger;
import com.baidu.media.AntispamInitTask;
import com.baidu.media.AiTeacherInitTask;
import com.baidu.media.ArcTask;
import com.baidu.media.BaseConfigTask;
import com.baidu.media.DnsResolverConfig;
import com.baidu.media.CrashLogTask;
import com.baidu.media.DatabaseInitTask;
import com.baidu.media.DashVaderTask;
import com.baidu.media.DpSdkInitTask;
import com.baidu.media.ZhdErrorReporter;
import com.baidu.media.FlutterInitTask;
import com.baidu.media.GtcOutlineTask;
import com.baidu.media.HostConfig;
import com.baidu.media.LiveProcessLifecycleListener;
import com.baidu.media.MiscInitTask;
import com.baidu.media.ModuleInitHelper;
import com.baidu.media.NetStatisticsInitTask;
import com.baidu.media.NotificationInitTask;
import com.baidu.media.ExtraInitTask;
import com.baidu.media.OptPerformanceTask;
import com.baidu.media.ApplicationGuard;
import com.baidu.media.ParameterInitTask;
import com.baidu.media.PageTimingStats;
import com.baidu.media.PrivacyTipHelper;
import com.baidu.media.PrivacyUpdateCheckTask;
import com.baidu.media.ReportHub;
import com.baidu.media.ReportSink;
import com.baidu.media.ResultCallback15;
import com.baidu.media.SdkInitTask;
import com.baidu.media.StudyTaskSwitchTask;
import com.baidu.media.TaskDispatcher;
import com.baidu.media.TencentInstanceTask;
import com.baidu.media.UbaUploadStartDelayTask;
import com.baidu.media.YouthGuardDialog;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.utils.ProcessUtils;
import com.baidu.homework.common.utils.WifiMacHookUtils;
import com.baidu.homework.privacypermissions.PrivacyPermissionTip;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.runtimestatistical.BlockManager;
import com.syronix.plugin.runtimestatistical.IBlockHandler;
import com.syronix.plugin.runtimestatistical.impl.StacktraceBlockHandler;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.livecommon.LiveCommonSevice;
import com.dradenor.adid.ADidHelper;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.homework.api.ApiReplaceRule;
import com.dradenor.log.SLog;
import com.dradenor.net.perf.HttpPerfManager;
import com.dradenor.net.perf.HttpPerfMeter;
import com.dradenor.net.perf.IHttpPerfCallback;
import com.dradenor.net.perf.IHttpPerfConfig;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.privacy.ContextHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class BaseApplication {
    private static final String TAG = "BaseApplication";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor with a DefaultAppInfo and handed out by getInitApplication.
     */
    private static BaseAppManager mInitApplication;
    /**
     * Becomes true only at the very end of onCreateInit. It stays false when onCreate skips
     * initialization.
     */
    public static boolean HAS_INIT = false;
    public static String cuid;
    /**
     * Assigned by the constructor. The version getters read the package manager through it, so a
     * lookup made before construction fails and leaves the default value.
     */
    private static Application CONTEXT;
    /**
     * Assigned in onCreate, so getBaseApplication returns null until onCreate has run.
     */
    private static BaseApplication app;
    /**
     * Held weakly so this static field does not keep a finished Activity alive. get() can
     * therefore return null after the activity is collected.
     */
    private static WeakReference<Activity> topActivity;

    /**
     * Sentinel meaning the name is not loaded yet. getVersionName keeps retrying the lookup while
     * the cached name equals it, ignoring case.
     */
    private static final String sDefVersionName = "0.0.0";

    /**
     * 0 means not loaded yet. It is volatile so the unsynchronized first read in getVersionCode
     * sees a value written under the lock.
     */
    private static volatile int sVersionCode;
    private static volatile String sVersionName = sDefVersionName;
    /**
     * Set from elapsedRealtime in onCreateInit after network setup. mColdBootLastTime is measured
     * from it.
     */
    public static long mColdBootStartTime;
    // 冷启时长
    public static long mColdBootLastTime;

    /**
     * Not assigned in this class. onCreateInit logs System.currentTimeMillis() minus this value,
     * so it has to hold a wall-clock millisecond time for that log to mean anything.
     */
    public static long application_onCreate;
    /**
     * Empty until setChannel is called. getChannel reports "nochannel" while it is null or empty.
     */
    private static String channel = "";
    private static volatile boolean isMSAInit;
    /**
     * Stack-trace based block handler built with 10. The constructor installs it into
     * BlockManager.
     */
    private IBlockHandler customBlockManager = new StacktraceBlockHandler(10);

    /**
     * Must run before any static getter that needs CONTEXT. ZybApplication creates it from
     * attachBaseContext.
     */
    public BaseApplication(Application application) {
        CONTEXT = application;
        BlockManager.installBlockManager(customBlockManager);
        mInitApplication = new BaseAppManager(application, new DefaultAppInfo());
    }

    public static void _setTopActivity(Activity activity) {
        // If a hot patch is registered for this method, the patch handles the call and the body
        // below is skipped. Most methods in this class open the same way.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5144, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        topActivity = new WeakReference<Activity>(activity);
    }

    public static Application getApplication() {
        return CONTEXT;
    }

    public static BaseApplication getBaseApplication() {
        return app;
    }

    public static String getChannel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5149, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(channel)) {
            return "nochannel";
        } else {
            return channel;
        }
    }

    public static String getCuid() {
        return cuid;
    }

    public static BaseAppManager getInitApplication() {
        return mInitApplication;
    }

    /**
     * @return Activity, 有可能为null
     */
    public static Activity getTopActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5143, new Class[0], Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        // Reads the field once into a local, so a concurrent _setTopActivity between the null
        // check and get() cannot cause a problem.
        WeakReference<Activity> activityReference = topActivity;
        if (activityReference == null) {
            return null;
        } else {
            return activityReference.get();
        }
    }

    public static int getVersionCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5147, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Double-checked loading. The outer check avoids locking once a code is cached, and the
        // inner check lets only one thread query the package manager. If the lookup throws, the
        // value stays 0 and the next call tries again.
        if (sVersionCode == 0) {
            synchronized (BaseApplication.class) {
                if (sVersionCode == 0) {
                    try {
                        sVersionCode = ApiReplaceRule.getPackageInfo(CONTEXT.getPackageManager(),
                                CONTEXT.getPackageName(), PackageManager.GET_META_DATA).versionCode;
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        }
        return sVersionCode;
    }

    public static String getVersionName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5148, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same double-checked loading as getVersionCode, keyed on the "0.0.0" sentinel. A failed
        // lookup keeps the sentinel so the next call retries, and a real version name of "0.0.0"
        // is looked up again on every call.
        if (sVersionName.equalsIgnoreCase(sDefVersionName)) {
            synchronized (BaseApplication.class) {
                if (sVersionName.equalsIgnoreCase(sDefVersionName)) {
                    try {
                        sVersionName = ApiReplaceRule.getPackageInfo(CONTEXT.getPackageManager(),
                                CONTEXT.getPackageName(), PackageManager.GET_META_DATA).versionName;
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        }
        return sVersionName;
    }

    private void initZybNetwork() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Joins the hosts with ";" and puts no separator after the last one. For example, [a, b,
        // c] gives "a;b;c", and an empty list gives "".
        List<String> hostList = HostConfig.getHostList();
        StringBuilder hostListBuilder = new StringBuilder();
        for (int i = 0; i < hostList.size(); i ++) {
            hostListBuilder.append(hostList.get(i));
            if (i < hostList.size() - 1) {
                hostListBuilder.append(";");
            }
        }
        // Fixed host list in the same ";"-separated form, passed as the third argument to
        // ReportHub.initWithDefaults.
        String httpsHosts = "203.0.113.1;203.0.113.2;203.0.113.3;203.0.113.4;203.0.113.5;203.0.113.6";

        // URI template in the DNS-over-HTTPS query style. The host first passes through
        // HostConfig.rewriteHost, and the "{?dns}" part is left unexpanded for the resolver.
        String dohUrl = "https://" + HostConfig.rewriteHost("httpdns.service.example") + "/dns-query{?dns}";
        ReportHub.initWithDefaults(hostListBuilder.toString(), dohUrl, httpsHosts);
        DnsResolverConfig.setEnabled(true);
        DnsResolverConfig.setVerbose(true);

        // The process name goes into the directory name so each process gets its own cache
        // directory. The storage path is set only if the directory exists after mkdirs; otherwise
        // ReportHub keeps whatever path it already has.
        File cacheDir = new File(getApplication().getFilesDir(),
                "cronet-cache-" + ProcessUtils.getCurrentProcessName(getApplication()));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        if (cacheDir.exists()) {
            ReportHub.setStoragePath(cacheDir.getAbsolutePath());
        }

        // Each callback fetches the id at call time rather than once, so ids that become available
        // after init are still reported.
        HttpPerfManager.getInstance().initConfig(new IHttpPerfConfig() {
            @Override
            public String getCuid() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5157, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return BaseAppManager.getCuid();
            }

            @Override
            public String getDid() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5158, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return BaseAppManager.getDid();
            }

            @Override
            public String getAdid() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5159, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return ADidHelper.INSTANCE.getADid(getApplication());
            }
        });
        // "^.*$" is a regex that matches any host, so performance metering covers every request.
        String[] hostList1 = new String[] {"^.*$"};
        String[] reportFilters = new String[] {""};
        HttpPerfManager.getInstance().init(hostList1, reportFilters, new IHttpPerfCallback() {
            @Override
            public void onResult(boolean isSuccess, HttpPerfMeter data) {
                if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 5160, new Class[]{boolean.class, HttpPerfMeter.class}, Void.TYPE).isSupported) {
                    // Only failed requests are logged. The URL is logged without its query or
                    // fragment, via pruneUrl.
                    String url = pruneUrl(data.getPerfData("url"));
                    if (!isSuccess) {
                        SLog.w("HttpPerfDebug", "Cronet FailedRequest: %s, detail:%s", url, data);
                    }
                }
            }
        });
        // Routes ReportHub statistics events to Statistics and its errors to ExceptionReporter.
        ReportHub.setRequestHandler(new ReportSink() {
            @Override
            public void onStatEvent(String eventName, String[] idmap) {
                if (PatchProxy.proxy(new Object[]{eventName, idmap}, this, changeQuickRedirect, false, 5161, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(eventName, idmap);
            }

            @Override
            public void onError(Throwable exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 5163, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                ExceptionReporter.report(exception);
            }
        });
        ReportHub.setNetLogger(new ResultCallback15() {
            @Override
            public void onResult(boolean success, @NonNull Map<String, String> kvs) {
                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), kvs}, this, changeQuickRedirect, false, 5164, new Class[]{boolean.class, Map.class}, Void.TYPE).isSupported) {
                    // On success, a status other than "200" is logged and, if a url is present,
                    // reported; a null status logs nothing. On failure, the request is always
                    // logged but reported only when url and status are both present and the status
                    // is not "200". For example, success with "404" is logged and reported, while
                    // a failure with no status is logged only.
                    String statusCode = kvs.get("statusCode");
                    String url = kvs.get("url");
                    if (success) {
                        if (statusCode != null && !"200".equals(statusCode)) {
                            AppLogger.TraceLogger.w("Croent", "statusCode:" + statusCode + ", url:" + url);
                            if (url != null) {
                                ZhdErrorReporter.INSTANCE.reportRequestError(url, statusCode);
                            }
                        }
                    } else {
                        AppLogger.TraceLogger.w("Croent", "request failed, statusCode:" + statusCode + ", url:" + url);
                        if (url != null && statusCode != null && !"200".equals(statusCode)) {
                            ZhdErrorReporter.INSTANCE.reportRequestError(url, statusCode);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns false unless a hot patch supplies another value.
     */
    public static boolean isAirClass() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5150, new Class[0], Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : false;
    }

    public static boolean isAppInForground() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5145, new Class[0], Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : ActivityStack.isAppInForeground();
    }

    public static boolean isQaOrDebug() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5146, new Class[0], Boolean.TYPE);
        // True when the version name ends with "_QA" in any case. For example, "1.2.3_qa" gives
        // true, and the "0.0.0" fallback after a failed lookup gives false.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : getVersionName().toUpperCase().endsWith("_QA");
    }

    private String pruneUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5155, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = url;
        if (url != null) {
            int queryIndex = url.indexOf("?");
            int fragmentIndex = url.indexOf("#");

            if (queryIndex >= 0 && fragmentIndex >= 0) {
                // Math.min picks whichever delimiter comes first, so "a#b?c" becomes "a".
                url = url.substring(0, Math.min(queryIndex, fragmentIndex));
            } else if (queryIndex >= 0) {
                url = url.substring(0, queryIndex);
            } else if (fragmentIndex >= 0) {
                url = url.substring(0, fragmentIndex);
            }
            if (!TextUtils.isEmpty(url)) {
                result = url;
            }
        }

        return result;
    }

    public static void setChannel(String channel) {
        BaseApplication.channel = channel;
    }

    /**
     * Installs the context holder, sets app and initializes the MMKV store before the guard and
     * privacy checks. This way these steps happen even when full init is skipped.
     */
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ContextHolder.installAppContext(CONTEXT);
        app = BaseApplication.this;
        ServiceProvider.get(LiveCommonSevice.class).initMmkvStore(CONTEXT);
        ApplicationGuard.checkApplication(CONTEXT);
        Log.e("task_init_userManager", "onCreate  ");
        YouthGuardDialog.syncMinorFlag();
        // Full init runs only if no privacy tip is pending and either this is not the first start
        // or the minor dialog has been shown. Otherwise nothing more runs here and HAS_INIT stays
        // false.
        if (!PrivacyTipHelper.needShowPrivacyTip()) {
            if (PrivacyPermissionTip.isNotFirstStart(CONTEXT) ||
                    YouthGuardDialog.checkMinorShown(CONTEXT)) {
                onCreateInit();
            }
        }
    }

    public void onCreateInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // ReportHub.init runs before initZybNetwork, which then sets ReportHub's hosts, storage
        // path and handlers.
        ReportHub.init(CONTEXT);
        initZybNetwork();
        // Taken after network setup, so the measured cold boot time does not include ReportHub and
        // network initialization.
        mColdBootStartTime = SystemClock.elapsedRealtime();
        // The returned process name is discarded.
        ProcessUtils.getCurrentProcessName(CONTEXT);
        ModuleInitHelper.init();
        AppConfig.Companion companion = AppConfig.Companion;
        // The debug flag comes from isQaOrDebug, which may trigger the version-name lookup.
        companion.with(CONTEXT).setDebug(isQaOrDebug());
        AppConfig config = companion.build();
        // ParameterInitTask runs synchronously here, before the tasks added below are started
        // together by config.start().
        new ParameterInitTask().run();
        config.add(new TencentInstanceTask());
        config.add(new DatabaseInitTask());
        config.add(new AntispamInitTask());
        config.add(new CrashLogTask());
        config.add(new DpSdkInitTask());
        config.add(new NetStatisticsInitTask());
        config.add(new SdkInitTask());
        config.add(new BaseConfigTask());
        config.add(new GtcOutlineTask());
        config.add(new StudyTaskSwitchTask());
        config.add(new MiscInitTask());
        config.add(new ArcTask());
        config.add(new DashVaderTask());
        config.add(new FlutterInitTask());
        config.add(new PrivacyUpdateCheckTask());
        config.add(new AiTeacherInitTask());
        config.start();

        // The dispatcher runs only in the main or live process. The main process adds notification
        // and extra init, both processes add the upload-delay and ABI statistics tasks, and the
        // live process also adds performance tuning and an activity lifecycle listener. In other
        // processes mColdBootLastTime stays 0.
        if (companion.isMainProcess() || YKPocess.isLiveProcess()) {
            TaskDispatcher taskDispatcher = new TaskDispatcher(CONTEXT);
            if (companion.isMainProcess()) {
                taskDispatcher.addTask(new NotificationInitTask());
                taskDispatcher.addTask(new ExtraInitTask());
            }
            taskDispatcher.addTask(new UbaUploadStartDelayTask());
            taskDispatcher.addTask(new AbiStatTask(CONTEXT));
            if (YKPocess.isLiveProcess()) {
                taskDispatcher.addTask(new OptPerformanceTask());
                CONTEXT.registerActivityLifecycleCallbacks(new LiveProcessLifecycleListener());
            }
            taskDispatcher.start();
            Log.d("app_Lunch_time", "Meet Application onCreate : " + (System.currentTimeMillis() - application_onCreate));
            PageTimingStats.reportRequestTime(true);
            // Milliseconds of elapsedRealtime from mColdBootStartTime until all dispatcher tasks
            // have been started.
            mColdBootLastTime = SystemClock.elapsedRealtime() - mColdBootStartTime;
        }
        // Runs in every process that reaches onCreateInit, before HAS_INIT is set.
        WifiMacHookUtils.hookMacAddress(CONTEXT);
        HAS_INIT = true;
        Log.e("task_init_userManager", "onCreateInit  ");
    }

    public void onLowMemory() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5153, new Class[0], Void.TYPE).isSupported) {
            // The only low-memory response here is clearing the image cache held by Net.
            Net.emptyImageCache();
        }
    }

    /**
     * Always returns true.
     */
    public static boolean isReleased() {
        return true;
    }
}
