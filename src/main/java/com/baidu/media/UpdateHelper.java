/*
 * Decides whether to show an app update prompt for a key, reading the stored update item from
 * AppUpdateStoreInfo and acting on its needUpdate value, where zero means no update. checkUpdate
 * goes through handleUpdateItem, which opens a dialog through ApkUpdater. The two show methods
 * instead render the prompt inside a container view of a fragment through AppUpdateHelper, and
 * clear and hide that container when no update is needed. Each public method first asks PatchProxy
 * for a replacement result and returns it when supported. A true result means a prompt was shown,
 * and each path logs stats events tagged with the caller's from value.
 */
package com.baidu.media;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.page.StudyTaskFragment;
import com.syronix.arc.gate.Arc;

/**
 * app升级工具类
 */
public class UpdateHelper {
    /**
     * Handed to every PatchProxy.proxy call below; each method passes its own numeric id alongside
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean handleUpdateItem(AppUpdateStoreItem item, String from) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, from}, null, changeQuickRedirect, true, 3588, new Class[]{AppUpdateStoreItem.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null item and a needUpdate of 0 are treated alike: no dialog is shown and false is
        // returned.
        if (item != null && item.needUpdate != 0) {
            ApkUpdater.showUpdateDialog(item, from);
            // The update type is sent as a string, for example needUpdate 2 becomes "2".
            StatsReporter.logStatEventWithParams("N30_0_1", "", "", "", "", StatsReporter.popParam, from, "updateType", item.needUpdate + "");
            return true;
        }
        return false;
    }

    public static boolean checkUpdate(String key, String from) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, from}, null, changeQuickRedirect, true, 3587, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        AppUpdateStoreItem item = AppUpdateStoreInfo.getInstance().getUpdateInfo(key);
        // The check event is logged before the item is inspected, so it is recorded whether or not
        // an update is shown.
        StatsReporter.logStatEventWithParams("N30_0_1_CHECK_UPDATE", "", "", "", "", StatsReporter.popParam, from);
        return handleUpdateItem(item, from);
    }

    public static boolean showLiveUpdateDialog(LiveSelectTabFragment fragment, String key, String from) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment, key, from}, null, changeQuickRedirect, true, 3589, new Class[]{LiveSelectTabFragment.class, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A fragment that is null or detached from its activity gets no prompt.
        if (fragment == null || fragment.getActivity() == null) {
            return false;
        }
        AppUpdateStoreItem item = AppUpdateStoreInfo.getInstance().getUpdateInfo(key);
        // The container is used below without a null check, unlike the study task variant.
        ViewGroup viewGroup = (ViewGroup) fragment.findViewById(R.id.update_select_tab_live_container);
        StatsReporter.logStatEventWithParams("N30_0_1_CHECK_UPDATE", "", "", "", "", StatsReporter.popParam, from);
        if (item != null && item.needUpdate != 0) {
            // Value 1 is logged as a forced update; the empty click listener lets the container
            // take taps without doing anything.
            if (item.needUpdate == 1) {
                Arc.writeLogWithType("hall", 2, "HomeMain_LiveUpdateInfoHelper", "app版本升级弹窗：强制升级", "", "", "");
                viewGroup.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                    }
                });
            } else if (item.needUpdate == 2) {
                Arc.writeLogWithType("hall", 2, "HomeMain_LiveUpdateInfoHelper", "app版本升级弹窗：普通升级", "", "", "");
                // Value 2 is logged as a normal update; the click listener is cleared and the
                // item's taskId is saved to preferences under KEY_LIVE_UPDATE_ID.
                viewGroup.setOnClickListener((View.OnClickListener) null);
                LivePreferenceUtils.putInt(LiveCommonPreference.KEY_LIVE_UPDATE_ID, item.taskId);
            }
            // Any nonzero value reaches here, including values other than 1 or 2, which skip both
            // branches and keep whatever listener the container already had.
            viewGroup.setVisibility(View.VISIBLE);
            StatsReporter.logStatEventWithParams("N30_0_1", "", "", "", "", StatsReporter.popParam, from, "updateType", item.needUpdate + "");
            AppUpdateHelper.showUpdateView(viewGroup, item, from);
            return true;
        }
        Arc.writeLogWithType("hall", 2, "HomeMain_LiveUpdateInfoHelper", "app版本升级弹窗：无须升级", "", "", "");
        // Clears any earlier prompt before hiding, so a later call starts from an empty container.
        viewGroup.removeAllViews();
        viewGroup.setVisibility(View.GONE);
        viewGroup.setOnClickListener((View.OnClickListener) null);
        return false;
    }

    public static boolean showStudyTaskUpdateDialog(StudyTaskFragment fragment, String key, String from) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment, key, from}, null, changeQuickRedirect, true, 3590, new Class[]{StudyTaskFragment.class, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (fragment == null || fragment.getActivity() == null) {
            return false;
        }
        AppUpdateStoreItem item = AppUpdateStoreInfo.getInstance().getUpdateInfo(key);
        ViewGroup viewGroup = (ViewGroup) fragment.findViewById(R.id.update_study_task);
        // Here a missing container is logged at type 4 and the method returns false before any
        // stats event is sent.
        if (viewGroup == null) {
            Arc.writeLogWithType("hall", 4, "HomeMain_LiveUpdateInfoHelper", "学习任务升级弹窗页面容器获取为空", "", "", "");
            return false;
        }
        StatsReporter.logStatEventWithParams("N30_0_1_CHECK_UPDATE", "", "", "", "", StatsReporter.popParam, from);
        if (item != null && item.needUpdate != 0) {
            // Same handling as the live tab: 1 installs an empty click listener, 2 clears it and
            // saves the taskId.
            if (item.needUpdate == 1) {
                Arc.writeLogWithType("hall", 2, "HomeMain_LiveUpdateInfoHelper", "app版本升级弹窗：强制升级", "", "", "");
                viewGroup.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                    }
                });
            } else if (item.needUpdate == 2) {
                Arc.writeLogWithType("hall", 2, "HomeMain_LiveUpdateInfoHelper", "app版本升级弹窗：普通升级", "", "", "");
                viewGroup.setOnClickListener((View.OnClickListener) null);
                // Writes the same preference key as the live tab variant, so whichever of the two
                // runs later sets the stored id.
                LivePreferenceUtils.putInt(LiveCommonPreference.KEY_LIVE_UPDATE_ID, item.taskId);
            }
            viewGroup.setVisibility(View.VISIBLE);
            StatsReporter.logStatEventWithParams("N30_0_1", "", "", "", "", StatsReporter.popParam, from, "updateType", item.needUpdate + "");
            AppUpdateHelper.showUpdateView(viewGroup, item, from);
            return true;
        }
        Arc.writeLogWithType("hall", 2, "HomeMain_LiveUpdateInfoHelper", "app版本升级弹窗：无须升级", "", "", "");
        // As in the live tab variant, the container is emptied, hidden and loses its click
        // listener when needUpdate is 0 or the item is null.
        viewGroup.removeAllViews();
        viewGroup.setVisibility(View.GONE);
        viewGroup.setOnClickListener((View.OnClickListener) null);
        return false;
    }
}
