/*
 * Receives signals 36008 and 36009 and turns them into starting and ending camera full screen on
 * the plugin passed in. getRegisterCode reports those two codes. consumeMessage records an arrival
 * trace, dispatches on the code, then records a consume-end trace through IMvpSignalTrace.
 */
package com.dradenor.yike.mvp.plugin.camerafull;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.ServiceLocator2;
import com.baidu.homework.service.IMvpSignalTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;

import org.json.JSONObject;

/**
 * 摄像头全屏
 */
public class CameraFullScreenParser extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CameraFullScreenPlugin presenter;
    /**
     * Shared by all instances and returned as is by getRegisterCode.
     */
    private static int[] codeArray = {36008, 36009};

    public CameraFullScreenParser(CameraFullScreenPlugin presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public void consumeMessage(int domain, JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(domain), data}, this, changeQuickRedirect, false, 70411, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
            // Other codes fall through without action but are still traced on both sides.
            switch (domain) {
                case 36008://开启摄像头全屏
                    if (presenter != null) {
                        presenter.startCameraFullScreen();
                    }
                    break;
                case 36009://关闭摄像头全屏
                    if (presenter != null) {
                        presenter.endCameraFullScreen();
                    }
                    break;
            }
            // Failures while locating or calling the trace service are swallowed, so tracing
            // cannot interrupt message handling.
            try {
                IMvpSignalTrace service = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
                if (service != null) {
                    service.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean shouldDelay(int i) {
        return false;
    }
}
