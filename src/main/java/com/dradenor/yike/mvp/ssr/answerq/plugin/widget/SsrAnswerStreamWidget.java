/*
 * Frame layout that shows a video SurfaceView in its stream section, with a loading section
 * covering it until removeCover is called.
 */
package com.dradenor.yike.mvp.ssr.answerq.plugin.widget;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class SsrAnswerStreamWidget extends FrameLayout implements ISsrAnswerStreamController {

    public SsrAnswerStreamWidget(@NonNull Context context) {
        super(context);
        addView(View.inflate(getContext(), R.layout.answer_stream_layout, null));

        init();
    }

    private ViewGroup sectionStream, sectionLoading;

    private void init() {
        sectionStream = findViewById(R.id.section_stream);
        sectionLoading = findViewById(R.id.section_loading);
    }

    @Override
    public SsrAnswerStreamWidget bindStreamView(SurfaceView view) {
        if (view != null && sectionStream != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            sectionStream.addView(view);
        }
        return this;
    }

    /**
     * Uses GONE so the loading section takes no space; does nothing if the section was not found
     * in the layout.
     */
    public void removeCover() {
        if (sectionLoading != null) {
            sectionLoading.setVisibility(GONE);
        }
    }
}
