package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * Asked by the playback page before it closes: intercept answers whether it takes the close over
 * (then it answers the callback with true when the page may close). The tree holds no step to put
 * between the user and the close (no retention page for a playback), so it never takes it over
 * and the page closes at once.
 */
public class ExitInterceptor {

    private Activity activity;

    public ExitInterceptor(Activity activity) {
        this.activity = activity;
    }

    public boolean intercept(LiveBaseActivity activity, long lessonId, ResultCallback16 callback) {
        return false;
    }

    public void release() {
        activity = null;
    }
}
