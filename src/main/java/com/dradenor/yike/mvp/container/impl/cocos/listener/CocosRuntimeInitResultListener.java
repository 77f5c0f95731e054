package com.dradenor.yike.mvp.container.impl.cocos.listener;

/**
 * Receives the outcome of Cocos runtime initialization: success, or failure with a message.
 */
public interface CocosRuntimeInitResultListener {

    /**
     * 初始化成功
     */
    void onSuccess();

    /**
     * 初始化失败
     * @param msg 失败的信息
     */
    void onError(String msg);

}
