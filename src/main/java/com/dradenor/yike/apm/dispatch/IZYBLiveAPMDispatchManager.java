package com.dradenor.yike.apm.dispatch;

/**
 * Function: APM数据分发（上传）管理
 * Life cycle of the dispatcher that sends the cached performance and signaling records, and the
 * upload pace (full, half or low speed).
 */
public interface IZYBLiveAPMDispatchManager {
    int getStatus();

    void launch();

    void pause();

    void resume();

    void stop();

    void fullSpeed();

    void halfSpeed();

    void lowSpeed();
}
