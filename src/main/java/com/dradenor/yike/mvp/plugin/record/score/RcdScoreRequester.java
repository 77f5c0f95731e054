/*
 * Room callbacks for RcdScorePlugin: record a score change, and find the frame for a user's score
 * animation, or null if there is none.
 */
package com.dradenor.yike.mvp.plugin.record.score;

import android.widget.FrameLayout;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

public interface RcdScoreRequester extends BaseRequester {
    void notifyUserScoreUpdata(long userId, int add, int totalScore);

    FrameLayout getScoreAnimParent(long userId);
}
