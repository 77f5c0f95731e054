/*
 * Shows an error message in a banner that animates in and hides itself after three seconds. init
 * inflates the layout into this view and loads the show and hide animations once. show sets the
 * text, plays the show animation and schedules hide. hide plays the hide animation and sets the
 * text view to GONE when it ends. mHideRunnable is the single pending hide, replaced on each show.
 */
package com.baidu.homework.activity.user.passport;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.media.ActivityUtil;
import com.baidu.homework.R;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 显示错误信息的Textview
 */
public class ErrorTipView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    //错误信息
    private TextView mErrorTipTv;
    //错误信息显示动画
    private AnimationSet mErrorTipVisibleAnim;
    //错误信息隐藏动画
    private AnimationSet mErrorTipGoneAnim;
    //延迟隐藏任务
    private Runnable mHideRunnable;

    public ErrorTipView(Context context) {
        super(context);
        init();
    }

    public ErrorTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ErrorTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_error_tip, this, true);
        mErrorTipTv = (TextView) view.findViewById(R.id.error_tip_tv);
        // Both casts need the animation resources to have a set as root; otherwise init throws
        // ClassCastException.
        mErrorTipVisibleAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.error_tip_visible_anim);
        mErrorTipGoneAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.error_tip_gone_anim);
    }

    public void show(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4207, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The context is cast to Activity, so the view must be created with an activity context;
        // when translucent, the padding becomes 20, 40, 20, 8 dp and is never reset by this class.
        if (ActivityUtil.isTranslucent((Activity) getContext())) {//增加顶部内边距
            mErrorTipTv.setPadding(
                    ScreenUtil.dp2px(20.0f), ScreenUtil.dp2px(40.0f), ScreenUtil.dp2px(20.0f), ScreenUtil.dp2px(8.0f));
        }
        mErrorTipTv.setText(error);
        mErrorTipTv.setVisibility(View.VISIBLE);
        mErrorTipTv.startAnimation(mErrorTipVisibleAnim);
        // Cancelling the earlier hide first makes repeated calls restart the timer: a show at 0 ms
        // and another at 2000 ms hides at 5000 ms, not at 3000 ms.
        mErrorTipTv.removeCallbacks(mHideRunnable);
        mHideRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4209, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hide();
            }
        };
        mErrorTipTv.postDelayed(mHideRunnable, 3000);
    }

    public void hide() {
        // The null check covers init having returned early through PatchProxy without setting the
        // text view.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4208, new Class[0], Void.TYPE).isSupported || mErrorTipTv == null) {
            return;
        }
        mErrorTipTv.startAnimation(mErrorTipGoneAnim);
        // The listener is attached after startAnimation; each hide replaces the previous listener
        // on the shared animation.
        mErrorTipGoneAnim.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4210, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // GONE is applied only when the hide animation ends, so the text keeps its space
                // while the animation plays.
                mErrorTipTv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
