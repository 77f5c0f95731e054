/*
 * Builds a single-period media source for one progressive stream URI. Factory fills in the item's
 * missing tag and cache key and supplies default collaborators, then creates the source. Each
 * createPeriod call makes a ProgressiveMediaPeriod with its own data source and extractor, and the
 * period reports duration and seekability back through onSourceInfoRefreshed. Until that first
 * report, the source publishes a timeline flagged as placeholder with an unset duration; after it,
 * a fresh timeline is published only when a reported value changes. The DRM session manager is
 * prepared together with the source and released with it.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;

public final class ProgressiveMediaSource extends BaseMediaSource implements ProgressiveMediaPeriod.Listener {
    /**
     * Holds settings shared by every source it creates; each createMediaSource call gets its own
     * DRM session manager from the provider.
     */
    public static final class Factory implements MediaSourceFactory {
        private final DataSource4.Factory mediaPeriodFactory;
        private DrmSessionProvider drmSessionManagerProvider;
        private LoadErrorHandlingPolicy2 loadErrorHandlingPolicy;
        /**
         * 1048576 bytes, that is 1 MiB, handed to each period.
         */
        private int continueLoadingCheckIntervalBytes;
        @Nullable
        private Object tag;
        @Nullable
        private String customCacheKey;
        private Extractor2.ExtractorFactory trackSelectorFactory;

        public Factory(DataSource4.Factory dataSourceFactory) {
            // Uses DefaultExtractorsFactory when no extractor factory is given.
            this(dataSourceFactory, new DefaultExtractorsFactory());
        }

        public Factory(DataSource4.Factory dataSourceFactory, ExtractorsFactory2 extractorsFactory) {
            // Each call of the lambda wraps the given ExtractorsFactory2 in a new
            // ExtractorsFactoryAdapter.
            this(dataSourceFactory, () -> new ExtractorsFactoryAdapter(extractorsFactory));
        }

        public Factory(DataSource4.Factory dataSourceFactory, Extractor2.ExtractorFactory extractorFactory) {
            this.mediaPeriodFactory = dataSourceFactory;
            // Asked for a new extractor on every createPeriod call.
            this.trackSelectorFactory = extractorFactory;
            this.drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
            this.loadErrorHandlingPolicy = new RetryPolicy();
            this.continueLoadingCheckIntervalBytes = 1048576;
        }

        @Override
        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            Assertions.checkNotNull(mediaItem.playbackProperties);
            MediaItem.PlaybackProperties playbackProperties = mediaItem.playbackProperties;
            // Values already set on the item win. The factory's tag or cache key is copied in only
            // where the item has none and the factory has one; for example, an item with a tag but
            // no cache key, built by a factory holding both, gets only the cache key.
            boolean needsTag = playbackProperties.tag == null && this.tag != null;
            boolean needsCustomCacheKey = playbackProperties.customCacheKey == null && this.customCacheKey != null;
            MediaItem mediaItem2 = mediaItem;
            if (needsTag && needsCustomCacheKey) {
                mediaItem2 =
                        mediaItem.buildUpon().setTag(this.tag).setCustomCacheKey(this.customCacheKey).build();
            } else if (needsTag) {
                mediaItem2 = mediaItem.buildUpon().setTag(this.tag).build();
            } else if (needsCustomCacheKey) {
                mediaItem2 = mediaItem.buildUpon().setCustomCacheKey(this.customCacheKey).build();
            }
            return new ProgressiveMediaSource(
                    mediaItem2,
                    this.mediaPeriodFactory,
                    this.trackSelectorFactory,
                    drmSessionManagerProvider.acquireSession(mediaItem2),
                    this.loadErrorHandlingPolicy,
                    this.continueLoadingCheckIntervalBytes);
        }
    }

    private final DataSource4.Factory dataSourceFactory;
    private final com.google.android.exoplayer2.drm.DrmSessionManager drmSessionManager;
    private final LoadErrorHandlingPolicy2 loadErrorHandlingPolicy;
    private final MediaItem mediaItem;
    private final MediaItem.PlaybackProperties playbackProperties;

    private final Extractor2.ExtractorFactory trackSelectorFactory;
    private final int continueLoadingCheckIntervalBytes;

    private boolean isPlaceholderTimeline;
    private long timelineDurationUs;
    private boolean isSeekable;
    private boolean isDynamic;


    private @Nullable
    TransferCallback2 mediaTransferListener;

    private ProgressiveMediaSource(
            MediaItem mediaItem,
            DataSource4.Factory dataSourceFactory,
            Extractor2.ExtractorFactory extractorFactory,
            DrmSessionManager drmSessionManager,
            LoadErrorHandlingPolicy2 loadErrorHandlingPolicy,
            int continueLoadingCheckIntervalBytes) {

        this.playbackProperties = Assertions.checkNotNull(mediaItem.playbackProperties);
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.trackSelectorFactory = extractorFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
        // The first published timeline is a placeholder with an unset duration;
        // onSourceInfoRefreshed clears both.
        isPlaceholderTimeline = true;
        timelineDurationUs = -9223372036854775807L;
    }


    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }


    @Override
    public MediaPeriod createPeriod(MediaSource2.PeriodId id, Allocator allocator, long startPositionUs) {
        // Each period gets its own data source. The transfer listener is attached only after
        // prepareSourceInternal has stored one.
        DataSource4 dataSource = dataSourceFactory.createDataSource();
        if (mediaTransferListener != null) {
            dataSource.addTransferListener(mediaTransferListener);
        }
        return new ProgressiveMediaPeriod(
                playbackProperties.uri,
                dataSource,
                trackSelectorFactory.createExtractor(),
                drmSessionManager,
                createDrmEventDispatcher(id),
                loadErrorHandlingPolicy,
                createEventDispatcher(id),
                this,
                allocator,
                playbackProperties.customCacheKey,
                continueLoadingCheckIntervalBytes);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() {
        // Do nothing.
    }

    /**
     * The cast expects a period made by createPeriod; any other MediaPeriod type fails with
     * ClassCastException.
     */
    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        ((ProgressiveMediaPeriod) mediaPeriod).release();
    }

    @Override
    protected void prepareSourceInternal(@Nullable TransferCallback2 mediaTransferListener) {
        // Stored before the timeline is published, so createPeriod can attach it to every data
        // source.
        this.mediaTransferListener = mediaTransferListener;
        drmSessionManager.prepare();

        // Publishes the placeholder timeline at once, before any period has read the stream.
        refreshSourceInfo();
    }

    @Override
    public void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isDynamic) {
        // If we already have the duration from a previous source info refresh, use it.
        durationUs = durationUs == -9223372036854775807L ? timelineDurationUs : durationUs;

        // After the first real report, an unchanged report publishes nothing. For example, a
        // report of (unset, true, false) after (5000000, true, false) resolves to 5000000 and
        // returns here. The placeholder check makes the first report always publish, even if its
        // values equal the initial ones.
        if (!isPlaceholderTimeline
                && timelineDurationUs == durationUs
                && this.isSeekable == isSeekable
                && this.isDynamic == isDynamic) {
            return; // Source information is unchanged.
        }
        // Otherwise, something has changed in the media source info so re-notify.

        timelineDurationUs = durationUs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        isPlaceholderTimeline = false;
        refreshSourceInfo();
    }


    private void refreshSourceInfo() {
        // One window holding one period, built from the current duration, seekability and dynamic
        // flag and this media item.
        Timeline timeline =
                new SinglePeriodTimeline(timelineDurationUs, isSeekable, false, isDynamic, null, mediaItem);
        if (isPlaceholderTimeline) {
            // Until the source info is first refreshed, mark the period and window as placeholders.
            timeline =
                    new ForwardingTimeline(timeline) {
                        @Override
                        public Period getPeriod(
                                int periodIndex, Period period, boolean setIds) {
                            // The parent fills in the period first; only the placeholder flag is
                            // changed afterwards.
                            super.getPeriod(periodIndex, period, setIds);
                            period.isPlaceholder = true;
                            return period;
                        }

                        @Override
                        public Window getWindow(
                                int windowIndex, Window window, long defaultPositionProjectionUs) {
                            super.getWindow(windowIndex, window, defaultPositionProjectionUs);
                            window.isPlaceholder = true;
                            return window;
                        }
                    };
        }
        // Hands either the wrapped or the plain timeline to the BaseMediaSource overload.
        refreshSourceInfo(timeline);
    }

    @Override
    protected void releaseSourceInternal() {
        // Pairs with the prepare call in prepareSourceInternal.
        drmSessionManager.release();
    }
}
