package com.baidu.media;

import android.content.Context;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

/**
 * The classroom initroom request (/liveui/student/classroom/initroom), built from the init result
 * of the same course and lesson like the enter request: on success the result is stored in
 * InitRoomCache and handed to the callback; a failure reaches the callback with a readable message.
 */
public class InitroomRequest {
    private static final String API = "/liveui/student/classroom/initroom";

    private final Context context;
    private final long courseId;
    private final long lessonId;
    private final EnterRoomCallback<TeachingInitroom> callback;

    public InitroomRequest(Context context, long courseId, long lessonId, EnterRoomCallback<TeachingInitroom> callback) {
        this.context = context;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.callback = callback;
    }

    /** Sends the request for the room described by init; returns it (null if it was not sent). */
    public NetRequest2 preload(TeachingInit init) {
        if (callback != null) {
            callback.onStart();
        }
        String policy = RoomData.isNm(courseId, lessonId) ? "" : GsonUtil2.getInstance().toJson2(init.policy);
        TeachingInitroom.Input input = TeachingInitroom.Input.buildInput(courseId, lessonId, init.roomInfo.liveRoomId,
                policy, 1, init.roomInfo.liveStage + "", init.classCommonData, LcsConfigHelper.CONFIG_FLAG,
                LcsConfigHelper.SUBJECT_TYPE, LcsConfigHelper.buildLessonParams(courseId, lessonId),
                LcsConfigHelper.TIMEOUT_SECONDS, init.roomInfo.roomType, init.roomInfo.roomMode);
        return NetRequestSender.send(context, input, new Net.SuccessListener<TeachingInitroom>() {
            @Override
            public void onResponse(TeachingInitroom response) {
                InitRoomCache.getInstance().storeValue(courseId, lessonId, response);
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
