/*
 * Decides whether the AI lesson uses the self-developed Cocos runtime, from the cached AI room
 * info and a remote SDK switch. isUseZybCocos combines CocosSwitchUtil's switch with
 * hasContainerSource, which scans the softwarePackageList that LiveAiRoomCache holds for the
 * course and lesson. Both methods are static and keep no state beyond the logger, the tag and the
 * Robust redirect field.
 */
package com.dradenor.course_ai.container;

import com.baidu.media.LiveAiRoomCache;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.impl.cocos.CocosSwitchUtil;

import java.util.List;

public class AiCocosContainerUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaggedLogger L = new TaggedLogger("AICocos容器开关", true);
    private static String TAG = "AiCocosContainerUtil";

    /*
        判定条件：
        网络协议下发  ：LiveAiRoomCache.aiRoomInfo.sourceList.softwarePackageList 存在87
        自研开关【CocosSwitchUtil.getCocosSDKSwitch】
    */
    public static boolean isUseZybCocos(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 46591, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 开关下发
        boolean cocosSDKSwitch = CocosSwitchUtil.getCocosSDKSwitch();
        L.e(TAG, "ai课 自研开关下发:"+cocosSDKSwitch);
        // 协议下发
        boolean hasNaCocosPackage = hasContainerSource(courseId, lessonId , 87);
        L.e(TAG, "ai课 hasNaCocosPackage:"+hasNaCocosPackage);
        boolean isUseAiSdk = false;
        // Both conditions must hold: if the switch is on but the packages are missing, or the
        // packages are present but the switch is off, the result is false.
        if(cocosSDKSwitch && hasNaCocosPackage){
            isUseAiSdk = true;
        }
        L.e(TAG, "ai ke 是否使用自研sdk:"+isUseAiSdk);
        return isUseAiSdk;
    }

    public static boolean hasContainerSource(long courseId, long lessonId, int sourceType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(sourceType)}, null, changeQuickRedirect, true, 46592, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false when no room info is cached for this course and lesson, or when that info
        // has no sourceList.
        LiveAiRoomInfo aiRoomInfo = LiveAiRoomCache.INSTANCE.getAiRoomInfo(courseId, lessonId);
        boolean hasNaCocosPackage = false;
        boolean hasWebViewPackage = false;
        if (aiRoomInfo != null) {
            if(aiRoomInfo.sourceList == null)
            {
                return false;
            }
            if(aiRoomInfo.sourceList.softwarePackageList !=null && aiRoomInfo.sourceList.softwarePackageList.size()>0){
                for(int i=0;i<aiRoomInfo.sourceList.softwarePackageList.size();i++){
                    if(aiRoomInfo.sourceList.softwarePackageList.get(i).sourceType == 21){
                        hasNaCocosPackage = true;
                    }
                    if(aiRoomInfo.sourceList.softwarePackageList.get(i).sourceType == sourceType){
                        hasWebViewPackage = true;

                    }
                }
            }
        }
        // True only if the package list holds an entry of type 21 and an entry of the requested
        // sourceType. For types [21, 85], asking for 85 gives true and asking for 87 gives false;
        // when sourceType is 21, a single entry satisfies both.
        return hasWebViewPackage&&hasNaCocosPackage;
    }

}
