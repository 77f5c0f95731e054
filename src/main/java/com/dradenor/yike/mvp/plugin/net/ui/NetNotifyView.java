/*
 * Adds and removes a full-screen "loading" overlay on the activity's content view to signal poor
 * playback. showLoading is throttled by a minimum interval since the last hide. hideLoading logs
 * how long the overlay was visible.
 */
package com.dradenor.yike.mvp.plugin.net.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.media.StatLogger;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;

public class NetNotifyView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "loading";
    private static final TaggedLogger Log = new TaggedLogger("net_checker", true);

    private Activity context;
    /**
     * The default is 5 minutes, but the constructor always overwrites it from the seconds value
     * passed in.
     */
    private long showInterval = 5 * 60 * 1000;
    /**
     * -1 until the first visible hide; then currentTimeMillis minus -1 is large, so the first
     * showLoading always passes the interval check.
     */
    private long lastTime = -1;
    private long showtime = -1;

    public NetNotifyView(Activity context, long showPoorNetCount) {
        parent = context.findViewById(android.R.id.content);
        // 用于控制显示时间间隔，因为只有显示时才添加view，
        showInterval = showPoorNetCount * 1000;
        initView(context);
    }


    private View mRootView;
    private LinearLayout frameLayout;
    private int showRtt;
    private ViewGroup parent;

    private void initView(Activity context) {
        this.context = context;
        // Inflated with no parent, so the view stays detached until showLoading attaches it.
        mRootView = LayoutInflater.from(context).inflate(R.layout.mvp_yingke_pager, null);
        frameLayout = (LinearLayout) mRootView.findViewById(R.id.loading_layout);
        mRootView.setVisibility(View.GONE);
    }

    private boolean isVisible() {
        // Requires attachment as well as VISIBLE, because hideLoading detaches the view after
        // hiding it.
        return mRootView != null && mRootView.getParent() != null && mRootView.getVisibility() == View.VISIBLE;
    }


    /* -----------------------------------------------------------
    	public method
     --------------------------------------------------------- */

    /**
     * 显示loading
     */
    public void showLoading(int showRtt) {
        // Measured from the last hide, not the last show; for example, with a 30000 ms interval a
        // show 10 s after a hide returns early.
        if (lastTime != 0 && (System.currentTimeMillis() - lastTime < showInterval)) {
            Log.e(TAG, "showLoading time is too short, show");
            return;
        }
        if (isVisible()) {
            Log.e(TAG, "showLoading isVisible");
            return;
        }
        if (mRootView.getParent() == null) {
            parent.addView(mRootView);
        }
        Log.e(TAG, "showLoading");
        mRootView.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);
        showtime = System.currentTimeMillis();
        this.showRtt = showRtt;
    }

    /**
     * 隐藏加载中
     */
    public void hideLoading() {
        if (mRootView != null) {
            if (isVisible()) {
                // Only a hide of a visible overlay restarts the interval and logs a stat, so
                // repeated hides do nothing extra.
                lastTime = System.currentTimeMillis();
                //教室网络卡顿时长长度
                StatLogger.logEvent(MvpStat.YK_N328_0_1, "duration",
                        (System.currentTimeMillis() - showtime) / 1000 + "", "extra", showRtt + "");
            }
            mRootView.setVisibility(View.GONE);
        }
        if (parent != null) {
            parent.removeView(mRootView);
        }
        Log.e(TAG, "hideLoading");
    }

    /**
     * 资源释放
     */
    public void release() {
        Log.e(TAG, "release");
        hideLoading();
        context = null;
    }

}
