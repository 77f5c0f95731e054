/*
 * Checks whether the microphone can be opened and put into recording. initRecording builds a mono
 * 16-bit PCM AudioRecord at the device output sample rate. startRecording then starts it, confirms
 * it is recording, stops and releases it at once, and sets the flag that isSuccess reports. The
 * calls must come in that order, because startRecording returns false while no record exists.
 * stopRecording ends any reader thread and releases any remaining record, and the inner thread
 * reads whole buffers until told to stop.
 */
package com.dradenor.streamplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.nio.ByteBuffer;

import org.webrtc.ThreadUtils;
import org.webrtc.voiceengine.WebRtcAudioUtils;

public class AudioRecordTest {
    private static final String TAG = "AudioRecordTest";
    // May be set by setMicrophoneMute().
    private static volatile boolean microphoneMute = false;
    /**
     * Created by initRecording and set back to null when startRecording or stopRecording releases
     * it, so null means initRecording may run again.
     */
    private AudioRecord audioRecord = null;
    private AudioRecordThread audioThread = null;
    /**
     * Direct buffer sized to the minimum AudioRecord buffer; the reader thread fills it on each
     * read.
     */
    private ByteBuffer byteBuffer;

    private static final int BUFFERS_PER_SECOND = 100;
    private static final int BITS_PER_SAMPLE = 16;  // PCM format設定
    private static final int CALLBACK_BUFFER_SIZE_MS = 10;
    private static final int BUFFER_SIZE_FACTOR = 2;
    /**
     * Set true only after a successful start or a full-buffer read, and never reset to false.
     */
    private boolean isRecordSuccess = false;

    private Context context;

    public AudioRecordTest(Context context) {
        this.context = context;
    }

    // Helper method which throws an exception  when an assertion has failed.
    private static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError("Expected condition to be true");
        }
    }

    /**
     * Uses the device output sample rate on API 17 and above, and 44100 Hz on older releases.
     */
    private int getSampleRate() {
        final int sampleRateHz = WebRtcAudioUtils.runningOnJellyBeanMR1OrHigher() ?
                getSampleRateOnJellyBeanMR10OrHigher() :
                44100;
        Log.i(TAG, "Sample rate is set to " + sampleRateHz + " Hz");
        return sampleRateHz;
    }

    /**
     * Reads the output sample rate property from the audio service, using WebRTC's default rate
     * when the property is absent; a non-numeric string would make parseInt throw
     * NumberFormatException.
     */
    @TargetApi(17)
    private int getSampleRateOnJellyBeanMR10OrHigher() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        String sampleRateString =
                audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        return (sampleRateString == null) ? WebRtcAudioUtils.getDefaultSampleRateHz()
                : Integer.parseInt(sampleRateString);
    }

    /**
     * Stores the flag in a static volatile field, so it applies to every instance and is visible
     * across threads.
     */
    public static void setMicrophoneMute(boolean on) {
        Log.w(TAG, "setMicrophoneMute API will be deprecated soon.");
        microphoneMute = on;
    }

    /**
     * Returns the minimum buffer size in bytes on success, or -1 when a record already exists, the
     * constructor rejects the arguments, or the record fails to initialize.
     */
    public int initRecording() {
        int sampleRate = getSampleRate();
        if (audioRecord != null) {
            Log.e(TAG, "InitRecording() called twice without StopRecording()");
            return -1;
        }
        // Get the minimum buffer size required for the successful creation of
        // an AudioRecord object, in byte units.
        final int minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        byteBuffer = ByteBuffer.allocateDirect(minBufferSize);
        // The capacity equals the minimum size, so the record is created with exactly the smallest
        // buffer it accepts.
        final int bufferSize = byteBuffer.capacity();
        Log.i(TAG, "initRecording(sampleRate=" + sampleRate
                + ", channels=1"
                + ", byteBuffer.capacity=" + byteBuffer.capacity()
                + ", minSize=" + minBufferSize
                + " )");

        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    sampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize);
        } catch (IllegalArgumentException e) {
            // getMessage may return null, so fixed text is logged in that case.
            final String message = e.getMessage() == null ? "no exception message" : e.getMessage();
            Log.e(TAG, message);
            return -1;
        }
        // The constructor can return a record that failed to initialize without throwing, so its
        // state must be checked.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "Failed to create a new AudioRecord instance");
            return -1;
        }
        Log.i(TAG, "AudioRecord "
                + "audio source: " + audioRecord.getAudioSource() + ", "
                + "audio format: " + audioRecord.getAudioFormat() + ", "
                + "channels: " + audioRecord.getChannelCount() + ", "
                + "sample rate: " + audioRecord.getSampleRate());
        return minBufferSize;
    }

    public boolean isSuccess() {
        return this.isRecordSuccess;
    }

    /**
     * Starts the record only to confirm it reaches RECORDSTATE_RECORDING, then stops and releases
     * it, so no audio is captured and initRecording must run again before another call.
     */
    public boolean startRecording() {
        Log.i(TAG, "startRecording");
        if (audioRecord == null) {
            return false;
        }
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            Log.e(TAG, "AudioRecord.startRecording failed: " + e.getMessage());
            return false;
        }
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            Log.e(TAG, "AudioRecord.startRecording failed");
            return false;
        }
        // A failing stop is only logged; the record is still released and the check still counts
        // as passed, because recording had already started.
        try {
            audioRecord.stop();
        } catch (IllegalStateException e) {
            Log.e(TAG, "AudioRecord.stop failed: " + e.getMessage());
        }
        audioRecord.release();
        audioRecord = null;
        isRecordSuccess = true;
        return true;
    }

    /**
     * Asks the reader thread to end, waits up to 500 ms for it, then releases any remaining
     * record; it always returns true.
     */
    public boolean stopRecording() {
        Log.i(TAG, "stopRecording");
        if (audioThread != null) {
            // Clearing keepAlive first lets the loop exit after its current read, so the join can
            // finish.
            audioThread.joinThread();
            if (!ThreadUtils.joinUninterruptibly(audioThread, 500)) {
                Log.e(TAG, "Join of AudioRecordJavaThread timed out");
            }
            audioThread = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        Log.i(TAG, "audio record test stoped");
        return true;
    }

    /**
     * Reader loop over the outer audioRecord and byteBuffer; run uses audioRecord without a null
     * check, so a record must exist when the thread starts.
     */
    public class AudioRecordThread extends Thread {
        /**
         * Volatile so that a joinThread call from another thread is seen by the loop.
         */
        private volatile boolean keepAlive = true;

        public AudioRecordThread(String s) {
            super(s);
        }

        @Override
        public void run() {
            // A record that is not recording is stopped, and the thread ends without reading.
            if (audioRecord.getRecordingState()
                    != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
                return;
            }
            long lastTime = System.nanoTime();
            while (keepAlive) {
                // 读入 byte buffer
                int result = audioRecord.read(byteBuffer, byteBuffer.capacity());
                if (result == byteBuffer.capacity()) {
                    // A full buffer was read, so recording works.
                    isRecordSuccess = true;
                } else {
                    Log.e(TAG, "AudioRecord.read failed: " + result);
                    // Only ERROR_INVALID_OPERATION ends the loop; short reads and other errors are
                    // logged and the read is retried.
                    if (result == AudioRecord.ERROR_INVALID_OPERATION) {
                        keepAlive = false;
                    }
                }
            }
            // An IllegalStateException from stop is logged instead of escaping the thread; release
            // is left to stopRecording.
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "AudioRecord.stop failed: " + e.getMessage());
            }
        }

        /**
         * Only requests the end of the loop; callers must join the thread to wait for it.
         */
        public void joinThread() {
            keepAlive = false;
        }
    }
}
