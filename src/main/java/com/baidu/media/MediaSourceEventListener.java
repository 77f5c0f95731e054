/*
 * Declares callbacks for load and discard events, plus an EventDispatcher that fans each event out
 * to registered listeners. A dispatcher carries a window index, an optional period id and a time
 * offset. copyWithMediaPeriod makes a dispatcher with new values but the same listener list, so
 * adding or removing listeners through any copy affects all of them. The load* and
 * upstreamDiscarded methods build a MediaSample with offset times and pass it to the matching
 * dispatch* method. That method posts the callback to each listener's own Handler through
 * HandlerUtil.runOnHandler.
 */
package com.baidu.media;

import android.os.Handler;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public interface MediaSourceEventListener {

    void onLoadCanceled(int windowIndex, @Nullable MediaSource.PeriodId periodId, LoadEventInfo loadEventInfo, MediaSample mediaSample);

    void onLoadCompleted(int windowIndex, @Nullable MediaSource.PeriodId periodId, LoadEventInfo loadEventInfo, MediaSample mediaSample);

    void onLoadError(int windowIndex, @Nullable MediaSource.PeriodId periodId, LoadEventInfo loadEventInfo, MediaSample mediaSample, IOException error, boolean wasCanceled);

    void onLoadStarted(int windowIndex, @Nullable MediaSource.PeriodId periodId, LoadEventInfo loadEventInfo, MediaSample mediaSample);

    void onUpstreamDiscarded(int windowIndex, @Nullable MediaSource.PeriodId periodId, MediaSample mediaSample);

    public static class EventDispatcher {
        /**
         * Shared by every dispatcher made through copyWithMediaPeriod. The copy-on-write list lets
         * dispatch loops iterate a snapshot while listeners are added or removed.
         */
        private final CopyOnWriteArrayList<ListenerHolder> listeners;
        @Nullable
        public final MediaSource.PeriodId mediaPeriodId;
        /**
         * Added to each converted media time by adjustMediaTime, except when the time is the unset
         * sentinel.
         */
        private final long mediaTimeOffsetMs;
        public final int windowIndex;

        /**
         * Pairs a listener with the Handler that receives its callbacks.
         */
        public static final class ListenerHolder {
            public Handler handler;
            public MediaSourceEventListener listener;

            public ListenerHolder(Handler handler, MediaSourceEventListener eventListener) {
                this.handler = handler;
                this.listener = eventListener;
            }
        }

        public EventDispatcher() {
            // A new dispatcher starts with an empty list, window 0, no period and no offset.
            this(new CopyOnWriteArrayList<ListenerHolder>(), 0, (MediaSource.PeriodId) null, 0L);
        }

        private EventDispatcher(CopyOnWriteArrayList<ListenerHolder> eventDispatcherListeners, int index, @Nullable MediaSource.PeriodId mediaPeriodId, long mediaTimeOffsetMs) {
            this.listeners = eventDispatcherListeners;
            this.windowIndex = index;
            this.mediaPeriodId = mediaPeriodId;
            this.mediaTimeOffsetMs = mediaTimeOffsetMs;
        }

        /**
         * Returns a new dispatcher and leaves this one unchanged, so ignoring the result has no
         * effect.
         */
        @CheckResult
        public EventDispatcher copyWithMediaPeriod(int windowIndex, @Nullable MediaSource.PeriodId mediaPeriodId, long mediaTimeOffsetMs) {
            return new EventDispatcher(this.listeners, windowIndex, mediaPeriodId, mediaTimeOffsetMs);
        }

        public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
            Assertions.checkNotNull(handler);
            Assertions.checkNotNull(eventListener);
            // Adding the same listener twice creates two holders, so it then receives each event
            // twice.
            this.listeners.add(new ListenerHolder(handler, eventListener));
        }

        /**
         * Matches by reference and removes every holder for that listener. Removing inside the
         * loop works because the copy-on-write iterator walks a snapshot.
         */
        public void removeEventListener(MediaSourceEventListener eventListener) {
            for (ListenerHolder listenerHolder : this.listeners) {
                if (listenerHolder.listener == eventListener) {
                    this.listeners.remove(listenerHolder);
                }
            }
        }

        public void loadStarted(LoadEventInfo loadEventInfo, int dataType, int trackType, @Nullable Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs) {
            // Start and end times go through adjustMediaTime before the sample is built;
            // loadCompleted, loadCanceled and loadError do the same.
            dispatchLoadStarted(loadEventInfo, new MediaSample(dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, adjustMediaTime(mediaStartTimeMs), adjustMediaTime(mediaEndTimeMs)));
        }

        public void dispatchLoadStarted(LoadEventInfo loadEventInfo, MediaSample mediaSample) {
            for (ListenerHolder listenerHolder : this.listeners) {
                MediaSourceEventListener listener = listenerHolder.listener;
                // The lambda captures this dispatcher's windowIndex and mediaPeriodId, so each
                // copy reports its own values. The same info and sample objects go to every
                // listener.
                HandlerUtil.runOnHandler(listenerHolder.handler, () -> listener.onLoadStarted(windowIndex, mediaPeriodId, loadEventInfo, mediaSample));
            }
        }

        public void loadCompleted(LoadEventInfo loadEventInfo, int dataType, int trackType, @Nullable Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs) {
            dispatchLoadCompleted(loadEventInfo, new MediaSample(dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, adjustMediaTime(mediaStartTimeMs), adjustMediaTime(mediaEndTimeMs)));
        }

        public void dispatchLoadCompleted(LoadEventInfo loadEventInfo, MediaSample mediaSample) {
            for (ListenerHolder listenerHolder : this.listeners) {
                MediaSourceEventListener listener = listenerHolder.listener;
                HandlerUtil.runOnHandler(listenerHolder.handler, () -> listener.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaSample));
            }
        }

        public void loadCanceled(LoadEventInfo loadEventInfo, int dataType, int trackType, @Nullable Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs) {
            dispatchLoadCanceled(loadEventInfo, new MediaSample(dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, adjustMediaTime(mediaStartTimeMs), adjustMediaTime(mediaEndTimeMs)));
        }

        public void dispatchLoadCanceled(LoadEventInfo loadEventInfo, MediaSample mediaSample) {
            for (ListenerHolder listenerHolder : this.listeners) {
                MediaSourceEventListener listener = listenerHolder.listener;
                HandlerUtil.runOnHandler(listenerHolder.handler, () -> listener.onLoadCanceled(windowIndex, mediaPeriodId, loadEventInfo, mediaSample));
            }
        }

        public void loadError(LoadEventInfo loadEventInfo, int dataType, int trackType, @Nullable Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, IOException error, boolean wasCanceled) {
            dispatchLoadError(loadEventInfo, new MediaSample(dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, adjustMediaTime(mediaStartTimeMs), adjustMediaTime(mediaEndTimeMs)), error, wasCanceled);
        }

        public void dispatchLoadError(LoadEventInfo loadEventInfo, MediaSample mediaSample, IOException error, boolean wasCanceled) {
            for (ListenerHolder listenerHolder : this.listeners) {
                MediaSourceEventListener listener = listenerHolder.listener;
                HandlerUtil.runOnHandler(listenerHolder.handler, () -> listener.onLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaSample, error, wasCanceled));
            }
        }

        public void upstreamDiscarded(int trackType, @Nullable Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long mediaTimeMs) {
            // A discard carries only one time, so the end time is the -9223372036854775807L
            // sentinel and the data type is fixed at 1.
            dispatchUpstreamDiscarded(new MediaSample(1, trackType, trackFormat, trackSelectionReason, trackSelectionData, adjustMediaTime(mediaTimeMs), -9223372036854775807L));
        }

        public void dispatchUpstreamDiscarded(MediaSample mediaSample) {
            for (ListenerHolder listenerHolder : this.listeners) {
                MediaSourceEventListener listener = listenerHolder.listener;
                HandlerUtil.runOnHandler(listenerHolder.handler, () -> listener.onUpstreamDiscarded(windowIndex, mediaPeriodId, mediaSample));
            }
        }

        /**
         * Converts the time with TimeUtil.convertMediaTime and returns the -9223372036854775807L
         * sentinel unchanged, so an unset time stays unset. Otherwise it adds the offset: an
         * offset of 1000 and a converted time of 500 give 1500.
         */
        private long adjustMediaTime(long mediaTimeMs) {
            long mediaTimeUs = TimeUtil.convertMediaTime(mediaTimeMs);
            if (mediaTimeUs == -9223372036854775807L) {
                return -9223372036854775807L;
            }
            return this.mediaTimeOffsetMs + mediaTimeUs;
        }
    }
}
