/*
 * Carries the student's chat status for a live lesson and builds its request from five string
 * identifiers. The reply reuses the Chat status types nested in Signalrestore for the live-room,
 * single-class and individual cases, each starting as a new instance. Input differs from its
 * neighbours in two ways: its constructor also sets __pid, and toString gets the host from
 * ServiceFacade.getHost with that __pid instead of LiveCommonHelper.getCacheHost. getParams and
 * toString list the same five keys in the same order.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Getstudenttalkstatus implements Serializable {
    // 课中聊天情况
    public Signalrestore.FeatureStatus.Chat.LiveRoom liveRoom = new Signalrestore.FeatureStatus.Chat.LiveRoom();
    // 课中直播小班课聊天情况
    public Signalrestore.FeatureStatus.Chat.SingleClass singleClass = new Signalrestore.FeatureStatus.Chat.SingleClass();
    // 课中私信聊天情况
    public Signalrestore.FeatureStatus.Chat.Individual individual = new Signalrestore.FeatureStatus.Chat.Individual();

    public static class Input extends InputBase {
        public static final String URL = "/interactproxy/livechat/getstudenttalkstatus";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * All five arguments are strings, uid included, and are stored without checks. __pid must
         * be set here because toString passes it to ServiceFacade.getHost.
         */
        private Input(String courseId, String lessonId, String liveRoomId, String uid, String liveRoomInfo) {
            __aClass = Getstudenttalkstatus.class;
            __url = URL;
            __pid = "";
            __method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.uid = uid;
            this.liveRoomInfo = liveRoomInfo;
        }

        /**
         * 课程id
         */
        public String courseId;
        /**
         * 课节id
         */
        public String lessonId;
        /**
         * 直播间id
         */
        public String liveRoomId;
        /**
         * 用户id uid
         */
        public String uid;
        /**
         * 直播间详情
         */
        public String liveRoomInfo;

        /**
         * The only way to build an Input. The argument order must match the constructor's, since
         * all five share the String type and a swapped pair would still compile.
         */
        public static Input buildInput(String courseId, String lessonId, String liveRoomId, String uid, String liveRoomInfo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, liveRoomId, uid, liveRoomInfo}, (Object) null, changeQuickRedirect, true, 7166, new Class[]{String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            } else {
                return new Input(courseId, lessonId, liveRoomId, uid, liveRoomInfo);
            }
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7164, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                // Each value goes in as given, null included; unlike toString, nothing is encoded
                // here.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("courseId", courseId);
                params.put("lessonId", lessonId);
                params.put("liveRoomId", liveRoomId);
                params.put("uid", uid);
                params.put("liveRoomInfo", liveRoomInfo);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7165, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                StringBuilder builder = new StringBuilder();
                // The host depends on __pid, which is read from the field at call time.
                builder.append(ServiceFacade.getHost(__pid));
                builder.append(URL);
                builder.append("?");
                // Every value passes through TextUtil.encode. The pairs follow "?", each with a
                // leading "&", in the same order as getParams.
                builder.append("&courseId=").append(TextUtil.encode(courseId));
                builder.append("&lessonId=").append(TextUtil.encode(lessonId));
                builder.append("&liveRoomId=").append(TextUtil.encode(liveRoomId));
                builder.append("&uid=").append(TextUtil.encode(uid));
                builder.append("&liveRoomInfo=").append(TextUtil.encode(liveRoomInfo));
                return builder.toString();
            }
        }
    }
}
