/*
 * Sets up a single shared microphone recorder that start() opens and stop() tears down. start()
 * builds and starts an AudioRecord under the lock, then hands it to a new worker thread.
 * readLoop() copies each read into a frame and sends it to the current listener together with its
 * level(). stop() clears the shared state under the lock, waits briefly for the worker, and
 * releases the AudioRecord.
 */
package com.dradenor.yike.mvp.hx.audiorecord;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * The room's own microphone recorder (used for mic links): captures 16 kHz mono 16-bit PCM with
 * AudioRecord on a worker thread, passes every frame to the listener and reports the frame's sound
 * level (RMS scaled to 0..100, 0 below the silence threshold). One instance per process; stop()
 * ends the capture and releases the microphone.
 */
public class AudioRecordImpl implements IAudioRecorder {
    private static final String TAG = "AudioRecordImpl";
    private static final int SAMPLE_RATE = 16000;
    private static final double SILENCE_THRESHOLD = 0.02;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile AudioRecordImpl sInstance;

    /**
     * Guards audioRecord and worker in start and stop; recording and listener are volatile so the
     * worker can read them without the lock.
     */
    private final Object lock = new Object();
    private AudioRecord audioRecord;
    private Thread worker;
    private volatile boolean recording;
    private volatile IRecordListener listener;

    public static AudioRecordImpl getInstance() {
        if (sInstance == null) {
            synchronized (AudioRecordImpl.class) {
                if (sInstance == null) {
                    sInstance = new AudioRecordImpl();
                }
            }
        }
        return sInstance;
    }

    private AudioRecordImpl() {
    }

    @Override
    public void start(IRecordListener listener) {
        synchronized (lock) {
            // The listener is replaced even when already recording, so a second start only
            // redirects frames to the new listener.
            this.listener = listener;
            if (recording) {
                return;
            }
            int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            if (minSize <= 0) {
                Log.e(TAG, "start failed, buffer size " + minSize);
                return;
            }
            // Read chunk size: a minimum of 1280 bytes gives 2560 bytes, which is 1280 samples or
            // 80 ms at 16 kHz mono 16-bit.
            final int bufferSize = minSize * 2;
            try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                audioRecord.startRecording();
            } catch (Exception e) {
                Log.e(TAG, "start failed: " + e.getMessage());
                // The half-built record is stopped and released; recording stays false, so a later
                // start can try again.
                releaseLocked();
                return;
            }
            recording = true;
            // Kept in a local so the worker reads the record it was started with, even after stop
            // nulls the field.
            final AudioRecord record = audioRecord;
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    readLoop(record, bufferSize);
                }
            }, TAG);
            worker.start();
        }
    }

    private void readLoop(AudioRecord record, int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        // Ends once stop clears recording or worker no longer refers to this thread.
        while (recording && worker == Thread.currentThread()) {
            int read = record.read(buffer, 0, buffer.length);
            if (read <= 0) {
                continue;
            }
            // Copied so the listener gets a frame of exactly the read length while buffer is
            // reused.
            byte[] frame = new byte[read];
            System.arraycopy(buffer, 0, frame, 0, read);
            IRecordListener l = listener;
            if (l != null) {
                l.onRecording(frame);
                l.onSelfSoundLevel(level(frame));
            }
        }
    }

    private static float level(byte[] data) {
        int samples = data.length / 2;
        if (samples == 0) {
            return 0f;
        }
        long sum = 0;
        for (int i = 0; i + 1 < data.length; i += 2) {
            // Little-endian sample: the high byte is sign-extended and the low byte masked to
            // 0..255.
            int sample = (data[i + 1] << 8) | (data[i] & 0xFF);
            sum += (long) sample * sample;
        }
        // Example: a steady amplitude of 3277 gives RMS/32767 ≈ 0.1, so level 10; amplitude 500
        // gives ≈ 0.015, below 0.02, so 0.
        double normalized = Math.sqrt((double) sum / samples) / 32767.0;
        return normalized < SILENCE_THRESHOLD ? 0f : (float) (normalized * 100.0);
    }

    @Override
    public void stop() {
        Thread t;
        AudioRecord r;
        synchronized (lock) {
            recording = false;
            listener = null;
            t = worker;
            worker = null;
            r = audioRecord;
            audioRecord = null;
        }
        // Skipped when stop runs on the worker, e.g. from a listener callback, since a thread
        // cannot join itself; otherwise the wait is at most 500 ms.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(500);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller.
                Thread.currentThread().interrupt();
            }
        }
        release(r);
    }

    private void releaseLocked() {
        release(audioRecord);
        audioRecord = null;
    }

    private static void release(AudioRecord record) {
        if (record != null) {
            try {
                // Throws if recording never started; release still runs.
                record.stop();
            } catch (Exception ignored) {
                // not started
            }
            record.release();
        }
    }

    @Override
    public boolean isRecording() {
        return recording;
    }
}
