/*
 * Declares a video view that starts from a context and exposes an Android View. It can set
 * scaling, report stalls and take snapshots through callbacks.
 */
package com.baidu.rtc.nps.plugin.entry;

import android.content.Context;
import android.view.View;

public interface IRtcVideoViewEntry {

    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL
    }

    public interface OnVideoStuckCallback {
        public void onVideoStuck(long stuckns);
    }

    public interface SnapShotCallback {
        public void onSnapShotTake(boolean success, String errorstr);
    }

    boolean init(Context context);

    View getRenderView();

    boolean setVideoScaleType(ScalingType scalingType);

    boolean setStuckInterval(int interval);

    boolean setVideoStuckCallback(OnVideoStuckCallback onVideoStuckCallback);

    /**
     * The outcome arrives through the callback as a success flag and an error string, not as a
     * return value.
     */
    void takeSnapShot(String path, SnapShotCallback snapShotCallback);
}
