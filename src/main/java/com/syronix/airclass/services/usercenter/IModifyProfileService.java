package com.syronix.airclass.services.usercenter;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * 修改个人资料
 **/
public interface IModifyProfileService extends AbsRouteServiceProvider {

}
