/*
 * Creates one EvaluationPlayerView from the inputer's activity, then shows it in, or removes it
 * from, the inputer's parent container.
 */
package com.dradenor.yike.mvp.hx.evaluationplayer;

import com.baidu.homework.common.net.model.v1.HxVoiceReview;

public class EvaluationPlayerPlugin {

    EvaluationPlayerView playerView;

    EvaluationPlayerInputer inputer;

    public EvaluationPlayerPlugin(EvaluationPlayerInputer inputer) {
        this.inputer = inputer;
        // The same view instance is reused by every later show call.
        playerView = new EvaluationPlayerView(inputer.mActivity);
    }

    public void removeEvaView(HxVoiceReview hxVoiceReview) {
        playerView.removeView();
    }

    public void showEvaView(HxVoiceReview hxVoiceReview) {
        playerView.show(inputer.getParentView(), hxVoiceReview);
    }
}
