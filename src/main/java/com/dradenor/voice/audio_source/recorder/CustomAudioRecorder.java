/*
 * Encodes audio samples that the caller pushes in, handing each block of 16-bit samples to a
 * DataEncodeThread that writes the encoded output to the record file. A loudness value is also
 * computed from each block. start creates and starts that thread and must come before any feed;
 * stop and cancel clear the recording flag and then message the thread, which either drains or
 * discards its queue. The recorder registers itself as the thread's status listener and relays
 * recording, stop and error events to the listener given to setOnRecordStatusListener. Volume
 * updates are throttled by the configured refresh time.
 */
package com.dradenor.voice.audio_source.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.audio.RecordConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.File;

public class CustomAudioRecorder implements IAudioRecorder, OnRecordStatusListener {
    private static final String TAG = "CustomAudioRecorder";
    /**
     * Written by start, stop and cancel and read by soundFeedWithCustomAudio; volatile so a change
     * is seen across threads.
     */
    private volatile boolean mIsRecording;
    /**
     * Defaults of 16000 Hz, mono and 16-bit stay in force when the constructor gets a null config.
     */
    private int mSampleRate = 16000;
    private int mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int mBufferSize;
    private PCMFormat mSampleBytes = PCMFormat.PCM_16BIT;

    private DataEncodeThread mEncodeThread;

    private File mRecordFile;
    private int mVolume;
    /**
     * Time in milliseconds of the last volume callback; it starts at 0, so the first feed always
     * reports a volume.
     */
    private long mPreOnVolumeTime;

    private OnRecordStatusListener mOnRecordStatusListener;

    RequestConfig config;

    @Override
    public boolean isRecording() {
        return mIsRecording;
    }

    public CustomAudioRecorder(File recordFile, RequestConfig config) {
        super();

        this.config = config;
        this.mRecordFile = recordFile;

        if(null != config){
            RecordConfig recordConfig = config.recordConfig;

            mSampleRate = (int) recordConfig.sampleRate;

            // Only a value of 1 selects 8-bit, and any other size falls back to 16-bit; likewise
            // only channel 2 selects stereo.
            if(recordConfig.sampleBytes == 1){
                mSampleBytes = PCMFormat.PCM_8BIT;
            }else{
                mSampleBytes = PCMFormat.PCM_16BIT;
            }

            if(recordConfig.channel == 2){
                mChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
            }else{
                mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
            }

        }
    }

    @Override
    public void start() throws Exception {
        if(mIsRecording){
            return;
        }
        /*
         * 初始化缓存
         */
        LogUtils.printLog("voice_record_start", this.config, TAG, System.currentTimeMillis());

        mIsRecording = true;

        // The platform minimum buffer size for these parameters; the encode thread sizes its
        // output buffer from it.
        mBufferSize = AudioRecord.getMinBufferSize(
                mSampleRate,
                mChannelConfig,
                mSampleBytes.getAudioFormat());

        // Can throw if the record file can't be opened, and start passes that exception on.
        mEncodeThread = new DataEncodeThread(mRecordFile, mBufferSize, config);
        // The recorder listens to its own encode thread so it can relay that thread's events
        // outward.
        mEncodeThread.setOnRecordStatusListener(this);
        mEncodeThread.start();

        // Success is reported right away, before any data has been encoded.
        onStart(true);

    }

    /**
     * Throttles volume callbacks: with a refresh time of 100 ms and the last report at 1000, a
     * feed at 1060 is skipped and one at 1120 reports.
     */
    private void calVolume(int volume){
        if(null == config){
            return;
        }

        long time = System.currentTimeMillis();
        if (time - mPreOnVolumeTime > config.recordConfig.getVolumeRefreshTime()){
            // 2000 is the same ceiling that getMaxVolume returns.
            onVolume(VoiceUtils.calVolume(volume, 2000));
            mPreOnVolumeTime = time;
        }
    }

    @Override
    public void soundFeedWithCustomAudio(short[] rawData, int size) {
        if (!mIsRecording){
            return;
        }

        if(null != mEncodeThread){
            mEncodeThread.addTask(rawData, size);
            mEncodeThread.sendProcessDataMsg();
        }

        mVolume = VoiceUtils.calculateRealVolume(rawData, size);

        calVolume(mVolume);

    }

    @Override
    public void stop() {
        if(!mIsRecording){
            return;
        }

        LogUtils.printLog("voice_record_stop", this.config, TAG, System.currentTimeMillis());

        // The flag is cleared before the stop message is sent, so feeds that arrive later return
        // early and nothing is queued after the drain.
        mIsRecording = false;

        /**
         * 保证缓存区数据读完
         */
        if(null != mEncodeThread){
            mEncodeThread.sendStopMessage();
        }

    }

    @Override
    public void cancel() {
        if(!mIsRecording){
            return;
        }

        LogUtils.printLog("voice_record_cancel", this.config, TAG, System.currentTimeMillis());

        mIsRecording = false;

        if(null != mEncodeThread){
            // Cancel makes the encode thread drop any blocks still queued instead of encoding
            // them.
            mEncodeThread.sendCancelMessage();
        }

    }

    @Override
    public int getVolume() {
        // Clamped to the 2000 maximum, so a raw value of 2500 reads as 2000.
        return mVolume >= 2000 ? 2000 : mVolume;
    }

    public void resume() {
    }

    public void pause() {
    }

    /**
     * Does nothing before start, because the encode thread does not exist yet.
     */
    public void setDealType(int deal_type) {
        if(mEncodeThread != null){
            mEncodeThread.setEncodeDealType(deal_type);
        }
    }

    @Override
    public int getMaxVolume() {
        return 2000;
    }

    @Override
    public void onStart(boolean recordSuccess) {
        if(null != mOnRecordStatusListener){
            mOnRecordStatusListener.onStart(recordSuccess);
        }
    }

    @Override
    public void onVolume(final int volume) {
        // mOnRecordStatusListener is read when the runnable runs, not when it is posted.
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(null != mOnRecordStatusListener){
                    mOnRecordStatusListener.onVolume(volume);
                }
            }
        });
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRecording(int size,byte[] dataArray) {
        if(null != mOnRecordStatusListener){
            mOnRecordStatusListener.onRecording(size,dataArray);
        }
    }

    @Override
    public void onStop() {
        if(null != mOnRecordStatusListener){
            mOnRecordStatusListener.onStop();
        }
    }

    @Override
    public void onError(int code,String msg)  {
        if(null != mOnRecordStatusListener){
            mOnRecordStatusListener.onError(code, msg);
        }
    }

    public void setOnRecordStatusListener(OnRecordStatusListener l){
        mOnRecordStatusListener = l;
    }
}
