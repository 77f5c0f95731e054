/*
 * Request and response model for /icourse/playback/signalplayback. Input carries lesson and course
 * ids, a room id, and version and md5 strings for the app, lecture, playback, media, lecture zip
 * and cocos app, all as strings. buildInput creates it, getParams maps all eleven under matching
 * keys, and toString joins them, each encoded, behind ServiceFacade.encrypt(__pid). SingPlayback
 * is the response: source and lecture zip lists, courseware addresses and switches, a
 * PlaybackInfo, an AppConfig and a list of AppUpdateInfoItem, each starting at an empty or zero
 * value.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.baseroom.model.LectureZipsItem;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Response body; every field below has an initializer, so object and list fields start as empty
 * instances rather than null until something replaces them.
 */
public class SingPlayback implements Serializable {

	public int chatSwitch;
	public long liveRoomId = 0;
	/**
	 * SourceListItem and LectureZipsItem come from the livecommon baseroom model package, so their
	 * fields are defined there rather than in this class.
	 */
	public List<SourceListItem> sourceList = new ArrayList<SourceListItem>();
	public List<LectureZipsItem> lectureZips = new ArrayList<LectureZipsItem>();
	public String lectureZipMd5 = "";
	public float zipSize = 0;
	public long zipUpgrade = 0;
	public boolean lectureSwitch = false;
	/**
	 * kit课件url
	 */
	public String coursewareUrl = "";
	/**
	 * 线上课件包地址
	 */
	public String coursewareOnlineUrl = "";
	/**
	 * 课件灾备逻辑开关
	 */
	public int coursewareDisasterFlag = 0;
	/**
	 * 用户下载课件灾备的开关
	 */
	public int coursewareDisasterUserSwitch = 0;
	public String onlineHdResourcePath = "";
	/**
	 * 回放数据
	 */
	public PlaybackInfo playbackInfo = new PlaybackInfo();
	/**
	 * 是否使用X5内核
	 */
	public int useX5Kit = 0;
	/**
	 * 业务类型
	 */
	public long bizType = 0;
	/**
	 * 公共配置信息
	 */
	public AppConfig appConfig = new AppConfig();
	/**
	 * 资源文件的id
	 */
	public String fileId = "";
	/**
	 * 房间类型
	 */
	public int roomType = 0;
	/**
	 * 公用逻辑控制
	 */
	public List<AppUpdateInfoItem> appUpdateInfo = new ArrayList<AppUpdateInfoItem>();

	/**
	 * Every Input field is a string, including liveRoomId, unlike the response's long liveRoomId,
	 * so toString encodes it like any other text value.
	 */
	public static class Input extends InputBase {
		public String lessonId;
		public String courseId;
		public String appVersion;
		public String appMd5;
		public String lectureMd5;
		public String playbackMd5;
		public String mediaMd5;
		public String lectureZipMd5;
		public String cocosAppVersion;
		public String cocosAppMd5;
		public String liveRoomId;

		public static ChangeQuickRedirect changeQuickRedirect;

		private Input(String lessonId, String courseId, String appVersion, String appMd5, String lectureMd5, String playbackMd5, String mediaMd5, String lectureZipMd5, String cocosAppVersion, String cocosAppMd5, String liveRoomId) {
			__aClass = SingPlayback.class;
			__url = URL;
			// __pid is set here and later passed to ServiceFacade.encrypt in toString, whose
			// result forms the start of the request address.
			__pid = "";
			__method = 0;
			this.lessonId = lessonId;
			this.courseId = courseId;
			this.appVersion = appVersion;
			this.appMd5 = appMd5;
			this.lectureMd5 = lectureMd5;
			this.playbackMd5 = playbackMd5;
			this.mediaMd5 = mediaMd5;
			this.lectureZipMd5 = lectureZipMd5;
			this.cocosAppVersion = cocosAppVersion;
			this.cocosAppMd5 = cocosAppMd5;
			this.liveRoomId = liveRoomId;
		}

		public static Input buildInput(String lessonId, String courseId, String appVersion, String appMd5, String lectureMd5, String playbackMd5, String mediaMd5, String lectureZipMd5, String cocosAppVersion, String cocosAppMd5, String liveRoomId) {
            // The Class array lists eleven String.class entries, one per parameter in order;
            // adding or reordering a parameter means changing this array, the Object array and the
            // constructor call together.
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{lessonId, courseId, appVersion, appMd5, lectureMd5, playbackMd5, mediaMd5, lectureZipMd5, cocosAppVersion, cocosAppMd5, liveRoomId}, null, changeQuickRedirect, true, 7689, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (proxy2.isSupported) {
                return (Input) proxy2.result;
            }
			return new Input(lessonId, courseId, appVersion, appMd5, lectureMd5, playbackMd5, mediaMd5, lectureZipMd5, cocosAppVersion, cocosAppMd5, liveRoomId);
		}

        @Override
		public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7687, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Keys use the same spelling as the field names and as the query keys in toString, so
            // both forms of the request carry identical names.
            Map<String, Object> params = new HashMap<>();
            params.put("lessonId", this.lessonId);
            params.put("courseId", this.courseId);
            params.put("appVersion", this.appVersion);
            params.put("appMd5", this.appMd5);
            params.put("lectureMd5", this.lectureMd5);
            params.put("playbackMd5", this.playbackMd5);
            params.put("mediaMd5", this.mediaMd5);
            params.put("lectureZipMd5", this.lectureZipMd5);
            params.put("cocosAppVersion", this.cocosAppVersion);
            params.put("cocosAppMd5", this.cocosAppMd5);
            params.put("liveRoomId", this.liveRoomId);
            return params;
        }

		// 实际请求地址
        @Override
		public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7688, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Every value passes through TextUtil.encode, and the prefix comes from
            // ServiceFacade.encrypt(__pid) rather than from a host getter as in Signaldata.
            return ServiceFacade.encrypt(__pid) + URL + "?&lessonId=" + TextUtil.encode(this.lessonId)
                    + "&courseId=" + TextUtil.encode(this.courseId) + "&appVersion=" + TextUtil.encode(this.appVersion)
                    + "&appMd5=" + TextUtil.encode(this.appMd5) + "&lectureMd5=" + TextUtil.encode(this.lectureMd5)
                    + "&playbackMd5=" + TextUtil.encode(this.playbackMd5) + "&mediaMd5=" + TextUtil.encode(this.mediaMd5)
                    + "&lectureZipMd5=" + TextUtil.encode(this.lectureZipMd5) + "&cocosAppVersion="
                    + TextUtil.encode(this.cocosAppVersion) + "&cocosAppMd5=" + TextUtil.encode(this.cocosAppMd5)
                    + "&liveRoomId=" + TextUtil.encode(this.liveRoomId);
        }

		public static final String URL = "/icourse/playback/signalplayback";
	}

	/**
	 * Playback details nested in the response; lessonVideoEncode and videoLength are longs, and
	 * the rest default to empty strings or false.
	 */
	public static class PlaybackInfo implements Serializable {
		/**
		 * 回放编码
		 */
		public long lessonVideoEncode = 0;
		/**
		 * 课程名称
		 */
		public String lessonName = "";
		public String videoPlayKey = "";
		public String lessonVideo = "";
		public boolean exerciseDone = false;
		public long videoLength = 0;
	}

	public static class AppConfig implements Serializable {
		/**
		 * 语音评测配置
		 */
		public String voiceAppraisalAddress = "";
	}

	/**
	 * One entry of appUpdateInfo; each field starts at an empty string or 0 until assigned.
	 */
	public static class AppUpdateInfoItem implements Serializable {
		/**
		 * 更新位置
		 */
		public String updatePosition = "";
		/**
		 * 是否需要更新
		 */
		public int needUpdate = 0;
		/**
		 * 更新标题
		 */
		public String updateTitle = "";
		/**
		 * 更新内容
		 */
		public String updateDesc = "";
		/**
		 * 更新地址
		 */
		public String updateUrl = "";
		/**
		 * 任务id
		 */
		public int taskId = 0;
	}
}
