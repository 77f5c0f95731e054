package com.baidu.homework.livecommon.baseroom.model.switchvalue;

/**
 * Describe:加微信申请续次兜底卡
 */
public class CourseConsultConfig {
    //添加微信链接
    public String url;
}
