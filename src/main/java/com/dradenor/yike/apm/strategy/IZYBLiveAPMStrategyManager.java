package com.dradenor.yike.apm.strategy;

/**
 * Function: APM采集策略
 * Whether collection is allowed for this system, device, app and room type under the cloud switch
 * config, and the lecture (laggy) collection of the lecture rooms.
 */
public interface IZYBLiveAPMStrategyManager {
    boolean strategyForSystem();

    boolean strategyForDevice();

    boolean strategyForMainSwitch();

    boolean strategyForAppId();

    boolean strategyForRoomType(String roomType);

    void updateLectureCommonParameterForLecture();

    boolean startLectureLaggyCollect();

    boolean stopLectureLaggyCollect();
}
