/*
 * Mutable settings bag for pushing a stream. By default it sends audio and video as h264 at
 * 320x240 and 20 fps in standard definition. avSource stays null until a caller assigns it.
 */
package com.dradenor.zms.constants;

import com.dradenor.zms.engine_stream.StreamAVSource;

public class PushStreamOptions {
    public StreamAVSource avSource;
    public ZmsEngineStreamDefinition definitionNo = ZmsEngineStreamDefinition.DEFINITION_STANDARD;
    public int fps = 20;
    public boolean hasAudio = true;
    public boolean hasVideo = true;
    public boolean mediaInfoReliable = false;
    public String protocol = "default";
    public int videoHeight = 240;
    public String videoEncoder = "h264";
    public int videoWidth = 320;
}
