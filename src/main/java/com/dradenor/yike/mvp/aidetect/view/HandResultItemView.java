/*
 * Shows one gesture result as an icon with a caption under the AI detecting area. The constructor
 * reads the icon and caption from two styled attributes, inflates the view's own layout into
 * itself and then applies both values. Visibility changes drive an animation on the icon: showView
 * reveals a GONE view and starts it, and hideView stops it before hiding the view. playAnim clears
 * any running animation before loading and starting a fresh one, so a repeated call restarts it
 * instead of stacking.
 */
package com.dradenor.yike.mvp.aidetect.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 功能：AIDetecting下面的手势显示
 */
public class HandResultItemView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The child views are set once by initView. Every other method assumes initView has already
     * run, and the constructor guarantees that.
     */
    private ImageView imageView;
    private FrameLayout container;
    private TextView textView;

    /**
     * Holds the last non-zero icon resource applied. It stays 0 until setResId receives a non-zero
     * id.
     */
    private int resId;

    public HandResultItemView(Context context) {
        this(context, null);
    }

    public HandResultItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandResultItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 of the attribute array holds the icon resource and index 1 holds the caption,
        // matching the getResourceId(0) and getString(1) reads below. The TypedArray is recycled
        // before the view is built.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{2130969402, 2130969403}, defStyleAttr, 0);
        String text = typedArray.getString(1);
        int srcInt = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        // initView must run before setResId and setText because both write to child views that it
        // looks up. A missing caption attribute gives null text and a missing icon gives 0. Both
        // setters ignore those values, so the layout's defaults stay in place.
        initView(context);
        setResId(srcInt);
        setText(text);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 60743, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as root attaches the layout's children to this FrameLayout. The
        // returned view is therefore this view itself.
        View view = LayoutInflater.from(context).inflate(2131559035, this);
        container = view.findViewById(com.rennoren.R.id.container);
        imageView = container.findViewById(com.rennoren.R.id.iv_sub);
        textView = container.findViewById(com.rennoren.R.id.tv_sub);
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        // An id of 0 is ignored, so resId and the shown icon keep their previous values.
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 60744, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || resId == 0) {
            return;
        }
        this.resId = resId;
        imageView.setImageResource(resId);
    }

    public String getText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60746, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Reads the caption back from the TextView rather than from a stored field. It therefore
        // reflects the last non-null setText call, or the layout's default text.
        return textView.getText().toString();
    }

    public void setText(String text) {
        // Null text leaves the caption unchanged, while an empty string clears it.
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 60745, new Class[]{String.class}, Void.TYPE).isSupported || text == null) {
            return;
        }
        textView.setText(text);
    }

    public void playAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing first drops any animation still running on the icon before the new one starts.
        stopAnim();
        Animation shake = AnimationUtils.loadAnimation(getContext(), 2130772132);
        imageView.startAnimation(shake);
    }

    public void stopAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        imageView.clearAnimation();
    }

    public void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopAnim();
        setVisibility(GONE);
    }

    public void showView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a change from GONE starts the animation. A view that is already VISIBLE or
        // INVISIBLE is left as it is, so repeated showView calls do not restart the animation.
        if (getVisibility() == View.GONE) {
            setVisibility(VISIBLE);
            playAnim();
        }
    }
}
