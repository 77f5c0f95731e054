/*
 * One-method callback through which an implementer closes the H5 plugin.
 */
package com.dradenor.yike.mvp.container.lifecycle;

/**
 * 关闭H5插件回调
 */
public interface ICloseH5PluginCallback {
    void closeH5Plugin();
}
