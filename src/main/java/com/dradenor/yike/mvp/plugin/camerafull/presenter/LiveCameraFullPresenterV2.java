/*
 * Shows the teacher's camera full screen in a live class by laying a container over the lecture
 * view. It places a teacher avatar view, borrowed from ITeacherAvatarComponentService, inside that
 * container. Starting also registers a video listener under a fixed key, which shows or hides the
 * container's close button as the teacher stream fails or plays. Ending unregisters the listener,
 * removes the container and returns the avatar view. The isOpen flag makes a repeated start or end
 * only log, and release ends an open session before clearing any leftover container.
 */
package com.dradenor.yike.mvp.plugin.camerafull.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.plugin.camerafull.input.CameraFullScreenRequest;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

/**
 * 直播摄像头全屏 V2
 */
public class LiveCameraFullPresenterV2 extends BaseCameraFullPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Overlay currently attached to the lecture view, or null. The video listener callbacks read
     * it.
     */
    private FullCameraContainer container;
    private ViewGroup mLectureView;
    private BaseVideoAvatarView avatarView;
    /**
     * Teacher stream captured at start; play callbacks for other streams are ignored.
     */
    private String mStreamId;
    private IActivity mActivity;
    /**
     * Fetched from the activity's presenter on the first start and reused after that.
     */
    private MvpVideoPlayerPresenter mVideoPresenter;
    /**
     * Same value on every start and end, so addListeners and removeListernr refer to the same
     * listener.
     */
    private static final int key = -(CameraFullVideoListenerImpl.class.getName().hashCode());

    @SuppressWarnings("ALL")
    public class CameraFullVideoListenerImpl extends VideoListenerImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        CameraFullVideoListenerImpl() {
        }

        @Override
        public void onInitError(int errorCode, String msg) {
            if (!PatchProxy.proxy(new Object[]{errorCode, msg}, this, changeQuickRedirect, false, 70421, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                super.onInitError(errorCode, msg);
                if (container != null) {
                    // Any init error, whatever the stream, shows the close button.
                    container.closeVisible(true);
                }
            }
        }

        @Override
        public void onPlayFail(int errorCode, String streamId) {
            if (!PatchProxy.proxy(new Object[]{errorCode, streamId}, this, changeQuickRedirect, false, 70422, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                super.onPlayFail(errorCode, streamId);
                // The close button appears only when the failing stream is the teacher stream
                // captured at start.
                if (container != null && streamId.equals(mStreamId)) {
                    container.closeVisible(true);
                }
            }
        }

        @Override
        public void onPlaySuccess(String streamId) {
            if (!PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 70423, new Class[]{String.class}, Void.TYPE).isSupported) {
                super.onPlaySuccess(streamId);
                if (container != null && streamId.equals(mStreamId)) {
                    // A successful play of the teacher stream hides the close button again.
                    container.closeVisible(false);
                }
            }
        }
    }


    public LiveCameraFullPresenterV2(LiveBaseActivity activity, CameraFullScreenRequest mRequest) {
        super(activity, mRequest);
        // The activity must also implement IActivity, or this cast throws ClassCastException.
        mActivity = (IActivity) activity;
    }

    @Override
    public void startCameraFullScreen() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70416, new Class[0], Void.TYPE).isSupported) {
            // A second start while open only logs.
            if (isOpen) {
                L.e(FULL_TAG, "已打开摄像头全屏,不处理");
                return;
            }

            // isOpen becomes true before the checks below. An early return therefore still leaves
            // the flag set, and a later start is ignored until endCameraFullScreen runs.
            super.startCameraFullScreen();
            if (mRequest == null) {
                L.e(FULL_TAG, "mRequest == null");
                return;
            }
            mLectureView = mRequest.getLectureView();
            if (mLectureView == null) {
                L.e(FULL_TAG, "mLectureView == null");
                return;
            }
            if (mActivity == null || mActivity.getData() == null || mActivity.getData().teacherInfo == null) {
                L.e(FULL_TAG, "mActivity == null || mActivity.getData() == null");
                return;
            }
            // Kept so the listener can compare incoming stream ids against the teacher stream.
            mStreamId = mActivity.getData().teacherInfo.streamId;
            if (mVideoPresenter == null) {
                mVideoPresenter = mActivity.getPresenter().getVideoPresenter();
            }
            // Registered under the fixed key that endCameraFullScreen later removes.
            mVideoPresenter.addListeners(key, new CameraFullVideoListenerImpl());
            L.e(FULL_TAG, "startCameraFullScreen 打开摄像头全屏 streamId:" + mStreamId);
            // Clears any overlay left from before, so only one overlay is attached.
            unInstallContainer();
            // Subclassed so that a tap on the close button ends full screen through
            // endCameraFullScreen.
            final FullCameraContainer container = new FullCameraContainer(mActivity.getContext()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCloseClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70420, new Class[0], Void.TYPE).isSupported) {
                        super.onCloseClick();
                        L.e(FULL_TAG, "startCameraFullScreen mVideoAvatarView onclick关闭按钮");
                        endCameraFullScreen();
                    }
                }
            };
            LiveCameraFullPresenterV2.this.container = container;
            // Fills the lecture view and covers what it shows.
            mLectureView.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Without the service, no avatar view is borrowed and the overlay stays empty.
            ITeacherAvatarComponentService service = ControllerProvider.getInstance().getManager(ITeacherAvatarComponentService.class);
            if (service != null) {
                avatarView = service.borrowTeacherVideoAvatarView();
                // The avatar view goes into the inner layout_container, not into the overlay's
                // root.
                container.container.addView(avatarView);
            }
        }
    }

    private void unInstallContainer() {
        // Does nothing when no overlay is held.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70418, new Class[0], Void.TYPE).isSupported && container != null) {
            // Drops the overlay's children without requesting a layout pass, and only then
            // detaches the overlay itself.
            container.removeAllViewsInLayout();
            try {
                ((ViewGroup) container.getParent()).removeView(container);
                // Cleared only when the removal completes; if it throws, the field keeps the old
                // overlay.
                container = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void endCameraFullScreen() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70417, new Class[0], Void.TYPE).isSupported) {
            // Ending when not open only logs.
            if (!isOpen) {
                L.e(FULL_TAG, "未开启摄像头全屏, 不处理");
                return;
            }
            super.endCameraFullScreen();
            L.e(FULL_TAG, "endCameraFullScreen关闭摄像头全屏");
            // The flag is already cleared here, so a start that stopped early can be followed by a
            // new start.
            if (mLectureView == null || container == null) {
                return;
            }

            if (mVideoPresenter != null) {
                // Uses the same key as start, so only this presenter's listener is removed.
                mVideoPresenter.removeListernr(key);
            }
            // The container is removed before the avatar view goes back to the service.
            unInstallContainer();
            ITeacherAvatarComponentService service = ControllerProvider.getInstance().getManager(ITeacherAvatarComponentService.class);
            if (service != null)
                service.returnUserAvatarView(avatarView);
        }
    }

    @Override
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70419, new Class[0], Void.TYPE).isSupported) {
            // Ends an open full screen, then removes the container from the lecture view.
            endCameraFullScreen();
            super.release();

            // Does nothing when endCameraFullScreen has already cleared the container.
            unInstallContainer();

        }
    }

    @SuppressWarnings("ALL")
    public static class FullCameraContainer extends FrameLayout {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Inner layout that receives the avatar view; the outer presenter reaches it directly.
         */
        private ViewGroup container;
        private View mCloseImg;

        public FullCameraContainer(@NonNull Context context) {
            super(context);
            init();
        }

        private void init() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70424, new Class[0], Void.TYPE).isSupported) {
                addView(View.inflate(getContext(), R.layout.yk_layout_video_camera_full_container, null));
                container = findViewById(R.id.layout_container);
                mCloseImg = findViewById(R.id.iv_video_camera_full_close);
                mCloseImg.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 70426, new Class[]{View.class}, Void.TYPE).isSupported) {
                            FullCameraContainer.this.onCloseClick();
                        }
                    }
                });
            }
        }

        /**
         * Empty hook, overridden by the presenter's anonymous subclass to end full screen.
         */
        public void onCloseClick() {
        }

        /**
         * true shows the close button, and false hides it with GONE so it takes no layout space.
         * The call is ignored before init has found the button.
         */
        public void closeVisible(boolean visibility) {
            if (!PatchProxy.proxy(new Object[]{Byte.valueOf(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70425, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && mCloseImg != null) {
                mCloseImg.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        }
    }

}
