/*
 * Models the homework URL list endpoint: the outer class with its nested ExplainCourse and
 * ListItem holds the response, and Input builds the request. The response holders are plain
 * Serializable objects whose fields start as empty strings, zeros and empty lists, so a freshly
 * built object has no null fields. Input carries courseId and lessonId and can only be created
 * through buildInput. It exposes the two values either as a parameter map from getParams or as a
 * full URL from toString, built on the host from LiveCommonHelper.getHost5(). Each Input method
 * except the constructor first calls PatchProxy and returns the proxy's result when isSupported is
 * set.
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

public class Courseexamgethomeworkurllist implements Serializable {

    // 返回的文案提示
    public String prompt = "";

    // 状态码
    public int status = 0;

    // 科目位置
    public int subjectPosition = 0;

    // 题目位置
    public int questionPosition = 0;

    // 答案卡链接
    public String answercardUrl = "";

    // 是否有讲解
    public int hasExplain = 0;

    // 讲解课
    public ExplainCourse explainCourse = new ExplainCourse();

    // 作业资源列表
    public List<ListItem> list = new ArrayList<ListItem>();


    public static class ExplainCourse implements Serializable {

        // 开课时间
        public String startTime = "";

        // 课程名称
        public String courseName = "";

        // 课程ID
        public long courseId = 0;

    }

    /**
     * hasQuestionUrl is an int kept beside questionUrl, and nothing here keeps the two consistent,
     * so a reader should not assume an empty list means the flag is 0.
     */
    public static class ListItem implements Serializable {

        // 试卷url
        public String url = "";

        // 是否有题目url
        public int hasQuestionUrl = 0;

        // 题目url
        public List<String> questionUrl = new ArrayList<String>();

    }


    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The same path is written again into __url and into toString, so all three must change
         * together.
         */
        public static final String URL = "/course/exam/gethomeworkurllist";
        public long courseId = 0;
        public long lessonId = 0;

        /**
         * Private, so instances come only from buildInput. It records the response class as
         * __aClass next to the endpoint path, which ties the request to the type its reply fills.
         */
        private Input(long courseId, long lessonId) {
            this.__aClass = Courseexamgethomeworkurllist.class;
            this.__url = "/course/exam/gethomeworkurllist";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        public static Input buildInput(long courseId, long lessonId) {
            // The ids are boxed for the proxy call. When the proxy reports isSupported, its result
            // is returned and the constructor never runs.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 6970, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            return proxyResult.isSupported ? (Input) proxyResult.result : new Input(courseId, lessonId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6968, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // A HashMap keeps no key order, and the values are stored as boxed Longs.
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", this.courseId);
            params.put("lessonId", this.lessonId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6969, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Example: courseId 5 and lessonId 9 give the host followed by
            // /course/exam/gethomeworkurllist?&courseId=5&lessonId=9. Both values are numbers, so
            // nothing needs encoding.
            return LiveCommonHelper.getHost5() + "/course/exam/gethomeworkurllist?&courseId=" + this.courseId + "&lessonId=" + this.lessonId;
        }
    }
}
