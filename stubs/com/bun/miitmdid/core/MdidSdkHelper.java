// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves: no device-id service, so no OAID.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IPermissionCallbackListener;

import java.util.Collections;

/** Entry point of the MSA SDK. Without the service, a permission request is answered as denied. */
public class MdidSdkHelper {
    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        if (listener != null) {
            listener.onDenied(Collections.<String>emptyList());
        }
    }
}
