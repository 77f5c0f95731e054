/*
 * Teacher-side counterpart for the interactive mic mode. It is an abstract class that adds nothing
 * to CommonTeacherVideoListenerImpl and only passes the context, player presenter and user status
 * manager to its constructor.
 */
package com.dradenor.yike.mvp.hx.lianmai.minitors;

import android.content.Context;

import com.dradenor.yike.mvp.common.videolistener.CommonTeacherVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public abstract class VideoInteractTeacherVideoListenerImpl extends CommonTeacherVideoListenerImpl {
    public VideoInteractTeacherVideoListenerImpl(Context context, MvpVideoPlayerPresenter mMvpVideoPlayerPresenter, UserStatusManager userStatusManager) {
        super(context, mMvpVideoPlayerPresenter, userStatusManager);
    }
}
