/*
 * Runs recorded-lesson playback. onCreate sets up a fullscreen window, registers request paths,
 * reads the intent extras and then shows the status layout in its loading state. Playback entries
 * arrive through playbackCallback.onPlaybackInfo, which orders them by stage, picks the current
 * entry and calls loadVideoUrl. A finished download instead arrives through
 * sourceCallback.onReady, which builds a PlaybackInfo from the download details. loadVideoUrl
 * resolves the address online, or goes straight to showPlaybackFragment, which matches a video
 * map, publishes both values through VideoMapViewModel and swaps in the page fragment. The fields
 * currentPlaybackInfo, playbackPlaylist and playerStatusLayout are shared by all of these paths,
 * and subclasses supply intent parsing and retry handling.
 */
package com.syronix.airclass.live.playback.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.media.AnswerAnimListener;
import com.baidu.media.DownloadListener5;
import com.baidu.media.DownloadState;
import com.baidu.media.ImmersiveUtils;
import com.baidu.media.IntentUtils;
import com.baidu.media.LessonLogUtil;
import com.baidu.media.LiveRoomPopup;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.LiveStatLogger;
import com.baidu.media.NetRequestSender;
import com.baidu.media.NumberParser;
import com.baidu.media.OfflinePlaybackLoader;
import com.baidu.media.PlaybackConfig4;
import com.baidu.media.PlaybackListener;
import com.baidu.media.PlaybackQuestionController;
import com.baidu.media.RoomCommonInfoProvider;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.SoundManager;
import com.baidu.media.StringCallback;
import com.baidu.media.StringListHolder;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.media.ToolBarListener;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.PlaybackInfo;
import com.baidu.homework.common.net.model.v1.Playbackui_api_config;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.PlaybackViewModel;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.baidu.homework.livecommon.util.playback.PlayProgressManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.playpageui.BanxuePageFragment;
import com.syronix.airclass.live.playback.playpageui.PlaybackPageFragment;
import com.syronix.airclass.live.playback.playpageui.PlaybackPageMathFragment;
import com.syronix.airclass.live.playback.viewmodel.VideoMapViewModel;
import com.syronix.airclass.live.playback.widget.PlayerStatusLayout;
import com.syronix.airclass.live.playback.widget.PlayerStatusLayout.PlayerSurfaceStatus;
import com.syronix.airclass.services.apm.IAPMActivityService;
import com.syronix.arc.gate.Arc;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlaybackBaseActivity extends LiveBaseActivity implements AnswerAnimListener, ToolBarListener, RoomCommonInfoProvider {
    /**
     * Each method first passes its arguments to PatchProxy.proxy with this redirect field. When
     * the result reports isSupported, the redirected result is used and the method body below it
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger throw_screen = new TaggedLogger("throw_screen", true);
    /**
     * This is the fragment currently shown in the player container. It is replaced on every
     * showPlaybackFragment call and is null until the first one.
     */
    public PlaybackPageBaseFragment pageFragment;
    public long courseId;
    public long lessonId;
    protected String fromSource;
    protected int teachingType;
    public boolean allowMobileData;
    /**
     * Once onPlaybackInfo has run, this list is reordered by stage. getPlaybackInfos lazily
     * replaces a null list with an empty one.
     */
    public List<PlaybackInfo> playbackInfos; //教学流程列表
    public boolean isOnline;  //true: 在线播放, false 下载才能看
    /**
     * This value is passed into the fragment bundle, and StageCheckListener resets it to 0
     * whenever the user picks another stage.
     */
    public int retryCount;

    public Videomap currentVideoMap;
    public PlaybackInfo currentPlaybackInfo;
    /**
     * When a playback entry has this room id, it wins over the saved play record during stage
     * selection.
     */
    public String preferredLiveRoomId;
    public List<Videomap> videoMaps;

    /**
     * This class never assigns the loader, so it must be non-null before loadVideoUrl runs with
     * isOnline true.
     */
    protected OfflinePlaybackLoader videoUrlLoader;

    private StringListHolder sourceInfo;
    private DownloadState videoDetail;

    private long pageShowStartTime;
    /**
     * The popup is created only when onPlaybackInfo gets one or more entries, so every use of it
     * checks for null first.
     */
    private LiveRoomPopup playbackPlaylist;
    public int avatarHeight;
    /**
     * When teachingType is 0, a value of 1 here selects BanxuePageFragment in
     * showPlaybackFragment.
     */
    protected int pageType;
    private StageCheckListener stageCheckListener;
    /**
     * This flag is set asynchronously by the UI-config response in showPlaybackFragment. It stays
     * false until that response arrives, or if it never does.
     */
    public boolean isBizLine;

    protected PlaybackListener playbackCallback = new PlaybackListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPlaybackStart(String taskId, String logID, String reason) {
            if (PatchProxy.proxy(new Object[]{taskId, logID, reason}, this, changeQuickRedirect, false, 18827,
                    new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // For an offline session, a "local" or "decrypt" log id marks the guard task's state
            // as 3 and closes the activity. The toast and the error status below still run in that
            // case.
            if (!isOnline && ("local".equals(logID) || "decrypt".equals(logID))) {
                if (GuardVideoInfoDispatcher.getInstance().getTask(taskId) != null) {
                    GuardVideoInfoDispatcher.getInstance().getTask(taskId).state = 3;
                }
                finish();
            }
            ToastUtils.showShortToast(reason);
            if (playerStatusLayout != null) {
                playerStatusLayout.showPlayStatus(PlayerSurfaceStatus.STATUS_ERROR);
            }
        }

        @Override
        public void onPlaybackInfo(List<PlaybackInfo> playbackInfoList) {
            if (PatchProxy.proxy(new Object[]{playbackInfoList}, this, changeQuickRedirect, false, 18828, new Class[] {List.class}, Void.TYPE).isSupported) {
                return;
            }
            // The incoming list is stored as-is and then reordered in place, so the caller's list
            // is changed too.
            playbackInfos = playbackInfoList;
            // Any list with two or more entries takes this branch. A single entry takes the
            // shortcut below, and a null or empty list shows the error page.
            if (playbackInfos != null && !playbackInfos.isEmpty() && playbackInfos.size() > 1) {
                PlaybackInfo info1 = null, info2 = null, info3 = null;
                // Only the last entry seen for each of stages 1, 2 and 3 is kept, and entries with
                // any other stage are dropped. For example, stages [1, 1, 3] become [1, 3], and
                // only the second stage-1 entry survives.
                for (PlaybackInfo info : playbackInfos) {
                    if (info.liveStage == 1) {
                        info1 = info;
                    }
                    if (info.liveStage == 3) {
                        info3 = info;
                    }
                    if (info.liveStage == 2) {
                        info2 = info;
                    }
                }
                // 按 liveStage 2、1、3 的顺序重排
                playbackInfos.clear();
                // The kept entries are added back in the order 2, 1, 3. For example, stages [1, 3,
                // 2] become [2, 1, 3].
                if (info2 != null) {
                    playbackInfos.add(info2);
                }
                if (info1 != null) {
                    playbackInfos.add(info1);
                }
                if (info3 != null) {
                    playbackInfos.add(info3);
                }
                // If every entry had some other stage, for example [4, 5], nothing is kept and the
                // error page is shown.
                if (playbackInfos.isEmpty()) {
                    showErrorPage();
                    return;
                }

                playbackPlaylist = new LiveRoomPopup(PlaybackBaseActivity.this, playbackInfos);
                // The popup needs stageCheckListener, which initView creates. This callback must
                // therefore arrive after onCreate.
                playbackPlaylist.populateRooms(stageCheckListener);

                // The first entry whose saved play record matches its own room id is chosen. The
                // loop below may still override that choice.
                for (PlaybackInfo info :playbackInfos) {
                    String playId = PlayProgressManager.queryVideoPlayRecord(NumberParser.parseIntSafe(info.videoId), info.liveRoomId, 0);
                    if (playId != null && playId.equals(info.liveRoomId)) {
                        currentPlaybackInfo = info;
                        break;
                        //回放记录
                    }
                }
                // preferredLiveRoomId runs second so that it overrides the play record. If neither
                // loop matches, whatever currentPlaybackInfo already held is kept.
                for (PlaybackInfo info :playbackInfos) {
                    if (info.liveRoomId.equals(preferredLiveRoomId)) {
                        currentPlaybackInfo = info;
                        break;
                    }
                }
                if (currentPlaybackInfo == null) {
                    //默认取 liveStage 为 1 的回放
                    for (PlaybackInfo info :playbackInfos) {
                        if (info.liveStage == 1) {
                            currentPlaybackInfo = info;
                            break;
                        }
                    }
                }
                //否则取列表第一条
                if (currentPlaybackInfo == null) {
                    currentPlaybackInfo = playbackInfos.get(0);
                }
                loadVideoUrl();
            } else if (playbackInfos != null && playbackInfos.size() == 1) {
                // A lone entry is used without any stage filtering or play-record lookup.
                playbackPlaylist = new LiveRoomPopup(PlaybackBaseActivity.this, playbackInfos);
                playbackPlaylist.populateRooms(stageCheckListener);
                currentPlaybackInfo = playbackInfos.get(0);
                loadVideoUrl();
            } else {
                showErrorPage();
            }
        }
    };

    protected DownloadListener5 sourceCallback = new DownloadListener5() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReady(StringListHolder urls, DownloadState detail) {
            if (PatchProxy.proxy(new Object[]{urls, detail}, this, changeQuickRedirect, false, 18830,
                    new Class[]{StringListHolder.class, DownloadState.class}, Void.TYPE).isSupported) {
                return;
            }
            // The URL list and the download details are kept privately. Nothing else in this class
            // reads them.
            sourceInfo = urls;
            videoDetail = detail;

            // A new PlaybackInfo replaces any current one, built from the download details. It
            // carries no liveRoomId or m3u8Info, and it goes directly to showPlaybackFragment
            // rather than through loadVideoUrl.
            currentPlaybackInfo = new PlaybackInfo();
            currentPlaybackInfo.videoUrl = detail.m3u8Path;
            currentPlaybackInfo.avatarHeight = detail.avatarHeight;
            currentPlaybackInfo.avatarWidth = detail.avatarWidth;
            currentPlaybackInfo.fileName = detail.lessonName;
            currentPlaybackInfo.hardDecodeSwitch = detail.hardDecodeSwitch;
            currentPlaybackInfo.is3Screen = detail.splitScreen;
            // Only an encrypted value of exactly 1 counts as encrypted. Any other value, such as 0
            // or 2, counts as not encrypted.
            currentPlaybackInfo.isEncryption = detail.encrypted == 1;
            currentPlaybackInfo.resolutionType = detail.resolutionType;
            // Without an m3u8 path there is nothing to play, so the error page is shown and no
            // fragment is added.
            if (currentPlaybackInfo.videoUrl == null) {
                showErrorPage();
                return;
            }
            showPlaybackFragment();
        }

        @Override
        public void onFailed(String taskId, String logID, String reason) {
            if (PatchProxy.proxy(new Object[]{taskId, logID, reason}, this, changeQuickRedirect, false, 18831,
                    new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // This is the same offline handling as onPlaybackStart: for "local" or "decrypt"
            // failures, the guard task is marked state 3 and the activity finishes before the
            // toast.
            if (!isOnline && ("local".equals(logID) || "decrypt".equals(logID))) {
                if (GuardVideoInfoDispatcher.getInstance().getTask(taskId) != null) {
                    GuardVideoInfoDispatcher.getInstance().getTask(taskId).state = 3;
                }
                finish();
            }
            ToastUtils.showShortToast(reason);
            if (playerStatusLayout != null) {
                playerStatusLayout.showPlayStatus(PlayerSurfaceStatus.STATUS_ERROR);
            }
        }
    };

    /**
     * Subclasses read their own extras here. It is called from initParam only when the intent is
     * non-null.
     */
    public abstract void parseIntentExtras(Intent intent);

    /**
     * Called when the error view is tapped, after the layout has already switched to loading.
     */
    public abstract void onRetryRequested();

    private PlayerStatusLayout playerStatusLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18805, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The APM service is told about creation before super.onCreate, and onDestroy reports
        // destruction after super.onDestroy.
        ServiceLocator2.getInstance().getService(IAPMActivityService.class).onCreate(this);
        super.onCreate(savedInstanceState);
        SoundManager.getInstance().setListener(null);
        // The request sender is reset and then given these four paths. onDestroy clears them
        // again.
        NetRequestSender.init();
        NetRequestSender.registerPath("/chat/ajax/videomessage");
        NetRequestSender.registerPath("/course/lesson/addvideosign");
        NetRequestSender.registerPath("/course/lesson/deletevideosign");
        NetRequestSender.registerPath("/course/lesson/videosignlesson");
        registerH5Widget();
        // The window is made fullscreen, allowed to draw past the screen limits and given a
        // translucent format before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ImmersiveUtils.setImmersiveListener(getWindow().getDecorView());
        setContentView(R.layout.activity_playback_page, true);

        // initParam must run before initView, because initView passes teachingType to the status
        // layout. The lesson id is logged after initParam so that values set by parseIntentExtras
        // are in place.
        initParam();
        Arc.logUpdateLessonID(lessonId + "");
        initView();
        setNetChangeListener();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        NetRequestSender.clear();
        SoundManager.getInstance().release();
        PlaybackQuestionController.claimedRedPacketIds.clear();
        ServiceLocator2.getInstance().getService(IAPMActivityService.class).onDestory(this);

        try {
            Arc.logWannaToCloudWithType("hall");
            Arc.logWannaToCloudWithType("rtc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The page-show time is logged only once. The extra defaults to -1 when it is missing, and
        // it is set to -1 after logging so that later resumes skip this.
        if (pageShowStartTime > 0) {
            LiveStatLogger.logPageLoad("LivePlayBackPage_Show", null, pageShowStartTime);
            pageShowStartTime = -1;
        }
    }

    private void initParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final Intent intent = getIntent();
        // This is a launch timestamp that onResume uses to measure how long the page took to show.
        pageShowStartTime = getIntent().getLongExtra("startTime", -1);

        if (intent != null) {
            // When the extras are missing, the defaults are online playback, no mobile data and
            // teaching type 0.
            isOnline = intent.getBooleanExtra("INPUT_IS_ONLINE", true);
            allowMobileData = intent.getBooleanExtra("INPUT_ALLOW_4G", false);
            fromSource = intent.getStringExtra("INPUT_FROM");
            // The video maps are parsed from the intent using the given extra key and bundle key.
            // showPlaybackFragment later matches them against the current entry.
            videoMaps = IntentUtils.parseVideoMapList(intent, "INPUT_VIDEO_MAP", "INPUT_BUNDLE");
            teachingType = intent.getIntExtra("INPUT_TEACHING_TYPE", 0);
            parseIntentExtras(intent);
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout must exist before any callback or retry touches it. showErrorPage, load and
        // retryLoad use it without a null check.
        playerStatusLayout = findViewById(R.id.playback_player_status_layout);
        playerStatusLayout.setType(this.teachingType);
        playerStatusLayout.setListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18832, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping the status view shows loading first and then hands the retry to the
                // subclass.
                playerStatusLayout.showPlayStatus(PlayerSurfaceStatus.STATUS_LOADING);
                onRetryRequested();
            }
        }, new PlayerStatusLayout.StatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStatusChanged(PlayerSurfaceStatus status) {

            }
        });
        // The layout starts in loading until a fragment or an error replaces that state.
        playerStatusLayout.showPlayStatus(PlayerSurfaceStatus.STATUS_LOADING);
        // This listener is created here so that onPlaybackInfo can attach it to the stage popup.
        stageCheckListener = new StageCheckListener();
    }

    private boolean checkBizLine(List<Playbackui_api_config.SwitchConfigListItem> switchConfigList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{switchConfigList}, this, changeQuickRedirect, false, 18814, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty config list yields false.
        if (switchConfigList == null || switchConfigList.isEmpty()) return false;
        // Only items named "bizLine" are inspected, and the first one with parsable JSON decides
        // the result. If its JSON fails to parse, the loop moves on to later items.
        for (Playbackui_api_config.SwitchConfigListItem item : switchConfigList) {
            if ("bizLine".equals(item.name)) {
                try {
                    JSONObject jsonObject = new JSONObject(item.configVal);
                    // optString turns a numeric value into text. So both {"bizType":"3"} and
                    // {"bizType":3} give true, and a missing key gives "" and so false.
                    return "3".equalsIgnoreCase(jsonObject.optString("bizType"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    void showPlaybackFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // With several maps, the first one whose int liveRoomId equals the parsed room id of the
        // current entry is chosen. If none matches, currentVideoMap keeps its previous value.
        if (videoMaps != null && !videoMaps.isEmpty() && videoMaps.size() > 1) {
            for (Videomap videomap : videoMaps) {
                if (NumberParser.parseIntSafe(currentPlaybackInfo.liveRoomId) == videomap.liveRoomId) {
                    currentVideoMap = videomap;
                    break;
                }
            }
        } else if (videoMaps != null && videoMaps.size() == 1) {
            // A single map is used whatever the current entry's room id is.
            currentVideoMap = videoMaps.get(0);
        }

        if (playbackPlaylist != null) {
            // The popup is synced to the entry that is about to play, so its selected stage
            // matches the fragment.
            playbackPlaylist.selectRoom(currentPlaybackInfo);
        }

        final Bundle params = PlaybackConfig4.toBundle(lessonId, courseId, isOnline, fromSource, teachingType, allowMobileData, retryCount, pageType);
        // Both values are published before the fragment is created, so the new fragment can read
        // them from the shared view model.
        VideoMapViewModel.getInstance(this).videoMapLiveData.setValue(currentVideoMap);
        VideoMapViewModel.getInstance(this).playbackInfoLiveData.setValue(currentPlaybackInfo);
        // A teachingType of 0 with pageType 1 selects BanxuePageFragment. A teachingType of 0 with
        // any other pageType selects PlaybackPageFragment, and any other teachingType selects
        // PlaybackPageMathFragment.
        if (teachingType == 0) {
            if (pageType == 1) {
                pageFragment = BanxuePageFragment.newInstance(params);
            } else {
                pageFragment = PlaybackPageFragment.newInstance(params);
            }
        } else {
            pageFragment = PlaybackPageMathFragment.newInstance(params);
        }
        transaction.replace(R.id.playback_player_core_webview, pageFragment);
        // The commit tolerates saved state, so it still happens if an asynchronous URL result
        // arrives after onSaveInstanceState.
        transaction.commitAllowingStateLoss();

        // The UI config is requested only when a video map was found, because its room id goes
        // into the request.
        if (currentVideoMap != null) {
            NetRequestSender.sendRequest(this, Playbackui_api_config.Input.buildInput(lessonId, courseId, currentVideoMap.liveRoomId),
                    new Net.SuccessListener<Playbackui_api_config>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(Playbackui_api_config response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18835, new Class[]{Playbackui_api_config.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (response != null) {
                                isBizLine = checkBizLine(response.switchConfigList);
                                // Playback state is posted as ready together with the student's
                                // course score. This assumes studentInfo is present in every
                                // non-null response.
                                PlaybackViewModel.getInstance(PlaybackBaseActivity.this).getStateLiveData().setValue(new PlaybackViewModel.PlaybackState(true, response.studentInfo.courseScore));
                            }

                        }
                    }, new Net.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onErrorResponse(NetError error) {

                        }
                    }
            );
        }
    }

    public void stopPlaylistPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (playbackPlaylist != null) {
            playbackPlaylist.dismiss();
        }
    }

    public void retryLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loading is shown first, then the same URL resolution runs again for the current entry.
        playerStatusLayout.showPlayStatus(PlayerSurfaceStatus.STATUS_LOADING);
        loadVideoUrl();
    }

    public void notifyPageRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pageFragment != null) {
            pageFragment.onPageReady();
        }
    }

    public void showConfirmDialog(final View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 18804, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // No dialog is built while the activity is finishing.
        if (isFinishing()) return;
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        View nLayout = LayoutInflater.from(this).inflate(R.layout.dialog_network_change_confirm, null);
        nLayout.findViewById(R.id.confirembtn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18829, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is dismissed before the caller's listener runs, so the listener can
                // safely open a new dialog or leave the page.
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        dialog.setContentView(nLayout);
        // Taps outside the dialog do not close it, so the confirm button is the on-screen way to
        // continue.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the status overlay once the fragment reports that it is playing content.
        playerStatusLayout.showPlayStatus(PlayerSurfaceStatus.STATUS_HIDE);
    }

    public void showErrorPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The error status is shown, and whatever fragment is in the player container is removed,
        // so nothing keeps playing behind the error view.
        playerStatusLayout.showPlayStatus(PlayerSurfaceStatus.STATUS_ERROR);
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.playback_player_core_webview);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public void showChoosePopup(View anchorView) {
        if (PatchProxy.proxy(new Object[]{anchorView}, this, changeQuickRedirect, false, 18818, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This reads pageFragment.playbackParams, so it expects a fragment to have been shown
        // already.
        LessonLogUtil.logEvent(LiveStatEvents.selectVideoDialogShow, pageFragment.playbackParams);
        if (playbackPlaylist != null) {
            playbackPlaylist.showAnchored(anchorView);
        }
    }

    @Override
    public void startAnswerAnim(HybridWebView.ReturnCallback callBack, int status) {
        if (PatchProxy.proxy(new Object[]{callBack, new Integer(status)}, this, changeQuickRedirect, false, 18821, new Class[]{HybridWebView.ReturnCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards answer-animation requests to the current page fragment, which must be non-null.
        pageFragment.handleWebReturn(callBack, status);
    }

    public void loadVideoUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18812, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Online playback first resolves a playable URL from the encryption flag, the play key of
        // m3u8Info and the resolved URL list. Offline playback uses the videoUrl already on the
        // entry.
        if (isOnline) {
            videoUrlLoader.tryDownloadUrl(currentPlaybackInfo.isEncryption, currentPlaybackInfo.m3u8Info.videoPlayKey, 0, videoUrlLoader.resolveUrls(currentPlaybackInfo), "", new StringCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(String reason) {
                    if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 18834, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A resolution failure shows the reason and the error status, without removing
                    // the current fragment.
                    ToastUtils.showShortToast(reason);
                    if (playerStatusLayout != null) {
                        playerStatusLayout.showPlayStatus(PlayerSurfaceStatus.STATUS_ERROR);
                    }
                }

                @Override
                public void onSuccess(String value) {
                    if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 18833, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The resolved address overwrites videoUrl on the shared entry before the
                    // fragment is built from it.
                    currentPlaybackInfo.videoUrl = value;
                    showPlaybackFragment();
                }
            });
        } else {
            showPlaybackFragment();
        }
    }

    @Override
    public void toggleToolBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pageFragment != null) {
            pageFragment.toggleControls();
        }
    }

    /**
     * Returns 0 when no entries have arrived, without creating a list.
     */
    public int getPlaybackCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18817, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (playbackInfos == null) {
            return 0;
        }
        return playbackInfos.size();
    }

    public List<PlaybackInfo> getPlaybackInfos() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18823, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Callers never receive null. The empty list created here becomes the stored field.
        if (playbackInfos == null) {
            playbackInfos = new ArrayList<>();
        }
        return playbackInfos;
    }

    /**
     * Handles stage choices made in the playlist popup that onPlaybackInfo attaches it to.
     */
    public class StageCheckListener implements RadioGroup.OnCheckedChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        StageCheckListener() {
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (PatchProxy.proxy(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, 18837, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The button is looked up from the group's current checked id. Each button's tag is
            // expected to hold its PlaybackInfo.
            RadioButton radioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
            // Checks that were not made by a press are ignored, so only a user tap switches the
            // playback.
            if (radioButton.isPressed()) {
                //只有用户点击的时候，才去切换回放
                radioButton.setChecked(true);

                PlaybackInfo info = (PlaybackInfo) radioButton.getTag();
                currentPlaybackInfo = info;
                // Picking a stage starts with a fresh retry count, shows loading, logs the choice
                // with its liveStage, closes the popup and then resolves the new entry's URL.
                retryCount = 0;
                playerStatusLayout.showPlayStatus(PlayerSurfaceStatus.STATUS_LOADING);
                LessonLogUtil.logEvent(LiveStatEvents.selectVideoClick, pageFragment.playbackParams, "liveStage", String.valueOf(currentPlaybackInfo.liveStage));
                stopPlaylistPlayback();
                loadVideoUrl();
            }
        }
    }
}
