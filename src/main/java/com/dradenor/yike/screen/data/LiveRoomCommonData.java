/*
 * Static caches for the live room: clarity choice, recommendation flag and URL, and after-class
 * score.
 */
package com.dradenor.yike.screen.data;

import com.meituan.robust.ChangeQuickRedirect;

public class LiveRoomCommonData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int clarityCheckedIndex = 0;     //用户切换清晰度位置缓存
    public static int hasRecommend = 0;             //是否有推荐 0 没有；1 有
    public static String recommendUrl = "";        //课件推荐的url
    public static int courseScore = 0;//课后评分缓存

    /**
     * Puts every field back to its starting value; being static, they otherwise keep their values
     * across uses.
     */
    public static void reset() {
        clarityCheckedIndex = 0;
        hasRecommend = 0;
        recommendUrl = "";
        courseScore = 0;
    }
}
