/*
 * Sends three paths across processes to build playback index data, and reports back when it is
 * ready. initFileData packs the base path, stream index path and file id into a Bundle and passes
 * it to transferServer with this class as the target. On the receiving side, receiverFromClient
 * gives the strings to the IndexFileManager singleton and starts data generation. When the
 * generation callback fires, it sends InitFileSuccessNotify the other way.
 */
package com.dradenor.yike.mvp.playback.process;

import android.os.Bundle;
import android.util.Log;

import com.baidu.media.ResultCallback16;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.transact.BaseMethod;
import com.dradenor.process.annotation.ProcessAction;
import com.dradenor.yike.mvp.playback.data.read.IndexFileManager;

@ProcessAction
public class InitFileData extends BaseMethod {
    private static final String PARAM_BASE_PATH = "basePath";
    private static final String PARAM_STREAM_INDEX_PATH = "streamIndexPath";
    private static final String PARAM_BASE_FILE_ID = "fileId";

    public static Bundle initFileData(String basePath, String streamIndexPath, String fileId) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_BASE_PATH, basePath);
        bundle.putString(PARAM_STREAM_INDEX_PATH, streamIndexPath);
        bundle.putString(PARAM_BASE_FILE_ID, fileId);
        Log.e("InitFileData", "data " + YKPocess.isLiveProcess() + " " + basePath + " " + streamIndexPath + " " + fileId);
        return transferServer(InitFileData.class, bundle);
    }


    @Override
    public Bundle receiverFromClient(Bundle data) {
        // A null request returns an empty Bundle and leaves the manager untouched. Keys that are
        // absent fall back to empty strings.
        if (data == null) {
            return new Bundle();
        }
        String basePath = data.getString(PARAM_BASE_PATH, "");
        String streamIndexPath = data.getString(PARAM_STREAM_INDEX_PATH, "");
        String fileId = data.getString(PARAM_BASE_FILE_ID, "");
        IndexFileManager.getInstance().setInfo(basePath, streamIndexPath, fileId);
        IndexFileManager.getInstance().generateData(new ResultCallback16() {
            @Override
            public void callback(Object t) {
                InitFileSuccessNotify.initFileSuccess();
            }
        });
        Log.e("InitFileData", "receiverFromClient " + " " + YKPocess.isLiveProcess());
        // The request Bundle itself is returned as the reply.
        return data;
    }
}
