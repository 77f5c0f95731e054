/*
 * Uploads the online status for one lesson and live room, sending only changes and stopping once
 * the class is marked over. uploadStatus normalizes the value, compares it with the last one, and
 * then sends the request asynchronously. The results are only logged.
 */
package com.dradenor.course_ai.status;

import com.baidu.media.AppContext2;
import com.baidu.media.NetRequestSender;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.TeachingStatusupload;
import com.dradenor.course_ai.model.AiStatusUpload;

public class OnlineStatusReporter {

    private long lessonId;
    private long courseId;
    private long liveRoomId;
    private boolean isAfterClass = false;
    /**
     * -1 means nothing has been recorded yet, so the first 0 or 1 always passes the change check.
     */
    private int lastOnlineStatus = -1;
    private TaggedLogger log = new TaggedLogger("ai_status_upload", true);

    public OnlineStatusReporter(long lessonId, long courseId, long liveRoomId) {
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.liveRoomId = liveRoomId;
    }

    public void setAfterClass(boolean isAfterClass) {
        log.e("uploadStatus", "设置下课状态为：" + isAfterClass);
        this.isAfterClass = isAfterClass;

    }

    public void uploadStatus(int onlineStatus) {
        // Any value other than 0 or 1 becomes the last status, which the next check then treats as
        // unchanged. For example, with last 1, an input of 5 becomes 1 and the method returns.
        if (onlineStatus != 0 && onlineStatus != 1) {
            onlineStatus = lastOnlineStatus;
        }
        if (this.lastOnlineStatus == onlineStatus) {
            log.e("uploadStatus", "状态不变，停止上传");
            return;
        } else {
            // Recorded before the after-class check, so a change arriving after class is stored
            // but never sent.
            this.lastOnlineStatus = onlineStatus;
        }
        if (isAfterClass) {
            log.e("uploadStatus", "已下课，停止上传");
            return;
        }

        log.e("uploadStatus", "onlineStatus: " + onlineStatus);
        NetRequestSender.sendRequest(AppContext2.getApplication(), AiStatusUpload.Input.buildInput(lessonId, liveRoomId, onlineStatus), new Net.SuccessListener<TeachingStatusupload>() {
            @Override
            public void onResponse(TeachingStatusupload response) {
                log.e("uploadStatus", "上传结果成功");
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                log.e("uploadStatus", "上传结果失败");
            }
        });
    }
}
