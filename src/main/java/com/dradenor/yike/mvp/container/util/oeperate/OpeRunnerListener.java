/*
 * Reports whether an operation run succeeded or failed with an error code.
 */
package com.dradenor.yike.mvp.container.util.oeperate;

/**
 * 结构监听
 */
public interface OpeRunnerListener {
    void runSuccess();
    void runError(String errNo);
}
