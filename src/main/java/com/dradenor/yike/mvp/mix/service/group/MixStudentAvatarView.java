/*
 * Drives one student tile in a class video grid: the tile shows either the student's video surface
 * or their avatar, together with name, capped score, title image, VIP badge and microphone icons,
 * and it plays the answer-result, praise and add-score Lottie animations over it. Callers feed a
 * user item into flushUserStatus or setData, which bind the avatar and text and pick an
 * OtherStuType. changeStatus then toggles the child views for that state, with showMainLayout
 * deciding the avatar, score and name rows. Shared fields carry state between calls: currentType,
 * mAnimationType, showMainTypeIfCompleteStatusChange, hasEndPrimarySpeak and isNeedReShowVip.
 * initLayout has to find the child views before any other method touches them, and most methods
 * first ask PatchProxy whether to return its result instead of running their own body.
 */
package com.dradenor.yike.mvp.mix.service.group;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.media.AppContext2;
import com.baidu.media.ConfigKeys;
import com.baidu.media.DownloadGuard;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.VipTipPopWindow;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.syronix.widget.SecureLottieAnimationView;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.LottieAnimationType;
import com.dradenor.yike.mvp.view.load.OtherResultAnim;

/**
 * Subclasses can replace the layout, default avatar, refresh icon, result animation set and avatar
 * rule by overriding configLayoutId, configDefaultAvatarDrawable, configRefreshIcon,
 * configAnswerResultAnimRes and forceShowIconView, which initLayout, setData, release,
 * changeStatus, showMainLayout and the animation methods read.
 */
public class MixStudentAvatarView extends BaseVideoAvatarView {

    /**
     * Passed to each PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns the proxy's result (or just returns) and skips the code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Add-score animation. showAddScoreAnimation plays it with the skin's animation when
     * changeCurrencySkin applies one, or with the bundled raw animation otherwise.
     */
    private SecureLottieAnimationView mAddScoreAnimView;
    private LinearLayout mAddScoreLayout;
    private TextView mTvScore;
    private TextView mOtherStuNameView;
    private TextView mOtherStuOfflineIcon;
    private ConstraintLayout mLlScore;
    private ImageView mIvScore;
    private ImageView mScoreImg;
    private ImageView mScoreAddImg;

    /**
     * Together with the tag on mOtherStuIconView, this lets setData skip rebinding when the avatar
     * URL has not changed since the last bind.
     */
    boolean hasBindImg = false;  //布局中图片控件是否绑定过图片
    /*集体发言*/
    public ImageView primary_other_speak_view_iv;  //集体发言时麦克风
    /**
     * Volume animation started by setOtherStudentLevel; the listener added in initLayout decides
     * on cancel or end whether the mic icon comes back.
     */
    public LottieAnimationView primary_other_speak_view;  //集体发言时声音动画

    protected View mMicVolumeBorderStatus; //说话时候出现的边框
    /**
     * Mic-closed overlay, sized with the avatar in setImageHeight; while it is visible,
     * updateCollectiveSpeakBorderView keeps the speaking border hidden.
     */
    private View mMicCloseStatus;

    /**
     * Called only from the status-icon click in FAIL state, and receives that icon tagged with the
     * current user's streamId.
     */
    private View.OnClickListener onRefreshClickListener;
    private RecyclingImageView mOtherStuIconView;  //布局中图片控件
    protected RecyclingImageView mOtherStuOnStatusView;  // 点击刷新和互动图标
    /**
     * Receives requestPraise(uid) from clicks on the looping praise animation.
     */
    private OnPraiseClickListener listener;
    private View mMainLayout;
    protected LottieAnimationView mSpeakAnimationView;  //发言动画
    /**
     * Answer-result animation. When it is visible, showMainLayout hides the score row and name,
     * and showAddScoreAnimation skips the unfinished case.
     */
    private LottieAnimationView mAnimationViewCompleteState;
    /**
     * Praise animation: showPraiseAndFinish loops it, and onPraiseSuccess replaces the loop with
     * one play and then hides it.
     */
    private LottieAnimationView lottiePraise;
    private ImageView ivUnFinishLoop;
    private TextView mEmptyView;
    private RecyclingImageView mIvTitle;
    private VipTipPopWindow mVipPopWindow;
    private RelativeLayout mRlBottomUserinfo;
    /**
     * Answer animation type now on screen, or null when none is. showLottieView ignores a request
     * for the same type, and onPraiseSuccess acts only for RESULT_FINISH_VIEW.
     */
    public LottieAnimationType mAnimationType;

    public MixStudentAvatarView(Context context) {
        super(context);
    }

    /**
     * courseId and lessonId are read only for the MEETING_MODE switch lookup; the other
     * constructors leave both at 0.
     */
    public MixStudentAvatarView(Context context, long courseId, long lessonId) {
        super(context);
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    public MixStudentAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * VIP badge shown by setStudentVip. dealMicState hides it while the open-mic icon is shown and
     * uses isNeedReShowVip to bring it back when the mic closes.
     */
    private ImageView mIvStudentVip;

    /**
     * Reads the seat add-currency animation path from the in-class skin JSON and returns
     * ChangeSkinUtil's result for applying it to mAddScoreAnimView. On false,
     * showAddScoreAnimation loads its bundled animation instead.
     */
    private boolean changeCurrencySkin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67262, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String seatAddCurrencyLot = ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView.seatAddCurrencyLot;
        return ChangeSkinUtil.changeCurrencySkinByViewAndLottie(true, mAddScoreAnimView, seatAddCurrencyLot);
    }

    /**
     * Untyped entry point from the base class; the argument is cast to OtherStuType, so any other
     * type throws ClassCastException, while null is passed on and ignored by the typed overload.
     */
    @Override
    public void changeStatus(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 67282, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        changeStatus((OtherStuType) o);
    }

    /**
     * Picks the score badge from inspirationId and writes the capped score, doing nothing without
     * a userItem. For example inspirationId 2 selects mix_speak_loudly, and an unknown id such as
     * 7 falls back to the same image as 1.
     */
    public void configInspiration() {
        int i;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (userItem != null) {
            // Looks the score text up on this view again if the field is still null.
            if (mTvScore == null) {
                mTvScore = (TextView) findViewById(R.id.tv_score);
            }
            int i2 = this.inspirationId;
            // Id 0 hides the badge and score and returns without updating the text.
            if (i2 == 0) {
                mTvScore.setVisibility(View.GONE);
                mIvScore.setVisibility(View.GONE);
                return;
            }
            switch (i2) {
                case 1:
                    i = R.drawable.mix_follow_read;
                    break;
                case 2:
                    i = R.drawable.mix_speak_loudly;
                    break;
                case 3:
                    i = R.drawable.mix_praise;
                    break;
                default:
                    i = R.drawable.mix_follow_read;
                    break;
            }
            mIvScore.setImageDrawable(getResources().getDrawable(i));
            // Only badge 1 is reskinned, using the skin's 40-size currency image.
            if (this.inspirationId == 1) {
                String normalCurrencyImg40 = ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView.normalCurrencyImg40;
                ChangeSkinUtil.changeCurrencySkinByViewAndImg(true, mIvScore, normalCurrencyImg40);
            }
            // The score shown is capped at two digits: a score of 150 shows "99", and 42 shows
            // "42".
            String str = userItem.score > 99 ? "99" : userItem.score + "";
            mTvScore.setText(str);
            log.e("configInspiration", "设置学分" + speakAnimatorIsShow);
            // Both views are made visible only when no collective-speak animation is showing and
            // the score is enabled; otherwise their visibility is left as it was.
            if (!speakAnimatorIsShow && showScoreConf) {
                mTvScore.setVisibility(View.VISIBLE);
                mIvScore.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * z true shows the open-mic icon and clears hasEndPrimarySpeak, which lets
     * setOtherStudentLevel play the volume animation; z false hides the icon. Nothing happens
     * unless both mic views were found.
     */
    public void dealMicState(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67278, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.log.e("tag5", "primary deal mic isShowMic= " + z);
        if (this.primary_other_speak_view_iv != null && this.primary_other_speak_view != null) {
            if (z) {
                this.hasEndPrimarySpeak = false;
                this.primary_other_speak_view_iv.setVisibility(View.VISIBLE);
                this.primary_other_speak_view_iv.setImageResource(R.drawable.mix_openmic);
                // The VIP badge is hidden only if it is visible and setStudentVip marked this user
                // as VIP; isNeedReShowVip records that it has to come back.
                if (this.mIvStudentVip.getVisibility() == View.VISIBLE && this.isUserVipSpeak) {
                    this.mIvStudentVip.setVisibility(View.GONE);
                    this.isNeedReShowVip = true;
                }
            } else {
                this.primary_other_speak_view_iv.setVisibility(View.GONE);
                // Restores the badge once and clears the flag, so a second close does not show it
                // again.
                if (this.isNeedReShowVip) {
                    this.isNeedReShowVip = false;
                    this.mIvStudentVip.setVisibility(View.VISIBLE);
                }
            }
            // The volume animation is hidden in both branches; only a later level above 10
            // restarts it.
            this.primary_other_speak_view.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the item with setData and then maps its online, stream and video flags to a display
     * state, with a null item giving OFFLINE. str is the title image URL passed on to showTitle;
     * it is reached only for a non-null item.
     */
    public void flushUserStatus(UserStatusManager.UserItem userItem, boolean z, String str) {
        if (PatchProxy.proxy(new Object[]{userItem, new Byte(z ? (byte) 1 : (byte) 0), str}, this, changeQuickRedirect, false, 67268, new Class[]{UserStatusManager.UserItem.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (userItem != null) {
            setData(userItem);
            // onlineStatus 0 means the student has left: the state becomes OUT, and in meeting
            // mode the mic icon is hidden.
            if (userItem.onlineStatus == 0) {
                changeStatus(OtherStuType.OUT);
                hideMicImageTypeByMeeting();
            } else {
                // A tile not in MAIN is moved to NO_VIDEO on this path.
                if (!isShowing()) {
                    if (!z) {
                        if (userItem.streamStatus != 0 && isShowing()) {
                            changeStatus(OtherStuType.MAIN);
                            log.e("updateOtherUserStatus", "MAIN " + userItem.nickName);
                        } else {
                            changeStatus(OtherStuType.NO_VIDEO);
                            log.e("updateOtherUserStatus", "NO_VIDEO " + userItem.nickName);
                        }
                    } else {
                        changeStatus(OtherStuType.NO_VIDEO);
                    }
                } else if (userItem.uid != AppContext2.getInstance().getUid() && (userItem.videoStatus == 0 || userItem.streamStatus == 0)) {
                    changeStatus(OtherStuType.NO_VIDEO);
                }
                // micStatus 1 is passed as true, and in meeting mode showMicImageTypeByMeeting
                // shows the closed-mic image for true.
                showMicImageTypeByMeeting((userItem.micStatus == 1));
            }
            log.e("updateOtherUserStatus", "item: " + userItem);
            showTitle(userItem, str);
        } else {
            changeStatus(OtherStuType.OFFLINE);
        }
    }

    /**
     * The container is looked up on each call and not cached; findViewById returns null if the
     * layout has no such id.
     */
    public FrameLayout getAnimContainer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67275, new Class[0], FrameLayout.class);
        if (result.isSupported) {
            return (FrameLayout) result.result;
        }
        return (FrameLayout) findViewById(R.id.fl_anim_cotainer);
    }

    /**
     * Acts only when the MEETING_MODE switch for this course and lesson is 1, and only hides the
     * mic icon if it is visible.
     */
    public void hideMicImageTypeByMeeting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (SwitchConfigs.getSwitchStatus(this.courseId, this.lessonId, ConfigKeys.MEETING_MODE) == 1) {
            View view = this.primary_other_speak_view_iv;
            if (view != null && view.getVisibility() == View.VISIBLE) {
                this.primary_other_speak_view_iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every child view field is filled here from configLayoutId's layout, so this must run before
     * any method that uses those fields; an id missing from a subclass layout leaves its field
     * null.
     */
    @Override
    public void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a root and added below with MATCH_PARENT in both directions.
        View inflate = LayoutInflater.from(this.mContext).inflate(configLayoutId(), null, false);
        this.mMainLayout = inflate.findViewById(R.id.rl_main_other_container);
        this.mOtherStuIconView = (RecyclingImageView) inflate.findViewById(R.id.iv_main_other_student_avatar);
        this.mOtherStuOnStatusView = (RecyclingImageView) inflate.findViewById(R.id.iv_main_other_student_on_status);
        this.mOtherStuNameView = (TextView) inflate.findViewById(R.id.tv_main_other_student_name);
        this.primary_other_speak_view_iv = (ImageView) inflate.findViewById(R.id.primary_other_speak_view_iv);
        this.primary_other_speak_view = (LottieAnimationView) inflate.findViewById(R.id.primary_other_speak_view);
        this.mOtherStuOfflineIcon = (TextView) inflate.findViewById(R.id.iv_main_other_student_offline_icon);
        this.mTvScore = (TextView) inflate.findViewById(R.id.tv_score);
        this.mIvScore = (ImageView) inflate.findViewById(R.id.iv_score);
        this.mAddScoreAnimView = (SecureLottieAnimationView) inflate.findViewById(R.id.lottie_add_score);
        this.mAddScoreLayout = (LinearLayout) inflate.findViewById(R.id.ll_add_score_lottie_container);
        this.mScoreImg = (ImageView) inflate.findViewById(R.id.iv_score_img);
        this.mScoreAddImg = (ImageView) inflate.findViewById(R.id.tv_score_add_img);
        this.mLlScore = (ConstraintLayout) inflate.findViewById(R.id.ll_score);
        this.mAnimationViewCompleteState = (LottieAnimationView) inflate.findViewById(R.id.lottie_result_complete_state);
        this.lottiePraise = (LottieAnimationView) inflate.findViewById(R.id.lottie_praise);
        this.ivUnFinishLoop = (ImageView) inflate.findViewById(R.id.iv_unfinish_loop);
        this.mIvTitle = (RecyclingImageView) inflate.findViewById(R.id.iv_main_other_student_title);
        this.mEmptyView = (TextView) inflate.findViewById(R.id.tv_main_other_student_empty_state);
        this.mIvStudentVip = (ImageView) inflate.findViewById(R.id.iv_main_other_student_vip);
        this.mSpeakAnimationView = (LottieAnimationView) inflate.findViewById(R.id.lottie_other_speak_view);
        this.mMicVolumeBorderStatus = inflate.findViewById(R.id.avatar_speaking_boder_rl);
        this.mMicCloseStatus = inflate.findViewById(R.id.avatar_speaking_boder_iv);
        this.mRlBottomUserinfo = (RelativeLayout) inflate.findViewById(R.id.rl_bottom_userinfo);
        // The surface container is created here but not added by this method; changeStatus toggles
        // its visibility, so it has to exist before the first state change.
        this.mSurfaceLayout = new FrameLayout(this.mContext);
        addView(inflate, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Praise clicks are dropped when DownloadGuard reports a rapid repeat or no listener is
        // set; otherwise the listener gets this tile's uid.
        LottieAnimationView lottieAnimationView = this.lottiePraise;
        if (lottieAnimationView != null) {
            lottieAnimationView.setImageAssetsFolder("mix_sign_in_result/");
            this.lottiePraise.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67285, new Class[]{View.class}, Void.TYPE).isSupported || DownloadGuard.isRapidRepeat() || MixStudentAvatarView.this.listener == null) {
                        return;
                    }
                    MixStudentAvatarView.this.listener.requestPraise(MixStudentAvatarView.this.uid);
                }
            });
        }
        // The status icon acts as a retry button only in FAIL state; in ON_STAGE the same view
        // shows the stage image, and clicks there do nothing. In FAIL the tag is read from
        // userItem, so an item must have been bound.
        this.mOtherStuOnStatusView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67286, new Class[]{View.class}, Void.TYPE).isSupported || MixStudentAvatarView.this.currentType != OtherStuType.FAIL || MixStudentAvatarView.this.onRefreshClickListener == null) {
                    return;
                }
                view.setTag(MixStudentAvatarView.this.userItem.streamId);
                MixStudentAvatarView.this.onRefreshClickListener.onClick(view);
            }
        });
        // Ends each volume burst: cancel hides both the mic icon and the animation, while end
        // shows the mic icon again unless hasEndPrimarySpeak is set.
        LottieAnimationView lottieAnimationView2 = this.primary_other_speak_view;
        if (lottieAnimationView2 != null) {
            lottieAnimationView2.addAnimatorListener(new AnimatorListenerAdapter() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationCancel(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 67288, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationCancel(animator);
                    MixStudentAvatarView.this.log.e("tag5", "primary动画取消");
                    if (MixStudentAvatarView.this.primary_other_speak_view_iv != null && MixStudentAvatarView.this.primary_other_speak_view != null) {
                        MixStudentAvatarView.this.primary_other_speak_view_iv.setVisibility(View.GONE);
                        MixStudentAvatarView.this.primary_other_speak_view.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 67287, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animator);
                    MixStudentAvatarView.this.log.e("tag6", "primary动画结束");
                    if (MixStudentAvatarView.this.primary_other_speak_view_iv != null && MixStudentAvatarView.this.primary_other_speak_view != null) {
                        // hasEndPrimarySpeak starts true and is cleared by dealMicState(true), so
                        // while the mic is open the icon returns after each burst.
                        if (MixStudentAvatarView.this.hasEndPrimarySpeak) {
                            MixStudentAvatarView.this.primary_other_speak_view_iv.setVisibility(View.GONE);
                        } else {
                            MixStudentAvatarView.this.primary_other_speak_view_iv.setVisibility(View.VISIBLE);
                        }
                        MixStudentAvatarView.this.primary_other_speak_view.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Only MAIN counts as showing video; flushUserStatus uses this to decide which status rules
     * apply.
     */
    @Override
    public boolean isShowing() {
        return this.currentType == OtherStuType.MAIN;
    }

    /**
     * Runs only while the finished-answer animation type is active: clicks on the praise are
     * disabled and its loop is replaced by one play of the final praise animation.
     */
    public void onPraiseSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67259, new Class[0], Void.TYPE).isSupported || this.mAnimationType != LottieAnimationType.RESULT_FINISH_VIEW) {
            return;
        }
        this.lottiePraise.setClickable(false);
        this.lottiePraise.cancelAnimation();
        this.lottiePraise.clearAnimation();
        this.lottiePraise.setAnimation(R.raw.mix_lottie_praise_de);
        this.lottiePraise.setRepeatCount(0);
        this.lottiePraise.playAnimation();
        // The listener is added after playAnimation; its end handler removes all listeners, so it
        // fires once for each success.
        this.lottiePraise.addAnimatorListener(new AnimatorListenerAdapter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 67289, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animator);
                MixStudentAvatarView.this.lottiePraise.cancelAnimation();
                MixStudentAvatarView.this.lottiePraise.removeAllAnimatorListeners();
                MixStudentAvatarView.this.lottiePraise.clearAnimation();
                MixStudentAvatarView.this.lottiePraise.setVisibility(View.GONE);
                // The type is checked again because resetLottieStatus or showOutLottieView may
                // have cleared it while the praise was playing.
                if (MixStudentAvatarView.this.mAnimationType == LottieAnimationType.RESULT_FINISH_VIEW) {
                    MixStudentAvatarView.this.showMainLayout(false);
                    // Value 2 lets a later showPraiseAndFinish call with z true hide the praise
                    // and replay the result animation.
                    MixStudentAvatarView.this.showMainTypeIfCompleteStatusChange = 2;
                }
            }
        });
    }

    /**
     * Stops only the result animation and resets the avatar to the default drawable; the praise,
     * add-score and volume animations keep running.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LottieAnimationView lottieAnimationView = this.mAnimationViewCompleteState;
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
        ImageView imageView = this.mOtherStuIconView;
        if (imageView != null) {
            imageView.setImageResource(configDefaultAvatarDrawable());
        }
    }

    /**
     * Does nothing when no surface is attached, and clears the field after removing it, so a
     * second call is a no-op.
     */
    @Override
    public void removeSurfaceView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67270, new Class[0], Void.TYPE).isSupported || this.surfaceView == null) {
            return;
        }
        removeChildView(this.surfaceView);
        this.surfaceView = null;
    }

    /**
     * Hides the result animation, praise and unfinished loop image wherever they are not GONE,
     * then clears mAnimationType so that the next showLottieView call plays even a type it played
     * before, and restores the main layout.
     */
    public void resetLottieStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log.e("resetLottieStatus", "LottieAnimationType 重置作答动效 ");
        LottieAnimationView lottieAnimationView = this.mAnimationViewCompleteState;
        if (lottieAnimationView != null && View.GONE != lottieAnimationView.getVisibility()) {
            this.mAnimationViewCompleteState.setVisibility(View.GONE);
            this.mAnimationViewCompleteState.cancelAnimation();
        }
        LottieAnimationView lottieAnimationView2 = this.lottiePraise;
        if (lottieAnimationView2 != null && View.GONE != lottieAnimationView2.getVisibility()) {
            this.lottiePraise.setVisibility(View.GONE);
            this.lottiePraise.cancelAnimation();
        }
        ImageView imageView = this.ivUnFinishLoop;
        if (imageView != null && View.GONE != imageView.getVisibility()) {
            this.ivUnFinishLoop.setVisibility(View.GONE);
        }
        this.mAnimationType = null;
        showMainLayout(true);
    }

    /**
     * Stores the score flag and applies it to both score views at once, without the
     * speak-animation check that configInspiration and scoreShow use. mIvScore is assumed found
     * whenever mTvScore is.
     */
    public void scoreConfig(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67276, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.showScoreConf = z;
        if (this.mTvScore != null) {
            this.mTvScore.setVisibility(z ? View.VISIBLE : View.GONE);
            this.mIvScore.setVisibility(this.showScoreConf ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Requests are dropped while the collective-speak animation shows, to keep the microphone
     * visible, and also when the score is disabled by scoreConfig.
     */
    public void scoreShow(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67274, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!speakAnimatorIsShow) {
            if (showScoreConf) {
                this.mTvScore.setVisibility(z ? View.VISIBLE : View.GONE);
                this.mIvScore.setVisibility(z ? View.VISIBLE : View.GONE);
                return;
            }
            return;
        }
        log.e("configInspiration", "集体发言话筒防止遮挡");
    }

    /**
     * Binds avatar, name, score badge, VIP badge and offline initial from the item; a null item
     * changes nothing.
     */
    @Override
    public void setData(UserStatusManager.UserItem userItem) {
        if (PatchProxy.proxy(new Object[]{userItem}, this, changeQuickRedirect, false, 67252, new Class[]{UserStatusManager.UserItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userItem != null) {
            this.userItem = userItem;
            // uid is taken from the first item only and kept after that, while userItem and
            // streamId follow each new item.
            if (this.uid == 0) {
                this.uid = userItem.uid;
            }
            this.streamId = userItem.streamId;
            log.e("setData", "count");
            // Rebinds when nothing was bound yet, when the tag is null and the new avatar is
            // non-empty, or when the tag differs from the new avatar. For example tag "a.png" and
            // avatar "a.png" skips the bind, while an empty avatar against tag "a.png" resets to
            // the default image and a null tag.
            if (!this.hasBindImg || (this.mOtherStuIconView.getTag() == null ? !TextUtils.isEmpty(userItem.avatar) : !this.mOtherStuIconView.getTag().equals(userItem.avatar))) {
                int configDefaultAvatarDrawable = configDefaultAvatarDrawable();
                if (!TextUtils.isEmpty(userItem.avatar)) {
                    // The view loads the big-picture URL, but the tag keeps the raw avatar string,
                    // so the next comparison uses the raw value.
                    this.mOtherStuIconView.bind(TextUtil.getBigPic(userItem.avatar), configDefaultAvatarDrawable, configDefaultAvatarDrawable);
                    this.mOtherStuIconView.setTag(userItem.avatar);
                } else {
                    this.mOtherStuIconView.setImageResource(configDefaultAvatarDrawable);
                    this.mOtherStuIconView.setTag(null);
                }
                this.hasBindImg = true;
            }
            if (!TextUtils.isEmpty(userItem.nickName)) {
                this.mOtherStuNameView.setText(userItem.nickName);
            } else {
                // An empty or null nickname is shown as a fixed fallback name.
                this.mOtherStuNameView.setText("帮帮");
            }
            // Each setData also refreshes the score badge and the VIP badge from the new item.
            configInspiration();
            setStudentVip();
            // For a nickname "Anna" the offline icon shows "a"; an empty or null nickname clears
            // the text.
            if (this.mOtherStuOfflineIcon != null) {
                // 离线头像显示昵称的最后一个字
                this.mOtherStuOfflineIcon.setText(!TextUtils.isEmpty(userItem.nickName) ? userItem.nickName.substring(userItem.nickName.length() - 1) : "");
            }
        }
    }

    /**
     * While true, setOtherStudentLevel ignores every volume report.
     */
    public void setForbidStatus(boolean z) {
        this.forbidStatus = z;
    }

    /**
     * Sizes the avatar, the mic-closed overlay and, if present, the offline icon to the same
     * square of i pixels.
     */
    @Override
    public void setImageHeight(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 67251, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.mOtherStuIconView.getLayoutParams();
        layoutParams.height = i;
        layoutParams.width = i;
        this.mOtherStuIconView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams4 = this.mMicCloseStatus.getLayoutParams();
        layoutParams4.height = i;
        layoutParams4.width = i;
        this.mMicCloseStatus.setLayoutParams(layoutParams4);
        View view = this.mOtherStuOfflineIcon;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams5 = view.getLayoutParams();
            layoutParams5.height = i;
            layoutParams5.width = i;
            this.mOtherStuOfflineIcon.setLayoutParams(layoutParams5);
        }
    }

    /**
     * After the base class stores the status, a value of 1 removes the video surface and switches
     * to ON_STAGE; changeStatus then refuses other states while isStudentMicING reports true.
     */
    @Override
    public void setMicingStatus(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 67254, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setMicingStatus(i);
        if (this.micingStatus == 1) {
            removeSurfaceView();
            changeStatus(OtherStuType.ON_STAGE);
        }
    }

    public void setOnPraiseListener(OnPraiseClickListener listener) {
        this.listener = listener;
    }

    public void setOnRefreshClickListener(View.OnClickListener onRefreshClickListener) {
        this.onRefreshClickListener = onRefreshClickListener;
    }

    /**
     * Starts the volume animation only for a level above 10 (10.0 is ignored, 10.5 plays), only
     * after dealMicState(true) has cleared hasEndPrimarySpeak, and only when not forbidden. A
     * running animation is not restarted, and the static mic icon is hidden while it plays.
     */
    public void setOtherStudentLevel(float f, String str) {
        if (PatchProxy.proxy(new Object[]{new Float(f), str}, this, changeQuickRedirect, false, 67277, new Class[]{Float.TYPE, String.class}, Void.TYPE).isSupported || !(f > 10.0f) || this.hasEndPrimarySpeak || this.forbidStatus) {
            return;
        }
        LottieAnimationView lottieAnimationView = this.primary_other_speak_view;
        if (lottieAnimationView == null || lottieAnimationView.isAnimating()) {
            return;
        }
        ImageView imageView = this.primary_other_speak_view_iv;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        this.primary_other_speak_view.setVisibility(View.VISIBLE);
        this.primary_other_speak_view.playAnimation();
    }

    public void setType(int i) {
        this.type = i;
    }

    /**
     * Values above 9 are ignored; 1 to 9 select the matching digit image, and 0 or a negative
     * value selects the plain add-score image. Nothing plays while the unfinished-answer animation
     * is visible.
     */
    public void showAddScoreAnimation(int i) {
        int i2;
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 67261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || i > 9) {
            return;
        }
        if (this.mAnimationType == LottieAnimationType.RESULT_NO_FINISH_VIEW && this.mAnimationViewCompleteState.getVisibility() == View.VISIBLE) {
            return;
        }
        this.mAddScoreLayout.setVisibility(View.VISIBLE);
        this.mScoreImg.setVisibility(View.VISIBLE);
        this.mScoreAddImg.setVisibility(View.VISIBLE);
        switch (i) {
            case 1:
                i2 = R.drawable.mix_add_score_1;
                break;
            case 2:
                i2 = R.drawable.mix_add_score_2;
                break;
            case 3:
                i2 = R.drawable.mix_add_score_3;
                break;
            case 4:
                i2 = R.drawable.mix_add_score_4;
                break;
            case 5:
                i2 = R.drawable.mix_add_score_5;
                break;
            case 6:
                i2 = R.drawable.mix_add_score_6;
                break;
            case 7:
                i2 = R.drawable.mix_add_score_7;
                break;
            case 8:
                i2 = R.drawable.mix_add_score_8;
                break;
            case 9:
                i2 = R.drawable.mix_add_score_9;
                break;
            default:
                i2 = R.drawable.mix_add_score;
                break;
        }
        this.mScoreImg.setImageResource(i2);
        // Old listeners are removed before the new play so an earlier end handler cannot hide this
        // run; the handler added below hides the whole add-score group when the single play ends.
        this.mAddScoreAnimView.clearAnimation();
        this.mAddScoreAnimView.cancelAnimation();
        this.mAddScoreAnimView.setRepeatCount(0);
        this.mAddScoreAnimView.removeAllAnimatorListeners();
        // The skin's animation wins when it applies; otherwise the bundled raw animation is
        // loaded.
        if (!changeCurrencySkin()) {
            this.mAddScoreAnimView.setAnimation(R.raw.mix_lottie_complete_add_score);
        }
        this.mAddScoreAnimView.setVisibility(View.VISIBLE);
        this.mAddScoreAnimView.playAnimation();
        this.mAddScoreAnimView.addAnimatorListener(new AnimatorListenerAdapter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 67291, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animator);
                MixStudentAvatarView.this.mAddScoreLayout.setVisibility(View.GONE);
                MixStudentAvatarView.this.mScoreImg.setVisibility(View.GONE);
                MixStudentAvatarView.this.mScoreAddImg.setVisibility(View.GONE);
                MixStudentAvatarView.this.mAddScoreAnimView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Plays the intro for the given answer result once, with the main layout collapsed. A finished
     * result then loops finishLoop without end, and an unfinished one is left on its last frame. A
     * request for the type already showing does nothing.
     */
    public void showLottieView(final LottieAnimationType lottieAnimationType) {
        int i;
        String str;
        if (PatchProxy.proxy(new Object[]{lottieAnimationType}, this, changeQuickRedirect, false, 67260, new Class[]{LottieAnimationType.class}, Void.TYPE).isSupported) {
            return;
        }
        log.e("showLottieView", "LottieAnimationType 显示作答动效 " + lottieAnimationType.name());
        if (lottieAnimationType != this.mAnimationType) {
            this.mAnimationType = lottieAnimationType;
            final OtherResultAnim animationRes = configAnswerResultAnimRes();
            if (lottieAnimationType == LottieAnimationType.RESULT_FINISH_VIEW) {
                i = animationRes.finishIn;
                str = animationRes.finishInAssetFolder;
                // With inspirationId 3 a finished answer goes through the praise route, which also
                // starts the looping praise animation.
                if (this.inspirationId == 3) {
                    showPraiseAndFinish(i, str, false);
                    return;
                }
            } else {
                i = animationRes.unfinishIn;
                str = animationRes.finishInAssetFolder;
            }
            // Score, name and VIP are hidden while the result animation plays.
            showMainLayout(false);
            this.mAnimationViewCompleteState.clearAnimation();
            this.mAnimationViewCompleteState.cancelAnimation();
            this.mAnimationViewCompleteState.setRepeatCount(0);
            // Old listeners are removed before the new one is added, so a handler from an earlier
            // type cannot switch this run to the loop.
            this.mAnimationViewCompleteState.removeAllAnimatorListeners();
            this.mAnimationViewCompleteState.addAnimatorListener(new AnimatorListenerAdapter() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 67290, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animator);
                    if (lottieAnimationType == LottieAnimationType.RESULT_FINISH_VIEW) {
                        MixStudentAvatarView.this.mAnimationViewCompleteState.cancelAnimation();
                        MixStudentAvatarView.this.mAnimationViewCompleteState.removeAllAnimatorListeners();
                        MixStudentAvatarView.this.mAnimationViewCompleteState.clearAnimation();
                        MixStudentAvatarView.this.mAnimationViewCompleteState.setAnimation(animationRes.finishLoop);
                        MixStudentAvatarView.this.mAnimationViewCompleteState.setRepeatCount(-1);
                        MixStudentAvatarView.this.mAnimationViewCompleteState.setImageAssetsFolder(animationRes.finishLoopAssetFolder);
                        MixStudentAvatarView.this.mAnimationViewCompleteState.playAnimation();
                    }
                }
            });
            // The animation and asset folder are set after the listener is attached, and the view
            // is shown once playback has started.
            this.mAnimationViewCompleteState.setAnimation(i);
            this.mAnimationViewCompleteState.setImageAssetsFolder(str);
            this.mAnimationViewCompleteState.playAnimation();
            this.mAnimationViewCompleteState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true shows the open-mic image and false the closed one; showMicImageTypeByMeeting maps its
     * flag the other way round.
     */
    public void showMicImageType(boolean z) {
        ImageView imageView;
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67279, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || (imageView = this.primary_other_speak_view_iv) == null) {
            return;
        }
        imageView.setImageResource(z ? R.drawable.mix_openmic : R.drawable.mix_closemic);
    }

    /**
     * Acts only when the MEETING_MODE switch is 1: the mic icon is made visible, with true showing
     * the closed-mic image.
     */
    public void showMicImageTypeByMeeting(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67280, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (SwitchConfigs.getSwitchStatus(this.courseId, this.lessonId, ConfigKeys.MEETING_MODE) != 1) {
            return;
        }
        ImageView imageView = this.primary_other_speak_view_iv;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            this.primary_other_speak_view_iv.setImageResource(z ? R.drawable.mix_closemic : R.drawable.mix_openmic);
        }
    }

    /**
     * The type argument is only logged: whatever it is, this stops the result animation, drops its
     * listeners, hides it, clears mAnimationType and restores the main layout. The praise view is
     * not touched.
     */
    public void showOutLottieView(LottieAnimationType lottieAnimationType) {
        if (PatchProxy.proxy(new Object[]{lottieAnimationType}, this, changeQuickRedirect, false, 67266, new Class[]{LottieAnimationType.class}, Void.TYPE).isSupported) {
            return;
        }
        log.e("showOutLottieView", "LottieAnimationType 结束作答动效 " + lottieAnimationType.name());
        this.mAnimationViewCompleteState.cancelAnimation();
        this.mAnimationViewCompleteState.removeAllAnimatorListeners();
        this.mAnimationViewCompleteState.setVisibility(View.GONE);
        this.mAnimationType = null;
        showMainLayout(true);
    }

    /**
     * The title is hidden when the student is offline, has label 0 or has no title URL; otherwise
     * the URL is bound with getDefaultLabelId as both placeholder and error image.
     */
    @Override
    public void showTitle(UserStatusManager.UserItem userItem, String str) {
        if (PatchProxy.proxy(new Object[]{userItem, str}, this, changeQuickRedirect, false, 67267, new Class[]{UserStatusManager.UserItem.class, String.class}, Void.TYPE).isSupported || userItem == null) {
            return;
        }
        if (userItem.onlineStatus == 0 || userItem.labelId == 0 || TextUtils.isEmpty(str)) {
            this.mIvTitle.setVisibility(View.GONE);
            log.e("showTitle", "隐藏");
            return;
        }
        this.mIvTitle.bind(str, getDefaultLabelId(userItem.labelId), getDefaultLabelId(userItem.labelId));
        RecyclingImageView recyclingImageView = this.mIvTitle;
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
        // The same FIT_XY scale type is passed for all three arguments.
        recyclingImageView.setScaleTypes(scaleType, scaleType, scaleType);
        this.mIvTitle.setVisibility(View.VISIBLE);
        log.e("showTitle", "显示");
    }

    /**
     * Shows the speaking border for true and makes it INVISIBLE for false, so its space is kept.
     * While the mic-closed overlay is visible the border stays off whatever is passed.
     */
    @Override
    public void updateCollectiveSpeakBorderView(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67257, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (this.mMicCloseStatus.getVisibility() == View.VISIBLE) {
            z = false;
        }
        this.mMicVolumeBorderStatus.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
        // The cast requires the bottom user info to have ConstraintLayout layout params; it is
        // inset by 1 dp on the left, right and bottom while the border shows, and by 0 otherwise.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) this.mRlBottomUserinfo.getLayoutParams();
        if (z) {
            marginLayoutParams.leftMargin = ScreenDensityUtil.dpToPx(1.0f);
            marginLayoutParams.rightMargin = ScreenDensityUtil.dpToPx(1.0f);
            marginLayoutParams.bottomMargin = ScreenDensityUtil.dpToPx(1.0f);
            this.mRlBottomUserinfo.setLayoutParams(marginLayoutParams);
            return;
        }
        marginLayoutParams.leftMargin = ScreenDensityUtil.dpToPx(0.0f);
        marginLayoutParams.rightMargin = ScreenDensityUtil.dpToPx(0.0f);
        marginLayoutParams.bottomMargin = ScreenDensityUtil.dpToPx(0.0f);
        this.mRlBottomUserinfo.setLayoutParams(marginLayoutParams);
    }

    /**
     * Shows the mic-closed overlay for true and removes it from layout for false; the border logic
     * above reads this visibility.
     */
    @Override
    public void updateOtherStudentMicStatus(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67258, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mMicCloseStatus.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    /**
     * Rewrites only the score text, capped at "99", without changing visibility; it does nothing
     * until an item has been bound.
     */
    public void updateScore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67272, new Class[0], Void.TYPE).isSupported || this.userItem == null) {
            return;
        }
        if (this.mTvScore == null) {
            this.mTvScore = (TextView) findViewById(R.id.tv_score);
        }
        this.mTvScore.setText(this.userItem.score > 99 ? "99" : this.userItem.score + "");
    }

    /**
     * Only the end of the collective-speak animation (false) matters here: the score is shown
     * again if enabled, and true changes nothing.
     */
    @Override
    public void updateSpeakLottieView(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67256, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        log.e("updateSpeakLottieView", "集体发言动效" + z);
        if (!z) {
            if (showScoreConf) {
                this.mTvScore.setVisibility(View.VISIBLE);
                this.mIvScore.setVisibility(View.VISIBLE);
            }
        }
    }

    // changeStatus 按 ordinal 分支，顺序不可改动
    public enum OtherStuType {
        /**
         * MAIN is the only state in which isShowing is true and the surface layout is shown.
         */
        MAIN,
        OFFLINE,
        NO_VIDEO,
        FAIL,
        BANNED,
        OUT,
        ON_STAGE,
        /**
         * changeStatus has no case for this state, so it gets only the common resets that run
         * before the switch.
         */
        DONT_WANT_SEE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * The layout must contain every id that initLayout looks up.
     */
    @LayoutRes
    public int configLayoutId() {
        return R.layout.mix_student_avatar_other_view;
    }

    public int configRadiusDp() {
        return 8;
    }

    /**
     * Ignores the label id and returns -1 for every label; showTitle uses the result as both
     * placeholder and error image.
     */
    @DrawableRes
    private int getDefaultLabelId(int i) {
        return -1;
    }

    /**
     * With true, showMainLayout shows the avatar in every state except MAIN and FAIL.
     */
    public boolean forceShowIconView() {
        return true;
    }

    /**
     * Keys, together with lessonId, for the MEETING_MODE switch lookup in the meeting mic methods.
     */
    private long courseId;
    protected int type;
    private long lessonId;
    /**
     * Selects the score badge in configInspiration (0 hides it) and, at 3, sends a finished answer
     * to the praise route.
     */
    public int inspirationId = 1;
    /**
     * Enables the score views; cleared by scoreConfig(false), after which configInspiration,
     * scoreShow and updateSpeakLottieView leave them hidden.
     */
    boolean showScoreConf = true;
    /**
     * 0 at start, 1 while the praise loops after showPraiseAndFinish(z false), 2 after
     * onPraiseSuccess; showPraiseAndFinish with z true proceeds only at 2.
     */
    private int showMainTypeIfCompleteStatusChange = 0;
    /**
     * Blocks the volume animation and hides the mic icon after each burst; within this class only
     * dealMicState(true) changes it, to false.
     */
    public boolean hasEndPrimarySpeak = true;   //判断是否初始化状态（麦克风）
    private boolean isNeedReShowVip = false;
    /**
     * Set by setStudentVip for a VIP user and not cleared in this class; dealMicState hides the
     * badge only when it is set.
     */
    private boolean isUserVipSpeak = false;
    /**
     * When true, changeStatus turns every request into NO_VIDEO, and addSurfaceView hides a new
     * surface while the surface layout is GONE.
     */
    public boolean isPersonalShowing = false;
    private boolean forbidStatus = false;

    /**
     * Steps run in a fixed order: null or a PatchProxy result ends the call, the personal-showing
     * override applies, a repeat of the current state is dropped, ON_STAGE is kept while the mic
     * is on, and then the shared resets run before the per-state switch.
     */
    public void changeStatus(OtherStuType currentType) {
        if (PatchProxy.proxy(new Object[]{currentType}, this, changeQuickRedirect, false, 67253, new Class[]{OtherStuType.class}, Void.TYPE).isSupported || currentType == null) {
            return;
        }
        if (isPersonalShowing) {
            currentType = OtherStuType.NO_VIDEO;
        }
        log.e("changeStatus", "MixStudentAvatarView curStatus: " + this.currentType + ", desStatus: " + currentType + ", uid:" + this.uid);
        // The check runs after the override, so with isPersonalShowing set and the tile already in
        // NO_VIDEO, every request ends here.
        if (this.currentType == currentType) {
            return;
        }
        if (isStudentMicING() && this.currentType == OtherStuType.ON_STAGE) {
            log.e("changeStatus", "学生区域当前正在上台，不改变状态：" + currentType);
            return;
        }
        // 记录当前的状态 关键状态
        this.currentType = currentType;
        // These resets hide what most states do not use; the switch below turns the needed parts
        // back on.
        if (currentType != OtherStuType.MAIN) {
            this.mSurfaceLayout.setVisibility(View.GONE);
        }
        if (currentType != OtherStuType.OFFLINE) {
            this.mEmptyView.setVisibility(View.GONE);
            this.mMainLayout.setVisibility(View.VISIBLE);
        }
        if (currentType != OtherStuType.FAIL && currentType != OtherStuType.ON_STAGE) {
            this.mOtherStuOnStatusView.setVisibility(View.GONE);
        }

        if (currentType == OtherStuType.MAIN || currentType == OtherStuType.NO_VIDEO || currentType == OtherStuType.OUT) {  //判断是否有头衔
            this.mIvTitle.setVisibility(View.VISIBLE);
            setStudentVip();
        } else {
            this.mIvStudentVip.setVisibility(View.GONE);
            this.mIvTitle.setVisibility(View.GONE);
        }
        // By ordinal MAIN is 0, OFFLINE 1, NO_VIDEO 2, FAIL 3, BANNED 4, OUT 5 and ON_STAGE 6;
        // NO_VIDEO and BANNED share one branch.
        switch (currentType.ordinal()) {
            case 0:
                // showMainLayout hides the avatar in MAIN, so the video surface shows instead of
                // it.
                this.mSurfaceLayout.setVisibility(View.VISIBLE);
                showMainLayout(true);
                break;
            case 1:
                // OFFLINE replaces the whole main layout with the empty-state view.
                this.mMainLayout.setVisibility(View.GONE);
                this.mEmptyView.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 4:
                showMainLayout(true);
                break;
            case 3:
                // FAIL shows the refresh icon, which the click listener set in initLayout turns
                // into a retry.
                showMainLayout(true);
                this.mOtherStuOnStatusView.setImageResource(configRefreshIcon());
                this.mOtherStuOnStatusView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                this.mOtherStuOnStatusView.setVisibility(View.VISIBLE);
                break;
            case 5:
                showMainLayout(true);
                break;
            case 6:
                // On stage the avatar and text are hidden and the status icon shows a stage image,
                // taken from the online skin when a skin path and avatar image are set, else from
                // the bundled drawable.
                showMainLayout(false);
                this.mOtherStuIconView.setVisibility(View.GONE);
                String inclassSkinPath = ChangeSkinUtil.getInclassSkinPath();
                if (ChangeSkinUtil.isOnlineSkinType() && !TextUtils.isEmpty(inclassSkinPath)) {
                    String avatarImg = ChangeSkinUtil.getInClassByJsonObject().myView.avatarImg;
                    if (!TextUtils.isEmpty(avatarImg)) {
                        // The skin file path is built as skin folder, "/", image name and ".png";
                        // for example "skins/a" and "stage" give "skins/a/stage.png".
                        Bitmap loadPic = ChangeSkinUtil.loadPic(inclassSkinPath + "/" + avatarImg + ".png");
                        GlideApp.with(this.mOtherStuOnStatusView.getContext()).load_11(loadPic).into(this.mOtherStuOnStatusView);
                    } else {
                        this.mOtherStuOnStatusView.setImageResource(R.drawable.inclass_out5);
                    }
                } else {
                    this.mOtherStuOnStatusView.setImageResource(R.drawable.inclass_out5);
                }
                this.mOtherStuOnStatusView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                this.mOtherStuOnStatusView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * isVip 1 shows the badge and sets isUserVipSpeak; any other value hides it. The click handler
     * is set again on each call, creates the tip window on first use and does not reopen it while
     * it is showing.
     */
    private void setStudentVip() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67255, new Class[0], Void.TYPE).isSupported && this.mIvStudentVip != null && this.userItem != null) {
            if (this.userItem.isVip == 1) {
                this.isUserVipSpeak = true;
                this.mIvStudentVip.setVisibility(View.VISIBLE);
                this.mIvStudentVip.setOnClickListener(view -> {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67283, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (this.mVipPopWindow == null) {
                            this.mVipPopWindow = new VipTipPopWindow(getContext());
                        }
                        if (!this.mVipPopWindow.isShowing()) {
                            this.mVipPopWindow.showAtAnchor(this.mIvStudentVip, 1);
                        }
                    }
                });
                return;
            }
            this.mIvStudentVip.setVisibility(View.GONE);
        }
    }

    /**
     * true rebuilds the avatar, title, VIP, score and name rows for currentType, which
     * changeStatus sets before calling; false hides VIP, score and name. In both cases the main
     * layout ends visible.
     */
    private void showMainLayout(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67264, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (z) {
            // In MAIN the video takes the avatar's place, and in FAIL the refresh icon does.
            if (this.currentType == OtherStuType.MAIN || this.currentType == OtherStuType.FAIL) {
                this.mOtherStuIconView.setVisibility(View.GONE);
            } else if (forceShowIconView()) {
                this.mOtherStuIconView.setVisibility(View.VISIBLE);
            } else {
                this.mOtherStuIconView.setVisibility(View.GONE);
            }
            // Score and name stay hidden while the result animation is on screen, so restoring the
            // layout does not draw them over it.
            if (this.mAnimationViewCompleteState != null && this.mAnimationViewCompleteState.getVisibility() == View.VISIBLE) {
                this.mLlScore.setVisibility(View.GONE);
                this.mOtherStuNameView.setVisibility(View.GONE);
            } else {
                if (this.currentType == OtherStuType.MAIN || this.currentType == OtherStuType.NO_VIDEO || this.currentType == OtherStuType.OUT) { //判断是否显示头衔
                    this.mIvTitle.setVisibility(View.VISIBLE);
                    setStudentVip();//设置VIP
                } else {
                    this.mIvTitle.setVisibility(View.GONE);
                    this.mIvStudentVip.setVisibility(GONE);
                }
                log.e("showMainLayout", "mLlScore visible");
                this.mLlScore.setVisibility(View.VISIBLE);
                this.mOtherStuNameView.setVisibility(View.VISIBLE);
            }
        } else {
            this.mIvStudentVip.setVisibility(GONE);
            this.mLlScore.setVisibility(View.GONE);
            this.mOtherStuNameView.setVisibility(View.GONE);
        }
        this.mMainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * z false starts the looping praise over the avatar, hides the main layout, sets the flag to 1
     * and plays the finished result. z true continues only when the flag is 2: it hides the
     * praise, collapses the text rows and plays the result again; at 0 or 1 it returns.
     */
    private void showPraiseAndFinish(int i, String str, boolean z) {  //已完成动画
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67263, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final OtherResultAnim configAnswerResultAnimRes = configAnswerResultAnimRes();
        if (!z) {
            float x = ((ConstraintLayout) this.mOtherStuIconView.getParent()).getX();
            ViewGroup.LayoutParams layoutParams = this.mOtherStuIconView.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.lottiePraise.getLayoutParams();
            // Centers the 67 dp praise view over the avatar: with parent x 100, 67 dp at 201 px
            // and an avatar width of 150, the integer half-difference is 25 and the left margin
            // becomes 75.
            layoutParams2.leftMargin = (int) (x - ((ScreenDensityUtil.dpToPx(67.0f) - layoutParams.width) / 2));
            this.lottiePraise.setLayoutParams(layoutParams2);
            this.lottiePraise.setClickable(true);
            this.lottiePraise.cancelAnimation();
            this.lottiePraise.clearAnimation();
            this.lottiePraise.setAnimation(R.raw.mix_lottie_praise_all);
            // A repeat count of -1 loops the praise until onPraiseSuccess replaces it.
            this.lottiePraise.setRepeatCount(-1);
            this.lottiePraise.setVisibility(View.VISIBLE);
            this.lottiePraise.playAnimation();
            this.mMainLayout.setVisibility(View.GONE);
            this.showMainTypeIfCompleteStatusChange = 1;
        } else if (this.showMainTypeIfCompleteStatusChange == 1) {
            return;
        } else {
            if (this.showMainTypeIfCompleteStatusChange == 2) {
                this.lottiePraise.setVisibility(View.GONE);
                showMainLayout(false);
            } else {
                return;
            }
        }
        // From here the sequence matches showLottieView's finished branch: one play of the intro,
        // then finishLoop repeated without end.
        this.mAnimationViewCompleteState.clearAnimation();
        this.mAnimationViewCompleteState.cancelAnimation();
        this.mAnimationViewCompleteState.setRepeatCount(0);
        this.mAnimationViewCompleteState.removeAllAnimatorListeners();
        this.mAnimationViewCompleteState.addAnimatorListener(new AnimatorListenerAdapter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 67292, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animator);
                MixStudentAvatarView.this.mAnimationViewCompleteState.cancelAnimation();
                MixStudentAvatarView.this.mAnimationViewCompleteState.removeAllAnimatorListeners();
                MixStudentAvatarView.this.mAnimationViewCompleteState.clearAnimation();
                MixStudentAvatarView.this.mAnimationViewCompleteState.setAnimation(configAnswerResultAnimRes.finishLoop);
                MixStudentAvatarView.this.mAnimationViewCompleteState.setRepeatCount(-1);
                MixStudentAvatarView.this.mAnimationViewCompleteState.setImageAssetsFolder(configAnswerResultAnimRes.finishLoopAssetFolder);
                MixStudentAvatarView.this.mAnimationViewCompleteState.playAnimation();
            }
        });
        this.mAnimationViewCompleteState.setAnimation(i);
        this.mAnimationViewCompleteState.setImageAssetsFolder(str);
        this.mAnimationViewCompleteState.playAnimation();
        this.mAnimationViewCompleteState.setVisibility(View.VISIBLE);
    }

    /**
     * Read fresh by showLottieView and showPraiseAndFinish on each call, so an override takes
     * effect on the next animation.
     */
    public OtherResultAnim configAnswerResultAnimRes() {
        return OtherResultAnim.MIX;
    }

    /**
     * After the base class attaches the surface, it is hidden while personal showing keeps the
     * surface layout GONE, so the video does not appear under the avatar.
     */
    @Override
    public void addSurfaceView(SurfaceView surfaceView) {
        if (PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 67269, new Class[]{SurfaceView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.addSurfaceView(surfaceView);
        if (this.isPersonalShowing && this.mSurfaceLayout != null && this.mSurfaceLayout.getVisibility() == View.GONE && surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Used as placeholder, error image and empty-avatar image in setData, and as the avatar reset
     * in release.
     */
    @DrawableRes
    public int configDefaultAvatarDrawable() {
        return R.drawable.avatar_default_big;
    }

    /**
     * Image shown on the status icon in FAIL state, where clicking it calls the refresh listener.
     */
    public int configRefreshIcon() {
        return R.drawable.mix_had_quit;
    }
}
