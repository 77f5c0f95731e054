/*
 * Hands both constructor arguments to LiveTestRoundBase and supplies empty lifecycle and
 * configuration hooks for subclasses to override. onBackPressed returns false, meaning the back
 * press is not consumed.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.plugin.H5PluginConfig;

public class H5PluginAdapter<T extends LiveLessonParams, E extends BaseView2> extends LiveTestRoundBase<T, E> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public H5PluginAdapter(T t, E e) {
        super(t, e);
    }

    public boolean onBackPressed() {
        return false;
    }
    public void onStart() {
    }

    public void onDestroy2() {
    }

    public void onConfigure(H5PluginConfig h5PluginConfig) {
    }

    public void onResume2() {
    }
}
