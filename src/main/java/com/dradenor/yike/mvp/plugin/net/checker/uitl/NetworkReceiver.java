/*
 * Turns connectivity and Wi-Fi hotspot state broadcasts into netChange calls on a listener it
 * holds only weakly. The static register and unRegister methods attach it to and detach it from a
 * given Context.
 */
package com.dradenor.yike.mvp.plugin.net.checker.uitl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public class NetworkReceiver extends BroadcastReceiver {

    private static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";

    private static final String TAG = "NetworkReceiver";

    public interface INetChangeListener {
         void netChange();
     }

     /**
      * Weak, so registration does not keep the listener alive; once the listener is collected,
      * broadcasts are ignored.
      */
     private WeakReference<INetChangeListener> mReference;

     public NetworkReceiver(INetChangeListener listener) {
         mReference = new WeakReference<>(listener);
     }

    public static void register(@NonNull final Context context, @NonNull NetworkReceiver receiver){
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WIFI_AP_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered as not exported, so only broadcasts from the system or this app reach it.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static void unRegister(@NonNull final Context context, @NonNull NetworkReceiver receiver) {
        try {
            // unregisterReceiver throws for a receiver that is not registered. That exception is
            // caught here, so calling this twice or after a failed register only prints a stack
            // trace.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        if (mReference == null || mReference.get() == null){
            return;
        }
        INetChangeListener listener = mReference.get();
        String action = intent.getAction();
         if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action) || WIFI_AP_STATE_CHANGED_ACTION.equalsIgnoreCase(action)) {
            listener.netChange();
        }
    }
}
