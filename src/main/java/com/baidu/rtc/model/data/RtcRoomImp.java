/*
 * Holds the mutable per-room state and helper logic that a room implementation reads while
 * joining, publishing and tearing down a call. Static helpers identify the device ROM through
 * reflective system-property reads, normalize codec names and pick a log directory. Instance
 * methods change public flags such as serverUrl, the software-coding flags and the publish states,
 * which callers then read. Publish-state updates schedule delayed checks on a main-thread Handler
 * that report an error only if the state is still failed five seconds later. Results go out
 * through eventHandler, which several methods call without a null check, so it must be set first.
 */
package com.baidu.rtc.model.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.rtc.IRtcEventHandler;
import com.baidu.rtc.RtcParameterSettings;
import com.baidu.rtc.RtcParameterSettings.RtcSignalChannelMode;
import com.baidu.rtc.audio.AudioConfig;
import com.baidu.rtc.base.log.Logger;
import com.baidu.rtc.base.util.ContextHolder;
import com.baidu.rtc.base.util.PermissionUtils;
import com.baidu.rtc.downloader.RTCLoadManager;
import com.baidu.rtc.downloader.SoLoadHelper;
import com.baidu.rtc.logreport.LogReportEvent;
import com.baidu.rtc.logreport.LogReportHelper;
import com.baidu.rtc.model.Constants;
import com.baidu.rtc.model.data.SChannelData.ChannelConfig;
import com.baidu.rtc.ndk.NdkLoader;
import com.baidu.rtc.ndk.NdkPhoenix;
import com.quavito.CallSessionFileRotatingLogSink;
import com.quavito.Loggable;
import com.quavito.Logging;

import java.io.File;
import java.math.BigInteger;

public class RtcRoomImp {
  private static final String TAG = "brtc_BaiduRtcRoomImp";

  public static final String DEFAULT_MUCLIN_WSURL = "wss://rtc.exp.rtcservice.example/janus";
  public static final String BACKUP_MUCLIN_WSURL = "wss://rtc2.exp.rtcservice.example/janus";
  public static final String QUIC_MUCLIN_WSURL = "quic://rtc-ss-udp.exp.rtcservice.example:8201";
  public static final String UDP_MUCLIN_WSURL = "udp://rtc-ss-udp.exp.rtcservice.example:8202";


  /**
   * Created only by enableFileLog and disposed and nulled by flushLogSink, so null means no file
   * logging is active.
   */
  public CallSessionFileRotatingLogSink logSink;
  public Logging.Severity logSeverity;
  public Loggable loggable;

  public boolean enableVfr;
  public boolean compatFlag;
  public String remoteMediaInfo = "";
  public int retryCount;
  // 强制软编
  public boolean forceSoftwareEncode = false;

  // 强制软解
  public boolean forceSoftwareDecode = false;

  // 强制软编软解
  public boolean forceSoftware = false;

  public boolean useLowLatency = false;
  /**
   * Static, so it is shared by every instance and the last enableFileLog call wins; it holds the
   * parent directory, not the brtclog subfolder, and is what flushLogSink hands to the native
   * upload.
   */
  private static String logDir;
  public boolean stateFlag;
  public boolean isSubscriber;
  public boolean finishFlag = false;
  public boolean enabledByDefault = true;
  /**
   * Starts as the backup endpoint; updateSignalUrl may replace it with the QUIC or UDP endpoint to
   * match the signal channel mode.
   */
  public String serverUrl = RtcRoomImp.BACKUP_MUCLIN_WSURL;
  // 是否上报ENTER_SUCCESS，默认true
  public boolean reportEnterSuccess = true;
  public boolean enableSatellite = true;
  // 是否上传卫星事件日志
  public boolean uploadSatelliteLog = true;
  // 为true时按服务地址决定是否上传卫星事件日志
  public boolean autoSetUploadLog = true;
  public String reportDomain = "online";
  public boolean mergeMode;
  public String serverEnv = "online";
  public Constants.RoomMode roomMode = Constants.RoomMode.BDRTC_ROOM_NORMAL;
  // 外部视频采集
  public boolean externalVideoCapture = false;
  public boolean enableVolumeNotify = false;
  public boolean videoMuted = false;
  public boolean enablePullPreprocess = false;
  public boolean enablePlayPreprocess = false;
  public int logLevel = 100;

  public int lastAudioState = -1;

  public boolean enableAudioOutput = false;
  // 外部音频
  public boolean externalAudioCapture = false;
  // 是否发送过视频流
  public boolean videoSent = false;
  public boolean waitingSwitch = false;

  public int videoPublishState = -1; // -1表示初始，1表示成功，2表示失败
  public int audioPublishState = -1; // -1表示初始，1表示成功，2表示失败
  /**
   * Bound to the main looper when the object is built, so the delayed fail tasks and the posts
   * from runOnMainThread always run on the UI thread.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());
  public IRtcEventHandler eventHandler;
  public boolean isBigRoom() {
    return this.roomMode == Constants.RoomMode.BDRTC_ROOM_BIG_ROOM;
  }

  private static final String MAGIC_VERSION_PROP = "ro.build.version.magic";
  private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
  private static final String HARMONY_VERSION_PROP = "hw_sc.build.platform.version";
  private static final String MIUI_VERSION_PROP = "ro.miui.ui.version.name";
  private static final String VIVO_VERSION_PROP = "ro.vivo.os.version";
  private static final String OPPO_VERSION_PROP = "ro.build.version.opporom";
  private static final String ROM_VERSION_PROP = "ro.rom.version";
  private static final String DISPLAY_ID_PROP = "ro.build.display.id";
  private static final String NUBIA_ROM_NAME_PROP = "ro.build.nubia.rom.name";
  private static final String NUBIA_ROM_CODE_PROP = "ro.build.nubia.rom.code";
  /**
   * Static cache filled by the first getOsName call; romVersion may end up null when the property
   * read fails.
   */
  private static String romName = "";
  private static String romVersion = "";

  /**
   * SystemProperties is a hidden platform class, so its static get is reached by reflection; the
   * receiver passed to invoke is ignored for a static method, and any failure prints the trace and
   * yields null.
   */
  static String getSystemProperty(String propName) {
    try {
      Class clazz = Class.forName("android.os.SystemProperties");
      return (String) clazz.getDeclaredMethod("get", String.class).invoke(clazz, propName);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns the cached name when it is non-empty; otherwise brand checks run in order and the
   * first match wins. When the last brand branch reads an empty or null name from its property,
   * the cache stays unfilled and detection reruns on the next call.
   */
  public String getOsName() {
    if (!TextUtils.isEmpty(romName)) {
      return romName;
    }
    String romInner = null;
    String manufacturer = Build.BRAND;
    if (manufacturer.toLowerCase().contains("huawei")) {
      if (isEmui101()) {
        romName = "HarmonyOS";
        romInner = HARMONY_VERSION_PROP;
      } else {
        romName = "EMUI";
        romInner = EMUI_VERSION_PROP;
      }

      // romInner was chosen by the isEmui101 check just above, so the version comes from the
      // property that matches the detected ROM.
      romVersion = getSystemProperty(romInner);
    } else if (manufacturer.toLowerCase().contains("honor")) {
      // A non-empty value here takes precedence over the reflective isEmui101 check.
      String magicVer = getSystemProperty(MAGIC_VERSION_PROP);
      if (!TextUtils.isEmpty(magicVer)) {
        romName = "MagicUI";
        romInner = MAGIC_VERSION_PROP;
      } else if (isEmui101()) {
        romName = "HarmonyOS";
        romInner = HARMONY_VERSION_PROP;
      } else {
        romName = "EMUI";
        romInner = EMUI_VERSION_PROP;
      }

      romVersion = getSystemProperty(romInner);
    } else if (manufacturer.toLowerCase().contains("xiaomi") || manufacturer.toLowerCase().contains("redmi")) {
      romName = "MIUI";
      romInner = MIUI_VERSION_PROP;
      romVersion = getSystemProperty(romInner);
    } else if (manufacturer.toLowerCase().contains("meizu") || Build.MANUFACTURER.toLowerCase().contains("meizu")) {
      romName = "Flyme";
      // This branch has no dedicated version property, so the display id stands in as the version
      // string.
      romVersion = getSystemProperty(DISPLAY_ID_PROP);
      Log.d("brtc_Log", "Flyme v:" + romVersion);
    } else if (manufacturer.toLowerCase().contains("vivo") || Build.MANUFACTURER.toLowerCase().contains("vivo")) {
      romName = "Funtouch";
      romInner = VIVO_VERSION_PROP;
      romVersion = getSystemProperty(romInner);
    } else if (manufacturer.toLowerCase().contains("oppo") || Build.MANUFACTURER.toLowerCase().contains("oppo")
            || manufacturer.toLowerCase().contains("realme") || Build.MANUFACTURER.toLowerCase().contains("realme")) {
      romName = "ColorOS";
      romInner = OPPO_VERSION_PROP;
      romVersion = getSystemProperty(romInner);
    } else if (manufacturer.toLowerCase().contains("oneplus") || Build.MANUFACTURER.toLowerCase().contains("oneplus")) {
      romName = "HydrogenOS";
      romInner = ROM_VERSION_PROP;
      romVersion = getSystemProperty(romInner);
    } else if (manufacturer.toLowerCase().contains("nubia") || Build.MANUFACTURER.toLowerCase().contains("nubia")) {
      romName = getSystemProperty(NUBIA_ROM_NAME_PROP);
      romInner = NUBIA_ROM_CODE_PROP;
      romVersion = getSystemProperty(romInner);
    } else {
      romName = "Android";
      romVersion = Build.VERSION.RELEASE;
    }
    return romName;
  }

  /**
   * True only when the vendor BuildEx class loads and its getOsBrand returns a non-empty string;
   * on other devices the class lookup throws and the result stays false.
   */
  static boolean isEmui101() {
    boolean result = false;
    try {
      Class clazz = Class.forName("com.huawei.system.BuildEx");
      String osBrand = (String) clazz.getMethod("getOsBrand").invoke(clazz);
      result = !TextUtils.isEmpty(osBrand);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Prefers the app-specific external files directory while storage is mounted;
   * getExternalFilesDir can still return null, in which case the internal files directory is used.
   */
  public static String getLogDirectory(Context context) {
    File cachePath = null;
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      cachePath = context.getExternalFilesDir(null);
    }
    if (cachePath == null) {
      cachePath = context.getFilesDir();
    }
    return cachePath.getAbsolutePath();
  }

  /**
   * Matches case-insensitively and returns the canonical lowercase name, e.g. "H264" gives "h264"
   * while "vp8" or an empty input gives "", which parseRemoteMediaInfo treats as no video codec.
   */
  public static String normalizeVideoCodec(String videoCodec) {
    if (TextUtils.isEmpty(videoCodec)) {
      return "";
    }

    if (videoCodec.compareToIgnoreCase("h264") == 0) {
      return "h264";
    } else if (videoCodec.compareToIgnoreCase("h263") == 0) {
      return "h263";

    } else if (videoCodec.compareToIgnoreCase("jpeg") == 0) {
      return "jpeg";

    } else if (videoCodec.compareToIgnoreCase("h265") == 0) {
      return "h265";
    }

    return "";
  }

  /**
   * Same scheme as normalizeVideoCodec: "OPUS" gives "opus", anything unlisted gives "".
   */
  public static String normalizeAudioCodec(String audioCodec) {
    if (TextUtils.isEmpty(audioCodec)) {
      return "";
    }

    if (audioCodec.compareToIgnoreCase("opus") == 0) {
      return "opus";

    } else if (audioCodec.compareToIgnoreCase("pcma") == 0) {
      return "pcma";

    } else if (audioCodec.compareToIgnoreCase("pcmu") == 0) {
      return "pcmu";

    } else if (audioCodec.compareToIgnoreCase("amr-wb") == 0) {
      return "amr-wb";
    }

    return "";
  }

  /**
   * Runs only when debug logging and uploadSinkLog are both on; the sink writes to the brtclog
   * subfolder with a size limit of 128 * 32 * 1024 = 4,194,304 bytes at INFO severity.
   */
  public void enableFileLog(Context context, RtcParameterSettings parameterSettings) {
    if (Logger.isEnableDebugLog() && parameterSettings.uploadSinkLog) {
      String dir = getLogDirectory(context);
      String fullDir = dir + "/brtclog";

      File f = new File(dir, "brtclog");
      if (!f.exists()) {
        f.mkdirs();
      }

      Logging.d(TAG, "enable log:" + fullDir);
      logDir = dir;
      logSink = new CallSessionFileRotatingLogSink(fullDir, 128 * 32 * 1024, Logging.Severity.LS_INFO);
    }
  }

  public void updateSignalUrl(RtcParameterSettings parameterSettings) {
    if (parameterSettings.signalChannelMode == RtcSignalChannelMode.RTC_SIGNAL_CHANNEL_MODE_QUIC) {
      if (!TextUtils.isEmpty(this.serverUrl) && !this.serverUrl.startsWith("quic://")) {
        this.serverUrl = QUIC_MUCLIN_WSURL;
      }
    }

    if (parameterSettings.signalChannelMode == RtcSignalChannelMode.RTC_SIGNAL_CHANNEL_MODE_UDP) {
      if (!TextUtils.isEmpty(this.serverUrl) && !this.serverUrl.startsWith("udp://")) {
        this.serverUrl = UDP_MUCLIN_WSURL;
      }
    }

    if (this.autoSetUploadLog) {
      // With automatic mode on, upload of satellite logs follows whether serverUrl contains the
      // service domain, so a custom host turns it off.
      this.uploadSatelliteLog = this.serverUrl.contains("rtcservice.example");
    }
  }

  /**
   * Before the first report the state is -1: a failure warns 601 and schedules videoFailTask in
   * 5000 ms, replacing any pending run, while a success sends media state (1, 1). Later failures
   * send state (1, 3) at once. Tracing false then true within five seconds: the state goes 2 then
   * 1, so the scheduled task finds 1 and stays silent.
   */
  public void updateVideoPublishState(boolean flag) {
    if (videoPublishState < 0) {
      if (!flag) {
        // 五秒后检查推流状态
        mainHandler.removeCallbacks(videoFailTask);
        mainHandler.postDelayed(videoFailTask, 5000);
        eventHandler.onWarning(601, "WARNING_PUBLISH_VIDEO_FAILED", new Bundle());
      } else {
        eventHandler.onSendMediaState(1, 1);
      }
    } else {
      if (!flag) {
        eventHandler.onSendMediaState(1, 3);
        eventHandler.onWarning(601, "WARNING_PUBLISH_VIDEO_FAILED 2", new Bundle());
      } else {
        // 视频发送成功
        eventHandler.onSendMediaState(1, 1);
      }
    }
    // Assigned after the callbacks so the branches above see the previous state.
    this.videoPublishState = flag ? 1 : 2;
  }

  /**
   * Picks an audio compat mode and whether to force software coding from brand, ROM and SDK level;
   * the first matching branch wins and the SDK <= 24 fallback only applies to devices no brand
   * branch caught.
   */
  public void applyDeviceCompat(AudioConfig audioConfig) {
    // 7 表示保持默认模式，不做修改
    int audioCompat = 7;
    boolean forceOpenSL = false;

    String manufacturer = Build.MANUFACTURER;
    String brand = Build.BRAND;
    int version = Build.VERSION.SDK_INT;

    Log.d("brtc_Log", "device info: Build.MANUFACTURER:" + manufacturer);
    Log.d("brtc_Log", "device info: Build.MODEL:" + Build.MODEL);
    Log.d("brtc_Log", "device info: Build.BRAND:" + brand);
    Log.d("brtc_Log", "device info: Build.VERSION:" + version);
    // getOsName is evaluated before romVersion in this concatenation, so the version logged is
    // already filled in.
    Log.d("brtc_Log", "device customOs:" + getOsName() + ", ver:" + romVersion);

    // This brand keeps the default mode, and matching it here also keeps it out of the SDK <= 24
    // fallback.
    if (manufacturer.trim().toLowerCase().contains("samsung") || brand.toLowerCase().contains("samsung")) {
      audioCompat = 7;
    } else if (brand.toLowerCase().contains("vivo") || manufacturer.toLowerCase().contains("vivo")) {
      // For the second brand check, SDK 29 keeps the default, while SDK 27 drops to mode 1 and
      // forces software coding.
      if (version > 30) {
        Log.d("brtc_Log", "device vivo api level > 30, [" + version + "]");
        audioCompat = 7;
      } else if (version >= 28) {
        audioCompat = 7;
      } else {
        audioCompat = 1;
        forceOpenSL = true;
      }
    } else if (brand.toLowerCase().contains("honor")) {
      if (getOsName().contains("MagicUI")) {
        forceOpenSL = true;
        audioCompat = 1;
      } else if (getOsName().contains("HarmonyOS")) {
        audioCompat = 6;
      } else {
        audioCompat = 7;
      }
    } else if (getOsName().contains("Flyme")) {
      forceOpenSL = true;
      audioCompat = 1;
    } else if (brand.toLowerCase().contains("allwinner")) {
      forceOpenSL = true;
      audioCompat = 1;
    } else if (version <= 24) {
      forceOpenSL = true;
      audioCompat = 1;
    }

    // forceOpenSL turns on all three software encode/decode flags together.
    if (forceOpenSL) {
      this.forceSoftware = true;
      this.forceSoftwareDecode = true;
      this.forceSoftwareEncode = true;
    }

    // Mode 7 means leave the config untouched, so setCompatMode is only called for a real change.
    if (audioCompat != 7) {
      audioConfig.setCompatMode(audioCompat);
      Log.d("brtc_Log", "device change to :" + audioCompat);
    }
  }

  /**
   * A permission is checked only when that track is wanted and not externally captured; the method
   * returns on the first failure, so at most one error (512 for camera, 513 for audio) is raised
   * per call.
   */
  public boolean checkPermissions(RtcParameterSettings settings) {
    if (!externalVideoCapture && settings.HasVideo && !PermissionUtils.hasCameraPermission(ContextHolder.getInstance().get())) {
      Logging.e(TAG, "checkCameraPermission is false!");
      eventHandler.onError(512, "checkCameraPermission fail", new Bundle());
      return false;
    }
    if (!this.externalAudioCapture &&  settings.HasAudio && !PermissionUtils.hasRecordAudioPermission(ContextHolder.getInstance().get())) {
      Logging.e(TAG, "checkAudioPermission is false!");
      eventHandler.onError(513, "checkAudioPermission fail", new Bundle());
      return false;
    }

    return true;
  }

  /**
   * The sink is disposed and nulled before the upload so its file is closed first; the native
   * upload runs on a new thread and only when a sink existed and uploadSinkLog is on.
   */
  public void flushLogSink(final ChannelConfig cfg, RtcParameterSettings parameterSettings) {
    if (logSink != null) {
      logSink.dispose();
      logSink = null;

      if (parameterSettings.uploadSinkLog) {
        new Thread(new Runnable() {
          @Override
          public void run() {
            // 打印结束，上传日志
            NdkPhoenix.postNativeLogging(cfg.appId, cfg.roomName, String.valueOf(cfg.userId), logDir);
          }
        }).start();
      }
    }
  }

  /**
   * The order of checks decides the outcome: a missing handler ends silently; a role switch in
   * progress is cleared and reported as onSwitchRole(0) on the main thread without any login
   * reporting; a role-1 user on the non-publisher path is skipped; only the remaining case reports
   * entry and connection state 3.
   */
  public void onLoginSuccess(ChannelConfig cfg, SDKStatistics statistics, boolean publisher) {
    if (eventHandler == null) {
      Logging.w(TAG, "checkIfLoginSuccess listener = null!");
      return;
    }

    if (cfg.isSwitchingRole) {
      cfg.isSwitchingRole = false;
      Logging.d(TAG, "checkIfLoginSuccess switchRoleIng end!");
      runOnMainThread(new Runnable() {
        @Override
        public void run() {
          eventHandler.onSwitchRole(0, "");
        }
      });
      return;
    }

    if (cfg.roleType == 1 && !publisher) {
      Logging.d(TAG, "checkIfLoginSuccess Anchor skip listener");
      return;
    }

    // Cleared only on the full login path, not on the role-switch or skipped paths above.
    waitingSwitch = false;

    if (reportEnterSuccess) {
      statistics.reportLoginEvent("ENTER_SUCCESS", cfg, this);
    }
    statistics.notifyLoginSuccess(cfg.roomId, cfg.userId, eventHandler);
    eventHandler.onConnectionStateChanged(3, 0);

    if (publisher) {
      LogReportHelper.report(LogReportEvent.RTC_CALLBACK_LOGIN_OK, new Object[]{"onPublisherJoined", cfg.roomId, statistics.publisherId});
    } else {
      LogReportHelper.report(LogReportEvent.RTC_CALLBACK_LOGIN_OK, new Object[]{"onSubscriberJoined", cfg.roomId, statistics.localUserId});
    }

    // Stamped last, after all callbacks and reports have been issued.
    statistics.loginSuccessTime = System.currentTimeMillis();
  }

  /**
   * Runs inline when already on the handler's looper so ordering stays synchronous, posts
   * otherwise, and runs on the current thread if there is no handler.
   */
  public void runOnMainThread(Runnable runnable) {
    if (mainHandler != null) {
      if (mainHandler.getLooper() == Looper.myLooper()) {
        runnable.run();
      } else {
        mainHandler.post(runnable);
      }
    } else {
      runnable.run();
    }
  }

  /**
   * The raw string is stored even when it is empty or invalid. For "vc=H264&ac=opus&vp=640x480"
   * the settings become h264, opus, 640 by 480 with HasVideo and HasAudio true.
   */
  public void parseRemoteMediaInfo(String mediaInfo, RtcParameterSettings settings) {
    //  vc=视频编码器&ac=音频编码器&vp=宽x高
    this.remoteMediaInfo = mediaInfo;
    if (TextUtils.isEmpty(mediaInfo)) {
      return;
    }

    String[] params = mediaInfo.split("&");
    // A single field with no "&" is rejected before any setting changes, so "vc=h264" alone leaves
    // the settings as they were.
    if (params.length <= 1) {
      Log.d("brtc_util", "onRemoteMediaInfo invalid:" + mediaInfo);
      return;
    }

    boolean findHasVideo = false;
    boolean findHasAudio = false;
    for (String line : params) {
      Log.d("brtc_util", "onRemoteMediaInfo line:" + line);
      if (TextUtils.isEmpty(line)) {
        continue;
      }
      // Only the first two parts of the split are used; a pair without "=" or with an empty side
      // is ignored.
      String[] kv = line.split("=");
      if (kv.length > 1) {
        String k = kv[0];
        String v = kv[1];
        if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) {
          continue;
        }

        if (k.compareToIgnoreCase("vc") == 0) {
          String videoCodec = RtcRoomImp.normalizeVideoCodec(v);
          if (!TextUtils.isEmpty(videoCodec)) {
            findHasVideo = true;
            settings.VideoCodec = videoCodec;
          }
        } else if (k.compareToIgnoreCase("ac") == 0) {
          String audioCodec = RtcRoomImp.normalizeAudioCodec(v);
          if (!TextUtils.isEmpty(audioCodec)) {
            findHasAudio = true;
            settings.AudioCodec = audioCodec;
          }
        } else if (k.compareToIgnoreCase("vp") == 0) {
          // "640x480" splits into width and height; if the width parses but the height throws, the
          // new width is kept with the old height.
          String[] wh = v.split("x");
          if (wh.length > 1) {
            try {
              String widthV = wh[0];
              String heightV = wh[1];
              settings.VideoWidth = Integer.parseInt(widthV);
              settings.VideoHeight = Integer.parseInt(heightV);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }
    }

    // Once past the length check both flags are always overwritten, so an unknown or missing codec
    // clears a previously true flag.
    settings.HasVideo = findHasVideo;
    settings.HasAudio = findHasAudio;
    Log.d("brtc_util", "watch videoCodec:" + settings.VideoCodec + ",audioCodec:" + settings.AudioCodec + ",width:" + settings.VideoWidth + "x" + settings.VideoHeight + ",hasVideo:" + settings.HasVideo + ",hasAudio:" + settings.HasAudio);
  }

  /**
   * Mirrors updateVideoPublishState with media type 2, warning 602 and audioFailTask.
   */
  public void updateAudioPublishState(boolean flag) {
    if (audioPublishState < 0) {
      if (!flag) {
        // 五秒后检查推流状态
        mainHandler.removeCallbacks(audioFailTask);
        mainHandler.postDelayed(audioFailTask, 5 * 1000);
        eventHandler.onWarning(602, "WARNING_PUBLISH_AUDIO_FAILED", new Bundle());
      } else {
        eventHandler.onSendMediaState(2, 1);
      }
    } else {
      if (!flag) {
        eventHandler.onSendMediaState(2, 3);
        eventHandler.onWarning(602, "WARNING_PUBLISH_AUDIO_FAILED 2", new Bundle());
      } else {
        // 音频发送成功
        eventHandler.onSendMediaState(2, 1);
      }
    }
    this.audioPublishState = flag ? 1 : 2;
  }

  /**
   * Fires only if the handler is set and the video state is still 2 when the five-second delay
   * ends; it then sends media state (1, 2) and error 511.
   */
  private Runnable videoFailTask = new Runnable() {
    @Override
    public void run() {
      if (eventHandler != null && videoPublishState == 2) {
        eventHandler.onSendMediaState(1, 2);
        eventHandler.onError(511, "ERR_PUBLISH_AUDIO_FAILED", new Bundle());
      }
    }
  };

  /**
   * Audio counterpart: after the delay, a state still at 2 yields media state (2, 2) and error
   * 510.
   */
  private Runnable audioFailTask = new Runnable() {
    @Override
    public void run() {
      if (eventHandler != null && audioPublishState == 2) {
        eventHandler.onSendMediaState(2, 2);
        eventHandler.onError(510, "ERR_PUBLISH_VIDEO_FAILED", new Bundle());
      }
    }
  };

  /**
   * System or updated-system apps always get reconnect; otherwise any wanted track captured
   * internally disables it, e.g. HasVideo with externalVideoCapture false returns false, while no
   * tracks or only external tracks return true.
   */
  public boolean checkEnableReconnect(Context context, RtcParameterSettings parameterSettings) {
    int appFlag = context.getApplicationInfo().flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
    if (appFlag != 0) {
      Logging.d(TAG, "systemApp permission");
      return true;
    }
    if (parameterSettings.HasVideo && !this.externalVideoCapture) {
      Logging.d(TAG, "hasVideo but not ExternalCapture");
      return false;
    }

    if (parameterSettings.HasAudio && !this.externalAudioCapture) {
      Logging.d(TAG, "hasAudio but not ExternalCapture");
      return false;
    }

    Logging.d(TAG, "checkEnableReconnect, HasVideo:" + parameterSettings.HasVideo + ", HasAudio:" + parameterSettings.HasAudio);
    return true;
  }

  /**
   * True means a background download of the native libraries has started and the caller must wait
   * for loadListener; false means late loading is off or the libraries were already complete and
   * were loaded synchronously here.
   */
  public boolean checkAsyncDownload(Constants.BaiduRtcRoomConfig config, RTCLoadManager.LoadListener loadListener) {
    if (!config.isEnableSoLaterLoad) {
      return false;
    }

    if (RTCLoadManager.getInstance(config.context).isLoadCompleted()) {
      NdkLoader.load(SoLoadHelper.getLibraryDir(config.context));
      Log.i(TAG, "checkAsyncDownload, load complete state1:" + NdkLoader.isLoaded());
      return false;
    } else {
      SoLoadHelper.setCpuType(config.cpuType);
      SoLoadHelper.setLoadUrl(SoLoadHelper.getLoadUrl());
      String loadUrl = SoLoadHelper.getLoadUrl();
      Log.i(TAG, "loadUrl:" + loadUrl);
      // 异步加载so
      RTCLoadManager.getInstance(config.context).loadLibraries(loadUrl, config.cpuType, loadListener);
      return true;
    }
  }

  /**
   * Four guards run in order, each reporting 504 through onSwitchRole and returning false, so the
   * first failing guard decides the message; a true result does not itself mark the switch as in
   * progress.
   */
  public boolean checkSwitchRole(ChannelConfig cfg, int roleType) {
    if (cfg.roleType == roleType) {
      Logging.d(TAG, "switchRole skip, currentType:" + cfg.roleType);
      eventHandler.onSwitchRole(504, "current roleType equal input roleType");
      return false;
    }

    if (cfg.isSwitchingRole) {
      Logging.d(TAG, "switchRole skip, current is switch-ing:" + cfg.roleType);
      eventHandler.onSwitchRole(504, "current is switch-ing: + " + cfg.roleType);
      return false;
    }

    if (!cfg.enablePruneSignal) {
      Logging.d(TAG, "switchRole only support enablePruneSignal = true");
      eventHandler.onSwitchRole(504, "cfg.enablePruneSignal = false");
      return false;
    }

    if (cfg.signalChannelMode == RtcSignalChannelMode.RTC_SIGNAL_CHANNEL_MODE_UDP){
      Logging.d(TAG, "switchRole only support cfg.signalChannelMode != RTC_SIGNAL_CHANNEL_MODE_UDP");
      eventHandler.onSwitchRole(504, "cfg.signalChannelMode = RtcParameterSettings.RtcSignalChannelMode.RTC_SIGNAL_CHANNEL_MODE_UDP");
      return false;
    }

    return true;
  }

  /**
   * Plain holder; the Boolean fields are boxed and may be null, and index stays -1 until a caller
   * assigns it.
   */
  public static class RoomInfo {
    public String msgId;
    public Boolean videoOnly;
    public Boolean audioOnly;
    public long timestamp;
    public BigInteger sessionId;
    public int index = -1;

    public RoomInfo(BigInteger sessionId, long timestamp, Boolean videoOnly, Boolean audioOnly, String msgId) {
      this.sessionId = sessionId;
      this.timestamp = timestamp;
      this.audioOnly = audioOnly;
      this.videoOnly = videoOnly;
      this.msgId = msgId;
    }
  }
}
