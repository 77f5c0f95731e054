/*
 * Applies a grade, city and education-system change carried in a PlayerOptions2 object, whose
 * fields are reused as plain slots: height holds the grade id, width, language and path hold the
 * city data, and label holds the grade name. onGradeStatusChanged writes local preferences first.
 * For logged-in users it then posts the city to the server and, when a grade is given, goes
 * through updateGrade. updateGrade saves the grade on the server, stores it locally through
 * applyGrade on success and refetches gray-level config. The gradeId field is set from the options
 * on entry and overwritten by applyGrade once the server accepts. recordGradeClick runs last and
 * updates a per-user bubble-tip marker.
 */
package com.baidu.homework.activity.live.grade;

import android.app.Activity;

import com.baidu.media.EventBus;
import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.StringCache;
import com.baidu.media.NetRequestSender;
import com.baidu.media.GsonHolder;
import com.baidu.media.GradeSelectDialogHelper;
import com.baidu.media.PlayerOptions2;
import com.baidu.media.AppContext2;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.net.model.v1.Hotwordrecommend;
import com.baidu.homework.common.net.model.v1.UpdateUserCityInfo;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.cityinfo.CityInfoService;
import com.syronix.spi.service.homework.HomeworkSyncService;
import com.syronix.spi.service.privacyconfig.PrivacySettingService;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserCenterService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.utils.ResourceUtils;
import com.dradenor.yike.mvp.util.L;

import java.util.HashMap;

public class UpdateSelectGradeUtil {

    /**
     * Reloaded from preferences at the start of each status change. Its bubble info decides in
     * recordGradeClick whether the click marker is kept or removed.
     */
    private GoodsGetskucate skuCateInfo;

    int gradeId; // 年级id

    /**
     * 处理地区和教育体系修改
     */
    public void onGradeStatusChanged(PlayerOptions2 playerOptions, Activity activity) {
        L.e("feStatusChage", GsonHolder.getGson().toJson(playerOptions));
        // A value of 0 means this change carries no grade. That skips updateGrade below and lets a
        // successful city update trigger the user-info sync instead.
        gradeId = playerOptions.height; // 年级id
        skuCateInfo = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_GET_SKU_CATE, GoodsGetskucate.class);

        // bufferMs 1 marks the user as having no grade and calls gradeUpdate at once. Otherwise a
        // positive grade clears that mark, and a grade of 0 or less leaves it as it was.
        if (playerOptions.bufferMs == 1) {
            ServiceProvider.get(PrivacySettingService.class).setNotGrade(true);
            ServiceProvider.get(UserCenterService.class).gradeUpdate(activity, gradeId, null);
        } else if (playerOptions.height > 0) {
            ServiceProvider.get(PrivacySettingService.class).setNotGrade(false);
        }

        // 清除城市信息
        if (playerOptions.timeoutMs == 1) {
            playerOptions.language = "";
            playerOptions.path = "";
            playerOptions.width = 0;
            ServiceProvider.get(CityInfoService.class).setCityInfo(0, "");
        }

        // 是否支持54教育体系
        Boolean support54EduSystem = playerOptions.enabled;
        // A null value means the flag was not supplied, so the stored value is left untouched.
        if (support54EduSystem != null) {
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_USER_SUPPORT_54_EDU_SYSTEM,
                    support54EduSystem);
        }

        // 教育体系
        int eduSystem = playerOptions.bitrateLevel;
        // -1 means unchanged. 1 stores the 63 system and any other value the 54 system, e.g.
        // bitrateLevel 2 stores "54-edu-system".
        if (eduSystem != -1) {
            PreferenceUtils.setString(LivePreference.KEY_USER_EDUCATIONAL_SYSTEM,
                    eduSystem == 1 ? "63-edu-system" : "54-edu-system");
        }
        // 是否混合体系
        int is54Mix = playerOptions.retryCount;
        // Unlike the fields above, this is written on every call, and any value other than 1
        // stores false.
        PreferenceUtils.setBoolean(LivePreference.KEY_USER_MIX_EDUCATIONAL_SYSTEM, is54Mix == 1);

        /*********************************用户更新地区**********************************/
        if (playerOptions.width != 0 || playerOptions.timeoutMs == 1) {
            if (AppContext2.getInstance().isLogin()) {
                // The local copy is saved before the request, so it stays even if the server
                // rejects the update.
                saveSchoolCity(playerOptions.language, playerOptions.width);
                NetRequestSender.post(activity,
                        UpdateUserCityInfo.Input.buildInput(playerOptions.width,
                                playerOptions.language, playerOptions.path),
                        new Net.SuccessListener<UpdateUserCityInfo>() {

                            private void handleCityUpdate(UpdateUserCityInfo response) {
                                if (response == null) {
                                    return;
                                }

                                // On a "1" result, user info is synced here only when no grade is
                                // in this change. When a grade is present, the success path of
                                // updateUserGrade does the sync instead.
                                if (response.res.equals("1")) {
                                    if (playerOptions.height == 0) {
                                        ServiceProvider.get(HomeworkSyncService.class).syncUserInfo();
                                    }
                                }
                            }

                            @Override
                            public void onResponse(UpdateUserCityInfo response) {
                                handleCityUpdate(response);
                            }
                        }, new Net.ErrorListener() {
                            @Override
                            public void onErrorResponse(NetError error) {
                            }
                        });
            }
        }

        /*********************************用户更新年级**********************************/
        if (playerOptions.height != 0) {
            // The grade name from label is passed through to applyGrade only if the server update
            // succeeds.
            updateGrade(activity, playerOptions.height, playerOptions.label);
        }
        if (playerOptions.scaleMode == 1) {
            GradeSelectDialogHelper.dismissAll();
        }

        // Always passed as user-triggered, so when the category asks for a bubble the marker is
        // set.
        recordGradeClick(skuCateInfo, true);
    }

    /**
     * 点击本地添加小红点
     */
    public void recordGradeClick(GoodsGetskucate cateInfo, boolean fromUser) {
        // The key is the uid plus "GradeClick", so each logged-in user has its own entry in one
        // map stored under the bubble-tips key. Nothing happens when logged out.
        if (ServiceProvider.get(UserService.class).isLogin()) {
            L.i("saveGradeClickTime", "fromUser:" + fromUser);
            String gradeClickKey = ServiceProvider.get(UserService.class).getUid() + "GradeClick";
            LiveCommonPreference bubbleTipsKey = LiveCommonPreference.KEY_LIVE_BUBBLE_TIPS;
            HashMap map = LivePreferenceUtils.getObject(bubbleTipsKey, HashMap.class);
            // When a bubble is needed, a user-triggered call sets the entry to 1.0, and a call not
            // from the user changes nothing. Without bubble info the entry is removed, and the map
            // is rewritten only if one was already stored.
            if (cateInfo != null && cateInfo.bubbleInfo != null && cateInfo.bubbleInfo.isNeedBubble) {
                if (fromUser) {
                    if (map == null) {
                        map = new HashMap();
                    }
                    map.put(gradeClickKey, 1.0);
                    LivePreferenceUtils.putObject(bubbleTipsKey, map);
                    L.i("saveGradeClickTime", "保存年级切换记录");
                }
            } else {
                if (map != null) {
                    map.remove(gradeClickKey);
                    LivePreferenceUtils.putObject(bubbleTipsKey, map);
                    L.i("saveGradeClickTime", "清除年级切换记录");
                }
            }

        }
    }

    private void saveSchoolCity(String schoolCity, int schoolCityId) {
        PreferenceUtils.setString(LivePreference.KEY_USER_SCHOOL_CITY, schoolCity);
        PreferenceUtils.setInt(LivePreference.KEY_USER_SCHOOL_CITY_ID, schoolCityId);
    }

    /**
     * 选择年级后更新年级信息
     */
    public void updateGrade(final Activity activity, final int gradeId, final String gradeName) {
        L.i("个人中心年级弹窗", "updateGradeInfo,gradeId=" + gradeId + ",gradeName=" + gradeName);
        // The stored hot-word recommendation is reset to an empty object on every grade change,
        // whether or not the user is logged in.
        LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_SEARCH_HOT_INFO, new Hotwordrecommend());
        if (AppContext2.getInstance().isLogin()) {
            updateUserGrade(activity, gradeId, gradeName);
        }
        // Runs for logged-out users too, so the gray-level config follows the selected grade
        // either way.
        fetchGrayLevel(activity, String.valueOf(gradeId));
    }

    private void updateUserGrade(final Activity activity, final int gradeId, final String gradeName) {
        // The local grade, GradeService and cache are touched only in onSuccess. On error the
        // previous grade remains and a toast is shown.
        AppContext2.getInstance().updateGrade(activity, gradeId, new UserCenterService.UserGradeUpdateCallBack() {
            @Override
            public void onSuccess() {
                AppContext2.getInstance().setGrade(gradeId);
                applyGrade(gradeId, gradeName);
                //更新孩子信息
                ServiceProvider.get(HomeworkSyncService.class).syncUserInfo();
            }

            @Override
            public void onError() {
                DialogUtil.showToast(activity, ResourceUtils.getString(R.string.server_problem), false);
            }
        });
    }

    private void fetchGrayLevel(Activity activity, String gradeId) {
        Net.post(activity, GrayLevel.Input.buildInput(gradeId), new Net.SuccessListener<GrayLevel>() {
            @Override
            public void onResponse(GrayLevel response) {
                // Stores the whole response and, separately, its user-center H5 URL, then posts
                // two event codes for listeners.
                LivePreferenceUtils.putObject(LiveCommonPreference.KEY_GRAYPLEVEL, response);
                LivePreferenceUtils
                        .putString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL, response.userCenter.h5url);
                EventBus.post(new AnnounceTextEvent<>(55));
                EventBus.postCode(59);
            }
        }, null);
    }

    /**
     * The field, GradeService and the "graID" string cache entry all receive the same grade value.
     */
    private void applyGrade(int gradeValue, String gradeStr) {
        gradeId = gradeValue;
        ServiceProvider.get(GradeService.class).setGradeId(gradeId);
        StringCache.getCache().put("graID", gradeId + "");
        // The approximate server time is converted to seconds, not hours, e.g. 90,500 ms gives 90.
        // The same value goes to the sync service and the last-change preference.
        long currentHour = DateUtils.getApproximateServerTimeMillis() / 1000;
        ServiceProvider.get(HomeworkSyncService.class).setLastChangeGradeTime(currentHour);

        // 记录最近一次修改年级时间
        PreferenceUtils.setLong(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME, currentHour);
    }
}
