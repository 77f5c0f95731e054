/*
 * Base for outgoing APM requests. Each subclass reports an ActID and may override getRequestBody
 * and getURL, which default to empty strings. A delegate set through setResponseDelegate travels
 * with the request for whatever handles the response.
 */
package com.dradenor.yike.apm.communication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Function: APM日志发送对象的超类
 */
public abstract class ZYBLiveAPMBaseProtocol {
    protected int mArcID;
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestMode {
        String GET = "get";
        String POST = "post";
    }
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActID {
        int NONE = -1;
        // 配置型请求
        int CONFIG = 0;
        // 到云端的逻辑
        int TOCLOUD = 1;
        // 性能包
        int TOCLOUD_PERFORMANCE = 2;
        // 信令包
        int TOCLOUD_SIGNAL = 3;
    }
    /**
     * Function:发送数据源
     */
    public IZYBLiveAPMCommunicationDelegate mZYBLiveAPMCommunicationDelegate;

    /**
     * Function:获取信令ID
     * @return ID
     */
    public abstract @ActID int getActID();

    /**
     * Function:获取请求信息
     * @return 信息
     */
    public String getRequestBody() {
        // Empty by default; subclasses that carry a payload override this.
        return "";
    }

    /**
     * Function:获取请求的URL
     * @return URL
     */
    public String getURL() {
        return "";
    }

    /**
     * Function:返回传送的代理/数据源
     * @return 代理
     */
    public IZYBLiveAPMCommunicationDelegate getResponseDelegate() {
        return mZYBLiveAPMCommunicationDelegate;
    }

    /**
     * Function:设置发送的代理/数据源
     * @param mZYBLiveAPMCommunicationDelegate 代理/数据源
     */
    public void setResponseDelegate(IZYBLiveAPMCommunicationDelegate mZYBLiveAPMCommunicationDelegate) {
        // The field is public, so it can also be assigned directly, bypassing this setter.
        this.mZYBLiveAPMCommunicationDelegate = mZYBLiveAPMCommunicationDelegate;
    }
}
