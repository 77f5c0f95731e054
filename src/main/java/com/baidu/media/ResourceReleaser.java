package com.baidu.media;

/**
 * Releases what the courseware download page leaves shared when it closes: the download entry's
 * session flag and the mobile-data consent (both static, so the next download page starts afresh,
 * as the live room's download manager resets its consent on release).
 */
public final class ResourceReleaser {

    private static final ResourceReleaser INSTANCE = new ResourceReleaser();

    private ResourceReleaser() {
    }

    public static ResourceReleaser instance() {
        return INSTANCE;
    }

    public void releaseAll() {
        SessionHolder.instance().setReady(false);
        MobileDataTipView.setConfirmed(false);
    }
}
