/*
 * Adds a test entry to a TestView. When that entry's callback runs, it adds two click actions.
 * Each action hides the test panel and then asks the component service to show or remove its
 * button for testing. The service is looked up through ControllerProvider on every click and
 * skipped when it is null. Each method and listener first passes its arguments to PatchProxy with
 * changeQuickRedirect and returns at once when the result is supported.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.media.ControllerProvider;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.iamready.IAmReadyComponentService;

public final class IAmReadyTestExt {
    /**
     * Shared by every PatchProxy check in this class, including those inside the anonymous
     * callbacks and listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Not instantiable, since every member is static.
     */
    private IAmReadyTestExt(){

    }

    /**
     * The two click functions are added only when the "我想好了" callback runs, not when this method
     * is called.
     */
    static void actionExt(final TestView testView){
        if (PatchProxy.proxy(new Object[]{testView}, null, changeQuickRedirect, true, 68734, new Class[]{TestView.class}, Void.TYPE).isSupported) {
            return;
        }
        testView.addNewClickFunction("我想好了", new ResultCallback16<Object>() {
            @Override
            public void callback(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 68739, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                testView.addClickFunction("显示按钮", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68740, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The panel is hidden before the service lookup, so it closes even when no
                        // service is found.
                        hideTestPanel(testView);
                        IAmReadyComponentService service = getService();
                        if (service != null) {
                            service.showButtonForTest();
                        }
                    }
                });
                testView.addClickFunction("移除按钮", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68741, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideTestPanel(testView);
                        IAmReadyComponentService service = getService();
                        if (service != null) {
                            service.removeButtonForTest();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the PatchProxy result when supported; otherwise returns whatever manager
     * ControllerProvider holds for this type, which callers check for null.
     */
    private static IAmReadyComponentService getService(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 68735, new Class[0], IAmReadyComponentService.class);
        if (result.isSupported) {
            return (IAmReadyComponentService) result.result;
        }
        return ControllerProvider.getInstance().getManager(IAmReadyComponentService.class);
    }

    private static void hideTestPanel(TestView testView) {
        if (PatchProxy.proxy(new Object[]{testView}, null, changeQuickRedirect, true, 68736, new Class[]{TestView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called by both click actions before they use the service.
        testView.setPanelVisible(false);
    }
}
