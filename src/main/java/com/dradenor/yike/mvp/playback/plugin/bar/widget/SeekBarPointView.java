/*
 * A plain View that answers ACTION_CANCEL with false before any normal dispatch, so a cancelled
 * gesture never reaches its touch handling; every other event goes through View's usual dispatch.
 */
package com.dradenor.yike.mvp.playback.plugin.bar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 不分发CANCEL事件的入点View
 */
public class SeekBarPointView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SeekBarPointView(Context context) {
        super(context);
    }

    public SeekBarPointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarPointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 68532, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning false reports the cancel as unhandled, and no touch listener or onTouchEvent
        // sees it.
        if(event.getAction() == MotionEvent.ACTION_CANCEL){
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 68533, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Beyond the PatchProxy check, touches are handled exactly as by a plain View.
        return super.onTouchEvent(event);
    }
}
