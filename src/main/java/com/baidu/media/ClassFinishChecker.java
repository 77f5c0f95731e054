package com.baidu.media;

import android.content.Context;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Finishclass;
import com.baidu.homework.common.net.model.v1.Finishclassstatus;

/**
 * The finish-class step of a lesson (fund supervision): asks the server whether the student may now
 * confirm the lesson as finished, and sends that confirmation. source says where it happens: 1 in
 * the live room, 2 in playback.
 */
public final class ClassFinishChecker {
    private static final String TAG = "ClassFinishChecker";

    private ClassFinishChecker() {
    }

    /** Told whether the finish-class confirmation is to be offered. */
    public interface FinishClassCallback {
        void finishClassResult(boolean canFinish);
    }

    /**
     * Asks the server for the lesson's finish-class status; the callback hears true only when the
     * server says to show it, false on any other answer or a failed request.
     */
    public static void checkFinishClass(Context context, long lessonId, long courseId, long roomId, int source,
                                        final FinishClassCallback callback) {
        Context ctx = context != null ? context : LiveCommonHelper.getApplication();
        NetRequestSender.request(ctx, Finishclassstatus.Input.buildInput(lessonId, source, courseId, roomId),
                new Net.SuccessListener<Finishclassstatus>() {
                    @Override
                    public void onResponse(Finishclassstatus response) {
                        if (callback != null) {
                            callback.finishClassResult(response != null && response.isShow == 1);
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                        LivingRoomLogger.error(TAG, "finishclassstatus failed, lessonId=" + lessonId);
                        if (callback != null) {
                            callback.finishClassResult(false);
                        }
                    }
                });
    }

    /** Sends the student's confirmation that the lesson is finished. */
    public static void markFinished(final long lessonId, int source) {
        NetRequestSender.request(LiveCommonHelper.getApplication(), Finishclass.Input.buildInput(lessonId, source),
                new Net.SuccessListener<Finishclass>() {
                    @Override
                    public void onResponse(Finishclass response) {
                        LivingRoomLogger.debug(TAG, "finishclass sent, lessonId=" + lessonId);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                        LivingRoomLogger.error(TAG, "finishclass failed, lessonId=" + lessonId);
                    }
                });
    }

    /** The student tapped the finish-class entry: the confirmation is sent. */
    public static void reportFinishClassClick(long lessonId, int source) {
        markFinished(lessonId, source);
    }

    public static void finishClass(long lessonId, int source) {
        markFinished(lessonId, source);
    }

    public static void recordFinishClass(long lessonId, int source) {
        markFinished(lessonId, source);
    }

    public static void recordFinish(long lessonId, int source) {
        markFinished(lessonId, source);
    }
}
