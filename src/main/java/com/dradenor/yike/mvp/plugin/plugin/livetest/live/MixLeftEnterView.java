/*
 * Builds a left entrance view inside a given anchor, tinted by the online skin when one is active,
 * and forwards taps to the presenter. The constructor inflates the layout, applies the skin once,
 * wires the click, and then attaches the view hidden. show makes the view visible and close hides
 * it. release hides the view and detaches it from the anchor.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest.live;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.livetest.live.leftenterview.ILeftTestEnterView;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

public class MixLeftEnterView implements ILeftTestEnterView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewGroup mAnchor;
    private View mRootView;
    private ClassPracticePresenter presenter;
    /**
     * Clickable child whose background is tinted; mRootView is the inflated layout that is shown,
     * hidden and detached.
     */
    private View entryView;


    public MixLeftEnterView(ClassPracticePresenter presenter, ViewGroup anchor) {
        this.presenter = presenter;
        mAnchor = anchor;
        initView();
    }


    /**
     * Acts only when an online skin is active and sets leftBottomEnterViewBgColor; otherwise the
     * layout's own background stays.
     */
    private void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74209, new Class[0], Void.TYPE).isSupported
                || !ChangeSkinUtil.isOnlineSkinType()) {
            return;
        }
        InClassSkin.MiddleExercise gauntletRelay = ChangeSkinUtil.getInClassByJsonObject().middleExercise;
        if (gauntletRelay != null && !TextUtils.isEmpty(gauntletRelay.leftBottomEnterViewBgColor)) {
            Drawable b = entryView.getBackground();
            // An existing GradientDrawable is recoloured in place, keeping its shape; any other
            // background is replaced by a new rounded rectangle.
            if (b instanceof GradientDrawable) {
                ((GradientDrawable) b).setColor(ChangeSkinUtil.Color.parseColor(gauntletRelay.leftBottomEnterViewBgColor));
            } else {
                Drawable drawable = createGradientDrawable(gauntletRelay.leftBottomEnterViewBgColor);
                if (drawable != null) {
                    entryView.setBackground(null);
                    entryView.setBackground(drawable);
                } else {
                    Log.e("createCorner", "创建背景图失败");
                }
            }
        }
    }

    /**
     * Returns null instead of throwing when the colour cannot be parsed or the dimension lookup
     * fails; changeSkin logs that case.
     */
    private Drawable createGradientDrawable(String color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 74210, new Class[]{String.class}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(ChangeSkinUtil.Color.parseColor(color));
            float r = ScreenDensityUtil.getDimension2(R.dimen.base_dimen_3);
            // Radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
            // corners, so only the two right-hand corners are rounded by r.
            drawable.setCornerRadii(new float[]{0, 0, r, r, r, r, 0, 0});
            return drawable;
        } catch (Exception e) {
            Log.e("createCorner", "创建背景图失败" + e.getMessage());
            return null;
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRootView = LayoutInflater.from(mAnchor.getContext()).inflate(R.layout.pub_livetest_mix_layout_enter_view, null);
        entryView = mRootView.findViewById(R.id.rl_enter_entrance);
        changeSkin();
        entryView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74214, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (presenter != null) {
                    presenter.onLeftEntranceClick();
                }
            }
        });
        // The freshly inflated view has no parent yet, so release here only sets it GONE, and the
        // view is added hidden until show.
        release();
        mAnchor.addView(mRootView);
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRootView.setVisibility(View.GONE);
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        close();
        // Removes the view only while it is attached to this anchor, so a repeated release does
        // nothing more.
        if (mAnchor != null && mRootView != null && mRootView.getParent() != null && mRootView.getParent() == mAnchor) {
            mAnchor.removeView(mRootView);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        // Each show resets the root background to fully transparent.
        mRootView.setBackgroundColor(Color.parseColor("#00000000"));
    }
}
