package com.syronix.hybrid.util;

import com.baidu.media.ServiceHelper;
import com.baidu.media.UrlConfigSource;

/**
 * Cached state of the safe-url (su) check switch: read once from the url configuration service
 * on first use and kept for the lifetime of this object. Without a configuration service the
 * check counts as enabled.
 */
public class SuStateCached {
    private Boolean enabled;

    public synchronized boolean isSuEnable() {
        if (enabled == null) {
            UrlConfigSource source = ServiceHelper.INSTANCE.getService(UrlConfigSource.class);
            enabled = source == null || source.isEnabled();
        }
        return enabled;
    }
}
