/*
 * Holds the activity, the request and the open flag shared by the full-screen presenters.
 * Subclasses call the super start and end methods to keep isOpen in step. release is an empty hook
 * for subclasses to override.
 */
package com.dradenor.yike.mvp.plugin.camerafull.presenter;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.plugin.camerafull.input.CameraFullScreenRequest;

/**
 * 摄像头全屏BasePresenter
 */

public abstract class BaseCameraFullPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected LiveBaseActivity mLiveBaseActivity;
    protected CameraFullScreenRequest mRequest;

    /**
     * Changed only by startCameraFullScreen and endCameraFullScreen here.
     */
    protected boolean isOpen; //是否打开全屏

    public BaseCameraFullPresenter(LiveBaseActivity activity, CameraFullScreenRequest request) {
        mLiveBaseActivity = activity;
        mRequest = request;
    }

    /**
     * 开启摄像头全屏
     */
    public void startCameraFullScreen() {
        isOpen = true;
    }

    /**
     * 关闭摄像头全屏
     */
    public void endCameraFullScreen() {
        isOpen = false;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * 释放资源
     */
    public void release() {

    }

    public static final String FULL_TAG = "CameraFullScreen";
}
