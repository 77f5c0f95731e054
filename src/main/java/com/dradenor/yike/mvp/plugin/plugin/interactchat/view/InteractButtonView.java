/*
 * Builds an icon button with a countdown overlay inside a container, and keeps the click target
 * disabled while the countdown runs. addInteractButton must run first: it records the container
 * and click view, sizes both child views from the container, and adds the icon and then the
 * overlay. setShowLoading starts the countdown. As the animator's listener, this object disables
 * the click view on start; on end it re-enables the click view, hides the overlay and shows the
 * icon. setClickStatus switches the icon between enabled and disabled looks, optionally from skin
 * image files.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

public class InteractButtonView implements Animator.AnimatorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true and ChangeSkinUtil.isOnlineSkinType() holds, setClickStatus takes images from skin
     * files instead of iconDrawableId.
     */
    private boolean supportChangeSkin;
    protected View clickView;
    protected Context context;
    @DrawableRes
    protected int iconDrawableId;
    protected InteractChatLoadingView loadingView;
    protected ViewGroup parentView;
    private ImageView showView;
    private ButtonType type;
    /**
     * Zero until addInteractButton sets them; the child-view builders read them, so calling those
     * builders earlier yields zero-sized views.
     */
    private int parentWidth = 0;
    private int parentHeight = 0;

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }

    public InteractButtonView(Context context, ButtonType buttonType, @DrawableRes int i) {
        this.supportChangeSkin = false;
        this.context = context;
        this.type = buttonType;
        this.iconDrawableId = i;
    }

    public void addInteractButton(ViewGroup viewGroup, View view) {
        // Methods guarded like this return early with PatchProxy's result when it reports the call
        // as supported.
        if (PatchProxy.proxy(new Object[]{viewGroup, view}, this, changeQuickRedirect, false, 74061, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.clickView = view;
        this.parentView = viewGroup;
        // A non-zero layout height means the container's declared sizes are copied. Otherwise the
        // container is measured with both specs 0, which is UNSPECIFIED, so it reports its content
        // size.
        if (viewGroup.getLayoutParams().height != 0) {
            this.parentWidth = this.parentView.getLayoutParams().width;
            this.parentHeight = this.parentView.getLayoutParams().height;
        } else {
            this.parentView.measure(0, 0);
            this.parentWidth = this.parentView.getMeasuredWidth();
            this.parentHeight = this.parentView.getMeasuredHeight();
        }
        // Built only after the size is known, since both builders read parentWidth and
        // parentHeight.
        this.showView = getEnableBtn(this.type);
        this.loadingView = getLoadingBtn();
        viewGroup.addView(this.showView);
        // addView converts the plain params to the container's own type, so this cast holds for a
        // FrameLayout container.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.showView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        this.showView.setLayoutParams(layoutParams);
        // Added after the icon so it draws on top of it.
        viewGroup.addView(this.loadingView);
    }

    public ImageView getEnableBtn(ButtonType buttonType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{buttonType}, this, changeQuickRedirect, false, 74065, new Class[]{ButtonType.class}, ImageView.class);
        if (proxy.isSupported) {
            return (ImageView) proxy.result;
        }
        ImageView imageView = new ImageView(this.context);
        // One pixel smaller than the container on each axis; for example, a 120x60 container gives
        // a 119x59 icon.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(this.parentWidth - 1, this.parentHeight - 1));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(this.iconDrawableId);
        return imageView;
    }

    public InteractChatLoadingView getLoadingBtn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74066, new Class[0], InteractChatLoadingView.class);
        if (proxy.isSupported) {
            return (InteractChatLoadingView) proxy.result;
        }
        InteractChatLoadingView interactChatLoadingView = new InteractChatLoadingView(this.context);
        // Full container size and hidden until setShowLoading. This object listens to
        // the countdown so it can toggle clickView.
        interactChatLoadingView.setLayoutParams(new ViewGroup.LayoutParams(this.parentWidth, this.parentHeight));
        interactChatLoadingView.setVisibility(View.GONE);
        interactChatLoadingView.addListener(this);
        return interactChatLoadingView;
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only hides the overlay; a running countdown continues and still re-enables the click
        // view when it ends.
        this.loadingView.setVisibility(View.GONE);
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 74068, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        // Also runs after a cancel, because ValueAnimator calls onAnimationEnd after
        // onAnimationCancel.
        this.clickView.setEnabled(true);
        this.loadingView.setVisibility(View.GONE);
        this.showView.setVisibility(View.VISIBLE);
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 74067, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        this.clickView.setEnabled(false);
    }

    public void setClickStatus(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74062, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The enabled flag goes on the icon view, not on clickView.
        this.showView.setEnabled(z);
        if (!z) {
            // Disabled look with skins: it loads <skin path>/<hotWordNoClickImg>.png. It keeps the
            // current image when the skin fields are empty, the name is empty or the bitmap is
            // null.
            if (this.supportChangeSkin && ChangeSkinUtil.isOnlineSkinType()) {
                InClassSkin.HotWord hotWord = ChangeSkinUtil.getInClassByJsonObject().hotWord;
                if (hotWord.isEmpty()) {
                    Log.e("changeSkin", "配置字段为空");
                    return;
                } else if (!TextUtils.isEmpty(hotWord.hotWordNoClickImg)) {
                    Bitmap loadPic = ChangeSkinUtil.loadPic(ChangeSkinUtil.getInclassSkinPath() + "/" + hotWord.hotWordNoClickImg + ".png");
                    if (loadPic == null) {
                        return;
                    }
                    this.showView.setImageDrawable(new BitmapDrawable(this.context.getResources(), loadPic));
                    return;
                } else {
                    return;
                }
            }
            // Without skins it resets to iconDrawableId. When that is a StateListDrawable, it
            // shows child index 1, the second state in declaration order.
            this.showView.setImageResource(this.iconDrawableId);
            Drawable drawable = this.showView.getDrawable();
            if (!(drawable instanceof StateListDrawable)) {
                return;
            }
            Drawable drawable2 = ((DrawableContainer.DrawableContainerState) ((StateListDrawable) drawable).getConstantState()).getChildren()[1];
            this.showView.setImageDrawable(drawable2);
        } else if (this.supportChangeSkin && ChangeSkinUtil.isOnlineSkinType()) {
            InClassSkin.HotWord hotWord2 = ChangeSkinUtil.getInClassByJsonObject().hotWord;
            if (hotWord2.isEmpty()) {
                Log.e("changeSkin", "配置字段为空");
            } else if (!TextUtils.isEmpty(hotWord2.hotWordClickImg)) {
                Bitmap loadPic2 = ChangeSkinUtil.loadPic(ChangeSkinUtil.getInclassSkinPath() + "/" + hotWord2.hotWordClickImg + ".png");
                if (loadPic2 != null) {
                    this.showView.setImageDrawable(new BitmapDrawable(this.context.getResources(), loadPic2));
                }
                Log.e("changeSkin", "hotword button");
            }
        } else {
            // Without skins the enabled look is the resource's default state.
            this.showView.setImageResource(this.iconDrawableId);
        }
    }

    public void setShowLoading(int i, long j) {
        // A call while the countdown runs is ignored, so visibility and duration cannot change
        // mid-run.
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Long(j)}, this, changeQuickRedirect, false, 74063, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported || this.loadingView.isRunning()) {
            return;
        }
        // The int goes straight to setVisibility, so callers pass View.VISIBLE to show the
        // overlay.
        this.loadingView.setVisibility(i);
        // Milliseconds; the overlay shows whole seconds, so 15000 starts the text near 15s.
        this.loadingView.setAnimatorDuration(j);
        this.loadingView.start();
    }

    public void setSupportChangeSkin(boolean z) {
        this.supportChangeSkin = z;
    }

    public enum ButtonType {
        editButton,
        hotWordButton;
        
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
