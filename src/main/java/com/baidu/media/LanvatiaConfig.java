package com.baidu.media;

/**
 * Start options of one speech evaluation run, as parsed by {@link LanvatiaUtil#parseConfig}: the
 * engine's low-seek value (speechLowSeek), how results go back (callbackType, 1 = cocos caller),
 * where the recording is uploaded (uploadType, 0 = courier, 1 = COS) and the unit name sent with
 * the upload.
 */
public class LanvatiaConfig {
    private final int speechLowSeek;
    private final int callbackType;
    private final int uploadType;
    private final String unit;

    /** Defaults used when the page sent no options: low seek 50, web callback, courier upload, no unit. */
    public LanvatiaConfig() {
        this(LanvatiaUtil.INSTANCE.getDefaultSpeechLowSeek(), 0, 0, "");
    }

    public LanvatiaConfig(int speechLowSeek, int callbackType, int uploadType, String unit) {
        this.speechLowSeek = speechLowSeek;
        this.callbackType = callbackType;
        this.uploadType = uploadType;
        this.unit = unit;
    }

    public int getSpeechLowSeek() {
        return speechLowSeek;
    }

    public int getCallbackType() {
        return callbackType;
    }

    public int getUploadType() {
        return uploadType;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        return "LanvatiaConfig{speechLowSeek=" + speechLowSeek + ", callbackType=" + callbackType
                + ", uploadType=" + uploadType + ", unit=" + unit + "}";
    }
}
