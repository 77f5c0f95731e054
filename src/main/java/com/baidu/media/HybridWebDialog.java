/*
 * Shows a URL in a cached hybrid web view inside a dialog anchored to the bottom of the screen.
 * setupDialog must run first: it inflates the layout and creates the Dialog that show, dismiss and
 * the two setters use. show then calls initViews to build a fresh web view and displays the
 * dialog. A SwitchListViewUtil switches between loading, main, error and no-network views as the
 * page and load listeners fire. Each method first offers the call to PatchProxy and, when the
 * result reports isSupported, returns that result instead of running its own body.
 */
package com.baidu.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

import java.io.IOException;

public class HybridWebDialog {
    /**
     * Shared by every PatchProxy.proxy call in this class. The class's own logic runs only when
     * proxy reports the call as unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private CacheHybridWebView webView;
    private SwitchListViewUtil viewController;
    /**
     * Read twice: once in initViews, which loads it after H5UrlUtil.buildUrl, and once in
     * setupDialog, which checks its padPhone query parameter.
     */
    private String url = "";
    private Dialog dialog;
    /**
     * Captured in the constructor. Its width sets both the root view's minimum width and, off
     * tablets, the dialog width.
     */
    private Display display;
    private RCRelativeLayout contentContainer;
    private ImageView closeButton;
    /**
     * Optional. When null, dismissing the dialog notifies no one.
     */
    private DismissCallback dismissCallback;

    /**
     * Stores only the activity, the display and the URL. No views or dialog exist until
     * setupDialog runs.
     */
    public HybridWebDialog(Activity context, String str) {
        this.activity = context;
        this.display = ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.url = str;
    }

    /**
     * Uses contentContainer, closeButton and dialog, so setupDialog must already have run. It is
     * called on every show.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 15682,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes and destroys the previous web view, so repeated show calls leave exactly one web
        // view in the container.
        if (this.webView != null) {
            this.contentContainer.removeView(this.webView);
            this.webView.destroy();
        }
        this.webView = new CacheHybridWebView(this.activity);
        float thisDensity = this.activity.getResources().getDisplayMetrics().density;
        this.webView.setBackgroundColor(this.activity.getResources().getColor(2131102061));
        this.webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.contentContainer.addView(this.webView);
        // The listener given to the controller reloads the current page in the web view when
        // clicked.
        this.viewController = new SwitchListViewUtil(this.activity, this.webView, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 15686,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                HybridWebDialog.this.webView.reload();
            }
        });
        this.webView.setCacheStrategy(CacheConfig.CacheStrategy.NORMAL);
        this.webView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(WebView webView, String str) {
                if (PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 15687, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The adapter's isReceivedError flag decides the final view. A page that finishes
                // after an error shows the no-network view instead of the content.
                if (this.isReceivedError) {
                    HybridWebDialog.this.viewController.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
                } else {
                    HybridWebDialog.this.viewController.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 15688, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any page error shows the retry view at once. The later onPageFinished call may
                // then replace it.
                HybridWebDialog.this.viewController.showView(SwitchListViewUtil.ViewType.LOADING_ERROR_RETRY);
            }
        });
        // Set before loadUrl so the loading view stays up until a page or load listener replaces
        // it.
        this.viewController.showView(SwitchListViewUtil.ViewType.LOADING_VIEW);
        this.webView.setUrlLoadListener(new CacheHybridWebView.UrlLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(WebView webView, IOException exception, String str) {
                if (PatchProxy.proxy(new Object[]{webView, exception, str}, this, changeQuickRedirect, false, 15689, new Class[]{WebView.class, IOException.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An IOException raised while loading the URL through the cache layer shows the
                // no-network view.
                HybridWebDialog.this.viewController.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
            }

            @Override
            public void onStart(WebView webView, String str) {
            }
        });
        WebViewHelper.setCacheMode(this.webView, 1);
        this.webView.setOpenWindowClassName(LiveCacheHybridActivity.class.getCanonicalName());
        this.webView.loadUrl(H5UrlUtil.buildUrl(this.url));
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15690, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Goes through dismiss(), so the dismiss listener below delivers the callback.
                HybridWebDialog.this.dismiss();
            }
        });
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect,
                        false, 15691, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel is followed by dismiss, whose listener delivers the callback.
            }
        });
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                // The callback runs only when the patch proxy does not take over and a callback
                // has been set.
                if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect,
                        false, 15692, new Class[]{DialogInterface.class}, Void.TYPE).isSupported
                        && HybridWebDialog.this.dismissCallback != null) {
                    HybridWebDialog.this.dismissCallback.onCallback();
                }
            }
        });
    }

    /**
     * Returns the named query parameter as an int. It falls back to defValue when the URL is null
     * or empty, when the parameter is missing or empty, or when it holds anything but digits. For
     * example, "a?padPhone=1" gives 1, while "padPhone=-1" gives defValue because the minus sign
     * fails isDigitsOnly.
     */
    public static int getIntQueryParam(String url, String param, int defValue) {
        Object[] args = {url, param, new Integer(defValue)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = String.class;
        paramTypes[1] = String.class;
        paramTypes[2] = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 15685, paramTypes, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Uri uri = null;
        if (!TextUtils.isEmpty(url)) {
            Uri parsedUri = Uri.parse(url);
            uri = parsedUri;
        }
        if (uri == null) {
            return defValue;
        }
        String value = uri.getQueryParameter(param);
        if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) {
            return defValue;
        }
        // A digits-only value can still overflow an int, such as "99999999999"; the catch turns
        // that into defValue.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Does nothing before setupDialog has created the dialog.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15684, new Class[0], Void.TYPE).isSupported || this.dialog == null) {
            return;
        }
        this.dialog.dismiss();
    }

    /**
     * Rebuilds the web view before every display. setupDialog must have run first, since both
     * initViews and this method use the dialog it creates.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initViews();
        this.dialog.show();
    }

    /**
     * Needs the dialog from setupDialog. Returns this for chaining.
     */
    public HybridWebDialog setCancelable(boolean cancelable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15680, new Class[]{Boolean.TYPE}, HybridWebDialog.class);
        if (result.isSupported) {
            return (HybridWebDialog) result.result;
        }
        this.dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Builds the layout, the Dialog and its window geometry, and returns this for chaining. ratio
     * is the fraction of the screen height the dialog should take.
     */
    public HybridWebDialog setupDialog(double ratio) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(ratio)}, this, changeQuickRedirect, false, 15679, new Class[]{Double.TYPE}, HybridWebDialog.class);
        if (result.isSupported) {
            return (HybridWebDialog) result.result;
        }
        View view = LayoutInflater.from(this.activity).inflate(2131560142, null);
        view.setMinimumWidth(this.display.getWidth());
        this.contentContainer = (RCRelativeLayout) view.findViewById(R.id.content_container);
        this.closeButton = (ImageView) view.findViewById(R.id.browser_close_image);
        this.dialog = new Dialog(this.activity, 2131886081);
        this.dialog.setContentView(view);
        Window dialogWindow = this.dialog.getWindow();
        // Anchored at bottom centre with zero x and y offsets.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // On tablets the dialog narrows only when the URL has padPhone=1. For example, a padding
        // percent of 0.1 on a 1000 px screen gives 1000 * (1 - 0.2) = 800 px.
        if (ScreenDensityUtil.isTabletWithFeature() && getIntQueryParam(this.url, "padPhone", 0) == 1) {
            lp.width = (int) (ScreenDensityUtil.getScreenWidth() * (1.0f - (HybridManager.getInstance().getHostDelegate().getWebContainerPaddingPercent() * 2.0f)));
        } else {
            lp.width = this.display.getWidth();
        }
        // A ratio outside (0, 1] falls back to 4/7 of the screen height, so a 1400 px screen gives
        // 800. A valid ratio scales the height directly: 0.5 of 1400 px gives 700.
        if (ratio <= 0.0d || ratio > 1.0d) {
            lp.height = (int) (ScreenDensityUtil.getScreenHeight() * 4 / 7 + 0.5f);
        } else {
            lp.height = (int) (ratio * ScreenDensityUtil.getScreenHeight() + 0.5d);
        }
        dialogWindow.setAttributes(lp);
        // The 5 dp rounded outline is applied only on API 27 and above. Below that, the container
        // keeps whatever radius it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Clipping moves from the layout's own path (radius 0 turns it off) to the view outline.
            this.contentContainer.setRadius(0);
            this.contentContainer.setOutlineProvider(new com.dradenor.yike.mvp.util.TextureVideoViewOutlineProvider(ScreenDensityUtil.dpToPx(5.0f)));
            this.contentContainer.setClipToOutline(true);
        }
        return this;
    }

    public HybridWebDialog setCanceledOnTouchOutside(boolean cancelable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15681, new Class[]{Boolean.TYPE}, HybridWebDialog.class);
        if (result.isSupported) {
            return (HybridWebDialog) result.result;
        }
        this.dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * Unlike the other setters, this one bypasses PatchProxy and works even before setupDialog.
     * The dismiss listener reads the field at dismiss time, so a late setter still takes effect.
     */
    public HybridWebDialog setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
        return this;
    }
}
