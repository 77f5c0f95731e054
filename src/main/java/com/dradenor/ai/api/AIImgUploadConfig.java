/*
 * Holds one image-upload rule per recognition type, parsed from JSON and read by AiManager when it
 * decides whether to upload.
 */
package com.dradenor.ai.api;

import java.io.Serializable;

public class AIImgUploadConfig implements Serializable {
    /**
     * 类型
     */
    public int type;
    /**
     * 后端的使用索引
     */
    public int usingIndex;
    /**
     * 使用概率时为上传概率（百分比），使用索引时为1表示上传
     */
    public double value;
}
