/*
 * Holds recording settings. Recorder.start clones them and runs filterParams, which throws for
 * anything but mono audio with 1- or 2-byte samples at 8000 or 16000 Hz, and raises a negative
 * duration to 0.
 */
package com.lanvatia.media;

import androidx.annotation.NonNull;

import java.io.File;

public class RecordParam implements Cloneable {

    public int duration = 0;
    public int channel = 1;
    public int sampleBytes = 2; //[1-2]
    public int sampleRate = 16000; //[8000 or 16000]
    public File saveFile = null;
    String saveAudioType = "wav";
    /**
     * Package-private, as is saveAudioType, so only this package can change it; filterParams
     * leaves it unchecked.
     */
    int frameSize = 4096;

    public RecordParam() {
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Shallow copy: the copy shares the same saveFile object.
        return super.clone();
    }

    /**
     * Checks channel, then sampleBytes, then sampleRate, throwing on the first unsupported one;
     * duration is the only field it changes.
     */
    void filterParams() throws RecorderException {
        if (this.channel != 1) {
            throw new RecorderException("unsupported channel: " + this.channel);
        }
        if (this.sampleBytes != 1 && this.sampleBytes != 2) {
            throw new RecorderException("unsupported sampleBytes: " + this.sampleBytes);
        }
        if (this.sampleRate != 8000 && this.sampleRate != 16000) {
            throw new RecorderException("unsupported sampleRate: " + this.sampleRate);
        }
        if (this.duration <= 0) {
            this.duration = 0;
        }
    }

    File getSaveFile() {
        return saveFile;
    }

    @Override
    @NonNull
    public String toString() {
        return "RecordParam{" +
                "duration=" + duration +
                ", channel=" + channel +
                ", sampleBytes=" + sampleBytes +
                ", sampleRate=" + sampleRate +
                ", frameSize=" + frameSize +
                ", saveFile=" + saveFile +
                ", saveAudioType='" + saveAudioType + '\'' +
                '}';
    }

    /**
     * Copies the same seven fields as the field-by-field clone.
     */
    public RecordParam(RecordParam other){
        this.duration = other.duration;
        this.channel = other.channel;
        this.sampleBytes = other.sampleBytes;
        this.sampleRate = other.sampleRate;
        this.saveFile = other.saveFile;
        this.saveAudioType = other.saveAudioType;
        this.frameSize = other.frameSize;
    }
}
