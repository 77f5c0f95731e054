/*
 * Serializable holder for locally stored videos, each with a key, video and image paths, a
 * duration and a timestamp; strings default to empty and numbers to 0.
 */
package com.dradenor.yike.mvp.actions;

import java.io.Serializable;
import java.util.ArrayList;

public class MVPOralLiveLocalVideoList implements Serializable {

    public ArrayList<VideoInfo> videoList = new ArrayList<>();

    public static class VideoInfo implements Serializable {
        public String key = "";
        public String videoPath = "";
        public String imgPath = "";
        public long duration = 0;
        public long timestamp = 0;
    }
}
