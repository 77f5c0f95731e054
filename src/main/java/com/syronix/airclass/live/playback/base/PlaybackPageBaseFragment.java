/*
 * Hosts a recorded-lesson playback page: it builds the player surface, the touch area for seek
 * gestures and the on-screen control bar, then passes user actions on to a PlaybackPresenter and
 * reflects what the presenter reports back through the ImageDisplay callbacks. playbackParams is
 * assigned only in receiveInputBundleParameter, and onCreate, initView and nearly every click
 * handler read it, so that call must come first. initView fixes the setup order: player
 * controller, renderer and gestures, subclass views, control views, then the presenter, the
 * delayed statistics and the score observer. Controls hide on their own 5 seconds after
 * lastInteractionTime, checked on each progress callback. The lifecycle callbacks are forwarded to
 * the presenter, and onDestroy releases what initView built.
 */
package com.syronix.airclass.live.playback.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.baidu.media.ActionCallback2;
import com.baidu.media.CallbackDispatcher2;
import com.baidu.media.ClassFinishChecker;
import com.baidu.media.EventTracker;
import com.baidu.media.ExitInterceptor;
import com.baidu.media.GestureController;
import com.baidu.media.HostConfig;
import com.baidu.media.ImageDisplay;
import com.baidu.media.KeyValuePair3;
import com.baidu.media.KnowledgeMapPanel;
import com.baidu.media.LessonLogUtil;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.LiveGuideManager;
import com.baidu.media.LivePlayerController;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.NetRequestSender;
import com.baidu.media.PlaybackConfig4;
import com.baidu.media.PlaybackPresenter;
import com.baidu.media.PlayerSurfaceController;
import com.baidu.media.ResultCallback16;
import com.baidu.media.ScreenInsetUtil;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.PlaybackViewModel;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.util.playback.CacheFinishedVideoStatisticHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.widget.PlayerSurfaceStatusLayout;
import com.syronix.plugin.listener.IGetLectureAreaListener;

import com.brivolix.video_render.ZybPlayerView;

import org.webrtc.SurfaceViewRenderer;

/**
 * Abstract base for playback pages; subclasses supply the player controller and extra views
 * through createPlayerController and attachToContainer, and may override the onSeekProgress,
 * onSeekPosition, onPlaybackProgress and isFinishBlocked hooks.
 */
public abstract class PlaybackPageBaseFragment extends LiveBaseFragment implements ImageDisplay {
    private static final int shareIconId;
    private static final int closeButtonId;
    /**
     * Hot-patch redirect consulted by every PatchProxy.proxy call in this class; each method
     * passes its own numeric id with it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int backButtonId;
    private static final int closeAreaId;
    private static final int roomNameViewId;
    private static final int lectureAreaId;
    private static final int switchButtonId;
    private static final int titleViewId;
    private static final int controlBarId;
    private static final int fileNameViewId;
    private static final int screenshotButtonId;
    /**
     * Video view found in initRenderer; onDestroy assigns it to a SurfaceViewRenderer variable,
     * releases it and nulls it.
     */
    public ZybPlayerView surfaceRenderer;
    protected LinearLayout topBarLayout;
    protected TextView roomNameView;
    protected View controlBar;
    protected PlayerSurfaceStatusLayout surfaceStatusLayout;
    /**
     * Lesson, course, room and flag values built from the input bundle; almost every method here
     * dereferences it without a null check.
     */
    protected PlaybackConfig4 playbackParams;
    /**
     * Created by the subclass in initView; initRenderer hides its surface until refreshPlayerScene
     * shows it again.
     */
    protected PlayerSurfaceController playerController;
    protected TextView tvPlaybackSwitch;
    // Time of the last user interaction; the controls hide 5 seconds after it.
    private long lastInteractionTime;
    protected TextView countTextView;
    protected LiveGuideManager tipView;
    private FrameLayout topGuideLayout;
    protected View touchArea;
    /**
     * Taken from playerController.getSurfaceHelper in initRenderer; the gesture callbacks read its
     * current position and clamp targets through it, and getRequest hands it out.
     */
    public LivePlayerController seekController;
    private ExitInterceptor exitInterceptor;
    private ImageView shareButton;
    /**
     * Created near the end of initView, so the lifecycle methods and onDestroy null-check it
     * before use.
     */
    protected PlaybackPresenter playbackController;
    /**
     * Kept so onDestroy can detach it from the activity-scoped LiveData it is registered on.
     */
    private Observer<PlaybackViewModel.PlaybackState> viewModelObserver;
    protected GestureController seekListener;
    private KnowledgeMapPanel sidebar;
    protected TextView titleView;
    /**
     * Snapshot of seekController.isPlaying() taken when the catalog panel opens; the panel's click
     * callback resumes playback only when it is true. It starts as true, so a click before the
     * panel was ever opened resumes.
     */
    private boolean autoPlayEnabled = true;
    public int pageIndex = 0;
    /**
     * Built in onCreate and passed to EventTracker both when the session starts and when it ends;
     * keeps this initial value if onCreate's session block throws before the assignment.
     */
    private String sessionTag = "";

    static {
        shareIconId = 2131367187;
        closeButtonId = 2131364940;
        backButtonId = 2131364349;
        closeAreaId = 2131366088;
        roomNameViewId = 2131367173;
        lectureAreaId = 2131364793;
        switchButtonId = 2131367183;
        titleViewId = 2131367188;
        controlBarId = 2131363488;
        fileNameViewId = 2131367181;
        screenshotButtonId = 2131367185;
    }

    /**
     * Closes the page, giving exitInterceptor a chance to confirm first. With no interceptor, or
     * when isFinishBlocked returns true, it finishes at once.
     */
    private void tryFinishWithConfirm() {
        // When a patch is installed for this method, PatchProxy runs it and reports isSupported,
        // and the original body is skipped; the same guard opens every method and callback below.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18850, new Class[0], void.class).isSupported) {
            if (this.exitInterceptor == null || isFinishBlocked()) {
                finish();
                return;
            }
            // Finish right away unless the interceptor takes over and confirms later.
            if (!this.exitInterceptor.intercept(getLiveBaseActivity(), this.playbackParams.lessonId, new ResultCallback16() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 18896,
                            new Class[]{Object.class}, void.class).isSupported) {
                        return;
                    }
                    handleResult((Boolean) obj);
                }

                // Finishes only on a true result; a false result leaves the page open.
                public void handleResult(Boolean result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 18895,
                            new Class[]{Boolean.class}, void.class).isSupported && result) {
                        PlaybackPageBaseFragment.this.finish();
                    }
                }
            })) {
                finish();
            }
        }
    }

    /**
     * Sets up the video area. The player surface is hidden first, a GestureController turns
     * touches on touchArea into seeks and control toggles, and the status overlay is bound to
     * retry and status forwarding. seekController is taken from playerController, so
     * playerController must exist before this runs; initView guarantees that.
     */
    private void initRenderer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18844, new Class[0], void.class).isSupported) {
            return;
        }
        this.playerController.hide();
        // The drag callbacks use seekController and playbackController, which must both be set by
        // the time a gesture arrives; playbackController is assigned later in initView.
        this.seekListener = new GestureController(getActivity(), new GestureController.GestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void change(int offset) {
                if (PatchProxy.proxy(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, 18889,
                        new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                // Forwards each intermediate drag step to the onSeekProgress hook, which does
                // nothing unless a subclass overrides it.
                PlaybackPageBaseFragment.this.onSeekProgress(offset);
            }

            @Override
            public int toTimeMillis(int offset) {
                // Turns a drag offset into a target position without seeking: for example, current
                // position 60000 plus offset 15000 gives clampPosition(75000), so the controller
                // bounds the result.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(offset)}, this, changeQuickRedirect,
                        false, 18892, new Class[]{int.class}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                LivePlayerController controller = PlaybackPageBaseFragment.this.seekController;
                return controller.clampPosition(controller.getCurrentPosition() + offset);
            }

            @Override
            public void onClick(boolean controlState) {
                if (PatchProxy.proxy(new Object[]{new Byte(controlState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                        false, 18891, new Class[]{boolean.class}, void.class).isSupported) {
                    return;
                }
                // A tap on the video area arrives here with the gesture's control state and goes
                // through onControlsToggled.
                PlaybackPageBaseFragment.this.onControlsToggled(controlState);
            }

            @Override
            public boolean seekTo(int offset) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(offset)}, this, changeQuickRedirect,
                        false, 18890, new Class[]{int.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // A positive offset is logged as "right"; zero or negative is logged as "left".
                String direction = offset > 0 ? "right" : "left";
                LessonLogUtil.logEvent(LiveStatEvents.replayPageDragLongPress, PlaybackPageBaseFragment.this.playbackParams, "slideType", direction);
                PlaybackPageBaseFragment fragment = PlaybackPageBaseFragment.this;
                PlaybackPresenter presenter = fragment.playbackController;
                LivePlayerController controller = fragment.seekController;
                // Computes the same clamped target as toTimeMillis and actually seeks the
                // presenter there; the raw offset then goes to the onSeekPosition hook, and true
                // is returned.
                presenter.seekTo(controller.clampPosition(controller.getCurrentPosition() + offset));
                PlaybackPageBaseFragment.this.onSeekPosition(offset);
                return true;
            }
        });
        this.touchArea = findViewById(2131363493);
        // All seek and tap gestures come from this view; onDestroy removes the listener again.
        this.touchArea.setOnTouchListener(this.seekListener);
        this.surfaceRenderer = (ZybPlayerView) findViewById(2131367656);
        this.surfaceRenderer.EnableBorder();
        this.surfaceStatusLayout = (PlayerSurfaceStatusLayout) findViewById(2131366426);
        // The overlay is told the lesson's teaching type before any status is shown.
        this.surfaceStatusLayout.setType(this.playbackParams.teachingType);
        this.surfaceStatusLayout.setListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18893,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Tapping the status overlay retries playback, with the presenter checking the
                // network first.
                PlaybackPageBaseFragment.this.playbackController.checkNetworkAndPlay();
            }
        }, new PlayerSurfaceStatusLayout.PlayerSurfaceStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStatusChanged(PlayerSurfaceStatusLayout.PlayerSurfaceStatus status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 18894,
                        new Class[]{PlayerSurfaceStatusLayout.PlayerSurfaceStatus.class}, void.class).isSupported) {
                    return;
                }
                // Each status the overlay switches to is passed on to the player controller.
                PlaybackPageBaseFragment.this.playerController.addStatusListener(status);
            }
        });
        this.seekController = this.playerController.getSurfaceHelper();
        // Exposes touchArea as the lecture area when it is a ViewGroup, otherwise null; initView
        // later sets a second listener that returns topGuideLayout.
        getPlaybackActivity().getH5PluginController().setLectureAreaListener(new IGetLectureAreaListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ViewGroup getLectureArea() {
                View area = PlaybackPageBaseFragment.this.touchArea;
                if (area instanceof ViewGroup) {
                    return (ViewGroup) area;
                }
                return null;
            }

            @Override
            public ViewGroup getCustomParent(int i) {
                return null;
            }
        });
    }

    /**
     * A tap that reports visible toggles the controls; any other tap only refreshes
     * lastInteractionTime, which restarts the 5 second auto-hide window.
     */
    public void onControlsToggled(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18845,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (visible) {
            toggleControls();
            return;
        }
        recordInteractionTime();
    }

    /**
     * Empty hook called on every drag step with its offset; subclasses override it to show seek
     * previews.
     */
    public void onSeekProgress(int delta) {
    }

    /**
     * Progress callback: reports position and duration, moves the surface through
     * onPlaybackProgress, then hides the controls once more than 5000 ms have passed since the
     * last interaction. For example, with the last interaction at 10000 and now 15001 the
     * difference is 5001, so they hide; at 15000 they stay. While hidden, lastInteractionTime is
     * Long.MAX_VALUE, so the difference is negative and no further hides fire.
     */
    @Override
    public void setSize(int position, int duration) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), new Integer(duration)}, this, changeQuickRedirect, false,
                18865, new Class[]{int.class, int.class}, void.class).isSupported) {
            EventTracker.getInstance().reportProgress(position, duration);
            onPlaybackProgress(position);
            if (System.currentTimeMillis() - this.lastInteractionTime > 5000L) {
                hideControls();
            }
        }
    }

    /**
     * Shows the player surface that initRenderer hid; setPlaceholderRes calls it once an error
     * placeholder is reported.
     */
    public void refreshPlayerScene() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18847, new Class[0], void.class).isSupported) {
            return;
        }
        this.playerController.show();
    }

    /**
     * The current status is stored by the overlay; showControls and onActivityNetChange read it
     * back through getStatus.
     */
    public void showPlayStatus(PlayerSurfaceStatusLayout.PlayerSurfaceStatus status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 18848,
                new Class[]{PlayerSurfaceStatusLayout.PlayerSurfaceStatus.class}, void.class).isSupported) {
            return;
        }
        this.surfaceStatusLayout.showPlayStatus(status);
    }

    /**
     * Wires the top bar and control bar: file name, back, close area, screenshot, mark, chapter
     * catalog, catalog panel and room chooser. It reads playbackParams.playbackInfo and
     * getPlaybackActivity() without null checks, so both must be available, and tipView is created
     * here before showControls or hideControls use it.
     */
    public void initControlViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18851, new Class[0], void.class).isSupported) {
            return;
        }
        this.topBarLayout = (LinearLayout) findViewById(2131367184);
        this.countTextView = (TextView) findViewById(2131366947);
        ((TextView) findViewById(fileNameViewId)).setText(this.playbackParams.playbackInfo.fileName);
        findViewById(backButtonId).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18869,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                LessonLogUtil.logEvent(LiveStatEvents.replayTopLeftBack, PlaybackPageBaseFragment.this.playbackParams);
                // Stays 0 when liveRoomId cannot be parsed (null or non-numeric, which makes
                // Long.parseLong throw), so the finish check still runs.
                Long roomId = 0L;
                try {
                    roomId = Long.parseLong(PlaybackPageBaseFragment.this.playbackParams.playbackInfo.liveRoomId);
                } catch (Exception e) {
                }
                FragmentActivity activity = PlaybackPageBaseFragment.this.getActivity();
                PlaybackConfig4 params = PlaybackPageBaseFragment.this.playbackParams;
                // Asks whether the class must be committed before leaving. If so, an exit dialog
                // is shown and its confirm button calls finishClass and then tryFinishWithConfirm;
                // otherwise tryFinishWithConfirm runs straight away.
                ClassFinishChecker.checkFinishClass(activity, params.lessonId, params.courseId, roomId, 2, new ClassFinishChecker.FinishClassCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void finishClassResult(boolean needCommitResult) {
                        if (PatchProxy.proxy(new Object[]{new Byte(needCommitResult ? (byte) 1 : (byte) 0)}, this,
                                changeQuickRedirect, false, 18870, new Class[]{boolean.class}, void.class).isSupported) {
                            return;
                        }
                        if (needCommitResult) {
                            PlaybackPageBaseFragment.this.showExitDialog(new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v2) {
                                    if (PatchProxy.proxy(new Object[]{v2}, this, changeQuickRedirect, false, 18871,
                                            new Class[]{View.class}, void.class).isSupported) {
                                        return;
                                    }
                                    ClassFinishChecker.finishClass(PlaybackPageBaseFragment.this.playbackParams.lessonId, 2);
                                    PlaybackPageBaseFragment.this.tryFinishWithConfirm();
                                }
                            });
                            return;
                        }
                        PlaybackPageBaseFragment.this.tryFinishWithConfirm();
                    }
                });
            }
        });
        // Neither the close button nor the close area closes anything; both only refresh
        // lastInteractionTime, keeping the controls up for another 5 seconds.
        findViewById(closeButtonId).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18872,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                PlaybackPageBaseFragment.this.recordInteractionTime();
            }
        });
        findViewById(closeAreaId).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18873,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                PlaybackPageBaseFragment.this.recordInteractionTime();
            }
        });
        this.controlBar = findViewById(controlBarId);
        // On screens with an inset, the control bar gets equal left and right margins of the inset
        // width; the cast requires its parent to be a FrameLayout.
        if (ScreenInsetUtil.hasInset(getActivity())) {
            int margin = ScreenInsetUtil.getInsetWidth(getActivity());
            ((FrameLayout.LayoutParams) this.controlBar.getLayoutParams()).setMargins(margin, 0, margin, 0);
        }
        findViewById(screenshotButtonId).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18874,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The screenshot work runs in a callback handed to CallbackDispatcher2: live
                // lessons get an extra report, then the presenter takes the screenshot and the
                // controls are hidden.
                CallbackDispatcher2.dispatch(new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object obj) {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 18875,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        PlaybackConfig4 params = PlaybackPageBaseFragment.this.playbackParams;
                        if (params != null && params.isLive()) {
                            LessonStatReporter.reportWithIds("KZ_N4_11_2");
                        }
                        LessonLogUtil.logEvent(LiveStatEvents.replayScreenshotEntry, PlaybackPageBaseFragment.this.playbackParams);
                        PlaybackPageBaseFragment.this.playbackController.onScreenshotClick();
                        PlaybackPageBaseFragment.this.hideControls();
                    }
                });
                LessonLogUtil.logDebug("点击截图按钮");
            }
        });
        this.titleView = (TextView) findViewById(titleViewId);
        this.shareButton = (ImageView) findViewById(shareIconId);
        // The mark button is shown only when signSwitch is set; getImageView returns this same
        // view.
        this.shareButton.setVisibility(this.playbackParams.signSwitch ? View.VISIBLE : View.GONE);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18876,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Controls are hidden before the dispatch, so they are gone even if the callback
                // later stops on a missing network.
                PlaybackPageBaseFragment.this.hideControls();
                CallbackDispatcher2.dispatch(new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object obj) {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 18877,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        LessonLogUtil.logEvent(LiveStatEvents.replayMarkEntry, PlaybackPageBaseFragment.this.playbackParams, "whether_playback", "1");
                        // Offline, a toast is shown and capture is skipped; online, capture starts
                        // and the interaction time is refreshed.
                        if (!NetUtils.isNetworkConnected()) {
                            ToastUtils.showShortResToast(2131821610);
                            return;
                        }
                        PlaybackPageBaseFragment.this.playbackController.startCapture();
                        PlaybackPageBaseFragment.this.recordInteractionTime();
                    }
                });
            }
        });
        this.tipView = new LiveGuideManager(getActivity());
        // The play guide is attached as soon as the guide manager exists.
        this.tipView.showVideoPlayGuide((ViewGroup) findViewById(2131363485));
        this.tvPlaybackSwitch = (TextView) findViewById(switchButtonId);
        // Catalog button: offline it shows a toast and returns with the controls untouched.
        // Otherwise it closes an open panel, or opens the knowledge map, records whether playback
        // was running and calls load; both branches then hide the controls.
        this.tvPlaybackSwitch.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18878,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                LessonLogUtil.logEvent(LiveStatEvents.replayChapterCatalogEntry, PlaybackPageBaseFragment.this.playbackParams);
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showShortResToast(2131821609);
                    return;
                }
                if (PlaybackPageBaseFragment.this.sidebar.isShowing()) {
                    PlaybackPageBaseFragment.this.sidebar.hide();
                } else {
                    LessonLogUtil.logEvent(LiveStatEvents.replayCatalogFloatShow, PlaybackPageBaseFragment.this.playbackParams);
                    if (PlaybackPageBaseFragment.this.getPlaybackActivity() != null) {
                        PlaybackPageBaseFragment.this.sidebar.showKnowledgeMap(PlaybackPageBaseFragment.this.getPlaybackActivity().currentVideoMap);
                    }
                    // Remember whether playback was running so it can be resumed when the panel is closed.
                    PlaybackPageBaseFragment fragment = PlaybackPageBaseFragment.this;
                    fragment.autoPlayEnabled = fragment.seekController.isPlaying();
                    PlaybackPageBaseFragment.this.playbackController.load();
                }
                PlaybackPageBaseFragment.this.hideControls();
            }
        });
        // The panel is created after the catalog listener above, which only reads sidebar when
        // clicked, so the order is harmless; it needs getPlaybackActivity() for its course id.
        this.sidebar = new KnowledgeMapPanel(getPlaybackActivity(), (FrameLayout) findViewById(2131364784), this.playbackParams.lessonId, getPlaybackActivity().courseId, this.playbackParams.from);
        this.sidebar.setSelectCallback(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 18880,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                onSelected((Integer) obj);
            }

            // The selected catalog value is passed unchanged to presenter.seekTo.
            public void onSelected(Integer index) {
                if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 18879,
                        new Class[]{Integer.class}, void.class).isSupported) {
                    return;
                }
                LessonLogUtil.logEvent(LiveStatEvents.replayCatalogCardEntry, PlaybackPageBaseFragment.this.playbackParams);
                PlaybackPageBaseFragment.this.playbackController.seekTo(index);
            }
        });
        this.sidebar.setDismissCallback(new ActionCallback2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18881, new Class[0], void.class).isSupported) {
                    return;
                }
                // Closing the panel brings the controls back, which also restarts the auto-hide
                // window.
                PlaybackPageBaseFragment.this.showControls();
            }
        });
        this.sidebar.setClickCallback(new KnowledgeMapPanel.ClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18882, new Class[0], void.class).isSupported) {
                    return;
                }
                // Playback resumes only if it was running when the panel opened; otherwise load is
                // called instead.
                if (PlaybackPageBaseFragment.this.autoPlayEnabled) {
                    PlaybackPageBaseFragment.this.playbackController.checkNetworkAndPlay();
                    return;
                }
                PlaybackPageBaseFragment.this.playbackController.load();
            }
        });
        this.roomNameView = (TextView) findViewById(roomNameViewId);
        // The room chooser is visible, and its exposure logged, only when the activity has more
        // than one playback; its text is set either way.
        if (getPlaybackActivity().getPlaybackCount() > 1) {
            this.roomNameView.setVisibility(View.VISIBLE);
            LessonLogUtil.logEvent(LiveStatEvents.selectVideoShow, this.playbackParams);
        } else {
            this.roomNameView.setVisibility(View.GONE);
        }
        this.roomNameView.setText(this.playbackParams.playbackInfo.liveRoomName);
        this.roomNameView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18883,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                LessonLogUtil.logEvent(LiveStatEvents.selectVideoButtonClick, PlaybackPageBaseFragment.this.playbackParams);
                // The chooser popup is anchored to the room name view.
                PlaybackPageBaseFragment.this.getPlaybackActivity().showChoosePopup(PlaybackPageBaseFragment.this.roomNameView);
            }
        });
    }

    /**
     * Default progress handling: passes the played position to the player controller as a surface
     * offset. setSize calls it on every progress report, so overrides that skip super lose this.
     */
    public void onPlaybackProgress(int playedSecond) {
        if (PatchProxy.proxy(new Object[]{new Integer(playedSecond)}, this, changeQuickRedirect, false, 18846,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        this.playerController.setSurfaceOffset(playedSecond);
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    /**
     * Returns null until initRenderer has set seekController.
     */
    @Override
    public LivePlayerController getRequest() {
        return this.seekController;
    }

    /**
     * Empty hook called after a drag seek has been sent to the presenter, with the raw drag
     * offset.
     */
    public void onSeekPosition(int deltaX) {
    }

    /**
     * Builds the page in a fixed order: the player controller must exist before initRenderer,
     * initRenderer must set seekController before initControlViews, and subclass views are
     * attached in between. The presenter is created last among the view steps, with this fragment
     * as its display.
     */
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 18843,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        this.playerController = createPlayerController();
        this.playerController.attachToContainer((ViewGroup) getContentView());
        initRenderer();
        attachToContainer((ViewGroup) getContentView());
        initControlViews();
        this.topGuideLayout = (FrameLayout) findViewById(lectureAreaId);
        // Set after the one in initRenderer, with topGuideLayout as the lecture area.
        getPlaybackActivity().getH5PluginController().setLectureAreaListener(new IGetLectureAreaListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ViewGroup getLectureArea() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18868,
                        new Class[0], ViewGroup.class);
                if (result.isSupported) {
                    return (ViewGroup) result.result;
                }
                return PlaybackPageBaseFragment.this.topGuideLayout;
            }

            @Override
            public ViewGroup getCustomParent(int i) {
                return null;
            }
        });
        this.playbackController = new PlaybackPresenter(getPlaybackActivity(), this.playbackParams, this);
        // Schedules a viewing-status record 500 ms later when there are several playbacks and
        // liveStage is 1, or when there is exactly one playback; either runnable does nothing for
        // recorded lessons. For example, three playbacks with liveStage 2 schedule nothing.
        if (getPlaybackActivity().getPlaybackCount() > 1 && this.playbackParams.playbackInfo.liveStage == 1) {
            postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18884, new Class[0],
                            void.class).isSupported && !PlaybackPageBaseFragment.this.playbackParams.isRecorded()) {
                        CacheFinishedVideoStatisticHelper helper = new CacheFinishedVideoStatisticHelper();
                        PlaybackConfig4 params = PlaybackPageBaseFragment.this.playbackParams;
                        helper.recordViewingStatus(params.lessonId, 0, params.online, params.from, params.playbackInfo.liveRoomId);
                    }
                }
            }, 500L);
        } else if (getPlaybackActivity().getPlaybackCount() == 1) {
            postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18886, new Class[0],
                            void.class).isSupported && !PlaybackPageBaseFragment.this.playbackParams.isRecorded()) {
                        CacheFinishedVideoStatisticHelper helper = new CacheFinishedVideoStatisticHelper();
                        PlaybackConfig4 params = PlaybackPageBaseFragment.this.playbackParams;
                        helper.recordViewingStatus(params.lessonId, 0, params.online, params.from, params.playbackInfo.liveRoomId);
                    }
                }
            }, 500L);
        }
        // Keeps the score text in sync: initial data replaces the shown value, later states add to
        // it. For example, initial score 10 shows "10", and a following state with score 5 shows
        // "15". The addition parses the current text, so that text must stay a plain integer.
        PlaybackViewModel.getInstance(getPlaybackActivity()).getStateLiveData().observe(getPlaybackActivity(), this.viewModelObserver = new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onStateChanged(PlaybackViewModel.PlaybackState playbackState) {
                if (PatchProxy.proxy(new Object[]{playbackState}, this, changeQuickRedirect, false, 18887,
                        new Class[]{PlaybackViewModel.PlaybackState.class}, void.class).isSupported) {
                    return;
                }
                if (playbackState.isInitData()) {
                    PlaybackPageBaseFragment.this.countTextView.setText(String.valueOf(playbackState.getScore()));
                    return;
                }
                int localScore = Integer.parseInt(PlaybackPageBaseFragment.this.countTextView.getText().toString());
                PlaybackPageBaseFragment.this.countTextView.setText(String.valueOf(localScore + playbackState.getScore()));
            }

            @Override
            public void onChanged(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 18888,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                onStateChanged((PlaybackViewModel.PlaybackState) obj);
            }
        });
        // Every page starts with the loading overlay until the presenter reports otherwise.
        showPlayStatus(PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_LOADING);
        StatisticsBase.onNlogStatEvent("KZ_N4_0_1", new String[]{"courseID", "" + this.playbackParams.courseId, "pageId", "KZ_N4"});
    }

    /**
     * Display callback mapping visibility to showControls or hideControls, so both guards apply:
     * no show while offline, no hide when already hidden.
     */
    @Override
    public void setVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18866,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (visible) {
            showControls();
            return;
        }
        hideControls();
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18864, new Class[0], void.class).isSupported) {
            return;
        }
        // Clearing the display puts the loading overlay back.
        showPlayStatus(PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_LOADING);
    }

    /**
     * Restarts the 5 second auto-hide window that setSize checks.
     */
    public void recordInteractionTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18856, new Class[0], void.class).isSupported) {
            return;
        }
        this.lastInteractionTime = System.currentTimeMillis();
    }

    public void toggleControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18852, new Class[0], void.class).isSupported) {
            return;
        }
        // A visible control bar is hidden; any other state shows the controls.
        if (this.controlBar.getVisibility() == View.VISIBLE) {
            hideControls();
            return;
        }
        showControls();
    }

    /**
     * Reacts only for online lessons with an attached activity. On reconnect a no-net overlay is
     * removed and, if the fragment is resumed, playback restarts with a mobile-data warning. On
     * disconnect the controls hide, the no-net overlay is shown (which blocks showControls) and
     * load is called.
     */
    @Override
    public void onActivityNetChange() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18862, new Class[0], void.class).isSupported) {
            super.onActivityNetChange();
            if (this.playbackParams.online && getPlaybackActivity() != null) {
                LessonLogUtil.logDebug("网络变动：" + NetUtils.getNetTypeInfo(getPlaybackActivity()),
                        "是否联网：" + NetUtils.isNetworkConnected());
                if (NetUtils.isNetworkConnected()) {
                    if (this.surfaceStatusLayout.getStatus() == PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_NO_NET) {
                        showPlayStatus(PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_HIDE);
                    }
                    if (isResumed()) {
                        this.playbackController.checkNetworkAndPlay();
                        this.playbackController.warnCellularData();
                        return;
                    }
                } else {
                    hideControls();
                    showPlayStatus(PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_NO_NET);
                    this.playbackController.load();
                }
            }
        }
    }

    /**
     * Sets up session state: the exit interceptor is created before super.onCreate, then shared
     * request parameters are set from playbackParams. NetRequestSender.commonData is static, so
     * the value set here is the same for every user of that class.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18842, new Class[]{Bundle.class},
                void.class).isSupported) {
            this.exitInterceptor = new ExitInterceptor(getActivity());
            super.onCreate(savedInstanceState);
            LessonLogUtil.logEvent(LiveStatEvents.replayEnterClassroomPage, this.playbackParams);
            PlaybackConfig4 params = this.playbackParams;
            NetRequestSender.commonData = params.classCommonData;
            NetRequestSender.addParam(new KeyValuePair3<>("liveRoomId", params.playbackInfo.liveRoomId));
            NetRequestSender.addParam(new KeyValuePair3<>("liveStage", this.playbackParams.playbackInfo.liveStage));
            NetRequestSender.addParam(new KeyValuePair3<>("classCommonData", this.playbackParams.classCommonData));
            try {
                // Logging is wrapped because it dereferences playbackInfo, and a failure here must
                // not stop the session setup below.
                LessonLogUtil.logDebug("ProgressLog_PlaybackInitView",
                        this.playbackParams.courseId + " , " + this.playbackParams.lessonId + " , " + this.playbackParams.liveRoomId + " , " + this.playbackParams.playbackInfo.liveRoomId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                PlaybackConfig4 config = this.playbackParams;
                // Uses the configured room id when positive, otherwise parses the one in
                // playbackInfo; for example 0 and "123" give 123. A parse failure is caught,
                // leaving sessionTag unchanged and no session started.
                long roomId = config.liveRoomId <= 0L ? Long.parseLong(config.playbackInfo.liveRoomId) : config.liveRoomId;
                // The tag joins this instance's hash code and the room id, for example "1234_123",
                // and the same tag ends the session in onDestroy.
                this.sessionTag = hashCode() + "_" + roomId;
                EventTracker.getInstance().startSession(requireActivity(), this.sessionTag, this.playbackParams.courseId, this.playbackParams.lessonId, roomId);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Tears down what initView built: the presenter, interceptor, renderer, gesture controller,
     * touch listener, popups and panel are released, references are nulled where shown, the player
     * controller is reset, the observer removed and the tracking session ended with the same
     * sessionTag.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18861, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        LessonLogUtil.logDebug("onDestroy");
        PlaybackPresenter playbackPresenter = this.playbackController;
        if (playbackPresenter != null) {
            playbackPresenter.release();
        }
        ExitInterceptor interceptor = this.exitInterceptor;
        if (interceptor != null) {
            interceptor.release();
        }
        SurfaceViewRenderer surfaceViewRenderer = this.surfaceRenderer;
        if (surfaceViewRenderer != null) {
            surfaceViewRenderer.release();
            this.surfaceRenderer = null;
        }
        GestureController gestureController = this.seekListener;
        if (gestureController != null) {
            gestureController.release();
            this.seekListener = null;
        }
        View view = this.touchArea;
        if (view != null) {
            view.setOnTouchListener(null);
        }
        LiveGuideManager liveGuideManager = this.tipView;
        if (liveGuideManager != null) {
            liveGuideManager.dismissPopups();
            this.tipView = null;
        }
        KnowledgeMapPanel knowledgeMapPanel = this.sidebar;
        if (knowledgeMapPanel != null) {
            knowledgeMapPanel.dismiss();
            this.sidebar = null;
        }
        PlayerSurfaceController playerSurfaceController = this.playerController;
        if (playerSurfaceController != null) {
            playerSurfaceController.reset();
        }
        if (this.viewModelObserver != null) {
            PlaybackViewModel.getInstance(getPlaybackActivity()).getStateLiveData().removeObserver(this.viewModelObserver);
        }
        EventTracker.getInstance().endSession(requireActivity(), this.sessionTag);
    }

    @Override
    public void onPause() {
        // Forwarded to the presenter only once it exists, since it is created in initView.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18859, new Class[0], void.class).isSupported) {
            super.onPause();
            LessonLogUtil.logDebug("onPause");
            PlaybackPresenter playbackPresenter = this.playbackController;
            if (playbackPresenter != null) {
                playbackPresenter.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18858, new Class[0], void.class).isSupported) {
            super.onResume();
            LessonLogUtil.logDebug("onResume");
            PlaybackPresenter playbackPresenter = this.playbackController;
            if (playbackPresenter != null) {
                playbackPresenter.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        // Starting the fragment asks the presenter to play its cached video, if the presenter
        // exists yet.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18857, new Class[0], void.class).isSupported) {
            super.onStart();
            LessonLogUtil.logDebug("onStart");
            PlaybackPresenter playbackPresenter = this.playbackController;
            if (playbackPresenter != null) {
                playbackPresenter.playCachedVideo();
            }
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18860, new Class[0], void.class).isSupported) {
            super.onStop();
            LessonLogUtil.logDebug("onStop");
            PlaybackPresenter playbackPresenter = this.playbackController;
            if (playbackPresenter != null) {
                playbackPresenter.onStop();
            }
        }
    }

    /**
     * Casts the host activity, so it returns null when detached and throws ClassCastException if
     * the host is not a PlaybackBaseActivity.
     */
    public PlaybackBaseActivity getPlaybackActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18841, new Class[0],
                PlaybackBaseActivity.class);
        if (result.isSupported) {
            return (PlaybackBaseActivity) result.result;
        }
        return (PlaybackBaseActivity) getActivity();
    }

    /**
     * The only place playbackParams is assigned; it is built from the bundle together with the
     * host activity.
     */
    @Override
    public void receiveInputBundleParameter(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 18840, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        super.receiveInputBundleParameter(bundle);
        this.playbackParams = PlaybackConfig4.fromBundle(bundle, getPlaybackActivity());
    }

    /**
     * Finishes the host activity if attached. The live report and the exit log are sent even when
     * there is no activity.
     */
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18849, new Class[0], void.class).isSupported) {
            return;
        }
        HostConfig.warmUp();
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        PlaybackConfig4 playbackConfig4 = this.playbackParams;
        if (playbackConfig4 != null && playbackConfig4.isLive()) {
            LessonStatReporter.reportWithIds("KZ_N4_7_2");
        }
        LessonLogUtil.logEvent(LiveStatEvents.replayExitButtonClassroomEntry, this.playbackParams);
        LessonLogUtil.logDebug("手动关闭，finish");
    }

    /**
     * Default false. A subclass returning true makes tryFinishWithConfirm skip the exit
     * interceptor and finish at once.
     */
    public boolean isFinishBlocked() {
        return false;
    }

    /**
     * Error display callback: reports the resource id, removes the status overlay and shows the
     * player surface so the placeholder is visible.
     */
    @Override
    public void setPlaceholderRes(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 18863,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        EventTracker.getInstance().reportError(resId);
        showPlayStatus(PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_HIDE);
        refreshPlayerScene();
    }

    /**
     * Shows a confirm dialog only when the activity exists and is not finishing; otherwise nothing
     * happens and the listener is never called. Outside touches cannot dismiss it, but the back
     * key can, and then the listener does not run.
     */
    public void showExitDialog(View.OnClickListener clickListener) {
        if (!PatchProxy.proxy(new Object[]{clickListener}, this, changeQuickRedirect, false, 18853,
                new Class[]{View.OnClickListener.class}, void.class).isSupported && getActivity() != null
                && !getActivity().isFinishing()) {
            Dialog dialog = new Dialog(getActivity(), 2131887439);
            View view = LayoutInflater.from(getActivity()).inflate(2131559284, null);
            view.findViewById(2131362398).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18885,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // The dialog closes before the caller's listener runs, so a listener that
                    // finishes the activity does not leave a showing dialog behind.
                    dialog.dismiss();
                    clickListener.onClick(v);
                }
            });
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * No-op when the bar is already GONE; otherwise it hides the bar, switches to full screen,
     * closes guide popups, parks the auto-hide timer and stops playlist playback on the activity.
     */
    public void hideControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18855, new Class[0], void.class).isSupported
                || this.controlBar.getVisibility() == View.GONE) {
            return;
        }
        this.controlBar.setVisibility(View.GONE);
        ScreenDensityUtil.setFullScreen(getActivity(), true);
        this.tipView.dismissPopups();
        // Keeps the auto-hide check from firing while the controls are hidden.
        this.lastInteractionTime = Long.MAX_VALUE;
        getPlaybackActivity().stopPlaylistPlayback();
    }

    /**
     * Refused while the no-net overlay is up. Otherwise the bar appears, the playback-choice guide
     * shows when signSwitch is set and there are several playbacks, and the top bar is pushed left
     * of the player's right edge.
     */
    public void showControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18854, new Class[0], void.class).isSupported
                || this.surfaceStatusLayout.getStatus() == PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_NO_NET) {
            return;
        }
        this.controlBar.setVisibility(View.VISIBLE);
        if (getActivity() != null && this.playbackParams.signSwitch && this.tipView != null && getPlaybackActivity().getPlaybackCount() > 1) {
            this.tipView.showChoosePlaybackGuide(this.roomNameView);
        }
        // The right edge comes from createPlayerController(); a value of 0 skips the margin
        // change.
        if (createPlayerController().getScreenRight() != 0) {
            ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) this.topBarLayout.getLayoutParams();
            Log.e("MediaControllerPlugin", "ScreenUtil.getScreenWidth(): " + ScreenDensityUtil.getScreenWidth());
            Log.e("MediaControllerPlugin", "mediaControllerRequester.getScreenRight(): " + createPlayerController().getScreenRight());
            // Margin is the screen width minus the player's right edge; for example 2400 and 2200
            // give 200, so the right margin becomes 200 plus 20 dp. A non-positive difference
            // leaves the margins as they are, and the cast requires a RelativeLayout parent.
            int margin = ScreenDensityUtil.getScreenWidth() - createPlayerController().getScreenRight();
            if (margin > 0) {
                layoutParams.setMargins(0, 0, margin + ScreenDensityUtil.dpToPx(20.0F), 0);
            }
        }
        // Every show starts a fresh 5 second window before setSize hides the controls again.
        recordInteractionTime();
    }

    @Override
    public ImageView getImageView() {
        return this.shareButton;
    }

    public abstract void handleWebReturn(HybridWebView.ReturnCallback returnCallback, int i);

    public abstract void onPageReady();

    /**
     * Called once in initView to create playerController and again on each showControls to read
     * the screen right edge, so implementations are called more than once.
     */
    public abstract PlayerSurfaceController createPlayerController();

    @Override
    public int getFragmentLayoutId() {
        return 2131559358;
    }

    /**
     * Called by initView after initRenderer and before initControlViews, with the fragment's
     * content view.
     */
    public abstract void attachToContainer(ViewGroup contentView);
}
