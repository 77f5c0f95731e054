/*
 * Models an upgrade lookup. The Input sends trigger source, course, lesson and live stage, all as
 * strings, and the reply gives a match value, an UpdateInfo and a value string. The Input is built
 * only through buildInput. getParams returns the four strings as a map, and toString renders each
 * of them encoded in a query after the encrypted pid. Every public method defers to PatchProxy
 * first.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUpgradeInfo implements Serializable{
	public static class Input extends InputBase{

		public static final String URL = "/tethysui/switch/upgrade";

		public static ChangeQuickRedirect changeQuickRedirect;

		public String triggerSource;
		/**
		 * Unlike AppSwitchMatch, where these ids are longs, course, lesson and live stage are
		 * strings here, so toString runs each of them through TextUtil.encode.
		 */
		public String courseId;
		public String lessonId;
		public String liveStage;

		public static Input buildInput(String triggerSource, String courseId, String lessonId, String liveStage){
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{triggerSource, courseId, lessonId, liveStage}, null, changeQuickRedirect, true, 6833, new Class[]{String.class, String.class, String.class, String.class},Input.class);
			if (proxyResult.isSupported) {
				return (Input) proxyResult.result;
			}
			return new Input(triggerSource, courseId, lessonId, liveStage);
		}

		private Input(String triggerSource, String courseId, String lessonId, String liveStage){
			__aClass = AppUpgradeInfo.class;
			__url = URL;
			__pid = "";
			__method = 1;
			this.triggerSource = triggerSource;
			this.courseId = courseId;
			this.lessonId = lessonId;
			this.liveStage = liveStage;
		}


		@Override
		public Map<String, Object> getParams(){
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6831, new Class[]{},Map.class);
			if (proxyResult.isSupported) {
				return (Map<String, Object>) proxyResult.result;
			}
			final Map<String, Object> map = new HashMap<String, Object>();
			map.put("triggerSource", triggerSource);
			map.put("courseId", courseId);
			map.put("lessonId", lessonId);
			map.put("liveStage", liveStage);
			return map;
		}

		@Override
		public String toString(){
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6832, new Class[]{},String.class);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}

			StringBuilder sb = new StringBuilder();
			sb.append(ServiceFacade.encrypt(__pid));
			sb.append(__url).append("?").append("&triggerSource=").append(TextUtil.encode(triggerSource)).append("&courseId=").append(TextUtil.encode(courseId)).append("&lessonId=").append(TextUtil.encode(lessonId)).append("&liveStage=").append(TextUtil.encode(liveStage));
			return sb.toString();
		}

	}

	public static class UpdateInfo implements Serializable{
		/**
		 *taskID
		 */
		public long taskId = 0; 
		public long forceUpdate = 0; 
		public String title = "";
		public String content = "";
		public String vc = "";
		public String vcname = "";
		public String url = "";
		/**
		 * The only String in UpdateInfo without a default, so it stays null until set, while the
		 * other strings start empty.
		 */
		public String guideStoreList;
		/**
		 * Holds Longs, while Input.triggerSource is sent as a String.
		 */
		public List<Long> triggerSources = new java.util.ArrayList<Long>();
	}

	/**
	 * Starts at 0, whereas AppSwitchItem.match starts at -1.
	 */
	public long match = 0; 
	public UpdateInfo updateInfo = new UpdateInfo();
	public String value = "";

}
