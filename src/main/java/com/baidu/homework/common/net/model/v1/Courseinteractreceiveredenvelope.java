/*
 * Holds the reply to a red envelope interaction submission (user name, credit and a prompt) and
 * the request that sends it. Input holds seven room, class, group, interaction, type, count and
 * course values, and comes only from buildInput or buildWebSocketInput. It renders those values
 * either as a parameter map from getParams or as a full URL from toString on the
 * LiveCommonHelper.getHost5() host. Each Input method other than the constructor first calls
 * PatchProxy and returns the proxy's result when it reports isSupported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Courseinteractreceiveredenvelope implements Serializable {

    // 用户名
    public String uname = "";

    // 领取学分
    public int credit = 0;

    // 提示语
    public String comment = "";


    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The path named here is the one written to __url and into toString, so all three must be
         * edited together.
         */
        public static final String URL = "/icourse/interact/submitredenvelope";
        public long roomId = 0;
        public long classId = 0;
        public long groupId = 0;
        public long interactId = 0;
        public int type = 0;
        /**
         * type and hitNum are the only int inputs; the rest are longs. Neither is range-checked
         * before sending.
         */
        public int hitNum = 0;
        public long courseId = 0;

        /**
         * Private, so callers must use a builder. It records this response class as __aClass, uses
         * the same __method value as the other Inputs here, and copies the seven values in order.
         */
        private Input(long roomId, long classId, long groupId, long interactId, int type, int hitNum, long courseId) {
            this.__aClass = Courseinteractreceiveredenvelope.class;
            this.__url = "/icourse/interact/submitredenvelope";
            this.__method = 1;
            this.roomId = roomId;
            this.classId = classId;
            this.groupId = groupId;
            this.interactId = interactId;
            this.type = type;
            this.hitNum = hitNum;
            this.courseId = courseId;
        }

        public static Input buildInput(long roomId, long classId, long groupId, long interactId, int type, int hitNum, long courseId) {
            // Each value is boxed for the proxy in parameter order. If the proxy reports
            // isSupported, its object is returned and the constructor is skipped.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(roomId), new Long(classId), new Long(groupId), new Long(interactId), new Integer(type), new Integer(hitNum), new Long(courseId)}, null, changeQuickRedirect, true, 6977, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE}, Input.class);
            return proxyResult.isSupported ? (Input) proxyResult.result : new Input(roomId, classId, groupId, interactId, type, hitNum, courseId);
        }

        public static Input buildWebSocketInput(long roomId, long classId, long groupId, long interactId, int type, int hitNum, long courseId) {
            // The fallback builds exactly what buildInput builds. Only the integer handed to the
            // proxy differs.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(roomId), new Long(classId), new Long(groupId), new Long(interactId), new Integer(type), new Integer(hitNum), new Long(courseId)}, null, changeQuickRedirect, true, 6978, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE}, Input.class);
            return proxyResult.isSupported ? (Input) proxyResult.result : new Input(roomId, classId, groupId, interactId, type, hitNum, courseId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6975, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // The keys match the field names. Values are autoboxed, so roomId becomes a Long and
            // type becomes an Integer.
            Map<String, Object> params = new HashMap<>();
            params.put("roomId", this.roomId);
            params.put("classId", this.classId);
            params.put("groupId", this.groupId);
            params.put("interactId", this.interactId);
            params.put("type", this.type);
            params.put("hitNum", this.hitNum);
            params.put("courseId", this.courseId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6976, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Example: roomId 1, classId 2, groupId 3, interactId 4, type 0, hitNum 7 and courseId
            // 8 give the host followed by
            // /icourse/interact/submitredenvelope?&roomId=1&classId=2&groupId=3&interactId=4&type=0&hitNum=7&courseId=8.
            return LiveCommonHelper.getHost5() + "/icourse/interact/submitredenvelope?&roomId=" + this.roomId + "&classId=" + this.classId + "&groupId=" + this.groupId + "&interactId=" + this.interactId + "&type=" + this.type + "&hitNum=" + this.hitNum + "&courseId=" + this.courseId;
        }
    }
}
