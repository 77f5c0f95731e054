/*
 * Keeps a class-wide table that maps device brand names to the package and activity class names of
 * permission-management screens, with optional string extras. The table is filled once in the
 * static initializer and exposed through getBrands. Each BrandConfig holds a brand name and an
 * ordered list of ActivityEntry values, and ActivityEntry.putExtra builds the extras by chaining.
 * Each factory method and putExtra first lets a PatchProxy patch supply the result, and runs its
 * own body only when no patch claims the call.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionSettings {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared mutable list; getBrands returns this same instance, so changes made through it are
     * seen by every later caller.
     */
    private static List<BrandConfig> brandList = new ArrayList();

    static {
        brandList.add(BrandConfig.ofAll("huawei", BrandConfig.ActivityEntry.of("com.android.packageinstaller", "com.android.packageinstaller.permission.ui.ManagePermissionsActivity"), BrandConfig.ActivityEntry.of("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")));
        brandList.add(BrandConfig.of("meizu", BrandConfig.ActivityEntry.of("com.meizu.safe", "com.meizu.safe.security.AppSecActivity")));
        // The package-name extras are read from AppContext2 while the class initializes, so the
        // application object must be available before anything first touches this class.
        brandList.add(BrandConfig.ofAll("xiaomi", BrandConfig.ActivityEntry.of("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity").putExtra("extra_pkgname", AppContext2.getApplication().getPackageName()), BrandConfig.ActivityEntry.of("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity").putExtra("extra_pkgname", AppContext2.getApplication().getPackageName())));
        brandList.add(BrandConfig.of("sony", BrandConfig.ActivityEntry.of("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity")));
        brandList.add(BrandConfig.ofAll("oppo", BrandConfig.ActivityEntry.of("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity"), BrandConfig.ActivityEntry.of("com.oppo.safe", "com.oppo.safe.permission.PermissionAppListActivity")));
        brandList.add(BrandConfig.of("lg", BrandConfig.ActivityEntry.of("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity")));
        brandList.add(BrandConfig.ofAll("vivo", BrandConfig.ActivityEntry.of("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"), BrandConfig.ActivityEntry.of("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity")));
        brandList.add(BrandConfig.of("letv", BrandConfig.ActivityEntry.of("com.letv.android.letvsafe", "com.letv.android.letvsafe.PermissionAndApps")));
        brandList.add(BrandConfig.of("sony", BrandConfig.ActivityEntry.of("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity")));
    }

    public static List<BrandConfig> getBrands() {
        return brandList;
    }

    public static class BrandConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String brand;
        /**
         * Filled only by the constructor here, but the list is public and mutable.
         */
        public List<ActivityEntry> activities = new ArrayList();

        /**
         * A null or empty array leaves activities as an empty list, never null; otherwise the
         * entries keep their argument order.
         */
        private BrandConfig(String brand, ActivityEntry[] activityEntries) {
            this.brand = brand;
            if (activityEntries != null && activityEntries.length != 0) {
                this.activities.addAll(Arrays.asList(activityEntries));
            }
        }

        public static BrandConfig of(String brand, ActivityEntry entry) {
            // When a patch reports isSupported, its result is returned and no new BrandConfig is
            // built.
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{brand, entry}, null, changeQuickRedirect, true, 15924, new Class[]{String.class, ActivityEntry.class}, BrandConfig.class);
            if (patchProxy.isSupported) {
                return (BrandConfig) patchProxy.result;
            }
            return new BrandConfig(brand, new ActivityEntry[]{entry});
        }

        /**
         * Varargs form for brands with several candidate screens; the order given is the order
         * stored.
         */
        public static BrandConfig ofAll(String brand, ActivityEntry... entries) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{brand, entries}, null, changeQuickRedirect, true, 15925, new Class[]{String.class, ActivityEntry[].class}, BrandConfig.class);
            if (patchProxy.isSupported) {
                return (BrandConfig) patchProxy.result;
            }
            return new BrandConfig(brand, entries);
        }

        public static class ActivityEntry {
            public static ChangeQuickRedirect changeQuickRedirect;
            public String className;
            public Map<String, String> extras;
            public String packageName;

            /**
             * An empty map is treated like null, so extras stays null until putExtra adds a key.
             */
            private ActivityEntry(String packageName, String className, Map<String, String> extras) {
                this.packageName = packageName;
                this.className = className;
                if (extras != null && !extras.isEmpty()) {
                    this.extras = extras;
                }
            }

            /**
             * Builds an entry with no extras, leaving extras null.
             */
            public static ActivityEntry of(String packageName, String className) {
                PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{packageName, className}, null, changeQuickRedirect, true, 15926, new Class[]{String.class, String.class}, ActivityEntry.class);
                if (patchProxy.isSupported) {
                    return (ActivityEntry) patchProxy.result;
                }
                return new ActivityEntry(packageName, className, null);
            }

            /**
             * Creates the HashMap on first use and returns this entry so calls can chain, as the
             * xiaomi entries do; putting an existing key replaces its value.
             */
            public ActivityEntry putExtra(String key, String value) {
                PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 15928, new Class[]{String.class, String.class}, ActivityEntry.class);
                if (patchProxy.isSupported) {
                    return (ActivityEntry) patchProxy.result;
                }
                if (this.extras == null) {
                    this.extras = new HashMap();
                }
                this.extras.put(key, value);
                return this;
            }
        }
    }
}
