/*
 * Receives the outcome of a pre-class resource and bundle download, with a status code.
 */
package com.dradenor.yike.mvp.resourcedown.preclass;

public interface CocosResourceAndBundleDownCallback {
    //资源bundle下载成功回调
    void downLoadSuccess(int type);
    //资源bundle下载失败回调
    void downLoadFail(int type);

}
