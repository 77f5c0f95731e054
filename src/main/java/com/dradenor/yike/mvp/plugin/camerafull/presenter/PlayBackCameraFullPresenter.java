/*
 * Moves the playback teacher video view into the lecture area for full-screen camera display, and
 * back again. startCameraFullScreen reads the lecture view, video player and video container from
 * the request. It leaves a rounded, white-bordered placeholder in the container, moves the
 * player's video view into the lecture view and shows the real surface view. endCameraFullScreen
 * moves the video view back into the container and removes the placeholder. Both methods check
 * isOpen from the base presenter to ignore repeated calls, and the end step reuses the views
 * stored by the start step.
 */
package com.dradenor.yike.mvp.plugin.camerafull.presenter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;
import com.dradenor.yike.mvp.playback.plugin.video.view.BaseTeacherVideoView;
import com.dradenor.yike.mvp.plugin.camerafull.input.CameraFullScreenRequest;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.PlayBackSizeUtils;
import com.dradenor.yike.mvp.util.Size;

public class PlayBackCameraFullPresenter extends BaseCameraFullPresenter {
    /**
     * Hook checked at the top of each method: when PatchProxy reports that a patch supports the
     * call, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewGroup mLectureView;

    /**
     * Placeholder inflated by startCameraFullScreen and removed by endCameraFullScreen; it stays
     * null if the start step returned before inflating it.
     */
    private View mEmptyView;
    private ViewGroup mVideoContainer;
    private BaseTeacherVideoView mVideoPlayer;

    private LiveBaseActivity mActivity;

    public PlayBackCameraFullPresenter(LiveBaseActivity activity, CameraFullScreenRequest request) {
        super(activity, request);
        this.mActivity = activity;
    }

    @Override
    public void startCameraFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isOpen) {
            L.e("CameraFullScreen", "已打开摄像头全屏,不处理");
            return;
        }

        super.startCameraFullScreen();
        L.e("CameraFullScreen", "startCameraFullScreen");

        mLectureView = mRequest.getLectureView();
        mVideoPlayer = mRequest.getVideoPlayer();
        mVideoContainer = mRequest.getVideoContainer();

        // Returning here happens after super.startCameraFullScreen() has already run, so nothing
        // is moved; the end step then checks only the player and the container.
        if (mLectureView == null || mVideoPlayer == null || mVideoContainer == null) {
            return;
        }
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.mvp_playback_lecture_video_layout, null);
        RCRelativeLayout rcRelativeLayout = mEmptyView.findViewById(R.id.preview_container_view);
        rcRelativeLayout.setStrokeWidth(2);
        rcRelativeLayout.setStrokeColor(Color.WHITE);
        rcRelativeLayout.setRadius(ScreenDensityUtil.dpToPx(8.0F));

        Size size = PlayBackSizeUtils.getTeacherVideoSize();
        // The same params object is set on the rounded layout and is also used to add the inflated
        // root, so both get the teacher video size and the 20px right margin.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(size.getWidth(), size.getHeight());
        layoutParams.rightMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_20px);
        rcRelativeLayout.setLayoutParams(layoutParams);
        mVideoContainer.addView(mEmptyView, layoutParams);

        // The view is detached from its current parent first, because addView throws
        // IllegalStateException for a view that still has a parent.
        View videoView = mVideoPlayer.getVideoView();
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(videoView);
        }
        mVideoPlayer.setVideoFullScreenStatus(true);
        // Added without layout params, so the video view gets the lecture view's default params.
        mLectureView.addView(videoView);

        SurfaceView surfaceView = MvpPlayBackVideo.getInstance().getRealSurfaceView();
        if (surfaceView != null) {
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void endCameraFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isOpen) {
            L.e("CameraFullScreen", "未开启摄像头全屏, 不处理");
            return;
        }

        super.endCameraFullScreen();
        L.e("CameraFullScreen", "endCameraFullScreen");

        if (mVideoPlayer == null || mVideoContainer == null) {
            return;
        }

        // Detached again for the same reason as in startCameraFullScreen, since it now sits inside
        // the lecture view.
        View videoView = mVideoPlayer.getVideoView();
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(videoView);
        }
        mVideoPlayer.setVideoFullScreenStatus(false);
        // Appended as the container's last child; the placeholder is removed only after this.
        mVideoContainer.addView(videoView);

        if (mEmptyView != null) {
            mVideoContainer.removeView(mEmptyView);
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
    }
}
