/*
 * Declares adding a test view to a LiveBaseActivity-typed container, plus a separate release step.
 */
package com.dradenor.yike.mvp.playback.test;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

public interface IPersenter<E extends LiveBaseActivity> {

    void addTestView(E container);

    void release();
}
