/*
 * Defines a request that posts a notice for a live room, plus the response model it maps to, which
 * carries only a qid. NoticeRequest is built through create. It exposes its fields as a parameter
 * map in getParams and renders the same fields as a query string in toString.
 */
package com.syronix.airclass.live.progresstrack.request;

import com.baidu.media.ServiceFacade;
import com.dradenor.net.IpUtils;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.baseroom.model.RoomData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RoomAddNotice implements Serializable, INoProguard {

    public String qid = "";

    public static class NoticeRequest extends InputBase {
        private NoticeRequest(long uid, long courseId, long lessonId, long liveRoomId, String noticedata, String sessionId, String qid) {
            // The response class, path, empty pid and method code are the values the shared
            // InputBase request handling reads.
            this.__aClass = RoomAddNotice.class;
            this.__url = "/jxnotice/user/roomaddnotice";
            this.__pid = "";
            this.__method = 1;
            this.uid = uid;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.data = noticedata;
            this.sessionId = sessionId;
            this.qid = qid;
        }

        public static RoomAddNotice.NoticeRequest create(long uid, long courseId,
                                                         long lessonId, long liveRoomId, String data, String sessionId, String qid) {
            return new RoomAddNotice.NoticeRequest(uid, courseId, lessonId, liveRoomId,  data, sessionId, qid);
        }

        @Override
        public Map<String,Object> getParams() {
            // Values go in raw here; only toString URL-encodes the string fields.
            Map<String,Object> map = new HashMap<>();
            map.put("uid", uid);
            map.put("lessonId", lessonId);
            map.put("courseId", courseId);
            map.put("liveRoomId", liveRoomId);
            map.put("data", data);
            map.put("sessionId", sessionId);
            map.put("qid", qid);
            return map;
        }

        @Override
        public String toString() {
            // The string starts with the encrypted pid before the path. It also adds the device IP
            // and the classCommonData for the course and lesson, neither of which appears in
            // getParams.
            return ServiceFacade.encrypt(__pid) + "/jxnotice/user/roomaddnotice?"
                    + "&uid=" + uid
                    + "&courseId=" + courseId
                    + "&lessonId=" + lessonId
                    + "&liveRoomId=" + liveRoomId
                    + "&data=" + TextUtil.encode(data)
                    + "&sessionId=" + TextUtil.encode(sessionId)
                    + "&qid=" + TextUtil.encode(qid)
                    + "&ip=" + IpUtils.getIpAddress(BaseAppManager.getApplication())
                    + "&classCommonData=" + RoomData.getClassCommonData(courseId, lessonId);
        }

        public long uid;
        public long courseId;
        public long lessonId;
        public long liveRoomId;
        public String data;
        public String sessionId;
        public String qid;
    }

}
