/*
 * Student-side video listener for the interactive mic mode. It extends the group-students listener
 * and makes two answers depend on the shared static flag
 * AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus: whether to add the owner's view and
 * whether to pull a user's stream. Both answers are false while that flag is set.
 */
package com.dradenor.yike.mvp.hx.lianmai.minitors;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.others.hx.monitors.HxGroupStudentsVideoListenerImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

@Deprecated
public abstract class VideoInteractStudentsVideoListenerImpl extends HxGroupStudentsVideoListenerImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VideoInteractStudentsVideoListenerImpl(Context context, MvpVideoPlayerPresenter mMvpVideoPlayerPresenter, UserStatusManager userStatusManager) {
        super(context, mMvpVideoPlayerPresenter, userStatusManager);
    }

    @Override
    public boolean conditionAddOwnerView() {
        // This also needs ownerVideoAvatarView to be non-null, so a listener without an owner view
        // never asks to add one.
        return ownerVideoAvatarView != null && !AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus;
    }

    @Override
    public void onInitSuccess() {
        // Unless the patch proxy handles the call, this only defers to the base class.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInitSuccess();
    }


    @Override
    public final boolean shouldPullUserStream(String streamid) {
        if (AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus) {
            return false;
        }
        return true;
    }
}
