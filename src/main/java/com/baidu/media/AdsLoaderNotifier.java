/*
 * Groups four static notification hooks, each taking a media3 AdsLoader.EventListener plus, where
 * relevant, an ad load exception with its DataSpec or a new AdPlaybackState; the methods return
 * nothing and keep no state between calls.
 */
package com.baidu.media;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

public final class AdsLoaderNotifier {
    public static void notifyAdLoadError(AdsLoader.EventListener eventListener, AdsMediaSource.AdLoadException adLoadException, DataSpec dataSpec) {
    }

    public static void notifyAdPlaybackStateChanged(AdsLoader.EventListener eventListener, AdPlaybackState adPlaybackState) {
    }

    public static void notifyAdsLoaderStarted(AdsLoader.EventListener eventListener) {
    }

    public static void notifyAdsLoaderStopped(AdsLoader.EventListener eventListener) {
    }
}
