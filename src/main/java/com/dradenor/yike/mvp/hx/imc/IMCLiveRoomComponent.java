/*
 * Assembles a live classroom screen. onRequestLayout inflates the root layout, binds the
 * components and resizes the shared containers. onRequestInstallService installs each feature
 * service on ControllerProvider's instance, most of them with the same course id, lesson id, video
 * presenter and user status manager. One lazily created toast view is shared by the chat service
 * and by whichever of intelligent concern or private chat gets installed. A mic observer
 * registered during installation is removed again when the view leaves the window.
 */
package com.dradenor.yike.mvp.hx.imc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ControllerProvider;
import com.baidu.media.InteractionConfigChecker;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.syronix.ai.AISDKStrategeManager;
import com.dradenor.yike.mvp.aidetect.AiDeviceUtil;
import com.dradenor.yike.mvp.aidetect.service.HxAiDetectComponentServiceImpl;
import com.dradenor.yike.mvp.animation.LivingRoomComponentAnimExecutorDispatchComponentServiceImpl;
import com.dradenor.yike.mvp.chat.IChatComponentService;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.grouptitle.math.service.MathGroupTitleComponentServiceImpl;
import com.dradenor.yike.mvp.hx.imc.handsup.IMCHandsUpComponentService;
import com.dradenor.yike.mvp.hx.interact1vn.service.Hx1vsNVideoPkComponentServiceImpl;
import com.dradenor.yike.mvp.hx.lianmai.imc.HxIMCVideoInteract2ComponentServiceImpl;
import com.dradenor.yike.mvp.hx.lianmai.service.HxVideoInteractComponentServiceImpl;
import com.dradenor.yike.mvp.hx.previewscreenshot.service.IdentifyYellowComponentServiceImpl;
import com.dradenor.yike.mvp.hx.studentsonstage.service.LittleStarComponentServiceImpl;
import com.dradenor.yike.mvp.hx.teacher.service.TeacherAvatarComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.func.privatechat.PrivateChatComponentServiceImpl;
import com.dradenor.yike.mvp.page.AbsLiveRoomComponentScaffold;
import com.dradenor.yike.mvp.plugin.camerafull.service.CameraFullScreenComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.installer.BasicComponentServiceInstaller;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service.IntelligentConcernServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.ForceLogoutComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.service.CourseWareComponentServiceImpl;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * 直播间组件的装配容器。
 */
public class IMCLiveRoomComponent extends AbsLiveRoomComponentScaffold {
	public static final String TAG = "IMCLiveRoomComponent";

	/**
	 * Created by initToastView. It stays null when roomMode is 1, and that null is then passed to
	 * the chat and private chat services.
	 */
	private IntelligentConcernToastView mToastView;

	private IMCLiveRoomComponent(@NonNull Context context, MvpVideoPlayerPresenter mVideoPresenter, UserStatusManager userStatusManager, MvpData mvpData) {
		super(context, mVideoPresenter, userStatusManager, mvpData, null);
	}

	/**
	 * The only way to create the component, since the constructor is private. The component takes
	 * its context from the host view group.
	 */
	public static void install(ViewGroup viewGroup, MvpVideoPlayerPresenter mVideoPresenter, UserStatusManager userStatusManager, MvpData mMvpData) {
		viewGroup.addView(new IMCLiveRoomComponent(viewGroup.getContext(), mVideoPresenter, userStatusManager, mMvpData));
	}

	@Override
	public void onRequestLayout(Context context) {
		super.onRequestLayout(context);
		// The root layout is added before requestBindComponent runs, and installServiceContainer,
		// which resizes the bound containers, runs after both.
		View rootView = LayoutInflater.from(context).inflate(2131558867, null, false);
		addView(rootView);

		super.requestBindComponent();

		installServiceContainer();
	}

	@Override
	public void onRequestInstallService() {
		// installMustService goes first because it creates the toast view that
		// initIntelligentConcerPlugin later reuses instead of building a second one.
		super.onRequestInstallService();
		installMustService();
		new BasicComponentServiceInstaller(this, mVideoPresenter, userStatusManager, mvpData, mvpData.courseId, mvpData.lessonId).install();
		new CameraFullScreenComponentServiceImpl(ControllerProvider.getInstance(), (ViewGroup) findViewById(2131363610)).install();
		initInteract1vnPlungin();
		initIdentifyYellowPlugin();
		initVideoMicPlugin();
		initScorePlugin();
		initStuStagePlugin();
		initAiPlugin();
		initIntelligentConcerPlugin();
		initListener();
		initIMCPlugin();
	}


	/**
	 * 初始化舉手插件
	 */
	private void initIMCPlugin(){
		new IMCHandsUpComponentService(ControllerProvider.getInstance(),mvpData.liveRoomId,lessonId).install();
	}

	/**
	 * 初始化鉴黄插件
	 */
	private void initIdentifyYellowPlugin() {
		// Skips this service when mvpData is null. Otherwise it takes its upload interval and file
		// token from mvpData, with the last flag set to false.
		if (mvpData == null) return;

		new IdentifyYellowComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter,
				courseId, lessonId, mvpData.uploadTimeInterval, mvpData.uploadFileToken, false).install();
	}

	/**
	 * 初始化私聊/智能关注
	 */
	private void initIntelligentConcerPlugin() {
		// 两个功能只可以创一个
		MvpData data = mvpData;

		initToastView();

		// 智能关注
		if (!TextUtils.isEmpty(data.intelligentAttention) && InteractionConfigChecker.isFocusInteract(courseId, lessonId)) {

			// When the intelligentAttention rule is non-empty and focus interaction is enabled,
			// roomMode 1 installs neither service and any other mode installs intelligent concern.
			// Otherwise private chat is installed; for example, an empty rule string always leads
			// to private chat.
			if (mvpData.roomMode == 1) {//旁听直播不支持智能关注
				L.e("intelligentConcern", "旁听直播间不支持智能关注");
				return;
			}

			L.e("intelligentConcern", "开启智能关注功能");

			new IntelligentConcernServiceImpl(ControllerProvider.getInstance(), mToastView, AISDKStrategeManager.getVersion(), courseId, lessonId).install();
		} else {// 私聊
			L.e("intelligentConcern", "智能关注开关未打开或规则url为空");
			new PrivateChatComponentServiceImpl(ControllerProvider.getInstance(), mToastView, courseId, lessonId).install();
		}
	}

	private void initToastView() {
		if (mvpData.roomMode == 1) {//旁听直播不支持此消息类型
			L.e("initToastView", "旁听直播间不支持此消息类型");
			return;
		}

		// The null check keeps the two calls, from installMustService and
		// initIntelligentConcerPlugin, down to a single view built on mPPTContainer.
		if (mToastView == null) {
			mToastView = new IntelligentConcernToastView(mPPTContainer, courseId, lessonId);
		}
	}

	/**
	 * 1VN
	 */
	private void initInteract1vnPlungin() {
		new Hx1vsNVideoPkComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId).install();
	}

	private void initListener() {
		// Both casts require the context to be a FragmentActivity. The observer follows that
		// activity's lifecycle until onDetachedFromWindow removes it.
		LivingRoomViewModel viewModel = LivingRoomViewModel.getInstance((FragmentActivity) getContext());
		viewModel.micOn.observe((LifecycleOwner) getContext(), recordO);

		// 踢出房间监听
		new ForceLogoutComponentServiceImpl(ControllerProvider.getInstance(), courseId, lessonId).install();


	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the micOn observer added in initListener and drops the reference. Any failure,
		// such as a context that is not a FragmentActivity, is only printed, so detaching still
		// completes.
		try {
			LivingRoomViewModel  viewModel =  LivingRoomViewModel.getInstance((FragmentActivity) getContext());
			viewModel.micOn.removeObserver(recordO);
			recordO = null;
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	private void initScorePlugin() {
		new IMCSmallClassScoreComponentServiceImpl(ControllerProvider.getInstance(),  userStatusManager,courseId,lessonId).install();
	}

	/**
	 * 学生上台
	 */
	private void initStuStagePlugin() {
		new LittleStarComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter,
				mFlLeftLayout, userStatusManager, courseId, lessonId, mvpData.liveType).install();
	}

	/**
	 * 视频连麦
	 */
	private void initVideoMicPlugin() {
		// Installs two video interaction services: the first draws into roomRealRootContainer, the
		// second into mPPTContainer with its final flag set to true.
		new HxVideoInteractComponentServiceImpl(ControllerProvider.getInstance(),mVideoPresenter,roomRealRootContainer,userStatusManager,courseId,lessonId).install();
		new HxIMCVideoInteract2ComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, mPPTContainer, userStatusManager, courseId, lessonId,true).install();
	}

	/**
	 * ai
	 */
	private void initAiPlugin() {
		TeachingInitroom.AppConfig.AIMachineConfig.Android android = mvpData.AIMachineConig.android;
		// Device support is checked against the ram and sdkVersion values of the Android AI
		// config. The service is installed only when AIDistinguishSwitch is 1 and the device
		// qualifies.
		boolean isDeviceSupport = AiDeviceUtil.isDeviceSupport(android.ram, android.sdkVersion);
		if (mvpData.AIDistinguishSwitch == 1 && isDeviceSupport) {
			new HxAiDetectComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, courseId, lessonId).install();
		}

	}

	private void installServiceContainer() {
		// The courseware container gets its size from InClassSizeUtils and a left margin from a
		// dimension resource. mFlLeftLayout then copies that width and margin at full parent
		// height, so the two line up.
		ViewGroup.MarginLayoutParams pptLayout = (ViewGroup.MarginLayoutParams) mPPTContainer.getLayoutParams();
		Size pPtSize = InClassSizeUtils.getPPtSize();
		pptLayout.height = pPtSize.getHeight();
		pptLayout.width = pPtSize.getWidth();
		pptLayout.leftMargin = InClassSizeUtils.getDimen(2131166362);
		mPPTContainer.setLayoutParams(pptLayout);
		L.e("pptsize", "w: " + pptLayout.width + ", h: " + pptLayout.height);

		ViewGroup.MarginLayoutParams flLeftLayout = (ViewGroup.MarginLayoutParams) mFlLeftLayout.getLayoutParams();
		flLeftLayout.width = pptLayout.width;
		flLeftLayout.height = ViewGroup.MarginLayoutParams.MATCH_PARENT;
		flLeftLayout.leftMargin = pptLayout.leftMargin;
		mFlLeftLayout.setLayoutParams(flLeftLayout);

		// The video column takes the video chat width, and its bottom margin is the other-student
		// area height plus a dimension resource.
		ViewGroup.MarginLayoutParams videoChatLayout = (ViewGroup.MarginLayoutParams) mVideoLayout.getLayoutParams();
		Size otherStuSize = InClassSizeUtils.getOtherStudentArea();
		Size videoChatLayoutSize = InClassSizeUtils.getVideoChatSize();
		videoChatLayout.width = videoChatLayoutSize.getWidth();
		videoChatLayout.bottomMargin = otherStuSize.getHeight() + InClassSizeUtils.getDimen(2131166367);
		mVideoLayout.setLayoutParams(videoChatLayout);

		ViewGroup.LayoutParams groupTitleLayout = groupTitleComponent.getLayoutParams();
		// Integer arithmetic scales to 106/111 of the video width; for example, a width of 333
		// gives 333 * 106 / 111 = 318.
		groupTitleLayout.width = videoChatLayoutSize.getWidth() * 106 / 111;
		groupTitleComponent.setLayoutParams(groupTitleLayout);

		ViewGroup.LayoutParams teacherLayout = teacherComponent.getLayoutParams();
		teacherLayout.width = videoChatLayoutSize.getWidth() * 106 / 111;
		// The teacher area is as tall as the full video width, so a 333 width gives an area 318
		// wide and 333 high.
		teacherLayout.height = videoChatLayoutSize.getWidth();
		teacherComponent.setLayoutParams(teacherLayout);

		ViewGroup.LayoutParams chatFuncLayout = chatFuncComponent.getLayoutParams();
		chatFuncLayout.width = videoChatLayoutSize.getWidth() * 106 / 111;
		// The height follows the width just assigned, at a 42:106 ratio, so a width of 318 gives
		// 318 * 42 / 106 = 126.
		chatFuncLayout.height = chatFuncLayout.width * 42 / 106;
		chatFuncComponent.setLayoutParams(chatFuncLayout);

		Size otherStuAreaSize = InClassSizeUtils.getOtherStudentArea();
		ViewGroup.LayoutParams otherStuLayout = mOtherStudentLayout.getLayoutParams();
		otherStuLayout.height = otherStuAreaSize.getHeight() + InClassSizeUtils.getDimen(2131166364);
		mOtherStudentLayout.setLayoutParams(otherStuLayout);
	}

	private void installMustService() {
		// The courseware, student group, group title and teacher avatar services each receive one
		// of the containers resized in installServiceContainer.
		new CourseWareComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter,
				mPPTContainer, userStatusManager, courseId, lessonId,
				preLoadData, useX5Kit).install();
		new IMCSmallClassGroupStudentsComponentServiceImpl(ControllerProvider.getInstance(),
				mVideoPresenter, mOtherStudentLayout, userStatusManager, courseId, lessonId).install();

		new MathGroupTitleComponentServiceImpl(ControllerProvider.getInstance(), groupTitleComponent, userStatusManager, courseId, lessonId).install();

		new TeacherAvatarComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter, teacherComponent, userStatusManager, courseId, lessonId).install();

		// The toast view has to exist before the chat service is constructed, because the chat
		// service receives mToastView directly.
		initToastView();

		new IMCSmallClzChatComponentServiceImpl(ControllerProvider.getInstance(), mVideoPresenter,
				chatFuncComponent, chatMessageComponent, userStatusManager, mToastView, courseId, lessonId).install();

		// 等待聊天面板创建后挪到聊天消息容器中
		postDelayed(pushDelay(new Runnable() {
			@Override
			public void run() {
				// Checks every 200 ms until the chat service is registered and returns its message
				// panel. It then stops with removeDelay and moves the panel into
				// chatMessageComponent; while the panel is missing it reposts itself with no retry
				// limit.
				IChatComponentService chatService = ControllerProvider.getInstance().getManager(IChatComponentService.class);
				View view;

				if (chatService == null) {
					view = null;
				} else {
					view = chatService.getChatMessagePanel();
				}

				if (view == null) {
					postDelayed(this, 200L);
				} else {
					removeDelay(this);
					try {
						ViewGroup parent = (ViewGroup) view.getParent();
						// Detaching the panel first keeps addView from failing because the panel
						// already has a parent.
						if (parent != null) {
							parent.removeView(view);
						}

						chatMessageComponent.addView(view);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}), 200L);

		// Tells the animation dispatcher which container plays each role; the summary mirror has
		// no container and gets null.
		new LivingRoomComponentAnimExecutorDispatchComponentServiceImpl(ControllerProvider.getInstance())
				.withCourseWareContainer(mPPTContainer)
				.withCourseWareMirrorContainer(mFlLeftLayout)
				.withStudentGroupContainer(mOtherStudentLayout)
				.withSummaryContainer(mVideoLayout)
				.withSummaryMirrorContainer(null).build()
				.install();
	}
}
