/*
 * Models a request for a lesson's emphasis details and its reply. The reply holds a success string
 * and a DataList with teacher and personal tag counts and item lists. Input carries lessonId and
 * courseId as strings and is built only through buildInput. getParams returns them as a map, and
 * toString encodes both into a URL whose host comes from ApiHost.encrypt(__pid). Each public
 * method first defers to the Robust PatchProxy.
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

public class Courseemphasisdetail implements Serializable {
    /**
     * dataList is created up front and isSuccess starts empty, so a fresh reply has no null
     * fields.
     */
    public DataList dataList = new DataList();
    public String isSuccess = "";


    public static class Input extends InputBase  {
        public static ChangeQuickRedirect changeQuickRedirect;
		/**
        课节id
		 */
        public String lessonId;
		/**
        课程id
		 */
        public String courseId;

        private Input(String lessonId, String courseId) {
        	__aClass = Courseemphasisdetail.class;
            // This constructor sets __pid itself, and sets __method to 0, while the other requests
            // in this package use 1.
            __pid = "";
            __url = URL;
            __method = 0;
            this.lessonId = lessonId;
            this.courseId = courseId;
        }

		/**
		 * A static call with two String arguments, so nothing needs boxing before the redirect
		 * check.
		 */
		public static Input buildInput(String lessonId, String courseId) {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lessonId, courseId}, null, changeQuickRedirect, true, 6967, new Class[]{String.class, String.class}, Input.class);
	        if (proxy.isSupported)
	            return (Input) proxy.result;
			return new Input(lessonId, courseId);
		}



		@Override
		public Map<String, Object> getParams() {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6965, new Class[0], Map.class);
	        if (proxy.isSupported)
	            return (Map) proxy.result;
			// Both ids are strings here and go into the map unencoded. Either may be null, since
			// buildInput does not check them.
			final Map<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId );
            params.put("courseId", courseId);
			return params;
		}

		@Override
		public String toString() {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6966, new Class[0], String.class);
	        if (proxy.isSupported)
	            return (String) proxy.result;
	        StringBuilder sb = new StringBuilder();
	        // Both ids pass through TextUtil.encode, giving host +
	        // /course/course/courseemphasisdetail?&lessonId=<encoded>&courseId=<encoded>.
	        sb.append(ApiHost.encrypt(__pid)).append(URL).append("?");
        			sb.append("&lessonId=").append(TextUtil.encode( lessonId));
			sb.append("&courseId=").append(TextUtil.encode( courseId));
	        return sb.toString();
		}
		public final static String URL = "/course/course/courseemphasisdetail";
    }
	


    /**
     * The tag counts are kept as strings, and both lists start empty rather than null.
     */
    public static class DataList implements Serializable {
        public String teacherTagNum = "";
        public String myTagNum = "";
        public List<TeacherListItem> teacherList = new ArrayList<>();
        public List<MyListItem> myList = new ArrayList<>();
    
        public static class TeacherListItem implements Serializable {
            public String url = "";
            public String bgImageUrl = "";
            public String text = "";
            public String time = "";
        }

        /**
         * A personal entry. Besides the fields shared with a teacher entry, it adds an int status
         * that defaults to 0 and a tagDescribe text.
         */
        public static class MyListItem implements Serializable {
            public String url = "";
            public String text = "";
            public String time = "";
            public int status = 0;
            public String tagDescribe = "";
            public String bgImageUrl = "";
        }

    }
}
