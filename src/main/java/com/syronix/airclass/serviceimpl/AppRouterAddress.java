/*
 * Holds the route path constants for large components; SDK_AIRCLASS sits under GROUP.
 */
package com.syronix.airclass.serviceimpl;

/**
 * 大组件的路由地址统一在此注册
 */
public @interface AppRouterAddress {

    String GROUP = "/topApp";

    String SDK_AIRCLASS = "/topApp/service/sdk/airclass";

}
