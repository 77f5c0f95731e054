/*
 * Tracks whether one activity is visible and tells two listeners when that changes. The context
 * and both listeners are held only through weak references, so a cleared reference silently skips
 * its callback. When the watched activity stops, hidden is set and onFinished and onReleased run.
 * When it resumes, onStarted and onReady run only if hidden was set, so they fire on a return
 * after a stop but not on the first resume; hidden is then cleared. Other activities are ignored.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class PlaybackVisibilityMonitor extends ActivityLifecycleAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<TaskCallback2> playbackListenerRef;
    private WeakReference<LifecycleCallback> displayListenerRef;
    private WeakReference<Context> contextRef;
    /**
     * Starts false, so the first resume of the watched activity counts as entering the classroom,
     * not as a restore.
     */
    boolean hidden = false;

    public PlaybackVisibilityMonitor(Context context, TaskCallback2 playbackListener, LifecycleCallback displayListener) {
        this.contextRef = new WeakReference(context);
        this.playbackListenerRef = new WeakReference(playbackListener);
        this.displayListenerRef = new WeakReference(displayListener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 21666, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            super.onActivityResumed(activity);
            // Identity comparison: only the exact activity passed as context matches, and nothing
            // happens once that reference is cleared.
            if (this.contextRef != null && this.contextRef.get() != null && activity == this.contextRef.get()) {
                if (this.hidden) {
                    if (this.playbackListenerRef != null && this.playbackListenerRef.get() != null) {
                        this.playbackListenerRef.get().onStarted();
                    }

                    if (this.displayListenerRef != null && this.displayListenerRef.get() != null) {
                        this.displayListenerRef.get().onReady();
                    }

                    ProgressLogger.logDebug("FBSwitchMonitor", "onActivityResumed, 播放界面可见[恢复] " + activity.getClass().getSimpleName());
                }

                // hidden is read before it is reset below, so after a restore this first-entry log
                // is skipped.
                if (!this.hidden) {
                    ProgressLogger.logDebug("FBSwitchMonitor", "onActivityResumed, 播放界面可见[初次进教室] " + activity.getClass().getSimpleName());
                }

                this.hidden = false;
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 21667, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            super.onActivityStopped(activity);
            if (this.contextRef != null && this.contextRef.get() != null && activity == this.contextRef.get()) {
                // hidden is set before the listeners run, so the next resume of this activity
                // takes the restore branch.
                this.hidden = true;
                if (this.playbackListenerRef != null && this.playbackListenerRef.get() != null) {
                    this.playbackListenerRef.get().onFinished();
                }

                if (this.displayListenerRef != null && this.displayListenerRef.get() != null) {
                    this.displayListenerRef.get().onReleased();
                }

                ProgressLogger.logDebug("FBSwitchMonitor", "onActivityStopped, 播放界面不可见 " + activity.getClass().getSimpleName());
            }
        }
    }

    @Override
    public void release() {
    }
}
