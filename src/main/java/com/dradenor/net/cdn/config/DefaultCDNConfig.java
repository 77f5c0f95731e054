/*
 * Supplies a fallback ICDNConfig with the backup-host feature turned off: enable returns false and
 * apiUrl is empty. It fixes a three-day validity for stored rules and a report rate of 0.01 for
 * every argument. Range requests are never switched to backup hosts. The rules file path and app
 * key are taken from the application object.
 */
package com.dradenor.net.cdn.config;

import android.content.Context;

import com.baidu.media.ProcessNameUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.infra.commoncore.InitApplication;

import java.io.File;

public class DefaultCDNConfig implements ICDNConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean enable() {
        return false;
    }

    @Override
    public String apiUrl() {
        return "";
    }

    @Override
    public Long dataValidateTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54266, new Class[0], Long.class);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        // 259,200,000 ms is 3 × 24 × 60 × 60 × 1000, that is three days.
        return 259200000L;
    }

    @Override
    public float reportRate(String str) {
        return 0.01f;
    }

    @Override
    public boolean supportRange() {
        return false;
    }

    @Override
    public String diskBackHostRulesPath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54265, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Context application = InitApplication.getApplication();
        // The file sits in the app's private files directory and is prefixed with the process
        // name, so each process gets its own file; an empty string is returned when no application
        // is available yet.
        return application == null ? "" : new File(application.getFilesDir(), ProcessNameUtils.getProcessName(application) + "_cdn_back_host_rules.json").getAbsolutePath();
    }

    @Override
    public String appKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54264, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return InitApplication.getAppId();
    }

}
