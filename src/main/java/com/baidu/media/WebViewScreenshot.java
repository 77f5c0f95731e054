/*
 * Loads a URL in a hidden hybrid web view, saves a scaled bitmap of the page to a file and reports
 * 0 for success or -1 for failure through a ResultCallback16. captureUrl locks the orientation to
 * the current rotation, attaches an invisible web view inside a ScrollView over the content area
 * and starts loading. Capture begins on onPageFinished, or on the page's loadFinish action when
 * the URL contains webload=1. saveScreenshot waits 500 ms, draws into a bitmap sized by
 * computeMaxWidth, hands the file write to TaskUtils, then removes the view and restores the saved
 * orientation. A page error or a 20-second timeout reports -1 and removes the view.
 */
package com.baidu.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Display;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.ViewUtils;
import com.baidu.homework.common.work.TaskUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.HybridActionManager;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewScreenshot {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns early for null. Otherwise it removes the wrapping ScrollView when that is the
     * parent, removes the web view itself, and finally destroys it.
     */
    private static void removeWebView(WebView webView) {
        ScrollView scrollView;
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 16596, new Class[]{WebView.class}, Void.TYPE).isSupported || webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        // Removing the ScrollView takes out the wrapper that captureUrl added to the content view,
        // not just the web view inside it.
        if ((parent instanceof ScrollView) && (scrollView = (ScrollView) parent) != null) {
            ViewUtils.removeView(scrollView);
        }
        ViewUtils.removeView(webView);
        webView.destroy();
    }

    /**
     * Callers pass the orientation captureUrl saved. It is restored here whether drawing succeeds
     * or fails.
     */
    private static void saveScreenshot(final Activity activity, final WebView webView, final File file, final int orientation, final ResultCallback16<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{activity, webView, file, new Integer(orientation), callback}, null, changeQuickRedirect, true, 16594, new Class[]{Activity.class, WebView.class, File.class, Integer.TYPE, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // Measuring and drawing start 500 ms after the trigger, on the web view's own message
        // queue.
        webView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16604, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    try {
                        int width = WebViewScreenshot.computeMaxWidth(activity, webView);
                        // Scales the height by the same ratio as the width. For example, measured
                        // width 1080 in portrait gives width 720 and ratio 0.667, so a measured
                        // height of 3000 becomes a bitmap height of 2000.
                        final int measuredHeight = (int) (((float) width / webView.getMeasuredWidth()) * webView.getMeasuredHeight());
                        final float measuredWidth = (float) width / webView.getMeasuredWidth();
                        // A zero measured width makes the ratio 0/0, so the height casts to 0 and
                        // createBitmap throws. The Throwable catch below turns that into -1.
                        final Bitmap bitmap = Bitmap.createBitmap(width, measuredHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        // Scaling the canvas by the width ratio lets the full-size view fit the
                        // smaller bitmap.
                        canvas.scale(measuredWidth, measuredWidth);
                        // Because slow whole-document drawing was enabled in captureUrl, the whole
                        // page is drawn, not only the visible part.
                        webView.draw(canvas);
                        // work writes the bitmap to the file; post maps its Boolean result to 0
                        // for written and -1 for not written.
                        TaskUtils.doRapidWork(new TaskUtils.AsyncWorker<Boolean>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void post(Boolean bool) {
                                ResultCallback16<Integer> currentCallback;
                                // A null callback means the result is dropped quietly.
                                if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 16606, new Class[]{Boolean.class}, Void.TYPE).isSupported || (currentCallback = callback) == null) {
                                    return;
                                }
                                currentCallback.callback(Integer.valueOf(bool.booleanValue() ? 0 : -1));
                            }

                            @Override
                            public Boolean work() {
                                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16605, new Class[0], Boolean.class);
                                return proxy.isSupported ? (Boolean) proxy.result : Boolean.valueOf(BitmapUtil.writeToFile(bitmap, file, 70));
                            }
                        });
                    } catch (Throwable unused) {
                        if (callback != null) {
                            callback.callback(-1);
                        }
                    }
                } finally {
                    try {
                        WebViewScreenshot.removeWebView(webView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Restores the orientation in effect before captureUrl locked it.
                    activity.setRequestedOrientation(orientation);
                }
            }
        }, 500L);
    }

    /**
     * Limits the capture width to 720 in portrait and to 1440 otherwise. It falls back to portrait
     * when the activity or its configuration is missing.
     */
    private static int computeMaxWidth(Activity activity, WebView webView) {
        int orientation;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, webView}, null, changeQuickRedirect, true, 16595, new Class[]{Activity.class, WebView.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (activity == null || activity.getResources() == null || activity.getResources().getConfiguration() == null) {
            orientation = 1;
        } else {
            orientation = activity.getResources().getConfiguration().orientation;
        }
        // Configuration orientation 1 means portrait. A 600-pixel-wide view keeps 600, while a
        // 1080-wide one in portrait is capped at 720.
        return Math.min(webView.getMeasuredWidth(), orientation == 1 ? 720 : 1440);
    }

    public static void captureUrl(final Activity activity, final String url, final File file, final ResultCallback16<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{activity, url, file, callback}, null, changeQuickRedirect, true, 16593, new Class[]{Activity.class, String.class, File.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saved before any change so that every exit path can restore it.
        final int requestedOrientation = activity.getRequestedOrientation();
        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            if (defaultDisplay != null) {
                // Maps the display rotation (0, 90, 180 or 270 degrees) to portrait, landscape,
                // reverse portrait or reverse landscape, locking the current orientation. Any
                // other value leaves the request unchanged.
                int rotation = defaultDisplay.getRotation();
                if (rotation == 0) {
                    activity.setRequestedOrientation(1);
                } else if (rotation == 1) {
                    activity.setRequestedOrientation(0);
                } else if (rotation != 2) {
                    if (rotation == 3) {
                        activity.setRequestedOrientation(8);
                    }
                } else {
                    activity.setRequestedOrientation(9);
                }
            }
        }
        // Must run before any WebView is created in the process so that draw() can render the
        // whole document.
        android.webkit.WebView.enableSlowWholeDocumentDraw();
        // The content root is cast to FrameLayout, so the LayoutParams below fit that container.
        ViewGroup viewGroup = (FrameLayout) activity.findViewById(android.R.id.content);
        final CacheHybridWebView cacheHybridWebView = new CacheHybridWebView(activity);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(cacheHybridWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        viewGroup.addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Fully transparent, so the page is not seen while it still gets laid out and measured for
        // the capture.
        cacheHybridWebView.setAlpha(0.0f);
        cacheHybridWebView.setHorizontalScrollBarEnabled(false);
        cacheHybridWebView.setHapticFeedbackEnabled(false);
        cacheHybridWebView.setVerticalScrollBarEnabled(false);
        // Mode 2 disables overscroll effects.
        cacheHybridWebView.setOverScrollMode(2);
        cacheHybridWebView.setDomainMonitorEnabled(true);
        cacheHybridWebView.setDomainBlockerEnabled(true);
        cacheHybridWebView.useHybridCoreAction(1);
        cacheHybridWebView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                if (PatchProxy.proxy(new Object[]{view, pageUrl}, this, changeQuickRedirect, false, 16600, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, pageUrl);
                // For webload=1 URLs the page signals readiness itself through a loadFinish
                // action, so the finished-load event is ignored.
                if (url.contains("webload=1")) {
                    return;
                }
                WebViewScreenshot.saveScreenshot(activity, cacheHybridWebView, file, requestedOrientation, callback);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 16601, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Reports failure and removes the view, but does not restore the orientation. The
                // 20-second timeout's finally block does that later.
                ResultCallback16 currentCallback = callback;
                if (currentCallback != null) {
                    currentCallback.callback(-1);
                }
                try {
                    WebViewScreenshot.removeWebView(cacheHybridWebView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cacheHybridWebView.addActionListener(new HybridWebView.ActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAction(String action, JSONObject params, HybridWebView.ReturnCallback returnCallback) {
                if (PatchProxy.proxy(new Object[]{action, params, returnCallback}, this, changeQuickRedirect, false, 16602, new Class[]{String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Actions from the page go to whatever WebAction HybridActionManager has
                // registered for this view. A JSONException from it is printed and ignored.
                WebAction webAction = HybridActionManager.getInstance().getWebAction(cacheHybridWebView, action);
                if (webAction != null) {
                    try {
                        webAction.onAction(activity, params, returnCallback);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The loadFinish action starts the capture only for webload=1 URLs, so each mode
                // has exactly one trigger.
                if (TextUtils.equals(action, "loadFinish") && url.contains("webload=1")) {
                    WebViewScreenshot.saveScreenshot(activity, cacheHybridWebView, file, requestedOrientation, callback);
                }
            }
        });
        cacheHybridWebView.loadUrl(url);
        final CacheHybridWebView cacheHybridWebView2 = cacheHybridWebView;
        // Gives up after 20 seconds if capture has not started.
        cacheHybridWebView2.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16603, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A view that has no parent means a capture or error path already took it out,
                    // so no second -1 is sent in that case.
                    if (cacheHybridWebView2 != null && cacheHybridWebView2.getParent() != null) {
                        if (callback != null) {
                            callback.callback(-1);
                        }
                        WebViewScreenshot.removeWebView(cacheHybridWebView2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after a capture path has already restored the orientation, setting
                    // the same saved value again.
                    activity.setRequestedOrientation(requestedOrientation);
                }
            }
        }, 20000L);
    }
}
