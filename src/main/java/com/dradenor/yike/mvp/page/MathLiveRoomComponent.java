/*
 * Builds the math live-classroom screen. The static install creates the component and adds it to a
 * parent view group. onRequestLayout inflates the root layout, requests binding, then sizes the
 * courseware, mirror, video, chat, teacher, owner and other-student areas. onRequestInstallService
 * attaches a component service to each area and installs it; every service gets
 * ControllerProvider's shared instance and the scaffold's fields. One lazily created toast view is
 * shared by the chat, private-chat and intelligent-attention services.
 */
package com.dradenor.yike.mvp.page;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.media.ControllerProvider;
import com.baidu.media.InteractionConfigChecker;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.syronix.ai.AISDKStrategeManager;
import com.dradenor.yike.mvp.aidetect.AiDeviceUtil;
import com.dradenor.yike.mvp.aidetect.service.MathAiDetectComponentServiceImpl;
import com.dradenor.yike.mvp.animation.LivingRoomComponentAnimExecutorDispatchComponentServiceImpl;
import com.dradenor.yike.mvp.container.ContainerComponentServiceImpl;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.grouptitle.math.service.MathGroupTitleComponentServiceImpl;
import com.dradenor.yike.mvp.hx.chat.math.service.MathChatComponentServiceImpl;
import com.dradenor.yike.mvp.hx.lianmai.service.MathVideoInteract2ComponentServiceImpl;
import com.dradenor.yike.mvp.hx.teacher.service.TeacherAvatarComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.func.privatechat.PrivateChatComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.camerafull.service.CameraFullScreenComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.installer.BasicComponentServiceInstaller;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service.IntelligentConcernServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.service.CourseWareComponentServiceImpl;
import com.dradenor.yike.mvp.students.me.math.service.MathOwnerComponentServiceImpl;
import com.dradenor.yike.mvp.students.others.math.service.MathGroupStudentsComponentServiceImpl;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Math variant of the live-room scaffold; it supplies the layout sizing and the set of services to
 * install.
 */
public class MathLiveRoomComponent extends AbsLiveRoomComponentScaffold {

    private TaggedLogger log = new TaggedLogger(TAG, true);
    /**
     * Created lazily by initToastView and passed to the chat, private-chat and
     * intelligent-attention services; in room mode 1 it stays null, so those services receive
     * null.
     */
    private IntelligentConcernToastView mToastView;
    public static final String TAG = "MathLiveRoomComponent";

    /**
     * Private, so install is the only way to create one; the scaffold's last argument is always
     * null here.
     */
    private MathLiveRoomComponent(@NonNull Context context, MvpVideoPlayerPresenter mVideoPresenter, UserStatusManager userStatusManager, MvpData mvpData) {
        super(context, mVideoPresenter, userStatusManager, mvpData, null);
    }

    /**
     * The parent must be non-null, since its context is read before anything else; the new
     * component is added with the parent's default layout params.
     */
    public static void install(ViewGroup parent
            , MvpVideoPlayerPresenter mVideoPresenter
            , UserStatusManager userStatusManager
            , MvpData mvpData
    ) {

        MathLiveRoomComponent component = new MathLiveRoomComponent(parent.getContext()
                , mVideoPresenter
                , userStatusManager
                , mvpData
        );

        parent.addView(component);

    }

    @Override
    public void onRequestLayout(Context context) {
        // The scaffold's own layout step runs before this component's root view is inflated and
        // added.
        super.onRequestLayout(context);


        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent the root's layout_ attributes are not turned into layout params, so
        // addView gives it this group's defaults.
        View root = inflater.inflate(R.layout.mvp_component_class_root_layout, null, false);
        addView(root);


        // 布局设置完毕后，开始绑定数据
        super.requestBindComponent();

        // Sizing runs only after binding, because it reads and casts the layout params of the
        // containers the scaffold holds; those views must exist by then.
        installServiceContainer();

    }

    @Override
    public void onRequestInstallService() {
        // The scaffold's services go first, then the core area services, then the shared basic
        // installer, full-screen camera and optional plugins.
        super.onRequestInstallService();

        installMustService();

        // 基础公共信息组件
        new BasicComponentServiceInstaller(this, mVideoPresenter, userStatusManager, mvpData, mvpData.courseId, mvpData.lessonId).install();


        // The target is whatever view has the root-layout id, cast to ViewGroup; if no view has
        // that id, null is passed.
        CameraFullScreenComponentServiceImpl fullScreenCameraService = new CameraFullScreenComponentServiceImpl(ControllerProvider.getInstance(), (ViewGroup) findViewById(R.id.mvp_component_class_root_layout));
        fullScreenCameraService.install();

        // Chat runs before intelligent attention, so the toast view it creates is reused rather
        // than built twice.
        initInteractChatPlugin();
        initAiPlugin();
        initIntelligentConcerPlugin();
        initVideoMicPlugin();

    }


    private void installServiceContainer() {
        // The cast needs the container's parent to give margin-capable params; other params would
        // throw ClassCastException.
        ViewGroup.MarginLayoutParams flPPTContainerLayoutParams = (ViewGroup.MarginLayoutParams) mPPTContainer.getLayoutParams();
        Size size = InClassSizeUtils.getPPtSize();
        flPPTContainerLayoutParams.height = size.getHeight();
        flPPTContainerLayoutParams.width = size.getWidth();
        flPPTContainerLayoutParams.leftMargin = InClassSizeUtils.getDimen(R.dimen.x24);
        mPPTContainer.setLayoutParams(flPPTContainerLayoutParams);
        L.e("pptsize", "w: " + flPPTContainerLayoutParams.width + ", h: " + flPPTContainerLayoutParams.height);

        ViewGroup.MarginLayoutParams flLeftLayoutParams = (ViewGroup.MarginLayoutParams) mFlLeftLayout.getLayoutParams();
        // The left mirror copies the courseware width and left margin so both line up, and fills
        // the full height.
        flLeftLayoutParams.width = flPPTContainerLayoutParams.width;
        flLeftLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        flLeftLayoutParams.leftMargin = flPPTContainerLayoutParams.leftMargin;
        mFlLeftLayout.setLayoutParams(flLeftLayoutParams);





        // 其他学生和摄像头的组件尺寸
        Size cameraSize = InClassSizeUtils.getVideoChatSize();
        // Both sizes come from the shared size helper; the camera size also sets the widths of the
        // chat, teacher and owner columns.
        Size otherStudentSize = InClassSizeUtils.getOtherStudentArea();


        ViewGroup.LayoutParams cameraLayoutParams = mVideoLayout.getLayoutParams();
        cameraLayoutParams.height = cameraSize.getHeight();
        cameraLayoutParams.width = cameraSize.getWidth();
        mVideoLayout.setLayoutParams(cameraLayoutParams);




        // Chat matches the camera column width and takes the height of the other-students area, so
        // the two line up vertically.
        ViewGroup.LayoutParams chatComponentLayoutParams = chatFuncComponent.getLayoutParams();
        chatComponentLayoutParams.width = cameraLayoutParams.width;
        chatComponentLayoutParams.height = otherStudentSize.getHeight();
        chatFuncComponent.setLayoutParams(chatComponentLayoutParams);



        // 老师和自己平分剩余高度
        int teacherTotalHeight = cameraSize.getHeight() - groupTitleComponent.getLayoutParams().height - chatComponentLayoutParams.height - InClassSizeUtils.getDimen(R.dimen.x24) * 4;
        // Teacher and owner share what is left of the camera height after the group title, the
        // chat and four x24 gaps. For example, 600 − 40 − 200 − 4×12 = 312 gives 156 each; an odd
        // total loses one pixel to integer division. A negative constant such as MATCH_PARENT in
        // the title's height is subtracted as is, and large parts can make the result negative.
        int teacherHeight = teacherTotalHeight / 2;
        // 老师
        ViewGroup.LayoutParams teacherComponentLayoutParams = teacherComponent.getLayoutParams();
        teacherComponentLayoutParams.width = cameraSize.getWidth();
        teacherComponentLayoutParams.height = teacherHeight;
        teacherComponent.setLayoutParams(teacherComponentLayoutParams);

        // 自己
        ViewGroup.LayoutParams ownerComponentLayoutParams = ownerAvatarComponent.getLayoutParams();
        // Owner gets the same width and height as the teacher, so the two panels are equal.
        ownerComponentLayoutParams.width = cameraSize.getWidth();
        ownerComponentLayoutParams.height = teacherHeight;
        ownerAvatarComponent.setLayoutParams(ownerComponentLayoutParams);


        // 其他学生
        ViewGroup.MarginLayoutParams otherStudentLayoutParams = (ViewGroup.MarginLayoutParams) mOtherStudentLayout.getLayoutParams();
        otherStudentLayoutParams.width = otherStudentSize.getWidth();
        otherStudentLayoutParams.height = otherStudentSize.getHeight();
        otherStudentLayoutParams.leftMargin = InClassSizeUtils.getDimen(R.dimen.x24);
        otherStudentLayoutParams.rightMargin = InClassSizeUtils.getDimen(R.dimen.x24);
        mOtherStudentLayout.setLayoutParams(otherStudentLayoutParams);




    }


    private void installMustService() {
        // Exactly one of the two services is installed on the courseware container; the choice
        // depends on course and lesson.
        if(ContainerUtil.isUseContainer(courseId, lessonId)) {
            ContainerComponentServiceImpl containerServiceImpl = new ContainerComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId);
            containerServiceImpl.install();
        } else {
            CourseWareComponentServiceImpl pptService = new CourseWareComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId, preLoadData, useX5Kit);
            pptService.install();
        }

        // 其他组员数据服务
        MathGroupStudentsComponentServiceImpl otherStudentService = new MathGroupStudentsComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, mOtherStudentLayout, userStatusManager);
        otherStudentService.install();


        // 组员聊天标题
        MathGroupTitleComponentServiceImpl groupTitleService = new MathGroupTitleComponentServiceImpl(ControllerProvider.getInstance(), groupTitleComponent, userStatusManager, courseId, lessonId);
        groupTitleService.install();



        // 老师头像直播间
        TeacherAvatarComponentServiceImpl teacherAvatarService = new TeacherAvatarComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, teacherComponent, userStatusManager, courseId, lessonId);
        teacherAvatarService.install();

        // 自己头像直播间
        MathOwnerComponentServiceImpl ownerAvatarService = new MathOwnerComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, ownerAvatarComponent, userStatusManager, courseId, lessonId);
        ownerAvatarService.install();


        // The animation dispatcher is given the containers it moves; there is no summary mirror,
        // so null is passed.
        LivingRoomComponentAnimExecutorDispatchComponentServiceImpl animService = new LivingRoomComponentAnimExecutorDispatchComponentServiceImpl(ControllerProvider.getInstance());
        animService.withCourseWareContainer(mPPTContainer)
                .withCourseWareMirrorContainer(mFlLeftLayout)
                .withStudentGroupContainer(mOtherStudentLayout)
                .withSummaryContainer(mVideoLayout)
                .withSummaryMirrorContainer(null)
                .build()
                .install();

    }


    private void initInteractChatPlugin() {
        // 文字互动初始化
        initToastView();
        // The chat service shares the courseware container and the toast view; its second argument
        // is always null.
        MathChatComponentServiceImpl chatService = new MathChatComponentServiceImpl(ControllerProvider.getInstance(),
                chatFuncComponent,
                null,
                userStatusManager,
                mPPTContainer,
                mToastView, courseId, lessonId);
        chatService.install();
    }

    private void initAiPlugin() {

        // No null check here, so the AI machine config and its Android entry must be present in
        // mvpData.
        TeachingInitroom.AppConfig.AIMachineConfig.Android aiMachine = mvpData.AIMachineConig.android;
        boolean isSupportAiDetect = AiDeviceUtil.isDeviceSupport(aiMachine.ram, aiMachine.sdkVersion);

        // AI detection is installed only when the switch equals exactly 1 and the device passes
        // the RAM and SDK check; a value of 0 or 2 skips it.
        if (mvpData.AIDistinguishSwitch != 1 || !isSupportAiDetect) {
            return;
        }

        // ai检题
        MathAiDetectComponentServiceImpl aiComponent = new MathAiDetectComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, courseId, lessonId);
        aiComponent.install();
    }

    private void initIntelligentConcerPlugin() {
        // The local copy shadows the field; both refer to the same object.
        MvpData mvpData = this.mvpData;

        initToastView();

        // TextUtils.isEmpty treats null and "" the same. If the rule is missing or focus
        // interaction is off, only private chat is installed, and the method returns.
        if (TextUtils.isEmpty(mvpData.intelligentAttention) || !InteractionConfigChecker.isFocusInteract(courseId, lessonId)) {
            L.e("intelligentConcern", "智能关注开关未打开或规则url为空");
            // 与智能关注并列的服务，智能关注关闭了，也需要安装
            PrivateChatComponentServiceImpl privateChatServiceImpl = new PrivateChatComponentServiceImpl(ControllerProvider.getInstance(), mToastView, courseId, lessonId);
            privateChatServiceImpl.install();
            return;
        }

        // In room mode 1 neither private chat nor intelligent attention is installed, because the
        // first check already passed.
        if (mvpData.roomMode == 1) {
            L.e("intelligentConcern", "旁听直播间不支持智能关注");
            return;
        }
        L.e("intelligentConcern", "开启智能关注功能");
        // The AI SDK version is read at install time and handed to the attention service.
        IntelligentConcernServiceImpl intelligentConcernService = new IntelligentConcernServiceImpl(ControllerProvider.getInstance(), mToastView, AISDKStrategeManager.getVersion(), courseId, lessonId);
        intelligentConcernService.install();
    }

    private void initVideoMicPlugin() {
        // Mic and video interaction work over the courseware container.
        MathVideoInteract2ComponentServiceImpl videoInteractService2 = new MathVideoInteract2ComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId);
        videoInteractService2.install();
    }

    private void initToastView() {
        // In room mode 1 the toast view is never created, so every later caller passes null.
        if(mvpData.roomMode == 1) {
            L.e("initToastView", "旁听直播间不支持此消息类型");
            return;
        }
        // Guard so the two callers, chat and intelligent attention, share one instance.
        if (mToastView == null) {
            mToastView = new IntelligentConcernToastView(mPPTContainer, courseId, lessonId);
        }
    }


}
