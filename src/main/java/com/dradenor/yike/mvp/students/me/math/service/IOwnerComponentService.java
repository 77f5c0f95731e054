/*
 * Defines what an own-avatar service exposes to other components: the hosting
 * OwnerAvatarComponent, a surface layout and avatar view it can lend, the current avatar view, and
 * debug hooks that replay answer animations.
 */
package com.dradenor.yike.mvp.students.me.math.service;

import android.widget.FrameLayout;

import com.baidu.media.Marker21;
import com.dradenor.yike.mvp.common.component.OwnerAvatarComponent;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

//组件服务外提接口
public interface IOwnerComponentService extends Marker21 {

    //OwnerAvatarComponent
    OwnerAvatarComponent queryOwnerAvatarComponent();

    FrameLayout borrowOwnerSurfaceViewLayout();

    <AvatarView extends BaseVideoAvatarView> AvatarView borrowOwnerAvatarView();


    <AvatarView extends BaseAvatarView> AvatarView getOwnerAvatarView();


    void debugFinishEffect(boolean isWarm);

    void debugUnfinishEffect(boolean isWarm);
}
