/*
 * The calls must come in order: initRecording sets audioRecord and bufferSize, startRecording
 * starts a reader thread over them, and stopRecording ends the thread and releases the recorder.
 * The volatile recording flag is the only signal between the caller's thread and the reader
 * thread. Because stopRecording clears audioRecord, startRecording does nothing after a stop until
 * initRecording runs again.
 */
package com.dradenor.zms.oral;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Microphone capture with AudioRecord (16-bit PCM): initRecording opens the recorder,
 * startRecording reads it on its own thread and hands every buffer to the AudioDataCallBack,
 * stopRecording stops and releases it. The caller must hold the RECORD_AUDIO permission.
 */
public class SimpleAudioUtil {
    /**
     * May be null; every use goes through a null check.
     */
    private final AudioDataCallBack callBack;
    private AudioRecord audioRecord;
    private int bufferSize;
    /**
     * Written on the caller's thread and read by the reader loop on each pass, so it is volatile
     * and the loop sees the change to false.
     */
    private volatile boolean recording;
    private Thread recordThread;

    public SimpleAudioUtil(AudioDataCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Opens the recorder for sampleRate Hz and channel channels (1 mono, otherwise stereo).
     * Returns the read buffer size in bytes, or 0 or less when the recorder cannot be opened.
     */
    @SuppressLint("MissingPermission")
    public int initRecording(int sampleRate, int channel) {
        // Any value other than 1, for example 2, selects stereo.
        int channelConfig = channel == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int minSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // AudioRecord reports unsupported rate or channel settings as a negative error code, which
        // is returned unchanged so the caller sees a value of 0 or less.
        if (minSize <= 0) {
            notifyError("getMinBufferSize failed: " + minSize);
            return minSize;
        }
        try {
            // The recorder's internal buffer is twice the minimum, while each read uses minSize.
            // For example, minSize 3840 gives a 7680-byte recorder buffer and 3840-byte reads.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, minSize * 2);
        } catch (Exception e) {
            audioRecord = null;
            notifyError("AudioRecord create failed: " + e.getMessage());
            return -1;
        }
        // The constructor can return without throwing and still leave the object uninitialized, so
        // the state is checked and the native recorder released.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            notifyError("AudioRecord not initialized");
            return -1;
        }
        bufferSize = minSize;
        return bufferSize;
    }

    public void startRecording() {
        // The local copy lets the thread keep using this recorder after stopRecording has cleared
        // the field.
        final AudioRecord record = audioRecord;
        // Calling start before init, or a second time while recording, is ignored.
        if (record == null || recording) {
            return;
        }
        try {
            record.startRecording();
        } catch (IllegalStateException e) {
            notifyError("startRecording failed: " + e.getMessage());
            return;
        }
        // The flag is set only after the recorder has really started, so a failed start leaves the
        // object able to try again.
        recording = true;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // One reusable read buffer; each callback gets its own copy trimmed to the bytes
                // read, so a consumer may keep it.
                byte[] buffer = new byte[bufferSize];
                int total = 0;
                while (recording) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        byte[] data = new byte[read];
                        System.arraycopy(buffer, 0, data, 0, read);
                        if (callBack != null) {
                            // The last argument is the byte count before this buffer. For example,
                            // three reads of 3840 bytes give offsets 0, 3840 and 7680.
                            callBack.onAudioData(data, 0, read, total);
                        }
                        total += read;
                    } else if (read < 0) {
                        notifyError("read failed: " + read);
                        break;
                    }
                }
            }
        }, "SimpleAudioUtil");
        recordThread.start();
    }

    public void stopRecording() {
        // Clearing the flag first lets the loop exit after its current read.
        recording = false;
        Thread thread = recordThread;
        recordThread = null;
        if (thread != null) {
            try {
                // Waits at most 500 ms, then goes on to stop and release the recorder whether or
                // not the thread has ended.
                thread.join(500);
            } catch (InterruptedException e) {
                // Restores the interrupt status for the caller.
                Thread.currentThread().interrupt();
            }
        }
        AudioRecord record = audioRecord;
        audioRecord = null;
        if (record != null) {
            try {
                record.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            // The field was already cleared, so a later startRecording returns at once until
            // initRecording opens a new recorder.
            record.release();
        }
    }

    /**
     * Runs on the caller's thread for init and start failures, and on the reader thread for read
     * failures.
     */
    private void notifyError(String error) {
        if (callBack != null) {
            callBack.onRecordError(error);
        }
    }
}
