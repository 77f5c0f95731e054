package com.dradenor.yike.apm.communication;

/**
 * Function: APM配置请求对象
 * The configuration request; it sends no body, so the base protocol's empty body is used.
 */
public class ZYBLiveAPMProtocolControlConfig extends ZYBLiveAPMBaseProtocol {
    @Override
    public int getActID() {
        return ActID.CONFIG;
    }
}
