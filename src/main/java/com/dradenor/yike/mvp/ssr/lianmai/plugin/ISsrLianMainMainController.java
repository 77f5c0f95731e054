/*
 * Operations for borrowing avatar views into an interaction layout and giving them back. Result
 * lets an implementation return itself so bind calls can be chained.
 */
package com.dradenor.yike.mvp.ssr.lianmai.plugin;

import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

public interface ISsrLianMainMainController<Result> {
    /**
     * 为拥有者设定View
     */
    Result bindOwnerView(HxLiveUserAvatarView userAvatarView);

    /**
     * 为老师设定View
     */
    Result bindTeacherView(BaseVideoAvatarView surfaceView);

    /**
     * 为拥有者归还AvatarView
     */
    void returnOwnerAvatarView();

    /**
     * 为老师归还AvatarView
     */
    void returnTeacherAvatarView();
}
