/*
 * ARouter path constants for the definition guide; the service path extends the group prefix.
 */
package com.dradenor.yike.mvp.lib_live_definition.service;

public interface RouterAddress {

    /**
     * 清晰度引导服务分组
     */
    String MIX_DEFINITION_GUIDE_GROUP = "/mixdefinition";

    /**
     * 打开清晰度引导弹框的服务
     */
    String MIX_OPEN_DEFINITION_GUIDE_SERVICE = MIX_DEFINITION_GUIDE_GROUP + "/service/open/guide";

}
