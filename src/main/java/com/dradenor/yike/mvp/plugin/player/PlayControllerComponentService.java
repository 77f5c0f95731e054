/*
 * Drives one recorded-lesson video player for a course and lesson. The constructor reads the start
 * position, URLs, split content and an optional pseudo-live start time from the preloading and
 * room caches, then creates two UnionPlayerView instances and a player through PlayerManager.
 * startPlay turns those fields, plus switch and definition settings, into a VideoConfig, attaches
 * one shared listener and starts the player. That listener keeps isReady, isError,
 * mHasPlayFinished and startPos up to date. Lifecycle callbacks pause, stop, resume and save
 * offline progress based on those flags and on other component services looked up through
 * ControllerProvider, while a main-looper handler polls until a given server time and then calls
 * startPlay.
 */
package com.dradenor.yike.mvp.plugin.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.media.HostConfig;
import com.baidu.media.PlayerCallback;
import com.baidu.media.TaggedLogger;
import com.baidu.media.PlayerManager;
import com.baidu.media.ToastUtils;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.media.BaseVideoController;
import com.baidu.media.ControllerProvider;
import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.VideoConfig;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentInfo;
import com.baidu.media.SwitchKey;
import com.baidu.media.StatLogger;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.AiPlayStat;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.AppContext2;
import com.baidu.media.VideoScaleMode;
import com.baidu.media.SplitContent;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.util.playback.PlayProgressManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.api.LcsNativeAPI;
import com.syronix.player.render.UnionPlayerView;
import com.syronix.viewmodel.RecordPlayTimeViewModel;
import com.dradenor.yike.mvp.allspeak.IBookSpeakServiceImpl;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.banxue.BanxueClassUnStartComponentService;
import com.dradenor.yike.mvp.mix.banxue.IBanxueClassUnStartComponentService;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.mix.service.half.entity.DefinitionInfo;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhInteractState;
import com.dradenor.yike.mvp.plugin.digitalhuman.service.IDigitalHumanInteractComponentService;
import com.dradenor.yike.mvp.plugin.own.AiMyViewUtil;
import com.dradenor.yike.mvp.service.definition.IDefinitionToastComponentService;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

import java.util.List;
import java.util.Map;

@ComponentInfo(name = "录播-播放控制")
public class PlayControllerComponentService extends AbsComponentService implements IPlayControllerComponentService{
    /**
     * Read by each PatchProxy.proxy call below. When a proxy reports isSupported, the method
     * returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PlayController";
    public static TaggedLogger L = new TaggedLogger("video_play", true);
    /**
     * Message code that the people-time handler reposts to itself every 1000 ms while it waits for
     * mPeopleLessonStartTime.
     */
    private static final int PEOPLE_LIVE_TIMER_PLAY_CYCLE = 1109;
    private UnionPlayerView mainPlayerView;
    private UnionPlayerView avatarPlayerView;
    private String playUrl;
    /**
     * Holds the entries of videoAddressList, or an empty array when that list is null, so
     * VideoConfig.setUrls always receives an array.
     */
    private String []playUrls;
    private SplitContent splitContent;
    /**
     * Start offset in milliseconds. It is seeded in initParam, overwritten by every onTimeUpdate
     * and reset to 0 on completion, so a later startPlay restarts from the last reported time.
     */
    private int startPos;
    private BaseVideoController player;
    protected long courseId;
    protected long lessonId;
    /**
     * Set only by onCompleted and never cleared here. onResume reads it to avoid replaying a
     * finished people-end lesson, and hasLiveTwoPlayFinish exposes it.
     */
    private boolean mHasPlayFinished = false;

    /**
     * Stays 0 unless getConfigTimestampSync is true. A positive value blocks seekTo, is passed to
     * setTimeOffset, and lets onPause and onResume act on the player before the first frame.
     */
    private long mHlsLivingStartTime = 0;

    /**
     * True between onPause and onResume. The first-frame callback reads it to keep playback paused
     * when the first frame arrives in the background.
     */
    private boolean isPause = false;
    private boolean isOnStopState = false;
    /**
     * Set when the first video or audio frame arrives and cleared only in onDestroy. Lifecycle and
     * resume paths touch the player only after this or in pseudo-live mode.
     */
    private boolean isReady = false;

    /**
     * Set by onError or by pause(true). resume() then rebuilds playback through startPlay instead
     * of calling player.resume.
     */
    private boolean isError = false;
    /**
     * Captures in onPause whether the player was playing, so onResume knows whether to continue
     * playback.
     */
    private boolean isNeedResume = false;
    /**
     * Cached so the first-frame callback can reapply it after each start. For example,
     * setPlaySpeed(1.5f) called before the first frame still ends up at 1.5.
     */
    private float playSpeed = 1.0f;
    /**
     * Server time in milliseconds at which delayed playback should begin. A value of 0 means no
     * delayed start is pending.
     */
    private long mPeopleLessonStartTime = 0;
    private boolean mHasLivePeopleTimeEnd = false;
    private Handler peopleTimeHandler;
    private UserStatusManager mUserStatusManager;
    private PlayerListenerAdapter playListener;
    /**
     * Registered with observeForever, so it is not bound to a lifecycle and onDestroy must remove
     * it. Null and false values are ignored; each true value pauses the player without marking an
     * error.
     */
    private Observer<Boolean> observer = aBoolean -> {
        if(!PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 73487, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            if (aBoolean != null && aBoolean) {
                pause(false);
            }
        }
    };

    /**
     * initPlayer must run before the observer is registered. observeForever can deliver the
     * current loaded value at once, and pause(false) then uses player. The host context must be a
     * LiveBaseActivity for the cast to succeed.
     */
    public PlayControllerComponentService(ComponentHost componentHost, long courseId, long lessonId, UserStatusManager userStatusManager) {
        super(componentHost);
        this.courseId = courseId;
        this.lessonId = lessonId;
        mUserStatusManager = userStatusManager;
        initParam();
        initPlayer();
        ViewModelProviders.of((LiveBaseActivity) componentHost.getContext()).get(LivingRoomViewModel.class).loaded.observeForever(observer);
    }

    /**
     * Returns the CDN host for VideoConfig.setLoadUrl, collapsing a null or empty host to an empty
     * string.
     */
    private String getNtpUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73465, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String cdnUrl = HostConfig.getCdnHost();
        L.e(TAG, "tag5 ntpUrl= " + cdnUrl);
        if (!TextUtils.isEmpty(cdnUrl)) {
            return cdnUrl;
        }
        return "";
    }

    /**
     * Creates the handler once, on the main looper, so the timer checks and the startPlay call
     * they may trigger run on the UI thread.
     */
    private Handler getPeopleTimeHandler(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 73467, new Class[0], Handler.class);
        if(result.isSupported){
            return (Handler) result.result;
        }
        if(peopleTimeHandler == null){
            peopleTimeHandler = new Handler(Looper.getMainLooper()){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 73495, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if(msg.what == PEOPLE_LIVE_TIMER_PLAY_CYCLE){
                        // The repost also happens on the tick that starts playback. The next tick
                        // sees mHasLivePeopleTimeEnd set and ends the chain.
                        if(!mHasLivePeopleTimeEnd) {
                            hasEndPeopleLessonTime();
                            sendEmptyMessageDelayed(PEOPLE_LIVE_TIMER_PLAY_CYCLE, 1000);
                        }
                    }
                }

            };
        }
        return peopleTimeHandler;
    }


    /**
     * Computes how long is left until the start time. For example, with a start of 1,000,000 and a
     * server time of 999,400 the delta is 600, so it waits. At 1,000,200 the delta is -200, so the
     * flag is set before startPlay is called, which makes later ticks do nothing.
     */
    private void hasEndPeopleLessonTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "tag5 deal people lesson time");
        if (!mHasLivePeopleTimeEnd && mPeopleLessonStartTime > 0){
            long playDeltaTime = mPeopleLessonStartTime - DateUtils.getApproximateServerTimeMillis();
            if (playDeltaTime > 0) {
                return;
            }
            mHasLivePeopleTimeEnd = true;
            startPlay();
        }
    }

    /**
     * Loads the playback parameters that startPlay later feeds into VideoConfig. It runs from the
     * constructor, before the player exists.
     */
    private void initParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeachingPreloading teachingPreloading = PreloadingCache.getInstance().getValueForce(courseId,lessonId);
        TeachingPreloading.MixRoomVideoInfo videoInfo = teachingPreloading.mixRoomVideoInfo;
        // The cached progress is multiplied by 1000; for example, 75 gives a startPos of 75000.
        startPos = videoInfo.currentVideoProgress * 1000;
        L.e(TAG,"startPos = " + startPos);
        Integer storePos =  RecordPlayTimeViewModel.getInstance((LiveBaseActivity) controllerProvider.getContext()).playTime.getValue();
        // A positive stored play time takes priority over the cached progress. For example, a
        // stored 12000 replaces 75000, while null or 0 keeps the cached value.
        if(storePos != null && storePos > 0){
            L.e(TAG,"storePos = " + storePos);
            startPos = storePos;
        }
        playUrl = videoInfo.videoAddress;

        List<String> videoAddressList = videoInfo.videoAddressList;
        playUrls = videoAddressList == null ? new String[0] : videoAddressList.toArray(new String[0]);

        String materialImgUrl = videoInfo.transparentJson;
        L.e(TAG,"serverConfig = " + materialImgUrl);
        splitContent = SplitContent.parse(materialImgUrl);
        L.e(TAG,"splitContent = " + splitContent);

        // The room start time is read only when this timestamp config is true. Otherwise
        // mHlsLivingStartTime stays 0 and the lesson plays in normal recorded mode.
        if (BigReaderStateUtil.INSTANCE.getConfigTimestampSync(courseId, lessonId)) {
            mHlsLivingStartTime = RoomInitInfo.create(courseId, lessonId).courseInfo.videoStartTime;
        }
        L.e(TAG,"mHlsLivingStartTime = " + mHlsLivingStartTime);
    }

    /**
     *  初始化播放器
     */
    private void initPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both views share the host context and are handed to createPlayer. getMainPlayerView and
        // getAvatarPlayerView later return these same instances.
        mainPlayerView = new UnionPlayerView(controllerProvider.getContext());
        avatarPlayerView = new UnionPlayerView(controllerProvider.getContext());

        L.e(TAG, "流媒体根据新分支设置新播放器");
        player =  PlayerManager.getInstance().createPlayer(mainPlayerView, avatarPlayerView, true, true);
    }

    /**
     * 当前时间是否开课
     * */
    private boolean isClassStartTime(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73472, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // If no unstarted-class service is registered, the class counts as started.
        IBanxueClassUnStartComponentService service = ControllerProvider.getInstance().getManager(IBanxueClassUnStartComponentService.class);
        return service == null || service.isClassStartTime();
    }

    /**
     * 数字人是否在互动流程中(非空闲状态)
     */
    private boolean isDigitalHumanInteracting() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73460, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        IDigitalHumanInteractComponentService service =
                ControllerProvider.getInstance().getManager(IDigitalHumanInteractComponentService.class);
        // A missing service counts as not interacting; any state other than IDLE counts as
        // interacting.
        return service != null && service.getCurrentState() != DhInteractState.IDLE;
    }

    /**
     * 用户是否在听伴读中
     */
    private boolean isInSpeakBook() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73461, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        IBookSpeakServiceImpl service = ControllerProvider.getInstance().getManager(IBookSpeakServiceImpl.class);
        // A missing book-speak service counts as not in speak-book mode.
        return service != null && service.hasInBookSpeak();
    }

    /**
     * 离线缓存-保存播放进度
     * @param playTime
     * @param playFinish true-播放完成并保存
     */
    private void offlineSaveProgress(long playTime,boolean playFinish){
        // Does nothing unless playTime is positive and the offline mix store reports local
        // content.
        if(!PatchProxy.proxy(new Object[]{new Long(playTime), new Byte(playFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73462, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (playTime <= 0 || !OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
                return;
            }
            try {
                TeachingInitroom teachingInitroom = InitRoomCache.getInstance().getValueForce(courseId, lessonId);
                TeachingInitroom.CourseInfo courseInfo = teachingInitroom.courseInfo;
                // When playFinish is true, the saved progress is the full duration. That is why
                // onCompleted can pass 100 just to get past the positive check. Any exception is
                // printed and swallowed, so a failed save never interrupts pause or completion.
                long progress = playFinish ? getDurationOfMillionSecond() : playTime;
                PlayProgressManager.savePlayProgress(courseInfo.lessonName,
                        progress, getDurationOfMillionSecond(),
                        (int) courseInfo.lessonId, courseInfo.curLiveRoomId + "", 0);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addVideoListener(PlayerListenerAdapter playerListenerAdapter) {
        if(!PatchProxy.proxy(new Object[]{playerListenerAdapter}, this, changeQuickRedirect, false, 73483, new Class[]{PlayerListenerAdapter.class}, Void.TYPE).isSupported) {
            player.addListener(playerListenerAdapter);
        }
    }

    @Override
    public void capture(String savePath, PlayerCallback callback) {
        if(!PatchProxy.proxy(new Object[]{savePath, callback}, this, changeQuickRedirect, false, 73481, new Class[]{String.class, PlayerCallback.class}, Void.TYPE).isSupported) {
            player.capturePicture(savePath, callback);
        }
    }

    @Override
    public void dealPeopleTime(long startTime) {
        // Start times of 0 or less are ignored. Otherwise the first check is queued right away and
        // then repeats every second through the handler.
        if (PatchProxy.proxy(new Object[]{Long.valueOf(startTime)}, this, changeQuickRedirect, false, 73466, new Class[]{Long.TYPE}, Void.TYPE).isSupported || startTime <= 0) {
            return;
        }
        mPeopleLessonStartTime = startTime;
        L.e(TAG, "tag5 mPeopleLessonStartTime= "+mPeopleLessonStartTime);
        getPeopleTimeHandler().sendEmptyMessage(PEOPLE_LIVE_TIMER_PLAY_CYCLE);
    }

    @Override
    public UnionPlayerView getAvatarPlayerView() {
        return avatarPlayerView;
    }

    @Override
    public float getCachePlaySpeed() {
        return playSpeed;
    }

    @Override
    public long getComponentCurrentNtpTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73480, new Class[0], Long.TYPE);
        if(result.isSupported){
            return ((Long) result.result).longValue();
        }
        // Returns the player's NTP offset unchanged.
        return player.getNtpOffset();
    }

    @Override
    public int getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73478, new Class[0], Integer.TYPE);
        if(result.isSupported){
            return ((Integer) result.result).intValue();
        }
        // Narrows the player's long position to int milliseconds.
        return (int)player.getCurrentPosition();
    }

    /**
     * Returns startPos as it currently stands, which after onTimeUpdate is the latest reported
     * time, not the initial offset.
     */
    public int getCurrentStartPos() {
        return startPos;
    }

    @Override
    public int getDurationOfMillionSecond() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73479, new Class[0], Integer.TYPE);
        if(result.isSupported){
            return ((Integer) result.result).intValue();
        }
        // Also used by offlineSaveProgress as both the saved duration and, when playback has
        // finished, the saved progress.
        return (int)player.getDuration();
    }

    @Override
    public int getInitStartPosition() {
        // Returns the same startPos field as getCurrentStartPos.
        return startPos;
    }

    @Override
    public UnionPlayerView getMainPlayerView() {
        return mainPlayerView;
    }

    /**
     * 获取当前播放速度
     *
     * @return
     */
    @Override
    public float getPlaySpeed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73477, new Class[0], Float.TYPE);
        if(result.isSupported){
            return ((Float) result.result).floatValue();
        }
        return player.getSpeed();
    }

    @Override
    public boolean hasLiveTwoPlayFinish() {
        return mHasPlayFinished;
    }

    @Override
    public <C extends AbsComponentService> C install() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73485, new Class[0], AbsComponentService.class);
        if(result.isSupported){
            return (C) result.result;
        }
        // This service is installed first, then a BanxueClassUnStartComponentService for the same
        // course and lesson is built on the ControllerProvider instance and installed. The result
        // of this service's own install is returned.
        C service = super.install();
        new BanxueClassUnStartComponentService(ControllerProvider.getInstance(), courseId, lessonId).install();
        return service;
    }

    /**
     * 是否需要在pts之后做delay，避免一些性能问题引起的音画不同步
     * @param delay
     */
    @Override
    public void isNeedDelay(boolean delay) {
        if(PatchProxy.proxy(new Object[]{new Byte(delay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73470, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        player.setNeedDelay(delay);
    }

    /**
     * 播放器是否在播放中
     *
     * @return
     */
    @Override
    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73475, new Class[0], Boolean.TYPE);
        if(result.isSupported){
            return ((Boolean) result.result).booleanValue();
        }
        return player.isPlaying();
    }

    /**
     * @param mute 设置静音状态
     */
    @Override
    public void muteAudio(boolean mute) {
        if(!PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73482, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            player.setAudioMuted(mute);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 73486, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // The player release is wrapped in a try block so an exception there cannot stop the flag
        // reset and observer removal that follow.
        super.onDestroy(owner);
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.isError = false;
        isPause = false;
        isReady = false;
        isOnStopState = false;
        // Removes the forever observer added in the constructor. This needs the same
        // LiveBaseActivity context to reach the same view model.
        ViewModelProviders.of((LiveBaseActivity) controllerProvider.getContext()).get(LivingRoomViewModel.class).loaded.removeObserver(observer);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if(PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 73458, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported){
            return;
        }
        super.onPause(owner);
        L.e(TAG, "play Controller ComponentService pause life");
        // Progress is saved first, while getCurrentPosition still reflects the live position.
        offlineSaveProgress(getCurrentPosition(),false);
        isPause = true;
        // Playing state must be read before player.pause below. Afterward isPlaying would report
        // false and isNeedResume would always end up false.
        if(isPlaying()){
            // 当前暂停时，是否需要继续播放
            isNeedResume = true;
        }else {
            isNeedResume = false;
        }
        L.e(TAG, "pause isNeedResume= " + isNeedResume + " isReady= "+ isReady);
        // The player is touched only after the first frame or in pseudo-live mode.
        if(isReady || mHlsLivingStartTime > 0) {
            player.pause();
            ICourseAreaStreamService courseAreaStreamService = ControllerProvider.getInstance().getManager(ICourseAreaStreamService.class);
            // 实况直播视频展示中、不在听伴读模式、数字人未发生互动时，才停止播放器
            if ((courseAreaStreamService != null && courseAreaStreamService.isStreamVideoShowing())
                    && !isInSpeakBook()
                    && !AiMyViewUtil.INSTANCE.checkInPeoplePermissionClick()
                    && !isDigitalHumanInteracting()) {
                player.stop();
            }
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if(PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 73463, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
        L.e(TAG, "play Controller ComponentService resume life");
        isPause = false;
        if(isReady || mHlsLivingStartTime > 0) {
            // 判断数字人是否在互动中/后台待重开,是则延迟主干恢复
            IDigitalHumanInteractComponentService dhService =
                    ControllerProvider.getInstance().getManager(IDigitalHumanInteractComponentService.class);
            // Resume is deferred if the digital-human service asks to defer the trunk or reports
            // that the trunk is suppressed by an interaction.
            boolean delayForDh = dhService != null
                    && (dhService.shouldDeferTrunkResume() || dhService.isTrunkSuppressedByInteract());
            // If playback was running at pause time, it continues unless the digital human defers
            // it or a people-end lesson has already finished. For example, finishing that lesson,
            // leaving and returning keeps it stopped.
            if (isNeedResume) {
                if (delayForDh) {
                    // 数字人互动中时，跳过主干自动恢复
                    L.e(TAG, "数字人互动进行中/后台待重开，跳过主干自动恢复");
                }else if (BigReaderStateUtil.INSTANCE.isPeopleEndStyle(this.courseId, this.lessonId) && mHasPlayFinished) {
                    L.e(TAG, "数字人播放完毕，切后台回来不重新播放");
                }else {
                    player.resume();
                }
            }else {
                // 播放器初始化完成，且处于开课时间状态需要触发一次playerResume事件
                if (!delayForDh && isClassStartTime()) {
                    IBanxueClassUnStartComponentService service = ControllerProvider.getInstance().getManager(IBanxueClassUnStartComponentService.class);
                    if (service != null && !service.isFirstPlayIsHandled()) {
                        player.resume();
                    }
                }
            }
            ICourseAreaStreamService courseAreaStreamService = ControllerProvider.getInstance().getManager(ICourseAreaStreamService.class);
            // 展示实况直播视频，不再互动中的话，再显示本帧
            if ((courseAreaStreamService != null  && courseAreaStreamService.isStreamVideoShowing()) && !isDigitalHumanInteracting()) {
                player.makePlayViewsVisible();
            }
        }

        // Restarts the people-time polling that onStop cancelled. removeMessages runs first so
        // that only one chain of timer messages exists.
        if(isOnStopState) {
            isOnStopState = false;
            if(mPeopleLessonStartTime > 0 && !mHasLivePeopleTimeEnd){
                getPeopleTimeHandler().removeMessages(PEOPLE_LIVE_TIMER_PLAY_CYCLE);
                getPeopleTimeHandler().sendEmptyMessage(PEOPLE_LIVE_TIMER_PLAY_CYCLE);
            }
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if(PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 73459, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported){
            return;
        }
        super.onStop(owner);
        // Marks the stop so that onResume knows to restart polling, then cancels pending timer
        // ticks while a delayed start is still waiting.
        isOnStopState = true;
        if(mPeopleLessonStartTime > 0 && !mHasLivePeopleTimeEnd){
            getPeopleTimeHandler().removeMessages(PEOPLE_LIVE_TIMER_PLAY_CYCLE);
        }
    }

    @Override
    public void pause(boolean error) {
        if(PatchProxy.proxy(new Object[]{new Byte(error ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73469, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With error set to true, the next resume() call rebuilds playback through startPlay
        // instead of resuming.
        player.pause();
        this.isError = error;
    }

    @Override
    public void resume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73471, new Class[0], Void.TYPE).isSupported) {
            // An error takes priority: the flag is cleared and startPlay rebuilds the config from
            // the current startPos. Without an error, the player resumes only after the first
            // frame and once the class has started; otherwise the call does nothing.
            if (this.isError) {
                this.isError = false;
                startPlay();
            } else if (this.isReady) {
                // 播放器初始化完成，且处于开课时间状态需要触发一次playerResume事件
                if (this.isClassStartTime()) {
                    this.player.resume();
                }
            }
        }
    }

    @Override
    public void seekTo(long milliSecond) {
        if(PatchProxy.proxy(new Object[]{Long.valueOf(milliSecond)}, this, changeQuickRedirect, false, 73473, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Seeking is refused whenever a pseudo-live start time is set; only the log line records
        // the refused call.
        if (mHlsLivingStartTime <= 0){
            player.seekTo(milliSecond);
        }else {
            L.e(TAG, "伪直播时禁止seek");
        }
    }

    /**
     * 设置播放速度
     *
     * @param ratio
     */
    @Override
    public void setPlaySpeed(float ratio) {
        if(PatchProxy.proxy(new Object[]{Float.valueOf(ratio)}, this, changeQuickRedirect, false, 73476, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cached before being applied, so the first-frame callback can apply the speed again after
        // a restart.
        this.playSpeed = ratio;
        player.setSpeed(ratio);
    }

    @Override
    public void startPlay() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73464, new Class[0], Void.TYPE).isSupported){
            return;
        }
        L.e(TAG,"startPlay = " + startPos);
        // Player config values are loaded lazily, the first time startPlay finds the update flag
        // null.
        if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
            PlayerConfigUtil.setValue();
        }
        // 背压根据是否异步处理
        boolean asyncPlayer = PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId());
        final boolean isLocalUrl = OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal();
        boolean isForbidHostParams = PlayerConfigUtil.getIsForbidHostParams();
        boolean isOpenUserId = false;
        boolean isOpenRoomId = false;
        // Each switch counts as on only when its match value is 1. When host params are forbidden,
        // both flags stay false, which gives setBufferSize(0), setBitrate(0) and setLive(false).
        if (!isForbidHostParams) {
            long userId= SwitchConfig2.getSwitch(SwitchKey.playerOptimizeUserId_android).match;
            isOpenUserId = userId == 1;
            long roomId= SwitchConfig2.getSwitch(SwitchKey.playerOptimizeRoomId_android).match;
            isOpenRoomId = roomId == 1;
        }
            // The definition falls back to NONE_STANDARD. If getValue_2 returns null, the
            // definition config and URL JSON also stay empty and the definition gray flag stays
            // false.
            ZmsEngineStreamDefinition zybDefinition = ZmsEngineStreamDefinition.NONE_STANDARD;
            TeachingPreloading preloading = PreloadingCache.getInstance().getValue_2(this.courseId, this.lessonId);
            String definitionConfig = "";
            boolean definitionGray = false;
            String urlJsonString = "";
            if (preloading != null) {
                definitionConfig = preloading.switchClarityRecommendStrategy;
                definitionGray = preloading.isMultiClarityStrategySwitch();
                urlJsonString = preloading.mixRoomVideoInfo.multiClarityPlaybackVideoData;
                DefinitionInfo definitionInfo = DefinitionInfo.getDefinitionInfo(preloading.mixRoomVideoInfo.definition);
                // The default definition is used only when the definition info parses and a
                // default entry exists.
                if (definitionInfo != null) {
                    DefinitionInfo.DefinitionListItem defaultDefinition = definitionInfo.findDefaultType();
                    if (defaultDefinition != null) {
                        zybDefinition = DefinitionInfo.typeToStreamDefinition(defaultDefinition.definitionType);
                    }
                }
            }
        boolean streamEngine = SwitchConfig2.getSwitch(SwitchKey.rtc_arc_log).match == 1;
        // The config is rebuilt from the current fields on every call. Restarts after an error or
        // a timed start therefore use the latest startPos and mHlsLivingStartTime.
        VideoConfig config = new VideoConfig
                .Builder(playUrl)
                .setUrls(playUrls)
                .setSplitContent(splitContent)
                .setScaleType(VideoScaleMode.SCALE_TO_CROPPING)
                .setNeedPrepare(false)
                .setStartPos(startPos)
                .setUseMillSecond(true)
                .setLoadUrl(getNtpUrl())
                .setUseHardWare(false)
                .setStreamId(LcsNativeAPI.getHDMaxCacheTimeWrapper())
                .setRangeMap(BigReaderStateUtil.INSTANCE.getLivePeopleTimeMap(LcsNativeAPI.getHDVideoLinkTimeWrapper()))
                .setDuration(RoomData.getLiveRoomId(courseId, lessonId))
                .setSeekPos(RoomData.getLiveRoomId(courseId, lessonId))
                .setBufferStart(lessonId)
                .setPreload(isLocalUrl)
                .setSplit(asyncPlayer)
                .setCacheSize(AppContext2.getInstance().getUid())
                .setTimeUpdateInterval(500)
                .setRetryCount((int) SwitchConfig2.getSwitch(SwitchKey.useSoundtouch).match)
                .setDefinitionConfig(definitionConfig)
                .setDefinitionGray(definitionGray)
                .setUrlJsonString(urlJsonString)
                .setDefinition(zybDefinition)
                .setTimeOffset(mHlsLivingStartTime)
                .setRtcUseArcLog(streamEngine)
                .setPublishNewAdd((int) SwitchConfig2.getSwitch(SwitchKey.puclishNewAdd).match)
                .setLive(!isForbidHostParams)
                .setBufferSize(isOpenUserId ? 1 : 0)
                .setBitrate(isOpenRoomId ? 1 : 0)
                .build();
        player.setVideoConfig(config);

        // The listener is created and added only once, so repeated startPlay calls reuse it and
        // each callback fires only once per event.
        if (playListener == null) {
        playListener = new PlayerListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73494, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                super.onCompleted();
                // The value 100 only has to be positive to pass the check in offlineSaveProgress;
                // the saved progress becomes the full duration. Resetting startPos to 0 makes a
                // later startPlay begin from the start.
                offlineSaveProgress(100L,true);
                startPos = 0;
                mHasPlayFinished = true;
            }

            @Override
            public void onError(int type, String desc) {
                if(PatchProxy.proxy(new Object[]{Integer.valueOf(type), desc}, this, changeQuickRedirect, false, 73492, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(type, desc);
                // Marks the error before pausing, so the next resume() restarts through startPlay.
                // The error type is reported as a string.
                isError = true;
                player.pause();
                StatLogger.report(MvpStat.E8A_042, "errorCode", type+"");
            }

            @Override
            public void onFirstVideoOrAudio() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73491, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onFirstVideoOrAudio();
                // From here on, onPause, onResume and resume() may drive the player.
                isReady = true;

                // 初始化完成后,处于后台或不在上课状态节点，更新状态为暂停,不自动播放
                if (isPause || !isClassStartTime()) {
                    player.setAutoPlay(false);
                    player.pause();
                }
                // Reapplies the cached speed, because a freshly started player may not carry the
                // earlier setting.
                player.setSpeed(playSpeed);
                EnterRoomRateReporter.reportEnterRoomSuccess(courseId,
                        lessonId,
                        1,
                        "进教室播放首帧成功");
                StatLogger.report(MvpStat.E8A_041, "isAsync", PlayerConfigUtil.getAsyncPoint());

                StatLogger.report(AiPlayStat.FIRST_FRAME);
            }

            @Override
            public void onTimeUpdate(long time, boolean isPlaying) {
                if(PatchProxy.proxy(new Object[]{Long.valueOf(time), new Byte(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73493, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTimeUpdate(time, isPlaying);
                // Keeps startPos tracking playback, so onPause, restarts and getCurrentStartPos
                // see the latest time, narrowed to int.
                startPos = (int) time;
            }
        };
        player.addListener(playListener);
        }
        player.start();
        StatLogger.report(MvpStat.E8A_040, "isAsync", PlayerConfigUtil.getAsyncPoint());
    }

    @Override
    public void switchVideoDefinition(String definitionName) {
        if(PatchProxy.proxy(new Object[]{definitionName}, this, changeQuickRedirect, false, 73484, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        BigReaderStateUtil bigReaderStateUtil = BigReaderStateUtil.INSTANCE;
        // In fake-live mode, switching is refused with a toast until the second phase has started.
        if (bigReaderStateUtil.isBigReadBookFakeLive(this.courseId, this.lessonId)
            && !bigReaderStateUtil.hasFaveLiveTwoStart(this.courseId, this.lessonId)) {
            ToastUtils.showShortToast("老师授课状态下才能切换清晰度哦");
            return;
        }
        IDefinitionToastComponentService definitionToastComponentService = ControllerProvider.getInstance().getManager(IDefinitionToastComponentService.class);
        if (definitionToastComponentService != null) {
            definitionToastComponentService.showLoading("清晰度切换中，请稍等...");
        }
        ZmsEngineStreamDefinition zybDefinition = ZmsEngineStreamDefinition.NONE_STANDARD;
        // The name match is exact and case-sensitive. For example, "HD" maps to DEFINITION_HIGH,
        // while "hd" or any other unknown name leaves NONE_STANDARD, which is still passed to
        // switchDefinition.
        if ("SD".equals(definitionName)) {
            zybDefinition = ZmsEngineStreamDefinition.DEFINITION_STANDARD;
        } else if ("HD".equals(definitionName)) {
            zybDefinition = ZmsEngineStreamDefinition.DEFINITION_HIGH;
        } else if ("FHD".equals(definitionName)) {
            zybDefinition = ZmsEngineStreamDefinition.DEFINITION_SUPER;
        } else if ("AUTO".equals(definitionName)) {
            zybDefinition = ZmsEngineStreamDefinition.DEFINITION_AUTO;
        }
        player.switchDefinition(zybDefinition);
    }

    /**
     * 更新AI业务组的播放区间
     */
    @Override
    public void updateAiPositionMap(Map<Long, Long> rangeMap) {
        if(PatchProxy.proxy(new Object[]{rangeMap}, this, changeQuickRedirect, false, 73474, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty map is ignored, so the player keeps its current range map.
        if (rangeMap == null || rangeMap.isEmpty()) {
            return;
        }
        player.updateAiPositionMap(rangeMap);
    }

}
