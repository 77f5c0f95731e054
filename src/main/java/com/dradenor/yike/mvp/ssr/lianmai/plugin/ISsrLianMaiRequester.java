/*
 * The contract a host provides to this plugin. Besides the base and SSR requester methods, it
 * supplies the teacher's video avatar view and the group students' avatar views. The student list
 * is annotated as never null.
 */
package com.dradenor.yike.mvp.ssr.lianmai.plugin;

import androidx.annotation.NonNull;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;
import com.dradenor.yike.mvp.ssr.requester.ISsrRequester;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

import java.util.List;

public interface ISsrLianMaiRequester extends BaseRequester, ISsrRequester {

    BaseVideoAvatarView getTeacherSurfaceView();

    @NonNull
    List<HxLiveUserAvatarView> queryGroupStudentAvatarViews();

}
