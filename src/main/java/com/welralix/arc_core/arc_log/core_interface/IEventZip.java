package com.welralix.arc_core.arc_log.core_interface;

/**
 * 事后zip日志
 */
public interface IEventZip {
    /**
     * ARC事件触发后的动作
     * @param zip 处理后的文件路径
     */
    void eventAfterZip(String zip);
}
