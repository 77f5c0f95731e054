/*
 * Overlay for the PPT area that shows either a loading panel or a load-failure panel with a retry
 * button, clipped to rounded corners. showView picks a panel from SHOW_LOADING or SHOW_FAIL, and
 * both routes go through check. check hides both panels, makes this overlay visible and then
 * reveals the requested panel. Retry clicks are forwarded to whatever IReLoadListener is set when
 * the click happens, and release detaches the overlay from its parent.
 */
package com.dradenor.yike.mvp.plugin.ppt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.dradenor.yike.mvp.plugin.ppt.widget.PPTViewOutlineProvider;

public class PPTLoadView extends FrameLayout {

    public static final int SHOW_LOADING = 1;
    public static final int SHOW_FAIL = 2;

    public interface IReLoadListener {
        void retryLoad();
    }

    private IReLoadListener listener;

    public void setListener(IReLoadListener listener) {
        this.listener = listener;
    }

    private FrameLayout mRoot;
    private LinearLayout mStatusFail;
    private LinearLayout mStatusLoading;
    private Button mRetryLoad;

    /**
     * Any value other than the two constants does nothing and leaves the current visibility as it
     * is.
     */
    public void showView(int showWhich) {
        if (showWhich == SHOW_LOADING) {
            showLoading();
        } else if (showWhich == SHOW_FAIL) {
            showFail();
        }
    }

    public PPTLoadView(Context context) {
        super(context);
        initView();
    }

    private void check(View view) {
        // If either panel reference is missing, initView inflates the layout into this view again
        // before the panels are used.
        if (mStatusFail == null || mStatusLoading == null) {
            initView();
        }
        mStatusLoading.setVisibility(GONE);
        mStatusFail.setVisibility(GONE);
        // The whole overlay is made visible before one panel is revealed, so a hidden overlay
        // reappears on any show call.
        setVisibility(VISIBLE);
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.live_fragment_ppt_load_status, this);
        mRoot = (FrameLayout) findViewById(R.id.ppt_load_status_root);
        mStatusFail = (LinearLayout) findViewById(R.id.media_refresh_container);
        mStatusLoading = (LinearLayout) findViewById(R.id.ppt_load_status_loading);
        mRetryLoad = (Button) findViewById(R.id.media_refresh_button);
        // 设置clip
        mRoot.setOutlineProvider(new PPTViewOutlineProvider(ScreenDensityUtil.dpToPx(8.0F)));
        mRoot.setClipToOutline(true);
    }

    private void showFail() {
        check(mStatusFail);
        // A new click listener replaces the previous one on each showFail call. The listener field
        // is read at click time, so a listener set after the panel appears still receives the
        // retry.
        mRetryLoad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.retryLoad();
                }
            }
        });
    }

    private void showLoading() {
        check(mStatusLoading);
    }

    /**
     * 释放
     */
    public void release() {
        // getParent is null when the overlay is not attached, and removal is then skipped.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public PPTLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PPTLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
