/*
 * Declares a routed service whose single method takes a config to initialize.
 */
package com.baidu.homework.uba.api;

import com.baidu.media.UbaInitConfig;
import com.dradenor.router.IServiceProvider;

public interface IUBAInitService extends IServiceProvider {
    void initialize(UbaInitConfig initUbaConfig);
}
