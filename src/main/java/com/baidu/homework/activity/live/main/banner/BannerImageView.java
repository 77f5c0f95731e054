/*
 * Shows one static banner image inside a rounded frame. Every constructor inflates the layout into
 * this view, gives the root corners a 4 dp radius and finds the GifImageView. setData then loads
 * the banner's image path into it, passing one resource for both fallback arguments.
 */
package com.baidu.homework.activity.live.main.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.RoundedBadgeTransform;
import com.baidu.homework.activity.live.main.RoundRelativeLayout;
import com.baidu.homework.activity.live.main.view.index.gif.GifImageView;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;

public class BannerImageView extends FrameLayout {
    private GifImageView mGifImageView;
    private View mRootView;
    private RoundedBadgeTransform mRoundTransformer;

    public BannerImageView(@NonNull Context context) {
        super(context);
        init();
    }

    public BannerImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With attachToRoot true, inflate returns the root passed in, so mRootView is this view
        // itself.
        mRootView = LayoutInflater.from(getContext()).inflate(2131560108, this, true);
        RoundRelativeLayout rootLayout = mRootView.findViewById(2131362170);
        rootLayout.setRoundLayoutRadius(ScreenDensityUtil.dpToPx(4));
        mRoundTransformer = new RoundedBadgeTransform(ScreenDensityUtil.dpToPx(4));
        initView();
    }

    private void initView() {
        mGifImageView = mRootView.findViewById(2131362167);
        // The params type must match the parent in the inflated layout; MATCH_PARENT makes the
        // image fill the rounded frame.
        mGifImageView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Needs a non-null item; init has always run by then because each constructor calls it.
     */
    public void setData(Indexoperatedata.BannerListItem bannerListItem) {
        mGifImageView.setImagePath(bannerListItem.bannerImage, 2131233524, 2131233524);
    }
}
