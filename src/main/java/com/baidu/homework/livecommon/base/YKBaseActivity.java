/*
 * Base activity that sets up each screen and supplies shared helpers for its subclasses. In
 * onCreate it logs notification opens, stamps a start time, and locks the orientation to portrait
 * or landscape; onResume reports the time to first resume once, and onPause and onResume keep
 * statistics paired. Typed getters read query parameters from the launching Intent's data URI. Web
 * actions that want a result are queued by onAction and drained by onWebActionActivityResult. Most
 * methods first ask PatchProxy for a replacement result through changeQuickRedirect and run their
 * own body only when none is supported.
 */
package com.baidu.homework.livecommon.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.ResourcesAdapter;
import com.baidu.media.AppMatrixFacade;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.index.IndexService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class YKBaseActivity extends ZybBaseActivity {
    /**
     * Checked by PatchProxy.proxy at the top of most methods; when the returned result
     * isSupported, that result is used and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra keys read in onCreate: the three push keys feed the notification-open event,
     * and the landscape flag forces landscape orientation.
     */
    public static final String INPUT_FROM_PUSH_FROM = "INPUT_FROM_PUSH_FROM";
    public static final String INPUT_FROM_PUSH_MID = "INPUT_FROM_PUSH_MID";
    public static final String INPUT_FROM_PUSH_TYPE = "INPUT_FROM_PUSH_TYPE";
    public static final String INPUT_NEED_LANDSCAPE = "INPUT_NEED_LANDSCAPE";
    public static final String INPUT_NO_SPLASH = "INPUT_NO_SPLASH";
    /**
     * elapsedRealtime captured at the start of onCreate; onResume consumes it once and then sets
     * it to null.
     */
    private Long begin;
    /**
     * Listener handed to Tencent.onActivityResultData; stays null until setIUiListener is called.
     */
    private IUiListener mIUiListener;
    public boolean reloginDialogShowing;
    /**
     * Web actions waiting for an activity result, filled by onAction and drained in insertion
     * order.
     */
    protected List<WebAction> activeActions = new ArrayList();
    /**
     * Tri-state cache for getResources: -1 not yet decided, 0 use plain resources, 1 use adapted
     * resources.
     */
    protected int needAdapt = -1;
    /**
     * finish launches the index screen only when this is above 0, so the default -1 and an
     * explicit 0 both disable it.
     */
    private int openIndexWhenExiting = -1;


    // Asks the hidden ActivityInfo API whether the window theme is translucent or floating.
    private boolean isTranslucentOrFloating() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12791, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the platform's internal Window styleable array by reflection, so the theme
            // attributes can be fetched for the current activity.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get((Object) null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", new Class[]{TypedArray.class});
                m.setAccessible(true);
                // The hidden method is static, so it is invoked with a null receiver; any
                // reflection failure falls to the catch and the method answers false.
                isTranslucentOrFloating = ((Boolean) m.invoke((Object) null, new Object[]{ta})).booleanValue();
                m.setAccessible(false);
            } finally {
                // Recycled in finally so the TypedArray is released even when the invoke throws.
                ta.recycle();
            }
            return isTranslucentOrFloating;
        } catch (Exception e) {
            e.printStackTrace();
            return isTranslucentOrFloating;
        }
    }

    /**
     * Subclasses return false to keep onCreate from forcing any orientation.
     */
    public boolean setPageOrientation() {
        return true;
    }

    public void setOpenIndexWhenExiting(int tag) {
        this.openIndexWhenExiting = tag;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12810, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Back is swallowed while hasSplash() is true, and subclasses override
        // that method to block leaving during a splash.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || !hasSplash()) {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    public void finish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12800, new Class[0], Void.TYPE).isSupported) {
            super.finish();
            // Drops pending network requests tied to this activity as soon as it finishes, not
            // only at destroy.
            Net.cancelByContextRef(this);
            // The index screen is opened only if it is not already created, and
            // overridePendingTransition(0, 0) removes the switch animation.
            if (this.openIndexWhenExiting > 0 && !ServiceProvider.get(IndexService.class).isIndexCreated()) {
                startActivity(ServiceProvider.get(IndexService.class).createIntent(this));
                overridePendingTransition(0, 0);
            }
        }
    }

    public boolean getQueryParameterBoolean(String name, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Byte(defaultValue ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 12807, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Uri.getBooleanQueryParameter yields false for "false" or "0" (any case), true for other
        // values, and defaultValue when the key is absent.
        return getIntent().getData().getBooleanQueryParameter(name, defaultValue);
    }

    public int getQueryParameterInt(String name, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(defaultValue)}, this, changeQuickRedirect, false, 12802, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        String param = getIntent().getData().getQueryParameter(name);
        // The digits check rejects signs and blanks, so "-5" returns defaultValue; "99999999999"
        // passes the check but overflows int, and the catch below turns that into defaultValue
        // too.
        if (!TextUtils.isEmpty(param) && TextUtils.isDigitsOnly(param)) {
            try {
                return Integer.parseInt(param);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public long getQueryParameterLong(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 12806, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        String param = getIntent().getData().getQueryParameter(name);
        // Empty, absent or non-digit values such as "12a" give 0.
        if (!TextUtils.isEmpty(param) && TextUtils.isDigitsOnly(param)) {
            return Long.parseLong(param);
        }
        return 0;
    }

    public String getQueryParameterString(String name, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, defaultValue}, this, changeQuickRedirect, false, 12804, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String param = getIntent().getData().getQueryParameter(name);
        // An absent key (null) and a key with an empty value both fall back to defaultValue.
        if (!TextUtils.isEmpty(param)) {
            return param;
        }
        return defaultValue;
    }

    public Resources getResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12795, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        if (this.needAdapt == -1) {
            // Adaptation is turned on only on a tablet whose package name differs from the literal
            // compared here; the answer is computed on the first call and reused afterwards.
            this.needAdapt = (!ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) || getPackageName().equals("com.baidu.homework")) ? 0 : 1;
        }
        if (this.needAdapt == 1) {
            return ResourcesAdapter.adapt(super.getResources(), this);
        }
        return super.getResources();
    }

    public void onAction(WebAction webAction) {
        // Only actions flagged isNeedOnActiviyResult are queued; other actions are ignored.
        if (!PatchProxy.proxy(new Object[]{webAction}, this, changeQuickRedirect, false, 12811, new Class[]{WebAction.class}, Void.TYPE).isSupported && webAction.isNeedOnActiviyResult) {
            this.activeActions.add(webAction);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 12809, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            // Every result goes to LiveHelper, while the Tencent SDK receives only the two request
            // codes checked below, along with mIUiListener.
            LiveHelper.handleActivityResult(this, requestCode, resultCode, data);
            if (requestCode == 10103 || requestCode == 10104) {
                Tencent.onActivityResultData(requestCode, resultCode, data, this.mIUiListener);
            }
        }
    }

    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12801, new Class[0], Void.TYPE).isSupported) {
            try {
                // An IllegalStateException from the default back handling is printed and dropped,
                // so pressing Back cannot crash through this method.
                super.onBackPressed();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12790, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // Stamped before super.onCreate so the time reported at the first resume includes the
            // base class setup.
            this.begin = Long.valueOf(SystemClock.elapsedRealtime());
            super.onCreate(savedInstanceState);
            Intent intent = getIntent();
            if (intent.hasExtra(INPUT_FROM_PUSH_TYPE)) {
                // Logged only when the push type extra is present; a missing type reads as 0 and
                // missing mid or source reads as null.
                StatisticsBase.onNlogStatEvent("OPEN_NOTIFICATION", "type", String.valueOf(intent.getIntExtra(INPUT_FROM_PUSH_TYPE, 0)), "mid", intent.getStringExtra(INPUT_FROM_PUSH_MID), "push_from", intent.getStringExtra(INPUT_FROM_PUSH_FROM));
            }
            if (setPageOrientation()) {
                // Android 8.0 throws when a translucent or floating activity requests a fixed
                // orientation, so on that release such activities return here without setting one.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
                    return;
                }
                // Landscape (0) when the Intent asks for it or when a tablet has pad adaptation
                // enabled; otherwise portrait (1).
                if (intent.getBooleanExtra(INPUT_NEED_LANDSCAPE, false) || (ScreenDensityUtil.isTablet(getApplication()) && AppMatrixFacade.isAdaptPad2())) {
                    setRequestedOrientation(0);
                } else {
                    setRequestedOrientation(1);
                }
            }
        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12799, new Class[0], Void.TYPE).isSupported) {
            // Cleared before teardown; any Throwable from super.onDestroy is swallowed, and in
            // that case the request cancel after it is skipped.
            this.reloginDialogShowing = false;
            try {
                super.onDestroy();
                Net.cancelByContextRef(this);
            } catch (Throwable th) {
            }
        }
    }

    public void onLowMemory() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12796, new Class[0], Void.TYPE).isSupported) {
            super.onLowMemory();
        }
    }

    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12798, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            StatisticsBase.onPause(this);
        }
    }

    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12797, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            StatisticsBase.onResume(this);
            // Reports create-to-resume time once: a begin of 1000 and a resume at 1350 log "d" as
            // "350". begin is nulled even when logging is off, so later resumes log nothing.
            if (StatisticsBase.enablePerformanceLog() && this.begin != null) {
                StatisticsBase.onNlogStatEvent("ACTIVITY_CREATE", "actn", getClass().getSimpleName(), "d", String.valueOf(SystemClock.elapsedRealtime() - this.begin.longValue()));
            }
            this.begin = null;
        }
    }

    public void onWebActionActivityResult(HybridWebView hybridWebView, int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{hybridWebView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 12812, new Class[]{HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported && this.activeActions.size() > 0) {
            // Each action is removed from the front before its callback runs, and the loop
            // continues until the list is empty.
            while (this.activeActions.size() > 0) {
                this.activeActions.remove(0).onActivityResult(this, hybridWebView, requestCode, resultCode, data);
            }
        }
    }

    /**
     * The three setContentView overloads only route through the PatchProxy check before delegating
     * to the superclass.
     */
    public void setContentView(int layoutResID) {
        if (!PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, 12792, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.setContentView(layoutResID);
        }
    }

    public void setIUiListener(IUiListener mIUiListener) {
        this.mIUiListener = mIUiListener;
    }

    public boolean getQueryParameterBoolean(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 12808, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Same rules as the two-argument form, with false as the default.
        return getIntent().getData().getBooleanQueryParameter(name, false);
    }

    public void setContentView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12793, new Class[]{View.class}, Void.TYPE).isSupported) {
            super.setContentView(view);
        }
    }

    public String getQueryParameterString(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 12805, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String param = getIntent().getData().getQueryParameter(name);
        // Both branches return the raw value, so callers get null for an absent key and "" for an
        // empty one.
        if (TextUtils.isEmpty(param)) {
            return param;
        }
        return param;
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (!PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 12794, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            super.setContentView(view, params);
        }
    }

    public int getQueryParameterInt(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 12803, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        String param = getIntent().getData().getQueryParameter(name);
        // No catch here, unlike the two-argument form; empty or non-digit values give 0.
        if (TextUtils.isEmpty(param) || !TextUtils.isDigitsOnly(param)) {
            return 0;
        }
        return Integer.parseInt(param);
    }

    /**
     * The default false lets Back reach the superclass in dispatchKeyEvent.
     */
    public boolean hasSplash() {
        return false;
    }

    public boolean isNeedToJumpToLoginActivity() {
        return true;
    }
}
