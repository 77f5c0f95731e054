/*
 * Drives entry into the playback room: a router URI or a PlaybackEnterInfo goes through a
 * device-performance gate, then a host preload, then a Playback request, and the result is finally
 * handed to MvpPlaybackPageDispatcher. The URI overload parses parameters and delegates to the
 * info overload, which uses the isPlayMvp code and the courseware type to choose between a
 * blocking dialog, a confirm dialog, a WebGL check or startEntryRoom. startEntryRoom shows a
 * waiting dialog held in a field of the single shared instance; preload success leads to
 * doRequest, whose success stores update info and calls enterRoom. Both network error callbacks
 * and enterRoom dismiss that dialog and clear the field.
 */
package com.dradenor.yike.mvp.playback;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.media.HostConfig;
import com.baidu.media.TaggedLogger;
import com.baidu.media.DialogActions;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.UriParams;
import com.baidu.media.NetRequestSender;
import com.baidu.media.LiveStatLogger;
import com.baidu.media.StatLogger;
import com.baidu.media.AppContext2;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.FileInfo;
import com.baidu.homework.common.net.model.v1.Playback;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.config.RequestUtil;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.router.RouterServiceLeaksMonitor;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.arc.gate.Arc;
import com.syronix.dialogs.WaitingDialog;
import com.syronix.plugin.H5PluginUtil;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.CommonService;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.DeviceChecker;
import com.dradenor.yike.mvp.util.DevicePerformanceUtil;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerDialogHelper;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerPreference;
import com.dradenor.yike.mvp.util.deviceperformance.webglcheck.WebglBeforePlaybackJumpCheck;

import java.util.ArrayList;

public class MvpPlayBackEntryHelper {
    private static final String DEBUG_HX_TAG = "debugHxPlayback";
    private static final String TAG = "MvpPlayBackEntryHelper ";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger L = new TaggedLogger("mvp_playback", true);
    /**
     * Loading dialog kept while the preload and playback requests run; a second startEntryRoom
     * call before the first finishes replaces this reference.
     */
    private WaitingDialog waitingDialog;

    private MvpPlayBackEntryHelper() {
    }

    /**
     * Lazy holder: the JVM creates the single instance on the first getInstance call, so every
     * caller shares one waitingDialog field.
     */
    public static class SingletonHolder {
        static MvpPlayBackEntryHelper entryHelper = new MvpPlayBackEntryHelper();

        private SingletonHolder() {
        }
    }

    public static MvpPlayBackEntryHelper getInstance() {
        return SingletonHolder.entryHelper;
    }

    /**
     * An empty or null path does nothing. Missing or non-numeric values fall back to 0, so
     * "...?courseId=12&lessonId=abc" yields courseId 12, lessonId 0 and courseWareType 0.
     */
    public void enterMvpPlayBackPage(Activity activity, String appRouterPath) {
        long lessonId;
        boolean courseIdValid;
        boolean courseWareTypeValid;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{activity, appRouterPath}, this, patchRedirect, false, 67991, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TaggedLogger taggedLogger = L;
        taggedLogger.e(TAG, "通过路由进入回放 appRouterPath：" + appRouterPath);
        if (!TextUtils.isEmpty(appRouterPath)) {
            Uri uri = Uri.parse(appRouterPath);
            // Any exception in this block, such as a digit string too large for long or int, is
            // printed and entry is abandoned without any message to the user.
            try {
                String courseIdStr = uri.getQueryParameter("courseId");
                String rawLessonIdStr = uri.getQueryParameter("lessonId");
                String courseWareTypeStr = uri.getQueryParameter("coursewareType");
                String lessonIdStr = "";
                // Missing parameters become empty strings, so the isEmpty and isDigitsOnly checks
                // below reject them instead of failing on null.
                if (courseIdStr == null) {
                    courseIdStr = lessonIdStr;
                }
                if (rawLessonIdStr != null) {
                    lessonIdStr = rawLessonIdStr;
                }
                int courseWareType = 0;
                long liveRoomId = UriParams.getLongParam(uri, "liveRoomId");
                String from = uri.getQueryParameter("from");
                // isDigitsOnly rejects signs, so "-5" or "+5" is treated like a missing id and
                // becomes 0.
                if (!TextUtils.isEmpty(lessonIdStr) && TextUtils.isDigitsOnly(lessonIdStr)) {
                    lessonId = Long.parseLong(lessonIdStr);
                } else {
                    lessonId = 0;
                }
                if (!TextUtils.isEmpty(courseIdStr) && TextUtils.isDigitsOnly(courseIdStr)) {
                    courseIdValid = true;
                } else {
                    courseIdValid = false;
                }
                long courseId = courseIdValid ? Long.parseLong(courseIdStr) : 0;
                if (!TextUtils.isEmpty(courseWareTypeStr) && TextUtils.isDigitsOnly(courseWareTypeStr)) {
                    courseWareTypeValid = true;
                } else {
                    courseWareTypeValid = false;
                }
                if (courseWareTypeValid) {
                    courseWareType = Integer.parseInt(courseWareTypeStr);
                }
                // The courseware type is stored before entry, even when it defaulted to 0, so the
                // preference always holds the value from the most recently parsed URI.
                LivePreferenceUtils.putInt(MvpDevPerPreference.KEY_MVP_COURSE_WARETYPE, courseWareType);
                // When no valid lesson id was parsed, the fixed string "233" is logged in place of
                // 0.
                Arc.logUpdateLessonID(lessonId == 0 ? "233" : String.valueOf(lessonId));
                // liveRoomId and from are passed on exactly as parsed, and from may be null.
                enterMvpPlayBackPage(activity, new PlaybackEnterInfo.InfoBuilder(courseId, lessonId).setFrom(from).setLiveRoomId(liveRoomId).setCourseWareType(courseWareType).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isPlayMvp code 3 blocks entry with the low-performance dialog. Otherwise, courseware type 1
     * goes straight to startEntryRoom. For any other type, the one-time fast-mode check runs
     * first, then code 0 runs the WebGL check, code 1 enters directly, code 2 shows the update
     * dialog, and any other code does nothing.
     */
    public void enterMvpPlayBackPage(Activity activity, PlaybackEnterInfo playbackEnterInfo) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{activity, playbackEnterInfo}, this, patchRedirect, false, 67992, new Class[]{Activity.class, PlaybackEnterInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        TaggedLogger taggedLogger = L;
        taggedLogger.e(TAG, "开始进入直播间....");
        // The live-time service is told about class entry only when one is registered; if it is
        // absent, this step is skipped.
        ILiveTimeService iLiveTimeService = ServiceLocator2.getInstance().getService(ILiveTimeService.class);
        if (iLiveTimeService != null) {
            iLiveTimeService.onEnterClass();
        }
        DeviceChecker.init(playbackEnterInfo.lessonId, playbackEnterInfo.courseId);
        int isPlayMvp = MvpDevPerCheckHelper.isPlayMvp(activity);
        // Code 3 is checked before the courseware type, so it blocks even type 1; its stat reports
        // test_result "1".
        if (isPlayMvp == 3) {
            StatLogger.logStat(MvpStat.YK_N293_4_1, "test_result", "1");
            MvpDevPerDialogHelper.showLowPer(activity, null, null);
        } else if (playbackEnterInfo.courseWareType == 1) {
            startEntryRoom(activity, playbackEnterInfo);
        } else {
            // This check runs at most once per user and course while in fast mode: the record is
            // saved whenever the device is in low fast mode, so on a later entry to the same
            // course the flow goes straight to the isPlayMvp branch below.
            if (!MvpPlayBackCache.hashShownLowDeviceDialog(playbackEnterInfo.courseId)) {
                boolean isDevLowPerFastMode = MvpDevPerCheckHelper.isDevLowPerFastMode(activity);
                if (isDevLowPerFastMode) {
                    MvpPlayBackCache.savePermissionRecord(playbackEnterInfo.courseId);
                }
                // Devices for which isReadBoy or isBBKSupport is true skip the dialog and continue
                // to the isPlayMvp branch. For other devices, returning here leaves the dialog's
                // confirm button as the only route to startEntryRoom.
                if (isDevLowPerFastMode && !DevicePerformanceUtil.isReadBoy() && !DevicePerformanceUtil.isBBKSupport()) {
                    showLowPerformance(activity, playbackEnterInfo);
                    return;
                }
            }
            // For code 0 this method starts no entry itself and hands the decision to
            // WebglBeforePlaybackJumpCheck.
            if (isPlayMvp == 0) {
                new WebglBeforePlaybackJumpCheck(activity, playbackEnterInfo).check();
            } else if (isPlayMvp == 1) {
                // The stat values are not the same as the codes: code 1 logs "0", code 2 logs "2"
                // and code 3 logs "1".
                StatLogger.logStat(MvpStat.YK_N293_4_1, "test_result", "0");
                startEntryRoom(activity, playbackEnterInfo);
            } else if (isPlayMvp == 2) {
                StatLogger.logStat(MvpStat.YK_N293_4_1, "test_result", "2");
                showLowPerformance(activity, playbackEnterInfo);
            }
        }
    }

    /**
     * Only the confirm button continues to startEntryRoom; cancel does nothing and close dismisses
     * through DialogActions, so the user stays on the current page.
     */
    private void showLowPerformance(final Activity activity, final PlaybackEnterInfo playbackEnterInfo) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{activity, playbackEnterInfo}, this, patchRedirect, false, 67993, new Class[]{Activity.class, PlaybackEnterInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpDevPerDialogHelper.showLowPerUpdate(activity, new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancelClick() {
            }

            @Override
            public void onCloseBtnClick() {
                DialogActions.dismiss(this);
            }

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68001, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MvpPlayBackEntryHelper.this.startEntryRoom(activity, playbackEnterInfo);
            }
        }, null);
    }

    /**
     * Shows the waiting dialog, then preloads host configuration for the net course and lesson
     * ids; doRequest runs only if the preload succeeds. startTime comes from approximate server
     * time and is passed along so the failure logs and doRequest's log can use it.
     */
    public void startEntryRoom(final Activity activity, final PlaybackEnterInfo playbackEnterInfo) {
        final long netCourseId;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{activity, playbackEnterInfo}, this, patchRedirect, false, 67994, new Class[]{Activity.class, PlaybackEnterInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored in the shared field so that whichever callback ends the flow can dismiss it.
        this.waitingDialog = RouterServiceLeaksMonitor.requestDialogAndMonitorActivityHost(activity, activity.getString(R.string.live_common_loading_tips), true);
        String errmsg = activity.getString(R.string.live_common_init_fail);
        final long startTime = DateUtils.getApproximateServerTimeMillis();
        L.e(TAG, " 请求参数 uid [ " + AppContext2.getInstance().getUid() + " ] lessonId [ " + playbackEnterInfo.lessonId + " ] courseId [ " + playbackEnterInfo.courseId + " ]  netCourseId [ " + playbackEnterInfo.netCourseId + " ] netLessonId [ " + playbackEnterInfo.netLessonId + " ] startTime [ " + startTime + " ] ");
        final String initFailMessage = errmsg;
        // The preload and the request use netCourseId and netLessonId, not courseId and lessonId;
        // the log above prints both pairs.
        netCourseId = playbackEnterInfo.netCourseId;
        final long netLessonId = playbackEnterInfo.netLessonId;
        HostConfig.preloadWithListener(activity, String.valueOf(netCourseId), String.valueOf(netLessonId), new HostConfig.ResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68002, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MvpPlayBackEntryHelper.this.doRequest(activity, playbackEnterInfo, initFailMessage, startTime);
            }

            @Override
            public void onError(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 68003, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismissing and clearing the field keeps the screen from staying in its loading
                // state; the null check covers a field that another path has already cleared.
                if (MvpPlayBackEntryHelper.this.waitingDialog != null) {
                    MvpPlayBackEntryHelper.this.waitingDialog.dismiss();
                    MvpPlayBackEntryHelper.this.waitingDialog = null;
                }
                DialogUtil.showToast("网络错误，请检查网络或稍后重试");
                MvpPlayBackEntryHelper.L.e(MvpPlayBackEntryHelper.TAG, "双云接口请求失败 e: " + Log.getStackTraceString(netError));
                LiveStatLogger.logPageLoad("LivePlayPage_DoubleCloud", Log.getStackTraceString(netError), startTime);
            }
        });
    }

    /**
     * Builds the Playback request from the net ids, liveRoomId and the version and md5 fields of a
     * new FileInfo, then sends it. On success the update info is stored and the room is entered;
     * on failure the dialog is dismissed and a toast is shown.
     */
    private void doRequest(final Activity activity, final PlaybackEnterInfo playbackEnterInfo, final String errmsg, final long startTime) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{activity, playbackEnterInfo, errmsg, new Long(startTime)}, this, patchRedirect, false, 67995, new Class[]{Activity.class, PlaybackEnterInfo.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FileInfo fileInfo = new FileInfo();
        final long requestLessonId = playbackEnterInfo.netLessonId;
        final long requestCourseId = playbackEnterInfo.netCourseId;
        // Numbers are turned into strings by concatenation with "", so a liveRoomId of 0 is sent
        // as "0".
        Playback.Input buildInput = Playback.Input.buildInput(playbackEnterInfo.netLessonId + "", playbackEnterInfo.netCourseId + "", fileInfo.appVersion, fileInfo.appMd5, fileInfo.h5Md5, fileInfo.playbackMd5 + "", fileInfo.mediaMd5 + "", fileInfo.lectureZipMd5, fileInfo.cocosAppVersion, fileInfo.cocosAppMd5, playbackEnterInfo.liveRoomId + "");
        // useTime is the number of milliseconds since startEntryRoom captured startTime, so it
        // includes the preload round trip.
        L.e(TAG, "进入教室请求参数： " + buildInput + " useTime [ " + (DateUtils.getApproximateServerTimeMillis() - startTime) + " ]");
        NetRequestSender.sendRequest(activity.getApplicationContext(), buildInput, new Net.SuccessListener<Playback>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Playback playback) {
                if (PatchProxy.proxy(new Object[]{playback}, this, changeQuickRedirect, false, 68004, new Class[]{Playback.class}, Void.TYPE).isSupported) {
                    return;
                }
                MvpPlayBackEntryHelper.L.e(MvpPlayBackEntryHelper.TAG, "Preloading 请求成功，开始进入下载页...");
                // A missing lectureZips list is replaced with an empty one, so neither the stored
                // copy nor the dispatched Playback carries null there.
                if (playback.lectureZips == null) {
                    playback.lectureZips = new ArrayList<>();
                }
                // The liveRoomId from the entry info overrides whatever the response carried.
                playback.liveRoomId = playbackEnterInfo.liveRoomId;
                // Storing happens before enterRoom, using the net ids captured when the request
                // was built rather than any ids in the response.
                MvpPlayBackEntryHelper.this.storeUpdateInfo(playback, activity, requestCourseId, requestLessonId);
                MvpPlayBackEntryHelper.this.enterRoom(activity, playback, playbackEnterInfo);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 68006, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                MvpPlayBackEntryHelper.L.e(MvpPlayBackEntryHelper.TAG, "初始化接口请求失败 e: " + Log.getStackTraceString(netError));
                LiveStatLogger.logPageLoad("LivePlayPage_Show", Log.getStackTraceString(netError), startTime);
                if (MvpPlayBackEntryHelper.this.waitingDialog != null) {
                    MvpPlayBackEntryHelper.this.waitingDialog.dismiss();
                    MvpPlayBackEntryHelper.this.waitingDialog = null;
                }
                DialogUtil.showToast("初始化失败，请检查网络或稍后再试");
            }
        });
    }

    /**
     * Copies the response into the update store, then calls H5PluginUtil.resetHasGetLocalValue and
     * requests the in-class config for this course and lesson, passing 0 as the last argument.
     */
    private void storeUpdateInfo(Playback classInfo, Activity activity, long courseId, long lessonId) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{classInfo, activity, new Long(courseId), new Long(lessonId)}, this, patchRedirect, false, 67996, new Class[]{Playback.class, Activity.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Gson gson = new Gson();
        // Gson round trip: fields whose JSON names match AppUpdateStoreInfo are copied, unmatched
        // ones are dropped, and missing ones keep their defaults.
        AppUpdateStoreInfo appUpdateStoreInfo = gson.fromJson(gson.toJson(classInfo), AppUpdateStoreInfo.class);
        AppUpdateStoreInfo.getInstance().storeUpdateInfoNew(appUpdateStoreInfo);
        H5PluginUtil.resetHasGetLocalValue();
        RequestUtil.requestInClassLegacyConfig(activity, courseId, lessonId, 0L);
    }

    /**
     * Dismisses the waiting dialog first, so it is gone even when the update check ends the flow.
     * If judgeAndDoUpdate returns true, the room is not entered; if it throws, the error is logged
     * and entry continues. The dispatcher is initialised before every entry.
     */
    private void enterRoom(Activity activity, Playback classInfo, PlaybackEnterInfo playbackEnterInfo) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{activity, classInfo, playbackEnterInfo}, this, patchRedirect, false, 67997, new Class[]{Activity.class, Playback.class, PlaybackEnterInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        WaitingDialog waitingDialog = this.waitingDialog;
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            this.waitingDialog = null;
        }
        try {
            if (ServiceProvider.get(CommonService.class).judgeAndDoUpdate("enterClass", playbackEnterInfo.from)) {
                return;
            }
        } catch (Exception e) {
            TaggedLogger taggedLogger = L;
            taggedLogger.e(TAG, "强制升级校验失败.. e: " + Log.getStackTraceString(e));
        }
        MvpPlaybackPageDispatcher.getInstance().init();
        MvpPlaybackPageDispatcher.getInstance().enterRoom(activity, classInfo, playbackEnterInfo);
    }
}
