/*
 * Holds high-precision playback settings and takes its two flags as ints, of which only the value
 * 1 counts as true.
 */
package com.baidu.homework.imsdk.common.net.model.rust;

/**
 * 高精度配置
 */
public class HdConfig {
    //是否开启HD
    public boolean startHD = false;
    //start=1,恢复信令时是否要暂停根据seq取视频文件秒数
    public boolean videoSeqPause = false;
    //start=1,恢复信令根据seq取视频文件秒数
    public String videoSeq = "";
    //start=1,恢复信令相对互动的秒数
    public String interactSeq = "";

    public HdConfig() {
    }

    public HdConfig(int startHD, String videoSeq, String interactSeq, int videoSeqPause) {
        this.startHD = (startHD == 1);
        this.videoSeq = videoSeq;
        this.interactSeq = interactSeq;
        this.videoSeqPause = (videoSeqPause == 1);
    }

    /**
     * Leaves videoSeqPause at its default of false, and, as above, any startHD other than 1 gives
     * false, so 2 also gives false.
     */
    public HdConfig(int startHD, String videoSeq, String interactSeq) {
        this.startHD = (startHD == 1);
        this.videoSeq = videoSeq;
        this.interactSeq = interactSeq;
    }
}
