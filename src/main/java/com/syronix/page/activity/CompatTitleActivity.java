/*
 * Wraps each screen's layout in a shared frame that carries a title bar, and sends the bar's
 * left-button action to the back action. A subclass passes its layout id to setContentView, which
 * installs the frame, inflates the subclass layout into the frame's root container, then finds the
 * title bar and registers this activity as its click listener. The title setters act on that bar
 * afterwards. Most methods first offer the call to the patch proxy and run their own body only
 * when the proxy does not report it as supported.
 */
package com.syronix.page.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.SwapBackLayout;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.title.CommonTitleBar;
import com.syronix.page.R;

public class CompatTitleActivity extends ZybBaseActivity implements
        CommonTitleBar.TitleBarClickListener {
    /**
     * Passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CompatTitleActivity";

    protected ViewGroup mDecorView;
    protected FrameLayout mRootView;
    protected View mContentView;
    private CommonTitleBar mCommonTitleBar;
    protected SwapBackLayout mSwapBack;

    public CommonTitleBar getTitleBar() {
        return mCommonTitleBar;
    }

    public void onLeftButtonClicked(View view) {
        // A supported result means the proxy handled the call, so the back action is skipped.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 41795, new Class[]{View.class}, Void.TYPE).isSupported) {
            onBackPressed();
        }
    }

    @Override
    public void onTitleBarClick(View view, int action) {
        // 81 is the title bar's left button action
        if (!PatchProxy.proxy(new Object[]{view, new Integer(action)}, this, changeQuickRedirect, false, 41796, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported && action == 81) {
            onLeftButtonClicked(view);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(layoutResID)}, this, changeQuickRedirect, false, 41790, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The activity's own view becomes the shared frame. The caller's layout id is never set
        // directly but is inflated below into the frame's root container.
        super.setContentView(R.layout.cov_default_title_layout);
        this.mDecorView = (ViewGroup) findViewById(R.id.decor_view);
        this.mRootView = (FrameLayout) findViewById(R.id.cov_root_layout);
        this.mSwapBack = getSwapBackLayout();
        // Inflated with no parent, then attached to the frame by addView.
        View inflate = LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) null);
        this.mContentView = inflate;
        this.mRootView.addView(inflate);
        // The title bar is part of the frame layout, so it can only be found after the frame has
        // been set.
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        this.mCommonTitleBar = commonTitleBar;
        commonTitleBar.setTitleBarClickListener(this);
        // Each new content view starts with the title line shown.
        setTitleLineVisible(true);
        // Runs last, so an override sees the whole frame in place.
        setRootViewPadding(this.mDecorView);
    }

    public void setTitleLineVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 41794, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mCommonTitleBar != null) {
            this.mCommonTitleBar.getLineView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing here; it is a hook that setContentView calls with the decor view.
     */
    public void setRootViewPadding(ViewGroup decorView) {
    }

    public void setTitleText(String title) {
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 41791, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Unlike the other setters, this does not check mCommonTitleBar for null, so
            // setContentView must have run first.
            TextView titleTextView = this.mCommonTitleBar.getTitleTextView();
            if (titleTextView != null) {
                titleTextView.setText(title);
            }
        }
    }

    public void setTitleVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 41793, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mCommonTitleBar != null) {
            this.mCommonTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleText(int res) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(res)}, this, changeQuickRedirect, false, 41792, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Resolves the string resource and reuses the String overload, so the same null check
            // on the text view applies.
            setTitleText(getResources().getString(res));
        }
    }
}
