/*
 * Loading screen variant that keeps the parent's layout and animation but hides the back control
 * and makes the root transparent. Touches on the root are still consumed.
 */
package com.dradenor.yike.mvp.view.load.defaults;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.dradenor.yike.mvp.view.load.ViewType;

/**
 * 隐藏返回按钮的加载界面
 */

public class MvpNoBackGroupLoadingView extends MvpLoadingView {


    public MvpNoBackGroupLoadingView(Activity activity) {
        super(activity);
    }

    @Override
    public ViewType getType() {
        return ViewType.LOADING_BACKGROUND_VIEW;
    }

    @Override
    public void initView() {
        // The parent must inflate first, because back and rootView are only assigned there.
        super.initView();
        // GONE removes the back control from the layout, so its back handler can't be triggered by
        // a tap.
        back.setVisibility(View.GONE);
        rootView.setBackgroundColor(activity.getResources().getColor(R.color.rcd_transparent));
        // Sets the touch consumer again; it behaves the same as the one installed by
        // super.initView.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截事件
                return true;
            }
        });
    }
}
