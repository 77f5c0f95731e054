/*
 * Component service contract for recording video of a single speaker. It covers starting and
 * closing a recording, opening and updating a preview, releasing the recorder by interaction id,
 * and reading the current volume level.
 */
package com.dradenor.yike.mvp.plugin.speakalone;

import com.baidu.media.IComponentService;
import com.baidu.homework.common.net.model.v1.StartPreviewAndUpBean;
import com.dradenor.yike.mvp.plugin.speakalone.net.SpeakAloneRequest;

public interface ISpeakAloneService extends IComponentService {

    void startRecord(String encodeUrl, int maxRecordSeconds, int serialNumber);

    void startPreviewAndUp(StartPreviewAndUpBean requester);

    void updatePreviewFrame(StartPreviewAndUpBean requester);

    void killRecord(long interactId);

    void closeRecord(SpeakAloneRequest requester, int errNo, String errMsg);

    int checkVolumeLevel();


}
