/*
 * Runs the pre-class AI companion flow that is shown before a lesson room opens. onCreate reads
 * courseId and lessonId from the intent and loads the cached preloading data for that lesson. When
 * configuration and resources are present, it works out which of three pages (ice-break 0, target
 * 1, gimme-five 2) still need showing; otherwise it calls intoClassRoom at once. initView adds the
 * first enabled page into the aibx_content container, and each later doNext call, or a return from
 * a pause, replaces it with the next enabled page until the flow ends in intoClassRoom, which
 * hands off to MixPageDispatcher and finishes. The public play and stop methods route audio to a
 * per-activity URL player and to AssetAudioPlayer.INSTANCE, and both are stopped on page changes,
 * back presses and onStop. Each method first asks PatchProxy whether changeQuickRedirect supplies
 * a result; if isSupported, it returns that result instead of running its own body.
 */
package com.dradenor.yike.mvp.plugin.aibanxue;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.ScreenAdapter;
import com.baidu.media.DpSizeSpec;
import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.GradePreferences;
import com.baidu.media.ImmersiveUtils;
import com.baidu.media.LessonReporter;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.PageAnnotation;
import com.baidu.media.StatLogger;
import com.baidu.media.StatPhase;
import com.baidu.media.StepLogger2;
import com.baidu.media.WindowManagerHook;
import kotlin.Unit;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.EntryLiveProcessActivity;
import com.dradenor.yike.mvp.aibx.AiBxLog;
import com.dradenor.yike.mvp.aibx.AiBxStat;
import com.dradenor.yike.mvp.aibx.AssetAudioPlayer;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxGimmeFiveFragment;
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxIntroduceFragment;
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxTargetFragment;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

import java.io.Serializable;
import java.util.Objects;
import java.util.Set;

@PageAnnotation(pageType = "aiBxIntroduce")
public class AiBxPreActivity extends EntryLiveProcessActivity implements DpSizeSpec {
    /**
     * Static so that the instance methods and the lambdas in playAudioByAssetsFile, which pass a
     * null target, all consult the same redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AiBxPreActivity";
    /**
     * Assigned in onCreate only after the configuration checks pass; initView, switchFragment and
     * therefore doNext depend on it.
     */
    FragmentManager mManager;

    //页面类型默认为0 0 破冰页，1 定目标页，2 发5分页
    private int pageType = 0;
    /**
     * Set by initPageFlowSwitch: true only when the ice-break step is configured valid and this
     * course id is not yet in AiBxCache's ice-break set.
     */
    private boolean introduceSwitch = false; //破冰页开关
    /**
     * True when the target step is configured valid and this lesson id is not yet in AiBxCache's
     * reward-target set.
     */
    private boolean targetSwitch = false; //定目标页开关
    /**
     * Also requires targetSwitch, so the gimme-five page can only come after the target page
     * within one flow.
     */
    private boolean gimmeFiveSwitch = false; //发5分页开关
    // 从后台返回
    private boolean isBack = false;
    // AI伴学配置数据
    public TeachingPreloading.AIAccompany.ConfigData configData;
    // AI伴学资源数据
    public TeachingPreloading.AIAccompany.AIResource aiResource;

    // 音频播放控制器代理
    AsyncPlayControllerProxy playController;


    /**
     * Read from the intent extras in onCreate, where getLong yields 0 for an absent key;
     * intoClassRoom and the cache lookups use these, while reporting uses downData's own ids.
     */
    public long courseId;
    public long lessonId;

    /**
     * Built from the intent in onCreate and still null if onCreate stopped at the missing-extras
     * check, which is why the lifecycle reporting methods test it.
     */
    public DownData downData;

    /**
     * 返回时打点
     */
    private void buryPoint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (downData != null) {
            // Records a successful room entry with code 5 and a back-key label, then reports an
            // exit event whose kind depends on whether RoomData treats the lesson as a mixed room.
            EnterRoomRateReporter.reportEnterRoomSuccess(downData.courseId, downData.lessonId,
                    5, "破冰返回键");
            if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
                ClassroomStatPoints.reportEvent(ClassroomStatPoints.exitClassroomPoint, downData.courseId, downData.lessonId);
            } else {
                LiveStatEvents2.reportEvent(LiveStatEvents2.exitEvent, downData.courseId, downData.lessonId);
            }
        }
    }

    /**
     * 获取配置开关
     */
    private void initPageFlowSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //已完成破冰的课程id集合
        Set<String> iceBreakList = AiBxCache.getIceBreak();
        //已定目标的章节id集合
        Set<String> targetList = AiBxCache.getRewardTarget();
        //破冰页开关
        introduceSwitch = configData.pre.iceBreak.valid == 1 && !iceBreakList.contains("" + downData.courseId);
        //定目标页开关
        targetSwitch = configData.pre.rewardTarget.valid == 1 && !targetList.contains("" + downData.lessonId);
        //发5分页开关
        gimmeFiveSwitch = configData.pre.gimmeFive.valid == 1 && targetSwitch;
    }

    /**
     * 初始化页面view
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69324,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout must be set before the transaction so that the aibx_content container exists
        // for the add.
        setContentView(R.layout.zyb_aibx_pre_fragment, true);
        // Only the first enabled page is added here, and doNext picks later pages from pageType
        // and the switches; with none enabled, the activity enters the classroom and finishes.
        if (introduceSwitch) {
            //初始化破冰页面
            pageType = 0;
            // commitAllowingStateLoss does not throw when the activity state has already been
            // saved, although the transaction can then be lost on restore.
            mManager.beginTransaction().add(R.id.aibx_content, new AiBxIntroduceFragment()).commitAllowingStateLoss();
        } else if (targetSwitch) {
            //初始化定目标页面
            pageType = 1;
            mManager.beginTransaction().add(R.id.aibx_content, new AiBxTargetFragment()).commitAllowingStateLoss();
        } else if (gimmeFiveSwitch) {
            //初始化发5分页面
            pageType = 2;
            mManager.beginTransaction().add(R.id.aibx_content, new AiBxGimmeFiveFragment()).commitAllowingStateLoss();
        } else {
            //没有AI伴学流程，直接进教室
            AiBxLog.L.i(TAG, "没有课前AI伴学流程");
            intoClassRoom();
        }
        AiBxLog.L.i(TAG, "initView pageType = " + pageType);
    }

    /**
     * 资源释放
     */
    private void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Errors are caught so that onDestroy still completes if a player fails to release.
        try {
            if (playController != null) {
                playController.release();
            }
            AssetAudioPlayer.INSTANCE.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面参数设置
     */
    private void setPageParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69323, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These two flags let the window lay out over the whole screen instead of being inset by
        // the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        ImmersiveUtils.setImmersiveListener(getWindow().getDecorView());
        //强制横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(LiveBaseFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false,
                69340, new Class[]{LiveBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // replace drops the current page from aibx_content before adding the next one, so only one
        // page at a time stays in the container.
        FragmentTransaction transaction = mManager.beginTransaction();
        transaction.replace(R.id.aibx_content, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 播放完成：进入下一个页面
     */
    public void doNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AiBxLog.L.i(TAG, "doNext pageType = " + pageType + "targetSwitch = " + targetSwitch + "gimmeFiveSwitch =" + gimmeFiveSwitch);
        // Audio from the finished page stops before the next page is attached, so the two never
        // overlap.
        stopAudioByUrl();
        stopAudioByAssetsFile();
        // Worked flow: with all three switches on, pageType goes from 0 to 1 to 2 over two calls,
        // and a third call enters the classroom. With targetSwitch off, the first call from page 0
        // enters the classroom, because gimmeFiveSwitch is then off too.
        int index = pageType;
        if (index == 0 && targetSwitch) {
            //初始化定目标页面
            pageType = 1;
            switchFragment(new AiBxTargetFragment());
        } else if (index == 1 && gimmeFiveSwitch) {
            //初始化发5分页面
            pageType = 2;
            switchFragment(new AiBxGimmeFiveFragment());
        } else if (index == 0 || index == 1 || index == 2) {
            //全部完成，进入教室
            intoClassRoom();
        }
    }

    /**
     * 适配资源密度
     */
    @Override
    public Resources getResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69344, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        // The adaptation runs on every call; onPause and onDestroy undo it through
        // super.getResources(), which bypasses this override.
        return ScreenAdapter.saveAndAdapt(super.getResources(), this);
    }

    /**
     * 配置dp size
     */
    @Override
    public int getSizeInDp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69343, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        // Gives 621 dp on tablets and 360 dp on other devices; ScreenAdapter.saveAndAdapt receives
        // this activity as its DpSizeSpec and so reads these values.
        return AiBxDeviceTypeUtil.INSTANCE.isTabletDevice(BaseAppManager.getApplication()) ? 621 : 360;
    }

    /**
     * 包装WindowManager
     */
    @Override
    public WindowManager getWindowManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69325, new Class[0], WindowManager.class);
        if (result.isSupported) {
            return (WindowManager) result.result;
        }
        return WindowManagerHook.wrap(super.getWindowManager());
    }

    /**
     * 进教室
     */
    public void intoClassRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AiBxLog.L.i(TAG, "intoClassRoom()");
        // 伴学流程结束
        LessonReporter.reportPhase(lessonId, StatPhase.AI_BX_END);
        // The preload extra is required: if it is missing, requireNonNull throws a
        // NullPointerException here, and the cast throws if the value is not a RoomDownInfoList.
        Serializable preload = getIntent().getSerializableExtra("preload");
        Objects.requireNonNull(preload);
        MixPageDispatcher.getInstance().pageDispatcher(
                this, courseId, lessonId, (RoomDownInfoList) preload,
                getIntent().getStringExtra("from"));
        // Finishing removes this page, so back navigation from the room does not land on it again.
        finish();
    }

    /**
     * 平板按宽度适配
     */
    @Override
    public boolean isBaseOnWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69342, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Tablets scale by width; all other devices return false.
        return AiBxDeviceTypeUtil.INSTANCE.isTabletDevice(BaseAppManager.getApplication());
    }

    /**
     * 点击返回键监听
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onBackPressed runs first and may already finish the activity; the audio is stopped
        // and the exit is reported afterwards.
        super.onBackPressed();
        stopAudioByUrl();
        stopAudioByAssetsFile();
        this.buryPoint();
    }

    /**
     * 页面调用onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                69321, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dropping the saved fragment state before super.onCreate keeps the support
        // FragmentManager from recreating old pages, so initView adds into an empty container.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        // 安全检查Intent extras
        if (getIntent().getExtras() == null) {
            AiBxLog.L.e(TAG, "进教室数据异常：Intent extras is null, cannot get courseId or lessonId");
            // Without extras there are no ids or preload data, so the activity closes without
            // entering the classroom.
            finish();
            return;
        }

        courseId = getIntent().getExtras().getLong("courseId");
        lessonId = getIntent().getExtras().getLong("lessonId");

        //初始化下载数据
        downData = DownData.convertDownFromIntent(getIntent());
        downData.setActivity(this);

        // 清除之前的皮肤配置
        AiBxSkinCenter.clear();

        //获取AI伴学配置数据
        TeachingPreloading preloading = PreloadingCache.getInstance().getValue(courseId, lessonId);
        
        // 安全检查Preloading数据
        if (preloading == null || preloading.AIAccompany == null) {
            AiBxLog.L.e(TAG, "Preloading data or AIAccompany is null for courseId: " + courseId + ", lessonId: " + lessonId);
            intoClassRoom();
            return;
        }
        
        // configData and aiResource are checked below, and if either is null the flow is skipped.
        configData = preloading.AIAccompany.config.parseData();
        aiResource = preloading.AIAccompany.resource;

        // 配置皮肤信息
        TeachingPreloading.AIAccompany.IpInfo ipInfo = preloading.AIAccompany.ipInfo;
        // The skin is configured before the configData check, so it is set even when the flow is
        // then skipped; a null ipInfo passes null for both values.
        AiBxSkinCenter.configure(ipInfo == null ? null : ipInfo.ipId, ipInfo == null ? null : ipInfo.defaultSkin);
        
        // 安全检查配置数据和资源数据
        if (configData == null || aiResource == null) {
            intoClassRoom();
            return;
        }

        //初始化开关配置
        initPageFlowSwitch();

        //初始化管理类
        mManager = getSupportFragmentManager();

        //初始化播放器
        playController = new AsyncPlayControllerProxy(LiveCommonHelper.getApplication());

        //页面参数设置
        setPageParams();

        //初始化页面内容
        initView();

        StatLogger.addParam(StatLogger.defaultGroup, "courseID", "" + downData.courseId);
        StatLogger.addParam(StatLogger.defaultGroup, "lessonID", "" + downData.lessonId);
        StatLogger.addParam(StatLogger.defaultGroup,
                "grade_zj", "" + GradePreferences.getGradeId());

        // 安全获取subjectId，避免NPE
        String subjectId = "";
        // Falls back to an empty subID when the room cache has no entry or no course info.
        if (InitRoomCache.getInstance().getValue(courseId, lessonId) != null
                && InitRoomCache.getInstance().getValue(courseId, lessonId).courseInfo != null) {
            subjectId = "" + InitRoomCache.getInstance().getValue(courseId, lessonId).courseInfo.subjectId;
        }
        StatLogger.addParam(StatLogger.defaultGroup, "subID", subjectId);
        StatLogger.addParam(StatLogger.defaultGroup,
                "student_uid", LiveCommonHelper.getInstance().getUid() + "");
        AiBxLog.L.i(TAG, "开始进入课前Ai伴学页面");
    }

    /**
     * Activity销毁监听
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        releaseResources();
        // Undoes the density adaptation on the unadapted resources once audio is released.
        ScreenAdapter.cancelAdapt(super.getResources());
        AiBxLog.L.i(TAG, "结束课前Ai伴学页面");

    }

    /**
     * 点击返回键监听
     */
    @Override
    public void onLiveLeftButtonClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                    69327, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLiveLeftButtonClicked(v);
        stopAudioByUrl();
        stopAudioByAssetsFile();
        this.buryPoint();
    }

    /**
     * 页面不可见监听
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Records that the page left the foreground; onResume uses this to move to the next step.
        isBack = true;
        // getResources applies the adaptation again on its next call.
        ScreenAdapter.cancelAdapt(super.getResources());
        AiBxLog.L.i(TAG, "页面不可见 当前pageType = " + pageType);
    }

    /**
     * 页面重启监听
     */
    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRestart();
        if (downData != null) {
            // Logs step 3 each time the activity comes back from the stopped state.
            StepLogger2.logStep(downData.courseId, downData.lessonId, 3);
        }
    }

    /**
     * 页面可见监听
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // A return from any pause skips the current page rather than replaying it. Example: a
        // pause on the target page (pageType 1) logs type "2" with action "5", then moves to
        // gimme-five or to the classroom.
        if (isBack) {
            // 从后台切回前台，自动触发下一步跳转
            AiBxLog.L.i(TAG, "页面从不可见到可见自动下一步 当前pageType = " + pageType);
            StatLogger.logEvent(AiBxStat.AIBX_002, "type", (pageType + 1) + "", "action", 5 + "");
            doNext();
        }
        // Cleared on every resume, so each pause advances the flow at most once and the first
        // resume after onCreate does not advance it.
        isBack = false;
    }

    /**
     * 页面onStop监听
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (downData != null) {
            // Passes isFinishing so that the logger can tell a stop caused by finishing from a
            // stop while the page stays alive.
            StepLogger2.logStepIfBackground(downData.courseId, downData.lessonId,
                    3, isFinishing());
        }
        // Audio stops here as well as in doNext, so nothing keeps playing while the page is
        // hidden.
        stopAudioByUrl();
        stopAudioByAssetsFile();
    }

    /**
     * 根据url播放音效
     */
    public void playAudioByUrl(String url, AiBxAudioPlayListener listener) {
        if (PatchProxy.proxy(new Object[]{url, listener}, this, changeQuickRedirect, false,
                69334, new Class[]{String.class, AiBxAudioPlayListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null or empty URL is ignored and nothing is played.
            if (url != null && !url.isEmpty()) {
                playController.playUrl(url, listener);
            }
        } catch (IllegalStateException e) {
            AiBxLog.L.e(TAG, "播放音频失败，IllegalStateException: " + e.getMessage());
        } catch (Exception e) {
            AiBxLog.L.e(TAG, "播放音频失败，Exception: " + e.getMessage());
        }
    }

    /**
     * 停止播放url音效
     */
    public void stopAudioByUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playController.stop();
    }

    /**
     * 根据本地音效播放
     */
    public void playAudioByAssetsFile(String assetsFile) {
        if (PatchProxy.proxy(new Object[]{assetsFile}, this, changeQuickRedirect, false,
                69335, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both callbacks only log. Neither advances the page, and both return Unit.INSTANCE.
        AssetAudioPlayer.INSTANCE.playJava(this, assetsFile,
                () -> {
                    // These lambdas pass a null target and true to PatchProxy, unlike the instance
                    // methods, which pass this and false.
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{assetsFile}, null, changeQuickRedirect, true,
                            69346, new Class[]{String.class}, Unit.class);
                    if (result.isSupported) {
                        return (Unit) result.result;
                    }
                    AiBxLog.L.i(TAG, "课前流程 音效播放成功 assetsFileName:" + assetsFile);
                    return Unit.INSTANCE;
                }
                , err -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{assetsFile, err}, null, changeQuickRedirect, true,
                            69345, new Class[]{String.class, Exception.class}, Unit.class);
                    if (result.isSupported) {
                        return (Unit) result.result;
                    }
                    AiBxLog.L.e(TAG, "课前流程 音效播放失败 assetsFileName:+" + assetsFile + " e=" + err);
                    return Unit.INSTANCE;
                });
    }

    /**
     * 停止播放asset音效
     */
    public void stopAudioByAssetsFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                69337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AssetAudioPlayer.INSTANCE.stop();
    }
}
