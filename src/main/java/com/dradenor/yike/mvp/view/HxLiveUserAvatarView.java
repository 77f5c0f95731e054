/*
 * Renders one student's tile in a live class: a video surface layer sits under a rounded content
 * layer that holds the name, score, status icon, refresh button, title badge, VIP badge and Lottie
 * animations. Callers push user data in through setData or flushUserStatus. changeStatus turns a
 * requested OtherStuType into the shown icon and bottom-bar state, rewriting it first by mic,
 * video-permission and "don't want to see" rules, and stores the result in the inherited
 * currentType. Tapping the status icon or the video area opens a confirm dialog that flips between
 * MAIN and DONT_WANT_SEE through userItem.notWantSee. Score updates set the text and may play
 * either a Lottie star animation or an IMC score animation in an overlay layer; initLayout must
 * run first, because the other methods use the views it looks up.
 */
package com.dradenor.yike.mvp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.baidu.media.AppContext2;
import com.baidu.media.ConfigKeys;
import com.baidu.media.DialogActions;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.TaggedLogger;
import com.baidu.media.VipTipPopWindow;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.imc.receivescore.IMCReceiveScorePlugin;
import com.dradenor.yike.mvp.hx.imc.receivescore.IMCReceiveScoreRequest;
import com.dradenor.yike.mvp.plugin.common.util.RealNamePerPreference;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.TextureVideoViewOutlineProvider;

/**
 * Builds on BaseVideoAvatarView and uses its fields userItem, currentType, surfaceView,
 * micingStatus, mSurfaceLayout, mRcRelativeLayout, mContext, uid and log. Every method that starts
 * with PatchProxy.proxy returns at once, skipping its own body, when the returned result reports
 * isSupported.
 */
public class HxLiveUserAvatarView extends BaseVideoAvatarView {
    /**
     * Static handle passed to every PatchProxy.proxy call in this class. Nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Overlay from the root layout. initLayout raises it above the video and content layers; it is
     * shown only while the IMC score animation plays and hidden when that animator set ends.
     */
    private FrameLayout score_animation_layout;
    /**
     * Created on the first dialog request and reused afterwards. Its text and listener are
     * replaced on every showNotWantSeeDialog call.
     */
    private MvpExitDialogHelper dontWantSeeDia;
    /**
     * Called by the refresh button after the clicked view has been tagged with userItem.streamId.
     */
    private View.OnClickListener onRefreshClickListener;
    private ImageView mIvStudentVip;
    private VipTipPopWindow mVipPopWindow;
    /**
     * Visible only in the FAIL state. changeStatus and clearData hide it before anything else.
     */
    public FrameLayout mIvStatusRefreshFrame;
    public RecyclingImageView mIvStatusRefresh;
    /**
     * Notified only through visibleUserSummaryContainer, and only when the bottom bar's visibility
     * actually changes; visibleUserSummaryContainerForNonCallback never calls it.
     */
    private OnViewVisibilityChangedCallback onViewVisibilityChangedCallback;

    /**
     * 内容View
     */
    RCRelativeLayout mainView;

    // 教室中添加加分动画
    private LottieAnimationView mAddScoreAnimView;
    /**
     * Looping "speaking" animation. While it is visible it takes the place of the score text and
     * gold icon.
     */
    protected LottieAnimationView mSpeakAnimationView;
    private TextView mTvName;
    public TextView mTvScore;
    public RecyclingImageView mIvStatusIcon;
    private FrameLayout mFlStatusContainner;
    private RelativeLayout mRlBottomUserinfo;
    private LinearLayout mLlScore;
    private ImageView mIvGoldIcon;
    private RecyclingImageView mIvTitle;
    private LottieAnimationView hands_up_lottie;
    private View.OnClickListener onCameraClickListener;
    /**
     * Tile variant set by setType. setData applies compact sizing when it is 1, and
     * configStatusDrawableRes picks one drawable set for 0 and the other for any other value.
     */
    protected int type;
    private boolean isMine = false;

    TaggedLogger L = new TaggedLogger("HxLiveUserAvatarView", true);

    /**
     * Builds the view tree in z-order: root layout, then the video layer at index 0, then a
     * rounded wrapper holding the content layout. It then wires the click listeners, lifts the
     * score overlay to the front and starts with the bottom bar disabled.
     */
    @Override
    public void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base setup runs first, so that inherited fields such as mContext are ready before
        // the inflation below.
        super.initLayout();

        // 根布局，全屏
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout
                .layout_hx_live_students_membar, null, false);
        // Looked up before any child is added, so that playImcSmallClassAnim and bringToFront have
        // a target.
        score_animation_layout = rootView.findViewById(R.id.score_animation_layout);
        addView(rootView);

        setBackgroundResource(R.drawable.hx_live_common_bg1);

        // 视频区域，放在rootView的首个位置，z轴最下
        mSurfaceLayout = new FrameLayout(mContext);
        // Index 0 puts the video layer below everything inflated from the root layout and below
        // the rounded content layer added later.
        rootView.addView(mSurfaceLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 内容区域
        mainView = (RCRelativeLayout) LayoutInflater.from(mContext).inflate(configLayoutResId(),null);
        // Every lookup runs against mainView, so each of these ids must exist in the layout
        // returned by configLayoutResId. A subclass that overrides that hook must keep them.
        mTvName = mainView.findViewById(R.id.tv_name);
        mIvStatusIcon = mainView.findViewById(R.id.iv_status);
        mIvStatusRefresh = mainView.findViewById(R.id.iv_status_refresh);
        mIvStatusRefreshFrame = mainView.findViewById(R.id.iv_status_refresh_frame);
        mTvScore = mainView.findViewById(R.id.tv_score);
        mFlStatusContainner = mainView.findViewById(R.id.status_container);
        mRlBottomUserinfo = mainView.findViewById(R.id.rl_bottom_userinfo);
        mLlScore = mainView.findViewById(R.id.ll_score);
        mIvGoldIcon = mainView.findViewById(R.id.iv_gold_icon);
        mIvTitle = mainView.findViewById(R.id.iv_title);
        hands_up_lottie = mainView.findViewById(R.id.hands_up_lottie);
        mIvStudentVip = mainView.findViewById(R.id.iv_student_vip);
        // 布局圆角包装盒
        mRcRelativeLayout = new RCRelativeLayout(mContext);
        // The dp radius is converted to pixels here. With the default of 8 dp on a 3x density
        // screen, the wrapper clips at 24 px.
        mRcRelativeLayout.setRadius(ScreenDensityUtil.dpToPx(configRadiusDp()));
        // The content fills the wrapper, so the wrapper's rounded clip applies to the whole
        // content layout.
        mRcRelativeLayout.addView(mainView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        // 为圆角包装盒设置布局参数
        rootView.addView(mRcRelativeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 不想看到同学的点击事件
        setNotWantSeeListener();

        //加分动画
        mAddScoreAnimView = (LottieAnimationView) findViewById(R.id.lav_avatar_smallcls_star);
        //正在讲话动画
        mSpeakAnimationView = (LottieAnimationView) findViewById(R.id.lottie_student_speak);

        // Both the video layer and the rounded wrapper were added after this overlay, so without
        // this call the score animation would be drawn underneath them.
        score_animation_layout.bringToFront();
        // The bottom bar starts disabled. changeStatus enables it again for MAIN, NO_VIDEO,
        // BANNED, NO_PERMISSION and DONT_WANT_SEE.
        flushBottomUserInfoView(false);
    }

    /**
     * Hook for subclasses to supply a different content layout. The ids read in initLayout must
     * still be present in it.
     */
    @LayoutRes
    public int configLayoutResId() {
        return R.layout.hx_livecs_livemanager_avatar_view;
    }

    /**
     * Corner radius in dp, used by the content wrapper in initLayout and by the surface outline
     * posted from addSurfaceView.
     */
    public int configRadiusDp() {
        return 8;
    }

    /**
     * Asks for confirmation before toggling visibility of another student. It does nothing for the
     * user's own tile, for a null user, and for any state other than MAIN or DONT_WANT_SEE.
     */
    private void showNotWantSeeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This compares against getUserInfo().uid, while changeStatus compares against getUid().
        // Both serve to keep users from hiding themselves.
        if (userItem == null || userItem.uid == AppContext2.getInstance().getUserInfo().uid) {
            L.e("showNotWantSeeDialog", "failed: " + userItem);
            return;
        }

        String content = "";
        String btnLeftText = "";
        String btnRightText = "";
        // The wording follows the current state. From MAIN the dialog offers hiding; from
        // DONT_WANT_SEE it offers showing the student again.
        if (currentType == OtherStuType.MAIN) {
            content = "确定不想看到这个同学吗？";
            btnLeftText = "看";
            btnRightText = "不看";
        } else if (currentType == OtherStuType.DONT_WANT_SEE) {
            content = "确定要看到这个同学吗？";
            btnLeftText = "不看";
            btnRightText = "看";
        } else {
            // Reached for states such as OFFLINE, BANNED or FAIL. Those are only logged, and no
            // dialog opens.
            L.e("showNotWantSeeDialog", "currentType: " + ((OtherStuType) currentType).name());
            return;
        }

        if (dontWantSeeDia == null) {
            dontWantSeeDia = new MvpExitDialogHelper();
            // The cast requires this view's context to be an Activity, and any other context
            // throws ClassCastException here. Because the helper is reused, init runs only once.
            dontWantSeeDia.init((Activity) getContext());
        }

        dontWantSeeDia.updateAttrs(content, null, btnLeftText, btnRightText);
        // A new listener is set on every call, so the confirm action always acts on the state
        // current at this show.
        dontWantSeeDia.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onCloseBtnClick() {
                DialogActions.dismiss(this);
            }

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78881, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The toggle reads currentType again at click time, so if the state changed while
                // the dialog was open, a state that is neither MAIN nor DONT_WANT_SEE makes this a
                // no-op.
                switchBetweenNotWantSeeAndOrigin();
            }

            @Override
            public void onCancelClick() {

            }
        });

        dontWantSeeDia.show();
    }

    // 刷新按钮
    @DrawableRes
    public int configRefreshIcon() {
        return R.drawable.ic_mvp_video_refresh_blue;
    }

    //设置给个人参与视频流的圆角
    public void setRadius(int radius) {
        // Takes a radius in dp and converts it to pixels. It clips this whole view to a rounded
        // outline and also sets the radius on mainView.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(radius)}, this, changeQuickRedirect, false, 78869, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setOutlineProvider(new TextureVideoViewOutlineProvider(ScreenDensityUtil.dpToPx(radius)));
        setClipToOutline(true);
        mainView.setRadius(ScreenDensityUtil.dpToPx(radius));
    }


    /**
     * 显示同学状态所用的icon
     */
    @DrawableRes
    public int configStatusDrawableRes(Context context, OtherStuType status, int avatarType) {
        // Starts at 0, which FAIL and any unlisted state keep. Callers only call setImageResource
        // when res > 0, so 0 leaves the current icon unchanged.
        int res = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, status, Integer.valueOf(avatarType)}, this, changeQuickRedirect, false, 78873, new Class[]{Context.class, OtherStuType.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // The field type picks the variant: 0 gives the first drawable of each pair and any other
        // value gives the second. For example, BANNED with type 1 yields the small-class banned
        // drawable.
        switch (status) {
            case OFFLINE:
                if (type == 0) {
                    res = 2131232159;
                } else {
                    res = 2131232160;
                }
                break;
            case OUT:
                if (type == 0) {
                    res = 2131232161;
                } else {
                    res = 2131232162;
                }
                break;
            // These four states share the "no video" icon. In MAIN the icon is hidden only when a
            // surface is attached.
            case MAIN:
            case NO_VIDEO:
            case NO_PERMISSION:
            case DONT_WANT_SEE:
                if (type == 0) {
                    res = R.drawable.hx_live_common_ic_student_no_video;
                } else {
                    res = R.drawable.hx_live_common_ic_student_no_video_small_cls;
                }
                break;
            case BANNED:
                if (type == 0) {
                    res = R.drawable.hx_live_common_ic_student_banned_view;
                } else {
                    res = R.drawable.hx_live_common_ic_student_banned_small_cls_view;
                }
                break;
            default:
                break;
        }

        return res;

    }

    /**
     * Display states of another student's tile. changeStatus may replace the requested value:
     * OFFLINE while on mic status 1, BANNED when videoStatus is 0, DONT_WANT_SEE when notWantSee
     * is set, and NO_VIDEO for MAIN without a surface.
     */
    public enum OtherStuType {
        MAIN,   // 正常视频流
        OFFLINE, // 下麦
        NO_VIDEO,// 无视频流
        FAIL,     // 拉流无视频
        BANNED, // 禁言
        OUT,    //向后移动，但是在列表中
        NO_PERMISSION, //被摄像头未授权
        DONT_WANT_SEE, // 不想看到同学
        ;
    }

    @Override
    public void changeStatus(Object status) {
        // Bridges the untyped base-class call to the typed overload. Any argument that is not an
        // OtherStuType throws ClassCastException.
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 78874, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        changeStatus((OtherStuType) status);
    }

    // 改变同学状态，是用于自有用户设置同学状态（正常播放视频流、禁言、摄像头未授权）
    public void changeStatus(OtherStuType otherStuType) {
        // Applies a state change in this order: equality and null guards, forced rewrites, the
        // layout update for the final state, the icon, and last the stored currentType.
        if (PatchProxy.proxy(new Object[]{otherStuType}, this, changeQuickRedirect, false, 78851, new Class[]{OtherStuType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Equality is checked against the raw request, before the rewrites below. A repeated
        // request is dropped even if the rewrite would now produce a different state.
        if (currentType == otherStuType) {
            return;
        }
        if (userItem == null || otherStuType == null) {
            return;
        }
        // 不允许自己不想看到自己
        if (userItem.uid == AppContext2.getInstance().getUid() && otherStuType == OtherStuType.DONT_WANT_SEE) {
            return;
        }
        // Mic status 1 overrides every request. For example, changeStatus(MAIN) during mic status
        // 1 is shown as OFFLINE.
        if (micingStatus == 1) {
            otherStuType = OtherStuType.OFFLINE;
        } else {
            // Another student with videoStatus 0 is shown as BANNED for any request except OFFLINE
            // or OUT. For example, MAIN becomes BANNED; the user's own tile is exempt.
            if (userItem.videoStatus == 0 && otherStuType != OtherStuType.OFFLINE && otherStuType != OtherStuType.OUT
                    && userItem.uid != AppContext2.getInstance().getUid()) {
                otherStuType = OtherStuType.BANNED;
            }
        }

        L.e("changeStatus", "otherStuType [ " + otherStuType + " ] micingStatus [ " + micingStatus + " ], uid: " + uid);

        // Keeps a hidden student hidden: a MAIN request for a user with notWantSee set becomes
        // DONT_WANT_SEE. switch2MainStatus clears the flag first so that MAIN can get through.
        if (otherStuType == OtherStuType.MAIN && userItem.notWantSee) {
            otherStuType = OtherStuType.DONT_WANT_SEE;
        }


        // Hidden by default, so that only the FAIL branch below can show the refresh button.
        mIvStatusRefreshFrame.setVisibility(View.GONE);

        // Recomputed on every state change, because the VIP badge also depends on onlineStatus.
        setStudentVip();

        switch (otherStuType) {
            case MAIN:
                visibleUserSummaryContainer(true);
                if (userItem.notWantSee) {
                    mIvStatusIcon.setVisibility(VISIBLE);
                } else {
                    // With no video surface, the status icon stays visible in MAIN so the tile
                    // does not look empty.
                    if (surfaceView != null) {
                        mIvStatusIcon.setVisibility(GONE);
                    } else {
                        mIvStatusIcon.setVisibility(VISIBLE);
                    }
                }
                flushBottomUserInfoView(true);
                break;
            case OFFLINE:
                visibleUserSummaryContainer(false);
                mIvStatusIcon.setVisibility(VISIBLE);
                break;
            case NO_VIDEO:
            case BANNED:
            case OUT:
            case NO_PERMISSION:
            case DONT_WANT_SEE:
                visibleUserSummaryContainer(true);
                mIvStatusIcon.setVisibility(VISIBLE);
                // OUT keeps the bar visible but disables every element in it; the other states in
                // this group enable it.
                if (otherStuType == OtherStuType.OUT) {
                    flushBottomUserInfoView(false);
                } else {
                    flushBottomUserInfoView(true);
                }
                break;
            // Hides both the bar and the status icon and shows only the refresh button.
            // configStatusDrawableRes returns 0 for FAIL, so the icon image is left as it was.
            case FAIL:
                // 无摄像头
                visibleUserSummaryContainer(false);
                mIvStatusIcon.setVisibility(View.GONE);

                mIvStatusRefreshFrame.setVisibility(View.VISIBLE);
                mIvStatusRefresh.setVisibility(View.VISIBLE);
                mIvStatusRefresh.setImageResource(configRefreshIcon());

                break;
            default:
                break;
        }

        // 显示状态icon
        int res = configStatusDrawableRes(getContext(), otherStuType, type);
        // A result of 0 means "no icon for this state", so the previous image is kept.
        if (res > 0) {
            mIvStatusIcon.setImageResource(res);
        }

        // MAIN without a surface is stored as NO_VIDEO. isShowing then reports false, and a later
        // MAIN request is not discarded by the equality check at the top.
        if (otherStuType == OtherStuType.MAIN && surfaceView == null) {
            currentType = OtherStuType.NO_VIDEO;
        } else {
            currentType = otherStuType;
        }
    }

    // 隐藏或者显示用户信息bar
    private void visibleUserSummaryContainer(boolean isVisible) {
        // Notifies the visibility callback only when this call really flipped the bar. For
        // example, going from GONE to VISIBLE notifies, while VISIBLE to VISIBLE does not.
        if (PatchProxy.proxy(new Object[]{isVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 78865, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mRlBottomUserinfo == null) return;

        int beforeVisibility = mRlBottomUserinfo.getVisibility();
        visibleUserSummaryContainerForNonCallback(isVisible);

        int nowVisibility = mRlBottomUserinfo.getVisibility();
        if (beforeVisibility != nowVisibility) {
            if (onViewVisibilityChangedCallback != null) {
                onViewVisibilityChangedCallback.onVisibilityChange(mRlBottomUserinfo);
            }
        }

    }

    /**
     * 不想看见
     */
    public void switch2NotWantSeeStatus() {
        // Allowed only from MAIN and only for another user's tile. It sets notWantSee before
        // changeStatus, so the rewrite in changeStatus also resolves to DONT_WANT_SEE.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (userItem == null || userItem.uid == AppContext2.getInstance().getUserInfo().uid) {
            return;
        }

        if (currentType != OtherStuType.MAIN) {
            return;
        }

        if (userItem != null) {
            userItem.notWantSee = true;
        }

        changeStatus(OtherStuType.DONT_WANT_SEE);
    }

    /**
     * 恢复看见
     */
    public void switch2MainStatus() {
        // Allowed only from DONT_WANT_SEE. notWantSee is cleared before calling
        // changeStatus(MAIN); otherwise the rewrite there would turn MAIN straight back into
        // DONT_WANT_SEE.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (userItem == null || userItem.uid == AppContext2.getInstance().getUserInfo().uid) {
            return;
        }

        if (currentType != OtherStuType.DONT_WANT_SEE) {
            return;
        }

        if (userItem != null) {
            userItem.notWantSee = false;
        }
        // If no surface is attached, the stored state becomes NO_VIDEO rather than MAIN.
        changeStatus(OtherStuType.MAIN);
    }

    @Override
    public void addSurfaceView(SurfaceView surfaceView) {
        // The rounded outline is posted so that it is set after layout. The runnable checks
        // surfaceView again, because removeSurfaceView may clear it before the post runs.
        if (PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 78866, new Class[]{SurfaceView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.addSurfaceView(surfaceView);
        // 布局完成后为视频画面设置圆角
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78888, new Class[0], Void.TYPE).isSupported || HxLiveUserAvatarView.this.surfaceView == null) {
                    return;
                }
                // The same dp radius as the content wrapper, so the video corners match the
                // overlay corners.
                HxLiveUserAvatarView.this.surfaceView.setOutlineProvider(new TextureVideoViewOutlineProvider(ScreenDensityUtil.dpToPx(configRadiusDp())));
                HxLiveUserAvatarView.this.surfaceView.setClipToOutline(true);
            }
        });
    }

    @Override
    public void removeSurfaceView() {
        // Detaches the surface and clears the reference. changeStatus and the posted outline
        // runnable then treat the tile as having no video.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (surfaceView != null) {
            removeChildView(surfaceView);
            surfaceView = null;
        }
    }

    @Override
    public void setMicingStatus(int status) {
        // On mic status 1 the surface is removed before the status change, so the OFFLINE layout
        // never shows a stale video frame.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 78868, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setMicingStatus(status);

        if (micingStatus == 1) {
            removeSurfaceView();
            // changeStatus would force OFFLINE anyway while micingStatus is 1. It still returns
            // early if currentType is already OFFLINE.
            changeStatus(OtherStuType.OFFLINE);
        }
    }

    public HxLiveUserAvatarView(Context context) {
        super(context);
    }

    public HxLiveUserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HxLiveUserAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the callback used by the refresh button listener. A null value makes refresh clicks
     * do nothing.
     */
    public void setOnRefreshClickListener(View.OnClickListener listener) {
        this.onRefreshClickListener = listener;
    }

    @Override
    public void clearData() {
        // Resets the tile to an empty NO_VIDEO look without going through changeStatus. Because
        // currentType is set directly, a following changeStatus(NO_VIDEO) is ignored by the
        // equality check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.clearData();
        mIvStatusRefreshFrame.setVisibility(View.GONE);
        visibleUserSummaryContainer(false);
        mIvStatusIcon.setVisibility(VISIBLE);
        // The bar is hidden here but left enabled, so showing it later does not need a separate
        // enable step.
        flushBottomUserInfoView(true);

        currentType = OtherStuType.NO_VIDEO;
        int res = configStatusDrawableRes(getContext(), OtherStuType.NO_VIDEO, type);
        if (res > 0) {
            mIvStatusIcon.setImageResource(res);
        }
        // Only the reference is cleared here; this method does not detach the view from its
        // parent.
        surfaceView = null;
        mTvName.setText("");
        mTvScore.setText("");
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops and hides the star animation when the tile leaves the window, so it does not show
        // up half-played after reattachment.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (mAddScoreAnimView != null) {
            mAddScoreAnimView.clearAnimation();
            mAddScoreAnimView.cancelAnimation();
            mAddScoreAnimView.setVisibility(GONE);
        }
    }

    @Override
    public void release() {
        // Cancels the star animation, drops its listeners and resets the status icon to the
        // default "no video" drawable. The other views are left unchanged.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mAddScoreAnimView != null) {
            mAddScoreAnimView.cancelAnimation();
            mAddScoreAnimView.removeAllAnimatorListeners();
        }
        if (mIvStatusIcon != null) {
            mIvStatusIcon.setImageResource(R.drawable.hx_live_common_ic_student_no_video);
        }
    }

    @Override
    public void setData(UserStatusManager.UserItem item) {
        // A null item is ignored. The base class gets the item before the name and score are
        // written here.
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 78850, new Class[]{UserStatusManager.UserItem.class}, Void.TYPE).isSupported || item == null) {
            return;
        }

        super.setData(item);

        log.e("setData", "count");

        // 如果是小班课
        if (type == 1) {
            // 设置背景高度为20dp
            ViewGroup.LayoutParams layoutParams = mRlBottomUserinfo.getLayoutParams();
            layoutParams.height = ScreenDensityUtil.dpToPx(20.0F);
            mRlBottomUserinfo.setLayoutParams(layoutParams);

            // 设置文字大小
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            mTvScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);

            // 设置豆图标大小
            layoutParams = mIvGoldIcon.getLayoutParams();
            layoutParams.height = ScreenDensityUtil.dpToPx(10.0F);
            layoutParams.width = ScreenDensityUtil.dpToPx(10.0F);
            mIvGoldIcon.setLayoutParams(layoutParams);
        }

        mTvName.setText(item.nickName);
        // The raw score is written here without the 99 cap that updateScoreOnly applies. For
        // example, 120 shows as "120" here but as "99" after updateScoreOnly(120).
        mTvScore.setText("" + item.score);
    }

    public void setCameraClickListener(View.OnClickListener onCameraClickListener) {
        this.onCameraClickListener = onCameraClickListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Caps the displayed score at 99: 42 shows "42", while 99 and 150 both show "99". Values below
     * 99, including negatives, are printed unchanged.
     */
    public void updateScoreOnly(int score) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(score)}, this, changeQuickRedirect, false, 78858, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mTvScore != null) {
            String strScore = score >= 99 ? "99" : score + "";
            mTvScore.setText(strScore);
        }
    }

    /**
     * 更新分数
     */
    public void updateScore(long scid, long subject, int addScore, int totalScore) {
        // Always updates the total. The star animation plays only when the IMC_ROOM switch for
        // this scid and subject is not 1 and addScore is from 1 to 5.
        if (PatchProxy.proxy(new Object[]{Long.valueOf(scid), Long.valueOf(subject), Integer.valueOf(addScore), Integer.valueOf(totalScore)}, this, changeQuickRedirect, false, 78859, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateScoreOnly(totalScore);
        if (SwitchConfigs.getSwitchStatus(scid, subject, ConfigKeys.IMC_ROOM) != 1 && addScore > 0 && addScore < 6) {
            showAddScoreAnimation(addScore);
        }
    }

    /**
     * 显示加分动画
     *
     * @param addScore 加的分数
     */
    private void showAddScoreAnimation(int addScore) {
        // Maps 1–5 to one of five star animations; other values are logged and nothing plays.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(addScore)}, this, changeQuickRedirect, false, 78861, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int resId = 0;
        if (addScore == 1) {
            resId = R.raw.cls_aim_start_one;
        } else if (addScore == 2) {
            resId = R.raw.cls_aim_start_two;
        } else if (addScore == 3) {
            resId = R.raw.cls_aim_start_three;
        } else if (addScore == 4) {
            resId = R.raw.cls_aim_start_four;
        } else if (addScore == 5) {
            resId = R.raw.cls_aim_start_five;
        } else {
            Log.e("showAddScoreAnimation", "没有相应分数的动画");
            return;
        }
        // Stops any play in progress and removes its end listener first, so that an older listener
        // cannot hide this new run when the earlier animation is cancelled.
        mAddScoreAnimView.clearAnimation();
        mAddScoreAnimView.cancelAnimation();
        mAddScoreAnimView.setRepeatCount(0);
        mAddScoreAnimView.removeAllAnimatorListeners();
        mAddScoreAnimView.setAnimation(resId);
        mAddScoreAnimView.setVisibility(VISIBLE);
        mAddScoreAnimView.playAnimation();
        // The listener is added after playback starts but still gets the end event, and it hides
        // the view once the single run finishes.
        mAddScoreAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 78884, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                mAddScoreAnimView.setVisibility(GONE);
            }
        });
    }

    /**
     * Shows or hides the whole score row (gold icon plus score text) as one unit.
     */
    public void scoreShow(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{isShow ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 78843, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mLlScore.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void updateOwnName() {
        // Picks the name from the stored real name first and the app's user name second. If both
        // are empty, both the text and userItem.nickName keep their old values.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String realname = RealNamePerPreference.getRealname();
        // 有优先级的显示，优先级1：读取本地文件   优先级2:读原来内存中的字段
        if (TextUtils.isEmpty(realname)) {
            realname = AppContext2.getInstance().getUname();
        }
        if (!TextUtils.isEmpty(realname)) {
            // userItem must be non-null here; the method does not check it.
            userItem.nickName = realname;
            mTvName.setText(realname);
        }
    }

    @Override
    public void updateSpeakLottieView(boolean isSpeaking) {
        // While speaking, the score and gold icon are swapped for a looping speaking animation.
        // Stopping hides the animation, resets its repeat count and removes its listeners, so the
        // next start begins fresh.
        if (PatchProxy.proxy(new Object[]{isSpeaking ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 78853, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isSpeaking) { // 没有开麦
            mTvScore.setVisibility(View.VISIBLE);
            mIvGoldIcon.setVisibility(View.VISIBLE);
            mSpeakAnimationView.setVisibility(View.GONE);
            mSpeakAnimationView.clearAnimation();
            mSpeakAnimationView.cancelAnimation();
            mSpeakAnimationView.setRepeatCount(0);
            mSpeakAnimationView.removeAllAnimatorListeners();
        } else {
            mTvScore.setVisibility(View.GONE);
            mIvGoldIcon.setVisibility(View.GONE);
            mSpeakAnimationView.setVisibility(View.VISIBLE);
            mSpeakAnimationView.setAnimation(R.raw.lottie_speak);
            mSpeakAnimationView.setVisibility(VISIBLE);
            // The loop runs until this method is called with false.
            mSpeakAnimationView.setRepeatCount(ValueAnimator.INFINITE);
            mSpeakAnimationView.playAnimation();
        }
    }

    @Override
    public void showTitle(UserStatusManager.UserItem item, String titleURL) {
        // The title badge is hidden when the user is offline (onlineStatus 0), has labelId 0, or
        // has an empty URL. Otherwise it loads the URL with a per-label fallback drawable for both
        // placeholder slots.
        if (PatchProxy.proxy(new Object[]{item, titleURL}, this, changeQuickRedirect, false, 78854, new Class[]{UserStatusManager.UserItem.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.showTitle(item, titleURL);
        L.e("showTitle", "" + item.uid + " title: " + userItem.labelId + "url: " + titleURL);
        if (item.onlineStatus == 0 || item.labelId == 0 || TextUtils.isEmpty(titleURL)) {
            mIvTitle.setVisibility(View.GONE);
            L.e("showTitle", "隐藏");
        } else {
            mIvTitle.bind(titleURL, getDefaultLabelId(item.labelId), getDefaultLabelId(item.labelId));
            mIvTitle.setScaleTypes(ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY);
            mIvTitle.setVisibility(VISIBLE);
            L.e("showTitle", "显示");
        }
    }

    @DrawableRes
    private int getDefaultLabelId(int labelId) {
        switch (labelId) {
            case 1:
                return R.drawable.hx_liveclass_dynamic_labelicon_liuliuli;
            case 2:
                return R.drawable.hx_liveclass_dynamic_labelicon_kongzhong_default;
            case 3:
                return R.drawable.hx_liveclass_dynamic_labelicon_haoshi_default;
        }
        return -1;
    }

    @Override
    public boolean isShowing() {
        // True only in MAIN. changeStatus stores MAIN only when a surface exists, so true also
        // means video was attached at that time.
        return currentType == OtherStuType.MAIN;
    }

    @Override
    public void reset() {
        // Goes through changeStatus, so the mic, banned and equality rules still apply. For
        // example, mic status 1 turns this into OFFLINE.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        changeStatus(OtherStuType.NO_VIDEO);
    }

    /**
     * 刷新用户状态和标签
     */
    public void flushUserStatus(UserStatusManager.UserItem item, boolean isExit, String url) {
        // Derives the tile state from a fresh UserItem. A null item means OFFLINE. Offline users
        // get OUT. An online tile that is not showing goes to MAIN or NO_VIDEO depending on
        // streamStatus and isExit. A showing tile of another user drops to NO_VIDEO when its video
        // or stream is off.
        if (PatchProxy.proxy(new Object[]{item, isExit ? (byte) 1 : (byte) 0, url}, this, changeQuickRedirect, false, 78871, new Class[]{UserStatusManager.UserItem.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item != null) {
            // setData runs first, so the name and score are refreshed before the state change and
            // the title update.
            setData(item);
            if (item.onlineStatus == 0) { // 既不在线也不在麦上
                changeStatus(OtherStuType.OUT);
            } else {
                // For example, online, not showing, isExit false and streamStatus 1 gives MAIN;
                // streamStatus 0 or isExit true gives NO_VIDEO.
                if (!isShowing()) {
                    if (!isExit) {
                        if (item.streamStatus != 0) {
                            changeStatus(OtherStuType.MAIN);
                            L.e("updateOtherUserStatus", "MAIN " + item.nickName);
                        } else {
                            changeStatus(OtherStuType.NO_VIDEO);
                            L.e("updateOtherUserStatus", "NO_VIDEO " + item.nickName);
                        }
                    } else {
                        changeStatus(OtherStuType.NO_VIDEO);
                    }
                } else {
                    // Only another user's showing tile is downgraded. The user's own tile keeps
                    // MAIN even when its videoStatus or streamStatus is 0.
                    if (item.uid != AppContext2.getInstance().getUid() && (item.videoStatus == 0 || item.streamStatus == 0)) {
                        changeStatus(OtherStuType.NO_VIDEO);
                    }
                }
            }
            L.e("updateOtherUserStatus", "item: " + item);
            // The title is refreshed on every non-null update, even when no state change happened.
            showTitle(item, url);
        } else {
            // 下麦，并且item为空
            changeStatus(OtherStuType.OFFLINE);
        }
    }

    public ViewGroup getUserSummaryContainer() {
        // Exposes the bottom bar itself, so callers can change the same view whose visibility
        // changes reach the callback.
        return mRlBottomUserinfo;
    }


    /**
     * Sets the enabled flag on the bottom bar and, depth-first, on every descendant. A parent-only
     * call would leave its children clickable.
     */
    private void flushBottomUserInfoView(final boolean enable) {
        if (PatchProxy.proxy(new Object[]{enable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 78872, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 设置mRlBottomUserinfo内所有元素都设置enable状态
        class EnableSetter {
            public void handle(View view) {
                // Null views are skipped. The local class can call itself recursively while
                // capturing the final enable flag.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 78878, new Class[]{View.class}, Void.TYPE).isSupported || view == null) {
                    return;
                }

                view.setEnabled(enable);
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    int childNumber = viewGroup.getChildCount();
                    if (childNumber > 0) {
                        for (int i = 0; i < childNumber; i++) {
                            View child = viewGroup.getChildAt(i);
                            handle(child);
                        }
                    }
                }
            }
        }

        new EnableSetter().handle(mRlBottomUserinfo);
    }

    private void setStudentVip() {
        // Returns without action if the badge view was not found in the content layout.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78852, new Class[0], Void.TYPE).isSupported || mIvStudentVip == null) {
            return;
        }
        // The badge shows only when isVip is 1 and onlineStatus is 1. For example, a VIP user who
        // is offline gets no badge.
        if (this.userItem.isVip != 1 || this.userItem.onlineStatus != 1) {
            mIvStudentVip.setVisibility(View.GONE);
        } else {
            mIvStudentVip.setVisibility(View.VISIBLE);
            // The click listener is set again on every visible update. The popup is created on
            // first click and not shown again while it is already open.
            mIvStudentVip.setOnClickListener((view) -> {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 78875, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mVipPopWindow == null) {
                    mVipPopWindow = new VipTipPopWindow(getContext());
                }
                if (mVipPopWindow.isShowing()) {
                    return;
                }
                mVipPopWindow.showAtAnchor(mIvStudentVip, 3);
            });
        }
    }

    public void showHandsUpLottie() {
        // Ignored while the hand-raise animation is already visible, so repeated calls do not
        // restart it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78857, new Class[0], Void.TYPE).isSupported || hands_up_lottie.getVisibility() == VISIBLE) {
            return;
        }

        // Old listeners are removed so that each play schedules only one hide runnable.
        hands_up_lottie.removeAllAnimatorListeners();
        hands_up_lottie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 78882, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The view hides 3000 ms after the animation starts, however long the animation
                // itself runs.
                hands_up_lottie.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78883, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        hands_up_lottie.setVisibility(GONE);
                    }
                }, 3000);
            }
        });
        hands_up_lottie.setVisibility(VISIBLE);
        hands_up_lottie.playAnimation();
    }

    /**
     * 在不想看到和原状态之间切换
     */
    public void switchBetweenNotWantSeeAndOrigin() {
        // Toggles between MAIN and DONT_WANT_SEE for another user's tile. From any other state it
        // does nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (userItem == null || userItem.uid == AppContext2.getInstance().getUserInfo().uid) {
            return;
        }

        if (currentType == OtherStuType.MAIN) {
            switch2NotWantSeeStatus();
        } else if (currentType == OtherStuType.DONT_WANT_SEE) {
            switch2MainStatus();
        }
    }

    private void setNotWantSeeListener() {
        // Wires the tile's click targets; initLayout calls it after the views are looked up. The
        // status icon and the video layer both open the "don't want to see" dialog.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIvStatusIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null currentType means no state has been applied yet, so the dialog is not
                // offered.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 78877, new Class[]{View.class}, Void.TYPE).isSupported || currentType == null) {
                    return;
                }

                showNotWantSeeDialog();
            }
        });

        mIvStatusRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 78879, new Class[]{View.class}, Void.TYPE).isSupported || onRefreshClickListener == null) {
                    return;
                }
                // Tags the clicked view with the user's streamId so the outer listener knows which
                // stream to reload. userItem must be non-null here.
                view.setTag(userItem.streamId);
                onRefreshClickListener.onClick(view);
            }
        });

        mSurfaceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 78880, new Class[]{View.class}, Void.TYPE).isSupported || currentType == null) {
                    return;
                }
                showNotWantSeeDialog();
            }
        });

    }

    /**
     * Sets the bar to VISIBLE or GONE only when that differs from its current value. It never
     * notifies onViewVisibilityChangedCallback.
     */
    public void visibleUserSummaryContainerForNonCallback(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{isVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 78864, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mRlBottomUserinfo == null) return;
        int expectVisibility = isVisible ? VISIBLE : GONE;
        if (expectVisibility != mRlBottomUserinfo.getVisibility()) {
            mRlBottomUserinfo.setVisibility(expectVisibility);
        }
    }

    /**
     * Unlike updateScore, this applies no switch check and no 1–5 range limit. Any addScore goes
     * straight to the IMC animation, and the text still goes through the 99 cap.
     */
    public void updateIMCSmallClzScore(int addScore, int totalScore) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(addScore), Integer.valueOf(totalScore)}, this, changeQuickRedirect, false, 78860, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateScoreOnly(totalScore);
        playImcSmallClassAnim(addScore);
    }

    /**
     * Shows the overlay and hands the IMC plugin a request that describes its parent view, digit
     * images, layout, sound and animation. The overlay is hidden again when the returned animator
     * set ends.
     */
    private void playImcSmallClassAnim(int addScore) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(addScore)}, this, changeQuickRedirect, false, 78862, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        score_animation_layout.setVisibility(View.VISIBLE);
        IMCReceiveScoreRequest request = new IMCReceiveScoreRequest() {
            @Override
            public ViewGroup getParentView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78886, new Class[0], ViewGroup.class);
                if (result.isSupported) {
                    return (ViewGroup) result.result;
                }
                // Score views are added inside the overlay brought to the front in initLayout, so
                // they draw above the video.
                return score_animation_layout;
            }

            @Override
            public int getScoreImageResource(int score) {
                // Gives one drawable per digit 0–9 and 0 for anything else.
                switch (score) {
                    case 0:
                        return R.drawable.hx_liveclass_award_bean_0_imc;
                    case 1:
                        return R.drawable.hx_liveclass_award_bean_1_imc;
                    case 2:
                        return R.drawable.hx_liveclass_award_bean_2_imc;
                    case 3:
                        return R.drawable.hx_liveclass_award_bean_3_imc;
                    case 4:
                        return R.drawable.hx_liveclass_award_bean_4_imc;
                    case 5:
                        return R.drawable.hx_liveclass_award_bean_5_imc;
                    case 6:
                        return R.drawable.hx_liveclass_award_bean_6_imc;
                    case 7:
                        return R.drawable.hx_liveclass_award_bean_7_imc;
                    case 8:
                        return R.drawable.hx_liveclass_award_bean_8_imc;
                    case 9:
                        return R.drawable.hx_liveclass_award_bean_9_imc;
                    default:
                        return 0;
                }
            }

            @Override
            public int getResoureLayoutId() {
                return R.layout.hx_livecs_shaped_add_score;
            }

            @Override
            public boolean needPlayAudioEffect() {
                return true;
            }

            @Override
            public AnimatorSet getScoreAnimatorSet(View addView) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{addView}, this, changeQuickRedirect, false, 78885, new Class[]{View.class}, AnimatorSet.class);
                if (result.isSupported) {
                    return (AnimatorSet) result.result;
                }
                // Scale-in from 0 to 1 over 500 ms with an overshoot, so the score pops slightly
                // past full size before settling.
                ObjectAnimator scaleInX = ObjectAnimator.ofFloat(addView, "scaleX", 0, 1);
                ObjectAnimator scaleInY = ObjectAnimator.ofFloat(addView, "scaleY", 0, 1);
                AnimatorSet scaleInAll = new AnimatorSet();
                scaleInAll.setDuration(500);
                scaleInAll.setInterpolator(new OvershootInterpolator());
                scaleInAll.playTogether(scaleInX, scaleInY);

                // This 200 ms duration is replaced when lastAll.setDuration(500) applies its
                // duration to all of its children.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(addView, "alpha", 1, 0);
                alpha.setDuration(200);

                // Translation is in pixels, so the exit moves 20 px right and 20 px down whatever
                // the screen density.
                ObjectAnimator moveUp = ObjectAnimator.ofFloat(addView, "translationY", 0, 20);
                ObjectAnimator moveLeft = ObjectAnimator.ofFloat(addView, "translationX", 0, 20);
                ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(addView, "scaleX", 1, 0);
                ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(addView, "scaleY", 1, 0);
                // The exit starts 200 ms after the scale-in ends and then fades, moves and shrinks
                // together for 500 ms. The whole sequence takes about 500 + 200 + 500 = 1200 ms.
                AnimatorSet lastAll = new AnimatorSet();
                lastAll.setStartDelay(200);
                lastAll.playTogether(alpha, moveUp, moveLeft, scaleOutX, scaleOutY);
                lastAll.setDuration(500);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(scaleInAll, lastAll);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 78887, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Hides the overlay after the final frame, so it only covers the tile
                        // while an animation is running.
                        score_animation_layout.setVisibility(View.GONE);
                    }
                });
                return animatorSet;
            }
        };
        // A new plugin is created for each score, anchored to the app's top activity rather than
        // this view's context.
        IMCReceiveScorePlugin plugin = new IMCReceiveScorePlugin(AppContext2.getTopActivity(), request);
        plugin.play(addScore);
    }

    public void setOnViewVisibilityChangedCallback(OnViewVisibilityChangedCallback onViewVisibilityChangedCallback) {
        this.onViewVisibilityChangedCallback = onViewVisibilityChangedCallback;
    }

    /**
     * Receives the bottom bar view whenever visibleUserSummaryContainer changes its visibility.
     */
    public interface OnViewVisibilityChangedCallback {
        void onVisibilityChange(View view);
    }

    public void setMineAvatar(boolean isMine) {
        this.isMine = isMine;
    }

}
