/*
 * Hosts a video area as a container whose playback goes through the VideoPlayerV2 singleton. The
 * constructor builds a VideoContainerView around a LifeCallbackAdapter and loads it; on the LOAD
 * lifecycle event the view creates an empty FrameLayout and hands it to onViewCreated, which adds
 * it to the layout manager at the given level under pageId, makes it visible and keeps it as
 * realContainerView. release frees the player, the view's resources and the layout entry. The view
 * holds the container only weakly and forwards activity resume and stop to hooks that are empty
 * here.
 */
package com.dradenor.yike.mvp.container.appimpl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.base.LifeOperate;
import com.dradenor.yike.mvp.container.base.data.ContainerInfo;
import com.dradenor.yike.mvp.container.base.data.ContainerInfoBuilder;
import com.dradenor.yike.mvp.container.layout.IContainerLayoutManager;
import com.dradenor.yike.mvp.container.lifecycle.ILifeCallback;
import com.dradenor.yike.mvp.container.lifecycle.LifeCallbackAdapter;
import com.dradenor.yike.mvp.container.util.video.VideoPlayerV2;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class VideoPlayerAppContainer extends AbsAppContainer {
    private ContainerParam param;
    private AbsLifeCycleContainerView containerView;
    private ContainerLevel containerLevel;
    /**
     * Passed to the view as its status listener; set to null in release.
     */
    public ILifeCallback lifeCallback;
    /**
     * Set only once onViewCreated runs with a layout manager present; null before that.
     */
    private ViewGroup realContainerView;

    public VideoPlayerAppContainer(ContainerManager containerManager, String pageId, ContainerParam param, ContainerLevel level) {
        super(containerManager, pageId);
        this.param = param;
        this.containerLevel = level;
        // Starts ACTIVE and ready, like the timer container.
        shouldStatus = currentStatus = ContainerStatus.ACTIVE;
        isSelfReady = true;

        lifeCallback = new LifeCallbackAdapter(pageId) {
            @Override
            public void onViewCreated(View view) {
                super.onViewCreated(view);
                if (containerManager.containerLayoutManager != null) {
                    VideoPlayerAppContainer.this.log("container onViewCreated, invisible");
                    realContainerView = (ViewGroup) view;
                    containerManager.containerLayoutManager.addContentView(realContainerView, level, pageId, null);
                    containerManager.containerLayoutManager.setVisibleById(pageId, true);
                }
            }
        };
        containerView = new VideoContainerView(new ContainerInfoBuilder(containerManager.activity).setStatusListener(lifeCallback).setId(pageId).build(), this);
        // Loading starts the view lifecycle; the LOAD handling in VideoContainerView is what
        // creates and attaches the real view.
        containerView.load();
    }

    @Override
    public void setShouldStatus(ContainerStatus status) {
        // Records the requested status and marks the container ready straight away.
        shouldStatus = status;
        isSelfReady = true;
    }

    /**
     * Called by VideoContainerView from its onResume and onStop; both do nothing here.
     */
    public void onActivityResume(LifecycleOwner owner) {

    }

    public void onActivityStop(LifecycleOwner owner) {

    }

    @Override
    public void injectData(FeAction fromAction, String resourceId) {

    }

    @Override
    public void setContainerLevel(ContainerLevel level) {
        // The level is stored even when there is no layout manager to move the content.
        this.containerLevel = level;
        IContainerLayoutManager layoutManager = this.containerManager.containerLayoutManager;
        if (layoutManager != null) {
            layoutManager.setContentLevelById(this.containerId, level);
        }
    }

    @Override
    public void release() {
        super.release();
        // Releases the same singleton that getFeVideoPlayer returns.
        VideoPlayerV2.getInstance().release();
        if (this.containerView != null) {
            this.containerView.clearResource();
        }
        IContainerLayoutManager layoutManager = containerManager.containerLayoutManager;
        if (layoutManager != null) {
            layoutManager.removeContentViewById(this.containerId);
        }
        lifeCallback = null;
        pageId = null;
    }

    /**
     * There is no per-container player; every call returns the shared instance.
     */
    public VideoPlayerV2 getFeVideoPlayer() {
        return VideoPlayerV2.getInstance();
    }

    public ViewGroup getRealContainerView() {
        return realContainerView;
    }

    public static class VideoContainerView extends AbsLifeCycleContainerView {
        /**
         * A weak reference does not keep the container reachable, so each use checks that it is
         * still there.
         */
        private WeakReference<VideoPlayerAppContainer> containerRef;

        public VideoContainerView(ContainerInfo containerInfo, VideoPlayerAppContainer appContainer) {
            super(containerInfo);
            this.containerRef = new WeakReference<>(appContainer);
            updateContainerStatus(ContainerStatus.ACTIVE);
        }

        @Override
        public void onLifeCycleChange(LifeOperate operate, JSONObject data) {
            // Only LOAD is handled; other lifecycle operations are ignored.
            if (operate == LifeOperate.LOAD) {
                if (containerInfo.statusListener != null) {
                    // Each LOAD creates a new empty Container for the listener to attach.
                    containerInfo.statusListener.onViewCreated(new Container(containerInfo.activityContext));
                }
            }
        }

        @Override
        public void runNormalCommand(String originCmdData, String action) {

        }

        @Override
        public void onStop(LifecycleOwner owner) {
            super.onStop(owner);
            if (containerRef != null && containerRef.get() != null) {
                containerRef.get().onActivityStop(owner);
            }
        }

        @Override
        public void onResume(LifecycleOwner owner) {
            super.onResume(owner);
            if (containerRef != null && containerRef.get() != null) {
                containerRef.get().onActivityResume(owner);
            }
        }

        /**
         * Left empty; the container's release calls clearResource on this view instead.
         */
        @Override
        public void release() {
        }

        /**
         * A plain FrameLayout used as the attached root for video content.
         */
        public static class Container extends FrameLayout {
            public Container(@NonNull Context context) {
                super(context);
            }
        }

    }

}
