/*
 * Sends a room notice when a live lesson is left. startReleaseSubmit packs the course, lesson,
 * room, data, session and question ids into an Intent and passes it straight to
 * submitReleaseNotice on the calling thread. submitReleaseNotice reads those extras back, builds a
 * RoomAddNotice request and posts it through NetRequestSender. The same Intent also passes
 * onHandleIntent's check if the service is started with ACTION_RELEASE_SUBMIT. Results are only
 * logged: success records the returned qid and failure records the error message, each with the
 * submitted data.
 */
package com.syronix.airclass.live.progresstrack.service;

import android.app.IntentService;
import android.content.Intent;

import com.baidu.media.AppContext2;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ProgressLogger;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.progresstrack.request.RoomAddNotice;

public class ReleaseSubmitIntentService extends IntentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * onHandleIntent compares each Intent's action with this string and ignores every Intent that
     * carries a different action.
     */
    private static final String ACTION_RELEASE_SUBMIT = "com.syronix.airclass.live.progresstrack.service.action.ReleaseSubmitIntentService";

    public ReleaseSubmitIntentService() {
        super("ReleaseSubmitIntentService");
    }

    private static void submitReleaseNotice(Intent intent) {
        // When PatchProxy reports a patch as supported for this method, the method returns at once
        // without running its body; every PatchProxy check in this file follows the same pattern.
        if (PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 21692, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // 从 Intent 中获取参数
        final long uid = intent.getLongExtra("uid", 0);
        final long courseId = intent.getLongExtra("courseId", 0);
        final long lessonId = intent.getLongExtra("lessonId", 0);
        final long liveRoomId = intent.getLongExtra("liveRoomId", 0);
        final String data = intent.getStringExtra("data");
        String sessionId = intent.getStringExtra("sessionId");
        String qid = intent.getStringExtra("qid");
        // Long extras that were never set read back as 0 and missing strings as null, and these
        // values reach NoticeRequest.create unchanged.
        RoomAddNotice.NoticeRequest request = RoomAddNotice.NoticeRequest.create(
                AppContext2.getInstance().getUid(), courseId, lessonId, liveRoomId, data, sessionId, qid);

        // data is final so that both listeners can include it in their log lines.
        NetRequestSender.post(AppContext2.getApplication(), request,
                new Net.SuccessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onSuccess(RoomAddNotice response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 21693, new Class[]{RoomAddNotice.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ProgressLogger.logDebug("CSProgressSubmit", "[退出上报]上报接口正常，qid= " + response.qid + " , data= " + data);
                    }

                    @Override
                    public void onResponse(Object response) {
                        // The untyped callback casts the response to RoomAddNotice and forwards it
                        // to onSuccess, so a response of any other type throws ClassCastException
                        // here.
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 21694, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onSuccess((RoomAddNotice) response);
                    }
                },
                new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError volleyError) {
                        if (PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 21695, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // When getMessage() returns null, string concatenation writes the text
                        // "null" into the log.
                        ProgressLogger.logDebug("CSProgressSubmit", "[退出上报]上报接口异常, " +
                                volleyError.getMessage()
                                + " , data= " + data);
                    }
                });
    }

    public static void startReleaseSubmit(long uid, long courseId, long lessonId, long liveRoomId, String data, String sessionId, String  qid) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), new Long(courseId), new Long(lessonId), new Long(liveRoomId), data, sessionId, qid}, null, changeQuickRedirect, true, 21690, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Intent targets this class and carries the action, so the same object would also pass
        // onHandleIntent's check if it were used to start the service.
        Intent intent = new Intent(AppContext2.getApplication(), ReleaseSubmitIntentService.class);
        intent.setAction(ACTION_RELEASE_SUBMIT);
        intent.putExtra("uid", uid);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("liveRoomId", liveRoomId);
        intent.putExtra("data", data);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("qid", qid);
        // 直接同步提交，不启动服务
        try {
            // Any Throwable thrown while reading the extras or posting the request is printed and
            // swallowed, so the caller never sees a failure from this submission.
            submitReleaseNotice(intent);
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 21691, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null Intent is skipped without submitting anything.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_RELEASE_SUBMIT.equals(action)) {
                submitReleaseNotice(intent);
            }
        }
    }
}
