/*
 * Java face of a native media engine; every method except the constructor is native and makes or
 * disposes engine objects. Push, pull and record streams come back directly or, from the Async
 * variants, through a callback. Streams or raw audio and video sources become a StreamAVSource, a
 * renderer is built from a Surface or SurfaceMode, and createPreview joins the two. Streams,
 * previews, the M3U8 cache and the audio player, encoder and mixer each have a matching release
 * method.
 */
package com.dradenor.zms.engine_stream;

import android.view.Surface;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.avsource.ZmsAudioEncoder;
import com.dradenor.zms.avsource.ZmsAudioMixer;
import com.dradenor.zms.avsource.ZmsAudioPlayer;
import com.dradenor.zms.avsource.ZmsAudioSource;
import com.dradenor.zms.avsource.ZmsVideoSource;
import com.dradenor.zms.callback.ICreatePreviewCallback;
import com.dradenor.zms.callback.ICreatePullStreamCallback;
import com.dradenor.zms.callback.ICreatePushStreamCallback;
import com.dradenor.zms.callback.ICreateRecordStreamCallback;
import com.dradenor.zms.callback.ZmsRunningEvent;
import com.dradenor.zms.constants.PullStreamOptions;
import com.dradenor.zms.constants.PushStreamOptions;
import com.dradenor.zms.constants.RecordStreamOptions;
import com.dradenor.zms.constants.ZmsEngineConfig;

public final class ZmsEngine extends ZmsObject {
    /**
     * Static hook field of the Robust hot-patch library; no method in this class reads it, unlike
     * ZmsEngineInputStream where PatchProxy does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ZmsEngine(ZmsRunningEvent zmsRunningEvent) {
        super(zmsRunningEvent);
    }
    /**
     * 获取 Ntp Offset 系列函数
     */
    public native long getNtpOffset();
    /**
     * 初始化 Engine 函数
     */
    public native void initEngine(String serviceIP, String userId, ZmsEngineConfig config);

    /**
     * 释放 Engine 函数
     */
    public native void releaseEngine();

    /**
     * 创建推流类 同步/异步 函数
     */
    public native ZmsEngineOutputStream createPushStream(String streamName, PushStreamOptions options);
    /**
     * Async form: returns nothing and hands the created stream to the callback instead.
     */
    public native void createPushStreamAsync(String streamName, PushStreamOptions options, ICreatePushStreamCallback callback);

    /**
     * 创建拉流类 同步/异步 函数
     */
    public native ZmsEngineInputStream createPullStream(String streamName, PullStreamOptions options);
    public native void createPullStreamAsync(String streamName, PullStreamOptions options, ICreatePullStreamCallback callback);

    /**
     * 释放 推流类 / 拉流类 函数
     */
    public native void releasePushStream(ZmsEngineOutputStream stream);
    public native void releasePullStream(ZmsEngineInputStream stream);

    /**
     * 创建录制 录制同步/异步 函数 释放录制库
     */
    public native ZmsEngineRecordStream createRecordStream(String name, RecordStreamOptions options);
    /**
     * Async counterpart of createRecordStream, reporting through ICreateRecordStreamCallback.
     */
    public native void createRecordStreamAsync(String streamName, RecordStreamOptions options, ICreateRecordStreamCallback callback);
	public native void releaseRecordStream(ZmsEngineRecordStream stream);

    /**
     * 创建AVMux
     */
    public native StreamAVSource createStreamAVSource(ZmsVideoSource video, ZmsAudioSource audio);
    /**
     * These overloads build a StreamAVSource from an existing push or pull stream instead of raw
     * sources, so both can feed createPreview.
     */
    public native StreamAVSource createStreamAVSource(ZmsEngineOutputStream stream);
    public native StreamAVSource createStreamAVSource(ZmsEngineInputStream stream);
    /**
     * Renderer for one Surface; createStreamAVWithRenders takes a SurfaceMode to also set
     * geometry, scale mode and a second surface.
     */
    public native StreamVideoRender createStreamAVRender(Surface surface);

    /**
     * 根据 SurfaceMode 创建渲染器
     */
    public native StreamVideoRender createStreamAVWithRenders(SurfaceMode surfaceMode);

    /**
     * 展示画面 同步/异步 函数
     */
    public native ZmsEnginePreview createPreview(StreamAVSource source, StreamVideoRender videoRender, boolean changeSizeWithScreenOrientation);
    /**
     * Async counterpart of createPreview; the preview arrives through ICreatePreviewCallback.
     */
    public native void createPreviewAsync(StreamAVSource source, StreamVideoRender videoRender, boolean changeSizeWithScreenOrientation, ICreatePreviewCallback callback);
    public native void releasePreview(ZmsEnginePreview preview);

    /**
     * 创建 M3U8 回放函数
     */
    public native ZmsM3u8Cache createM3u8Cache();
    public native void releaseM3u8Cache(ZmsM3u8Cache m3U8Cache);

    /**
     * 创建 / 释放 音频播放器
     */
    public native ZmsAudioPlayer createAudioPlayer();
    public native void releaseAudioPlayer(ZmsAudioPlayer audioPlayer);

    /**
     * 创建 / 释放 音频编码器
     */
    public native ZmsAudioEncoder createAudioEncoder(String audioEncoderType);
    public native void releaseAudioEncoder(ZmsAudioEncoder audioEncoder);

    /**
     * 创建 / 释放 音频混音器
     */
    public native ZmsAudioMixer createAudioMixer(String channelName, int sampleRate);
    public native void releaseAudioMixer(ZmsAudioMixer audioMixer);

    /**
     * 创建拉流并开始播放
     */
    public native ZmsEngineInputStream startPlayerPlay(String url, PullStreamOptions options);
    /**
     * Both take a URL instead of a stream name and return a ZmsEngineInputStream, the same type
     * createPullStream returns.
     */
    public native ZmsEngineInputStream startPlay(String url, PullStreamOptions options);
}
