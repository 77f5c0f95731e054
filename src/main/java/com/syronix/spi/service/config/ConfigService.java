/*
 * Supplies the host and maps a given URL to its web view URL.
 */
package com.syronix.spi.service.config;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ConfigService extends AbsServiceProvider{
	String getHost();

	String getWebViewUrl(String url);
}
