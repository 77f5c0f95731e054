package com.syronix.airclass.services.usercenter;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * 选择年级
 **/
public interface IUserSelectGradeService extends AbsRouteServiceProvider {

}
