/*
 * Models the request that deletes exercise notes, and its reply, a single resMsg string. The
 * nested Input pairs two numeric ids with two string fields, tIds and noteId. Instances come only
 * from buildInput. getParams exposes the four values as a map, and toString writes them as a query
 * string on the host from LiveCommonHelper.getHost5. Each method uses the PatchProxy.proxy result
 * when it reports isSupported.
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

public class Exercisenotedelete implements Serializable {
    public String resMsg = "";

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public String noteId;
        public String tIds;
        /**
         * Private, so buildInput is the only way to construct an Input from outside. Arguments are
         * stored unchanged.
         */
        private Input(long lessonId, String tIds, String noteId, long courseId) {
            this.__aClass = Exercisenotedelete.class;
            this.__url = URL;
            this.__method = 1;
            this.lessonId = lessonId;
            this.tIds = tIds;
            this.noteId = noteId;
            this.courseId = courseId;
        }
        public static Input buildInput(long lessonId, String tIds, String noteId, long courseId) {
            // Mixes boxed longs with the raw strings; the Class array lists Long.TYPE and
            // String.class in the same order as the arguments.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(lessonId), tIds, noteId, new Long(courseId)}, null, changeQuickRedirect, true, 7073, new Class[]{Long.TYPE, String.class, String.class, Long.TYPE}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(lessonId, tIds, noteId, courseId);
        }
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7071, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("lessonId", this.lessonId);
            // The strings are stored as given, with no encoding and no null check, unlike in
            // toString.
            hashMap.put("tIds", this.tIds);
            hashMap.put("noteId", this.noteId);
            hashMap.put("courseId", this.courseId);
            return hashMap;
        }
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7072, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(LiveCommonHelper.getHost5());
            sb.append(URL).append("?");
            sb.append("&lessonId=").append(this.lessonId);
            // Both String fields are passed through TextUtil.encode, while lessonId and courseId
            // are appended as plain numbers.
            sb.append("&tIds=").append(TextUtil.encode(this.tIds));
            sb.append("&noteId=").append(TextUtil.encode(this.noteId));
            sb.append("&courseId=").append(this.courseId);
            return sb.toString();
        }
        
        /**
         * A compile-time constant that the constructor copies into the inherited URL field.
         */
        public static final String URL = "/course/exercise/deleteexercisenote";
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
