/*
 * Base for the courseware component service. The constructor stores its inputs, builds a
 * PPTPlugin, adds the plugin's container view to the host container and registers a praise
 * receiver. Subclasses supply the diff configuration through configDiffConfigure, which the base
 * constructor calls before subclass constructor bodies run. Most query methods delegate to the
 * plugin or to CourseWareUtils. onDestroy undoes the setup and drops the plugin, after which
 * plugin-backed calls return null or false or do nothing.
 */
package com.dradenor.yike.mvp.plugin.ppt.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.CourseWareUtils;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.common.net.model.v1.PreLoadData;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.ppt.CourseWareComponentDiffConfigure;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTInfo;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTRequest;
import com.dradenor.yike.mvp.plugin.ppt.message.PPTPraise;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public abstract class AbsCourseWareComponentServiceImpl extends AbsComponentService implements ICourseWareComponentService {
    private PPTPlugin plugin;
    private PPTPraise praise;
    protected ViewGroup container;
    protected ViewGroup courseWareView;
    protected UserStatusManager userStatusManager;
    protected long courseId;
    protected long lessonId;
    protected PreLoadData preLoadData;
    /**
     * Filled either by configStreamIdWhenStreamRenderMode or, lazily, by
     * getStreamIdWhenStreamRenderMode.
     */
    private String streamRenderStreamId;
    /**
     * Written through visibilityCourseWareComponent; isStreamRenderMode reports its inverse.
     */
    protected boolean courseWareComponentVisible = false;
    protected MvpVideoPlayerPresenter videoPresenter;
    protected boolean useX5Kit;
    private CourseWareComponentDiffConfigure diffConfigure;


    public AbsCourseWareComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter videoPresenter, ViewGroup container,
                                             UserStatusManager userStatusManager, long courseId, long lessonId, PreLoadData preLoadData, boolean useX5kit) {
        super(host);
        this.videoPresenter = videoPresenter;
        this.container = container;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.preLoadData = preLoadData;
        this.useX5Kit = useX5kit;
        // Every field above must be set before init, because init reads them to build the plugin.
        init();
    }

    private void init() {
        // The context from the inherited controllerProvider is cast to LiveBaseActivity, so a
        // context of any other type throws ClassCastException here.
        LiveBaseActivity activity = (LiveBaseActivity) controllerProvider.getContext();
        RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
        // This runs before the subclass constructor body, so an override must not rely on fields
        // the subclass sets there.
        diffConfigure = configDiffConfigure(activity);
        PPTInfo info = new PPTInfo(activity, lessonId, courseId, roomInitInfo.studentInfo.classId,
                roomInitInfo.roomInfo.liveRoomId, roomInitInfo.studentInfo.groupInfos.groupId, roomInitInfo.studentInfo.pathInfo, preLoadData, userStatusManager, useX5Kit);
        // When the plugin asks for a refresh, the callback reloads the video presenter.
        plugin = new PPTPlugin(info, new PPTRequest() {
            // ppt请求，重连、刷新
            @Override
            public void refresh() {
                videoPresenter.reload();
            }
        }, diffConfigure);
        // Any exception from the getter chain is printed and skipped, so the status view gets no
        // tap handler while the rest of setup still runs.
        try {
            // 点击PPT，显隐、controlbar
            plugin.getPresenter().getPptView().getPPTContainerView().getPPTStatusView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The control bar service is looked up on each tap; if it is missing at tap
                    // time, the tap does nothing.
                    IControlBarComponentService controlBarService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                    if (controlBarService != null) {
                        controlBarService.switchControllerBarVisibility();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        courseWareView = plugin.getPPTContainerView();
        // courseWareView is attached here, before any subclass toggles its visibility.
        container.addView(courseWareView);
        // 播放呱唧
        praise = new PPTPraise(plugin);
        plugin.registerReceiver(praise);
    }

    public abstract CourseWareComponentDiffConfigure configDiffConfigure(Context context);


    @CallSuper
    @Override
    public void visibilityCourseWareComponent(boolean visibility) {
        courseWareComponentVisible = visibility;
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        super.onDestroy(lifecycleOwner);
        courseWareComponentVisible = false;
        // The receiver is unregistered before the plugin is released, and each step is
        // null-checked, so a repeated destroy does nothing more.
        if (plugin != null && praise != null) plugin.unRegisterReceiver(praise);
        if (container != null && courseWareView != null) {
            container.removeView(courseWareView);
            courseWareView = null;
        }
        if (plugin != null) {
            plugin.release();
            plugin = null;
        }
        preLoadData = null;
        diffConfigure = null;
    }

    @Override
    public void configStreamIdWhenStreamRenderMode(String streamId) {
        streamRenderStreamId = streamId;
    }

    @Override
    public void setCoursewareControlShowing(boolean showing) {
        CourseWareUtils.setCoursewareControlShowing(this, showing);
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
    public boolean isHalfContainer() {
        return CourseWareUtils.isHalfContainer(this);
    }

    @Override
    public boolean isCanCapture() {
        return plugin != null && plugin.isCanCapture();
    }

    @Override
    public String getStreamIdWhenStreamRenderMode() {
        // When no id was configured (null or empty), the room's pull address is cached and
        // returned. For example, an unset id yields pullAddress, and later calls keep returning
        // that value until configStreamIdWhenStreamRenderMode replaces it.
        streamRenderStreamId = TextUtils.isEmpty(streamRenderStreamId) ?
                RoomInitInfo.create(courseId, lessonId).roomInfo.pullAddress : streamRenderStreamId;
        return streamRenderStreamId;
    }

    @Override
    public boolean isStreamRenderMode() {
        // Stream render mode here means the courseware is hidden: visible gives false and hidden
        // gives true.
        return !courseWareComponentVisible;
    }

    @Override
    public ViewGroup getVideoArea(int status) {
        if (plugin != null) {
            return plugin.getVideoArea(status);
        }
        return null;
    }

    @Override
    public void injectData2CourseWare(String action, String data) {
        if (plugin != null) {
            plugin.injectCourseWareData(action, data);
        }
    }

    @Override
    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
        if (plugin != null) {
            plugin.onGetActivityResult(requestCode, resultCode, data);
        }
    }
}
