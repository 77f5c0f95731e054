/*
 * Installs the full set of live-classroom plugin components against the shared ControllerProvider
 * host, in a fixed order. Which variant of a component is installed, or whether it is installed at
 * all, depends on room data, the init-room cache and switch configs. Components are mounted into
 * the holder's courseware container, the activity's content view or the control-bar view. Later
 * steps check the host with getManager to see what earlier steps installed. For that reason the
 * imp-ad, pangting countdown and ad countdown steps must keep their order, so that at most one of
 * them takes effect. Public hook and config methods let subclasses change parts of the install
 * without rewriting it.
 */
package com.dradenor.yike.mvp.plugin.installer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import com.baidu.media.ComponentHost;
import com.baidu.media.ConfigKeys;
import com.baidu.media.ConfigWrapper;
import com.baidu.media.ControllerProvider;
import com.baidu.media.KeyValueStore;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.SwitchConfigs;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.ImpAdConfig;
import com.baidu.homework.livecommon.sellcountdown.SellCountDownPlugin;
import com.baidu.homework.livecommon.unviewcountdown.CountDownLonelyPlugin;
import com.google.gson.reflect.TypeToken;
import com.dradenor.yike.mvp.commoninteract.service.CommonInteractComponentServiceImpl;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.h5.service.FePluginComponentServiceImpl;
import com.dradenor.yike.mvp.message.recover.InteractStatusSaver;
import com.dradenor.yike.mvp.plugin.ad.ADComponentService;
import com.dradenor.yike.mvp.plugin.ad.ADPlugin;
import com.dradenor.yike.mvp.plugin.adcountdown.AdCountdownServiceImpl;
import com.dradenor.yike.mvp.plugin.bar.service.ControlBarComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.classnote.ClassNoteCallback;
import com.dradenor.yike.mvp.plugin.classnote.ClassNoteComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.LiveCollectiveSpeakComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.RecordCollectiveSpeakComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.groupappearance.sevice.GroupAppearanceComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.imp.IImpAdService;
import com.dradenor.yike.mvp.plugin.imp.ImpAdServiceImpl;
import com.dradenor.yike.mvp.plugin.interactresult.InteractResultServiceImpl;
import com.dradenor.yike.mvp.plugin.net.service.NetCheckerComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.oralquestion.service.OralComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.pangtingtips.PtTipsServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.exitroom.service.ExitLiveRoomComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.service.LessonRecommendComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.livetest.service.ILiveTestComponentService;
import com.dradenor.yike.mvp.plugin.plugin.livetest.service.LiveTestComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.ForceLogoutComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.LogoutComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.pkshare.service.PKShareComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.ranking.service.RankingComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.UserInfo;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.service.XQSinglePraiseComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.CaptureComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ContainerCaptureComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ptcountdown.IPangtingCountDownService;
import com.dradenor.yike.mvp.plugin.ptcountdown.PangtingCountDownServiceImpl;
import com.dradenor.yike.mvp.plugin.sellbubble.SellBubbleComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.switchlecture.SwitchLectureComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.voicedanmu.VoiceDanmuComponentServiceImpl;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.redbag.service.RedBagComponentServiceImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Subclasses can override installBeforeDanmu, initControlBar and the config* methods to change
 * what install sets up.
 */
public class BasicComponentServiceInstaller extends AbsBatComponentServiceInstaller {
    protected ViewGroup controllerBarContainer;
    /**
     * The same singleton the base constructor uses for the scaffold. Every component here is
     * installed against it, and the getManager checks further down depend on that.
     */
    protected ComponentHost serviceProvider;

    public BasicComponentServiceInstaller(ViewGroup container, MvpVideoPlayerPresenter videoPlayerPresenter,
                                          UserStatusManager userStatusManager, MvpData mvpData, long courseId, long lessonId) {
        super(container, videoPlayerPresenter, userStatusManager, mvpData, courseId, lessonId);
        serviceProvider = ControllerProvider.getInstance();
        // Runs after super, so context is already set. It must be an Activity, because init casts
        // it to look up the control-bar view.
        init();
    }

    private void init() {
        controllerBarContainer = (ViewGroup) ((Activity) context).findViewById(R.id.id_container_controlspace);
    }

    @Override
    @CallSuper
    public void install() {
        // Both containers come from the scaffold holder built in the base constructor. The mirror
        // container is passed only to the H5 plugin container.
        ViewGroup container = componentHolder.courseWareContainer;
        ViewGroup mirrorContainer = componentHolder.courseWareMirrorContainer;

        // With no courseware container nothing is installed, including the logout and debug
        // components that do not use it.
        if (container == null) {
            return;
        }

        // The activity's content view is the overlay root for ranking, red bag, PK share, sell
        // bubble and live test. This again requires an Activity context.
        ViewGroup rootview = (ViewGroup) ((Activity) container.getContext()).findViewById(android.R.id.content);

        //线下debug数据
        new DebugDataComponentServiceImpl(serviceProvider, courseId, lessonId).install();
        // 被挤退插件
        new LogoutComponentServiceImpl(serviceProvider, courseId, lessonId).install();
        // 强制退出插件
        new ForceLogoutComponentServiceImpl(serviceProvider, courseId, lessonId).install();
        /** 前置条件，非混班录制 */
        boolean isMixLocal = OfflineMixLocalStore.Companion.getInstance().isMixLocal();
        /** 没网提示组件以及功能 */
        if (!isMixLocal && configInstallNetCheck()) {
            // Installed only when the room is not offline mix-local and configInstallNetCheck
            // allows it. configInstallNetTips decides whether the tips part is enabled.
            new NetCheckerComponentServiceImpl(serviceProvider, videoPlayerPresenter, componentHolder.summaryContainer, configInstallNetTips(), courseId, lessonId, userStatusManager).install();
        }

        //退出直播间组件
        new ExitLiveRoomComponentServiceImpl(serviceProvider, courseId, lessonId).install();

        // Receives the same new-interact-result and new-label-result flags as the interact result
        // service below.
        new XQSinglePraiseComponentServiceImpl(serviceProvider, container, courseId, lessonId, mvpData.isNewInteractResult, mvpData.isNewLabelResult).install();

        // 互动结果安装
        new InteractResultServiceImpl(serviceProvider, courseId, lessonId, mvpData.isNewInteractResult, mvpData.isNewLabelResult).install();
        //互动h5容器
        new FePluginComponentServiceImpl(serviceProvider, container, mirrorContainer, userStatusManager, courseId, lessonId).install();

        //排麦公共组件
        new CommonInteractComponentServiceImpl(serviceProvider, userStatusManager, courseId, lessonId).install();

        //排行榜
        new RankingComponentServiceImpl(serviceProvider, rootview, courseId, lessonId).install();

        //红包
        new RedBagComponentServiceImpl(serviceProvider, rootview, userStatusManager, courseId, lessonId).install();

        new OralComponentServiceImpl(serviceProvider, courseId, lessonId).install();

        // 集体念
        boolean isMixRoom = false;
        // Non-mix rooms always get the live collective-speak variant. A mix room defaults to the
        // record variant. If any link in the cache chain throws, for example a missing
        // styleConfigDTO, the default stays true. Otherwise the showType switch decides: switch
        // off gives the live variant.
        if (RoomData.isMixRoom(courseId, lessonId)) {
            isMixRoom = true;
            try {
                isMixRoom = StyleConfigDTO.isSwitchOn(InitRoomCache.getInstance().getValue(courseId, lessonId).studentTplConf.styleConfigDTO.interactSpeech.showType);
            } catch (Exception ignore) {
            }
        }
        if (isMixRoom) {
            new RecordCollectiveSpeakComponentServiceImpl(serviceProvider, videoPlayerPresenter, userStatusManager, mvpData, courseId, lessonId).install();
        } else {
            new LiveCollectiveSpeakComponentServiceImpl(serviceProvider, videoPlayerPresenter, userStatusManager, mvpData, courseId, lessonId).install();
        }

        //花开了
        if (!OfflineMixLocalStore.Companion.getInstance().isMixLocal()) {
            // Reads the mix-local store again instead of reusing isMixLocal, so both checks use
            // the store's current value.
            new GroupAppearanceComponentServiceImpl(ControllerProvider.getInstance(), videoPlayerPresenter, userStatusManager,
                    container, courseId, lessonId).install();
        }
        //抓拍
        if (ContainerUtil.isUseContainer(courseId, lessonId) || RoomData.isMixRoom(courseId, lessonId)) {
            // The container-based capture is used when the room uses the container or is a mix
            // room. Otherwise the plain capture component is used.
            new ContainerCaptureComponentServiceImpl(serviceProvider, videoPlayerPresenter, container, userStatusManager, courseId, lessonId).install();
        } else {
            new CaptureComponentServiceImpl(serviceProvider, videoPlayerPresenter, container, userStatusManager, courseId, lessonId).install();
        }
        // Public so subclasses can replace or drop the control bar.
        initControlBar();

        //PK战队
        UserInfo mPkUseInfo = new UserInfo(userStatusManager.getOwnUserInfo().uid,
                userStatusManager.getOwnUserInfo().nickName, userStatusManager.getOwnUserInfo().avatar);
        // The PK share user is built from three fields of the own-user info: uid, nickname and
        // avatar.
        new PKShareComponentServiceImpl(serviceProvider, rootview, mPkUseInfo, courseId, lessonId).install();
        // Order matters. initPtCountDownService returns if an IImpAdService is already on the
        // host, and initAdCountDownService returns if either service is present. Reordering these
        // three calls would let more than one countdown-style service run.
        initImpAdService(container);
        initPtCountDownService(container);
        initAdCountDownService();

        if (!OfflineMixLocalStore.Companion.getInstance().isMixLocal()) {
            new PtTipsServiceImpl(serviceProvider).install();
        }

        // Room mode other than 1 installs lesson recommend. Mode 1 installs the sell bubble only
        // when RECOMMENDSWITCH is on, and otherwise installs neither.
        if (RoomData.getCurrentRoomMode(courseId, lessonId) != 1) {
            new LessonRecommendComponentServiceImpl(serviceProvider, container, courseId, lessonId).install();
        } else if (recommendShowingForLong()) {
            new SellBubbleComponentServiceImpl(serviceProvider, rootview, container, courseId, lessonId).install();
        }

        new SwitchLectureComponentServiceImpl(serviceProvider, courseId, lessonId).install();

        // 直播中模考卷组件, 渲染在rootview上
        new LiveTestComponentServiceImpl(serviceProvider, ((LiveBaseActivity) context).getH5PluginController(), rootview, container, courseId, lessonId, PluginType.MATH_LIVE).injectCallback(new ILiveTestComponentService.LiveTestComponentServiceCallback() {
            // Forwards the test's in-progress state to the player presenter so playback can react,
            // and skips this when there is no presenter.
            @Override
            public void notiTesting(boolean isTesting) {
                if (videoPlayerPresenter != null) {
                    videoPlayerPresenter.isInTesting(isTesting);
                }
            }

            // Runs when the test paper opens, so answers already given can be restored later.
            @Override
            public void requestRestoreAnswersStatus() {
                // 打开试卷 记录已答状态
                InteractStatusSaver.saveTestAnswerStatus();
            }

            @Override
            public void onTestAppBackGround() {
                // Passes the test page going to the background on to the presenter.
                videoPlayerPresenter.onTestHomeKey();
            }
        }).install();

        // 弹幕需要的输入框在弹幕之前install
        installBeforeDanmu();

        /** 语音弹幕组件, 仅线上直播处理 */
        boolean showVoiceDanmu = !OfflineMixLocalStore.Companion.getInstance().isMixLocal();
        // Installed only for online rooms, that is, when the room is not offline mix-local.
        if (showVoiceDanmu) {
            new VoiceDanmuComponentServiceImpl(serviceProvider, videoPlayerPresenter, container, courseId, lessonId).install();
        }

        //小课堂
        new ClassNoteComponentServiceImpl(serviceProvider, videoPlayerPresenter, container, courseId, lessonId, new ClassNoteCallback() {
            // Same callbacks as the live test, but both are guarded against a missing presenter.
            @Override
            public void noticeTesting(boolean isTesting) {
                if (videoPlayerPresenter != null) {
                    videoPlayerPresenter.isInTesting(isTesting);
                }
            }

            @Override
            public void onTestAppBackGround() {
                if (videoPlayerPresenter != null) {
                    videoPlayerPresenter.onTestHomeKey();
                }
            }
        }).install();
        // supportAdService only checks that the ad-material chain can be read without throwing.
        // The values are then read again here. Both URLs must be non-empty, and each URL's
        // per-user exposure count must be below MAX_EXPOSURE. A pre-class count already at the
        // limit blocks the ad even when the post-class count is 0.
        if (supportAdService()) {
            TeachingInitroom.AppConfig.AdMaterial adDto = InitRoomCache.getInstance().getValue(courseId, lessonId).appConfig.adMaterial;
            String preClassImgUrl = adDto.preClass.url;
            String postClassImgUrl = adDto.postClass.url;
            if (!TextUtils.isEmpty(preClassImgUrl) && !TextUtils.isEmpty(postClassImgUrl)) {
                int preNum = KeyValueStore.getIntForUser(preClassImgUrl);
                //曝光未达上线
                if (preNum < ADPlugin.MAX_EXPOSURE && KeyValueStore.getIntForUser(postClassImgUrl) < ADPlugin.MAX_EXPOSURE) {
                    // The ad mounts into the PPT container of IClassRoomContainerService, not the
                    // courseware container. It is skipped when that service is not on the host.
                    IClassRoomContainerService containerService = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
                    if (containerService != null) {
                        new ADComponentService(serviceProvider, containerService.getPptContainer(), userStatusManager, courseId, lessonId).install();
                    }
                }
            }
        }
    }

    /**
     * Empty hook that install calls after the live test component and before voice danmu.
     * Subclasses override it to install what danmu depends on.
     */
    public void installBeforeDanmu() {
    }

    /**
     * The last argument is true only when coursewareDisasterUserSwitch is 1 and
     * coursewareDisasterFlag is not 1. For example, switch 1 with flag 0 gives true, and switch 1
     * with flag 1 gives false. The bar mounts into the view that init found.
     */
    public void initControlBar() {
        new ControlBarComponentServiceImpl(serviceProvider, videoPlayerPresenter, controllerBarContainer,
                userStatusManager, courseId, lessonId, (mvpData.preLoadData.coursewareDisasterUserSwitch == 1 && mvpData.preLoadData.coursewareDisasterFlag != 1)).install();
    }

    /**
     * Tips are enabled for every room type except half type. The room type is a long and is
     * narrowed to int for the check.
     */
    public boolean configInstallNetTips() {
        return !RoomData.isHalfType((int) RoomData.getRoomType(courseId, lessonId));
    }

    /**
     * The net checker is skipped for SSR-type rooms. install also skips it for offline mix-local
     * rooms.
     */
    public boolean configInstallNetCheck() {
        return !RoomData.isSsrType(courseId, lessonId);
    }

    /**
     * Returns false when the init-room cache, appConfig, adMaterial or either preClass/postClass
     * entry is missing. Any such gap throws, and the throw is caught here. It does not check the
     * URLs for emptiness.
     */
    public boolean supportAdService() {
        try {
            TeachingInitroom.AppConfig.AdMaterial adDto = InitRoomCache.getInstance().getValue(courseId, lessonId).appConfig.adMaterial;
            String preClassImgUrl = adDto.preClass.url;
            String postClassImgUrl = adDto.postClass.url;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Both the display URL and the request URL must be non-empty.
     */
    private boolean checkParseDataValid(ImpAdConfig config) {
        return !TextUtils.isEmpty(config.url) && !TextUtils.isEmpty(config.requestUrl);
    }

    /**
     * install passes the courseware container here, so the imp-ad service is mounted there despite
     * the parameter name.
     */
    private void initImpAdService(ViewGroup rootview) {
        ConfigWrapper configWrapper = SwitchConfigs.getSwitchConfig(courseId, lessonId, ConfigKeys.IMPADSWITCH,
                        new TypeToken<ImpAdConfig>() {
                        }.getType());
        // Returns unless the IMPADSWITCH config exists, has status 1 and has a parsed ImpAdConfig
        // value. The value is parsed with the TypeToken above.
        if (configWrapper == null || configWrapper.status != 1 || configWrapper.value == null) {
            return;
        }
        ImpAdConfig config = (ImpAdConfig) configWrapper.value;
        TeachingInitroom teachingInitroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        // Pangting duration and the student's already-counted time are handed to the service,
        // which works out its countdown from them.
        long duration = teachingInitroom.appConfig.pangtingConfig.duration;
        long usedTime = teachingInitroom.studentInfo.curcalcDuration;
        if (checkParseDataValid(config)) {
            new ImpAdServiceImpl(serviceProvider, lessonId, courseId, mvpData.liveRoomId, mvpData.liveStage, mvpData.roomMode,
                    RoomData.getCurrentRoominfo(courseId, lessonId, mvpData.liveRoomId).teacherUid, teachingInitroom.courseInfo.subjectId,
                    config.url, config.requestUrl, duration, usedTime, rootview, userStatusManager, videoPlayerPresenter,
                    ((LiveBaseActivity) context).getH5PluginController())
                    .install();
        }
    }

    private void initPtCountDownService(ViewGroup container) {
        // Returns if the imp-ad service was installed just before, so the two services never run
        // together.
        if (serviceProvider.getManager(IImpAdService.class) != null) {
            return;
        }

        // Also requires the MARKETCOUNTDOWNTOAST switch to have status exactly 1.
        if (SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.MARKETCOUNTDOWNTOAST) != 1) {
            return;
        }

        // Any exception while reading the cache chain is swallowed, and no countdown is installed.
        try {
            TeachingInitroom teachingInitroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
            TeachingInitroom.AppConfig.PangtingConfig pangtingConfig = teachingInitroom.appConfig.pangtingConfig;
            long duration = pangtingConfig.duration;
            long usedTime = teachingInitroom.studentInfo.curcalcDuration;
            String payorderUrl = pangtingConfig.payorderUrl;
            // A duration of 0 or less means pangting is not configured. Otherwise the remaining
            // time is duration minus usedTime. For example, 1800 and 600 leave 1200 and the
            // countdown is installed, while 1800 and 1800 leave 0 and it returns after logging.
            if (duration > 0) {
                if (duration - usedTime <= 0) {
                    SellCountDownPlugin.logger.e("init", "没有旁听时长了, duration: " + duration + ", usedTime: " + usedTime);
                    return;
                }
                SellCountDownPlugin.logger.e("init", "初始化旁听倒计时，duration: " + duration + ", usedTime: " + usedTime);
                new PangtingCountDownServiceImpl(
                        serviceProvider, lessonId, courseId, mvpData.liveRoomId, mvpData.liveStage,
                        duration, usedTime, payorderUrl, container, userStatusManager, videoPlayerPresenter,
                        ((LiveBaseActivity) context).getH5PluginController()
                ).install();
            } else {
                SellCountDownPlugin.logger.e("init", "未配置旁听");
            }
        } catch (Exception e) {
        }
    }

    private void initAdCountDownService() {
        // Third in the chain. It stays out whenever either the imp-ad or the pangting countdown
        // service is on the host.
        if (serviceProvider.getManager(IImpAdService.class) != null
                || serviceProvider.getManager(IPangtingCountDownService.class) != null) {
            return;
        }

        try {
            TeachingInitroom teachingInitroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
            long duration = teachingInitroom.appConfig.pangtingConfig.duration;
            long usedTime = teachingInitroom.studentInfo.curcalcDuration;
            // Same remaining-time rule as the pangting countdown: a duration above 0 with nothing
            // left logs and returns.
            if (duration > 0) {
                if (duration - usedTime <= 0) {
                    CountDownLonelyPlugin.LOG.e("init", "没有旁听时长了, duration: " + duration + ", usedTime: " + usedTime);
                    return;
                }
                CountDownLonelyPlugin.LOG.e("init", "初始化旁听倒计时，duration: " + duration + ", usedTime: " + usedTime);
                new AdCountdownServiceImpl(
                        serviceProvider, lessonId, courseId, mvpData.liveRoomId, mvpData.liveStage,
                        mvpData.roomMode, duration, usedTime, userStatusManager, videoPlayerPresenter,
                        ((LiveBaseActivity) context).getH5PluginController()
                );
            } else {
                CountDownLonelyPlugin.LOG.e("init", "未配置旁听");
            }
        } catch (Exception e) {
        }
    }

    /**
     * True only when RECOMMENDSWITCH has status exactly 1. Any other status, including an unset
     * one, gives false.
     */
    private boolean recommendShowingForLong() {
        if (SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.RECOMMENDSWITCH) != 1) {
            return false;
        } else {
            return true;
        }
    }
}
