package com.baidu.media;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Blocking access to the MSA OAID SDK for the OAID providers (called off the main thread): asks the
 * SDK once, waits a bounded time for its answer, and keeps the first answer for the process.
 */
public final class OaidSdk {
    /** InitSdk codes meaning the answer comes through the listener (now, or later). */
    private static final int INIT_INFO_RESULT_OK = 1008610;
    private static final int INIT_INFO_RESULT_DELAY = 1008614;
    /** Longest wait for the SDK's answer. */
    private static final long WAIT_MS = 3000L;

    private static IdSupplier supplier;

    private OaidSdk() {
    }

    /** Whether the device's identifier service gives an OAID. */
    public static boolean isSupported(Context context) {
        IdSupplier idSupplier = query(context);
        return idSupplier != null && idSupplier.isSupported();
    }

    /** The OAID, or null when the device does not give one. */
    public static String getOaid(Context context) {
        IdSupplier idSupplier = query(context);
        return idSupplier != null && idSupplier.isSupported() ? idSupplier.getOAID() : null;
    }

    private static synchronized IdSupplier query(Context context) {
        if (supplier != null || context == null) {
            return supplier;
        }
        final IdSupplier[] answer = new IdSupplier[1];
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            int code = MdidSdkHelper.InitSdk(context.getApplicationContext(), OpenIdLog.debugEnabled, idSupplier -> {
                answer[0] = idSupplier;
                latch.countDown();
            });
            if (code != INIT_INFO_RESULT_OK && code != INIT_INFO_RESULT_DELAY) {
                OpenIdLog.debug("getOAID", "initSdk", code);
                return null;
            }
            latch.await(WAIT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Throwable t) {
            OpenIdLog.debug("getOAID", "initSdk", t);
        }
        supplier = answer[0];
        return supplier;
    }
}
