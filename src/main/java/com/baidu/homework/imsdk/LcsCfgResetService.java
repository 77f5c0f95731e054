package com.baidu.homework.imsdk;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel;

/**
 * com.baidu.homework.imsdk.LcsCfgResetService: 修改长链接配置接口。
 * 
 */
public interface LcsCfgResetService extends IProvider {

    /**
     * 更新长链接的配置。
     */
    void updateTimers(LcsConfig lastConfig, long todayMSStamp, long newUserExpireTime, long nextNewUserStartTime);

    /**
     * 通知长链接配置更新。
     */
    void resetConfig(LcsConfigModel configModel);

}
