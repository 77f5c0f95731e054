package com.baidu.media;

import android.content.Context;

import com.dradenor.approve.OneKeyLoginFlowInterface;
import com.dradenor.approve.QuickCallback;
import com.dradenor.approve.QuickLoginHelper;
import com.dradenor.approve.QuickRequestCallback;
import com.dradenor.approve.VerifyResult;

/**
 * Static entry of the one-key (carrier) login: init the SDK, pre-fetch the masked phone number,
 * run the authorisation and drop the pre-login cache. The work is done by the QuickLoginHelper
 * implementation of the approve module (QuickLoginHelper_Impl), loaded once on first use. When
 * that module is not in the app, one-key login reports itself unavailable: canQuickLogin is
 * false and every request answers with a failure code.
 */
public final class QuickLoginSdk {
    /** Result code of a successful step, as the SDK reports it. */
    public static final int CODE_SUCCESS = OneKeyLoginFlowInterface.CODE_SUCCESS;
    /** Code passed to callbacks when the one-key module is missing. */
    private static final int CODE_UNAVAILABLE = -1;

    private static final String HELPER_IMPL = "com.dradenor.approve.QuickLoginHelper_Impl";
    private static QuickLoginHelper helper;
    private static boolean helperLoaded;

    private QuickLoginSdk() {
    }

    private static synchronized QuickLoginHelper helper() {
        if (!helperLoaded) {
            helperLoaded = true;
            try {
                helper = (QuickLoginHelper) Class.forName(HELPER_IMPL).newInstance();
            } catch (Throwable e) {
                helper = null;
            }
        }
        return helper;
    }

    /** Whether one-key login can be offered on this device and network. */
    public static boolean canQuickLogin(Context context) {
        QuickLoginHelper h = helper();
        return h != null && h.isUseQuickLogin(context);
    }

    public static void init(Context context, String appId, QuickRequestCallback callback) {
        QuickLoginHelper h = helper();
        if (h == null) {
            if (callback != null) {
                callback.onResult(CODE_UNAVAILABLE, "one-key login unavailable");
            }
            return;
        }
        h.quickInit(context, appId, callback);
    }

    /** Pre-login: fetches the masked number and operator of the SIM in use. */
    public static void getPhoneInfo(Context context, QuickCallback callback) {
        QuickLoginHelper h = helper();
        if (h == null) {
            if (callback != null) {
                callback.loginResult(new VerifyResult(CODE_UNAVAILABLE, "one-key login unavailable", 0, ""));
            }
            return;
        }
        h.preLogin(context, callback);
    }

    /**
     * Authorises the pre-fetched number and logs in with it; the result carries the session
     * (zybss) on success and is null when the server login failed. timeOut is handed to the SDK
     * as it is; "" leaves the SDK's own timeout.
     */
    public static void verify(Context context, QuickCallback callback, String timeOut) {
        QuickLoginHelper h = helper();
        if (h == null) {
            if (callback != null) {
                callback.loginResult(null);
            }
            return;
        }
        h.loginAuth(context, callback, timeOut);
    }

    /** verify with the SDK's own timeout. */
    public static void verify(Context context, QuickCallback callback) {
        verify(context, callback, "");
    }

    /** Drops the cached pre-login, so the next attempt fetches the number again. */
    public static void clearCache() {
        QuickLoginHelper h = helper();
        if (h != null) {
            h.clearPreLoginCache();
        }
    }

    /** A one-key login finished: its pre-login cannot be used again. */
    public static void notifyLoginSuccess() {
        clearCache();
    }
}
