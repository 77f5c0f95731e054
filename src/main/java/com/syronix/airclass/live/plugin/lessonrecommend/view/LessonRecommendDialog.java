/*
 * Shows a web page in a transparent dialog docked to the right edge of the screen. Each
 * constructor stores its page source, either a Root or a plain URL string, and then calls
 * initDialog. initDialog inflates the layout, sizes the window from that source and loads the page
 * into the CacheHybridWebView. With a Root, its region supplies the URL and the width and height
 * ratios. With a string, the dialog takes half the screen width and the full height. reloadPage
 * loads the same source again later.
 */
package com.syronix.airclass.live.plugin.lessonrecommend.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.H5UrlUtil;
import com.baidu.media.Root;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;

public class LessonRecommendDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;
    private String url;
    private CacheHybridWebView webView;
    private Root lessonData;

    public LessonRecommendDialog(@NonNull Activity context, Root root) {
        // The fields must be assigned before initDialog runs, because it reads lessonData and url
        // to choose the page and the size.
        super(context, 2131887504);
        activity = context;
        lessonData = root;
        initDialog();
    }

    public LessonRecommendDialog(@NonNull Activity context, String url) {
        super(context, 2131887504);
        activity = context;
        this.url = url;
        initDialog();
    }

    /**
     * 初始化dialog
     */
    private void initDialog() {

        // If a hot patch registered through changeQuickRedirect supports this method, the patch
        // runs instead and the body is skipped. The same check appears at the top of each method
        // below.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20439, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        View view = LayoutInflater.from(getContext()).inflate(2131559898, null);

        setContentView(view);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(2131887503);
        webView = (CacheHybridWebView)view.findViewById(2131365953);
        WindowManager.LayoutParams p = window.getAttributes();
        String url = "";
        // A null lessonData selects the string URL. The cast truncates the size, so a
        // 1920-pixel-wide screen gives a width of 960 in this branch, and a widthRatio of 0.3
        // gives 576 in the other.
        if (lessonData == null) {
            url = this.url;
            p.width = (int)(ScreenDensityUtil.getScreenWidth() * 0.5f);
            p.height = (int)(ScreenDensityUtil.getScreenHeight() * 1.f);
        } else {
            url = lessonData.region.url;
            p.width = (int)(ScreenDensityUtil.getScreenWidth() * lessonData.region.size.widthRatio);
            p.height = (int)(ScreenDensityUtil.getScreenHeight() * lessonData.region.size.heightRatio);
        }
        // Changes to the attributes only take effect once they are passed back through
        // setAttributes.
        window.setAttributes(p);
        webView.useHybridCoreAction(1);
        webView.setOpenWindowClassName(LiveCacheHybridActivity.class.getCanonicalName());
        // The raw URL goes through H5UrlUtil.buildUrl before loading, here and in reloadPage
        // alike.
        webView.loadUrl(H5UrlUtil.buildUrl(url));
    }

    /**
     * 重新加载页面
     */
    public void reloadPage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20440, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // webView is null if the body of initDialog did not run.
        if (webView != null) {
            // The source is chosen with the same rule as in initDialog: the Root's region URL
            // first, otherwise the string URL.
            String url = lessonData != null ? lessonData.region.url : this.url;
            webView.loadUrl(H5UrlUtil.buildUrl(url));
        }
    }
}
