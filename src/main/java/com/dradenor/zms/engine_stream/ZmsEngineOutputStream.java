/*
 * Push-stream handle obtained from ZmsEngine.createPushStream; every method is native, covering
 * start, stop, publish and connect, muting, source switching, side data and QoS stats. Most
 * control calls return a boolean result.
 */
package com.dradenor.zms.engine_stream;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.avsource.ZmsAudioSource;
import com.dradenor.zms.avsource.ZmsVideoSource;
import com.dradenor.zms.constants.OutputStreamQosStats;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.constants.ZmsEngineStreamMode;

public final class ZmsEngineOutputStream extends ZmsObject {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private: outside this package, instances come from ZmsEngine.
     */
    ZmsEngineOutputStream() {}

    /**
     * 开始、停止、发布、连接函数
     */
    public native boolean start();
    public native boolean stop();
    public native boolean publish();
    public native boolean connect();

    /**
     * 切换清晰度函数
     */
    public native void switchDefinition(ZmsEngineStreamDefinition streamDefinition);

    /**
     * 推流音视频静默控制
     */
    public native void mutePushVideo(boolean mute);
    public native void mutePushAudio(boolean mute);

    /**
     * 查询当前推流中 音视频的流静默状态
     */
    public native boolean isPushMuteVideo();
    public native boolean isPushMuteAudio();

    /**
     * 切换推流源数据函数
     */
    public native boolean changeVideoSource(ZmsVideoSource videoSource);
    /**
     * Replace the video or audio source feeding this stream; each returns a boolean result from
     * native code.
     */
    public native boolean changeAudioSource(ZmsAudioSource audioSource);

    /**
     * 获取推流目标地址函数
     */
    public native String getStreamName();

    /**
     * 设置推流模式函数
     */
    public native void setStreamMode(ZmsEngineStreamMode streamMode);

    /**
     * 设置高画质函数开关
     */
    public native void highQuality(boolean high);

    /**
     * Sends a caller-supplied byte payload tagged with type alongside the stream; the boolean is
     * the native result.
     */
    public native boolean sendMediaSideInfo(byte[] data, int type);

    /**
     * 获取推流 QoS 统计信息
     */
    public native OutputStreamQosStats getOutputStreamQosStats();

    public native String getAudioEncoderType();

    public native int getAudioLevel();
}
