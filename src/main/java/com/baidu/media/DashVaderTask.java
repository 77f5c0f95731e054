/*
 * Starts the DashVader native core behind a remote switch and sends it CDN fallback rules. run
 * reads room_entry_guard_switch_v1 and stores the result in DashSwitchLog. In QA or debug builds
 * running in the live process or AirClass, it also toasts the switch state after four seconds.
 * With the switch on, it registers a log callback, schedules scheduleUpdate, builds a core config
 * pointing at the app's databases directory and calls DashVaderAndroid.prepare; with it off,
 * nothing native is started. scheduleUpdate turns the rules file into JSON through loadRulesJson
 * and hands it to DashVaderAndroid.updateCdnList. Each method and callback body begins with a
 * PatchProxy check, and when that check reports support, its result replaces the body.
 */
package com.baidu.media;

import android.app.Application;
import android.os.Build;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.dashvader.DashVaderAndroid;
import com.welralix.dashvader.DashVaderProcessClient;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.net.cdn.bean.CDNBackHostRules;
import com.dradenor.net.cdn.util.CDNUtil;

import java.io.File;

public class DashVaderTask extends BaseTask2 {
    /**
     * Static redirect passed to every PatchProxy.proxy call made by this class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DashVaderTask() {
        super("DashVaderTask");
    }

    /**
     * Returns the file's rules map re-serialized with Gson, or "" when the file is missing, empty,
     * unreadable or unparsable. Read and parse failures are sent to CrashReporter instead of being
     * thrown.
     */
    private String loadRulesJson(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 12262, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String content = "";
        try {
            File file = new File(path);
            if (file.exists()) {
                content = CDNUtil.readFile(file);
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
        // A missing file leaves content empty too, so parsing is skipped in that case.
        if (content.isEmpty()) {
            return "";
        }
        try {
            return GsonHolder.getGson().toJson(CDNBackHostRules.fromJson(content).getRulesMap());
        } catch (Throwable e) {
            CrashReporter.report(e);
            return "";
        }
    }

    // Pushes the CDN fallback rules to DashVader after the given delay.
    private void scheduleUpdate(int delay) {
        if (PatchProxy.proxy(new Object[]{new Integer(delay)}, this, changeQuickRedirect, false, 12261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The main-thread post only supplies the delay. The file read and the push to DashVader
        // happen inside the worker handed to TaskUtils.doRapidWork.
        TaskUtils.postOnMain(new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12269, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TaskUtils.doRapidWork(new Worker() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12270, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // This runs even when loading fails, in which case DashVader receives an
                        // empty string.
                        DashVaderAndroid.updateCdnList(DashVaderTask.this.loadRulesJson(CdnBackHostRules.INSTANCE.getRulesPath()));
                    }
                });
            }
        }, delay);
    }

    @Override
    public void run() {
        // Only a match value of exactly 1 turns the switch on; any other value leaves it off.
        boolean switchOn = false;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (SwitchConfig2.getSwitch(SwitchKey.room_entry_guard_switch_v1).match == 1) {
            switchOn = true;
        }
        DashSwitchLog.setDashSwitch(switchOn);
        // The toast reads DashSwitchLog when it is shown, four seconds later, so it reports the
        // stored state at that moment rather than switchOn.
        if (BaseApplication.isQaOrDebug() && (YKPocess.isLiveProcess() || BaseApplication.isAirClass())) {
            TaskUtils.postOnMain(new Worker() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void work() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12265, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtils.showShortToast("dashvader开关：" + (DashSwitchLog.isDashSwitchOn() ? "打开" : "关闭"));
                }
            }, 4000);
        }
        // This reads back the value just stored with setDashSwitch.
        if (!DashSwitchLog.isDashSwitchOn()) {
            DashSwitchLog.logDebug("initDashVader", "开关未开启，不执行rust初始化");
        } else {
            TaskUtils.doRapidWork(new Worker() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void work() {
                    boolean hasDataDir = false;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12266, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    DashSwitchLog.logDebug("initDashVader", (YKPocess.isLiveProcess() ? "直播进程" : "主进程") + "初始化");
                    // The callback is registered before prepare is called. Error records go to
                    // logError with their extra payload; all others go to logDebug.
                    DashVaderProcessClient.getInstance().addCallback(new DashVaderProcessClient.ClientCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLogRecord(String tag, String message, boolean isError, Object extra) {
                            if (PatchProxy.proxy(new Object[]{tag, message, isError ? (byte) 1 : (byte) 0, extra}, this, changeQuickRedirect, false, 12268, new Class[]{String.class, String.class, Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (isError) {
                                DashSwitchLog.logError(tag, message, extra);
                            } else {
                                DashSwitchLog.logDebug(tag, message);
                            }
                        }
                    });
                    // Holds BaseApplication.isAirClass(). When true, the CDN push waits 3000 ms
                    // and the core config names airclass.db; otherwise the delay is 0 ms and the
                    // name is empty.
                    boolean isEnabled = BaseApplication.isAirClass();
                    DashVaderTask.this.scheduleUpdate(isEnabled ? 3000 : 0);
                    Application application = BaseAppManager.getApplication();
                    // getDataDir exists only from API 24 (N). Older versions fall back to the
                    // parent of getFilesDir, and both paths get /databases appended.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        hasDataDir = true;
                    }
                    String dir = (hasDataDir ? application.getDataDir().toString() : application.getFilesDir().getParent()) + "/databases";
                    DashSwitchLog.logDebug("initDashVader", "dash初始化，dir = " + dir);
                    String configJson = DashVaderAndroid.createCoreConfigJson("android", dir, isEnabled ? "airclass.db" : "", "");
                    DashSwitchLog.logDebug("initDashVader", "dash初始化，config = " + configJson);
                    // The log sink tags each native line as rust_core and always returns 0.
                    DashVaderAndroid.prepare(configJson, logLine -> {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logLine}, null, changeQuickRedirect, true, 12267, new Class[]{String.class}, Integer.TYPE);
                        if (proxy.isSupported) {
                            return ((Integer) proxy.result).intValue();
                        }
                        DashSwitchLog.logDebug("rust_core", logLine);
                        return 0;
                    });
                }
            });
        }
    }

    @Override
    public int runOnProcess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12259, new Class[0], Integer.TYPE);
        // Returns 2 in the live process and 1 in any other process, unless a patched result takes
        // precedence.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : YKPocess.isLiveProcess() ? 2 : 1;
    }
}
