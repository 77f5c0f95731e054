/*
 * Builds and lays out a live lesson screen in one of two forms. In the split form the video stream
 * sits beside a teacher avatar panel and a chat room column. In the normal form the chat room is
 * an overlay on the activity's content view. The constructor reads the split switch, looks up the
 * container views, sizes them through LiveUiCalculateUtil, and adds the materials, teacher icon
 * and chat room fragments, handing the first two to a ScreenVideoPlayerPlugin. Container size
 * changes, stream size callbacks and the full/split toggle all rerun initSplitScreenParames with
 * the stored video dimensions, while the chat room fragment pulls course data and switch states
 * back through the callback built here.
 */
package com.dradenor.yike.screen.plugin.videoui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.CourseConsultConfig;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.LiveRelativelayout;
import com.baidu.media.ChatRoomCallback;
import com.baidu.media.ChatRoomInfo;
import com.baidu.media.ChatStatusHelper;
import com.baidu.media.ConfigKeys;
import com.baidu.media.ConfigWrapper;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.Logger11;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.PingResult;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.TaggedLogger;
import com.baidu.media.TraceEvent;
import com.google.gson.reflect.TypeToken;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.chatroom.ChatRoomFragment;
import com.syronix.airclass.live.plugin.voicedanmu.DanmuChatPlugin;
import com.dradenor.yike.screen.plugin.video.ScreenVideoPlayerPlugin;
import com.dradenor.yike.screen.plugin.video.VideoPluginInfo;
import com.dradenor.yike.screen.plugin.video.input.VideoPlayerRequester;
import com.dradenor.yike.screen.plugin.video.util.ScreenLessonStatusTimer;
import com.dradenor.yike.screen.plugin.video.view.MaterialsFragment;
import com.dradenor.yike.screen.plugin.video.view.TeacherIconFragment;
import com.dradenor.yike.screen.plugin.videoui.input.LiveUiSplitInfo;
import com.dradenor.yike.screen.plugin.videoui.input.ScreenLiveUiRequester;
import com.dradenor.yike.screen.plugin.videoui.util.LiveUiCalculateUtil;
import com.dradenor.yike.screen.window.ChatroomWindow;
import com.dradenor.yike.screen.window.LiveRoomWindowManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ScreenLiveUiPlugin extends BasePluginPresenter {
    private static final TaggedLogger logger = new TaggedLogger("ScreenLiveUiPlugin", true);

    /**
     * Default 16:9 aspect used as the video width and height when the screen is not split, since
     * no stream dimensions are tracked in that mode.
     */
    public static final int NORMAL_SCREEN_WIDTH = 16;
    public static final int NORMAL_SCREEN_HEIGHT = 9;
    private LiveBaseActivity mActivity;

    private VideoUiPluginInfo mainData;
    /**
     * Last mute status pushed in through setmShutupStatus; the chat room callback reads it back
     * through getShutupStatus.
     */
    private int mShutupStatus;

    private ViewGroup baseVideoView;
    private RelativeLayout fullContainer;
    private RelativeLayout fullStreamLay;
    private RelativeLayout videoStreamLay;
    private FrameLayout teacherIconLay;
    private FrameLayout chatroomLay;
    private ScreenVideoPlayerPlugin videoPresenter;
    private MaterialsFragment materialsFragment;
    private TeacherIconFragment teacherIconFragment;
    private ChatRoomFragment chatRoomFragmetInstance;

    /**
     * Holds the split switch, the avatar icon size and the current video width and height;
     * UpdateLiveUi and setVideoWH overwrite the video size, and every later relayout in split mode
     * reads it from here.
     */
    private LiveUiSplitInfo videoSplitInfo;
    /**
     * Only set in normal mode: the activity content root and the inflated overlay that hosts the
     * chat room fragment; release detaches the overlay from the root.
     */
    private ViewGroup unsplitChatRoot;
    private ViewGroup unsplitChatView;
    private ScreenLiveUiRequester uiRequester;
    /**
     * Right edge of the centred stream plus avatar block, passed to showSignInView after each
     * container resize; stays -1 when the calculated stream width is -1.
     */
    private int formatedVideoWidth = -1;
    private DanmuChatPlugin danmuChatPlugin;
    /**
     * Mirrors the last value given to bindControllerListener and is reported to the chat room
     * through mediaViewIsEnabled.
     */
    private boolean isTriggerController = true;

    public ScreenLiveUiPlugin(LiveBaseActivity activity, ViewGroup base, VideoUiPluginInfo data,
                              VideoPlayerRequester videoRequester, ScreenLiveUiRequester uiRequester) {
        super(activity);
        baseVideoView = base;
        mActivity = activity;
        this.uiRequester = uiRequester;
        mainData = data;
        // initData must run first because videoSplitInfo is read right below; initView must run
        // before either screen setup, which changes the visibility of the views it looks up.
        initData();
        initView();
        if (videoSplitInfo.isSplitScreen) {
            initSplitScreen();
            // The visibility was just set by initSplitScreen, so this is true here; in the normal
            // branch initNormalScreen hides chatroomLay, so isShowChatroom is false and no avatar
            // or chat column params are applied.
            boolean isShow = isShowChatroom();
            initSplitScreenParames(isShow,
                    videoSplitInfo.videoWidth,
                    videoSplitInfo.videoHeight);
            bindIconListener();
        } else {
            initNormalScreen();
            initSplitScreenParames(isShowChatroom(), NORMAL_SCREEN_WIDTH, NORMAL_SCREEN_HEIGHT);
        }
        // Runs after the layout pass so the teacher icon and materials fragments are added into
        // containers that already have their sizes set.
        initVideoPresenter(videoRequester);
        bindControllerListener(true);
        // Started last because the timer is handed videoPresenter, which only exists after
        // initVideoPresenter.
        ScreenLessonStatusTimer.getInstance().initLessontatusTimer(
                mActivity, videoPresenter);
    }

    private void initData() {
        videoSplitInfo = new LiveUiSplitInfo(mainData.splitScreenSwitch,
                mainData.avatarWidth, mainData.avatarHeight);
    }

    /**
     * Normal mode hides both side panels, puts the chat room in the overlay, and re-sizes at 16:9
     * whenever the full container changes size.
     */
    private void initNormalScreen() {
        teacherIconLay.setVisibility(View.GONE);
        chatroomLay.setVisibility(View.GONE);
        addUnSplitChatFragment();
        ((LiveRelativelayout) fullContainer).setSizeChangedListener(new LiveRelativelayout.SizeChangeListener() {
            @Override
            public void onSizeChange(int w, int h, int oldw, int oldh) {
                Logger11.info("setSplitScreen  onSizeChange ");
                initSplitScreenParames(isShowChatroom(), NORMAL_SCREEN_WIDTH, NORMAL_SCREEN_HEIGHT);
                uiRequester.showSignInView(formatedVideoWidth);
            }
        });
    }

    /**
     * Split mode shows both side panels and places the chat room fragment in the right-hand
     * column; on resize it uses the stored stream size instead of 16:9.
     */
    private void initSplitScreen() {
        teacherIconLay.setVisibility(View.VISIBLE);
        chatroomLay.setVisibility(View.VISIBLE);
        ((LiveRelativelayout) fullContainer).setSizeChangedListener(new LiveRelativelayout.SizeChangeListener() {
            @Override
            public void onSizeChange(int w, int h, int oldw, int oldh) {
                Logger11.info("setSplitScreen  onSizeChange ");
                initSplitScreenParames(isShowChatroom(),
                        videoSplitInfo.videoWidth,
                        videoSplitInfo.videoHeight);
                uiRequester.showSignInView(formatedVideoWidth);
            }
        });
        addSpitChatFragment();
    }

    /**
     * Sizes the stream, full stream, teacher icon and chat room containers from the values
     * LiveUiCalculateUtil returns; a -1 width or height becomes MATCH_PARENT. The avatar and chat
     * column are only resized when isChatroomShow is true, so full-screen mode leaves their old
     * params alone.
     */
    private void initSplitScreenParames(boolean isChatroomShow, int videoWidth, int videoHeight) {
        Logger11.info("setSplitScreen  splitScreen videoWidth=" + videoWidth + "videoHeight= " + videoHeight);
        LiveUiCalculateUtil.VideoProperty property = LiveUiCalculateUtil.getVideoAvatarProperty(isChatroomShow, videoWidth, videoHeight,
                videoSplitInfo.iconWidth, videoSplitInfo.iconHeight);
        // Worked example: videoStreamWidth 1200, avatarViewWidth 400, screen width 1920 leaves
        // (1920 - 1600) / 2 = 160 on each side, so formatedVideoWidth = 1200 + 160 = 1360, the
        // right edge of the stream when the pair is centred.
        formatedVideoWidth = property.videoStreamWidth == -1 ? -1 : (int) (property.videoStreamWidth + (ScreenDensityUtil.getScreenWidth() - (property.videoStreamWidth + property.avatarViewWidth)) / 2f);
        RelativeLayout.LayoutParams streamLayParams = (RelativeLayout.LayoutParams) videoStreamLay.getLayoutParams();
        // getLayoutParams can be null on a view that has not been added with params yet, so a
        // MATCH_PARENT default is built before the fields are overwritten.
        if (streamLayParams == null) {
            streamLayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        streamLayParams.width = property.videoStreamWidth == -1 ? RelativeLayout.LayoutParams.MATCH_PARENT : (int) property.videoStreamWidth;
        streamLayParams.height = property.videoStreamHeight == -1 ? RelativeLayout.LayoutParams.MATCH_PARENT : (int) property.videoStreamHeight;
        streamLayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Logger11.info("setSplitScreen   splitScreen streamLayParams.width=" + streamLayParams.width + "streamLayParams.height= " + streamLayParams.height);
        videoStreamLay.setLayoutParams(streamLayParams);

        RelativeLayout.LayoutParams fullStreamLayParams = (RelativeLayout.LayoutParams) fullStreamLay.getLayoutParams();
        if (fullStreamLayParams == null) {
            fullStreamLayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        fullStreamLayParams.width = (int) (property.fullStreamWidth == -1 ? RelativeLayout.LayoutParams.MATCH_PARENT : property.fullStreamWidth);
        fullStreamLayParams.height = (int) (property.fullStreamHeight == -1 ? RelativeLayout.LayoutParams.MATCH_PARENT : property.fullStreamHeight);
        fullStreamLayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Logger11.info("setSplitScreen  splitScreen fullStreamLayParams.width=" + fullStreamLayParams.width + "fullStreamLayParams.height= " + fullStreamLayParams.height);
        fullStreamLay.setLayoutParams(fullStreamLayParams);
        if (isChatroomShow) {
            RelativeLayout.LayoutParams teacherIconParams = (RelativeLayout.LayoutParams) teacherIconLay.getLayoutParams();
            if (teacherIconParams == null) {
                teacherIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            teacherIconParams.width = (int) property.avatarViewWidth;
            teacherIconParams.height = (int) property.avatarViewHeight;
            // Pins the avatar panel's top to the top of the stream container, so both start on the
            // same line.
            teacherIconParams.addRule(RelativeLayout.ALIGN_TOP, R.id.video_open_class_right_stream_lay);
            Logger11.info("setSplitScreen  splitScreen teacherIconParams.width=" + teacherIconParams.width + "teacherIconParams.height= " + teacherIconParams.height);
            teacherIconLay.setLayoutParams(teacherIconParams);

            RelativeLayout.LayoutParams chatRoomParams = (RelativeLayout.LayoutParams) chatroomLay.getLayoutParams();
            if (chatRoomParams == null) {
                chatRoomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            }
            chatRoomParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            chatRoomParams.width = (int) property.avatarViewWidth;
            // The chat column's bottom follows the stream container's bottom, and its width
            // matches the avatar panel above it.
            chatRoomParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.video_open_class_right_stream_lay);
            chatroomLay.setLayoutParams(chatRoomParams);
            Logger11.info("setSplitScreen  splitScreen chatRoomParams.width=" + chatRoomParams.width + "chatRoomParams.height= " + chatRoomParams.height);

        }
    }

    private void initView() {
        fullContainer = (RelativeLayout) baseVideoView.findViewById(R.id.video_open_class_full_container);
        fullStreamLay = (RelativeLayout) baseVideoView.findViewById(R.id.video_open_class_full_stream_lay);
        videoStreamLay = (RelativeLayout) baseVideoView.findViewById(R.id.video_open_class_right_stream_lay);
        teacherIconLay = (FrameLayout) baseVideoView.findViewById(R.id.video_open_class_teacher_icon_lay);
        chatroomLay = (FrameLayout) baseVideoView.findViewById(R.id.video_open_class_chat_room_lay);
        // The listener only logs children added to or removed from the stream container, with both
        // class names, which helps trace which views the player places there.
        videoStreamLay.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child != null) {
                    logger.e("videoStreamLay",
                            "Add, parent View: " + parent.getClass().getName() + ", child View:" + child.getClass().getName());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (child != null) {
                    logger.e("videoStreamLay",
                            "Remove, parent View: " + parent.getClass().getName() + ", child View:" + child.getClass().getName());
                }
            }
        });
    }

    public ScreenVideoPlayerPlugin getVideoPresenter() {
        return videoPresenter;
    }

    public int getVideoStreamWidth() {
        // Returns the measured width, which is 0 until the container has been laid out.
        return videoStreamLay.getWidth();
    }

    public int getScreenRight() {
        return fullStreamLay.getRight();
    }

    private boolean isShowChatroom() {
        // Chat room presence is judged only by the column's visibility, which initNormalScreen,
        // initSplitScreen, resetFullScreen and resetSplitScreen set.
        return chatroomLay != null && chatroomLay.getVisibility() == View.VISIBLE;
    }

    /**
     * 流回调
     *
     * @param width
     * @param height
     */
    public void UpdateLiveUi(int width, int height) {
        // Ignored outside split mode and for non-positive sizes, so a zero-sized callback does not
        // collapse the layout. The size is stored before relayout so later resizes and full/split
        // toggles reuse it.
        if (videoSplitInfo.isSplitScreen && width > 0 && height > 0) {
            boolean isShow = isShowChatroom();
            setVideoWH(width, height);
            Logger11.info("setSplitScreen  流回调 ");
            initSplitScreenParames(isShow, width, height);
        }
    }

    public RelativeLayout getFullContainer() {
        return fullContainer;
    }


    public RelativeLayout getFullStreamLay() {
        return fullStreamLay;
    }

    public RelativeLayout getMaterialLay() {
        return videoStreamLay;
    }

    public FrameLayout getMicMemberViewParentView() {
        return chatroomLay;
    }

    /**
     * Creates a fresh chat room fragment and puts it in the split layout's right-hand column;
     * commitAllowingStateLoss lets the add run even after the activity has saved its state.
     */
    public void addSpitChatFragment() {
        initChatRoomFragment();
        mActivity.getSupportFragmentManager().beginTransaction().add(R.id.video_open_class_chat_room_lay, chatRoomFragmetInstance).commitAllowingStateLoss();
    }

    public void addSplitScreenHandsView(View view) {
        // This local hides the field of the same name; the id it looks up is the same full stream
        // layout held in fullStreamLay.
        RelativeLayout fullContainer = (RelativeLayout) baseVideoView.findViewById(R.id.video_open_class_full_stream_lay);
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the view at the bottom centre of the full stream area.
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
        fullContainer.addView(view, lps);
    }


    /**
     * Inflates the overlay without a parent and inserts it into the activity's content root at the
     * index uiRequester gives for the controller, which sets its stacking order against the
     * controller view. The chat room fragment goes inside it, and the overlay starts hidden until
     * showChatRoom shows it.
     */
    public void addUnSplitChatFragment() {
        unsplitChatRoot = (FrameLayout) mActivity.findViewById(android.R.id.content);
        unsplitChatView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.video_layout_unsplit_chatroom_root, null);
        unsplitChatRoot.removeView(unsplitChatView);
        unsplitChatRoot.addView(unsplitChatView, uiRequester.getControllerIndex());
        initChatRoomFragment();
        mActivity.getSupportFragmentManager().beginTransaction().add(R.id.video_open_class_undispalit_chat_room_lay, chatRoomFragmetInstance).commitAllowingStateLoss();
        // A tap on the overlay's own area closes it and hides the fragment.
        unsplitChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeUnsplitChatView();
            }
        });
        unsplitChatView.setVisibility(View.GONE);
    }

    /**
     * Hides both the overlay and the fragment; the fragment stays added so showChatRoom can show
     * it again.
     */
    private void closeUnsplitChatView() {
        unsplitChatView.setVisibility(View.GONE);
        if (chatRoomFragmetInstance != null) {
            mActivity.getSupportFragmentManager().beginTransaction().hide(chatRoomFragmetInstance).commitAllowingStateLoss();
        }
    }

    /**
     * Each call replaces chatRoomFragmetInstance with a new fragment, registers it with
     * uiRequester for its message types, and adds a window entry for it to LiveRoomWindowManager.
     */
    private void initChatRoomFragment() {
        Lessonstatus.NodeData node = new Lessonstatus.NodeData();
        node.isNode = mainData.isNode;
        node.nodeId = mainData.nodeId;
        node.nodeName = mainData.nodeName;

        // The node data and every lesson, course and chat setting come from mainData, so mainData
        // must be fully filled before either chat room add method runs.
        ChatRoomInfo chatRoominfo = new ChatRoomInfo(mActivity, mainData.lessonId, mainData.courseId,
                mainData.type, mainData.classId, mainData.courseType, mainData.assistantId, mainData.isNewStudent,
                mainData.isFocusStudent, mainData.hotword, mainData.stuExtData, node, mainData.chatSwitch,
                mainData.chatWordCount, mainData.chatInterval, mainData.policyId, mainData.liveStage,
                mainData.liveRoomId, 1);

        chatRoomFragmetInstance = ChatRoomFragment.newInstance(chatRoominfo);
        chatRoomFragmetInstance.setStatusListener(new ChatRoomCallback() {
            @Override
            public void showAndHide() {
                uiRequester.showAndHideController();
            }

            @Override
            public void gotoCourseConsult() {
                // Reads the consult switch config, parsed as a CourseConsultConfig through the
                // Gson TypeToken; the page jump only happens when a config and its value are both
                // present.
                ConfigWrapper wrapper = SwitchConfigs.getSwitchConfig(
                        mainData.courseId,
                        mainData.lessonId,
                        ConfigKeys.COURSECONSULTSWI,
                        new TypeToken<CourseConsultConfig>() {
                        }.getType());
                if (wrapper != null && wrapper.value != null) {
                    PageJumpHelper.pageJump(mActivity, ((CourseConsultConfig) wrapper.value).url);
                }
            }

            @Override
            public void hideController() {

            }

            @Override
            public int getFocusSwitch() {
                return SwitchConfigs.getSwitchStatus(mainData.courseId, mainData.lessonId, ConfigKeys.FOCUSSWITCH);
            }

            @Override
            public int getConsultSwitch() {
                return SwitchConfigs.getSwitchStatus(mainData.courseId, mainData.lessonId, ConfigKeys.COURSECONSULTSWI);
            }

            @Override
            public void sendDanmu(TraceEvent trayEvent) {
                if (danmuChatPlugin != null) {
                    danmuChatPlugin.sendDanmu(trayEvent);
                }
            }

            @Override
            public void onShutStatusChange(long shutUpStatusTime, int shutUpStatus) {
                // Passes the callback itself to ChatStatusHelper along with the new shut-up time
                // and status.
                ChatStatusHelper.notifyShutStatusChange(this, shutUpStatusTime, shutUpStatus);
            }

            @Override
            public PingResult getFocusTeacherInfo() {
                PingResult pingResult = new PingResult();
                // Teacher details are read from the room init info for this course and lesson and
                // copied into PingResult fields for the chat room to read.
                TeachingInitroom.RoomInfoItem info = RoomInitInfo.create(
                        mainData.courseId, mainData.lessonId).roomInfo;
                pingResult.startTime = info.teacherUid;
                pingResult.message = info.teacherAvatar;
                pingResult.details = info.teacherCharacter;
                pingResult.durationMs = info.teacherFansCnt;
                pingResult.errorCode = info.followStatus;
                pingResult.tag = info.teacherName;
                return pingResult;
            }

            @Override
            public ArrayList<String> getHotWords() {
                return mainData.hotword;
            }

            @Override
            public Courselessoncontent.ScorePrivilegeInfo getScorePrivilegeInfo() {
                return mainData.scorePrivilegeInfo;
            }

            @Override
            public int getShutupStatus() {
                return mShutupStatus;
            }

            @Override
            public boolean mediaViewIsEnabled() {
                // Tells the chat room whether taps on the media area currently toggle the
                // controller; bindControllerListener sets this.
                return isTriggerController;
            }

            @Override
            public Signalrestore.FeatureStatus.Chat getShutUp() {
                return ChatStatusHelper.getShutUpChat(this);
            }
        });
        uiRequester.registerChatRoom(chatRoomFragmetInstance, chatRoomFragmetInstance.getMessageTypes());
        // The window manager gets the fragment through a WeakReference, so this entry alone does
        // not keep the fragment from being collected.
        LiveRoomWindowManager.getInstance().add(new ChatroomWindow(new WeakReference<>(chatRoomFragmetInstance)));
    }

    /**
     * Adds both fragments in one transaction and builds the player presenter before committing.
     * Because the commit is asynchronous, the presenter is created with fragment instances whose
     * views may not exist yet.
     */
    public void initVideoPresenter(VideoPlayerRequester requester) {
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        teacherIconFragment = TeacherIconFragment.newInstance();
        transaction.add(R.id.video_open_class_teacher_icon_lay, teacherIconFragment, "TeacherIconFragment");
        materialsFragment = MaterialsFragment.newInstance();
        transaction.add(R.id.video_open_class_right_stream_lay, materialsFragment, "MaterialsFragment");
        // Only the stream, decoding and avatar fields are copied from mainData; the player plugin
        // does not get the chat settings.
        VideoPluginInfo publicInfo = new VideoPluginInfo();
        publicInfo.cdnDotSwitch = mainData.cdnDotSwitch;
        publicInfo.courseId = mainData.courseId;
        publicInfo.lessonId = mainData.lessonId;
        publicInfo.type = mainData.type;
        publicInfo.splitScreenSwitch = mainData.splitScreenSwitch;
        publicInfo.clarityCdnList = mainData.clarityCdnList;
        publicInfo.hardDecodeSwitch = mainData.hardDecodeSwitch;
        publicInfo.avatarWidth = mainData.avatarWidth;
        publicInfo.avatarHeight = mainData.avatarHeight;
        videoPresenter = new ScreenVideoPlayerPlugin(materialsFragment, teacherIconFragment, mActivity, publicInfo, requester, this);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void release() {
        // Stops the shared lesson status timer first, since it was given videoPresenter in the
        // constructor.
        ScreenLessonStatusTimer.getInstance().release();
        // The overlay exists only in normal mode; in split mode the chat room lives in chatroomLay
        // and goes away with the fragment removal below.
        if (!videoSplitInfo.isSplitScreen) {
            if (unsplitChatRoot != null) {
                unsplitChatRoot.removeView(unsplitChatView);
                unsplitChatView = null;
            }
        }
        // Each fragment is removed in its own transaction, and any one that was never created is
        // skipped.
        if (mActivity != null) {
            if (chatRoomFragmetInstance != null) {
                mActivity.getSupportFragmentManager().beginTransaction().remove(chatRoomFragmetInstance).commitAllowingStateLoss();
            }
            if (materialsFragment != null) {
                mActivity.getSupportFragmentManager().beginTransaction().remove(materialsFragment).commitAllowingStateLoss();
            }
            if (teacherIconFragment != null) {
                mActivity.getSupportFragmentManager().beginTransaction().remove(teacherIconFragment).commitAllowingStateLoss();
            }
        }
    }

    public void bindIconListener() {
        teacherIconLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Switches split mode to full screen by hiding both side panels, the teacher surface and the
     * chat fragment. The relayout is called with false, so only the stream containers are resized,
     * using the stored stream size. A stat event is then logged with the lesson id.
     */
    public void resetFullScreen() {
        materialsFragment.showCopyRight(true);
        chatroomLay.setVisibility(View.GONE);
        teacherIconLay.setVisibility(View.GONE);
        videoPresenter.hideTeacherSurface();
        if (chatRoomFragmetInstance != null) {
            mActivity.getSupportFragmentManager().beginTransaction().hide(chatRoomFragmetInstance).commitAllowingStateLoss();
        }
        Logger11.info("setSplitScreen  点击全屏 ");
        initSplitScreenParames(false, videoSplitInfo.videoWidth, videoSplitInfo.videoHeight);
        StatisticsBase.onNlogStatEvent("LIVE_THE_NOTE_SHOWED", "lesson_id", "" + mainData.lessonId);
    }

    /**
     * Inverse of resetFullScreen: shows the panels, teacher surface and chat fragment again, then
     * relays out with the chat column included.
     */
    public void resetSplitScreen() {
        materialsFragment.showCopyRight(false);
        videoPresenter.showTeacherSurface();
        teacherIconLay.setVisibility(View.VISIBLE);
        chatroomLay.setVisibility(View.VISIBLE);
        if (chatRoomFragmetInstance != null) {
            mActivity.getSupportFragmentManager().beginTransaction().show(chatRoomFragmetInstance).commitAllowingStateLoss();
        }
        Logger11.info("setSplitScreen  点击三分屏 ");
        initSplitScreenParames(true, videoSplitInfo.videoWidth, videoSplitInfo.videoHeight);
        StatisticsBase.onNlogStatEvent("LIVE_THREE_SPLIT_SCREEN_SHOWED", "lesson_id", "" + mainData.lessonId);
    }


    /**
     * 显示隐藏聊天室
     *
     * @param v
     */
    public void showChatRoom(View v) {
        // In split mode the button's activated state tracks full screen. Example: an activated
        // button means full screen is showing, so a tap clears it and goes back to split;
        // otherwise it sets it and goes to full screen. In normal mode a tap instead toggles the
        // controller and opens the overlay chat.
        if (videoSplitInfo.isSplitScreen) {
            if (v.isActivated()) {
                LessonStatReporter.reportWithIds("KZ_N51_22_2");
                v.setActivated(false);
                resetSplitScreen();
                Logger11.info("nmediamanager chatroom show splitscreen");
            } else {
                LessonStatReporter.reportWithIds("KZ_N51_21_2");
                v.setActivated(true);
                resetFullScreen();
                Logger11.info("nmediamanager chatroom show fullscreen");
            }
        } else {
            uiRequester.showAndHideController();
            // unsplitChatView is only created in normal mode, which is the only branch that
            // reaches this line.
            unsplitChatView.setVisibility(View.VISIBLE);
            if (chatRoomFragmetInstance != null) {
                mActivity.getSupportFragmentManager().beginTransaction().show(chatRoomFragmetInstance).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Stores the status for the chat callback and pushes it to the current fragment if one exists.
     */
    public void setmShutupStatus(int shutupStatus) {
        this.mShutupStatus = shutupStatus;
        if (chatRoomFragmetInstance != null) {
            chatRoomFragmetInstance.updateMuteStatus(shutupStatus);
        }
    }

    public void setShutUpStatus(Signalrestore.FeatureStatus.Chat clearshutUpChat) {
        if (chatRoomFragmetInstance != null) {
            chatRoomFragmetInstance.updateChatStatus(clearshutUpChat);
        }
    }

    /**
     * Changes only the stored size; the layout is not recalculated until the next resize,
     * UpdateLiveUi or full/split toggle.
     */
    public void setVideoWH(int videWidth, int videoHeight) {
        videoSplitInfo.videoWidth = videWidth;
        videoSplitInfo.videoHeight = videoHeight;
    }

    public ChatRoomFragment getChatRoomFragme() {
        return chatRoomFragmetInstance;
    }

    /**
     * With canTrigger true, taps on the full container or the stream container toggle the
     * controller; with false both click listeners are removed.
     */
    public void bindControllerListener(boolean canTrigger) {
        isTriggerController = canTrigger;
        if (canTrigger) {
            fullContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uiRequester.showAndHideController();
                }
            });
            videoStreamLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uiRequester.showAndHideController();
                }
            });
        } else {
            fullContainer.setOnClickListener(null);
            videoStreamLay.setOnClickListener(null);
        }
    }

    /**
     * Until this is called, sendDanmu from the chat room does nothing because the plugin is null.
     */
    public void setDanmuChatPlugin(DanmuChatPlugin danmuChatPlugin) {
        this.danmuChatPlugin = danmuChatPlugin;
    }
}
