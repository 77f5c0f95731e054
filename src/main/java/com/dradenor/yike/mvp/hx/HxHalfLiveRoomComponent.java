/*
 * Builds the half-screen live room page and wires its feature services. The static install creates
 * the page and adds it to a container. onRequestLayout inflates the layout, binds components and
 * sizes the containers. onRequestInstallService installs the required services, a basic installer
 * and then the feature plugins, each given the shared ControllerProvider plus the course and
 * lesson ids. One lazily created toast view, mToastView, is shared by the chat service and by
 * either the intelligent-concern service or the private-chat service.
 */
package com.dradenor.yike.mvp.hx;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.ControllerProvider;
import com.baidu.media.InteractionConfigChecker;
import com.syronix.ai.AISDKStrategeManager;
import com.dradenor.yike.mvp.aidetect.AiDeviceUtil;
import com.dradenor.yike.mvp.aidetect.service.HxAiDetectComponentServiceImpl;
import com.dradenor.yike.mvp.animation.LivingRoomComponentAnimExecutorDispatchComponentServiceImpl;
import com.dradenor.yike.mvp.chat.IChatComponentService;
import com.dradenor.yike.mvp.chat.half.service.HalfChatComponentServiceImpl;
import com.dradenor.yike.mvp.chatswitch.service.HalfChatSwitcherComponentServiceImpl;
import com.dradenor.yike.mvp.chatswitch.service.IChatSwitcherComponentService;
import com.dradenor.yike.mvp.container.HalfContainerComponentServiceImpl;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.grouptitle.banshen.service.HalfGroupTitleComponentServiceImpl;
import com.dradenor.yike.mvp.hx.interact1vn.service.Hx1vsNVideoPkComponentServiceImpl;
import com.dradenor.yike.mvp.hx.lianmai.service.HxVideoInteract2ComponentServiceImpl;
import com.dradenor.yike.mvp.hx.score.service.ScoreComponentServiceImpl;
import com.dradenor.yike.mvp.hx.studentsonstage.service.LittleStarComponentServiceImpl;
import com.dradenor.yike.mvp.hx.teacher.service.HalfTeacherAvatarComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.func.privatechat.PrivateChatComponentServiceImpl;
import com.dradenor.yike.mvp.page.AbsLiveRoomComponentScaffold;
import com.dradenor.yike.mvp.plugin.installer.BasicComponentServiceInstaller;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service.IntelligentConcernServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.service.HalfCourseWareComponentServiceImpl;
import com.dradenor.yike.mvp.students.others.half.hx.service.HalfHxGroupStudentsComponentServiceImpl;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class HxHalfLiveRoomComponent extends AbsLiveRoomComponentScaffold {

    public static final String TAG = "HxLiveAvatarAreaFragment";
    /**
     * Created at most once by initToastView and left null when roomMode is 1, so in that mode the
     * chat and private-chat services are handed null.
     */
    private IntelligentConcernToastView mToastView;


    /**
     * Private, so pages are only built through install; the scaffold receives null as its last
     * argument.
     */
    private HxHalfLiveRoomComponent(@NonNull Context context, MvpVideoPlayerPresenter presenter, UserStatusManager userStatusManager, MvpData data) {
        super(context, presenter, userStatusManager, data, null);
    }

    private void initIdentifyYellowPlugin() {}

    // 1vn插件
    private void initInteract1vnPlungin() {
        new Hx1vsNVideoPkComponentServiceImpl(ControllerProvider.getInstance(),
                mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId).install();
    }

    // 连麦插件
    private void initVideoMicPlugin() {
        new HxVideoInteract2ComponentServiceImpl(ControllerProvider.getInstance(),
                mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId).install();
    }

    // 积分插件
    private void initScorePlugin() {
        new ScoreComponentServiceImpl(ControllerProvider.getInstance(),
                userStatusManager, courseId, lessonId).install();
    }

    // 小星星插件
    private void initStuStagePlugin() {
        new LittleStarComponentServiceImpl(ControllerProvider.getInstance(),
                mVideoPresenter, mFlLeftLayout, userStatusManager, courseId, lessonId, mvpData.liveType).install();
    }

    // AI插件
    private void initAiPlugin() {
        // Reads the Android AI machine config with no null checks, so mvpData.AIMachineConig and
        // its android entry must be present.
        TeachingInitroom.AppConfig.AIMachineConfig.Android android = mvpData.AIMachineConig.android;
        boolean isSupportAi = AiDeviceUtil.isDeviceSupport(android.ram, android.sdkVersion);
        // 设备测试结果是否通过 && 服务端配置开关是否打开
        if (mvpData.AIDistinguishSwitch == 1 && isSupportAi) {
            new HxAiDetectComponentServiceImpl(ControllerProvider.getInstance(),
                    mVideoPresenter, courseId, lessonId).install();
        }
    }


    // 智能关注的Toast
    private void initToastView() {
        // Room mode 1 logs and returns, leaving mToastView null.
        if (mvpData.roomMode == 1) {
            L.e("initToastView", "\u65c1\u542c\u76f4\u64ad\u95f4\u4e0d\u652f\u6301\u6b64\u6d88\u606f\u7c7b\u578b");
            return;
        }
        // The guard lets installMustService and initIntelligentConcerPlugin both call this while
        // sharing one view.
        if (mToastView == null) {
            mToastView = new IntelligentConcernToastView(mPPTContainer, courseId, lessonId);
        }
    }

    //智能关注(文本)
    private void initIntelligentConcerPlugin() {
        String str = mvpData.intelligentAttention;
        // Usually returns at once, since installMustService already created the view.
        initToastView();
        // Needs non-empty intelligentAttention text and a positive focus-interaction check; if
        // either fails, private chat is installed instead.
        if (!TextUtils.isEmpty(str) && InteractionConfigChecker.isFocusInteract(courseId, lessonId)) {
            //在旁听直播间内用户不可开启智能关注功能
            if (mvpData.roomMode == 1) {
                L.e("intelligentConcern", "\u65c1\u542c\u76f4\u64ad\u95f4\u4e0d\u652f\u6301\u667a\u80fd\u5173\u6ce8");
                return;
            }
            L.e("intelligentConcern", "\u5f00\u542f\u667a\u80fd\u5173\u6ce8\u529f\u80fd");
            new IntelligentConcernServiceImpl(ControllerProvider.getInstance(),
                    mToastView, AISDKStrategeManager.getVersion(), courseId, lessonId).install();
        } else {
            // 关闭 或 规则url为空 默认使用私信聊天
            L.e("intelligentConcern", "\u667a\u80fd\u5173\u6ce8\u5f00\u5173\u672a\u6253\u5f00\u6216\u89c4\u5219url\u4e3a\u7a7a");
            new PrivateChatComponentServiceImpl(ControllerProvider.getInstance(),
                    mToastView, courseId, lessonId).install();
        }
    }

    /**
     * The page is built with the container's context and attached to that container; nothing is
     * returned to the caller.
     */
    public static void install(ViewGroup container, MvpVideoPlayerPresenter videoPresenter, UserStatusManager userStatusManager, MvpData mvpData) {
        HxHalfLiveRoomComponent page = new HxHalfLiveRoomComponent(container.getContext(), videoPresenter, userStatusManager, mvpData);
        container.addView(page);
    }

    @Override
    public void onRequestLayout(Context context) {
        // Runs the scaffold step first.
        super.onRequestLayout(context);
        // Inflated without a parent, so the root's own layout_ attributes are not applied; the
        // root is attached with addView instead.
        View root = LayoutInflater.from(context)
                .inflate(R.layout.mvp_fragment_live_room_half_hx_young, (ViewGroup) null, false);
        addView(root);

        super.requestBindComponent();
        // Runs last because it rewrites the layout params of containers such as mPPTContainer,
        // which must already be inflated and bound.
        installServiceContainer();
    }

    @Override
    public void onRequestInstallService() {
        // Order matters: the required services go in first, so mToastView and the chat panels
        // exist before the plugins, and the intelligent-concern step comes last.
        super.onRequestInstallService();
        // 最基础的，不接入无法运行的组件（如：讲台，老师视频区，消息，分组等）
        installMustService();
        // 基础业务服务
        new BasicComponentServiceInstaller(this, mVideoPresenter, userStatusManager,
                mvpData, mvpData.courseId, mvpData.lessonId).install();
        initInteract1vnPlungin();
        initIdentifyYellowPlugin();
        // 连麦
        initVideoMicPlugin();
        initScorePlugin();
        initStuStagePlugin();
        initAiPlugin();

        // 智能关注(文本)(包含私信逻辑)
        initIntelligentConcerPlugin();
    }

    /**
     * Installs the teacher avatar area, the lectern, the group students area, the group title, the
     * chat tab switcher and the chat service, then starts the chat-panel polling and the animation
     * dispatcher.
     */
    private void installMustService() {
        // 老师视频区域
        new HalfTeacherAvatarComponentServiceImpl(ControllerProvider.getInstance(),
                mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId).install();

        // 讲台（容器或课件）
        if (ContainerUtil.isUseContainer(courseId, lessonId)) {
            new HalfContainerComponentServiceImpl(ControllerProvider.getInstance(),
                    mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId).install();
        } else {
            new HalfCourseWareComponentServiceImpl(ControllerProvider.getInstance(),
                    mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId, preLoadData, useX5Kit).install();
        }

        // 同组同学区域
        new HalfHxGroupStudentsComponentServiceImpl(ControllerProvider.getInstance(),
                mVideoPresenter, mOtherStudentLayout, userStatusManager, courseId, lessonId).install();

        // 分组
        new HalfGroupTitleComponentServiceImpl(ControllerProvider.getInstance(),
                groupTitleComponent, userStatusManager, courseId, lessonId).install();

        // 聊天tabs switcher
        new HalfChatSwitcherComponentServiceImpl(ControllerProvider.getInstance(),
                chatMessageComponent).install();

        // 消息区域
        initToastView();
        // initToastView runs first so this service gets the shared toast view, or null in room
        // mode 1.
        new HalfChatComponentServiceImpl(ControllerProvider.getInstance(),
                mVideoPresenter, chatFuncComponent, chatMessageComponent, userStatusManager, mToastView, courseId, lessonId).install();
        //把IChatComponentService的view添加到这个统一聊天顶部位置
        postDelayed(pushDelay(new Runnable() {
            @Override
            public void run() {
                View view = null;
                // Null until the chat service has registered, in which case the panel stays null
                // and the poll repeats.
                IChatComponentService mChatFuncService = ControllerProvider.getInstance().getManager(IChatComponentService.class);
                if (mChatFuncService != null)
                    view = mChatFuncService.getChatMessagePanel();
                if (view != null) {
                    // Released before the move so the finished runnable is no longer tracked.
                    removeDelay(this);
                    try {
                        // A View may have only one parent, so addView would throw
                        // IllegalStateException if the panel stayed attached elsewhere.
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        IChatSwitcherComponentService chatSwitcherComponentService = ControllerProvider.getInstance().getManager(IChatSwitcherComponentService.class);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        // The top margin equals the switcher's real height: with a 120 px
                        // switcher, the panel starts 120 px down and fills the rest.
                        params.topMargin = chatSwitcherComponentService.queryChatSwitcherComponentRealSize().getHeight();
                        chatMessageComponent.addView(view, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Retries have no upper bound; the poll stops only once a panel is found.
                    postDelayed(this, 200);
                }
            }
        }), 200);

        //动画管理
        new LivingRoomComponentAnimExecutorDispatchComponentServiceImpl(ControllerProvider.getInstance())
                .withCourseWareContainer(mPPTContainer)
                .withCourseWareMirrorContainer(mFlLeftLayout)
                .withStudentGroupContainer(mOtherStudentLayout)
                .withSummaryContainer(mVideoLayout)
                .withSummaryMirrorContainer(null)
                .build()
                .install();
    }

    /**
     * Sets fixed sizes and margins from InClassSizeUtils on the lectern, its mirror, the teacher
     * video column, the chat function bar and the group students strip.
     */
    private void installServiceContainer() {
        // 讲台的位置
        ViewGroup.MarginLayoutParams pptLayoutParams = (ViewGroup.MarginLayoutParams) mPPTContainer.getLayoutParams();
        // The lectern size comes from InClassSizeUtils; the mirror and video column sizes below
        // are derived from it.
        Size pptSize = InClassSizeUtils.getPPtSize();
        pptLayoutParams.height = pptSize.getHeight();
        pptLayoutParams.width = pptSize.getWidth();
        pptLayoutParams.leftMargin = InClassSizeUtils.getDimen(R.dimen.mvp_off_30);
        mPPTContainer.setLayoutParams(pptLayoutParams);
        L.e("pptsize", "w: " + pptLayoutParams.width + ", h: " + pptLayoutParams.height);

        // 课件镜像容器大小设置
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mFlLeftLayout.getLayoutParams();
        // The mirror matches the lectern's width and left margin and spans the full height, so
        // both occupy the same column.
        layoutParams.width = pptLayoutParams.width;
        layoutParams.height = ViewGroup.MarginLayoutParams.MATCH_PARENT;
        layoutParams.leftMargin = pptLayoutParams.leftMargin;
        mFlLeftLayout.setLayoutParams(layoutParams);

        // 老师直播区
        ViewGroup.MarginLayoutParams videoLayoutParams = (ViewGroup.MarginLayoutParams) mVideoLayout.getLayoutParams();
        Size otherSize = InClassSizeUtils.getOtherStudentArea();
        Size videoChatSize = InClassSizeUtils.getVideoChatSize();
        videoLayoutParams.width = videoChatSize.getWidth();
        // The video column takes the lectern's height, not the video-chat height, so the two
        // columns line up.
        videoLayoutParams.height = pptSize.getHeight();
        videoLayoutParams.topMargin = InClassSizeUtils.getDimen(R.dimen.mvp_off_35);
        videoLayoutParams.rightMargin = InClassSizeUtils.getDimen(R.dimen.mvp_off_35);
        mVideoLayout.setLayoutParams(videoLayoutParams);

        // 老师直播区 底层聊天框区域
        ViewGroup.LayoutParams chatcomponentlayoutParams = chatFuncComponent.getLayoutParams();
        videoChatSize.getWidth();
        // Full width and wrapping its content, with 6 dp of padding above and below.
        chatcomponentlayoutParams.width = MarginLayoutParams.MATCH_PARENT;
        chatcomponentlayoutParams.height = MarginLayoutParams.WRAP_CONTENT;
        chatFuncComponent.setPadding(0, ScreenDensityUtil.dpToPx(6.0F), 0, ScreenDensityUtil.dpToPx(6.0F));
        chatFuncComponent.setLayoutParams(chatcomponentlayoutParams);

        // 同组同学区域
        Size studentSize = InClassSizeUtils.getOtherStudentArea();
        ViewGroup.MarginLayoutParams otherStudentLayoutParam = (ViewGroup.MarginLayoutParams) mOtherStudentLayout.getLayoutParams();
        // The height includes the vertical margin twice: a 200 px area with a 10 px dimen gives
        // 220 px.
        otherStudentLayoutParam.height = studentSize.getHeight() + InClassSizeUtils.getDimen(R.dimen.mvp_off_32) * 2;
        otherStudentLayoutParam.width = MarginLayoutParams.MATCH_PARENT;
        otherStudentLayoutParam.leftMargin = InClassSizeUtils.getDimen(R.dimen.mvp_off_32);
        otherStudentLayoutParam.rightMargin = InClassSizeUtils.getDimen(R.dimen.mvp_off_32);
        mOtherStudentLayout.setLayoutParams(otherStudentLayoutParam);
    }
}
