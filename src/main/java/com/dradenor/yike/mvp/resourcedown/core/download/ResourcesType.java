/*
 * Holds the integer codes of resource types and static predicates that classify a code by exact
 * value or by inclusive numeric range. The predicates compare raw literals rather than the named
 * constants, so changing a constant alone changes no check. isMixResourceRange,
 * isInHighPriorityList and isGroupPkVapResource combine the single checks. They are the only
 * methods that first go through the changeQuickRedirect dispatch.
 */
package com.dradenor.yike.mvp.resourcedown.core.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ResourcesType {
    /**
     * These are inclusive bounds, matching the 520..539 test in isAI3DResource.
     */
    public static final int AI_3D_MODEL_END = 539;
    public static final int AI_3D_MODEL_START = 520;
    public static final int AI_TOPIC_VIRTUAL_HUMAN_PERSON_MODEL = 1004;
    public static final int COCOS_BUSINESS_BUNDLE_RESOURCE_END = 10000;
    /**
     * These are inclusive bounds. isLbpBundleResource accepts the whole span, including both 5000
     * and 10000.
     */
    public static final int COCOS_BUSINESS_BUNDLE_RESOURCE_START = 5000;
    public static final int IDE_PROGRAM_PACKAGE_END = 419;
    /**
     * The range 400..419 is accepted by both isContainerResource and isMixProgramResource.
     */
    public static final int IDE_PROGRAM_PACKAGE_START = 400;
    public static final int IDE_RESOURCE_PACKAGE_END = 439;
    public static final int IDE_RESOURCE_PACKAGE_START = 420;
    public static final int MIX_BUNDLE_RESOURCE_END = 351;
    /**
     * The range 152..351 is the middle span of isLbpBundleResource. Code 151 just below it is
     * TYPE_COCOS_RUNTIME_CORE, which is grouped with common resources instead.
     */
    public static final int MIX_BUNDLE_RESOURCE_START = 152;
    public static final int MOBILE_ASR_MODEL = 1005;
    /**
     * STATIC_COCOS has the same value as TYPE_PPT (2), so a code of 2 passes isPPTResource. No
     * predicate here tests STATIC_YI (0).
     */
    public static final int STATIC_COCOS = 2;
    public static final int STATIC_YI = 0;
    public static final int TYPE_AI_BX_SKIN = 17;
    public static final int TYPE_AI_COCOS_RUNTIME_APP = 84;
    public static final int TYPE_AI_H5_APP = 85;
    public static final int TYPE_AI_NA_COCOS_RUNTIME_APP = 87;
    public static final int TYPE_AI_NA_COCOS_RUNTIME_IOS_APP = 86;
    public static final int TYPE_COCOS_RUNTIME_CORE = 151;
    public static final int TYPE_COMMON_RES = 5;
    public static final int TYPE_CONTAINER_H5_APP = 101;
    public static final int TYPE_CONTAINER_H5_INTERACT_APP = 105;
    public static final int TYPE_CONTAINER_H5_SCHULTE_APP = 106;
    public static final int TYPE_CONTAINER_H5_WALL_APP = 107;
    public static final int TYPE_CONTAINER_PAD_APP = 104;
    public static final int TYPE_CONTAINER_PAD_RUNTIME_APP = 108;
    public static final int TYPE_CONTAINER_SHARK_RUNTIME_APP = 102;
    public static final int TYPE_CONTAINER_SHARK_WEBVIEW_APP = 103;
    public static final int TYPE_GROUP_PK_VAP_MATCHING = 1101;
    public static final int TYPE_GROUP_PK_VAP_SETTLEMENT = 1102;
    public static final int TYPE_IDE_PYTHON = 110;
    public static final int TYPE_IDE_SCRATCH = 111;
    public static final int TYPE_INCLASS_CURRENCY_SKIN = 14;
    public static final int TYPE_INCLASS_SKIN = 11;
    public static final int TYPE_MATH_PAD = 113;
    public static final int TYPE_MIX_CONTAINER_QTE = 21;
    public static final int TYPE_NA_COCOS_RUNTIME_APP = 83;
    public static final int TYPE_NA_COCOS_RUNTIME_IOS_APP = 82;
    public static final int TYPE_NO_BOOK = 112;
    public static final int TYPE_PLAYBACK_DATA = 3;
    public static final int TYPE_PLAYBACK_MEDIA = 4;
    public static final int TYPE_PLAYBACK_THUMBNAIL = 16;
    public static final int TYPE_PPT = 2;
    public static final int TYPE_PRE_CLASS_COCOS_FRAMEWORK = 354;
    public static final int TYPE_PRE_CLASS_WEB_FRAMEWORK = 352;
    public static final int TYPE_PRE_CURRENCY_SKIN = 15;
    public static final int TYPE_PRE_SKIN = 12;
    public static final int TYPE_RECORD_H5_APP = 81;
    public static final int TYPE_RECORD_RUNTIME_APP = 80;
    public static final int TYPE_RECORD_SIGNAL = 10;
    public static final int TYPE_RECORD_UI = 9;
    public static final int TYPE_TEMPLATE = 1;
    public static final int TYPE_VIDEO_PREVIEW_PIC = 13;
    public static final int VIRTUAL_HUMAN_COMMON_MODEL = 1001;
    public static final int VIRTUAL_HUMAN_PERSON_ENTER = 1002;
    public static final int VIRTUAL_HUMAN_PERSON_MODEL = 1003;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isStaticResource(int type) {
        // Matches only TYPE_TEMPLATE (1).
        return type == 1;
    }

    public static boolean isPPTResource(int type) {
        return type == 2;
    }

    public static boolean isPlayBackDataResource(int type) {
        return type == 3;
    }

    public static boolean isPlayBackMediaResource(int type) {
        return type == 4;
    }

    public static boolean isCommonResource(int type) {
        // Besides TYPE_COMMON_RES (5), this also counts TYPE_COCOS_RUNTIME_CORE (151).
        return type == 5 || type == 151;
    }

    public static boolean isInclassSkin(int type) {
        // Matches codes 11, 14 and 17 only.
        return type == 11 || type == 14 || type == 17;
    }

    public static boolean isVideoPreviewPic(int type) {
        return type == 13;
    }

    public static boolean isPreSkin(int type) {
        return type == 12 || type == 15;
    }

    public static boolean isRecordUIResource(int type) {
        return type == 9;
    }

    public static boolean isRecordSignal(int type) {
        return type == 10;
    }

    public static boolean isPlaybackThumbnail(int type) {
        return type == 16;
    }

    public static boolean isCoursewareResource(int type) {
        // True for 1 and 2, the union of isStaticResource and isPPTResource.
        return type == 1 || type == 2;
    }

    public static boolean isContainerResource(int type) {
        // The lower bound is exclusive, so this accepts 101..129 and 400..419, and 100 fails. It
        // overlaps isMixProgramResource on 110..129 and 400..419.
        return (type > 100 && type <= 129) || (type >= 400 && type <= 419);
    }

    public static boolean isLbpCPKResource(int type) {
        // Accepts the inclusive spans 80..90 and 352..399, so 83 and 354 both pass.
        return (type >= 80 && type <= 90) || (type >= 352 && type <= 399);
    }

    public static boolean isLbpBundleResource(int type) {
        // Accepts the inclusive spans 20..79, 152..351 and 5000..10000. Code 21 falls in the first
        // span, so it counts as a bundle resource.
        return (type >= 20 && type <= 79) || (type >= 152 && type <= 351) || (type >= 5000 && type <= 10000);
    }

    public static boolean isAI3DResource(int type) {
        return type >= 520 && type <= 539;
    }

    public static boolean isMixProgramResource(int type) {
        return (type >= 110 && type <= 129) || (type >= 400 && type <= 419);
    }

    public static boolean isMixResourceResource(int type) {
        // Accepts the inclusive spans 130..150 and 420..439, which lie next to the program ranges
        // of isMixProgramResource.
        return (type >= 130 && type <= 150) || (type >= 420 && type <= 439);
    }

    public static boolean isMixResourceRange(int resourse) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resourse)}, null, changeQuickRedirect, true, 76822, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // Example: 2, 135 and 525 each pass one of the three checks, while 111 passes none and
        // returns false.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isPPTResource(resourse) || isMixResourceResource(resourse) || isAI3DResource(resourse);
    }

    /**
     * Returns true when the code is in a fixed list or in any bundle or CPK range. For example, 83
     * is not in the list but passes isLbpCPKResource, while 2 fails both and returns false.
     */
    public static boolean isInHighPriorityList(int resourseType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resourseType)}, null, changeQuickRedirect, true, 76823, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The list is rebuilt on every call. Its entries are autoboxed Integers, so the argument
        // is boxed with Integer.valueOf for contains to match by value.
        List itemList = new ArrayList();
        itemList.add(5);
        itemList.add(11);
        itemList.add(12);
        itemList.add(14);
        itemList.add(15);
        itemList.add(9);
        itemList.add(17);
        if (itemList.contains(Integer.valueOf(resourseType))) {
            return true;
        }
        if (isLbpBundleResource(resourseType) || isLbpCPKResource(resourseType)) {
            return true;
        }
        return false;
    }

    public static boolean isGroupPkVapResource(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 76821, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // True only for 1101 or 1102.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isGroupPkVapMatching(type) || isGroupPkVapSettlement(type);
    }

    public static boolean isGroupPkVapMatching(int type) {
        return type == 1101;
    }

    public static boolean isGroupPkVapSettlement(int type) {
        return type == 1102;
    }

    public static boolean isTxPeopleMode(int type) {
        // Matches 1001 and 1002. VIRTUAL_HUMAN_PERSON_MODEL (1003) and 1004 are not included.
        return type == 1001 || type == 1002;
    }
}
