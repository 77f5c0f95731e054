/*
 * Declares the JNI bridge into the containermanager native library. Every method is native, so
 * this class holds no Java-side state and each call goes straight to native code. The static
 * initializer loads the library when the class is first initialized, which NaContainerManager.init
 * triggers by constructing an instance.
 */
package com.brivolix.containermanager;

import com.brivolix.containermanager.callback.CocosInitTimeoutCallback;
import com.brivolix.containermanager.callback.CreateContainerCallback;
import com.brivolix.containermanager.callback.NativeCocosLogCallback;
import com.brivolix.containermanager.callback.NativeEventStatCallback;

public class NativeLib {

    // Loads the 'containermanager' native library.
    static {
        // A missing or unloadable library throws UnsatisfiedLinkError here, which fails class
        // initialization.
        System.loadLibrary("containermanager");
    }

    /**
     * NaContainerManager calls this after setLogCallback and before setProgramPath.
     */
    public native void launch();


    //向native发送信号
    public native void didReceiveSignal(int intent, String value);

    //设置当前容器激活
    public native void setupContainerReady(boolean isActive);

    //主动暴力关闭cocos的容器
    public native void forceCloseContainer();


    public native void setLogCallback(NativeCocosLogCallback cb);


    public native void setApmSignalCallback(NativeEventStatCallback cb);


    public native void setApmSignalNotFoundCallback(NativeEventStatCallback cb);

    //主动关闭容器
    public native void removeContainer(int containerPtr);

    public native void setProgramPath(String path);


    public native void createCocosContainer();

    public native void setCocosInitTimeoutCallback(CocosInitTimeoutCallback cb);

    //设置是否使用cocossdk
    public native void setUseCocosSdk(boolean useCocosSdk);

    //设置cocosSdk的下载来源
    public native void setCocosSDKSourceType(int sourceType);

    //设置cocosWebView的下载来源
    public native void setCocosWebViewSourceType(int sourceType);

    public native String stringFromJNI();


    //回调设置
    public native void setCreateContainerCallBack(CreateContainerCallback cb);


    //设置停止自身
    public native void pauseTickByStop();


    //通知destroy-cocos
    public native void releaseContainer();

    public native void restoreTickByStart();
}
