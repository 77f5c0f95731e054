package com.baidu.media;

/**
 * Told when a hybrid web dialog has been dismissed.
 */
public interface DismissCallback {

    void onCallback();
}
