/*
 * Mutable holder that groups streaming settings: an enabled flag, option strings, a push URL, the
 * stream source, input stream, renderer, quality settings, preview and two surface callbacks. The
 * constructors set only enabled and options, so every other field stays null until it is assigned.
 */
package com.baidu.media;

import android.view.SurfaceHolder;

import com.dradenor.zms.engine_stream.StreamAVSource;
import com.dradenor.zms.engine_stream.StreamVideoRender;
import com.dradenor.zms.engine_stream.ZmsEngineInputStream;
import com.dradenor.zms.engine_stream.ZmsEnginePreview;

public class StreamEngineConfig {

    public boolean enabled;

    public String[] options;

    public String pushUrl;

    public StreamAVSource avSource;

    public ZmsEngineInputStream inputStream;

    public StreamVideoRender videoRender;

    public RtcQuality engineConfig;

    public ZmsEnginePreview preview;

    public SurfaceHolder.Callback previewCallback;

    public SurfaceHolder.Callback surfaceCallback;

    public StreamEngineConfig(boolean enabled) {
        // options defaults to an empty array, not null.
        this(enabled, new String[0]);
    }

    public StreamEngineConfig(boolean enabled, String[] options) {
        this.enabled = enabled;
        this.options = options;
    }
}
