package com.baidu.media;

/**
 * One speech recognition request of a page: the business "from" it is made for and the audio
 * source type (1 = stream data pushed by the caller, otherwise the recorder).
 * See {@link VoiceRecognizer2#startFromRequest}.
 */
public class VoiceRecognitionRequest {
    private String from;
    private int sourceType;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
