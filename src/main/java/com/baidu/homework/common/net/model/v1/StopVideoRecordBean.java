/*
 * Holds the values passed along when a video recording stops: the request used to process the
 * video, an upload flag, its marker text and the upload file suffix.
 */
package com.baidu.homework.common.net.model.v1;

import com.dradenor.yike.mvp.plugin.speakalone.net.SpeakAloneRequest;

import java.io.Serializable;

public class StopVideoRecordBean implements Serializable {

    /**
     * 视频处理需要的参数
     */
    public SpeakAloneRequest request;
    /**
     * 视频是否需要上传 1:需要
     */
    public int needUpload;
    /**
     * 视频打点
     */
    public String unit;
    /**
     * 上传视频的后缀
     */
    public String filetype;

}
