/*
 * Holds the video definition choices parsed from JSON and tracks the chosen one in currType.
 * getDefinitionInfo builds the object with Gson. findDefaultType then sets currType from the
 * user's saved choice, a device check or the server default. switchType later replaces it and
 * saves the user's pick to preferences. The type codes FHD, HD, SD and AUTO map both ways to the
 * streaming engine's definition enum and also to small integers. The toast helpers return the
 * entry listed just after the current one, so list order decides their result.
 */
package com.dradenor.yike.mvp.mix.service.half.entity;

import android.text.TextUtils;

import com.baidu.media.GsonHolder;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.google.gson.annotations.SerializedName;
import com.dradenor.yike.mvp.util.DeviceChecker;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

import java.io.Serializable;
import java.util.List;

public class DefinitionInfo implements Serializable {

    private static final String FHD = "FHD";
    private static final String HD = "HD";
    private static final String SD = "SD";
    private static final String AUTO = "AUTO";
    /**
     * Returns the type of the item right after the first match in definitionList. For the list
     * [FHD, HD, SD] and HD it gives SD. It returns empty when the list is null or empty, when
     * nothing matches, or when the match is last.
     */
    private String findLowType(String definitionType) {
        if (this.definitionList == null || this.definitionList.isEmpty()) {
            return "";
        }

        for (int i = 0; i < this.definitionList.size(); i++) {
            if (TextUtils.equals(definitionType, this.definitionList.get(i).definitionType)) {
                if (i + 1 < this.definitionList.size()) {
                    return this.definitionList.get(i + 1).definitionType;
                } else {
                    break;
                }
            }
        }
        return "";
    }
    /**
     * Same walk as findLowType, but returns the next item's title and resolution joined by one
     * space.
     */
    private String findLowTypeName(String definitionType) {
        if (this.definitionList == null || this.definitionList.isEmpty()) {
            return "";
        }

        for (int i = 0; i < this.definitionList.size(); i++) {
            if (TextUtils.equals(definitionType, this.definitionList.get(i).definitionType)) {
                if (i + 1 < this.definitionList.size()) {
                    return this.definitionList.get(i + 1).title + " " + this.definitionList.get(i + 1).resolution;
                } else {
                    break;
                }
            }
        }
        return "";
    }
    /**
     * One entry of definitionList; definitionType is compared against FHD, HD, SD and AUTO
     * throughout this class.
     */
    public static class DefinitionListItem implements Serializable {
        public String definitionType;
        public String title;
        public String icon;
        public String resolution;
        public boolean isSelected = false;

        /**
         * Returns an empty string instead of null when resolution is missing.
         */
        public String getResolution(){
            return resolution == null ? "" : resolution;
        }
    }

    public List<DefinitionListItem> definitionList;
    /**
     * Read from the JSON key "default", which cannot be a Java field name because it is a keyword.
     */
    @SerializedName("default")
    public String defaultType;

    /**
     * Selected entry; null until findDefaultType or switchType finds a match, and every getter
     * below handles that null.
     */
    public DefinitionListItem currType;

    /**
     * Returns null for null input, and also on any parsing exception, which is printed rather than
     * thrown.
     */
    public static DefinitionInfo getDefinitionInfo(String jsonData) {
        if (jsonData != null) {
            try {
                return GsonHolder.getGson().fromJson(jsonData, DefinitionInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Maps the engine enum to a type code; any other value, including null, gives an empty string.
     */
    public static String streamDefinitionToType(ZmsEngineStreamDefinition definition) {
        if (definition == ZmsEngineStreamDefinition.DEFINITION_SUPER) {
            return FHD;
        } else if (definition == ZmsEngineStreamDefinition.DEFINITION_HIGH) {
            return HD;
        } else if (definition == ZmsEngineStreamDefinition.DEFINITION_STANDARD) {
            return SD;
        } else if (definition == ZmsEngineStreamDefinition.DEFINITION_AUTO) {
            return AUTO;
        }
        return "";
    }

    /**
     * Reverse mapping; unknown, empty or null types fall back to DEFINITION_HIGH, while the other
     * direction returns an empty string.
     */
    public static ZmsEngineStreamDefinition typeToStreamDefinition(String type) {
        if (SD.equals(type)) {
            return ZmsEngineStreamDefinition.DEFINITION_STANDARD;
        } else if (HD.equals(type)) {
            return ZmsEngineStreamDefinition.DEFINITION_HIGH;
        } else if (FHD.equals(type)) {
            return ZmsEngineStreamDefinition.DEFINITION_SUPER;
        } else if (AUTO.equals(type)) {
            return ZmsEngineStreamDefinition.DEFINITION_AUTO;
        } else {
            return ZmsEngineStreamDefinition.DEFINITION_HIGH;
        }
    }


    /**
     * Uses the saved user type if one exists. Otherwise it uses the server default on a device
     * that passes the check, and HD on any other device. If that type is not in the list, it falls
     * back to defaultType. Example: nothing saved, check fails, list [FHD, SD], defaultType FHD:
     * HD misses, so FHD is chosen. It returns null and leaves currType unchanged when the list is
     * empty or nothing matches.
     */
    public DefinitionListItem findDefaultType() {
        if (definitionList != null && definitionList.size() > 0) {
            boolean isGoodDevice = false;
            String defType = LivePreferenceUtils.getString(LiveCommonPreference.KEY_DEFINITION_BY_USER);
             // Checked with argument 0; the result only matters when no type was saved.
             isGoodDevice = DeviceChecker.isUseDeviceByType(0);
            if(defType.isEmpty()){
                defType = isGoodDevice ? defaultType : HD;
            }
            for (DefinitionListItem item : definitionList) {
                if (TextUtils.equals(defType, item.definitionType)) {
                    currType = item;
                    return currType;
                }
            }
            for (DefinitionListItem item : definitionList) {
                if (TextUtils.equals(defaultType, item.definitionType)) {
                    currType = item;
                    return currType;
                }
            }
        }
        return null;
    }

    /**
     * Empty string when nothing is selected or the selected entry has no type.
     */
    public String getCurrentDefinitionType() {
        String curType = currType != null ? currType.definitionType : "";
        return curType == null ? "" : curType;
    }

    /**
     * Offers the next lower type only while FHD or HD is current; SD, AUTO or no selection give an
     * empty string.
     */
    public String getToastDefinitionType() {
        if (currType != null) {
            if (TextUtils.equals(currType.definitionType, FHD)
            || TextUtils.equals(currType.definitionType, HD)) {
                return findLowType(currType.definitionType);
            }
        }
        return "";
    }

    /**
     * Display-text counterpart of getToastDefinitionType, under the same FHD or HD condition.
     */
    public String getToastDefinitionTypeName() {
        if (currType != null) {
            if (TextUtils.equals(currType.definitionType, FHD)
                    || TextUtils.equals(currType.definitionType, HD)) {
                return findLowTypeName(currType.definitionType);
            }
        }
        return "";
    }
    /**
     * Integer code for the current type: SD 1, HD 2, FHD 3, AUTO 4, and 0 for no selection or any
     * other type.
     */
    public int getTypeForStream() {
        if (currType == null) {
            return 0;
        }
        String type = currType.definitionType;
        if (SD.equals(type)) {
            return 1;
        } else if (HD.equals(type)) {
            return 2;
        } else if (FHD.equals(type)) {
            return 3;
        } else if (AUTO.equals(type)) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Selects the first entry whose type equals newType and stores newType as the user's choice;
     * for FHD it also sets the guide flag. These preference writes happen only on a match. Empty
     * input or no match returns null and leaves currType as it was.
     */
    public DefinitionListItem switchType(String newType) {
        if (TextUtils.isEmpty(newType)) {
            return null;
        }
        if (definitionList != null && definitionList.size() > 0) {
            for (DefinitionListItem item : definitionList) {
                if (newType.equals(item.definitionType)) {
                    LivePreferenceUtils.putString(LiveCommonPreference.KEY_DEFINITION_BY_USER, newType);
                    if (newType.equals(FHD)) {
                        LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_DEFINITION_GUIDE, true);
                    }
                    currType = item;
                    return item;
                }
            }
        }
        return null;
    }
}
