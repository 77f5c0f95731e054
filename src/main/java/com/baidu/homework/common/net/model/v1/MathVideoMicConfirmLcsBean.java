/*
 * Adds a confirmation status to every field of MathVideoMicLcsBean.
 */
package com.baidu.homework.common.net.model.v1;

public class MathVideoMicConfirmLcsBean extends MathVideoMicLcsBean {
    /**
     * 上麦确认状态
     * 1 确认上麦， 0 取消上麦
     */
    public int status;
}
