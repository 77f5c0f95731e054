/*
 * Connects the group appearance feature of a live room to the AI detection component base. The
 * constructor builds a request object, a state manager, a bubble manager and a consumer that joins
 * the two managers, and then registers the consumer. The request object is handed to the state
 * manager and moves the student's own camera surface out of its avatar tile into the courseware
 * container and back. The overrides supply the math AI view configuration, the owner's avatar and
 * a GroupAiPlugin, and the test methods push data straight into the managers. Each method first
 * asks PatchProxy whether another body handles the call; if so, it returns that result and skips
 * the code below.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.sevice;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.baidu.media.ControllerProvider;
import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentDescription;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.AppContext2;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.aidetect.AiInfo;
import com.dradenor.yike.mvp.aidetect.AiPlugin;
import com.dradenor.yike.mvp.aidetect.AiViewConfig;
import com.dradenor.yike.mvp.aidetect.service.AiDetectComponentDiffConfigure;
import com.dradenor.yike.mvp.aidetect.service.SuperAbsAiDetectComponentServiceImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.groupappearance.GroupAppearanceConsumer;
import com.dradenor.yike.mvp.plugin.groupappearance.ai.GroupAiPlugin;
import com.dradenor.yike.mvp.plugin.groupappearance.bubble.BubbleManager;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearInfo;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearLcsData;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearRequest;
import com.dradenor.yike.mvp.plugin.groupappearance.state.GroupStateManager;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@ComponentDescription(name = "小组亮相")
public class GroupAppearanceComponentServiceImpl extends SuperAbsAiDetectComponentServiceImpl implements IGroupAppearanceComponentService {
    /**
     * PatchProxy reads this at the start of every method here to decide whether the normal body
     * runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LiveBaseActivity activity;
    private GroupStateManager stateManager;
    private GroupAppearRequest appearRequest;
    private BubbleManager bubbleManager;
    private GroupAppearanceConsumer consumer;
    /**
     * Serves as the parent view in the request object and is passed twice to BubbleManager.
     */
    private ViewGroup courseWareContainer;
    private MvpVideoPlayerPresenter videoPlayerPresenter;
    private UserStatusManager userStatusManager;

    public GroupAppearanceComponentServiceImpl(ComponentHost managerCenter, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager, ViewGroup courseWareContainer, long roomId, long classId) {
        super(managerCenter, videoPlayerPresenter, roomId, classId);
        this.courseWareContainer = courseWareContainer;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        // Room, course and student info for this room and class supply the ids and group fields
        // used below.
        final RoomInitInfo roomInitInfo = RoomInitInfo.create(roomId, classId);
        long laid = roomInitInfo.roomInfo.liveRoomId;
        // The id given to GroupAppearInfo is the live room id by default, but the lesson id for a
        // SaaS enter type.
        if (RoomData.isSaasType(RoomData.getEnterType(roomId, classId))) {
            laid = roomInitInfo.courseInfo.lessonId;
        }
        // This must run before the state manager is built, because appearRequest is handed to it;
        // the fields the request reads are already set above.
        initMathRequest();
        // The activity comes from the controller provider's context and is used for
        // GroupAppearInfo and as the lifecycle owner in initOther.
        activity = (LiveBaseActivity) getControllerProvider().getContext();
        // isSupportDevice and aiDistinguishSwitch are inherited state and are read once, at this
        // point.
        GroupAppearInfo appearInfo = new GroupAppearInfo(activity, classId, roomId, roomInitInfo.studentInfo.classId, laid, roomInitInfo.studentInfo.groupInfos.groupId, roomInitInfo.studentInfo.groupInfos.groupName, isSupportDevice, userStatusManager.getOwnUserInfo(), aiDistinguishSwitch);
        // The plugin is cast to GroupAiPlugin, the type that createPlugin returns.
        stateManager = new GroupStateManager(appearInfo, appearRequest, (GroupAiPlugin) this.plugin);
        bubbleManager = new BubbleManager(getControllerProvider(), userStatusManager, classId, roomId, courseWareContainer, courseWareContainer);
        // The consumer takes the state manager and the bubble plugin, so both managers must exist
        // before it; register is called once here.
        consumer = new GroupAppearanceConsumer(stateManager, bubbleManager.getPlugin());
        consumer.register();
        initOther();
    }

    /**
     * 初始化Math需要的方法
     */
    private void initMathRequest() {
        // If PatchProxy reports the call as handled, appearRequest is left unset here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The anonymous request reads userStatusManager, videoPlayerPresenter and
        // courseWareContainer from this service each time it is called.
        appearRequest = new GroupAppearRequest() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View getSurfaceView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72296, new Class[0], View.class);
                if (result.isSupported) {
                    return (View) result.result;
                }
                // The student's own avatar is looked up among group members by uid, and the owner
                // component's avatar view is used if none is found.
                IGroupStudentsComponentService groupStudentsComponentService = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                String streamId = userStatusManager.getOwnUserInfo().streamId; //获取到自己的视频id
                BaseVideoAvatarView videoView = (BaseVideoAvatarView) groupStudentsComponentService.queryUserAvatarView(AppContext2.getInstance().getUid());
                if (videoView == null) {
                    videoView = (BaseVideoAvatarView) ControllerProvider.getInstance().getManager(IOwnerComponentService.class).getOwnerAvatarView();
                }
                // The avatar is marked as on mic and hidden, because its camera surface is about
                // to be shown in another place.
                videoView.setMicing(true);
                videoView.setVisibility(View.GONE);
                // The surface is found by the student's stream id in the presenter's map; a null
                // map or a missing entry returns null to the caller.
                HashMap<String, SurfaceView> hashMap = videoPlayerPresenter.getAllSurfaceView();
                SurfaceView view = null;
                if (hashMap != null) {
                    view = hashMap.get(streamId);
                }
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                return view;
            }

            @Override
            public ViewGroup getParentView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72298, new Class[0], ViewGroup.class);
                if (result.isSupported) {
                    return (ViewGroup) result.result;
                }
                // This is the same container that BubbleManager receives, so the surface and the
                // bubbles share one parent.
                return courseWareContainer;
            }

            @Override
            public void stopAiHand() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72297, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // This reverses getSurfaceView: it uses the same avatar lookup with the same
                // fallback, then returns the surface to that avatar.
                IGroupStudentsComponentService groupStudentsComponentService = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                BaseVideoAvatarView avatarView = (BaseVideoAvatarView) groupStudentsComponentService.queryUserAvatarView(AppContext2.getInstance().getUid());
                if (avatarView == null) {
                    avatarView = (BaseVideoAvatarView) ControllerProvider.getInstance().getManager(IOwnerComponentService.class).getOwnerAvatarView();
                }
                String streamId = userStatusManager.getOwnUserInfo().streamId; //获取到自己的视频id
                // The mic flag is cleared even when no surface is found; in that case the avatar
                // keeps its current visibility.
                avatarView.setMicing(false);
                HashMap<String, SurfaceView> hashMap = videoPlayerPresenter.getAllSurfaceView();
                SurfaceView surfaceView = null;
                if (hashMap != null) {
                    surfaceView = hashMap.get(streamId);
                }
                if (surfaceView != null) {
                    // The surface is detached from its current parent first, because an Android
                    // view can have only one parent.
                    ViewGroup parent = (ViewGroup) surfaceView.getParent();
                    if (parent != null) {
                        parent.removeView(surfaceView);
                    }
                    avatarView.addSurfaceView(surfaceView);
                    avatarView.setVisibility(View.VISIBLE);
                    // The micing user is cleared and the fast mode button is re-enabled only after
                    // the surface is back inside the avatar.
                    userStatusManager.updateMicingUser(null);
                    IControlBarComponentService service = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                    // The control bar service may not be registered, so the button is re-enabled
                    // only if the service is found.
                    if (service != null) {
                        service.setFastModeBtnClickable(true, "");
                    }
                }
            }

            @Override
            public ArrayList<UserStatusManager.UserItem> getUseList() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72299, new Class[0], ArrayList.class);
                if (result.isSupported) {
                    return (ArrayList) result.result;
                }
                return userStatusManager.getUserList();
            }
        };
    }

    private void initOther() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRoomViewModel viewModel = LivingRoomViewModel.getInstance(activity);
        // The activity is the lifecycle owner, so updates arrive only while it is active and the
        // observer is removed when it is destroyed.
        viewModel.elapsedTime.observe(activity, new Observer<Long>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable Long e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 72294, new Class[]{Long.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every elapsed-time update releases the state manager, whatever the value is.
                if (stateManager != null) {
                    stateManager.release();
                }
            }
        });
    }

    /**
     * This component sets up no parser.
     */
    @Override
    public void initParser() {
    }

    @Override
    public AiDetectComponentDiffConfigure configDiffConfigure(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 72283, new Class[]{Context.class}, AiDetectComponentDiffConfigure.class);
        if (result.isSupported) {
            return (AiDetectComponentDiffConfigure) result.result;
        }
        // The returned configuration gives the AI detection base the math view layout, the owner's
        // avatar as the view to query, and an AttachToContainer as the container.
        return new AiDetectComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public AiViewConfig configAiView() {
                return AiViewConfig.MATH;
            }

            @Override
            public <AvatarView extends BaseAvatarView> AvatarView configQueryOwnerView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72292, new Class[0], BaseAvatarView.class);
                if (result.isSupported) {
                    return (AvatarView) result.result;
                }
                return ControllerProvider.getInstance().getManager(IOwnerComponentService.class).getOwnerAvatarView();
            }

            @Override
            public <Container extends AiComponent> Container configComponentServiceAttachToContainer(Context context) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 72293, new Class[]{Context.class}, AiComponent.class);
                if (result.isSupported) {
                    return (Container) result.result;
                }
                // The container is built with this service as its outer instance.
                return (Container) new GroupAppearanceComponentServiceImpl$1AttachToContainer(GroupAppearanceComponentServiceImpl.this, context);
            }
        };
    }

    @Override
    public AiPlugin createPlugin(LiveBaseActivity activity, long roomId, long uid, long sid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, roomId, uid, sid}, this, changeQuickRedirect, false, 72282, new Class[]{LiveBaseActivity.class, Long.TYPE, Long.TYPE, Long.TYPE}, AiPlugin.class);
        if (result.isSupported) {
            return (AiPlugin) result.result;
        }
        // lessonId, courseId and aiImgUploadConfig are inherited fields; roomId, uid and sid come
        // from the caller.
        AiInfo info = new AiInfo(activity, lessonId, courseId, roomId, uid, sid, aiImgUploadConfig);
        // The requester from initAiRequester goes into the plugin, and the constructor later casts
        // this plugin to GroupAiPlugin.
        return new GroupAiPlugin(info, initAiRequester());
    }

    @Override
    public void forceQuitHand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens when no plugin exists.
        if (plugin != null) {
            plugin.forceQuitHand();
        }
    }

    @Override
    public void testGroupPreparetion(GroupAppearLcsData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 72290, new Class[]{GroupAppearLcsData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Preparation data goes straight to the state manager's update.
        stateManager.update(data);
    }

    @Override
    public void testMsg(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 72287, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The chat JSON is passed on only when the bubble manager and its plugin both exist;
        // otherwise it is dropped.
        if (bubbleManager != null && bubbleManager.getPlugin() != null) {
            bubbleManager.getPlugin().onReceiveChatMessage(jsonObject);
        }
    }

    @Override
    public void testGroupAutoStart(GroupAppearLcsData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 72288, new Class[]{GroupAppearLcsData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stateManager != null) {
            // true marks an automatic start; testGroupManualStart passes false to the same call.
            stateManager.startGroupAppear(data, true);
        }
    }

    @Override
    public void testGroupManualStart(GroupAppearLcsData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 72289, new Class[]{GroupAppearLcsData.class}, Void.TYPE).isSupported) {
            return;
        }
        stateManager.startGroupAppear(data, false);
    }

    @Override
    public void testGroupEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The state manager ends the current group appearance.
        stateManager.stop();
    }
}
