/*
 * Lists three voice feedback levels, each bound to a raw resource id that getRawId returns.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public enum VoiceRepeatType {
    VOICE_REPEAT_EXCELLECT(R.raw.tts_excellect),
    VOICE_REPEAT_GOOD(R.raw.tts_good),
    VOICE_REPEAT_COME_ON(R.raw.tts_come_on);

    public static ChangeQuickRedirect changeQuickRedirect;

    VoiceRepeatType(int id) {
        this.rawId = id;
    }

    private int rawId;

    public int getRawId() {
        return rawId;
    }

}
