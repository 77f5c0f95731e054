/*
 * Describes the request for one week of calendar data and the reply it fills. buildInput takes a
 * day string and a refresh-time string. getParams returns them under dayTime and refreshTime, and
 * toString joins ApiHost.getHost5(), the path and both values passed through TextUtil.encode. Each
 * method first gives PatchProxy the chance to supply its result, keyed by its own id and the
 * shared static changeQuickRedirect. The reply lists WeekCourseListItem entries, calendar strings
 * and two 0/1 flags for more data on either side.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.AppContext2;
import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.net.model.v1.common.WeekCourseListItem;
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
 * 日历页接口
 */
public class Stuinclassweekcalendar implements Serializable {
	
	public static class Input extends InputBase {
		
		public static final String URL = "/stuinclass/na/course/weekcalendar";
		
		public static Input buildInput(String dayTime,String refreshTime) {
			// Uses id 7784 with a null receiver and the true flag; when isSupported is set, the
			// proxy's Input is returned and the constructor is skipped.
			PatchProxyResult result = PatchProxy.proxy(new Object[]{dayTime, refreshTime}, null, changeQuickRedirect, true, 7784, new Class[]{String.class, String.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(dayTime, refreshTime);
		}
		
		/**
		 * 日期
		 */
		public String dayTime;
		
		/**
		 * 刷新时间点
		 */
		public String refreshTime;
		
		/**
		 * Private constructor; it sets __aClass to the outer class, __url to URL and __method to
		 * 1, as the studentindex request does.
		 */
		private Input(String dayTime,String refreshTime) {
			__aClass = Stuinclassweekcalendar.class;
			__url = URL;
			__method = 1;
			
			this.dayTime = dayTime;
			this.refreshTime = refreshTime;
			
		}
		
		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7782, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map<String, Object>) result.result;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("dayTime", this.dayTime);
			map.put("refreshTime", this.refreshTime);
			return map;
		}
		
		/**
		 * @return the full url include host for this request
		 */
		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7783, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// Example: dayTime d and refreshTime r give getHost5() + path + "?&dayTime=" +
			// encode(d) + "&refreshTime=" + encode(r).
			return ApiHost.getHost5()+URL+"?&dayTime="+TextUtil.encode(dayTime)+"&refreshTime="+TextUtil.encode(refreshTime);
		}
		
		public static ChangeQuickRedirect changeQuickRedirect;
	}
	
	/**
	 * Starts as an empty list, not null.
	 */
	public List<WeekCourseListItem> weekCourseList = new ArrayList<WeekCourseListItem>();

	public String dateList = ""; // 用来展示日历列表

	public String pointDate = "";

	public String todayDate = ""; // 今日日期

	public int leftMore = 0; // 左侧是否有更多 ex: 0:无 1有

	public int rightMore = 0; // 右侧是否有更多 ex: 0:无 1有
}
