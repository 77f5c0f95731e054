/*
 * Models upcoming lessons, each with course id, lesson id and start time, alongside the server
 * time, together with the request that fetches them. Input carries one __xunjian__ value. That
 * value is the only entry in getParams and is also appended to the query string by toString.
 */
package com.baidu.homework.common.net.model.v1;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.ApiHost;
import com.dradenor.infra.commoncore.appinfo.BaseAppInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreloadLessonlist implements Serializable {
    public List<FutureLessonListItem> futureLessonList = new ArrayList<>();
    public long serverTime = 0;

    @Override
    public String toString() {
        // Debug text; the list part relies on each item's own toString, giving e.g.
        // FutureLessonListItem{courseId=1, lessonId=2, lessonStartTime=3}.
        return "PreloadLessonlist{" +
                "futureLessonList=" + futureLessonList +
                ", serverTime=" + serverTime +
                '}';
    }

    public static class FutureLessonListItem implements Serializable {
        public long courseId = 0;
        public long lessonId = 0;
        public long lessonStartTime = 0;

        @Override
        public String toString() {
            return "FutureLessonListItem{" +
                    "courseId=" + courseId +
                    ", lessonId=" + lessonId +
                    ", lessonStartTime=" + lessonStartTime +
                    '}';
        }
    }

    public static class Input extends InputBase {

        /**
         * Computed once when Input is first loaded, from the app id BaseAppInfo holds at that
         * moment; a later change to the app id does not alter the path.
         */
        public static final String URL = "/mcourse/" + BaseAppInfo.getInstance().getAppId() + "/lesson/future";

        private Input(String xunjianInfo) {
            __aClass = PreloadLessonlist.class;
            __forceMethod = true;
            __url = URL;
            __pid = "";
            __method = 1;
            __xunjian__ = xunjianInfo;
        }

        public static Input buildInput(final String xunjianInfo) {
            return new Input(xunjianInfo);
        }

        public String __xunjian__; //xunjian参数名

        public Map<String, Object> getParams() {
            Map<String, Object> getParams = new HashMap<>();
            getParams.put("__xunjian__", __xunjian__);
            return getParams;
        }

        @NonNull
        public String toString() {
            String url = ApiHost.encrypt(__pid) + URL + "?";
            url += "&";
            // The value is appended as is, and a null __xunjian__ becomes the text null; with
            // "abc" the URL ends in future?&__xunjian__=abc.
            url += "__xunjian__=" + __xunjian__;
            return url;
        }

    }
}
