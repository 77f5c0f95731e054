package com.baidu.media;

/**
 * Something holding resources that can be let go of in one call (an activity's helpers, a
 * delegate wrapped by {@link ActivityReleaser}).
 */
public interface Releasable {
    void release();
}
