/*
 * Describes one downloadable package entry listed in RoomDownInfo: a main url, an optional list of
 * CDN urls, a digest, a size, and numeric type and version fields.
 */
package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SourceListItem implements Serializable{
    public long tid;
    public int resourceSize;
    public List<CdnUrl> cdnUrlList = new ArrayList<>();
    public String digest = "";
    public String url = "";
    public String pkgName;
    public int sourceType = 0;
    public int upgrade = 0;
    public int h5AppVersion = 0;
    public int appType = 0;



    public static class CdnUrl implements Serializable{
        public String url = "";
    }
}
