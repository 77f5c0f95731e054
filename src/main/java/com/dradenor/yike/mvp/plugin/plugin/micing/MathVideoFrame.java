/*
 * Draws a floating video-chat frame for one linked student, inflated from a layout and added to a
 * parent view in its bottom-left corner, and switches its child views between waiting,
 * no-permission, connecting, linked and network-failed looks through changeState. Callers feed it
 * events: showWaitingConnectView, showConnectingView, micingSuccess with the video view, netError,
 * and changeMicOperateStatus for the raise-hand button. The status field, the permission checks
 * and the raise-hand status together decide what each state shows. A separate minimize button
 * shrinks or restores the frame with paired animations guarded by the mining flag, and release
 * detaches everything and stops the main-thread handler.
 */
package com.dradenor.yike.mvp.plugin.plugin.micing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.PermissionChecks;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.StatLogger;
import com.baidu.homework.common.net.model.v1.MathVideoMicLcsBean;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.micing.service.IVideoInteractComponentService;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.util.ViewUtilKt;

/**
 * Implements the permission callback so that it can pass itself to
 * PermissionHelper2.applyPermission, and acts as the click listener for the raise-hand button.
 */
public class MathVideoFrame implements IApplyPermissionCallback, View.OnClickListener {
    /**
     * Receives taps on the raise-hand button; the frame forwards the tap and leaves the action to
     * the implementer.
     */
    public interface RaiseOpearteListener {
        //举手操作
        void opearte();
    }

    /**
     * Notified when the no-permission icon is tapped, and also once during construction when
     * camera or audio permission is missing, because initViews performs that click.
     */
    public interface FrameEvent {
        void onPermissionClicked();
    }

    /**
     * Values of status; changeState logs and ignores any other value.
     */
    private static final int DEFAULT = 0;
    private static final int WAITING_PICK = 1;
    private static final int CONNECTING = 3;
    private static final int SUCCESS = 4;
    private static final int FAILED = 5;
    private static final int MSG_PICKING_ANIM = 0X1;
    private static final int MSG_RADOM_NUMBER = 0X2;
    /**
     * Passed to changeState to request the no-permission look, but status never takes this value
     * and stays WAITING_PICK while that look is shown.
     */
    private static final int NOPERMISSION = -1;

    RelativeLayout rlContainerHidable;
    private RelativeLayout mMainView;
    private FrameLayout flContentContainer;
    private FrameLayout flVideoContainner;
    private FrameLayout flVolume;
    private LottieAnimationView laVideoTips;
    private LottieAnimationView voiceAnim;
    private ImageView ivLayer;
    private ImageView ivNoPermisson;
    private ImageView ivNoNetwork;
    private RelativeLayout rlTitle;
    private TextView tvTitle;
    private FrameLayout flBottomContainner;
    private ImageView mMicOperateIv;
    private TextView tvTips;
    private RelativeLayout rlMicing;
    private TextView tvName;
    private TextView tvMicing;
    private LottieAnimationView laVolume;
    private ImageView ivMiniBtn;
    private Activity activity;
    private FrameEvent mListener;
    private RaiseOpearteListener mOpearteListener;
    private MathVideoMicLcsBean userInfo;
    private ViewGroup parentView;
    private Handler handler;


    /**
     * Current frame state as set by changeState; the permission callbacks and the NOPERMISSION
     * branch act only while it is WAITING_PICK.
     */
    private int status = DEFAULT;
    /**
     * True once the minimize button animation has finished collapsing; mini() reads it to choose
     * between collapsing and expanding.
     */
    private boolean hide = false;
    /**
     * Set at the start of miniView or expendView and cleared only in the end listener of the
     * button's ValueAnimator; only the minimize button's listener checks it.
     */
    private boolean mining = false; //正在动画过程中
    /**
     * Becomes true when the shrink animation ends and false when the expand animation starts;
     * checkSurfaceViewVisible hides the video view while it is true.
     */
    boolean miniState = false;
    /**
     * Length in milliseconds of both the scale animation and the button-move animation, so the two
     * finish together.
     */
    long animDuration =500;
    /**
     * Fake count of hand-raisers shown in tvTips; it starts at 24 when the no-permission look
     * appears and the handler raises it to at most 36.
     */
    private int mCurActivePerson;

    public static final String TAG = "MathVideoFrame";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds 1 or 2; changeMicOperateStatus sets 2 alongside the wait-connect icon and 1 alongside
     * the pick-up icon, and the SUCCESS branch reads it for other students.
     */
    private int mCurrentRaiseHandStatus = 1;

    private long interactId;
    /**
     * Starts true so the first video view is always attached; once set true by surfaceDestroyed,
     * micingSuccess re-attaches even the same view.
     */
    private boolean mIsViewSufraceDestory = true;

    /**
     * Registered on the student SurfaceView in micingSuccess; the callbacks only log, except that
     * surfaceDestroyed marks the surface for re-attachment.
     */
    private SurfaceHolder.Callback mListenerSurfaceHolder = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 74323, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            IVideoInteractComponentService.L.d("micingSuccess", "surfaceCreated");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 74324, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            IVideoInteractComponentService.L.d("micingSuccess", "surfaceChanged width:" + width + ",height:" + height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 74325, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            IVideoInteractComponentService.L.d("micingSuccess", "surfaceDestroyed");
            // Forces the next micingSuccess call to rebuild the container even if it gets back the
            // same view object.
            mIsViewSufraceDestory = true;
        }
    };

    public MathVideoFrame(Activity activity, ViewGroup parentView, FrameLayout.LayoutParams birdlayoutParams, MathVideoMicLcsBean bean, FrameEvent listener, RaiseOpearteListener opearteListener) {
        this.activity = activity;
        mListener = listener;
        userInfo = bean;
        // A null bean leaves interactId at 0, which is what the minimize statistic sends until
        // setUser provides one.
        interactId = userInfo != null ? userInfo.interactId : 0;
        mOpearteListener = opearteListener;
        // Bound to the main looper so the delayed counter ticks update tvTips on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 74320, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (msg.what == MSG_RADOM_NUMBER) {
                    // Each tick adds a random 3 to 7, because Math.random()*5 truncates to 0..4.
                    // Once the sum reaches 36 it is clamped there and no further tick is posted.
                    // Example: 24, then +5 is 29, then +6 is 35, then +4 is 39, which is clamped
                    // to 36.
                    if (mCurActivePerson <= 36) {
                        int num = (int) (Math.random() * 5) + 3;
                        mCurActivePerson += num;
                        if (mCurActivePerson >= 36) {
                            mCurActivePerson = 36;
                        } else {
                            handler.sendEmptyMessageDelayed(MSG_RADOM_NUMBER, 1000);
                        }
                        setTipText();
                    }
                }
            }
        };

        if (interactId != 0){
            this.interactId = interactId;
        }
        // mListener and userInfo are assigned above this call because initViews may click the
        // no-permission icon, which calls mListener, and changeState reads userInfo.
        initViews(parentView, birdlayoutParams);
        initData();
    }

    private void initViews(ViewGroup parentView, FrameLayout.LayoutParams birdlayoutParams) {
        if (PatchProxy.proxy(new Object[]{parentView, birdlayoutParams}, this, changeQuickRedirect, false, 74299, new Class[]{ViewGroup.class, FrameLayout.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a root; the layout params are supplied later when addView attaches the
        // frame to parentView.
        mMainView = (RelativeLayout) View.inflate(parentView.getContext(), R.layout.livecast_math_view_video_interact, null);

        this.parentView = parentView;
        rlContainerHidable = mMainView.findViewById(R.id.rl_video_chat);
        ivLayer = mMainView.findViewById(R.id.iv_layer);
        rlTitle = mMainView.findViewById(R.id.rl_title);
        tvTitle = mMainView.findViewById(R.id.tv_video_tips);
        flContentContainer = mMainView.findViewById(R.id.fl_video_chat_container);
        flVideoContainner = mMainView.findViewById(R.id.fl_video_chat);
        laVideoTips = mMainView.findViewById(R.id.la_video_tips);
        ivNoPermisson = mMainView.findViewById(R.id.iv_no_permission);
        ivNoNetwork = mMainView.findViewById(R.id.iv_no_network);
        flBottomContainner = mMainView.findViewById(R.id.fl_layout_bottom);
        mMicOperateIv = mMainView.findViewById(R.id.iv_interact_operate);
        tvTips = mMainView.findViewById(R.id.tv_picking_tips);
        rlMicing = mMainView.findViewById(R.id.rl_micing);
        tvName = mMainView.findViewById(R.id.tv_name);
        flVolume = mMainView.findViewById(R.id.fl_voice_stat);
        tvMicing = mMainView.findViewById(R.id.tv_micing);
        laVolume = mMainView.findViewById(R.id.la_micing);
        ivMiniBtn = mMainView.findViewById(R.id.iv_mini_btn);
        
        mMicOperateIv.setOnClickListener(this);

        // Enlarges the raise-hand button's touch area by 15dp on each side.
        ViewUtilKt.expandViewTouchDelegate(mMicOperateIv, ScreenDensityUtil.dpToPx(15), ScreenDensityUtil.dpToPx(15)
                , ScreenDensityUtil.dpToPx(15), ScreenDensityUtil.dpToPx(15));

        ivNoPermisson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 74321, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mListener != null) {
                    mListener.onPermissionClicked();
                }
            }
        });

        ivMiniBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 74322, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Ignores taps while either minimize animation is running, so a second toggle
                // cannot start before hide has flipped.
                if (mining) {
                    IVideoInteractComponentService.L.e(TAG, "正在动画过程中，不能点击");
                    return;
                }
                mini();

            }
        });
        // 0x03 is the value of Gravity.LEFT, so the frame sits at the bottom-left of the parent
        // with a 7.5dp margin on both of those sides.
        birdlayoutParams.gravity = Gravity.BOTTOM| 0x03;
        birdlayoutParams.bottomMargin = birdlayoutParams.leftMargin = ScreenDensityUtil.dpToPx(7.5f);
        this.parentView.addView(mMainView, birdlayoutParams);

        // WAITING_PICK itself falls through to the no-permission look when camera or audio
        // permission is missing.
        changeState(WAITING_PICK); // default waiting pick

        // Performing the click routes the missing-permission case to
        // FrameEvent.onPermissionClicked, the same as a user tap on the icon.
        if (!(PermissionChecks.hasRecordAudioPermission(activity)
                && PermissionChecks.hasCameraPermission(activity))) {
            ivNoPermisson.performClick();
        }
    }

    private void initData() {

    }

    private void setTipText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Renders the counter in a Chinese sentence of the form "- N students raising hands -",
        // for example "- 36名同学参与举手 -".
        String text = String.format("- %s名同学参与举手 -", mCurActivePerson + "");
        tvTips.setText(text);
    }

    @Override
    public void onPermissionSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-runs WAITING_PICK so the view reflects the permissions as they are now: the waiting
        // look if both are granted, otherwise the no-permission look. Once another state has been
        // reached, the result is ignored.
        if (status == WAITING_PICK) {
            changeState(WAITING_PICK);
        }
    }

    @Override
    public void onPermissionFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (status == WAITING_PICK) {
            changeState(WAITING_PICK);
        }
    }

    @Override
    public void onPermissionCancel() {

        // Passes this object as the callback, so the outcome arrives again at the methods above.
        PermissionHelper2.applyPermission(this);
    }

    @Override
    public void onHasAlwaysDeniedPermissionFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (status == WAITING_PICK) {
            changeState(WAITING_PICK);
        }
    }

    public void updateTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 74314, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        tvTitle.setText(title);
    }

    private void changeState(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 74300, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IVideoInteractComponentService.L.e(TAG, "changeStatus, curStatus: " + status + ", state: " + state);
        // Applies only while waiting. In the NOPERMISSION case the bottom button area is hidden
        // and the hand-raiser tip is shown instead.
        if (state == NOPERMISSION) {
            if (status != WAITING_PICK) {
                IVideoInteractComponentService.L.e(TAG, "changeState，显示无权限视图，但是状态不对，status: " + status);
                return;
            }
            flBottomContainner.setVisibility(View.GONE);
            tvTips.setVisibility(View.VISIBLE);
            flContentContainer.setBackgroundResource(R.drawable.icon_video_bg_nopermission);

            // Shows the camera prompt when the camera is missing; otherwise the missing permission
            // must be audio, so the microphone prompt is shown.
            if (!PermissionChecks.hasCameraPermission(activity)) {

                ivNoPermisson.setImageResource(R.drawable.icon_video_chat_nopermission);
            } else {

                ivNoPermisson.setImageResource(R.drawable.icon_permission_microphone);
            }
            laVideoTips.setVisibility(View.GONE);
            stopAnim(laVideoTips);
            ivLayer.setVisibility(View.VISIBLE);

            ivNoNetwork.setVisibility(View.GONE);
            ivNoPermisson.setVisibility(View.VISIBLE);
            rlMicing.setVisibility(View.GONE);
            // Starts the counter only if it has not already passed 24, so later no-permission
            // displays keep the climbing value instead of resetting it.
            if (mCurActivePerson <= 24) {
                mCurActivePerson = 24;

                setTipText();
                handler.sendEmptyMessageDelayed(MSG_RADOM_NUMBER,1000);
            }

            updateSelfMicOperateIv();
        } else if (state == WAITING_PICK) {
            // status must be set before the permission check, because the NOPERMISSION branch
            // reached through the recursion below rejects any status other than WAITING_PICK.
            status = WAITING_PICK;

            if (PermissionChecks.hasRecordAudioPermission(activity)
                    && PermissionChecks.hasCameraPermission(activity)) {
                flBottomContainner.setVisibility(View.VISIBLE); //显示动画
                tvTips.setVisibility(View.GONE);
                flContentContainer.setBackgroundResource(R.drawable.icon_video_bg);
                laVideoTips.setVisibility(View.VISIBLE);
                stopAnim(laVideoTips);
                // Type 1 plays the waiting animation once, anchored bottom-center.
                playAnim(laVideoTips, 1);

                ivNoNetwork.setVisibility(View.GONE);
                ivNoPermisson.setVisibility(View.GONE);
                rlMicing.setVisibility(View.GONE);
                ivLayer.setVisibility(View.GONE);

                updateSelfMicOperateIv();
            } else {
                changeState(NOPERMISSION);
            }
        } else if (state == SUCCESS) {
            status = state;
            flContentContainer.setBackgroundResource(R.drawable.icon_video_bg_connecting);
            laVideoTips.setVisibility(View.GONE);
            stopAnim(laVideoTips);
            ivLayer.setVisibility(View.GONE);
            ivNoNetwork.setVisibility(View.GONE);
            ivNoPermisson.setVisibility(View.GONE);
            rlMicing.setVisibility(View.VISIBLE);
            if (userInfo != null) {
                tvName.setText(TextUtils.isEmpty(userInfo.studentName) ? "帮帮学员" : userInfo.studentName);
            } else {
                tvName.setText("帮帮学员");
            }

            // When the linked student is the local user, the frame shows the looping volume
            // animation and disables the raise-hand button. Otherwise it shows the "on mic" text
            // and, if the raise-hand status is 1, enables the pick-up icon and sets the status to
            // 2.
            if (userInfo != null && userInfo.studentUid == LiveCommonHelper.getInstance().getUid3()) {
                laVolume.setVisibility(View.VISIBLE);
                playVolumeAnim();
                tvMicing.setVisibility(View.GONE);
                mMicOperateIv.setImageResource(R.drawable.icon_micing_self);
                mMicOperateIv.setEnabled(false);
                updateCurrentRaiseHandStatus(1);
            } else {
                laVolume.setVisibility(View.GONE);
                tvMicing.setVisibility(View.VISIBLE);
                if (getCurrentRaiseHandStatus() == 1) {
                    mMicOperateIv.setImageResource(R.drawable.icon_picking_up);
                    mMicOperateIv.setEnabled(true);
                    updateCurrentRaiseHandStatus(2);
                }

            }
        } else if (state == CONNECTING) {
            status = state;

            // Reuses the no-permission background and plays the centered looping random-link
            // animation (type 3), and hides the volume animation.
            flContentContainer.setBackgroundResource(R.drawable.icon_video_bg_nopermission);
            laVideoTips.setVisibility(View.VISIBLE);
            playAnim(laVideoTips, 3);
            ivNoNetwork.setVisibility(View.GONE);
            ivNoPermisson.setVisibility(View.GONE);
            ivLayer.setVisibility(View.VISIBLE);
            rlMicing.setVisibility(View.GONE);
            tvMicing.setVisibility(View.VISIBLE);
            laVolume.setVisibility(View.GONE);
            stopAnim(laVolume);
        } else if (state == FAILED) {
            // Shows the no-network icon and overlay layer and writes the student name (a default
            // label when the name is empty); then, if the local user is the linked student, resets
            // the raise-hand button.
            status = state;

            flContentContainer.setBackgroundResource(R.drawable.icon_video_bg_nopermission);
            laVideoTips.setVisibility(View.GONE);
            stopAnim(laVideoTips);
            ivNoNetwork.setVisibility(View.VISIBLE);
            ivLayer.setVisibility(View.VISIBLE);
            ivNoPermisson.setVisibility(View.GONE);
            rlMicing.setVisibility(View.GONE);
            if (userInfo != null) {
                tvName.setText(TextUtils.isEmpty(userInfo.studentName) ? "帮帮学员" : userInfo.studentName);
            } else {
                tvName.setText("帮帮学员");
            }
            updateSelfMicOperateIv();
        } else {
            IVideoInteractComponentService.L.e(TAG, "changeStatus false status: " + state);
            return;
        }
    }

    /**
     * Does nothing when no user is set, for example after release. It resets the button to the
     * enabled pick-up icon and status 1 only when the linked student is the local user.
     */
    private void updateSelfMicOperateIv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74301, new Class[0], Void.TYPE).isSupported || userInfo == null) {
            return;
        }

        if (userInfo.studentUid == LiveCommonHelper.getInstance().getUid3()) {
            mMicOperateIv.setImageResource(R.drawable.icon_picking_up);
            mMicOperateIv.setEnabled(true);
            updateCurrentRaiseHandStatus(1);
        }
    }

    private void playVolumeAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        laVolume.setImageAssetsFolder("micing_volume/");
        laVolume.setAnimation(R.raw.la_micing_volume_remote);
        laVolume.setRepeatCount(-1);
        laVolume.playAnimation();
    }

    /**
     * Uses the downloaded skin's link animation only when the download type is 1, the skin path is
     * set and the skin names a linkLot file. The string returned by loadLottie is passed to
     * setAnimationFromJson with images from the "images" folder; every other case uses the bundled
     * raw animation. changeSkin2 and changeSkin3 follow the same rule for the cancel and
     * random-link animations.
     */
    private void changeSkin1(LottieAnimationView animationview){
        if (PatchProxy.proxy(new Object[]{animationview}, this, changeQuickRedirect, false, 74306, new Class[]{LottieAnimationView.class}, Void.TYPE).isSupported) {
            return;
        }
        int type = ChangeSkinUtil.getSkinsDownloadType();
        String skinPath = ChangeSkinUtil.getInclassSkinPath();
        if (type == 1 && !TextUtils.isEmpty(skinPath)){
            String lot = ChangeSkinUtil.getInClassByJsonObject().linkMic.linkLot;
            if (!TextUtils.isEmpty(lot)){
                String jsonpath = ChangeSkinUtil.loadLottie(skinPath,lot);
                animationview.setImageAssetsFolder("images");
                animationview.setAnimationFromJson(jsonpath,null);
            }else {
                animationview.setAnimation(R.raw.la_main_videochat);
            }
        }else {
            animationview.setAnimation(R.raw.la_main_videochat);
        }


    }

    /**
     * Picks the cancel-raise-hand animation: cancelRaiseHandLot from the skin, or the bundled
     * removal animation.
     */
    private void changeSkin2(LottieAnimationView animationview){
        if (PatchProxy.proxy(new Object[]{animationview}, this, changeQuickRedirect, false, 74307, new Class[]{LottieAnimationView.class}, Void.TYPE).isSupported) {
            return;
        }
        int type = ChangeSkinUtil.getSkinsDownloadType();
        String skinPath = ChangeSkinUtil.getInclassSkinPath();
        if (type == 1 && !TextUtils.isEmpty(skinPath)){
            String lot = ChangeSkinUtil.getInClassByJsonObject().linkMic.cancelRaiseHandLot;
            if (!TextUtils.isEmpty(lot)){
                String jsonpath = ChangeSkinUtil.loadLottie(skinPath,lot);
                animationview.setImageAssetsFolder("images");
                animationview.setAnimationFromJson(jsonpath,null);
            }else {
                animationview.setAnimation(R.raw.livecast_remove_operation);
            }
        }else {
            animationview.setAnimation(R.raw.livecast_remove_operation);
        }


    }

    /**
     * Picks the random-link animation: randomLinkLot from the skin, or the bundled connecting
     * animation.
     */
    private void changeSkin3(LottieAnimationView animationview){
        if (PatchProxy.proxy(new Object[]{animationview}, this, changeQuickRedirect, false, 74308, new Class[]{LottieAnimationView.class}, Void.TYPE).isSupported) {
            return;
        }
        int type = ChangeSkinUtil.getSkinsDownloadType();
        String skinPath = ChangeSkinUtil.getInclassSkinPath();
        if (type == 1 && !TextUtils.isEmpty(skinPath)){
            String lot = ChangeSkinUtil.getInClassByJsonObject().linkMic.randomLinkLot;
            if (!TextUtils.isEmpty(lot)){
                String jsonpath = ChangeSkinUtil.loadLottie(skinPath,lot);
                animationview.setImageAssetsFolder("images");
                animationview.setAnimationFromJson(jsonpath,null);
            }else {
                animationview.setAnimation(R.raw.la_interact_random_connecting);
            }
        }else {
            animationview.setAnimation(R.raw.la_interact_random_connecting);
        }


    }

    /**
     * The type selects gravity, source and repeat. 1 is bottom-center and plays once; 2 is
     * bottom-center and loops (-1 repeats forever); 3 is centered and loops. Other values change
     * nothing. The cast assumes the view sits in a FrameLayout.
     */
    private void playAnim(LottieAnimationView animationview, int type) {
        if (PatchProxy.proxy(new Object[]{animationview, new Integer(type)}, this, changeQuickRedirect, false, 74305, new Class[]{LottieAnimationView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) animationview.getLayoutParams();
        if (type == 1) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            animationview.setLayoutParams(layoutParams);
            changeSkin1(animationview);
            animationview.setRepeatCount(0);
            animationview.playAnimation();
        } else if (type == 2) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            animationview.setLayoutParams(layoutParams);
            changeSkin2(animationview);
            animationview.setRepeatCount(-1);
            animationview.playAnimation();
        } else if (type == 3) {
            layoutParams.gravity = Gravity.CENTER;
            animationview.setLayoutParams(layoutParams);
            changeSkin3(animationview);
            animationview.setRepeatCount(-1);
            animationview.playAnimation();
        }
    }

    /**
     * Pauses rather than cancels the animation, and tolerates a null view.
     */
    private void stopAnim(LottieAnimationView animationview) {
        if (PatchProxy.proxy(new Object[]{animationview}, this, changeQuickRedirect, false, 74309, new Class[]{LottieAnimationView.class}, Void.TYPE).isSupported || animationview == null) {
            return;
        }
        animationview.pauseAnimation();
    }

    public void showWaitingConnectView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        changeState(WAITING_PICK);
    }

    /**
     * State 1 shows the wait-connect icon with raise-hand status 2, and state 2 shows the pick-up
     * icon with status 1; other values only re-enable the button. When silent is false and both
     * permissions are granted, the matching tip animation is also played: looping cancel (type 2)
     * for state 1, and the once-only waiting animation (type 1) for state 2.
     */
    public void changeMicOperateStatus(int state, boolean silent) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), new Byte(silent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74302, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (state == 1) {
            mMicOperateIv.setImageResource(R.drawable.icon_c_wait_connect);
            updateCurrentRaiseHandStatus(2);
            if (!silent && PermissionChecks.hasRecordAudioPermission(activity)
                    && PermissionChecks.hasCameraPermission(activity)) {
                laVideoTips.setVisibility(View.VISIBLE); //显示动画
                stopAnim(laVideoTips);
                playAnim(laVideoTips, 2);
            }
        } else if (state == 2) {
            mMicOperateIv.setImageResource(R.drawable.icon_picking_up);
            updateCurrentRaiseHandStatus(1);
            if (!silent && PermissionChecks.hasRecordAudioPermission(activity)
                    && PermissionChecks.hasCameraPermission(activity)) {
                laVideoTips.setVisibility(View.VISIBLE); //显示动画
                stopAnim(laVideoTips);
                playAnim(laVideoTips, 1);
            }
        }
        mMicOperateIv.setEnabled(true);
    }


    public void showConnectingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        changeState(CONNECTING);
    }

    /**
     * Attaches the rendered student video and chooses the state: SUCCESS only if rendering
     * succeeded and a video view is held, otherwise CONNECTING. A null videoview keeps whatever
     * view was attached before.
     */
    public void micingSuccess(View videoview, boolean succeessRenderd) {
        if (PatchProxy.proxy(new Object[]{videoview, new Byte(succeessRenderd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74294, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IVideoInteractComponentService.L.e("micingSuccess", " succeessRenderd=" + succeessRenderd + "videoview:" + videoview);
        if (videoview != null && flVideoContainner != null) {
            IVideoInteractComponentService.L.d("micingSuccess", "videoview:" + videoview + ",mStudentView:" + mStudentView + ",mIsViewSufraceDestory:" + mIsViewSufraceDestory);
            // Skips re-attaching when the same view is still live, which avoids removing and
            // re-adding a surface that is already showing.
            if (videoview != mStudentView || mIsViewSufraceDestory) {
                videoview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                // The view is detached from any earlier parent first, since addView fails on a
                // child that already has a parent.
                ViewParent tempparent = videoview.getParent();
                mStudentView = videoview;

                if (tempparent != null) {
                    ((ViewGroup) tempparent).removeView(videoview);
                }

                flVideoContainner.removeAllViews();

                // mStudentView already refers to the new view here, so the remove-then-add pair
                // leaves the callback registered once on it.
                if (mStudentView != null && mStudentView instanceof SurfaceView) {
                    ((SurfaceView) mStudentView).getHolder().removeCallback(mListenerSurfaceHolder);
                }
                if (videoview instanceof SurfaceView) {
                    ((SurfaceView) videoview).setWillNotDraw(false);
                    ((SurfaceView) videoview).bringToFront();
                    // On API 25 and lower the surface is put on top of the window; newer versions
                    // use the media-overlay layer instead.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                        ((SurfaceView) videoview).setZOrderOnTop(true);
                    } else {
                        ((SurfaceView) videoview).setZOrderMediaOverlay(true);
                    }
                }
                // Applied before adding, so a minimized frame receives the video view already
                // GONE.
                checkSurfaceViewVisible();
                flVideoContainner.addView(videoview);
                mIsViewSufraceDestory = false;
                if (mStudentView != null && mStudentView instanceof SurfaceView) {
                    ((SurfaceView) mStudentView).getHolder().addCallback(mListenerSurfaceHolder);
                }
            }
            // Posted to the parent's queue so the rounded 10dp outline and clipping are applied
            // after the current layout work. Visibility is checked again in case minimizing
            // happened meanwhile.
            parentView.post(new Runnable() {
                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,74326,new Class[0],Void.TYPE).isSupported) return;
                    if (null == mStudentView) return;
                    checkSurfaceViewVisible();
                    mStudentView.setOutlineProvider(new TextureVideoViewOutlineProvider(ScreenDensityUtil.dpToPx(10)));
                    mStudentView.setClipToOutline(true);
                }
            });
        }

        if (succeessRenderd && mStudentView != null) {
            changeState(SUCCESS);
            return;
        }

        changeState(CONNECTING);
    }

    /**
     * The video view is VISIBLE unless the frame is minimized, in which case it is GONE.
     */
    private void checkSurfaceViewVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74295, new Class[0], Void.TYPE).isSupported || mStudentView == null)
            return;
        boolean visibly = !miniState;
        int visibility = visibly ? View.VISIBLE : View.GONE;
        if (mStudentView != null) {
            mStudentView.setVisibility(visibility);
        }
    }
    public void netError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        changeState(FAILED);
    }

    /**
     * A null bean clears userInfo but keeps the last interactId.
     */
    public void setUser(MathVideoMicLcsBean data) {
        userInfo = data;
        if (data != null) {
            this.interactId = data.interactId;
        }
    }

    /**
     * Toggles based on hide, which flips only when the button animation ends.
     */
    public void mini() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hide) {
            expendView();
        } else {
            miniView();
        }
    }

    /**
     * Runs two animations of animDuration in parallel. The container scales from full size to zero
     * around a pivot at 1/15 of its width and 63/67 of its height. The minimize button slides from
     * (left 124dp, top 0) to (left 0, top 141.5dp). The minimize statistic is sent with the
     * interact id.
     */
    private void miniView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mining =true;
        Animation alphaAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 1f/15, ScaleAnimation.RELATIVE_TO_SELF, 63f/67);
        alphaAnimation.setDuration(animDuration);//动画持续时间
        alphaAnimation.setFillAfter(true);    //动画结束后元素停留在动画结束的位置上
        alphaAnimation.setRepeatCount(0);  //设置动画重复执行的次数
        rlContainerHidable.startAnimation(alphaAnimation);
        // Set right after startAnimation; the animation starts on a later frame, so the listener
        // is in place when it ends.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,74327,new Class[]{Animation.class},Void.TYPE).isSupported) return ;
                // Because fillAfter keeps the scaled-to-zero look, the container and video view
                // are also made GONE, so they take no space and are not drawn.
                rlContainerHidable.setVisibility(View.GONE);
                miniState = true;
                if (mStudentView != null){
                    mStudentView.setVisibility(View.GONE);
            }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ivMiniBtn.getLayoutParams();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
        valueAnimator.setDuration(animDuration);
        int margintop = ScreenDensityUtil.dpToPx(141.5f);
        int marginleft = ScreenDensityUtil.dpToPx(124);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,74328,new Class[]{ValueAnimator.class},Void.TYPE).isSupported) return ;
                // For animated value v, leftMargin = v*124dp and topMargin = (1-v)*141.5dp.
                // Example: at v=0.5 the button sits at about 62dp left and 70.75dp top, in pixels.
                lp.leftMargin =(int) ((float) animation.getAnimatedValue() * marginleft);
                lp.topMargin = (int)((1f - (float) animation.getAnimatedValue()) * margintop);
                ivMiniBtn.setLayoutParams(lp);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,74329,new Class[]{Animator.class},Void.TYPE).isSupported) return ;
                super.onAnimationEnd(animation);
                // Pins the collapsed end position and only then releases the mining guard and
                // marks the frame hidden.
                lp.topMargin = margintop;
                lp.leftMargin = 0;
                ivMiniBtn.setLayoutParams(lp);
                mining = false;
                hide = true;
            }
        });
        ivMiniBtn.setImageResource(R.drawable.icon_miniview_open);
        valueAnimator.start();
        StatLogger.sendStat(MvpStat.YK_N358_0_2, "interact_id", interactId + "");
    }

    /**
     * Reverses miniView: the container scales back from zero around the same pivot, and the button
     * slides from (left 0, top 141.5dp) back to (left 124dp, top 0).
     */
    private void expendView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mining = true;
        Animation alphaAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 1f/15, ScaleAnimation.RELATIVE_TO_SELF, 63f/67);
        alphaAnimation.setDuration(animDuration);//动画持续时间
        alphaAnimation.setFillAfter(true);
        //动画结束后元素停留在动画结束的位置上
        alphaAnimation.setRepeatCount(0);  //设置动画重复执行的次数
        rlContainerHidable.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,74330,new Class[]{Animation.class},Void.TYPE).isSupported) return ;
                // The container was left GONE by miniView, so it and the video view are made
                // visible here, and miniState is cleared so later visibility checks keep the video
                // shown.
                rlContainerHidable.setVisibility(View.VISIBLE);
                miniState = false;
                if (mStudentView != null){
                    mStudentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,74331,new Class[]{Animation.class},Void.TYPE).isSupported) return ;
                if (null == mStudentView) return;
                // After 200ms the SurfaceView is brought to the front and its z-order is raised
                // again, the same way micingSuccess does it.
                mStudentView.postDelayed(() -> {
                    if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,74332,new Class[0],Void.TYPE).isSupported) return ;
                    if (mStudentView instanceof SurfaceView) {
                        ((SurfaceView) mStudentView).setWillNotDraw(false);
                        ((SurfaceView) mStudentView).bringToFront();
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                            ((SurfaceView) mStudentView).setZOrderOnTop(true);
                        } else {
                            ((SurfaceView) mStudentView).setZOrderMediaOverlay(true);
                        }
                    }
                }, 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ivMiniBtn.getLayoutParams();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(animDuration);
        int margintop = ScreenDensityUtil.dpToPx(141.5f);
        int marginleft= ScreenDensityUtil.dpToPx(124);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(  PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,74333,new Class[]{ValueAnimator.class},Void.TYPE).isSupported) return ;
                lp.leftMargin =(int) ((float) animation.getAnimatedValue() * marginleft);
                lp.topMargin = (int)((1f - (float) animation.getAnimatedValue()) * margintop);
                ivMiniBtn.setLayoutParams(lp);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,74334,new Class[]{Animator.class},Void.TYPE).isSupported) return ;
                super.onAnimationEnd(animation);
                // Pins the expanded end position, then clears mining and hide.
                lp.topMargin = 0;
                lp.leftMargin = marginleft;
                ivMiniBtn.setLayoutParams(lp);
                mining = false;
                hide = false;
            }
        });
        ivMiniBtn.setImageResource(R.drawable.icon_miniview_close);
        valueAnimator.start();
    }

    /**
     * Detaches the frame, drops the user, cancels pending counter ticks and removes the video
     * view. userInfo is null afterwards, so updateSelfMicOperateIv becomes a no-op.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (parentView != null) {
            parentView.removeView(mMainView);
        }
        userInfo = null;
        handler.removeCallbacksAndMessages(null);
        removeSurfaceView();
    }

    public int getCurrentRaiseHandStatus() {
        return this.mCurrentRaiseHandStatus;
    }
    /**
     * The student video view currently attached to flVideoContainner, or null before micingSuccess
     * and after removeSurfaceView.
     */
    View mStudentView;

    public void updateCurrentRaiseHandStatus(int mCurrentRaiseHandStatus) {
        this.mCurrentRaiseHandStatus = mCurrentRaiseHandStatus;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74317, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the raise-hand button is routed here; the other buttons have their own listeners.
        if (v.getId() == R.id.iv_interact_operate) {
            if (mOpearteListener != null) {
                mOpearteListener.opearte();
            }
        }
    }

    /**
     * Reports the state after the last completed toggle, not whether an animation is in progress.
     */
    public boolean isMiniWindow(){
        return hide;
    }

    /**
     * Removes the video view from its container, lowers its surface z-order flags for the same API
     * split used when adding, and forgets it, so the next micingSuccess attaches its view afresh.
     */
    public void removeSurfaceView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IVideoInteractComponentService.L.d("MathVideoFrame", "removeSurfaceView");
        if (flVideoContainner != null) {
            flVideoContainner.removeView(mStudentView);
        }
        if (mStudentView != null && mStudentView instanceof SurfaceView) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                ((SurfaceView) mStudentView).setZOrderOnTop(false);
            } else {
                ((SurfaceView) mStudentView).setZOrderMediaOverlay(false);
            }
        }
        mStudentView = null;
    }

}
