/*
 * View contract that the speak-alone plugin drives. The view receives the interaction id, records,
 * previews and uploads video, and submits the final file URL with its duration. It follows the
 * host lifecycle through stop and resume callbacks and can release its recorder or remove its main
 * view.
 */
package com.dradenor.yike.mvp.plugin.speakalone;

import com.baidu.homework.common.net.model.v1.StartPreviewAndUpBean;
import com.dradenor.yike.mvp.plugin.speakalone.net.SpeakAloneRequest;

public interface ISpeakAloneView {

    void setInteractId(long interactId);

    void closeInteract();

    /**
     * 提交最终答案
     */
    void submit(String finalUrl, String videoDuration);

    void stopRecord(SpeakAloneRequest requester, int errNo, String errMsg);

    void uploadFile(String encodeUrl, String fileMD5, String imgFrontPath);

    void removeMainView();

    void startRecord(String path, int recordLength, int relaRecord);

    void videoRecordRelease();

    void dealClick();

    void startPreviewAndUp(StartPreviewAndUpBean startPreviewAndUpBean);

    void updatePreviewFrame(StartPreviewAndUpBean startPreviewAndUpBean);

    void onViewStop();

    void onViewResume();
}
