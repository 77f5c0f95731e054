package com.syronix.airclass.services.in.mvp;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/**
 * 查找当前进程存在的实例
 */
public interface IProcessActionFindService extends AbsServiceProvider {

    /**
     * 查找当前进程存在的实例
     * @param fullClassName
     */
    public Object findProcessAction(String fullClassName);

}
