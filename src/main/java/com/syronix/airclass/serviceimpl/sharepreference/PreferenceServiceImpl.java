/*
 * Implements PreferenceService by mapping each getter and setter onto one fixed key in one of
 * several preference helpers: general PreferenceUtils keys, live-lesson LivePreferenceUtils keys,
 * GradePreferences, and the passport token helpers. The class keeps no state of its own; every
 * value lives in those stores, so separate instances see the same data. Most methods first ask the
 * Robust PatchProxy whether a hot patch replaces them and, if one does, run the dispatched code
 * instead of the local body. The Route annotation lets ARouter find and create the class by its
 * path string.
 */
package com.syronix.airclass.serviceimpl.sharepreference;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.DebugSwitches;
import com.baidu.media.GradePreferences;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.UserInfoPreference;
import com.baidu.homework.common.login.UseInfoMove;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.service.sharepreference.PreferenceService;

import java.util.HashSet;

/**
 * Callers resolve this service through this exact path string, so renaming it breaks every lookup
 * that uses the old string.
 */
@Route(path = "/app/com/syronix/airclass/serviceimpl/sharepreference/preferenceserviceimpl")
public class PreferenceServiceImpl implements PreferenceService {

    /**
     * Static and shared by every instance; each guarded method hands it to PatchProxy.isSupport,
     * along with its arguments, declared parameter types and return type, to decide whether a
     * patch takes over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public String getPhoneNum() {
        return "";
    }

    @Override
    public void setPhoneNum(String num) {

    }

    @Override
    public String getZybduss() {
        // The patch check and the dispatch call receive identical arguments, including the same
        // integer and type arrays; editing one without the other would let the check and the call
        // disagree about which method is meant.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22218, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22218, new Class[0], String.class);
        }
        // The token is read through UseInfoMove, while setZybduss writes it with DebugSwitches
        // under UserInfoPreference's key, so a change of key or storage has to be made on both
        // sides.
        return UseInfoMove.getzybuss();
    }

    @Override
    public void setZybduss(String zybuss) {
        if (PatchProxy.isSupport(new Object[]{zybuss}, this, changeQuickRedirect, false, 22219, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{zybuss}, this, changeQuickRedirect, false, 22219, new Class[]{String.class}, Void.TYPE);
        } else {
            DebugSwitches.putString(UserInfoPreference.KEY_PASSPORT_ZYBUSS, zybuss);
        }
    }


    @Override
    public boolean getTipsSwitch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22222, new Class[0], Boolean.TYPE)) {
            // accessDispatch returns a plain Object, so the result is cast to Boolean and unboxed;
            // a patch that returns anything else makes the cast fail.
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22222, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return PreferenceUtils.getBoolean(CommonPreference.SWITCH_TIPS);
    }

    @Override
    public void setTipsSwitch(boolean on) {
        // The boolean argument is packed as a Byte of 1 or 0 in the argument array while the
        // declared type stays Boolean.TYPE; the same packing is repeated in the dispatch call
        // below.
        if (PatchProxy.isSupport(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22223, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22223, new Class[]{Boolean.TYPE}, Void.TYPE);
            // This early return does the job of the else branch in the other setters: the local
            // write runs only when no patch applies.
            return;
        }
        PreferenceUtils.setBoolean(CommonPreference.SWITCH_TIPS, on);
    }

    @Override
    public String getAppealId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22216, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22216, new Class[0], String.class);
        }
        // Reads CommonPreference.KEY_APPEAL_ID from the general store, the same key setAppealId
        // writes, so a value set there is the one read back here.
        return PreferenceUtils.getString(CommonPreference.KEY_APPEAL_ID);
    }

    @Override
    public void setAppealId(String appealId) {
        if (PatchProxy.isSupport(new Object[]{appealId}, this, changeQuickRedirect, false, 22217, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appealId}, this, changeQuickRedirect, false, 22217, new Class[]{String.class}, Void.TYPE);
        } else {
            PreferenceUtils.setString(CommonPreference.KEY_APPEAL_ID, appealId);
        }
    }

    @Override
    public int getGradeId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22211, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22211, new Class[0], Integer.TYPE)).intValue();
        }
        // The grade id comes from GradePreferences, while getGradeName reads the live-lesson
        // store, so the id and the name live in two places and updating one does not update the
        // other through this class.
        return GradePreferences.getGradeId();
    }

    @Override
    public String getGradeName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22210, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22210, new Class[0], String.class);
        }
        return LivePreferenceUtils.getString(LiveCommonPreference.KEY_LIVE_GRADE_NAME);
    }

    @Override
    public HashSet<String> getLiveCourseMark() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22212, new Class[0], HashSet.class)) {
            return (HashSet) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22212, new Class[0], HashSet.class);
        }
        // Reads the same KEY_LIVE_COURSE_MARK key that setLiveCourseMark writes; the helper's set
        // is cast to HashSet to fit the interface's return type.
        return (HashSet) LivePreferenceUtils.getStringSet(LiveCommonPreference.KEY_LIVE_COURSE_MARK);
    }

    @Override
    public void setLiveCourseMark(HashSet<String> stringSet) {
        if (PatchProxy.isSupport(new Object[]{stringSet}, this, changeQuickRedirect, false, 22213, new Class[]{HashSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stringSet}, this, changeQuickRedirect, false, 22213, new Class[]{HashSet.class}, Void.TYPE);
        } else if (stringSet != null) {
            LivePreferenceUtils.putStringSet(LiveCommonPreference.KEY_LIVE_COURSE_MARK, stringSet);
        }
    }

    @Override
    public void setIsFirstEnter(boolean isFirstEnter) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFirstEnter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22214, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFirstEnter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22214, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // This class only writes the first-enter flag and the play-guide flag below; it has no
            // getter for either key.
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_IS_FIRST_ENTER, isFirstEnter);
        }
    }

    @Override
    public void setIsHaveShowPlayGuide(boolean isShowed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShowed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22215, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShowed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22215, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            LivePreferenceUtils.putBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE, isShowed);
        }
    }

    @Override
    public String getTipsNo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22220, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22220, new Class[0], String.class);
        }
        // TIPSNO sits in the general store next to SWITCH_TIPS; this getter and setTipsNo use the
        // same key and pass the string through unchanged.
        return PreferenceUtils.getString(CommonPreference.TIPSNO);
    }

    @Override
    public void setTipsNo(String tipsno) {
        if (PatchProxy.isSupport(new Object[]{tipsno}, this, changeQuickRedirect, false, 22221, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tipsno}, this, changeQuickRedirect, false, 22221, new Class[]{String.class}, Void.TYPE);
        } else {
            PreferenceUtils.setString(CommonPreference.TIPSNO, tipsno);
        }
    }

    @Override
    public String getShopingMallClickedRedpoint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22224, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22224, new Class[0], String.class);
        }
        // The red-point state is kept as a string under one key; this class stores and returns it
        // without parsing or checking it.
        return PreferenceUtils.getString(CommonPreference.USER_ITEM_SHOPPING_MALL_CLICKED_REDPOINT);
    }

    @Override
    public void setShopingMallClickedRedpoint(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 22225, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, 22225, new Class[]{String.class}, Void.TYPE);
        } else {
            PreferenceUtils.setString(CommonPreference.USER_ITEM_SHOPPING_MALL_CLICKED_REDPOINT, str);
        }
    }
}
