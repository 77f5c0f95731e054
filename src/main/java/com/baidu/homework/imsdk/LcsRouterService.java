/*
 * Exposes to the IM layer, as an ARouter provider, the host app's user ids, login state, event
 * logging, navigation with a result callback, the long-connection config in model and parsed form,
 * and the sign expiry time.
 */
package com.baidu.homework.imsdk;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.media.ResultCallback6;
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel;

import java.io.Serializable;
import java.util.Map;

/**
 * com.baidu.homework.imsdk.LcsRouterService <p/>
 * IM路由服务。
 */
public interface LcsRouterService extends IProvider {

    long getUid();

    String getCuid();

    void navigate(ResultCallback6 callback, String name, Map<String, Object> data, Class<? extends Serializable> className);

    boolean isLogin();

    void logEvent(String category, String... keyValues);

    LcsConfigModel getConfigModel();

    LcsConfig getConfig();

    long getSignAvailableTime();

}
