/*
 * Keeps the cached init-room data in step with signalling-centre config changes. resetConfig and
 * updateTimers both reduce their input to the last signal URL and the current signals URL, plus
 * lesson, course and live-room ids, and pass them to updateLocalLcsConfig. That method loads the
 * cached TeachingInitroom for the course and lesson. It overwrites the two URLs in the selected
 * idc entry of each config item for that live room, then stores the room back. Nothing is created:
 * with no cached room or no config list, the update is dropped.
 */
package com.baidu.homework.livecommon.baseroom;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.imsdk.LcsCfgResetService;
import com.baidu.homework.imsdk.LcsConfig;
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom.LcsConfigItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 收到信令中心服务配置消息后更新本地缓存数据
 *
 */
@Route(path = "/saas/live/LcsCfgResetService")
public class LcsCfgUpServiceImpl implements LcsCfgResetService {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every instance. It logs each cached item before matching and each entry after it
     * is changed.
     */
    public static TaggedLogger logger = new TaggedLogger("LcsCfgUpService", true);

    @Override
    public void init(Context context) {
    }

    @Override
    public void resetConfig(LcsConfigModel configModel) {
        if (PatchProxy.proxy(new Object[]{configModel}, this, changeQuickRedirect, false, 12821, new Class[]{LcsConfigModel.class}, Void.TYPE).isSupported) {
            return;
        }
        LcsConfigModel.Idc idc = configModel.idc;
        // A missing or empty idc list leaves no URL to apply, so the call does nothing.
        if (idc != null && idc.idcList != null && !idc.idcList.isEmpty()) {
            LcsConfigModel.Idc.IdcListItem idcListItem;
            // An index out of range falls back to the first entry. With two entries, idcIdx 1
            // picks entry 1, while idcIdx 2 or -1 picks entry 0.
            if (idc.idcIdx >= 0 && idc.idcIdx < idc.idcList.size()) {
                idcListItem = idc.idcList.get(idc.idcIdx);
            } else {
                idcListItem = idc.idcList.get(0);
            }
            updateLocalLcsConfig(idcListItem.getlastsignalUrl, idcListItem.getsignalsUrl, configModel.lessonId, configModel.courseId, configModel.liveRoomId);
        }
    }

    //如果原来就有数据，只修改里面的urls数据
    private void updateLocalLcsConfig(String lastUrl, String changeUrl,
                                      long lessonId, long courseId,
                                      long liveRoomId) {
        if (PatchProxy.proxy(new Object[]{lastUrl, changeUrl, new Long(lessonId), new Long(courseId), new Long(liveRoomId)}, this, changeQuickRedirect, false, 12822, new Class[]{String.class, String.class, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cache is keyed by course and then lesson, the reverse of this method's parameter
        // order.
        TeachingInitroom initRoom = InitRoomCache.getInstance().getTeachingInitroom(courseId, lessonId);
        if (initRoom == null) {
            return;
        }

        if (initRoom.lcsConfig == null) {
            return;
        }

        // Every item whose liveRoomId matches is updated, not just the first. Items for other
        // rooms are left as they are.
        for (LcsConfigItem item : initRoom.lcsConfig) {
            logger.d("updateLcsConfig", "本地存储的LcsConfigItem数据 = " + item);
            if (item.liveRoomId == liveRoomId) {
                LcsConfigItem.LongConnSign.Idc idc = item.longConnSign.idc;
                // An empty idc on a matching item returns from the whole method. The storeValue
                // call after the loop is then not reached for this update.
                if (idc == null || idc.idcList == null || idc.idcList.size() == 0) {
                    logger.d("updateLcsConfig", "idc 没有数据");
                    return;
                }
                LcsConfigItem.LongConnSign.Idc.IdcListItem idcListItem;
                // Same index rule as in resetConfig: an out-of-range idcIdx edits entry 0.
                if (idc.idcIdx >= 0 && idc.idcIdx < idc.idcList.size()) {
                    idcListItem = idc.idcList.get(idc.idcIdx);
                } else {
                    idcListItem = idc.idcList.get(0);
                }
                idcListItem.getlastsignalUrl = lastUrl;
                idcListItem.getsignalsUrl = changeUrl;
                logger.d("updateLcsConfig", "本地更新后的： liveRoomId = " + item.liveRoomId + " , idcListItem = " + idcListItem);
            }
        }
        //存一遍
        InitRoomCache.getInstance().storeValue(courseId, lessonId, initRoom);
    }

    @Override
    public void updateTimers(LcsConfig lcsConfig, long lessonId, long courseId,
                             long liveRoomId) {
        if (PatchProxy.proxy(new Object[]{lcsConfig, new Long(lessonId), new Long(courseId), new Long(liveRoomId)}, this, changeQuickRedirect, false, 12820, new Class[]{LcsConfig.class, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same path as resetConfig, but the URLs come straight from the LcsConfig instead of from
        // an idc entry.
        updateLocalLcsConfig(lcsConfig.getLastSignalUrl, lcsConfig.getSignalsUrl,
                lessonId, courseId, liveRoomId);
    }

}
