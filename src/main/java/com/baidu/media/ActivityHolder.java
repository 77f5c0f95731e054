/*
 * Keeps a weak reference to a LiveBaseActivity so the holder never keeps the activity alive;
 * getActivity returns null once the activity has been collected.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

import java.lang.ref.WeakReference;

public abstract class ActivityHolder {

    public WeakReference<LiveBaseActivity> activityRef;

    public ActivityHolder(LiveBaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public LiveBaseActivity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        } else {
            return null;
        }
    }
}
