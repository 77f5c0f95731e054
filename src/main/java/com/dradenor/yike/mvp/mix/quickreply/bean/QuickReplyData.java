/*
 * Holds a quick-reply payload: a display time in seconds that defaults to 5, and a non-null list
 * of cards, each with an id and a text.
 */
package com.dradenor.yike.mvp.mix.quickreply.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class QuickReplyData {
    @Keep
    public static class QuickCardItem {
        public int id = 0;
        public String text = "";
    }

    public long showSeconds = 5;
    public List<QuickCardItem> quickReply = new ArrayList();
}
