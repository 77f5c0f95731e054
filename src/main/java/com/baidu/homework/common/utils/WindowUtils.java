/*
 * Static helpers for an Android app's window and process: display size and status bar height,
 * showing and hiding the soft keyboard, view, install and home intents, running-service checks,
 * system properties, manifest metadata, and a reflective check on the Build class. Every method
 * first hands its arguments to PatchProxy together with changeQuickRedirect. When the proxy result
 * reports isSupported, the method returns that result, so the body below runs only when no patch
 * handles the call. Keyboard calls run through executeSafe, which reports any Throwable to
 * ExceptionReporter instead of letting it escape to the caller.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

public class WindowUtils {
    /**
     * Robust patch hook shared by every method in this class; each PatchProxy.proxy call receives
     * it along with the arguments and a per-method index.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fills a new Point from the activity's default display, so the result is in pixels.
     */
    public static Point getDisplay(Activity context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9934, new Class[]{Activity.class}, Point.class);
        if (proxyResult.isSupported) {
            return (Point) proxyResult.result;
        }
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Fills a fresh DisplayMetrics from the default display on each call and returns heightPixels;
     * getScreenWidth below is the same except it returns widthPixels.
     */
    public static int getScreenHeight(Activity context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9932, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    public static int getScreenWidth(Activity context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9933, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    public static boolean isSoftInputVisibie(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 9935, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Tests bit value 4 of the soft-input mode requested in the window attributes, so the
        // answer reflects the requested mode, not what is currently drawn on screen.
        return (activity.getWindow().getAttributes().softInputMode & 4) > 0;
    }

    public static void showInputMethod(Activity activity, View view) {
        if (PatchProxy.proxy(new Object[]{activity, view}, null, changeQuickRedirect, true, 9937, new Class[]{Activity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Focus has to be taken first because showInputMethod(activity) does nothing when the
        // activity has no focused view.
        view.requestFocus();
        showInputMethod(activity);
    }

    public static void showInputMethod(final Activity activity) {
        // A null activity returns quietly, but only after the patch check has run.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 9936, new Class[]{Activity.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view nothing is shown; the lambda reads the focus again when it runs.
        if (activity.getCurrentFocus() != null) {
            executeSafe(() -> {
                if (PatchProxy.proxy(new Object[]{imm, activity}, null, changeQuickRedirect, true, 9952, new Class[]{InputMethodManager.class, Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                imm.showSoftInput(activity.getCurrentFocus(), 0);
            });
        }
    }

    public static void hideInputMethod(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 9938, new Class[]{Activity.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view, the decor view's window token is used instead, and the call is
        // skipped if the window or decor view is missing.
        if (activity.getCurrentFocus() == null) {
            if (activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
                return;
            }
            executeSafe(() -> {
                if (PatchProxy.proxy(new Object[]{imm, activity}, null, changeQuickRedirect, true, 9950, new Class[]{InputMethodManager.class, Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            });
            return;
        }
        // Otherwise the keyboard is hidden using the token of the currently focused view.
        executeSafe(() -> {
            if (PatchProxy.proxy(new Object[]{imm, activity}, null, changeQuickRedirect, true, 9951, new Class[]{InputMethodManager.class, Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        });
    }

    /**
     * Runs the action at once on the calling thread; any Throwable, including Errors, goes to
     * ExceptionReporter and is not rethrown.
     */
    private static void executeSafe(@NonNull Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 9939, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            runnable.run();
        } catch (Throwable error) {
            ExceptionReporter.report(error);
        }
    }

    public static boolean startWap(String url, Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, activity}, null, changeQuickRedirect, true, 9940, new Class[]{String.class, Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Returns false instead of throwing when parsing or starting the VIEW intent fails, for
        // example when no activity can handle the URI.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean installApk(Context context, File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, file}, null, changeQuickRedirect, true, 9941, new Class[]{Context.class, File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
            // A new-task flag is needed because the context passed in may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The content URI comes from Target26AdaptatUtil.fileProviderUri, which also receives
            // the intent so it can adjust it before the data and MIME type are set.
            Uri uri = Target26AdaptatUtil.fileProviderUri(context, file, intent);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            return true;
        } catch (Throwable err) {
            // Any Throwable, including a failed start, is printed and turned into false.
            err.printStackTrace();
            return false;
        }
    }

    public static void addShortcut(Context context, String strAppName, Class appClass) {
        if (PatchProxy.proxy(new Object[]{context, strAppName, appClass}, null, changeQuickRedirect, true, 9943, new Class[]{Context.class, String.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        ShortcutUtils.addShortcut(context, strAppName, appClass);
    }

    public static void addShortcut(Context context, String strAppName, Class appClass, int iconid) {
        if (PatchProxy.proxy(new Object[]{context, strAppName, appClass, Integer.valueOf(iconid)}, null, changeQuickRedirect, true, 9944, new Class[]{Context.class, String.class, Class.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ShortcutUtils.addShortcut(context, strAppName, appClass, iconid);
    }

    public static void exitApp(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9942, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The home screen is started before the process is killed, so the user lands on the
        // launcher and not on a blank task.
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launcherIntent);
        // Kills this app's own process at once; code after this call should not be expected to
        // run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static int getStatusBarHeight() {
        int result = 0;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9947, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Looks up the framework dimension by name through the application's resources, so no
        // Activity is needed; if the name is not found the id is 0 and the method returns 0.
        int resourceId = BaseAppManager.getApplication().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = BaseAppManager.getApplication().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static final boolean isRunningService(Context context, String service_name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, service_name}, null, changeQuickRedirect, true, 9945, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Asks for at most 1000 running services; a service beyond that limit is never matched.
        // The match is an exact comparison with the full class name, and a null list gives false.
        List<ActivityManager.RunningServiceInfo> list = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(1000);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ActivityManager.RunningServiceInfo service = list.get(i);
                if (service.service.getClassName().toString().equals(service_name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final String getSystemProperty(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 9946, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String line = null;
        BufferedReader buff = null;
        Process pro = null;
        try {
            // Runs the getprop shell command with the key appended unquoted, so the key must be a
            // single property name.
            pro = Runtime.getRuntime().exec("getprop " + key);
            buff = new BufferedReader(new InputStreamReader(pro.getInputStream()), 1024);
            // Only the first line of output is kept; if the command prints nothing, readLine
            // returns null.
            line = buff.readLine();
            buff.close();
        } catch (IOException e) {
            // An IOException is printed and gives null; the reader is closed if it was opened.
            line = null;
            e.printStackTrace();
            if (buff != null) {
                try {
                    buff.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        } catch (Throwable error) {
            if (buff != null) {
                try {
                    buff.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            // Any other Throwable closes the reader and is rethrown unchanged.
            throw error;
        } finally {
            // Whatever path is taken, the child process is destroyed so it does not linger.
            if (pro != null) {
                pro.destroy();
            }
        }
        return line;
    }

    public static boolean isFlyme() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9948, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // Class.getMethod never returns null; it throws when hasSmartBar is absent, and that
            // exception is caught and turned into false.
            Method method = Build.class.getMethod("hasSmartBar", new Class[0]);
            if (method != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getMetaValue(Context context, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 9949, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null context or key, a missing package, or an app with no meta-data bundle all give
        // null.
        if (context != null && key != null) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if ((appInfo != null ? appInfo.metaData : null) != null) {
                    return appInfo.metaData.getString(key);
                }
                return null;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }
}
