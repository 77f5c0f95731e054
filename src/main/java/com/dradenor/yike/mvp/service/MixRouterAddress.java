/*
 * Route paths for the mix services; MIX_ROOM resolves to "/mixteaching/service/mix/mixRoom".
 */
package com.dradenor.yike.mvp.service;

/**
 * 路由地址
 */
public interface MixRouterAddress {

    String MIX_TEACHING_GROUP = "/mixteaching";

    /**
     * 混合模式课程页
     */
    String MIX_ROOM = MIX_TEACHING_GROUP + "/service/mix/mixRoom";

    /**
     * 分包
     */
    String MIX_SPLIT = MIX_TEACHING_GROUP + "/service/mix/split";
}
