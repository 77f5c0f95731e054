/*
 * Collects dialog settings into one CalendarPickerConfig made by the constructor; each setter
 * writes a single field and returns this for chaining, and build() turns that config into a
 * RegionPickerView.
 */
package com.baidu.media;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DialogBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CalendarPickerConfig config;

    public DialogBuilder(Context context, PickerCallback dialogCallback) {
        // The 3 passed to CalendarPickerConfig is fixed for every dialog this builder creates; callers
        // cannot change it.
        this.config = new CalendarPickerConfig(3);
        this.config.context = context;
        this.config.listener = dialogCallback;
    }

    public DialogBuilder setTitle(String str) {
        this.config.subtitleText = str;
        return this;
    }

    public DialogBuilder setClickListener(View.OnClickListener onClickListener) {
        this.config.clickListener = onClickListener;
        return this;
    }

    public DialogBuilder setCancelable(boolean z) {
        this.config.cancelable = z;
        return this;
    }

    /**
     * When PatchProxy reports a supported redirect, its result is returned instead of a new view;
     * otherwise the view is constructed from the config the setters filled in.
     */
    public <T> RegionPickerView build() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24179, new Class[0], RegionPickerView.class);
        return proxy.isSupported ? (RegionPickerView) proxy.result : new RegionPickerView(this.config);
    }

    /**
     * Writes autoDismiss, a field separate from the cancelable flag set by setCancelable.
     */
    public DialogBuilder setCanceledOnTouchOutside(boolean z) {
        this.config.autoDismiss = z;
        return this;
    }
}
