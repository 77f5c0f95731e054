/*
 * Service contract, marked with Marker21, that switches a mixed player's stream to the definition
 * picked by stream alias.
 */
package com.dradenor.yike.mvp.hx.teacher.service;

import com.baidu.media.Marker21;

public interface IMixPlayerDefinitionService extends Marker21{

    /**
     * 切换清晰度
     * @param streamAlias 流别名
     */
    void switchDefinition(String streamAlias);
}
