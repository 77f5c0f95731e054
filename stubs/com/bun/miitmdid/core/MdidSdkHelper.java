// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves: no device-id service, so no OAID.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;

import java.util.Collections;

/** Entry point of the MSA SDK. Without the service, a permission request is answered as denied. */
public class MdidSdkHelper {
    /** InitSdk code of the SDK for "this device is not supported": the listener is never called. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /** Without the service no device is supported: answers so, and no identifier comes. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    /** No service to install the certificate into: never accepted. */
    public static boolean InitCert(Context context, String cert) {
        return false;
    }

    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        if (listener != null) {
            listener.onDenied(Collections.<String>emptyList());
        }
    }
}
