/*
 * Force-closes every interactive question on the page in two passes. First it clears and hides the
 * floating button. Then it closes the container, through the native container manager when
 * ContainerSwitchUtils selects it, or else through a ContainerManager reset. Finally it walks
 * every service entry registered on ControllerProvider and tells each service to finish without
 * feedback. Failures in the reset and in each service call are caught, so the remaining steps
 * still run.
 */
package com.dradenor.yike.mvp.record.interact;

import com.baidu.media.ControllerProvider;
import com.baidu.media.ComponentHost;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brivolix.containermanager.NaContainerManager;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils;
import com.dradenor.yike.mvp.plugin.ppt.service.IFloatingButtonComponentService;

import java.util.List;

public class InteractAssistant {
    private static final String TAG = "InteractAssistant";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null containerManager is allowed and falls back to the singleton; that argument is ignored
     * on the native-container path.
     */
    public static void forceFinishInteract(ContainerManager containerManager) {
        if (PatchProxy.proxy(new Object[]{containerManager}, null, changeQuickRedirect, true, 76381, new Class[]{ContainerManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tips are cleared before hiding, and both steps are skipped when no floating button
        // service is registered.
        IFloatingButtonComponentService service = ControllerProvider.getInstance().getManager(IFloatingButtonComponentService.class);
        if (service != null) {
            service.updateTips(null);
            service.hide(true);
        }
        if (ContainerSwitchUtils.useNativeContainer) {
            NaContainerManager.getInstance().forceCloseContainer();
        } else {
            if (containerManager == null) {
                containerManager = ContainerManager.getInstance();
            }
            if (containerManager != null) {
                // Errors from injectReset are caught and logged, so the generic pass below still runs.
                try {
                    RecoverLog.d(TAG, "请求关闭所有cocos互动题");
                    containerManager.injectReset(null);
                } catch (Exception e) {
                    RecoverLog.e(TAG, e);
                }
            }
        }
        // This pass runs on both container paths; null entries and entries without a service are
        // skipped.
        List<ComponentHost.ServiceEntry> array = ControllerProvider.getInstance().getServiceEntries();
        if (array != null) {
            RecoverLog.d(TAG, "请求关闭所有通用互动题");
            for (ComponentHost.ServiceEntry entry : array) {
                if (entry == null) {
                    continue;
                }
                AbsComponentService componentService = entry.service;
                if (componentService == null) {
                    continue;
                }
                // The catch is inside the loop, so one failing service does not stop the others.
                try {
                    //立即销毁所有通用化互动题
                    componentService.forceFinishNoneAnyFeedback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
