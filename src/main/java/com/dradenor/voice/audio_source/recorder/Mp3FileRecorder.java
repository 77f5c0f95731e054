/*
 * Feeds a recorder interface from an existing local file instead of the microphone.
 * startReadLocalFile checks the file, marks the recorder started, notifies the status listener and
 * starts a background thread that reads the file in fixed-size chunks. Each chunk goes to
 * onRecording until a short read ends the stream and fires onStop. The volatile isStarted flag is
 * shared between caller threads and the reader thread, and stop or cancel clears it to end the
 * loop. mDealType chooses whether each read is made under the request context's shared lock;
 * start, pause, resume and the custom-audio feed do nothing.
 */
package com.dradenor.voice.audio_source.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Process;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class Mp3FileRecorder implements IAudioRecorder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The chunk size in frames is rounded up to a multiple of this value, which is also reused as
     * READ_STATUS_COMPLETE.
     */
    private static final int FRAME_COUNT = 160;
    private static final String TAG = "Mp3FileRecorder";
    private static final int DEFAULT_SAMPLING_RATE = 16000;
    private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final PCMFormat DEFAULT_AUDIO_FORMAT = PCMFormat.PCM_16BIT;
    OnRecordStatusListener mOnRecordStatusListener;
    OnRecorderReadListener mOnRecorderReadListener;
    File mp3File;
    RequestConfig mConfig;
    /**
     * Volatile so that the reader thread sees a change made by stop or cancel on another thread.
     */
    volatile boolean isStarted;
    public static final int DEAL_TYPE_NORMAL = 0; //普通形式
    public static final int DEAL_TYPE_WRITE_READ_ING = 1; //同步读写，读本地文件时持有读写锁
    /**
     * Volatile so that a change through setDealType applies to the reader thread's next pass.
     */
    private volatile int mDealType = DEAL_TYPE_NORMAL;

    public Mp3FileRecorder(RequestConfig config, File mp3File) {
        this.mp3File = mp3File;
        mConfig = config;
    }

    /**
     * Reading begins only through startReadLocalFile, so this call does not start anything.
     */
    @Override
    public void start() throws Exception {

    }

    @Override
    public void soundFeedWithCustomAudio(short[] s, int validLen) {

    }

    @Override
    public void cancel() {
        // When the redirect reports the call as supported, it has handled it and the body is
        // skipped; the same guard opens the other methods below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.printLog("voice_record_cancel", mConfig, TAG, System.currentTimeMillis());
        // Clearing the flag ends the reader loop after its current pass, and the stream is then
        // closed.
        isStarted = false;
        if (mOnRecordStatusListener != null) {
            mOnRecordStatusListener.onStop();
        }
    }

    @Override
    public boolean isRecording() {
        return isStarted;
    }

    @Override
    public int getMaxVolume() {
        // Fixed value, not measured from the file; getVolume likewise always returns 0.
        return 2000;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void setDealType(int dealType) {
        if (PatchProxy.proxy(new Object[]{new Integer(dealType)}, this, changeQuickRedirect, false, 57653, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mDealType = dealType;
        if (mConfig.logEnable) {
            Log.d(TAG, "mDealType:" + mDealType);
        }
    }

    @Override
    public void setOnRecordStatusListener(OnRecordStatusListener listener) {
        mOnRecordStatusListener = listener;
    }

    public void setOnRecorderReadListener(OnRecorderReadListener listener, int dealType) {
        if (PatchProxy.proxy(new Object[]{listener, new Integer(dealType)}, this, changeQuickRedirect, false, 57652, new Class[]{OnRecorderReadListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mOnRecorderReadListener = listener;
        // Goes through setDealType so the new mode is logged when logging is enabled.
        setDealType(dealType);
    }

    public void startReadLocalFile() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing file throws before the flag is set, so the recorder stays not started.
        if (mp3File == null || !mp3File.exists()) {
            throw new Exception("evaluate file not exist!");
        }
        // A second call while a read is running returns without starting another thread.
        if (isStarted) {
            return;
        }
        isStarted = true;
        LogUtils.printLog("voice_record_start", mConfig, TAG, System.currentTimeMillis());
        if (mOnRecordStatusListener != null) {
            mOnRecordStatusListener.onStart(true);
        }
        Thread fileReadThread = new Thread(new LocalFileReadTask());
        fileReadThread.start();
    }

    public class LocalFileReadTask implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        LocalFileReadTask() {

        }


        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57654, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            try {
                FileInputStream fis = new FileInputStream(mp3File);
                // Chunks are sized as if recording 16 kHz mono 16-bit audio. For example, if the
                // minimum buffer were 1300 bytes and getBytesPerFrame gave 2, then 650 frames
                // round up to 800 and bufferSize becomes 1600.
                int bufferSize = AudioRecord.getMinBufferSize(DEFAULT_SAMPLING_RATE, DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT.getAudioFormat());
                int frameSize = bufferSize / DEFAULT_AUDIO_FORMAT.getBytesPerFrame();
                if (frameSize % FRAME_COUNT != 0) {
                    frameSize += (FRAME_COUNT - frameSize % FRAME_COUNT);
                    bufferSize = frameSize * DEFAULT_AUDIO_FORMAT.getBytesPerFrame();
                }
                while (isStarted) {
                    try {
                        //每次从文件读取到approachBuffer
                        final byte[] approachBuffer = new byte[(int) (bufferSize * 2 * 1.25 + 7200.0)];
                        switch (mDealType) {
                            case DEAL_TYPE_NORMAL:  //普通逻辑
                                // Any read shorter than bufferSize, including -1 at end of file,
                                // ends the stream, and that last partial chunk is not delivered.
                                // onRecording gets the whole array with no byte count.
                                if ((fis.read(approachBuffer)) < bufferSize) {
                                    isStarted = false;
                                    if (mOnRecordStatusListener != null) {
                                        mOnRecordStatusListener.onStop();
                                    }
                                } else {
                                    if (mOnRecordStatusListener != null) {
                                        mOnRecordStatusListener.onRecording(1, approachBuffer);
                                    }
                                }
                                break;
                            case DEAL_TYPE_WRITE_READ_ING: //写读 读本地
                                int readCount;
                                // The read and the isSwitchStatus update happen in one locked
                                // step, so other code holding the same lock sees the flag as soon
                                // as the final read is done.
                                synchronized (mConfig.reqContext.readWriteLock) {
                                    readCount = fis.read(approachBuffer);
                                    if ((readCount) < bufferSize) {
                                        mConfig.reqContext.isSwitchStatus = true;
                                    }
                                }
                                // Listener callbacks run after the lock is released, and only this
                                // mode also reports completion through readStatus.
                                if ((readCount) < bufferSize) {
                                    isStarted = false;
                                    if (mOnRecordStatusListener != null) {
                                        mOnRecordStatusListener.onStop();
                                    }
                                    if (mOnRecorderReadListener != null) {
                                        mOnRecorderReadListener.readStatus(OnRecorderReadListener.READ_STATUS_COMPLETE);
                                    }
                                } else {
                                    if (mOnRecordStatusListener != null) {
                                        mOnRecordStatusListener.onRecording(1, approachBuffer);
                                    }
                                }
                                break;
                        }
                    } catch (Exception e) {
                        // A failed pass is reported and the loop goes on for as long as isStarted
                        // stays true.
                        ExceptionReporter.report(e);
                    }
                }
                try {
                    // Reached after the loop ends, whether through a short read or through stop or
                    // cancel.
                    fis.close();
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            } catch (FileNotFoundException e) {
                // If the file cannot be opened, the failure is reported and the thread ends
                // without reading.
                ExceptionReporter.report(e);
            }
        }
    }


    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.printLog("voice_record_stop", mConfig, TAG, System.currentTimeMillis());
        isStarted = false;
        if (mOnRecordStatusListener != null) {
            mOnRecordStatusListener.onStop();
        }
    }

    /**
     * Receives the completion signal, which is sent only in DEAL_TYPE_WRITE_READ_ING mode once the
     * locked read hits the end of the file.
     */
    public interface OnRecorderReadListener {
        final int READ_STATUS_COMPLETE = FRAME_COUNT; //本地文件读取完了

        void readStatus(int status);
    }

}
