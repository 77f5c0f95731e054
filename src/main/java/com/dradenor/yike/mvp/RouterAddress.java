/*
 * ARouter path constants, all under the /xiaozu prefix; LIVE_ROOM__MVP and
 * MVP_ENTER_PLAYBACK_ROUTER_SERVICE equal the @Route paths of the live and playback route
 * services.
 */
package com.dradenor.yike.mvp;

/**
 * Description : 小班课路由地址
 */
public interface RouterAddress {
    String ROOM_XIAOZU_GROUP = "/xiaozu";

    //小班课录播路由
    String MVP_ENTER_PLAYBACK_ROUTER_SERVICE = ROOM_XIAOZU_GROUP + "/playback/service/approuter";

    String XIAOZU_CLAZZ_SERVICE = ROOM_XIAOZU_GROUP + "/service/clazz";//班级


    // ------------------直播间--------------------------
    String LIVE_ROOM__MVP = ROOM_XIAOZU_GROUP + "/service/liveRoom/mvpLiveRoom";//小班课直播间路由
}
