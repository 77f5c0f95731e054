/*
 * Reports the outcome of the local user's up-list ("上榜") stream switch to the server. The media
 * layer calls onStreamUpdate on this callback. The callback logs the status and message, then
 * sends a SubmitSwitchPushStreamStatus request built from the course, lesson, user and switch
 * values stored at construction.
 */
package com.dradenor.yike.mvp.ssr.service.helper;

import android.content.Context;

import com.baidu.media.NetRequestSender;
import com.baidu.media.RemoteAudioCallback;
import com.baidu.homework.common.net.Net;
import com.dradenor.yike.mvp.ssr.config.SsrLog;
import com.dradenor.yike.mvp.ssr.model.SubmitSwitchPushStreamStatus;

public class SwitchStreamHelper$1 implements RemoteAudioCallback {

    final Context context;
    final long selfUid;
    final long lessonId;
    final long courseId;
    final String exampleSwitchId;
    final long paramDownUid;
    /**
     * The arguments come in the order courseId, lessonId, selfUid, which differs from the field
     * order, so callers must match this signature.
     */
    SwitchStreamHelper$1(Context context,
                          long courseId, long lessonId, long selfUid, String exampleSwitchId, long paramDownUid){
        this.context = context;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.selfUid = selfUid;
        this.exampleSwitchId=exampleSwitchId;
        this.paramDownUid = paramDownUid;
    }

    @Override
    public void onStreamUpdate(int status, String msg) {

        SsrLog.e("cs-ssrMain", "【自己】上榜流媒体回调 "+status+" , "+msg);
        // A media status of 0 is reported as 1 and any other status as 2, so -1 is sent as 2. Only
        // a success listener is passed, and it just logs the reply.
        NetRequestSender.sendRequest(context.getApplicationContext(),
                SubmitSwitchPushStreamStatus.Input.buildInput(courseId, lessonId, 70, selfUid, status == 0 ? 1 : 2, exampleSwitchId,  paramDownUid, 1), new Net.SuccessListener<SubmitSwitchPushStreamStatus>() {
            @Override
            public void onResponse(SubmitSwitchPushStreamStatus subResponse) {
                SsrLog.d("cs-ssrMain", "上榜切流上报成功 ");
            }

        }, null);
    }
}
