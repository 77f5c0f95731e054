/*
 * A layout that hosts the borrowed avatars during an interaction. It inflates its own layout,
 * finds the teacher and owner sections, and hands the duration text to ListeningDurationRender. It
 * also ties a looping Lottie animation to window attachment. Binding an avatar clears any earlier
 * avatar of that kind from its section, detaches the new view from its current parent and adds it.
 * Both return methods are empty, because the controller gives the views back through the component
 * services.
 */
package com.dradenor.yike.mvp.ssr.lianmai.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.homework.R;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.welralix.lottie.LottieDrawable;
import com.dradenor.yike.mvp.ssr.utils.ListeningDurationRender;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

public class SsrLianMainLianMainMainWidget extends FrameLayout implements ISsrLianMainMainController {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Found once in init. If the layout lacks either id, the matching section is null and binding
     * to it does nothing.
     */
    private ViewGroup sectionOwner, sectionTeacher;

    public SsrLianMainLianMainMainWidget(@NonNull Context context) {
        super(context);
        // Inflated with a null root and then added through addView, so the FrameLayout's default
        // params make it fill the widget.
        View view = View.inflate(context, R.layout.ssr_lianmain_lianmain_layout, null);
        // 拦截点击，避免事件穿透到下层
        view.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The empty handler still makes the view clickable, and that is what consumes the
            // taps.
            @Override
            public void onClick(View v) {

            }
        });
        addView(view);
        // Must run after addView, because findViewById searches this widget's children.
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sectionTeacher = (ViewGroup)findViewById(R.id.ssr_lianmain_lianmain_section_teacher);
        sectionOwner = (ViewGroup)findViewById(R.id.ssr_lianmain_lianmain_section_owner);

        // The duration TextView is handed over once, at construction.
        ListeningDurationRender.render((TextView) findViewById(R.id.ssr_lianmain_lianmain_duration));

        final LottieAnimationView view = findViewById(R.id.ssr_lianmain_lianmain_music_animation);
        // The animation is loaded and started on attach and torn down on detach, so it runs only
        // while the widget is attached to a window.
        view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 77686, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Loaded from the assets path. RESTART with INFINITE replays from the start with
                // no end.
                view.setAnimation("ssr/ssr_lianmain_owner_music_anim.json");
                view.setRepeatMode(LottieDrawable.RESTART);
                view.setRepeatCount(LottieDrawable.INFINITE);
                view.playAnimation();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 77687, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (view != null) {
                    // The listener removes itself, so once the widget is detached, a later
                    // re-attach does not start the animation again.
                    view.removeOnAttachStateChangeListener(this);
                    // Pauses only a running animation, then clears every listener registered on
                    // the animation view.
                    if (view.isAnimating()) {
                        view.pauseAnimation();
                    }
                    view.clearAnimation();
                    view.removeAllAnimatorListeners();
                    view.removeAllLottieOnCompositionLoadedListener();
                    view.removeAllUpdateListeners();
                }
            }
        });
    }

    /**
     * 为拥有者设定View
     */
    @Override
    public Object bindOwnerView(HxLiveUserAvatarView userAvatarView) {
        // When a hot patch supplies this method, the patched version runs and the body below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userAvatarView}, this, changeQuickRedirect, false, 77684, new Class[]{HxLiveUserAvatarView.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Delegates to the typed method, which returns this widget.
        return bindOwnerAvatarView(userAvatarView);
    }

    /**
     * 为老师设定View
     */
    @Override
    public Object bindTeacherView(BaseVideoAvatarView surfaceView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 77685, new Class[]{BaseVideoAvatarView.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return bindTeacherAvatarView(surfaceView);
    }

    /**
     * 为拥有者归还AvatarView
     */
    @Override
    public void returnOwnerAvatarView() {
    }

    /**
     * 为老师归还AvatarView
     */
    @Override
    public void returnTeacherAvatarView() {
    }

    public SsrLianMainLianMainMainWidget bindOwnerAvatarView(HxLiveUserAvatarView userAvatarView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userAvatarView}, this, changeQuickRedirect, false, 77683, new Class[]{HxLiveUserAvatarView.class}, SsrLianMainLianMainMainWidget.class);
        if (result.isSupported) {
            return (SsrLianMainLianMainMainWidget) result.result;
        }
        // A null view or a missing section leaves the section unchanged and still returns this.
        if (userAvatarView != null && sectionOwner != null) {
            // Clears earlier HxLiveUserAvatarView children first, so rebinding replaces the owner
            // avatar instead of stacking it.
            ViewTreeUtils.removeChild(sectionOwner, new ViewTreeUtils.ViewMatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean instanceOf(View view) {
                    return view instanceof HxLiveUserAvatarView;
                }
            });
            // A view with a parent must be detached from it before addView, because Android refuses
            // to add a view that already has a parent.
            ViewGroup parent = (ViewGroup)userAvatarView.getParent();
            if (parent != null) {
                parent.removeView(userAvatarView);
            }
            // The tag goes on the inner surfaceView, and only the owner path sets it; the teacher
            // path does not.
            userAvatarView.surfaceView.setTag(R.id.avatar_surface_holder_tag_id, true);
            // Added without explicit params, so the view keeps its existing layout params if it
            // has any.
            sectionOwner.addView(userAvatarView);
        }
        return this;
    }

    public SsrLianMainLianMainMainWidget bindTeacherAvatarView(BaseVideoAvatarView surfaceView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 77682, new Class[]{BaseVideoAvatarView.class}, SsrLianMainLianMainMainWidget.class);
        if (result.isSupported) {
            return (SsrLianMainLianMainMainWidget) result.result;
        }
        // A null view or a missing section leaves the section unchanged and still returns this.
        if (surfaceView != null && sectionTeacher != null) {
            // Clears earlier BaseVideoAvatarView children so the section holds only the newly
            // bound teacher view.
            ViewTreeUtils.removeChild(sectionTeacher, new ViewTreeUtils.ViewMatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean instanceOf(View view) {
                    return view instanceof BaseVideoAvatarView;
                }
            });
            // The same detach step as the owner path, needed before the view can be added here.
            ViewGroup parent = (ViewGroup)surfaceView.getParent();
            if (parent != null) {
                parent.removeView(surfaceView);
            }
            // Unlike the owner view, the teacher view is given MATCH_PARENT params, which replace
            // any params it already carried.
            sectionTeacher.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }
}
