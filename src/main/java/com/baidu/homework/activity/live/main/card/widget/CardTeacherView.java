package com.baidu.homework.activity.live.main.card.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The teacher row of a common course card (card_common): the avatars of TeacherCardGroup, plus
 * the tracking values (logpath, lastfrom, prefrom, from) of the list the card sits in, kept with
 * the row as LessonCardTeacherView does.
 */
public class CardTeacherView extends TeacherCardGroup {
    private String logpath = "";
    private String lastfrom = "";
    private String prefrom = "";
    private String from = "";

    public CardTeacherView(Context context) {
        this(context, null);
    }

    public CardTeacherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogpath(String logpath, String lastfrom, String prefrom, String from) {
        this.logpath = logpath;
        this.lastfrom = lastfrom;
        this.prefrom = prefrom;
        this.from = from;
    }
}
