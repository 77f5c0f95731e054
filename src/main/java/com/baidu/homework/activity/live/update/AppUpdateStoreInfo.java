/*
 * Keeps the latest AppUpdateStoreItem for each update position in one process-wide instance,
 * mirrored to preferences under KEY_LIVE_FORCE_UPDATE_INFO. The writers (updateOnePostion,
 * storeUpdateInfoNew, storeUpdateInfo and clear) replace or empty that instance and then save it.
 * getUpdateInfo instead reads the saved copy from preferences on each call and decides whether the
 * item for a position should be shown. Because several methods work on the static instance
 * directly, getInstance must have run before any of them is called.
 */
package com.baidu.homework.activity.live.update;

import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.homework.common.net.model.v1.Indexappupdate;
import com.baidu.homework.common.net.model.v1.Studentcenter;
import com.baidu.homework.common.net.model.v1.Stuinclassindex;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateStoreInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced as a whole by the writers. A reference taken before a write still points at the old
     * object, whose list the writer has already cleared.
     */
    private static AppUpdateStoreInfo instance;

    private List<AppUpdateStoreItem> appUpdateInfo = new ArrayList<>();

    public static AppUpdateStoreInfo getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3011, new Class[0], AppUpdateStoreInfo.class);
        if (result.isSupported) {
            return (AppUpdateStoreInfo) result.result;
        }
        if (instance == null) {
            instance = new AppUpdateStoreInfo();
        }
        return instance;
    }

    private int getUpdateTaskId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3017, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Reads a task id saved under KEY_LIVE_UPDATE_ID; getUpdateInfo compares it with each
        // item's taskId.
        return LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_UPDATE_ID);
    }

    public AppUpdateStoreItem getUpdateInfo(String source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3012, new Class[]{String.class}, AppUpdateStoreItem.class);
        if (result.isSupported) {
            return (AppUpdateStoreItem) result.result;
        }
        AppUpdateStoreInfo storeInfo = getStoreInfo();
        if (storeInfo == null) {
            return null;
        } else {
            List<AppUpdateStoreItem> list = storeInfo.appUpdateInfo;
            for (AppUpdateStoreItem item : list) {
                if (item.updatePosition.equals(source)) {
                    // A forced item is always returned; any other item is returned only when its
                    // taskId differs from the saved id. For example, with saved id 7, a needUpdate
                    // 2 item with taskId 7 is skipped, while one with taskId 8 is returned.
                    if (item.isForceUpdate() ||
                            (getUpdateTaskId() != item.taskId && !item.isForceUpdate())) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    private void convertUpdateInfo(Object updateInfo) {
        if (PatchProxy.proxy(new Object[]{updateInfo}, this, changeQuickRedirect, false, 3014, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        instance.appUpdateInfo.clear();
        setAppUpdateInfo(updateInfo);
    }

    private void setAppUpdateInfo(Object updateInfo) {
        Gson gson;
        if (PatchProxy.proxy(new Object[]{updateInfo}, this, changeQuickRedirect, false, 3015, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        gson = new Gson();
        // Gson round-trips the model through JSON, so only fields whose names match this class's
        // fields, such as appUpdateInfo, carry over. The result becomes the new static instance.
        instance = gson.fromJson(gson.toJson(updateInfo), AppUpdateStoreInfo.class);
    }

    private AppUpdateStoreInfo getStoreInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3020, new Class[0], AppUpdateStoreInfo.class);
        return result.isSupported ? (AppUpdateStoreInfo) result.result : LivePreferenceUtils.getObject(LiveCommonPreference.KEY_LIVE_FORCE_UPDATE_INFO, AppUpdateStoreInfo.class);
    }

    private void doStore() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3018, new Class[0], Void.TYPE).isSupported) {
            LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_FORCE_UPDATE_INFO, instance);
        }
    }

    public void updateOnePostion(AppUpdateStoreItem storeItem) {
        if (PatchProxy.proxy(new Object[]{storeItem}, this, changeQuickRedirect, false, 3016, new Class[]{AppUpdateStoreItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts from the saved copy rather than the in-memory instance, so positions saved
        // earlier are kept. With nothing saved, it starts from an empty set.
        AppUpdateStoreInfo storeInfo = getStoreInfo();
        if (storeInfo == null) {
            storeInfo = new AppUpdateStoreInfo();
        }

        boolean findItem = false;
        List<AppUpdateStoreItem> storeinfoList = storeInfo.appUpdateInfo;
        for (AppUpdateStoreItem item : storeinfoList) {
            if (item.updatePosition.equals(storeItem.updatePosition)) {
                storeinfoList.remove(item);
                storeinfoList.add(storeItem);
                findItem = true;
                break;
            }
        }
        if (!findItem) {
            storeinfoList.add(storeItem);
        }

        // Empties the old instance's list before the loaded copy takes its place, then saves the
        // whole set.
        instance.appUpdateInfo.clear();
        instance = storeInfo;

        doStore();
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Saves the emptied instance instead of removing the key, so the saved copy remains but
        // holds no items.
        if (instance.appUpdateInfo != null) {
            instance.appUpdateInfo.clear();
        }

        LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_FORCE_UPDATE_INFO, instance);
    }

    @Deprecated
    public void storeUpdateInfo(Object updateInfo) {
        // Any other type leaves the instance unchanged, yet doStore below still saves it.
        if (updateInfo instanceof Indexappupdate
                || updateInfo instanceof Courselessoncontent
                || updateInfo instanceof Stuinclassindex
                || updateInfo instanceof Studentcenter) {
            convertUpdateInfo(updateInfo);
        }
        doStore();
    }

    public void storeUpdateInfoNew(AppUpdateStoreInfo updateStoreInfo) {
        if (PatchProxy.proxy(new Object[]{updateStoreInfo}, this, changeQuickRedirect, false, 3013, new Class[]{AppUpdateStoreInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        instance.appUpdateInfo.clear();
        instance = updateStoreInfo;

        // Only items with needUpdate 1 or 2 are queued for reporting; 0 and any other value are
        // skipped. The whole set is saved afterwards.
        for (AppUpdateStoreItem item : updateStoreInfo.appUpdateInfo) {
            switch (item.needUpdate) {
                case 1:
                case 2:
                    AppRequestUpdateInfo.saveUpgradeDataWithItem(item);
                    break;
                case 0:
                    break;
            }
        }

        doStore();
    }


}
