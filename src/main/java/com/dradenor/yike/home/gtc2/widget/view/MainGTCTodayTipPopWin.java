/*
 * Shows a small popup tip reporting how many live courses there are, with an arrow placed under a
 * given x position. The constructor inflates the content first, because onCreateView fills the
 * view fields that addData then uses to set the text, widen the background and position the arrow.
 * Tapping the close icon or, through setOutsideTouchable, touching outside dismisses the popup.
 */
package com.dradenor.yike.home.gtc2.widget.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MainGTCTodayTipPopWin extends PopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ConstraintLayout mRootView;

    private ConstraintLayout bgLayout;

    private ImageView ivSystemArrow;

    private TextView mTvLiveTip;

    private ImageView mIvLiveClose;

    private int mLiveCount;

    private Context mContext;

    private final int tabContentWidth;

    /**
     * Raw x position the arrow is aligned to; only addData reads it.
     */
    private int xScreen;


    public MainGTCTodayTipPopWin(Context context, int xScreenRaw, int liveCount, int tabContentWidth) {
        super();
        this.mContext = context;
        this.xScreen = xScreenRaw;
        this.mLiveCount = liveCount;
        this.tabContentWidth = tabContentWidth;

        this.setContentView(onCreateView(context));
        // setOutsideTouchable needs a background drawable to take effect; on older Android
        // releases a popup without one ignores outside touches.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed 37dp height, while the width wraps the content measured in addData.
        setHeight(ScreenDensityUtil.dpToPx(37f));
        addData();
    }

    private void addData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The string resource is a format pattern that gets the live count as text.
        mTvLiveTip.setText(String.format(BaseAppManager.getApplication().getResources().getString(R.string.gtc_today_course_list_tip), String.valueOf(mLiveCount)));

        //提示背景宽度
        bgLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int tipWidth = bgLayout.getMeasuredWidth();
        // The background is at least tabContentWidth wide and grows when the tip text needs more.
        bgLayout.getLayoutParams().width = Math.max(tabContentWidth, tipWidth);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivSystemArrow.getLayoutParams();
        // Example at 2x density: xScreen 200 gives max(20, 200 - 21) = 179px; xScreen 15 gives -6,
        // so the 20px floor applies.
        lp.leftMargin = Math.max(ScreenDensityUtil.dpToPx(10f), xScreen-ScreenDensityUtil.dpToPx(10.5f));


        mIvLiveClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59899, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                dismiss();
            }
        });
    }

    private View onCreateView(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59897, new Class[]{Context.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated with no parent, since the popup supplies its own container.
        View v = LayoutInflater.from(context).inflate(R.layout.gtc_today_course_tip_pop, null);
        mRootView = v.findViewById(R.id.root_view);
        ivSystemArrow = v.findViewById(R.id.iv_system_arrow);
        mTvLiveTip = v.findViewById(R.id.tv_live_tip);
        mIvLiveClose = v.findViewById(R.id.iv_live_close);
        bgLayout = v.findViewById(R.id.rl_bg_layout);
        return v;
    }


}
