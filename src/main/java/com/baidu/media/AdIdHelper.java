/*
 * Fetches an ad identifier off the main thread through a provider that is created on the first
 * call and then reused. getAdId checks its context and thread, then calls initProvider, which
 * stores the factory's result and sets initialized, so a null provider is not retried. Any
 * exception from the provider makes getAdId return null.
 */
package com.baidu.media;

import android.content.Context;
import android.os.Looper;

public class AdIdHelper {
    public static OaidProvider2 provider = null;
    public static boolean initialized = false;

    public synchronized static String getAdId(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is null");
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        initProvider(context);
        if (provider != null) {
            String id = null;
            try {
                id = provider.getId(context);
            } catch (Exception e) {

            }
            return id;
        } else {
            return null;
        }
    }

    public static void initProvider(Context context) {
        if (provider == null && !initialized) {
            synchronized (AdIdHelper.class) {
                // Second check under the class lock lets only one of several concurrent callers
                // create the provider.
                if (provider == null && !initialized) {
                    provider = OaidProviderFactory.create(context);
                    initialized = true;
                }
            }
        }
    }
}
