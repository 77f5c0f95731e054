/*
 * Captures microphone PCM through AudioRecord on a single background thread running a
 * RecorderThread, with one shared instance. start checks permission, copies and validates the
 * RecordParam, sizes and creates the AudioRecord, then launches the thread. pause, resume and stop
 * only forward to the shared _control object, while reset interrupts the thread and waits for it.
 * _recThread is guarded by the instance lock and marks the recorder busy, so a second start fails
 * until reset runs or the recording thread clears itself through clearRecThread.
 */
package com.lanvatia.media;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.lanvatia.aiengine.inner.AILog;

public class Recorder {

    public interface Listener {
        void onRecordStart(Recorder self);

        void onRecordFrame(Recorder self, byte[] frame);

        void onRecordPause(Recorder self);

        void onRecordResume(Recorder self);

        void onRecordStop(Recorder self, String recordFile, double duration);

        void onRecordException(Recorder self, RecorderException e);
    }


    private static Recorder instance;

    public static Recorder sharedInstance() {
        if (instance == null) {
            synchronized (Recorder.class) {
                if (instance == null) {
                    instance = new Recorder();
                }
            }
        }
        return instance;
    }

    static final String LOG_TAG = "lanvatia_recorder";
    /**
     * Reused for every recording; start calls clearApply on it before each new thread is created.
     */
    final RecorderThread.Control _control;
    private Thread _recThread;

    private Recorder() {
        _control = new RecorderThread.Control();
        _recThread = null;
    }

    /**
     * 是否授予了录音权限
     */
    public static boolean recordPermissionGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 清除录音线程
     */
    void clearRecThread() {
        synchronized (this) {
            if (_recThread == Thread.currentThread()) {
                _recThread = null;
            }
        }
    }

    public boolean isInUse() {
        synchronized (this) {
            return null != _recThread;
        }
    }

    public void pause() {
        synchronized (this) {
            long sysTime = System.nanoTime() / 1000000L;
            this._control.pause();
            sysTime = System.nanoTime() / 1000000L - sysTime;
            AILog.i(LOG_TAG, "Recorder.pause() cost:" + sysTime);
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // The thread is taken out under the lock but interrupted and joined outside it, so the
        // recording thread can still enter synchronized methods such as clearRecThread while this
        // caller waits.
        long sysTime = System.nanoTime() / 1000000L;
        Thread thread = null;
        synchronized (this) {
            if (null != _recThread) {
                thread = _recThread;
                _recThread = null;
            }
        }
        if (null != thread) {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the caller's interrupt status; the join is then abandoned.
                Thread.currentThread().interrupt();
            }
        }
        sysTime = System.nanoTime() / 1000000L - sysTime;
        AILog.i(LOG_TAG, "Recorder.reset() cost:" + sysTime);
    }

    public void resume() {
        synchronized (this) {
            long sysTime = System.nanoTime() / 1000000L;
            this._control.resume();
            sysTime = System.nanoTime() / 1000000L - sysTime;
            AILog.i(LOG_TAG, "Recorder.resume() cost:" + sysTime);
        }
    }


    public void start(Context context, RecordParam recordParam, Listener listener) throws RecorderException {
        synchronized (this) {
            if (!recordPermissionGranted(context)){
                throw new RecorderException("start recorder fail: no permission "
                    + Manifest.permission.RECORD_AUDIO);
            }
            if (recordParam == null) {
                throw new RecorderException("start recorder fail: illegal argument: "
                    + "'recordParam' is null");

            }
            RecordParam recordParam_ = null;
            try {
                // The copy keeps later changes by the caller out of the running recording.
                // RecordParam implements Cloneable; if cloning ever failed, the caller's own
                // object would be used and filterParams could modify its duration.
                recordParam_ = (RecordParam) recordParam.clone();
            } catch (CloneNotSupportedException e) {
               AILog.w(LOG_TAG, e.getMessage());
            }
            if(null == recordParam_){
                recordParam_ = recordParam;
            }
            try {
                recordParam_.filterParams();
            } catch (RecorderException e) {
                throw new RecorderException("start recorder fail: " + e.getMessage());
            }
            if (null != _recThread) {
                throw new RecorderException("start recorder fail: busy, already started");
            }

            // Mono is fixed here because filterParams accepts only channel 1.
            int format = recordParam_.sampleBytes == 1 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
            int bufSz = AudioRecord.getMinBufferSize(recordParam_.sampleRate, AudioFormat.CHANNEL_IN_MONO, format);
            if (bufSz == AudioRecord.ERROR) {
                throw new RecorderException("start recorder fail: " + "AudioRecord.getMinBufferSize() fail " + bufSz);
            } else if (bufSz == AudioRecord.ERROR_BAD_VALUE) {
                throw new RecorderException("start recorder fail: unsupported channel("
                        + recordParam_.channel + "), sampleBytes(" + recordParam_.sampleBytes
                        + "), sampleRate(" + recordParam_.sampleRate + ") : AudioRecord"
                        + ".getMinBufferSize() fail " + bufSz);
            }
            // The buffer is thirty times the minimum; for example, a minimum of 1280 bytes gives
            // 38400.
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, recordParam_.sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, format, bufSz * 30);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                // Releases the native recorder before throwing, since no thread will own it.
                audioRecord.release();
                throw new RecorderException("start recorder fail: " + "new AudioRecord fail");
            }
            _control.clearApply();
            RecorderThread recorderThread = new RecorderThread(this, recordParam_, audioRecord, listener);
            // _recThread is set under the lock before the thread starts, so isInUse and a second
            // start see the recorder as busy at once.
            _recThread = new Thread(recorderThread);
            _recThread.start();
        }
    }

    /**
     * Only signals the control; _recThread stays set until the recording thread clears it or reset
     * runs.
     */
    public void stop() {
        synchronized (this) {
            long sysTime = System.nanoTime() / 1000000L;
            this._control.stop();
            sysTime = System.nanoTime() / 1000000L - sysTime;
            AILog.i(LOG_TAG, "Recorder.stop() cost:" + sysTime);
        }
    }
}
