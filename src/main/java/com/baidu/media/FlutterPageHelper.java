package com.baidu.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.syronix.airclass.flutter.activity.YKFlutterBaseActivity;
import com.syronix.airclass.flutter.activity.YKFlutterBaseFragment;
import com.syronix.airclass.flutter.activity.YKFlutterDialogActivity;
import com.welralix.falcon_prepare_module.FalconFlutterBoostFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens Flutter pages: the page runs in a YKFlutterBaseActivity (YKFlutterDialogActivity when the
 * parameters ask for "dialog_for_activity"), which reads the page name from the "url" extra and the
 * page parameters from the "url_param" extra; or in a FalconFlutterBoostFragment built from the
 * same arguments.
 */
public final class FlutterPageHelper {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_URL_PARAM = "url_param";
    /** Parameter asking for the dialog-style page activity. */
    public static final String PARAM_DIALOG_FOR_ACTIVITY = "dialog_for_activity";
    /** Parameter with Intent flags to add to the page's intent. */
    public static final String PARAM_ACTIVITY_LAUNCH_MODE = "activity_launch_mode";
    private static final String FLUTTER_SCHEME = "flutter://";

    private FlutterPageHelper() {
    }

    /** The intent of the Flutter page url ("flutter://page" or "page") with its parameters. */
    public static Intent createIntent(Activity context, String url, Map<String, Object> params) {
        HashMap<String, Object> pageParams = params == null ? new HashMap<>() : new HashMap<>(params);
        String page = url == null ? "" : url;
        if (page.startsWith(FLUTTER_SCHEME)) {
            // Pages are known by their name (see the "goBackUrl" setting action), without the scheme.
            page = page.substring(FLUTTER_SCHEME.length());
        }
        Class<? extends YKFlutterBaseActivity> activityClass = Boolean.TRUE.equals(pageParams.get(PARAM_DIALOG_FOR_ACTIVITY))
                ? YKFlutterDialogActivity.class : YKFlutterBaseActivity.class;
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_URL, page);
        intent.putExtra(EXTRA_URL_PARAM, pageParams);
        Object launchMode = pageParams.get(PARAM_ACTIVITY_LAUNCH_MODE);
        if (launchMode instanceof Integer) {
            intent.addFlags((Integer) launchMode);
        }
        return intent;
    }

    /** As createIntent; pageName travels with the page parameters under "pageName". */
    public static Intent createPageIntent(Activity context, String url, String pageName, Map<String, Object> params) {
        HashMap<String, Object> pageParams = params == null ? new HashMap<>() : new HashMap<>(params);
        if (!TextUtils.isEmpty(pageName)) {
            pageParams.put("pageName", pageName);
        }
        return createIntent(context, url, pageParams);
    }

    public static void openPage(Activity context, String url, HashMap<String, Object> params) {
        if (context == null) {
            return;
        }
        context.startActivity(createIntent(context, url, params));
    }

    public static void openPageForResult(Activity context, String url, HashMap<String, Object> params, int requestCode) {
        if (context == null) {
            return;
        }
        context.startActivityForResult(createIntent(context, url, params), requestCode);
    }

    /**
     * A Flutter page fragment of the given FalconFlutterBoostFragment class (YKFlutterBaseFragment
     * for any other class) with params as its arguments ("url", "url_param").
     */
    @SuppressWarnings("unchecked")
    public static Fragment buildFragment(Activity context, Class clazz, Bundle params) {
        Class<? extends FalconFlutterBoostFragment> fragmentClass =
                clazz != null && FalconFlutterBoostFragment.class.isAssignableFrom(clazz)
                        ? (Class<? extends FalconFlutterBoostFragment>) clazz : YKFlutterBaseFragment.class;
        FalconFlutterBoostFragment fragment = new FalconFlutterBoostFragment.Builder(fragmentClass).build();
        if (params != null) {
            fragment.setArguments(params);
        }
        return fragment;
    }
}
