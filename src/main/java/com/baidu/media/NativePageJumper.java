package com.baidu.media;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.router.service.ApprouterService;

/**
 * Opens in-app pages addressed by the app's own "app://" scheme, through the router service.
 */
public final class NativePageJumper {
    private static final String NATIVE_SCHEME = "app://";

    private NativePageJumper() {
    }

    /** Whether the URL uses the app's native page scheme (case-insensitive). */
    public static boolean isNativeScheme(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith(NATIVE_SCHEME);
    }

    /**
     * Starts the page the router maps the URL to; a positive requestCode starts it for a result.
     * Returns false when no page is mapped to the URL.
     */
    public static boolean jumpNativePage(Activity activity, String url, int requestCode) {
        if (activity == null || !isNativeScheme(url)) {
            return false;
        }
        ApprouterService router = ServiceLocator3.getInstance().getService(ApprouterService.class);
        Intent intent = router == null ? null : router.getZybIntent(activity, url);
        if (intent == null) {
            return false;
        }
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        return true;
    }
}
