// Stand-in for Huawei AppGallery Connect core (com.huawei.agconnect), which no registry serves.
package com.huawei.agconnect;

import android.content.Context;

/** The AppGallery Connect instance of the app, made once by initialize(). */
public class AGConnectInstance {
    private static volatile AGConnectInstance instance;

    private final Context context;

    private AGConnectInstance(Context context) {
        this.context = context;
    }

    public static synchronized void initialize(Context context) {
        if (instance == null && context != null) {
            instance = new AGConnectInstance(context.getApplicationContext());
        }
    }

    public static AGConnectInstance getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
