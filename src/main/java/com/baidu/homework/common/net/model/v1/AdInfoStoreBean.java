/*
 * Stores a list of ad entries, each pairing a url with a date string.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告数据保存类
 */
public class AdInfoStoreBean  implements Serializable {

    /**
     * Starts as an empty list, so it is never null unless reassigned.
     */
    public List<AdInfoContent> adInfos = new ArrayList<AdInfoContent>();

    /**
     * 广告内容
     */
    public static class AdInfoContent {
        public AdInfoContent(String url, String date) {
            this.url = url;
            this.date = date;
        }

         public String url;
         public String date;
    }

}
