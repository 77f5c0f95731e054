/*
 * Shows one student's seat in a live class: avatar, nickname, a one-character offline badge, a VIP
 * icon, a title label image, a speaking animation and answer-result animations. initLayout
 * inflates the layout and stores its child views, which the other methods then use, most of them
 * without null checks, so it must run before data or state calls. flushUserStatus is the main
 * entry point: it binds the user, picks the main, offline or empty state through changeStatus,
 * then shows or hides the title. The answer-result animation takes the main layout's place while
 * it plays; showOutLottieView and resetLottieStatus bring the layout back and clear
 * mAnimationType.
 */
package com.dradenor.yike.mvp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.VipTipPopWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.view.load.OtherResultAnim;

public class LiveStudentAvatarView extends BaseAvatarView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mEmptyView;
    private LottieAnimationView mAnimationView;
    protected LottieAnimationView mSpeakAnimationView;
    protected View mSpeakFrameBg;
    private TextView mOtherStuNameView;
    private TextView mOtherStuOfflineIcon;
    private RecyclingImageView mOhterStuIconView;
    /**
     * State last applied by changeStatus; null until the first call, so the first call with a
     * state always applies it.
     */
    private OtherStuType currentType;
    private View mMainLayout;
    private RecyclingImageView mIvTitle;
    private ImageView mIvStudentVip;
    private VipTipPopWindow mVipPopWindow;
    /**
     * Answer animation currently shown, or null when none; showLottieView uses it to ignore a
     * second request for the same type.
     */
    public LottieAnimationType mAnimationType;
    /**
     * False until setData first binds an avatar, which forces that first bind whatever the tag
     * holds.
     */
    boolean hasBindImg = false;
    /**
     * Set by the first setData call that finds it at 0 and not replaced afterwards, while streamId
     * is replaced on every call.
     */
    public long uid = 0;
    public String streamId = "";//用于区分uid在摄像头切换时，UserStatusManager的同一个位置未作更新。
    /**
     * MAIN_VIEW shows the avatar and VIP icon, OFFLINE_VIEW shows the name badge instead of the
     * avatar, EMPTY_VIEW hides the main layout and shows the empty view.
     */
    public enum OtherStuType {
        MAIN_VIEW,
        OFFLINE_VIEW,
        EMPTY_VIEW;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Label ids 1 to 3 map to a placeholder drawable for the title image; any other id gives -1.
     * showTitle passes the result as both its placeholder and error image.
     */
    @DrawableRes
    private int getDefaultLabelId(int labelId) {
        switch (labelId) {
            case 1:
                return 2131234960;
            case 2:
                return 2131234958;
            case 3:
                return 2131234959;
            default:
                return -1;
        }
    }

    public LiveStudentAvatarView(Context context) {
        super(context);
    }

    public LiveStudentAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveStudentAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setStudentVip() {
        // Also returns when the layout has no VIP icon or no user data has been set yet.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78900, new Class[0], Void.TYPE).isSupported || mIvStudentVip == null || userItem == null) {
            return;
        }
        // The icon shows only for a user who is both VIP and online (both flags 1); otherwise it
        // is hidden. Within this class only the MAIN_VIEW branch of changeStatus calls this.
        if (userItem.isVip == 1 && userItem.onlineStatus == 1) {
            mIvStudentVip.setVisibility(VISIBLE);
            mIvStudentVip.setOnClickListener((view) -> {
                if (PatchProxy.proxy(new Object[]{view}, LiveStudentAvatarView.this, LiveStudentAvatarView.changeQuickRedirect, false, 78909, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The popup is created on the first tap and reused; a tap while it is showing does
                // nothing.
                if (mVipPopWindow == null) {
                    mVipPopWindow = new VipTipPopWindow(getContext());
                }
                if (!mVipPopWindow.isShowing()) {
                    mVipPopWindow.showAtAnchor(mIvStudentVip, 1);
                }
            });
        } else {
            mIvStudentVip.setVisibility(GONE);
        }
    }

    /**
     * Overridable hooks: the layout that initLayout inflates, the avatar placeholder, and the set
     * of answer animations.
     */
    @LayoutRes
    public int configLayoutId() {
        return 2131559659;
    }

    @DrawableRes
    public int configDefaultAvatarDrawable() {
        return 2131234691;
    }

    /**
     * Supplies the animation resources and asset folders that showLottieView and showOutLottieView
     * choose from.
     */
    public OtherResultAnim configAnswerResultAnimRes() {
        return OtherResultAnim.MVP;
    }

    public void updateScore() {
    }

    public void flushUserStatus(UserStatusManager.UserItem item, String url) {
        if (PatchProxy.proxy(new Object[]{item, url}, this, changeQuickRedirect, false, 78906, new Class[]{UserStatusManager.UserItem.class, String.class}, Void.TYPE).isSupported)
            return;
        // A null item means the seat is vacant: only the empty state is applied, and the bound
        // data and title stay as they were.
        if (item == null) {
            changeStatus(OtherStuType.EMPTY_VIEW);
            return;
        }
        setData(item);
        // Status 0 always moves to the offline state; any other status applies the main state only
        // when it is not already showing, so repeated online updates leave the view as it is.
        if (item.onlineStatus == 0)
            changeStatus(OtherStuType.OFFLINE_VIEW);
        else if (!isShowing()) {
            changeStatus(OtherStuType.MAIN_VIEW);
        }
        L.e("updateOtherUserStatus", "item: " + item);
        // Runs on every non-null update, offline ones included, where showTitle hides the title.
        showTitle(item, url);
    }

    @Override
    public void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78896, new Class[0], Void.TYPE).isSupported)
            return;
        int layoutId = configLayoutId();
        // Inflated without a parent and then added explicitly so it fills this view in both
        // directions.
        View view = LayoutInflater.from(mContext).inflate(layoutId, null, false);
        // These ids must exist in the layout from configLayoutId; the offline badge and VIP icon
        // are null-checked before use, the other views are not.
        mMainLayout = view.findViewById(R.id.mainLayout);
        mOhterStuIconView = (RecyclingImageView) view.findViewById(R.id.other_stu_icon);
        mOtherStuNameView = (TextView) view.findViewById(R.id.other_stu_name_text_view);
        mOtherStuOfflineIcon = (TextView) view.findViewById(R.id.other_stu_offline_icon);
        mAnimationView = (LottieAnimationView) view.findViewById(R.id.lottieAnimationView);
        mSpeakAnimationView = view.findViewById(R.id.speak_lottieAnimationView);
        mSpeakFrameBg = view.findViewById(R.id.speak_lottie_frame);
        mIvTitle = view.findViewById(R.id.iv_title);
        mEmptyView = view.findViewById(R.id.empty_view);
        mIvStudentVip = view.findViewById(R.id.other_stu_vip_icon);
        addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showLottieView(LottieAnimationType type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 78902, new Class[]{LottieAnimationType.class}, Void.TYPE).isSupported)
            return;
        L.e("showLottieView", "LottieAnimationType 显示作答动效 " + type.name());
        // A repeated request for the type already shown returns here, so the entry animation does
        // not restart; showOutLottieView and resetLottieStatus clear the type to allow it again.
        if (type == mAnimationType) return;
        mAnimationType = type;
        int animRes = 0;
        String assetsFolder = "";
        OtherResultAnim anim = configAnswerResultAnimRes();
        // RESULT_FINISH_VIEW selects the finished entry animation; every other type selects the
        // unfinished one.
        if (type == LottieAnimationType.RESULT_FINISH_VIEW) {
            animRes = anim.finishIn;
            assetsFolder = anim.finishInAssetFolder;
        } else {
            animRes = anim.unfinishIn;
            assetsFolder = anim.finishInAssetFolder;
        }
        // Any running animation and listeners from an earlier call are dropped first, so an old
        // end callback cannot start the loop or hide the view.
        mAnimationView.clearAnimation();
        mAnimationView.cancelAnimation();
        mAnimationView.setRepeatCount(0);
        mAnimationView.removeAllAnimatorListeners();
        mAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 78910, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                // 作答完成的入场动画结束后循环播放
                if (type == LottieAnimationType.RESULT_FINISH_VIEW) {
                    // Listeners are removed before switching, so the loop's own end cannot call
                    // back into this one; a repeat count of -1 keeps the loop repeating.
                    mAnimationView.cancelAnimation();
                    mAnimationView.removeAllAnimatorListeners();
                    mAnimationView.clearAnimation();
                    mAnimationView.setAnimation(anim.finishLoop);
                    mAnimationView.setRepeatCount(-1);
                    mAnimationView.setImageAssetsFolder(anim.finishLoopAssetFolder);
                    mAnimationView.playAnimation();
                }
            }
        });
        // The animation starts last, after its resource and asset folder are set; the main layout
        // is hidden so the animation takes the avatar's place.
        mAnimationView.setAnimation(animRes);
        mAnimationView.setVisibility(View.VISIBLE);
        mAnimationView.setImageAssetsFolder(assetsFolder);
        mAnimationView.playAnimation();
        mMainLayout.setVisibility(View.GONE);
    }

    public void showOutLottieView(LottieAnimationType type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 78904, new Class[]{LottieAnimationType.class}, Void.TYPE).isSupported)
            return;
        L.e("showOutLottieView", "LottieAnimationType 结束作答动效 " + type.name());
        // Plays the matching exit animation even when no entry animation was shown, and brings the
        // main layout back at once while the exit plays over it.
        int outanimRes = 0;
        String assetsFolder = "";
        OtherResultAnim anim = configAnswerResultAnimRes();
        if (type == LottieAnimationType.RESULT_FINISH_VIEW) {
            outanimRes = anim.finishOut;
            assetsFolder = anim.finishOutAssetFolder;
        } else {
            outanimRes = anim.unfinishOut;
            assetsFolder = anim.finishOutAssetFolder;
        }
        // Cancelling and clearing listeners first stops a finished-type loop and keeps its
        // listener from starting it again.
        mAnimationView.cancelAnimation();
        mAnimationView.setRepeatCount(0);
        mAnimationView.removeAllAnimatorListeners();
        mAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 78911, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                log.e("showOutLottieView", "onAnimationEnd");
                // The visibility check skips the work when resetLottieStatus has already hidden
                // the view.
                if (mAnimationView.getVisibility() != View.GONE) {
                    mAnimationView.setVisibility(View.GONE);
                    mAnimationView.cancelAnimation();
                }
            }
        });
        mAnimationView.setAnimation(outanimRes);
        mAnimationView.setVisibility(View.VISIBLE);
        mAnimationView.setImageAssetsFolder(assetsFolder);
        mAnimationView.playAnimation();
        // Cleared at once, not on animation end, so a new showLottieView for the same type is
        // accepted while the exit animation still runs.
        mAnimationType = null;
        mMainLayout.setVisibility(View.VISIBLE);
    }

    public void resetLottieStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78903, new Class[0], Void.TYPE).isSupported)
            return;
        L.e("resetLottieStatus", "LottieAnimationType 重置作答动效 ");
        // Hides the animation at once with no exit animation, then shows the main layout.
        if (mAnimationView != null && View.GONE != mAnimationView.getVisibility()) {
            mAnimationView.setVisibility(View.GONE);
            mAnimationView.cancelAnimation();
        }
        mAnimationType = null;
        mMainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(UserStatusManager.UserItem user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 78898, new Class[]{UserStatusManager.UserItem.class}, Void.TYPE).isSupported)
            return;
        super.setData(user);
        // uid stays with the first user bound, while streamId always follows the latest item.
        if (uid == 0) {
            uid = user.uid;
        }
        streamId = user.streamId;
        log.e("setData", "count");
        // The avatar is bound on the first call, and again only when the stored avatar URL differs
        // from the new one, or none is stored and the new one is not empty.
        if (!hasBindImg || (mOhterStuIconView.getTag() == null ? !TextUtils.isEmpty(user.avatar) : !mOhterStuIconView.getTag().equals(user.avatar))) {
            final int defaultAvatarDrawable = configDefaultAvatarDrawable();
            if (!TextUtils.isEmpty(user.avatar)) {
                // The tag holds the avatar URL as passed, not the big-picture URL loaded, so the
                // check above compares like with like. Example: a first call with avatar A binds
                // and tags A, a second call with A skips, and a call with B binds again.
                mOhterStuIconView.bind(TextUtil.getBigPic(user.avatar), defaultAvatarDrawable, defaultAvatarDrawable);
                mOhterStuIconView.setTag(user.avatar);
            } else {
                // With no avatar the placeholder is shown and the tag cleared, so a later
                // non-empty avatar passes the check and is bound.
                mOhterStuIconView.setImageResource(defaultAvatarDrawable);
                mOhterStuIconView.setTag(null);
            }
            hasBindImg = true;
        }
        mOtherStuNameView.setText(user.nickName);
        if (mOtherStuOfflineIcon != null) {
            // The badge shows the last character of the nickname, so "Lily" gives "y" and an empty
            // nickname gives an empty badge; nickName must not be null.
            mOtherStuOfflineIcon.setText(user.nickName.length() > 0 ? user.nickName.substring(user.nickName.length() - 1) : "");
        }
    }

    @Override
    public void setImageHeight(int h) {
        if (PatchProxy.proxy(new Object[]{h}, this, changeQuickRedirect, false, 78897, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Avatar and offline badge are both set to h by h, so swapping between them keeps the same
        // footprint.
        ViewGroup.LayoutParams layoutParams = mOhterStuIconView.getLayoutParams();
        layoutParams.height = h;
        layoutParams.width = h;
        mOhterStuIconView.setLayoutParams(layoutParams);
        if (mOtherStuOfflineIcon != null) {
            layoutParams = mOtherStuOfflineIcon.getLayoutParams();
            layoutParams.height = h;
            layoutParams.width = h;
            mOtherStuOfflineIcon.setLayoutParams(layoutParams);
        }
    }

    /**
     * True only in MAIN_VIEW; the offline and empty states count as not showing.
     */
    @Override
    public boolean isShowing() {
        return currentType == OtherStuType.MAIN_VIEW;
    }

    @Override
    public void changeStatus(Object curStatus) {
        if (PatchProxy.proxy(new Object[]{curStatus}, this, changeQuickRedirect, false, 78908, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The argument must be an OtherStuType or null, or this cast throws ClassCastException.
        changeStatus((OtherStuType) curStatus);
    }

    public void changeStatus(OtherStuType status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 78899, new Class[]{OtherStuType.class}, Void.TYPE).isSupported) {
            return;
        }
        log.e("changeStatus", "curStatus: " + currentType + ", desStatus: " + status + ", uid:" + uid);
        // An unchanged state returns before any view is touched, so the VIP icon and name color
        // are only recomputed on a change of state.
        if (this.currentType == status)
            return;
        this.currentType = status;
        // The empty view is hidden first and shown again only for EMPTY_VIEW; the main layout is
        // visible in both the main and offline states.
        mEmptyView.setVisibility(View.GONE);
        if (status == OtherStuType.MAIN_VIEW || status == OtherStuType.OFFLINE_VIEW) {
            mMainLayout.setVisibility(View.VISIBLE);
        } else {
            mMainLayout.setVisibility(View.GONE);
        }
        if (status == OtherStuType.MAIN_VIEW) {
            mOhterStuIconView.setVisibility(View.VISIBLE);
            if (mOtherStuOfflineIcon != null) {
                mOtherStuOfflineIcon.setVisibility(View.GONE);
            }
            mOtherStuNameView.setTextColor(getResources().getColor(2131101405));
            setStudentVip();
        } else if (status == OtherStuType.OFFLINE_VIEW) {
            // Offline swaps the avatar for the badge, refreshes the badge text from the stored
            // user, changes the name color and hides the VIP icon.
            mOhterStuIconView.setVisibility(View.GONE);
            if (mOtherStuOfflineIcon != null) {
                mOtherStuOfflineIcon.setVisibility(View.VISIBLE);
            }
            if (userItem != null && mOtherStuOfflineIcon != null) {
                mOtherStuOfflineIcon.setText(userItem.nickName.length() > 0 ? userItem.nickName.substring(userItem.nickName.length() - 1) : "");
            }
            mOtherStuNameView.setTextColor(getResources().getColor(2131100620));
            if (mIvStudentVip != null) {
                mIvStudentVip.setVisibility(GONE);
            }
        } else if (status == OtherStuType.EMPTY_VIEW) {
            // Only the empty view changes here; avatar and badge keep their earlier visibility
            // inside the hidden main layout.
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTitle(UserStatusManager.UserItem user, String titleUrl) {
        if (PatchProxy.proxy(new Object[]{user, titleUrl}, this, changeQuickRedirect, false, 78905, new Class[]{UserStatusManager.UserItem.class, String.class}, Void.TYPE).isSupported)
            return;
        super.showTitle(user, titleUrl);
        L.e("showTitle", user.uid + " title: " + userItem.labelId + "url: " + titleUrl);
        // The title is hidden when the user is offline, has label 0, or no URL is given; otherwise
        // the URL is loaded, with placeholder -1 for labels above 3, as in label 4.
        if (user.onlineStatus == 0 || user.labelId == 0 || TextUtils.isEmpty(titleUrl)) {
            mIvTitle.setVisibility(View.GONE);
            L.e("showTitle", "隐藏");
            return;
        }
        mIvTitle.bind(titleUrl, getDefaultLabelId(user.labelId), getDefaultLabelId(user.labelId));
        mIvTitle.setScaleTypes(ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY);
        mIvTitle.setVisibility(View.VISIBLE);
        L.e("showTitle", "显示");
    }

    /**
     * 更新说话的lottie
     *
     * @param speaking 是否正在说话
     */
    @Override
    public void updateSpeakLottieView(boolean speaking) {
        if (PatchProxy.proxy(new Object[]{speaking ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 78901, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // Starting loops the speaking animation over the frame background; stopping hides both and
        // resets count and listeners so the next start begins fresh.
        if (speaking) {
            mSpeakFrameBg.setVisibility(VISIBLE);
            mSpeakAnimationView.setVisibility(View.VISIBLE);
            mSpeakAnimationView.setAnimation(2131755040);
            mSpeakAnimationView.setVisibility(View.VISIBLE);
            mSpeakAnimationView.setRepeatCount(-1);
            mSpeakAnimationView.playAnimation();
        } else {
            mSpeakFrameBg.setVisibility(View.GONE);
            mSpeakAnimationView.setVisibility(View.GONE);
            mSpeakAnimationView.clearAnimation();
            mSpeakAnimationView.cancelAnimation();
            mSpeakAnimationView.setRepeatCount(0);
            mSpeakAnimationView.removeAllAnimatorListeners();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops any answer animation and puts the placeholder back in place of the loaded avatar.
        if (mAnimationView != null) {
            mAnimationView.cancelAnimation();
        }
        if (mOhterStuIconView != null) {
            mOhterStuIconView.setImageResource(configDefaultAvatarDrawable());
        }
    }
}
