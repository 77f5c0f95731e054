/*
 * Button that steps the playback speed through five presets on each tap and reports the new speed.
 * speedIndex points into two parallel arrays, speedString for labels and speedValue for rates. A
 * tap advances the index with wrap-around, hands the new value to the callback set by
 * setSpeedPressed and passes it to EventTracker. The label comes from speedString only when
 * inflation finishes; after that, text changes only through updateSpeedText.
 */
package com.syronix.airclass.live.playback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.baidu.media.EventTracker;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PlaybackSpeedButton extends Button {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ResultCallback16<Float> callback;
    private String[] speedString = {"1.0X", "1.25X", "1.5X", "2.0X", "0.8X"};
    /**
     * Shared index into speedString and speedValue, which both hold five entries, so one index
     * selects a matching label and rate.
     */
    private int speedIndex = 0;
    private Float[] speedValue;

    public PlaybackSpeedButton(Context context) {
        this(context, null);
    }

    public PlaybackSpeedButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PlaybackSpeedButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Only the fourth speed differs: 1.8 when LiveHelper.isOppoDevice() returns true, 2.0 otherwise.
        if (LiveHelper.isOppoDevice()) {
            this.speedValue = new Float[]{Float.valueOf(1.0f), Float.valueOf(1.25f), Float.valueOf(1.5f), Float.valueOf(1.8f), Float.valueOf(0.8f)};
        } else {
            this.speedValue = new Float[]{Float.valueOf(1.0f), Float.valueOf(1.25f), Float.valueOf(1.5f), Float.valueOf(2.0f), Float.valueOf(0.8f)};
        }
    }

    public float getPlaySpeed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19515, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // Rate at the current index; e.g. after two taps from the start it returns 1.5.
        return this.speedValue[this.speedIndex].floatValue();
    }

    @Override
    public void onFinishInflate() {
        // Runs only when the button is inflated from XML; one built in code gets neither the first
        // label nor the click handler.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19513, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            setGravity(Gravity.CENTER);
            setText(this.speedString[this.speedIndex]);
            setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19517, new Class[]{View.class}, Void.TYPE).isSupported) {
                        StatisticsBase.onNlogStatEvent("LIVE_SPEED_PLAY_CLICKED");
                        // Advances and wraps at the array length; from index 4 (0.8) a tap gives
                        // 5, reset to 0, so the speed returns to 1.0.
                        PlaybackSpeedButton.this.speedIndex = PlaybackSpeedButton.this.speedIndex + 1;
                        if (PlaybackSpeedButton.this.speedIndex >= PlaybackSpeedButton.this.speedString.length) {
                            PlaybackSpeedButton.this.speedIndex = 0;
                        }
                        if (PlaybackSpeedButton.this.callback != null) {
                            // The callback receives the new rate after the index has moved, not
                            // the rate that was playing.
                            PlaybackSpeedButton.this.callback.callback(PlaybackSpeedButton.this.speedValue[PlaybackSpeedButton.this.speedIndex]);
                        }
                        // Exceptions from the tracker are ignored, so a tap still keeps its new
                        // index and callback result.
                        try {
                            EventTracker.getInstance().setPlaySpeed(PlaybackSpeedButton.this.speedValue[PlaybackSpeedButton.this.speedIndex]);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    public void setSpeedPressed(ResultCallback16<Float> callback) {
        this.callback = callback;
    }

    public void updateSpeedText(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 19514, new Class[]{String.class}, Void.TYPE).isSupported) {
            // String concatenation turns a null argument into the text "null".
            setText("" + str);
        }
    }

    public void clearResource() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19516, new Class[0], Void.TYPE).isSupported) {
            // Removes the click handler and callback, so later taps neither change the speed nor
            // call back.
            setOnClickListener(null);
            this.callback = null;
        }
    }
}
