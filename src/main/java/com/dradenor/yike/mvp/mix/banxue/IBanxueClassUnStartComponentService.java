/*
 * Read-only checks other components use for class-start state: start time, first frame, first-play
 * handling and playback end.
 */
package com.dradenor.yike.mvp.mix.banxue;

import com.baidu.media.IComponentService;

public interface IBanxueClassUnStartComponentService extends IComponentService {
    boolean hasFirstFrame();
    boolean isClassStartTime();
    boolean isFirstPlayIsHandled();
    boolean isPlayEnded();
}
