/*
 * Contract for binding a user avatar view into a widget and returning it.
 */
package com.dradenor.yike.mvp.ssr.answerq.plugin.widget;

import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

public interface ISsrAnswerOwnerController<Result> {

    Result bindOwnerView(HxLiveUserAvatarView view);

    // 退场
    void returnOwnerAvatarView();
}
