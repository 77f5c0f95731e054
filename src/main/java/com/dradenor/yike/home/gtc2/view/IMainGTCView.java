/*
 * Contract for a view that is handed the outline's score info and jump info to display.
 */
package com.dradenor.yike.home.gtc2.view;

import com.baidu.homework.common.net.model.v1.GTC2Outline;

public interface IMainGTCView {

    // 学分
    void updateUserScore(GTC2Outline.OlScoreInfo info);

    // 课表及下载地址
    void updateCalendarUrl(GTC2Outline.OlJumpInfo olJumpInfo);
}
