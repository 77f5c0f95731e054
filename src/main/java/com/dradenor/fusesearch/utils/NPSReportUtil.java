/*
 * Shows a satisfaction-survey web page inside a bottom sheet and logs survey statistics. The
 * sheet's height comes from the activity's content view and from whether a navigation bar is
 * visible. npsReportDialog builds the sheet through the shared static SheetDialogFactory, loads
 * the URL into a NestedScrollWebView and routes the page's actions through HybridActionManager.
 * Close-banner and exit actions and the sheet's close button all end in dismissViewDialog on that
 * same factory. The scene query parameter of the latest non-empty URL is kept in mKeyEvent, and
 * every method first lets Robust PatchProxy substitute a patched body.
 */
package com.dradenor.fusesearch.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.baidu.media.BottomSheetBuilder2;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.CloseClickListener;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.WindowUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.HybridActionManager;
import com.dradenor.fusesearch.R;
import com.dradenor.fusesearch.action.CloseBannerAction;
import com.dradenor.fusesearch.action.ExitNpsAction;
import com.dradenor.fusesearch.widget.NestedScrollWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class NPSReportUtil {
    public static final String APP = "wholeapp";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the static initializer, so npsReportDialog and dismissViewDialog always
     * work through the same factory instance.
     */
    private static SheetDialogFactory dialogUtil;
    /**
     * Scene parameter from the most recent non-empty survey URL; starts as an empty string.
     */
    private static String mKeyEvent;
    /**
     * Fetched on the first getRealHeight call and reused afterwards.
     */
    private static WindowManager wm;
    public static final String WORD_HOME = "word_home";

    private static String dialogTitle(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 50747, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only an exact match with APP picks the first title; any other key, null included, gets
        // the second.
        return APP.equals(str) ? "问学星APP满意度调研" : "单词查询小调研";
    }

    public static void dismissViewDialog() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 50749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copied to a local before the null check; the method does nothing when no factory exists.
        SheetDialogFactory sheetDialogFactory = dialogUtil;
        if (sheetDialogFactory != null) {
            sheetDialogFactory.dismissViewDialog();
        }
    }

    private static String getContent(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 50746, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // As in dialogTitle, only an exact APP match picks the first text, and anything else gets
        // the other.
        return APP.equals(str) ? "对问学星APP满意么？评个分吧" : "对单词查询满意吗？评个分吧";
    }

    public static int getRealHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 50753, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Obtained from the application rather than an activity, so the cached manager is not tied
        // to any single screen.
        if (wm == null) {
            wm = (WindowManager) BaseAppManager.getApplication().getSystemService("window");
        }
        Point point = new Point();
        // getRealSize includes the system bars, so this is the full physical screen height in
        // pixels.
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    private static String getStringQueryParameter(Uri uri, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, str}, null, changeQuickRedirect, true, 50751, new Class[]{Uri.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null uri, or any exception from reading the query, yields an empty string. A missing
        // parameter still returns null from getQueryParameter.
        if (uri != null) {
            try {
                return uri.getQueryParameter(str);
            } catch (Exception unused) {
                return "";
            }
        }
        return "";
    }

    public static boolean isShowNavBar(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 50752, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Compares the height of the window's visible frame with the real screen height minus the
        // status bar, and treats any difference as a visible navigation bar. Example: with a real
        // height of 2400 and a status bar of 80, a frame of 2320 gives false, and a 130-pixel bar
        // shrinks the frame to 2190 and gives true.
        if (context == null) {
            return false;
        }
        Rect rect = new Rect();
        // A context that is not an Activity fails the cast and is reported as having no navigation
        // bar.
        try {
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        int height = rect.height();
        int statusBarHeight = WindowUtils.getStatusBarHeight();
        return height != getRealHeight() - statusBarHeight;
    }

    public static void npsReportDialog(final Activity activity, String str, String str2) {
        final NestedScrollWebView webView;
        // Nothing is shown when a patch handles the call, when the factory is missing or when
        // activity is null.
        if (PatchProxy.proxy(new Object[]{activity, str, str2}, null, changeQuickRedirect, true, 50748, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported || dialogUtil == null || activity == null) {
            return;
        }
        // An empty URL leaves the mKeyEvent value from an earlier call unchanged.
        if (!TextUtils.isEmpty(str)) {
            mKeyEvent = getStringQueryParameter(Uri.parse(str), "scene");
        }
        // Sheet height is the content view's height minus 45dp, minus a further 25dp when no
        // navigation bar is detected. Example at density 3: a content height of 2000px gives 2000
        // - 135 = 1865, or 1790 without a bar.
        int height = activity.findViewById(16908290).getHeight() - ScreenUtil.dp2px(45.0f);
        if (!isShowNavBar(activity)) {
            height -= ScreenUtil.dp2px(25.0f);
        }
        BottomSheetBuilder2 createEditSheet = dialogUtil.createEditSheet(activity, 0, height, height);
        View inflate = View.inflate(activity, R.layout.fuse_nps_web_layout, null);
        webView = (NestedScrollWebView) inflate.findViewById(R.id.nps_web);
        // The web view is forced to the same computed height as the sheet; the cast requires its
        // layout parameters to be LinearLayout ones.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.height = height;
        webView.setLayoutParams(layoutParams);
        webView.loadUrl(str);
        webView.getSettings().setUseWideViewPort(true);
        webView.addActionListener(new HybridWebView.ActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAction(String str3, JSONObject jSONObject, HybridWebView.ReturnCallback returnCallback) {
                if (PatchProxy.proxy(new Object[]{str3, jSONObject, returnCallback}, this, changeQuickRedirect, false, 50754, new Class[]{String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Looks up the handler registered for the action name on this web view; unknown
                // action names are ignored.
                WebAction webAction = HybridActionManager.getInstance().getWebAction(webView, str3);
                if (webAction != null) {
                    try {
                        webAction.onAction(activity, jSONObject, returnCallback);
                    } catch (JSONException unused) {
                    }
                    // A JSONException from the action is swallowed above, yet close-banner and
                    // exit actions still dismiss the sheet afterwards.
                    if (webAction instanceof CloseBannerAction) {
                        NPSReportUtil.dismissViewDialog();
                    } else if (webAction instanceof ExitNpsAction) {
                        NPSReportUtil.dismissViewDialog();
                    }
                }
            }
        });
        // Zero margins and padding let the web view fill the sheet. The close button's callback
        // dismisses through the shared factory, and build() is the last step of the chain.
        createEditSheet.setContentMargins(0, 0, 0, 0).setSheetPadding(0, 0, 0, 0).setTitle(str2).setContentView(inflate).setCloseButton(true).setCallback(new CloseClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCloseClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50755, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                NPSReportUtil.dismissViewDialog();
            }
        }).build();
    }

    public static void statics(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 50750, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs event str with a single npsType attribute whose value is str2.
        StatisticsBase.onNlogStatEvent(str, "npsType", str2);
    }

    static {
        // Runs once when the class loads; dialogUtil is never reassigned after this.
        dialogUtil = new SheetDialogFactory();
        mKeyEvent = "";
    }
}
