/*
 * Offers one static method taking a countdown time-over listener; its body stores nothing and does
 * no work.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.hx.studentsonstage.LittleStarView;

public final class LittleStarUtils {
    public static void setTimeOverListener(LittleStarView.ResultCountDownTimeOverListener listener) {
    }
}
