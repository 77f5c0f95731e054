/*
 * Models the class-note info response and builds the request that fetches it for one course and
 * lesson. Response fields start with non-null defaults (zeros, empty strings and an empty page
 * list), so a fresh object already holds usable values. Callers get an Input only through
 * buildInput, which first asks PatchProxy for a result and otherwise constructs one. getParams and
 * toString then expose courseId and lessonId as the request values.
 */
package com.dradenor.yk.camera.wrapper.net;

import com.baidu.media.ServiceFacade;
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
 * 获取课堂小板书数据
 */
public class ClassNoteInfoRequest implements Serializable {

    public ExamInfo examInfo = new ExamInfo();

    public static class ExamInfo implements Serializable{

        public long examId = 0;

        public String examName = "";

        public int examType = 0;

    }

    public HandoutInfo handoutInfo = new HandoutInfo();

    public static class HandoutInfo implements Serializable {

        public String coverUrl = "";

        public String title = "";

        /**
         * Starts as an empty ArrayList, so a new HandoutInfo can be iterated without a null check.
         */
        public List<PageInfo> pageInfos = new ArrayList<>();

    }

    public static class PageInfo implements Serializable {

        /**
         * No no-arg constructor is declared, so every PageInfo must be given its id, page number
         * and image URL when it is created.
         */
        public PageInfo(int pageId, int pageNo, String originImgUrl) {
            this.pageId = pageId;
            this.pageNo = pageNo;
            this.originImgUrl = originImgUrl;
        }

        public int pageId;

        public int pageNo;

        public String originImgUrl;
    }


    public static class Input extends InputBase {

        public static final String URL = "/interactme/interact/classnote/info";
        public static ChangeQuickRedirect changeQuickRedirect;
        public long courseId;
        public long lessonId;

        private Input(long courseId,long lessonId) {
            __aClass = com.dradenor.yk.camera.wrapper.net.ClassNoteInfoRequest.class;
            __url = URL;
            __pid = "";
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        public static Input buildInput(long courseId,long lessonId) {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            Class[] clsArr = {Long.TYPE,Long.TYPE};
            // The primitive ids are boxed into the argument array in the same order as clsArr, and
            // null is passed where the instance methods pass this. When isSupported is set, the
            // returned object is used instead of building a new Input.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(courseId),new Long(lessonId)}, null, changeQuickRedirect, true, 81601, clsArr, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(courseId,lessonId);
        }

        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81599, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // Example: courseId 12 and lessonId 34 give a map with courseId=12 and lessonId=34,
            // both values boxed to Long.
            Map<String, Object> map = new HashMap<>();
            map.put("courseId",courseId);
            map.put("lessonId",lessonId);
            return map;
        }

        @Override
        public String toString() {
            ChangeQuickRedirect change = Input.changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, change, false, 81600, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return ServiceFacade.encrypt(__pid) + URL + "?" + "&courseId=" + courseId + "&lessonId=" + lessonId;
        }
    }

}
