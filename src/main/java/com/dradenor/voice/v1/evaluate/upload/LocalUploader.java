/*
 * Implements the uploader interface with no network connection: buffers are wrapped and queued in
 * list, and end(), cancel() and destroy() each queue a text-flagged EOS marker and then set ended.
 * connect() hands its work to TaskUtils.doRapidWork, where the worker reads the reference text,
 * calls createModel(), marks the uploader connected and calls sendChunks(). Failures in that setup
 * are only reported, so connected still becomes true when they throw. isConnected() stays false
 * until the worker has run.
 */
package com.dradenor.voice.v1.evaluate.upload;

import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;

public class LocalUploader implements IDataUploader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * UTF-8 is named outright so the EOS marker gets the same bytes whatever the device's default
     * charset.
     */
    private static final Charset defCharset = Charset.forName("UTF-8");
    private static final String TAG = "LocalUploader";
    IUploadResultCallBack mResultCallBack;
    RequestConfig mConfig;

    private List<UploadDataWrapper> list = new LinkedList<>();
    /**
     * Set on the worker thread and read from callers, hence volatile.
     */
    private volatile boolean connected;
    /**
     * Set after the EOS marker is queued by end(), cancel() or destroy().
     */
    private volatile boolean ended;

    public LocalUploader(RequestConfig requestConfig) {
        this.mConfig = requestConfig;
    }

    /**
     * Shared path for audio and control data; textMsg tells a marker such as EOS apart from audio
     * bytes in the queue, and sendChunks() runs after every add.
     */
    private void addDataWrapper(byte[] data, boolean textMsg) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(textMsg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57869, new Class[]{byte[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UploadDataWrapper uploadDataWrapper = new UploadDataWrapper();
        uploadDataWrapper.setBytes(data);
        uploadDataWrapper.setTextMsg(textMsg);
        this.list.add(uploadDataWrapper);
        sendChunks();
    }

    public static boolean createModel(RequestConfig requestConfig) {
        return false;
    }

    private void sendChunks() {
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void addDataWrapper(byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 57868, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        addDataWrapper(data, false);
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling ends the stream exactly like end(), with the EOS text marker.
        addDataWrapper("EOS".getBytes(defCharset), true);
        this.ended = true;
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void connect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TaskUtils.doRapidWork(new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.work.Worker
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57874, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    LocalUploader.this.mConfig.getRefText();
                    LocalUploader.createModel(LocalUploader.this.mConfig);
                    System.currentTimeMillis();
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
                LocalUploader.this.connected = true;
                LocalUploader.this.sendChunks();
            }
        });
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public boolean connectCheck() {
        return false;
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addDataWrapper("EOS".getBytes(defCharset), true);
        this.ended = true;
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void end() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addDataWrapper("EOS".getBytes(defCharset), true);
        this.ended = true;
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public boolean errorRetryUpload() {
        // Returns false, where HttpUploader returns true.
        return false;
    }

    /**
     * Returns whatever setResultCallBack() stored, null before that call.
     */
    public IUploadResultCallBack getResultCallBack() {
        return this.mResultCallBack;
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public boolean isConnected() {
        return this.connected;
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void setConfig(RequestConfig requestConfig) {
        this.mConfig = requestConfig;
    }

    @Override // com.dradenor.voice.v1.evaluate.upload.IDataUploader
    public void setResultCallBack(IUploadResultCallBack resultCallBack) {
        this.mResultCallBack = resultCallBack;
    }
}
