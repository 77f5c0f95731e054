/*
 * Service contract for recovering interaction signals for a course and lesson, given the hosting
 * live activity and a list of signal items.
 */
package com.dradenor.yike.mvp.container.service;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.services.abs.AbsServiceProvider;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalItemBase;

import java.util.List;

public interface InteractSignalsRecoverService extends AbsServiceProvider {
    void interactSignalsRecover(LiveBaseActivity liveBaseActivity, long courseId, long lessonId, List<SignalItemBase> list);
}
