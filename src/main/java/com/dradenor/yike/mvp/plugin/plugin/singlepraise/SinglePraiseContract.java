/*
 * Declares the presenter contract: one show call taking parsed praise info and the signal model
 * that carried it.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise;

import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.model.SinglePraiseInfo;

public class SinglePraiseContract {

    public interface IPresenter {
        void show(SinglePraiseInfo singlePraiseInfo, SignalModel signalModel);
    }
}
