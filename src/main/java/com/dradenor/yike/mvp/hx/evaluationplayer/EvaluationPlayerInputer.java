/*
 * Bundles the activity, course id and lesson id handled by BaseInfo with the container view that
 * EvaluationPlayerPlugin later attaches its evaluation card to.
 */
package com.dradenor.yike.mvp.hx.evaluationplayer;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

public class EvaluationPlayerInputer extends BaseInfo {


    ViewGroup parentView;

    public EvaluationPlayerInputer(LiveBaseActivity activity, long courseId, long lessonId, ViewGroup parentView) {
        super(activity, courseId, lessonId);

        this.parentView = parentView;
    }

    public ViewGroup getParentView() {
        return parentView;
    }
}
