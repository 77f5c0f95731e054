/*
 * Describes the response of the course cache list request and builds that request. Input holds a
 * course id. buildInput creates it, getParams turns it into a one-entry parameter map, and
 * toString renders the request path with the id encoded. The outer class holds course-level fields
 * and a list of LessonItem entries, each with its own ScreenConfig. All three levels are
 * Serializable, so a whole response can be stored as one object.
 */
package com.dradenor.yike.mvp.offline.repository;

import com.baidu.homework.common.net.model.v1.TeacherInfo;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ServiceFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"all"})
public class Coursecachelist implements Serializable, INoProguard {
    // Fields start at zero, empty strings or empty collections, so a freshly created instance has
    // no null fields.
    public long courseId = 0;
    public String courseName = "";
    public int courseType = 0;
    public String courseTag = "";
    public String courseDateTitle = "";
    // Lesson entries of the course, starting as an empty list rather than null.
    public List<Coursecachelist.LessonItem> lesson = new ArrayList<Coursecachelist.LessonItem>();
    public TeacherInfo courseTeacherInfo = new TeacherInfo();
    public String courseToast = "";
    public List<String> teacherAvatarList = new ArrayList<>();

    public static class Input extends InputBase {
        public static final String URL = "/frontcourse/teach/course/coursecachelist";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String courseId;

        /**
         * Private, so instances come only from buildInput. It fills the InputBase fields with the
         * response class, the path, an empty pid and method code 1.
         */
        private Input(String courseId) {
            this.__aClass = Coursecachelist.class;
            this.__url = "/frontcourse/teach/course/coursecachelist";
            this.__pid = "";
            this.__method = 1;
            this.courseId = courseId;
        }

        public static Coursecachelist.Input buildInput(String courseId) {
            // When a redirect held in changeQuickRedirect handles this static call, isSupported is
            // true and its result is returned instead of a newly built Input.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId}, (Object)null, changeQuickRedirect, true, 67693, new Class[]{String.class}, Coursecachelist.Input.class);
            if (result.isSupported) {
                return (Coursecachelist.Input) result.result;
            } else {
                return new Coursecachelist.Input(courseId);
            }
        }

        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67691, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                // One entry, keyed courseId, holding the id string as given with no encoding.
                HashMap params = new HashMap();
                params.put("courseId", this.courseId);
                return params;
            }
        }

        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67692, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                StringBuilder builder = new StringBuilder();
                // The encrypted pid comes first, then the path. The query begins with "?&" because
                // each parameter adds its own leading ampersand; for example, courseId "12" ends
                // the string with "coursecachelist?&courseId=12".
                builder.append(ServiceFacade.encrypt(this.__pid));
                builder.append("/frontcourse/teach/course/coursecachelist");
                builder.append("?");
                builder.append("&courseId=");
                // Only this rendering encodes the id through TextUtil.encode; getParams keeps it
                // raw.
                builder.append(TextUtil.encode(this.courseId));
                return builder.toString();
            }
        }
    }

    public static class LessonItem implements Serializable {
        public long lessonId = 0;
        public int isRhLesson = 0;
        public String appJmpUrlForPlayback = "";
        public String pcJmpUrlForPlayback = "";
        public String lessonName = "";
        public int lessonIndex = 0;
        public long videoExpire = 0;
        public long downloadVideoByte = 0;
        public Coursecachelist.LessonItem.ScreenConfig screenConfig = new Coursecachelist.LessonItem.ScreenConfig();
        public String jmpUrlForPlayback = "";
        public String jmpUrlForCourseIndex = "";
        public String subTitle = "";
        public String toast = "";
        public int state;
        public static ChangeQuickRedirect changeQuickRedirect;

        public LessonItem() {
        }

        /**
         * Returns true for every lesson without checking any field of the item.
         */
        public boolean canDownload() {
            return true;
        }

        public static class ScreenConfig implements Serializable {
            /**
             * All three screen settings default to zero when the object is created.
             */
            public long splitScreenSwitch = 0;
            public long avatarWidth = 0;
            public long avatarHeight = 0;

            public ScreenConfig() {
            }
        }
    }
}
