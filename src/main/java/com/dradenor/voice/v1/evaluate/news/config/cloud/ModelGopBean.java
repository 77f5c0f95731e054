/*
 * Describes one model entry: an md5 string, a list of files each carrying a url and a name, and a
 * gray strategy made of two ints, enable and value.
 */
package com.dradenor.voice.v1.evaluate.news.config.cloud;

import com.dradenor.router.annotation.FiledKeeper;

import java.util.List;

@FiledKeeper
public class ModelGopBean {

    public String md5;
    public List<FilesBean> files;
    public GrayStrategyBean grayStrategy;

    @FiledKeeper
    public static class FilesBean {
        public String url;
        public String name;
    }

    @FiledKeeper
    public static class GrayStrategyBean {
        public int enable;
        public int value;
    }
}
