/*
 * Contract for the collective speaking service: a start, stop and submit recording lifecycle in
 * which stop receives the ending signal, plus mic control, a speaking-state query and updates of
 * other students' mic order.
 */
package com.dradenor.yike.mvp.plugin.collectivespeaking.service;

import com.baidu.media.BaseComponentService;
import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.plugin.collectivespeaking.model.CollectiveSpeakStatusBean;

/**
 * 集体发言ComponentService
 */

public interface ICollectiveSpeakComponentService extends BaseComponentService {
    void startRecord(); // 开启录音

    void stopRecord(SignalModel messageTask); // 关闭录音

    void submit(); // 录音完成

    void openMic();

    void closeMic();

    boolean isCollectiveSpeaking();

    void updateOtherStudentMicStatus(CollectiveSpeakStatusBean model); // 更新学生麦序
}
