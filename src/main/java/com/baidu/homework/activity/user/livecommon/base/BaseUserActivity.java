/*
 * Base activity that adds a CommonTitleBar to the window's content frame each time a layout
 * resource is set, and lets subclasses set the bar's centre title by string or by resource id.
 * setContentView(int) must run before setTitleText has any effect, because titleBar stays null
 * until initTitleView builds it.
 */
package com.baidu.homework.activity.user.livecommon.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.title.CommonTitleBar;

public class BaseUserActivity extends ZybBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout contentContainer;
    public CommonTitleBar titleBar;
    private boolean titleInitialized = false;

    /**
     * Builds the bar, adds it as the last child of the container, then inflates the styled title
     * layout into the bar itself; in a FrameLayout the last child is drawn above the layout
     * already there.
     */
    public void initTitleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A container set before this call is kept; the window's content frame is used only when none exists.
        if (this.contentContainer == null) {
            this.contentContainer = (FrameLayout) findViewById(android.R.id.content);
        }
        this.titleBar = new CommonTitleBar(this);
        this.contentContainer.addView(this.titleBar);
        LayoutInflater.from(this).inflate(R.layout.common_library_blue_white_style, this.titleBar);
    }

    @Override // android.app.Activity
    public void setContentView(int layoutResID) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, 3710, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setContentView(layoutResID);
        // While titleInitialized is false, every call goes on to initTitleView.
        if (this.titleInitialized) {
            return;
        }
        initTitleView();
    }

    public void setTitleText(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 3712, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setTitleText(getString(resId));
    }

    public void setTitleText(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 3713, new Class[]{String.class}, Void.TYPE).isSupported || this.titleBar == null) {
            return;
        }
        // The centre title TextView comes from the layout inflated into the bar by initTitleView.
        TextView textView = (TextView) this.titleBar.findViewById(R.id.text_title_center);
        textView.setText(title);
        // The centre title is shown whenever text is set.
        textView.setVisibility(View.VISIBLE);
    }
}
