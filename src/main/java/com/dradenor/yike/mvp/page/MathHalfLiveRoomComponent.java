/*
 * Builds the half-body math classroom page: install() creates the component and attaches it to a
 * parent view group. onRequestLayout inflates the page layout, binds components through the
 * scaffold, then sizes the courseware, mirror, video, avatar, chat and student containers.
 * onRequestInstallService registers each feature service with the shared ControllerProvider
 * instance, passing it the containers found earlier. mToastView is created lazily and shared by
 * the chat and intelligent-concern or private-chat services. installMustService passes
 * groupTitleComponent and ownerAvatarComponent, which installServiceContainer looks up, so the
 * layout step has to run before service installation.
 */
package com.dradenor.yike.mvp.page;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.media.ControllerProvider;
import com.baidu.media.InteractionConfigChecker;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.ai.AISDKStrategeManager;
import com.dradenor.yike.mvp.aidetect.AiDeviceUtil;
import com.dradenor.yike.mvp.aidetect.service.MathAiDetectComponentServiceImpl;
import com.dradenor.yike.mvp.animation.LivingRoomComponentAnimExecutorDispatchComponentServiceImpl;
import com.dradenor.yike.mvp.chat.IChatComponentService;
import com.dradenor.yike.mvp.chat.half.service.HalfChatComponentServiceImpl;
import com.dradenor.yike.mvp.chatswitch.service.HalfChatSwitcherComponentServiceImpl;
import com.dradenor.yike.mvp.container.HalfContainerComponentServiceImpl;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.grouptitle.banshen.service.HalfGroupTitleComponentServiceImpl;
import com.dradenor.yike.mvp.hx.lianmai.service.MathVideoInteract2ComponentServiceImpl;
import com.dradenor.yike.mvp.hx.teacher.service.HalfTeacherAvatarComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.func.privatechat.PrivateChatComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.installer.BasicComponentServiceInstaller;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service.IntelligentConcernServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.service.HalfCourseWareComponentServiceImpl;
import com.dradenor.yike.mvp.students.me.math.half.service.HalfMathOwnerComponentServiceImpl;
import com.dradenor.yike.mvp.students.others.half.math.service.HalfMathGroupStudentsComponentServiceImpl;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * 上课页面
 */
public class MathHalfLiveRoomComponent extends AbsLiveRoomComponentScaffold {

    private TaggedLogger log = new TaggedLogger(TAG, true);
    public static final String TAG = "HalfLiveRoomComponent";
    /**
     * Read by every PatchProxy.proxy guard in this class; when that call reports isSupported, the
     * method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private IntelligentConcernToastView mToastView;

    /**
     * Private, so instances come only from install(); the scaffold's last constructor argument is
     * always null here.
     */
    private MathHalfLiveRoomComponent(@NonNull Context context, MvpVideoPlayerPresenter mvpVideoPlayerPresenter,
                                      UserStatusManager userStatusManager, MvpData mvpData) {
        super(context, mvpVideoPlayerPresenter, userStatusManager, mvpData, null);
    }

    public static void install(ViewGroup parent, MvpVideoPlayerPresenter presenter,
                               UserStatusManager userStatusManager, MvpData mvpData) {
        if (PatchProxy.proxy(new Object[]{parent, presenter, userStatusManager, mvpData}, null, changeQuickRedirect, true, 67830, new Class[]{ViewGroup.class, MvpVideoPlayerPresenter.class, UserStatusManager.class, MvpData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The component takes the parent's context and is attached at once; addView without layout
        // params gives it the parent's default params.
        Context context = parent.getContext();
        MathHalfLiveRoomComponent component = new MathHalfLiveRoomComponent(context, presenter, userStatusManager, mvpData);
        parent.addView(component);
    }

    @Override
    public void onRequestLayout(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 67831, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestLayout(context);
        // Inflating with a null root drops the layout_ attributes of the XML root, so the view is
        // added with this component's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.mvp_half_live_room_component, null, false);
        addView(view);

        // installServiceContainer calls findViewById and reads the container fields, so the
        // inflated view has to be added and bound before it runs.
        super.requestBindComponent();

        installServiceContainer();
    }

    @Override
    public void onRequestInstallService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters: initInteractChatPlugin creates mToastView before
        // initIntelligentConcerPlugin reuses it, and the must-install services come before the
        // optional plugins.
        super.onRequestInstallService();
        // 安装classroom页面的服务
        installMustService();
        // This installer takes courseId and lessonId from mvpData, while the other services use
        // the inherited courseId and lessonId fields.
        new BasicComponentServiceInstaller(this, mVideoPresenter, userStatusManager, mvpData, mvpData.courseId, mvpData.lessonId).install();

        // 安装chat 和混合聊天的服务
        initInteractChatPlugin();
        initAiPlugin();
        initIntelligentConcerPlugin();

        initVideoMicPlugin();
    }

    /**
     * 安装 包括音视频与文档之间的动画效果与容器关系，以及它们跳转时，容器所绑定的组件都在上面
     */
    private void installMustService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new HalfTeacherAvatarComponentServiceImpl(ControllerProvider.getInstance(),
                mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId).install();
        // Exactly one of the two courseware services is installed into mPPTContainer; only the
        // courseware variant also gets preLoadData and useX5Kit.
        if (ContainerUtil.isUseContainer(courseId, lessonId)) {
            new HalfContainerComponentServiceImpl(ControllerProvider.getInstance(),
                    mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId).install();
        } else {
            new HalfCourseWareComponentServiceImpl(ControllerProvider.getInstance(),
                    mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId,
                    preLoadData, useX5Kit).install();
        }
        // Student group, group title and owner avatar services each get their own container; the
        // last two rely on views looked up in installServiceContainer.
        new HalfMathGroupStudentsComponentServiceImpl(ControllerProvider.getInstance(),
                mVideoPresenter, mOtherStudentLayout, userStatusManager).install();
        new HalfGroupTitleComponentServiceImpl(ControllerProvider.getInstance(),
                groupTitleComponent, userStatusManager, courseId, lessonId).install();
        new HalfMathOwnerComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter,
                ownerAvatarComponent, userStatusManager, courseId, lessonId).install();

        // 安装音视频与文档之间的动画效果与容器关系
        new LivingRoomComponentAnimExecutorDispatchComponentServiceImpl(ControllerProvider
                .getInstance())
                .withCourseWareContainer(mPPTContainer)
                .withCourseWareMirrorContainer(mFlLeftLayout)
                .withStudentGroupContainer(mOtherStudentLayout)
                .withSummaryContainer(mVideoLayout)
                .withSummaryMirrorContainer(null)
                .build().install();
    }

    // 用来聊天
    private void initInteractChatPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called first so the chat service receives the shared toast view, which stays null in
        // room mode 1.
        initToastView();
        new HalfChatSwitcherComponentServiceImpl(ControllerProvider
                .getInstance(),
                chatMessageComponent
        ).install();

        // 文本聊天
        new HalfChatComponentServiceImpl(ControllerProvider
                .getInstance(),
                mVideoPresenter,
                chatFuncComponent,
                chatMessageComponent,
                userStatusManager, mToastView, courseId, lessonId
        ).install();

        // 等聊天面板创建好后挂到聊天区域，未创建则 200ms 后重试
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67840, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The chat service is fetched by interface from the shared provider; a missing
                // service is treated like a missing panel and leads to another retry.
                IChatComponentService iChatComponentService = ControllerProvider.getInstance().getManager(IChatComponentService.class);
                View view = (iChatComponentService == null) ? null : iChatComponentService.getChatMessagePanel();
                if (view == null) {
                    // The same Runnable keeps reposting itself every 200 ms until a panel is
                    // returned.
                    postDelayed(this, 200);
                    return;
                }
                removeDelay(this);
                try {
                    // addView throws IllegalStateException for a child that already has a parent,
                    // so the panel is detached from any earlier parent first.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    // The panel fills chatMessageComponent except for a 30 dp strip at the top.
                    lp.topMargin = ScreenDensityUtil.dpToPx(30.0F);
                    chatMessageComponent.addView(view, lp);
                } catch (Exception e) {
                    // A failure while reparenting is only printed; the panel stays unattached and
                    // this Runnable does not retry.
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    // AI 分析
    private void initAiPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both AIMachineConig and its android entry must be non-null here, since their fields are
        // read without checks.
        TeachingInitroom.AppConfig.AIMachineConfig.Android android = mvpData.AIMachineConig.android;
        boolean isSupported = AiDeviceUtil.isDeviceSupport(android.ram, android.sdkVersion);
        // AI detection is installed only when AIDistinguishSwitch equals 1 and the device passes
        // the ram and sdkVersion check; the device check runs even when the switch is off.
        if (mvpData.AIDistinguishSwitch == 1 && isSupported) {
            new MathAiDetectComponentServiceImpl(ControllerProvider
                    .getInstance(), mVideoPresenter, courseId, lessonId).install();
        }
    }

    // 连麦
    private void initVideoMicPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67836, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The mic interaction service shares mPPTContainer with the courseware and animation
        // services.
        new MathVideoInteract2ComponentServiceImpl(ControllerProvider
                .getInstance(), mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId)
                .install();
    }

    // 智能关注
    private void initIntelligentConcerPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67835, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // This local copy refers to the same object as the field; both names are used below.
        MvpData mvpData = this.mvpData;

        initToastView();

        // Either an empty intelligentAttention value or a failed focus-interact check selects
        // private chat; for example, an empty string installs private chat whatever the focus
        // check would return.
        if (TextUtils.isEmpty(mvpData.intelligentAttention) || !InteractionConfigChecker.isFocusInteract(courseId, lessonId)) { // 走私聊
            L.e("intelligentConcern", "智能关注开关未打开或规则url为空");
            new PrivateChatComponentServiceImpl(ControllerProvider
                    .getInstance(), mToastView, courseId, lessonId).install();
        } else {
            // In room mode 1 with intelligent concern enabled, neither private chat nor
            // intelligent concern is installed.
            if (this.mvpData.roomMode == 1) {
                L.e("initIntelligentConcerPlugin", "旁听直播间智能关注");
                return;
            }
            L.e("intelligentConcern", "开启智能关注功能");
            // The AI SDK version is passed along so the service is built against the version
            // currently reported by AISDKStrategeManager.
            new IntelligentConcernServiceImpl(ControllerProvider
                    .getInstance(), mToastView, AISDKStrategeManager.getVersion(), courseId, lessonId).install();
        }
    }

    private void initToastView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67837, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // In room mode 1 mToastView stays null, and that null is passed on to the chat and
        // private-chat services.
        if (mvpData.roomMode == 1) {
            L.e("initToastView", "旁听直播间不支持此消息类型");
            return;
        }

        // Created only once; the second call from initIntelligentConcerPlugin reuses the view
        // anchored to mPPTContainer.
        if (mToastView == null) {
            mToastView = new IntelligentConcernToastView(mPPTContainer, courseId, lessonId);
        }
    }

    private void installServiceContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These two views are looked up here, not in the scaffold, and installMustService passes
        // them to the title and owner avatar services.
        groupTitleComponent = (ViewGroup) findViewById(R.id.group_title_component);
        ownerAvatarComponent = (ViewGroup) findViewById(R.id.fl_my_avatar_component);
        // The cast requires the courseware container's parent to supply margin layout params;
        // other params types throw ClassCastException.
        FrameLayout.MarginLayoutParams pptParams = (FrameLayout.MarginLayoutParams) mPPTContainer.getLayoutParams();
        Size pptSize = InClassSizeUtils.getPPtSize();
        pptParams.height = pptSize.getHeight();
        pptParams.width = pptSize.getWidth();
        pptParams.leftMargin = InClassSizeUtils.getDimen(R.dimen.main_page_ppt_left_margin);
        mPPTContainer.setLayoutParams(pptParams);
        L.e("pptsize", "w: " + pptParams.width + ", h: " + pptParams.height);

        // The mirror container takes the courseware width and left margin at full height, so both
        // occupy the same column.
        ViewGroup.MarginLayoutParams pptLeftParams = (ViewGroup.MarginLayoutParams) mFlLeftLayout.getLayoutParams();
        pptLeftParams.width = pptParams.width;
        pptLeftParams.height = ViewGroup.MarginLayoutParams.MATCH_PARENT;
        pptLeftParams.leftMargin = pptParams.leftMargin;
        mFlLeftLayout.setLayoutParams(pptLeftParams);

        Size videoChatSize = InClassSizeUtils.getVideoChatSize();
        Size otherStudentSize = InClassSizeUtils.getOtherStudentArea();

        // The video panel width comes from getVideoChatSize, and its full height is reduced by the
        // top and bottom dimension margins.
        FrameLayout.MarginLayoutParams videoParams = (FrameLayout.MarginLayoutParams) mVideoLayout.getLayoutParams();
        videoParams.width = videoChatSize.getWidth();
        videoParams.height = ViewGroup.MarginLayoutParams.MATCH_PARENT;
        videoParams.topMargin = InClassSizeUtils.getDimen(R.dimen.main_page_video_panel_top);
        videoParams.rightMargin = InClassSizeUtils.getDimen(R.dimen.main_page_video_panel_right);
        int margin = InClassSizeUtils.getDimen(R.dimen.main_page_video_panel_bottom);
        videoParams.bottomMargin = margin;
        mVideoLayout.setLayoutParams(videoParams);

        ViewGroup.LayoutParams ownerParams = ownerAvatarComponent.getLayoutParams();
        ownerParams.width = videoChatSize.getWidth();
        // Height keeps a 115:132 width-to-height ratio with integer division; for example, width
        // 230 gives 230 * 132 / 115 = 264.
        ownerParams.height = (videoChatSize.getWidth() * 132) / 115;
        ownerAvatarComponent.setLayoutParams(ownerParams);

        // The chat function area matches the video panel width and the other-students area height.
        ViewGroup.LayoutParams chatFuncParams = chatFuncComponent.getLayoutParams();
        chatFuncParams.width = videoParams.width;
        chatFuncParams.height = otherStudentSize.getHeight();
        chatFuncComponent.setLayoutParams(chatFuncParams);


        ViewGroup.MarginLayoutParams othersParams = (ViewGroup.MarginLayoutParams) mOtherStudentLayout.getLayoutParams();
        othersParams.width = otherStudentSize.getWidth();
        othersParams.height = otherStudentSize.getHeight();
        // Both side margins of the other-students area reuse the courseware left-margin dimension.
        othersParams.leftMargin = InClassSizeUtils.getDimen(R.dimen.main_page_ppt_left_margin);
        othersParams.rightMargin = InClassSizeUtils.getDimen(R.dimen.main_page_ppt_left_margin);
        mOtherStudentLayout.setLayoutParams(othersParams);
    }
}
