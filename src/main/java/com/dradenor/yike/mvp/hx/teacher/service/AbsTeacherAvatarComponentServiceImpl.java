/*
 * Provides the teacher avatar service. The constructor finds a TeacherAvatarComponent inside the
 * given container, or adds a full-size one, then builds a TeacherAvatarPlugin around it. Query,
 * borrow and return calls for avatar views are delegated to that plugin. The component size is
 * recorded only when a posted runnable runs, so it reads 0 by 0 until then. onDestroy detaches the
 * component and drops the plugin, while release asks the plugin to tear itself down; that teardown
 * only happens if release runs before onDestroy clears the plugin.
 */
package com.dradenor.yike.mvp.hx.teacher.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.baidu.media.ComponentHost;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.common.component.TeacherAvatarComponent;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.teacher.TeacherAvatarPlugin;
import com.dradenor.yike.mvp.hx.teacher.TeacherComponentDiffConfigure;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

/**
 * 头像播放组件服务
 *
 */
public abstract class AbsTeacherAvatarComponentServiceImpl extends AbsComponentService
        implements ITeacherAvatarComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 播放器
     */
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    /**
     * 用户管理模块
     */
    protected UserStatusManager userStatusManager;

    /**
     * 老师头像插件
     */
    protected TeacherAvatarPlugin plugin;

    /**
     * Despite the deprecation, this is the field the service works with. After construction it
     * holds a TeacherAvatarComponent, either found or created.
     */
    @Deprecated
    protected ViewGroup container;

    /**
     * Holds the same reference as container. The resize and destroy paths use it.
     */
    protected ViewGroup teacherAvatarComponent;

    /**
     * 尺寸
     */
    protected Size avatarComponentSize = new Size(0, 0);

    protected long courseId;
    protected long lessonId;

    /**
     * TeacherComponentDiffConfigure 配置
     */
    protected TeacherComponentDiffConfigure diffConfigure;

    /**
     * 构造器
     *
     * @param host               服务托管者
     * @param videoPlayerPresenter 播放器
     * @param container          父容器
     */
    public AbsTeacherAvatarComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter videoPlayerPresenter,
                                                ViewGroup container, UserStatusManager userStatusManager,
                                                long courseId, long lessonId) {
        super(host);
        this.videoPlayerPresenter = videoPlayerPresenter;
        // Reuses an existing TeacherAvatarComponent under the container, so building the service
        // again does not stack a second component.
        final ViewGroup tmpContainer = (ViewGroup) ViewTreeUtils.findChild(container, new ViewTreeUtils.ViewMatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean instanceOf(View view) {
                return view instanceof TeacherAvatarComponent;
            }
        });
        // None was found, so a new component is added that fills the parent container.
        if (tmpContainer == null) {
            TeacherAvatarComponent teacherAvatarComponent = new TeacherAvatarComponent(container.getContext());
            container.addView(teacherAvatarComponent, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            this.container = teacherAvatarComponent;
        } else {
            this.container = tmpContainer;
        }
        // View.post defers the size read until the message queue runs, which lets layout happen
        // first. getHeight returns 0 before layout.
        this.container.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66341, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 尺寸取自传入的父容器
                avatarComponentSize = new Size(container.getHeight(), container.getHeight());
            }
        });

        this.teacherAvatarComponent = this.container;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;

        // The fields above must be set before this point, because configDiffConfigure and init
        // read them. The override runs inside this constructor, before any subclass field
        // initializer, so it must not depend on subclass state.
        diffConfigure = configDiffConfigure(container.getContext());
        init();
    }

    /**
     * 配置差异化配置器
     *
     * @param context 上下文
     * @return TeacherComponentDiffConfigure
     */
    public abstract TeacherComponentDiffConfigure configDiffConfigure(Context context);

    /**
     * 初始化
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The controller provider's context must be a FragmentActivity, or this cast throws
        // ClassCastException.
        plugin = new TeacherAvatarPlugin((FragmentActivity) controllerProvider.getContext(),
                container, videoPlayerPresenter, userStatusManager, lessonId, diffConfigure);
    }

    @Override
    public TeacherAvatarComponent queryTeacherAvatarComponent() {
        // The cast holds because the constructor only stores a found or newly created
        // TeacherAvatarComponent in container.
        return (TeacherAvatarComponent) container;
    }

    @Override
    public <AvatarView extends BaseVideoAvatarView> AvatarView queryTeacherVideoAvatarView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66335, new Class[0], BaseVideoAvatarView.class);
        // Returns null once onDestroy has cleared the plugin. The cast to the caller's chosen type
        // is unchecked, so a mismatched type fails where the caller uses the result.
        return result.isSupported ? (AvatarView) result.result : plugin == null ? null : (AvatarView) plugin.getTeacherVideoAvatarView();
    }

    @Override
    public <AvatarView extends BaseVideoAvatarView> AvatarView borrowTeacherVideoAvatarView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66336, new Class[0], BaseVideoAvatarView.class);
        return result.isSupported ? (AvatarView) result.result : plugin == null ? null : (AvatarView) plugin.borrowTeacherVideoAvatarView();
    }

    @Override
    public <AvatarView extends BaseVideoAvatarView> void returnUserAvatarView(AvatarView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 66337, new Class[]{BaseVideoAvatarView.class}, Void.TYPE).isSupported) {
            return;
        }
        // After onDestroy, the returned view is silently dropped, because no plugin remains to
        // take it.
        if (plugin != null) {
            plugin.returnUserAvatarView(view);
        }
    }

    @Override
    public boolean isSupportTeacherStreamDefinition() {
        return false;
    }

    @Override
    public void switchTeacherStreamDefinition() {
    }

    @Override
    public void visibilityTeacherAvatarComponent(boolean visibility) {
    }

    @Override
    public void debugReSetTeacherAvatarComponentRatio(float ratio) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(ratio)}, this, changeQuickRedirect, false, 66338, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.teacherAvatarComponent != null) {
            ViewGroup parent = (ViewGroup) teacherAvatarComponent.getParent();
            ViewGroup.LayoutParams lpre = teacherAvatarComponent.getLayoutParams();
            if (lpre != null && parent != null) {
                ViewGroup.LayoutParams lpp = parent.getLayoutParams();
                if (lpp != null) {
                    // Uses the parent's declared layout size, not its measured size. With parent
                    // params of 600 by 400 and a ratio of 0.5, the component becomes 300 by 200. A
                    // MATCH_PARENT value of -1 gives (int)(-0.5), which truncates to 0.
                    float parentW = lpp.width;
                    float parentH = lpp.height;
                    lpre.width = (int) (parentW * ratio);
                    lpre.height = (int) (parentH * ratio);
                    teacherAvatarComponent.setLayoutParams(lpre);
                }
            }
        }
    }

    /**
     * 获取TeacherAvatarComponent尺寸
     *
     * @return Size
     */
    @Override
    public Size getTeacherAvatarSize() {
        return avatarComponentSize;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 66340, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Clears the children and detaches the component from its parent. Any exception is only
        // printed, so the plugin is still cleared below.
        try {
            if (this.teacherAvatarComponent != null) {
                this.teacherAvatarComponent.removeAllViews();
                ViewGroup parent = (ViewGroup) this.teacherAvatarComponent.getParent();
                if (parent != null) {
                    parent.removeView(this.teacherAvatarComponent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dropping the plugin makes later query and borrow calls return null and makes return
        // calls do nothing.
        this.plugin = null;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        // The plugin is torn down only while it still exists, so this must run before onDestroy.
        // The container's context must also be a LifecycleOwner for the cast to succeed.
        if (this.plugin != null && this.container != null) {
            this.plugin.onDestroy((LifecycleOwner) container.getContext());
        }
    }
}
