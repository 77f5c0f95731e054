/*
 * Registers five request paths with NetRequestSender each time init is called; the class keeps no
 * state of its own.
 */
package com.dradenor.yike.mvp.windoworder;

import com.baidu.media.NetRequestSender;

public class HxLive_UrlSet {
    /**
     * 登记以下接口路径
     */
    public void init(){
        NetRequestSender.addUrl("/interactproxy/api/stuplatform");
        NetRequestSender.addUrl("/interactproxy/api/recover");
        NetRequestSender.addUrl("/liveui/student/classroom/rangepackids");
        NetRequestSender.addUrl("/chat/ajax/xssubmitmessage");
        NetRequestSender.addUrl("/interactproxy/api/submit");
    }
}
