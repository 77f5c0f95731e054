package com.syronix.airclass.services.usercenter;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * 二维码
 **/
public interface IQrcodeService extends AbsRouteServiceProvider {

}
