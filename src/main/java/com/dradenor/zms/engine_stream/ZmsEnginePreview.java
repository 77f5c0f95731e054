/*
 * Handle made by ZmsEngine.createPreview from a StreamAVSource and a StreamVideoRender; all
 * methods are native and cover start and stop, render size and frequency, swapping or tearing down
 * the renderer, and screenshots.
 */
package com.dradenor.zms.engine_stream;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.callback.InvokeResult;

public final class ZmsEnginePreview extends ZmsObject {
    public static ChangeQuickRedirect changeQuickRedirect;

    ZmsEnginePreview() {}

    /**
     * 开始停止函数
     */
    public native boolean start();
    public native boolean stop();

    /**
     * 改变渲染展示画面函数,改变画面大小
     */
    public native void setRenderSize(int viewWidth, int viewHeight, boolean changeSizeWithScreenOrientation);

    public native boolean changeVideoRender(StreamVideoRender videoRender);
	public native boolean setRenderFrequency(int frequency);

    /**
     * 渲染器销毁函数
     */
    public native boolean renderDestory(boolean isEngineRelease);

    /**
     * 停止渲染，但是不释放渲染器
     */
    public native boolean stopRender();

    /**
     * 同步/异步 截图函数
     */
    public native int capturePicture(String imgUrl, int with, int hight, InvokeResult captureCallback);
    /**
     * Like capturePicture plus a needOverlay flag; both return an int and also take an
     * InvokeResult callback.
     */
    public native int capturePictureWithRender(String imgUrl, int with, int hight, boolean needOverlay, InvokeResult captureCallback);

    public native boolean isPreviewed();
}
