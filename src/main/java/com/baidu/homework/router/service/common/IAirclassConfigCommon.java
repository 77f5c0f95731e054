/*
 * Contract that maps a URL to the one a web view loads.
 */
package com.baidu.homework.router.service.common;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IAirclassConfigCommon extends AbsServiceProvider {

    String getWebViewUrl(String url);
}
