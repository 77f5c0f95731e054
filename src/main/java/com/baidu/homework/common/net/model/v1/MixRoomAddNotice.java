/*
 * Reports a mixed-room notice for a live lesson. buildInput collects the lesson, course and room
 * ids, two data strings, uid, request time, ip and live stage into an Input. getParams puts all
 * nine under their own names, and toString builds the matching address with a prefix from
 * ApiHost.encrypt applied to __pid. NoticeData is a separate holder of playback-related fields
 * placed beside the request.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MixRoomAddNotice implements Serializable {

	/**
	 * @see MixRoomAddNotice
	 */

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * 记录直播课日志
		 */
		private Input(long lessonId, long courseId, long liveRoomId, String classCommonData, String data, long uid, long requestTime, String ip, int liveStage) {
			__aClass = MixRoomAddNotice.class;
			__url = URL;
            // __pid is set here rather than by callers, and toString passes it to ApiHost.encrypt
            // to build the prefix.
            __pid = "";
			this.__method = 1;

			this.lessonId = lessonId;
			this.courseId = courseId;
			this.liveRoomId = liveRoomId;
			this.classCommonData = classCommonData;
			this.data = data;
			this.uid = uid;
			this.requestTime = requestTime;
			this.ip = ip;
			this.liveStage = liveStage;
		}

		/**
		 * 构建接口
		 *
		 * @param lessonId 教学计划ID
		 * @param courseId 课程ID
		 * @param liveRoomId 直播间Id
		 * @param classCommonData classCommonData
		 * @param data data
         * @param uid uid
         * @param requestTime requestTime
         * @param ip ip
         * @param liveStage liveStage
		 */
		public static Input buildInput(long lessonId, long courseId, long liveRoomId, String classCommonData, String data, long uid, long requestTime, String ip, int liveStage) {
			// The Object array and the Class array must list the same nine arguments in the same
			// order as the constructor. uid, requestTime and liveStage are boxed explicitly, and
			// the first three longs are boxed by autoboxing, with the same result.
			PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId,courseId,liveRoomId,classCommonData,data, Long.valueOf(uid), Long.valueOf(requestTime), ip, Integer.valueOf(liveStage)}, null, changeQuickRedirect, true, 7392, new Class[]{long.class, long.class, long.class, String.class, String.class, long.class, long.class, String.class, int.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(lessonId,courseId,liveRoomId,classCommonData,data, uid, requestTime, ip, liveStage);
		}

		public long lessonId;
		public long courseId;
		public long liveRoomId;
		public String classCommonData;
		public String data;
		public long uid;
		public long requestTime;
		public String ip;
		public int liveStage;
		/**
		 * 接口uri
		 */
		public static final String URL = "/jxnotice/user/mixroomaddnotice";
		
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7390, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			// Each of the nine fields is put under the same name as the field, so a value added to
			// the constructor needs a matching put here and a matching append in toString.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("lessonId", lessonId);
			params.put("courseId", courseId);
			params.put("liveRoomId", liveRoomId);
			params.put("classCommonData", classCommonData);
			params.put("data", data);
			params.put("uid", uid);
			params.put("requestTime", requestTime);
            params.put("ip", ip);
            params.put("liveStage", liveStage);
			return params;
		}
		
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7391, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// Only classCommonData and data go through TextUtil.encode; ip and the numbers are
			// appended as they are. Example: lessonId 1, courseId 2 and liveRoomId 3 start the
			// query as '?&lessonId=1&courseId=2&liveRoomId=3'.
			return new StringBuffer().append(ApiHost.encrypt(__pid))
					.append("/jxnotice/user/mixroomaddnotice")//
					.append("?")
					.append("&")
					.append("lessonId")//
					.append("=")//
					.append(lessonId)
					.append("&")
					.append("courseId")//
					.append("=")//
					.append(courseId)
					.append("&")
					.append("liveRoomId")//
					.append("=")//
					.append(liveRoomId)
					.append("&")
					.append("classCommonData")//
					.append("=")//
					.append(TextUtil.encode(classCommonData))
					.append("&")
					.append("data")//
					.append("=")//
					.append(TextUtil.encode(data))
					.append("&")
					.append("uid")//
					.append("=")//
					.append(uid)
					.append("&")
					.append("requestTime")//
					.append("=")//
					.append(requestTime)
                    .append("&")
                    .append("ip")//
                    .append("=")//
                    .append(ip)
                    .append("&")
                    .append("liveStage")//
                    .append("=")//
                    .append(liveStage).toString();
		}
	}
	
	/**
	 * A plain holder whose fields all start at their Java defaults: null strings, zero numbers and
	 * isFinish 0. speed is kept as a string, not a number.
	 */
	public static class NoticeData {
        public String logId;
        public String pid;
        public long et;
        public long bt;
        public String from;
        public String event;
        public int isFinish;
        public String relative;
        public long maxPlayTime;
        public long nowPlayTime;
        public String speed;
    }
}
