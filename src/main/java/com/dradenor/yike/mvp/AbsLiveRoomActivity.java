/*
 * Runs the live classroom screen. onCreate checks login and the "init" Intent extra, turns it into
 * MvpData through initData (which also fills request params, log ids and cache inspection), then
 * sets the layout, stat helpers, the restore helper and an optional render monitor, and sends the
 * entry reports through resetSomething. Two fields are shared by almost every method: mData, read
 * with -1 or 0 fallbacks wherever it may still be null, and mPresenter, which this class never
 * assigns but forwards keys, focus, network, results and views to. The restore decision is made
 * once in onCreate and acted on 800 ms after each resume. Teardown is split: finish releases
 * messaging and requests and reports the exit, while onDestroy releases helpers, caches and static
 * performance params.
 */
package com.dradenor.yike.mvp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.TaggedLogger;
import com.baidu.media.LogUtil2;
import com.baidu.media.ToastUtils;
import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.NoOpHelper;
import com.baidu.media.AdHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.TaskScheduler2;
import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.StatPhase;
import com.baidu.media.LcsConfigHelper;
import com.baidu.media.StatSender2;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.RestoreHandler;
import com.baidu.media.PortDataProvider;
import com.baidu.media.NetRequestSender;
import com.baidu.media.EmptyMarker8;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.RoomCommonInfoProvider;
import com.baidu.media.KeyValuePair3;
import com.baidu.media.GsonHolder;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.Task;
import com.baidu.media.DensityUtil;
import com.baidu.media.StepLogger;
import com.baidu.media.ConfigKeys;
import com.baidu.media.RoomRestoreTypes;
import com.baidu.media.SignalModel;
import com.baidu.media.SwitchKey;
import com.baidu.media.DeviceSupportUtil;
import com.baidu.media.StatLogger;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.TrackingEvents;
import com.baidu.media.InsetsBuilderHelper;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.InteractReporter;
import com.baidu.media.ResultCallback16;
import com.baidu.media.DebugSwitches;
import com.baidu.media.LessonReporter;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCacheInspector;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.util.VolumeChangeObserver;
import com.baidu.homework.livecommon.event.process.PointToMainWhiteList;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.syronix.arc.gate.Arc;
import com.syronix.model.IsLowDevicePreference;
import com.syronix.plugin.H5PluginUtil;
import com.dradenor.yike.lib.performance.PerformanceParamCache;
import com.dradenor.yike.mvp.actions.MVPRecordCancelAction;
import com.dradenor.yike.mvp.common.performance.LivingRoomLowMemoryListener;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.data.LabelIdSaver;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.h5.service.IFePluginComponentService;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.offline.repository.cache.OfflineStepInfoCache;
import com.dradenor.yike.mvp.offline.util.OfflineStepInfo;
import com.dradenor.yike.mvp.page.BasePageFragment;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.imp.IImpAdService;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.util.DeviceChecker;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.dradenor.yike.mvp.util.deviceperformance.RenderMonitorHelper;
import com.dradenor.yike.mvp.util.deviceperformance.RestoreHelper;
import com.dradenor.yike.mvp.util.deviceperformance.SocInfoStatHelper;
import com.dradenor.yike.mvp.windoworder.HxLive_UrlSet;
import com.dradenor.zms.utils.ZmsUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the restore handler, ad host and port-data provider for other components, so
 * several methods here only pass calls on to a service or a helper.
 */
public abstract class AbsLiveRoomActivity extends RoomBaseActivity implements RoomCommonInfoProvider, PortDataProvider, EmptyMarker8, AdHost, IActivity, RestoreHandler {
    /**
     * One static logger, tagged "MVP", shared by every instance and by the static
     * tryRestoreClassRoom.
     */
    public static final TaggedLogger L = new TaggedLogger("MVP", true);
    public static long preFinishInteractId = 0;
    // 是否全屏，默认不全屏
    public boolean isFullScreen = false;
    public boolean halfFullScreen = false;
    /**
     * Stays null unless the newRenderMonitorSwitch matches 1 in onCreate, so onDestroy checks it
     * before stopping.
     */
    private RenderMonitorHelper renderMonitorHelper;
    /**
     * Built in onCreate only after login and course ids pass. The restore entry points check it
     * for null because an early finish leaves it unset.
     */
    private RestoreHelper restoreHelper;

    /**
     * Created in setPageParams, so it stays null when onCreate returns early. Every lifecycle hook
     * checks it first.
     */
    private StatHelper statHelper;

    public static final int CLASS_NOTE_REQUEST_CODE = 1013;

    /**
     * Nullable, and not assigned anywhere in this class. Each forwarding method below falls back
     * to default behaviour when it is null.
     */
    public IController mPresenter;

    /**
     * Set to true in onCreate when no lesson id was saved or the activity is being recreated. This
     * class never sets it back to false, so each delayed resume check shows the restore UI again
     * while it stays true.
     */
    protected boolean shouldShowQuitDialog = false;

    /**
     * Null until initData runs. Accessors either fall back to fixed ids or, in getData, create an
     * empty instance.
     */
    private MvpData mData;

    /**
     * Becomes true when onCreate receives a non-null saved state, after the fragment state has
     * been stripped.
     */
    private boolean restoreTag = false;

    @Override
    public boolean currentIsRestore() {
        return shouldShowQuitDialog;
    }

    @Override
    public void doRestoreForH5Container(long duration) {
        if (restoreHelper != null) {
            restoreHelper.showForH5Timeout(duration);
        }
    }

    /**
     * 数据埋点：直播间打开时上报进入耗时、权限状态等信息
     */
    private void dataBuriedPoint(int openType) {
        // These defaults are still reported when no StepInfo is cached for this course and lesson,
        // so the event is always sent, just with zero durations.
        long duration = 0;
        long signInDuration = 0;
        long groupDuration = 0;
        String from = "";
        int isFirst = 0;
        StepInfoCache cache = StepInfoCache.getInstance();
        StepInfo stepInfo = cache.getValue(mData.courseId, mData.lessonId);
        if (stepInfo != null) {
            long enterRoomTimestamp = stepInfo.getEnterRoomTimestamp();
            // Only a positive enter timestamp yields a duration. For example, an entry at 10,000
            // and server time 12,500 give 2,500 ms, and a negative difference caused by clock skew
            // is clamped to 0.
            if (enterRoomTimestamp > 0) {
                duration = Math.max(0, DateUtils.getApproximateServerTimeMillis() - enterRoomTimestamp);
            }
            signInDuration = stepInfo.getSignDuration();
            groupDuration = stepInfo.getGroupDuration();
            isFirst = stepInfo.getIsFirstEnterRoom();
            // The timestamp is zeroed and stored so a later call for the same lesson, such as
            // after a room change, reports a duration of 0 instead of counting from the first
            // entry again.
            stepInfo.setEnterRoomTimestamp(0);
            stepInfo.storeInfoOnly();
            from = TextUtils.isEmpty(stepInfo.getFrom()) ? "" : stepInfo.getFrom();//默认应该传空
        }
        // Can be null. Both branches below only run their not-started report when an item was
        // found.
        TeachingInitroom.RoomInfoItem it = RoomData.getCurrentRoominfo(mData.courseId, mData.lessonId, mData.liveRoomId);
        if (RoomData.isMixRoom(mData.courseId, mData.lessonId)) {
            //融合直播间打点
            LessonReporter.reportPhase(mData.lessonId, StatPhase.ALL_END);
            LessonReporter.reportEnterRoom(mData.courseId, mData.lessonId, mData.liveRoomId);
            StepLogger.logStep("直播间展现");
            // Permission flags are "0" when granted and "1" when missing. isRecommended is "0" in
            // low-performance fast mode and "1" otherwise.
            ClassroomStatPoints.reportEvent(ClassroomStatPoints.classroomShowPoint, mData.courseId, mData.lessonId, "notNormal", "0", "open_status", openType + "", "camera_status", PermissionCheckUtil.hasCameraPermissions(this) ? "0" : "1", "mic_status", PermissionCheckUtil.hasAudioPermissions(this) ? "0" : "1", "duration", duration + "", "signInDuration", signInDuration + "", "groupDuration", groupDuration + "", "isFirst", isFirst + "", "IsCloseWebFileProtocol", H5PluginUtil.getCloseWebViewFileValue(), "isRecommended", MvpDevPerCheckHelper.isDevLowPerFastMode(this) ? "0" : "1", "from", from);
            if (it != null) {
                try {
                    // A liveRoomExtraInfo that is not valid JSON is logged and the not-started
                    // report is skipped.
                    JSONObject jsonObject = new JSONObject(it.liveRoomExtraInfo);
                    // optInt gives 0 when the key is missing, so a room without liveScene never
                    // counts as a not-started mixed lesson.
                    int liveScene = jsonObject.optInt("liveScene"); // 课程类型，1: 融合课程
                    //课程未开始进入统计
                    if (it.lessonStatus != 1 && liveScene == 1) {
                        EnterRoomRateReporter.reportEnterRoomSuccess(mData.courseId, mData.lessonId, 2, "融合直播课程未开始");
                    }
                } catch (JSONException e) {
                    L.e(TAG, "liveRoomExtraInfo解析异常：" + e.getMessage());
                }
            }

        } else {
            // 非融合直播间打点
            LiveStatEvents2.reportEvent(LiveStatEvents2.clickNewEvent,
                    mData.courseId,
                    mData.lessonId,
                    "open_status", openType + "",
                    "camera_status", PermissionCheckUtil.hasCameraPermissions(this) ? "0" : "1",
                    "mic_status", PermissionCheckUtil.hasAudioPermissions(this) ? "0" : "1",
                    "notNormal", "0",
                    "duration", duration + "",
                    "signInDuration", signInDuration + "",
                    "groupDuration", groupDuration + "",
                    "isFirst", isFirst + ""
            );
            // Unlike the mixed branch, there is no liveScene check here. Only the room item and
            // its status decide.
            if (it != null && it.lessonStatus != 1) {
                EnterRoomRateReporter.reportEnterRoomSuccess(mData.courseId, mData.lessonId, 2, "非融合课程未开始");
            }
        }
        // 离线打点
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            OfflineStepInfoCache cacheOffline = OfflineStepInfoCache.getInstance();
            OfflineStepInfo offlineStepInfo = cacheOffline.getStepInfo(mData.courseId, mData.lessonId);
            if (offlineStepInfo != null) {
                long offlineDuration = 0;
                long updateTimeLong = offlineStepInfo.getEnterRoomTimestamp();
                // Worked example: an offline entry timestamp of 4,000 and server time 9,000 report
                // offDuration 5000. A zero timestamp reports 0.
                if (updateTimeLong > 0) {
                    offlineDuration = DateUtils.getApproximateServerTimeMillis() - updateTimeLong;
                }
                StatSender2.send(TrackingEvents.CLASSROOM_SUCCESS,
                        "lessonID", offlineStepInfo.getLessonId() + "",
                        "courseID", offlineStepInfo.getCourseId() + "",
                        "traceID", offlineStepInfo.getTraceId(),
                        "offDuration", offlineDuration + ""
                );
            }
        }
        // EBP_03
        if (LecturePathManager.isBackupPath()) {
            StatLogger.log(MvpStat.EBP_03);
        }
    }

    private void doRestore() {
        // Runs from the delayed resume task. Without the flag nothing is shown, whereas
        // forceDoRestore shows the restore UI unconditionally.
        if (shouldShowQuitDialog) {
            restoreHelper.show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.VANILLA_ICE_CREAM)
    private void fixInsetsType(WindowInsets.Builder insetsBuilder, int type) {
        Insets insets = insetsBuilder.build().getInsets(type);
        insetsBuilder.setInsets(
                type,
                Insets.of(
                        Math.max(insets.left, 0),
                        Math.max(insets.top, 0),
                        Math.max(insets.right, 0),
                        Math.max(insets.bottom, 0)
                )
        );
    }

    @RequiresApi(api = Build.VERSION_CODES.VANILLA_ICE_CREAM)
    private void fixWindowInsetsForAndroid15() {
        AbsLiveRoomActivity activity = this;
        getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
            try {
                NoOpHelper.noop();
                WindowInsets.Builder fixedInsets = InsetsBuilderHelper.newBuilder(insets);
                activity.fixInsetsType(fixedInsets, WindowInsets.Type.systemBars());
                activity.fixInsetsType(fixedInsets, WindowInsets.Type.displayCutout());
                activity.fixInsetsType(fixedInsets, WindowInsets.Type.ime());
                // Calling the view's own onApplyWindowInsets keeps normal decor-view handling,
                // just fed the clamped copy.
                return v.onApplyWindowInsets(fixedInsets.build());
            } catch (Exception e) {
                L.e(TAG, "fixWindowInsetsForAndroid15 监听器异常：" + e.getMessage());
                // On any exception the listener returns the received insets as they are instead of
                // dispatching them, so layout is not blocked by a failed fix.
                return insets;
            }
        });
    }

    private void initData(Init it) {
        // Must run before anything that reads mData. onCreate and onClassRoomChange both call it,
        // and it rebuilds mData each time from the given Init.
        mData = MvpData.convertFromIntent(it);
        BaseCacheInspector.getInstance().startInspectCache(mData.courseId, mData.lessonId);
        StatLogger.put("liveRoomExtraInfo", mData.liveRoomExtraInfo);
        NetRequestSender.reset();
        HxLive_UrlSet hxLiveUrlSet = new HxLive_UrlSet();
        hxLiveUrlSet.init();
        DeviceChecker.init((int) mData.lessonId, (int) mData.courseId);
        NetRequestSender.putParam(new KeyValuePair3<>("pathInfo", mData.pathInfo));
        // The policy param is an empty string for rooms RoomData.isNm reports as true. Otherwise
        // it is the policy object serialised with Gson.
        NetRequestSender.putParam(new KeyValuePair3<>("policy", RoomData.isNm(mData.courseId, mData.lessonId) ? "" : GsonHolder.getGson().toJson(mData.policy)));
        NetRequestSender.putParam(new KeyValuePair3<>("commonData", mData.stuExtStr));
        NetRequestSender.putParam(new KeyValuePair3<>("liveRoomId", mData.liveRoomId));
        // 设置advance log lessonID
        Arc.logUpdateLessonID(mData.lessonId == 0 ? "233" : String.valueOf(mData.lessonId));
        // 设置lcs配置
        LcsConfigHelper.getInstance().setConfigModel(LogUtil2.toLcsConfigModel(it.lcsconfig));
        int liveType = mData.liveType;
        boolean isLow = DeviceSupportUtil.isLowDevice(getApplicationContext());
        // The low-device preference is only ever set to true here. A later non-low result leaves
        // an earlier true in place.
        if (isLow) {
            PreferenceUtils.setBoolean(IsLowDevicePreference.IS_LOW_DEVICE_PREFERENCE, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh launch with no saved state discards any previously saved label data.
        if (savedInstanceState == null) {
            LabelIdSaver.clearSaveData();
        }
        L.e(TAG, "检测MvpMainActivity实例：" + hashCode());
        // 记录重建前保存的lessonId及实例状态
        StatLogger.log(RoomRestoreTypes.ROOM_RESTORE_CREATE,
                "restore_lessonId", DebugSwitches.getLong("KEY_RESTORE_LESSON_ID") + "",
                "instance_value", savedInstanceState == null ? "null" : "not null"
        );
        // Removing the fragment keys, including the one nested in the saved-state registry bundle,
        // stops the framework from recreating old fragments during super.onCreate. The message
        // dispatcher is released so the rebuilt screen starts with fresh messaging.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
            Bundle _savedStateRegistryBundle = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            if (_savedStateRegistryBundle != null) {
                _savedStateRegistryBundle.remove("android:support:fragments");
            }
            L.e(TAG, "重建逻辑，在这里清理下");
            MvpMessageDispather.release();
            restoreTag = true;
        }
        super.onCreate(savedInstanceState);
        try {
            // 单独针对安卓15的修复
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                fixWindowInsetsForAndroid15();
            }
        } catch (Exception e) {
            L.e(TAG, "修复安卓15 WindowInsets.inset问题出现异常");
        }

        if (ScreenDensityUtil.isTablet(getApplication())) {
            DensityUtil.adaptDensityWithDefault(getApplication(), this);
        }

        // Every early exit calls finish before mData or the helpers exist. This is why finish,
        // onStop paths and the accessors guard against null.
        if (!LiveCommonHelper.getInstance().isLogin2()) {
            ToastUtils.showShortToast("用户未登录");
            finish();
            return;
        }
        Init it = getIntent() != null ? (Init) getIntent().getSerializableExtra("init") : null;
        if (it == null) {
            ToastUtils.showShortToast("课程信息验证失败");
            finish();
            return;
        }
        initData(it);
        // Ids come from initData's conversion. Zero or negative ids for either course or lesson
        // close the screen with the same toast as a missing Init.
        if (mData.lessonId <= 0 || mData.courseId <= 0) {
            ToastUtils.showShortToast("课程信息验证失败");
            finish();
            return;
        }
        // 是否使用容器
        boolean isUseContainer = ContainerUtil.isUseContainer(mData.courseId, mData.lessonId);
        AppSwitchItem appSwitchItem = SwitchConfig2.getSwitch(SwitchKey.audio_source_switch_android);
        // Only a match of 1 turns the static recording-channel flag on. Nothing here turns it off
        // again.
        if (appSwitchItem.match == 1) {
            ZmsUtils.audio_source_switch = true;
            L.e("Container_life", "录音channel开关：" + true);
        }
        L.e("Container_life", "容器开关：" + isUseContainer);
        L.e("Container_life", "进程id：" + android.os.Process.myPid());
        // 设置lessonID
        Arc.logUpdateLessonID(mData.lessonId == 0 ? "233" : String.valueOf(mData.lessonId));
        setPageParams();
        // Sets the common stat params and sends the entry reports. It runs after setPageParams, so
        // the layout and statHelper already exist.
        resetSomething();

        SocInfoStatHelper.reportAsync();

        // checkVolume(true) runs an immediate check when the observer is created.
        VolumeChangeObserver volumeChangeObserver = new VolumeChangeObserver(this); //监听音量改变
        volumeChangeObserver.checkVolume(true);
        StatLogger.log(LiveStatEvents.useMediaSdkService, "type", "1");
        // The helper finishes this activity through the callback when its flow calls it, which
        // triggers the exit reports in finish.
        restoreHelper = new RestoreHelper(this, mData.courseId, mData.lessonId, new ResultCallback16() {
            @Override
            public void callback(Object o) {
                AbsLiveRoomActivity.this.finish();
            }
        });
        long savedLessonId = DebugSwitches.getLong("KEY_RESTORE_LESSON_ID");

        StatLogger.log(MvpStat.RESTORE_CHECK,
                "savedLessonId", savedLessonId + "",
                "savedInstanceState", savedInstanceState == null ? "null" : "not null"
        );


        // Worked cases: a fresh launch with no saved id (0) sets the flag; saved id 123 with null
        // saved state leaves it false; any recreation with saved state sets it whatever the id.
        if (savedLessonId == 0 || savedInstanceState != null) {
            shouldShowQuitDialog = true;
        }

        AppSwitchItem switchItem = SwitchConfig2.getSwitch(SwitchKey.newRenderMonitorSwitch);
        if (switchItem.match == 1) {
            renderMonitorHelper = new RenderMonitorHelper(this);
            renderMonitorHelper.startMonitor();
        }
    }

    private void muteOtherAppAudio() {
        // 页面已停止时不抢占音频焦点
        if (mIsStop) {
            return;
        }
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (null == mAudioManager) {
            return;
        }
        int result = mAudioManager.requestAudioFocus(null,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            L.e(TAG, "静音其它app成功 ");
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Errors from the low-memory listener are printed and swallowed so memory trimming cannot
        // crash the room.
        super.onTrimMemory(level);
        try {
            LivingRoomLowMemoryListener.onTrimMemory(this.getApplicationContext(), level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void print(long centerScreenY) {
        // Fills the real display metrics of the top context, or of the app context when there is
        // none. It then, while the decor view has zero width, reposts a check every 50 ms until
        // the first layout gives it a width.
        Context context = LiveCommonHelper.getTopContext() != null ? LiveCommonHelper.getTopContext() : LiveCommonHelper.getAppContext();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        Display display = windowManager == null ? null : windowManager.getDefaultDisplay();
        if (display != null) {
            display.getRealMetrics(metrics);
        }
        View rootView = getWindow().getDecorView();
        // 等待DecorView完成布局
        if (rootView.getWidth() == 0) {
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rootView.getWidth() == 0) {
                        rootView.postDelayed(this, 50);
                    }
                }
            }, 50);
        }
    }

    public RestoreHelper getRestoreHelper() {
        return restoreHelper;
    }

    /**
     * 课堂信息改变: the room's data and request params follow the new room's Init (kept in the intent, as onCreate
     * and a restore read it); the caller rebuilds the controller once the new room's signal restore arrives.
     */
    @Override
    public void onClassRoomChange(Init init) {
        if (getIntent() != null) {
            // The new Init is written back into the intent first, so isDataInvalid and any later
            // read of the extra see the new room. initData alone does not refresh the common stat
            // params; resetSomething does that.
            getIntent().putExtra("init", init);
        }
        initData(init);
    }

    public boolean isDataInvalid() {
        // Returns true, and shows the validation toast, when the intent has no Init or the
        // init-room cache has nothing for its course and lesson. It checks the intent, not mData.
        Init it = getIntent() != null ? (Init) getIntent().getSerializableExtra("init") : null;
        if (it == null) {
            L.e("checkData", "bundle中Init为空");
            ToastUtils.showShortToast("课程信息验证失败");
            return true;
        }
        if (InitRoomCache.getInstance().getValue(it.courseId, it.lessonId) == null) {
            L.e("checkData", "initRoom为空");
            ToastUtils.showShortToast("课程信息验证失败");
            return true;
        }
        return false;
    }

    // 重置一些信息
    @Override
    public void resetSomething() {
        // Common params are set first so that the reports below, and those in dataBuriedPoint,
        // carry the current room's ids.
        setCommonParams();
        AppSwitchItem appSwitchItem = SwitchConfig2.getSwitch(SwitchKey.notPullStreamSwitch);
        boolean hxNotPull = appSwitchItem.match == 1;
        L.e(TAG, "act 小英关流  hxNotPull=" + hxNotPull + "appSwitchItem.match=" + appSwitchItem.match);
        MvpDevPerCheckHelper.notPullStream = hxNotPull;
        MvpPageDispatcher.getInstance().release();
        // open_status: 0-关闭流程(低配-正常进入)，1-正常流程（正常进入）
        boolean isOpenFlow = !MvpDevPerCheckHelper.isDevLowPerFastMode(AbsLiveRoomActivity.this) && !MvpDevPerCheckHelper.isFastMode(mData.lessonId);
        int openStatus = isOpenFlow ? 1 : 0;
        StatLogger.log(MvpStat.YK_N294_0_1,
                "camera_status", PermissionCheckUtil.hasCameraPermissions(this) ? "0" : "1",
                "mic_status", PermissionCheckUtil.hasAudioPermissions(this) ? "0" : "1",
                "physicalMemory", MvpDevPerCheckHelper.getTotalMem(this) + "",
                "open_status", openStatus + "",
                "switch_status", appSwitchItem.match + ""// 开关是否开启
        );
        dataBuriedPoint(openStatus);
    }

    @Override
    public IController getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDetachedFromWindow() {
        // Exceptions from the base detach logic are printed and swallowed.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHomeKeyEnent() {
        // The presenter is told before the stat is sent. With no mData the event carries -1 ids.
        super.onHomeKeyEnent();
        if (mPresenter != null) {
            mPresenter.onHomeKeyEvent();
        }
        LiveStatEvents2.reportEvent(LiveStatEvents2.homeKeyEvent,
                mData == null ? -1 : mData.courseId,
                mData == null ? -1 : mData.lessonId
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The H5 message manager gets every result before the presenter, including results for
        // requests it did not start.
        H5MessageManager.getInstance().onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void forceDoRestore() {
        if (restoreHelper != null) {
            restoreHelper.show();
        }
    }

    @Override
    public boolean isNeedToReLoginDialog() {
        if (mPresenter != null) {
            mPresenter.doLogout(false);
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mPresenter != null) {
            mPresenter.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mPresenter != null) {
            if (mPresenter.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetChange() {
        if (mPresenter != null) {
            mPresenter.onNetChange();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (statHelper != null) {
            statHelper.onResume();
        }
        // On tablets the density is adapted again after 500 ms. Setting the root view's own layout
        // params back forces a relayout at the new density, and the task is skipped once the
        // activity is finishing.
        if (ScreenDensityUtil.isTablet(getApplication())) { // 平板重新适配密度并刷新布局
            TaskScheduler2.postDelayed(new Task() {
                @Override
                public void work() {
                    try {
                        if (AbsLiveRoomActivity.this != null && !AbsLiveRoomActivity.this.isFinishing()) {
                            DensityUtil.adaptDensityWithDefault(getApplication(), AbsLiveRoomActivity.this);
                            View view = getBaseRootView();
                            if (view != null) {
                                view.setLayoutParams(view.getLayoutParams());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
        // Runs 800 ms after every resume. It marks the window attached, applies the restore
        // decision and asks for audio focus, which onStop gives back.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                L.e(TAG, "onResume，判断shouldShowQuitDialog = " + shouldShowQuitDialog);
                mIsWindowAttach = true;
                doRestore();
                muteOtherAppAudio();
            }
        }, 800L);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (statHelper != null) {
            statHelper.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (statHelper != null) {
            // Finishing state is passed so the stat helper can tell a final stop from going to the
            // background.
            statHelper.onStop(isFinishing());
        }
        restoreHelper.close();
        // Focus taken in muteOtherAppAudio is given back on stop; the next resume requests it again.
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (null != mAudioManager) {
            mAudioManager.abandonAudioFocus(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the saved lesson id means the next onCreate reads 0, which by the rule in
        // onCreate turns the restore flag on.
        DebugSwitches.remove("KEY_RESTORE_LESSON_ID");
        if (restoreHelper != null) {
            restoreHelper.release();
        }
        BaseCacheInspector.getInstance().stopInspectCache();
        FeVideoPlayer.getInstance().releaseAll();
        InteractReporter.clear();
        if (statHelper != null) {
            statHelper.release();
        }
        DeviceChecker.release();
        MVPRecordCancelAction.mvpCancelRecord(this);
        // Static performance params are cleared and the exit marker is set to 1, so later readers
        // see that no room is open.
        PerformanceParamCache.mLiveRoomId = "";
        PerformanceParamCache.mLessonId = "";
        PerformanceParamCache.mCourseId = "";
        PerformanceParamCache.mExitLiveRoom = 1;
        PerformanceParamCache.mUseContainer = 0;

        MvpStat.resetParams();
        StatLogger.clear();
        PointToMainWhiteList.reset();
        if (renderMonitorHelper != null) {
            renderMonitorHelper.stopMonitor();
        }
        ChangeSkinUtil.clear();
    }

    @Override
    public void finish() {
        // The base finish runs before the release and exit report. The mData checks use -1 because
        // finish can be reached from onCreate before initData.
        super.finish();
        MvpMessageDispather.release();
        NetRequestSender.release();
        if (RoomData.isMixRoom(mData == null ? -1 : mData.courseId, mData == null ? -1 : mData.lessonId)) {
            // 融合直播间打点
            ClassroomStatPoints.reportEvent(ClassroomStatPoints.exitClassroomPoint, mData == null ? -1 : mData.courseId, mData == null ? -1 : mData.lessonId);
        } else {
            // 非融合直播间打点
            LiveStatEvents2.reportEvent(LiveStatEvents2.exitEvent,
                    mData == null ? -1 : mData.courseId,
                    mData == null ? -1 : mData.lessonId
            );
        }
    }

    @Override
    public void getAdInfo(int timeout, HybridWebView.ReturnCallback callback) {
        IImpAdService service = ControllerProvider.getInstance().getManager(IImpAdService.class);
        if (service != null) {
            service.getImpAdInfo(timeout, callback);
        }
    }

    @Override
    public void resizeImpBoxSize(int width, int height) {
        IImpAdService service = ControllerProvider.getInstance().getManager(IImpAdService.class);
        if (service != null) {
            service.resizeLayout(width, height);
        }
    }

    @Override
    public void startAnswerAnim(HybridWebView.ReturnCallback callback, int answerState) {
        IFePluginComponentService service = ControllerProvider.getInstance().getManager(IFePluginComponentService.class);
        if (service != null) {
            service.startAnswerAnim(callback);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LiveStatEvents2.reportEvent(LiveStatEvents2.restartEvent,
                mData == null ? -1 : mData.courseId,
                mData == null ? -1 : mData.lessonId
        );
    }

    public static void tryRestoreClassRoom(final Context context) {
        // Waits 2000 ms, then does nothing if the context has finished. Otherwise it shows a toast
        // and dispatches a restart signal with a fixed number and a JSON payload of delay and tip
        // text, and a failed dispatch is only logged.
        TaskScheduler2.postDelayed(new Task() {
            @Override
            public void work() {
                L.e("room", "tryRestoreClassRoom() 等待执行");
                if (!ActivityUtils2.isContextFinished(context)) {
                    L.e("room", "tryRestoreClassRoom() 执行");
                    SignalModel reStartEvent = new SignalModel();
                    reStartEvent.sigNo = 31097;
                    ToastUtils.showShortToast("页面恢复中…");
                    reStartEvent.data = "{\"randomDelay\": 1,\"toastTips\": \"数据加载中……\"}";
                    try {
                        MvpMessageDispather.getInstance().doDispatchMessage(reStartEvent, 2);
                    } catch (Exception e) {
                        L.e("room", "重启异常 " + e.getMessage());
                    }
                }
            }
        }, 2000);
    }

    /**
     * 设置关键点参数
     */
    private void setCommonParams() {
        // Each id is set under two key spellings, such as "uid" and "UID" or "courseID" and
        // "courseid", so readers of either spelling find it. This needs mData to be non-null.
        MvpStat.setCommonParams("uid", LiveCommonHelper.getInstance().getUid3() + "");
        MvpStat.setCommonParams("UID", LiveCommonHelper.getInstance().getUid3() + "");
        MvpStat.setCommonParams("avn", LiveCommonHelper.getVersionName2());
        MvpStat.setCommonParams("courseID", mData.courseId + "");
        MvpStat.setCommonParams("courseid", mData.courseId + "");
        MvpStat.setCommonParams("lessonID", mData.lessonId + "");
        MvpStat.setCommonParams("lessonid", mData.lessonId + "");
        MvpStat.setCommonParams("groupID", mData.groupId + "");
        MvpStat.setCommonParams("groupid", mData.groupId + "");
        MvpStat.setCommonParams("whether_playback", "0");// 是否回放
        MvpStat.setCommonParams("liveRoomId", mData.liveRoomId + "");
        // true 表示使用容器页面
        MvpStat.setCommonParams("isContainer", ContainerUtil.isUseContainer(mData.courseId, mData.lessonId) ? "1" : "0");
        // 是否是离线版本
        MvpStat.setCommonParams("isOfflineLocal", OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal() ? "1" : "0");
    }


    /**
     * 在这里做页面参数配置
     */
    private void setPageParams() {
        // The hardware-acceleration flag is set before setContentView so the content is created in
        // an accelerated window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);// 硬件加速
        setContentView(R.layout.activity_main, true);
        // statHelper is only created here, so it exists only if onCreate got past validation.
        statHelper = new StatHelper(mData.courseId, mData.lessonId, mData.startTime, mData.liveRoomId);
    }

    @Override
    public BasePageFragment getCurrentFragment() {
        // Without a presenter there is no current page, and callers receive null.
        if (mPresenter == null) {
            return null;
        }
        return mPresenter.getCurrentFragment();
    }

    /**
     * @param gid
     * @return 由presenter提供的课件视图
     */
    @Override
    public ViewGroup getLectureView(int gid) {
        // The lecture view for a given id comes only from the presenter, so this returns null
        // until one is set.
        if (mPresenter == null) {
            return null;
        }
        return mPresenter.getLectureView(gid);
    }

    @Override
    public LiveBaseActivity getContext() {
        return this;
    }

    @Override
    public PortDataProvider.PortData getPortData() {
        // Falls back to 0 ids, not -1, when mData has not been built yet.
        return new PortDataProvider.PortData(mData == null ? 0 : mData.courseId, mData == null ? 0 : mData.lessonId);
    }

    @Override
    public MvpData getData() {
        // Never returns null. If called before initData, it stores an empty MvpData, which later
        // null checks then treat as real data until initData replaces it.
        if (mData == null) {
            mData = new MvpData();
        }
        return mData;
    }

    @Override
    public HashMap<String, Object> getRoomCommonInfo() {
        // Returns an empty map when mData is null. Otherwise it puts four keys into the map
        // RoomData returns, with isFromPlayBack always false for this live screen.
        HashMap<String, Object> hashMap = new HashMap<>();
        if (mData != null) {
            hashMap = RoomData.getRoomInfo(mData.courseId, mData.lessonId);
            hashMap.put("isFromPlayBack", false); // 直播间非回放
            hashMap.put("classId", mData.classId);
            hashMap.put("groupId", mData.groupId);
            hashMap.put("classFeedback", SwitchConfigs.getSwitchStatus(mData.courseId, mData.lessonId, ConfigKeys.SHOW_COURSE_EVALUATE));
        }
        return hashMap;
    }

}
