/*
 * Android ServiceConnection that receives the main process's IProcessService, hands the proxy to
 * IPCInvoker and notifies ServerConnectObserver listeners. On connect it wraps the binder,
 * registers it, dispatches connect, then links a death recipient; a linkToDeath failure is only
 * logged. On binder death it notifies observers, unlinks, clears its own proxy and finally calls
 * the subclass hook absBinderDied.
 */
package com.dradenor.communication.core.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.syronix.arc.gate.Arc;
import com.dradenor.communication.IProcessService;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.connect.listener.ServerConnectObserver;
import com.dradenor.communication.core.util.NlogProcessUtil;

public abstract class LiveServiceConnection implements ServiceConnection {

    private static final String TAG = "YKProcess_connect";
    /**
     * Set on connect and cleared on binder death; binderDied and unLinkToDeath both use it as
     * their guard.
     */
    private IProcessService mainProcessService;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        YKPocess.L.e(TAG, " onServiceConnected 当前进程："+ NlogProcessUtil.getProcessName());
        mainProcessService = IProcessService.Stub.asInterface(service);
        // Registered before the observers run, so their serviceConnect callbacks already reach
        // the new service through IPCInvoker.
        IPCInvoker.getInstance().register(mainProcessService);
        ServerConnectObserver.getInstance().dispatchConnect();
        try {
            service.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            YKPocess.L.e(TAG, " onServiceConnected linkToDeath " + Log.getStackTraceString(e));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        YKPocess.L.e(TAG, " onServiceDisconnected 当前进程："+ NlogProcessUtil.getProcessName());
        // Only dispatches; the proxy stays set and the death link stays in place.
        ServerConnectObserver.getInstance().dispatchDisConnect();
    }

    /**
     * The same recipient object is passed to link and unlink, since unlinkToDeath matches on that
     * instance.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            YKPocess.L.e(TAG, " binderDied 当前进程："+ NlogProcessUtil.getProcessName());
            // Returns early when the proxy was already cleared by an earlier death callback.
            if (mainProcessService == null) {
                YKPocess.L.e(TAG, " binderDied mainProcessService is null ");
                return;
            }
            ServerConnectObserver.getInstance().dispatchBinderDied();
            YKPocess.L.e("", "服务器端开链接。。。当前进程："+ NlogProcessUtil.getProcessName());
            mainProcessService.asBinder().unlinkToDeath(deathRecipient, 0);
            // Cleared so a later unLinkToDeath returns early instead of unlinking again.
            mainProcessService = null;
            absBinderDied();
        }
    };

    public void unLinkToDeath() {
        YKPocess.L.e("", "unLinkToDeath 当前进程："+ NlogProcessUtil.getProcessName()+" mainProcessService="+mainProcessService);
        if(mainProcessService==null){
            YKPocess.L.e(TAG, " unLinkToDeath mainProcessService is null ");
            return;
        }
        Arc.writeLogWithType("room", 2, TAG, "unLinkToDeath", "", "", "");
        // Unlinks but leaves mainProcessService set.
        mainProcessService.asBinder().unlinkToDeath(deathRecipient, 0);
    }

    /**
     * Runs last in binderDied, after observers are told and the proxy is cleared.
     */
    public abstract void absBinderDied();

}
