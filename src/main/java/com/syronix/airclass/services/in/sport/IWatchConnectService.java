package com.syronix.airclass.services.in.sport;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * 绑定手表
 **/
public interface IWatchConnectService extends AbsRouteServiceProvider {

}
