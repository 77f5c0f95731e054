/*
 * Carries an error tip, an error code and a Picture payload for a response.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.Picture;

import java.io.Serializable;

public class ResponseModel implements Serializable {

    /**
     * 错误信息
     */
    public String errorTips = "";

    /**
     * 返回码
     */
    public String errorNo = "";

    /**
     * 返回数据
     */
    public Picture data = null;

    /**
     * construct function
     */
    public ResponseModel() {
        // Replaces the null initializer, so data is non-null once construction returns.
        data = new Picture();
    }
}
