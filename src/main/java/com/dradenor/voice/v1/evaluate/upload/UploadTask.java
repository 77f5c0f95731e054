/*
 * Runs one upload session on its own HandlerThread. The constructor picks an IDataUploader from
 * the request config and wraps the caller's callback in a local callback that also handles timers,
 * statistics and shutdown. Callers post messages through the public send methods, and
 * handleMessage, on this thread, passes buffers, connect, end, cancel, destroy and retry on to the
 * uploader. The inner handler exists only after the looper is prepared, so start() must run before
 * anything can be posted. Once tryQuit has run, every later send is dropped.
 */
package com.dradenor.voice.v1.evaluate.upload;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v2.evaluate.upload.HttpAudioRecogUploaderV2;
import com.dradenor.voice.v2.evaluate.upload.HttpUploaderV2;
import com.dradenor.voice.v2.evaluate.upload.WsUploaderV2;

/**
 * 数据上传线程包装类
 *    对上传的一层封装
 *
 * 内部维护一个HandlerThread，提供数据传输的队列接口和上传回调接口
 */
public class UploadTask extends HandlerThread {

    public static final String TAG = "UploadTask";
    /** 向传输线程添加事件消息 */
    public static final int MSG_SEND_BUFFER_DATA = 1;
    /** 通知传输线程录音结束*/
    public static final int MSG_END = 2;
    /**等待结束响应*/
    public static final int MSG_WAIT_END_RESPONSE = 3;
    /** 开始连接消息*/
    public static final int MSG_CONNECT = 4;
    /** 重试上传消息*/
    public static final int MSG_RETRY_UPLOAD=5;
    /** 定时检查消息*/
    public static final int MSG_HEARTBEAT_CHECK = 6;
    /** 取消请求消息*/
    public static final int MSG_CANCEL = 7;
    /** 释放资源消息*/
    public static final int MSG_DESTROY = 8;


    /**
     * Set only by tryQuit; volatile because caller threads read it through verfiy before posting
     * messages.
     */
    private volatile boolean isTaskQuit;
    /**
     * 重试状态
     */
    private volatile boolean isRetryStatus;
    /**
     * 请求配置
     */
    private RequestConfig mConfig;

    /**
     * Null until onLooperPrepared runs on the started thread; all posting goes through it.
     */
    private Handler innerHandler;
    /**
     *  首次发送数据的时间，用于安排连接检测；检测触发后重置为 -1
     */
    private long mCheckTime;

    /**
     * 数据上传器
     */
    private IDataUploader mUploader;
    /**
     * 数据业务回调接口
     */
    private IUploadResultCallBack mResultCallBack;

    /**
     * The uploader depends on three flags. For example, operation type 1 with WebSocket off and V2
     * on gives HttpAudioRecogUploaderV2, while any other type with the same flags gives
     * HttpUploaderV2. With WebSocket on, both types get the same WebSocket uploader.
     */
    public UploadTask(RequestConfig config) {
        super("UploadTask");
        mConfig = config;
        if (config.getOperationType() == 1) {
            if (mConfig.zybRequestConfig.isUseWebSocket()) {
                if(mConfig.zybRequestConfig.isSelectV2()){
                    mUploader = new WsUploaderV2(config);
                }else {
                    mUploader = new WsUploader(config);
                }
            } else {
                if(mConfig.zybRequestConfig.isSelectV2()){
                    mUploader = new HttpAudioRecogUploaderV2(config);
                }else {
                    mUploader = new HttpAudioRecogUploader(config);
                }
            }
        } else {
            if (mConfig.zybRequestConfig.isUseWebSocket()) {
                if(mConfig.zybRequestConfig.isSelectV2()){
                    mUploader = new WsUploaderV2(config);
                }else {
                    mUploader = new WsUploader(config);
                }
            } else {
                if(mConfig.zybRequestConfig.isSelectV2()){
                    mUploader = new HttpUploaderV2(config);
                }else {
                    mUploader = new HttpUploader(config);
                }
            }
        }
        // Every event is forwarded to the caller's callback when one is set. Some events also
        // update this task's own timers, statistics or quit state.
        mLocalResultCallBack = new IUploadResultCallBack() {
            @Override
            public void onClosed(int code, String reason) {
                if (mResultCallBack != null) {
                    mResultCallBack.onClosed(code, reason);
                }
            }

            @Override
            public void onClosing(int code, String reason) {
                if (mResultCallBack != null) {
                    mResultCallBack.onClosing(code, reason);
                }
            }

            @Override
            public void onConnecting() {
                if (mResultCallBack != null) {
                    mResultCallBack.onConnecting();
                }
            }

            @Override
            public void onEnd(int errorNo, String errStr) {
                // verfiy returns true when the task has quit or has no handler, so the pending
                // end-response message is removed only while the handler is usable.
                if (!verfiy("onEnd")) {
                    innerHandler.removeMessages(MSG_WAIT_END_RESPONSE);
                }
                if (mResultCallBack != null) {
                    mResultCallBack.onEnd(errorNo, errStr);
                }
                // An end from the uploader always stops this thread, whatever error number it
                // carries.
                tryQuit();
            }

            @Override
            public void onError(int reason, String msg) {
                if (!verfiy("onError")) {
                    innerHandler.removeMessages(MSG_WAIT_END_RESPONSE);
                }
                if (mResultCallBack != null) {
                    mResultCallBack.onError(reason, msg);
                }
                // Start statistics are reported only on the first attempt. Passing false reports
                // without recording a first-send time.
                if(mConfig.reqContext.retryCount==0){
                    engineStartStatis(false);
                }
            }

            @Override
            public void onOpen() {
                if (mResultCallBack != null) {
                    mResultCallBack.onOpen();
                }
            }

            @Override
            public void onReady(int sampleRate, String format) {
                if (mResultCallBack != null) {
                    mResultCallBack.onReady(sampleRate, format);
                }
            }

            @Override
            public void onReceiveData(UploadResultData data) {
                if (mResultCallBack != null) {
                    mResultCallBack.onReceiveData(data);
                }
                // Any received data counts as a response, so a pending MSG_WAIT_END_RESPONSE
                // timeout is dropped before it can fire.
                if (!verfiy("onReceiveData")) {
                    if (innerHandler.hasMessages(MSG_WAIT_END_RESPONSE)) {
                        innerHandler.removeMessages(MSG_WAIT_END_RESPONSE);
                        if (mConfig.logEnable) {
                            Log.d(TAG, "onReceiveData , removeMessages, MSG_WAIT_END_RESPONSE");
                        }
                    }
                }
            }

            @Override
            public void onSendData() {
                if (mResultCallBack != null) {
                    mResultCallBack.onSendData();
                }
                // mCheckTime starts at 0, so the first send stamps the time and schedules a check
                // 5000 ms later. The check sets it to -1, so the next send after that schedules
                // another check.
                if (mCheckTime <= 0) {//首次发送数据后5s检测链接
                    mCheckTime = System.currentTimeMillis();
                    if (!verfiy("onSendData")) {
                        innerHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT_CHECK, 5 * 1000);
                    }
                }
                // Has an effect only until firstSendDataTime is set, which this call does on the
                // first send.
                engineStartStatis(true);
            }
        };
        mUploader.setResultCallBack(mLocalResultCallBack);
    }

    private IUploadResultCallBack mLocalResultCallBack;

    /**
     * Returns true when posting must be skipped, that is, after quit or before the handler exists.
     */
    private boolean verfiy(String tag){
        if(isQuit()){
            return true;
        }
        return this.innerHandler==null;
    }
    /**
     * 取消
     */
    public void cancel(){
        if(verfiy("cancel")){
            return;
        }
        innerHandler.sendEmptyMessage(MSG_CANCEL);
    }
    /**
     * destroy
     */
    public void destroyVoice(){
        if(verfiy("destroyVoice")){
            return;
        }
        innerHandler.sendEmptyMessage(MSG_DESTROY);
    }

    public Handler getHandler() {
        return innerHandler;
    }

    /**
     * Runs on this thread's looper, so all uploader calls except switchToLocalUploader happen on
     * one thread.
     */
    @SuppressLint("NewApi")
    public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND_BUFFER_DATA:
                    // The sender must put a byte[] in obj. Any other type throws a
                    // ClassCastException here.
                    byte[] buffer = (byte[])msg.obj;
                    mUploader.addDataWrapper(buffer);
                    break;

                case MSG_END:
                    endOperate(MSG_END);
                    break;

                case MSG_CANCEL:
                    endOperate(MSG_CANCEL);
                    break;

                case MSG_CONNECT:
                    // The current config is pushed before connecting, so a config set through
                    // setConfig reaches the uploader. A repeat connect while already connected is
                    // ignored.
                    if (!mUploader.isConnected()) {
                        mUploader.setConfig(mConfig);
                        mUploader.connect();
                    }
                    break;
                case MSG_HEARTBEAT_CHECK:
                    mCheckTime = -1;
                    mUploader.connectCheck();
                    break;
                case MSG_WAIT_END_RESPONSE:
                    if (mResultCallBack != null) {
                        // Fires only if no end, error or data callback removed the message first.
                        // It reports error 104 and then stops the thread.
                        mResultCallBack.onError(104,"UploadTaskwait response time out");
                    }
                    tryQuit();
                    break;
                case MSG_RETRY_UPLOAD://错误重新传
                    // Records whether the uploader accepted the retry.
                    isRetryStatus = mUploader.errorRetryUpload();
                    break;
                case MSG_DESTROY:
                    endOperate(MSG_DESTROY);
                    break;
                default:
                    break;
            }
    }

    public boolean isQuit(){
        return isTaskQuit;
    }

    @Override
    public void onLooperPrepared() {
        super.onLooperPrepared();

        // Built on this thread's looper; each message is handed to the outer handleMessage.
        innerHandler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                UploadTask.this.handleMessage(message);
            }
        };
        // Reports onReady(0, "") to the caller once the handler exists and messages can be posted.
        mLocalResultCallBack.onReady(0,"");
    }

    private void endOperate(int msg) {

        // End, cancel and destroy all end the same way when there is no connection: the caller
        // gets onEnd with 102 and the thread quits.
        if (!mUploader.isConnected()) {
            if(mResultCallBack!=null){
                mResultCallBack.onEnd(102,"UploadTaskno connected");
            }
            tryQuit();
            return;
        }

        if (msg == MSG_END) {
            mUploader.end();
        } else if (msg == MSG_CANCEL) {
            mUploader.cancel();
        }else if(msg== MSG_DESTROY){
            mUploader.destroy();
        }
    }

    public void sendConnectMsg() {
        Handler h = getHandler();
        // Polls every 500 ms until the handler exists, blocking the caller. It never returns if
        // start() was not called. An interrupt is reported and polling continues.
        while (h == null) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                ExceptionReporter.report(e);
            }
            h = getHandler();
        }
        if(verfiy("sendConnectMsg")){
            return;
        }
        // Sent only if the task has not quit while this method was waiting.
        innerHandler.sendEmptyMessage(MSG_CONNECT);
    }

    public void setDataCallback(IUploadResultCallBack iUploadResultCallBack) {
        mResultCallBack = iUploadResultCallBack;
    }

    /**
     * Replaces the config for later statistics and for the next MSG_CONNECT. The uploader keeps
     * the one it was built with until then.
     */
    public void setConfig(RequestConfig config) {
        mConfig = config;
    }

    /**
     * 监听结束
     */
    public void sendEndMsg() {
        if(verfiy("sendEndMsg")){
            return;
        }
        innerHandler.sendEmptyMessage(MSG_END);
    }

    public void sendRetryUploadMsg(){
        if(verfiy("sendRetryUploadMsg")){
            return;
        }
        innerHandler.sendEmptyMessage(MSG_RETRY_UPLOAD);
    }

    /**
     * 安全退出
     */
    private void tryQuit() {
        // quitSafely still handles messages that are already due. If it throws, the error is
        // reported and the thread quits at once. Either way, the task is then marked as quit.
        try {
            quitSafely();
        } catch (Throwable e) {
            ExceptionReporter.report(e);
            quit();
        }
        isTaskQuit = true;
    }

    /**
     * Ends the current uploader, then installs a LocalUploader. Its results go through the same
     * local callback, so timers, statistics and quit handling still apply.
     */
    public void switchToLocalUploader() {
        mUploader.end();
        mUploader = new LocalUploader(mConfig);
        mUploader.setResultCallBack(mLocalResultCallBack);
    }

    private void engineStartStatis(boolean sendData){
        // Once a first-send time exists, nothing more is reported. Before that, each error on the
        // first attempt reports again with the time still unset.
        if(mConfig.firstSendDataTime>0){
            return;
        }
        if(sendData){
            mConfig.firstSendDataTime= System.currentTimeMillis();
        }
        StatistUtils.engineStartStatis(mConfig);
    }

}
