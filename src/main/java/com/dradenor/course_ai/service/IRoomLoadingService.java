/*
 * Declares a Marker21 service that shows a loading status (loaded, loading or failed) for the
 * video or interaction source, with a listener for back and retry clicks.
 */
package com.dradenor.course_ai.service;

import com.baidu.media.Marker21;

public interface IRoomLoadingService extends Marker21 {

    int SRC_VIDEO = 0;
    int SRC_INTERACT = 1;

    @interface Src {
    }

    int STATUS_LOADED = 0;
    int STATUS_LOADING = 1;
    int STATUS_FAILED = 2;

    @interface Status {
    }

    interface OnViewClickListener {
        void onBackClick();

        void onRetryClick(@Src int src);
    }

    void showStatus(@Src int src, @Status int status);
}
