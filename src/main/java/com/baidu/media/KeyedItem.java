/*
 * Plain data holder for a keyed entry whose hash code depends only on its key.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KeyedItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
    public int type;
    public String title;
    public String label = "";
    public boolean enabled;

    public int count = 0;
    public long startTime= 0;
    public long endTime = 0;
    public float ratio = 0;

    @Override
    public int hashCode() {
        // When PatchProxy reports the call as supported, its result replaces the computed hash.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5451, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null key hashes to zero, and the other fields never affect the hash.
        return key != null ? key.hashCode() : 0;
    }
}
