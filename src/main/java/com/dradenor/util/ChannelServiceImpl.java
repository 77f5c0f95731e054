package com.dradenor.util;

import com.baidu.media.AdReportUrlProvider;
import com.dradenor.infra.nlog_compat.TrackerAppCompat;
import com.dradenor.router.annotation.ServiceImpl;

/**
 * The AdReportUrlProvider registered in com.dradenor.router.ServiceLoader: the address that channel
 * (ad attribution) reports go to, read from TrackerAppCompat each time so that a reassigned
 * endpoint is seen.
 */
@ServiceImpl(AdReportUrlProvider.class)
public class ChannelServiceImpl implements AdReportUrlProvider {

    @Override
    public String getAdReportUrl() {
        return TrackerAppCompat.getADREPORTURL();
    }
}
