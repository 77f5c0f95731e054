/*
 * Handles switch-push-stream-mode events for the local user. The public entry first checks that
 * the event's liveRoomId matches the room known for the course and lesson. It then sends the event
 * to the up or down handler. The up handler looks for the local uid among the event's top uids and
 * reports a successful switch only when that uid is present. The down handler only checks whether
 * the event targets the local user.
 */
package com.dradenor.yike.mvp.ssr.service.helper;

import android.content.Context;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.NetRequestSender;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.dradenor.yike.mvp.ssr.config.SsrLog;
import com.dradenor.yike.mvp.ssr.model.SubmitSwitchPushStreamStatus;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import java.util.Iterator;

import org.json.JSONObject;

public class SwitchStreamHelper {

    private static final String TAG = "cs-ssrMain";

    /**
     * Action codes: 0 invalid, 1 up-list, 2 down-list. Nothing in this class reads them.
     */
    public @interface Action {
        // 无效
        public static final int ufo = 0;
        // 上榜
        public static final int up = 1;
        // 下榜
        public static final int down = 2;

    }

    /**
     * 校验 liveRoomId 后，按上榜 / 下榜分别处理切换推流模式事件
     * @param paramCourseId     课程id
     * @param paramLessonId     章节id
     * @param dataJson          事件数据
     * @param isUp              true 为上榜，false 为下榜
     */
    public static void onSwitchPushStreamModeEvent(final Context context, final long paramCourseId, final long paramLessonId,  JSONObject dataJson, boolean isUp,
                                                   final MvpVideoPlayerPresenter presenter) {
        if (presenter ==null) {
            return; // error
        }
        // A missing liveRoomId reads as 0, so it passes the check only if RoomData also returns 0
        // for this course and lesson.
        final long paramRoomId = dataJson.optLong("liveRoomId", 0);
        final long inRoomId = RoomData.getLiveRoomId(paramCourseId, paramLessonId);
        if (inRoomId != paramRoomId) {
            SsrLog.e(TAG, "liveRoomId verify fail. "+ paramRoomId+" , "+inRoomId);
            return; // error
        }
        if (isUp) {
            handleUp(context, paramCourseId, paramLessonId, dataJson,presenter);
        } else {
            handleDown(context, paramCourseId, paramLessonId, dataJson, presenter);
        }

    }


    private static void handleUp(final Context context, final long paramCourseId, final long paramLessonId, final JSONObject dataJson,
                                 final MvpVideoPlayerPresenter presenter){
            // A missing topUids object is treated as empty, which leaves uid at 0, so the event is
            // then ignored.
            JSONObject topUids = dataJson.optJSONObject("topUids");
            if (topUids == null) {
                topUids = new JSONObject();
            }
            final long selfUid = LiveCommonHelper.getInstance().getUid3(); // 直接取自己的
            long topTime = 0;
            long uid = 0;
            Iterator<String> it = topUids.keys();
            while(it.hasNext()) {
                String entryUid = it.next();
                // Keys are parsed as longs; a non-numeric key throws NumberFormatException out of
                // this method.
                if (Long.parseLong(entryUid) == selfUid) {
                    uid = selfUid;
                    // The value stored under the local uid becomes topTime. It is sent in the
                    // report where the $1 callback sends its paramDownUid.
                    topTime = topUids.optLong(entryUid, 0);
                    break;
                }
            }
            if (0 == uid) {
                SsrLog.e(TAG, "上榜切流中不包含自己，忽略处理 ");
                return; // 里面无自己 忽略操作
            }
            // Missing fields fall back to null rather than throwing.
            final String exampleSwitchId=dataJson.optString("exampleSwitchId",null);
            final String paramStreamId=dataJson.optString("streamId",null);
            final String paramNickName=dataJson.optString("nickName",null);
            SsrLog.e(TAG, "【自己】上榜切流 ");
            // Reports status 1 directly, without waiting for a stream callback, using the same 70
            // and trailing 1 as the $1 callback.
            NetRequestSender.sendRequest(context.getApplicationContext(),
                    SubmitSwitchPushStreamStatus.Input.buildInput(paramCourseId, paramLessonId, 70, selfUid, 1, exampleSwitchId,  topTime, 1), new Net.SuccessListener<SubmitSwitchPushStreamStatus>() {
                @Override
                public void onResponse(SubmitSwitchPushStreamStatus subResponse) {
                    SsrLog.d(TAG, "上榜切流上报成功 ");
                }

            }, null);
    }

    private static void handleDown(final Context context, final long paramCourseId, final long paramLessonId, JSONObject dataJson,
                                   final MvpVideoPlayerPresenter presenter){ // 下榜逻辑
        // A missing studentUid reads as 0 and is compared against the local uid.
        long downUid = dataJson.optLong("studentUid",0);
        long selfUid = LiveCommonHelper.getInstance().getUid3();
        if (downUid != selfUid) {
            SsrLog.e(TAG, "下榜切流 不是自己，忽略处理");

            return; // 不是自己。 忽略处理
        }
    }
}
