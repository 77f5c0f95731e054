/*
 * Serializable record for one reply in an article thread, with zero counters, empty strings, an
 * empty picture list and Sex.UNKNOWN as defaults so no field starts out null.
 */
package com.baidu.homework.common.net.model.v1.common;

import com.baidu.sapi2.social.config.Sex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleReply implements Serializable {
    public int rid = 0;
    public int floorNum = 0;
    public String content = "";
    public long uid = 0;
    public String uname = "";
    public String avatar = "";
    public Sex sex = Sex.UNKNOWN;
    public int level = 0;
    public long createTime = 0;
    public boolean isDeleted = false;
    public int toFloor = 0;
    public String toContent = "";
    public List<Picture> picList = new ArrayList();
}
