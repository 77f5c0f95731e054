/*
 * Describes the chat submit endpoint: the outer class is the response, whose data holds an isSpam
 * flag, and the nested Input carries course, lesson, message content, role, room and path values.
 * Callers create an Input through buildInput. getParams returns the values as a map, and toString
 * returns them as a URL whose host comes from LiveCommonHelper. Unlike the map, the URL passes
 * content and path through TextUtil.encode. Each Input method first lets a loaded Robust patch
 * supply its result.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HxSubmitChatMessage implements Serializable {
    /**
     * Built eagerly, so a fresh response already has non-null data, with isSpam reading 0.
     */
    public Data data = new Data();

    public static class Data implements Serializable {
        public int isSpam = 0;
    }

    public static class Input extends InputBase {
        public static final String URL = "/interactproxy/chat/submitmessage";
        public static ChangeQuickRedirect changeQuickRedirect;
        public long courseId;
        public long lessonId;
        public String content;
        public int userRole;
        public long liveRoomId;
        public String path;
        /**
         * Declared long, so getParams stores a Long, not an Integer, under roomType.
         */
        public long roomType;
        public String liveRoomInfo;

        /**
         * Sets the response class, the path and method code 1 on the inherited InputBase fields,
         * then copies all eight values unchanged.
         */
        private Input(long courseId, long lessonId, String content, int userRole, long liveRoomId, String path, long roomType, String liveRoomInfo) {
            this.__aClass = HxSubmitChatMessage.class;
            this.__url = URL;
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.content = content;
            this.userRole = userRole;
            this.liveRoomId = liveRoomId;
            this.path = path;
            this.roomType = roomType;
            this.liveRoomInfo = liveRoomInfo;
        }

        public static Input buildInput(long courseId, long lessonId, String content, int userRole, long liveRoomId, String path, long roomType, String liveRoomInfo) {
            // Robust hot-fix hook: an installed patch may supply the result
            Class[] clsArr = new Class[]{Long.TYPE, Long.TYPE, String.class, Integer.TYPE, Long.TYPE, String.class, Long.TYPE, String.class};
            // The primitives are boxed and their types listed in clsArr because the proxy call
            // takes an Object array; no instance is passed since the method is static.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), content, new Integer(userRole), new Long(liveRoomId), path, new Long(roomType), liveRoomInfo}, null, changeQuickRedirect, true, 7266, clsArr, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId, content, userRole, liveRoomId, path, roomType, liveRoomInfo);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7264, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Strings go in raw, without the TextUtil.encode step that toString applies, and a
            // null string is stored as a null value.
            Map<String, Object> hashMap = new HashMap();
            hashMap.put("courseId", Long.valueOf(this.courseId));
            hashMap.put("lessonId", Long.valueOf(this.lessonId));
            hashMap.put("content", this.content);
            hashMap.put("userRole", Integer.valueOf(this.userRole));
            hashMap.put("liveRoomId", Long.valueOf(this.liveRoomId));
            hashMap.put("path", this.path);
            hashMap.put("roomType", Long.valueOf(this.roomType));
            hashMap.put("liveRoomInfo", this.liveRoomInfo);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7265, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(LiveCommonHelper.getHost5());
            stringBuilder.append(URL);
            // The query starts with ?&, so courseId 5 and lessonId 9 give host +
            // /interactproxy/chat/submitmessage?&courseId=5&lessonId=9&content= followed by the
            // encoded text.
            stringBuilder.append("?");
            stringBuilder.append("&courseId=");
            stringBuilder.append(this.courseId);
            stringBuilder.append("&lessonId=");
            stringBuilder.append(this.lessonId);
            // Only content and path go through TextUtil.encode before being joined; the numbers
            // and liveRoomInfo are appended as they stand.
            stringBuilder.append("&content=");
            stringBuilder.append(TextUtil.encode(this.content));
            stringBuilder.append("&userRole=");
            stringBuilder.append(this.userRole);
            stringBuilder.append("&liveRoomId=");
            stringBuilder.append(this.liveRoomId);
            stringBuilder.append("&path=");
            stringBuilder.append(TextUtil.encode(this.path));
            stringBuilder.append("&roomType=");
            stringBuilder.append(this.roomType);
            stringBuilder.append("&liveRoomInfo=");
            stringBuilder.append(this.liveRoomInfo);
            return stringBuilder.toString();
        }
    }
}
