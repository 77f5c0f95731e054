package com.syronix.iot.tools;

import android.content.Context;

/**
 * Holder of the application context for code without a context of its own (see {@link AppContext}).
 */
public final class ContextHolder {

    private ContextHolder() {
    }

    public static Context getContext() {
        return AppContext.getContext();
    }
}
