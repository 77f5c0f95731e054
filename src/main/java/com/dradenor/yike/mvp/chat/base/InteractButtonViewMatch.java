/*
 * Button view variant whose icon fills its container and whose loading indicator is resized to
 * that container once it has been laid out. addInteractButton lets the base class attach the
 * button, then posts a task that sizes loadingView from the parent's measured size; isEnable
 * reports the clickable view's enabled state.
 */
package com.dradenor.yike.mvp.chat.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractButtonView;

public class InteractButtonViewMatch extends InteractButtonView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public InteractButtonViewMatch(Context context, ButtonType buttonType, int iconId) {
        super(context, buttonType, iconId);
    }

    @Override
    public void addInteractButton(ViewGroup vg, View view) {
        if (PatchProxy.proxy(new Object[]{vg, view}, this, changeQuickRedirect, false, 63413, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.addInteractButton(vg, view);
        // Posting defers the sizing until after the next layout pass, when getWidth and getHeight
        // of vg are no longer 0.
        vg.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63416, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int width = vg.getWidth();
                int height = vg.getHeight();
                // Assumes loadingView sits in a FrameLayout; a parent with any other kind of
                // layout params would fail this cast.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
                // Truncation plus one: a 68 px wide container gives 68 * 0.823529 = 55.99997,
                // which the cast turns into 55, so the loader ends up 56 px wide.
                layoutParams.width = (int) (width * 0.823529f) + 1;
                layoutParams.height = (int) (height * 0.823529f) + 1;
                layoutParams.gravity = Gravity.CENTER;
                loadingView.setLayoutParams(layoutParams);
            }
        });

    }

    /**
     * Builds a match-parent ImageView scaled with FIT_CENTER, so the configured icon keeps its
     * aspect ratio inside the button bounds.
     */
    @Override
    public ImageView getEnableBtn(ButtonType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 63414, new Class[]{ButtonType.class}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(iconDrawableId);
        return imageView;
    }

    /**
     * False while clickView has not been created; otherwise it mirrors that view's enabled flag.
     */
    public boolean isEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63415, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return clickView != null && clickView.isEnabled();
    }
}
