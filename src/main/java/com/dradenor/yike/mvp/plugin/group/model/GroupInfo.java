/*
 * Serializable group entry holding a name, id, icon, type and member list, ordered by groupPos so
 * that group lists sort by position. The raw Comparable overload forwards to the typed compareTo.
 */
package com.dradenor.yike.mvp.plugin.group.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分组model
 */
public class GroupInfo implements Serializable, Comparable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public field, also exposed through isChecked().
     */
    public boolean isChecked;
    public String groupName = "";
    public long groupId = 0;
    public List<GroupUserInfo> members = new ArrayList();
    public long groupPos = 0;
    public String groupIcon = "";
    public int type = 2;

    public boolean isChecked() {
        return this.isChecked;
    }

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71668, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lists name, id, members and position only; isChecked, groupIcon and type are left out.
        return "GroupInfo{groupName='" + this.groupName + "', groupId=" + this.groupId + ", members=" + this.members + ", groupPos=" + this.groupPos + '}';
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 71669, new Class[]{Object.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A non-GroupInfo argument fails this cast with ClassCastException.
        return compareTo((GroupInfo) obj);
    }

    public int compareTo(GroupInfo o) {
        // Compares the long positions directly, giving only -1, 0 or 1 for any range; for example,
        // groupPos 3 against 5 gives -1, and 5 against 5 gives 0.
        int result;
        if (this.groupPos > o.groupPos) {
            result = 1;
        } else if (this.groupPos == o.groupPos) {
            result = 0;
        } else {
            result = -1;
        }
        return result;
    }
}
