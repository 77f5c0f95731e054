/*
 * Shows an overlay web page on top of an activity's content view and tears it down again. show
 * inflates a layout into android.R.id.content, sizes its video container from the screen size, and
 * wires the close button. When the route is non-empty, it loads that route into the hybrid web
 * view. dismiss removes the layout, releases the web view and clears the references that show set
 * up, so show must run again before the page is reused.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.CacheHybridWebView;
import com.syronix.widget.ErrorTipCacheHybridWebView;

import java.util.List;

public class LiveWebViewPage extends BaseCardView implements AnswerCardView {

    /**
     * This is a Robust hot-patch hook checked at the top of every method here. When the patch
     * reports a call as supported, the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;

    private ViewGroup contentContainer;
    private FrameLayout container;
    private View rootView;
    private ErrorTipCacheHybridWebView errorTipWebView;
    private ImageView closeButton;

    /**
     * These are cached by initViews and read only by adjustLayoutSize.
     */
    private int screenWidth;
    private int screenHeight;

    @Override
    public void show(Activity activity, String route) {
        if (PatchProxy.proxy(new Object[]{activity, route}, this, changeQuickRedirect, false, 20592,
                new Class[]{Activity.class, String.class}, void.class).isSupported) {
            return;
        }
        this.activity = activity;
        // The layout is added to the window even when the route is empty, because the empty-route
        // check comes afterwards.
        initViews(activity);
        bindClickListeners();
        if (errorTipWebView == null || TextUtil.isEmpty(route)) {
            return;
        }
        CacheHybridWebView webView = errorTipWebView.getWebView();
        if (webView != null) {
            webView.useHybridCoreAction(1);
            webView.setOpenWindowClassName(LiveCacheHybridActivity.class.getCanonicalName());
            webView.loadUrl(H5UrlUtil.buildUrl(route));

        }
    }

    @Override
    public void setLevel(String title) {

    }

    @Override
    public void showError(String url) {

    }

    @Override
    public void showItems(List<PlayerSettings> videoLoadBeans) {

    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20590, new Class[0], void.class).isSupported) {
            return;
        }
        // Nulling rootView and contentContainer makes a repeated dismiss skip this branch instead
        // of removing a view twice.
        if (contentContainer != null) {
            contentContainer.removeView(rootView);
            rootView = null;
            contentContainer = null;
        }
        if (errorTipWebView != null) {
            CacheHybridWebView webView = errorTipWebView.getWebView();
            if (webView != null) {
                // The inner web view is released before the wrapper's children are removed and the
                // wrapper reference is dropped.
                webView.release();
            }
            errorTipWebView.removeAllViews();
            errorTipWebView = null;
        }
        activity = null;
    }

    private void bindClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20589, new Class[0], void.class).isSupported) {
            return;
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20593,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The close button calls the page's release(), not the dismiss defined above.
                LiveWebViewPage.this.release();
            }
        });
    }

    private void initViews(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20587,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // contentContainer must be assigned before inflateView runs, because inflateView adds the
        // new view straight into it.
        contentContainer = activity.findViewById(android.R.id.content);
        rootView = inflateView(activity);
        container = rootView.findViewById(R.id.video_container);
        closeButton = rootView.findViewById(R.id.close_btn_container);
        errorTipWebView = rootView.findViewById(R.id.live_webview);
        screenWidth = ScreenDensityUtil.getScreenWidth();
        screenHeight = ScreenDensityUtil.getScreenHeight();
        adjustLayoutSize();
    }

    private View inflateView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20591,
                new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The view is inflated with no parent, so it takes the content container's default layout
        // params when added.
        View view = LayoutInflater.from(context).inflate(R.layout.live_web_video_layout, null);
        contentContainer.addView(view);
        return view;
    }

    private void adjustLayoutSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20588, new Class[0], void.class).isSupported) {
            return;
        }
        // Integer division truncates both sizes; for example, a 1080x1920 screen gives 9720/16 =
        // 607 wide and 5760/4 = 1440 high.
        int width = screenWidth * 9 / 16;
        int height = screenHeight * 3 / 4;
        // The cast requires the container to sit in a FrameLayout parent; any other params type
        // throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        container.setLayoutParams(layoutParams);
    }
}
