package com.dradenor.api.entity;

/**
 * Answer of handing a third-party access token to the passport: result code, session, bound
 * phone, password and skip flags, and the third-party user's profile (userInfo).
 */
public class SetAccessTokenStatus {
    public int code = 0;
    public String zybuss = "";
    public String phoneNumber = "";
    public int passwordExist = 0;
    public int skipBtn = 0;
    public UserInfo userInfo;

    public static class UserInfo {
        public String avatar = "";
        public String uname = "";
        public int sex = 0;
        public String ouid = "";
    }
}
