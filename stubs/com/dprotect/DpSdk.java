// Stand-in for the device-protection SDK (com.dprotect), which no registry serves: no protection service, so no ticket.
package com.dprotect;

import android.content.Context;

/** Entry point of the SDK: init binds the protection service, getTicket the device ticket requests carry. */
public class DpSdk {
    private DpSdk() {
    }

    /** Without the service there is nothing to bind. */
    public static void init(Context context) {
    }

    /** Without the service no ticket is issued: empty, as before init. */
    public static String getTicket() {
        return "";
    }
}
