/*
 * Holds a group's name, avatar and member list, with one UserBean per member carrying name,
 * avatar, uid, score and several status codes.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupUserInfoCallBack implements INoProguard,
        Serializable {
    public ArrayList<UserBean> groupUserList = new ArrayList<UserBean>();
    public String groupName = "";
    public String groupAvatar = "";


    /**
     * name and avatar start as null, while the outer fields start as empty strings.
     */
    public static class UserBean implements INoProguard, Serializable {
        public String name;
        public String avatar;
        public long uid;
        public int score;
        public int videoStatus;

        public int onlineStatus = 0;
        public int streamStatus = 0;
    }
}
