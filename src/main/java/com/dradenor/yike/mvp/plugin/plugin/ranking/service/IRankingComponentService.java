/*
 * Declares the ranking component's operations: close handling, showing progress, visibility query
 * and closing.
 */
package com.dradenor.yike.mvp.plugin.plugin.ranking.service;

import com.baidu.media.ComponentMarker;

public interface IRankingComponentService extends ComponentMarker {

    void dealCloseMsg(boolean outSchool);

    void showRankingProgress();

    boolean isRankingShow();

    void closeRank();
}
