/*
 * Runs playback of an Hx foreign lesson: it connects to the long-connection service, adds the mic,
 * red bag, add-score and control bar plugins, and drives the PPT and teacher video views from the
 * lesson's live status. initComplete stores the connection config taken from the lesson's foreign
 * data and then starts the connection. initOtherPlugins builds the plugins, registers their
 * message parsers with PlayBackMessageDispatcher, and creates the LiveStatusManager. The control
 * bar's live handler passes status codes to that manager, which calls liveStatusChange back on
 * this object. onDestroy releases the manager and the connection.
 */
package com.dradenor.yike.mvp.playback.control;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.media.AppLogger;
import com.baidu.media.LcsConnector;
import com.baidu.homework.imsdk.common.net.model.rust.RoomType;
import com.baidu.media.ConnectInfo;
import com.baidu.media.GsonHolder;
import com.baidu.media.LcsConfigHelper;
import com.baidu.media.RedBagGuard;
import com.baidu.media.ResultCallback16;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.message.recover.InteractStatusSaver;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.data.livestatus.LiveStatusManager;
import com.dradenor.yike.mvp.playback.data.message.PlayBackMessageDispatcher;
import com.dradenor.yike.mvp.playback.hxlive.util.ForeignAddScore;
import com.dradenor.yike.mvp.playback.hxlive.view.ForeignMyVideoView;
import com.dradenor.yike.mvp.playback.page.MvpHxForeignFragment;
import com.dradenor.yike.mvp.playback.page.MvpPlayBackBaseFragment;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.playback.plugin.bar.LiveHxForeignControlBar;
import com.dradenor.yike.mvp.playback.plugin.bar.input.LiveControlBarInfo;
import com.dradenor.yike.mvp.playback.plugin.bar.input.LiveControlBarRequest;
import com.dradenor.yike.mvp.playback.plugin.micing.PlayBackMicInputer;
import com.dradenor.yike.mvp.playback.plugin.micing.PlayBackMicRequester;
import com.dradenor.yike.mvp.playback.plugin.micing.PlayBackVideoMicPlugin;
import com.dradenor.yike.mvp.playback.plugin.micing.PlaybackVideoMicParser;
import com.dradenor.yike.mvp.playback.plugin.redbag.RedBagPlugin;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;
import com.dradenor.yike.mvp.playback.plugin.video.view.ForeignTeacherVideoView;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagInfo;
import com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagRequester;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.UserInfo;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.capture.input.CaptureInfo;
import com.dradenor.yike.mvp.util.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Playback control for the Hx foreign lesson page. It opens a connection through LcsConnector,
 * installs the mic, red bag, add-score and control bar plugins, and switches the PPT and teacher
 * video views on live status changes. Each method first asks Robust's PatchProxy; when a patch
 * supports the call, the patched result is used and the body below is skipped.
 */
public class MvpHxForeignControl extends MvpPlayBackControl implements LiveStatusManager.ILiveStatusChangeListener {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; each anonymous class below
     * declares its own field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String TAG = "MvpHxForeignControl ";
    /**
     * The same object as baseFragment, cast once in the constructor so Hx-specific getters such as
     * getTeacherVideoView and getForeignMyVideoView can be reached.
     */
    private MvpHxForeignFragment foreignFragment;
    /**
     * Null until initComplete runs; liveStatusChange dereferences it without a check, so status
     * changes must not arrive before initComplete.
     */
    private ForeignTeacherVideoView teacherVideoView;
    private PlayBackVideoMicPlugin mVideoMicPlugin;
    private RedBagPlugin mRedBagPlugin;
    private ForeignAddScore foreignAddScore;
    /**
     * Null until initOtherPlugins runs; the control bar's live handler and onDestroy both check
     * for null before using it.
     */
    private LiveStatusManager liveStatusManager;

    /**
     * super sets baseFragment, so the cast can run right after it; it throws ClassCastException if
     * the activity's fragment is not an MvpHxForeignFragment.
     */
    public MvpHxForeignControl(MvpPlayBackActivity activity, MvpPlayBackData data) {
        super(activity, data);
        this.foreignFragment = (MvpHxForeignFragment) baseFragment;
    }

    public void initComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.teacherVideoView = this.foreignFragment.getTeacherVideoView();
        // Runs before start() so that any config model is already stored in LcsConfigHelper when
        // the connection starts.
        initLcsConfigData();
        ConnectInfo connectInfo = new ConnectInfo();
        MvpPlayBackData mvpPlayBackData = this.mData;
        connectInfo.courseId = mvpPlayBackData.courseId;
        connectInfo.lessonId = mvpPlayBackData.lessonId;
        // classId comes from foreignData here, while the red bag setup below uses mData.classId.
        connectInfo.classId = mvpPlayBackData.getForeignData().classId;
        connectInfo.groupId = this.mData.groupId;
        connectInfo.roomType = RoomType.MIX_ROOM; // room type 1
        connectInfo.liveRoomId = this.mData.getForeignData().liveRoomId;
        connectInfo.sourceType = 2;
        connectInfo.status = 1;
        // This connection is closed by LcsConnector.INSTANCE.release2() in onDestroy.
        LcsConnector.INSTANCE.setConnectInfo(connectInfo, null).start();
    }

    /**
     * Stores the connection config only when the foreign data has an item. If the item exists but
     * its longConnSign is null, convertLcsConfig returns null, parseLcsConfigModel returns null,
     * and setConfigModel is then called with null.
     */
    public void initLcsConfigData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeachingInitroom.LcsConfigItem lcsConfigItem = this.mData.getForeignData().getLcsConfigItem();
        if (lcsConfigItem != null) {
            // Two JSON round-trips: LongConnSign becomes Init.Lcsconfig, which then becomes
            // LcsConfigModel; each step keeps only the fields whose JSON names match in the target
            // type.
            LcsConfigModel lcsConfigModel = parseLcsConfigModel(convertLcsConfig(lcsConfigItem));
            LcsConfigHelper.getInstance().setConfigModel(lcsConfigModel);
        }
    }

    /**
     * Copies the long-connection sign into an Init.Lcsconfig by serialising it to JSON and parsing
     * that JSON back. It returns null for a null item or a null sign.
     */
    private Init.Lcsconfig convertLcsConfig(TeachingInitroom.LcsConfigItem lcsConfigItem) {
        TeachingInitroom.LcsConfigItem.LongConnSign longConnSign;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lcsConfigItem}, this, changeQuickRedirect, false, 68027, new Class[]{TeachingInitroom.LcsConfigItem.class}, Init.Lcsconfig.class);
        if (result.isSupported) {
            return (Init.Lcsconfig) result.result;
        }
        if (lcsConfigItem == null || (longConnSign = lcsConfigItem.longConnSign) == null) {
            return null;
        }
        return GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(longConnSign), Init.Lcsconfig.class);
    }

    /**
     * Turns any Serializable into an LcsConfigModel through a Gson round-trip. It returns null for
     * null input or on JsonSyntaxException, which is printed; any other exception from Gson still
     * propagates to the caller.
     */
    public LcsConfigModel parseLcsConfigModel(Serializable serializable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serializable}, this, changeQuickRedirect, false, 68028, new Class[]{Serializable.class}, LcsConfigModel.class);
        if (result.isSupported) {
            return (LcsConfigModel) result.result;
        }
        if (serializable == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the target type available at run time for
            // fromJson.
            return (LcsConfigModel) gson.fromJson(gson.toJson(serializable), new TypeToken<LcsConfigModel>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the plugins in a fixed order; the live status manager comes last, so the listener is
     * attached after the plugins it may affect already exist.
     */
    @Override
    public void initOtherPlugins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initVideoMicPlugin();
        initRedBagPlugin();
        initAddScorePlugin();
        initLiveStatusManager();
    }

    private void initVideoMicPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The requester reads pptPlugin only when getParentView is called, so pptPlugin must be
        // set by then, not at construction.
        this.mVideoMicPlugin = new PlayBackVideoMicPlugin(new PlayBackMicInputer(getActivity(), this.mData.lessonId, this.mData.courseId, PluginType.HX_BACK), new PlayBackMicRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public FrameLayout getParentView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68037, new Class[0], FrameLayout.class);
                if (result.isSupported) {
                    return (FrameLayout) result.result;
                }
                return MvpHxForeignControl.this.pptPlugin.getStageOnContainner();
            }
        });
        // Dispatched playback messages reach the mic plugin only through this parser.
        PlayBackMessageDispatcher.getInstance().registerReceiver(new PlaybackVideoMicParser(this.mVideoMicPlugin));
    }

    private void initRedBagPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RedBagInfo redBagInfo = new RedBagInfo(this.activity, this.mData.classId, -1L, this.mData.groupId, this.mData.courseId, this.mData.lessonId, -1);
        // The student name is set after construction because the RedBagInfo constructor takes no
        // name.
        redBagInfo.setUname(this.mData.foreignData.studentName);
        // The requester passes positioning, the device check, the user list and the open/close
        // notice back to this control.
        this.mRedBagPlugin = new RedBagPlugin(redBagInfo, new RedBagRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeShow() {
            }

            @Override
            public ViewGroup getPositionView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68038, new Class[0], ViewGroup.class);
                if (result.isSupported) {
                    return (ViewGroup) result.result;
                }
                return MvpHxForeignControl.this.mLayoutGetter.getRoot();
            }

            @Override
            public boolean isLowDevice() {
                // No patch check here; the requester itself is passed to RedBagGuard to decide
                // whether the red bag is blocked.
                return RedBagGuard.isRedBagBlocked(this);
            }

            @Override
            public List<UserInfo> getUserList() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68039, new Class[0], List.class);
                if (result.isSupported) {
                    return (List) result.result;
                }
                // Always a new empty list, so the red bag plugin sees no other users in playback.
                return new ArrayList<>();
            }

            @Override
            public void onRedbagOnpenOrClose(long j) {
                if (PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 68040, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Saves the value the plugin reports on open or close through InteractStatusSaver.
                InteractStatusSaver.saveAnswerStatus(j);
            }
        });
        // A score from the red bag result is shown on the student's own video view; the view is
        // fetched on every call and skipped when the fragment has none.
        this.mRedBagPlugin.setResultCallback(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void callback(Integer num) {
                if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 68041, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                ForeignMyVideoView foreignMyVideoView = MvpHxForeignControl.this.foreignFragment.getForeignMyVideoView();
                if (foreignMyVideoView != null) {
                    foreignMyVideoView.updateScore(num);
                }
            }

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 68042, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Generic entry point: it casts to Integer and calls the typed overload. A
                // non-Integer argument throws ClassCastException, and null passes through as a
                // null Integer.
                callback((Integer) obj);
            }
        });
        // The parser is registered before the plugin is installed, so messages are routed to the
        // plugin as soon as it is installed.
        PlayBackMessageDispatcher.getInstance().registerReceiver(this.mRedBagPlugin.createParser());
        this.activity.getPluginManager().install(RedBagPlugin.class, this.mRedBagPlugin);
    }

    private void initAddScorePlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68032, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Add-score results go to the same score display as red bag results.
        this.foreignAddScore = new ForeignAddScore(getActivity(), this.mData);
        this.foreignAddScore.setAddScoreCallback(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void callback(Integer num) {
                if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 68043, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                ForeignMyVideoView foreignMyVideoView = MvpHxForeignControl.this.foreignFragment.getForeignMyVideoView();
                if (foreignMyVideoView != null) {
                    foreignMyVideoView.updateScore(num);
                }
            }

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 68044, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback((Integer) obj);
            }
        });
        // Installed under ForeignAddScore.class so that other code can look the plugin up by that
        // key.
        this.activity.getPluginManager().install(ForeignAddScore.class, this.foreignAddScore);
    }

    private void initLiveStatusManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.liveStatusManager = new LiveStatusManager(this.mData);
        this.liveStatusManager.addListener(this);
        // Reads the current living scenes and stores them again; this runs after addListener, so
        // the manager already has this listener when the value is set.
        this.mData.setLivingScenes(this.mData.getCurLivingScenes());
    }

    @Override
    public void initControlBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The control bar gets lesson ids, the lesson name and preload data, plus a request object
        // whose methods act on the page, the PPT plugin and the capture controller.
        this.mControlBar = new LiveHxForeignControlBar(new LiveControlBarInfo(this.activity, this.mData.lessonId, this.mData.courseId, this.mData.getForeignData().lessonName, this.mData.preLoadData), new LiveControlBarRequest() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void fullScreen(ImageView imageView) {
                if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 68047, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Full-screen switching goes to the activity's current fragment, while
                // isFullScreen reads the flag on baseFragment.
                MvpHxForeignControl.this.activity.getCurrentFragment().switchFullScreen(imageView);
            }

            @Override
            public boolean isFullScreen() {
                return MvpHxForeignControl.this.baseFragment.isFullScreen;
            }

            @Override
            public void quitPage() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68045, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MvpHxForeignControl.this.exitClassRoom();
            }

            // Starts a PPT capture when a PPT plugin exists. Every path through this body returns
            // false, and the capture itself runs through captureController.
            @Override
            public boolean capture() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68046, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                PPTPlugin pPTPlugin = MvpHxForeignControl.this.pptPlugin;
                if (pPTPlugin != null) {
                    ViewGroup pPTView = pPTPlugin.getPPTView();
                    // A capture already in progress is reported by a log and a toast, and no new
                    // capture starts.
                    if (MvpHxForeignControl.this.captureController.isCapturing()) {
                        AppLogger.errorWithTag("MvpHxForeignControl ", "正在截图");
                        ToastUtils.showShortToast("正在截图中...");
                        return false;
                    }
                    MvpPlayBackBaseFragment currentFragment = MvpHxForeignControl.this.activity.getCurrentFragment();
                    MvpHxForeignControl mvpHxForeignControl = MvpHxForeignControl.this;
                    // The camera full-screen flag is false when there is no current fragment,
                    // which avoids a null dereference.
                    mvpHxForeignControl.captureController.doCapture(pPTView, mvpHxForeignControl.activity, new CaptureInfo(mvpHxForeignControl.pptPlugin.isCanCapture(), true, currentFragment != null && currentFragment.isOpenCameraFullScreen(), PluginType.MATH_PLAY_BACK), null);
                    // The control bar is hidden once the capture has been requested.
                    MvpHxForeignControl.this.mControlBar.showControlBar(false);
                }
                return false;
            }

            @Override
            public void setSpeed(float f) {
                if (PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 68048, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Forwards the playback speed to the PPT plugin, which must already be set because
                // there is no null check.
                MvpHxForeignControl.this.pptPlugin.setSpeed(f);
            }

            @Override
            public void notifyH5PausePlay() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68049, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MvpHxForeignControl.this.pptPlugin.notifyH5PausePlay();
            }

            @Override
            public void notifyH5ResumePlay() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68050, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MvpHxForeignControl.this.pptPlugin.notifyH5ResumePlay();
            }
        }, this.mLayoutGetter);
        // Installed before initLiveHandler, so the bar can be found by BaseControlBar.class before
        // status codes start to flow.
        this.activity.getPluginManager().install(BaseControlBar.class, this.mControlBar);
        this.mControlBar.initLiveHandler(this.mData, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void callback(Integer num) {
                // Status codes that arrive before initLiveStatusManager, or when it never ran, are
                // dropped rather than queued.
                if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 68051, new Class[]{Integer.class}, Void.TYPE).isSupported || MvpHxForeignControl.this.liveStatusManager == null) {
                    return;
                }
                MvpHxForeignControl.this.liveStatusManager.liveStatusCheck(num);
            }

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 68052, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback((Integer) obj);
            }
        });
    }

    @Override
    public void liveStatusChange(int i, int i2, int i3) {
        Object[] objArr = {new Integer(i), new Integer(i2), new Integer(i3)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 68034, new Class[]{cls, cls, cls}, Void.TYPE).isSupported) {
            return;
        }
        L.e("MvpHxForeignControl ", "直播状态改变  newStatus [ " + i + " ] curStatus [ " + i2 + " ] ");
        // Status 1 (logged as before class) shows PPT state 4 and shows the teacher view's image.
        if (i == 1) {
            L.e("MvpHxForeignControl ", "isBeforeClass");
            this.pptPlugin.showPPTStatusView(4);
            this.teacherVideoView.showOrHideImg(true);
        } else if (i == 2) {
            L.e("MvpHxForeignControl ", "isInClass");
            // The video is resumed only when it is paused, and the before-class pause flag is
            // cleared so the player no longer treats it as set.
            if (MvpPlayBackVideo.getInstance().isPause()) {
                L.e("MvpHxForeignControl ", "开始播放...");
                MvpPlayBackVideo.getInstance().resumeAndrePrepare();
                MvpPlayBackVideo.getInstance().setHxForeignBeforeClassPause(false);
            }
            // The timeline timer starts on every switch to status 2, whether or not the video was
            // paused.
            this.foreignFragment.getBackPresenter().startVideoTimeAlineTimer();
            this.pptPlugin.showPPTStatusView(6);
            this.teacherVideoView.showOrHideImg(false);
        } else if (i == 3) {
            this.pptPlugin.showPPTStatusView(5);
            this.teacherVideoView.showOrHideImg(true);
            L.e("MvpHxForeignControl ", "isOutClass");
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        LiveStatusManager liveStatusManager = this.liveStatusManager;
        if (liveStatusManager != null) {
            liveStatusManager.release();
        }
        LcsConnector.INSTANCE.release2();
    }
}
