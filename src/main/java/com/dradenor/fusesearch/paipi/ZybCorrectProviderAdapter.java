/*
 * Provider that hands the search module its host implementations of page, login, share and
 * permission hooks. Each getter first lets a hot patch supply the result through PatchProxy.
 * Otherwise it builds a new instance on every call, and getSearchAreaConfig defers to the
 * superclass. onSubmitCorrectSearchResult only logs the submitted values.
 */
package com.dradenor.fusesearch.paipi;

import android.util.Log;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.export.CorrectProviderAdapter;
import com.dradenor.fusesearch.export.IHostPage;
import com.dradenor.fusesearch.export.ILogin;
import com.dradenor.fusesearch.export.IPermission;
import com.dradenor.fusesearch.export.IShare;
import com.dradenor.fusesearch.export.SearchAreaConfig;

public class ZybCorrectProviderAdapter extends CorrectProviderAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag for this adapter's messages.
     */
    private String TAG = "ZybCorrectProviderAdapter";

    @Override // com.dradenor.fusesearch.export.CorrectProviderAdapter
    @Nullable
    public SearchAreaConfig getSearchAreaConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49260, new Class[0], SearchAreaConfig.class);
        // Unpatched, this returns whatever the superclass gives, which may be null as the
        // annotation allows.
        return proxy.isSupported ? (SearchAreaConfig) proxy.result : super.getSearchAreaConfig();
    }

    @Override // com.dradenor.fusesearch.export.CorrectProviderAdapter
    public IHostPage getHostPageImpl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49261, new Class[0], IHostPage.class);
        // A fresh HostPageImpl is made on every call. It keeps no instance fields, so separate
        // instances behave alike.
        return proxy.isSupported ? (IHostPage) proxy.result : new HostPageImpl();
    }

    @Override // com.dradenor.fusesearch.export.CorrectProviderAdapter
    public ILogin getLoginImpl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49262, new Class[0], ILogin.class);
        return proxy.isSupported ? (ILogin) proxy.result : new LoginImpl();
    }

    @Override // com.dradenor.fusesearch.export.CorrectProviderAdapter
    public IShare getShareImpl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49263, new Class[0], IShare.class);
        return proxy.isSupported ? (IShare) proxy.result : new ShareImpl();
    }

    @Override // com.dradenor.fusesearch.export.CorrectProviderAdapter
    public IPermission getPermissionImpl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49264, new Class[0], IPermission.class);
        // Like the other getters, this returns a new PermissionImpl each time. The "always deny"
        // flags it reads live in preferences, so the instances still share them.
        return proxy.isSupported ? (IPermission) proxy.result : new PermissionImpl();
    }

    @Override // com.dradenor.fusesearch.export.CorrectProviderAdapter
    public void onSubmitCorrectSearchResult(boolean z, int i) {
        // The boolean is boxed as a Byte (1 or 0) and the int as an Integer, matching the
        // Boolean.TYPE and Integer.TYPE signature passed alongside.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Integer(i)}, this, changeQuickRedirect, false, 49265, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For example, z=true and i=1 log "onSubmitCorrectSearchResult success = true isArithBook
        // = 1" at info level.
        Log.i(this.TAG, "onSubmitCorrectSearchResult success = " + z + " isArithBook = " + i);
    }
}
