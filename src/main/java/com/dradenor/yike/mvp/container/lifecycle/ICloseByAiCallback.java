/*
 * One-method callback through which an implementer closes the container.
 */
package com.dradenor.yike.mvp.container.lifecycle;

/**
 * ai判定结束掉container容器盒子
 */
public interface ICloseByAiCallback {
    void closeContainerByAi();
}
