/*
 * Parses the style-config JSON string in a LiveAiRoomInfo's student template config into this
 * object and stores it back on that config. Each top-level field maps one JSON key to a small
 * holder whose is_hide integer the static isSwitchOn helper tests. lcrHDOpen reuses another
 * model's DTO.
 */
package com.baidu.homework.livecommon.baseroom.aienterroom.constructor;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * @Description : 智能课ai课互动控件显示控制外层
 */
public class AiStyleConfigDTO implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    //是否展示分数按钮 0-展示 1-不展示
    @SerializedName("control_score_switch")
    public ControlScoreSwitch controlScoreSwitch;

    //是否展示锁屏按钮 0-展示 1-不展示
    @SerializedName("lock_img_switch")
    public LockImgSwitch lockImgSwitch;

    //是否展示调速按钮 0-展示 1-不展示
    @SerializedName("control_speed_switch")
    public ControlSpeedSwitch controlSpeedSwitch;

    //是否展示目录按钮 0-展示 1-不展示
    @SerializedName("control_catalogue_switch")
    public ControlCatalogueSwitch controlCatalogueSwitch;

    @SerializedName("lcrHDOpen")
    public StyleConfigDTO.LcrHDOpenDTO lcrHDOpen;


    /**
     * Returns true only for 1, which the field comments above say means the button is hidden.
     * Passing a null is_hide from a holder unboxes it and throws NullPointerException.
     */
    public static boolean isSwitchOn(int is_hide) {
        return is_hide == 1;
    }


    /**
     * Gson leaves is_hide null when the JSON omits the key, so callers must check it before
     * unboxing.
     */
    public static class ControlScoreSwitch implements Serializable {
        @SerializedName("is_hide")
        public Integer is_hide;
    }

    public static class LockImgSwitch implements Serializable {
        @SerializedName("is_hide")
        public Integer is_hide;
    }

    public static class ControlSpeedSwitch implements Serializable {
        @SerializedName("is_hide")
        public Integer is_hide;
    }

    public static class ControlCatalogueSwitch implements Serializable {
        @SerializedName("is_hide")
        public Integer is_hide;
    }

    public static void parseStyleConfig(LiveAiRoomInfo liveAiRoomInfo) {
        // Returns early, leaving the default styleConfigDTO in place, when the PatchProxy hook
        // handles the call. It also returns early when the info or its studentTplConf is null, or
        // when styleConf is null or empty.
        if (PatchProxy.proxy(new Object[]{liveAiRoomInfo}, null, changeQuickRedirect, true, 12834, new Class[]{LiveAiRoomInfo.class}, Void.TYPE).isSupported || liveAiRoomInfo == null || liveAiRoomInfo.studentTplConf == null || TextUtils.isEmpty(liveAiRoomInfo.studentTplConf.styleConf)) {
            return;
        }
        Log.d("daijs", "transfer: " + liveAiRoomInfo.studentTplConf.styleConf);
        Gson gson = new Gson();
        // Replaces the whole DTO. Malformed JSON makes Gson throw JsonSyntaxException, which is
        // not caught here.
        liveAiRoomInfo.studentTplConf.styleConfigDTO = gson.fromJson(liveAiRoomInfo.studentTplConf.styleConf,
                new TypeToken<AiStyleConfigDTO>() {
                }.getType());
    }
}
