// Stand-in for the Baidu techain (Tianqi) plugin SDK (com.baidu.techain), which no registry serves: its service hosts no plugin.
package com.baidu.techain;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's service that runs plugin work sent to it by intent; with no plugin loaded it does nothing. */
public class TechainService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
