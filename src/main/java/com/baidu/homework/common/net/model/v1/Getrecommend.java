/*
 * Holds a list of recommended courses and builds the request for them from a course id and a
 * lesson id. buildInput and buildWebSocketInput take the same two longs. When PatchProxy.proxy
 * supplies no result, both build the same Input through the private constructor. getParams and
 * toString expose the stored ids as a map and as a query URL under the same two keys.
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

public class Getrecommend implements Serializable {
    // 推荐课程列表
    public List<ListItem> list = new ArrayList<ListItem>();

    public static class ListItem implements Serializable {
        // 课程 id
        public long courseId = 0L;
        // 课程题目
        public String courseName = "";
        // 课程时间
        public String onlineTime = "";
        // 老师 id
        public long teacherUid = 0L;
        // 老师名字
        public String teacherName = "";
        // 老师头像
        public String teacherAvatar = "";
        // 课程注册人数
        public int registerNum = 0;
        /**
         * Display text kept beside the numeric registerNum; nothing in this class derives one from
         * the other.
         */
        public String studentCntDesc = "";
        // 是否收藏
        public int isCollect = 0;
    }

    public static class Input extends InputBase {
        public static final String URL = "/course/lesson/getrecommend";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Stores both ids as given; zero and negative values are accepted without checks.
         */
        private Input(long courseId, long lessonId) {
            __aClass = Getrecommend.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }
        /** 课程id */
        public long courseId;
        /** 课节id */
        public long lessonId;

        public static Input buildInput(long courseId, long lessonId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, (Object)null, changeQuickRedirect, true, 7158, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            } else {
                return new Input(courseId, lessonId);
            }
        }

        /**
         * Takes the same arguments as buildInput and builds the same Input; only the constant
         * passed to the proxy differs.
         */
        public static Input buildWebSocketInput(long courseId, long lessonId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, (Object)null, changeQuickRedirect, true, 7159, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            } else {
                return new Input(courseId, lessonId);
            }
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7156, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map)result.result;
            } else {
                // Both ids autobox to Long values, under the same keys that toString uses.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("courseId", courseId);
                params.put("lessonId", lessonId);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7157, new Class[0], String.class);
            if (result.isSupported) {
                return (String)result.result;
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(LiveCommonHelper.getCacheHost());
                builder.append(URL);
                builder.append("?");
                // Longs are appended as decimal text with no encoding; courseId 5 and lessonId 9
                // give host + "/course/lesson/getrecommend?&courseId=5&lessonId=9".
                builder.append("&courseId=").append(courseId);
                builder.append("&lessonId=").append(lessonId);
                return builder.toString();
            }
        }
    }
}
