/*
 * Runs a live classroom screen for one course and lesson. onCreate checks the cached init data and
 * builds LiveRoomData in initData. It then starts the ReplaceComponent objects that onlyOnceInit
 * put in replaceList, which read mData only when init runs. changeClassRoom either switches rooms
 * at once or, while the activity is stopped, keeps the switch in mSwitchBean and the mChange ids;
 * mChangeRun replays it one second after onResume. Switching rebuilds mData, releases and
 * re-creates the components (including the presenter), and replays signal data. Most methods first
 * ask PatchProxy with changeQuickRedirect whether a patch handles the call, and return that result
 * when isSupported is true.
 */
package com.dradenor.yike.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.baidu.media.InteractManager;
import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.EmptyMarker8;
import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.FlowLogger;
import com.baidu.media.RoomCommonInfoProvider;
import com.baidu.media.AdHost;
import com.baidu.media.KeyValueBuilder;
import com.baidu.media.KeyValuePair3;
import com.baidu.media.LcsConfigHelper;
import com.baidu.media.LogUtil2;
import com.baidu.media.LessonReporter;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.LiveTrackingEvents;
import com.baidu.media.NetRequestSender;
import com.baidu.media.DensityUtil;
import com.baidu.media.PageAnnotation;
import com.baidu.media.PortDataProvider;
import com.baidu.media.ReplaceComponent;
import com.baidu.media.RouteRegistry;
import com.baidu.media.SignalModel;
import com.baidu.media.SmallClassPkController;
import com.baidu.media.StatLogger;
import com.baidu.media.StatPhase;
import com.baidu.media.Task;
import com.baidu.media.TaskScheduler2;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.IPresenter;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.StepManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCacheInspector;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.util.VolumeChangeObserver;
import com.baidu.homework.livecommon.impad.ImpAdPlugin;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.test.TestPlugin;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.screen.data.LiveRoomCommonData;
import com.dradenor.yike.screen.lcs.RoomConnectInfo;
import com.dradenor.yike.screen.lcs.RoomMessageDispatcher;
import com.dradenor.yike.screen.plugin.stat.StatHelper;
import com.dradenor.yike.screen.replace.WindowManagerImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity provides room info, port data and ad hooks to other code through the interfaces it
 * implements. Lifecycle, key, permission and activity-result callbacks are passed on to presenter
 * only when it is non-null.
 */
@PageAnnotation(pageType = "livePage", needVerify = true)
public class LiveRoomActivity extends RoomBaseActivity implements RoomCommonInfoProvider, PortDataProvider, EmptyMarker8, AdHost {
    /**
     * Intent extra key; createIntent puts -1L under it.
     */
    public static final String LEAVE_TIME = "leaveTime";
    /**
     * Keys for the saved-state bundle, written by both onSaveInstanceState overloads. onCreate
     * uses them only when all three saved values are positive.
     */
    public static final String STATE_ROOM_ID = "STATE_ROOM_ID";
    public static final String STATE_LESSON_ID = "STATE_LESSON_ID";
    public static final String STATE_COURSE_ID = "STATE_COURSE_ID";

    /**
     * Intent extra keys for the ids read in onCreate; a missing extra reads as 0, which fails the
     * validation there.
     */
    public static final String INPUT_COURSE_ID = "INPUT_COURSE_ID";
    public static final String INPUT_LESSON_ID = "INPUT_LESSON_ID";

    /**
     * Passed to every PatchProxy.proxy call in this class, including those inside the anonymous
     * runnables and components.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built by initData from saveInit, saveInitroom and curLiveRoomId, and rebuilt on each
     * in-place room switch. It is null before initData and after onDestroy, so finish,
     * getPortData, onRestart and onHomeKeyEnent check it first.
     */
    LiveRoomData mData;
    private StatHelper statHelper;
    /**
     * Room currently entered, taken from the intent ids, from saved state, or from an old-flow
     * switch. doChangeClassRoom drops any switch whose target equals this value.
     */
    private long curLiveRoomId;
    /**
     * Cached init data for the current course and lesson. doChangeClassRoom replaces these only
     * when the course or lesson id changes, and initData then reads them into mData.
     */
    private TeachingInit saveInit;
    private TeachingInitroom saveInitroom;
    /**
     * Switch waiting for the activity to return to the foreground; non-null only between a
     * stopped-state changeClassRoom and the run of mChangeRun.
     */
    private SwitchBean mSwitchBean;
    /**
     * Created in onCreate, and its initRecover runs two seconds later. It runs again after an
     * in-place switch that changed the course or lesson.
     */
    public InteractRecoverManager mRecoverManager;
    /**
     * Components that are set up together and torn down together; init and release walk the list
     * in insertion order. onDestroy sets the list to null.
     */
    ArrayList<ReplaceComponent> replaceList = new ArrayList<ReplaceComponent>();

    /**
     * Builds the launch intent. LEAVE_TIME is always -1 and landscape is always requested.
     * LogUtil2.putEntryTime adds the entry time to the intent.
     */
    public static Intent createIntent(Context context, long courseId, long lessonId) {
        // When a patch handles the call, its Intent is returned and none of the extras below are
        // written.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 79116, new Class[]{Context.class, Long.TYPE, Long.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(INPUT_COURSE_ID, courseId);
        intent.putExtra(INPUT_LESSON_ID, lessonId);
        intent.putExtra(LEAVE_TIME, -1L);
        intent.putExtra("INPUT_NEED_LANDSCAPE", true);
        LogUtil2.putEntryTime(intent);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If validation below fails, finish is called before onlyOnceInit, so replaceList stays
        // empty and mData stays null.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 79117, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.onCreate must come first, because the base activity state (layout helpers,
        // handler, presenters list) is used below.
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system re-created the activity. The dispatcher from the
        // previous instance is released, and tryRestoreClassRoom schedules a restore signal two
        // seconds later.
        if (savedInstanceState != null) {
            L.e(TAG, "重建逻辑");
            RoomMessageDispatcher.release();
            tryRestoreClassRoom();
        }
        // Density is adapted for tablets here and again in the delayed recover runnable below.
        if (ScreenDensityUtil.isTablet(getApplication())) {
            DensityUtil.adaptDensityWithDefault(getApplication(), this);
        }
        // Both ids start at 0, so a null intent leaves them at 0 and the validation below finishes
        // the activity.
        long courseId = 0;
        long lessonId = 0;
        if (getIntent() != null) {
            courseId = getIntent().getLongExtra(INPUT_COURSE_ID, 0);
            lessonId = getIntent().getLongExtra(INPUT_LESSON_ID, 0);
            curLiveRoomId = RoomData.getLiveRoomId(courseId, lessonId);
        }

        // When lessonId is 0, a fixed literal is logged instead of the id.
        Arc.logUpdateLessonID(lessonId == 0 ? "233" : String.valueOf(lessonId));
        L.e(TAG, new KeyValueBuilder("onCreate").append("courseId", courseId).append("lessonId", lessonId).append("curLiveRoomId", curLiveRoomId).build());
        // Saved ids win only as a complete positive set. For example, saved (course 5, lesson 0,
        // room 9) is ignored and the intent ids stay.
        if (savedInstanceState != null) {
            long courseIdS = savedInstanceState.getLong(STATE_COURSE_ID);
            long lessonIdS = savedInstanceState.getLong(STATE_LESSON_ID);
            long curLiveRoomIdS = savedInstanceState.getLong(STATE_ROOM_ID);
            if (courseIdS > 0 && lessonIdS > 0 && curLiveRoomIdS > 0) {
                courseId = courseIdS;
                lessonId = lessonIdS;
                curLiveRoomId = curLiveRoomIdS;
            }
            L.e(TAG, new KeyValueBuilder("afterSave:").append("courseId", courseId).append("lessonId", lessonId).append("curLiveRoomId", curLiveRoomId).build());
        }
        // All three caches are keyed by the final course and lesson ids, so after re-creation they
        // must still hold entries for the saved ids.
        saveInit = InitCache.getInstance().getValue(courseId, lessonId);
        saveInitroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        StepInfo stepInfo = StepInfoCache.getInstance().getValue(courseId, lessonId);
        // The user must be logged in, all three cache entries must exist, and no id may be 0;
        // otherwise a toast is shown and the activity finishes.
        if (!LiveCommonHelper.getInstance().isLogin() || saveInit == null ||
                saveInitroom == null ||
                stepInfo == null ||
                curLiveRoomId == 0 ||
                courseId == 0 ||
                lessonId == 0) {
            ToastUtils.showShortToast("课程信息验证失败，请退出重进");
            finish();
            return;
        }
        // Order matters: onlyOnceInit fills replaceList, initData creates mData, and
        // needReplaceInit(false) then calls each component's init, which reads mData.
        onlyOnceInit();
        initData();
        needReplaceInit(false);

        //混合课堂不支持缓存
        if (!RoomData.isMixScreen(courseId,lessonId)) {
            mData.loadCacheData(this);
        }

        // Recovery waits two seconds after creation before initRecover runs.
        mRecoverManager = new InteractRecoverManager(this);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79149, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (ScreenDensityUtil.isTablet(getApplication())) {
                    DensityUtil.adaptDensityWithDefault(getApplication(), LiveRoomActivity.this);
                }
                L.e("initRecover", "开始init恢复");
                mRecoverManager.initRecover();
            }
        }, 2000L);
        // StatHelper is given the ids from mData after initData, and doChangeClassRoom later
        // passes new ids through onChange.
        statHelper = new StatHelper(mData.courseId, mData.lessonId, mData.start, mData.liveRoomId);

        // 检查音量
        new VolumeChangeObserver(this).checkVolume(true);

        // Signal data in the step info's switch bean is replayed through onMessageFromChange,
        // which dispatches it 1.5 seconds later.
        if (stepInfo.getSwitchBean() != null && stepInfo.getSwitchBean().signalData != null)
            onMessageFromChange(stepInfo.getSwitchBean().signalData);
        StatLogger.report(LiveStatEvents.useMediaSdkService, "type", "4");

        // Only mix rooms report the final phase and the room entry from here.
        if(RoomData.isMixRoom(mData.courseId,mData.lessonId)){
            LessonReporter.reportPhase(mData.lessonId, StatPhase.ALL_END);
            LessonReporter.reportEnterRoom(mData.courseId,mData.lessonId, mData.liveRoomId);
        }

    }

    /**
     * Posted one second after each onResume. It does nothing unless changeClassRoom stored a
     * switch while stopped. After running it clears the pending fields so a later resume does not
     * replay the same switch.
     */
    private Runnable mChangeRun = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79148, new Class[]{}, Void.TYPE).isSupported || mSwitchBean == null) {
                return;
            }
            LogUtil2.logger.e(TAG, "切换教室：回到前台，直接执行");
            doChangeClassRoom(mChangeCourseId, mChangeLessonId, mSwitchBean);
            mSwitchBean = null;
            mChangeCourseId = 0;
            mChangeLessonId = 0;
        }
    };

    /**
     * Created by the third component in replaceList and set to null by its release and by
     * onDestroy, so it can be null between those calls.
     */
    public LiveRoomPresenter presenter;

    /**
     * Rebuilds mData and publishes its values to shared state: cache inspection, connection
     * config, request parameters sent with every NetRequestSender call, and the lesson stat stage.
     * Called from onCreate and from an in-place switch, each time after saveInit, saveInitroom and
     * curLiveRoomId are set.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79124, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "initData：curLiveRoomId = " + curLiveRoomId);
        // The previous mData (null on the first call) is passed in along with the INPUT_FROM
        // intent extra.
        mData = LiveRoomData.convertFromRoomData(saveInit, saveInitroom, mData, curLiveRoomId, getIntent().getStringExtra("INPUT_FROM"));
        BaseCacheInspector.getInstance().startInspectCache(mData.courseId,mData.lessonId);
        LcsConfigHelper.getInstance().setConfigModel(LogUtil2.toLcsConfigModel(mData.lcsConfigItem));
        NetRequestSender.addParam(new KeyValuePair3<>("liveRoomId", mData.liveRoomId));
        NetRequestSender.addParam(new KeyValuePair3<>("policy", mData.policyString));
        NetRequestSender.addParam(new KeyValuePair3<>("pathInfo", mData.pathInfo));
        NetRequestSender.addParam(new KeyValuePair3<>("classCommonData", mData.classCommonData));
        LessonStatReporter.liveRoomState = mData.liveStage;
        StepInfoCache stepCache = StepInfoCache.getInstance();
        StepInfo stepInfo = stepCache.getValue(mData.courseId, mData.lessonId);
        long duration = 0;
        // Duration is measured from the stored enter-room timestamp. For example, a timestamp of
        // 10,000 and a server time of 12,500 report 2500 ms. The timestamp is then set to 0 and
        // stored, so a later call without a new timestamp reports 0.
        if (stepInfo != null) {
            long timestamp = stepInfo.getEnterRoomTimestamp();
            if (timestamp > 0) {
                duration = DateUtils.getApproximateServerTimeMillis() - timestamp;
                stepInfo.setEnterRoomTimestamp(0);
                stepInfo.storeInfoOnly();
            }
        }
        LiveStatEvents2.reportEvent(LiveStatEvents2.clickNewEvent, mData.courseId, mData.lessonId
                ,"duration", duration+"", "notNormal","0");

        // 上报数据 - 非融合课程
        TeachingInitroom.RoomInfoItem item = RoomData.getCurrentRoominfo(mData.courseId,mData.lessonId,mData.liveRoomId);
        // No room info item means no report. Any lessonStatus other than 1 is reported with code
        // 2.
        if(item!=null){
            if(item.lessonStatus!=1) {
                EnterRoomRateReporter.reportEnterRoomSuccess(mData.courseId, mData.lessonId, 2, "非融合课程未开始");
            }
        }
    }

    /**
     * 比较容易出问题的，debug的时候逻辑需要好好看看
     * 这里先release，在init
     */
    private void needReplaceInit(boolean needStop) {
        // The flag only chooses whether to tear down first; init always runs on every component
        // afterward.
        if (PatchProxy.proxy(new Object[]{new Byte(needStop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 79127, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With needStop, components are released, then every presenter from the inherited
        // presenter list gets onDestroy and the list is cleared, before the components are
        // initialised again.
        if (needStop) {
            for (ReplaceComponent replace : replaceList) {
                replace.release();
            }
            for (IPresenter presenter : getPresenters()) {
                presenter.onDestroy();
            }
            getAllPresenters().clear();
        }
        for (ReplaceComponent replace : replaceList) {
            replace.init();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter gets the key first; when it returns true the event counts as consumed and
        // the base class never sees it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 79138, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (presenter == null || !presenter.onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

    /**
     * Target ids of the pending switch, paired with mSwitchBean, and reset to 0 by mChangeRun.
     */
    private long mChangeCourseId, mChangeLessonId;

    public void changeClassRoom(long courseId, long lessonId, SwitchBean switchBean) {
        // Any queued mChangeRun is removed first, so an older pending switch cannot run after this
        // newer one.
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), switchBean}, this, changeQuickRedirect, false, 79121, new Class[]{Long.TYPE, Long.TYPE, SwitchBean.class}, Void.TYPE).isSupported) {
            return;
        }
        mBaseHandler.removeCallbacks(mChangeRun);
        FlowLogger.debug("切换教室,是否在后台：" + mIsStop);
        // While stopped, only the latest switch is kept, because each call overwrites the three
        // pending fields.
        if (mIsStop) {
            LogUtil2.logger.e(TAG, "切换教室：非前台，暂存数据");
            mSwitchBean = switchBean;
            mChangeCourseId = courseId;
            mChangeLessonId = lessonId;
            return;
        }
        LogUtil2.logger.e(TAG, "切换教室：前台，直接执行");
        // Clearing mSwitchBean makes the next post-resume mChangeRun return at once.
        mSwitchBean = null;
        doChangeClassRoom(courseId, lessonId, switchBean);
    }

    private void doChangeClassRoom(long toCourseId, long toLessonId, SwitchBean switchBean) {
        // switchBean must be non-null, because its fields are read without a check.
        if (PatchProxy.proxy(new Object[]{new Long(toCourseId), new Long(toLessonId), switchBean}, this, changeQuickRedirect, false, 79122, new Class[]{Long.TYPE, Long.TYPE, SwitchBean.class}, Void.TYPE).isSupported) {
            return;
        }
        FlowLogger.debug(new KeyValueBuilder("切换教室：")
                .append("courseId", toCourseId)
                .append("lessonId", toLessonId)
                .append("switchBean", switchBean).build());

        // 如果有个值不同，则切换
        boolean isCacheChanged = (toCourseId != 0 && toCourseId != mData.courseId) || (toLessonId != 0 && toLessonId != mData.lessonId);

        //缓存数据修改
        if(isCacheChanged) {
            // Only the cached init data is swapped here; mData keeps the old ids until initData
            // runs in the old-flow branch.
            saveInit = InitCache.getInstance().getValue(toCourseId, toLessonId);
            saveInitroom = InitRoomCache.getInstance().getValue(toCourseId, toLessonId);
        }

        StatLogger.report(LiveTrackingEvents.longConnectEvent, "lessonid", "" + mData.lessonId, "liveRoomId", "" + switchBean.toLiveRoomId);
        FlowLogger.info("切换教室：newLiveRoomId=" + switchBean.toLiveRoomId + "，curLiveRoomId=" + mData.liveRoomId);
        if (switchBean.toLiveRoomId == curLiveRoomId) {
            FlowLogger.error("切换教室：roomId相同，过滤");
            return;
        }
        // With the new flow, StepManager takes over the entire switch and this method returns
        // without touching mData or the components.
        boolean isNewFlow = switchBean.enterClassFlowType == 1;//是否新流程
        FlowLogger.info("切换教室,是否新流程:" + isNewFlow);
        // 新流程
        if (isNewFlow) {
            StepManager.getInstance().init(toCourseId,toLessonId,switchBean, true, false, "change", 0, "", true);
            StepManager.getInstance().startStep(new WeakReference<>(this));
            StatLogger.report(LiveTrackingEvents.longConnectSwitchEvent, "lessonid", "" + mData.lessonId, "liveRoomId", "" + switchBean.toLiveRoomId);
            return;
        }
        //修改InitCache    liveRoomId
        InitCache.modifyBecauseChange(toCourseId,toLessonId,switchBean.toLiveRoomId);
        //非融合课堂且 旧教室 切换 旧教室
        int roomType = RoomData.findRoomType(saveInitroom, switchBean.toLiveRoomId);
        // Room types 1 and 2 are switched in place in this activity; any other type goes through
        // StepManager at the end of the method.
        if (roomType == 2 || roomType == 1) {
            //旧flow只记录liveRoomId
            curLiveRoomId = switchBean.toLiveRoomId;


            // The lookup uses the ids that initData will read, since it runs before initData. The
            // timestamp set here is consumed by the initData call below, which reports the switch
            // duration.
            StepInfo stepInfo = StepInfoCache.getInstance().getValue(isCacheChanged ? toCourseId : mData.courseId, isCacheChanged ? toLessonId : mData.lessonId);
            if (stepInfo != null){
                stepInfo.setEnterRoomTimestamp(DateUtils.getApproximateServerTimeMillis());
                stepInfo.setTraceId(true);
            }
            // Reported with the ids of mData before initData rebuilds it, so these are the ids of
            // the room being left.
            LiveStatEvents2.reportEvent(LiveStatEvents2.clickEvent,mData.courseId, mData.lessonId,"isNew","1");

            // Rebuilds mData from the swapped caches and the new curLiveRoomId.
            initData();
            // A positive status from the switch overrides the lesson status that initData just
            // set.
            if (switchBean.status > 0)
                this.mData.lessonStatus = switchBean.status;
            // The presenter is destroyed and re-created here, so the videoOnResume call below goes
            // to the new instance.
            needReplaceInit(true);
            if (statHelper != null)
                statHelper.onChange(mData.courseId, mData.lessonId, mData.start, mData.liveRoomId);
            presenter.videoOnResume();

            StatLogger.report(LiveTrackingEvents.longConnectSwitchEvent, "lessonid", "" + mData.lessonId, "liveRoomId", "" + switchBean.toLiveRoomId);
            List<String> signalDatas = switchBean.signalData;  //其他教室指令
            if (signalDatas != null && signalDatas.size() > 0)
                onMessageFromChange(switchBean.signalData);
            // Cached data is reloaded and recovery runs again only when the course or lesson
            // actually changed.
            if(isCacheChanged){
                mData.loadCacheData(this,true);
                mRecoverManager.initRecover();
            }
            return;
        }
        // This is the same StepManager entry as the new flow, but without the final true argument.
        StepManager.getInstance().init(toCourseId,toLessonId,switchBean, true, false, "change", 0, "");
        StepManager.getInstance().startStep(new WeakReference<>(this));
        StatLogger.report(LiveTrackingEvents.longConnectSwitchEvent, "lessonid", "" + mData.lessonId, "liveRoomId", "" + switchBean.toLiveRoomId);

    }

    private void onlyOnceInit() {
        // Runs once, from onCreate. Components are added before mData exists because each reads
        // mData only inside init.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79125, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Shared room data is reset before the request sender is initialised and the routes are
        // registered.
        setContentView(R.layout.activity_live_room, true);
        LiveRoomCommonData.reset();
        NetRequestSender.init();

        new RouteRegistry().registerRoutes();
        SmallClassPkController.getInstance().setController(h5PluginController);
        replaceList.add(new WindowManagerImpl());
        // Sets the node info from mData on init and releases InteractManager on release.
        replaceList.add(new ReplaceComponent() {
            @Override
            public void init() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79152, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                InteractManager.getInstance().setNodeInfo(mData.nodeId, mData.nodeName, mData.classCommonData);
            }

            @Override
            public void release() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79153, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                InteractManager.getInstance().release();
            }
        });
        // Connects the room message dispatcher. When isNode is 1, the node id replaces the class
        // id; for example classId 100, nodeId 200, isNode 1 connects with 200.
        replaceList.add(new ReplaceComponent() {
            @Override
            public void init() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79154, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                long actualClassId = mData.classId;
                if (mData.isNode == 1) {
                    actualClassId = mData.nodeId;
                }
                RoomConnectInfo roomConnectInfo = new RoomConnectInfo();
                roomConnectInfo.courseId = mData.courseId;
                roomConnectInfo.lessonId = mData.lessonId;
                roomConnectInfo.classId = actualClassId;
                roomConnectInfo.liveRoomId = mData.liveRoomId;
                roomConnectInfo.assistantUid = mData.assistantUid;
                RoomMessageDispatcher.init(roomConnectInfo, h5PluginController);
            }

            @Override
            public void release() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79155, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                RoomMessageDispatcher.release();
            }
        });
        // Added last, so on init the presenter is built after the dispatcher and node info are
        // ready. Its release pauses video before destroying.
        replaceList.add(new ReplaceComponent() {
            @Override
            public void init() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79156, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                presenter = new LiveRoomPresenter(LiveRoomActivity.this, mData, h5PluginController);
            }

            @Override
            public void release() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79157, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (presenter != null) {
                    presenter.videoOnPause();
                    presenter.onDestroy();
                    presenter = null;
                }
            }
        });
        // The test plugin is attached only in QA or debug builds.
        if (LiveCommonHelper.isQaOrDebug()){
            new TestPlugin(this);
        }
    }

    private void onlyOnceRelease() {
        // Releases every component, then resets the shared room data that onlyOnceInit also reset.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 79126, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        for (ReplaceComponent replace : replaceList) {
            replace.release();
        }
        LiveRoomCommonData.reset();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the components before nulling presenter, replaceList and mData, because the
        // component release code reads presenter.
        super.onDestroy();
        FlowLogger.debug("LiveRoomActivity 执行 onDestroy");
        BaseCacheInspector.getInstance().stopInspectCache();
        onlyOnceRelease();
        if (statHelper != null) {
            statHelper.release();
            statHelper = null;
        }
        presenter = null;
        if (replaceList != null) {
            replaceList.clear();
            replaceList = null;
        }
        if (mRecoverManager != null) {
            mRecoverManager.release();
            mRecoverManager = null;
        }
        mData = null;
    }

    @Override
    public void finish() {
        // The exit report happens after super.finish and only when mData exists. The dispatcher is
        // released even on the early validation-failure path.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();

        // 上报 - 退出教室
        if (mData!=null) {
            // Mix rooms report through ClassroomStatPoints, and other rooms through
            // LiveStatEvents2.
            if(RoomData.isMixRoom(mData.courseId,mData.lessonId)) {
                ClassroomStatPoints.reportEvent(ClassroomStatPoints.exitClassroomPoint, mData.courseId, mData.lessonId);
            } else {
                LiveStatEvents2.reportEvent(LiveStatEvents2.exitEvent,mData.courseId, mData.lessonId);
            }
        }
        RoomMessageDispatcher.release();
    }

    @Override
    public PortData getPortData() {
        // Returns ids of 0 when mData is null.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79144, new Class[0], PortData.class);
        if (result.isSupported) {
            return (PortData) result.result;
        }
        return new PortData(mData == null ? 0 : mData.courseId, mData == null ? 0 : mData.lessonId);
    }

    @Override
    public boolean isNeedToReLoginDialog() {
        // Returns false and instead posts a logout through the presenter to the main thread,
        // skipped if presenter is null by then.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79141, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79159, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (null != presenter) {
                    presenter.doLogout();
                }

            }
        });
        return false;
    }

    @Override
    public boolean isNeedToJumpToLoginActivity() {
        // Same as isNeedToReLoginDialog: returns false and posts the presenter logout.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79140, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79158, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (null != presenter) {
                    presenter.doLogout();
                }
            }
        });
        return false;
    }

    @Override
    public HashMap<String, Object> getRoomCommonInfo() {
        // Room info is looked up from the ids in mData.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79143, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        return RoomData.getRoomInfo(mData.courseId, mData.lessonId);
    }

    @Override
    public void startAnswerAnim(HybridWebView.ReturnCallback callback, final int containerType) {
        // Delegates to the current presenter.
        if (PatchProxy.proxy(new Object[]{callback, new Integer(containerType)}, this, changeQuickRedirect, false, 79142, new Class[]{HybridWebView.ReturnCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getPresenter().startAnswerAnim(callback, containerType);
    }

    @Override
    public void getAdInfo(int containerType, HybridWebView.ReturnCallback callback) {
        // When the presenter has no ad plugin, the callback is never called.
        if (PatchProxy.proxy(new Object[]{new Integer(containerType), callback}, this, changeQuickRedirect, false, 79145, new Class[]{Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ImpAdPlugin impAdPlugin = getPresenter().getImpPlugin();
        if (impAdPlugin != null) {
            impAdPlugin.getImpAdInfo(containerType, callback);
        }
    }

    @Override
    public void resizeImpBoxSize(int width, int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(type)}, this, changeQuickRedirect, false, 79146, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImpAdPlugin impAdPlugin = getPresenter().getImpPlugin();
        if (impAdPlugin != null) {
            impAdPlugin.resizeLayout(width, type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        if (PatchProxy.proxy(new Object[]{outState, outPersistentState}, this, changeQuickRedirect, false, 79120, new Class[]{Bundle.class, PersistableBundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState, outPersistentState);
        L.e(TAG, "onSaveInstanceState：curLiveRoomId = " + curLiveRoomId);
        //保存
        outState.putLong(STATE_COURSE_ID, mData.courseId);
        outState.putLong(STATE_LESSON_ID, mData.lessonId);
        outState.putLong(STATE_ROOM_ID, curLiveRoomId);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(STATE_COURSE_ID, mData.courseId);
        outState.putLong(STATE_LESSON_ID, mData.lessonId);
        outState.putLong(STATE_ROOM_ID, curLiveRoomId);
    }

    /**
     * 重建：返回原来教室
     */
    private void tryRestoreClassRoom() {
        // Restores the room after re-creation. Two seconds later, unless the activity is
        // finishing, it shows a toast and dispatches a signal with a fixed signal number and JSON
        // payload. Any exception from the dispatch is logged, not thrown.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TaskScheduler2.postDelayed(new Task() {
            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79150, new Class[0], Void.TYPE).isSupported || isFinishing()) {
                    return;
                }
                L.e(TAG, "tryRestoreClassRoom()");
                SignalModel signal = new SignalModel();
                signal.sigNo = 31097;
                ToastUtils.showShortToast("页面恢复中…");
                signal.data = "{\"randomDelay\": 1,\"toastTips\": \"数据加载中……\"}";
                try {
                    RoomMessageDispatcher.getInstance().doDispatchMessage(signal, 2);
                } catch (Exception e) {
                    L.e(TAG, "重启异常 "+e.getMessage());
                }
            }
        }, 2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter gets the result first, then the base class, then h5PluginController if it
        // exists.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 79139, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (h5PluginController != null) {
            h5PluginController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        // isFinishing lets the stats helper tell a leave apart from a move to the background.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (null != statHelper)
            statHelper.onStop(isFinishing());

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        //主动向scs要信号
        RoomMessageDispatcher.getInstance().checkConnect();

        if (null != statHelper)
            statHelper.onResume();

        postDelayed(mChangeRun, 1000);

    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (null != statHelper)
            statHelper.onPause();
    }

    @Override
    public void onRestart() {
        // Reports a restart with -1 ids when mData is null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRestart();
        LiveStatEvents2.reportEvent(LiveStatEvents2.restartEvent, mData == null ? -1 : mData.courseId, mData == null ? -1 : mData.lessonId);
    }

    /**
     * Returns null before initData and after onDestroy.
     */
    public LiveRoomData getData() {
        return mData;
    }

    @Override
    public void onNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != presenter)
            presenter.onNetChange();
    }

    @Override
    public void onLongHomeKeyEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != presenter)
            presenter.onLongHomeKeyEvent();
    }

    @Override
    public void onHomeKeyEnent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != presenter)
            presenter.onHomeKeyEnent();
        LiveStatEvents2.reportEvent(LiveStatEvents2.homeKeyEvent,mData == null ? -1 : mData.courseId, mData == null ? -1 : mData.lessonId);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();

        //添加统计
        LessonStatReporter.reportWithIds("KZ_N51_6_2");
    }


    /**
     * Null or empty lists are ignored. Otherwise the same list is handed to the dispatcher 1.5
     * seconds later, as signals from another room.
     */
    private void onMessageFromChange(final List<String> messages) {
        if (PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 79123, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (messages == null || messages.size() <= 0)
            return;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79151, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                RoomMessageDispatcher.getInstance().onMessageFromScs(messages);  //分发其他教室指令
            }
        }, 1500L);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 79134, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != presenter)
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Can return null after a component release or onDestroy; startAnswerAnim, getAdInfo and
     * resizeImpBoxSize call it without a null check.
     */
    public LiveRoomPresenter getPresenter() {
        return presenter;
    }
}
