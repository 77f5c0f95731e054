/*
 * Declares the calls that drive a study-room video link-up session through its request, start,
 * cancel and end stages, each given the session model, plus clearing the session's plugin.
 */
package com.dradenor.yike.mvp.ssr.lianmai.service;

import com.baidu.media.Marker21;
import com.dradenor.yike.mvp.ssr.lianmai.model.SsrLianMainModel;

/**
 * 请求视频连麦接口
 *
 */
public interface ISsrLianMainComponentService extends Marker21 {

    /**
     * 请求视频连麦
     */
    void requestLianMain(SsrLianMainModel ssrLianMainModel);

    void startLianMain(SsrLianMainModel ssrLianMainModel);

    void cancelLianMain(SsrLianMainModel ssrLianMainModel);

    void endLianMain(SsrLianMainModel ssrLianMainModel);

    void clearPlugin();

}
