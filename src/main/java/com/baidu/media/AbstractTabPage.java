/*
 * Represents one tab that carries the fragment class to show and its optional arguments, keeps a
 * reference to the tab layout it is attached to, and passes tab-scroll callbacks on through
 * notifyTabScrolled.
 */
package com.baidu.media;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.iot.pad.fundamental.base.BaseTabOptionFragment;
import com.syronix.iot.pad.ui.tabs.CommonTabLayout;

public abstract class AbstractTabPage extends CommonTabLayout.Tab implements OnTabVisibilityListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private Bundle arguments;
    @Nullable
    private CommonTabLayout tabLayout;
    @NonNull
    private Class<? extends BaseTabOptionFragment> fragmentClass;
    private boolean loaded;

    /**
     * The fragment class is required and fixed once set, while the arguments may be null and are
     * handed back unchanged by getArguments.
     */
    protected AbstractTabPage(@NonNull Class<? extends BaseTabOptionFragment> fragmentClass, @Nullable Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }

    @Nullable
    public Bundle getArguments() {
        return this.arguments;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public void onTabScrolled(@NonNull CommonTabLayout tabLayout, @NonNull View tabView, float positionOffset) {
        // When PatchProxy reports a supported redirect, this method returns without forwarding;
        // otherwise the layout, view and offset go unchanged to notifyTabScrolled.
        if (PatchProxy.proxy(new Object[]{tabLayout, tabView, new Float(positionOffset)}, this, changeQuickRedirect, false, 30450, new Class[]{CommonTabLayout.class, View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        notifyTabScrolled(tabLayout, tabView, positionOffset);
    }

    public void setTabLayout(@Nullable CommonTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @NonNull
    public Class<? extends BaseTabOptionFragment> getFragmentClass() {
        return this.fragmentClass;
    }
}
