package com.welralix.arc_core.arc_log.core_interface;

/**
 * C库加载方式
 */
public interface ILibraryLoad {
    /**
     * 加载C库的方式由上层决定，便于配合上层软件做混淆加固的需求
     * 注意把库的名字写到这里
     * @param packageName 库包名
     * @throws Exception 抛出异常交给上层处理
     */
    void loadLibrary(String packageName) throws Exception;
}
