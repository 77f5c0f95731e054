/*
 * Describes the response of the lesson video sign request and builds that request.
 * Input.buildInput takes a lesson id, a course id and a from string. getParams turns them into the
 * request parameter map, and toString renders the same three values as a query string on the host
 * from LiveCommonHelper.getHost5(). The response nests a ScreenConfig, a list of SignlistItem
 * entries that each hold a Pictures record, and a list of TeacherListItem entries.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lessonvideosign implements Serializable {

    /**
     * Every field starts at zero, an empty string or an empty list or object, so a newly
     * constructed instance holds no null references.
     */
    public long lessonId = 0;
    public String lessonName = "";
    public List<SignlistItem> signlist = new ArrayList<SignlistItem>();
    public List<TeacherListItem> teacherList = new ArrayList<TeacherListItem>();
      /**
     * 画中画配置
     */
    public ScreenConfig screenConfig = new ScreenConfig();
    public String downloadVideo = "";
    /**
     * 表示录播视频地址有效时长
     */
    public long videoExpire = 0;
    /**
     * 是否展示录播视频下载专用参数（0:关闭，1:展示）
     */
    public int videoExpireFlag = 0;
        public String lessonVideo = "";
    public String courseName = "";
    public int videoPlayStatus = 0;
    public String status = "";
    public int lessonVideoEncode = 0;
    public String videoPlayKey = "";
    public String novideotoast = "";

    /**
     * Groups the picture-in-picture settings. The switch and both avatar sizes start at 0, so a
     * new instance reports the feature off with a zero-sized window.
     */
    public static class ScreenConfig implements Serializable {
        /**
         * 是否开启画中画功能  1:开启 0:未开启
         */
        public int splitScreenSwitch = 0;
        /**
         * 头像窗口宽
         */
        public int avatarWidth = 0;
        /**
         * 头像窗口高
         */
        public int avatarHeight = 0;

    }

    /**
     * One entry of signlist. pictures starts as an empty Pictures object and isCurrentItem starts
     * false, so no entry counts as current until a value is set.
     */
    public static class SignlistItem implements Serializable {
        public String title = "";
        public int titletype = 0;
        public Pictures pictures = new Pictures();

        public static class Pictures implements Serializable {
            public String pid = "";
            public long width = 0;
            public long height = 0;
            public String url = "";

        }
        public long signtime = 0;
        public String jmpUrlForPlayback = "";
        public boolean isCurrentItem = false;

    }

    public static class TeacherListItem implements Serializable{
        public String url = "";
        /**
         * 背景图
         */
        public String bgImageUrl = "";
        /**
         * 文案
         */
        public String text = "";

        public long time = 0;


    }

    /**
     * Request input for this response type. The URL constant, the __url literal in the constructor
     * and the string in toString each hold the same path separately, so a path change must touch
     * all three.
     */
    public static class Input extends InputBase {
        public static final String URL = "/course/lesson/videosignlesson";

        public long lessonId;
        public long courseId;
        public String from;

        private Input(long lessonId, long courseId, String from) {
            this.__aClass = Lessonvideosign.class;
            this.__url = "/course/lesson/videosignlesson";
            this.__method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.from = from;

        }

         public static Lessonvideosign.Input buildInput(long lessonId, long courseId, String from) {
            return new Lessonvideosign.Input(lessonId, courseId, from);
        }

         @Override
        public Map<String, Object> getParams() {
            Map<String, Object> mapParam = new HashMap<String, Object>();
            mapParam.put("lessonId", lessonId);
            mapParam.put("courseId", courseId);
            mapParam.put("from",from);
            return mapParam;
        }

        /**
         * Numeric ids are appended as they are, while from goes through TextUtil.encode. The query
         * names match the map keys, so a rename must be made in both methods.
         */
        public String toString() {
            return LiveCommonHelper.getHost5() + "/course/lesson/videosignlesson?"
                    + "&lessonId=" + lessonId
                    + "&courseId=" + courseId
                    + "&from=" + TextUtil.encode(from);
        }
    }
}
