/*
 * Contract for binding a video SurfaceView into a stream-display widget.
 */
package com.dradenor.yike.mvp.ssr.answerq.plugin.widget;

import android.view.SurfaceView;

public interface ISsrAnswerStreamController<Result> {

    Result bindStreamView(SurfaceView view);

}
