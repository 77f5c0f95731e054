/*
 * Base for capture strategies, holding the callback to report to, the CaptureContext with the
 * activity and received images, the result Bitmap and a Handler. Callers set the callback and
 * context before capturing; isActivity checks that the context's activity is still alive, and
 * release recycles the result bitmap.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.base;

import android.graphics.Bitmap;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.ppt.capture.common.CaptureContext;

public abstract class CaptureStrategy implements CaptureStrategyIf{
    public static ChangeQuickRedirect changeQuickRedirect;
    public CaptureCallback captureCallback;
    public CaptureContext captureContext;
    public Bitmap resultBitmap;
    protected Handler handler;

    private boolean makeLabel;

    /**
     * The no-argument Handler binds to the calling thread's Looper, so an instance must be created
     * on a thread that has one, such as the main thread.
     */
    public CaptureStrategy(){
        makeLabel=false;
        handler=new Handler();
    }

    public void setCaptureCallback(CaptureCallback callback){
        this.captureCallback=callback;
    }

    public void setCaptureContext(CaptureContext context){
        this.captureContext=context;
    }

    public abstract boolean isCombineCaptureNull();

    public abstract void setCaptureStrategy(@NonNull CaptureStrategy strategy,
                                            @NonNull CaptureStrategy strategy1);

    /**
     * False when the context, its weak reference or the referenced activity is missing;
     * CaptureContext.release nulls the reference, so this is also false afterwards.
     */
    public boolean isActivity(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74982, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (captureContext==null){
            return false;
        }
        if (captureContext.weakReference==null){
            return false;
        }
        return captureContext.weakReference.get()!=null;
    }

    public boolean isMakeLabel(){
        return makeLabel;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException on unboxing.
     */
    public void setMakeLabel(Boolean makeLabel){
        if (PatchProxy.proxy(new Object[]{makeLabel}, this, changeQuickRedirect, false, 74981, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.makeLabel=makeLabel;
    }

    public void release(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After recycle, anyone still holding this bitmap can no longer draw it; nulling the field
        // makes a second release do nothing.
        if (resultBitmap!=null){
            resultBitmap.recycle();
            resultBitmap=null;
        }
    }
}
