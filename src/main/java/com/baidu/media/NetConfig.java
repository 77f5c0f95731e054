package com.baidu.media;

import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.config.ConfigService;

/**
 * Network settings of the request models: the API host they are sent to.
 */
public class NetConfig {
    /** The configured API host, as set in the app's config. */
    public static String getHost() {
        return ServiceProvider.get(ConfigService.class).getHost();
    }
}
