/*
 * Draws a tap-progress bar with lock icons placed at key points along it. When progress lands
 * exactly on a key point, it opens that icon and reports the point's score to the listener. It
 * also shows a seconds image from 0 to 5 with a short animation. The child views come from
 * onFinishInflate; init then takes the model, sets the bar's maximum, builds the icons and loads
 * the time animation. setProgressNumber and setTime read that model and animation, so init must
 * run before them. release stops the animations and drops the listener and context.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.redbag.input.OnProgressListener;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.SpeedRedBagModel;

import java.util.ArrayList;

public class SpeedRedProgressBar extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private ProgressBar mProgressBar;
    private FrameLayout mContainer;
    private ImageView mTimeImage;
    /**
     * Holds one icon per key point in the same order as progressKeyPoint, so index i in both lists
     * refers to the same point.
     */
    private ArrayList<ImageView> images = new ArrayList<>();
    private SpeedRedBagModel mData;
    //连续点击开宝箱的接口回调监听
    private OnProgressListener listener;

    public SpeedRedProgressBar(Context context) {
        this(context, null);
    }

    public SpeedRedProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedRedProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.lc_speed_red_pkg_progress_bar, this, true);
    }


    public void init(SpeedRedBagModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 74632, new Class[]{SpeedRedBagModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mData = data;
        // The bar's maximum is the tap count of a full bar, so progress values are counted in
        // taps, not percent.
        mProgressBar.setMax(data.speedPacketInfo.progressMaxCount);
        images.clear();
        for (int i = 0; i < mData.speedPacketInfo.progressKeyPoint.size(); i++) {
            ImageView im = new ImageView(mContext);
            // Each icon is a 16 dp square, positioned only by its left margin inside the frame
            // container.
            ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenDensityUtil.dpToPx(16.0F), ScreenDensityUtil.dpToPx(16.0F));
            // Maps a key point's tap count onto a 140 dp track plus a 2 dp offset. The cast makes
            // the division floating point, so tapCount 30 with progressMaxCount 60 gives
            // 30/60*140+2 = 72 dp, then converted to pixels.
            float he = ScreenDensityUtil.dpToPx((float) mData.speedPacketInfo.progressKeyPoint.get(i).tapCount / mData.speedPacketInfo.progressMaxCount * 140 + 2);
            layoutParams.setMargins((int) he, 0, 0, 0);
            im.setImageResource(R.drawable.lc_speed_red_pkg_box_lock);
            mContainer.addView(im, layoutParams);
            images.add(im);
        }
        // setTime plays this animation, so it is null until init has run.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.lc_speed_red_bg_time_small);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        mProgressBar = (ProgressBar) findViewById(R.id.speed_red_progress_bar);
        mContainer = (FrameLayout) findViewById(R.id.speed_red_rl);
        mTimeImage = (ImageView) findViewById(R.id.speed_red_progress_time);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mTimeImage is only set in onFinishInflate, hence the null check.
        if (mTimeImage != null) {
            mTimeImage.clearAnimation();
        }
        clearAnimation();
        setOnProgressListener(null);
        // init creates its icons from mContext, so it depends on release not having run before it.
        mContext = null;
    }

    private boolean flag1 = false;

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }


    /**
     * 设置进度，到达关键点时打开对应的宝箱
     *
     * @param progress 当前进度
     */
    public void setProgressNumber(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 74631, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The bar is updated before the range checks, so an out-of-range value still reaches the
        // ProgressBar, which clamps it to its range; only the key-point handling is skipped.
        mProgressBar.setProgress(progress);
        if (progress > mData.speedPacketInfo.progressMaxCount) {
            return;
        }
        if (progress < 0) {
            return;
        }
        // Matching uses equality, so a point fires only when progress equals its tapCount exactly.
        // A jump from 29 to 31 passes a point at 30 without firing, and repeating a value fires
        // the listener again.
        for (int i = 0; i < images.size(); i++) {
            if (mData.speedPacketInfo.progressKeyPoint.get(i).tapCount == progress) {
                if (listener != null) {
                    listener.boxOpen(mData.speedPacketInfo.progressKeyPoint.get(i).pointScore);
                }
                images.get(i).setImageResource(R.drawable.lc_speed_red_pkg_box_open);
            }
        }
    }

    /**
     * Indexed by seconds remaining, 0 through 5, which matches the range checks in setTime.
     */
    private int[] mCountDownRes = {
            R.drawable.lc_speed_red_pkg_time_seconds0,
            R.drawable.lc_speed_red_pkg_time_seconds1,
            R.drawable.lc_speed_red_pkg_time_seconds2,
            R.drawable.lc_speed_red_pkg_time_seconds3,
            R.drawable.lc_speed_red_pkg_time_seconds4,
            R.drawable.lc_speed_red_pkg_time_seconds5,
    };
    Animation animation;

    public void setTime(int times) {
        if (PatchProxy.proxy(new Object[]{new Integer(times)}, this, changeQuickRedirect, false, 74633, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Values outside 0..5 would index past the six-entry table, so they are ignored and the
        // current image stays.
        if (times > 5) {
            return;
        }
        if (times < 0) {
            return;
        }
        mTimeImage.setImageResource(mCountDownRes[times]);
        mTimeImage.startAnimation(animation);
    }
}
