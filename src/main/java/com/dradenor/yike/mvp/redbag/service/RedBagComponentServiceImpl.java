/*
 * Runs the red-bag feature of a live room as a component service. The constructor registers a
 * RedBagParser as a receiver. Calls to show, close and showSpeedRedBagResult then drive a
 * RedBagPlugin, which initPlugin creates lazily on the first show. initPlugin finds or adds a
 * full-size RedBagComponent overlay in the container and passes it, with the room ids and user
 * list, to the plugin through a RedBagRequester callback. The plugin field is the shared state: it
 * is cleared when the plugin's view detaches or when the service is destroyed, so the next show
 * builds a fresh plugin.
 */
package com.dradenor.yike.mvp.redbag.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.SignalModel;
import com.baidu.media.ComponentHost;
import com.baidu.media.AppContext2;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.ServiceName;
import com.baidu.media.ToastUtils;
import com.baidu.media.UserItem2;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.baidu.homework.service.IMvpSignalTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.message.recover.InteractStatusSaver;
import com.dradenor.yike.mvp.plugin.plugin.redbag.RedBagParser;
import com.dradenor.yike.mvp.plugin.plugin.redbag.RedBagPlugin;
import com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagInfo;
import com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagRequester;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.SpeedRedBagModel;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.UserInfo;
import com.dradenor.yike.mvp.plugin.plugin.redbag.service.IRedBagComponentService;
import com.dradenor.yike.mvp.util.DeviceChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@ServiceName(name = "红包")
public class RedBagComponentServiceImpl extends AbsComponentServiceV2
        implements IRedBagComponentService {
    private static final String TAG = "service-redBag";
    /**
     * Passed to the PatchProxy calls in this class's methods; when a call reports isSupported, its
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long courseId;
    private long lessonId;
    /**
     * Built with this service and the two ids, registered in the constructor, and unregistered and
     * nulled in onDestroy.
     */
    private RedBagParser parser;
    private ViewGroup container;
    /**
     * Null until the first show; initPlugin returns early while this is non-null, so repeated
     * shows reuse one plugin. Reset to null by the detach override and by onDestroy.
     */
    private RedBagPlugin plugin;
    private UserStatusManager userStatusManager;
    /**
     * Created lazily by getDialogUtil; read it through that method rather than directly.
     */
    DialogUtil mDialogUtil;

    /**
     * Empty FrameLayout used only as a marker type: initPlugin finds the overlay, and the detach
     * handler removes it, by an instanceof check against this class.
     */
    public static class RedBagComponent extends FrameLayout {
        public RedBagComponent(@NonNull Context context) {
            super(context);
        }
    }


    public RedBagComponentServiceImpl(ComponentHost componentHost, ViewGroup container, UserStatusManager userStatusManager,
                                      long courseId, long lessonId) {
        super(componentHost);
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.container = container;
        this.userStatusManager = userStatusManager;
        // Registered before any signal can reach the service; onDestroy undoes this exactly once.
        parser = new RedBagParser(this, courseId, lessonId);
        registerReceiver(parser);
    }

    private void initPlugin() {
        // Returns when the patch dispatch handles the call, or when a plugin already exists.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76671, new Class[0], Void.TYPE).isSupported || plugin != null) {
            return;
        }
        LivingRoomLogger.debug(TAG, "红包打开动作，初始化红包plugin");
        // Looks for an existing overlay under container first, so a later call does not stack a
        // second one. onDestroy, for instance, drops the plugin without removing its view.
        ViewGroup existRedBagComponent = (ViewGroup) ViewTreeUtils.findChild(container, new ViewTreeUtils.ViewMatcher() {
            @Override
            public boolean instanceOf(View v) {
                return v instanceof RedBagComponent;
            }
        });
        if (existRedBagComponent == null) {
            ViewGroup targetView = this.container;
            // In mixed rooms the overlay goes into the course video container when that view
            // exists under container; otherwise it falls back to container itself.
            if (RoomData.isMixRoom(courseId, lessonId)) {
                ViewGroup courseContainer = targetView.findViewById(R.id.course_id_gvmix_room_live_video_container);
                if (courseContainer != null) {
                    targetView = courseContainer;
                }
            }
            existRedBagComponent = new RedBagComponent(container.getContext());
            targetView.addView(existRedBagComponent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Assumes the provider's context is an Activity; any other context throws
        // ClassCastException here.
        Activity activity = (Activity) this.controllerProvider.getContext();
        RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
        long roomId = roomInitInfo.roomInfo.liveRoomId;
        // SaaS rooms are identified by the lesson id instead of the live room id
        if (RoomData.isSaasType(RoomData.getEnterType(courseId, lessonId))) {
            roomId = roomInitInfo.courseInfo.lessonId;
        }
        // existRedBagComponent is reassigned above, so it is not effectively final; this copy lets
        // the anonymous requester capture it.
        ViewGroup distCon = existRedBagComponent;
        // The plugin is an anonymous subclass so that its view-detach hook can remove this
        // service's overlay and clear its plugin reference. The requester supplies the device
        // class, the anchor view, the user list and the open/close persistence.
        plugin = new RedBagPlugin(activity, new RedBagInfo(activity, roomInitInfo.studentInfo.classId, roomId, roomInitInfo.studentInfo.groupInfos.groupId, this.courseId, this.lessonId, roomInitInfo.roomInfo.roomType), new RedBagRequester() {

            @Override // com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagRequester
            public boolean isLowDevice() {
                // When the patch dispatch is supported, its boxed Boolean is returned instead of
                // running the device check.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76680, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
                return DeviceChecker.isNotRecommendedSupportDevice(activity);
            }

            @Override // com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagRequester
            public ViewGroup getPositionView() {
                return distCon;
            }

            @Override // com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagRequester
            public List<UserInfo> getUserList() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76678, new Class[0], List.class);
                if (proxy.isSupported) {
                    return (List) proxy.result;
                }
                // Other users come first, then the current user flagged true, so the list always
                // has at least one entry. A null or empty other-user list yields only the own
                // entry; two other users give a list of three with the own user last.
                List<? extends UserItem2> stuList = userStatusManager.getOtherUserInfo();
                List<UserInfo> list = new ArrayList<>();
                if (stuList != null && stuList.size() > 0) {
                    for (UserItem2 user : stuList) {
                        list.add(new UserInfo(user.uid, user.nickName, user.avatar));
                    }
                }
                UserItem2 owerUserItem = userStatusManager.getOwnUserInfo();
                list.add(new UserInfo(owerUserItem.uid, owerUserItem.nickName, owerUserItem.avatar, true));
                return list;
            }

            @Override // com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagRequester
            public void onRedbagOnpenOrClose(long recordId) {
                if (PatchProxy.proxy(new Object[]{new Long(recordId)}, this, changeQuickRedirect, false, 76679, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Saves the recordId through InteractStatusSaver each time the plugin reports an
                // open or close.
                InteractStatusSaver.saveAnswerStatus(recordId);
            }

            @Override // com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagRequester
            public void beforeShow() {
            }
        }) {
            @Override // com.dradenor.yike.mvp.plugin.plugin.redbag.RedBagPlugin
            public void onRedBagViewDetach() {
                // super runs before the overlay is removed and the plugin is destroyed.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76681, new Class[0], Void.TYPE).isSupported) {
                    super.onRedBagViewDetach();
                    LivingRoomLogger.debug(TAG, "红包执行完毕，释放插件");
                    Activity activity = this.activity;
                    if (activity != null) {
                        // While the activity is finishing, the overlay is left in place but the
                        // plugin below is still destroyed. When activity is null, neither step
                        // runs and the service keeps its plugin reference.
                        if (!activity.isFinishing()) {
                            ViewTreeUtils.removeChild(RedBagComponentServiceImpl.this.container, new ViewTreeUtils.ViewMatcher() {
                                @Override // com.baidu.homework.livecommon.widget.ViewTreeUtils.ViewMatcher
                                public boolean instanceOf(View v) {
                                    return v instanceof RedBagComponent;
                                }
                            });
                        }
                        // Reads the outer field because onDestroy may already have nulled it.
                        // Nulling it here lets the next show rebuild through initPlugin, and the
                        // cast requires the activity to be a LiveBaseActivity.
                        if (RedBagComponentServiceImpl.this.plugin != null) {
                            RedBagComponentServiceImpl.this.plugin.onDestroy((LiveBaseActivity) this.activity);
                            RedBagComponentServiceImpl.this.plugin = null;
                            // Requests a collection after dropping the service's reference to the
                            // plugin.
                            Runtime.getRuntime().gc();
                        }
                    }
                }
            }
        };
    }

    @Override
    public void show(SpeedRedBagModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 76672, new Class[]{SpeedRedBagModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Room mode 1 short-circuits with a toast; it never creates a plugin or changes the
        // service status.
        if (RoomData.getCurrentRoomMode(this.courseId, this.lessonId) == 1) {
            getDialogUtil().showToast(container.getContext(), "购课后即可使用该功能哦～", false);
            return;
        }
        // plugin stays null after this only when the patch dispatch intercepts initPlugin, hence
        // the check below.
        initPlugin();
        if (this.plugin != null) {
            this.plugin.showRedBag(model, this.courseId, this.lessonId);
            // Any Exception from locating or calling the trace service is swallowed, so the red
            // bag still shows.
            try {
                IMvpSignalTrace signalTrace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
                if (signalTrace != null) {
                    signalTrace.trace2RealBizConsumeContainerConsumeEndLayer(model.lcsModel);
                }
            } catch (Exception e) {
            }
        }
        // Status 1 is set even when no plugin was created.
        setServiceStatus(1);
    }

    public DialogUtil getDialogUtil() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76673, new Class[0], DialogUtil.class);
        if (proxy.isSupported) {
            return (DialogUtil) proxy.result;
        }
        if (this.mDialogUtil == null) {
            this.mDialogUtil = new DialogUtil();
        }
        return this.mDialogUtil;
    }

    @Override
    public void close(SignalModel model) {
        // As in show, room mode 1 returns before the plugin or the status is touched.
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 76675, new Class[]{SignalModel.class}, Void.TYPE).isSupported || RoomData.getCurrentRoomMode(this.courseId, this.lessonId) == 1) {
            return;
        }
        if (this.plugin != null) {
            this.plugin.closeRedBagView();
            // model is null when reached from forceFinishNoneAnyFeedback, so no trace is sent in
            // that path.
            if (model != null) {
                try {
                    IMvpSignalTrace signalTrace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
                    if (signalTrace != null) {
                        signalTrace.trace2RealBizConsumeContainerConsumeEndLayer(model);
                    }
                } catch (Exception e) {
                }
            }
        }
        // Status 0 is set even when no plugin exists.
        setServiceStatus(0);
    }

    @Override
    public void showSpeedRedBagResult(final JSONArray mRecords, final SignalModel model) {
        if (PatchProxy.proxy(new Object[]{mRecords, model}, this, changeQuickRedirect, false, 76674, new Class[]{JSONArray.class, SignalModel.class}, Void.TYPE).isSupported || RoomData.getCurrentRoomMode(this.courseId, this.lessonId) == 1) {
            return;
        }
        if (this.plugin != null) {
            boolean notShowList = false;
            try {
                // Any failure along the nested config chain, such as a missing cache entry or a
                // null field, leaves notShowList false, so the result list is shown.
                notShowList = StyleConfigDTO.isSwitchOn(InitRoomCache.getInstance().getValue(this.courseId, this.lessonId).studentTplConf.styleConfigDTO.interactRed.clickRedShowListSwitch);
            } catch (Exception e) {
            }
            // When the switch is on, the method returns without showing results and without
            // tracing the signal.
            if (notShowList) {
                LivingRoomLogger.error(TAG, "配置化不展示榜单");
                return;
            }
            this.plugin.showSpeedRedBagResult(mRecords);
            try {
                IMvpSignalTrace signalTrace2 = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
                if (signalTrace2 != null) {
                    signalTrace2.trace2RealBizConsumeContainerConsumeEndLayer(model);
                }
            } catch (Exception e2) {
            }
        } else if (AppContext2.isQaOrDebug() && AppContext2.isYkEnabled()) {
            ToastUtils.showShortToast("请先发红包");
            LivingRoomLogger.error(TAG, "[展示手速红包结果]红包plugin未初始化, 需要先执行发红包操作");
        }
    }

    @Override
    public void forceFinishNoneAnyFeedback() {
        // Acts only while isServiceActive reports true, then closes through close(null), which
        // skips tracing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76676, new Class[0], Void.TYPE).isSupported || !isServiceActive()) {
            return;
        }
        close(null);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 76677, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // super runs first. The null check means the parser is unregistered once, even if
        // onDestroy is called again.
        super.onDestroy(owner);
        if (this.parser != null) {
            unRegisterReceiver(this.parser);
            this.parser = null;
        }
        // Drops the plugin reference without calling its onDestroy or removing the overlay; a
        // later initPlugin would find that overlay and reuse it.
        this.plugin = null;
    }
}
