package com.baidu.media;

public final class LinkBoostHolder {

    /**
     * Static passthrough that returns whatever j0.d() returns, on every call.
     */
    public static com.android.linkboost.multi.h0 getLinkBoostManager() {
        return com.android.linkboost.multi.j0.d();
    }
}
