package com.baidu.media;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.R;

/**
 * Shows the splash ad image in the launcher's splash container: once the image is set, the ad
 * image and its "ad" tip are made visible over the default splash.
 */
public class SplashRenderer {
    private final ViewGroup rootView;

    public SplashRenderer(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public void showImage() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        setVisible(R.id.ad_frame);
        setVisible(R.id.splash_ad_image);
        setVisible(R.id.splash_ad_tip);
    }

    private void setVisible(int id) {
        View view = rootView.findViewById(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
