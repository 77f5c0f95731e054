/*
 * Contract for a presenter that fills a debug view for an activity through addTestView and ends
 * that use with release.
 */
package com.dradenor.course_ai.test;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

public interface IPersenter<E extends LiveBaseActivity> {
    public void addTestView(E activity);
    public void release();
}
