/*
 * Host contract reporting control bar visibility and supplying two ViewGroup parents.
 */
package com.baidu.media;

import android.view.ViewGroup;

public interface LectureViewHost {
    boolean isControlbarShowing();
    ViewGroup getBubbleParentView();
    ViewGroup getRecommendParentView();
}
