/*
 * Groups several child media sources under one source, keyed by an id of type T, and passes its
 * own lifecycle calls on to every child. prepareSourceInternal stores the transfer listener and
 * creates the handler, so it must run before prepareChildSource, which asserts that the handler is
 * non-null. Each child gets a ChildSourceHolder with two parts: an info callback that reports back
 * tagged with the child's id, and a ForwardingEventListener that re-sends the child's load and DRM
 * events as this source's own. Subclasses can remap window indices, period ids and media times
 * through three hooks, which return their input unchanged by default.
 */
package com.baidu.media;

import android.os.Handler;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.HashMap;

public abstract class CompositeMediaSource<T> extends BaseMediaSource {
    /**
     * Live children by id. Entries are added only by prepareChildSource and removed by
     * releaseChildSource or releaseSourceInternal, and an id can appear at most once.
     */
    private final HashMap<T, ChildSourceHolder<T>> childSources = new HashMap();
    @Nullable
    private Handler handler;
    @Nullable
    private TransferCallback2 transferListener;

    /**
     * Receives events from one child and re-sends them as this source's events, after mapping the
     * child's window, period and sample times into this source's terms.
     */
    public final class ForwardingEventListener implements MediaSourceEventListener, com.google.android.exoplayer2.drm.Wkb {
        private final T childId;
        /**
         * Both dispatchers start with a null period id. maybeUpdateEventDispatchers replaces them
         * lazily once an event shows a different window or period.
         */
        private com.google.android.exoplayer2.drm.Wkb.ddddd drmEventListener = CompositeMediaSource.this.createDrmEventDispatcher(null);
        private MediaSourceEventListener.EventDispatcher mediaSourceEventListener = CompositeMediaSource.this.createEventDispatcher(null);

        public ForwardingEventListener(T childId) {
            this.childId = childId;
        }

        @Override
        public void p__a(int windowIndex, MediaSource2.PeriodId mediaPeriodId) {
            DrmSessionHelper2.deprecatedNoOp(this, windowIndex, mediaPeriodId);
        }

        @Override
        public void Wkb(int windowIndex, @Nullable MediaSource2.PeriodId mediaPeriodId, int drmSessionState) {
            // Each callback in this class follows the same pattern: it drops the event when the
            // mapping step rejects it, and otherwise forwards it through the current dispatcher.
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.drmEventListener.YDjFRQ(drmSessionState);
            }
        }

        @Override
        public void pxja(int windowIndex, @Nullable MediaSource2.PeriodId mediaPeriodId, Exception error) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.drmEventListener.ezzf0(error);
            }
        }

        @Override
        public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource2.PeriodId mediaPeriodId, MediaSample data) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.mediaSourceEventListener.downstreamFormatChanged(updateMediaLoadData(data));
            }
        }

        @Override
        public void onLoadStarted(int windowIndex, @Nullable MediaSource2.PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaSample data) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.mediaSourceEventListener.loadStarted(loadEventInfo, updateMediaLoadData(data));
            }
        }

        @Override
        public void onLoadCanceled(int windowIndex, @Nullable MediaSource2.PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaSample data) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.mediaSourceEventListener.loadCanceled(loadEventInfo, updateMediaLoadData(data));
            }
        }

        @Override
        public void onLoadCompleted(int windowIndex, @Nullable MediaSource2.PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaSample data) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.mediaSourceEventListener.loadCompleted(loadEventInfo, updateMediaLoadData(data));
            }
        }

        @Override
        public void onLoadError(int windowIndex, @Nullable MediaSource2.PeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaSample data, IOException error, boolean wasCanceled) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.mediaSourceEventListener.loadError(loadEventInfo, updateMediaLoadData(data), error, wasCanceled);
            }
        }

        @Override
        public void ddddd(int windowIndex, @Nullable MediaSource2.PeriodId mediaPeriodId) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.drmEventListener.u7h();
            }
        }

        @Override
        public void j7i9(int windowIndex, @Nullable MediaSource2.PeriodId mediaPeriodId) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.drmEventListener.zdgvp5f();
            }
        }

        @Override
        public void n8x5i(int windowIndex, @Nullable MediaSource2.PeriodId mediaPeriodId) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.drmEventListener.sE();
            }
        }

        @Override
        public void q0c2y5(int windowIndex, @Nullable MediaSource2.PeriodId mediaPeriodId) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.drmEventListener.jzkjipz();
            }
        }

        /**
         * Maps the child's window index and period id, and returns false only when a non-null
         * period id has no mapping, which drops the event. A null period id stays null and the
         * event is still forwarded. Dispatchers are rebuilt only when the mapped window or period
         * differs from the one they already carry, so a run of events for the same period reuses
         * them.
         */
        private boolean maybeUpdateEventDispatchers(int childWindowIndex, @Nullable MediaSource2.PeriodId childMediaPeriodId) {
            MediaSource2.PeriodId mediaPeriodId = null;
            if (childMediaPeriodId != null) {
                mediaPeriodId = CompositeMediaSource.this.getChildMediaPeriodId(this.childId, childMediaPeriodId);
                if (mediaPeriodId == null) {
                    return false;
                }
            }
            int windowIndex = CompositeMediaSource.this.getWindowIndex(this.childId, childWindowIndex);
            if (this.mediaSourceEventListener.windowIndex != windowIndex || !BinarySearchUtil.areEqual(this.mediaSourceEventListener.mediaPeriodId, mediaPeriodId)) {
                // The last argument is 0; times are instead mapped per sample in
                // updateMediaLoadData.
                this.mediaSourceEventListener = CompositeMediaSource.this.createEventDispatcherWithTime(windowIndex, mediaPeriodId, 0);
            }
            if (this.drmEventListener.ddddd != windowIndex || !BinarySearchUtil.areEqual(this.drmEventListener.j7i9, mediaPeriodId)) {
                this.drmEventListener = CompositeMediaSource.this.createDrmEventDispatcherForWindow(windowIndex, mediaPeriodId);
            }
            return true;
        }

        /**
         * Maps a sample's start and end times through getChildMediaTime, and returns the same
         * object when neither changes, so the default identity mapping allocates nothing. For
         * example, a subclass that adds 1000 would turn a 0 to 5000 sample into a new one spanning
         * 1000 to 6000, with every other field copied.
         */
        private MediaSample updateMediaLoadData(MediaSample mediaLoadData) {
            long mediaStartTimeMs = CompositeMediaSource.this.getChildMediaTime(this.childId, mediaLoadData.startTimeUs);
            long mediaEndTimeMs = CompositeMediaSource.this.getChildMediaTime(this.childId, mediaLoadData.endTimeUs);
            return (mediaStartTimeMs == mediaLoadData.startTimeUs && mediaEndTimeMs == mediaLoadData.endTimeUs) ? mediaLoadData : new MediaSample(mediaLoadData.type, mediaLoadData.index, mediaLoadData.format, mediaLoadData.flags, mediaLoadData.data, mediaStartTimeMs, mediaEndTimeMs);
        }
    }

    /**
     * Holds what is needed to drive one child and later detach it: the source, the callback passed
     * to enable, disable and release, and the listener to remove.
     */
    public static final class ChildSourceHolder<T> {
        public final MediaSource2 mediaSource;
        public final MediaSource2.SourceInfoListener caller;
        public final CompositeMediaSource<T>.ForwardingEventListener eventListener;

        public ChildSourceHolder(MediaSource2 mediaSource, MediaSource2.SourceInfoListener caller, CompositeMediaSource<T>.ForwardingEventListener eventListener) {
            this.mediaSource = mediaSource;
            this.caller = caller;
            this.eventListener = eventListener;
        }
    }

    /**
     * Called through a child's callback, with that child's id, whenever the child reports a new
     * timeline.
     */
    protected abstract void onChildSourceInfoRefreshed(T id, MediaSource2 mediaSource, com.google.android.exoplayer2.b3q3v timeline);

    protected CompositeMediaSource() {
    }

    @Override
    @CallSuper
    protected void prepareSourceInternal(@Nullable TransferCallback2 mediaTransferListener) {
        // Kept so that every child prepared later receives the same transfer listener.
        this.transferListener = mediaTransferListener;
        this.handler = BinarySearchUtil.createHandler();
    }

    /**
     * Rethrows the first error that any child reports. HashMap iteration order is unspecified, so
     * which child's error surfaces first is not fixed.
     */
    @Override
    @CallSuper
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        for (ChildSourceHolder<T> childSource : this.childSources.values()) {
            childSource.mediaSource.maybeThrowSourceInfoRefreshError();
        }
    }

    @Override
    @CallSuper
    protected void onEnabled() {
        // Enables each registered child with its own callback. Children prepared while no caller
        // was enabled stay disabled until this method or enableChildSource runs.
        for (ChildSourceHolder<T> childSource : this.childSources.values()) {
            childSource.mediaSource.enable(childSource.caller);
        }
    }

    @Override
    @CallSuper
    protected void onDisabled() {
        for (ChildSourceHolder<T> childSource : this.childSources.values()) {
            childSource.mediaSource.disable(childSource.caller);
        }
    }

    @Override
    @CallSuper
    protected void releaseSourceInternal() {
        // Each child is released and then detached from both listener lists. Clearing the map
        // afterward lets the same ids pass prepareChildSource's duplicate check again.
        for (ChildSourceHolder<T> childSource : this.childSources.values()) {
            childSource.mediaSource.releaseSource(childSource.caller);
            childSource.mediaSource.removeEventListener(childSource.eventListener);
            childSource.mediaSource.removeDrmEventListener(childSource.eventListener);
        }
        this.childSources.clear();
    }

    /**
     * Hook that maps a child's period id to this source's. Returning null makes
     * ForwardingEventListener drop the child's event; the default is identity.
     */
    @Nullable
    protected MediaSource2.PeriodId getChildMediaPeriodId(T id, MediaSource2.PeriodId mediaPeriodId) {
        return mediaPeriodId;
    }

    /**
     * Hook that maps a child's media time. The default returns it unchanged, which makes
     * updateMediaLoadData keep the original sample object.
     */
    protected long getChildMediaTime(T id, long mediaTimeMs) {
        return mediaTimeMs;
    }

    /**
     * Hook that maps a child's window index to this source's; the default is identity.
     */
    protected int getWindowIndex(T id, int windowIndex) {
        return windowIndex;
    }

    /**
     * Registers and prepares a child under a new id. A duplicate id fails the state check, and a
     * call made before prepareSourceInternal fails the handler null check. The holder is stored
     * before the listeners are attached and prepareSource is called. If this source has no enabled
     * callers, the child is disabled straight after preparing, so it stays idle until it is
     * enabled.
     */
    protected final void prepareChildSource(final T id, MediaSource2 mediaSource) {
        Assertions.checkState(!this.childSources.containsKey(id));
        // The lambda captures id, so the child's timeline updates reach onChildSourceInfoRefreshed
        // tagged with it.
        MediaSource2.SourceInfoListener caller = (source, timeline) -> CompositeMediaSource.this.onChildSourceInfoRefreshed(id, source, timeline);
        ForwardingEventListener eventListener = new ForwardingEventListener(id);
        this.childSources.put(id, new ChildSourceHolder(mediaSource, caller, eventListener));
        mediaSource.addEventListenerWithHandler(Assertions.checkNotNull(this.handler), eventListener);
        mediaSource.addDrmEventListener(Assertions.checkNotNull(this.handler), eventListener);
        mediaSource.prepareSource(caller, this.transferListener);
        if (!hasEnabledCallers()) {
            mediaSource.disable(caller);
        }
    }

    /**
     * Enables a child that is already prepared; an unknown id fails the null check.
     */
    protected final void enableChildSource(T id) {
        ChildSourceHolder<T> childSource = (ChildSourceHolder) Assertions.checkNotNull(this.childSources.get(id));
        childSource.mediaSource.enable(childSource.caller);
    }

    /**
     * Disables a child that is already prepared; an unknown id fails the null check.
     */
    protected final void disableChildSource(T id) {
        ChildSourceHolder<T> childSource = (ChildSourceHolder) Assertions.checkNotNull(this.childSources.get(id));
        childSource.mediaSource.disable(childSource.caller);
    }

    /**
     * Removes the child from the map first, so an unknown id fails before any child is touched,
     * then releases it and detaches both listeners.
     */
    protected final void releaseChildSource(T id) {
        ChildSourceHolder<T> removedChild = (ChildSourceHolder) Assertions.checkNotNull(this.childSources.remove(id));
        removedChild.mediaSource.releaseSource(removedChild.caller);
        removedChild.mediaSource.removeEventListener(removedChild.eventListener);
        removedChild.mediaSource.removeDrmEventListener(removedChild.eventListener);
    }
}
