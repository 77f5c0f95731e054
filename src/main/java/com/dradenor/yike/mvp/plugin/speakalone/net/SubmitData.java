/*
 * One item of the JSON list that submit sends: a uniqId plus a video's bucket, duration and
 * filename.
 */
package com.dradenor.yike.mvp.plugin.speakalone.net;

import java.io.Serializable;

public class SubmitData implements Serializable {

    public String uniqId;
    public Video video;

    public static class Video implements Serializable {
        public String bucket;
        public int duration;
        public String filename;
    }


}
