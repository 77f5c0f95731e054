/*
 * Wraps a given view under a full-size overlay that takes taps and toggles the control bar's
 * visibility through the service found via ControllerProvider.
 */
package com.dradenor.yike.mvp.container.appimpl;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;

/**
 * 点击显示/隐藏Controller
 */
public class WrapperPadView extends FrameLayout {
    public WrapperPadView(@NonNull Context context, View action) {
        super(context);
        addView(action, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View shadow = new View(context);
        shadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IControlBarComponentService controlBarService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                // If no control bar service is registered, the tap does nothing.
                if (controlBarService != null) {
                    controlBarService.switchControllerBarVisibility();
                }
            }
        });
        // Added last, so the overlay sits above the wrapped view in the FrameLayout and receives
        // taps first.
        addView(shadow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    }
}
