/*
 * Overlay of playback-speed buttons, inflated into the given container and hidden until show is
 * called. Tapping a button parses its tag as a speed, shows a toast, passes the value to the
 * registered callback, logs the choice and hides the panel. Tapping the panel background also
 * hides it.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class PlaySpeedPanel implements android.view.View.OnClickListener {

    private Activity         activity;
    private FrameLayout      container;
    private View             panelView;
    private boolean          visible = false;
    private ResultCallback16<Float> speedCallback;
    private PlaybackConfig4       params;
    private long             videoId;
    private long             duration;
    private String           title;

    public PlaySpeedPanel(Activity activity, FrameLayout container, PlaybackConfig4 params) {
        this.activity = activity;
        this.container = container;
        this.videoId = params.lessonId;
        // The course id goes into duration and the from field into title; later code reads only
        // params, when logging.
        this.duration = params.courseId;
        this.title = params.from;
        this.params = params;
        initView();
    }

    private void initView() {
        panelView = LayoutInflater.from(activity).inflate(R.layout.play_speed_panel, null);
        panelView.findViewById(R.id.play_speed_100).setOnClickListener(this);
        panelView.findViewById(R.id.play_speed_125).setOnClickListener(this);
        panelView.findViewById(R.id.play_speed_150).setOnClickListener(this);
        panelView.findViewById(R.id.play_speed_200).setOnClickListener(this);
        panelView.findViewById(R.id.play_speed_300).setOnClickListener(this);
        panelView.findViewById(R.id.play_speed_400).setOnClickListener(this);

        // The panel joins the container before it is set to GONE, so it takes no layout space
        // until shown.
        container.addView(panelView);

        panelView.setVisibility(View.GONE);
        panelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public void show() {
        if (panelView != null) {
            panelView.setVisibility(View.VISIBLE);
            visible = true;
        }
    }

    public void hide() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
            visible = false;
        }
    }

    public boolean isShowing() {
        // Reflects only show and hide calls, not visibility changes made to panelView elsewhere.
        return visible;
    }

    @Override
    public void onClick(View v) {
        // Each speed button carries its speed value as its tag.
        Float speed = Float.parseFloat(v.getTag().toString());
        // A tag of "1.5" shows as "1.5x倍速".
        ToastUtils.showShortToast(speed + "x倍速");
        if (speedCallback != null) {
            speedCallback.callback(speed);
        }

        // Logging runs even when no callback is set.
        LessonLogUtil.logEvent(LiveStatEvents.replaySpeedSwitchClick, params, "playSpeed", speed + "");

        hide();
    }

    public void setSpeedCallback(ResultCallback16<Float> callback) {
        this.speedCallback = callback;
    }
}
