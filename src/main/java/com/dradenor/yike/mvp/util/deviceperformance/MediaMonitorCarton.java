/*
 * Scores UI fluency from the recorder's main-thread time and frame rate, and merges that score
 * with the latest media render-fluency report into the inherited model. startMonitor registers a
 * callback whose onReport calls getReport. getReport first runs insertUIData and then polls the
 * media monitor, so every report recomputes the UI score before it copies render data. The
 * inherited mMediaCartonModel is shared by both steps and is returned as is.
 */
package com.dradenor.yike.mvp.util.deviceperformance;

import com.baidu.media.MediaFluencyMonitor;
import com.baidu.media.MediaMonitorData2;
import com.dradenor.yike.apm.monitor.IStreamMonitorCallback;
import com.dradenor.yike.apm.monitor.core.ZYBLiveAPMEyeOfMediaCarton;
import com.dradenor.yike.apm.monitor.core.ZYBLiveAPMUIRecorder;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfMediaCartonModel;

/**
 * 流畅度卡顿监控模块
 */
public class MediaMonitorCarton extends ZYBLiveAPMEyeOfMediaCarton {
    private static final String TAG = "MediaMonitorCarton";

    /**
     * Holds the thresholds and weights (minFps, fps, scoreFps, mainNormalTime, mainMaxTime,
     * scoreMainTime) that insertUIData uses.
     */
    private RenderConfig.UIConfig uiConfig;

    public MediaMonitorCarton(RenderConfig.UIConfig cfg) {
        uiConfig = cfg;
    }

    /**
     * 插入流畅度卡顿信息统计
     */
    public void insertUIData() {
        long mainTime = ZYBLiveAPMUIRecorder.consumeTime();
        int dataFps = ZYBLiveAPMUIRecorder.getFps();

        // A negative reading on either value skips scoring, and the UI fields are zeroed instead.
        if (mainTime >= 0 && dataFps >= 0) {
            // 帧率调整
            int fpsStateScore;
            double fpsRatio;
            if(dataFps < uiConfig.minFps) {
                fpsRatio = 0f;
            } else if(dataFps > uiConfig.fps) {
                fpsRatio = 1f;
            } else {
                // The ratio is linear between the two bounds. With minFps 10, fps 30 and dataFps
                // 20 it is 0.5, so fpsStateScore is half of scoreFps; a lower frame rate gives a
                // higher score.
                fpsRatio = (dataFps - uiConfig.minFps) * 1.0 / (uiConfig.fps - uiConfig.minFps);
            }
            fpsStateScore = (int)((1.0 - fpsRatio) * uiConfig.scoreFps);

            // mainTime调整
            int mainTimeScore;
            double mainTimeRatio;
            if(mainTime > uiConfig.mainMaxTime) {
                mainTimeRatio = 1f;
            } else if(mainTime > uiConfig.mainNormalTime) {
                // Above the normal time the ratio rises from 0.4 to 1.0. With normal 100, max 300
                // and mainTime 200 it is 0.5 * 0.6 + 0.4 = 0.7.
                mainTimeRatio = (mainTime - uiConfig.mainNormalTime) * 1.0d / (uiConfig.mainMaxTime - uiConfig.mainNormalTime) * 0.6 + 0.4;
            } else if(mainTime > 0) {
                // Up to the normal time the ratio grows linearly from 0 to 0.4.
                mainTimeRatio = mainTime * 0.4 * 1.0d / uiConfig.mainNormalTime;
            } else {
                mainTimeRatio = 0;
            }
            mainTimeScore = (int)(mainTimeRatio * uiConfig.scoreMainTime);

            // 按分数高低确定归因，帧率或主线程耗时达到极限时优先归因
            int reason = fpsStateScore > mainTimeScore ? 1 : 2;
            // Reason 1 or 2 marks which score is larger, and a tie goes to 2. Reason 4 overrides
            // when fpsRatio is 0, meaning the frame rate is at or below minFps. Otherwise reason 3
            // applies when the main-thread ratio reaches 1.
            if(1.0 - fpsRatio >= 1f) {
                reason = 4;
            } else if(mainTimeRatio >= 1f) {
                reason = 3;
            }

            // 更新
            mMediaCartonModel.ks = System.currentTimeMillis();
            // The total is the sum of both scores, so it is at most scoreFps plus scoreMainTime.
            mMediaCartonModel.kg = fpsStateScore + mainTimeScore;
            mMediaCartonModel.kr = reason;

            RenderMonitorHelper.L.e(TAG, "ui评分：" + mMediaCartonModel.kg + ", ui归因：" + mMediaCartonModel.kr + ", 时间戳：" + mMediaCartonModel.ks);
        } else {
            // 没数据了就不计算分数了
            RenderMonitorHelper.L.e(TAG, "没有最新数据，不计算分数");
            mMediaCartonModel.ks = 0;
            mMediaCartonModel.kg = 0;
            mMediaCartonModel.kr = 0;
        }
    }

    public void startMonitor() {
        // 设置回调
        setIStreamMonitorCallback(new IStreamMonitorCallback() {
            @Override
            public ZYBLiveAPMEyeOfMediaCartonModel onReport() {
                return MediaMonitorCarton.this.getReport();
            }
        });
    }

    @Override
    public ZYBLiveAPMEyeOfMediaCartonModel getReport() {
        // Runs first so the UI fields are fresh even when no render data is available.
        insertUIData();

        // 获取最新的渲染监控数据
        MediaMonitorData2 data = MediaFluencyMonitor.Companion.getInstance().pollReport();
        // With no new report, the render fields keep the values from the previous call.
        if(data != null) {
            // 卡顿归因
            mMediaCartonModel.mer = data.getReason();
            // 延迟次数
            mMediaCartonModel.ltc = data.getLatentCount();
            // 视频卡顿次数
            mMediaCartonModel.jc = data.getJankyCount();
            // 大卡顿次数
            mMediaCartonModel.bjc = data.getBigJankyCount();
            // 相对卡顿时间
            mMediaCartonModel.tst = data.getStutter();
            // 当前渲染帧率
            mMediaCartonModel.mfps = data.getFps();
            // 提交GPU失败次数
            mMediaCartonModel.gfc = data.getSubmitGpuFailCount();
            // 时间戳
            mMediaCartonModel.met = data.getTimestamp();
        }

        return mMediaCartonModel;
    }
}
