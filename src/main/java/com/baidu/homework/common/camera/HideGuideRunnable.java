/*
 * Runs CameraActivity.hideGuide when posted, closing the landscape guide after its animation.
 */
package com.baidu.homework.common.camera;

class HideGuideRunnable implements Runnable {
    final CameraActivity activity;

    HideGuideRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideGuide();
    }
}
