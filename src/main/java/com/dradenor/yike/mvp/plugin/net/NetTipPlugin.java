/*
 * Shows a small network tip in the corner of a host container: an icon for Wi-Fi or mobile and a
 * text band for round-trip time or no network. The view is inflated and added once at
 * construction, drawn with rtt 0 and kept hidden. notifyReport feeds it rtt values from render
 * metrics and makes it visible, and onNetChange redraws it with the last rtt. curRtt and
 * lastIsWifi carry state between these calls, and lastIsWifi picks the no-network icon from the
 * last link type seen while connected.
 */
package com.dradenor.yike.mvp.plugin.net;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.baidu.media.AppContext2;
import com.baidu.media.RenderMetrics;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.R;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.net.input.NetTipsInfo;

public class NetTipPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final TaggedLogger logger = new TaggedLogger("NetTipPlugin", true);
    private ViewGroup tipsContainer;
    private View mainView;
    private ImageView mIvTips;
    private TextView mTvPing;
    private NetTipsInfo input;
    private NetTipsRequester request;
    /**
     * Last nonzero rtt from notifyReport; it starts at 0, so onNetChange before any report draws
     * the under-200ms state when connected.
     */
    private int curRtt;
    /**
     * Link type last seen while connected; the constructor sets it from the current Wi-Fi state,
     * and after that only notifyReport refreshes it while the network is up.
     */
    private boolean lastIsWifi = true;

    public NetTipPlugin(NetTipsInfo input, NetTipsRequester request) {
        super(input.mActivity);
        this.input = input;
        this.request = request;
        // The container must be fetched before init(), which adds the inflated view to it.
        tipsContainer = request.getContainer();
        lastIsWifi = NetUtils.isWifiConnected();
        init();
    }


    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 2dp top and right margins.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.topMargin = ScreenUtil.dp2px(2.0f);
        layoutParams.rightMargin = ScreenUtil.dp2px(2.0f);
        // Inflated without a parent and then added with the layout params above, which pin it to
        // the right through gravity.
        this.mainView = this.activity.getLayoutInflater().inflate(getLayoutId(), null);
        this.tipsContainer.addView(this.mainView, layoutParams);
        this.mIvTips = (ImageView) this.mainView.findViewById(R.id.iv_ping);
        this.mTvPing = (TextView) this.mainView.findViewById(R.id.tv_ping);
        // Paints an initial state with rtt 0, then hides the view until notifyReport
        // shows it.
        updateView(0, NetUtils.isWifiConnected());
        this.mainView.setVisibility(View.GONE);
    }


    private void updateNoNetView() {
        // Returns at once while connected, so it only ever draws the no-network state and leaves a
        // connected display untouched.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72765, new Class[0], Void.TYPE).isSupported || NetUtils.isNetworkConnected()) {
            return;
        }
        if (lastIsWifi) {
            mIvTips.setImageResource(R.drawable.hx_no_net_wifi);
        } else {
            mIvTips.setImageResource(R.drawable.hx_no_net_4g);
        }
        mTvPing.setText("无网络");
        mTvPing.setTextColor(ContextCompat.getColor(AppContext2.getApplication(), R.color.hx_net_no));
    }


    private void updateView(int rtt, boolean isWifi) {
        if (PatchProxy.proxy(new Object[]{new Integer(rtt), new Byte(isWifi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 72766, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!NetUtils.isNetworkConnected()) {
            if (lastIsWifi) {
                mIvTips.setImageResource(R.drawable.hx_no_net_wifi);
            } else {
                mIvTips.setImageResource(R.drawable.hx_no_net_4g);
            }
            mTvPing.setText("无网络");
            mTvPing.setTextColor(ContextCompat.getColor(AppContext2.getApplication(), R.color.hx_net_no));
        } else if (rtt < 200) {
            mTvPing.setText("<200ms");
            mTvPing.setTextColor(ContextCompat.getColor(AppContext2.getApplication(), R.color.hx_net_good));
            if (isWifi) {
                mIvTips.setImageResource(R.drawable.hx_net_wifi_good);
            } else {
                mIvTips.setImageResource(R.drawable.hx_net_4g_good);
            }
        } else if (rtt < 400) {
            mTvPing.setText(">200ms");
            mTvPing.setTextColor(ContextCompat.getColor(AppContext2.getApplication(), R.color.hx_net_bad));
            if (isWifi) {
                mIvTips.setImageResource(R.drawable.hx_net_wifi_bad);
            } else {
                mIvTips.setImageResource(R.drawable.hx_net_4g_bad);
            }
        } else {
            mTvPing.setText(">400ms");
            mTvPing.setTextColor(ContextCompat.getColor(AppContext2.getApplication(), R.color.hx_net_terrible));
            if (isWifi) {
                mIvTips.setImageResource(R.drawable.hx_net_wifi_terrible);
            } else {
                mIvTips.setImageResource(R.drawable.hx_net_4g_terrible);
            }
        }
    }

    public void notifyReport(RenderMetrics metrics) {
        if (PatchProxy.proxy(new Object[]{metrics}, this, changeQuickRedirect, false, 72764, new Class[]{RenderMetrics.class}, Void.TYPE).isSupported) {
            return;
        }
        if (metrics != null) {
            // A zero offsetB is treated as no delay data: it is logged, the no-network state is
            // drawn only if disconnected, and visibility and curRtt stay as they were.
            int rtt = metrics.offsetB;
            if (rtt == 0) {
                logger.e("notifyReport", "延迟为空，不处理");
                updateNoNetView();
                return;
            }
            this.curRtt = rtt;
            // The tip becomes visible on the first nonzero report and is never
            // hidden again here.
            this.mainView.setVisibility(View.VISIBLE);
            updateView(this.curRtt, NetUtils.isWifiConnected());
            // lastIsWifi is updated after updateView, so a draw in this same call still uses the
            // previous value. It is not updated while disconnected, so the no-network icon keeps
            // the last connected type.
            if (NetUtils.isNetworkConnected()) {
                lastIsWifi = NetUtils.isWifiConnected();
            }
        } else if (!NetUtils.isNetworkConnected()) {
            updateNoNetView();
        }
    }

    public void onNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Visibility is not changed here, so while the tip is still hidden the redraw is not seen.
        updateView(this.curRtt, NetUtils.isWifiConnected());
    }

    @LayoutRes
    private int getLayoutId() {
        return R.layout.hx_livepage_net_layout;
    }
}
