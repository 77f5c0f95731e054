package com.baidu.media;

/**
 * The download entry's session flag: set ready when the download page goes on to request the
 * lesson's entry data (a retry after a failed download or unzip). Nothing in the tree reads it yet.
 */
public final class SessionHolder {

    private static final SessionHolder INSTANCE = new SessionHolder();

    private volatile boolean ready;

    private SessionHolder() {
    }

    public static SessionHolder instance() {
        return INSTANCE;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
