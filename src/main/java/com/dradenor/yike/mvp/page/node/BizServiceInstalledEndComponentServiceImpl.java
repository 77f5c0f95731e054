/*
 * Binds a component service to its ComponentHost by handing the host to the AbsComponentService
 * base, adding no behaviour of its own.
 */
package com.dradenor.yike.mvp.page.node;

import com.baidu.media.ComponentHost;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;

public class BizServiceInstalledEndComponentServiceImpl extends AbsComponentService implements IBizServiceInstalledEndComponentService {
    public BizServiceInstalledEndComponentServiceImpl(ComponentHost host) {
        super(host);
    }
}
