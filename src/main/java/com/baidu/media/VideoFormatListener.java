/*
 * Receives video format changes together with their presentation and release times and an optional
 * platform MediaFormat, which may be null.
 */
package com.baidu.media;

import android.media.MediaFormat;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

public interface VideoFormatListener {
    void onVideoFormatChanged(long presentationTime, long releaseTime, Format format, @Nullable MediaFormat mediaFormat);
}
