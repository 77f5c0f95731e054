// Stand-in for the Baidu RTC SDK (com.baidu.rtc), which no registry serves: result of a view snapshot.
package com.baidu.rtc.snapshot;

/** Result of SnapShotHelper.takeSnapShot: whether the image was written to path. */
public interface SnapShotCallback {
    void onSnapShotTake(boolean result, String path);
}
