/*
 * Plain data for one interaction: ids, type, theme, time, bizType and an attached SignalModel. It
 * also holds tap progress settings with a maximum count and key points that pair a tap count with
 * a score. speedPacketInfo and its key point list start non-null and empty.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.model;

import com.baidu.media.SignalModel;

import java.util.ArrayList;
import java.util.List;

public class SpeedRedBagModel {

    public static final int NORMAL_REDBAG = 1;
    public static final int SPEED_REDBAG = 2;
    public static class SpeedPacketInfoBean {

        public int progressMaxCount;
        public List<ProgressKeyPointBean> progressKeyPoint = new ArrayList<ProgressKeyPointBean>();

        public static class ProgressKeyPointBean {
            public int tapCount;
            public int pointScore;
        }
    }
    public int interactui = 0;
    public long packageId = 0;
    public long interactid;
    public int type;
    public SpeedPacketInfoBean speedPacketInfo = new SpeedPacketInfoBean();
    public String theme = "";
    public SignalModel lcsModel;
    public int time;
    public int bizType;
}
