/*
 * Builds the mixed live-room page as a view that installs its feature services into the container
 * views of a classroom layout, and then starts or holds back video playback. The static install
 * creates the component and adds it to the parent. onRequestLayout creates containerService.
 * onRequestInstallService loads the room config into initroom, installs the core services, and
 * then installs the optional ones unless the room is an offline local mix. Most init methods look
 * up a container through containerService and skip their service when that container is null. Some
 * also choose a variant from config flags held in the caches, in mvpData or in initroom.
 * mToastView and mBranchView are created lazily and handed to the services that need them.
 */
package com.dradenor.yike.mvp.mix.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ConfigKeys;
import com.baidu.media.ControllerProvider;
import com.baidu.media.DhLoggerSafety;
import com.baidu.media.FeatureSwitches;
import com.baidu.media.InteractionConfigChecker;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.AISDKStrategeManager;
import com.dradenor.yike.mvp.aimodel.AIModelServiceImpl;
import com.dradenor.yike.mvp.aiwrite.AiWInteractActionService;
import com.dradenor.yike.mvp.allspeak.BookSpeakServiceImpl;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.chatbook.BookChatComponentServiceImpl;
import com.dradenor.yike.mvp.container.MixContainerComponentServiceImpl;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.lianmaimulti.MixVideoLinkMicComponentServiceImpl;
import com.dradenor.yike.mvp.hx.score.service.ScoreComponentServiceImpl;
import com.dradenor.yike.mvp.mix.ClassRoomContainerServiceImpl;
import com.dradenor.yike.mvp.mix.MixBasicComponentServiceInstaller;
import com.dradenor.yike.mvp.mix.group.MixStudentsComponentServiceImpl;
import com.dradenor.yike.mvp.mix.quickreply.QuickReplyServiceImpl;
import com.dradenor.yike.mvp.mix.service.branch.service.BranchStatusSyncServiceImpl;
import com.dradenor.yike.mvp.mix.service.func.privatechat.PrivateChatComponentServiceImpl;
import com.dradenor.yike.mvp.page.AbsLiveRoomComponentScaffold;
import com.dradenor.yike.mvp.people.AudioSpeakDecodeService;
import com.dradenor.yike.mvp.people.AudioSpeakService;
import com.dradenor.yike.mvp.people.TxPeopleSpeakService;
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.aidetect.MixAiDetectComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.aijianglian.AiJiangLianServiceImpl;
import com.dradenor.yike.mvp.plugin.anim.RcdComponentAnimServiceImpl;
import com.dradenor.yike.mvp.plugin.assist.AssistOnlineComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.audio.MixPkServiceImpl;
import com.dradenor.yike.mvp.plugin.audiomic.AudioMicService;
import com.dradenor.yike.mvp.plugin.box.BoxComponentService;
import com.dradenor.yike.mvp.plugin.chat.MixChatHalfBtnComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.chat2.MixChat2ComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.chat2.MixChat2ScreenComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.chat2.func.MixChat2BtnComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.chat2.playback.PlaybackChatServiceImpl;
import com.dradenor.yike.mvp.plugin.chat2.playback.data.MsgHandle;
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog;
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.InteractCoordinator;
import com.dradenor.yike.mvp.plugin.digitalhuman.model.DigitalHumanConfig;
import com.dradenor.yike.mvp.plugin.digitalhuman.model.DigitalHumanConfigMapper;
import com.dradenor.yike.mvp.plugin.digitalhuman.orchestrator.DhInteractAssembler;
import com.dradenor.yike.mvp.plugin.digitalhuman.orchestrator.DhInteractOrchestrator;
import com.dradenor.yike.mvp.plugin.digitalhuman.service.DhAndroidPermissionChecker;
import com.dradenor.yike.mvp.plugin.digitalhuman.service.DhAndroidPermissionRequester;
import com.dradenor.yike.mvp.plugin.digitalhuman.service.DigitalHumanInteractComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.endclass.EndClassComponentService;
import com.dradenor.yike.mvp.plugin.entryanim.EntryAnimComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.func.MixFuncComponentService;
import com.dradenor.yike.mvp.plugin.grouptitle.MixGroupTitleComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.lianmai.MixVideoInteractComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.littlestar.MixLittleStarComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.lottie.MixLottieComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.own.AiMyAvatarServiceImpl;
import com.dradenor.yike.mvp.plugin.own.MixOwnerComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.personalspeech.PersonalSpeechServiceImpl;
import com.dradenor.yike.mvp.plugin.player.AvatarPlayerComponentService;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchContentView;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.input.QuestionPickUpInfo;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service.IntelligentConcernServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.service.MixFloatingButtonComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.service.MixSplitResLoadComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.record.group.RcdGroupStudentComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.record.score.RcdScoreComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.speakalone.SpeakAloneService;
import com.dradenor.yike.mvp.plugin.teacher.MainPlayerComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.teacher.MixCourseAreaStreamService;
import com.dradenor.yike.mvp.plugin.teacher.MixPlayerDefinitionServiceImpl;
import com.dradenor.yike.mvp.plugin.teacher.MixTeacherAvatarComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.teacher.MixTeacherStreamService;
import com.dradenor.yike.mvp.plugin.title2.MixGroupTitle2ComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.title3.MixGroupTitle3ComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.tutor.TutorComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.tutor.chat.TutorChatComponentService;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadResourceUtil;
import com.dradenor.yike.mvp.schoolspeak.PrimarySchoolSpeakService;
import com.dradenor.yike.mvp.service.definition.DefinitionToastComponentServiceImpl;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.virtualhuman.avatar.GuardVHProvider;

/**
 * MixLiveRoomComponent
 **/
public class MixLiveRoomComponent extends AbsLiveRoomComponentScaffold {
    /**
     * Log tag used by the digital-human log lines in this class.
     */
    public static final String TAG = "MixComponent";
    /**
     * Static hook read by the PatchProxy guard that opens every method here. When PatchProxy.proxy
     * reports isSupported, a void method returns at once and a value method returns the proxied
     * result, so its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in onRequestLayout from the result of ClassRoomContainerServiceImpl.install().
     * Nearly every init method dereferences it, so onRequestLayout must run before
     * onRequestInstallService. Each getter returns a container ViewGroup or null, and a null
     * container makes the matching feature skip its install.
     */
    private ClassRoomContainerServiceImpl containerService;
    /**
     * Created by initToastView at most once, then shared with MixFuncComponentService,
     * IntelligentConcernServiceImpl and PrivateChatComponentServiceImpl. It stays null when
     * roomMode is 1 or the course container is missing, and those services then receive null.
     */
    private IntelligentConcernToastView mToastView;
    /**
     * Created once by initBranchView and passed to BranchStatusSyncServiceImpl. It is still null
     * if creation was skipped or threw.
     */
    private BranchContentView mBranchView;

    /**
     * Private, so instances are made only through the static install. rootLayout is the same
     * parent the component is later added to.
     */
    private MixLiveRoomComponent(@NonNull Context context, MvpVideoPlayerPresenter videoPresenter, UserStatusManager userStatusManager, MvpData mvpData, ViewGroup rootLayout) {
        super(context, videoPresenter, userStatusManager, mvpData, rootLayout);
    }

    private TaggedLogger log = new TaggedLogger("MixComponent", true);

    /**
     * Installs the multi-user video link-mic service. It is skipped for an offline local mix room
     * or when the course container is missing, even though the container itself is not passed to
     * the service.
     */
    private void initVideoMultiMickPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66982, new Class[0], Void.TYPE).isSupported || OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal() || this.containerService.getCourseContainer() == null) {
            return;
        }
        new MixVideoLinkMicComponentServiceImpl(ControllerProvider.getInstance(), this.userStatusManager, this.mVideoPresenter, this.courseId, this.lessonId).install();
    }

    /**
     * Entry point. It builds the component with the parent's context and adds it to that parent as
     * a child. Several methods later cast getContext() to FragmentActivity, so the parent's
     * context must be a FragmentActivity, or those casts throw ClassCastException.
     */
    public static void install(ViewGroup parent, MvpVideoPlayerPresenter videoPresenter, UserStatusManager userStatusManager, MvpData mvpData) {
        if (PatchProxy.proxy(new Object[]{parent, videoPresenter, userStatusManager, mvpData}, null, changeQuickRedirect, true, 66978, new Class[]{ViewGroup.class, MvpVideoPlayerPresenter.class, UserStatusManager.class, MvpData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent is used both as the scaffold's root layout and as the view the component
        // attaches to.
        MixLiveRoomComponent mixLiveRoomComponent = new MixLiveRoomComponent(parent.getContext(), videoPresenter, userStatusManager, mvpData, parent);
        parent.addView(mixLiveRoomComponent);
    }

    /**
     * Observes the activity-scoped micOn LiveData with the inherited recordO observer, bound to
     * the activity's lifecycle. onDetachedFromWindow removes the same observer again.
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRoomViewModel.getInstance((FragmentActivity) getContext()).micOn.observe((LifecycleOwner) getContext(), this.recordO);
    }

    /**
     * Installs the PK service into the course container, and only when that container exists.
     */
    private void initPkService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66984, new Class[0], Void.TYPE).isSupported || this.containerService.getCourseContainer() == null) {
            return;
        }
        new MixPkServiceImpl(ControllerProvider.getInstance(), this.mVideoPresenter, this.containerService.getCourseContainer(), this.userStatusManager, this.courseId, this.lessonId).install();
    }

    /**
     * Installs quick reply into the function container, and only when that container exists.
     */
    private void initQuickReplyService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66985, new Class[0], Void.TYPE).isSupported || this.containerService.getFuncContainer() == null) {
            return;
        }
        new QuickReplyServiceImpl(ControllerProvider.getInstance(), this.containerService.getFuncContainer(), this.courseId, this.lessonId).install();
    }

    /**
     * Picks the chat variant. The screen-style chat is installed only when the chat2 button
     * container exists and the room's hotword config sets isNewHotWord to 1. Any other case with a
     * chat2 container gets the plain chat2 service. Playback chat and book chat are decided
     * separately after that.
     */
    private void initChat2Service() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records whether the button container exists, because the screen variant needs both
        // containers.
        boolean z = this.containerService.getChat2BtnContainer() != null;
        if (this.containerService.getChat2BtnContainer() != null) {
            new MixChat2BtnComponentServiceImpl(ControllerProvider.getInstance(), this.containerService.getChat2BtnContainer(), this.containerService.getChat2Container(), this.userStatusManager, this.courseId, this.lessonId).install();
        }
        if (this.containerService.getChat2Container() != null) {
            // With no initroom, hotwordDTO is null and the plain variant is chosen. When initroom
            // is present, studentTplConf and styleConfigDTO are dereferenced as given.
            StyleConfigDTO.HotwordDTO hotwordDTO = this.initroom != null ? this.initroom.studentTplConf.styleConfigDTO.hotwordDTO : null;
            // True only for a non-null DTO whose isNewHotWord unboxes to exactly 1. For example, a
            // value of 0 gives false and leads to MixChat2ComponentServiceImpl.
            boolean z2 = (hotwordDTO == null || hotwordDTO.isNewHotWord.intValue() != 1) ? false : true;
            if (z && z2) {
                new MixChat2ScreenComponentServiceImpl(ControllerProvider.getInstance(), this.containerService.getChat2Container(), this.userStatusManager, this.courseId, this.lessonId).install();
            } else {
                new MixChat2ComponentServiceImpl(ControllerProvider.getInstance(), this.containerService.getChat2Container(), this.userStatusManager, this.courseId, this.lessonId).install();
            }
            // The playback-chat decision reads the switch config from InitCache, not from
            // initroom. Its roomInfo also supplies the live room id for the playback service.
            TeachingInit value_2 = InitCache.getInstance().getValue_2(this.courseId, this.lessonId);
            if (MsgHandle.INSTANCE.isPlaybackChat(value_2.switchConfig)) {
                new PlaybackChatServiceImpl(ControllerProvider.getInstance(), this.courseId, this.lessonId, value_2.roomInfo.liveRoomId, this.userStatusManager).install();
            }
        }
        // Book chat does not depend on the chat2 containers. It is installed into the course
        // container whenever BigReaderStateUtil reports the controller-bar mode for this course
        // and lesson.
        if (BigReaderStateUtil.INSTANCE.isXinControllerBar(this.courseId, this.lessonId)) {
            new BookChatComponentServiceImpl(ControllerProvider.getInstance(), (FragmentActivity) getContext(), this.containerService.getCourseContainer(), this.courseId, this.lessonId, this.userStatusManager).install();
        }
    }

    /**
     * Title variants 2 and 3 are independent of each other: each one installs when its own
     * container exists, so both, one or neither may be installed.
     */
    private void initGroupTitle2Service() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.containerService.getGroupTitle2Container() != null) {
            new MixGroupTitle2ComponentServiceImpl(ControllerProvider.getInstance(), this.containerService.getGroupTitle2Container(), this.userStatusManager, this.courseId, this.lessonId).install();
        }
        if (this.containerService.getGroupTitle3Container() != null) {
            new MixGroupTitle3ComponentServiceImpl(ControllerProvider.getInstance(), this.containerService.getGroupTitle3Container(), this.userStatusManager, this.courseId, this.lessonId).install();
        }
    }


    /**
     * Installs the little-star service into the inherited left layout. mvpData.liveType is passed
     * through, so mvpData must be non-null here.
     */
    private void initLitterStarService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new MixLittleStarComponentServiceImpl(ControllerProvider.getInstance(), this.mVideoPresenter, this.mFlLeftLayout, this.userStatusManager, this.courseId, this.lessonId, this.mvpData.liveType).install();
    }

    /**
     * Needs the chat button container. It makes sure the toast view exists first, because the full
     * function service receives mToastView. When the group-title-3 container exists, the
     * half-button chat service replaces the full function service.
     */
    private void initFuncService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66991, new Class[0], Void.TYPE).isSupported || this.containerService.getChatBtnContainer() == null) {
            return;
        }
        initToastView();
        if (this.containerService.getGroupTitle3Container() != null) {
            new MixChatHalfBtnComponentServiceImpl(ControllerProvider.getInstance(), this.containerService.getChatBtnContainer(), this.userStatusManager, this.courseId, this.lessonId).install();
        } else {
            new MixFuncComponentService(ControllerProvider.getInstance(), this.containerService.getCourseContainer(), this.containerService.getChatBtnContainer(), this.mToastView, this.userStatusManager, this.courseId, this.lessonId, this.mvpData).install();
        }
    }

    /**
     * Installs the end-class service only when the LU_BO_SUMMARY switch status for this course and
     * lesson equals 1. Any other status returns without installing.
     */
    private void installEndClassPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66995, new Class[0], Void.TYPE).isSupported || SwitchConfigs.getSwitchStatus(this.courseId, this.lessonId, ConfigKeys.LU_BO_SUMMARY) != 1) {
            return;
        }
        new EndClassComponentService(ControllerProvider.getInstance(), this.courseId, this.lessonId).install();
    }

    /**
     * Installs the box service with no container or switch check.
     */
    private void installBoxPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new BoxComponentService(ControllerProvider.getInstance(), this.courseId, this.lessonId).install();
    }

    /**
     * Installs both score services, the Rcd one first and then the other, with the same user
     * status manager and ids.
     */
    private void initScoreService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new RcdScoreComponentServiceImpl(ControllerProvider.getInstance(), this.userStatusManager, this.courseId, this.lessonId).install();
        new ScoreComponentServiceImpl(ControllerProvider.getInstance(), this.userStatusManager, this.courseId, this.lessonId).install();
    }

    private void initCopyRight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup courseContainer = this.containerService.getCourseContainer();
        if (courseContainer == null) {
            return;
        }
        ImageView imageView = new ImageView(ControllerProvider.getInstance().getContext());
        // Both dimensions are WRAP_CONTENT, so the image shows at its drawable's own size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = ScreenDensityUtil.dpToPx(20.0F);
        layoutParams.rightMargin = ScreenDensityUtil.dpToPx(20.0F);
        // END rather than RIGHT, so the corner follows layout direction. Note that the margin is
        // set as rightMargin, not endMargin.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        imageView.setImageResource(R.drawable.bdny_baiduai_copyright);
        courseContainer.addView(imageView, layoutParams);
    }

    /**
     * Idempotent, because the null check on mToastView means a second caller reuses the first
     * view. When roomMode is 1 it only logs an error and leaves mToastView null. Otherwise it
     * needs the course container.
     */
    private void initToastView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mvpData.roomMode != 1) {
            if (this.containerService.getCourseContainer() == null || this.mToastView != null) {
                return;
            }
            this.mToastView = new IntelligentConcernToastView(this.containerService.getCourseContainer(), this.courseId, this.lessonId);
            return;
        }
        L.e("initToastView", "旁听直播间不支持此消息类型");
    }

    /**
     * Installs up to three assist-teacher services, each gated only by its own container. The
     * tutor chat service also receives the course container without a null check.
     */
    private void initAssitTeacher() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.containerService.getAssistTeacherContainer() != null) {
            new TutorComponentServiceImpl(ControllerProvider.getInstance(), this.containerService.getAssistTeacherContainer(), this.courseId, this.lessonId).install();
        }
        if (this.containerService.getChatListContainer() != null) {
            new TutorChatComponentService(ControllerProvider.getInstance(), this.containerService.getCourseContainer(), this.containerService.getChatListContainer(), this.userStatusManager, this.courseId, this.lessonId).install();
        }
        if (this.containerService.getAssistTeacherOnlineContainer() != null) {
            new AssistOnlineComponentServiceImpl(ControllerProvider.getInstance(), this.containerService.getAssistTeacherOnlineContainer(), this.courseId, this.lessonId).install();
        }
    }

    /**
     * Gated only on the course container. The interact container is passed as returned, so it may
     * be null.
     */
    private void initAudioMicService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66986, new Class[0], Void.TYPE).isSupported || this.containerService.getCourseContainer() == null) {
            return;
        }
        new AudioMicService(ControllerProvider.getInstance(), this.mVideoPresenter, this.containerService.getInteractContainer(), this.containerService.getCourseContainer(), this.userStatusManager, this.courseId, this.lessonId).install();
    }

    /**
     * Installs the video interaction mic service. It is skipped for an offline local mix room or a
     * missing course container, with the same gating as the multi-mic plugin.
     */
    private void initVideoMicPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67003, new Class[0], Void.TYPE).isSupported || OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal() || this.containerService.getCourseContainer() == null) {
            return;
        }
        new MixVideoInteractComponentServiceImpl(ControllerProvider.getInstance(), this.mVideoPresenter, this.containerService.getCourseContainer(), this.userStatusManager, this.courseId, this.lessonId).install();
    }

    /**
     * Speak-alone service, installed into the PPT container only when that container exists.
     */
    private void initSpeakAloneService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66987, new Class[0], Void.TYPE).isSupported || this.containerService.getPptContainer() == null) {
            return;
        }
        new SpeakAloneService(ControllerProvider.getInstance(), this.mVideoPresenter, this.containerService.getPptContainer(), this.userStatusManager, this.courseId, this.lessonId).install();
    }

    /**
     * AI detection is installed only when mvpData.AIDistinguishSwitch is exactly 1.
     */
    private void initAiPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67007, new Class[0], Void.TYPE).isSupported || this.mvpData.AIDistinguishSwitch != 1) {
            return;
        }
        new MixAiDetectComponentServiceImpl(ControllerProvider.getInstance(), this.mVideoPresenter, this.courseId, this.lessonId).install();
    }

    /**
     * Intelligent attention needs three things: intelligentAttentionSwitch equal to 1, a non-empty
     * intelligentAttention, and a focus-interaction config. With all three and roomMode 1, nothing
     * is installed. With all three and any other roomMode, IntelligentConcernServiceImpl is
     * installed. If any of the three fails, private chat is installed instead, but only when there
     * is no chat list container. For example, a switch of 1 with an empty intelligentAttention
     * falls through to private chat.
     */
    private void initIntelligentConcerPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpData mvpData = this.mvpData;
        // Ensures mToastView exists before either service receives it. In roomMode 1 it stays
        // null.
        initToastView();
        if (mvpData.intelligentAttentionSwitch == 1 && !TextUtils.isEmpty(mvpData.intelligentAttention) && InteractionConfigChecker.isFocusInteract(this.courseId, this.lessonId)) {
            if (this.mvpData.roomMode == 1) {
                L.e("initIntelligentConcernPlugin", "旁听直播间智能关注");
                return;
            }
            L.e("intelligentConcern", "开启智能关注功能");
            new IntelligentConcernServiceImpl(ControllerProvider.getInstance(), this.mToastView, AISDKStrategeManager.getVersion(), this.courseId, this.lessonId).install();
            return;
        }
        L.e("intelligentConcern", "智能关注开关未打开或规则url为空 要支持私聊");
        // A chat list container is what initAssitTeacher uses for tutor chat, so private chat is
        // installed only when that container is absent.
        if (this.containerService.getChatListContainer() == null) {
            new PrivateChatComponentServiceImpl(ControllerProvider.getInstance(), this.mToastView, this.courseId, this.lessonId).install();
        }
    }

    /**
     * Installs the user's AI avatar when its container exists. The upload interval, upload token
     * and censorship switch are taken from mvpData.
     */
    private void initMyAiAvatarView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66999, new Class[0], Void.TYPE).isSupported || this.containerService.getAiMyAvatarContainer() == null) {
            return;
        }
        new AiMyAvatarServiceImpl(ControllerProvider.getInstance(), this.mVideoPresenter, this.containerService.getAiMyAvatarContainer(), this.courseId, this.lessonId, this.mvpData.uploadTimeInterval, this.mvpData.uploadFileToken, this.mvpData.censorshipSwitch).install();
    }

    /**
     * Installs the digital-human interaction. It checks the activity context, maps the room's raw
     * config for a fixed provider, builds a logging coordinator, requires the teacher avatar
     * container, and sets the GuardVH provider. Only when that last call succeeds does it assemble
     * the orchestrator and install the component service. Any early return leaves nothing
     * installed.
     */
    private void initDigitalHumanInteract() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The permission checker, requester and assembler all need a FragmentActivity, so another
        // context type skips the install after logging.
        if (!(getContext() instanceof FragmentActivity)) {
            DhLog.L_LOGIC.info(TAG, "[DH] skip install: context is not FragmentActivity");
            return;
        }
        FragmentActivity activity = (FragmentActivity) getContext();
        final GuardVHProvider provider = GuardVHProvider.Tencent;
        // A missing initroom or missing digitalHuman entry is replaced by a default-constructed
        // config, so the mapper always receives a non-null input. Whether the result is complete
        // is only logged here.
        TeachingInitroom.DigitalHumanConfig rawConfig = this.initroom != null ? this.initroom.digitalHuman : null;
        if (rawConfig == null) {
            rawConfig = new TeachingInitroom.DigitalHumanConfig();
        }
        DigitalHumanConfig config = DigitalHumanConfigMapper.map(rawConfig, provider);
        DhLog.L_LOGIC.info(TAG, "[DH] digitalHuman provider=" + provider + " configComplete=" + config.isComplete());
        // The coordinator's messages are routed through DhLoggerSafety.safeLogger to the DH logic
        // log. This same instance is later shared by the orchestrator and the component service.
        InteractCoordinator coordinator = new InteractCoordinator(
                DhLoggerSafety.safeLogger(msg -> DhLog.L_LOGIC.info("DhCoordinator", msg)));

        // Falls back to 0 when mvpData is null.
        long liveRoomId = this.mvpData != null ? this.mvpData.liveRoomId : 0L;

        // The check runs after the coordinator is built, so a missing container simply drops that
        // coordinator.
        ViewGroup teacherAvatarContainer = this.containerService.getTeacherAvatarContainer();
        if (teacherAvatarContainer == null) {
            DhLog.L_LOGIC.info(TAG, "[DH] skip install: teacherAvatarContainer is null");
            return;
        }
        // Select the virtual-human provider before assembling the orchestrator.
        int setMode = GuardVHProvider.setCurrent(provider);
        // setCurrent returns a result code, and GuardVHProvider.isSuccess decides whether it
        // worked. On failure the code is logged and neither the orchestrator nor the service is
        // created.
        if (!GuardVHProvider.isSuccess(setMode)) {
            DhLog.L_LOGIC.error(TAG, "[DH] set GuardVH provider failed provider=" + provider + " rc=" + setMode);
            return;
        }

        // Receives the room, teacher avatar and AI avatar containers together with the shared
        // coordinator and config. Note that liveRoomId goes before lessonId and courseId in this
        // call.
        DhInteractOrchestrator orchestrator = DhInteractAssembler.assemble(
                activity,
                this.containerService.getRoomContainer(),
                teacherAvatarContainer,
                this.containerService.getAiMyAvatarContainer(),
                coordinator,
                config,
                this.mVideoPresenter,
                liveRoomId,
                this.lessonId,
                this.courseId,
                false
        );

        // Receives the same coordinator, config and orchestrator as above, plus Android permission
        // helpers bound to this activity.
        new DigitalHumanInteractComponentServiceImpl(
                ControllerProvider.getInstance(),
                coordinator,
                new DhAndroidPermissionChecker(activity),
                new DhAndroidPermissionRequester(activity),
                config,
                this.courseId,
                this.lessonId,
                orchestrator
        ).install();
    }

    /**
     * Installs the AiJiangLian service into the room container without checking whether that
     * container is null.
     */
    private void initAIJiangLian() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new AiJiangLianServiceImpl(ControllerProvider.getInstance(), this.mVideoPresenter, this.userStatusManager, this.containerService.getRoomContainer(), this.courseId, this.lessonId).install();
    }

    /**
     * Installs the definition toast service into the course container when it exists.
     */
    private void initDefinitionService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67009, new Class[0], Void.TYPE).isSupported || this.containerService.getCourseContainer() == null) {
            return;
        }
        new DefinitionToastComponentServiceImpl(ControllerProvider.getInstance(), this.containerService.getCourseContainer(), this.courseId, this.lessonId).install();
    }

    /**
     * Big reading needs the inherited book root container, cast to FrameLayout, and the courseware
     * container found by id. Any exception, such as a failed cast, is swallowed, which leaves the
     * service uninstalled with no log.
     */
    private void initBookReadService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.mBookRootContainer == null) {
                L.e("", "根布局为空，不加载大阅读");
            } else {
                new BookSpeakServiceImpl(ControllerProvider.getInstance(), (FragmentActivity) getContext(), (FrameLayout) this.mBookRootContainer, (FrameLayout) findViewById(R.id.component_courseware_container), this.userStatusManager, this.mVideoPresenter, this.courseId, this.lessonId).install();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Reads InitRoomCache again instead of the initroom field. It returns false when there is no
     * cached entry or no courseInfo, and true only when isBranchSwitch equals 1.
     */
    private boolean isBranchSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67002, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        TeachingInitroom value_2 = InitRoomCache.getInstance().getValue_2(this.courseId, this.lessonId);
        if (value_2 == null || value_2.courseInfo == null) {
            return false;
        }
        return value_2.courseInfo.isBranchSwitch == 1;
    }

    /**
     * When branching is on, it creates the branch view first, because the sync service receives
     * mBranchView. Exceptions are printed and installation stops.
     */
    private void initBranchPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (isBranchSwitch()) {
                initBranchView();
                new BranchStatusSyncServiceImpl(ControllerProvider.getInstance(), this.mVideoPresenter, this.mBranchView, this.courseId, this.lessonId).install();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the view only when the course container exists and no view has been made yet. The
     * view itself is built into the video component container, with a liveRoomId of 0 when mvpData
     * is null.
     */
    private void initBranchView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.containerService.getCourseContainer() != null && this.mBranchView == null) {
                MvpData mvpData = this.mvpData;
                long j = mvpData != null ? mvpData.liveRoomId : 0L;
                this.mBranchView = new BranchContentView(this.containerService.getVideoComponentContainer(), this.courseId, this.lessonId, j);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires a non-null mvpData, the AIAccompany feature switch and a course container. The
     * room, course and my-avatar containers are passed along with liveRoomId boxed as a Long.
     */
    private void initAiBanXueService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67012, new Class[0], Void.TYPE).isSupported || this.mvpData == null) {
            return;
        }
        if (FeatureSwitches.Companion.isSwitchEnabled(this.courseId, this.lessonId, "AIAccompany") && this.containerService.getCourseContainer() != null) {
            new AiBxComponentServiceImpl(ControllerProvider.getInstance(), (FragmentActivity) getContext(), this.containerService.getRoomContainer(), this.containerService.getCourseContainer(), this.containerService.getMyAvatarContainer(), this.courseId, this.lessonId, Long.valueOf(this.mvpData.liveRoomId)).install();
        }
    }

    /**
     * Installs the primary-school speak service into the course container when it exists.
     */
    private void initPrimarySpeakService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67011, new Class[0], Void.TYPE).isSupported || this.containerService.getCourseContainer() == null) {
            return;
        }
        new PrimarySchoolSpeakService(ControllerProvider.getInstance(), (FragmentActivity) getContext(), this.containerService.getCourseContainer(), this.userStatusManager, this.mVideoPresenter, this.courseId, this.lessonId).install();
    }

    /**
     * Installs personal speech into the course container. It logs at info level when installing
     * and at error level when the container is missing.
     */
    private void initPersonalSpeechService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.containerService.getCourseContainer() != null) {
            L.i("", "个性化视频发言服务安装");
            new PersonalSpeechServiceImpl(ControllerProvider.getInstance(), (FragmentActivity) getContext(), this.containerService.getCourseContainer(), this.userStatusManager, this.mVideoPresenter, this.courseId, this.lessonId).install();
        } else {
            L.e("", "课间区布局为空，未加载个性化视频发言");
        }
    }

    /**
     * Needs initroom, an enterAnimation whose configValid equals 1, and a course container. The
     * enterAnimation config object itself is handed to the service.
     */
    private void initEntryAnimService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67014, new Class[0], Void.TYPE).isSupported || this.initroom == null || this.initroom.appConfig.enterAnimation.configValid != 1 || this.containerService.getCourseContainer() == null) {
            return;
        }
        new EntryAnimComponentServiceImpl(ControllerProvider.getInstance(), (FragmentActivity) getContext(), this.containerService.getCourseContainer(), this.userStatusManager, this.initroom.appConfig.enterAnimation, this.lessonId).install();
    }

    /**
     * Removes the micOn observer added by initListener. Any exception, for example from the
     * activity cast, is printed rather than thrown.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        try {
            LivingRoomViewModel.getInstance((FragmentActivity) getContext()).micOn.removeObserver(this.recordO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Room config loaded at the start of onRequestInstallService. It is read by the teacher
     * stream, chat hotword, digital human, entry animation and playback-start decisions. It is
     * null when the cache has no entry for this course and lesson.
     */
    private TeachingInitroom initroom;

    /**
     * Installs services in a fixed order. The room config comes first, then the must-have services
     * and the basic installer. The optional services follow, unless the room is an offline local
     * mix. After that comes the playback decision, and last the speech, lottie and AI model
     * services, which install in both modes.
     */
    @Override
    public void onRequestInstallService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRequestInstallService();
        // Must be assigned before installMustService, because initTeacherStream reads it to choose
        // the player type.
        initroom = InitRoomCache.getInstance().getValue_2(courseId, lessonId);
        DhLog.L_LOGIC.info(TAG, "[DH] initroom courseId=" + courseId + " lessonId=" + lessonId + " initroom=" + initroom);
        installMustService();
        // The basic installer takes its ids from mvpData rather than from this.courseId and
        // this.lessonId.
        new MixBasicComponentServiceInstaller(this, this.mVideoPresenter, this.userStatusManager, this.mvpData, this.mvpData.courseId, this.mvpData.lessonId).install();
        // An offline local mix room gets only the must-have and basic services plus the final
        // block below.
        if (!OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            initBranchPlugin();
            initScoreService();
            initAssitTeacher();
            initAiPlugin();
            initDigitalHumanInteract();
            initIntelligentConcerPlugin();
            initVideoMicPlugin();
            initVideoMultiMickPlugin();
            installBoxPlugin();
            installEndClassPlugin();
            // Runs after initIntelligentConcerPlugin has already tried to create mToastView.
            // initToastView will only create the view if it still does not exist.
            initFuncService();
            initLitterStarService();
            initChat2Service();
            initGroupTitle2Service();
            initAudioMicService();
            initSpeakAloneService();
            initPkService();
            initQuickReplyService();
            initListener();
            initDefinitionService();
            initBookReadService();
            initAiBanXueService();
            initPrimarySpeakService();
            initPersonalSpeechService();
            initEntryAnimService();
            initAIJiangLian();
        }
        // Defaults to 0 when the preloading cache or mixRoomVideoInfo throws, and 0 means the
        // countdown does not block playback.
        int i = 0;
        try {
            i = PreloadingCache.getInstance().getValueForce(this.courseId, this.lessonId).mixRoomVideoInfo.banxueCountDown;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the IS_BANXUE switch at 1 and a positive countdown, such as 30, playback is not
        // started. Otherwise, in pre-course-on-playback mode, the start time decides between
        // waiting and playing. In all remaining cases playback starts directly.
        if (SwitchConfigs.getSwitchStatus(this.courseId, this.lessonId, ConfigKeys.IS_BANXUE) == 1 && i > 0) {
            Log.i("banxue", "是伴学并且当前没到上课时间,这个时候不播放视频");
        } else if (BigReaderStateUtil.INSTANCE.isShowPreCourseWhenPlayBack(this.courseId, this.lessonId)) {
            IPlayControllerComponentService service2 = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
            TeachingInitroom teachingInitroom = this.initroom;
            long j = 0;
            if (teachingInitroom != null && teachingInitroom.courseInfo != null) {
                // lessonStartTime is multiplied by 1000 to compare against server milliseconds.
                // For example, a value of 1000 gives 1,000,000 ms.
                j = this.initroom.courseInfo.lessonStartTime * 1000L;
            }
            // A start time still in the future is handed to dealPeopleTime. A past start time, or
            // j of 0 when there is no courseInfo, makes the difference non-positive, so playback
            // starts at once.
            if (j - DateUtils.getApproximateServerTimeMillis() > 0) {
                if (service2 != null) {
                    service2.dealPeopleTime(j);
                }
            } else if (service2 != null) {
                service2.startPlay();
            }
        } else {
            IPlayControllerComponentService service4 = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
            if (service4 != null) {
                service4.startPlay();
            }
        }
        // These services install regardless of offline mode or the playback decision.
        new MixLottieComponentServiceImpl(ControllerProvider.getInstance()).install();
        new TxPeopleSpeakService(ControllerProvider.getInstance()).install();
        new AudioSpeakService(ControllerProvider.getInstance()).install();
        new AudioSpeakDecodeService(ControllerProvider.getInstance()).install();
        new AIModelServiceImpl(ControllerProvider.getInstance(), this.courseId, this.lessonId).install();
        // AiW interaction is installed only when a video presenter exists.
        if (this.mVideoPresenter != null) {
            new AiWInteractActionService(ControllerProvider.getInstance(), this.mVideoPresenter, this.courseId, this.lessonId).install();
        }
    }

    /**
     * After the scaffold lays out, this creates the container service with this view as its host.
     * The install() return value is cast back to ClassRoomContainerServiceImpl, and every later
     * container lookup goes through that object.
     */
    @Override
    public void onRequestLayout(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 66979, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestLayout(context);
        this.containerService = (ClassRoomContainerServiceImpl) new ClassRoomContainerServiceImpl(ControllerProvider.getInstance(), this.courseId, this.lessonId, this, "").install();
    }

    /**
     * Adds no behaviour beyond the scaffold's own binding.
     */
    @Override
    public void requestBindComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.requestBindComponent();
    }

    /**
     * Installs the services every room gets, in this order: teacher stream, AI avatar, then the
     * container-gated PPT, floating-button, split-resource, student, title, owner and animation
     * services. It also records the course and lesson ids in BigReaderStateUtil before these
     * installs. At the end it re-applies the current liveStatus.
     */
    private void installMustService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTeacherStream();
        initMyAiAvatarView();
        BigReaderStateUtil.INSTANCE.setCourseIdLessonId(this.courseId, this.lessonId);
        if (this.containerService.getPptContainer() != null) {
            // An anonymous subclass supplies the PPT corner radius from RcdInClassSizeUtils. It
            // has its own guard field, so its override can be proxied independently.
            new MixContainerComponentServiceImpl(ControllerProvider.getInstance(), this.mVideoPresenter, this.containerService.getPptContainer(), this.userStatusManager, this.courseId, this.lessonId) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int pptRadius() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67017, new Class[0], Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    return RcdInClassSizeUtils.getInstance().getPPtSize().corner;
                }
            }.install();
        }
        if (this.containerService.getVideoComponentContainer() != null) {
            // The question pick-up info casts the provider's context to LiveBaseActivity and is
            // tagged with PluginType.LIVE_LESSON.
            new MixFloatingButtonComponentServiceImpl(ControllerProvider.getInstance(), new QuestionPickUpInfo((LiveBaseActivity) ControllerProvider.getInstance().getContext(), this.lessonId, this.courseId, PluginType.LIVE_LESSON), this.containerService.getVideoComponentContainer(), (FragmentActivity) getContext()).install();
        }
        // Split resource loading needs both the lesson's split config to be true and a video
        // component container.
        if (DownloadResourceUtil.getResourceSplitConfig(this.lessonId) && this.containerService.getVideoComponentContainer() != null) {
            new MixSplitResLoadComponentServiceImpl(ControllerProvider.getInstance(), this.containerService.getVideoComponentContainer(), this.courseId, this.lessonId).install();
        }
        if (this.containerService.getOtherStudentsMixContainer() != null) {
            new MixStudentsComponentServiceImpl(ControllerProvider.getInstance(), this.mVideoPresenter, this.containerService.getOtherStudentsMixContainer(), this.userStatusManager, this.courseId, this.lessonId).install();
        }
        if (this.containerService.getOtherStudentsContainer() != null) {
            new RcdGroupStudentComponentServiceImpl(ControllerProvider.getInstance(), this.mVideoPresenter, this.containerService.getOtherStudentsContainer(), this.userStatusManager).install();
        }
        if (this.containerService.getGroupTitleContainer() != null) {
            new MixGroupTitleComponentServiceImpl(ControllerProvider.getInstance(), this.containerService.getGroupTitleContainer(), this.userStatusManager, this.courseId, this.lessonId).install();
        }
        if (this.containerService.getMyAvatarContainer() != null) {
            new MixOwnerComponentServiceImpl(ControllerProvider.getInstance(), this.mVideoPresenter, this.containerService.getMyAvatarContainer(), this.userStatusManager, this.courseId, this.lessonId).install();
        }
        if (this.containerService.getCourseContainer() != null) {
            // The animation service is built with the course and PPT containers, the left layout
            // and this view, and build() runs before install().
            new RcdComponentAnimServiceImpl(ControllerProvider.getInstance(), this.containerService.getCourseContainer(), this.containerService.getPptContainer(), this.mFlLeftLayout, this).build().install();
        }
        // Pushes the current liveStatus back through updateLessonStatus once the must-have
        // services above are installed.
        this.userStatusManager.updateLessonStatus(this.userStatusManager.liveStatus);
    }

    /**
     * Chooses the teacher video path. When the room's teacherStreamconf type equals 1, it installs
     * the main player and definition services into the video component container and the avatar
     * player into the teacher avatar container. Any other type, including a null initroom,
     * installs the mix teacher stream, the course-area stream and the teacher avatar services.
     */
    private void initTeacherStream() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For example, type 2 or a missing initroom falls through to MixTeacherStreamService. Once
        // initroom is present, studentTplConf, styleConfigDTO and the type value are dereferenced
        // without further checks.
        if (this.initroom != null && this.initroom.studentTplConf.styleConfigDTO.teacherStreamconf.type.intValue() == 1) {
            if (this.containerService.getVideoComponentContainer() != null) {
                new MainPlayerComponentServiceImpl(ControllerProvider.getInstance(), this.containerService.getVideoComponentContainer(), this.courseId, this.lessonId).install();
                new MixPlayerDefinitionServiceImpl(ControllerProvider.getInstance(), this.courseId, this.lessonId).install();
            }
            if (this.containerService.getTeacherAvatarContainer() != null) {
                new AvatarPlayerComponentService(ControllerProvider.getInstance(), this.containerService.getTeacherAvatarContainer(), this.userStatusManager, this.courseId, this.lessonId).install();
                return;
            }
            return;
        }
        // The mix teacher stream service needs no container, so it installs even when the two
        // containers below are missing.
        new MixTeacherStreamService(ControllerProvider.getInstance(), this.userStatusManager, this.mVideoPresenter, this.courseId, this.lessonId).install();
        if (this.containerService.getVideoComponentContainer() != null) {
            new MixCourseAreaStreamService(ControllerProvider.getInstance(), this.mVideoPresenter, this.containerService.getVideoComponentContainer(), this.userStatusManager, this.courseId, this.lessonId).install();
        }
        if (this.containerService.getTeacherAvatarContainer() != null) {
            new MixTeacherAvatarComponentServiceImpl(ControllerProvider.getInstance(), this.mVideoPresenter, this.containerService.getTeacherAvatarContainer(), this.userStatusManager, this.courseId, this.lessonId).install();
        }
    }
}
