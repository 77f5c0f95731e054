/*
 * Router path constants, nesting the device checker service path under the shared /saas prefix.
 */
package com.dradenor.yike.mvp.util;

public interface RouterAddress {

    String SAAS_GROUP = "/saas";

    String DEVICE_CHECKER_SERVICE = SAAS_GROUP + "/service/device/checker";
}
