package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * The user info shared with other modules, taken from the logged-in user's LiveUserInfo (see
 * LoginUtils.getUserInfo): for now only the avatar URL.
 */
public class UserCommonInfo implements Serializable {
    public String avatar = "";
}
