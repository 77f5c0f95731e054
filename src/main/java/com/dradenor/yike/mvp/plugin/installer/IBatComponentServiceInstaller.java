/*
 * Single entry point through which implementers install all component services.
 */
package com.dradenor.yike.mvp.plugin.installer;

/**
 * 所有的服务全部在此安装
 *
 */

public interface IBatComponentServiceInstaller {
    void install();
}
