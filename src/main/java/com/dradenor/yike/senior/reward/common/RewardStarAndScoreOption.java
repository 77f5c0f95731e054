/*
 * Dialog option that only carries a star count and a score for the score layout, with nothing to
 * download.
 */
package com.dradenor.yike.senior.reward.common;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.senior.reward.download.ResDownloadTask;

import java.util.List;

/**
 * 奖励获得的星星和分数数据
 */

public class RewardStarAndScoreOption extends BaseDialogOption {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both are stored as strings; this class neither parses nor checks them.
     */
    public String starCount;
    public String score;

    @Override
    public List<ResDownloadTask> getDownloadTask(Context context) {
        // 不需要异步加载东西
        return null;
    }

    @Override
    public int getViewResId() {
        return R.layout.view_score_dialog;
    }
}
