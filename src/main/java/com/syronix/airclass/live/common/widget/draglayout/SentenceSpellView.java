package com.syronix.airclass.live.common.widget.draglayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sentence exercise: the student drags the sentence's words into order, read and checked as in
 * WordSpellView (the placed option indices against the right answer).
 */
public class SentenceSpellView extends WordSpellView {

    public SentenceSpellView(Context context) {
        super(context);
    }

    public SentenceSpellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SentenceSpellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
