/*
 * Models a lesson's word list, where each item holds a word id, the word, its meaning and separate
 * British and American phonetic and pronunciation strings, and defines the Input that requests it
 * by course id and lesson id. Input objects come only from the two static factories, and both call
 * the private constructor with the same arguments. getParams turns the two ids into request
 * parameters, and toString renders the same values after the host from LiveCommonHelper.getHost5.
 * Each method first consults the Robust patch proxy and returns the patched result when the proxy
 * reports support.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lesson_lessonwordlist implements Serializable {
    /**
     * Starts as an empty list rather than null, so iterating over a response that has no items is
     * safe.
     */
    public List<ListItem> list = new ArrayList();

    public static class ListItem implements Serializable {
        public String means = "";
        public String phonogramEng = "";
        public String phonogramUsa = "";
        public String pronunEng = "";
        public String pronunUsa = "";
        public String wordName = "";
        public int wordId = 0;
    }

    public static class Input extends InputBase {
        public static final String URL = "/course/lesson/lessonwordlist";
        public static ChangeQuickRedirect changeQuickRedirect;
        public long courseId;
        public long lessonId;

        public static Input buildInput(long courseId, long lessonId) {
            // The ids are boxed because the proxy takes an Object array, and the Class array built
            // from Long.TYPE describes the primitive parameter types.
            Object[] args = {new Long(courseId), new Long(lessonId)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class longClass = Long.TYPE;
            PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 7335, new Class[]{longClass, longClass}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId);
        }

        /**
         * Returns an Input identical to the one buildInput returns; the two factories differ only
         * in the patch hook they consult.
         */
        public static Input buildWebSocketInput(long courseId, long lessonId) {
            Object[] args = {new Long(courseId), new Long(lessonId)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class longClass = Long.TYPE;
            PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 7336, new Class[]{longClass, longClass}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId);
        }

        private Input(long courseId, long lessonId) {
            this.__aClass = Lesson_lessonwordlist.class;
            this.__url = URL;
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 7333, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap params = new HashMap();
            // For courseId 12 and lessonId 34, the map holds courseId=12 and lessonId=34 as Long
            // values.
            params.put("courseId", Long.valueOf(this.courseId));
            params.put("lessonId", Long.valueOf(this.lessonId));
            return params;
        }

        @Override
        public String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 7334, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Repeats the URL path literally instead of using the constant; for example, ids 12
            // and 34 give host + "/course/lesson/lessonwordlist?&courseId=12&lessonId=34".
            return LiveCommonHelper.getHost5() + "/course/lesson/lessonwordlist?&courseId=" + this.courseId + "&lessonId=" + this.lessonId;
        }
    }
}
