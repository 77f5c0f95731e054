package com.baidu.homework.livecommon.cos;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.media.FileUploader;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.TransferManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploader of the arc log zips (FileUploader of ArcSlaverOfUpload): ArcTask registers it and asks for its
 * service set-up; uploads handed over before the set-up wait and start with it. Each file goes, on the
 * worker's own thread, through the COS transfer manager CosHelper holds for the arc identifier ("arc_log",
 * the identifier of arc COS configurations), into the bucket given in the upload info, under
 * app_id/log_type/user_id/room_id/file_name. A file is deleted once uploaded; without a registered COS
 * service or a bucket it is kept on disk and the reason is logged.
 */
public class ArcUploadWorker implements FileUploader {
    private static final String TAG = "=arc_android=";
    static final String IDENTIFIER = "arc_log";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<Object[]> waiting = new ArrayList<>();
    private boolean setUp;

    private ArcUploadWorker() {
    }

    private static class Holder {
        static final ArcUploadWorker INSTANCE = new ArcUploadWorker();
    }

    public static ArcUploadWorker getInstance() {
        return Holder.INSTANCE;
    }

    /** Makes the worker ready and starts the uploads handed over so far. */
    public void requestServiceSetup() {
        List<Object[]> queued;
        synchronized (this) {
            if (setUp) {
                return;
            }
            setUp = true;
            queued = new ArrayList<>(waiting);
            waiting.clear();
        }
        Log.i(TAG, "ArcUploadWorker set up, cos registered=" + (CosHelper.getInstance().getTransferManager(IDENTIFIER) != null));
        for (Object[] item : queued) {
            submit((String) item[0], castInfo(item[1]));
        }
    }

    @Override
    public void uploadFile(String path, Map map) {
        Map<String, String> info = new HashMap<>();
        if (map != null) {
            for (Object e : map.entrySet()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) e;
                info.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        synchronized (this) {
            if (!setUp) {
                waiting.add(new Object[]{path, info});
                return;
            }
        }
        submit(path, info);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> castInfo(Object info) {
        return (Map<String, String>) info;
    }

    private void submit(final String path, final Map<String, String> info) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                upload(path, info);
            }
        });
    }

    private void upload(final String path, Map<String, String> info) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            Log.w(TAG, "arc upload skipped, no file: " + path);
            return;
        }
        TransferManager transferManager = CosHelper.getInstance().getTransferManager(IDENTIFIER);
        if (transferManager == null) {
            Log.w(TAG, "arc upload kept for later, COS not registered: " + path);
            return;
        }
        String bucket = info.get("bucket");
        if (TextUtils.isEmpty(bucket)) {
            Log.w(TAG, "arc upload kept for later, no bucket: " + path);
            return;
        }
        String fileName = info.get("file_name");
        if (TextUtils.isEmpty(fileName)) {
            fileName = new File(path).getName();
        }
        String cosPath = part(info.get("app_id")) + "/" + part(info.get("log_type")) + "/" + part(info.get("user_id"))
                + "/" + part(info.get("room_id")) + "/" + fileName;
        COSXMLTask task = transferManager.upload(bucket, cosPath, path, null);
        task.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Log.i(TAG, "arc upload done: " + path);
                new File(path).delete();
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                Exception e = clientException != null ? clientException : serviceException;
                Log.e(TAG, "arc upload failed: " + path + " " + (e == null ? "" : e.getMessage()));
            }
        });
    }

    private static String part(String value) {
        return TextUtils.isEmpty(value) ? "unknown" : value;
    }
}
