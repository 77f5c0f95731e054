package com.baidu.media;

/**
 * State of the courseware download entry (the air class's counterpart of the live download's
 * DownStatus): the stage the load is in.
 */
public final class PresenterState {

    private PresenterState() {
    }

    public enum Stage {
        DOWNLOAD
    }
}
