/*
 * Asks the MSA SDK for the device ids and reports at most one result per request. request wraps
 * the callback so that only the first result passes. It answers with the default RealOaidResult
 * when there is no context, when OaidInitializerImpl has not finished, or when InitSdk returns
 * another code or throws; otherwise the SDK's listener supplies the result. Delivery always goes
 * through the UI executor.
 */
package com.dradenor.oaid.impl;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.media.TaskExecutor;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.dradenor.log.SLog;
import com.dradenor.oaid.OaidCallack;
import com.dradenor.oaid.OaidProvider;
import com.dradenor.oaid.OaidRequestClient;

/**
 * One OAID request to the MSA SDK. The answer (or an unsupported result when the SDK refuses or
 * fails) is delivered once, on the UI executor.
 */
public class OaidProviderImpl implements OaidProvider {
    private static final String TAG = "OaidProviderImpl";
    /** InitSdk codes meaning the answer comes through the listener (now, or later). */
    private static final int INIT_INFO_RESULT_OK = 1008610;
    private static final int INIT_INFO_RESULT_DELAY = 1008614;

    private final TaskExecutor mUiTaskExecutor;

    public OaidProviderImpl(TaskExecutor uiTaskExecutor) {
        mUiTaskExecutor = uiTaskExecutor;
    }

    @Override
    public void request(Context context, @NonNull final OaidCallack callack) {
        // An array, so the lambda can flip the flag. Locking on it keeps two threads from both
        // delivering.
        final boolean[] delivered = {false};
        // The first result wins: if the listener has already answered and InitSdk then reports a
        // failure code, the fallback result is dropped.
        final OaidCallack once = result -> {
            synchronized (delivered) {
                if (delivered[0]) {
                    return;
                }
                delivered[0] = true;
            }
            mUiTaskExecutor.execute(() -> callack.onComplete(result));
        };
        // isMSAInit stays false until OaidInitializerImpl.initImpl has loaded the library, so the
        // SDK is not called before that.
        if (context == null || !OaidInitializerImpl.isMSAInit()) {
            once.onComplete(new RealOaidResult());
            return;
        }
        try {
            // The listener may run during InitSdk or later; the once wrapper moves its result to
            // the UI executor.
            int code = MdidSdkHelper.InitSdk(context.getApplicationContext(), OaidInitializerImpl.isDebug(), supplier -> once.onComplete(toResult(supplier)));
            if (code != INIT_INFO_RESULT_OK && code != INIT_INFO_RESULT_DELAY) {
                SLog.w(TAG, "msa InitSdk failed: %d", code);
                once.onComplete(new RealOaidResult());
            }
        } catch (Throwable t) {
            SLog.e(TAG, t);
            once.onComplete(new RealOaidResult());
        }
    }

    /**
     * A null supplier gives the default result, and null ids become "".
     */
    private static RealOaidResult toResult(IdSupplier supplier) {
        if (supplier == null) {
            return new RealOaidResult();
        }
        return new RealOaidResult(supplier.isSupported(), supplier.isLimited(), supplier.isSupportRequestOAIDPermission(),
                nonNull(supplier.getAAID()), nonNull(supplier.getOAID()), nonNull(supplier.getVAID()));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void setClient(OaidRequestClient client) {
    }

    @Override
    public void preRequestPermission(Activity activity, String title, String msgTips) {
    }
}
