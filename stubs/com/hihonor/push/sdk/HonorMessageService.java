// Stand-in for the Honor push SDK (com.hihonor.push.sdk), which no registry serves: no push service, so no token and no message.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Service the push system delivers messages and new tokens to; subclasses override the callbacks. */
public class HonorMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(HonorPushDataMsg msg) {
    }

    public void onNewToken(String token) {
    }
}
