package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.service;

/**
 * Told when a voice danmu round starts and ends, so the component service can mark itself
 * active or idle.
 */
public interface IVoiceDanmuListener {
    void startDanmu();

    void endDanmu();
}
