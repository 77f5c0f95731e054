package com.baidu.media;

import android.content.Context;

/**
 * Keys of the security SDK's requests. The app secret is the one stored with the app key
 * ({@link NetworkUtils2#getAppKeyPair}). hostKey, the key of the SDK's own host address, is a value the tree doesn't
 * hold: it is empty here (so that address is never decoded and stays "").
 */
public final class SecretKeys {
    public static final byte[] hostKey = new byte[0];

    private SecretKeys() {
    }

    public static String getAppSecret(Context context) {
        return NetworkUtils2.getAppKeyPair(context)[1];
    }
}
