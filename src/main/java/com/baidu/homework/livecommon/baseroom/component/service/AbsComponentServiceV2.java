/*
 * Component service that attaches and detaches signal consumers through the ComponentSignalService
 * that ControllerProvider returns for ComponentSignalServiceImpl. Both methods look the service up
 * on each call and skip the request when it is null. A registration made before the signal service
 * exists is therefore dropped without notice. A consumer registered here stays attached until
 * unRegisterReceiver is called with it.
 */
package com.baidu.homework.livecommon.baseroom.component.service;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentSignalService;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbsComponentServiceV2 extends AbsComponentService {
    public AbsComponentServiceV2(ComponentHost componentHost) {
        super(componentHost);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public void registerReceiver(AbstractSignalConsumer abstractSignalReceiver) {
        if (PatchProxy.proxy(new Object[]{abstractSignalReceiver}, this, changeQuickRedirect, false, 12930, new Class[]{AbstractSignalConsumer.class}, Void.TYPE).isSupported) {
            return;
        }
        // The lookup goes through the ControllerProvider singleton, not through the
        // controllerProvider host field inherited from AbsComponentService.
        ComponentSignalService signalService = ControllerProvider.getInstance().getService(ComponentSignalServiceImpl.class);
        if (signalService != null) {
            signalService.registerSignalConsumer(abstractSignalReceiver);
        }
    }

    public void unRegisterReceiver(AbstractSignalConsumer abstractSignalReceiver) {
        if (PatchProxy.proxy(new Object[]{abstractSignalReceiver}, this, changeQuickRedirect, false, 12931, new Class[]{AbstractSignalConsumer.class}, Void.TYPE).isSupported) {
            return;
        }
        ComponentSignalService signalService = ControllerProvider.getInstance().getService(ComponentSignalServiceImpl.class);
        // The same null guard applies, so unregistering after the signal service is gone does
        // nothing.
        if (signalService != null) {
            signalService.unRegisterSignalConsumer(abstractSignalReceiver);
        }
    }
}
