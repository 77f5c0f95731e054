/*
 * Builds an activity screen whose requested layout sits inside a fixed wrapper with an optional
 * title bar above it. setContentView inflates the wrapper. Unless noTitleBar is set, it then
 * inflates a title layout into the content container and looks up that layout's buttons and text
 * views. Finally it adds the caller's layout below a top margin equal to the title bar height. The
 * swipe-back layout and the title bar found there are state the other methods rely on, so
 * setSwapBackEnabled and setRightButtonView only work after setContentView.
 */
package com.baidu.homework.activity.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带控制头部的Activity
 */
@Deprecated
public class BaseTitleActivity extends ZybBaseActivity {
    /**
     * Redirect hook passed to each PatchProxy.proxy call below; when the proxy reports a call as
     * supported, that method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View contentView;
    private TextView titleText;
    protected TextView subTitleText;

    private View rightButtonView;
    private ImageButton rightSecondImageButton;
    private ImageButton rightImageButton;
    private Button rightTextButton;

    /**
     * -1 means unset; setContentView picks customTitleLayout first, then titleLayout if it is
     * positive, and otherwise the default title layout.
     */
    private int customTitleLayout = -1;
    private int titleLayout = -1;
    private int extraLayoutId = -1;

    private boolean noTitleBar = false;
    private SwapBackLayout swapBackLayout;
    /**
     * Stays -1 until setRightButtonView marks it with titleStateThree.
     */
    private int rightViewType = -1;
    private final int titleStateOne = 1;
    private final int titleStateTwo = 2;
    private final int titleStateFour = 4;
    private final int titleStateThree = 3;
    protected FrameLayout contentContainer;

    @Override
    public SwapBackLayout getSwapBackLayout() {
        return swapBackLayout;
    }

    @Override
    public void setSwapBackEnabled(boolean enanbled) {
        if (PatchProxy.proxy(new Object[] { new Byte(enanbled ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect,
                false, 487, new Class[] { boolean.class }, Void.TYPE).isSupported) {
            return;
        }
        // swapBackLayout is only assigned in setContentView, so calling this earlier dereferences
        // null.
        this.swapBackLayout.setEnabled(enanbled);
    }

    /**
     * 左键点击处理
     * 
     * @param view
     */
    public void onLeftButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 515, new Class[] { View.class },
                Void.TYPE).isSupported) {
            return;
        }
        // The default back action closes the activity; subclasses can override this to do
        // something else.
        finish();
    }

    public void onRightButtonClicked(View view) {
    };

    public void onRightTextSecondClicked(View view) {
    }

    @Override
    public void setContentView(int layoutId) {
        if (PatchProxy.proxy(new Object[] { new Integer(layoutId) }, this, changeQuickRedirect, false, 486,
                new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // The requested layout is not set directly: the wrapper takes its place, and the requested
        // layout is added into the wrapper's container further down.
        super.setContentView(R.layout.title_activity_layout);
        contentContainer = ((FrameLayout) findViewById(R.id.contentContainer));
        this.swapBackLayout = findViewById(R.id.base_layout);
        if (noTitleBar == false) {
            // Example: with both ids left at -1 the default R.layout.title is used; with
            // customTitleLayout at -1 and titleLayout positive, titleLayout is used.
            int titleId = -1 == customTitleLayout ? (titleLayout > 0 ? titleLayout : R.layout.title)
                    : customTitleLayout;
            LayoutInflater.from(this).inflate(titleId, contentContainer);
            rightTextButton = ((Button) findViewById(R.id.title_right_text));
            rightImageButton = (ImageButton) findViewById(R.id.title_right_image);
            rightSecondImageButton = (ImageButton) findViewById(R.id.title_right_text_second);
            subTitleText = ((TextView) findViewById(R.id.title_sub_title));
            titleText = ((TextView) findViewById(R.id.title_text));
        }
        // Inflated without a parent so that the params built next decide its size and position.
        contentView = LayoutInflater.from(this).inflate(layoutId, null);
        android.widget.FrameLayout.LayoutParams pm = new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        // Offset by the title bar height so the content starts beneath the bar; the offset is zero
        // when there is no bar.
        pm.setMargins(0, noTitleBar ? 0 : (int) getResources().getDimension(R.dimen.zyb_titlebar_height), 0, 0);
        contentContainer.addView(contentView, pm);
    }

    public void setRightButtonView(View rightView) {
        if (PatchProxy.proxy(new Object[] { rightView }, this, changeQuickRedirect, false, 509, new Class[] { View.class },
                Void.TYPE).isSupported) {
            return;
        }
        rightViewType = titleStateThree;
        this.rightButtonView = rightView;
        RelativeLayout.LayoutParams radioParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Pinned to the right edge and centred vertically in the title bar. This needs the bar
        // from setContentView, since with noTitleBar the title_bar lookup yields null.
        radioParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        radioParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ((RelativeLayout) findViewById(R.id.title_bar)).addView(rightView, radioParams);
    }

}
