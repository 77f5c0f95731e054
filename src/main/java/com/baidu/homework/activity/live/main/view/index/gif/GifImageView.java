/*
 * Shows an image from a path in one of two stacked child views: paths ending in .gif or .GIF go to
 * a GifView loaded through GifCache, and all others go to a RecyclingImageView with center-crop
 * scaling. Every constructor calls init, which inflates the layout into this view and looks up
 * both children before setImagePath can use them. setImagePath toggles visibility so the chosen
 * child shows and the other is hidden.
 */
package com.baidu.homework.activity.live.main.view.index.gif;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.baidu.media.GifCache;
import com.baidu.homework.R;
import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GifImageView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GifView mGifView;
    private RecyclingImageView mRecyclingImageView;

    public GifImageView(Context context) {
        super(context);
        init();
    }

    /**
     * A null or empty path returns early and leaves both views as they were, so a reused view
     * keeps its last image; i and i2 reach only the non-GIF bind.
     */
    public void setImagePath(String str, int i, int i2) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 2610, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || TextUtils.isEmpty(str)) {
            return;
        }
        // The suffix test matches only these two spellings, so a path ending in .Gif takes the
        // non-GIF branch.
        if (str.endsWith(".gif") || str.endsWith(".GIF")) {
            GifCache.loadGif(str, this.mGifView);
            // Both views are set each time, so a reused view switching
            // format hides the other one.
            this.mRecyclingImageView.setVisibility(View.GONE);
            this.mGifView.setVisibility(View.VISIBLE);
            return;
        }
        this.mRecyclingImageView.setVisibility(View.VISIBLE);
        this.mGifView.setVisibility(View.GONE);
        this.mRecyclingImageView.bind(str, i, i2);
    }

    public GifImageView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public GifImageView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2609, new Class[0], Void.TYPE).isSupported) {
            // attachToRoot is true, so inflate returns this view and the lookups search its new
            // children.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.stu_live_main_index_gif_image_view, this, true);
            this.mRecyclingImageView = (RecyclingImageView) inflate.findViewById(R.id.unlog_image_view);
            ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
            this.mRecyclingImageView.setScaleTypes(scaleType, scaleType, scaleType);
            this.mGifView = (GifView) inflate.findViewById(R.id.log_image_view);
        }
    }
}
