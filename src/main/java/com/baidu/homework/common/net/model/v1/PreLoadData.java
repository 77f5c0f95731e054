/*
 * Serializable holder of courseware and skin settings with no behaviour; onlineHdResourcePath is
 * the only field given a non-null default, an empty string.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

public class PreLoadData implements Serializable {
    public String coursewareUrl; // 课件地址
    public String coursewareOnlineUrl; // 在线化课件地址...防封gif地址
    public int coursewareDisasterFlag; // 是否支持防封：1：离线gif 2：防封gif 0:啥也不显示 3：在线化
    public String onlineHdResourcePath = "";
    public int skinsDownloadType; // 皮肤下载方式。0：不下载；1：懒加载。（默认不下载）
    public int coursewareDisasterUserSwitch; // 防封gif，用户开关。1：支持；2：不支持
}
