/*
 * Connection listener that, on service connect, pushes the current live activity count and last
 * activity to the main process.
 */
package com.dradenor.communication.core.connect;

import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.connect.listener.IServerConnect;
import com.dradenor.communication.core.transact.impl.MonitorLiveActivity;

public class LiveProcessConnectionHandler implements IServerConnect {

    private static final String TAG = "ConnHandler";

    /**
     * Binder death and disconnect trigger nothing here; only connect resends state.
     */
    @Override
    public void onBinderDied() {

    }

    @Override
    public void serviceConnect() {
        YKPocess.L.e(TAG, "建立连接成功后，主动通知数据到主进程");
        MonitorLiveActivity.sendActivityToMain(MonitorLiveActivity.liveActivityCount, MonitorLiveActivity.liveLastActivity);
    }

    @Override
    public void serviceDisconnect() {

    }
}
