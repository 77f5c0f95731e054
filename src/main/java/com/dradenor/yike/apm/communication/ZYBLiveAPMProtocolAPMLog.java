/*
 * A protocol tagged TOCLOUD whose body and URL keep the base class's empty defaults.
 */
package com.dradenor.yike.apm.communication;

/**
 * Function: 直播APM日志上报对象
 */
public class ZYBLiveAPMProtocolAPMLog extends ZYBLiveAPMBaseProtocol {
    public String prepareRequestBody() {
        return "";
    }
    @Override
    public int getActID() {
        return ActID.TOCLOUD;
    }
}
