/*
 * Content view for a star and score reward: it fills a container with one icon-and-text bubble for
 * each non-empty value, then plays a star sound. setOption clears the container first, so calling
 * it again replaces the bubbles instead of adding to them, and the star bubble always comes before
 * the score bubble.
 */
package com.dradenor.yike.senior.reward.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.media.SoundManager;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.senior.reward.common.BaseDialogOption;
import com.dradenor.yike.senior.reward.common.RewardStarAndScoreOption;
import com.dradenor.yike.senior.sound.SoundType;

/**
 * Description: 星星和分数dialog
 */

public class RewardStarAndScoreView extends BaseRewardDialogView {
    private LottieAnimationView mAnimView;
    private LinearLayout mContentLayout;
    private RewardStarAndScoreOption mOption;
    private View mContainerLayout;

    private LayoutInflater mLf;

    public RewardStarAndScoreView(Context context) {
        super(context);
    }

    public RewardStarAndScoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardStarAndScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        mContainerLayout = this.findViewById(R.id.container_rl);
        mContentLayout = (LinearLayout)this.findViewById(R.id.container);
        mLf = LayoutInflater.from(this.getContext());
        mAnimView = (LottieAnimationView) findViewById(R.id.anim_view);
        // Plays the shared reward enter animation on the outer container while the view is set up.
        mContainerLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.juniro_reward_reward_enter));
    }

    @Override
    public void setOption(BaseDialogOption option) {
        // Throws ClassCastException unless the option is a RewardStarAndScoreOption.
        setOption((RewardStarAndScoreOption) option);
    }

    /**
     * 设置星星和分数
     */
    public void setOption(RewardStarAndScoreOption option) {
        mOption = option;
        // A null option skips everything, including the sound.
        if (mOption != null) {
            mContentLayout.removeAllViews();
            // For example, starCount "3" with an empty score gives a single star bubble reading 3;
            // if both are empty, no bubble is added.
            if (!TextUtils.isEmpty(mOption.starCount)) {
                View starView = getItemView(R.drawable.juniro_reward_dialog_star_icon, mOption.starCount);
                if (starView != null) {
                    mContentLayout.addView(starView);
                }
            }

            if (!TextUtils.isEmpty(mOption.score)) {
                View scoreView = getItemView(R.drawable.juniro_reward_dialog_fenshu, mOption.score);
                if (scoreView != null) {
                    mContentLayout.addView(scoreView);
                }
            }
            // The star sound plays 10 ms later for any non-null option, even when no bubble was
            // added.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    SoundManager.getInstance().playResource(SoundType.STAR.getRawId());
                }
            }, 10);
        }
    }

    private View getItemView(int res, String data) {
        // Inflated with no parent, so the bubble root's layout attributes are dropped and addView
        // gives it the container's default layout params.
        View convertView = mLf.inflate(R.layout.juniro_course_offline_reward_reward_bubble_view, null);
        ImageView iconView = (ImageView)convertView.findViewById(R.id.juniro_reward_icon);
        TextView titleView = (TextView) convertView.findViewById(R.id.count_txt_view);
        // res is a drawable resource id for the icon; data is the count text.
        iconView.setImageResource(res);
        titleView.setText(data);
        return convertView;
    }

}
