/*
 * Records microphone audio with Android's AudioRecord and streams each PCM block to a
 * DataEncodeThread that writes to the target file. start() sets up the recorder and the encode
 * thread, then launches a reader thread that loops while mIsRecording is set, skips reads while
 * paused, and feeds each block to the encoder. stop(), cancel(), pause() and resume() only flip
 * the volatile flags and stop or restart AudioRecord; the reader thread sees the flags, releases
 * the recorder and sends the encoder a stop or cancel message. Status events from the encode
 * thread and from this class go to one optional OnRecordStatusListener, and volume updates are
 * throttled before delivery.
 */
package com.dradenor.voice.audio_source.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.audio.RecordConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.File;

public class Pcm2Mp3Recorder implements OnRecordStatusListener, IAudioRecorder {

    /**
     * Needed by start() and by setup: initAudioRecorder reads recordConfig, context and
     * audioSource from it, and start() writes the record start time into it.
     */
    RequestConfig mConfig;
    private volatile boolean mIsRecording;
    /**
     * False only while paused; the reader thread keeps looping but skips the read until this is
     * set again.
     */
    private volatile boolean mIsResumeRecording;
    private File mRecordFile;
    private int mSampleRate = 16000;
    private int mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
    private PCMFormat mSampleBytes = PCMFormat.PCM_16BIT;
    /**
     * One tenth of a second of audio in frames, for example 1600 at 16000 Hz; it is both the
     * buffer rounding unit and the position notification period.
     */
    private int mFrameCount = mSampleRate / 10;
    /**
     * Set in initAudioRecorder from the platform minimum, rounded up to a whole number of
     * notification periods.
     */
    private int mBufferSize;
    private short[] mPCMBuffer;
    private AudioRecord mAudioRecord = null;
    private DataEncodeThread mEncodeThread;
    private OnRecordStatusListener mOnRecordStatusListener;
    /**
     * Set by cancel() before recording stops, so the reader thread can choose a cancel message
     * over a stop message when its loop ends.
     */
    private volatile boolean canceled;
    private static final String TAG = Pcm2Mp3Recorder.class.getSimpleName();

    private int mVolume;
    /**
     * Time of the last volume callback, used by calVolume to space callbacks by the configured
     * refresh time.
     */
    private long mPreOnVolumeTime;

    public Pcm2Mp3Recorder(File recordFile) {
        this.mRecordFile = recordFile;
    }

    /**
     * Copies the sample rate, bit depth and channel count from recordConfig; sampleBytes 1 selects
     * 8-bit and any other value 16-bit, channel 2 selects stereo and any other value mono.
     */
    public Pcm2Mp3Recorder(File recordFile, RequestConfig config) {
        this.mRecordFile = recordFile;
        this.mConfig = config;

        StepUtils.getStepRecorder().step("51", "Pcm2Mp3Recorder.constructor");

        if (config != null) {
            RecordConfig recordConfig = config.recordConfig;
            this.mSampleRate = (int) recordConfig.sampleRate;
            // Recomputed because the field initializer used the default rate; at 8000 Hz this
            // gives 800 frames.
            this.mFrameCount = mSampleRate / 10;
            this.mSampleBytes = recordConfig.sampleBytes == 1 ? PCMFormat.PCM_8BIT :
                    PCMFormat.PCM_16BIT;
            this.mChannelConfig = recordConfig.channel == 2 ? AudioFormat.CHANNEL_IN_STEREO :
                    AudioFormat.CHANNEL_IN_MONO;

            StepUtils.getStepRecorder().step("51.1", "Pcm2Mp3Recorder.constructor valid config");

            StepUtils.getStepRecorder().putGlobalInfo("recordConfig", config.recordConfig.toString());
        }
    }

    /**
     * The file is handed to the encode thread only during the next start(), so changing it
     * mid-recording has no effect on the current session.
     */
    public Pcm2Mp3Recorder setRecordFile(File mRecordFile) {
        StepUtils.getStepRecorder().step("51.2", "Pcm2Mp3Recorder.setRecordFile");

        this.mRecordFile = mRecordFile;
        return this;
    }

    @Override
    public void start() throws Exception {
        StepUtils.getStepRecorder().step("51.3", "Pcm2Mp3Recorder.start");

        // A second call while recording returns without creating a new recorder or reader thread.
        if (mIsRecording) {
            StepUtils.getStepRecorder().step("51.4", "Pcm2Mp3Recorder.start");

            return;
        }

        LogUtils.printLog("voice_record_start", mConfig, TAG, System.currentTimeMillis());

        mIsRecording = true;
        mIsResumeRecording = true;
        canceled = false;

        try {
            initAudioRecorder();
        } catch (Exception e) {
            // Reset so a later start() can retry; otherwise the early return above would block
            // every further attempt.
            mIsRecording = false;
            throw e;
        }
        // Dereferences the config without a check, so start() requires an instance built with a
        // non-null RequestConfig.
        mConfig.setRecordStartTime(System.currentTimeMillis());
        try {
            StepUtils.getStepRecorder().step("51.5", "Pcm2Mp3Recorder.start");

            mAudioRecord.startRecording();
            // new Handler() binds to the calling thread's Looper, so start() must run on a thread
            // that has one; the listener learns of a successful start 400 ms later on that thread.
            new Handler().postDelayed(() -> {
                onStart(true);
            }, 400);
        } catch (Exception e) {
            // startRecording failed: release the recorder, cancel the encode thread that setup
            // already started, report failure to the listener, then throw.
            StepUtils.getStepRecorder().step("51.6", "Pcm2Mp3Recorder.start");

            mIsRecording = false;
            releaseAudioRecord();
            mEncodeThread.sendCancelMessage();
            onStart(false);
            throw new IllegalStateException("startRecording() called on an uninitialized AudioRecord.");
        }

        new Thread() {
            @Override
            public void run() {
                StepUtils.getStepRecorder().step("51.7", "Pcm2Mp3Recorder.start");

                StepUtils.getStepRecorder().putGlobalInfo("realRecordStarTime", System.currentTimeMillis() + "");
                StepUtils.getStepRecorder().putGlobalInfo("readCount", String.valueOf(0));
                StepUtils.getStepRecorder().putGlobalInfo("noDataCount", String.valueOf(0));

                int readCount = 0;
                // Raises this reader thread to audio priority so reads keep pace with the hardware
                // buffer.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                int time = 0;
                while (mIsRecording) {
                    // While paused the loop does not read and checks the flags again at once.
                    if (!mIsResumeRecording) {
                        continue;
                    }
                    StepUtils.getStepRecorder().putGlobalInfo("readCount", String.valueOf(++readCount));

                    int readSize = mAudioRecord.read(mPCMBuffer, 0, mBufferSize);

                    // Only positive counts reach the encoder and the volume meter; zero or a
                    // negative error code is counted and kept in errorInfoMap instead.
                    if (readSize > 0) {
                        mEncodeThread.addTask(mPCMBuffer, readSize);
                        mVolume = VoiceUtils.calculateRealVolume(mPCMBuffer, readSize);

                        calVolume(mVolume);
                    } else {

                        StepUtils.getStepRecorder().putGlobalInfo("noDataCount", ++time + "");

                        // Locks on the recorder object, the same monitor used by
                        // releaseAudioRecord and stop().
                        synchronized (Pcm2Mp3Recorder.this) {
                            mConfig.errorInfoMap.put(Constant.KEY_AUDIO_READ_SIZE, readSize + "");
                        }
                    }
                }

                // Runs once the loop ends after stop() or cancel(); the recorder is freed before
                // the encoder is told to finish, so no further reads can occur.
                releaseAudioRecord();

                if (canceled) {
                    StepUtils.getStepRecorder().step("51.8", "Pcm2Mp3Recorder.start");

                    mEncodeThread.sendCancelMessage();
                } else {
                    StepUtils.getStepRecorder().step("51.9", "Pcm2Mp3Recorder.start");

                    mEncodeThread.sendStopMessage();
                }
            }
        }.start();
    }

    /**
     * Throttles volume callbacks: with a refresh time of 100 ms, a block read 60 ms after the last
     * callback is dropped, one read 120 ms after it is sent and resets the timer. Does nothing
     * when there is no config.
     */
    private void calVolume(int volume) {
        if (mConfig == null) {
            return;
        }
        final long curTime = System.currentTimeMillis();
        if (curTime - mPreOnVolumeTime > mConfig.recordConfig.getVolumeRefreshTime()) {
            // The raw level is scaled against 2000, the same ceiling returned by getMaxVolume.
            onVolume(VoiceUtils.calVolume(volume, 2000));
            mPreOnVolumeTime = curTime;
        }
    }

    /**
     * Puts the audio system into communication mode with the speakerphone on; the config flag
     * isenableAEC selects this path.
     */
    private void initAEC() {
        StepUtils.getStepRecorder().step("62", "Pcm2Mp3Recorder.initAEC");

        AudioManager audioManager = (AudioManager) mConfig.context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);

        StepUtils.getStepRecorder().step("62.1", "Pcm2Mp3Recorder.initAEC");
    }

    private void initAudioRecorder() throws Exception {
        StepUtils.getStepRecorder().step("60", "Pcm2Mp3Recorder.initAudioRecorder");

        // Starts from the platform's smallest workable buffer for this rate, channel layout and
        // sample format.
        mBufferSize = AudioRecord.getMinBufferSize(mSampleRate, mChannelConfig, mSampleBytes.getAudioFormat());

        StepUtils.getStepRecorder().putGlobalInfo("minBufferSize", mBufferSize + "");

        // Round the buffer up to a whole multiple of the notification period
        int bytesPerFrame = mSampleBytes.getBytesPerFrame();
        // Worked example, assuming 2 bytes per frame: a 1280-byte minimum gives 640 frames, 640 %
        // 1600 is 640, so 960 frames are added to reach 1600 and the buffer becomes 3200 bytes.
        int frameSize = mBufferSize / bytesPerFrame;
        if (frameSize % mFrameCount != 0) {
            frameSize += (mFrameCount - frameSize % mFrameCount);
            mBufferSize = frameSize * bytesPerFrame;
        }

        StepUtils.getStepRecorder().putGlobalInfo("realBufferSize", mBufferSize + "");
        StepUtils.getStepRecorder().putGlobalInfo("frameSize", frameSize + "");
        StepUtils.getStepRecorder().putGlobalInfo("bytesPerFrame", bytesPerFrame + "");

        mAudioRecord = new AudioRecord(mConfig.recordConfig.audioSource,
                mSampleRate, mChannelConfig, mSampleBytes.getAudioFormat(), mBufferSize);

        // Fall back to the plain microphone when the voice communication source can't be initialized
        if (mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED && mConfig.recordConfig.audioSource == MediaRecorder.AudioSource.VOICE_COMMUNICATION) {
            // Releases the failed instance before building a MIC one, and writes MIC back into the
            // config so later reads of audioSource see the source actually used.
            StepUtils.getStepRecorder().step("60.1", "Pcm2Mp3Recorder.initAudioRecorder");

            releaseAudioRecord();
            mConfig.recordConfig.audioSource = MediaRecorder.AudioSource.MIC;
            mAudioRecord = new AudioRecord(mConfig.recordConfig.audioSource,
                    mSampleRate, mChannelConfig, mSampleBytes.getAudioFormat(), mBufferSize);

            StepUtils.getStepRecorder().step("60.2", "Pcm2Mp3Recorder.initAudioRecorder");
        }
        mPCMBuffer = new short[mBufferSize];
        if (mConfig.recordConfig.isenableAEC) {
            StepUtils.getStepRecorder().step("60.3", "Pcm2Mp3Recorder.initAudioRecorder");

            initAEC();

            StepUtils.getStepRecorder().step("60.4", "Pcm2Mp3Recorder.initAudioRecorder");
        }
        // A new encode thread is built on every start, so setDealType and the record file apply
        // only to the session that created it; this class listens to it so its events pass on to
        // the outer listener.
        mEncodeThread = new DataEncodeThread(mRecordFile, mBufferSize, mConfig);
        mEncodeThread.setOnRecordStatusListener(this);
        mEncodeThread.start();
        // Position updates from AudioRecord go to the encode thread on its own handler, once every
        // mFrameCount frames.
        mAudioRecord.setRecordPositionUpdateListener(mEncodeThread, mEncodeThread.getHandler());
        mAudioRecord.setPositionNotificationPeriod(mFrameCount);

        StepUtils.getStepRecorder().step("60.5", "Pcm2Mp3Recorder.initAudioRecorder");
    }

    /**
     * Synchronized so the stop-and-release cannot overlap stop() or the error bookkeeping; the
     * field is nulled even when stop or release throws, so a second call does nothing.
     */
    private synchronized void releaseAudioRecord() {
        StepUtils.getStepRecorder().step("52", "Pcm2Mp3Recorder.releaseAudioRecord");

        if (mAudioRecord != null) {
            StepUtils.getStepRecorder().step("52.1", "Pcm2Mp3Recorder.releaseAudioRecord");

            try {
                mAudioRecord.stop();
                mAudioRecord.release();
            } catch (Exception e) {
                StepUtils.getStepRecorder().step("52.2", "Pcm2Mp3Recorder.releaseAudioRecord");

                ExceptionReporter.report(e);
            }

            mAudioRecord = null;
        }
    }

    /**
     * Clears the flag first so the reader thread leaves its loop; the release and the stop message
     * to the encoder happen there, not here.
     */
    @Override
    public void stop() {
        StepUtils.getStepRecorder().step("54", "Pcm2Mp3Recorder.stop");
        LogUtils.printLog("voice_record_stop", mConfig, TAG, System.currentTimeMillis());
        mIsRecording = false;
        // Holds the lock so the reader thread cannot null mAudioRecord between the check and the
        // stop call.
        synchronized (this) {
            if (mAudioRecord != null) {
                StepUtils.getStepRecorder().step("54.1", "Pcm2Mp3Recorder.stop");

                try {
                    mConfig.setRecordStopTime(System.currentTimeMillis());
                    mAudioRecord.stop();
                } catch (Exception e) {
                    StepUtils.getStepRecorder().step("54.2", "Pcm2Mp3Recorder.stop");

                    ExceptionReporter.report(e);
                    if (mOnRecordStatusListener != null) {
                        // A failed stop is reported to the listener as error code 15 with the
                        // exception message appended.
                        mOnRecordStatusListener.onError(15, TAG + ",结束录音失败,msg = " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Sets canceled before clearing mIsRecording so that when the reader loop ends, the flag
     * already selects the cancel message.
     */
    @Override
    public void cancel() {
        StepUtils.getStepRecorder().step("55", "Pcm2Mp3Recorder.cancel");
        LogUtils.printLog("voice_record_cancel", mConfig, TAG, System.currentTimeMillis());
        canceled = true;
        mIsRecording = false;
        if (mAudioRecord != null) {
            StepUtils.getStepRecorder().step("55.1", "Pcm2Mp3Recorder.cancel");

            try {
                // Stopping the recorder also lets a read blocked in the reader thread return so
                // the loop can see the cleared flag.
                mAudioRecord.stop();
            } catch (Exception e) {
                StepUtils.getStepRecorder().step("55.2", "Pcm2Mp3Recorder.cancel");

                ExceptionReporter.report(e);
            }
        }
    }

    /**
     * Reverses pause(): the flag lets the reader loop read again, and AudioRecord is restarted; a
     * restart failure is only reported, and the listener is told of the resume either way.
     */
    @Override
    public void resume() {
        StepUtils.getStepRecorder().step("56", "Pcm2Mp3Recorder.resume");

        LogUtils.printLog("voice_record_resume", mConfig, TAG, System.currentTimeMillis());
        mIsResumeRecording = true;
        if (mAudioRecord != null) {
            StepUtils.getStepRecorder().step("56.1", "Pcm2Mp3Recorder.resume");

            try {
                mAudioRecord.startRecording();
            } catch (Exception e) {
                StepUtils.getStepRecorder().step("56.2", "Pcm2Mp3Recorder.resume");

                ExceptionReporter.report(e);
            }
        }
        onResume();

        StepUtils.getStepRecorder().step("56.3", "Pcm2Mp3Recorder.resume");
    }

    /**
     * Clears the resume flag before stopping AudioRecord so the reader thread stops issuing reads;
     * the listener is told of the pause even if the stop throws.
     */
    @Override
    public void pause() {
        StepUtils.getStepRecorder().step("57", "Pcm2Mp3Recorder.pause");

        LogUtils.printLog("voice_record_pause", mConfig, TAG, System.currentTimeMillis());
        mIsResumeRecording = false;
        if (mAudioRecord != null) {
            StepUtils.getStepRecorder().step("57.1", "Pcm2Mp3Recorder.pause");

            try {
                mAudioRecord.stop();
            } catch (Exception e) {
                StepUtils.getStepRecorder().step("57.2", "Pcm2Mp3Recorder.pause");

                ExceptionReporter.report(e);
            }
        }
        onPause();

        StepUtils.getStepRecorder().step("57.3", "Pcm2Mp3Recorder.pause");
    }

    /**
     * True only while a session is running and not paused.
     */
    @Override
    public boolean isRecording() {
        return mIsRecording && mIsResumeRecording;
    }

    /**
     * Unclamped level of the most recent block, as computed by VoiceUtils.calculateRealVolume.
     */
    public int getRealVolume() {
        return mVolume;
    }

    /**
     * The same level capped at 2000, the value getMaxVolume reports.
     */
    @Override
    public int getVolume() {
        if (mVolume >= 2000) {
            return 2000;
        }
        return mVolume;
    }

    /**
     * Has no effect before start(), since the encode thread does not exist until initAudioRecorder
     * builds it.
     */
    @Override
    public void setDealType(int dealType) {
        StepUtils.getStepRecorder().step("61", "Pcm2Mp3Recorder.setDealType");

        if (mEncodeThread != null) {
            StepUtils.getStepRecorder().step("61.1", "Pcm2Mp3Recorder.setDealType");

            mEncodeThread.setEncodeDealType(dealType);

            StepUtils.getStepRecorder().step("61.2", "Pcm2Mp3Recorder.setDealType");
        }
    }

    @Override
    public void setOnRecordStatusListener(OnRecordStatusListener onRecordStatusListener) {
        this.mOnRecordStatusListener = onRecordStatusListener;
    }

    public OnRecordStatusListener getOnRecordStatusListener() {
        return this.mOnRecordStatusListener;
    }

    /**
     * This class also serves as the encode thread's listener; these callbacks forward each event
     * to the outer listener when one is set.
     */
    @Override
    public void onStart(boolean isSucc) {
        StepUtils.getStepRecorder().step("58", "Pcm2Mp3Recorder.onStart");

        if (mOnRecordStatusListener != null) {
            StepUtils.getStepRecorder().step("58.1", "Pcm2Mp3Recorder.onStart");

            mOnRecordStatusListener.onStart(isSucc);

            StepUtils.getStepRecorder().step("58.2", "Pcm2Mp3Recorder.onStart");
        }
    }

    @Override
    public void onStop() {
        StepUtils.getStepRecorder().step("59", "Pcm2Mp3Recorder.onStop");

        if (mOnRecordStatusListener != null) {
            StepUtils.getStepRecorder().step("59.1", "Pcm2Mp3Recorder.onStop");

            mOnRecordStatusListener.onStop();

            StepUtils.getStepRecorder().step("59.2", "Pcm2Mp3Recorder.onStop");
        }
    }

    @Override
    public void onPause() {
        StepUtils.getStepRecorder().step("66", "Pcm2Mp3Recorder.onPause");

        if (mOnRecordStatusListener != null) {
            StepUtils.getStepRecorder().step("66.1", "Pcm2Mp3Recorder.onPause");

            mOnRecordStatusListener.onPause();

            StepUtils.getStepRecorder().step("66.2", "Pcm2Mp3Recorder.onPause");
        }
    }

    @Override
    public void onResume() {
        StepUtils.getStepRecorder().step("65", "Pcm2Mp3Recorder.onResume");

        if (mOnRecordStatusListener != null) {
            StepUtils.getStepRecorder().step("65.1", "Pcm2Mp3Recorder.onResume");

            mOnRecordStatusListener.onResume();

            StepUtils.getStepRecorder().step("65.2", "Pcm2Mp3Recorder.onResume");
        }
    }

    /**
     * Goes through VoiceUtils.checkRunOnMainThread, since calVolume calls this from the reader
     * thread; the listener is checked only when the runnable runs.
     */
    @Override
    public void onVolume(int volume) {
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mOnRecordStatusListener != null) {
                    mOnRecordStatusListener.onVolume(volume);
                }
            }
        });
    }

    /**
     * Matches the cap used by getVolume and the scale passed to VoiceUtils.calVolume.
     */
    @Override
    public int getMaxVolume() {
        return 2000;
    }

    /**
     * No step logging on this path.
     */
    @Override
    public void onRecording(int index, byte[] data) {
        if (mOnRecordStatusListener != null) {
            mOnRecordStatusListener.onRecording(index, data);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        StepUtils.getStepRecorder().step("67", "Pcm2Mp3Recorder.onError");

        if (mOnRecordStatusListener != null) {
            StepUtils.getStepRecorder().step("67.1", "Pcm2Mp3Recorder.onError");

            mOnRecordStatusListener.onError(errorCode, errorMsg);

            StepUtils.getStepRecorder().step("67.2", "Pcm2Mp3Recorder.onError");
        }
    }

	@Override
	public void soundFeedWithCustomAudio(short[] arrayOfShort, int readSize) {
		
	}
}
