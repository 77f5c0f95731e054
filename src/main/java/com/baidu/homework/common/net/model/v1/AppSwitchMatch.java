/*
 * Models a switch lookup. The Input carries one switchKeys string along with course, lesson and
 * live stage ids, and the reply has one AppSwitchItem per switch name. A caller builds the Input
 * with buildInput, then reads getParams for the four values as a map or toString for the path and
 * query string. Each of these methods hands its call to PatchProxy first and runs its own body
 * only when the result is not supported. Every reply field starts as a default AppSwitchItem, so
 * an unset switch still has match -1 and an empty val.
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
import java.util.Map;

public class AppSwitchMatch implements Serializable{
	public static class Input extends InputBase{

		public static final String URL = "/tethysui/switch/match";

		/**
		 * Static hook that PatchProxy reads in buildInput, getParams and toString alike; the class
		 * itself never writes it.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * All the keys travel in this one string, which toString passes through TextUtil.encode;
		 * the three ids below are longs appended as plain digits.
		 */
		public String switchKeys;
		public long courseId;
		public long lessonId;
		public long liveStage;

		/**
		 * Boxes the three long ids with new Long for the argument array while the Class array
		 * names Long.TYPE, so the signature the patch sees matches the real one. The null receiver
		 * and the true flag mark a static call.
		 */
		public static Input buildInput(String switchKeys, long courseId, long lessonId, long liveStage){
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{switchKeys, new Long(courseId), new Long(lessonId), new Long(liveStage)}, null, changeQuickRedirect, true, 6830, new Class[]{String.class, Long.TYPE, Long.TYPE, Long.TYPE},Input.class);
			if (proxyResult.isSupported) {
				return (Input) proxyResult.result;
			}
			return new Input(switchKeys, courseId, lessonId, liveStage);
		}

		/**
		 * Sets __pid and __method before any field is used; toString reads __pid back through
		 * ServiceFacade.encrypt, and the private constructor ensures it is set first.
		 */
		private Input(String switchKeys, long courseId, long lessonId, long liveStage){
			__aClass = AppSwitchMatch.class;
			__url = URL;
			__pid = "";
			__method = 1;
			this.switchKeys = switchKeys;
			this.courseId = courseId;
			this.lessonId = lessonId;
			this.liveStage = liveStage;
		}


		/**
		 * Fills a new HashMap on each call with the longs autoboxed; a null switchKeys is kept as
		 * a null value under its key rather than dropped.
		 */
		@Override
		public Map<String, Object> getParams(){
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6828, new Class[]{},Map.class);
			if (proxyResult.isSupported) {
				return (Map<String, Object>) proxyResult.result;
			}
			final Map<String, Object> map = new HashMap<String, Object>();
			map.put("switchKeys", switchKeys);
			map.put("courseId", courseId);
			map.put("lessonId", lessonId);
			map.put("liveStage", liveStage);
			return map;
		}

		/**
		 * Each pair starts with '&', even the first one after '?'. With switchKeys "a" and ids 1,
		 * 2 and 3, the result is the encrypted pid, then /tethysui/switch/match?&switchKeys=, the
		 * encoded key, and &courseId=1&lessonId=2&liveStage=3.
		 */
		@Override
		public String toString(){
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6829, new Class[]{},String.class);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}

			StringBuilder sb = new StringBuilder();
			sb.append(ServiceFacade.encrypt(__pid));
			sb.append(__url).append("?").append("&switchKeys=").append(TextUtil.encode(switchKeys)).append("&courseId=").append(courseId).append("&lessonId=").append(lessonId).append("&liveStage=").append(liveStage);
			return sb.toString();
		}

	}

	/**
	 * Every field is a separate AppSwitchItem built at declaration, so no two switches share an
	 * object, and the names are used exactly as spelled, mixed case and underscores included.
	 */
	public AppSwitchItem x5WebSwitch = new AppSwitchItem();
	public AppSwitchItem closeX5Core = new AppSwitchItem();
	public AppSwitchItem speechSwitch = new AppSwitchItem();
	public AppSwitchItem commonInteractSwitch = new AppSwitchItem();
	public AppSwitchItem key_exception_switch = new AppSwitchItem();
	public AppSwitchItem yxyOpenCockInstall = new AppSwitchItem();
	public AppSwitchItem notPullStreamSwitch = new AppSwitchItem();
	public AppSwitchItem autoAiSwitch = new AppSwitchItem();
	public AppSwitchItem zbkArcSwitchAndroid = new AppSwitchItem();
	public AppSwitchItem androidPointToMainProcess = new AppSwitchItem();
	public AppSwitchItem androidSystemCameraSwitch = new AppSwitchItem();
	public AppSwitchItem isUseNewAISdkSwitch = new AppSwitchItem();
	public AppSwitchItem zbkArcZipSwitchAndroid = new AppSwitchItem();
	public AppSwitchItem deerLogPrintSwitch = new AppSwitchItem();
	public AppSwitchItem logcatPrintSwitch = new AppSwitchItem();
	public AppSwitchItem HiddenWaterMark = new AppSwitchItem();
	public AppSwitchItem use_new_player_32 = new AppSwitchItem();
	public AppSwitchItem use_new_release_sdk = new AppSwitchItem();
	public AppSwitchItem IsCloseWebFileProtocol = new AppSwitchItem();
	public AppSwitchItem switchUseNewBranchPlayer = new AppSwitchItem();
	public AppSwitchItem rtcUseDOH1 = new AppSwitchItem();
	public AppSwitchItem useExoPlayer = new AppSwitchItem();
	public AppSwitchItem isHookToast = new AppSwitchItem();
	public AppSwitchItem useNewSdk_32 = new AppSwitchItem();
	public AppSwitchItem newRenderMonitorSwitch = new AppSwitchItem();
	public AppSwitchItem zybCocosSdk = new AppSwitchItem();
	public AppSwitchItem zybCocosSdkByUidForAndroid = new AppSwitchItem();
	public AppSwitchItem zbk_gray_switch_android = new AppSwitchItem();
	public AppSwitchItem arc_backgroud_upload = new AppSwitchItem();
	public AppSwitchItem deerKernelSwitch = new AppSwitchItem();
	public AppSwitchItem ClassInOptimizeCom = new AppSwitchItem();
	public AppSwitchItem IsRustLcsSDK = new AppSwitchItem();
	public AppSwitchItem LiveLCRSDK = new AppSwitchItem();
	public AppSwitchItem LiveLCRAPM = new AppSwitchItem();
	public AppSwitchItem LiveLCRAndroid = new AppSwitchItem();
	public AppSwitchItem useCompressTexture = new AppSwitchItem();
	public AppSwitchItem printUnzipSubFile = new AppSwitchItem();
	public AppSwitchItem HybridUrlCheckCom = new AppSwitchItem();
	public AppSwitchItem useSoundtouch = new AppSwitchItem();
	public AppSwitchItem ykMinePageFlutter = new AppSwitchItem();
	public AppSwitchItem appUseMultiCdnSdkSwitch = new AppSwitchItem();
	public AppSwitchItem LoginFlutterOptimizeCom = new AppSwitchItem();
	public AppSwitchItem MultiLinkVideoDefinitionSwitch = new AppSwitchItem();
	public AppSwitchItem mistakeNotebookUseWebview = new AppSwitchItem();
	public AppSwitchItem h5PluginErrorPage = new AppSwitchItem();
	public AppSwitchItem liveCSMSwitch = new AppSwitchItem();
	public AppSwitchItem delayFinishDownload = new AppSwitchItem();
	public AppSwitchItem stopCSMNativeLog = new AppSwitchItem();
	public AppSwitchItem cocosReleaseAfterStop = new AppSwitchItem();
	public AppSwitchItem openDeviceFixSwitch = new AppSwitchItem();
	public AppSwitchItem room_entry_guard_switch_v1 = new AppSwitchItem();
	public AppSwitchItem offlineCourseKmpAn = new AppSwitchItem();
	public AppSwitchItem playerOptimizeUserId_android = new AppSwitchItem();
	public AppSwitchItem playerOptimizeRoomId_android = new AppSwitchItem();
	public AppSwitchItem rtc_arc_log = new AppSwitchItem();
	public AppSwitchItem puclishNewAdd = new AppSwitchItem();
	public AppSwitchItem liveStudyTaskCleanFlutterEngine = new AppSwitchItem();
	public AppSwitchItem live_camera_upload_compress = new AppSwitchItem();
	public AppSwitchItem ykDeviceAISDKSwitch = new AppSwitchItem();
	public AppSwitchItem voice_upgrade = new AppSwitchItem();
	public AppSwitchItem voice_upgrade_live = new AppSwitchItem();
	public AppSwitchItem audio_source_switch_android = new AppSwitchItem();
	public AppSwitchItem streamReleaseProtectAndroid = new AppSwitchItem();
	public AppSwitchItem local_asr_switch = new AppSwitchItem();

}
