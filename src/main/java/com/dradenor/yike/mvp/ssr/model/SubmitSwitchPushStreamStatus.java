/*
 * Builds the request that reports a student's push-stream switch status for a course lesson.
 * buildInput creates the Input from eight values. getParams sends them as a map, and toString
 * shows them as a query string after the encrypted pid. The outer class has no fields, so only the
 * request carries data.
 */
package com.dradenor.yike.mvp.ssr.model;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SubmitSwitchPushStreamStatus implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/liveme/student/classroom/switchflow";
        public static ChangeQuickRedirect changeQuickRedirect;
        public long courseId;
        public long lessonId;
        public int bizType;
        public long studentUid;
        public int status;
        /**
         * May be null; HashMap keeps a null value, and toString prints it as null.
         */
        public String exampleSwitchId;
        public long downUid;
        /**
         * Stored as a long although buildInput and the constructor take an int, so it widens
         * without loss.
         */
        public long isOnList;


        /**
         * The only way to create an Input, since the constructor is private; no value is checked.
         * The eight boxed arguments and their primitive types go to the patch check first.
         */
        public static Input buildInput(long courseId, long lessonId, int bizType, long studentUid, int status, String exampleSwitchId, long downUid, int isOnList) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(bizType), new Long(studentUid), new Integer(status), exampleSwitchId, new Long(downUid), new Integer(isOnList)}, null, changeQuickRedirect2, true, 77736, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE, String.class, Long.TYPE, Integer.TYPE}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(courseId, lessonId, bizType, studentUid, status, exampleSwitchId, downUid, isOnList);
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 77734, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Builds a new eight-entry map; most keys match the field names, but status is sent
            // under the key SwitchflowStatus.
            HashMap hashMap = new HashMap();
            hashMap.put("courseId", Long.valueOf(this.courseId));
            hashMap.put("lessonId", Long.valueOf(this.lessonId));
            hashMap.put("bizType", Integer.valueOf(this.bizType));
            hashMap.put("studentUid", Long.valueOf(this.studentUid));
            hashMap.put("SwitchflowStatus", Integer.valueOf(this.status));
            hashMap.put("exampleSwitchId", this.exampleSwitchId);
            hashMap.put("downUid", Long.valueOf(this.downUid));
            // Boxed as Long because the field is long, even though the value came in as an int.
            hashMap.put("isOnList", Long.valueOf(this.isOnList));
            return hashMap;
        }

        @Override
        public String toString() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 77735, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Example: courseId 1, lessonId 2, bizType 3, studentUid 4, status 1, exampleSwitchId
            // a, downUid 5 and isOnList 0 give the encrypted pid, then
            // /liveme/student/classroom/switchflow?&courseId=1&lessonId=2&bizType=3&studentUid=4&status=1&exampleSwitchId=a&downUid=5&isOnList=0.
            String str = ApiHost.encrypt(this.__pid) + URL + "?&courseId=" + this.courseId + "&lessonId=" + this.lessonId + "&bizType=" + this.bizType + "&studentUid=" + this.studentUid + "&status=" + this.status + "&exampleSwitchId=" + this.exampleSwitchId + "&downUid=" + this.downUid + "&isOnList=" + this.isOnList;
            return str;
        }

        private Input(long courseId, long lessonId, int bizType, long studentUid, int status, String exampleSwitchId, long downUid, int isOnList) {
            // Sets the response class, path, an empty pid and method 1 before copying the eight
            // values.
            this.__aClass = SubmitSwitchPushStreamStatus.class;
            this.__url = URL;
            this.__pid = "";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.bizType = bizType;
            this.studentUid = studentUid;
            this.status = status;
            this.exampleSwitchId = exampleSwitchId;
            this.downUid = downUid;
            this.isOnList = isOnList;
        }
    }
}
