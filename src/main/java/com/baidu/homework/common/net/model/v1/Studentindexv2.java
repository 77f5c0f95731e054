/*
 * Requests a student's schedule for a month and a day, and models the reply: dateList and
 * todayDate as text, plus today's lessons as LessonListItem rows. Input carries two strings.
 * getParams puts them into the map unchanged, while toString passes each one through
 * TextUtil.encode before appending it to the ApiHost.getHost5() URL. As in the other models, each
 * builder and override first returns a supported PatchProxy result.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Studentindexv2 implements Serializable {

    /**
     * dateList is a single String, not a list, and this class does not split it.
     */
    public String dateList = "";

    public String todayDate = "";

    public List<LessonListItem> todayLessonList = new ArrayList<>();

    /**
     * One lesson for today. startTime and restartTime are long values, while onlineTime and the
     * title, toast and jmpUrl strings are text that defaults to "".
     */
    public static class LessonListItem implements Serializable{
        public long courseId = 0;
        public String lessonName = "";
        public long lessonId = 0;
        public long startTime = 0;
        public int brandId = 0;
        public int courseType = 0;
        public int liveType = 0;
        public long restartTime = 0;
        public int lessonType = 0;
        public String lessonTypeDesc = "";
        public String onlineTime = "";
        public String unstartTitle = "";
        public String unstartToast = "";
        public String aheadClassTitle = "";
        public String enterClassTitle = "";
        public String subject = "";
        public int hasVideo = 0;
        public int videoExpireFlag = 0;
        public String jmpUrlForLive = "";
        public String jmpUrlForPlayback = "";
        public String playbackProcessTitle = "";
        public String playbackProcessToast = "";
        public String playbackEnterTitle = "";
        public String playbackExpireTitle = "";
        public String playbackExpireToast = "";
        public String jmpUrlForCourseIndex = "";
        public int teacherAdvanceEnterSecond = 0;
    }

    public static class Input extends InputBase {
        public static final String URL = "/stuinclass/na/course/studentindexv2";
        public String monthTime;
        public String dayTime;
        /**
         * Both strings are stored as given, null included, and neither monthTime nor dayTime is
         * checked for format.
         */
        private Input(String monthTime, String dayTime) {
            __aClass = Studentindexv2.class;
            __url = "/stuinclass/na/course/studentindexv2";
            __method = 1;
            this.monthTime = monthTime;
            this.dayTime = dayTime;
        }

        public static Input buildInput(String monthTime, String dayTime) {
            {
                // The strings go straight into the argument array with no boxing. parameterTypes
                // lists String.class twice to match.
                Object[] objs = new Object[]{monthTime, dayTime};
                ChangeQuickRedirect toRedirect = changeQuickRedirect;
                Class[] parameterTypes = new Class[]{String.class, String.class};
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, null, toRedirect, true, 7742, parameterTypes, Input.class);

                if (proxyResult.isSupported) {
                    return (Input) proxyResult.result;
                }
            }
            return new Input(monthTime, dayTime);
        }

        @Override
        public Map<String, Object> getParams() {
            {
                Object[] objs = new Object[0];
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, this, changeQuickRedirect , false, 7740, new Class[]{}, Map.class);
                if (proxyResult.isSupported) {
                    return (Map<String, Object>) proxyResult.result;
                }
            }
            Map<String, Object> params = new HashMap<>();
            // The raw strings go into the map without encoding. A null argument becomes a null
            // value, which HashMap accepts.
            params.put("monthTime", monthTime);
            params.put("dayTime", dayTime);
            return params;
        }

        @Override
        public String toString() {
            {
                Object[] objs = new Object[0];
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, this, changeQuickRedirect , false, 7741, new Class[]{}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Here each value passes through TextUtil.encode, but getParams does not encode, so
            // the map and the URL can carry different text for the same Input.
            return ApiHost.getHost5() + "/stuinclass/na/course/studentindexv2?&monthTime=" + TextUtil.encode(monthTime) + "&dayTime=" + TextUtil.encode(dayTime);
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
