/*
 * Builds the live classroom screen as a FrameLayout, which install() constructs and adds to a
 * caller-supplied parent, with all setup done synchronously in the constructor. Setup inflates a
 * fixed layout, finds its child containers and sizes them from InClassSizeUtils measurements. It
 * then creates and installs a series of component services against the shared ControllerProvider
 * instance, most of them given the container they draw into plus the course and lesson ids. Order
 * matters: containers must be found and sized before any service receives them, and mvp_live_root
 * exists only after initView has run. A polling task moves the chat message panel into place once
 * the chat service provides it, and detaching from the window cancels that task if it is still
 * pending.
 */
package com.dradenor.yike.mvp.ssr;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.media.ControllerProvider;
import com.baidu.media.UserItem2;
import com.baidu.media.InteractionConfigChecker;
import com.baidu.homework.common.net.model.v1.AiConcernSubmit;
import com.baidu.homework.common.net.model.v1.PreLoadData;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.AISDKStrategeManager;
import com.dradenor.yike.mvp.aidetect.AiDeviceUtil;
import com.dradenor.yike.mvp.aidetect.AiModel;
import com.dradenor.yike.mvp.aidetect.service.HxAiDetectComponentServiceImpl;
import com.dradenor.yike.mvp.animation.LivingRoomComponentAnimExecutorDispatchComponentServiceImpl;
import com.dradenor.yike.mvp.chat.IChatComponentService;
import com.dradenor.yike.mvp.container.ContainerComponentServiceImpl;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.interact1vn.service.Hx1vsNVideoPkComponentServiceImpl;
import com.dradenor.yike.mvp.hx.lianmai.service.HxVideoInteractComponentServiceImpl;
import com.dradenor.yike.mvp.hx.previewscreenshot.service.IdentifyYellowComponentServiceImpl;
import com.dradenor.yike.mvp.hx.score.HxScorePlugin;
import com.dradenor.yike.mvp.hx.score.service.ScoreComponentServiceImpl;
import com.dradenor.yike.mvp.hx.service.HxChatComponentServiceImpl;
import com.dradenor.yike.mvp.hx.studentsonstage.service.LittleStarComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.func.privatechat.PrivateChatComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.camerafull.service.CameraFullScreenComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.installer.BasicComponentServiceInstaller;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service.IntelligentConcernServiceImpl;
import com.dradenor.yike.mvp.ssr.component.SsrTeacherAvatarComponent;
import com.dradenor.yike.mvp.ssr.lianmai.service.SsrTeacherAvatarComponentServiceImpl;
import com.dradenor.yike.mvp.ssr.service.SsrCourseWareComponentServiceImpl;
import com.dradenor.yike.mvp.ssr.service.SsrGroupStudentsComponentServiceImpl;
import com.dradenor.yike.mvp.ssr.service.SsrMainComponentServiceImpl;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

import java.util.ArrayList;
import java.util.List;

public class SsrLiveRoomComponent extends FrameLayout {

    private static final String TAG = "SsrLiveRoomComponent";
    /**
     * When non-null, each method's opening PatchProxy.proxy call consults this redirect, and if
     * the result reports isSupported the method returns at once, or returns the redirect's result,
     * without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup groupTitleComponent;
    private SsrTeacherAvatarComponent teacherComponent;
    private FrameLayout chatMessageComponent;
    private ViewGroup chatFuncComponent;
    private ViewGroup mPPTContainer;
    private ViewGroup mOtherStudentLayout;
    private ViewGroup mVideoLayout;
    private ViewGroup mFlLeftLayout;
    private MvpVideoPlayerPresenter mVideoPresenter;
    private UserStatusManager userStatusManager;
    /**
     * Delayed runnables that are still pending. pushDelay adds them without duplicates, the
     * chat-panel poller removes itself once it succeeds, and onDetachedFromWindow cancels and
     * clears whatever remains.
     */
    private List<Runnable> delayActions = new ArrayList<>();
    /**
     * Set to this view in initLayout and handed to the video-mic service as its root.
     */
    private ViewGroup roomRealRootContainer;
    private IntelligentConcernToastView mToastView;
    private HxScorePlugin mScorePlugin;
    private MvpData mvpData;
    private long lessonId;
    private long courseId;
    /**
     * Null until initLayout runs, so the constructor can pass it to SsrMainComponentServiceImpl
     * only after initView.
     */
    private ViewGroup mvp_live_root;
    private PreLoadData preLoadData;
    private boolean useX5Kit;

    /**
     * The fields are assigned before initView because initView and everything it calls read
     * mvpData, the ids, preLoadData and useX5Kit.
     */
    private SsrLiveRoomComponent(@NonNull Context context, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager, MvpData mvpData, long courseId, long lessonId, PreLoadData preLoadData, boolean useX5Kit) {
        super(context);
        mVideoPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        this.mvpData = mvpData;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.preLoadData = preLoadData;
        this.useX5Kit = useX5Kit;

        // With a null parent the layout's root layout params are ignored, and addView(View) on a
        // FrameLayout supplies default params of MATCH_PARENT in both directions.
        View rootView = LayoutInflater.from(context).inflate(R.layout.ssr_live_room_component, null, false);
        addView(rootView);

        initView();
        //通用组件
        new BasicComponentServiceInstaller(this, videoPlayerPresenter, userStatusManager, mvpData, mvpData.courseId, mvpData.lessonId).install();
        //cameraFullscreenComponent 摄像头近景
        new CameraFullScreenComponentServiceImpl(ControllerProvider.getInstance(), (ViewGroup) findViewById(R.id.mvp_cwc_view_root)).install();
        // Must stay after initView: mvp_live_root is looked up in initLayout, so any earlier call
        // would receive null.
        new SsrMainComponentServiceImpl(ControllerProvider.getInstance(), videoPlayerPresenter, mvp_live_root, userStatusManager, courseId, lessonId).install();
    }

    /**
     * Returns null if called before initLayout has run.
     */
    private ViewGroup getRoot() {
        return mvp_live_root;
    }


    private void initAiPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requires mvpData and its AI machine config to be non-null. Detection is installed only
        // when the switch is exactly 1 and the device check on ram and sdkVersion passes, so a
        // switch of 1 on a device that fails the check installs nothing.
        TeachingInitroom.AppConfig.AIMachineConfig.Android android = mvpData.AIMachineConig.android;
        final boolean isDeviceSupport = AiDeviceUtil.isDeviceSupport(android.ram, android.sdkVersion);
        if (mvpData.AIDistinguishSwitch == 1 && isDeviceSupport) {
            new HxAiDetectComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, courseId, lessonId).install();
        }
    }

    private void initIdentifyYellowPlugin() {
        // With no mvpData nothing is installed, because the service needs the upload settings read
        // below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77567, new Class[0], Void.TYPE).isSupported || mvpData == null) {
            return;
        }
        // Passes the upload interval and token taken from mvpData, plus a fixed false flag.
        new IdentifyYellowComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, courseId, lessonId, mvpData.uploadTimeInterval, mvpData.uploadFileToken, false).install();
    }

    private void initIntelligentConcerPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpData mvpData = this.mvpData;
        // The toast view is created or reused before the branch because both possible services
        // take it.
        initToastView();
        //私聊功能 不能与智能关注冲突
        if (mvpData.intelligentAttentionSwitch == 1 && !TextUtils.isEmpty(mvpData.intelligentAttention) && InteractionConfigChecker.isFocusInteract(courseId, lessonId)) {
            L.e("intelligentConcern", "开启智能关注功能");
            new IntelligentConcernServiceImpl(ControllerProvider.getInstance(), mToastView, AISDKStrategeManager.getVersion(), courseId, lessonId).install();
        } else {
            L.e("intelligentConcern", "智能关注开关未打开或规则url为空");
            new PrivateChatComponentServiceImpl(ControllerProvider.getInstance(), mToastView, courseId, lessonId).install();
        }
    }

    private void initInteract1vnPlungin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The 1vN service draws into the courseware container.
        new Hx1vsNVideoPkComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId).install();
    }

    private void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The component itself serves as the room's real root container.
        roomRealRootContainer = this;
        mPPTContainer = findViewById(R.id.mvp_cwc_view_root);
        mOtherStudentLayout = findViewById(R.id.other_student_layout);
        mFlLeftLayout = findViewById(R.id.fl_left);
        mVideoLayout = findViewById(R.id.rr_video_container);
        teacherComponent = findViewById(R.id.teacher_component);
        chatMessageComponent = findViewById(R.id.chat_message_component);
        chatFuncComponent = findViewById(R.id.chat_func_component);
        mvp_live_root = findViewById(R.id.mvp_live_root);
        // installServiceContainer resizes the views found above, so it must follow the lookups,
        // and installMustService needs containers that are already sized.
        installServiceContainer();
        installMustService();
    }

    private void initScorePlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new ScoreComponentServiceImpl(ControllerProvider.getInstance(), userStatusManager, courseId, lessonId).install();
    }

    private void initStuStagePlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Draws into the left layout, which installServiceContainer aligns with the courseware
        // column, and also receives the live type.
        new LittleStarComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, mFlLeftLayout, userStatusManager, courseId, lessonId, mvpData.liveType).install();
    }

    private void initToastView() {
        // Idempotent: the first call, from installMustService, creates the view, and later calls
        // keep that instance, so the chat service and the intelligent-concern or private-chat
        // service share one toast view.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77561, new Class[0], Void.TYPE).isSupported || mToastView != null) {
            return;
        }
        // The toast is anchored on mPPTContainer, so initLayout must run first.
        mToastView = new IntelligentConcernToastView(mPPTContainer, courseId, lessonId);
    }

    private void initVideoMicPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Receives roomRealRootContainer, which is this component itself.
        new HxVideoInteractComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, roomRealRootContainer,userStatusManager, courseId, lessonId).install();
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The context must be a LiveBaseActivity or this cast throws ClassCastException; install()
        // passes root.getContext().
        LiveBaseActivity activity = (LiveBaseActivity) getContext();
        boolean lowPerFastMode = MvpDevPerCheckHelper.isDevLowPerFastMode(activity);
        // fastMode is true when either the low-performance fast mode or the lesson's fast mode
        // applies.
        boolean fastMode = lowPerFastMode || MvpDevPerCheckHelper.isFastMode(lessonId);
        boolean audioPermissions = PermissionCheckUtil.hasAudioPermissions(activity);
        boolean cameraPermissions = PermissionCheckUtil.hasCameraPermissions(activity);
        List<AiConcernSubmit.Action> list = new ArrayList<>();
        // Each flag is sent as the string "1" or "0" under keys 1, 2, 5 and 6, with key 6
        // inverted. On a low-performance device, lowPerFastMode is true, so key 1 gets "1" and key
        // 6 gets "0".
        list.add(new AiConcernSubmit.Action(1, (fastMode ? 1 : 0) + ""));
        list.add(new AiConcernSubmit.Action(2, (cameraPermissions ? 1 : 0) + ""));
        list.add(new AiConcernSubmit.Action(5, (audioPermissions ? 1 : 0) + ""));
        list.add(new AiConcernSubmit.Action(6, (lowPerFastMode ? 0 : 1) + ""));
        // The user status is submitted before any layout or plugin setup.
        AiModel.submitUserStatus(courseId, lessonId, mvpData.liveRoomId,
                AiModel.generateSubmitContent(list.toArray(new AiConcernSubmit.Action[0])));
        // initLayout must come first because the plugins below take the containers it finds.
        initLayout();
        //互动1vn
        initInteract1vnPlungin();
        //视频黄片识别
        initIdentifyYellowPlugin();
        //视频连麦
        initVideoMicPlugin();
        //分数
        initScorePlugin();
        //学生上台
        initStuStagePlugin();
        //ai检测
        initAiPlugin();
        //智能关注
        initIntelligentConcerPlugin();
    }

    /**
     * Static entry point: the constructor completes all setup before the view is added to root, so
     * root must be non-null.
     */
    public static void install(ViewGroup root, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager, MvpData mvpData, long courseId, long lessonId, PreLoadData preLoadData, boolean useX5Kit) {
        // The long and boolean arguments are boxed for the redirect's argument array, the boolean
        // as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{root, videoPlayerPresenter, userStatusManager, mvpData, new Long(courseId), new Long(lessonId), preLoadData, new Byte(useX5Kit ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 77557, new Class[]{ViewGroup.class, MvpVideoPlayerPresenter.class, UserStatusManager.class, MvpData.class, Long.TYPE, Long.TYPE, PreLoadData.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        root.addView(new SsrLiveRoomComponent(root.getContext(), videoPlayerPresenter, userStatusManager, mvpData, courseId, lessonId, preLoadData, useX5Kit));
    }

    private void installMustService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only one courseware service is installed, and only SsrCourseWareComponentServiceImpl
        // receives preLoadData and useX5Kit.
        if (ContainerUtil.isUseContainer(courseId, lessonId)) {
            new ContainerComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId).install();
        } else {
            new SsrCourseWareComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId, preLoadData, useX5Kit).install();
        }
        new SsrGroupStudentsComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, mOtherStudentLayout, userStatusManager, courseId, lessonId).install();
        // The teacher avatar service is installed through a static install call rather than an
        // instance.
        SsrTeacherAvatarComponentServiceImpl.install(ControllerProvider.getInstance(), mVideoPresenter, teacherComponent, userStatusManager, courseId, lessonId);
        // Must run before the chat service is created, because that service is passed mToastView.
        initToastView();
        new HxChatComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, chatFuncComponent, chatMessageComponent, userStatusManager, mToastView, courseId, lessonId).install();

        // pushDelay records the runnable so onDetachedFromWindow can cancel it, and the first
        // attempt runs after 200 ms.
        postDelayed(pushDelay(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77573, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Either the chat service is not registered yet or it has no panel yet, and both
                // cases lead to another attempt.
                IChatComponentService chatComponentService = ControllerProvider.getInstance().getManager(IChatComponentService.class);
                View view = chatComponentService == null ? null : chatComponentService.getChatMessagePanel();
                if (view != null) {
                    // The runnable leaves the tracking list only once it succeeds, so each retry
                    // of this same object stays cancellable.
                    delayActions.remove(this);
                    try {
                        // A View can have only one parent, and addView throws
                        // IllegalStateException if the panel is still attached elsewhere.
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        chatMessageComponent.addView(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Polls again every 200 ms with no limit, until the panel appears or the view
                    // is detached.
                    SsrLiveRoomComponent.this.postDelayed(this, 200);
                }
            }
        }), 200);

        //动画执行组件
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
     * Sizes the containers from InClassSizeUtils so that the courseware, left overlay, video
     * column, teacher, chat function and student strip fit together.
     */
    private void installServiceContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This view is only stored here.
        groupTitleComponent = findViewById(R.id.student_stages_group_title);
        // The cast requires the parent to give this child MarginLayoutParams, otherwise it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mPPTContainer.getLayoutParams();
        Size pPtSize = InClassSizeUtils.getPPtSize();
        lp.height = pPtSize.getHeight();
        lp.width = pPtSize.getWidth();
        lp.leftMargin = InClassSizeUtils.getDimen(R.dimen.ppt_left_margin);
        mPPTContainer.setLayoutParams(lp);
        L.e("pptsize", "w: " + lp.width + ", h: " + lp.height);

        // The left layout copies the courseware width and left margin at full height, so it covers
        // the same column.
        ViewGroup.MarginLayoutParams leftLayoutLp = (ViewGroup.MarginLayoutParams) mFlLeftLayout.getLayoutParams();
        leftLayoutLp.width = lp.width;
        leftLayoutLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        leftLayoutLp.leftMargin = lp.leftMargin;
        mFlLeftLayout.setLayoutParams(leftLayoutLp);


        ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) mVideoLayout.getLayoutParams();
        Size otherStudentLayoutArea = InClassSizeUtils.getOtherStudentArea();
        Size videoChatSize = InClassSizeUtils.getVideoChatSize();
        lp2.width = videoChatSize.getWidth();
        // The bottom margin equals the student-area height plus a dimension resource, which keeps
        // the video column above the student strip.
        lp2.bottomMargin = otherStudentLayoutArea.getHeight() + InClassSizeUtils.getDimen(2131166367);
        mVideoLayout.setLayoutParams(lp2);

        ViewGroup.LayoutParams param = teacherComponent.getLayoutParams();
        // Uses integer arithmetic: a video width of 333 gives 333*106/111 = 318.
        param.width = videoChatSize.getWidth() * 106 / 111;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        teacherComponent.setLayoutParams(param);

        ViewGroup.LayoutParams param2 = chatFuncComponent.getLayoutParams();
        param2.width = param.width;
        // The height keeps a 42:106 ratio, so a width of 318 gives 318*42/106 = 126.
        param2.height = param.width * 42 / 106;
        chatFuncComponent.setLayoutParams(param2);

        Size otherStudentArea = InClassSizeUtils.getOtherStudentArea();
        ViewGroup.LayoutParams layoutParams = mOtherStudentLayout.getLayoutParams();
        // The height is the student-area height plus another dimension resource.
        layoutParams.height = otherStudentArea.getHeight() + InClassSizeUtils.getDimen(2131166364);
        mOtherStudentLayout.setLayoutParams(layoutParams);
    }


    /**
     * Uses contains, so the same runnable is stored at most once. The argument is returned
     * unchanged, which lets the call wrap the runnable passed to postDelayed.
     */
    private Runnable pushDelay(Runnable action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 77571, new Class[]{Runnable.class}, Runnable.class);
        if (proxy.isSupported) {
            return (Runnable) proxy.result;
        }
        if (delayActions.contains(action)) {
            return action;
        }
        delayActions.add(action);
        return action;
    }


    /**
     * Returns null when no group-students service is registered or no user matches the stream id;
     * otherwise it queries by that user's uid and casts the result.
     */
    private HxLiveUserAvatarView queryStudentAvatarView(String streamid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{streamid}, this, changeQuickRedirect, false, 77570, new Class[]{String.class}, HxLiveUserAvatarView.class);
        if (proxy.isSupported) {
            return (HxLiveUserAvatarView) proxy.result;
        }
        IGroupStudentsComponentService service = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
        if (service != null) {
            UserItem2 userItemByStreamid = userStatusManager.getUserItemByStreamid(streamid);
            if (userItemByStreamid == null) {
                return null;
            }
            return (HxLiveUserAvatarView) service.queryUserAvatarView(userItemByStreamid.uid);
        }
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super is called first, and then every tracked pending runnable is cancelled.
        super.onDetachedFromWindow();
        try {
            // removeCallbacks does not change the list, so iterating while cancelling is fine, and
            // clearing afterwards leaves no stale entries if the view is attached again.
            for (Runnable item : delayActions) {
                removeCallbacks(item);
            }
            delayActions.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
