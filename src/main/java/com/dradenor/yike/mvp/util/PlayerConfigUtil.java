/*
 * Turns one JSON config string, copied from ConfigStore2 by setValue into a static field, into
 * player feature flags by parsing that string again on each call. Most staged-rollout flags are
 * arrays of entries with appId, vc and percent. The first entry that matches the app id, with the
 * current app version at or above vc, decides the flag through checkUidByPercent, which buckets
 * users by the last two digits of their uid. Other flags are top-level integer switches where only
 * 1 means on, and two methods return string lists from grayPlayerStrategy. Until setValue runs the
 * field is null, so each getter that reads it returns false, "" or an empty list.
 */
package com.dradenor.yike.mvp.util;

import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.media.AppContext2;
import com.baidu.media.ConfigKey2;
import com.baidu.media.ConfigStore2;
import com.baidu.media.TaggedLogger;
import com.syronix.plugin.H5PluginUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 播放器灰度策略统一下发处理工具类
 */
public class PlayerConfigUtil {

    private static TaggedLogger logger = new TaggedLogger(PlayerConfigUtil.class.getSimpleName(), true);

    /**
     * Cache for getIsPlayerAsync: once the first call sets these, later setValue calls and other
     * app ids no longer change the answer.
     */
    private static boolean mHasGetAsyncFromJson = false;
    private static boolean mIsUseAsyncPlayerRtc = false;


    /**
     * Raw config JSON; null until setValue runs, and the getters below re-parse it on every call.
     */
    public static String isUpdatePlayerConfig;

    /**
     * Must run before the getters; it does not clear the getIsPlayerAsync cache.
     */
    public static void setValue() {
        isUpdatePlayerConfig = ConfigStore2.getString(ConfigKey2.airLiveUseConfig);
        logger.d("", "isUpdatePlayerConfig = " + isUpdatePlayerConfig);
    }

    /**
     * 获取是否使用动态下发使用本地播放
     */
    public static boolean getIsUseLocalAudio(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        int isUseLocalPlayValue = 0;
        try {
            // Only "airclass" reads the switch, so any other non-empty app id gets false; a null
            // config makes the parse throw, which also yields false.
            if ("airclass".equals(appId)) {
                JSONObject report = new JSONObject(isUpdatePlayerConfig);
                if (report.has("isUseLocalPlay")) {
                    // optInt gives 0 for a value it cannot read as a number, so only a value of
                    // exactly 1 turns this on.
                    isUseLocalPlayValue = report.optInt("isUseLocalPlay");
                }
            }
            logger.d("", "localAudio isUseLocalPlayValue= " + isUseLocalPlayValue);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return isUseLocalPlayValue == 1;
    }

    /**
     * 获取是否使用动态下发播放器缓存
     */
    public static boolean getIsUsePlayerCache(String appId) {
        // appId is required because it is compared against each entry's appId below.
        if (!TextUtils.isEmpty(isUpdatePlayerConfig) && !TextUtils.isEmpty(appId)) {
            int curVc = AppContext2.getAppVersion();
            long uid = AppContext2.getInstance().getUid();
            logger.d("UpdatePlayer", "水星配置：" + isUpdatePlayerConfig + ",包名：" + appId + ",curVc:" + curVc + ",uid:" + uid);
            try {
                JSONObject report = new JSONObject(isUpdatePlayerConfig);
                // getJSONArray throws when the key is absent, so a missing key ends in the catch
                // and returns false.
                JSONArray config = report.getJSONArray("isUsePlayerCache");
                if (config == null || config.length() <= 0) {
                    return false;
                }
                // The first entry with a matching appId and a low enough vc decides, even when its
                // percent excludes the user; later entries are never checked. Example: with curVc
                // 520, an entry with vc 600 is skipped and the next one with vc 500 and percent
                // 0.25 decides.
                for (int i = 0; i < config.length(); i++) {
                    JSONObject jsonItem = config.getJSONObject(i);
                    // An entry missing appId, vc or percent throws here and ends the whole scan
                    // with false.
                    String key = jsonItem.getString("appId");
                    int value = jsonItem.getInt("vc");
                    float percent = (float) jsonItem.getDouble("percent");
                    if (AppContext2.isQaOrDebug()) {
                        logger.d("", "appId：" + key + ",vc：" + value + ",percent:" + percent);
                    }
                    if (appId.equals(key) && curVc >= value) {
                        return checkUidByPercent(uid, percent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 获取推荐设备配置
     */
    public static String getNetDeviceRecommendConfig(String appId) {
        // appId is only checked for being non-empty; the result does not depend on its value.
        if (!TextUtils.isEmpty(isUpdatePlayerConfig) && !TextUtils.isEmpty(appId)) {
            try {
                JSONObject report = new JSONObject(isUpdatePlayerConfig);
                if (report.has("recommendInteractDeviceConfig")) {
                    JSONObject jsonItem = report.getJSONObject("recommendInteractDeviceConfig");
                    // Joins the two fields with a colon, so systemNumber "8" and systemMemory "4"
                    // give "8:4"; a missing field throws and the method returns "".
                    return jsonItem.getString("systemNumber") + ":" + jsonItem.getString("systemMemory");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * 获取是否使用动态下发播放器
     */
    public static boolean getIsUseUpdatePlayer(String appId) {
        // Uses the same first-match rollout rule as getIsUsePlayerCache, reading the
        // isUseUpdatePlayer array.
        if (!TextUtils.isEmpty(isUpdatePlayerConfig) && !TextUtils.isEmpty(appId)) {
            int curVc = AppContext2.getAppVersion();
            long uid = AppContext2.getInstance().getUid();
            logger.d("UpdatePlayer", "水星配置：" + isUpdatePlayerConfig + ",包名：" + appId + ",curVc:" + curVc + ",uid:" + uid);

            try {
                JSONObject report = new JSONObject(isUpdatePlayerConfig);
                JSONArray config = report.getJSONArray("isUseUpdatePlayer");
                if (config == null || config.length() <= 0) {
                    return false;
                }

                for (int i = 0; i < config.length(); i++) {
                    JSONObject jsonItem = config.getJSONObject(i);
                    String key = jsonItem.getString("appId");
                    int value = jsonItem.getInt("vc");
                    float percent = (float) jsonItem.getDouble("percent");
                    if (AppContext2.isQaOrDebug()) {
                        logger.d("", "appId：" + key + ",vc：" + value + ",percent:" + percent);
                    }
                    if (appId.equals(key) && curVc >= value) {
                        return checkUidByPercent(uid, percent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }


    /**
     * 获取流是否使用UTC时间戳
     */
    public static boolean getIsStreamUtcTime(String appId) {
        // Same first-match rollout rule, reading the isUseUtcTime array, without the debug
        // logging.
        if (!TextUtils.isEmpty(isUpdatePlayerConfig) && !TextUtils.isEmpty(appId)) {
            int curVc = AppContext2.getAppVersion();
            long uid = AppContext2.getInstance().getUid();

            try {
                JSONObject report = new JSONObject(isUpdatePlayerConfig);
                JSONArray config = report.getJSONArray("isUseUtcTime");
                if (config == null || config.length() <= 0) {
                    return false;
                }

                for (int i = 0; i < config.length(); i++) {
                    JSONObject jsonItem = config.getJSONObject(i);
                    String key = jsonItem.getString("appId");
                    int value = jsonItem.getInt("vc");
                    float percent = (float) jsonItem.getDouble("percent");
                    if (appId.equals(key) && curVc >= value) {
                        return checkUidByPercent(uid, percent);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }


    /**
     * 流畅模式开关，首次解析后缓存结果
     */
    public static boolean getIsPlayerAsync(String appId){
        // Only the first call parses the config; every later call returns that stored answer
        // whatever appId it passes, including a false cached before setValue ran.
        if(mHasGetAsyncFromJson){
            logger.d("", "isPlayerAsync= " + mIsUseAsyncPlayerRtc);
            return mIsUseAsyncPlayerRtc;
        }
        mIsUseAsyncPlayerRtc = getIsPlayerAsyncFromJson(appId);
        mHasGetAsyncFromJson = true;
        logger.d("", "isPlayerAsync from json= " + mIsUseAsyncPlayerRtc);

        return mIsUseAsyncPlayerRtc;
    }

    /**
     * Maps the cached switch to "1" or "0", using the app id from BaseAppManager.
     */
    public static String getAsyncPoint(){
        if (getIsPlayerAsync(BaseAppManager.getAppId())) {
            return "1";
        } else {
            return "0";
        }

    }

    //对流畅模式开关 进行配置解析
    public static boolean getIsPlayerAsyncFromJson(String appId) {
        // Unlike getIsUsePlayerCache, a missing key is checked with has and simply gives false,
        // and a parse error is swallowed and also falls through to false.
        if (!TextUtils.isEmpty(isUpdatePlayerConfig) && !TextUtils.isEmpty(appId)) {
            int curVc = AppContext2.getAppVersion();
            long uid = AppContext2.getInstance().getUid();
            try {
                JSONObject report = new JSONObject(isUpdatePlayerConfig);
                if (report.has("isUseAsyncRtcPlayer")){
                    JSONArray config = report.getJSONArray("isUseAsyncRtcPlayer");
                    if (config == null || config.length() <= 0) {
                        return false;
                    }

                    for (int i = 0; i < config.length(); i++) {
                        JSONObject jsonItem = config.getJSONObject(i);
                        String key = jsonItem.getString("appId");
                        int value = jsonItem.getInt("vc");
                        float percent = (float) jsonItem.getDouble("percent");
                        if (appId.equals(key) && curVc >= value) {
                            return checkUidByPercent(uid, percent);
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    /**
     * 指定uid是否在灰度范围内
     */
    private static boolean checkUidByPercent(long uid, float percent) {

        // A uid of 0 is never in the rollout, whatever the percent.
        if (uid == 0 || percent == 0f) {
            logger.d("checkUidByPercent", "未放量 percent= " + percent);
            return false;
        }

        // A percent of exactly 1 includes every non-zero uid without bucketing.
        if (percent == 1f) {
            logger.d("checkUidByPercent", "全量 percent= " + percent);
            return true;
        }

        // Bucket is the uid's last two decimal digits, 0 to 99 for a positive uid; a negative uid
        // gives a negative remainder that falls below any positive percentValue.
        int uidLast = (int) (uid % 100);
        // The cast truncates toward zero. Example: percent 0.25 gives 25, so uid 123456 (bucket
        // 56) is out and uid 10020 (bucket 20) is in.
        int percentValue = (int) (percent * 100);
        logger.d("checkUidByPercent", "uidLast= " + uidLast + ",percentValue=" + percentValue);
        return uidLast < percentValue;
    }


    /**
     * 获取是否使用Vivo Activity
     */
    public static boolean getIsUseVivoActivity(String appId) {
        // Unlike getIsUseLocalAudio, an empty config returns false before parsing, but likewise
        // only "airclass" reads the switch.
        if (TextUtils.isEmpty(isUpdatePlayerConfig) || TextUtils.isEmpty(appId)) {
            return false;
        }

        int isUseVivoActValue = 0;
        try {
            if ("airclass".equals(appId)) {
                JSONObject report = new JSONObject(isUpdatePlayerConfig);
                if (report.has("isUseVivoPlusAct")) {
                    isUseVivoActValue = report.optInt("isUseVivoPlusAct");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return isUseVivoActValue == 1;
    }

    /**
     * 获取是否强制关闭web
     */
    public static boolean getIsCloseWebViewFile() {
        // Ignores the player config string and returns the H5PluginUtil setting directly.
        return H5PluginUtil.getCloseWebViewFile();
    }

    /**
     * 获取是否使用自研弹幕
     *
     * @param appId 包名
     */
    public static boolean getIsZybDanmuUse(String appId) {
        // Same rollout rule as getIsPlayerAsyncFromJson, reading isUseDradenorDanmu, but without
        // caching.
        if (!TextUtils.isEmpty(isUpdatePlayerConfig) && !TextUtils.isEmpty(appId)) {
            int curVc = AppContext2.getAppVersion();
            long uid = AppContext2.getInstance().getUid();

            try {
                JSONObject report = new JSONObject(isUpdatePlayerConfig);
                if (report.has("isUseDradenorDanmu")) {
                    JSONArray config = report.getJSONArray("isUseDradenorDanmu");
                    if (config == null || config.length() <= 0) {
                        return false;
                    }

                    for (int i = 0; i < config.length(); i++) {
                        JSONObject jsonItem = config.getJSONObject(i);
                        String key = jsonItem.getString("appId");
                        int value = jsonItem.getInt("vc");
                        float percent = (float) jsonItem.getDouble("percent");
                        if (appId.equals(key) && curVc >= value) {
                            return checkUidByPercent(uid, percent);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * 水晶球关闭tx增减人
     * 出错时返回出错前已得到的结果
     */
    public static boolean hasStopTxPeople(String appId) {
        // Unlike the rollout flags, vc acts as an upper bound (current version at or below it),
        // and the last matching entry wins rather than the first. Example: with curVc 500 and
        // entries for the same appId with vc 600 and switch 1, then vc 550 and switch 0, both
        // match and the result is false.
        boolean stopPeopleSw = false;
        try {
            int stopPeopleSwitch;
            int curVc = AppContext2.getAppVersion();
            JSONObject report = new JSONObject(isUpdatePlayerConfig);
            JSONArray array = report.optJSONArray("andrStopTxPeople");
            if (array != null && array.length() > 0) {
                stopPeopleSw = false;
                for (int i = 0; i < array.length(); i++) {
                    // opt accessors default missing fields to "" or 0 instead of throwing, but a
                    // null entry or a null appId throws, and the catch then returns whatever the
                    // loop had set so far.
                    JSONObject tempObj = array.optJSONObject(i);
                    String tempAppId = tempObj.optString("appId");
                    int tempVc = tempObj.optInt("vc");
                    stopPeopleSwitch = tempObj.optInt("stopPeopleSw");
                    if (appId.equals(tempAppId) && curVc <= tempVc) {
                        stopPeopleSw = stopPeopleSwitch == 1;
                    }
                }
                return stopPeopleSw;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return stopPeopleSw;
        }
    }

    /**
     * Top-level integer switch: a missing key, a null config or a parse failure gives false, and
     * only 1 gives true. The getters below follow the same pattern, each with its own key.
     */
    public static boolean getIsForbidOpt() {
        int isForbid = 0;
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            if (jsonObject.has("isForbidChatOpt")) {
                isForbid = jsonObject.optInt("isForbidChatOpt");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return isForbid == 1;
    }

    /**
     * Switch read from isForbidHost; no app id or version filtering applies.
     */
    public static boolean getIsForbidHostParams() {
        int isForbid = 0;
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            if (jsonObject.has("isForbidHost")) {
                isForbid = jsonObject.optInt("isForbidHost");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return isForbid == 1;
    }


    /**
     * Switch read from isForbidMdUrlOpt; only 1 turns it on.
     */
    public static boolean getIsForbidMd5Opt() {
        int isForbid = 0;
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            if (jsonObject.has("isForbidMdUrlOpt")) {
                isForbid = jsonObject.optInt("isForbidMdUrlOpt");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return isForbid == 1;
    }

    /**
     * Switch read from isForbidSeekOpt; only 1 turns it on.
     */
    public static boolean getIsForbidSeekOpt() {
        int isForbid = 0;
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            if (jsonObject.has("isForbidSeekOpt")) {
                isForbid = jsonObject.optInt("isForbidSeekOpt");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return isForbid == 1;
    }

    /**
     * Switch read from isForbidPreviewOpt; only 1 turns it on.
     */
    public static boolean getIsForbidBookPreview() {
        int isForbid = 0;
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            if (jsonObject.has("isForbidPreviewOpt")) {
                isForbid = jsonObject.optInt("isForbidPreviewOpt");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return isForbid == 1;
    }

    /**
     * Switch read from isForbidLabelOpt; only 1 turns it on.
     */
    public static boolean getIsForbidLabelCheck() {
        int isForbid = 0;
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            if (jsonObject.has("isForbidLabelOpt")) {
                isForbid = jsonObject.optInt("isForbidLabelOpt");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return isForbid == 1;
    }

    /**
     * Switch read from isForbidYellowOpt; only 1 turns it on.
     */
    public static boolean getIsForbidYellowCheck() {
        int isForbid = 0;
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            if (jsonObject.has("isForbidYellowOpt")) {
                isForbid = jsonObject.optInt("isForbidYellowOpt");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return isForbid == 1;
    }

    /**
     * Switch read from isForbidPeopleYellowOpt; only 1 turns it on.
     */
    public static boolean getIsForbidPeopleYellowCheck() {
        int isForbid = 0;
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            if (jsonObject.has("isForbidPeopleYellowOpt")) {
                isForbid = jsonObject.optInt("isForbidPeopleYellowOpt");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return isForbid == 1;
    }

    /**
     * Switch read from closePeopleLcs; only 1 turns it on.
     */
    public static boolean getCanCloseAllPeople() {
        int canClose = 0;
        try {
            JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig);
            if (jsonObject.has("closePeopleLcs")) {
                canClose = jsonObject.optInt("closePeopleLcs");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return canClose == 1;
    }

    /**
     * 获取可以添加id
     */
    public static List<String> getGrayUidList() {
        // Returns a new list on each call. A missing grayPlayerStrategy object makes getJSONObject
        // throw, and the empty list is returned.
        List<String> uids = new ArrayList<>();
        if (!TextUtils.isEmpty(isUpdatePlayerConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig).getJSONObject("grayPlayerStrategy");
                JSONArray array = jsonObject.optJSONArray("grayUid");
                // An absent grayUid array leaves the list empty rather than throwing.
                if (array != null) {
                    //遍历
                    for (int i = 0; i < array.length(); i++) {
                        String uid = array.getString(i);
                        // Empty strings are skipped; if an element read fails partway, the catch
                        // returns the entries collected before it.
                        if (!TextUtils.isEmpty(uid)) {
                            uids.add(uid);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return uids;
            }
        }
        return uids;
    }

    /**
     * 获取可以添加手机型号
     */
    public static List<String> getGrayPhoneList() {
        // Same rules as getGrayUidList, reading the grayPhone array inside grayPlayerStrategy.
        List<String> phones = new ArrayList<>();
        if (!TextUtils.isEmpty(isUpdatePlayerConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(isUpdatePlayerConfig).getJSONObject("grayPlayerStrategy");
                JSONArray array = jsonObject.optJSONArray("grayPhone");
                if (array != null) {
                    //遍历
                    for (int i = 0; i < array.length(); i++) {
                        String uid = array.getString(i);
                        if (!TextUtils.isEmpty(uid)) {
                            phones.add(uid);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return phones;
            }
        }
        return phones;
    }

}
