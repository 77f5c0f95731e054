/*
 * Bridges stage-on and stage-off requests for a video interaction to an InteractPlugin, and
 * supplies that plugin with views and audio controls from this component. The constructor stores
 * the container, presenter, status manager and ids, then builds the plugin. The plugin calls back
 * through an anonymous InteractRequester for several things: to fetch student avatars from the
 * group-students service, to get the container that staged avatars go into, to put avatars back
 * into their group slots, and to set local audio. onStage and offStage wrap the plugin's stage
 * calls with the audio strategy's before() and after() hooks.
 */
package com.dradenor.yike.mvp.hx.interact1vn.service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.ServiceDescription;
import com.baidu.homework.common.net.model.v1.PkStageOffActionBean;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.interact1vn.InteractInputer;
import com.dradenor.yike.mvp.hx.interact1vn.InteractPlugin;
import com.dradenor.yike.mvp.hx.interact1vn.InteractRequester;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

import java.util.ArrayList;

@ServiceDescription(name = "1对1视频互动")
public class Hx1vsNVideoPkComponentServiceImpl extends AbsComponentService implements I1vsNVideoPkComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in init() and set to null by onDestroy; after that, onStage returns early and
     * offStage only runs the audio after() hook.
     */
    private InteractPlugin plugin;
    /**
     * Handed to the plugin as the stage-on container; it is read at call time rather than captured
     * in init().
     */
    private ViewGroup container;
    private MvpVideoPlayerPresenter videoPlayerPresenter;
    private UserStatusManager userStatusManager;
    private long lessonId;
    private long courseId;
    public Hx1vsNVideoPkComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter videoPlayerPresenter,
                                             ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(host);
        this.container = container;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        this.lessonId = lessonId;
        this.courseId = courseId;
        // Runs last because init() passes lessonId and courseId into the InteractInputer by value;
        // called before the assignments, it would pass the default zeros.
        init();
    }

    private void init() {
        // Each method first offers its call to the Robust PatchProxy; when the result reports
        // isSupported, that result is used and the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Casts the inherited controllerProvider's context, so the host must supply a
        // LiveBaseActivity or the cast throws ClassCastException.
        LiveBaseActivity context = (LiveBaseActivity) controllerProvider.getContext();
        // The inputer receives lessonId before courseId, the reverse of this class's constructor
        // parameter order.
        plugin = new InteractPlugin(new InteractInputer(context,lessonId,courseId), new InteractRequester() {
            @Override
            public HxLiveUserAvatarView getAvatar(long uid) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 65876,
                        new Class[]{Long.TYPE}, HxLiveUserAvatarView.class);
                if (result.isSupported)
                    return (HxLiveUserAvatarView) result.result;
                // Delegates to queryStudentAvatarView, which yields null when no group-students
                // service is registered.
                return queryStudentAvatarView(uid);
            }

            @Override
            public ViewGroup getStageOnContainer() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65877,
                        new Class[0], ViewGroup.class);
                if (result.isSupported)
                    return (ViewGroup) result.result;
                return container;
            }

            @Override
            public void stageOff(ArrayList<HxLiveUserAvatarView> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 65878, new Class[]{ArrayList.class}, Void.TYPE)
                        .isSupported)
                    return;
                IGroupStudentsComponentService manager = ControllerProvider.getInstance()
                        .getManager(IGroupStudentsComponentService.class);
                // Without the group-students service there is nowhere to return avatars, so they
                // stay in their current parents.
                if (list == null || manager == null) {
                    return;
                }
                // Move each avatar back into its own slot in the student group
                for (HxLiveUserAvatarView view : list) {
                    ViewGroup parent = manager.findAvatarContainer(view.uid);
                    // An avatar whose uid has no group slot is skipped and left where it is.
                    if (parent != null) {
                        ViewGroup parent2 = (ViewGroup) view.getParent();
                        // A View that still has a parent cannot be added to another ViewGroup, so
                        // it is detached first.
                        if (parent2 != null) {
                            parent2.removeView(view);
                        }
                        // The avatar fills its group slot in both directions.
                        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        View surfaceView = view.surfaceView;
                        if (surfaceView != null) {
                            // Once the avatar is back in its group slot, its surface is marked
                            // with false under this tag key.
                            surfaceView.setTag(2131365185, false);
                        }
                    }
                }
            }

            @Override
            public void resetSelfAudioState() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65880, new Class[0], Void.TYPE).isSupported)
                    return;
                // Restores own audio from the stored status: audioStatus 0 mutes and clears
                // publishVoice, 1 unmutes and sets publishVoice true, and any other value unmutes
                // with publishVoice false. getOwnUserInfo() is dereferenced directly, so it must
                // return an item.
                UserStatusManager.UserItem info = userStatusManager.getOwnUserInfo();
                videoPlayerPresenter.muteLocalAudio(info.audioStatus == 0);
                MvpController.publishVoice = info.audioStatus == 1;
            }

            @Override
            public void unmuteLocalAudio() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65879, new Class[0], Void.TYPE).isSupported)
                    return;
                // Unmutes regardless of the stored status and sets the shared static publishVoice
                // flag to match.
                videoPlayerPresenter.muteLocalAudio(false);
                MvpController.publishVoice = true;
            }
        });
    }

    private HxLiveUserAvatarView queryStudentAvatarView(long uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 65871,
                new Class[]{Long.TYPE}, HxLiveUserAvatarView.class);
        if (result.isSupported)
            return (HxLiveUserAvatarView) result.result;
        IGroupStudentsComponentService componentService = ControllerProvider.getInstance()
                .getManager(IGroupStudentsComponentService.class);
        // Returns null when the group-students service is not registered; a found view is cast, so
        // that service must return HxLiveUserAvatarView instances.
        return componentService != null ? ((HxLiveUserAvatarView) componentService.queryUserAvatarView(uid)) : null;
    }

    @Override
    public void onStage(PkStageOnActionBean bean, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(
                new Object[]{bean, returnCallback},
                this,
                changeQuickRedirect, false,
                65872,
                new Class[]{PkStageOnActionBean.class, HybridWebView.ReturnCallback.class}, Void.TYPE
        ).isSupported) {
            return;
        }
        InteractPlugin interactPlugin = plugin;
        // Once onDestroy has cleared the plugin, this returns without running the audio hook or
        // touching returnCallback.
        if (interactPlugin == null) {
            return;
        }
        LivingRoomLogger.error("Stream_Mute_Remote", "1vn上台前：恢复音频 #### start");
        // The audio strategy's before() runs ahead of studentStageOn and pairs with after() in
        // offStage.
        userStatusManager.getAudioStrategy().before();
        interactPlugin.studentStageOn(bean.positions, returnCallback);
    }

    @Override
    public void offStage(PkStageOffActionBean bean, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{bean, returnCallback}, this, changeQuickRedirect, false, 65873,
                new Class[]{PkStageOffActionBean.class,
                        HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // after() runs before the plugin check, so the audio hook still fires after onDestroy has
        // cleared the plugin.
        if (userStatusManager != null) {
            LivingRoomLogger.debug("Stream_Mute_Remote", "1vn上台后：恢复状态 #### start");
            userStatusManager.getAudioStrategy().after();
        }
        InteractPlugin interactPlugin = plugin;
        if (interactPlugin == null) {
            return;
        }
        interactPlugin.removeStudentOnStage();
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 65874,
                new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        // Cleared after super.onDestroy; onStage and offStage copy plugin into a local and stop
        // when it is null.
        plugin = null;
    }

}
