/*
 * Describes one request to the student course-index endpoint and the shape of its reply. Callers
 * get an Input from buildInput with a month string and a day string. getParams hands the same two
 * values out as a map, and toString builds the full URL from ApiHost.getHost5(), the path and both
 * values passed through TextUtil.encode. Every method first offers its call to PatchProxy with the
 * static changeQuickRedirect and its own numeric id, and returns the proxy's result instead of
 * running its body when isSupported is true. The outer class holds the reply fields, all pre-set
 * to empty strings, zeros or empty lists, with StudentInfo and CourseListItem as nested parts.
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
 * 课程学习tab页面数据接口
 */
public class Stuinclassstudentindex implements Serializable {
	
	/**
	 * Instances come only from buildInput, because the constructor is private.
	 */
	public static class Input extends InputBase {
		
		public static final String URL = "/stuinclass/na/course/studentindex";
		
		public static Input buildInput(String monthTime,String dayTime) {
			// The arguments are wrapped in an Object array and their types in a Class array, with
			// a null receiver and the true flag, as for every static method here, under id 7781;
			// when the proxy answers, no Input is constructed.
			PatchProxyResult result = PatchProxy.proxy(new Object[]{monthTime, dayTime}, null, changeQuickRedirect, true, 7781, new Class[]{String.class, String.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(monthTime, dayTime);
		}
		
		/**
		 * 月份
		 */
		public String monthTime;
		
		/**
		 * 日期
		 */
		public String dayTime;
		
		/**
		 * Private, so every instance passes through buildInput and its patch check; it sets the
		 * inherited __aClass to the outer class, __url to URL and __method to 1 before storing the
		 * two values.
		 */
		private Input(String monthTime,String dayTime) {
			__aClass = Stuinclassstudentindex.class;
			__url = URL;
			__method = 1;
			
			this.monthTime = monthTime;
			this.dayTime = dayTime;
			
		}
		
		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7779, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map<String, Object>) result.result;
			}
			// A new map is built on each call, so callers may change it freely; a null monthTime
			// or dayTime is stored as a null value, which HashMap allows.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("monthTime", this.monthTime);
			map.put("dayTime", this.dayTime);
			return map;
		}
		
		/**
		 * @return the full url include host for this request
		 */
		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7780, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// Example: with monthTime m and dayTime d the result is getHost5() +
			// "/stuinclass/na/course/studentindex?&monthTime=" + encode(m) + "&dayTime=" +
			// encode(d); the query starts with ?& and the keys match those of getParams.
			return ApiHost.getHost5()+URL+"?&monthTime="+TextUtil.encode(monthTime)+"&dayTime="+TextUtil.encode(dayTime);
		}
		
		/**
		 * Static hook passed to every PatchProxy.proxy call in Input; it is declared here without
		 * an initializer.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
	}
	
	/**
	 * Starts as an empty StudentInfo, not null.
	 */
	public StudentInfo studentInfo = new StudentInfo(); // 学生信息

	public String dateList = ""; // 用来展示日历列表【月/日】

	public String todayDate = ""; // 今日日期，用来和选中日期对比，如果不一致显示查看今日按钮
	
	public String pointData = ""; // 有课日期的日期列表
	
	public String orderUrl = ""; // 购课链接
	
	public int videoCacheSwitch = 0; // 缓存开关
	
	/**
	 * ClassList
	 */
	public List<CourseListItem> courseList = new ArrayList<CourseListItem>();

	public static class StudentInfo implements Serializable {
	
		public String nickName = ""; // 用户昵称

		public String classTime = ""; // 上课时间
		
		public String attentionNum = "";
		
		public String classNum = "";
		
		public String collectNum = "";
		
		public String toClassNum = "";
		
	}
	
	public static class CourseListItem implements Serializable {
	
		public String courseName = ""; // 课程名称
		
		public long courseId = 0; // 课程ID
		
		public String onlineTime = ""; // 上线日期
		
		public long lessonId = 0; // 课次编号
		
		public String lessonName = ""; // 课次名称
		
		public String teacherName = ""; // 教师名称
		
		public String teacherAvatar = ""; // 教师头像
		
		public int lessonType = 0; // 课程类型
		
		public String restartTime = ""; // 复播时间
		
		public int hasVideo = 0; // 是否可以看回放
		
		public long videoExpireTime = 0; // 回放过期时间
		
		public int videoExpireFlag = 0; // 回放过期标识 1 已过期
		
		public String homeworkContent = ""; // 作业内容
		
		public int newHomeworkStatus = 0; // 0未作答 1已交作业 2未完成
		
		public int homework = 0;

		public long startTime = 0; // 直播时间开始时间，时间戳

		public String longTime = ""; // 直播时长
		
		public String tag = ""; // 课程标签
		
		public String jmpUrlForLive = "";// 直播跳转链接
		
		public String jmpUrlForPlayback = "";// 回放跳转链接
		
		public String jmpUrlForHomeworkTest = "";// 作业测试跳转链接
		
		public String jmpUrlForChapterDetail = "";// 章节详情跳转链接
		
		public int xengLylStatus = 0;
		
		public int xengLesson = 0; // 体验课课次标记 0:代表普通课  1：体验课
		
		/**
		 * Starts as an empty list of XengJumpItem rather than null.
		 */
		public List<XengJumpItem> xengJump = new ArrayList<XengJumpItem>();

		public static class XengJumpItem implements Serializable {
		
			public String jumpKey = "";
			
			public String description = ""; // description描述
			
			public String jumpText = ""; // 按钮文字
			
			public String pcText = "";
			
			public int activeStatus = 0; // 活动状态
			
			public int activeTime = 0; // 活动时间
			
			public int nowTime = 0; // 当前时间
			
			public String jumpUrl = "";
			
			public int expireTime = 0; // 到期时间时间戳
			
		}

	}
}
