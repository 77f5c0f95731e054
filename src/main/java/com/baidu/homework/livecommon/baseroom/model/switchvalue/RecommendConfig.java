/*
 * Carries one recommend string, which starts null, unlike its sibling configs.
 */
package com.baidu.homework.livecommon.baseroom.model.switchvalue;

/**
 * Describe: 上课推荐开关
 */
public class RecommendConfig {
    public String recommend;
}
