/*
 * Mutable pair of a stream id and its sound level, with a readable toString.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SoundLevelBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String streamId = "";
    public float soundLevel;

    @Override
    public String toString() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42659, new Class[0], String.class);
        // A patched toString result is returned as is; otherwise the fields are formatted, with an
        // empty stream id by default.
        return patch.isSupported ? (String) patch.result : "SoundLevelBean{streamID='" + streamId + '\'' + ", soundLevel=" + soundLevel + '}';
    }

}
