/*
 * Holds a lesson recommendation payload: an operation type plus web data with a page URL, a
 * process id, button titles and a display size. The dialog multiplies the display width and height
 * by the screen's dimensions.
 */
package com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.model;

import java.io.Serializable;
import java.util.List;

public class LessonRecommendModel implements Serializable {

    public int optype;

    public WebBudelData webBudelData;

    public static class WebBudelData implements Serializable {

        public String url;

        public int pid;

        public List<BtnTitle> btnTitle;

        public DisplayData display;

    }

    public static class DisplayData implements Serializable {

        public float width;

        public float height;

    }

    public static class BtnTitle implements Serializable {

        public String gradId;

        public String btnTitle;
    }

}
