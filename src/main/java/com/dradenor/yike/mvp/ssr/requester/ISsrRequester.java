/*
 * Study-room requester interface that extends BaseRequester with a getter for the user's own
 * HxLiveUserAvatarView.
 */
package com.dradenor.yike.mvp.ssr.requester;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

/**
 * <p>
 * 自习室请求接口
 */
public interface ISsrRequester extends BaseRequester {

    HxLiveUserAvatarView getOwnerSurfaceView();  //自己的视图View

}
