/*
 * Serializable model for the brief course response, with a nested course description and an Input
 * that describes the request for it. Every field has a non-null default, so a fresh instance
 * already reads as "no course".
 */
package com.dradenor.yike.senior.homepagecourse.card2.model;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class CourseCardInfo implements java.io.Serializable {

    /**
     * isShowCourse : 
     * localCacheInfo : 
     * briefCourseInfo : {"courseId":0,"courseStatus":3,"title":"","jumpUrl":""}
     */

    public long isShowCourse = 0;
    public String localCacheInfo = "";
    public BriefCourseInfo briefCourseInfo = new BriefCourseInfo();

    /**
     * Device clock time in milliseconds, set when the object is constructed.
     */
    public long _local_time = System.currentTimeMillis();

    @Override
    public String toString() {
        return "CourseCardInfo{" +
                "isShowCourse=" + isShowCourse +
                ", localCacheInfo='" + localCacheInfo + '\'' +
                ", briefCourseInfo=" + briefCourseInfo +
                ", _local_time=" + _local_time +
                '}';
    }

    public static class BriefCourseInfo implements java.io.Serializable {

        /**
         * courseId : 0
         * courseStatus : 3
         * title : 
         * jumpUrl : 
         */
        public long courseId = 0;
        @CourseStatus
        public long courseStatus = 3;
        public String title = "";
        public String jumpUrl = "";

        public @interface CourseStatus{
            /**无课程**/
            int none = 3;
            /**进行中的课程**/
            int ing = 1;
            /**有下一期课程**/
            int has_next = 2;

        }

        @Override
        public String toString() {
            return "BriefCourseInfo{" +
                    "courseId=" + courseId +
                    ", courseStatus=" + courseStatus +
                    ", title='" + title + '\'' +
                    ", jumpUrl='" + jumpUrl + '\'' +
                    '}';
        }

    }

    /**
     * <p>入参</p>
     */
    public static class Input extends InputBase {
        public static final String URL = "/frontcourse/teach/summary/briefcourseinfo";

        public String localCacheInfo;

        /**
         * Private, so requests are built only through buildInput.
         */
        private Input(String localCacheInfo) {
            // These inherited fields carry the response class, the request path and a method code
            // for InputBase.
            __aClass = CourseCardInfo.class;
            __url = URL;
            __method = 1;
            this.localCacheInfo = localCacheInfo;
        }

        public static Input buildInput(String localCacheInfo) {
            return new Input(localCacheInfo);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            // localCacheInfo is the only parameter sent with the request.
            params.put("localCacheInfo", localCacheInfo);
            return params;
        }

        @Override
        public String toString() {
            // Builds the host from ServiceFacade.getHost4(), then the path, then
            // "?&localCacheInfo=" followed by the value encoded with TextUtil.encode.
            StringBuffer sbUrl = new StringBuffer();
            sbUrl.append(ServiceFacade.getHost4());
            sbUrl.append(URL);
            sbUrl.append("?");
            sbUrl.append("&");
            sbUrl.append("localCacheInfo=");
            sbUrl.append(TextUtil.encode(localCacheInfo));
            return sbUrl.toString();
        }

    }

}
