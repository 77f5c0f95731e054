/*
 * Implements EnterRoomCallback for a LiveAiDownloadActivity: start and error events are logged
 * through NetErrorReporter2, and the result is cast to Boolean and passed with the activity to its
 * static onDownloadCallback.
 */
package com.baidu.media;

import com.baidu.homework.common.net.NetError;
import com.dradenor.course_ai.download.LiveAiDownloadActivity;

public final class LiveAiDownloadCallback implements EnterRoomCallback
{
    public final LiveAiDownloadActivity activity;

    public LiveAiDownloadCallback(LiveAiDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String type, NetError err) {
        NetErrorReporter2.logNetError(this, type, err);
    }

    @Override
    public final void onResult(Object object) {
        // A result that is not a Boolean throws ClassCastException here.
        LiveAiDownloadActivity.onDownloadCallback(activity, (Boolean)object);
    }

    @Override
    public void onStart() {
        NetErrorReporter2.logRequest(this);
    }
}
