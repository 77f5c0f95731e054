/*
 * Shows the final ranking: sorts incoming groups by score, highest first, with the own group ahead
 * on ties, and binds one row per group. Each row shows a medal image for the top three distinct
 * scores, the name, the score and a bar scaled to score over totalScore. A medal that is not yet
 * showing fades in after a delay that grows with position. The Runnable is kept on the medal
 * view's tag so a rebind can cancel it. Bar colours for other groups are chosen by position
 * relative to the own row, as recorded during binding, and are then cached on the bar view's tag.
 */
package com.dradenor.yike.mvp.plugin.plugin.ranking.adpater;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.livecommon.widget.round.RoundCornerImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.ranking.RankingPlugin;
import com.dradenor.yike.mvp.plugin.plugin.ranking.model.RankingData;
import com.dradenor.yike.mvp.plugin.plugin.ranking.view.RoundOvalImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 排行榜Item Adpater
 */

public class RankingResultAdpater extends RecyclerView.Adapter<RankingResultAdpater.RankingRsultHolder> {
    /**
     * Passed to every PatchProxy.proxy call below. A supported result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows sorted by sortData, highest score first; getOrderResId depends on this order.
     */
    private List<RankingData.Ranking> mData = new ArrayList<>();
    private Context mContext;
    private long mGroupId;
    /**
     * Position of the own group's row, written when it binds and read by getProgressBg; it is 0
     * until then.
     */
    private int mGroupPosition;
    private int[] progressBg = new int[]{2131234821, 2131234822, 2131234823, 2131234824, 2131234825};
    /**
     * Medal images indexed by the 0-based dense rank from getOrderResId, so only ranks 0 to 2 have
     * one.
     */
    private int[] rankingImgRes = new int[]{
            2131232436,
            2131232437,
            2131232438};
    private int selfBg = 2131234841;
    /**
     * Created on the constructing thread's looper, and used to run and cancel the delayed medal
     * reveals.
     */
    private Handler handler = new Handler();

    public RankingResultAdpater(Context context, long groupId) {
        mContext = context;
        mGroupId = groupId;
    }

    /**
     * Returns the 0-based dense rank of a score in the sorted rows; equal scores share a rank.
     * Example for rows 100, 100, 90, 80, 70: 100 gives 0, 90 gives 1, 80 gives 2, 70 gives 3. The
     * -1 result is reached only when no row has the score and more than 2 distinct scores were
     * passed.
     */
    private int getOrderResId(int score) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(score) }, this, changeQuickRedirect,
                false, 74429, new Class[] { Integer.TYPE }, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int index = 0;
        int scoreTmp = -1;
        for (int i = 0; i < mData.size(); i++) {
            RankingData.Ranking ranking = mData.get(i);
            if (score == ranking.score) { // 有重复的情况，如有一个100个100的情况
                return index;
            }
            if (scoreTmp != ranking.score) {
                index++;
            }
            scoreTmp = ranking.score;
        }
        if (index > 2) {
            return -1;
        }
        return index;
    }

    /**
     * Same rule as in the progress adapter: positions after the own row shift down one slot, so
     * other rows take consecutive colours. Indices are capped at the last of the five entries.
     */
    private int getProgressBg(int groupPos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPos)}, this,
                changeQuickRedirect, false, 74428,
                new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (groupPos < 0) {
            groupPos = 0;
        }
        if (groupPos < mGroupPosition) {
            return progressBg[Math.min(progressBg.length - 1, groupPos)];
        }
        return progressBg[Math.min(progressBg.length - 1, Math.max(groupPos - 1, 0))];
    }

    /**
     * Always clears first, so a null or empty list leaves no rows; otherwise the rows become the
     * sorted list's elements.
     */
    public void setData(List<RankingData.Ranking> datas) {
        if (PatchProxy.proxy(new Object[] { datas }, this, changeQuickRedirect,
                false, 74422,
                new Class[] { List.class }, Void.TYPE).isSupported) {
            return;
        }
        RankingPlugin.L.d("setData", "\u66f4\u65b0\u7ed3\u679cAdapter\u7684\u6570\u636e", datas);
        mData.clear();
        if (datas != null) {
            // Collections.sort reorders the caller's own list in place, so the caller also sees
            // the new order.
            List<RankingData.Ranking> sorted = sortData(datas);
            if (sorted != null) {
                mData.addAll(sorted);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object, sorted, or null when the list is null or empty.
     */
    private List<RankingData.Ranking> sortData(List<RankingData.Ranking> datas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { datas }, this, changeQuickRedirect,
                false, 74423,
                new Class[] { List.class }, List.class);
        if (result.isSupported) {
            return (List<RankingData.Ranking>) result.result;
        }
        if (datas != null && datas.size() > 0) {
            // Sorts by score, highest first. On a tie the own group sorts ahead of equal
            // scores.
            Collections.sort(datas, new Comparator<RankingData.Ranking>() {
                @Override
                public int compare(RankingData.Ranking lhs, RankingData.Ranking rhs) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[] { lhs, rhs }, this,
                            changeQuickRedirect, false, 74433,
                            new Class[] { RankingData.Ranking.class, RankingData.Ranking.class }, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    // Descending by score: a higher rhs score gives a positive value, which puts
                    // lhs after it.
                    int ret = rhs.score - lhs.score;
                    if (ret == 0 && lhs.groupId != rhs.groupId) {
                        if (lhs.groupId == mGroupId) {
                            ret = -1;
                        } else if (rhs.groupId == mGroupId) {
                            ret = 1;
                        }
                    }
                    return ret;
                }
            });
            return datas;
        }
        return null;
    }

    /**
     * Like the progress bar, but the maximum is 85dp. Example: 50 gives about 42dp after the int
     * cast, and values over 100 are clamped to 100.
     */
    private void updatePercent(int percent, RoundOvalImageView imageView) {
        if (PatchProxy.proxy(new Object[] { new Integer(percent), imageView }, this,
                changeQuickRedirect, false, 74427,
                new Class[] { Integer.TYPE, RoundOvalImageView.class }, Void.TYPE).isSupported) {
            return;
        }
        if (percent > 100) {
            percent = 100;
        }
        float ratio = ((float) percent) / 100f;
        int width = ScreenUtil.dp2px(85); // 最大宽度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView
                .getLayoutParams();
        layoutParams.width = (int) (width * ratio);
        imageView.setLayoutParams(layoutParams);
        imageView.postInvalidate();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 74430, new Class[0],
                Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(final RankingRsultHolder holder, int position) {
        if (PatchProxy.proxy(new Object[] { holder, new Integer(position) }, this,
                changeQuickRedirect, false, 74425,
                new Class[] { RankingRsultHolder.class, Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        RankingData.Ranking ranking = mData.get(position);
        final int resId = getOrderResId(ranking.score);
        // A recycled holder may still have a reveal pending from an earlier position. Removing it
        // stops that reveal from showing a medal for the wrong row.
        Object pending = holder.rankingIv.getTag();
        if (pending instanceof Runnable) {
            handler.removeCallbacks((Runnable) pending);
            holder.rankingIv.setTag(null);
        }
        if (resId >= 0 && resId <= 2) {
            // Only a hidden medal is revealed with the delay and animation. A medal already
            // visible just has its image swapped, so rebinding does not replay the animation.
            if (holder.rankingIv.getVisibility() != View.VISIBLE) {
                Runnable reveal = new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this,
                                changeQuickRedirect, false, 74435,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Clears the tag before showing, so a later bind does not try to cancel a
                        // Runnable that has already run.
                        holder.rankingIv.setTag(null);
                        holder.rankingIv.setVisibility(View.VISIBLE);
                        holder.rankingIv.setImageResource(rankingImgRes[resId]);
                        final Animation annimation = AnimationUtils.loadAnimation(mContext, 2130772134);
                        holder.rankingIv.startAnimation(annimation);
                    }
                };
                holder.rankingIv.setTag(reveal);
                // Example: position 0 waits 700ms and position 3 waits 1000ms, so the medals
                // appear one after another from top to bottom.
                handler.postDelayed(reveal, position * 100 + 700); // 交错出现效果
            } else {
                holder.rankingIv.setImageResource(rankingImgRes[resId]);
            }
        } else {
            // Ranks past 2, or -1, hide the medal but keep its space in the layout.
            holder.rankingIv.setVisibility(View.INVISIBLE);
        }
        holder.nameTv.setText(ranking.groupName);
        holder.scoreTv.setText(ranking.score + "");

        // Guarding totalScore keeps the bar at 0 width when there is no total, instead of dividing
        // by zero.
        int percent = 0;
        if (ranking.totalScore > 0) {
            percent = (int) (((float) ranking.score / ranking.totalScore) * 100);
        }
        if (ranking.groupId == mGroupId) {
            holder.rcRound8dp.getLayoutParams().height = ScreenUtil.dp2px(mContext, 8);
            holder.rcRound8dp.setLayoutParams(holder.rcRound8dp.getLayoutParams());
            holder.mProgressHoverImg.setAlpha(1f);
            holder.mProgressHoverImg.setRoundRadius(ScreenUtil.dp2px(4));
            holder.mProgressHoverImg.getLayoutParams().height = ScreenUtil.dp2px(mContext, 8);
            holder.mProgressNormalImg.setAlpha(1f);
            holder.mProgressNormalImg.getLayoutParams().height = ScreenUtil.dp2px(mContext, 8);
            holder.nameTv.setAlpha(1f);
            holder.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        } else {
            holder.rcRound8dp.getLayoutParams().height = ScreenUtil.dp2px(mContext, 4);
            holder.rcRound8dp.setLayoutParams(holder.rcRound8dp.getLayoutParams());
            holder.mProgressHoverImg.setAlpha(0.5f);
            holder.mProgressHoverImg.setRoundRadius(ScreenUtil.dp2px(2));
            holder.mProgressHoverImg.getLayoutParams().height = ScreenUtil.dp2px(mContext, 4);
            holder.mProgressNormalImg.setAlpha(0.5f);
            holder.mProgressNormalImg.getLayoutParams().height = ScreenUtil.dp2px(mContext, 4);
            holder.nameTv.setAlpha(0.5f);
            holder.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        }
        // Resized on every bind, so a rebind with a lower score shrinks the bar too.
        updatePercent(percent, holder.mProgressHoverImg);

        // The own row uses selfBg and returns before the tag cache. Its bar tag is not set on this
        // path.
        if (ranking.groupId == mGroupId) {
            mGroupPosition = position;
            holder.mProgressHoverImg.setImageResource(selfBg);
            return;
        }

        // 背景不相同效果
        if (holder.mProgressHoverImg.getTag() == null) {
            int pos = getProgressBg(position);
            holder.mProgressHoverImg.setImageResource(pos);
            holder.mProgressHoverImg.setTag(pos);
        } else {
            int pos = (int) holder.mProgressHoverImg.getTag();
            holder.mProgressHoverImg.setImageResource(pos);
        }
    }

    @Override
    public RankingRsultHolder onCreateViewHolder(ViewGroup parent, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { parent, new Integer(position) }, this,
                changeQuickRedirect, false, 74424,
                new Class[] { ViewGroup.class, Integer.TYPE }, RankingRsultHolder.class);
        if (result.isSupported) {
            return (RankingRsultHolder) result.result;
        }
        View itemView = LayoutInflater.from(mContext).inflate(2131559710, parent, false);
        return new RankingRsultHolder(itemView);
    }

    /**
     * Static holder, so it keeps no reference to the adapter; it looks up the row's views once
     * when it is created.
     */
    public static class RankingRsultHolder extends
            RecyclerView.ViewHolder {
        public ImageView rankingIv;
        public TextView nameTv;
        public TextView scoreTv;
        public RoundCornerImageView mProgressNormalImg;
        public RoundOvalImageView mProgressHoverImg;
        public RelativeLayout rcRound8dp;

        public RankingRsultHolder(View itemView) {
            super(itemView);
            rankingIv = itemView.findViewById(2131365916);
            nameTv = itemView.findViewById(2131363797);
            scoreTv = itemView.findViewById(2131366170);
            mProgressNormalImg = itemView.findViewById(2131365840);
            mProgressHoverImg = itemView.findViewById(2131365839);
            rcRound8dp = itemView.findViewById(2131365929);
        }
    }

}
