/*
 * Shows a short tip text placed from a button's width, then hides it and reports the end through
 * ICloseListener. Each constructor inflates the tips layout into this FrameLayout, and
 * onFinishInflate finds the text view that the setTips text is written into, so setTips must come
 * before a show call to change the text. showTipsView waits 1.5 s and then fades the given content
 * view over 1 s, while showTipsViewFor2s hides after 2 s. Both end with GONE and a close callback.
 */
package com.dradenor.yike.mvp.plugin.plugin.floatingbutton.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PickUpTipsView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Text to show; when it is null or empty, the text view keeps its current text.
     */
    private String tips;
    /**
     * Assigned in onFinishInflate and cleared by release; getTextWidth and both show methods
     * dereference it, so it must be set when they run.
     */
    private TextView textView;

    public PickUpTipsView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PickUpTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PickUpTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 获取文字的宽度，按三个字的固定文字计算
     */
    private int getTextWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73844, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Measures a fixed three-character string with the text view's paint, so the result
        // follows the text size, not the length of tips.
        return (int) textView.getPaint().measureText("这道题");
    }

    /**
     * 初始化view
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.live_activity_pickup_tips_layout, this);
    }

    /**
     * 透明度动画
     */
    public void closeAlphaAnimator(View contentView, ICloseListener listener) {
        if (PatchProxy.proxy(new Object[]{contentView, listener}, this, changeQuickRedirect, false, 73849, new Class[]{View.class, ICloseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fades the passed view, not this one, from fully opaque to transparent over one second.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 1, 0);
        objectAnimator.setDuration(1000);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 73853, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                // The unqualified call resolves to the outer view, so it is the tips view that
                // becomes GONE. The faded content view stays at alpha 0 until showTipsView resets
                // it.
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.close();
                }
            }
        });
        objectAnimator.start();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        textView = findViewById(R.id.tips_text);
    }

    /**
     * Clears both fields; the show methods and setMargin need textView, so they can only be called
     * before this.
     */
    public void release() {
        textView = null;
        tips = null;
    }

    /**
     * 根据按钮宽度设置文字的左边距
     */
    public void setMargin(PickUpView contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 73845, new Class[]{PickUpView.class}, Void.TYPE).isSupported) {
            return;
        }
        float dimension = getContext().getResources().getDimension(R.dimen.live_66px);
        // The left margin is half the button width plus the live_66px dimension minus the measured
        // text width. For example, width 200, dimension 66 and text 42 give 100 + 66 - 42 = 124
        // px. The result is negative when the text is wider than that sum.
        int width = (int) (contentView.getButtonWidth() / 2 + dimension) - getTextWidth();
        // The layout params must be MarginLayoutParams, so the view must already sit in a parent
        // that supplies them; the margin is changed in place and requestLayout applies it.
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        params.leftMargin = width;
        requestLayout();
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * 缩放动画
     */
    public void showScaleAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", 0, 1);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", 0, 1);
        // Both axes grow together from 0 to 1 over 2 s; the end listener adds nothing beyond the
        // default.
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animatorSet.setDuration(2000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 73852, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.start();
    }

    /**
     * 展示通用 文字
     */
    public void showTipsView(final ICloseListener listener, final View contentView) {
        if (PatchProxy.proxy(new Object[]{listener, contentView}, this, changeQuickRedirect, false, 73846, new Class[]{ICloseListener.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view is made visible only when there is text; with empty tips it keeps its current
        // visibility, but the fade and close still run.
        if (!TextUtils.isEmpty(tips)) {
            textView.setText(tips);
            setVisibility(VISIBLE);
        }
        // Resets alpha to 1 because closeAlphaAnimator leaves the content view at 0, so a repeated
        // call would otherwise fade a view that is already invisible.
        contentView.setAlpha(1);
        // After 1500 ms on the UI thread the 1000 ms fade starts, so close fires about 2.5 s after
        // this call.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73850, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                closeAlphaAnimator(contentView, listener);
            }
        }, 1500);
    }

    /**
     * 展示2s 文字
     */
    public void showTipsViewFor2s(final ICloseListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 73847, new Class[]{ICloseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(tips)) {
            textView.setText(tips);
        }
        // Unlike showTipsView, visibility is set even when tips is empty, which shows whatever
        // text the view held before.
        setVisibility(VISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73851, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                setVisibility(GONE);
                if (listener != null) {
                    listener.close();
                }
            }
        }, 2000);
    }

    /**
     * 关闭提示的回调
     */
    public interface ICloseListener {
        void close();
    }
}
