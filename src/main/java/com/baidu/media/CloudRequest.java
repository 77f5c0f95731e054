package com.baidu.media;

import android.content.Context;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Reqctrl;

/**
 * The live double-cloud request control request (/jxconf/cloud/reqctrl) of one course and lesson,
 * sent before the classroom init; its result goes to the callback, a failure with a readable
 * message.
 */
public class CloudRequest {
    private final Context context;
    private final long courseId;
    private final long lessonId;
    private final EnterRoomCallback<? super Reqctrl> callback;

    public CloudRequest(Context context, long courseId, long lessonId, EnterRoomCallback<? super Reqctrl> callback) {
        this.context = context;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.callback = callback;
    }

    /** Sends the request; the returned request gives its url (null if it was not sent). */
    public NetRequest2 send() {
        if (callback != null) {
            callback.onStart();
        }
        return NetRequestSender.send(context, Reqctrl.LiveInput.buildInput(String.valueOf(lessonId), String.valueOf(courseId)),
                new Net.SuccessListener<Reqctrl>() {
                    @Override
                    public void onResponse(Reqctrl response) {
                        if (callback != null) {
                            callback.onResult(response);
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                        if (callback != null) {
                            callback.onError(NetErrorMessages.formatErrorMessage(context, Reqctrl.LiveInput.URL, netError), netError);
                        }
                    }
                });
    }
}
