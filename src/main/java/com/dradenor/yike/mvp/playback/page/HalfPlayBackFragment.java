/*
 * Builds the half-screen playback page. initView looks up the layout containers and installs a
 * course-ware component service on ControllerProvider. It then creates HalfPlaybackControl before
 * the PPT plugin and the video presenter, because both are handed that control. setFullScreen
 * sizes every container from the full-screen PPT size plus a padding margin, and runs again
 * whenever the root reports a new size. visibilityCourseWareComponent switches between the PPT and
 * the expanded teacher video and records the choice in isInTeacherMode, which the nested service
 * reports as stream-render mode. onDestroy releases the ControllerProvider that
 * initComponentServices set up.
 */
package com.dradenor.yike.mvp.playback.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.CourseWareUtils;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.widget.LiveFrameyout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.playback.control.HalfPlaybackControl;
import com.dradenor.yike.mvp.playback.control.IPlaybackPresenter;
import com.dradenor.yike.mvp.playback.data.message.PlayBackMessageDispatcher;
import com.dradenor.yike.mvp.playback.hxlive.view.MyVideoView;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.playback.plugin.video.MvpVideoPresenter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerObserverAdapter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerSubject;
import com.dradenor.yike.mvp.playback.plugin.video.view.TeacherVideoView;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTInfo;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTRequest;
import com.dradenor.yike.mvp.plugin.ppt.message.PPTPraise;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.PlayBackSizeUtils;
import com.dradenor.yike.mvp.util.Size;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HalfPlayBackFragment extends MvpPlayBackBaseFragment {
    /**
     * Each method of this class first passes its arguments to PatchProxy.proxy with this field;
     * when the returned result reports isSupported, the method returns that result and skips its
     * own body. The nested classes hold their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "半身回放：half_playBack";
    private MvpVideoPresenter backPresenter;
    private IPlaybackPresenter control;

    private FrameLayout mLeftContainer;
    private FrameLayout mVideoContainer;
    private FrameLayout mPPTContainer;
    private RelativeLayout mFlMainContainner;
    private LiveFrameyout mFlRoot;
    /**
     * Starts false and is only written by visibilityTeacherAvatarComponent, so initView leaves it
     * true through its visibilityCourseWareComponent(false) call.
     */
    private boolean isInTeacherMode = false;
    /**
     * Holds whatever the course-ware service configured; when null or empty, the getter fills it
     * from the room's pull address.
     */
    private String streamRenderStreamId;

    private TeacherVideoView videoView;
    private ImageView ivMathCopyRight;
    private MyVideoView myVideoView;
    private ViewGroup fePluginContainer;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.mvp_half_live_playback_fragment;
    }

    /**
     * Stores the value as given, so a null or empty id makes the next getter call fall back to the
     * room lookup.
     */
    private void configStreamIdWhenStreamRenderMode(String streamId) {
        this.streamRenderStreamId = streamId;
    }

    private String getStreamIdWhenStreamRenderMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68320, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With no id configured, builds RoomInitInfo for backData's course and lesson and caches
        // its pullAddress; later calls reuse it, but an empty address is looked up again on the
        // next call.
        if (TextUtils.isEmpty(streamRenderStreamId)) {
            streamRenderStreamId = RoomInitInfo.create(backData.courseId, backData.lessonId).roomInfo.pullAddress;
        }
        return streamRenderStreamId;
    }

    @Override
    public boolean isOpenCameraFullScreen() {
        return false;
    }

    @Override
    public IPlaybackPresenter getPresenter() {
        return control;
    }

    /**
     * ControllerProvider must be initialised with the context before the service is built, because
     * the service uses ControllerProvider.getInstance() as its component host; onDestroy releases
     * it again.
     */
    private void initComponentServices() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ControllerProvider.getInstance().init(getContext());
        new HalfPlaybackCourseWareComponentServiceImpl(ControllerProvider.getInstance(), this).install();
    }

    /**
     * Course-ware service for this page. Cover, status and control-bar calls go to CourseWareUtils
     * with the service itself. Calls that need the fragment go through the weak reference and
     * return false or null, or do nothing, once the fragment has been collected.
     */
    public static class HalfPlaybackCourseWareComponentServiceImpl extends AbsComponentService implements ICourseWareComponentService {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak so that the installed service does not keep the fragment alive after the page is
         * gone.
         */
        private WeakReference<HalfPlayBackFragment> ref;

        public HalfPlaybackCourseWareComponentServiceImpl(ComponentHost componentHost, HalfPlayBackFragment liveHYRoomFragment) {
            super(componentHost);
            ref = new WeakReference<>(liveHYRoomFragment);
        }


        @Override
        public ViewGroup getCoverView() {
            return CourseWareUtils.getCoverView(this);
        }

        @Override
        public int getCurrentPptStatus() {
            return CourseWareUtils.getCurrentPptStatus(this);
        }

        @Override
        public ViewGroup getPPTStatusView() {
            return CourseWareUtils.getPPTStatusView(this);
        }

        @Override
        public ViewGroup getVideoArea(int id) {
            return null;
        }

        @Override
        public boolean isCanCapture() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68330, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            HalfPlayBackFragment fragment = ref.get();
            // True only while the fragment is still reachable and its PPT plugin allows capture.
            return fragment != null && fragment.mPPTPlugin.isCanCapture();
        }

        @Override
        public boolean isHalfContainer() {
            return CourseWareUtils.isHalfContainer(this);
        }

        @Override
        public boolean isStreamRenderMode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68331, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            HalfPlayBackFragment fragment = ref.get();
            // Reports the fragment's teacher-mode flag, which is true while the teacher video
            // fills its container and the PPT container is gone.
            return fragment != null && fragment.isInTeacherMode;
        }

        @Override
        public void setCoursewareControlShowing(boolean b) {
            CourseWareUtils.setCoursewareControlShowing(this, b);
        }


        @Override
        public void configStreamIdWhenStreamRenderMode(String streamId) {
            if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 68332, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            HalfPlayBackFragment fragment = ref.get();
            if (fragment != null) {
                // Forwards to the fragment's private setter, so the id is cached there and not in
                // the service.
                fragment.configStreamIdWhenStreamRenderMode(streamId);
            }
        }


        @Override
        public String getStreamIdWhenStreamRenderMode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68333, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            HalfPlayBackFragment fragment = ref.get();
            // Returns null after the fragment is gone; otherwise uses the fragment's lazy lookup
            // of the room pull address.
            return fragment != null ? fragment.getStreamIdWhenStreamRenderMode() : null;
        }

        @Override
        public void onGetActivityResult(int requestCode, int resultCode, Intent data) {

        }

        @Override
        public void injectData2CourseWare(String key, String data) {

        }

        @Override
        public void visibilityCourseWareComponent(boolean visibilityCourseWareComponent) {
            // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array, then
            // forwarded to the fragment's public method of the same name.
            if (PatchProxy.proxy(new Object[]{new Byte(visibilityCourseWareComponent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68329, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            HalfPlayBackFragment fragment = ref.get();
            if (fragment != null) {
                fragment.visibilityCourseWareComponent(visibilityCourseWareComponent);
            }
        }
    }


    @Override
    public void initView(LayoutInflater mInflater, ViewGroup mBaseContent, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{mInflater, mBaseContent, savedInstanceState}, this, changeQuickRedirect, false, 68308, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "initView");
        // All containers are looked up before anything else, because initPPT's setFullScreen call
        // reads and rewrites the layout params of the PPT, main, left, video and plugin
        // containers.
        mFlRoot = (LiveFrameyout) findViewById(R.id.fl_fullplay_root);
        mFlMainContainner = (RelativeLayout) findViewById(R.id.fl_fullplay_container);
        mVideoContainer = (FrameLayout) findViewById(R.id.fl_fullplayback_courseware_container);
        mPPTContainer = (FrameLayout) findViewById(R.id.fl_fullplayback_courseware_border_container);
        mLeftContainer = (FrameLayout) findViewById(R.id.fl_fullplayback_left_container);
        fePluginContainer = (ViewGroup) findViewById(R.id.fl_mvp_base_container);
        ivMathCopyRight = (ImageView) findViewById(R.id.iv_course_ware_copyright);
        initComponentServices();

        // Created before initPPT and initVideoPresenter, which both use it: the PPT plugin is
        // handed to it, and the video presenter and flip-page observer take it.
        control = new HalfPlaybackControl(activity, backData, mFlMainContainner);
        initPPT();
        initVideoPresenter();

        // Registers the root size listener once videoView exists, so each resize re-runs
        // setFullScreen and the teacher view's own resize.
        onSizeChange();
        // Starts with the PPT container gone and the teacher video filling its container, which
        // also sets isInTeacherMode to true.
        visibilityCourseWareComponent(false);
        // Logs the milliseconds elapsed since startTime, once initialisation has finished.
        L.e(TAG, "initFinish time [ " + (System.currentTimeMillis() - startTime) + " ]");
    }

    private void initPPT() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68311, new Class[0], Void.TYPE).isSupported) {
            return;
        }        L.e(TAG, "initPPT");
        //上层监听返回键，监听退出回调
        mvpViewUtil.setBackListener(new View.OnClickListener() {
            // The back key is routed to the control's exit dialog, so leaving the page goes
            // through that dialog.
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68327, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }                control.showExitDialog();
            }
        });

        // The PPT plugin is built from the playback info for this activity and backData; its
        // refresh request does nothing here.
        mPPTPlugin = new PPTPlugin(PPTInfo.buildPlayBackInfo(getMvpActivity(), backData), new PPTRequest() {
            @Override
            public void refresh() {
            }
        });
        // Containers are sized before the plugin's view is added, so the PPT view is first laid
        // out inside the padded full-screen area.
        setFullScreen();
        mPPTContainer.addView(mPPTPlugin.getPPTContainerView());

        // Registered as a presenter keyed by its own class, next to the video presenter added
        // later.
        addPresenter(mPPTPlugin.getClass(), mPPTPlugin);
        // Registers a PPTPraise receiver for the plugin with the shared playback message
        // dispatcher.
        PlayBackMessageDispatcher.getInstance().registerReceiver(new PPTPraise(mPPTPlugin));

        control.setPPtPlugin(mPPTPlugin);
        L.e(TAG, "initPPT time [ " + (System.currentTimeMillis() - startTime) + " ]");

    }

    private void initVideoPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68312, new Class[0], Void.TYPE).isSupported) {
            return;
        }        L.e(TAG, "initVideoPresenter");
        videoView = new PlayBackTeacherVideoView(getActivity(), mVideoContainer);
        // The student's own video view exists only when the lesson is not half-math live;
        // otherwise myVideoView stays null and studentStageOn and studentOffStage do nothing.
        if (!backData.isHalfMathLive()) {
            myVideoView = new MyVideoView(activity, mPPTContainer);
        }
        // The presenter renders into the teacher view's inner video container and shares the
        // control and the view utility.
        backPresenter = new MvpVideoPresenter(control, videoView.getVideoContain(), mvpViewUtil);

        VideoPlayerSubject.getInstance().attach(new VideoPlayerObserverAdapter() {
            @Override
            public void onFlipPage() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68328, new Class[0], Void.TYPE).isSupported) {
                    super.onFlipPage();
                    BaseControlBar controlBar = control.getControlBar();
                    // After a page flip, if the control bar had entered full screen automatically
                    // and the page is full screen, it calls switchFull and clears the flag, so
                    // each automatic switch is handled at most once.
                    if (controlBar.mAutoFullScreen && isFullScreen) {
                        controlBar.switchFull();
                        controlBar.mAutoFullScreen = false;
                    }
                }
            }
        });
        addPresenter(backPresenter.getClass(), backPresenter);
    }


    private void onSizeChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mFlRoot.setSizeChangedListener(new LiveFrameyout.SizeChangeListener() {
            @Override
            public void onSizeChange(int w, int h, int oldw, int oldh) {
                if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 68326, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Recomputes every container's size from the current full-screen PPT size before
                // letting the teacher view resize its video area.
                setFullScreen();
                if (videoView != null) {
                    videoView.onSizeChange();
                }
            }
        });
    }

    private void setFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same padding is applied on all four sides of the PPT container and then copied to
        // the left, video and plugin containers.
        int padding = PlayBackSizeUtils.getDimen(R.dimen.mvp_pad_course_ware_item);
        ViewGroup.MarginLayoutParams pptParams = (ViewGroup.MarginLayoutParams) mPPTContainer.getLayoutParams();
        pptParams.rightMargin = padding;
        pptParams.bottomMargin = padding;
        pptParams.topMargin = padding;
        pptParams.leftMargin = padding;

        Size fullScreenPptSize = PlayBackSizeUtils.getFullScreenPptSize();

        ViewGroup.LayoutParams Tr = mFlMainContainner.getLayoutParams();
        // The main container is the PPT size plus both margins; for example, a 1600x900 PPT size
        // with 20 padding gives a 1640x940 container.
        Tr.width = fullScreenPptSize.getWidth() + pptParams.rightMargin + pptParams.leftMargin;
        Tr.height = fullScreenPptSize.getHeight() + pptParams.topMargin + pptParams.bottomMargin;
        mFlMainContainner.setLayoutParams(Tr);

        // Filling the parent inside those margins leaves the PPT container exactly the full-screen
        // PPT size.
        pptParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        pptParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mPPTContainer.setLayoutParams(pptParams);

        //边框
        ViewGroup.MarginLayoutParams lTr = (ViewGroup.MarginLayoutParams) mLeftContainer.getLayoutParams();
        // The left container is as wide as the PPT area, as tall as its parent, and uses the same
        // horizontal margins.
        lTr.width = fullScreenPptSize.getWidth();
        lTr.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lTr.leftMargin = pptParams.leftMargin;
        lTr.rightMargin = pptParams.rightMargin;
        mLeftContainer.setLayoutParams(lTr);

        //老师端边框
        ViewGroup.MarginLayoutParams vTr = (ViewGroup.MarginLayoutParams) mVideoContainer.getLayoutParams();
        // The teacher video container gets the PPT margins, so it covers the same area as the PPT
        // container.
        vTr.rightMargin = pptParams.rightMargin;
        vTr.bottomMargin = pptParams.bottomMargin;
        vTr.topMargin = pptParams.topMargin;
        vTr.leftMargin = pptParams.leftMargin;
        mVideoContainer.setLayoutParams(vTr);

        //插件
        ViewGroup.MarginLayoutParams fmTr = (ViewGroup.MarginLayoutParams) fePluginContainer.getLayoutParams();
        // The plugin container gets the same margins, so plugins line up with the PPT area.
        fmTr.rightMargin = pptParams.rightMargin;
        fmTr.bottomMargin = pptParams.bottomMargin;
        fmTr.topMargin = pptParams.topMargin;
        fmTr.leftMargin = pptParams.leftMargin;
        fePluginContainer.setLayoutParams(fmTr);
    }

    @Override
    public void switchFullScreen(ImageView mIvFullscreen) {
    }

    @Override
    public ViewGroup getLeftView() {
        return mLeftContainer;
    }

    @Override
    public ViewGroup getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68316, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // Returns the root's parent, or null before initView has found the root.
        if (mFlRoot == null) return null;
        return (ViewGroup) mFlRoot.getParent();
    }

    @Override
    public ViewGroup getVideoArea(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 68317, new Class[]{Integer.TYPE}, ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // Null before initPPT has run and after onDestroy has cleared the plugin.
        if (mPPTPlugin == null) return null;
        return mPPTPlugin.getVideoArea(id);
    }

    @Override
    public ViewGroup getFlRoot() {
        return mFlRoot;
    }

    @Override
    public void onActivityNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68321, new Class[0], Void.TYPE).isSupported) {
            return;
        }        super.onActivityNetChange();
        // The video presenter is told about the network change only once initVideoPresenter has
        // created it.
        if (backPresenter != null) {
            backPresenter.onActivityNetChange();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "onDestroy");

        // The base class is destroyed first; then the student video is released, the plugin and
        // control are dropped, and the provider set up by initComponentServices is released.
        super.onDestroy();
        if (myVideoView != null) {
            myVideoView.release();
        }
        mPPTPlugin = null;
        control = null;
        ControllerProvider.getInstance().release();
    }

    public void visibilityCourseWareComponent(boolean showPPt) {
        if (PatchProxy.proxy(new Object[]{new Byte(showPPt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68318, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int viewId;
        if (showPPt) {
            mPPTContainer.setVisibility(View.VISIBLE);
            visibilityTeacherAvatarComponent(false);
            viewId = mPPTContainer.getId();
        } else {
            visibilityTeacherAvatarComponent(true);
            mPPTContainer.setVisibility(View.GONE);
            viewId = mVideoContainer.getId();
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivMathCopyRight.getLayoutParams();
        // RelativeLayout keeps one anchor per rule, so each call replaces the previous ALIGN_RIGHT
        // and ALIGN_BOTTOM targets instead of adding to them.
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, viewId);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewId);
        ivMathCopyRight.setLayoutParams(layoutParams);
    }

    private void visibilityTeacherAvatarComponent(boolean showTeacherAvatarComponent) {
        if (PatchProxy.proxy(new Object[]{new Byte(showTeacherAvatarComponent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68319, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the layout change; the course-ware service reads it as stream-render mode.
        this.isInTeacherMode = showTeacherAvatarComponent;
        FrameLayout teacherView = mVideoContainer;
        // The existing params object is reused when there is one, so the margins set by
        // setFullScreen stay in place and only width and height change.
        ViewGroup.LayoutParams layoutParams = teacherView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Shown means filling the parent in both directions; hidden means one pixel square, while
        // the container's visibility is left unchanged.
        layoutParams.width = showTeacherAvatarComponent ? ViewGroup.LayoutParams.MATCH_PARENT : 1;
        layoutParams.height = showTeacherAvatarComponent ? ViewGroup.LayoutParams.MATCH_PARENT : 1;
        teacherView.setLayoutParams(layoutParams);
    }

    @Override
    public void studentStageOn(ArrayList<PkStageOnActionBean.PositionBean> positionList, ResultCallback16 callback) {
        if (PatchProxy.proxy(new Object[]{positionList, callback}, this, changeQuickRedirect, false, 68314, new Class[]{ArrayList.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first position is used, an empty list is ignored, and nothing happens when this
        // page has no student video view.
        if (myVideoView != null) {
            if (positionList.size() > 0) {
                myVideoView.showMyVideo(positionList.get(0), callback);
            }
        }
    }

    @Override
    public void studentOffStage(ResultCallback16 callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 68315, new Class[]{ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a student video view the callback is not called.
        if (myVideoView != null) {
            myVideoView.hideMyVideo(callback);
        }
    }

    /**
     * Teacher video view for playback that always fills its container: its size is MATCH_PARENT in
     * both directions, with no stroke and no horizontal margins.
     */
    public static class PlayBackTeacherVideoView extends TeacherVideoView {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PlayBackTeacherVideoView(Activity activity, ViewGroup videoContainView) {
            super(activity, videoContainView);
        }

        @Override
        public void setVideoFullScreenStatus(boolean isFullScreen) {
            if (PatchProxy.proxy(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68335, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Ignores the argument and always passes true to the base class.
            super.setVideoFullScreenStatus(true);
        }

        @Override
        public void setupView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68334, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.setupView();
            mRecLayout.setStrokeWidth(0);
            mRecLayout.setStrokeWidth(0);
            // Applies the size from getTeacherVideoSize, which here is MATCH_PARENT for both width
            // and height, to the video container's layout params.
            Size videoTeacherViewSize = getTeacherVideoSize();
            ViewGroup.MarginLayoutParams liveLayoutParams = (ViewGroup.MarginLayoutParams) mVideoContain.getLayoutParams();
            liveLayoutParams.width = videoTeacherViewSize.getWidth();
            liveLayoutParams.height = videoTeacherViewSize.getHeight();

            mVideoContain.setLayoutParams(liveLayoutParams);
        }

        @Override
        public Size getTeacherVideoSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68336, new Class[0], Size.class);
            if (result.isSupported) {
                return (Size) result.result;
            }
            // The Size carries the MATCH_PARENT constant in both fields, which the callers copy
            // straight into layout params rather than using as pixel counts.
            return new Size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public void onSizeChange() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68337, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Size videoTeacherViewSize = getTeacherVideoSize();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mVideoContain.getLayoutParams();
            layoutParams.width = videoTeacherViewSize.getWidth();
            layoutParams.height = videoTeacherViewSize.getHeight();

            // Clearing both side margins lets the video area span its container's full width after
            // each resize.
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            mVideoContain.setLayoutParams(layoutParams);
        }
    }
}
