/*
 * Holds one shared static logger tagged "MixScoreLog" for score code to use.
 */
package com.dradenor.yike.mvp.record.service.score;

import com.baidu.media.Logger3;

public class MixScoreLog {
    public static final Logger3 L = new Logger3("MixScoreLog", true);
}
