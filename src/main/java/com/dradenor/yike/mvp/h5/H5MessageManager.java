/*
 * Routes live-room interaction signals either to an H5 plugin controller or to a native
 * common-interaction service, and drives ranking progress and result views through a host
 * listener. A shared singleton is set up by initData, which builds the H5PluginController and,
 * once per instance, decides whether MD5-based plugin updates apply. insertLcsModel then parses
 * each signal's JSON, tracks answering state for common-interaction pids, and either forwards an
 * enriched payload through showWebPage and show or schedules result pages to be hidden. A second
 * path, startShowAnswerResult, shows a stored InteractResultInfo; when that closes or fails,
 * executeH5Message chooses a ranking view or a vote page. Lifecycle calls are forwarded to the
 * controller, and release drops the controller and the singleton.
 */
package com.dradenor.yike.mvp.h5;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.media.TaggedLogger;
import com.baidu.media.ControllerProvider;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.ConfigKeys;
import com.baidu.media.SignalModel;
import com.baidu.media.SwitchKey;
import com.baidu.media.StatLogger;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.base.StatOnShowH5PluginCurStatusAdapter;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.listener.IGetLectureAreaListener;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.commoninteract.service.ICommonInteractComponentService;
import com.dradenor.yike.mvp.commoninteract.util.CommonInteractSwitchUtil;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.common.util.RealNamePerPreference;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.AnswerResultPlugin;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pc消息管理类
 */
public class H5MessageManager {
    /**
     * Passed to PatchProxy by most methods here. Each method that calls PatchProxy returns the
     * proxied result and skips its own body when PatchProxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance and cleared by release, so the first getInstance after release
     * yields a fresh manager that needs initData again.
     */
    private static H5MessageManager instance;
    /**
     * Set by initData. It supplies the containers the H5 pages attach to and receives the ranking,
     * close and rank-closing callbacks.
     */
    private IShowMsgResultListener showMsgListener;
    private Activity mActivity;
    /**
     * Rebuilt on every initData and nulled by release; most callers skip their work while it is
     * null.
     */
    private H5PluginController mH5Controller;
    /**
     * Overwritten by each signal parsed in insertLcsModel, with optInt giving 0 when the key is
     * absent. It is later passed to useNative and to the native service, including for vote pages
     * shown after the signal.
     */
    private int newRank = 0;//普通互动新版本标志位
    private long mCourseId;
    private long mLessonId;
    private long mClassId;
    private long mGroupId;
    private long mRoomId;
    private int labelId;
    private String userIcon;
    private String userName;
    private long playbackRoomType;
    private TaggedLogger logger = new TaggedLogger("H5MessageManager", true);
    private boolean isShowAnswerResult = false;//答题结果是否已经在展示
    /**
     * True between an optype 1 and an optype 5 signal for a common-interaction pid.
     * executeH5Message reads it to choose progress over result, and to decide whether a vote page
     * may open.
     */
    private boolean isAnswering = false;//普通互动是否在答题中
    /**
     * In playback, pid 17 signals are dropped and the H5 path is forced instead of the native
     * service.
     */
    private boolean isFromPlayBack = false;
    private boolean hasGetConfigMd5 = false;//是否已经调用过isUseUrlMd5Check是否使用md5方案
    private boolean mIsUseMd5UpdateCheck = false;//是否使用md5更新方案
    /**
     * Replaced by the xqPlugin map from the cached room info when MD5 update checks are on, and
     * then handed to the controller.
     */
    private HashMap<String, String> mPrexqPlugin = new HashMap<>();

    private InteractResultInfo interactResultInfo;//弹窗数据
    /**
     * Built from interactResultInfo in setInteractInfo, run by startShowAnswerResult and released
     * by release.
     */
    private AnswerResultPlugin answerResultPlugin;

    /**
     * Arguments to showRankingView, which treats only RANK_PROGRESS specially; any other value
     * shows the result.
     */
    private static final int RANK_PROGRESS = 16;//进度条
    private static final int RANK_RESULT = 17;//结果

    /**
     * Private, so instances come only from getInstance.
     */
    private H5MessageManager() {
    }

    /**
     * Returns the shared manager, creating it on first use or after release.
     */
    public static H5MessageManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 65542, new Class[0], H5MessageManager.class);
        if (result.isSupported) {
            return (H5MessageManager) result.result;
        }
        if (instance == null) {
            instance = new H5MessageManager();
        }
        return instance;
    }

    /**
     * Stores the room ids, the user icon and the listener, and creates a new controller whose
     * error page is enabled when the h5PluginErrorPage switch has match 1. The MD5 decision and
     * map are fetched only on the first initData of this instance, so later calls keep that
     * decision even if courseId or lessonId change. This must run before insertLcsModel, which
     * reads the controller and the ids.
     */
    public void initData(Activity activity, long courseId, long lessonId, long classId, long groupId, long roomId, int labelId, String userIcon, boolean isFromPlayBack, long playbackRoomType, IShowMsgResultListener showMsgResultListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), new Long(classId), new Long(groupId), new Long(roomId), new Integer(labelId), userIcon, Byte.valueOf(isFromPlayBack ? (byte) 1 : (byte) 0), new Long(playbackRoomType), showMsgResultListener}, this, changeQuickRedirect, false, 65544, new Class[]{Activity.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Long.TYPE, IShowMsgResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mActivity = activity;
        mH5Controller = new H5PluginController(activity, SwitchConfig2.getSwitch(SwitchKey.h5PluginErrorPage).match == 1);
        mCourseId = courseId;
        mLessonId = lessonId;
        mClassId = classId;
        mGroupId = groupId;
        mRoomId = roomId;
        this.labelId = labelId;
        this.userIcon = userIcon;
        this.playbackRoomType = playbackRoomType;
        this.showMsgListener = showMsgResultListener;

        userName = LiveCommonHelper.getInstance().getUname();
        //md5方案只初始化一次
        if (!hasGetConfigMd5) {
            hasGetConfigMd5 = true;
            // The decision must be made before getMd5PreMap, which returns at once unless
            // mIsUseMd5UpdateCheck is true. The controller must already exist (created above) for
            // the map to reach it.
            mIsUseMd5UpdateCheck = isUseUrlMd5Check();
            getMd5PreMap();
        }

        // Default render target is the listener's interact show area, or null with no listener.
        // show later swaps in mMsgLectureListener, and showVotePage swaps in mVoteLectureListener.
        mH5Controller.setLectureAreaListener(new IGetLectureAreaListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ViewGroup getLectureArea() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65569, new Class[0], ViewGroup.class);
                if (result.isSupported) {
                    return (ViewGroup) result.result;
                }
                return showMsgListener != null ? showMsgListener.getInteractShowArea() : null;
            }

            @Override
            public ViewGroup getCustomParent(int customType) {
                return null;
            }
        });
        mH5Controller.setShowH5PluginCurStatus(new StatOnShowH5PluginCurStatusAdapter());
        this.isFromPlayBack = isFromPlayBack;
    }

    /**
     * Same as the other overload, except that the caller, not the h5PluginErrorPage switch,
     * decides whether the controller's error page is enabled.
     */
    public void initData(Activity activity, long courseId, long lessonId, long classId, long groupId, long roomId, int labelId, String userIcon, boolean isFromPlayBack, long playbackRoomType, IShowMsgResultListener showMsgResultListener, boolean isErrorPageEnable) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), new Long(classId), new Long(groupId), new Long(roomId), new Integer(labelId), userIcon, Byte.valueOf(isFromPlayBack ? (byte) 1 : (byte) 0), new Long(playbackRoomType), showMsgResultListener, Byte.valueOf(isErrorPageEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65543, new Class[]{Activity.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Long.TYPE, IShowMsgResultListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mActivity = activity;
        mH5Controller = new H5PluginController(activity, isErrorPageEnable);
        mCourseId = courseId;
        mLessonId = lessonId;
        mClassId = classId;
        mGroupId = groupId;
        mRoomId = roomId;
        this.labelId = labelId;
        this.userIcon = userIcon;
        this.playbackRoomType = playbackRoomType;
        this.showMsgListener = showMsgResultListener;

        userName = LiveCommonHelper.getInstance().getUname();
        //md5方案只初始化一次
        if (!hasGetConfigMd5) {
            hasGetConfigMd5 = true;
            mIsUseMd5UpdateCheck = isUseUrlMd5Check();
            getMd5PreMap();
        }

        mH5Controller.setLectureAreaListener(new IGetLectureAreaListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ViewGroup getLectureArea() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65568, new Class[0], ViewGroup.class);
                if (result.isSupported) {
                    return (ViewGroup) result.result;
                }
                return showMsgListener != null ? showMsgListener.getInteractShowArea() : null;
            }

            @Override
            public ViewGroup getCustomParent(int customType) {
                return null;
            }
        });
        mH5Controller.setShowH5PluginCurStatus(new StatOnShowH5PluginCurStatusAdapter());
        this.isFromPlayBack = isFromPlayBack;
    }

    /**
     * 判断是否使用md5来更新
     *
     * @return 是否使用
     */
    private boolean isUseUrlMd5Check() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65550, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            TeachingInit teachingInit = InitCache.getInstance().getValue(mCourseId, mLessonId);
            if (teachingInit != null) {
                List<TeachingInit.InitSwitchConfig> switchConfigList = teachingInit.switchConfig;
                if (switchConfigList != null && switchConfigList.size() > 0) {
                    for (int i = 0; i < teachingInit.switchConfig.size(); i++) {
                        if ("xqPlugin".equals(teachingInit.switchConfig.get(i).name)) {
                            boolean isUseSwitch = teachingInit.switchConfig.get(i).status == 1;
                            if (isUseSwitch) {
                                //判断是否强灰度下线md5更新方案
                                if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
                                    // Populates PlayerConfigUtil first while isUpdatePlayerConfig
                                    // is still null, before getIsForbidMd5Opt is read.
                                    PlayerConfigUtil.setValue();
                                }
                                if (PlayerConfigUtil.getIsForbidMd5Opt()) {
                                    return false;
                                }
                            }
                            // Returns on the first xqPlugin entry, so any later entry with the
                            // same name is ignored.
                            return isUseSwitch;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取md5表
     */
    private void getMd5PreMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!mIsUseMd5UpdateCheck) {
            return;
        }

        try {
            mPrexqPlugin = InitCache.getInstance().getValue(mCourseId, mLessonId).roomInfo.xqPlugin;
            if (mH5Controller != null) {
                mH5Controller.needReplacePreMd5(mIsUseMd5UpdateCheck, mPrexqPlugin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored result info and builds a new AnswerResultPlugin from it.
     * startShowAnswerResult logs and returns unless this has been called.
     */
    public void setInteractInfo(InteractResultInfo interactInfo) {
        if (PatchProxy.proxy(new Object[]{interactInfo}, this, changeQuickRedirect, false, 65564, new Class[]{InteractResultInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        interactResultInfo = interactInfo;
        answerResultPlugin = new AnswerResultPlugin(interactResultInfo);
    }

    /**
     * Changes the labelId that addCommonParams writes into later payloads.
     */
    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    /**
     * Entry point for each incoming signal. It reads optype and newRank, and from webBudelData it
     * reads showEnergy, extraList, pid, url and interactid. A parse failure leaves the defaults
     * (optype -1, pid 0). After parsing, it updates answering state, forwards close messages, and
     * then either shows the payload or, for optype 5 with extra pages, decides on a ranking result
     * and delayed hiding.
     */
    public void insertLcsModel(final SignalModel newModel) {
        if (PatchProxy.proxy(new Object[]{newModel}, this, changeQuickRedirect, false, 65546, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (newModel == null) {
            return;
        }

        logE("insertLcsModel, newModel=[" + newModel + "] isShowAnswerResult=[" + isShowAnswerResult + "]");

        String msgData = newModel.data;
        String url = "";
        int optype = -1;
        long interactid = 0;
        int pid = 0;
        int showEnergy = -1;//1: 加载进度标，2：显示结果
        JSONArray extraList = null;

        // Malformed data is only logged here; parsing still runs, and the resulting JSONException
        // is caught below.
        if (TextUtils.isEmpty(msgData) || !msgData.startsWith("{")) {
            logE("getMsgStatus, msgData=[" + msgData + "], is exception");
        }
        try {
            // A null body is parsed as an empty string, which throws JSONException and keeps the
            // defaults.
            JSONObject jsonObject = new JSONObject(msgData == null ? "" : msgData);
            optype = jsonObject.optInt("optype");
            newRank = jsonObject.optInt("newRank");
            JSONObject jsonObject2 = jsonObject.optJSONObject("webBudelData");
            if (jsonObject2 != null) {
                showEnergy = jsonObject2.optInt("showEnergy");
                extraList = jsonObject2.optJSONArray("extraList");
                pid = jsonObject2.optInt("pid");
                url = jsonObject2.optString("url");
                interactid = jsonObject2.optLong("interactid");
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
            logE("getMsgStatus, JSONException=[" + ex.getMessage() + "], is exception");
        }

        // 智能课的回放中不执行主观互动
        if (isZgkInteract(pid) && isFromPlayBack) {
            BaseAppManager.isQaOrDebug();
            logE("回放不显示主观卡");
            return;
        }

        // Answering state is tracked only for common-interaction pids. optype 1 starts answering
        // and closes the rank view. optype 5 ends answering and marks any pending result info with
        // showEnergy 2, so executeH5Message later shows the result.
        if (isCommonInteract(pid)) {
            if (optype == 1) {//接收开始抢答消息
                isAnswering = true;

                if (showMsgListener != null) {
                    showMsgListener.closeRank();
                }
            } else if (optype == 5) {//接收结束答题消息
                isAnswering = false;

                updateCloseInteractInfo();
            }
        }

        // Close messages are deduplicated through AbsLiveRoomActivity.preFinishInteractId.
        // recvCloseMsg fires when no id is recorded or the id differs. Example: two optype 5
        // signals with interactid 42 deliver one recvCloseMsg. An interactid of 0 is never
        // recorded, so it is delivered every time.
        if (optype == 5 && isCommonInteract(pid)) {
            if (showMsgListener != null) {
                if ((AbsLiveRoomActivity.preFinishInteractId == 0) || (AbsLiveRoomActivity.preFinishInteractId != interactid)) {
                    showMsgListener.recvCloseMsg(newModel, interactid);
                    if (interactid != 0) {
                        AbsLiveRoomActivity.preFinishInteractId = interactid;
                    }
                }
            }
        }

        // When the host reports the ranking plugin as shown, an optype 5 signal first shows the
        // ranking result. Every signal on this branch then goes to showWebPage, unless there is no
        // controller.
        if (showMsgListener != null && showMsgListener.isShowRankingPlugin()) {
            if (optype == 5) {
                logE("insertLcsModel, showRankResult");
                showMsgListener.showRankingResult();
            }

            if (mH5Controller == null) {
                logE("insertLcsModel, mH5PluginUtil=null");
                return;
            }
            showWebPage(newModel);
        } else {
            // Without the ranking plugin, non-close signals and close signals with no extraList go
            // straight to showWebPage.
            if (mH5Controller != null) {
                if (optype == 5) {
                    if (extraList == null || extraList.length() <= 0) {
                        showWebPage(newModel);
                    } else {
                        // isExtraContainRank records that some page in the close set has pid 101
                        // or 103; isShowRank records that such a page is already present according
                        // to isWebShowing. The ranking result is shown only when a rank page is
                        // involved but none is present. Example: extraList holds pid 101 with no
                        // matching config and the main pid is 100; isExtraContainRank is true and
                        // isShowRank false, so showRankingResult runs.
                        boolean isExtraContainRank = false;
                        boolean isShowRank = false;

                        // Maps each page url to its pid. The signal's own url and pid go in last,
                        // so they win over an extra entry with the same url.
                        Map<String, Integer> map = new HashMap<>();
                        for (int i = 0; i < extraList.length(); i++) {
                            JSONObject jsonObject = extraList.optJSONObject(i);
                            if (jsonObject != null) {
                                int extPid = jsonObject.optInt("pid");
                                map.put(jsonObject.optString("url"), extPid);
                                //结果页的pid
                                if (extPid == 101 || extPid == 103) {
                                    // Once a present page is found, the short-circuit skips
                                    // isWebShowing for the remaining entries.
                                    if (isShowRank || isWebShowing(extPid)) {
                                        isShowRank = true;
                                    }
                                    isExtraContainRank = true;
                                }
                            }
                        }
                        map.put(url, pid);
                        if (pid == 101 || pid == 103) {
                            if (isShowRank || isWebShowing(pid)) {
                                isShowRank = true;
                            }
                            isExtraContainRank = true;
                        }
                        if (isExtraContainRank && !isShowRank) {
                            if (showMsgListener != null) {
                                showMsgListener.showRankingResult();
                            }
                        }
                        // As in show(), playback always uses the H5 plugin here.
                        if (CommonInteractSwitchUtil.useNative(pid, newRank) && !isFromPlayBack) {
                            try {
                                (ControllerProvider.getInstance()).getManager(ICommonInteractComponentService.class).consumeSignal(pid, newModel, newRank);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (mH5Controller != null) {
                                // Asks the controller to hide every mapped page, including the
                                // signal's own, with a delay argument of 5000.
                                mH5Controller.hideDelay(map, 5000);
                            }
                        }
                    }
                    // Runs for every close signal reaching this branch, including those already
                    // passed to showWebPage above; the default -1 does nothing.
                    showEnergy(showEnergy);
                } else {
                    showWebPage(newModel);
                }
            }
        }

    }

    /**
     * Callbacks from this manager to its host. They supply the containers pages attach to and
     * receive ranking and close events.
     */
    public interface IShowMsgResultListener {
        /**
         * 收到进度或结果时，是否显示状元榜状态
         */
        boolean isShowRankingPlugin();

        void closeRank();

        void showRankingProgress();

        void showRankingResult();

        void recvCloseMsg(SignalModel signalModel, long interactId);

        void resetUserResultView();

        ViewGroup getPPTView();

        ViewGroup getLecture();

        ViewGroup getInteractShowArea();
    }

    /**
     * 给h5插件执行展示或隐藏
     *
     * @param model
     */
    private void showWebPage(SignalModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 65547, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        String msgData = model.data;
        if (TextUtils.isEmpty(msgData) || !msgData.startsWith("{")) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(msgData);
            JSONObject jsonObject2 = jsonObject.optJSONObject("webBudelData");
            long interactId = jsonObject2 == null ? 0 : jsonObject2.optLong("interactid");
            int pid = jsonObject2 == null ? 0 : jsonObject2.optInt("pid");
            jsonObject.put("interactid", interactId);
            jsonObject.put("pid", pid);
            jsonObject.put("msg_id", model.msgId);
            jsonObject.put("packId", model.signalId);
            addCommonParams(jsonObject);
            model.data = jsonObject.toString();

            show(pid, model);

            dealSpeakPerformance(pid);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds room, user and style fields to the payload in place. For SaaS-type lessons, roomId
     * carries the lessonId. userName prefers the real name and falls back to LiveCommonHelper's
     * user name. roomInfo entries are copied over earlier keys, and roomType is written after
     * them, so it wins. isLowDevice is added only once an activity is set.
     */
    private void addCommonParams(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 65562, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        long realRoomId = mRoomId;
        if (RoomData.isSaasType(mCourseId, mLessonId)) {
            realRoomId = mLessonId;
        }
        try {
            if (mActivity != null) {
                jsonObject.put("isLowDevice", MvpDevPerCheckHelper.isDevLowPerFastMode(mActivity) ? 1 : 0);
            }
            jsonObject.put("lessonId", mLessonId);
            jsonObject.put("courseId", mCourseId);
            jsonObject.put("classId", mClassId);
            jsonObject.put("groupId", mGroupId);
            jsonObject.put("roomId", realRoomId);
            userName = TextUtils.isEmpty(RealNamePerPreference.getRealname()) ? LiveCommonHelper.getInstance().getUname() : RealNamePerPreference.getRealname();
            jsonObject.put("userName", userName);
            jsonObject.put("userIcon", userIcon);
            jsonObject.put("labelId", labelId);
            jsonObject.put("isFromPlayBack", isFromPlayBack);
            jsonObject.put("uid", LiveCommonHelper.getInstance().getUid3());
            jsonObject.put("classFeedback", SwitchConfigs.getSwitchStatus(mCourseId, mLessonId, ConfigKeys.SHOW_COURSE_EVALUATE));
            jsonObject.put("classCommonData", RoomData.getClassCommonData(mCourseId, mLessonId));
            Map<String, Object> roomInfo = RoomData.getRoomInfo(mCourseId, mLessonId);
            for (Map.Entry<String, Object> entry : roomInfo.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            // Playback uses the room type given to initData; live reads it from RoomData.
            if (isFromPlayBack) {
                jsonObject.put("roomType", playbackRoomType);
            } else {
                jsonObject.put("roomType", RoomData.getRoomType(mCourseId, mLessonId));
            }

            try {
                // The style settings and currency share their own try, so a null anywhere in the
                // cache chain drops just those fields while the rest of the payload stays.
                StyleConfigDTO styleConfig = InitRoomCache.getInstance().getValue(mCourseId, mLessonId).studentTplConf.styleConfigDTO;
                jsonObject.put("interact_speech_showType", styleConfig.interactSpeech.showType);
                jsonObject.put("yesno_card_showType", styleConfig.interactYesnoCard.showType);
                jsonObject.put("blank_card_answerResultStyle", styleConfig.interactBlankCard.answerResultStyle);
                jsonObject.put("option_card_answerResultStyle", styleConfig.interactOptionCard.answerResultStyle);

                // 货币化
                TeachingPreloading preloading = PreloadingCache.getInstance().getValueForce(mCourseId, mLessonId);
                jsonObject.put("currency", preloading.currency.toJsonObject());
            } catch (Exception e) {
                e.printStackTrace();
            }

            logE("传入参数：" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lifecycle calls reach the controller only while one exists; resume, pause and stop pass
     * false to it.
     */
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mH5Controller != null) {
            mH5Controller.onStart();
        }
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mH5Controller != null) {
            mH5Controller.onResume(false);
        }
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mH5Controller != null) {
            mH5Controller.onPause(false);
        }
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mH5Controller != null) {
            mH5Controller.onStop(false);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 65561, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mH5Controller != null) {
            mH5Controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Drops the result info, releases the answer plugin and the controller, and clears the
     * singleton. Any later use must go through getInstance and initData again.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65566, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (interactResultInfo != null) {
            interactResultInfo = null;
        }

        if (answerResultPlugin != null) {
            answerResultPlugin.release();
            answerResultPlugin = null;
        }

        if (mH5Controller != null) {
            mH5Controller.release();
            mH5Controller = null;
        }

        instance = null;
    }

    /**
     * Common-interaction pids are 17 and 100 to 104 inclusive.
     */
    private boolean isCommonInteract(int pid) {
        return pid == 17 || pid == 100 || pid == 101 || pid == 102 || pid == 103 || pid == 104;
    }

    /**
     * Only pid 17; insertLcsModel drops these signals in playback.
     */
    private boolean isZgkInteract(int pid) {

        return pid == 17;
    }

    /**
     * True when any config in the controller's web view map has an id equal to pid; the url keys
     * are not consulted. It returns false when there is no controller or no map.
     */
    private boolean isWebShowing(int pid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pid)}, this, changeQuickRedirect, false, 65545, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mH5Controller == null) {
            return false;
        }
        Map<String, H5PluginConfig> webViewMap = mH5Controller.getWebViewMap();
        if (webViewMap == null) {
            return false;
        }
        //只可能是101 或者 103
        for (Map.Entry<String, H5PluginConfig> webview : webViewMap.entrySet()) {
            String url = webview.getKey();
            H5PluginConfig config = webview.getValue();
            if (config != null && config.id == pid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a prepared payload to the native service when useNative allows this pid and newRank
     * outside playback. Otherwise it goes to the H5 controller, after its listener is switched
     * back to mMsgLectureListener in case a vote page changed it. Native exceptions are printed
     * and not rethrown.
     */
    private void show(int pid, SignalModel model) {
        if (PatchProxy.proxy(new Object[]{new Integer(pid), model}, this, changeQuickRedirect, false, 65549, new Class[]{Integer.TYPE, SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CommonInteractSwitchUtil.useNative(pid, newRank) && !isFromPlayBack) {
            try {
                (ControllerProvider.getInstance()).getManager(ICommonInteractComponentService.class).consumeSignal(pid, model, newRank);
            } catch (Exception e) {
                e.printStackTrace();
            }
            logE("show native plugin, pid: " + pid);
        } else {
            if (mH5Controller != null) {
                mH5Controller.setLectureAreaListener(mMsgLectureListener);
                mH5Controller.optPlugin(model.sigNo, model.msgId, model.data);
            } else {
                logE("show, mH5Controller == null");
            }
        }
    }

    /**
     * Logs the E8A_048 stat with the course and lesson ids, only for pid 112.
     */
    private void dealSpeakPerformance(int pid) {
        if (PatchProxy.proxy(new Object[]{new Integer(pid)}, this, changeQuickRedirect, false, 65548, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (pid == 112) {
            StatLogger.logEvent(MvpStat.E8A_048,
                    "courseID", "" + mCourseId,
                    "lessonID", "" + mLessonId,
                    "pid", "112",
                    "isMix", "1"
            );
        }
    }

    /**
     * A value of 1 shows ranking progress and 2 shows the ranking result; any other value does
     * nothing.
     */
    public void showEnergy(int showEnergy) {
        if (PatchProxy.proxy(new Object[]{new Integer(showEnergy)}, this, changeQuickRedirect, false, 65552, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (showEnergy == 1) {
            //加载进度条
            if (showMsgListener != null) {
                showMsgListener.showRankingProgress();
            }
        } else if (showEnergy == 2) {
            //显示结果
            if (showMsgListener != null) {
                showMsgListener.showRankingResult();
            }
        }
    }

    /**
     * Example: RANK_PROGRESS shows progress; RANK_RESULT, or any other position, shows the result.
     */
    private void showRankingView(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 65554, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (showMsgListener != null) {
            if (position == RANK_PROGRESS) {
                showMsgListener.showRankingProgress();
            } else {
                showMsgListener.showRankingResult();
            }
        }
    }

    /**
     * Needs an activity that is not finishing and a prior setInteractInfo. It installs a callback
     * on the answer plugin and starts it. Both failure and close run executeH5Message against the
     * pending info; success does nothing.
     */
    public void startShowAnswerResult(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 65553, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            logE("startShowAnswerResult, mActivity == null");
            return;
        }
        if (interactResultInfo == null) {
            logE("startShowAnswerResult, interactResultInfo == null");
            return;
        }

        if (answerResultPlugin != null) {
            answerResultPlugin.setResultShowCallback(new IAnswerShowCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Looked up once, when the callback object is built; if it is null, full-screen
                // status reads as false.
                private ILivingRoomComponentAnimExecutorDispatchComponentService dcs = (ControllerProvider.getInstance()).getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);

                @Override
                public void onShowSuccess() {
                }

                @Override
                public void onShowError() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65570, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // On failure the pending info is still consumed. The control bar's fullScreen
                    // is then called only when the player is in full screen and mAutoFullScreen is
                    // set.
                    executeH5Message(activity);

                    if (activity instanceof IActivity) {
                        IActivity baseActivity = (IActivity) activity;

                        boolean isFullScreen = false;
                        if (dcs != null) {
                            isFullScreen = dcs.isInFullScreenStatus();
                        }
                        if (isFullScreen && baseActivity.getPresenter().getControlBar().mAutoFullScreen) {
                            baseActivity.getPresenter().getControlBar().fullScreen();
                            logger.e("interactFullScreen", "互动题打开失败, 执行关闭全屏操作");
                        }
                    }
                }

                @Override
                public void onClosed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65571, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    boolean cancelFullScreen = interactResultInfo != null && interactResultInfo.cancelFullScreen == 1;
                    executeH5Message(activity);

                    if (activity instanceof IActivity) {
                        IActivity baseActivity = (IActivity) activity;

                        boolean isFullScreen = false;
                        if (dcs != null) {
                            isFullScreen = dcs.isInFullScreenStatus();
                        }
                        // After closing, full screen is left only when the result info asks for it
                        // with cancelFullScreen 1. The flag is read before executeH5Message, which
                        // can clear the info.
                        if (cancelFullScreen) {
                            if (isFullScreen && baseActivity.getPresenter().getControlBar().mAutoFullScreen) {
                                baseActivity.getPresenter().getControlBar().fullScreen();
                                logger.d("interactFullScreen", "互动题关闭, 执行关闭全屏操作");
                            } else {
                                logger.d("interactFullScreen", "act.isFullScreen：" + isFullScreen + ", mAutoFullScreen: " + baseActivity.getPresenter().getControlBar().mAutoFullScreen);
                            }
                        }
                    }

                    // Playback activities are told the result view closed, whatever happened with
                    // full screen.
                    if (activity instanceof IPlaybackActivity) {
                        ((IPlaybackActivity) activity).onAnswerResultClosed();
                    }
                }
            });
            answerResultPlugin.start(activity);
        }
    }

    /**
     * Marks pending result info so that executeH5Message shows the ranking result; does nothing
     * when no info is pending.
     */
    public void updateCloseInteractInfo() {
        if (interactResultInfo != null) {
            interactResultInfo.showEnergy = 2;
        }
    }

    /**
     * 执行页面弹窗
     */
    private void executeH5Message(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 65563, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (interactResultInfo == null) {
            return;
        }
        if (interactResultInfo.showEnergy == 1) {
            if (isCommonInteract(interactResultInfo.pid)) {
                if (isAnswering) {
                    showRankingView(RANK_PROGRESS);
                } else {
                    showRankingView(RANK_RESULT);
                }
            } else {
                showRankingView(RANK_PROGRESS);
            }
            interactResultInfo = null;
        } else if (interactResultInfo.showEnergy == 2) {
            showRankingView(RANK_RESULT);
            interactResultInfo = null;
        } else {
            if (!TextUtils.isEmpty(interactResultInfo.interactUrl)) {
                if (isCommonInteract(interactResultInfo.pid)) {
                    if (isAnswering) {
                        // showVotePage still reads interactResultInfo, so the info is cleared only
                        // after it returns.
                        showVotePage(activity);
                        interactResultInfo = null;
                        return;
                    }
                } else {
                    showVotePage(activity);
                    interactResultInfo = null;
                    return;
                }
            }
        }
    }

    /**
     * Builds an optype 1 payload in the same shape as a signal: pid, url and interactid from the
     * pending info, plus a display object with displaytype 2 and liveArea 1, then adds the common
     * fields. The listener switch comes before the url check, so it changes even when nothing is
     * shown.
     */
    private void showVotePage(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 65555, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            logE("showVotePage, mActivity == null");
            return;
        }

        if (interactResultInfo == null) {
            logE("showVotePage, interactResultInfo == null");
            return;
        }

        mH5Controller.setLectureAreaListener(mVoteLectureListener);

        if (TextUtils.isEmpty(interactResultInfo.interactUrl)) {
            logE("showVotePage, interactUrl == null");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            //组装表态课协议格式
            jsonObject.put("optype", 1);
            JSONObject webBundleDataObject = new JSONObject();
            webBundleDataObject.put("pid", interactResultInfo.pid);
            webBundleDataObject.put("url", interactResultInfo.interactUrl);
            webBundleDataObject.put("interactid", interactResultInfo.interactId);
            JSONObject displayObject = new JSONObject();
            displayObject.put("displaytype", 2);
            displayObject.put("liveArea", 1);
            webBundleDataObject.put("display", displayObject);
            jsonObject.put("webBudelData", webBundleDataObject);
            addCommonParams(jsonObject);
            showVotePage(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            logE("showVotePage jsonObject error");
        }
    }

    /**
     * Unlike show, this does not check isFromPlayBack. The native service gets the payload
     * whenever useNative allows the pending pid with the last newRank; otherwise the controller
     * builds the page from the whole JSON string.
     */
    private void showVotePage(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 65556, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CommonInteractSwitchUtil.useNative(interactResultInfo.pid, newRank)) {
            try {
                (ControllerProvider.getInstance()).getManager(ICommonInteractComponentService.class).consumeDataForAction(interactResultInfo.pid, 0, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mH5Controller.showByWholeConstructor(jsonObject.toString());
        }
    }

    /**
     * 获取课上互动直播室位置
     */
    private IGetLectureAreaListener mVoteLectureListener = new IGetLectureAreaListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ViewGroup getLectureArea() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65572, new Class[0], ViewGroup.class);
            if (result.isSupported) {
                return (ViewGroup) result.result;
            }
            return showMsgListener != null ? showMsgListener.getPPTView() : null;
        }

        @Override
        public ViewGroup getCustomParent(int customType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(customType)}, this, changeQuickRedirect, false, 65573, new Class[]{Integer.TYPE}, ViewGroup.class);
            if (result.isSupported) {
                return (ViewGroup) result.result;
            }
            if (customType == 2) {
                return showMsgListener.getLecture();
            }
            return null;
        }
    };

    /**
     * Used for signal-driven pages: the main area is the interact show area, and every custom type
     * resolves to the PPT view, or to null without a listener.
     */
    private IGetLectureAreaListener mMsgLectureListener = new IGetLectureAreaListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ViewGroup getLectureArea() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65574, new Class[0], ViewGroup.class);
            if (result.isSupported) {
                return (ViewGroup) result.result;
            }
            return showMsgListener != null ? showMsgListener.getInteractShowArea() : null;
        }

        @Override
        public ViewGroup getCustomParent(int customType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(customType)}, this, changeQuickRedirect, false, 65575, new Class[]{Integer.TYPE}, ViewGroup.class);
            if (result.isSupported) {
                return (ViewGroup) result.result;
            }
            if (showMsgListener != null) {
                return showMsgListener.getPPTView();
            }
            return null;
        }
    };

    /**
     * Null before initData and after release.
     */
    public H5PluginController getH5Controller() {
        return this.mH5Controller;
    }

    /**
     * Returns the roomId given to initData, not the lessonId that addCommonParams substitutes for
     * SaaS lessons.
     */
    public long getLiveRoomId() {
        return this.mRoomId;
    }

    public long getLessonId() {
        return this.mLessonId;
    }

    /**
     * Writes each message at error level with a fixed tag.
     */
    private void logE(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 65565, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("h5Message,", message);
    }
}
