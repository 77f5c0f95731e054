/*
 * Route paths for app-group services, each "/app" plus a service sub-path.
 */
package com.baidu.homework.router;

public interface RouterAddress {
    String APP_MODULE_GROUP = "/app";

    String LOCATION_SERVICE = APP_MODULE_GROUP + "/service/location";

    //获取公共信息的远程服务
    String COMMONINFO_SERVICE = APP_MODULE_GROUP + "/service/commoninfos";
}
