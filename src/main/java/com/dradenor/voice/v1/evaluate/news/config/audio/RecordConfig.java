/*
 * Describes how audio is captured. Sample rate, bytes per sample and channel count default to
 * 16000, 2 and 1, which is 16-bit mono at 16 kHz. Further settings cover volume reporting, echo
 * cancellation, target file, recording source and audio type. Values live in fields or behind
 * accessors with no validation. Two flags are package-private and one of them is volatile.
 * toString prints every field except isSwitchPcm, after a possible patch override.
 */
package com.dradenor.voice.v1.evaluate.news.config.audio;

import android.media.MediaRecorder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.Constant;

import java.io.File;

/**
 * description: 录音配置
 */
public class RecordConfig {
    /**
     * Int codes for the two formats. They sit beside the audioType enum field, and nothing in this
     * class converts between the two.
     */
    public static final int TYPE_PCM = 0;
    public static final int TYPE_MP3 = 1;
    /**
     * Static patch hook used by the toString guard; never assigned in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 采样率
     */
    public long sampleRate = 16000;
    /**
     * 采样字节数
     */
    public int sampleBytes = 2;
    /**
     * channel数
     */
    public int channel = 1;
    /**
     * 音量检测开关
     */
    public boolean enableVolume = true;
    /**
     * 是否使用aec回声消除开关
     */
    public boolean isenableAEC = false;
    /**
     * 录音文件存储
     */
    public File mRecordFile;

    /**
     * 是否是追加模式
     */
    boolean isAppendRecordFile = false;
    /**
     * 是否切换为pcm
     */
    volatile boolean isSwitchPcm = false;
    /**
     * 音量刷新频率时间，单位是毫秒
     */
    public int mVolumeRefreshTime = 1000;
    /**
     * 录音的音频源，默认使用 MediaRecorder.AudioSource.VOICE_COMMUNICATION
     */
    public int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    /**
     * 录音的数据源的类型,默认使用RECORDER
     */
    public Constant.SourceTypeEnum sourceTpe = Constant.SourceTypeEnum.RECORDER;
    /**
     * 音频类型,默认使用PCM
     */
    public Constant.AudioTypeEnum audioType = Constant.AudioTypeEnum.PCM;


    public Constant.AudioTypeEnum getAudioType() {
        return audioType;
    }

    public int getChannel() {
        return channel;
    }

    public File getRecordFile() {
        return mRecordFile;
    }

    public int getSampleBytes() {
        return sampleBytes;
    }

    /**
     * Returned as long so products with it stay in long arithmetic. The byte rate is sampleRate ×
     * sampleBytes × channel: with defaults, 16000 × 2 × 1 = 32000 bytes per second.
     */
    public long getSampleRate() {
        return sampleRate;
    }

    public Constant.SourceTypeEnum getSourceTpe() {
        return sourceTpe;
    }

    public int getVolumeRefreshTime() {
        return mVolumeRefreshTime;
    }

    /**
     * The backing field is package-private, so code outside this package reaches it only through
     * this accessor and setAppendRecordFile.
     */
    public boolean isAppendRecordFile() {
        return isAppendRecordFile;
    }

    public boolean isEnableVolume() {
        return enableVolume;
    }

    public boolean isIsenableAEC() {
        return isenableAEC;
    }

    /**
     * Volatile read, so a switch set by setSwitchPcm on one thread is seen by another thread on
     * its next call.
     */
    public boolean isSwitchPcm() {
        return isSwitchPcm;
    }

    public void setAppendRecordFile(boolean appendRecordFile) {
        isAppendRecordFile = appendRecordFile;
    }

    public void setAudioType(Constant.AudioTypeEnum audioType) {
        this.audioType = audioType;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setEnableVolume(boolean enableVolume) {
        this.enableVolume = enableVolume;
    }

    public void setIsenableAEC(boolean isenableAEC) {
        this.isenableAEC = isenableAEC;
    }

    /**
     * Accepts null, and does not create, check or open the file; it only stores the reference.
     */
    public void setRecordFile(File recordFile) {
        mRecordFile = recordFile;
    }

    public void setSampleBytes(int sampleBytes) {
        this.sampleBytes = sampleBytes;
    }

    /**
     * No range check; zero or negative rates are kept as given and would flow into any byte-rate
     * arithmetic.
     */
    public void setSampleRate(long sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setSourceTpe(Constant.SourceTypeEnum sourceTpe) {
        this.sourceTpe = sourceTpe;
    }

    public void setSwitchPcm(boolean switchPcm) {
        isSwitchPcm = switchPcm;
    }

    /**
     * In milliseconds; the default 1000 means one volume refresh per second, and smaller values
     * refresh more often.
     */
    public void setVolumeRefreshTime(int volumeRefreshTime) {
        this.mVolumeRefreshTime = volumeRefreshTime;
    }

    @Override
    public String toString() {
        // If a patch handles this call, its string is returned and the field list below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57843, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "RecordConfig{" +
                "sampleRate=" + sampleRate +
                ", sampleBytes=" + sampleBytes +
                ", channel=" + channel +
                ", enableVolume=" + enableVolume +
                ", isenableAEC=" + isenableAEC +
                ", mRecordFile=" + mRecordFile +
                ", isAppendRecordFile=" + isAppendRecordFile +
                ", mVolumeRefreshTime=" + mVolumeRefreshTime +
                ", audioSource=" + audioSource +
                ", sourceTpe=" + sourceTpe +
                ", audioType=" + audioType +
                '}';
    }
}
