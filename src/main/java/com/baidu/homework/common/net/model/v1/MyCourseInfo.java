/*
 * Fetches course cards for a set of course ids. buildInput wraps a single courseIds string in an
 * Input, getParams sends it as 'courseIds', and toString gives the address under
 * ApiHost.getHost5(). The reply fills homePageMyCourseList with HomePageMyCourseListItem entries,
 * each carrying teacher avatars, a TeacherInfo and a LessonInfo.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.AppContext2;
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

/**
 * 功能：我的课程页面课程信息（条件为多个课程id）
 */
public class MyCourseInfo implements Serializable {

    public List<HomePageMyCourseListItem> homePageMyCourseList = new ArrayList<HomePageMyCourseListItem>();

    /**
     * Every list and nested object here starts non-null, so an item that is never filled holds
     * empty strings, zero ids and an empty avatar list.
     */
    public static class HomePageMyCourseListItem implements Serializable {
        public long courseId = 0L;
        public String courseName = "";
        public long courseStatus = 0L;
        public long brandId = 0L;
        public String jmpUrlForCourseIndex = "";
        public String liveTimeString = "";
        public List<TeacherAvatarListItem> teacherAvatarList = new ArrayList<TeacherAvatarListItem>();
        public TeacherInfo courseTeacherInfo = new TeacherInfo();

        public String subject = "";
        public String onlineTime = "";
        public long courseType = 0L; // 课程类型：1：直播2：录播
        public String lessonProgressDesc = "";
        public String courseStatusDesc = "";
        public LessonInfo lessonInfo = new LessonInfo();
        public String taskSummaryTitle = "";

        public static class TeacherAvatarListItem implements Serializable {
            public String teacherDetailUrl = ""; // 老师详情页地址
            public String teacherAvatar = ""; //　老师头像
            public String teacherName = ""; //　老师的名字
            public long teacherUid = 0L; // 老师的UID
        }

        /**
         * isNowLesson is a long here, while the matching field in MyCourseList.ListItem.LessonInfo
         * is an int.
         */
        public static class LessonInfo implements Serializable {
            public String lessonText = "";
            public String lessonAheadIcon = "";
            public long isNowLesson = 0L;
        }

    }

	/**
	 * @see MyCourseInfo
	 */
	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * 功能：我的课程页面课程信息（条件为多个课程id）
		 */
		private Input(String courseIds) {
			__aClass = MyCourseInfo.class;
			__url = URL;

			// This is the only Input in these files that sets __method to 0; the others set it to
			// 1.
			this.__method = 0;

			this.courseIds = courseIds;
		}

		/**
		 * 构建接口
		 *
		 * @param courseIds courseIds
		 */
		public static Input buildInput(String courseIds) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{courseIds}, null, changeQuickRedirect, true, 7398, new Class[]{String.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(courseIds);
		}

		/**
		 * courseIds is sent as one string, and this code neither splits nor checks it.
		 */
		public String courseIds;

		/**
		 * 接口uri
		 */
		public static final String URL = "/stuinclass/na/course/mycourseinfo";
		
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7396, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("courseIds", courseIds);
			return params;
		}
		
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7397, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// For courseIds '12', the result is the host, then
			// '/stuinclass/na/course/mycourseinfo?&courseIds=', then the encoded '12'.
			return new StringBuffer().append(ApiHost.getHost5()) //
					.append("/stuinclass/na/course/mycourseinfo")//
					.append("?")
					.append("&")
					.append("courseIds")//
					.append("=")//
					.append(TextUtil.encode(courseIds)).toString();
		}
	}
}
