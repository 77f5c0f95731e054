package com.baidu.media;

import android.content.Context;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;

/**
 * The classroom init request (/liveui/student/classroom/init) of one course and lesson, built like
 * the enter-room pre request: on success the result is stored in InitCache (the steps after it read
 * it there) and handed to the callback; a failure reaches the callback with a readable message.
 */
public class ClassInitRequest {
    private static final String API = "/liveui/student/classroom/init";

    private final Context context;
    private final long courseId;
    private final long lessonId;
    private final int guestMode;
    private final String pangtingSign;
    private final EnterRoomCallback<TeachingInit> callback;

    public ClassInitRequest(Context context, long courseId, long lessonId, int guestMode, String pangtingSign,
                            EnterRoomCallback<TeachingInit> callback) {
        this.context = context;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.guestMode = guestMode;
        this.pangtingSign = pangtingSign;
        this.callback = callback;
    }

    /** Sends the request; the returned request gives its url (null if it was not sent). */
    public NetRequest2 send() {
        if (callback != null) {
            callback.onStart();
        }
        TeachingInit.Input input = TeachingInit.Input.buildInput(courseId, lessonId, 1, LcsConfigHelper.CONFIG_FLAG,
                LcsConfigHelper.SUBJECT_TYPE, LcsConfigHelper.buildLessonParams(courseId, lessonId),
                System.currentTimeMillis(), LcsConfigHelper.TIMEOUT_SECONDS, guestMode, pangtingSign);
        return NetRequestSender.send(context, input, new Net.SuccessListener<TeachingInit>() {
            @Override
            public void onResponse(TeachingInit response) {
                InitCache.getInstance().storeValue(courseId, lessonId, response);
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError netError) {
                if (callback != null) {
                    callback.onError(NetErrorMessages.formatErrorMessage(context, API, netError), netError);
                }
            }
        });
    }
}
