/*
 * Receives classroom interaction signals and routes them. Signals that CommonInteractSwitchUtil
 * accepts go either to the praise-rank service (type 105) or to a CommonInteractPlugin overlay,
 * and the signal's opType then switches the service status between open and closed. The
 * constructor builds everything at once through init, which registers a
 * NaCommonInteractSignalConsumer and creates the plugin from the scaffold's courseware containers
 * and the room ids. Lifecycle callbacks keep an isForeground flag that is only used to drop
 * praise-rank opens while in the background. onDestroy unregisters the consumer and clears the
 * plugin, after which every plugin-guarded entry point does nothing.
 */
package com.dradenor.yike.mvp.commoninteract.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.SignalModel;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.mvp.IMixPraiseRankService;
import com.syronix.plugin.helper.H5ParseDataHelper;
import com.syronix.plugin.model.H5PluginData;
import com.dradenor.yike.mvp.chat.IChatComponentService;
import com.dradenor.yike.mvp.commoninteract.model.CommonInteractBaseData;
import com.dradenor.yike.mvp.commoninteract.plugin.CommonInteractPlugin;
import com.dradenor.yike.mvp.commoninteract.type.CloseFrom;
import com.dradenor.yike.mvp.commoninteract.type.OptType;
import com.dradenor.yike.mvp.commoninteract.util.CommonInteractSwitchUtil;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.installer.ILivingRoomScaffoldProviderComponentService;
import com.dradenor.yike.mvp.util.InClassSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see ICommonInteractComponentService
 */
public class CommonInteractComponentServiceImpl extends AbsComponentServiceV2 implements ICommonInteractComponentService {

    /**
     * Redirect read by every PatchProxy.proxy guard in this class; when a guard reports
     * isSupported, the method returns without running its own body, or in isActiveShowing returns
     * the proxied result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private NaCommonInteractSignalConsumer consumer; // 用来接收信令的对象
    private long courseId;
    private long lessonId;

    private TaggedLogger logger = new TaggedLogger("CommonInteract", true);
    private CommonInteractPlugin plugin; // 通用互动浮层
    /**
     * Starts true and is toggled by onResume and onStop; it is read only when a praise-rank open
     * signal arrives.
     */
    private boolean isForeground = true;

    private UserStatusManager userStatusManager;

    public CommonInteractComponentServiceImpl(ComponentHost componentHost, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(componentHost);
        this.courseId = courseId;
        this.lessonId = lessonId;

        this.userStatusManager = userStatusManager;
        // init runs last so that courseId and lessonId are already stored when the room info and
        // plugin are built from them.
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        consumer = new NaCommonInteractSignalConsumer(this);
        consumer.register();
        // componentHolder must be non-null here; its two courseware containers are handed to the
        // plugin.
        ILivingRoomScaffoldProviderComponentService.ComponentHolder componentHolder = ControllerProvider.getInstance().getManager(ILivingRoomScaffoldProviderComponentService.class).queryComponentHolder();
        // Class, group and live room ids are read from the room info for these course and lesson
        // ids and packed together with them into CommonInteractBaseData.
        RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
        long classId = roomInitInfo.studentInfo.classId;
        long groupId = roomInitInfo.studentInfo.groupInfos.groupId;
        long liveRoomId = roomInitInfo.roomInfo.liveRoomId;
        // The host context must be an Activity, otherwise this cast throws ClassCastException.
        plugin = new CommonInteractPlugin(componentHolder.courseWareContainer, componentHolder.courseWareMirrorContainer, (Activity) controllerProvider.getContext(),
                new CommonInteractBaseData(courseId, lessonId, liveRoomId, classId, groupId));
    }

    /**
     * Maps the signal's opType onto the service status: INTERACT_OPEN (1) sets 1, INTERACT_CLOSE
     * (5) sets 0, and INTERACT_UPDATE (3) or any other value leaves it unchanged.
     */
    private void setInteractState(SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{signalModel}, this, changeQuickRedirect, false, 63728, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // -1 matches no OptType, so a JSONException while parsing leaves the status as it was.
        int opType = -1;
        try {
            H5PluginData data = H5ParseDataHelper.parseH5Data(signalModel.data);
            opType = data.opType;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (opType == OptType.INTERACT_OPEN) {
            setServiceStatus(1);
        } else if (opType == OptType.INTERACT_CLOSE) {
            setServiceStatus(0);
        }
    }

    /**
     * 使用json消费信令数据
     *
     * @param signalType 信令类型
     * @param subType    子类型
     * @param data       信令数据
     * @throws JSONException
     */
    @Override
    public void consumeDataForAction(int signalType, int subType, JSONObject data) throws JSONException {
        if (PatchProxy.proxy(new Object[]{signalType, subType, data}, this, changeQuickRedirect, false, 63727, new Class[]{Integer.TYPE, Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // plugin is null after onDestroy, so calls arriving later are ignored.
        if (plugin == null) {
            return;
        }
        // Wraps the raw JSON in a SignalModel with msgId and sigNo 0 and defaultLevel 3 so it
        // takes the same plugin path as consumeSignal; unlike consumeSignal, it skips the
        // CommonInteractSwitchUtil filter and the praise-rank branch.
        SignalModel signalModel = new SignalModel();
        signalModel.msgId = 0;
        signalModel.sigNo = 0;
        signalModel.data = data.toString();
        signalModel.defaultLevel = 3;
        plugin.setData(signalType, signalModel, courseId, lessonId);
        setInteractState(signalModel);
    }

    /**
     * 分发信令，表扬榜信令单独处理，其余交给通用互动浮层
     *
     * @param signalType  信令类型
     * @param signalModel 信令实体类
     * @param subType     子类型
     * @throws JSONException
     */
    @Override
    public void consumeSignal(int signalType, SignalModel signalModel, int subType) throws JSONException {
        // Signals go on only when useNative accepts them: for example (100, any sub type) and
        // (105, 1) pass, while (105, 2) or type 200 are ignored.
        if (!PatchProxy.proxy(new Object[]{signalType, signalModel, subType}, this, changeQuickRedirect, false, 63726, new Class[]{Integer.TYPE, SignalModel.class, Integer.TYPE}, Void.TYPE).isSupported && CommonInteractSwitchUtil.useNative(signalType, subType)) {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(signalModel);

            final String TAG = "praiseRank";
            // Type 105 never reaches the plugin or setInteractState; it is handled here and always
            // returns, even when an exception is caught.
            if (signalType == 105) {// 表扬提光荣榜单独操作
                try {
                    // 展示表扬榜时，输入条也会收起
                    IChatComponentService service = ControllerProvider.getInstance().getManager(IChatComponentService.class);
                    if (service != null) {
                        service.hideAllPopWindow();
                    }

                    // dataStr is the whole model's toString, not signalModel.data; a null model
                    // gives an empty string, and the praise-rank service is then skipped.
                    String dataStr = signalModel != null ? signalModel.toString() : "";
                    if (!TextUtils.isEmpty(dataStr)) {
                        IMixPraiseRankService mixPraiseRankService = ServiceLocator2.getInstance().getService(IMixPraiseRankService.class);
                        if (mixPraiseRankService != null) {
                            H5PluginData pushData = H5ParseDataHelper.parseH5Data(signalModel.data);
                            // Only an open is dropped in the background; updates, closes and other
                            // opTypes still reach the praise-rank service.
                            if (!isForeground && pushData != null && pushData.opType == OptType.INTERACT_OPEN) {
                                logger.e(TAG, "show, 不在前台收到表扬榜打开，不处理");
                                return;
                            }
                            mixPraiseRankService.invokeService((Activity) controllerProvider.getContext(), signalType, dataStr, courseId, lessonId, InClassSizeUtils.getScreenWidth(), InClassSizeUtils.getScreenHeight());
                        }
                    }

                } catch (Exception e) {
                    // Any exception in this branch is only logged, including a JSONException from
                    // parsing or a failure inside the chat or praise-rank services.
                    logger.e("RLog", "exception" + e.getMessage());
                }
                return;
            }

            // When plugin has been cleared by onDestroy, the signal is dropped without touching
            // the service status.
            if (plugin != null) {
                plugin.setData(signalType, signalModel, courseId, lessonId);
                setInteractState(signalModel);
            }
        }

    }

    /**
     * 强制关闭互动浮层，不弹出任何反馈
     */
    @Override
    public void forceFinishNoneAnyFeedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63729, new Class[0], Void.TYPE).isSupported || !isServiceActive())
            return;
        // notNeedPop is called before closeView so that the close triggered here shows no feedback
        // pop-up.
        plugin.notNeedPop();
        plugin.closeView(CloseFrom.ACTIVE_CLOSE);
    }

    /**
     * 是否有反馈弹框活跃
     */
    @Override
    public boolean isActiveShowing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63731, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) return (boolean) proxyResult.result;
        // Returns false once onDestroy has cleared the plugin.
        return plugin != null && plugin.isActiveShow();
    }

    /**
     * 转发给通用互动浮层
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded only while the plugin exists; after onDestroy, activity results are dropped.
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 63730, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported && plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 63732, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class tears down first; the consumer is then unregistered and nulled so it
        // cannot be unregistered twice, and plugin is cleared so every plugin-guarded method
        // returns early.
        super.onDestroy(owner);
        if (consumer != null) {
            consumer.unregister();
            consumer = null;
        }
        plugin = null;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 63733, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Marks the room as in the foreground again, so praise-rank open signals are shown once
        // more.
        isForeground = true;
        super.onResume(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 63734, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // From here until the next onResume, praise-rank open signals are discarded.
        isForeground = false;
        super.onStop(owner);
    }
}
