/*
 * A plain holder of a uid, online status, role and stream id with no constructor, so the numbers
 * start at 0 and streamId at null. toString formats all four fields and quotes streamId, unless
 * PatchProxy returns a patched string.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class UserLcsStat implements Serializable {
    public long uid;
    public int onlineStatus;
    public int role;
    public String streamId;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7904, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // A null streamId prints as streamId='null'.
            return "UserLcsStat{uid=" + this.uid + ", onlineStatus=" + this.onlineStatus + ", role=" + this.role + ", streamId='" + this.streamId + '\'' + '}';
        }
    }
}
