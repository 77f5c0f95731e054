/*
 * Holds a list of items for a lesson video, each with a picture, a time, two int types and a
 * title.
 */
package com.baidu.homework.livecommon.model;

import com.baidu.homework.common.net.model.v1.common.Picture;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveLessonVideoSign {
    public List<LiveLessonVideoSignItem> items = new ArrayList();

    public static class LiveLessonVideoSignItem implements Serializable {
        public Picture pictures = new Picture();
        public long signtime;
        public int signtype;
        public String title;
        public int titletype;

        /**
         * Together with the pictures initializer, this leaves a new item with a fresh Picture and
         * an empty title rather than nulls.
         */
        public LiveLessonVideoSignItem() {
            this.title = "";
        }
    }
}
