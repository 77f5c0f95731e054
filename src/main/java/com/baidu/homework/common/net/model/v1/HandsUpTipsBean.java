/*
 * Holds one user's id, name, avatar, class name and a microphone privilege string, read and
 * written only through plain getters and setters.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class HandsUpTipsBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No field has an initializer, so the strings read null and userId reads 0 until a setter
     * runs. The setters store values without any checks.
     */
    private long userId;
    private String uname;
    private String avatar;
    private String className;
    private String micPrivilege;

    public String getAvatar() {
        return avatar;
    }

    public String getClassName() {
        return className;
    }

    public String getMicPrivilege() {
        return micPrivilege;
    }

    public String getUname() {
        return uname;
    }

    public long getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setMicPrivilege(String micPrivilege) {
        this.micPrivilege = micPrivilege;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
