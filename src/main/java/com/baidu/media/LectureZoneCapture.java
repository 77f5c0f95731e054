/*
 * Single-method contract whose implementers return a ViewGroup.
 */
package com.baidu.media;

import android.view.ViewGroup;

public interface LectureZoneCapture {
    ViewGroup captureLectureZone();
}
