/*
 * Restores the interactive state of a live classroom from a signal restore request. initRecover
 * first looks for a cached step with a switch bean for the course and lesson. If one exists, it
 * skips the network and ends recovery at once with an empty result. Otherwise it fetches the
 * restore data, applies the feature status and the last signal through recoverAndReturnCode, tells
 * the presenter through initRecoverEnd and reports a statistics event. interactRecover fetches and
 * applies the state again, but only logs the outcome. All work reads the activity held here, which
 * release clears, and isReleased guards each step so late callbacks make no presenter calls.
 */
package com.dradenor.yike.screen;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.media.Dimens;
import com.baidu.media.EnterRoomCallback;
import com.baidu.media.HostUtil;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.NetRequest2;
import com.baidu.media.SignalModel;
import com.baidu.media.SignalRestoreRequest;
import com.baidu.media.SourceType;
import com.baidu.media.TaggedLogger;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.screen.data.LiveRoomCommonData;
import com.dradenor.yike.screen.lcs.RoomMessageDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上课播放页，连麦/语音信息的恢复
 */
public class InteractRecoverManager {

    /**
     * Consulted by each PatchProxy.proxy call below. When a patch reports isSupported, the method
     * returns the patch's result and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final TaggedLogger L = new TaggedLogger("recoverScreen", true);
    /**
     * Cleared by release, after which isReleased is true and the recovery steps stop.
     */
    private LiveRoomActivity liveRoomActivity;

    public InteractRecoverManager(LiveRoomActivity liveRoomActivity) {
        this.liveRoomActivity = liveRoomActivity;
    }

    /**
     * Set only after fetchSignalRestore returns in initRecover, so the callbacks read whatever
     * value it holds when they run; interactRecover never updates it.
     */
    private String signalUrl = "";


    /**
     * 组装所需要的参数
     */
    private Signalrestore.Input getInput() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79106, new Class[0], Signalrestore.Input.class);
        if (proxyResult.isSupported) {
            return (Signalrestore.Input) proxyResult.result;
        }

        // mData is read without a null check, so callers must have passed isReleased first; both
        // callers do so before building the input.
        LiveRoomData data = liveRoomActivity.mData;

        return Signalrestore.Input.buildInput(data.lessonId, data.courseId, data.liveRoomId,
                data.roomMode, data.policyString, data.liveStage + "",
                data.classCommonData, data.pathInfo, "", "", 2);
    }

    /**
     * 恢复结束
     */
    private void initRecoverEnd(Signalrestore restore, int effectedSignal) {
        if (PatchProxy.proxy(new Object[]{restore, new Integer(effectedSignal)}, this, changeQuickRedirect, false, 79103, new Class[]{Signalrestore.class, int.class}, void.class).isSupported) {
            return;
        }

        if (isReleased()) {
            return;
        }

        // This runs exactly once on every initRecover path. The cached and failed cases pass an
        // empty Signalrestore with code 0. canTalk 1 (may talk) is shut-up mode 0, else 1 (muted).
        liveRoomActivity.presenter.onRecoverEnd(restore.featureStatus.canTalk == 1 ? 0 : 1,
                restore.featureStatus.chatStatus,
                restore.featureStatus.nobook,
                effectedSignal);

    }


    private boolean isReleased() {

        // True once the activity was released, or while it has no data or presenter yet.
        if (liveRoomActivity == null || liveRoomActivity.mData == null || liveRoomActivity.presenter == null) {
            return true;
        }

        return false;
    }

    /**
     * 组装用到的参数，返回最后一条恢复的信令号
     */
    private int recoverAndReturnCode(final Signalrestore restore) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{restore}, this, changeQuickRedirect, false, 79107, new Class[]{Signalrestore.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        if (isReleased()) {
            return 0;
        }

        LiveRoomData mData = liveRoomActivity.mData;
        LiveRoomPresenter presenter = liveRoomActivity.presenter;
        // Feature status is copied into room data and shared static fields before any signal is
        // replayed, so these update even when no signal is recovered.
        mData.interactPid = restore.featureStatus.interactPid;
        mData.signData = restore.featureStatus.signinData;
        LiveRoomCommonData.hasRecommend = restore.featureStatus.recommend.hasRecommend;
        LiveRoomCommonData.recommendUrl = restore.featureStatus.recommend.recommendUrl;
        int correctNum = restore.featureStatus.multiCorrectNum;
        // The multi-correct count is stored into Dimens.widthPx unchanged.
        Dimens.widthPx = correctNum;
        int code = 0;
        // Only the last item of signalData is replayed. An empty list gives null and skips the
        // switch, as does sig_no 0. For example, items for 15008 then 31031 restore only the red
        // packet and return 31031.
        Signalrestore.SignalDataItem signalDataItem = restore.signalData.size() > 0 ? restore.signalData.get(restore.signalData.size() - 1) : null;
        if (signalDataItem != null && signalDataItem.data.sig_no != 0) {
            L.e("interactRecover", "恢复信令 = " + signalDataItem.data);
            try {
                // Parsing happens before the switch, so a payload that is not a JSON object throws
                // JSONException for any signal number. The catch below then leaves code at 0, and
                // no presenter call is made.
                JSONObject jsonObject = new JSONObject(signalDataItem.data.data);
                int sigNo = signalDataItem.data.sig_no;
                Gson gson = GsonBuilderFactory.createBuilder();

                // 按最后一条信令恢复，未处理的信令不计入返回值
                SignalModel signalModel = null;
                switch (sigNo) {
                    //红包
                    case 31031:
                        presenter.recoverRedbag(jsonObject.optString("theme"));
                        code = sigNo;
                        break;
                    //连麦
                    case 15008:
                        L.e("interactRecover", "恢复连麦");
                        // Set before recoverMic runs, so the flag is already true while that call
                        // executes.
                        presenter.isRecoverMicStatus = true;
                        presenter.recoverMic();
                        code = sigNo;

                        break;
                    case 51000:

                        // This signal goes to RoomMessageDispatcher as a SignalModel string tagged
                        // FROM_SCS, with no direct presenter call.
                        signalModel = new SignalModel();
                        signalModel.data = signalDataItem.data.data;
                        signalModel.sigNo = signalDataItem.data.sig_no;
                        RoomMessageDispatcher.getInstance().operateMessage(signalModel.toString(), SourceType.FROM_SCS);
                        code = 51000;

                        break;
                    case 51004:
                        // Gson maps the raw payload string to NobookInfo. A payload Gson cannot
                        // parse throws Gson's own unchecked exception, which the JSONException
                        // catch does not handle.
                        presenter.recoverNobook(gson.fromJson(signalDataItem.data.data, Lessonstatus.NobookInfo.class));
                        code = sigNo;
                        break;
                    // Any other signal number is ignored and leaves code at 0.
                    default:
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Exam state is checked after the signal and takes precedence in the return value. A
        // non-zero exam status sets code to 31025 even after, say, 15008 was restored, though both
        // presenter calls still run.
        if (restore.featureStatus.examInfo != null && restore.featureStatus.examInfo.status != 0) {
            presenter.recoverTest(restore.featureStatus.examInfo);
            code = 31025;
        }

        return code;
    }


    /**
     * 恢复连麦/语音
     */
    public void initRecover() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79102, new Class[0], void.class).isSupported) {
            return;
        }

        if (isReleased()) {
            return;
        }

        boolean existCacheStagId = false;
        // A cached step with a switch bean for this course and lesson means no restore request is
        // sent.
        StepInfo stepInfo = StepInfoCache.getInstance().getStepInfo(liveRoomActivity.mData.courseId, liveRoomActivity.mData.lessonId);
        if (stepInfo != null && stepInfo.getSwitchBean() != null) {
            existCacheStagId = true;
        } else {
            existCacheStagId = false;
        }

        LiveRoomData roomData = liveRoomActivity.mData;

        if (existCacheStagId) {
            L.e("initRecover", "不需要恢复");
            initRecoverEnd(new Signalrestore(), 0);
        } else {
            L.e("initRecover", "需要恢复");

            NetRequest2 mySignalRestoreRequest = new SignalRestoreRequest(liveRoomActivity, roomData.courseId, roomData.lessonId, new EnterRoomCallback<Signalrestore>() {

                @Override
                public void onResult(Signalrestore result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 79110, new Class[]{Signalrestore.class}, void.class).isSupported) {
                        return;
                    }

                    // This runs before initRecoverEnd, so room data and replayed signals are in
                    // place when the presenter is told recovery ended. The returned signal number
                    // is passed on to it.
                    int effectedSignal = recoverAndReturnCode(result);

                    L.e("initRecover", "请求成功，恢复类型 code = " + effectedSignal);

                    initRecoverEnd(result, effectedSignal);

                    // roomData was captured before the request, so this report still has its ids
                    // even if the activity is released meanwhile. The presenter steps above would
                    // then have returned early.
                    LiveStatEvents2.reportEvent(LiveStatEvents2.SIGNAL_RESTORE_RESULT, roomData.courseId, roomData.lessonId, "isSuccess", "1", "host", HostUtil.getHost(signalUrl));
                }

                @Override
                public void onError(String msg, final NetError roleType) {
                    if (PatchProxy.proxy(new Object[]{msg, roleType}, this, changeQuickRedirect, false, 79111, new Class[]{String.class, NetError.class}, void.class).isSupported) {
                        return;
                    }

                    // Error details are reported only when a NetError is given. A null one skips
                    // the statistics, but recovery still ends below.
                    if (roleType != null) {
                        LiveStatEvents2.reportEvent(LiveStatEvents2.SIGNAL_RESTORE_RESULT, roomData.courseId, roomData.lessonId, "isSuccess", "0", "host", HostUtil.getHost(signalUrl), "errorNo", roleType.getErrorCode().getErrorNo() + "", "error", roleType.getErrorCode().getErrorInfo());
                    }

                    L.e("initRecover", "请求失败");

                    initRecoverEnd(new Signalrestore(), 0);
                }

                @Override
                public void onStart() {

                }
            }).fetchSignalRestore(getInput());
            if (mySignalRestoreRequest != null) {
                NetRequest2 realRequest2 = mySignalRestoreRequest;
                signalUrl = realRequest2.getUrl();
            }
        }
    }

    /**
     * 重新请求并恢复互动信令
     */
    public void interactRecover() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79104, new Class[0], void.class).isSupported) {
            return;
        }

        if (isReleased()) {
            return;
        }

        L.e("interactRecover", "开始互动恢复");

        LiveRoomData roomData = liveRoomActivity.mData;

        // Unlike initRecover, this skips the step cache check, never calls initRecoverEnd and
        // sends no statistics. A result only replays state through recoverAndReturnCode and logs
        // the code, and an error is only logged.
        new SignalRestoreRequest(liveRoomActivity, roomData.courseId, roomData.lessonId, new EnterRoomCallback<Signalrestore>() {

            @Override
            public void onResult(Signalrestore result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 79113, new Class[]{Signalrestore.class}, void.class).isSupported) {
                    return;
                }

                int effectedSignal = recoverAndReturnCode(result);

                L.e("interactRecover", "请求成功，恢复类型 code = " + effectedSignal);

            }

            @Override
            public void onError(String msg, final NetError roleType) {
                if (PatchProxy.proxy(new Object[]{msg, roleType}, this, changeQuickRedirect, false, 79114, new Class[]{String.class, NetError.class}, void.class).isSupported) {
                    return;
                }
                L.e("interactRecover", "请求失败");

            }

            @Override
            public void onStart() {

            }
        }).fetchSignalRestore(getInput());

    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79105, new Class[0], void.class).isSupported) {
            return;
        }
        L.e("", "onDestroy，释放");
        // Only the activity reference is dropped. A request already in flight still calls back,
        // and its presenter work stops at isReleased.
        liveRoomActivity = null;
    }


}
