/*
 * Holds the names of statistics events as string constants, each equal to its own name. They cover
 * web action use, hotfix patch results and clicks in the message and notification tabs of the
 * system messages.
 */
package com.baidu.homework.common;

public interface StatisticsEvents {

    /**
     * 使用web action事件类型
     */
    String USE_WEB_ACTION = "USE_WEB_ACTION";
    /**
     * 热修复补丁应用 结果
     */
    String HOTFIX_APPLY_RESULT = "HOTFIX_APPLY_RESULT";
    // 系统消息，消息tab点击
    String SYSTEM_MESSAGE_MESSAGE_TAB_CLICK = "SYSTEM_MESSAGE_MESSAGE_TAB_CLICK";
    // 系统消息，消息点赞点击
    String SYSTEM_MESSAGE_MESSAGE_LIKE_CLICK = "SYSTEM_MESSAGE_MESSAGE_LIKE_CLICK";
    // 系统消息，消息评论点击
    String SYSTEM_MESSAGE_MESSAGE_COMMENT_CLICK = "SYSTEM_MESSAGE_MESSAGE_COMMENT_CLICK";

    // 系统消息，通知tab点击
    String SYSTEM_MESSAGE_INFORM_TAB_CLICK = "SYSTEM_MESSAGE_INFORM_TAB_CLICK";

    // 系统消息，通知点击
    String SYSTEM_MESSAGE_INFORM_CLICK = "SYSTEM_MESSAGE_INFORM_CLICK";

}
