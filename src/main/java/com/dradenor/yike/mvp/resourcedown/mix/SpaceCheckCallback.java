/*
 * Receives the result of the space check started by DataCheckRunnable. Type 3 ends the item with a
 * DeskCheck failure. Any other type records the paths of preset skin files already on disk, hides
 * the loading view and, after a short delay, hands off to SpaceCheckPostRunnable.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import android.text.TextUtils;

import com.baidu.media.KeyValueStore;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.welralix.room_entry_guard.RoomEntryGuardAndroid;
import com.dradenor.yike.mvp.resourcedown.core.download.path.PathConcatHelper;

import java.io.File;
import java.util.List;

public class SpaceCheckCallback implements ResultCallback16 {

    final DataCheckRunnable dataCheck;

    SpaceCheckCallback(DataCheckRunnable outer) {
        dataCheck = outer;
    }

    @Override
    public void callback(Object t) {
        // The generic callback must carry a non-null Integer: any other object fails the cast, and
        // null fails when it is unboxed in the comparison below.
        callback((Integer) t);
    }

    public void callback(Integer type){

        if (type == 3) {
            // 磁盘检测页面，用户直接返回上一级
            String error = RoomEntryGuardAndroid.createItemLaunchResultJson(false, KRoomGuardCodeType.DeskCheck.getValue(), "SubService1 launched failed（磁盘检测页面，用户直接返回上一级）");
            if (dataCheck.outer.presenter.logM != null) {
                dataCheck.outer.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser1, false, "磁盘检测页面，用户直接返回上一级");
            }
            RoomEntryGuardAndroid.onItemLaunchResult(dataCheck.outer.itemName, error);
            return;
        }

        MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "checkSpaceAndClean callback执行 type=" + type);

        List<RoomDownInfoList.RoomDownInfo> downloadInfos = dataCheck.outer.presenter.data.downInfoList.getValidInfoList();
        for (RoomDownInfoList.RoomDownInfo downloadInfo : downloadInfos) {
            List<SourceListItem> sourceListItems = downloadInfo.sourceList;
            // Infos with a null or empty source list are skipped. Within the rest, only sources of
            // type 12 or 15 with a non-empty url are examined.
            if (sourceListItems == null || sourceListItems.size() <= 0) {
                continue;
            }
            for (SourceListItem sourceListItem : downloadInfo.sourceList) {
                // 12、15 为预置皮肤资源，已存在时记录其路径
                if ((sourceListItem.sourceType == 12 || sourceListItem.sourceType == 15) && !TextUtils.isEmpty(sourceListItem.url)) {
                    PathConcatHelper concatHelper = new PathConcatHelper();
                    concatHelper.addParentPath(false);
                    concatHelper.addPreSkinType();
                    concatHelper.checkExist();
                    // The file is looked up by the source digest inside the preset skin directory.
                    // Its key is written only when the file exists; otherwise any stored path is
                    // left unchanged.
                    String skinPath = concatHelper.getTotalPath() + File.separator + sourceListItem.digest;
                    File skinFile = new File(skinPath);
                    String skinType = (sourceListItem.sourceType == 12) ? "TYPE_PRE_SKIN_PATH" : "TYPE_PRE_CURRENCY_SKIN_PATH";
                    if (skinFile.exists()) {
                        MixDownloadPresenterV3.L.e(MixDownloadPresenterV3.TAG, "changeSkin", "pre skin exit");
                        KeyValueStore.putString(skinType, skinPath);
                    }
                }
            }
        }
        dataCheck.outer.presenter.liveDownManger.showLoadingView(false);

        // Type 2 waits 200 and every other type waits 100, but offline mix data overrides both to
        // 0. For example, type 1 online gives 100, and type 2 offline gives 0.
        long delay = (type == 2) ? 200 : 100;
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            delay = 0;
        }
        dataCheck.outer.presenter.activity.postDelayed(new SpaceCheckPostRunnable(this), delay);
    }



}
