/*
 * Contract with one method that finishes activities, taking an int.
 */
package com.baidu.homework.router.service.common;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IApplicationService extends AbsServiceProvider {

    public void allFinshActivity(int i);

}
