// Stand-in for Patrons (com.alibaba.android.patronus), the native heap-size tuner, which no registry serves.
package com.alibaba.android.patronus;

import android.content.Context;

/** Native tuning of the VM heap. The stand-in has no native part: init changes nothing and answers ERROR_NOT_AVAILABLE. */
public class Patrons {
    /** init result when the native part is not available (0 would mean success). */
    public static final int ERROR_NOT_AVAILABLE = -1;

    /** Settings of the tuner. */
    public static class PatronsConfig {
    }

    public static int init(Context context, PatronsConfig config) {
        return ERROR_NOT_AVAILABLE;
    }
}
