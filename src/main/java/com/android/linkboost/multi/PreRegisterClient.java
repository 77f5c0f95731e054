/*
 * Runs pre-registration by starting and binding PreRegisterService, passing settings as Intent
 * extras, and reporting the outcome to one stored RegisterCallback. Once connected, the service is
 * asked to pre-register with a binder callback; success saves token, IP, port and detection
 * address in MpAccRegister, while failure also reports a failed acceleration summary and resets
 * MpAccRegister. The service is unbound after either outcome, and the bound flag guards both
 * binding and unbinding.
 */
package com.android.linkboost.multi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.NetworkCapabilities;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.register.MpAccRegister;
import com.android.linkboost.multi.register.PreRegisterService;

public class PreRegisterClient {

    private static final String TAG = "PreRegisterClient";
    public final Context context;
    public final PreRegisterServiceConnection connection;
    /**
     * Set on connect and cleared on disconnect or unbind; it keeps bindService from being called
     * twice and makes unbind a no-op when not bound.
     */
    public boolean bound = false;
    /**
     * Only the latest callback is kept; a second preRegister call replaces it, so any later result
     * goes to the newer callback.
     */
    public RegisterCallback callback;

    public PreRegisterClient(Context context) {
        this.context = context;
        this.connection = new PreRegisterServiceConnection();
    }

    /**
     * 预注册
     *
     * @param isActivateCellular 是否激活蜂窝网络
     * @param accMode     加速模式
     * @param callback    预注册回调
     */
    public void preRegister(boolean isActivateCellular, int accMode, RegisterCallback callback) {
        MpAccLog.i(TAG, "preRegister isActivateCellular:" + isActivateCellular);
        // 激活蜂窝网络
        if (isActivateCellular) {
            // The cellular request is made even if the method later returns early because the
            // proxy IP is empty.
            NetworkMonitor2.getInstance(context).requestNetwork(NetworkCapabilities.TRANSPORT_CELLULAR);
        }
        this.callback = callback;

        // Values are read from static fields of MpAccRegister and MpAccLog at this moment, so they
        // must be set before calling.
        Intent i = new Intent(context, PreRegisterService.class)
                .putExtra("uuid", MpAccRegister.uuid)
                .putExtra("data_key", MpAccRegister.dataKey)
                .putExtra("log_enable", MpAccLog.logEnable)
                .putExtra("timeout", MpAccRegister.timeout)
                .putExtra("reg_env", MpAccRegister.env)
                .putExtra("acc_mode", accMode)
                .putExtra("log_level", MpAccLog.logLevel);

        // trtc场景加速代理插件
        AccProxyPlugin accProxyPlugin = AccPluginManager.getInstance().getAccProxyPlugin();
        if (accProxyPlugin != null) {
            MpAccLog.i(TAG, "Get trtc access ip");
            String accProxyIP = accProxyPlugin.getServerIp();
            // A null or empty IP aborts: the caller gets INVALID_ACC_PROXY_PLUGIN and the service
            // is neither started nor bound.
            if (TextUtils.isEmpty(accProxyIP)) {
                if (this.callback != null) {
                    this.callback.onRegisterFail(MpAccErrorCode.INVALID_ACC_PROXY_PLUGIN.getValue());
                }
                return;
            } else {
                i.putExtra("acc_proxy_plugin_ip", accProxyIP);
            }
        }

        // 动态so插件
        DynamicSoPlugin dynamicSoPlugin = AccPluginManager.getInstance().getDynamicSoPlugin();
        if (dynamicSoPlugin != null) {
            // Only the plugin's class name is passed, as a string extra.
            i.putExtra("dynamic_so", dynamicSoPlugin.getClass().getName());
        }

        // The intent is delivered on every call, while binding is skipped when a connection
        // already exists.
        context.startService(i);
        if (!bound) {
            // 绑定预注册服务
            context.bindService(i, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public class PreRegisterServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            MpAccLog.i(TAG, "onServiceConnected");
            bound = true;
            PreRegisterInterface preRegisterInterface = PreRegisterInterface.PreRegisterInterfaceStub.asInterface(iBinder);
            PreRegisterCallback preRegisterCallback = new PreRegisterCallbackImpl();
            try {
                // A new PreRegisterCallbackImpl is handed over per connection; a RemoteException
                // fails the caller with VPN_SERVICE_DISCONNECTED and drops the binding.
                preRegisterInterface.preRegister(preRegisterCallback);
            } catch (RemoteException e) {
                MpAccLog.e(TAG, "onServiceConnected:" + e.getMessage());
                e.printStackTrace();
                if (callback != null) {
                    callback.onRegisterFail(MpAccErrorCode.VPN_SERVICE_DISCONNECTED.getValue());
                }
                unbind();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            MpAccLog.i(TAG, "onServiceDisconnected");
            // Marks the connection lost and reports VPN_SERVICE_DISCONNECTED to the current
            // callback.
            bound = false;
            if (callback != null) {
                callback.onRegisterFail(MpAccErrorCode.VPN_SERVICE_DISCONNECTED.getValue());
            }
        }
    }

    public class PreRegisterCallbackImpl extends PreRegisterCallback.Stub {

        @Override
        public void onPreRegister(String token, String ip, int port, String detectAddr) throws RemoteException {
            MpAccLog.i(TAG, "onPreRegisterSuccess ip:" + ip + " detectAddr:" + detectAddr);
            // The result is saved before the caller is notified.
            MpAccRegister.saveRegisterResult(token, ip, port, detectAddr);
            if (callback != null) {
                callback.onRegisterSuccess();
            }
            // The binding is released once a result arrives, so the next preRegister call binds
            // again.
            unbind();
        }

        @Override
        public void onStatus(int code) throws RemoteException {
            MpAccLog.i(TAG, "onPreRegisterFail code:" + code);
            if (callback != null) {
                callback.onRegisterFail(code);
            }
            // Unbinding happens before the failure summary is built, and MpAccRegister.reset runs
            // last, after reportSummaryInfo.
            unbind();
            // 预注册失败上报加速结果
            SummaryInfoController controller = SummaryInfoController.getInstance();
            long nowTime = System.currentTimeMillis();
            // The controller's summary object is changed in place with the failure code, time and
            // details before reportSummaryInfo is called.
            AccReport accReport = controller.getSummaryInfo();
            accReport.setAccFailReason(code);
            accReport.setOccurrentTime(nowTime);
            accReport.setAccFailDetails("onPreRegisterFail code:" + code);
            accReport.setAccSuccess(false);
            controller.reportSummaryInfo();
            MpAccRegister.reset();
        }
    }

    /**
     * 解除绑定
     */
    public final void unbind() {
        // Guarded by bound so repeated calls unbind at most once per connection.
        if (bound) {
            MpAccLog.i(TAG, "unbindService");
            context.unbindService(connection);
            bound = false;
        }
    }
}
