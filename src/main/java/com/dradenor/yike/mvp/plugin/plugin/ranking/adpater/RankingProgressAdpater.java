/*
 * Holds the progress rows of a ranking: each row shows one group's name, a bar whose width follows
 * score over totalScore, and a short-lived "+N" gain label. The first non-empty setData fixes
 * which rows exist and in what order; later calls only merge new scores into those rows through
 * updateData, then redraw. The row for mGroupId gets a taller, opaque bar with the self image.
 * Every other row gets a colour from progressBg, chosen by position relative to the own row and
 * then remembered per group in itemProBarBgs.
 */
package com.dradenor.yike.mvp.plugin.plugin.ranking.adpater;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingProgressAdpater extends RecyclerView.Adapter<RankingProgressAdpater.RankingProgressHolder> {
    /**
     * Passed to every PatchProxy.proxy call below. When a call reports isSupported, the method
     * returns that call's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows in display order. They are set by the first setData that finds this empty, cleared by
     * setData(null), and otherwise only updated in place. Later lists therefore never add, remove
     * or reorder rows.
     */
    private List<RankingData.Ranking> mData = new ArrayList<>();
    private Context mContext;
    /**
     * Group whose row is highlighted with selfBg and full opacity.
     */
    private long mGroupId;
    /**
     * Position at which the own group's row was last bound; it stays 0 until that row binds.
     * getProgressBg reads it, so colours chosen before the own row binds use 0.
     */
    private int mGroupPosition;
    /**
     * Bar colours for other groups; a slot index past the end reuses the last entry.
     */
    private int[] progressBg = new int[]{2131234821, 2131234822, 2131234823, 2131234824, 2131234825};
    private int selfBg = 2131234841;
    /**
     * Maps groupId to the bar resource picked on that group's first bind. A group keeps its colour
     * on later binds even if its position or mGroupPosition changes.
     */
    private Map<Long, Integer> itemProBarBgs = new HashMap<>();

    public RankingProgressAdpater(Context context, long groupId) {
        mContext = context;
        mGroupId = groupId;
    }

    /**
     * Skips the own row's slot so other rows take consecutive colours. Example with the own row at
     * 2: position 0 gives progressBg[0], 1 gives [1], 3 gives [2], 4 gives [3], and 7 or more give
     * [4]. Negative input is treated as 0.
     */
    private int getProgressBg(int groupPos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPos)}, this,
                changeQuickRedirect, false, 74417,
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

    public interface RankingResortListener {
        void toSort(int oldpostion, int newpostion);
    }

    /**
     * Merges an incoming list into the existing rows by groupId, in O(n·m). Entries with no
     * matching row are ignored, and rows absent from the list keep their values. Synchronized so
     * two merges do not interleave on the shared rows.
     */
    private synchronized void updateData(List<RankingData.Ranking> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect,
                false, 74413,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            RankingData.Ranking r1 = list.get(i);
            for (int j = 0; j < mData.size(); j++) {
                RankingData.Ranking r2 = mData.get(j);
                if (r2.groupId == r1.groupId) {
                    // Only a score that is equal or higher replaces the stored one. Example:
                    // stored absScore 40 and incoming absScore 55 give upScore 15. A lower
                    // incoming score leaves the row and its old upScore untouched.
                    if (r1.score >= r2.score) {
                        r2.upScore = r1.absScore - r2.absScore;
                        r2.score = r1.score;
                        r2.absScore = r1.absScore;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Logs the incoming list, then either resets, seeds or merges. The rows exist after the first
     * non-empty call; that list's elements are added to mData, but the list itself is not kept.
     */
    public void setData(List<RankingData.Ranking> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect,
                false, 74412,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        RankingPlugin.L.d("setData", "\u66f4\u65b0\u8fdb\u5ea6Adapter\u7684\u6570\u636e", list);
        // A null list drops all rows, so the next non-null list seeds the rows afresh instead of
        // merging.
        if (list == null) {
            mData.clear();
            notifyDataSetChanged();
            return;
        }
        if (mData.isEmpty()) {
            mData.addAll(list);
            notifyDataSetChanged();
        } else {
            updateData(list);
        }
    }

    /**
     * Sets the bar width to percent of a 100dp maximum. Example: 25 gives 25dp, and 130 is clamped
     * to 100 and gives the full 100dp. The cast to RelativeLayout.LayoutParams requires the bar to
     * sit in a RelativeLayout.
     */
    private void updatePercent(int percent, RoundOvalImageView imageView) {
        if (PatchProxy.proxy(new Object[] { new Integer(percent), imageView }, this,
                changeQuickRedirect, false, 74416,
                new Class[]{ Integer.TYPE, RoundOvalImageView.class }, Void.TYPE).isSupported) {
            return;
        }
        if (percent > 100) {
            percent = 100;
        }
        float ratio = ((float) percent) / 100f;
        int width = ScreenUtil.dp2px(100); // 最大宽度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView
                .getLayoutParams();
        layoutParams.width = (int) (width * ratio);
        imageView.setLayoutParams(layoutParams);
        imageView.postInvalidate();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 74418, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(final RankingProgressHolder holder, int position) {
        if (PatchProxy.proxy(new Object[] { holder, new Integer(position) }, this,
                changeQuickRedirect, false, 74415,
                new Class[] { RankingProgressHolder.class, Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        RankingData.Ranking ranking = mData.get(position);
        holder.nameTv.setText(ranking.groupName);
        // Shows "+N" only for a positive gain and blank otherwise. Each bind posts its own hide
        // 1500ms later, so the label is visible briefly after every redraw.
        holder.upScoreTv.setText((ranking.upScore <= 0) ? "" : "+" + ranking.upScore);
        holder.upScoreTv.setVisibility(View.VISIBLE);
        holder.upScoreTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                        false, 74421, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                holder.upScoreTv.setVisibility(View.INVISIBLE);
            }
        }, 1500L);

        // Example: score 30 of totalScore 120 gives 25.0, which is cast to 25 for updatePercent.
        float percentf = ((float) ranking.score / ranking.totalScore) * 100;
        // The own row gets 8dp bar height, 4dp radius, full alpha and 12sp text; others get 4dp,
        // 2dp, half alpha and 10sp. Both branches set every property, so a recycled holder never
        // keeps the other style.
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
        updatePercent((int) percentf, holder.mProgressHoverImg);
        // Recording the position here is what lets getProgressBg skip the own row's slot for rows
        // bound later.
        if (ranking.groupId == mGroupId) {
            mGroupPosition = position;
            holder.mProgressHoverImg.setImageResource(selfBg);
            return;
        }
        // The first bind of a group fixes its colour from its current position; later binds reuse
        // the cached value.
        if (!itemProBarBgs.containsKey(ranking.groupId)) {
            int pos = getProgressBg(position);
            holder.mProgressHoverImg.setImageResource(pos);
            itemProBarBgs.put(ranking.groupId, pos);
        } else {
            int pos = itemProBarBgs.get(ranking.groupId);
            holder.mProgressHoverImg.setImageResource(pos);
        }
    }

    @Override
    public RankingProgressHolder onCreateViewHolder(ViewGroup parent, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { parent, new Integer(position) }, this,
                changeQuickRedirect, false, 74414,
                new Class[] { ViewGroup.class, Integer.TYPE }, RankingProgressHolder.class);
        if (result.isSupported) {
            return (RankingProgressHolder) result.result;
        }
        View itemView = LayoutInflater.from(mContext).inflate(2131559708, parent, false);
        return new RankingProgressHolder(itemView);
    }

    /**
     * Inner (non-static) holder that looks up the row's views once when it is created, so binds
     * can reuse them.
     */
    public class RankingProgressHolder extends
            RecyclerView.ViewHolder {
        public TextView nameTv;
        public TextView upScoreTv;
        public RoundCornerImageView mProgressNormalImg;
        public RoundOvalImageView mProgressHoverImg;
        public RelativeLayout rcRound8dp;

        public RankingProgressHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(2131363797);
            upScoreTv = itemView.findViewById(2131367391);
            mProgressNormalImg = itemView.findViewById(2131365840);
            mProgressHoverImg = itemView.findViewById(2131365839);
            rcRound8dp = itemView.findViewById(2131365929);
        }
    }

}
