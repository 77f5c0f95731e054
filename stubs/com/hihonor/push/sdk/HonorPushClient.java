// Stand-in for the Honor push SDK (com.hihonor.push.sdk), which no registry serves: no push service, so no token and no message.
package com.hihonor.push.sdk;

import android.content.Context;

/** Entry point of Honor push. The stand-in reports push as unsupported and every token request as failed. */
public class HonorPushClient {
    /** Error code of a request made where Honor push is not available. */
    public static final int ERROR_SERVICE_NOT_AVAILABLE = 8001002;

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private Context context;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInitEnabled) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (callback != null) {
            callback.onFailure(ERROR_SERVICE_NOT_AVAILABLE, "Honor push service not available");
        }
    }
}
