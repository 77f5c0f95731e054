/*
 * A seek-bar view for record playback that reuses PlaybackSeekView unchanged. It gives itself a
 * fixed id so other code can look it up by that id. initView only delegates to the parent after
 * the PatchProxy check.
 */
package com.dradenor.yike.mvp.record.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.playback.plugin.bar.widget.PlaybackSeekView;

/**
 * 进度条组件
 */
public class RecordSeekWidget extends PlaybackSeekView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecordSeekWidget(Context context) {
        this(context, null);
    }

    public RecordSeekWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordSeekWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the parent constructor has applied any android:id from XML attributes, so
        // this id always replaces it.
        setId(R.id.mvp_record_playback_seek_layout);
    }

    @Override
    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 76670, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initView(context);
    }
}
