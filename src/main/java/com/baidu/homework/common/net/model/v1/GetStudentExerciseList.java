/*
 * Holds a class id and a list of exercise entries returned for a student in a course lesson. Each
 * entry holds the question picture, type, options, the chosen answer, an answer string and several
 * int flags; strings start empty and ints start at 0. The Input, reachable only through its two
 * static builders, holds courseId and lessonId and exposes them as a parameter map and a host5
 * query URL. Every Input method first asks PatchProxy for a replacement result and returns it when
 * supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取学生练习题列表
 */
public class GetStudentExerciseList implements Serializable {
    /**
     * 班级ID
     */
		public int classId = 0;
    /**
     * 练习题列表
     */
		public List<ListItem> list = new ArrayList<ListItem>();

    public static class ListItem implements Serializable {
        /**
         * 题目图片地址
         */
		public String qPic = "";
        /**
         * 题目类型
         */
		public int qType = 0;
        /**
         * 题库选项
         */
		public String options = "";
        /**
         * 用户选择的答案
         */
		public String choose = "";
        /**
         * 题库ID
         */
		public int exerciseId = 0;
		public int reviewerUid = 0;
        /**
         * 作答后题目的状态
         */
		public int status = 0;
        /**
         * 题目是否有做
         */
		public int isReview = 0;
        /**
         * 回答是否正确
         */
		public int isCorrect = 0;
		public String answer = "";
    }

    public static class Input extends InputBase {
        public static final String URL = "/course/exercise/getStudentExerciseList";
        public static ChangeQuickRedirect changeQuickRedirect;

        public long courseId;

        public long lessonId;

        private Input(long courseId, long lessonId) {
            __aClass = GetStudentExerciseList.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        public static Input buildInput(long courseId, long lessonId){
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{courseId, lessonId}, null, changeQuickRedirect,true,7113, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            if (patchProxyResult.isSupported) {
                return (Input) patchProxyResult.result;
            }
            return new Input(courseId, lessonId);
        }

        /**
         * Produces exactly what buildInput produces; only the id given to PatchProxy differs, so
         * the two call sites can be redirected separately.
         */
        public static Input buildWebSocketInput(long courseId, long lessonId){
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{courseId, lessonId}, null, changeQuickRedirect,true,7114, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            if (patchProxyResult.isSupported) {
                return (Input) patchProxyResult.result;
            }
            return new Input(courseId, lessonId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7111, new Class[0], Map.class);
            if (patchProxyResult.isSupported) {
                return (Map) patchProxyResult.result;
            }
            // The keys must match the query names in toString, since both forms describe the same
            // request.
            HashMap hashMap = new HashMap();
            hashMap.put("courseId", Long.valueOf(this.courseId));
            hashMap.put("lessonId", Long.valueOf(this.lessonId));
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7112, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            // For course 5 and lesson 6 the path reads
            // /course/exercise/getStudentExerciseList?&courseId=5&lessonId=6 after the host5
            // prefix.
            return ApiHost.getHost5() + URL + "?&courseId=" + this.courseId + "&lessonId=" + this.lessonId;
        }
    }
}
