/*
 * Declares a routed service that records page behaviors and flushes them.
 */
package com.baidu.homework.uba.api;

import com.dradenor.router.IServiceProvider;

public interface IUBAService extends IServiceProvider {
    void recordBehavior(String page, int behavior, String openInfo);

    void flush();
}
