package com.dradenor.oaid.impl;

import android.app.Application;
import android.content.Context;

import com.baidu.media.ExecutorHandle;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.dradenor.log.SLog;
import com.dradenor.oaid.OaidInitializer;

/**
 * Prepares the MSA OAID SDK: loads its native library and installs the certificate, once per
 * process (initImpl, run by OaidProviderProxy before the first request). init() does this ahead
 * of time on the task executor, so the first request does not wait for it; loadSoOnUIThread()
 * makes the proxy run it on the UI executor instead.
 */
public class OaidInitializerImpl implements OaidInitializer {
    private static final String TAG = "OaidInitializerImpl";
    /** Native library of the MSA SDK. */
    private static final String MSA_LIBRARY = "msaoaidsec";

    /** Read by OaidProviderProxy: run initImpl on the UI executor. */
    static volatile boolean sLoadSoOnUI = false;
    private static volatile boolean sDisabled = false;
    private static volatile boolean sMSAInit = false;
    private static volatile boolean sDebug = false;

    private final ExecutorHandle taskExecutor;

    public OaidInitializerImpl(ExecutorHandle taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    /** Whether the SDK's library and certificate are in place. */
    static boolean isMSAInit() {
        return sMSAInit;
    }

    static boolean isDebug() {
        return sDebug;
    }

    @Override
    public void disable(boolean disabled) {
        sDisabled = disabled;
    }

    @Override
    public void init(final Application app, boolean debug) {
        sDebug = debug;
        if (sDisabled || app == null) {
            return;
        }
        taskExecutor.execute(() -> initImpl(app, CertificateSpUtil.readOaidCert(app)));
    }

    @Override
    public void loadSoOnUIThread() {
        sLoadSoOnUI = true;
    }

    /** Loads the library and installs the certificate; later calls return at once. */
    static synchronized void initImpl(Context context, String cert) {
        if (sMSAInit || sDisabled || context == null) {
            return;
        }
        try {
            System.loadLibrary(MSA_LIBRARY);
            boolean certOk = MdidSdkHelper.InitCert(context.getApplicationContext(), cert);
            if (!certOk) {
                SLog.w(TAG, "msa cert not accepted");
            }
            sMSAInit = true;
        } catch (Throwable t) {
            SLog.e(TAG, t);
            CrashUtil.crash(t);
        }
    }
}
