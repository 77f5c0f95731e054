package com.syronix.router.service.user;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;

/**
 * Router service that keeps the logged-in user's live info.
 */
public interface UserInfoService extends IProvider {

    /** Stores the user info just returned by the server as the current one. */
    void updateUserInfo(LiveUserInfo userInfo);
}
