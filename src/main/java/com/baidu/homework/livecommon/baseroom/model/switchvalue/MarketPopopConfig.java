/*
 * Carries one popup URL string, which starts empty rather than null.
 */
package com.baidu.homework.livecommon.baseroom.model.switchvalue;

/**
 * Describe:小蓝书弹窗开关
 */
public class MarketPopopConfig {
    public String url = "";
}
