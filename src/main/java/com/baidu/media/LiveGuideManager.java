/*
 * Shows one-time guides on a live playback screen: a full overlay added to a given parent that
 * stays until touched, and two popups anchored to a target view. Each guide is gated by its own
 * boolean in LivePreferenceUtils, so once that flag is set the guide is skipped. Popup controllers
 * are created lazily and kept in fields, so dismissPopups can close any that are open and drop
 * them. Every public method first asks PatchProxy and skips its body when a patch handles the
 * call.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveGuideManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context for inflating guide layouts and showing popups, held for this manager's lifetime.
     */
    private Activity activity;

    private ListPopupController playbackPopup;
    private ListPopupController newSignPopup;
    private ListPopupController choosePopup;

    public LiveGuideManager(Activity activity) {
        this.activity = activity;
    }

    public void showVideoPlayGuide(final ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 19353, new Class[]{ViewGroup.class}, Void.TYPE).isSupported
                || LivePreferenceUtils.getBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE)) {
            return;
        }
        View inflate = View.inflate(activity, R.layout.live_video_play_guide, null);
        // Because the flag is set only on touch, calling again before the first overlay is touched
        // adds a second overlay.
        parent.addView(inflate);
        inflate.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 19355, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The overlay is removed before the flag is stored. Returning true consumes the
                // event, so it is not dispatched to views beneath the overlay.
                parent.removeView(v);
                LivePreferenceUtils.setBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE, true);
                return true;
            }
        });
    }

    //关闭所有
    public void dismissAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissPopups();
    }

    public void showChoosePlaybackGuide(View targetView) {
        if (PatchProxy.proxy(new Object[]{targetView}, this, changeQuickRedirect, false, 19348, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveCommonPreference preference = LiveCommonPreference.KEY_PLAYBACK_SHOW_CHOOSE_PLAYBACK_GUIDE;
        if (LivePreferenceUtils.getBoolean(preference)) {
            return;
        }
        // The controller is reused across calls until dismissPopups clears it.
        if (choosePopup == null) {
            choosePopup = new ListPopupController();
        }
        View view = View.inflate(activity, R.layout.live_pop_choose_playback, null);
        choosePopup.showPopup(activity, view, 3000L, targetView, 13);
        // Unlike the overlay, this flag is set as soon as the popup is shown, so the guide counts
        // as seen even if it is dismissed at once.
        LivePreferenceUtils.setBoolean(preference, true);
    }

    //关闭所有提示
    public void dismissPopups() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each controller is nulled after dismissal, so the next show call builds a new one.
        if (playbackPopup != null) {
            playbackPopup.dismissPopup();
            playbackPopup = null;
        }
        if (newSignPopup != null) {
            newSignPopup.dismissPopup();
            newSignPopup = null;
        }
        if (choosePopup != null) {
            choosePopup.dismissPopup();
            choosePopup = null;
        }
    }

    public void showNewSignGuide(View targetView) {
        if (PatchProxy.proxy(new Object[]{targetView}, this, changeQuickRedirect, false, 19349, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveCommonPreference preference = LiveCommonPreference.KEY_PLAYBACK_SHOW_NEW_SIGN_NEW_GUIDE;
        if (LivePreferenceUtils.getBoolean(preference)) {
            return;
        }
        if (newSignPopup == null) {
            newSignPopup = new ListPopupController();
        }
        View view = View.inflate(activity, R.layout.live_pop_newsign, null);
        // x is 50 dp on tablets and 55 dp otherwise, converted to pixels before the call to
        // showAnchored.
        int x = ScreenDensityUtil.isTablet(view.getContext())
                ? ScreenDensityUtil.dpToPx(50.0f)
                : ScreenDensityUtil.dpToPx(55.0f);
        newSignPopup.showAnchored(activity, view, 3000L, targetView, 38, x);
        LivePreferenceUtils.setBoolean(preference, true);
    }


}
