/*
 * Route paths for the settings pages, each made by appending a /setting/ suffix to the shared /app
 * group, for example MYPROFILE equals /app/setting/myprofile.
 */
package com.baidu.homework.router;

public interface UserRouterAddress {
    String APP_MODULE_GROUP = "/app";
    String SCHOOLCHOOSE = APP_MODULE_GROUP + "/setting/schoolchoose";
    String MYPROFILE = APP_MODULE_GROUP + "/setting/myprofile";
    String MORESETTING = APP_MODULE_GROUP + "/setting/moresetting";
    String TIPSSETTING = APP_MODULE_GROUP + "/setting/tipssetting";
    String USERAGREEMENT = APP_MODULE_GROUP + "/setting/useragreement";
    String USERQQ = APP_MODULE_GROUP + "/setting/userqq";
}
