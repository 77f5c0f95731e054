/*
 * Wraps one NativeLib behind a lazily built singleton and skips each native call while that handle
 * is null. init loads and launches the library, registering logging before launch and sending the
 * program path after. release drops the handle, so later calls do nothing until init runs again.
 * onPause and onResume toggle a flag: while paused, forceCloseContainer is ignored and only the
 * latest signal is held for replay on resume.
 */
package com.brivolix.containermanager;

import android.text.TextUtils;

import com.baidu.media.DebugSwitches;
import com.baidu.media.TaggedLogger;
import com.brivolix.containermanager.callback.CocosInitTimeoutCallback;
import com.brivolix.containermanager.callback.CreateContainerCallback;
import com.brivolix.containermanager.callback.NativeCocosLogCallback;
import com.brivolix.containermanager.callback.NativeEventStatCallback;

public class NaContainerManager {
    private NativeLib nativeLib;
    private boolean isPause = false;
    private static NaContainerManager containerManager;
    private static final String TAG = "NaContainerManager";
    public static TaggedLogger L = new TaggedLogger("containerOpt", true);

    //暂停期间收到的信号先临时缓存，onresume中调用信号发放
    private String tempSignalStr ;
    /**
     * Only one pending signal is kept: while paused, receiving (3, "a") then (5, "b") leaves (5,
     * "b") here and drops the first.
     */
    private int tempSignalNo ;

    private String programPathStr;

    private NaContainerManager() {

    }

    public static NaContainerManager getInstance() {
        if (containerManager == null) {
            synchronized (NaContainerManager.class) {
                if (containerManager == null) {
                    containerManager = new NaContainerManager();
                }
            }
        }
        return containerManager;
    }

    /**
     * With supportHotRun true this returns before NativeLib exists, so every wrapper below does
     * nothing. The log line prints the field before any DebugSwitches fallback is applied.
     */
    public void init(long id, boolean supportHotRun, boolean enableLog){
        if(supportHotRun){
            return;
        }
        L.d(TAG,"init");
        nativeLib = new NativeLib();
        setLogCallback(enableLog);
        nativeLib.launch();
        L.d(TAG,"programPathStr:"+programPathStr);
        setProgramPath(getProgramPathStr(id));
    }

    /**
     * Prefers the in-memory path; when that is empty, reads the value saved under the id as a
     * decimal string, for example id 42 as "42".
     */
    public String getProgramPathStr(long id){
        if(TextUtils.isEmpty(programPathStr)){
            return DebugSwitches.getProgramPath(String.valueOf(id));
        }
        return programPathStr;
    }

    /**
     * Persists under the same key getProgramPathStr reads, but the path does not reach native code
     * until setProgramPath runs, as init does.
     */
    public void setProgramPathStrFromDown(long id, String programPathStr) {
        this.programPathStr = programPathStr;
        DebugSwitches.saveProgramPath(String.valueOf(id), programPathStr);
    }

    public void setProgramPath(String str){
        if(nativeLib!=null){
            nativeLib.setProgramPath(str);
        }
    }

    public void pauseNativeTickByStop(){
        if(nativeLib!=null){
            nativeLib.pauseTickByStop();
        }
    }

    public void restoreNativeTickByStart(){
        if(nativeLib!=null){
            nativeLib.restoreTickByStart();
        }
    }

    public void setContainerReady(boolean isReady){
        if(nativeLib!=null){
            nativeLib.setupContainerReady(isReady);
        }
    }



    public void forceCloseContainer(){
        L.d(TAG,"forceCloseContainer");
        // Dropped, not queued, while paused.
        if(!isPause){
            if(nativeLib!=null){
                nativeLib.forceCloseContainer();
            }
        }
    }

    public void didReceiveSignal(int intent, String value){
        L.d(TAG,"didReceiveSignal");
        if(!isPause){
            if(nativeLib!=null){
                nativeLib.didReceiveSignal(intent, value);
            }
        }else{
            tempSignalStr = value;
            tempSignalNo = intent;
        }

    }

    public void removeContainer(int containerPtr){
        if(nativeLib!=null){
            nativeLib.removeContainer(containerPtr);
        }
    }


    public void setLogCallback(boolean isOpenCocos){

        // Passing false registers nothing; when true, native log lines go to L under tag "Native".
        if(nativeLib != null && isOpenCocos){
            nativeLib.setLogCallback(new NativeCocosLogCallback() {
                @Override
                public void log(String msg) {
                    L.d("Native",msg);
                }
            });
        }
    }

    public void setApmSignalCallback(NativeEventStatCallback callback){
        if(nativeLib!=null){
            nativeLib.setApmSignalCallback(callback);
        }

    }

    public void setApmSignalNotFoundCallback(NativeEventStatCallback callback){
        if(nativeLib!=null){
            nativeLib.setApmSignalNotFoundCallback(callback);
        }

    }

    public void setInitTimeoutCallback(CocosInitTimeoutCallback callback){
        if(nativeLib!=null){
            nativeLib.setCocosInitTimeoutCallback(callback);
        }

    }

    public void setCreateContainerCallBack(CreateContainerCallback callback){
        if(nativeLib!=null){
            nativeLib.setCreateContainerCallBack(callback);
        }

    }

    /**
     * The SDK choice and both source types are sent before createCocosContainer is called.
     */
    public void createCocosContainer(boolean useCocosSdk, int cocosSdkSourceType, int cocosWebViewSourceType){
        if(nativeLib!=null){
            nativeLib.setUseCocosSdk(useCocosSdk);
            nativeLib.setCocosSDKSourceType(cocosSdkSourceType);
            nativeLib.setCocosWebViewSourceType(cocosWebViewSourceType);
            nativeLib.createCocosContainer();
        }
    }

    //退出
    public boolean isReleasing;
    /**
     * Sets isReleasing, which nothing in this class clears, then releases the native container and
     * drops the handle; clearing programPathStr makes getProgramPathStr fall back to the saved
     * DebugSwitches value.
     */
    public void release(){
        isReleasing = true;
        if(nativeLib!=null){
            nativeLib.releaseContainer();
            nativeLib = null;
        }
        programPathStr = null;
    }

    public void onPause(){
        isPause = true;
    }

    public void onResume(){
        isPause = false;
        // Replay needs a positive signal number, a non-empty value and a live handle; if the
        // handle is null the cached signal waits for a later resume. Afterwards the cache resets
        // to "" and 0.
        if(tempSignalNo>0 && !TextUtils.isEmpty(tempSignalStr) && nativeLib!=null){
            nativeLib.didReceiveSignal(tempSignalNo, tempSignalStr);
            tempSignalStr = "";
            tempSignalNo = 0;
        }
    }





}
