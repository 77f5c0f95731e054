package com.baidu.homework.livecommon.baseroom.model.switchvalue;

/**
 * Describe:作业按钮样式调整
 */
public class HomeworkSwitchConfig {

    /**
     * 按钮状态随机 0-非随机，1-随机
     */
    public int statusRandom = 0;

    /**
     * 按钮跳转链接随机 0-不随机，1-随机
     */
    public int jumpRandom = 0;
}
