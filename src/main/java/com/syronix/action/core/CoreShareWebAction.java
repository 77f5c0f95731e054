package com.syronix.action.core;

import java.io.Serializable;
import java.util.List;

/**
 * The common share call of web pages. Holds CommonShareBean, the share content a page hands over
 * (shown by the share button of a page and by ShareProvider.commonShare); it travels in intents as a
 * Serializable extra.
 */
public class CoreShareWebAction {

    /** Share content of a page. */
    public static class CommonShareBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String shareTitle;
        public String shareContent;
        public String shareUrl;
        /** Image url; also taken as the name of a raw resource for the Weibo image. */
        public String shareImg;
        /** Weibo text, shown after the title and a newline. */
        public String shareTextWeibo;
        /** Where the share comes from, for statistics. */
        public String shareOrigin;
        /** 1 selects the SHARE dialog type; 0 or other values SHARE_NG. */
        public int shareStyle;
        /** 1 (with shareStyle 1) shares a screenshot. */
        public int shotScreen;
        /** A channel to share to directly, without the dialog. */
        public int directChannel;
        /** Share types offered; null offers the default ones. */
        public List<Integer> typeArr;
    }
}
