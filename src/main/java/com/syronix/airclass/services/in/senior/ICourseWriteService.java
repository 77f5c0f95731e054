package com.syronix.airclass.services.in.senior;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * 【编辑课程】进入编辑课程
 **/
public interface ICourseWriteService extends AbsRouteServiceProvider {


}
