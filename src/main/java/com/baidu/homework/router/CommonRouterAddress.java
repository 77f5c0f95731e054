package com.baidu.homework.router;

/**
 * 业务遍请求互相调用指定路由在此类中集中
 */
public interface CommonRouterAddress {
    /**
     * 承担对外提供公共能力服务的 根path
     */
    String COMMON_GROUP = "/teaching_common";

    /**
     * 承担对外提供公共能力服务 path
     */
    String COMMON_LIB_SERVICE = COMMON_GROUP + "/service/commonfunc";
}
