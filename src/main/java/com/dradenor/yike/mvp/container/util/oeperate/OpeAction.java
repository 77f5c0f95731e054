/*
 * Single-method callback holding one deferred container operation.
 */
package com.dradenor.yike.mvp.container.util.oeperate;

/**
 * 容器操作Action
 */
public interface OpeAction {

    void operate();
}
