/*
 * Carries one student's mic session as public fields. isZgkMathVideo classifies the record by its
 * pid, and toString renders the record as text. pid defaults to 0, so a record whose pid was never
 * set is not treated as ZGK.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class MathVideoMicLcsBean implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int pid = 0;
    //当前处于上麦状态
    public boolean isRec = false;

    /**
     * ZGK产品 产品id
     */
    public static final int ZGK_PID = 17;
    /**
     * 上麦标识
     */
    public long interactId;
    /**
     * 只在新数据总线协议派发使用
     */
    public String sessId;
    /**
     * 学生视频流id
     */
    public String streamId;
    /**
     * 回传服务器的元数据
     */
    public int random;
    /**
     * 上麦学生uid
     */
    public long studentUid;
    /**
     * 学生名字
     */
    public String studentName;
    /**
     * 0 没有上麦，
     * 1 学生端上麦
     */
    public int onLineStatus;
    /**
     * 0 流未接入，1 流已接入
     */
    public int streamStatus;
    /**
     * 奖励分数 -1 未作答
     */
    public int score;
    /**
     * 视频状态0:视频关闭
     * 1:视频开启
     */
    public int videoStatus;
    /**
     * 音频状态0:音频关闭
     * 1:音频开启
     */
    public int audieStatus;

    /**
     * 是否为ZGK产品
     */
    public boolean isZgkMathVideo() {
        // True only when pid equals ZGK_PID (17); for example, pid 0, the default, gives false.
        return pid == ZGK_PID;
    }

    @Override
    public String toString() {
        // A Robust patch can replace this method; when the proxy result reports support, its value
        // is returned as is.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7380, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // pid and isRec are left out of this text, and null strings print as 'null' through string
        // concatenation.
        return "MathVideoMicLcsBean{" +
                "interactId=" + interactId +
                ", sessId='" + sessId + '\'' +
                ", streamId='" + streamId + '\'' +
                ", random=" + random +
                ", studentUid=" + studentUid +
                ", studentName='" + studentName + '\'' +
                ", onLineStatus=" + onLineStatus +
                ", streamStatus=" + streamStatus +
                ", score=" + score +
                ", videoStatus=" + videoStatus +
                ", audieStatus=" + audieStatus +
                '}';
    }
}
