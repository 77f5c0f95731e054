/*
 * Keeps the parent seek view's inflation, listeners and seek-point logic and changes only the
 * thumb image.
 */
package com.syronix.airclass.live.playback.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlaybackNewSeekView extends PlaybackMathSeekView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PlaybackNewSeekView(Context context) {
        super(context);
    }

    public PlaybackNewSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        // Must come after super.onFinishInflate(), since mThumb is only assigned there.
        mThumb.setImageResource(R.mipmap.livevip_thumb_new_bg);
    }
}
