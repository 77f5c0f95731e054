package com.baidu.media;

import com.baidu.homework.activity.live.main.coursepage.LiveCourseFragment;

import java.lang.ref.WeakReference;

/**
 * One of the popups of the live course page that LiveDialogManager runs in order: each first requests
 * what it needs and reports back through the callback; then, in priority order, the first whose
 * tryShow shows something stops the round; cancel takes a shown popup down again. The fragment is held
 * weakly, so a presenter never keeps a closed page alive.
 */
public abstract class BaseFragmentPresenter {

    protected final WeakReference<LiveCourseFragment> fragmentRef;

    public BaseFragmentPresenter(LiveCourseFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /** Loads what decides whether to show; calls callback exactly once when done (or failed). */
    public abstract void request(Callback4 callback);

    /** Shows the popup if there is something to show; true when it did. */
    public abstract boolean tryShow();

    /** Dismisses the popup or cancels what it is waiting for. */
    public abstract void cancel();
}
