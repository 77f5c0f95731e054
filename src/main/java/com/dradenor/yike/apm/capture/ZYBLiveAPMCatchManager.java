/*
 * Holds one shared instance that gates APM events and forwards them to ZYBLiveAPMLogManager. A
 * volatile static flag is set by startCatch from the switch config's signal.match value and
 * cleared by stopCatch. catchFEInformation checks that flag before turning FE feedback into
 * signaling events, while generateEventWithSignalingData and performanceEventWithSituation forward
 * without checking it. Entering a room hands the switch model to ZYBLiveAPMSwitchManager. Quitting
 * a room tells the log manager the user left, records a QUITLIVEROOM event, then stops the
 * dispatch manager.
 */
package com.dradenor.yike.apm.capture;

import com.syronix.arc.gate.Arc;
import com.dradenor.yike.apm.datamodel.ZYBLiveAPMCommonModel;
import com.dradenor.yike.apm.datamodel.ZYBLiveAPMCoursewareModel;
import com.dradenor.yike.apm.datamodel.ZYBLiveAPMSwitchModel;
import com.dradenor.yike.apm.datamodel.manager.ZYBLiveAPMConfigManager;
import com.dradenor.yike.apm.dispatch.ZYBLiveAPMDispatchManager;
import com.dradenor.yike.apm.dispatch.ZYBLiveAPMSwitchManager;
import com.dradenor.yike.apm.log.APMDebugLog;
import com.dradenor.yike.apm.log.ZYBLiveAPMLogManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * Function:Native捕捉器，目前包括信令捕捉和性能捕捉
 */
public class ZYBLiveAPMCatchManager {
    /**
     * Used as the tag when performance events are written through Arc.
     */
    private static final String TAG = "ZYBLiveAPMCatchManager";
    /**
     * 是否进行了信令捕捉
     */
    private static volatile boolean isSignalCatch = false;
    /**
     * APM公共数据
     */
    private static ZYBLiveAPMCommonModel mCommonData;
    /**
     * 课件信息
     */
    private static ZYBLiveAPMCoursewareModel mApmCoursewareModel;

    /**
     * The values are not in declaration order (LAGGYFROMFE is 9, SCREENCAPTURE is 10), so match
     * them by constant, never by position; SOURCE retention keeps the annotation out of class
     * files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ZYBLiveAPMLogUnusualCode {
        int NONE           = 0; // 默认值
        int CRASH          = 1; // 崩溃
        int LAGGY          = 2; // 卡顿
        int LAGGYFROMFE    = 9; // FE卡顿
        int WEBVIEWDEAD    = 3; // webView挂掉
        int ENTERROOMFAILED= 4; // 进入房间失败
        int PUSHORPULLFAILED= 5; // 推流或拉流失败
        int QUITLIVEROOM   = 6; // 退出直播间
        int TOFOREGROUND   = 7; // 切到前台
        int TOBACKGROUND   = 8; // 切到后台
        int SCREENCAPTURE  = 10; // 截屏监测
        int LIVEPROCESSSTATUS  = 11; // 直播过程状态监测
    }

    /**
     * catchFEInformation always passes FE here; other callers choose the channel themselves.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ZYBLiveAPMLogActiveChannelCode {
        int NATIVE = 0;  // Native捕捉
        int FE     = 1;  // FE反馈
    }

    /**
     * Function:预热
     */
    public void warmupCatchModule() {
    }

    /**
     * Runs once, when the holder class is first initialized; it resets the flag to off and creates
     * the common model, while the courseware model stays null.
     */
    private ZYBLiveAPMCatchManager() {
        isSignalCatch =  false;
        mCommonData = new ZYBLiveAPMCommonModel();
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE only on the first getInstance call, and class
     * initialization makes that creation happen once across threads.
     */
    public static class ZYBLiveAPMCatchManagerHolder{
        private static ZYBLiveAPMCatchManager INSTANCE = new ZYBLiveAPMCatchManager();

        private ZYBLiveAPMCatchManagerHolder() {
        }
    }

    public static ZYBLiveAPMCatchManager getInstance() {
       return ZYBLiveAPMCatchManagerHolder.INSTANCE;
    }

    /**
     * Function:是否可以捕捉了
     * Detail:判断是否可以捕捉了
     * @return true: 可以，
     */
    public boolean canSignalCatch() {
        // Reflects the last startCatch or stopCatch; it is false until startCatch reads a
        // signal.match of 1.
        return isSignalCatch;
    }

    /**
     * Function:捕捉FE反馈
     * @param dt 事务数据
     * @param scene 不同类别
     */
    public void catchFEInformation(String dt, int scene) {
        // With catching off, FE feedback is dropped without notice; the scene is passed as the
        // event code and no options are sent.
        if (isSignalCatch) {
            // 生成事件
            ZYBLiveAPMLogManager.getInstance().generateEventWithSignalingData(dt, ZYBLiveAPMLogActiveChannelCode.FE, scene,null);
        }
    }

    /**
     * Function:捕捉通道的所有调用点
     * @param deltaTrans 事务数据
     * @param channel 不同类别，有Native和FE
     * @param event 监控点
     * @param options 额外的信息
     */
    public void generateEventWithSignalingData(String deltaTrans, int channel, int event, Map<String, String> options) {
        // Unlike catchFEInformation, this does not check isSignalCatch, so events go through even
        // after stopCatch.
        ZYBLiveAPMLogManager.getInstance().generateEventWithSignalingData(deltaTrans, channel, event, options);
    }

    /**
     * Function:获取公共数据
     * @return APM公共数据
     */
    public ZYBLiveAPMCommonModel getCommonData() {
        return mCommonData;
    }

    /**
     * Function:用户进入直播间要干的活
     * @param apmSwitchModel Native和云端联动开关
     */
    public void liveAPMUserEnterRoom(ZYBLiveAPMSwitchModel apmSwitchModel) {
        APMDebugLog.e("Grammy_APM", "liveAPMUserEnterRoom() apmSwitchModel = " + apmSwitchModel);
        // Only parses the switch config; this method itself leaves isSignalCatch untouched.
        ZYBLiveAPMSwitchManager.getInstance().parseSwitchConfig(apmSwitchModel);
    }

    /**
     * Function:直播间性能事件发生时生成事件
     * @param situation 情况
     * @param eventData 事件信息
     */
    public void performanceEventWithSituation(int situation, Map<String, String> eventData) {
        // Logs the map before forwarding; a null eventData prints as "null" and is still passed
        // on.
        Arc.writeLogWithType("room", 2, TAG, "performanceEventWithSituation eventData = " + (eventData), "", "",  "");
        ZYBLiveAPMLogManager.getInstance().generatePerformanceEventWithSituation(situation, eventData);
}

    /**
     * Function:开始捕捉
     */
    public void startCatch() {
        try {
            // Catching turns on only when signal.match equals 1; a value of 0, 2 or any other
            // leaves it off.
            isSignalCatch = ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().signal.match == 1? true: false;
        } catch (Exception e) {
            e.printStackTrace();
            isSignalCatch = false;
        }
    }

    /**
     * Function:结束捕捉
     */
    public void stopCatch() {
        // Only clears the flag; dispatch keeps running, unlike in userQuitRoomProcess, which in
        // turn does not clear this flag.
        isSignalCatch = false;
    }


    /**
     * Function:用户退出房间要干的活
     */
    public void userQuitRoomProcess() {
        // 用户离开房间
        ZYBLiveAPMLogManager.getInstance().userLeaveRoom();
        // 记录退出直播间事件
        ZYBLiveAPMLogManager.getInstance().generatePerformanceEventWithSituation(ZYBLiveAPMLogUnusualCode.QUITLIVEROOM, null);
        // 停止采集
        ZYBLiveAPMDispatchManager.getInstance().stop();
    }
}
