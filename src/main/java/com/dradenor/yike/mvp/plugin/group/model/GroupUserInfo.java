/*
 * Member entry of a group holding its name, avatar, uid and position; the constructor sets isSelf
 * when uid equals the uid that AppContext2 reports.
 */
package com.dradenor.yike.mvp.plugin.group.model;

import com.baidu.media.AppContext2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GroupUserInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String avatar;
    public long groupId;
    /**
     * Decided only once, in the constructor; changing uid afterwards does not update it.
     */
    public boolean isSelf = false;
    public long pos;
    public long uid;
    public String uname;

    public GroupUserInfo(long groupId, String uname, long uid, String avatar, long pos) {
        this.groupId = groupId;
        this.uname = uname;
        this.uid = uid;
        this.avatar = avatar;
        this.pos = pos;
        // Compares against the current user's uid at construction time, so an entry built before
        // that uid is known keeps isSelf false.
        if (AppContext2.getInstance().getUid() == uid) {
            this.isSelf = true;
        }
    }

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71719, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike GroupInfo's toString, this one lists every data field, including isSelf.
        return "GroupUserInfo{groupId=" + this.groupId + ", uname='" + this.uname + "', uid=" + this.uid + ", avatar='" + this.avatar + "', pos=" + this.pos + ", isSelf=" + this.isSelf + '}';
    }
}
