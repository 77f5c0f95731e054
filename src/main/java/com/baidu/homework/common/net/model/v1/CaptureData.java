/*
 * Carries screenshot input: the image as base64 text and its width and height, with no request
 * logic.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

public class CaptureData implements Serializable{
    /**
     * 入参-图片base64格式-移除"data:image/png;base64"
     */
    public String bitmap;
    /**
     * 入参-截图宽--如果宽高等比例缩放可以不传
     */
    public int width;
    /**
     * 入参-截图高--如果宽高等比例缩放可以不传
     */
    public int height;
}
