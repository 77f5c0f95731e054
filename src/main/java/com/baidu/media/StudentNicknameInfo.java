/*
 * Response model for a student nickname lookup, plus the request that fetches it.
 * StudentNicknameRequest targets "/chat/ajax/studentnickname" with course, lesson and class ids
 * and names StudentNicknameInfo as its result class. Each request method first offers the call to
 * the patch redirect hook and returns the hook's result when it reports support.
 */
package com.baidu.media;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentNicknameInfo implements Serializable {
    /**
     * Defaults are empty values rather than null, so a response without these fields still reads
     * as empty strings, zeros and an empty list.
     */
    public String nickname = "";
    public String avatarUrl = "";
    public long userId = 0;
    public long updateTime = 0;
    public long createTime = 0;
    public String remark = "";
    public List<String> tags = new ArrayList<>();


    public static class StudentNicknameRequest extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long courseId;
        public long lessonId;
        public long classId;

        /**
         * Private, so instances come only from create; it sets the InputBase fields for result
         * class, path and method.
         */
        private StudentNicknameRequest(long courseId, long lessonId, long classId) {
            this.__aClass = StudentNicknameInfo.class;
            this.__url = "/chat/ajax/studentnickname";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.classId = classId;
        }

        public static StudentNicknameRequest create(long courseId, long lessonId, long classId) {
            ChangeQuickRedirect patch = changeQuickRedirect;
            Class[] clzArray = new Class[]{Long.TYPE, Long.TYPE, Long.TYPE};
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{courseId, lessonId, classId}, (Object) null, patch, true, 15847, clzArray, StudentNicknameRequest.class);
            if (patchProxyResult.isSupported) {
                return (StudentNicknameRequest) patchProxyResult.result;
            }
            return new StudentNicknameRequest(courseId, lessonId, classId);
        }

        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect patch = changeQuickRedirect;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patch, false, 15845, new Class[0], Map.class);
            if (patchProxyResult.isSupported) {
                return (Map) patchProxyResult.result;
            }
            // The keys match the query parameters that toString writes.
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", this.courseId);
            params.put("lessonId", this.lessonId);
            params.put("classId", this.classId);
            return params;
        }

        @Override
        public String toString() {
            ChangeQuickRedirect patch = changeQuickRedirect;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patch, false, 15846, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            // E.g. ids 1, 2 and 3 give the host from getHost5 followed by
            // "/chat/ajax/studentnickname?&courseId=1&lessonId=2&classId=3".
            return LiveCommonHelper.getHost5() + "/chat/ajax/studentnickname?&courseId=" + this.courseId + "&lessonId=" + this.lessonId + "&classId=" + this.classId;
        }
    }
}
