/*
 * Route path constants for this module; the service path resolves to
 * "/mixpraiserank/service/enter/rank".
 */
package com.dradenor.yike.mvp.lib_live_praise_rank.service;

/**
 * 用户交互服务路由
 */
public interface RouterAddress {
    String MIX_PRAISE_RANK_GROUP = "/mixpraiserank";
    /**
     * 点赞排行打开服务
     */
    String MIX_ENTER_RANK_SERVICE = MIX_PRAISE_RANK_GROUP + "/service/enter/rank";
}
