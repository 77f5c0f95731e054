/*
 * Pull-stream handle whose playback, seeking, quality and statistics calls are all native; the
 * Java code only manages a SurfaceTexture that receives frames. createSurface wraps a GL texture
 * id in a SurfaceTexture and Surface, and its frame listener counts frames per one-second window,
 * logs the count and signals native code through surfaceUpdate. updateSurfaceTexture latches the
 * newest frame into the texture. surfaceTexture, timeMillis and index are shared by these methods
 * and the listener.
 */
package com.dradenor.zms.engine_stream;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.callback.ICurrentTimeStampCallback;
import com.dradenor.zms.constants.InputStreamQosStats;
import com.dradenor.zms.constants.PullStreamOptions;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.constants.ZmsEngineStreamMode;
import com.dradenor.zms.utils.ZmsUtils;

import java.util.Map;

public final class ZmsEngineInputStream extends ZmsObject{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private: outside this package, instances come from ZmsEngine methods such as
     * createPullStream.
     */
    ZmsEngineInputStream() {}

    /**
     * 拉流开始、停止、暂停、恢复 函数
     */
    public native boolean start();
    public native boolean stop();
    public native void pause();
    public native void resume();

    /**
     * switch stream 函数
     */
    public native void switchDefinition(ZmsEngineStreamDefinition streamDefinition);
    public native void switchAudioRid(String audioRid);

    /**
     * 调整速度
     */
    public native void setSpeed(float speed);

    /**
     * 设置拉流模式
     */
    public native void setStreamMode(ZmsEngineStreamMode streamMode);

    /**
     * 设置拉流清晰度
     */
    public native void setStreamDefinition(ZmsEngineStreamDefinition streamDefinition);

    /**
     * 拉流音视频播放控制
     */
    public native void mutePullVideo(boolean mute);
    public native void mutePullAudio(boolean mute);

    /**
     * 查询当前拉流中 音视频的流静默状态
     */
    public native boolean isPullMuteVideo();
    public native boolean isPullMuteAudio();


    /**
     * 快进、快退
     */
    public native void seekTo(long time);

    public native void setPlayVolume(int playVolume);

    public native String getStreamName();

    /**
     * 设置AI标记给UI刷新线进行处理
     */
    public native void updateAiPositionMap(Map<Long, Long> updateAiPositionMap);

    /**
     * 尝试修改配置
     */
    public native void updateOptions(PullStreamOptions options);

    /**
     * 设置回源流地址，用于CDN质量打分。注意：该接口需在start0前调用才有效
     */
    public native void setCdnUrl(String cdnUrl);

    /**
     * 启动/关闭FLV PULL拉流监控线程来侦听是否辅助流
     * 注意：该接口需在start0成功后立马调用调用才有效（否则同步时会造成辅助流时间戳回退）
     * 如果外部不打开，则当合流模式为：ZMS_ENGINE_STREAM_MODE_PRIMARY_FLAG或ZMS_ENGINE_STREAM_MODE_PLAYER_FLAG时，默认不打开，反之默认打开，也可以自行配置
     * @param onWithMonitor 是否监控打开
     * @param onWithMuxStreamType 监控打开的时候，是否需要和主流对齐时间戳，仅在 ZMS_ENGINE_STREAM_MODE_MUX_FLAG 和 EngineStreamMode.MUX时有效，其他模式都被无视，不需要设置（因为没有辅流）！
     */
    public native void setMonitoringSwitch(boolean onWithMonitor, int onWithMuxStreamType);

    /**
     *  播放器保存的上一次NTP时间戳，可以与 ZmsEngine.getNtpOffset() 一起使用
     *  (上一次ZmsEngine.getNtpOffset() + lastPlayerNtpOffset) 是本地当前最新可渲染帧的准确时间戳
     *  使用例子：该时间戳与任意 setOptions().setExtendNtpInSei() 放入的 NTP 时间戳 一起使用，
     *  相减的 NTP 即是当前端到端延时（可用与监控）
     */
    public native long getNtpOffset();

    /**
     * 获取拉流 QoS 统计信息
     */
    public native InputStreamQosStats getInputStreamQosStats();

    /**
     * 是否用硬件解码
     */
    public native boolean isHw();

    /**
     * 是否是265
     */
    public native boolean isHevc();

    /**
     * 播放器当前播放时间戳
     * 其实就是 getCurrentPosition() + realStartPts = getDuration() + startTimeMs
     * @return 外部自主更新查询
     */
    public native long getCurrentTimeStamp();

    /**
     * 音频当前播放时间 0～duration
     */
    public native long getCurrentPosition();

    /**
     * 音频总时长
     */
    public native long getDuration();

    /**
     * 获取音频音量
     */
    public native int getAudioLevel();

    /**
     * 直播模式 原始NTP-UTC毫秒级
     * 回放模式 等于当前原始的 currentTimeStamp
     */
    public native long getCurrentUtcTimeStamp();

    /**
     * 是否正在播放中
     */
    public native boolean isPlaying();

	public native void getCurrentTimeStampAsync(ICurrentTimeStampCallback callback);

    public native String getAudioEncoderType();

    private Surface createSurface(int textureId) {
        // Robust hook: if a patch supports this method, its Surface is returned and none of the
        // code below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(textureId)}, this, changeQuickRedirect, false,
                82091, new Class[]{int.class}, Surface.class);
        if (result.isSupported) {
            return (Surface) result.result;
        }
        // Kept in a field so updateSurfaceTexture can reach it; timeMillis opens the first
        // counting window.
        surfaceTexture = new SurfaceTexture(textureId);
        timeMillis = System.currentTimeMillis();
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                long currentTime = System.currentTimeMillis();
                // 每秒打印一次帧计数并重新计数
                if (currentTime - timeMillis > 1000) {
                    ZmsUtils.printLog("surfaceTexture onFrameAvailable SurfaceUpdate index:" + index);
                    timeMillis = System.currentTimeMillis();
                    index = 0;
                }
                index++;
                // Every available frame is reported to native code, whether or not the log line
                // ran.
                surfaceUpdate();
            }
        });
        // Producers draw into this Surface; each frame they queue fires the listener above.
        return new Surface(surfaceTexture);
    }

    private void updateSurfaceTexture() {
        // Same Robust hook; a supported patch replaces the whole method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82092, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // Does nothing if createSurface has not yet run.
            if (null != surfaceTexture) {
                // updateTexImage must run on the thread whose GL context owns the texture; it
                // binds the newest queued frame to the texture id.
                surfaceTexture.updateTexImage();
            }
        } catch (Exception exception) {
            ZmsUtils.printLog("surfaceTexture updateSurfaceTexture Exception:" + exception.toString());
            exception.printStackTrace();
        }
    }

    private native void surfaceUpdate();

    private SurfaceTexture surfaceTexture = null;
    /**
     * Start of the current counting window, in ms from System.currentTimeMillis.
     */
    long timeMillis = 0;
    /**
     * Frames seen in the current window; reset by the listener about once a second.
     */
    int  index = 0;
}
