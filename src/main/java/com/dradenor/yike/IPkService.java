package com.dradenor.yike;

import com.baidu.media.SignalModel;
import com.syronix.airclass.services.abs.AbsServiceProvider;

/**
 * pk service
 *
 **/
public interface IPkService extends AbsServiceProvider {
    /**
     * 检测是否为班级赛消息，若是进行处理
     */
    boolean checkClassPk(SignalModel model);
}
