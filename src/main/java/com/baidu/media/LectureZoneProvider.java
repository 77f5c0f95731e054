package com.baidu.media;

import android.view.ViewGroup;

/**
 * 讲义区域提供
 */

public interface LectureZoneProvider {
    /**
     * 捕获讲义区域
     *
     * @return 讲义区域视图ViewGroup
     */
    ViewGroup captureLectureZone();
}
