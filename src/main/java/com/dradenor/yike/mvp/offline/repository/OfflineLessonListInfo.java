/*
 * Builds the request for lesson playback info. Input gathers a lesson id, a source, a live room id
 * and a numeric user id. getParams supplies them as a map, and toString renders a full URL
 * starting from the host given by LiveCommonHelper.getHost5. The response type recorded on the
 * request is Playback_getplaybackinfo, not the enclosing class, which declares no fields of its
 * own.
 */
package com.dradenor.yike.mvp.offline.repository;

import com.baidu.homework.common.net.model.v1.Playback_getplaybackinfo;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("serial")
public class OfflineLessonListInfo implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/course/playback/getplaybackinfo";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so instances come from buildInput. The fixuid argument lands in fixUid, and
         * method code 1 is kept in the InputBase field.
         */
        private Input(String lessonId, String from, String liveRoomId, long fixuid) {
            __aClass = Playback_getplaybackinfo.class;
            __url = URL;
            __method = 1;
            this.lessonId = lessonId;
            this.from = from;
            this.liveRoomId = liveRoomId;
            this.fixUid = fixuid;
        }

        public static Input buildInput(String lessonId, String from, String liveRoomId
                , long fixUid) {
            // The long is boxed so it fits the Object array, while the Class array names
            // long.class so the described signature stays primitive. A supported redirect returns
            // its own Input.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, from, liveRoomId, new Long(fixUid)}, null,
                    changeQuickRedirect, true, 67696,
                    new Class[]{String.class, String.class, String.class, long.class},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, from, liveRoomId, fixUid);
        }

        public String lessonId;
        public String from;
        public String liveRoomId;
        public long fixUid;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67694, new Class[0],
                    Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Four entries. The key for fixUid is spelled fixuid, the long is autoboxed, and the
            // strings go in unencoded.
            Map<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            params.put("from", from);
            params.put("liveRoomId", liveRoomId);
            params.put("fixuid", fixUid);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67695, new Class[0],
                    String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The string parameters pass through TextUtil.encode, while fixuid is appended as a
            // plain number. For example, lessonId "5", from "a", liveRoomId "7" and fixUid 9 end
            // the URL with "getplaybackinfo?&lessonId=5&from=a&liveRoomId=7&fixuid=9" when
            // encoding leaves those values unchanged.
            StringBuilder serverUrl = new StringBuilder(LiveCommonHelper.getHost5());
            serverUrl.append(URL).append("?");
            serverUrl.append("&lessonId=").append(TextUtil.encode(lessonId));
            serverUrl.append("&from=").append(TextUtil.encode(from));
            serverUrl.append("&liveRoomId=").append(TextUtil.encode(liveRoomId));
            serverUrl.append("&fixuid=").append(fixUid);
            return serverUrl.toString();
        }
    }


}
