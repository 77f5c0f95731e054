/*
 * Builds the request for submitting a student's review of a lesson: a star rating, a tag and free
 * text, keyed by course and lesson ids. An Input can only come from the static builders, because
 * its constructor is private. getParams, an override from InputBase, returns the five values as a
 * name-to-value map. toString renders the same values as a query URL on ApiHost.getHost5(). Each
 * method first hands the call to the Robust PatchProxy and returns the patch's result when it
 * reports isSupported; otherwise it runs its own body.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Studentreviewact implements Serializable {

    /**
    * 用户评论课程
    * 
    */
    public static class Input extends InputBase {
        public static final String URL = "/course/student/studentreviewact";
        /**
         * Static Robust hook read by every method of Input; unless the proxy reports isSupported,
         * each method falls through to its own code.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private Input(long courseId, long lessonId, int star, String tag, String content) {
            // Sets the base-class routing fields to the enclosing class, this URL and __method 1.
            // The review values are stored as given, with no range check on star and no null check
            // on tag or content.
            __aClass = Studentreviewact.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.star = star;
            this.tag = tag;
            this.content = content;
        }

        public static Input buildInput(long courseId, long lessonId, int star, String tag, String content) {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(star), tag, content}, null, _patch, true, 7761, new Class[]{long.class, long.class, int.class, String.class, String.class}, Input.class);
            if (_proxy.isSupported) {
                return (Input) _proxy.result;
            }
            return new Input(courseId, lessonId, star, tag, content);
        }

        /**
         * Takes the same arguments as buildInput and, when no patch applies, returns the same kind
         * of Input built the same way.
         */
        public static Input buildWebSocketInput(long courseId, long lessonId, int star, String tag, String content) {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(star), tag, content}, null, _patch, true, 7762, new Class[]{long.class, long.class, int.class, String.class, String.class}, Input.class);
            if (_proxy.isSupported) {
                return (Input) _proxy.result;
            }
            return new Input(courseId, lessonId, star, tag, content);
        }

        // [课程id]
        public long courseId;

        // [课时id]
        public long lessonId;

        // [评论星级]
        public int star;

        // [评论标签]
        public String tag;

        // [评论内容]
        public String content;

        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[0], this, _patch, false, 7759, new Class[0], Map.class);
            if (_proxy.isSupported) {
                return (Map<String, Object>) _proxy.result;
            }
            // Builds a new map on each call, with courseId and lessonId boxed to Long and star
            // boxed to Integer; a null tag or content is kept as a null value, which HashMap
            // allows.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("courseId", this.courseId);
            params.put("lessonId", this.lessonId);
            params.put("star", this.star);
            params.put("tag", this.tag);
            params.put("content", this.content);
            return params;
        }

        @Override
        public String toString() {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[0], this, _patch, false, 7760, new Class[0], String.class);
            if (_proxy.isSupported) {
                return (String) _proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            // Example: courseId 12, lessonId 34 and star 5 give host +
            // /course/student/studentreviewact?&courseId=12&lessonId=34&star=5&tag=<encoded>&content=<encoded>;
            // only the two strings go through TextUtil.encode.
            sb.append(ApiHost.getHost5());
            sb.append(URL);
            sb.append("?");
            sb.append("&courseId=");
            sb.append(this.courseId);
            sb.append("&lessonId=");
            sb.append(this.lessonId);
            sb.append("&star=");
            sb.append(this.star);
            sb.append("&tag=");
            sb.append(TextUtil.encode(this.tag));
            sb.append("&content=");
            sb.append(TextUtil.encode(this.content));
            return sb.toString();
        }
    }
}
