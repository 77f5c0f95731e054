/*
 * Value holder pairing a showEntry flag, typed as long, with an int login type; both fields are
 * public and mutable.
 */
package com.dradenor.api.entity;

public class CheckPhoneStatus {

    public long showEntry = 0;// 用户是否可以被绑定手机
    public int loginType = 0; // 登录类型

    public CheckPhoneStatus(long showEntry, int loginType) {
        this.showEntry = showEntry;
        this.loginType = loginType;
    }
}
