/*
 * Builds the download input for a room from the launching Intent. It reads the lesson and course
 * IDs, the serialized preload room list, the server total size and lecture switch taken from that
 * list, and the playback flag. Missing IDs default to 0 and playback defaults to false. Without a
 * preload list, downInfoList is null and the fields taken from it keep their inherited defaults.
 * Any exception, such as a null intent, is logged and the partly filled object is still returned,
 * so this path never returns null.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import android.content.Intent;

import com.baidu.media.FlowLogger;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;

public class MixDownData extends BaseDownData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**获取到的房间信息贯穿全流程*/
    public RoomDownInfoList downInfoList;
    /**
     * convertDownFromIntent does not set this field, so it stays null here.
     */
    public Class<? extends AbsLiveRoomActivity> toRoomClassForTemp;

    public static MixDownData convertDownFromIntent(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 77140,
                new Class[]{Intent.class}, MixDownData.class);
        if (result.isSupported) {
            return (MixDownData) result.result;
        }
        MixDownData downData = new MixDownData();
        try {
            // 基础字段
            downData.lessonId = intent.getLongExtra("lessonId", 0);
            downData.courseId = intent.getLongExtra("courseId", 0);

            // 课前下载数据
            RoomDownInfoList  downInfoList = (RoomDownInfoList) intent.getSerializableExtra("preload");
            // The list is stored even when it is null, so users of downInfoList must check it
            // first.
            downData.downInfoList = downInfoList;
            if (downInfoList != null) {
                downData.serverTotalResourceSize  = downInfoList.serverTotalResourceSize;
            }

            // The same null check as above: without a preload list, lectureSwitch is left
            // unchanged.
            if (downInfoList != null){
                downData.lectureSwitch = downInfoList.getLectureSwitch();
            }
            // 其他
            downData.isPlayBack = intent.getBooleanExtra("isplayback", false);

        } catch (Exception e) {
            // Fields read before the failure keep their values, and the ones after it stay at
            // their defaults.
            FlowLogger.error(e.toString());
            e.printStackTrace();
        }
        return downData;
    }

}
