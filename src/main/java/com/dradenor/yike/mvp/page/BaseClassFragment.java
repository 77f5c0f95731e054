/*
 * A base fragment that, in onCreate, takes the shared live-room objects from its host activity.
 * These are the activity as IActivity, its controller, the controller's video presenter, the
 * MvpData and its user status manager. All fields are null before onCreate.
 */
package com.dradenor.yike.mvp.page;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * @description :所有页面的基Fragment
 */
public abstract class BaseClassFragment extends LiveBaseFragment {
    public IActivity mMvpActivity;
    public IController mvpController;
    public UserStatusManager userStatusManager;
    public MvpVideoPlayerPresenter mVideoPresenter;
    public MvpData mvpData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: each assignment reads from the previous one. The host activity must
        // implement IActivity or this cast throws.
        mMvpActivity = (IActivity) getLiveBaseActivity();
        mvpController = mMvpActivity.getPresenter();
        mVideoPresenter = mvpController.getVideoPresenter();
        mvpData = mMvpActivity.getData();
        userStatusManager = mvpData.mUserStatusManager;
    }
}
