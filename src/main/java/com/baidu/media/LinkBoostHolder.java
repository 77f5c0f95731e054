package com.baidu.media;

public final class LinkBoostHolder {

    /**
     * Static passthrough that returns whatever LinkBoostManagerProvider.getInstance() returns, on every call.
     */
    public static com.android.linkboost.multi.LinkBoostManager getLinkBoostManager() {
        return com.android.linkboost.multi.LinkBoostManagerProvider.getInstance();
    }
}
