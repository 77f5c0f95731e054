/*
 * Registers the device on a private single-thread executor and answers through the client's
 * callback. Settings arrive as intent extras and are copied into MpAccRegister's static fields,
 * which the whole process shares. preRegister only queues a task, so the Binder call returns at
 * once, and registrations run one at a time in call order.
 */
package com.android.linkboost.multi.register;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.linkboost.multi.PluginLoader;
import com.android.linkboost.multi.PreRegisterCallback;
import com.android.linkboost.multi.PreRegisterInterface;
import com.android.linkboost.multi.log.MpAccLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Service that registers the device with the acceleration gateway ahead of a start (PreRegisterClient starts and
 * binds it with the registration settings as extras). The result goes back through the client's
 * {@link PreRegisterCallback}: the gateway on success, else the error code.
 */
public class PreRegisterService extends Service {
    private static final String TAG = "PreRegisterService";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Written by applyExtras and read on the executor thread, hence volatile. It is 0 when
     * acc_mode is absent.
     */
    private volatile int accMode;

    private final PreRegisterInterface.PreRegisterInterfaceStub binder = new PreRegisterInterface.PreRegisterInterfaceStub() {
        @Override
        public void preRegister(PreRegisterCallback callback) throws RemoteException {
            executor.execute(() -> runRegister(callback));
        }
    };

    private void applyExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        MpAccLog.setLogEnable(intent.getBooleanExtra("log_enable", true));
        MpAccLog.setLogLevel(intent.getIntExtra("log_level", Log.INFO));
        // A missing extra overwrites the earlier value with null, and register then answers
        // ACCOUNT_AUTHENTICATION_ERROR.
        MpAccRegister.uuid = intent.getStringExtra("uuid");
        MpAccRegister.dataKey = intent.getStringExtra("data_key");
        MpAccRegister.timeout = intent.getLongExtra("timeout", 10);
        MpAccRegister.env = intent.getIntExtra("reg_env", 0);
        MpAccRegister.accProxyIp = intent.getStringExtra("acc_proxy_plugin_ip");
        accMode = intent.getIntExtra("acc_mode", 0);
        String dynamicSo = intent.getStringExtra("dynamic_so");
        if (dynamicSo != null) {
            PluginLoader.loadDynamicSoPlugin(this, dynamicSo);
        }
    }

    private void runRegister(PreRegisterCallback callback) {
        // Registration runs even when no callback was given; only the answer is skipped.
        int code = MpAccRegister.register(this, accMode);
        try {
            if (callback == null) {
                return;
            }
            if (code == MpAccRegister.successCode) {
                // The gateway values are read from MpAccRegister's static fields, where a
                // successful register keeps them.
                callback.onPreRegister(MpAccRegister.accIp, MpAccRegister.publicIpAddr, MpAccRegister.port, MpAccRegister.detectAddr);
            } else {
                callback.onStatus(code);
            }
        } catch (RemoteException e) {
            // A failed callback, such as a client process that died, is only logged, and the task
            // ends either way.
            MpAccLog.e(TAG, "runRegister: " + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MpAccLog.i(TAG, "onStartCommand");
        applyExtras(intent);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bind extras are applied too, so a client that only binds still sets its keys before its
        // first preRegister call.
        applyExtras(intent);
        return binder;
    }

    @Override
    public void onDestroy() {
        // Interrupts a running registration and drops queued ones; their callbacks are then never
        // called.
        executor.shutdownNow();
        super.onDestroy();
    }
}
