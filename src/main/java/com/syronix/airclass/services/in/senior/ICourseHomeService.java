package com.syronix.airclass.services.in.senior;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * 课程主页
 **/
public interface ICourseHomeService extends AbsRouteServiceProvider {


}
