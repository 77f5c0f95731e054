package com.baidu.media;

import android.view.ViewGroup;

/**
 * Host of the class countdown view: the container it is added to (null when the room's UI is gone)
 * and the width of the teacher's head video, which sizes the countdown.
 */
public interface CountTimeCallback {
    ViewGroup getParentView();

    int getHeadViewWidth();
}
