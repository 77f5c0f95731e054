/*
 * Shows a floating rounded preview card for a speak-alone interaction and records a short video
 * clip through the video player presenter. The card can show the camera surface, the user's
 * avatar, a permission button or a refresh prompt, and it shows microphone volume while it is up.
 * startPreviewAndUp stores the bean and calls initMainView, which builds the card once, picks a
 * state, adds the card and starts the volume listener. startRecord starts recording and schedules
 * an automatic stop. stopRecord detaches the card, then either discards the clip or goes through
 * uploadFile and submit, and every path ends in removeMainView, which resets the shared fields
 * allowRecord, file and recordInterval. Each method first calls PatchProxy.proxy and returns early
 * when the result reports the call as supported.
 */
package com.dradenor.yike.mvp.plugin.speakalone;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.baidu.media.ControllerProvider;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.StartPreviewAndUpBean;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.widget.NoDecorAvatarView;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.model.RecordVideoViewModel;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;
import com.dradenor.yike.mvp.common.videolistener.MathPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.container.impl.cocos.CocosConfigManager;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.speakalone.net.SpeakAloneNetPresent;
import com.dradenor.yike.mvp.plugin.speakalone.net.SpeakAloneRequest;
import com.dradenor.yike.mvp.plugin.speakalone.net.SubmitData;
import com.dradenor.yike.mvp.plugin.speakalone.view.SpeakMicFillView;
import com.dradenor.yike.mvp.plugin.videorecord.net.UploadFilePresent;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SpeakAloneView implements ISpeakAloneView {
    public static final TaggedLogger L = new TaggedLogger("SpeakAloneView", true);
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Activity activity;
    private final long lessonId;
    private final MvpVideoPlayerPresenter videoPlayerPresenter;
    private long interact_id;
    private ViewGroup mainParent;
    private View mainView;
    private FrameLayout mainViewBar;
    private FrameLayout rootBgView;
    private LinearLayout refreshLayout;
    private TextView tvMe;
    private NoDecorAvatarView myAvatar;
    private TeacherVideoAvatarView avatarView;
    private FrameLayout head_view_container;
    private ImageView permissionApplyView;
    private ImageView refreshView;
    //最近一次预览数据，权限申请成功后用于重新开始预览
    private StartPreviewAndUpBean lastPreviewAndUpBean;

    /**
     * Listener key built from this instance's hash code. initListener uses it to register the
     * camera video listener, apart from the fixed VOLUME_EVENT key used for the volume listener.
     */
    private int key = -hashCode();
    /**
     * Fixed key under which startAudioRecord adds the volume listener and stopAudioRecord removes
     * it.
     */
    private final int VOLUME_EVENT = 10086;
    private int timeCount = 0;
    private UserStatusManager statusManager;
    /**
     * Set true only by addAvatar when camera permission is granted. It is cleared by camera init
     * or open errors and by removeMainView, and startRecord does nothing while it is false.
     */
    private boolean allowRecord; //允许录制
    /**
     * True between a started recording and stopRecord or videoRecordRelease; stopRecord calls
     * stopVideoRecord only while this is set.
     */
    private boolean isRecording;//正在录制
    private MathPreviewModeStudentVideoListenerImpl videoListener = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Always the same cache file name. startRecord deletes any old copy before recording, and
     * removeMainView deletes it afterwards.
     */
    private File file;//录制的视频文件  每次录制会删除
    private String path; //录制的视频文件路径
    private String fileType;

    /**
     * Wall-clock start of the current recording; stopRecord subtracts it to get recordInterval.
     */
    private long startRecordTime;
    /**
     * Delay of the auto-stop runnable in milliseconds; for example, duration 30 gives 30000.
     */
    private long maxRecordTimeMillis;//最大录制
    /**
     * stopRecord uploads only when the recording lasted longer than this; for example,
     * recordMoreDuration 3 gives 3000.
     */
    private long minRecordTimeMillis;//最小录制
    /**
     * Elapsed milliseconds of the last recording. submit turns it into whole seconds, and
     * removeMainView resets it to 0.
     */
    private long recordInterval;
    /**
     * Stored by stopRecord for submit; when it is null, submit skips the network call and only
     * removes the card.
     */
    private SpeakAloneRequest request;
    private SpeakAloneNetPresent netPresent;
    private UploadFilePresent uploadFilePresent;
    /**
     * Auto-stop task posted by startRecord; stopRecord and videoRecordRelease cancel it and drop
     * the reference.
     */
    private Runnable runnable;
    /**
     * Corner radius of the card, taken from the preview bean in initMainView and reused by the
     * refresh click and onInitSuccess.
     */
    private float radius;

    /**
     * Set true when permission is granted in applyPermission, and back to false when addAvatar
     * adds the fallback avatar view.
     */
    private boolean clickToApplyPermission;

    /**
     * Latest raw volume from onSelfSoundLevel; getVolumeLevel returns it truncated.
     */
    private float volumeLevel;//音量大小
    private SpeakMicFillView speakMicFillView;
    private final long courseId;
    private boolean needRestore;

    /**
     * Only stores its arguments; no view is built until startPreviewAndUp is called.
     */
    public SpeakAloneView(Activity activity, ViewGroup layout, UserStatusManager statusManager,
                          long courseId, long lessonId, long interactId, MvpVideoPlayerPresenter videoPlayerPresenter) {
        this.activity = activity;
        mainParent = layout;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.videoPlayerPresenter = videoPlayerPresenter;
        interact_id = interactId;
        this.statusManager = statusManager;
    }

    /**
     * Display states for switchViewByType, which compares against the literal values 0 to 3, so
     * these numbers must stay in step with it.
     */
    private static final int REFRESH = 0;
    private static final int AVARAR = 1;
    private static final int PERMiSSION = 2;
    private static final int NONE = 3;

    /**
     * Needs the card already inflated, since it touches fields set in initMainView. REFRESH,
     * AVARAR and PERMiSSION each show exactly one of the refresh layout, avatar and permission
     * button; NONE hides all three and leaves the label color alone; any other value changes
     * nothing.
     */
    private void switchViewByType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 75677, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (type == 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            myAvatar.setVisibility(View.GONE);
            permissionApplyView.setVisibility(View.GONE);
            tvMe.setTextColor(Color.parseColor("#78788C"));
        } else if (type == 1) {
            refreshLayout.setVisibility(View.GONE);
            myAvatar.setVisibility(View.VISIBLE);
            permissionApplyView.setVisibility(View.GONE);
            // The avatar state uses the same label color that addAvatar sets when camera
            // permission is present.
            tvMe.setTextColor(Color.parseColor("#FFFAF0"));
        } else if (type == 2) {
            refreshLayout.setVisibility(View.GONE);
            myAvatar.setVisibility(View.GONE);
            permissionApplyView.setVisibility(View.VISIBLE);
            tvMe.setTextColor(Color.parseColor("#78788C"));
        } else if (type == 3) {
            refreshLayout.setVisibility(View.GONE);
            myAvatar.setVisibility(View.GONE);
            permissionApplyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void videoRecordRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.i("", "video Record Release");
        if (null != uploadFilePresent) {
            // Dropping the reference makes the next uploadFile build a new UploadFilePresent with
            // that call's path, filename and source.
            uploadFilePresent = null;
        }
        if (null != videoPlayerPresenter) {
            videoPlayerPresenter.stopVideoRecord();
        }
        isRecording = false;
        stopAudioRecord();
        mainHandler.removeCallbacks(runnable);
        runnable = null;
        removeMainView();
    }

    @Override
    public void startPreviewAndUp(StartPreviewAndUpBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 75669, new Class[]{StartPreviewAndUpBean.class}, Void.TYPE).isSupported) {
            return;
        }
        L.i("", "开始预览");
        lastPreviewAndUpBean = bean;
        initMainView(bean);
    }

    @Override
    public void dealClick() {
    }

    @Override
    public void closeInteract() {

    }

    //收起预览
    @Override
    public void removeMainView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mainParent != null)
            mainParent.removeView(mainView);
        if (null != head_view_container) {
            head_view_container.removeView(avatarView);
            head_view_container = null;
        }
        if (mainView != null)
            mainView = null;
        avatarView = null;
        if (videoListener != null) {
            videoListener.release();
            videoListener = null;
        }
        timeCount = 0;
        interact_id = 0;
        // This is the only place the recording is deleted, so an uploaded clip stays on disk until
        // submit ends here.
        if (file != null && file.exists()) {
            boolean delete = file.delete();
            file = null;
            L.i("", "speakAlone record remove file.delete  " + delete);
        }
        allowRecord = false;
        recordInterval = 0;
    }

    //只移除预览视图
    public void removeViewOnly() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecordVideoViewModel.of((FragmentActivity) activity).getRecordingState().postValue(true);
        if (mainParent != null)
            mainParent.removeView(mainView);
        if (null != rootBgView) {
            // Undoes any INVISIBLE state left by updatePreviewFrame on the background and on the
            // first SurfaceView found under it.
            rootBgView.setVisibility(View.VISIBLE);
            View viewById = ViewTreeUtils.findDescendant(rootBgView, new ViewTreeUtils.ViewMatcher() {
                @Override
                public boolean instanceOf(View view) {
                    return view instanceof SurfaceView;
                }
            });
            if (viewById != null)
                viewById.setVisibility(View.VISIBLE);
            rootBgView = null;
        }
        if (null != head_view_container) {
            head_view_container.removeView(avatarView);
            head_view_container = null;
        }
        if (mainView != null)
            mainView = null;
        avatarView = null;
    }

    //预览移动数据同步
    @Override
    public void updatePreviewFrame(StartPreviewAndUpBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 75670, new Class[]{StartPreviewAndUpBean.class}, Void.TYPE).isSupported) {
            return;
        }
        lastPreviewAndUpBean = data;
        if (null == mainView || data == null) return;
        // The cast holds because initMainViewLp attached the card with FrameLayout params. Float
        // values are truncated; for example, x 12.7 becomes a left margin of 12.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainView.getLayoutParams();
        layoutParams.width = (int) data.width;
        layoutParams.height = (int) data.height;
        layoutParams.leftMargin = (int) data.x;
        layoutParams.topMargin = (int) data.y;
        mainView.setLayoutParams(layoutParams);

        if (null != rootBgView) {
            // INVISIBLE rather than GONE keeps the card's space in the layout while the video is
            // hidden.
            rootBgView.setVisibility(data.isShowVideo ? View.VISIBLE : View.INVISIBLE);
            View viewById = ViewTreeUtils.findDescendant(rootBgView, new ViewTreeUtils.ViewMatcher() {
                @Override
                public boolean instanceOf(View view) {
                    return view instanceof SurfaceView;
                }
            });
            if (viewById != null)
                viewById.setVisibility(data.isShowVideo ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Builds the card only when mainView is null, so later calls reuse the existing child views
     * and click listeners.
     */
    private void initMainView(final StartPreviewAndUpBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 75671, new Class[]{StartPreviewAndUpBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A negative borderRadius falls back to 10; 0 is kept, which gives square corners.
        radius = data.borderRadius >= 0 ? (float) data.borderRadius : 10f;
        if (null == mainView) {
            mainView = LayoutInflater.from(mainParent.getContext()).inflate(R.layout.view_speak_allone, null);
            speakMicFillView = (SpeakMicFillView) mainView.findViewById(R.id.speak_check_audio_fill_view);
            myAvatar = mainView.findViewById(R.id.siv_me_head);
            rootBgView = mainView.findViewById(R.id.rl_speak_root);
            mainViewBar = mainView.findViewById(R.id.fl_speak_main);
            tvMe = mainView.findViewById(R.id.tv_speak_me);
            refreshLayout = mainView.findViewById(R.id.fl_show_ready);
            permissionApplyView = mainView.findViewById(R.id.fl_permission_apply);
            refreshView = mainView.findViewById(R.id.iv_speak_refresh);
            head_view_container = mainView.findViewById(R.id.head_view_container);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) head_view_container.getLayoutParams();
            // The inset is r√2 − r, the gap along the diagonal between a square corner and its
            // rounded arc. For example, radius 10 gives 14.14 − 10 = 4.14, so the margin is 4 on
            // every side.
            int margin = (int) (Math.sqrt((radius * radius * 2)) - radius);
            layoutParams.setMargins(margin, margin, margin, margin);
            head_view_container.setLayoutParams(layoutParams);
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(radius);
            background.setColor(Color.parseColor("#5B5A73"));
            rootBgView.setBackground(background);
            GradientDrawable barBackground = new GradientDrawable();
            barBackground.setShape(GradientDrawable.RECTANGLE);
            // Radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only
            // the bar's bottom corners are rounded.
            barBackground.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
            barBackground.setColor(Color.parseColor("#67000000"));
            mainViewBar.setBackground(barBackground);
            permissionApplyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 75698, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    applyPermission();
                }
            });
            refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 75699, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Clears the old avatar view before addAvatar rebuilds the camera preview from
                    // scratch.
                    head_view_container.removeView(avatarView);
                    addAvatar(radius);
                }
            });
        }
        // While the room is not playing, the camera path is tried. While it is playing, only the
        // static avatar is shown, bound to the own user's avatar and the logged-in user's sex.
        boolean playing = LivingRoomViewModel.getInstance((FragmentActivity) activity).playing.getValue();
        if (!playing) {
            if (PermissionCheckUtil.hasCameraPermissions(activity)) {
                addAvatar(radius);
            } else {
                switchViewByType(PERMiSSION);
            }
        } else {
            if (null != myAvatar) {
                switchViewByType(AVARAR);
                LiveUserInfo user = ServiceProvider.get(UserService.class).getUser();
                myAvatar.bind(statusManager.getOwnUserInfo().avatar, user.sex, true);
            }

        }
        // mainView must have no parent here; stopRecord, removeViewOnly and removeMainView all
        // detach it before the next preview starts.
        mainParent.addView(mainView, initMainViewLp(data));
        startAudioRecord();
    }

    /**
     * True on Android 7.1 (API 25) and older.
     */
    private boolean isLowSystem() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1;
    }

    /**
     * 开始录音
     */
    private void startAudioRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.i("", "startAudioRecord");
        videoPlayerPresenter.startAudioListener(false, null);
        videoPlayerPresenter.addListeners(VOLUME_EVENT, new VideoListenerImpl() {
            @Override
            public void onSelfSoundLevel(String sessionId, float volume) {
                if (PatchProxy.proxy(new Object[]{sessionId, new Float(volume)}, this, changeQuickRedirect, false, 75703, new Class[]{String.class, float.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSelfSoundLevel(sessionId, volume);
                if (null != speakMicFillView) {
                    // The raw volume is scaled by 1/100; for example, 45 fills the view to 0.45.
                    speakMicFillView.updateFillView(volume / 100);
                }
                volumeLevel = volume;
            }
        });
    }

    /**
     * 停止录音
     */
    private void stopAudioRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == videoPlayerPresenter) return;
        L.i("", "stopAudioRecord");
        videoPlayerPresenter.stopAudioListener(false);
        videoPlayerPresenter.removeListernr(VOLUME_EVENT);
    }

    /**
     * On a grant it turns the room camera on and, unless isUseZYBCocos returns true for this
     * course and lesson, closes the card and replays the last preview bean 1500 ms later. Fail and
     * always-denied do nothing, and cancel passes the callback to
     * PermissionHelper2.applyPermission.
     */
    private void applyPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.i("", "申请相机权限");
        PermissionHelper permissionHelper = new PermissionHelper(activity);
        permissionHelper.applyCameraPermissionWithDialog(activity, new IApplyPermissionCallback() {
            @Override
            public void onPermissionSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75700, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LivingRoomViewModel.getInstance((FragmentActivity) activity).cameraOn.setValue(true);
                clickToApplyPermission = true;
                if (!CocosConfigManager.isUseZYBCocos(courseId, lessonId)) {
                    //收起预览，稍后用上次的预览数据重新开始预览
                    stopRecord(null, 0, "");
                    if (null != mainParent) {
                        mainParent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75701, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // release() nulls this bean, so releasing within the 1500 ms delay
                                // cancels the replay.
                                if (null != lastPreviewAndUpBean) {
                                    startPreviewAndUp(lastPreviewAndUpBean);
                                }
                            }
                        }, 1500);
                    }
                }
            }

            @Override
            public void onPermissionFail() {

            }

            @Override
            public void onHasAlwaysDeniedPermissionFail() {

            }

            @Override
            public void onPermissionCancel() {
                PermissionHelper2.applyPermission(this);
            }
        });
    }

    /**
     * The MATCH_PARENT values are placeholders that are overwritten at once with the bean's
     * truncated size and position.
     */
    private FrameLayout.LayoutParams initMainViewLp(StartPreviewAndUpBean lastPreviewAndUpBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lastPreviewAndUpBean}, this, changeQuickRedirect, false, 75673, new Class[]{StartPreviewAndUpBean.class}, FrameLayout.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (FrameLayout.LayoutParams) proxyResult.result;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = (int) lastPreviewAndUpBean.width;
        layoutParams.height = (int) lastPreviewAndUpBean.height;
        layoutParams.leftMargin = (int) lastPreviewAndUpBean.x;
        layoutParams.topMargin = (int) lastPreviewAndUpBean.y;
        return layoutParams;
    }

    /**
     * With camera permission it enables recording and hosts either the borrowed surface layout of
     * IOwnerComponentService or a new TeacherVideoAvatarView. Only the avatar-view path registers
     * the video listener whose callbacks later switch states. Without permission it shows the
     * permission button.
     */
    private void addAvatar(float radius) {
        if (PatchProxy.proxy(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, 75674, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (PermissionCheckUtil.hasCameraPermissions(activity)) {
            if (null != tvMe)
                tvMe.setTextColor(Color.parseColor("#FFFAF0"));
            allowRecord = true;
            IOwnerComponentService mService = ControllerProvider.getInstance().getManager(IOwnerComponentService.class);
            if (mService != null) {
                ViewGroup viewGroup = mService.borrowOwnerSurfaceViewLayout();
                // Only the first child is checked; if it is a SurfaceView it is clipped to a
                // rounded rect with the card's radius.
                View childAt = viewGroup.getChildAt(0);
                if (null != childAt && childAt instanceof SurfaceView) {
                    childAt.setClipToOutline(true);
                    childAt.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 75702, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                        }
                    });
                }
                // The borrowed layout may still be attached elsewhere, and addView throws when a
                // child already has a parent.
                checkViewParent(viewGroup);
                head_view_container.addView(viewGroup);
            } else {
                avatarView = new TeacherVideoAvatarView(activity);
                head_view_container.addView(avatarView);
                initListener();
                clickToApplyPermission = false;
            }
        } else {
            switchViewByType(PERMiSSION);
        }
    }

    /**
     * Releases any earlier listener before creating a new one and registering it under key, so
     * repeated refreshes do not keep old listeners alive.
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoListener != null) {
            videoListener.release();
        }
        videoListener = initialVideoListener();
        videoPlayerPresenter.addListeners(key, videoListener);
    }

    /**
     * 开始录制
     */
    @Override
    public void startRecord(String fileType, int duration, final int recordMoreDuration) {
        if (PatchProxy.proxy(new Object[]{fileType, new Integer(duration), new Integer(recordMoreDuration)}, this, changeQuickRedirect, false, 75680, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || !allowRecord || null == videoPlayerPresenter)
            return;
        startRecordTime = System.currentTimeMillis();
        maxRecordTimeMillis = duration * 1000L;
        minRecordTimeMillis = recordMoreDuration * 1000L;
        this.fileType = fileType;
        file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE), "speak_alone_record.mp4");
        if (file.exists()) {
            file.delete();
        }
        path = file.getAbsolutePath();
        videoPlayerPresenter.startVideoRecord(path);
        isRecording = true;
        L.i("", "开始录视频");
        runnable = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75709, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                L.i("", "录制超过最大阈值，终止");
                stopRecord(null, 0, "");
            }
        };
        // When the maximum is reached, stopRecord runs with needUpload 0, so a clip that hits the
        // time limit is discarded, not uploaded.
        mainHandler.postDelayed(runnable, maxRecordTimeMillis);
    }

    /**
     * 停止录制
     */
    @Override
    public void stopRecord(final SpeakAloneRequest request, final int needUpload, final String error) {
        if (PatchProxy.proxy(new Object[]{request, new Integer(needUpload), error}, this, changeQuickRedirect, false, 75681, new Class[]{SpeakAloneRequest.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        L.i("", "停止录制被调用");
        stopAudioRecord();
        removeViewOnly();
        if ((!allowRecord && !isRecording) || null == videoPlayerPresenter)
            return;
        this.request = request;
        if (isRecording) {
            L.i("", "执行停止录制");
            videoPlayerPresenter.stopVideoRecord();
        }
        isRecording = false;
        // Example: with minRecordTimeMillis 3000, a stop 4500 ms after the start uploads, while a
        // stop after 2500 ms goes to removeMainView and the file is deleted.
        recordInterval = System.currentTimeMillis() - startRecordTime;
        if (TextUtil.isEmpty(path) || needUpload != 1 || recordInterval <= minRecordTimeMillis) {
            L.i("", "录制不需要上传，needUpload:" + needUpload + ",recordInterval:" + recordInterval);
            removeMainView();
        } else {
            uploadFile(path, error, fileType);
        }
        // Cancels the pending auto-stop so it cannot call stopRecord a second time after a manual
        // stop.
        if (null != mainHandler) {
            mainHandler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * Creates the network presenter on first use and reuses it afterwards.
     */
    private SpeakAloneNetPresent getNetPresent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75687, new Class[0], SpeakAloneNetPresent.class);
        if (proxyResult.isSupported) {
            return (SpeakAloneNetPresent) proxyResult.result;
        }
        if (null == netPresent)
            netPresent = new SpeakAloneNetPresent(activity);
        return netPresent;
    }

    /**
     * 提交视频信息
     */
    @Override
    public void submit(final String bucket, final String filename) {
        if (PatchProxy.proxy(new Object[]{bucket, filename}, this, changeQuickRedirect, false, 75685, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Truncates to whole seconds; for example, 4500 ms is sent as 4.
        int duration = (int) (recordInterval / 1000);
        if (null != request) {
            List<SubmitData> list = new ArrayList<>();
            SubmitData data = new SubmitData();
            data.uniqId = request.params.uniqId;
            SubmitData.Video video = new SubmitData.Video();
            video.duration = duration;
            video.bucket = bucket;
            video.filename = filename;
            data.video = video;
            list.add(data);
            getNetPresent().submit(list, request, new SpeakAloneNetPresent.SubmitSuccessListener() {
                @Override
                public void success(int bcgPosition) {
                    if (PatchProxy.proxy(new Object[]{new Integer(bcgPosition)}, this, changeQuickRedirect, false, 75696, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    removeMainView();
                }

                @Override
                public void fail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75697, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    removeMainView();
                }
            });
        } else {
            removeMainView();
        }
    }

    //上传录制文件
    @Override
    public void uploadFile(String path, final String filename, String from) {
        if (PatchProxy.proxy(new Object[]{path, filename, from}, this, changeQuickRedirect, false, 75684, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        L.i("", "开始上传video record  uploadFile" + path);
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            final long fileSize = file.length();
            L.i("", "开始上传video record 本地文件大小：" + fileSize);
            if (fileSize == 0) {
                L.i("", "录制文件为空，不上传空文件");
                removeMainView();
                return;
            }
        }

        // Built only when null, so its path, filename and source come from the first call after
        // videoRecordRelease last cleared it.
        if (null == uploadFilePresent) {
            uploadFilePresent = new UploadFilePresent(activity, path, filename, from, courseId, lessonId);
        }
        uploadFilePresent.getCredentials(new UploadFilePresent.UploadFileListener() {

            @Override
            public void UploadFileSuccess(final String mBucket, final String fileName1, String filePath) {
                if (PatchProxy.proxy(new Object[]{mBucket, fileName1, filePath}, this, changeQuickRedirect, false, 75692, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                L.i("", "上传腾讯云成功 video record  uploadFile Success");
                // The result is posted to the main looper so that submit and the view changes it
                // leads to run on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75694, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        submit(mBucket, fileName1);
                    }
                });
            }

            @Override
            public void UploadFileFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75693, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                L.i("", "上传腾讯云失败 video record  uploadFile Fail");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75695, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // An upload failure still submits, with empty bucket and filename, so the
                        // request is answered and the card removed.
                        submit("", "");
                    }
                });
            }
        });
    }

    @Override
    public void onViewResume() {
    }

    @Override
    public void onViewStop() {
    }

    @NonNull
    public MathPreviewModeStudentVideoListenerImpl initialVideoListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75679, new Class[0], MathPreviewModeStudentVideoListenerImpl.class);
        if (proxyResult.isSupported) {
            return (MathPreviewModeStudentVideoListenerImpl) proxyResult.result;
        }
        return new MathPreviewModeStudentVideoListenerImpl(activity, videoPlayerPresenter, statusManager, courseId, lessonId) {
            @Override
            public void startStreamOption() {

            }

            @Override
            public void onInitError(int flag, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(flag), errorMsg}, this, changeQuickRedirect, false, 75706, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                switchViewByType(REFRESH);
                allowRecord = false;
            }

            @Override
            public void onInitSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75705, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                L.i("", "初始化成功，开始预览");
                startStreamOptionByInteraction(radius);
            }

            @Override
            public void onCameraOpenError() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75708, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onCameraOpenError();
                L.i("", "相机打开失败");
                switchViewByType(REFRESH);
                allowRecord = false;
            }

            @Override
            public void onFirstFrameCaptured() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75707, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                L.i("", "首帧回调完成");
                //隐藏头像和提示
                switchViewByType(NONE);
            }

            @Override
            public BaseVideoAvatarView queryOwnerAvatarView() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75704, new Class[0], BaseVideoAvatarView.class);
                if (proxyResult.isSupported) {
                    return (BaseVideoAvatarView) proxyResult.result;
                }
                // Null after removeMainView or removeViewOnly has dropped the avatar view.
                return avatarView;
            }

        };
    }

    /**
     * Detaches the view from any current parent; the cast assumes that parent is a ViewGroup.
     */
    private void checkViewParent(View child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 75686, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == child) return;
        ViewParent parent = child.getParent();
        if (null != parent) {
            ((ViewGroup) parent).removeView(child);
        }
    }

    /**
     * Truncates toward zero; for example, 37.8 is reported as 37.
     */
    public int getVolumeLevel() {
        return (int) volumeLevel;
    }

    /**
     * Clears only the stored preview bean, which stops the delayed replay in applyPermission.
     */
    public void release() {
        lastPreviewAndUpBean = null;
    }

    /**
     * The id is ignored; interact_id is set only by the constructor and zeroed by removeMainView.
     */
    @Override
    public void setInteractId(long id) {

    }
}
