/*
 * Static Android helpers for screen metrics, MIUI detection, status bar height, duration text,
 * view intents, URL query editing, full-screen flags, a network check before playback and opening
 * in-app web pages. Every public method first passes its arguments to PatchProxy.proxy with its
 * own number; when the result's isSupported is set, the method returns that result, or returns at
 * once if void, and skips its own body. The screen-size and diagonal methods both build on
 * getRealScreenSize, and setFullScreen relies on isMiui to choose how full-screen mode is cleared.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.dialogs.MDialog;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;

@Deprecated
public class MiscUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The private constructor keeps other classes from creating instances.
     */
    private MiscUtils() {
    }

  private static MiscUtils instance = new MiscUtils();

    /**
     * Real screen size in pixels, including system decorations.
     *
     * @param context
     * @return
     */
    public static Point getRealScreenSize(final Context context) {
        // Patch hook: a true static flag with no target object means a patch may replace this
        // static method and return its own Point.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1280, new Class[]{Context.class}, Point.class);
        if (result.isSupported) {
            return (Point) result.result;
        }
        final Point point = new Point();
        // Any exception here, including a null context, is swallowed, so callers then get the
        // Point as created, at (0,0).
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        } catch (Exception e) {
        }
        return point;
    }

    /**
     * Whether the MIUI version code property equals "4".
     */
    public static boolean isMiui() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1284, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing or empty property gives false, and any value other than exactly "4" also gives
        // false.
        String ver = RomUtils.getSystemProperty("ro.miui.ui.version.code");
        if (TextUtils.isEmpty(ver)) {
            return false;
        } else {
            return ver.equals("4");
        }
    }

    /**
     * Status bar height in pixels, or -1 if the resource is missing.
     */
    public static int getStatusBarHeight(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1286, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int statusBarHeight = -1;
        // getIdentifier returns 0 when the dimen is not found, so -1 is returned instead of a
        // size.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Real screen size as "heightxwidth".
     *
     * @return
     */
    public static String getScreenSizeString(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1279, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Point point = getRealScreenSize(context);
        // Height comes first, so a 1080 by 2340 pixel display gives "2340x1080".
        String displayString = point.y + "x" + point.x;
        return displayString;
    }

    /**
     * Screen diagonal in inches, or an empty string on failure.
     * @return
     */
    public static String getScreenDiagonal(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1281, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String screenDiagonalStr = "";
        try {
            Point point = getRealScreenSize(context);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Dividing the int pixel count by the float dpi gives inches; for example, 1080 px at
            // 400 xdpi is 2.7 and 2340 px at 400 ydpi is 5.85, so the diagonal is sqrt(7.29 +
            // 34.2225), about 6.443.
            double x = Math.pow(point.x / dm.xdpi, 2);
            double y = Math.pow(point.y / dm.ydpi, 2);
            double screenInches = Math.sqrt(x + y);
            // The double is turned into text with full precision and is not rounded.
            screenDiagonalStr = screenInches + "";
        } catch (Exception e) {
            screenDiagonalStr = "";
        }
        return screenDiagonalStr;
    }

    // Formats a duration in seconds as mm:ss
    public static String formatDuration(int duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(duration)}, null, changeQuickRedirect, true, 1283, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Zero or a negative duration returns the fixed text without calling DateUtils.
        if (duration <= 0) {
            return "00:00";
        }

        // Minutes are not limited to 59; 125 gives 2 and 5, and 3700 gives 61 and 40, each part
        // going through DateUtils.unitFormat.
        int minus = duration / 60;
        int sec = duration % 60;

        return DateUtils.unitFormat(minus) + ":" + DateUtils.unitFormat(sec);
    }

    public static Intent createSchemeIntent(final String scheme) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{scheme}, null, changeQuickRedirect, true, 1288, new Class[]{String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The intent carries no target component, only ACTION_VIEW and the parsed URI as data.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(scheme));

        return intent;
    }

    // Adds a query parameter to the URL, replacing or extending an existing one
    public static String appendQueryParam(String url, final String paramName, final String paramValue, boolean isAppend, final String separator) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, paramName, paramValue, new Byte(isAppend ? (byte) 1 : (byte) 0), separator}, null, changeQuickRedirect, true, 1289, new Class[]{String.class, String.class, String.class, Boolean.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty url or parameter name gives an empty string, not the url unchanged.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramName)) {
            return "";
        }

        Uri parsedUri = Uri.parse(url);

        // getQueryParameter returns non-null whenever the name is present, even with an empty
        // value, so this branch also handles "k=" entries.
        if (parsedUri.getQueryParameter(paramName) != null) {
            // Rebuild the query, changing only the requested parameter
            Uri.Builder uriBuilder = parsedUri.buildUpon();
            // The query is rebuilt from the parsed parameters so that only the named one changes
            // and the others keep their order; since getQueryParameter returns only the first
            // value, a repeated key keeps just one value.
            uriBuilder.clearQuery();
            for (String paramKey : parsedUri.getQueryParameterNames()) {
                if (paramName.equals(paramKey)) {
                    if (isAppend) { // join the existing value and the new one with the separator
                        String paramValueRet = parsedUri.getQueryParameter(paramName);
                        // With separator "," an existing "a" and a new "b" give "a,b"; an empty
                        // existing value gives just "b".
                        String appendParamValue = TextUtils.isEmpty(paramValueRet) ? paramValue : (paramValueRet + separator + paramValue);
                        uriBuilder.appendQueryParameter(paramName, appendParamValue);
                    } else {
                        uriBuilder.appendQueryParameter(paramName, paramValue);
                    }
                    continue;
                }
                uriBuilder.appendQueryParameter(paramKey, parsedUri.getQueryParameter(paramKey));
            }
            return uriBuilder.toString();
        }

        StringBuilder retValueBuilder = new StringBuilder().append(url);
        retValueBuilder.append(url.contains("?") ? "&" : "?").append(paramName).append("=").append(paramValue);
        return retValueBuilder.toString();
    }

    public static void setFullScreen(Activity activity, boolean isFullScreen) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1285, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity is a no-op.
        if (activity == null) {
            return;
        }
        if (isFullScreen) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // The full-screen bit is ORed into the current window flags and then written back with
            // setAttributes so the window applies it.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // On MIUI the changed attributes are not written back; clearFlags(FLAG_LAYOUT_NO_LIMITS) runs instead.
            if (!isMiui()) {
                activity.getWindow().setAttributes(attr);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * Checks the network before playing; on a mobile network asks the user first.
     * @param callback receives "true", "false" or "allow"
     */
    public static void checkNetworkAndPlay(Activity activity, boolean ignoreWarning, ResultCallback16 callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(ignoreWarning ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 1282, new Class[]{Activity.class, Boolean.TYPE, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an activity, no dialog or toast can be shown, so the callback hears "false" at
        // once.
        if (activity == null) {
            if (callback != null) {
                callback.callback("false");
            }
             return;
        }
        // With no connection, only a toast is shown and the callback is never invoked.
        if (!NetUtils.isNetworkConnected()) {
            DialogUtil.showToast(activity, "\u54a6\uff0c\u6ca1\u6709\u7f51\u7edc\u4e86\uff0c\u68c0\u67e5\u7f51\u7edc\u540e\u518d\u6765\u8bd5\u8bd5\u5427", false);
            return;
        } else if (!NetUtils.isWifiConnected()) {
            // On a non-Wi-Fi connection, ignoreWarning skips the dialog and reports "true" as if
            // on Wi-Fi.
            if (ignoreWarning) {
                if(callback != null) {
                    callback.callback("true");
                }
                return;
            }
            // The dialog is not cancelable, so it closes only through a button: negative reports
            // "false" and positive reports "allow".
            new MDialog.Builder(activity)
                    .title("\u79fb\u52a8\u4ed8\u8d39\u7f51\u7edc\u4f7f\u7528\u63d0\u793a")
                    .content("\u4f60\u6b63\u5728\u4f7f\u7528\u79fb\u52a8\u7f51\u7edc\u64ad\u653e\uff0c\u662f\u5426\u7ee7\u7eed\u7f13\u5b58\uff1f")
                    .positiveText("\u7ee7\u7eed\u64ad\u653e")
                    .negativeText("\u53d6\u6d88\u64ad\u653e")
                    .cancelable(false)
                    .onNegative(new MDialog.ButtonCallback() {
                        // Each anonymous callback has its own patch field, and its proxy call
                        // passes this with false because onClick is an instance method.
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType type) {
                            if (PatchProxy.proxy(new Object[]{dialog, type}, this, changeQuickRedirect, false, 1292, new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (callback != null) {
                                callback.callback("false");
                            }
                        }
                    }).onPositive(new MDialog.ButtonCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType type) {
                            if (PatchProxy.proxy(new Object[]{dialog, type}, this, changeQuickRedirect, false, 1291, new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (callback != null) {
                               callback.callback("allow");
                            }
                        }
                    }).show();
        } else {
            // A Wi-Fi connection reports "true" with no prompt.
            if(callback != null) {
                callback.callback("true");
            }
            return;
        }
    }

    /**
     * Opens the URL in the in-app web page.
     */
    public static void openWebUrl(final Context context, final String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 1290, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty url does nothing and starts no activity.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Bundle mBundle = new Bundle();
            // The url goes under the "gotourl" key in the bundle passed to the IntentService for
            // IntentEnum.WEBURL.
            mBundle.putString("gotourl", url);
            context.startActivity(
                    ServiceProvider.get(IntentService.class).createIntent(IntentEnum.WEBURL, mBundle));
        } catch (Exception e) {
            // Any failure while finding the service or starting the activity is only printed, so
            // callers get no signal.
            e.printStackTrace();
        }
    }

}
