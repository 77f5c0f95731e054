/*
 * Renders a TraceEntry as a line of black monospace text in a list. setUpView finds the title view
 * and applies the configured text size. Each render call colours the entry's message with a span
 * over its whole length and sets the gravity. getTextColor and getGravity are protected, so
 * subclasses can change colour and alignment.
 */
package com.baidu.media;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pedrogomez.renderers.Renderer;

public class TextRenderer extends Renderer<TraceEntry> {
    private TextView titleView;
    private final DrawableContext settings;

    TextRenderer(DrawableContext drawableContext) {
        this.settings = drawableContext;
    }

    private Spannable buildSpannable(TraceLevel style, String token) {
        Spannable spannable = new SpannableString(token);
        int textColor = getTextColor();
        spannable.setSpan(new ForegroundColorSpan(textColor), 0, token.length(), 33);
        return spannable;
    }


    @Override
    protected View inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(2131559974, viewGroup, false);
    }


    protected int getGravity() {
        return Gravity.LEFT | Gravity.CENTER_VERTICAL;
    }

    @Override
    protected void setUpView(View view) {
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.titleView.setTypeface(Typeface.MONOSPACE);
        // Without a configured size, the layout's own text size is kept.
        if (this.settings.hasTextSize()) {
            this.titleView.setTextSize(this.settings.getTextSize());
        }
    }

    protected int getTextColor() {
        return Color.BLACK;
    }

    @Override
    public void render() {
        TraceEntry entry = getContent();
        String message = entry.getMessage();
        TraceLevel level = entry.getLevel();
        // titleView is assigned in setUpView, so render must run after it; an empty message gets a
        // zero-length span.
        this.titleView.setText(buildSpannable(level, message));
        this.titleView.setGravity(getGravity());
    }

    @Override
    protected void hookListeners(View view) {
    }
}
