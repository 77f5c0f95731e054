package com.dradenor.yike.mvp.playback.plugin;

/**
 * 插件管理，安装和卸载插件
 *
 */
public interface IPlugin<T> {

    /**
     * 安装插件
     * <p>此为封装默认插装方式</p>
     * <p>此方法默认以插件的类名为key</p>
     */
    void install(T plugin);

    /**
     * 安装插件
     *
     * @param pluginName 插件名
     * @param plugin     插件对象，禁止为null，为null不执行
     */
    void install(String pluginName, T plugin);

    /**
     * 释放插件
     *
     * @param pluginName 插件名
     */
    void unInstall(String pluginName);

    /**
     * 查询插件
     */
    <V> V queryPlugin(String pluginName);

}
