/*
 * Starts the Arc integration as a startup task: run() hands initArc() to TaskUtils.doRapidWork,
 * which sets up the upload worker, registers Arc under the logged-in user id and installs an
 * activity lifecycle callback. Outside the live process it goes further: it queues a
 * PriorityTaskQueue job that may start a config-driven scan, then applies the background-upload
 * switch. isLiveProcess() is shared by runOnProcess() and initArc(), so the live process both gets
 * its own process value and stops after the common setup.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.baidu.homework.livecommon.cos.ArcUploadWorker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.config.ArcZipMercuryConfig;
import com.syronix.arc.gate.Arc;
import com.syronix.arc.gate.ArcActivityLifecycleCallback;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.yike.dot.util.GsonUtil;

/**
 * 初始化ArcTask
 */
public class ArcTask extends BaseTask2 {
    /**
     * Robust hook read by each PatchProxy.proxy call in this class; whenever that call reports
     * isSupported, its result replaces the method body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ArcTask() {
        super("ArcTask");
    }

    @Override
    public int runOnProcess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12199, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The live process gets the value 2; every other process keeps whatever BaseTask2 returns.
        return isLiveProcess() ? 2 : super.runOnProcess();
    }

    private boolean isLiveProcess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12201, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return YKPocess.isLiveProcess();
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setup runs inside a Worker passed to TaskUtils.doRapidWork rather than directly in
        // run().
        TaskUtils.doRapidWork(new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12204, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ArcTask.this.initArc();
            }
        });
    }

    private void initArc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One try covers every step, so an exception in any of them skips all later steps and is
        // only logged; for example, a failing Arc.register leaves the lifecycle callback
        // unregistered.
        try {
            InstanceHolder.setInstance(ArcUploadWorker.getInstance());
            ArcUploadWorker.getInstance().requestServiceSetup();
            Arc.register(LoginUtils.getInstance().getUid());
            BaseAppManager.getApplication().registerActivityLifecycleCallbacks(new ArcActivityLifecycleCallback());
            // The live process stops here, after the common setup, and never gets the scan job or
            // the background-upload switch.
            if (isLiveProcess()) {
                return;
            }
            PriorityTaskQueue arcQueue = new PriorityTaskQueue();
            arcQueue.enqueue(5000, new Worker() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void work() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12205, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        AppSwitchItem switchMercury = SwitchConfig2.getSwitch(SwitchKey.zbkArcZipSwitchAndroid);
                        // The scan config is read only when the switch exists and its match is
                        // nonzero; a missing switch or match 0 ends the job silently.
                        if (switchMercury != null && switchMercury.match != 0) {
                            String config = ConfigStore2.getString(ConfigKey2.zbkArcZipSwitchAndroid);
                            if (TextUtils.isEmpty(config)) {
                                Arc.writeLogWithType("hall", 2, "ArcTask", "config为空", "", "", "");
                                // This return leaves only the queued job, not initArc.
                                return;
                            }
                            ArcZipMercuryConfig mercuryConfig = GsonUtil.jsonToBean(config, ArcZipMercuryConfig.class);
                            // A parse that yields null, or a total_match other than 1, skips the
                            // scan without logging.
                            if (mercuryConfig != null && mercuryConfig.total_match == 1) {
                                Arc.prepareScanByConfig(mercuryConfig);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in reading or parsing the config is caught here, so it stays
                        // inside the job and never reaches initArc's own catch.
                        Arc.writeLogWithType("hall", 4, "ArcTask", "水星平台配置获取发生错误" + e.getMessage(), "", "", "");
                    }
                }
            });
            arcQueue.scheduleDrain();
            AppSwitchItem appSwitchItem = SwitchConfig2.getSwitch(SwitchKey.arcBackgroudUpload);
            if (appSwitchItem != null) {
                // Background upload is on only for match 1; a missing switch leaves Arc's setting
                // untouched.
                Arc.setBackgroudUpload(appSwitchItem.match == 1);
            }
        } catch (Exception e2) {
            Arc.writeLogWithType("hall", 2, "ArcTask", e2.getMessage(), "", "", "");
        }
    }
}
