/*
 * A compound banner view that shows one recommended course: its subject, name, a countdown or
 * fixed-day text, and the teacher's round avatar. Each constructor inflates the layout and caches
 * the child views, so setData can be called any time after construction. setData fills those views
 * and, for countdowns, drives a Chronometer whose tick listener recomputes the remaining time from
 * server time. Taps on the close icon and on the left course area go to the optional
 * OnRecommendViewClickListener.
 */
package com.baidu.homework.activity.live.main.banner;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.GoodsVideoInfo;
import com.baidu.media.CircleBitmapTransformer;
import com.baidu.media.CourseStatusUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecommendClassView extends RelativeLayout implements View.OnClickListener {
    /**
     * Set by the Robust hot-patch runtime when a patch is loaded; while it stays null, every
     * PatchProxy check below falls through to the original body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mCloseIv;
    private RelativeLayout mLeftView;
    private TextView mNameTv;
    private RecyclingImageView mIconView;
    private Chronometer mRemainDay;
    private TextView mSubjectTv;
    /**
     * May stay null; clicks are then ignored rather than failing.
     */
    private OnRecommendViewClickListener mOnRecommendViewClickListener;

    public interface OnRecommendViewClickListener {
        void close();

        void onLeftClick();
    }

    public RecommendClassView(Context context) {
        super(context);
        init();
    }

    public RecommendClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecommendClassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called by every constructor. Because inflate attaches to this view (attachToRoot true),
     * recommendView is this layout itself. The lookups must run here, before setData or onClick
     * use the fields.
     */
    private void init() {
        // If a Robust patch handles this method, PatchProxy reports it as supported and the
        // original body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View recommendView = LayoutInflater.from(getContext()).inflate(R.layout.view_recommend_class, this, true);
        mSubjectTv = (TextView) recommendView.findViewById(R.id.tv_recommend_right_subject);
        mCloseIv = (ImageView) recommendView.findViewById(R.id.imgv_recommend_close);
        mCloseIv.setOnClickListener(this);
        mLeftView = (RelativeLayout) recommendView.findViewById(R.id.rl_recommend_class);
        mLeftView.setOnClickListener(this);
        mNameTv = (TextView) recommendView.findViewById(R.id.tv_recommend_left_name);
        mRemainDay = (Chronometer) recommendView.findViewById(R.id.tv_recommend_left_remain_day);
        mIconView = (RecyclingImageView) recommendView.findViewById(R.id.rimgv_recommend_left_icon);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1794, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the close icon and the left area have this view as their listener, so any other
        // view falls through with no effect.
        if (view.equals(mCloseIv)) {
            if (null != mOnRecommendViewClickListener) {
                mOnRecommendViewClickListener.close();
            }
        } else if (view.equals(mLeftView)) {
            if (null != mOnRecommendViewClickListener) {
                mOnRecommendViewClickListener.onLeftClick();
            }
        }
    }

    public void setData(final GoodsVideoInfo goodsVideoInfo) {
        if (PatchProxy.proxy(new Object[]{goodsVideoInfo}, this, changeQuickRedirect, false, 1793, new Class[]{GoodsVideoInfo.class}, Void.TYPE).isSupported || goodsVideoInfo == null)
            return;
        // Without SKU, strategy and teacher data the method returns before touching any view, so
        // the previous card's content stays on screen.
        if (goodsVideoInfo.skuInfo == null || goodsVideoInfo.skuInfo.skuStrategyInfo == null || goodsVideoInfo.skuInfo.teacherInfo == null)
            return;

        mSubjectTv.setText(goodsVideoInfo.skuInfo.subject);
        mNameTv.setText(goodsVideoInfo.skuInfo.skuName);

        // The plain prefix is shown at once; in the countdown branch the tick listener later
        // replaces it with prefix plus remaining time.
        mRemainDay.setText(goodsVideoInfo.skuInfo.skuStrategyInfo.preText);
        // timeUnit 0 means a live countdown in seconds, otherwise a fixed number of days
        if (goodsVideoInfo.skuInfo.skuStrategyInfo.timeUnit == 0) {
            // oriCountDownTime is compared in seconds against server millis / 1000. For example,
            // 1000 minus 940000 / 1000 = 60 seconds left, so the countdown shows; a result of 0 or
            // less hides the view.
            if (goodsVideoInfo.skuInfo.skuStrategyInfo.oriCountDownTime - com.baidu.homework.common.utils.DateUtils.getApproximateServerTimeMillis() / 1000 <= 0) {
                mRemainDay.setVisibility(GONE);
            } else {
                mRemainDay.setVisibility(VISIBLE);
                // Each tick recomputes the remaining time from server time instead of counting
                // down locally, so a late or missed tick does not drift the value.
                mRemainDay.start();
                mRemainDay.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onChronometerTick(Chronometer chronometer) {
                        if (PatchProxy.proxy(new Object[]{chronometer}, this, changeQuickRedirect, false, 1795, new Class[]{Chronometer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        long remainSeconds = goodsVideoInfo.skuInfo.skuStrategyInfo.oriCountDownTime - com.baidu.homework.common.utils.DateUtils.getApproximateServerTimeMillis() / 1000;
                        // Once the end is reached the chronometer stops and keeps the last text it
                        // showed.
                        if (remainSeconds <= 0) {
                            mRemainDay.stop();
                            return;
                        }
                        String preText = goodsVideoInfo.skuInfo.skuStrategyInfo.preText + "<font color=\"#FB7F2D\">" + CourseStatusUtils.formatRemainingTime(remainSeconds);
                        mRemainDay.setText(Html.fromHtml(preText));
                    }
                });
            }
        } else {
            // Stopping and clearing the listener keeps a countdown from an earlier setData on this
            // view from overwriting the fixed day text.
            mRemainDay.stop();
            mRemainDay.setOnChronometerTickListener(null);
            mRemainDay.setVisibility(VISIBLE);
            // For example, timeUnit 3 gives the prefix, then 3 in orange, then the day suffix, all
            // rendered through Html.fromHtml.
            String preText = goodsVideoInfo.skuInfo.skuStrategyInfo.preText + "<font color=\"#FB7F2D\">" + goodsVideoInfo.skuInfo.skuStrategyInfo.timeUnit + "</font>天";
            mRemainDay.setText(Html.fromHtml(preText));
        }
        // The same default_teacher drawable is passed for both fallback image slots, and the
        // bitmap is cropped to a circle.
        mIconView.bind(goodsVideoInfo.skuInfo.teacherInfo.teacherAvatar, R.drawable.default_teacher, R.drawable.default_teacher, new CircleBitmapTransformer());

    }

    /**
     * Replaces any earlier listener; null turns click forwarding off.
     */
    public void setOnRecommendViewClickListener(OnRecommendViewClickListener listener) {
        this.mOnRecommendViewClickListener = listener;
    }
}
