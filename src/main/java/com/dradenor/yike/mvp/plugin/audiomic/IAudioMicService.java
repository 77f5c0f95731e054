/*
 * Callback contract that AudioMicSignalConsumer calls, one method per signal code. AudioMicService
 * implements it by passing each bean on to AudioMicPlugin.
 */
package com.dradenor.yike.mvp.plugin.audiomic;

import com.dradenor.yike.mvp.plugin.audiomic.model.AudioMicBean;
import com.dradenor.yike.mvp.plugin.audiomic.model.AudioMicMemberBean;

/**
 * 语音连麦组件
 */
public interface IAudioMicService {
    void start(AudioMicBean audioMicBean);

    void end(AudioMicBean audioMicBean);

    void choseed(AudioMicMemberBean audioMicMemberBean);

    void micOn(AudioMicMemberBean memberBean);

    void micOff(AudioMicMemberBean memberBean);
}
