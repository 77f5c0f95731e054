/*
 * Process-wide singleton that holds IServerConnect listeners and fans connection events out to
 * them in registration order. It also records the flag that isConnected reports. dispatchConnect
 * and dispatchDisConnect set that flag before notifying, even with no listeners;
 * dispatchBinderDied leaves it unchanged. The copy-on-write list iterates over a snapshot, so
 * listeners may register or unregister during a dispatch.
 */
package com.dradenor.communication.core.connect.listener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 服务连接回调
 */

public class ServerConnectObserver {

    private CopyOnWriteArrayList<IServerConnect> mConnects = new CopyOnWriteArrayList<>();
    private volatile static ServerConnectObserver instance;
    /**
     * Reflects only the last connect or disconnect dispatch, not binder death.
     */
    private volatile boolean isConnect = false;

    private ServerConnectObserver() {
    }

    public static ServerConnectObserver getInstance() {
        if (instance == null) {
            synchronized (ServerConnectObserver.class) {
                if (instance == null) {
                    instance = new ServerConnectObserver();
                }
            }
        }
        return instance;
    }

    public void dispatchBinderDied() {
        if (mConnects == null || mConnects.isEmpty()) {
            return;
        }

        for (IServerConnect connect : mConnects) {
            if (connect == null) {
                continue;
            }
            connect.onBinderDied();
        }
    }

    public void dispatchConnect() {
        isConnect = true;
        if (mConnects == null || mConnects.isEmpty()) {
            return;
        }

        for (IServerConnect connect : mConnects) {
            if (connect == null) {
                continue;
            }
            connect.serviceConnect();
        }
    }

    public void dispatchDisConnect() {
        isConnect = false;
        if (mConnects == null || mConnects.isEmpty()) {
            return;
        }

        for (IServerConnect connect : mConnects) {
            if (connect == null) {
                continue;
            }
            connect.serviceDisconnect();
        }
    }

    public boolean isConnected() {
        return isConnect;
    }

    /**
     * Duplicates are allowed, so registering the same listener twice delivers each event twice.
     */
    public void register(IServerConnect connect) {
        if (connect == null) return;
        mConnects.add(connect);
    }

    public void unregister(IServerConnect connect) {
        if (connect == null) return;
        // Removes only the first matching entry, so a listener added twice needs two unregister
        // calls.
        mConnects.remove(connect);
    }


}
