// Stand-in for the Cocos runtime's Java layer (com.zybruntime.lib), outside code that no registry serves; no native engine runs.
package com.zybruntime.lib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Glue between the Cocos runtime and its host: keeps the host activity and listener, whether the runtime is
 * paused, and the battery level (0..1) that the runtime reports to scripts.
 */
public final class Cocos2dxHelper {
    /** What the runtime asks of its host. */
    public interface Cocos2dxHelperListener {
        void showDialog(String title, String message);

        void runOnGLThread(Runnable runnable);
    }

    private static Activity activity;
    private static Cocos2dxHelperListener listener;
    private static volatile boolean paused;
    private static volatile float batteryLevel = 1f;
    private static BroadcastReceiver batteryReceiver;

    private Cocos2dxHelper() {
    }

    public static void init(Activity hostActivity, Cocos2dxHelperListener helperListener) {
        activity = hostActivity;
        listener = helperListener;
    }

    static Activity getActivity() {
        return activity;
    }

    public static Cocos2dxHelperListener getListener() {
        return listener;
    }

    public static void onResume() {
        paused = false;
    }

    public static void onPause() {
        paused = true;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static float getBatteryLevel() {
        return batteryLevel;
    }

    public static synchronized void registerBatteryLevelReceiver(Context context) {
        if (batteryReceiver != null || context == null) {
            return;
        }
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (level >= 0 && scale > 0) {
                    batteryLevel = level / (float) scale;
                }
            }
        };
        Intent sticky = context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            batteryReceiver.onReceive(context, sticky);
        }
    }

    public static synchronized void unregisterBatteryLevelReceiver(Context context) {
        if (batteryReceiver == null || context == null) {
            return;
        }
        try {
            context.unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException ignored) {
            // not registered with this context
        }
        batteryReceiver = null;
    }
}
