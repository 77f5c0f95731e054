/*
 * Stores playback lesson details in the local database row that matches the video id and the
 * current user's uid, and forwards the same data to GuardVideoInfoDispatcher. It is registered as
 * a router service under the path on the class. init does nothing, so the methods work without it.
 * Only the first row of each query is read or updated.
 */
package com.baidu.homework.livecommon.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.AppContext2;
import com.baidu.homework.download.GuardDBConvert;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.db.model.PlaybackScheduleModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.IPlaybackCacheServie;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/playbackcache/service")
public class PlaybackCacheServiceImpl implements IPlaybackCacheServie {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void cachePlaybackFiles(String videoId, ArrayList<String> videoList) {
        // Null or empty part lists are ignored, so this never clears a stored list.
        if (PatchProxy.proxy(new Object[]{videoId, videoList}, this, changeQuickRedirect, false, 14612, new Class[]{String.class, ArrayList.class}, Void.TYPE).isSupported || videoList == null || videoList.isEmpty()) {
            return;
        }
        long uid = AppContext2.getInstance().getUid();
        List<PlaybackScheduleModel> psmodels = GuardDBConvert.queryLessonsByVideoIdAndUserId(videoId, uid);
        if(psmodels!= null && !psmodels.isEmpty() && psmodels.get(0) != null ){
            // The stored list is replaced, not merged, and only when it lacks some incoming entry.
            // Stored [a, b, c] with incoming [a, b] is kept, while incoming [a, d] overwrites it
            // with [a, d]. When no row matches, nothing is written.
            if (psmodels.get(0).videoPartList == null || !psmodels.get(0).videoPartList.containsAll(videoList)) {
                String[] fields = {"videoPartList"};
                psmodels.get(0).videoPartList = videoList;
                GuardDBConvert.updateLesson(psmodels.get(0), fields, "videoId=? and userid = ?", videoId, uid);
            }
        }
    }

    @Override
    public void cachePlaybackInfo(String videoId, String preInfo, String enterRet) {
        // Because && binds tighter than ||, this returns only when both strings are empty; one
        // non-empty value is enough to go on.
        if (PatchProxy.proxy(new Object[]{videoId, preInfo, enterRet}, this, changeQuickRedirect, false, 14614, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(preInfo) && TextUtils.isEmpty(enterRet)) {
            return;
        }
        long uid = AppContext2.getInstance().getUid();
        List<PlaybackScheduleModel> psmodels = GuardDBConvert.queryLessonsByVideoIdAndUserId(videoId, uid);
        if(psmodels!= null && !psmodels.isEmpty() ){
            PlaybackScheduleModel model= psmodels.get(0);
            if (model != null) {
                // Both columns are always written, so an empty argument keeps the value just read
                // from the row and that column is rewritten unchanged.
                String[] fields = {"preJson", "enterJson"};
                if(!TextUtils.isEmpty(preInfo)){
                    model.preJson = preInfo;
                }
                if(!TextUtils.isEmpty(enterRet)){
                    model.enterJson = enterRet;
                }
                GuardDBConvert.updateLesson(model,fields, "videoId=? and userid = ?", videoId, uid);
            }
        }

        // Runs even when no row matched, and passes the raw arguments, including an empty one.
        GuardVideoInfoDispatcher.getInstance().updateTableInfo(videoId, preInfo, enterRet);
    }

    @Override
    public void pauseAllDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GuardVideoInfoDispatcher.getInstance().pauseAllDownload();
    }


    @Override
    public void removePlaybackFiles(String videoId, ArrayList<String> videoIdList, String appendVideoId) {
        if (PatchProxy.proxy(new Object[]{videoId, videoIdList, appendVideoId}, this, changeQuickRedirect, false, 14613, new Class[]{String.class, ArrayList.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // No local row is changed here; the dispatcher receives the ids exactly as given.
        GuardVideoInfoDispatcher.getInstance().updateTableListInfo(videoId, videoIdList, appendVideoId);
    }
}
