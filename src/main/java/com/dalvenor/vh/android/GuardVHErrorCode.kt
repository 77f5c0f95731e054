/*
 * Collects Int status codes as constants grouped by range: one success value under three names,
 * negative codes in the -1000 and -2000 ranges, small positives for the native interface layer,
 * and 100 to 199 for provider failures.
 */
package com.dalvenor.vh.android

object GuardVHErrorCode {
    /**
     * OK, rcOK and RC_OK hold the same value, so a code equal to one equals all three; success
     * here is not zero.
     */
    const val OK = 42
    const val rcOK = 42
    const val RC_OK = 42
    const val hostInvalid = -1001
    const val notAttached = -1002
    const val hostGoneAway = -1003
    const val openTimeout = -1004
    const val closeTimeout = -1005
    const val orphanHandleReap = -1006
    const val CONFIGURATION_INVALID = -1007
    const val transport = -2001
    const val mediaFirstFrameDecodeFailed = -2101
    const val mediaRuntimeDecodeRecoveryFailed = -2102
    const val mediaFirstFrameTimeout = -2103
    const val faulted = -1099

    // FFI 错误码
    const val FFI_INVALID_HANDLE = 1
    const val FFI_BAD_JSTRING = 2
    const val FFI_JNI_BYTE_ARRAY = 3
    const val MUTEX_POISONED = 4

    // Provider / 业务 — 100＋ 区间
    const val PROVIDER_HTTP_FAILED = 100
    const val PROVIDER_AUTH_FAILED = 101
    const val PROVIDER_WSS_FAILED = 102
    const val PROVIDER_RATE_LIMITED = 103
    const val PROVIDER_SESSION_CLOSED = 104
    const val PROVIDER_NOT_READY = 105
    const val PROVIDER_INVALID_PHASE = 106
    const val PROVIDER_JSON_FAILED = 107
    const val PROVIDER_TIMEOUT = 108
    /**
     * Provider codes skip 109.
     */
    const val PROVIDER_VENDOR_BUSY = 110
    const val PROVIDER_VENDOR_MISMATCH = 111
    const val PROVIDER_UNSUPPORTED = 112
    const val PROVIDER_UNKNOWN = 199
}
