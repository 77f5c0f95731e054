/*
 * Startup task whose run() initializes services in a fixed order: push, service factory, login,
 * hybrid web layer, deferred crash reporting, behavior analytics, memory check, feature flags,
 * Bugly, network monitoring on app-state changes, statistics, device id and A/B testing. Most
 * methods begin with a PatchProxy.proxy check. When it reports isSupported, they return the
 * patched result and skip their own body. The order links the steps: initServiceFactory runs
 * before initUba, which looks up its service from ServiceFactory. initPassport runs before the
 * steps that read the login uid.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.baidu.homework.router.HybridLoggerImpl;
import com.baidu.homework.router.YkHybridProviderAdapter;
import com.baidu.homework.uba.api.IUBAInitService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.bugly.library.Bugly;
import com.tencent.bugly.library.BuglyBuilder;
import com.tencent.bugly.library.BuglyLogLevel;
import com.syronix.airclass.services.in.common.IMemoryCheckService;
import com.syronix.hybrid.safe.SafeUrlCheckerConfig;
import com.dradenor.base.ApplicationStatus;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.config.EventConfiguration;
import com.dradenor.log.SLog;
import com.dradenor.net.ZybNetwork;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.nlog.utils.CpuAbiUtils;
import com.dradenor.privacy.ContextHolder;
import com.dradenor.router.Config;
import com.dradenor.router.ServiceFactory;

public class SdkInitTask extends BaseTask2 {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class and shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once per task and passed to StatisticsBase.init in initStatistics.
     */
    private final StatisticsInitConfig statisticsConfig = new StatisticsInitConfig();

    public SdkInitTask() {
        // Same name that the start and end log lines in run() print.
        super("BaseSdkInitTask");
    }

    @Override
    public int runOnProcess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12226, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            // A patched result is unboxed from Number and returned instead of the logic below.
            return ((Number) result.result).intValue();
        }
        // In the live process the answer is fixed at 2; other processes use the base class value.
        return YKPocess.isLiveProcess() ? 2 : super.runOnProcess();
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.v("DispatcherLog", "BaseSdkInitTask run start");
        // Push registration runs first, ahead of even ServiceFactory initialization.
        PushRegistrar.registerPush(BaseApplication.getApplication());
        initServiceFactory();
        // Login is initialized here, before initBugly, initDid and the AppInfo4 getters read
        // getUid.
        initPassport();
        initHybrid();
        initRapidWork();
        initUba();
        initMemoryCheck();
        initFeatureFlags();
        initBugly();
        registerAppStateListener();
        initStatistics();
        initDid();
        initAbTest();
        Log.v("DispatcherLog", "BaseSdkInitTask run end");
    }

    private void initServiceFactory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ServiceFactory.initialize(new Config.Builder(BaseApplication.getApplication()).build());
    }

    private void initPassport() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Log.e("task_init_userManager", "initPassport  ");
            LoginUtils.getInstance().init(BaseApplication.getApplication());
        } catch (Exception e) {
            // Failures are only printed, so the later steps in run() still execute.
            e.printStackTrace();
        }
    }

    private void initHybrid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The configured host list becomes the URL checker's host whitelist.
        String[] strArr = HostConfig.getHostList().toArray(new String[0]);
        // Persistent, preload, debug and strict mode are always on; ready follows isQaOrDebug; URL
        // checking is enabled with the whitelist and a block page.
        WebRequestConfig build = new WebRequestConfig.Builder().setPersistent(true).setReady(BaseApplication.isQaOrDebug()).setCookieStore(new HybridLoggerImpl()).setUrlCheckerConfig(new SafeUrlCheckerConfig.Builder().setEnable(true).setApiUrl("https://toolcenter.example/dnskeeper/query").setWhiteHostList(strArr).setBlockPageUrl("demoapp://excitation/page/intercept").build()).setPreloadEnabled(true).setDebug(true).setStrictMode(true).build();
        HybridManager.getInstance().setup(build, new YkHybridProviderAdapter(BaseApplication.getApplication()));
        // The setup above runs in every process, but the steps below run only on Android P or
        // later and only in the live process.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !YKPocess.isLiveProcess()) {
            return;
        }
        Log.v("DispatcherLog", "BaseSdkInitTask initHybrid setDataDirectorySuffix");
        try {
            // WebView data directories must not be shared between processes
            WebView.setDataDirectorySuffix(YKPocess.getCurrentProcessName());
        } catch (Exception e) {
            // QA and debug builds rethrow as RuntimeException with only the message, dropping the
            // cause; release builds ignore the failure.
            if (BaseAppManager.isQaOrDebug()) {
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    private void initRapidWork() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Crash reporting is handed to TaskUtils.doRapidWork instead of being called directly from
        // run().
        TaskUtils.doRapidWork(new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12245, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                RlogReporter.reportCrashes();
            }
        });
    }

    private void registerAppStateListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ApplicationStatus.registerApplicationStateListener(new ApplicationStatus.ApplicationStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onApplicationStateChange(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 12244, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only states 1 and 3 switch monitor mode; every other state is ignored.
                if (i == 1) {
                    ZybNetwork.getInstance().enterMonitorMode();
                } else if (i == 3) {
                    ZybNetwork.getInstance().exitMonitorMode();
                }
            }
        });
    }

    private void initBugly() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Debug or release credentials are chosen by the same isQaOrDebug flag that sets the
        // version type, log level and debug mode below.
        BuglyBuilder buglyBuilder = BaseApplication.isQaOrDebug() ? new BuglyBuilder("<BUGLY_DEBUG_APP_ID>", "<BUGLY_DEBUG_APP_KEY>") : new BuglyBuilder("<BUGLY_RELEASE_APP_ID>", "<BUGLY_RELEASE_APP_KEY>");
        buglyBuilder.setServerHostType("https://pro.bugly.qq.com");
        buglyBuilder.uniqueId = BaseApplication.getCuid();
        // Concatenating with "" turns the uid into a string, so the uid must already be set by
        // initPassport.
        buglyBuilder.userId = "" + LoginUtils.getInstance().getUid();
        buglyBuilder.deviceModel = Build.MODEL;
        buglyBuilder.appVersion = BaseApplication.getVersionName();
        buglyBuilder.appVersionType = BaseApplication.isQaOrDebug() ? "Debug" : "Release";
        buglyBuilder.appChannel = BaseApplication.getChannel();
        // Logging is off entirely outside QA and debug builds.
        buglyBuilder.logLevel = BaseApplication.isQaOrDebug() ? BuglyLogLevel.LEVEL_DEBUG : BuglyLogLevel.LEVEL_OFF;
        buglyBuilder.enableAllThreadStackCrash = true;
        buglyBuilder.enableAllThreadStackAnr = true;
        buglyBuilder.enableCrashProtect = true;
        buglyBuilder.debugMode = BaseApplication.isQaOrDebug();
        buglyBuilder.addMonitor("java_memory_ceiling_hprof");
        buglyBuilder.addMonitor("fd_leak");
        buglyBuilder.addMonitor("native_memory");
        buglyBuilder.addMonitor("activity_leak");
        buglyBuilder.addMonitor("big_bitmap");
        buglyBuilder.addMonitor("traffic");
        buglyBuilder.addMonitor("traffic_detail");
        buglyBuilder.addMonitor("page_launch");
        buglyBuilder.addMonitor("battery_metric");
        buglyBuilder.addMonitor("battery_ele_metric");
        buglyBuilder.addMonitor("battery_element");
        // putUserData and the exception hook both run after Bugly.init.
        Bugly.init(BaseApplication.getApplication(), buglyBuilder);
        // Tags reports with "64" or "32" based on the CPU ABI check.
        Bugly.putUserData(BaseApplication.getApplication(), "appBit", CpuAbiUtils.INSTANCE.is64Bit() ? "64" : "32");
        setupExceptionReporter();
    }

    private void initMemoryCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The returned service is discarded; only the lookup happens here.
        ServiceLocator2.getInstance().getService(IMemoryCheckService.class);
    }

    private void initUba() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IUBAInitService iUBAInitService = ServiceFactory.getService(IUBAInitService.class);
        // If the service is missing, analytics setup is skipped without an error.
        if (iUBAInitService != null) {
            // Debug is fixed to false and upload thresholds are 20 and 100; the report URL comes
            // from HostConfig2.
            iUBAInitService.initialize(new UbaConfig.Builder().setContext(BaseApplication.getApplication()).setAppKey("<UBA_APP_KEY>").setCuid(BaseApplication.getCuid()).setDebug(false).setUploadThresholds(20, 100).setChannel(BaseApplication.getChannel()).setReportUrl(HostConfig2.performanceLogUrl).build());
        }
    }

    private void initFeatureFlags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds the switch with setEnabled(false) and the default config, network, storage and
        // logger.
        PaySdkSwitch.builder().setEnabled(false).withDefaultConfig().withDefaultNetwork().withDefaultStorage().withDefaultLogger().init();
    }

    private void initStatistics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String userAgent = DeviceInfo7.getUserAgent(BaseApplication.getApplication());
        // The user agent is stored under key "EKUA" before the privacy flag is set and
        // StatisticsBase is initialized.
        Statistics.INSTANCE.setTFKv("EKUA", userAgent);
        ContextHolder.setIsInitUserPrivacy(true, false);
        StatisticsBase.init(BaseApplication.getApplication(), this.statisticsConfig);
        BaseAppManager.setListener(new InputActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestStart(Activity activity, InputBase inputBase) {
                // A null inputBase returns early, so __url and getParams are never read from null.
                if (PatchProxy.proxy(new Object[]{activity, inputBase}, this, changeQuickRedirect, false, 12248, new Class[]{Activity.class, InputBase.class}, Void.TYPE).isSupported || inputBase == null) {
                    return;
                }
                // Logs a "reqStart" event with the activity, the request URL and the params
                // rendered by toString.
                ZybTracker.INSTANCE.addTrackerEvent(new EventConfiguration().setEventType("reqStart").setActivity(activity).setUrl(inputBase.__url).setParams(inputBase.getParams().toString()));
            }

            @Override
            public void onRequestFail(Activity activity, InputBase inputBase) {
                if (PatchProxy.proxy(new Object[]{activity, inputBase}, this, changeQuickRedirect, false, 12250, new Class[]{Activity.class, InputBase.class}, Void.TYPE).isSupported || inputBase == null) {
                    return;
                }
                // Same as onRequestStart, but with event type "reqFail".
                ZybTracker.INSTANCE.addTrackerEvent(new EventConfiguration().setEventType("reqFail").setActivity(activity).setUrl(inputBase.__url).setParams(inputBase.getParams().toString()));
            }
        });
    }

    private void initDid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The uid is captured as a string when configure runs; the callback later writes the
        // returned did to both the network common params and the global statistics properties.
        DidClient.Companion.getInstance().configure("<APP_ID>", String.valueOf(LoginUtils.getInstance().getUid())).requestDid(BaseApplication.getApplication(), (context, didData) -> {
            // The lambda's patch check passes null and true, the same form the static methods here
            // use.
            if (PatchProxy.proxy(new Object[]{context, didData}, null, changeQuickRedirect, true, 12243, new Class[]{Context.class, DidData.class}, Void.TYPE).isSupported) {
                return;
            }
            Net.setCommonParams("did", didData.getDid());
            Statistics.INSTANCE.setGlobalProperties("did", didData.getDid());
            SLog.d("DidHelper", "did: " + didData);
        });
    }

    private void initAbTest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The test host is chosen only when both hold: a QA or debug build, and a host4 value
        // containing "testhost". Release builds always use the fixed host string.
        boolean useTestHost = BaseApplication.isQaOrDebug() && ServiceFacade.getHost4().contains("testhost");
        // The error and result listeners are empty, so outcomes are not acted on here.
        AbTestClient.with(BaseApplication.getApplication()).setDebug(false).setHost(useTestHost ? AbTestHosts.TEST_HOST : "abtest.example").setAppInfo(createAppInfo()).setErrorListener(ep -> {}).setResultListener(d -> {}).init();
    }

    private AppInfo4 createAppInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12242, new Class[0], AppInfo4.class);
        if (result.isSupported) {
            return (AppInfo4) result.result;
        }
        // Each getter reads its source on every call, so the values reflect the login and grade at
        // the moment of the call.
        return new AppInfo4() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getChannel() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12253, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return BaseApplication.getChannel();
            }

            @Override
            public String getUserId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12251, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return String.valueOf(LoginUtils.getInstance().getUid());
            }

            @Override
            public String getAppId() {
                // Unlike the other getters, it has no patch check and returns the same app id used
                // in initDid.
                return "<APP_ID>";
            }

            @Override
            public String getGradeId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12254, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return String.valueOf(LiveCommonHelper.getGrade());
            }

            @Override
            public String getCuid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12252, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return BaseApplication.getCuid();
            }
        };
    }

    private static void setupExceptionReporter() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ExceptionReporter.setExceptionReporter(new ExceptionReporter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void reportCrash(Throwable th) {
                if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 12246, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The one-argument form fills in "DefaultMessage" and "Default" before delegating.
                SdkInitTask.reportCrash("DefaultMessage", "Default", th);
            }

            @Override
            public void reportCrash(String str, String str2, Throwable th) {
                if (PatchProxy.proxy(new Object[]{str, str2, th}, this, changeQuickRedirect, false, 12247, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                SdkInitTask.reportCrash(str, str2, th);
            }
        });
    }

    public static void reportCrash(String str, String str2, Throwable th) {
        // A null throwable is dropped without reporting.
        if (PatchProxy.proxy(new Object[]{str, str2, th}, null, changeQuickRedirect, true, 12238, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported || th == null) {
            return;
        }
        // Message format, e.g. reportCrash("timeout", "net", e) sends "type:net message:timeout"
        // along with an empty byte array.
        Bugly.handleCatchException(Thread.currentThread(), th, "type:" + str2 + " message:" + str, new byte[0]);
    }
}
