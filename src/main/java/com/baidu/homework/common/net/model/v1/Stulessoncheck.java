/*
 * Asks whether the student has a live lesson for a given lesson id and course id; the answer is
 * the single int isHaveStuLesson. buildInput creates an Input holding both ids as strings, and
 * getParams and toString expose them as a map and as a URL. Unlike the calendar requests, the URL
 * host comes from ApiHost.encrypt applied to __pid, and __method is 0. Every method first lets
 * PatchProxy return a replacement result.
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

/**
 * 判断学生是否有直播课次
 */
public class Stulessoncheck implements Serializable {
	
	public static class Input extends InputBase {
		
		public static final String URL = "/course/lesson/stulessoncheck";
		
		public static Input buildInput(String lessonId,String courseId) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, courseId}, null, changeQuickRedirect, true, 7787, new Class[]{String.class, String.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(lessonId, courseId);
		}
		
		/**
		 * 课次ID
		 */
		public String lessonId;
		
		/**
		 * 课程ID
		 */
		public String courseId;
		
		/**
		 * Sets __pid before toString can read it, and sets __method to 0, unlike the other Input
		 * classes here, which use 1.
		 */
		private Input(String lessonId,String courseId) {
			__aClass = Stulessoncheck.class;
			__url = URL;
			__pid = "";
			__method = 0;
			
			this.lessonId = lessonId;
			this.courseId = courseId;
			
		}
		
		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7785, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map<String, Object>) result.result;
			}
			// The keys match the query names that toString writes.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("lessonId", this.lessonId);
			map.put("courseId", this.courseId);
			return map;
		}
		
		/**
		 * @return the full url include host for this request
		 */
		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7786, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// The host part is ApiHost.encrypt(__pid), followed by the path and the two ids
			// through TextUtil.encode, keyed lessonId and then courseId.
			return ApiHost.encrypt(__pid)+URL+"?&lessonId="+TextUtil.encode(lessonId)+"&courseId="+TextUtil.encode(courseId);
		}
		
		public static ChangeQuickRedirect changeQuickRedirect;
	}
	
	public int isHaveStuLesson = 0; // 0:没有；1:有
}
