/*
 * Gson target for member-level signals (choseed, micOn, micOff). It adds the member's uid, avatar
 * and uname to the inherited interactId and bizType, and the strings start as empty rather than
 * null.
 */
package com.dradenor.yike.mvp.plugin.audiomic.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 语音连麦学生端下发数据GSON
 */
public class AudioMicMemberBean extends AudioMicBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long uid = 0;
    public String avatar = "";
    public String uname = "";

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70188, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only this class's three fields are printed, not the inherited ones. Example: uid 12,
        // avatar "a.png" and uname "u1" print AudioMicMemberBean{uid=12, avatar='a.png',
        // uname='u1'}.
        StringBuilder sb = new StringBuilder();
        sb.append("AudioMicMemberBean{");
        sb.append("uid=").append(uid);
        sb.append(", avatar='").append(avatar).append('\'');
        sb.append(", uname='").append(uname).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
