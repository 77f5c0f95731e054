/*
 * Manages one student's video-mic tile. The tile is inflated into a parent at top-right, and the
 * private changeState decides which child is visible: the waiting animation, the permission hint,
 * the offline image, the video container, and the name and score. The public methods and the
 * permission callbacks drive that state machine, and status keeps the last state stored; the
 * callbacks re-run the waiting state only while status is still WAITING_PICK. micingSuccess moves
 * a caller's video view into the container, and release detaches the tile and forgets that view.
 * Taps on the permission hint go to the FrameEvent listener.
 */
package com.dradenor.yike.mvp.hx.lianmai.imc;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.PermissionHelper2;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.model.v1.MathVideoMicLcsBean;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.plugin.micing.TextureVideoViewOutlineProvider;

/**
 * IMC连麦视频布局
 */
public class IMCHxVideoFrame implements IApplyPermissionCallback {
    public static final String TAG = "IMCHxVideoFrame";
    public static ChangeQuickRedirect changeQuickRedirect;
    private TaggedLogger logger = new TaggedLogger("IMC连麦", true);

    private LottieAnimationView laVideoTips; //等待背景 or 连麦等待图
    private ImageView ivNoPermisson; // 无相机权限引导 or 无麦克风权限引导
    private LinearLayout ivNoNetwork; // 网络错误
    private ImageView offline_image;  // 上下麦
    private TextView tvName;   // 用户名
    private RollingText score_view;  // 积分
    private FrameLayout flVideoContainner; // 视频view 容器
    /**
     * Handed out by getScoreAnimationLayout for callers to draw score animations into.
     */
    private FrameLayout score_animation_layout;


    private ViewGroup mMainView;
    private ViewGroup parentView;
    private Activity activity;
    private FrameEvent mListener;

    private MathVideoMicLcsBean userInfo;
    private View mStudentView; //画面view

    private static final int DEFAULT = 0;
    private static final int WAITING_PICK = 1; //等待老师点击连麦
    private static final int CONNECTING = 3;  // 连麦中
    private static final int FAILED = 5; // 连麦失败
    /**
     * Never stored in status; it only selects the permission view, so status stays WAITING_PICK
     * while the hint shows.
     */
    private static final int NO_PERMISSION = -1;
    private static final int SUCCESS = 4; // 连麦成功
    /**
     * Starts as DEFAULT, and the constructor moves it to WAITING_PICK through initViews.
     */
    private int status = DEFAULT;


    /**
     * userInfo must be assigned before initViews, which reads it to fill the name and score.
     */
    public IMCHxVideoFrame(Activity act, ViewGroup parent, MathVideoMicLcsBean userInfo, FrameEvent listener) {
        this.activity = act;
        this.mListener = listener;
        this.userInfo = userInfo;
        initViews(parent);

    }

    /**
     * Sets the visibility of the four content views and the name/score pair for one state
     * constant. Every branch except NO_PERMISSION also stores the state, and an unknown value is
     * only logged.
     */
    private void changeState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 65941, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logger.e(TAG, "changeStatus, curStatus: " + status + ", state: " + state);
        // The permission hint may only replace the waiting view; from any other status the call
        // returns and changes nothing.
        if (state == NO_PERMISSION) {
            if (status != WAITING_PICK) {
                logger.e(TAG, "changeState，显示无权限视图，但是状态不对，status: " + status);
                return;
            }
            // The camera image takes priority, so when both permissions are missing the camera
            // hint is the one shown.
            if (!PermissionCheckUtil.hasCameraPermissions(activity)) {
                ivNoPermisson.setImageResource(R.drawable.mvp_imc_video_no_camera_permission);
            } else {
                ivNoPermisson.setImageResource(R.drawable.mvp_imc_video_no_audio_permission);
            }
            // INVISIBLE rather than GONE keeps the video container in the layout while it is
            // hidden.
            flVideoContainner.setVisibility(View.INVISIBLE);
            laVideoTips.setVisibility(View.GONE);
            offline_image.setVisibility(View.GONE);
            ivNoPermisson.setVisibility(View.VISIBLE);
            nameScoreGone();

            //检查到无权限用户点击弹出权限弹窗
            ivNoPermisson.performClick();
        } else if (state == WAITING_PICK) {
            status = WAITING_PICK;
            // Both audio and camera are required. If either is missing, the recursive
            // NO_PERMISSION call passes its status guard because status was set to WAITING_PICK
            // just above.
            if (PermissionCheckUtil.hasAudioPermissions(activity) && PermissionCheckUtil.hasCameraPermissions(
                    activity)) {
                flVideoContainner.setVisibility(View.INVISIBLE);
                laVideoTips.setVisibility(View.VISIBLE);
                offline_image.setVisibility(View.GONE);
                ivNoPermisson.setVisibility(View.GONE);
                nameScoreGone();
            } else {
                changeState(NO_PERMISSION);
            }
        } else if (state == CONNECTING) {
            status = CONNECTING;
            flVideoContainner.setVisibility(View.INVISIBLE);
            laVideoTips.setVisibility(View.VISIBLE);
            offline_image.setVisibility(View.GONE);
            ivNoPermisson.setVisibility(View.GONE);
            nameScoreGone();

        } else if (state == SUCCESS) {
            status = SUCCESS;
            flVideoContainner.setVisibility(View.VISIBLE);
            laVideoTips.setVisibility(View.GONE);
            offline_image.setVisibility(View.GONE);
            ivNoPermisson.setVisibility(View.GONE);
            nameScoreVisible();

        } else if (state == FAILED) {
            status = FAILED;
            flVideoContainner.setVisibility(View.INVISIBLE);
            laVideoTips.setVisibility(View.GONE);
            offline_image.setVisibility(View.VISIBLE);
            ivNoPermisson.setVisibility(View.GONE);
            // Name and score are hidden only when no user is set; with a user they keep whatever
            // visibility the previous state left.
            if (userInfo == null) {

                nameScoreGone();
            }
        } else {
            logger.e(TAG, "changeStatus false status: " + state);
        }
    }

    private void initViews(ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 65940, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflating with a null root leaves the tile without layout params until addView supplies
        // the top-right FrameLayout params built above.
        mMainView = (ViewGroup) View.inflate(parent.getContext(), R.layout.mvp_imc_video_frame_hx, null);
        parentView = parent;
        flVideoContainner = mMainView.findViewById(R.id.fl_video_container);
        laVideoTips = mMainView.findViewById(R.id.video_tips);
        ivNoPermisson = mMainView.findViewById(R.id.no_permisson_toast);
        ivNoNetwork = mMainView.findViewById(R.id.no_network_toast);
        offline_image = mMainView.findViewById(R.id.offline_image);
        tvName = mMainView.findViewById(R.id.tv_user_name);
        score_view = mMainView.findViewById(R.id.score_view);
        score_animation_layout = mMainView.findViewById(R.id.score_animation_layout);

        ivNoPermisson.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65953, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mListener != null) {
                    mListener.onPermissionClicked();
                }
            }
        });
        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.TOP | Gravity.RIGHT;
        // With clipping off on the parent, the tile's drawing is not cut to its own bounds.
        parent.setClipChildren(false);
        parent.addView(mMainView, layoutParams);
        // changeState runs before the text is filled. WAITING_PICK hides the name and score, so
        // they are written while hidden and appear on SUCCESS.
        changeState(WAITING_PICK);
        if (userInfo != null) {
            score_view.setNumber(userInfo.score);
            // A null or empty studentName falls back to the default label.
            tvName.setText(TextUtils.isEmpty(userInfo.studentName) ? "帮帮学员" : userInfo.studentName);
        } else {
            tvName.setText("帮帮学员");
        }
    }

    private void nameScoreGone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tvName.setVisibility(View.GONE);
        score_view.setVisibility(View.GONE);
    }

    private void nameScoreVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tvName.setVisibility(View.VISIBLE);
        score_view.setVisibility(View.VISIBLE);
    }

    public FrameLayout getScoreAnimationLayout(boolean isCommonEncourage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isCommonEncourage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65943, new Class[]{Boolean.TYPE}, FrameLayout.class);
        if (result.isSupported) {
            return (FrameLayout) result.result;
        }
        if (score_animation_layout != null) {
            // Clipping is turned off again on every call, so children of this layout can draw past
            // their own bounds.
            score_animation_layout.setClipChildren(false);
        }
        return score_animation_layout;
    }

    /**
     * Takes over the given view: it is sized to fill the container, removed from any earlier
     * parent, and put in place of whatever the container held. A view can have only one parent, so
     * without that removal addView would throw.
     */
    public void micingSuccess(View view, boolean isOnVideoLive) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(isOnVideoLive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65938, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null && flVideoContainner != null) {

            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ViewGroup oldParent = (ViewGroup) view.getParent();
            if (oldParent != null) {
                oldParent.removeView(view);
            }
            flVideoContainner.removeAllViews();
            mStudentView = view;
            flVideoContainner.addView(mStudentView);

            // Visibility and outline are applied in a post to parentView, so they run on a later
            // main-thread turn after the view has joined the hierarchy. The null check covers
            // removeSurfaceView running in between.
            parentView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65952, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (mStudentView != null) {
                        mStudentView.setVisibility(View.VISIBLE);
                        // The outline provider receives 8dp converted to pixels, and
                        // setClipToOutline makes drawing follow that outline.
                        mStudentView.setOutlineProvider(new TextureVideoViewOutlineProvider(ScreenDensityUtil.dpToPx(8f)));
                        mStudentView.setClipToOutline(true);
                    }
                }
            });
        }
        // SUCCESS needs both the live flag and a video view, which may come from this call or an
        // earlier one. For example, a null view with isOnVideoLive true and no earlier view leaves
        // the tile in CONNECTING.
        if (isOnVideoLive && mStudentView != null) {
            changeState(SUCCESS);
        } else {
            changeState(CONNECTING);
        }

    }

    /**
     * Shows the offline image. The name and score stay as they were unless no user is set.
     */
    public void netError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        changeState(FAILED);
    }

    @Override
    public void onPermissionCancel() {
        // A cancelled request passes this frame to PermissionHelper2.applyPermission again, so the
        // same callbacks receive the next outcome.
        PermissionHelper2.applyPermission(this);
    }

    @Override
    public void onPermissionSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-running WAITING_PICK re-checks both permissions. When they are granted the waiting
        // animation shows; when still missing the hint shows again and its click fires again.
        if (status == WAITING_PICK) {
            changeState(WAITING_PICK);
        }

    }

    @Override
    public void onPermissionFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same re-check as onPermissionSuccess, so a refusal puts the permission hint back.
        if (status == WAITING_PICK) {
            changeState(WAITING_PICK);
        }
    }

    @Override
    public void onHasAlwaysDeniedPermissionFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (status == WAITING_PICK) {
            changeState(WAITING_PICK);
        }
    }

    /**
     * Detaches the tile, clears the user and drops the video view. The child view fields are kept,
     * so later calls still work, but they only change the detached tile.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (parentView != null) {
            parentView.removeView(mMainView);
        }
        userInfo = null;
        removeSurfaceView();
    }

    /**
     * Forgets the current video view, so a later micingSuccess needs a new view to reach SUCCESS.
     * The tile's visible state is left as it is.
     */
    public void removeSurfaceView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (flVideoContainner != null) {
            flVideoContainner.removeView(mStudentView);
        }
        mStudentView = null;
    }

    /**
     * Refreshes the text only, never the visibility. With a null user, only the name resets and
     * the score keeps its last number.
     */
    public void setUser(MathVideoMicLcsBean user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 65936, new Class[]{MathVideoMicLcsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.userInfo = user;
        if (userInfo != null) {
            score_view.setNumber(userInfo.score);
            tvName.setText(TextUtils.isEmpty(userInfo.studentName) ? "帮帮学员" : userInfo.studentName);
        } else {
            tvName.setText("帮帮学员");
        }
    }

    public void showConnectingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        changeState(CONNECTING);
    }

    public void showWaitingConnectView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        changeState(WAITING_PICK);
    }

    public void updateScore(int score) {
        if (PatchProxy.proxy(new Object[]{new Integer(score)}, this, changeQuickRedirect, false, 65942, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses updateNumber, while setup and setUser use setNumber.
        score_view.updateNumber(score);
    }

    /**
     * Called when the permission hint is tapped or clicked programmatically from changeState.
     */
    public interface FrameEvent {
        void onPermissionClicked();
    }
}
