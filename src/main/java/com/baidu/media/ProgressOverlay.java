/*
 * Contract for a progress view that can be updated, released and asked for its touch type.
 */
package com.baidu.media;

import android.view.View;

public interface ProgressOverlay {
    View getView();

    void setProgress(int progress);

    void release();

    DownTouchType getDownType();
}
