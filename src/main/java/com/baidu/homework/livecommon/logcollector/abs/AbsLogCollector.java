/*
 * Serves as a base logger that takes its tag from the given name and builds a per-instance unique
 * name from a callback string and the creation time. The nested LogObserver watches a page
 * lifecycle. On destroy it writes a debug line through its collector, if one is set, and then
 * unregisters itself.
 */
package com.baidu.homework.livecommon.logcollector.abs;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.AppContext2;
import com.baidu.media.TaggedLogger;
import com.baidu.media.TimeUtils4;
import com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AbsLogCollector extends TaggedLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String name;
    protected String uniqueName;

    public String getUniqueName() {
        return this.uniqueName;
    }

    public AbsLogCollector(boolean enabled, String name, String callback, String callBackName) {
        this(enabled, name, callback, callBackName, 0L);
    }

    public AbsLogCollector(boolean enabled, String tag, String callback, String callBackName, long unused) {
        // The same string becomes both the TaggedLogger tag and the name field; enabled goes
        // straight to the superclass.
        super(tag, enabled);
        this.name = tag;
        AppContext2.getInstance().getUid();
        TimeUtils4.formatDateTime(System.currentTimeMillis());
        // The callback string, an underscore and the current epoch millis: callback "cb" at time
        // 1234 gives "cb_1234".
        this.uniqueName = callback + "_" + System.currentTimeMillis();
    }

    public static class LogObserver extends PageLifecycleObserver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private AbsLogCollector collector;

        @Override // com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver
        public void onDestroy(LifecycleOwner owner) {
            if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 14133, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            // The superclass handling runs before the debug line and before the observer removes
            // itself.
            super.onDestroy(owner);
            if (this.collector != null) {
                this.collector.debug("lc_life", "onDestroy");
            }
            // Detaching here stops the destroyed owner's lifecycle from keeping a reference to
            // this observer and its collector.
            owner.getLifecycle().removeObserver(this);
        }
    }
}
