/*
 * Shows a reward box dialog built from a RewardBoxOption: a per-level box animation, tips text, a
 * title image and a grid of reward items. initView, reached from onFinishInflate, looks up the
 * child views. setOption must run after it, because it configures those views by boxStatus and
 * levelType and fills the content layout with rows of up to three item views from createItemView.
 * Item views for goods rewards attach click handlers that open the logistics URL through the
 * activity and notify the delegate.
 */
package com.dradenor.yike.senior.reward.widgets;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.media.PageJumpHelper;
import com.baidu.media.SoundManager;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.CourseTaskMain;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.senior.reward.common.BaseDialogOption;
import com.dradenor.yike.senior.reward.common.RewardBoxOption;
import com.dradenor.yike.senior.sound.SoundType;

public class RewardBoxView extends BaseRewardDialogView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * In the opening state this view holds the looping follow-up animation, made visible when the
     * main box animation ends.
     */
    private LottieAnimationView mBoxAnimEdView;
    /**
     * Main box animation: it plays the opening animation for an opening box, loops the follow-up
     * animation for an obtained box, and is hidden when the box was not obtained.
     */
    private LottieAnimationView mBoxAnimView;
    private LottieAnimationView mCaidaiLottieV;
    private View mContainerLayout;
    private LinearLayout mContentLayout;
    private TextView mNoHasTipsTv;
    /**
     * Set by setOption and read by createItemView, which checks boxStatus for goods items.
     */
    private RewardBoxOption mOption;
    private RelativeLayout mTipsContainer;
    private ImageView mTitleIv;

    public RewardBoxView(Context context) {
        super(context);
    }

    private View createItemView(final CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem rewardContentItem) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rewardContentItem}, this, changeQuickRedirect, false, 80251, new Class[]{CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Each call inflates a new item view with no parent, so the caller must add it to a row.
        View inflate = LayoutInflater.from(getContext()).inflate(2131559436, null);
        TextView nameTv = (TextView) inflate.findViewById(2131364146);
        RecyclingImageView iconIv = (RecyclingImageView) inflate.findViewById(2131364131);
        TextView descTv = (TextView) inflate.findViewById(2131365018);
        View goodsInfoLayout = inflate.findViewById(2131363775);
        RecyclingImageView goodsIv = (RecyclingImageView) inflate.findViewById(2131363774);
        LottieAnimationView receiveLottieView = (LottieAnimationView) inflate.findViewById(2131365014);
        View receiveLayout = (RelativeLayout) inflate.findViewById(2131365015);
        RecyclingImageView applyBtnIv = (RecyclingImageView) inflate.findViewById(2131365016);
        TextView applyBtnTv = (TextView) inflate.findViewById(2131365017);
        receiveLottieView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        // rewardType picks which info object fills the name and icon: 1 score, 2 medal, 4 coupon,
        // 5 goods. Only the matching info field is read, so it must be non-null for that type.
        // Type 3 yields null and the caller skips it; any other type returns the inflated view
        // with nothing filled in.
        switch (rewardContentItem.rewardType) {
            case 1:
                nameTv.setText(rewardContentItem.scoreInfo.scoreRewardTitle);
                iconIv.bind(rewardContentItem.scoreInfo.scoreImageUrl);
                return inflate;
            case 2:
                nameTv.setText(rewardContentItem.medalInfo.medalName);
                iconIv.bind(rewardContentItem.medalInfo.medalImageUrl);
                return inflate;
            case 3:
                return null;
            case 4:
                nameTv.setText(rewardContentItem.couponInfo.couponTitle);
                iconIv.bind(rewardContentItem.couponInfo.couponIconUrl);
                return inflate;
            case 5:
                // Goods items hide the small icon and show the separate goods image instead.
                nameTv.setText(rewardContentItem.goodsInfo.goodsTitle);
                goodsInfoLayout.setVisibility(View.VISIBLE);
                iconIv.setVisibility(View.GONE);
                goodsIv.bind(rewardContentItem.goodsInfo.goodsImageUrl);
                // Unless the box was not obtained, the description is shown and one of two receive
                // controls is offered.
                if (this.mOption.boxStatus != RewardBoxOption.RewardBoxStatus.BOX_NOT_OBTAINED) {
                    descTv.setVisibility(View.VISIBLE);
                    // An empty receive button title selects the animated receive view; otherwise
                    // the button image, its text and the description text all come from goodsInfo.
                    if (TextUtils.isEmpty(rewardContentItem.goodsInfo.receiveBtnTitle)) {
                        receiveLottieView.setVisibility(View.VISIBLE);
                        receiveLottieView.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                // Clicks are ignored until setActivity has supplied an activity,
                                // since the page jump needs it.
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80255, new Class[]{View.class}, Void.TYPE).isSupported || RewardBoxView.this.mActivity == null) {
                                    return;
                                }
                                PageJumpHelper.pageJump(RewardBoxView.this.mActivity, rewardContentItem.goodsInfo.goodsLogisticsUrl);
                                if (RewardBoxView.this.mDelegate != null) {
                                    RewardBoxView.this.mDelegate.applyClick();
                                }
                            }
                        });
                        return inflate;
                    }
                    receiveLayout.setVisibility(View.VISIBLE);
                    applyBtnIv.bind(rewardContentItem.goodsInfo.receiveBtnImgUrl);
                    descTv.setText(rewardContentItem.goodsInfo.receiveDescTitle);
                    applyBtnTv.setText(rewardContentItem.goodsInfo.receiveBtnTitle);
                    applyBtnIv.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            // Same action as the animated receive view: open goodsLogisticsUrl,
                            // then call the delegate's applyClick if a delegate is set.
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80256, new Class[]{View.class}, Void.TYPE).isSupported || RewardBoxView.this.mActivity == null) {
                                return;
                            }
                            PageJumpHelper.pageJump(RewardBoxView.this.mActivity, rewardContentItem.goodsInfo.goodsLogisticsUrl);
                            if (RewardBoxView.this.mDelegate != null) {
                                RewardBoxView.this.mDelegate.applyClick();
                            }
                        }
                    });
                }
                return inflate;
            default:
                return inflate;
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These lookups are the only place the fields are assigned; setOption dereferences them,
        // so calling it before inflation finishes would throw a NullPointerException.
        this.mContainerLayout = findViewById(2131362795);
        this.mContentLayout = (LinearLayout) findViewById(2131362805);
        this.mBoxAnimView = (LottieAnimationView) findViewById(2131362303);
        this.mBoxAnimEdView = (LottieAnimationView) findViewById(2131362304);
        this.mNoHasTipsTv = (TextView) findViewById(2131365583);
        this.mCaidaiLottieV = (LottieAnimationView) findViewById(2131362476);
        this.mTipsContainer = (RelativeLayout) findViewById(2131365581);
        // Both animations get hardware rendering and merge path support before any animation is
        // assigned to them.
        this.mCaidaiLottieV.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        this.mBoxAnimView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        this.mBoxAnimView.enableMergePathsForKitKatAndAbove(true);
        this.mCaidaiLottieV.enableMergePathsForKitKatAndAbove(true);
        this.mTitleIv = (ImageView) findViewById(2131366038);
    }

    @Override
    public void setOption(BaseDialogOption baseDialogOption) {
        if (PatchProxy.proxy(new Object[]{baseDialogOption}, this, changeQuickRedirect, false, 80252, new Class[]{BaseDialogOption.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast throws ClassCastException for any other option type; a null option passes
        // through to the typed overload.
        setOption((RewardBoxOption) baseDialogOption);
    }

    public RewardBoxView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setOption(RewardBoxOption rewardBoxOption) {
        if (PatchProxy.proxy(new Object[]{rewardBoxOption}, this, changeQuickRedirect, false, 80250, new Class[]{RewardBoxOption.class}, Void.TYPE).isSupported) {
            return;
        }
        // The option is stored before the null check, so a null argument clears the previous
        // option and leaves the views as they were.
        this.mOption = rewardBoxOption;
        if (rewardBoxOption != null) {
            // Each level chain below picks one animation for each of the five levels; a levelType
            // outside these five leaves that view's animation unset.
            if (this.mOption.boxStatus == RewardBoxOption.RewardBoxStatus.BOX_OPENING) {
                if (this.mOption.levelType == RewardBoxOption.RewardBoxType.GRAY_1) {
                    this.mBoxAnimView.setAnimation(2131755119);
                } else if (this.mOption.levelType == RewardBoxOption.RewardBoxType.CYAN_2) {
                    this.mBoxAnimView.setAnimation(2131755120);
                } else if (this.mOption.levelType == RewardBoxOption.RewardBoxType.WHITE_3) {
                    this.mBoxAnimView.setAnimation(2131755121);
                } else if (this.mOption.levelType == RewardBoxOption.RewardBoxType.YELLOW_4) {
                    this.mBoxAnimView.setAnimation(2131755122);
                } else if (this.mOption.levelType == RewardBoxOption.RewardBoxType.PURPLE_5) {
                    this.mBoxAnimView.setAnimation(2131755123);
                }
                // The follow-up animation for each level is the same one the obtained state loops
                // on the main view.
                if (this.mOption.levelType == RewardBoxOption.RewardBoxType.GRAY_1) {
                    this.mBoxAnimEdView.setAnimation(2131755124);
                } else if (this.mOption.levelType == RewardBoxOption.RewardBoxType.CYAN_2) {
                    this.mBoxAnimEdView.setAnimation(2131755125);
                } else if (this.mOption.levelType == RewardBoxOption.RewardBoxType.WHITE_3) {
                    this.mBoxAnimEdView.setAnimation(2131755126);
                } else if (this.mOption.levelType == RewardBoxOption.RewardBoxType.YELLOW_4) {
                    this.mBoxAnimEdView.setAnimation(2131755127);
                } else if (this.mOption.levelType == RewardBoxOption.RewardBoxType.PURPLE_5) {
                    this.mBoxAnimEdView.setAnimation(2131755128);
                }
                // When the opening animation finishes, the main view is hidden and the follow-up
                // view is shown and looped, so an opened box ends on the same loop as an obtained
                // one.
                this.mBoxAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 80253, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        RewardBoxView.this.mBoxAnimView.setVisibility(View.GONE);
                        RewardBoxView.this.mBoxAnimEdView.setVisibility(View.VISIBLE);
                        RewardBoxView.this.mBoxAnimEdView.loop(true);
                        RewardBoxView.this.mBoxAnimEdView.playAnimation();
                    }
                });
            } else if (this.mOption.boxStatus == RewardBoxOption.RewardBoxStatus.BOX_OBTAINED) {
                if (this.mOption.levelType == RewardBoxOption.RewardBoxType.GRAY_1) {
                    this.mBoxAnimView.setAnimation(2131755124);
                } else if (this.mOption.levelType == RewardBoxOption.RewardBoxType.CYAN_2) {
                    this.mBoxAnimView.setAnimation(2131755125);
                } else if (this.mOption.levelType == RewardBoxOption.RewardBoxType.WHITE_3) {
                    this.mBoxAnimView.setAnimation(2131755126);
                } else if (this.mOption.levelType == RewardBoxOption.RewardBoxType.YELLOW_4) {
                    this.mBoxAnimView.setAnimation(2131755127);
                } else if (this.mOption.levelType == RewardBoxOption.RewardBoxType.PURPLE_5) {
                    this.mBoxAnimView.setAnimation(2131755128);
                }
                // An obtained box shows the follow-up animation directly on the main view,
                // looping, with no opening phase.
                this.mBoxAnimView.loop(true);
            }
            if (this.mOption.boxStatus == RewardBoxOption.RewardBoxStatus.BOX_OPENING) {
                // Opening a box also runs an entrance animation on the container and plays the box
                // sound after a 10 ms delay posted on this view.
                this.mContainerLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), 2130772117));
                postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80254, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        SoundManager.getInstance().playResource(SoundType.BOX.getRawId());
                    }
                }, 10L);
            } else {
                // mCaidaiLottieV is hidden for every status other than opening.
                this.mCaidaiLottieV.setVisibility(View.GONE);
            }
            // A box that was not obtained shows the tips in place of the box animation.
            if (this.mOption.boxStatus == RewardBoxOption.RewardBoxStatus.BOX_NOT_OBTAINED) {
                this.mNoHasTipsTv.setVisibility(View.VISIBLE);
                this.mTipsContainer.setVisibility(View.VISIBLE);
                this.mBoxAnimView.setVisibility(View.GONE);
            }
            // Empty or null tips clear the text instead of leaving whatever the view held before.
            if (!TextUtils.isEmpty(this.mOption.noHasTips)) {
                this.mNoHasTipsTv.setText(this.mOption.noHasTips);
            } else {
                this.mNoHasTipsTv.setText("");
            }
            // With a null or empty reward list, the rows, the tips margin and the title image are
            // all left untouched.
            if (this.mOption.rewardContent != null && this.mOption.rewardContent.size() > 0) {
                // Existing rows are removed first, so repeated setOption calls do not append
                // duplicates.
                this.mContentLayout.removeAllViews();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout linearLayout = null;
                // i counts only item views actually added, so a null view for type 3 takes no grid
                // slot.
                int i = 0;
                // Items are laid out in rows of three
                for (int i2 = 0; i2 < this.mOption.rewardContent.size(); i2++) {
                    View itemView = createItemView(this.mOption.rewardContent.get(i2));
                    // Example: with five items where the second is type 3, item one opens row one
                    // and i becomes 1. The null is skipped, and items three and four fill row one
                    // as i reaches 3. Item five then opens row two with 20 dp top padding, giving
                    // rows of three and one.
                    if (itemView != null && (i % 3 == 0 || linearLayout == null)) {
                        linearLayout = new LinearLayout(getContext());
                        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                        // Only rows after the first get top padding, which separates them from the
                        // row above.
                        if (i >= 3) {
                            linearLayout.setPadding(0, ScreenDensityUtil.dpToPx(20.0f), 0, 0);
                        }
                        this.mContentLayout.addView(linearLayout, layoutParams);
                    }
                    if (itemView != null) {
                        linearLayout.addView(itemView);
                        i++;
                    }
                }
                // For more than three list entries the tips container's top margin becomes 390 dp.
                // The cast requires its layout params to be FrameLayout.LayoutParams, otherwise a
                // ClassCastException is thrown.
                if (this.mOption.rewardContent.size() > 3) {
                    ((FrameLayout.LayoutParams) this.mTipsContainer.getLayoutParams()).topMargin = ScreenDensityUtil.dpToPx(390.0f);
                }
                // Opening and obtained boxes share one title image, a box that was not obtained
                // gets another, and any other status keeps the current image.
                if (this.mOption.boxStatus == RewardBoxOption.RewardBoxStatus.BOX_OPENING) {
                    this.mTitleIv.setImageResource(2131233888);
                } else if (this.mOption.boxStatus == RewardBoxOption.RewardBoxStatus.BOX_NOT_OBTAINED) {
                    this.mTitleIv.setImageResource(2131233894);
                } else if (this.mOption.boxStatus == RewardBoxOption.RewardBoxStatus.BOX_OBTAINED) {
                    this.mTitleIv.setImageResource(2131233888);
                }
            }
        }
    }

    public RewardBoxView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
