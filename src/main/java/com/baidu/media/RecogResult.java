package com.baidu.media;

/**
 * One speech recognition result: the raw JSON from the engine, the recognised transcripts, the url
 * of the recorded audio when the engine returned one, and for final results the start and length
 * (seconds) of the first aligned word.
 */
public class RecogResult {
    private String originResult;
    private String[] transcripts;
    private String audioUrl;
    private double wordStart;
    private double wordLength;

    public String getOriginResult() {
        return originResult;
    }

    public void setOriginResult(String originResult) {
        this.originResult = originResult;
    }

    public String[] getTranscripts() {
        return transcripts;
    }

    public void setTranscripts(String[] transcripts) {
        this.transcripts = transcripts;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public double getWordStart() {
        return wordStart;
    }

    public void setWordStart(double wordStart) {
        this.wordStart = wordStart;
    }

    public double getWordLength() {
        return wordLength;
    }

    public void setWordLength(double wordLength) {
        this.wordLength = wordLength;
    }
}
