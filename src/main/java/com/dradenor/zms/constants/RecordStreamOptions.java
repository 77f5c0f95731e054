/*
 * Mutable settings bag for recording a stream. By default it records audio and video at 1280x720
 * with an aac audio encoder type. Both encode flags start false, and avSource stays null until
 * set.
 */
package com.dradenor.zms.constants;

import com.dradenor.zms.engine_stream.StreamAVSource;

public class RecordStreamOptions {
    public StreamAVSource avSource;
    public String audioEncoderType = "aac";
    public int videoBitrate = 240;
    public int videoWidth = 1280;
    public int videoHeight = 720;
    public boolean hasAudio = true;
    public boolean hasVideo = true;
    public boolean needAudioEncode = false;
    public boolean needVideoEncode = false;
}
