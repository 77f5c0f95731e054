/*
 * Implements ConfigService by handing both lookups to HostConfig2: the host is its base host, and
 * a web-view URL is resolved from the given content; init does nothing.
 */
package com.syronix.airclass.serviceimpl.config;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.HostConfig2;
import com.syronix.spi.service.config.ConfigService;

@Route(path = "/app/com/syronix/airclass/serviceimpl/config/configserviceimpl")
public class ConfigServiceImpl implements ConfigService {

    @Override
    public void init(Context context) {

    }

    @Override
    public String getHost() {
        return HostConfig2.getBaseHost();
    }

    @Override
    public String getWebViewUrl(String content) {
        return HostConfig2.resolveUrl(content);
    }
}
