/*
 * Runs the student's own avatar preview in a math classroom. The constructor stores its inputs,
 * derives liveRoomId and calls init. init builds a MathOwnerAvatarPlugin, which takes its diff
 * configure from the subclass. It then registers a preview video listener with the presenter under
 * a per-instance key, and a score listener that forwards the student's own score to the plugin.
 * onDestroy removes both registrations, stops preview and publishing, and detaches the container.
 * release destroys the plugin. The debug methods replay answer animations on the plugin's avatar
 * view.
 */
package com.dradenor.yike.mvp.students.me.math.service;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.AppContext2;
import com.baidu.media.ComponentHost;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.common.component.OwnerAvatarComponent;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.common.videolistener.MathPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.me.math.MathOwnerAvatarPlugin;
import com.dradenor.yike.mvp.students.me.math.MathOwnerComponentDiffConfigure;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

public abstract class AbsMathOwnerComponentServiceImpl extends AbsComponentService implements IOwnerComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The negated identity hash, for example -12345 for hash 12345. It is fixed at construction,
     * so the key that onDestroy removes matches the key that initListener added.
     */
    private int key = -hashCode();
    /**
     * Assigned in initListener; onDestroy releases it and sets it back to null.
     */
    private AbsPreviewModeStudentVideoListenerImpl videoListener = null;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    protected ViewGroup container;
    protected Context context;
    protected MathOwnerAvatarPlugin plugin;
    /**
     * Kept in a field so that onDestroy can unregister the same instance.
     */
    private UserStatusManager.IUserScroeChangeListener scoreChangeListener; // 更新自己的答题数
    protected UserStatusManager userStatusManager;
    protected long courseId;
    protected long lessonId;
    /**
     * Derived from courseId and lessonId through RoomData when the object is constructed.
     */
    protected long liveRoomId;

    public AbsMathOwnerComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container, UserStatusManager userStatusManager,long courseId, long lessonId) {
        super(componentHost);
        // The context comes from the host. release later checks whether it is a LifecycleOwner.
        this.context = componentHost.getContext();
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.container = container;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.liveRoomId = RoomData.getLiveRoomId(courseId, lessonId);
        // init runs inside the constructor. Any subclass override of initialVideoListener
        // therefore runs before the subclass's own field initialisers and constructor body.
        init();
    }


    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The anonymous plugin hands its diff configure to the outer abstract method. This lets
        // each concrete service choose the avatar view class without subclassing the plugin.
        this.plugin = new MathOwnerAvatarPlugin(context, container, videoPlayerPresenter, userStatusManager,lessonId,courseId) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public MathOwnerComponentDiffConfigure configDiffConfigure() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77882, new Class[0], MathOwnerComponentDiffConfigure.class);
                if (proxyResult.isSupported) {
                    return (MathOwnerComponentDiffConfigure) proxyResult.result;
                }
                return AbsMathOwnerComponentServiceImpl.this.configDiffConfigure();
            }
        };

        // Listeners are registered only after plugin is assigned, so the video listener's
        // owner-view lookup can reach the plugin.
        initListener();
    }

    @NonNull
    public MathPreviewModeStudentVideoListenerImpl initialVideoListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77876, new Class[0], MathPreviewModeStudentVideoListenerImpl.class);
        if (proxyResult.isSupported) {
            return (MathPreviewModeStudentVideoListenerImpl) proxyResult.result;
        }
        return new MathPreviewModeStudentVideoListenerImpl(context, videoPlayerPresenter, userStatusManager,courseId,lessonId) {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public BaseVideoAvatarView queryOwnerAvatarView() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77884, new Class[0], BaseVideoAvatarView.class);
                if (proxyResult.isSupported) {
                    return (BaseVideoAvatarView) proxyResult.result;
                }
                // No null check is needed here: plugin is assigned in init before this listener is
                // created.
                return AbsMathOwnerComponentServiceImpl.this.plugin.getOwnerAvatarView();
            }
        };
    }

    private void initListener(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MathPreviewModeStudentVideoListenerImpl listener = initialVideoListener();
        this.videoListener = listener;
        // Registered under key. onDestroy removes it using the same key.
        videoPlayerPresenter.addListeners(this.key, listener);

        //订阅用户数据变更
        this.scoreChangeListener = new UserStatusManager.IUserScroeChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onSelfScoreUpdate(int value) {
                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 77883, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Reads the field once into a local so that the null check and the call use the
                // same plugin.
                MathOwnerAvatarPlugin plugin = AbsMathOwnerComponentServiceImpl.this.plugin;
                if (plugin != null) {
                    plugin.updateScore(value);
                }
            }
        };
        userStatusManager.addUserScoreListener(scoreChangeListener);
    }

    @Override
    public FrameLayout borrowOwnerSurfaceViewLayout() {
        return null;
    }


    @Override
    public OwnerAvatarComponent queryOwnerAvatarComponent() {
        // The container passed to the constructor must be an OwnerAvatarComponent, or this cast
        // throws ClassCastException.
        return (OwnerAvatarComponent) container;
    }


    @Override
    public <AvatarView extends BaseAvatarView> AvatarView getOwnerAvatarView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77877, new Class[0], BaseAvatarView.class);
        if (proxyResult.isSupported) {
            return (AvatarView) proxyResult.result;
        }
        // Returns null when there is no plugin; otherwise it returns whatever view the plugin
        // holds, which may also be null.
        if (this.plugin != null) {
            return (AvatarView) this.plugin.getOwnerAvatarView();
        }
        return null;
    }



    @Override
    public void debugFinishEffect(boolean isWarm) {
        if (PatchProxy.proxy(new Object[]{isWarm ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 77878, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // In QA or debug builds, a long toast names the missing object. In other builds the method
        // just returns.
        MathOwnerAvatarPlugin plugin = this.plugin;
        if (plugin == null) {
            if (AppContext2.isQaOrDebug()) {
                ToastUtils.showLongToast("plugin is null");
                return;
            }
            return;
        }
        TeacherVideoAvatarView avatarView = plugin.getOwnerAvatarView();
        if (avatarView == null) {
            if (AppContext2.isQaOrDebug()) {
                ToastUtils.showLongToast("avatarView is null");
                return;
            }
            return;
        }
        // When isWarm is true the finish animator plays; when it is false the quit animator plays.
        if (isWarm) {
            avatarView.showAnswerFinishAnimator();
        } else {
            avatarView.showQuitAnswerAnimator();
        }
    }

    @Override
    public void debugUnfinishEffect(boolean isWarm) {
        if (PatchProxy.proxy(new Object[]{isWarm ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 77879, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MathOwnerAvatarPlugin plugin = this.plugin;
        if (plugin == null) {
            if (AppContext2.isQaOrDebug()) {
                ToastUtils.showLongToast("plugin is null");
                return;
            }
            return;
        }
        TeacherVideoAvatarView avatarView = plugin.getOwnerAvatarView();
        if (avatarView == null) {
            if (AppContext2.isQaOrDebug()) {
                ToastUtils.showLongToast("avatarView is null");
                return;
            }
            return;
        }
        if (isWarm) {
            // Unlike debugFinishEffect, the warm case plays the no-finish animator with false. The
            // cold case plays the same quit animator.
            avatarView.showAnswerNoFinishAnimator(false);
        } else {
            avatarView.showQuitAnswerAnimator();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 77881, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        if (videoPlayerPresenter != null) {
            // Removes the video listener using the key it was registered under.
            videoPlayerPresenter.removeListernr(this.key);
            // stopPreview and stopPublish are wrapped so that an exception from either one is only
            // logged. The cleanup steps below still run.
            try {
                this.videoPlayerPresenter.stopPreview();
                this.videoPlayerPresenter.stopPublish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (videoListener != null) {
            videoListener.release();
            videoListener = null;
        }

        // Unregisters only when both references are present. Nulling userStatusManager afterwards
        // makes a second onDestroy skip this block.
        if(userStatusManager != null && scoreChangeListener != null){
            userStatusManager.removeUserScoreListener(scoreChangeListener);
            scoreChangeListener = null;
            userStatusManager = null;
        }
        try {
            if (container != null) {
                // Detaches the container from its parent before clearing its children. Any
                // exception is logged so that onDestroy still completes.
                ViewGroup parent = (ViewGroup) container.getParent();
                if(parent != null) {
                    parent.removeView(container);
                }
                container.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The plugin's onDestroy runs only when the context is a LifecycleOwner; otherwise the
        // plugin is left as it is. The plugin field is not cleared.
        super.release();
        MathOwnerAvatarPlugin plugin = this.plugin;
        if (plugin != null) {
            Context mContext = this.context;
            if (mContext instanceof LifecycleOwner) {
                plugin.onDestroy((LifecycleOwner) mContext);
            }
        }
    }

    /**
     * Subclasses supply the configure that decides which avatar view the plugin builds. It may run
     * while the base constructor is still executing.
     */
    public abstract MathOwnerComponentDiffConfigure configDiffConfigure();
}
