/*
 * Builds the live classroom view for this room type and installs the component services that run
 * inside it. The static install method creates the view and adds it to a container.
 * onRequestLayout inflates the layout and sizes the courseware, left, video, group title, teacher,
 * chat and other-student areas. onRequestInstallService installs the required services first, then
 * optional plugins that are chosen by course and lesson switches and by room data. Every service
 * receives the ControllerProvider instance. The chat panel is attached later by a task that
 * retries until IChatComponentService exposes it. A micOn observer is added during install and
 * removed when the view is detached from the window.
 */
package com.dradenor.yike.mvp.hx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ConfigKeys;
import com.baidu.media.ControllerProvider;
import com.baidu.media.InteractionConfigChecker;
import com.baidu.media.SwitchConfigs;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.ai.AISDKStrategeManager;
import com.dradenor.yike.mvp.aidetect.AiDeviceUtil;
import com.dradenor.yike.mvp.aidetect.service.HxAiDetectComponentServiceImpl;
import com.dradenor.yike.mvp.animation.LivingRoomComponentAnimExecutorDispatchComponentServiceImpl;
import com.dradenor.yike.mvp.chat.IChatComponentService;
import com.dradenor.yike.mvp.container.ContainerComponentServiceImpl;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.grouptitle.math.service.MathGroupTitleComponentServiceImpl;
import com.dradenor.yike.mvp.hx.imc.handsup.IMCHandsUpComponentService;
import com.dradenor.yike.mvp.hx.imc.receivescore.IMCReceiveScoreService;
import com.dradenor.yike.mvp.hx.interact1vn.service.Hx1vsNVideoPkComponentServiceImpl;
import com.dradenor.yike.mvp.hx.lianmai.imc.HxIMCVideoInteract2ComponentServiceImpl;
import com.dradenor.yike.mvp.hx.lianmai.service.HxVideoInteract2ComponentServiceImpl;
import com.dradenor.yike.mvp.hx.lianmai.service.HxVideoInteractComponentServiceImpl;
import com.dradenor.yike.mvp.hx.previewscreenshot.service.IdentifyYellowComponentServiceImpl;
import com.dradenor.yike.mvp.hx.score.service.ScoreComponentServiceImpl;
import com.dradenor.yike.mvp.hx.service.HxChatComponentServiceImpl;
import com.dradenor.yike.mvp.hx.studentsonstage.service.LittleStarComponentServiceImpl;
import com.dradenor.yike.mvp.hx.teacher.service.TeacherAvatarComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.func.privatechat.PrivateChatComponentServiceImpl;
import com.dradenor.yike.mvp.page.AbsLiveRoomComponentScaffold;
import com.dradenor.yike.mvp.plugin.camerafull.service.CameraFullScreenComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.installer.BasicComponentServiceInstaller;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service.IntelligentConcernServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.service.CourseWareComponentServiceImpl;
import com.dradenor.yike.mvp.students.others.hx.service.HxGroupStudentsComponentServiceImpl;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class HxLiveLiveRoomComponent extends AbsLiveRoomComponentScaffold {

    public static final String TAG = "HxLiveLiveRoomComponent";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Toast view created lazily by initToastView and shared by the chat, private chat and
     * intelligent concern services. It stays null when roomMode is 1, which the logs mark as a
     * listen-in room, so those services then receive null.
     */
    private IntelligentConcernToastView mToastView;

    /**
     * The context of the container must be a FragmentActivity that is also a LifecycleOwner.
     * initListener and onDetachedFromWindow cast it that way, and initIMCPlugin casts it to
     * Activity.
     */
    public static void install(ViewGroup container,
                               MvpVideoPlayerPresenter videoPresenter,
                               final UserStatusManager userStatusManager,
                               MvpData mvpData) {
        // Guard repeated at the top of every method: when PatchProxy reports the call as
        // supported, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{container, videoPresenter, userStatusManager, mvpData}, null, changeQuickRedirect, true, 65640, new Class[]{ViewGroup.class, MvpVideoPlayerPresenter.class, UserStatusManager.class, MvpData.class}, Void.TYPE).isSupported) {
            return;
        }
        HxLiveLiveRoomComponent scaffold = new HxLiveLiveRoomComponent(container.getContext(), videoPresenter, userStatusManager, mvpData);
        container.addView(scaffold);
    }

    /**
     * Private, so instances are created only through install. The fifth argument to the scaffold
     * is always null here.
     */
    private HxLiveLiveRoomComponent(@NonNull Context context, MvpVideoPlayerPresenter videoPresenter, UserStatusManager userStatusManager, MvpData mvpData) {
        super(context, videoPresenter, userStatusManager, mvpData, null);
    }

    @Override
    public void onRequestInstallService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRequestInstallService();
        // Required services go first because installMustService creates mToastView.
        // initIntelligentConcerPlugin later calls initToastView again, and that call reuses the
        // instance instead of building a second one.
        installMustService();
        new BasicComponentServiceInstaller(this, mVideoPresenter, userStatusManager, mvpData, mvpData.courseId, mvpData.lessonId).install();
        // The camera host is looked up by id in this view's hierarchy, so it is found only if the
        // inflated layout containing fl_camera_full_layout has already been added.
        new CameraFullScreenComponentServiceImpl(ControllerProvider.getInstance(), (ViewGroup) findViewById(R.id.fl_camera_full_layout)).install();
        initInteract1vnPlungin();
        initIdentifyYellowPlugin();
        initVideoMicPlugin();
        initScorePlugin();
        initStuStagePlugin();
        initAiPlugin();
        initIntelligentConcerPlugin();
        // Binds recordO to micOn. The matching removal is in onDetachedFromWindow.
        initListener();
        initIMCPlugin();
    }

    private void initIMCPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any IMC_ROOM status other than 1 skips both IMC services. initVideoMicPlugin reads the
        // same switch to pick its second video service.
        if (SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.IMC_ROOM) != 1) {
            return;
        }
        // The score service is hosted in the activity's content view, not inside this component.
        new IMCReceiveScoreService(ControllerProvider.getInstance(), courseId, lessonId, (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content)).install();
        new IMCHandsUpComponentService(ControllerProvider.getInstance(), mvpData.liveRoomId, lessonId).install();
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // recordO lives as long as the context's lifecycle. It is also removed explicitly on
        // detach, because this view can leave the window before the activity ends.
        LivingRoomViewModel.getInstance((FragmentActivity) getContext()).micOn.observe((LifecycleOwner) getContext(), recordO);
    }

    @Override
    public void onRequestLayout(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 65641, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestLayout(context);
        // With a null root and attachToRoot false, the XML root's layout params are not applied.
        // addView then gives the view this container's default params.
        View view = LayoutInflater.from(context).inflate(2131558867, null, false);
        addView(view);
        // Binding runs after the inflated view is added, and sizing runs last.
        // installServiceContainer dereferences mPPTContainer, mFlLeftLayout, mVideoLayout and the
        // other area fields, so they must be non-null by then.
        super.requestBindComponent();
        installServiceContainer();
    }

    private void initIntelligentConcerPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpData data = mvpData;

        initToastView();

        // Intelligent concern needs both a non-empty intelligentAttention value and a passing
        // focus-interaction check. Otherwise private chat is installed. With roomMode 1 and both
        // conditions met, neither service is installed. With roomMode 1 and either condition
        // unmet, private chat is still installed, with a null mToastView.
        if (!TextUtils.isEmpty(data.intelligentAttention) &&
                InteractionConfigChecker.isFocusInteract(courseId, lessonId)) {
            if (mvpData.roomMode == 1) {
                L.e("intelligentConcern", "旁听直播间不支持智能关注");
                return;
            }
            L.e("intelligentConcern", "开启智能关注功能");
            // The AI SDK version is passed along with the shared toast view.
            new IntelligentConcernServiceImpl(ControllerProvider.getInstance(), mToastView, AISDKStrategeManager.getVersion(), courseId, lessonId).install();
        } else {
            L.e("intelligentConcern", "智能关注开关未打开或规则url为空");
            new PrivateChatComponentServiceImpl(ControllerProvider.getInstance(), mToastView, courseId, lessonId).install();
        }
    }

    private void initToastView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returning here leaves mToastView null. Every consumer of the toast view must therefore
        // tolerate null when roomMode is 1.
        if (mvpData.roomMode == 1) {
            L.e("initToastView", "旁听直播间不支持此消息类型");
            return;
        }
        // The null check makes repeated calls idempotent. initToastView is called from
        // installMustService and again from initIntelligentConcerPlugin, yet only one view is
        // built.
        if (mToastView == null) {
            mToastView = new IntelligentConcernToastView(mPPTContainer, courseId, lessonId);
        }
    }

    private void initAiPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Device support is computed from the ram and sdkVersion values before the switch is
        // checked. AIMachineConig and its android member are therefore dereferenced even when
        // AIDistinguishSwitch is off.
        boolean isSupport = AiDeviceUtil.isDeviceSupport(mvpData.AIMachineConig.android.ram, mvpData.AIMachineConig.android.sdkVersion);
        // AI detection is installed only when the switch equals 1 and the device check passes.
        // Failing either one installs nothing.
        if (mvpData.AIDistinguishSwitch != 1 || !isSupport) {
            return;
        }
        new HxAiDetectComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, courseId, lessonId)
                .install();
    }

    private void initInteract1vnPlungin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The 1vN video PK service is always installed and shares the courseware container with
        // the other interaction services.
        new Hx1vsNVideoPkComponentServiceImpl(
                ControllerProvider.getInstance(),
                mVideoPresenter,
                mPPTContainer,
                userStatusManager,
                courseId,
                lessonId)
                .install();
    }

    private void initScorePlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new ScoreComponentServiceImpl(
                ControllerProvider.getInstance(),
                userStatusManager, courseId, lessonId
        ).install();
    }

    private void initVideoMicPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first video interaction service is always installed and hosted in
        // roomRealRootContainer. Exactly one of the two second-stage variants follows, and both
        // variants use mPPTContainer.
        new HxVideoInteractComponentServiceImpl(ControllerProvider.getInstance(),
                mVideoPresenter,
                roomRealRootContainer,
                userStatusManager,
                courseId, lessonId
        ).install();
        // IMC 开关开启时使用 IMC 方案
        if (SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.IMC_ROOM) == 1) {
            new HxIMCVideoInteract2ComponentServiceImpl(ControllerProvider.getInstance(),
                    mVideoPresenter,
                    mPPTContainer,
                    userStatusManager,
                    courseId, lessonId
            ).install();
        } else {
            new HxVideoInteract2ComponentServiceImpl(ControllerProvider.getInstance(),
                    mVideoPresenter,
                    mPPTContainer,
                    userStatusManager,
                    courseId, lessonId
            ).install();
        }
    }

    private void initStuStagePlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The on-stage student service is hosted in mFlLeftLayout, which installServiceContainer
        // sizes to match the courseware width.
        new LittleStarComponentServiceImpl(ControllerProvider.getInstance(),
                mVideoPresenter,
                mFlLeftLayout,
                userStatusManager,
                courseId,
                lessonId,
                mvpData.liveType).install();
    }

    private void initIdentifyYellowPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mvpData == null) {
            return;
        }
        // The upload interval and file token come straight from the room data. The last argument
        // is fixed at false.
        new IdentifyYellowComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, courseId,
                lessonId, mvpData.uploadTimeInterval, mvpData.uploadFileToken, false).install();
    }

    private void installMustService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 1. 课件容器
        if (ContainerUtil.isUseContainer(courseId, lessonId)) {
            new ContainerComponentServiceImpl(
                    ControllerProvider.getInstance(),
                    mVideoPresenter,
                    mPPTContainer,
                    userStatusManager,
                    courseId, lessonId
            ).install();
        } else {
            new CourseWareComponentServiceImpl(
                ControllerProvider.getInstance(),
                    mVideoPresenter,
                    mPPTContainer,
                    userStatusManager,
                    courseId, lessonId, preLoadData, useX5Kit
                ).install();
        }
        // 2. 其他学生
        new HxGroupStudentsComponentServiceImpl(
                ControllerProvider.getInstance(),
                mVideoPresenter,
                mOtherStudentLayout,
                userStatusManager,
                courseId, lessonId
        ).install();

        // 3. 组标题
        new MathGroupTitleComponentServiceImpl(
                ControllerProvider.getInstance(),
                groupTitleComponent,
                userStatusManager,
                courseId, lessonId
        ).install();

        // 4. 老师区域
        new TeacherAvatarComponentServiceImpl(
                ControllerProvider.getInstance(),
                mVideoPresenter,
                teacherComponent,
                userStatusManager,
                courseId, lessonId
        ).install();

        // The toast view must exist before the chat service is built, because the service takes it
        // as a constructor argument.
        initToastView();

        // 5. 聊天
        new HxChatComponentServiceImpl(
                ControllerProvider.getInstance(),
                mVideoPresenter,
                chatFuncComponent,
                chatMessageComponent,
                userStatusManager,
                mToastView,
                courseId, lessonId
        ).install();
        // 等待聊天内容初始化后显示在屏幕
        postDelayed(
                pushDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65657, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Polls every 200 ms. The first run happens 200 ms after posting.
                        IChatComponentService chatComponentService = ControllerProvider.getInstance().getManager(IChatComponentService.class);

                        View chatView = chatComponentService == null ? null : chatComponentService.getChatMessagePanel();
                        // If the chat service is not registered yet, or has no message panel yet,
                        // the task re-posts itself 200 ms later and checks again.
                        if (chatView == null) {
                            postDelayed(this, 200);
                            return;
                        }
                        // Once the panel exists, the runnable is handed to removeDelay, pairing it
                        // with the pushDelay call that wrapped it.
                        removeDelay(this);
                        try {
                            // The panel is detached from any current parent first, because addView
                            // throws IllegalStateException for a child that already has a parent.
                            if (chatView.getParent() != null) {
                                ((ViewGroup) chatView.getParent()).removeView(chatView);
                            }
                            chatMessageComponent.addView(chatView);
                        } catch (Exception e) {
                            // Failures while moving the panel are printed but not rethrown, so the
                            // rest of the room keeps working.
                            e.printStackTrace();
                        }
                    }
                }),
                200);

        // 6. 上下台动画驱动
        new LivingRoomComponentAnimExecutorDispatchComponentServiceImpl(ControllerProvider.getInstance())
                .withCourseWareContainer(mPPTContainer)
                .withCourseWareMirrorContainer(mFlLeftLayout)
                .withStudentGroupContainer(mOtherStudentLayout)
                .withSummaryContainer(mVideoLayout)
                .withSummaryMirrorContainer(null)
                .build()
                .install();
    }

    private void installServiceContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.MarginLayoutParams pptParams = (ViewGroup.MarginLayoutParams) mPPTContainer.getLayoutParams();
        // The courseware size comes from InClassSizeUtils, and the left layout below copies its
        // width and left margin.
        Size pptSize = InClassSizeUtils.getPPtSize();
        pptParams.height = pptSize.getHeight();
        pptParams.width = pptSize.getWidth();
        pptParams.leftMargin = InClassSizeUtils.getDimen(2131166362);
        mPPTContainer.setLayoutParams(pptParams);
        L.e("pptsize", "w: " + pptParams.width + ", h: " + pptParams.height);

        ViewGroup.MarginLayoutParams leftParams = (ViewGroup.MarginLayoutParams) mFlLeftLayout.getLayoutParams();
        // The left layout mirrors the courseware area: same width and left margin, and full parent
        // height.
        leftParams.width = pptParams.width;
        leftParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        leftParams.leftMargin = pptParams.leftMargin;
        mFlLeftLayout.setLayoutParams(leftParams);

        ViewGroup.MarginLayoutParams videoParams = (ViewGroup.MarginLayoutParams) mVideoLayout.getLayoutParams();
        Size studentAreaSize = InClassSizeUtils.getOtherStudentArea();
        Size videoSize = InClassSizeUtils.getVideoChatSize();
        videoParams.width = videoSize.getWidth();
        // The bottom margin lifts the video area above the other-student strip by that strip's
        // height plus a fixed dimension.
        videoParams.bottomMargin = studentAreaSize.getHeight() + InClassSizeUtils.getDimen(2131166367);
        mVideoLayout.setLayoutParams(videoParams);

        ViewGroup.LayoutParams groupTitleParams = groupTitleComponent.getLayoutParams();
        // The title, teacher and chat widths are all the video width scaled by 106/111 with
        // integer division. For a 300 px video width, 300*106/111 = 31800/111, which truncates to
        // 286.
        groupTitleParams.width = videoSize.getWidth() * 106 / 111;
        groupTitleComponent.setLayoutParams(groupTitleParams);

        ViewGroup.LayoutParams teacherParams = teacherComponent.getLayoutParams();
        teacherParams.width = videoSize.getWidth() * 106 / 111;
        // The teacher area is as tall as the full video width while being narrower. With a 300 px
        // video width it is 286 wide and 300 high.
        teacherParams.height = videoSize.getWidth();
        teacherComponent.setLayoutParams(teacherParams);

        ViewGroup.LayoutParams chatParams = chatFuncComponent.getLayoutParams();
        chatParams.width = videoSize.getWidth() * 106 / 111;
        // The chat height keeps a 42:106 ratio to the chat width. A width of 286 gives 286*42/106
        // = 12012/106, which truncates to 113.
        chatParams.height = chatParams.width * 42 / 106;
        chatFuncComponent.setLayoutParams(chatParams);

        Size studentSize = InClassSizeUtils.getOtherStudentArea();
        ViewGroup.LayoutParams bottomParams = mOtherStudentLayout.getLayoutParams();
        // The strip height is the other-student area height plus a fixed dimension. This is the
        // same height that the video bottom margin is built from.
        bottomParams.height = studentSize.getHeight() + InClassSizeUtils.getDimen(2131166364);
        mOtherStudentLayout.setLayoutParams(bottomParams);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        try {
            // Removal is wrapped in try because the cast or the ViewModel lookup can throw during
            // teardown. Any exception is printed and ignored so detaching still completes.
            LivingRoomViewModel.getInstance((FragmentActivity) getContext()).micOn.removeObserver(recordO);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }
}
