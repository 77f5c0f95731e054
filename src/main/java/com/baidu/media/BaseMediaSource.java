/*
 * Base for a media source that several listeners can prepare and enable. It records the preparers
 * in sourceCallers, the enabled ones in enabledCallers, the looper of the first preparation and
 * the last published timeline. The first prepareSource binds the looper and starts
 * prepareSourceInternal. A later prepareSource on the same thread is enabled at once and receives
 * the cached timeline, if one exists. Subclasses publish timelines through refreshSourceInfo. They
 * are told through onEnabled and onDisabled when enable or disable changes the enabled set between
 * empty and non-empty. They are told through releaseSourceInternal when the last preparer
 * releases, which resets all state for a fresh prepare.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class BaseMediaSource implements MediaSource2 {
    /**
     * Null means the source is not prepared, or every preparer has released it.
     */
    @Nullable
    private Looper looper;
    /**
     * Kept so that listeners which prepare after publication can receive it straight away.
     */
    @Nullable
    private com.google.android.exoplayer2.b3q3v timeline;

    /**
     * A list, so a listener that prepares twice appears twice, and each releaseSource removes only
     * one occurrence.
     */
    private final ArrayList<SourceInfoRefreshListener> sourceCallers = new ArrayList<>(1);
    /**
     * A set, so enabling the same listener twice counts once.
     */
    private final HashSet<SourceInfoRefreshListener> enabledCallers = new HashSet<>(1);
    private final MediaSourceEventListener.EventDispatcher eventDispatcher = new MediaSourceEventListener.EventDispatcher();
    private final com.google.android.exoplayer2.drm.Wkb.ddddd drmEventDispatcher = new com.google.android.exoplayer2.drm.Wkb.ddddd();

    protected final MediaSourceEventListener.EventDispatcher createEventDispatcher(@Nullable PeriodId mediaPeriodId) {
        // Uses window index 0 and a time offset of 0.
        return this.eventDispatcher.copyWithMediaPeriod(0, mediaPeriodId, 0);
    }

    protected final MediaSourceEventListener.EventDispatcher createEventDispatcherWithTime(int windowIndex, @Nullable PeriodId mediaPeriodId, long mediaTimeOffsetMs) {
        return eventDispatcher.copyWithMediaPeriod(windowIndex, mediaPeriodId, mediaTimeOffsetMs);
    }

    protected final com.google.android.exoplayer2.drm.Wkb.ddddd createDrmEventDispatcher(@Nullable PeriodId mediaPeriodId) {
        return drmEventDispatcher.q0c2y5(0, mediaPeriodId);
    }

    protected final com.google.android.exoplayer2.drm.Wkb.ddddd createDrmEventDispatcherWithTime(int windowIndex, @Nullable PeriodId mediaPeriodId) {
        return drmEventDispatcher.q0c2y5(windowIndex, mediaPeriodId);
    }

    /**
     * Every preparer is notified, including those currently disabled.
     */
    protected final void refreshSourceInfo(com.google.android.exoplayer2.b3q3v timeline) {
        this.timeline = timeline;
        for (SourceInfoRefreshListener sourceInfoRefreshListener : sourceCallers) {
            sourceInfoRefreshListener.onSourceInfoRefreshed(this, timeline);
        }
    }

    protected final boolean hasEnabledCallers() {
        return !this.enabledCallers.isEmpty();
    }

    @Override
    public final void prepareSource(SourceInfoRefreshListener listener, @Nullable TransferCallback2 transferCallback) {
        Looper myLooper = Looper.myLooper();
        Looper looper = this.looper;
        // Every prepareSource must run on the thread of the first one.
        Assertions.checkArgument(looper == null || looper == myLooper);
        com.google.android.exoplayer2.b3q3v timeline = this.timeline;
        this.sourceCallers.add(listener);
        if (this.looper == null) {
            this.looper = myLooper;
            this.enabledCallers.add(listener);
            prepareSourceInternal(transferCallback);
        } else if (timeline != null) {
            enable(listener);
            listener.onSourceInfoRefreshed(this, timeline);
        }
    }

    @Override
    public final void enable(SourceInfoRefreshListener listener) {
        Assertions.checkNonNull(this.looper);
        boolean isEmpty = this.enabledCallers.isEmpty();
        this.enabledCallers.add(listener);
        // onEnabled runs only on the change from empty to non-empty. The first prepare fills the
        // set directly, so after prepare(A) a call to enable(B) does not run onEnabled.
        if (isEmpty) {
            onEnabled();
        }
    }

    protected void onEnabled() {
    }

    @Override
    public final void disable(SourceInfoRefreshListener listener) {
        boolean isEmpty = this.enabledCallers.isEmpty();
        this.enabledCallers.remove(listener);
        // onDisabled runs only when this removal empties a set that was non-empty. Removing from
        // an already empty set does nothing.
        if (!isEmpty && this.enabledCallers.isEmpty()) {
            onDisabled();
        }
    }

    protected void onDisabled() {
    }

    @Override
    public final void releaseSource(SourceInfoRefreshListener listener) {
        this.sourceCallers.remove(listener);
        // When the last preparer leaves, all state is cleared, so the next prepareSource binds a
        // new looper and calls prepareSourceInternal again.
        if (this.sourceCallers.isEmpty()) {
            this.looper = null;
            this.timeline = null;
            this.enabledCallers.clear();
            releaseSourceInternal();
            return;
        }
        disable(listener);
    }

    @Override
    public final void addEventListenerWithHandler(Handler handler, MediaSourceEventListener eventListener) {
        Assertions.checkNonNull(handler);
        Assertions.checkNonNull(eventListener);
        eventDispatcher.addEventListener(handler, eventListener);
    }

    @Override
    public final void removeEventListener(MediaSourceEventListener eventListener) {
        this.eventDispatcher.removeEventListener(eventListener);
    }

    @Override
    public final void addDrmEventListener(Handler handler, com.google.android.exoplayer2.drm.Wkb drmEventListener) {
        Assertions.checkNonNull(handler);
        Assertions.checkNonNull(drmEventListener);
        this.drmEventDispatcher.hs(handler, drmEventListener);
    }

    @Override
    public final void removeDrmEventListener(com.google.android.exoplayer2.drm.Wkb drmEventListener) {
        drmEventDispatcher.s_p(drmEventListener);
    }

    protected abstract void prepareSourceInternal(@Nullable TransferCallback2 transferCallback);

    protected abstract void releaseSourceInternal();

    @Override
    public com.google.android.exoplayer2.b3q3v getInitialTimeline() {
        return MediaTrackUtils.getTrackRenderer(this);
    }

    @Override
    public boolean isSingleWindow() {
        return MediaTrackUtils.isTrackSupported(this);
    }
}
