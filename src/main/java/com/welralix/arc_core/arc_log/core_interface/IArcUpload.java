package com.welralix.arc_core.arc_log.core_interface;

/**
 * ARC上传接口
 */
public interface IArcUpload {

    /**
     * ARC日志上传实现
     * @param zipPath 封装后的zip路径
     * @param callback_jni 回调函数
     */
    void arcUploadImpl(String zipPath, String callback_jni);
}
