/*
 * Serializable user entry with uid, nickname and avatar. score and clickCount start at 0, and the
 * three-argument constructor leaves isSelf false.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public long uid;
    public String nickName;
    public String avatar;
    public boolean isSelf = false;
    public int score = 0;
    public int clickCount = 0;

    public UserInfo(long uid, String name, String avatar, boolean isSelf){
        this.uid = uid;
        this.nickName = name;
        this.avatar = avatar;
        this.isSelf = isSelf;
    }

    public UserInfo(long uid, String name, String avatar){
        this.uid = uid;
        this.nickName = name;
        this.avatar = avatar;
    }
}
