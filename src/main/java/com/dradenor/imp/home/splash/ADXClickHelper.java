/*
 * Gathers ad click parameters and helps open the links an ad points to. Builder collects the
 * activity, type and URL, plus optional extras through chained setters. start() hands the whole
 * builder to the click listener held by the AdxModuleHelper singleton, whose default
 * handlePreClick returns false. checkDeepLink turns a URI into an Intent only when an installed
 * activity can handle it, and openUrlInBrowserWithoutDialog starts a view intent for network URLs.
 */
package com.dradenor.imp.home.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.baidu.homework.common.module.ApiFinder;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.imp.models.AdxAdExchange2;

import java.util.HashMap;
import java.util.List;

public class ADXClickHelper implements INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Mutable holder of click parameters with public fields; the constructor sets only activity,
     * btype and url, and the rest keep Java defaults (null or 0) unless a setter is called.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Activity activity;
        public int btype;
        public String corpId;
        public int bannerId;
        public String handleScheme;
        public String url;
        public String title;
        public HashMap<String, String> nLogParam;
        public String nLogName;
        public int hybridPageType;
        public Object extraObj;
        public AdxAdExchange2.ListItem.Shareclick shareclick;
        /**
         * Static, so whichever listener getInstance resolves is shared by every Builder in the
         * process.
         */
        public static ADXRealClickListener instance;

        public Builder(Activity activity, int btype, String url) {
            this.activity = activity;
            this.btype = btype;
            this.url = url;
        }

        /**
         * Resolves the listener once, first by class name through ApiFinder and then by falling
         * back to the default listener, and caches the result in the static field.
         */
        public ADXRealClickListener getInstance() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51977, new Class[0], ADXRealClickListener.class);
            if (result.isSupported) {
                return (ADXRealClickListener) result.result;
            }
            if (instance == null) {
                instance = ApiFinder.findApiAbsolute(ADXRealClickListener.class, "com.baidu.homework.common.utils.BannerClickHelper");
            }
            if (instance == null) {
                instance = new ADXRealClickListener();
            }
            return instance;
        }

        /**
         * Each setter returns this so calls can chain, e.g. new Builder(a, t,
         * u).setTitle(s).setBannerId(3).start().
         */
        public Builder setBannerId(int bannerId) {
            this.bannerId = bannerId;
            return this;
        }

        public Builder setCorpId(String corpId) {
            this.corpId = corpId;
            return this;
        }

        public Builder setExtra(Object extraObj) {
            this.extraObj = extraObj;
            return this;
        }

        public Builder setHandleScheme(String scheme) {
            this.handleScheme = scheme;
            return this;
        }

        public Builder setHybridType(int hybridPageType) {
            this.hybridPageType = hybridPageType;
            return this;
        }

        /**
         * Sets the log name and its parameters together; passing null for either clears it.
         */
        public Builder setNlog(String logName, HashMap<String, String> param) {
            nLogName = logName;
            nLogParam = param;
            return this;
        }

        public Builder setShareclick(AdxAdExchange2.ListItem.Shareclick shareclick) {

            this.shareclick = shareclick;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Returns whatever the listener in AdxModuleHelper decides, so the result is false unless
         * another listener was installed with setClickHelper.
         */
        public boolean start() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51976, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return AdxModuleHelper.getInstance().getClickHelper().handlePreClick(this);
        }
    }

    /**
     * Base listener whose handlePreClick always returns false; a subclass can replace it through
     * AdxModuleHelper.setClickHelper.
     */
    public static class ADXRealClickListener implements INoProguard {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean handlePreClick(Builder builder) {
            return false;
        }
    }

    /**
     * Picks the action from the scheme prefix: "tel:" opens the dialer with ACTION_DIAL; "sms:",
     * "smsto:", "mms:", "mmsto:" and "mailto:" use ACTION_SENDTO; any other scheme becomes an
     * ACTION_VIEW intent in the browsable category.
     */
    public static Intent checkDeepLink(Context context, String uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 51974, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        try {
            Intent intent = null;
            if (uri.startsWith("tel:")) {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
            } else if (uri.startsWith("sms:") || uri.startsWith("mailto:") || uri.startsWith("smsto:") ||
                    uri.startsWith("mms:") || uri.startsWith("mmsto:")) {
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uri));
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(uri));
            }

            // Only MATCH_DEFAULT_ONLY matches count; with none, control falls through to the null
            // return instead of giving back an intent that cannot start.
            List<ResolveInfo> ris = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean canOpen = ris.size() > 0;
            if (canOpen) {
                // NEW_TASK lets the caller start the intent from a Context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            }
        } catch (Throwable e) {
        }
        // Any Throwable, such as the one a null uri raises at startsWith, also ends here with
        // null.
        return null;
    }

    /**
     * Acts only when TextUtil.isNetworkUrl accepts the URL and otherwise does nothing. No chooser
     * is built: the plain view intent goes straight to startActivity, and any exception, such as
     * no matching activity, is swallowed.
     */
    public static void openUrlInBrowserWithoutDialog(Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, null, changeQuickRedirect, true, 51975, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtil.isNetworkUrl(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
