/*
 * Builds the data behind the course tab screen from a local config held by MainGTC2DataCenter.
 * initData loads the config, sets the default course types and position, builds the type tab list,
 * then sends score and link data to the view on tablets or to MainGTCListViewModel on phones.
 * initCourseSubjectData and initCourseStatusData read the same config, so they only fill their
 * lists after initData has run. Most methods first call PatchProxy with a per-method id, and when
 * it reports the call supported they return its result instead of running their own body.
 */
package com.dradenor.yike.home.gtc2.presenter;

import com.baidu.media.ServiceLocator3;
import com.baidu.homework.activity.live.update.AppRequestUpdateInfo;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.GTC2Outline;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.router.service.TeachingUIService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.home.gtc2.MainGTC2DataCenter;
import com.dradenor.yike.home.gtc2.bean.MainGTC2DataTransfer;
import com.dradenor.yike.home.gtc2.bean.MainGTC2TabItem;
import com.dradenor.yike.home.gtc2.bean.MainGTCConfigBean;
import com.dradenor.yike.home.gtc2.bean.MainGTCCourseInfo;
import com.dradenor.yike.home.gtc2.bean.MainGTCTabData;
import com.dradenor.yike.home.gtc2.util.GTCLog;
import com.dradenor.yike.home.gtc2.view.IMainGTCView;
import com.dradenor.yike.home.gtc2.viewmodel.MainGTCListViewModel;
import com.dradenor.yike.senior.CourseInitHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainGTCPresenter implements IPresenter {
    /**
     * Passed to every PatchProxy call below; the class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MainGTCPresenter";

    private MainGTCConfigBean mCourseConfigData;
    /**
     * Course types of the selected tab; null until initDefaultCourseType or setCurrentCourseTypes
     * assigns it.
     */
    private List<Integer> mCourseTypes;
    /**
     * One entry per config tab, rebuilt by initCourseTypeData; getTabList hands out this same
     * list, so callers see each later rebuild.
     */
    private final List<MainGTC2TabItem> mTypeList = new ArrayList<>();
    private IMainGTCView view;
    private int mCurItem = 0;
    /**
     * Public and also written by setLastPos; initDefaultCourseType resets it to the default
     * position.
     */
    public int mLastPos = 0;
    private final List<MainGTCTabData> mSubjectList = new ArrayList<>();
    private final List<MainGTCTabData> mStatusList = new ArrayList<>();

    public MainGTCPresenter(IMainGTCView view) {
        this.view = view;
    }

    @Override
    public int getCurItem() {
        return mCurItem;
    }

    @Override
    public String getCurrentCourseTypes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59591, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (this.mCourseTypes == null) {
            // A null selection yields an empty string rather than null, so callers can compare it
            // without a null check.
            return "";
        } else {
            return MainGTC2DataTransfer.getArrayToString(this.mCourseTypes);
        }
    }

    @Override
    public Integer[] getCurrentCourseTypesArray() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59592, new Class[0], Integer[].class);
        if (result.isSupported) {
            return (Integer[]) result.result;
        } else if (this.mCourseTypes == null) {
            return new Integer[0];
        } else {
            // Returns a new array on each call, so writing to it leaves mCourseTypes unchanged.
            return this.mCourseTypes.toArray(new Integer[0]);
        }
    }

    @Override
    public int getLastPos() {
        return this.mLastPos;
    }

    @Override
    public Integer[] getOtherType(Integer[] typeArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{typeArray}, this, changeQuickRedirect, false, 59595, new Class[]{Integer[].class}, Integer[].class);
        if (result.isSupported) {
            return (Integer[]) result.result;
        }
        // Null input or an empty tab list yields null, not an empty array.
        if (typeArray == null || this.mTypeList.size() == 0) {
            return null;
        }
        MainGTC2TabItem firstItem = null;
        int count = this.mTypeList.size();
        int firstPos = -1;
        for (int i = 0; i < count; i++) {
            MainGTC2TabItem item = this.mTypeList.get(i);
            if (item != null && item.item != null) {
                // Tabs are matched by comparing the getArrayToString form of both type lists, not
                // by reference.
                if (MainGTC2DataTransfer.getArrayToString(item.item.nCourseTypes).equals(MainGTC2DataTransfer.getArrayToString(typeArray))) {
                    // A tab seen before the match that had no data is retried here before the
                    // match position is recorded.
                    if (firstItem != null) {
                        List<MainGTCCourseInfo> array = MainGTC2DataCenter.getInstance().getData(firstItem.item.nCourseTypes.toArray(new Integer[0]));
                        if (array != null && array.size() > 0) {
                            return firstItem.item.nCourseTypes.toArray(new Integer[0]);
                        }
                    }
                    firstPos = i;
                } else {
                    List<MainGTCCourseInfo> array2 = MainGTC2DataCenter.getInstance().getData(item.item.nCourseTypes.toArray(new Integer[0]));
                    if (array2 != null && array2.size() > 0) {
                        return item.item.nCourseTypes.toArray(new Integer[0]);
                    }
                    // Before the match, a tab without data is only remembered, and a later one
                    // overwrites it; after the match, the first tab with types is returned even
                    // without data.
                    if (firstPos == -1) {
                        firstItem = item;
                    } else if (!(item.item == null || item.item.nCourseTypes == null)) {
                        return item.item.nCourseTypes.toArray(new Integer[0]);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int getOtherTypePos(Integer[] typeArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{typeArray}, this, changeQuickRedirect, false, 59594, new Class[]{Integer[].class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (typeArray == null || this.mTypeList.size() == 0) {
            return -1;
        } else {
            int count = this.mTypeList.size();
            for (int i = 0; i < count; i++) {
                MainGTC2TabItem item = this.mTypeList.get(i);
                if (!(item.item == null || !MainGTC2DataTransfer.getArrayToString(item.item.nCourseTypes).equals(MainGTC2DataTransfer.getArrayToString(typeArray)))) {
                    return i;
                }
            }
            return -1;
        }
    }

    @Override
    public List<MainGTCTabData> getStatusList() {
        return this.mStatusList;
    }

    @Override
    public List<MainGTCTabData> getSubjectList() {
        return this.mSubjectList;
    }

    @Override
    public List<MainGTC2TabItem> getTabList() {
        return this.mTypeList;
    }

    @Override
    public void initCourseStatusData() {
        // Fills mStatusList from the select entry named "status".
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59589, new Class[0], Void.TYPE).isSupported) {
            initFilterData(this.mStatusList, "status");
        }
    }

    @Override
    public void initCourseSubjectData() {
        // Fills mSubjectList from the select entry named "subject".
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59588, new Class[0], Void.TYPE).isSupported) {
            initFilterData(this.mSubjectList, "subject");
        }
    }

    @Override
    public void initCourseTypeData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59587, new Class[0], Void.TYPE).isSupported) {
            // Cleared before the null check, so with no config loaded the tab list ends up empty.
            this.mTypeList.clear();
            MainGTCConfigBean list = this.mCourseConfigData;
            if (list != null) {
                Iterator<GTC2Outline.OlTabListItem> it = list.olTabList.iterator();
                while (it.hasNext()) {
                    GTC2Outline.OlTabListItem temp = it.next();
                    MainGTC2TabItem item = new MainGTC2TabItem();
                    // Keeps the whole config entry so later lookups can read its nCourseTypes;
                    // value carries the display name.
                    item.item = temp;
                    item.value = temp.name;
                    this.mTypeList.add(item);
                }
            }
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59584, new Class[0], Void.TYPE).isSupported) {
            this.mCourseConfigData = MainGTC2DataCenter.getInstance().getLocalConfig();
            // The default types and position are set before the tab list is built; the config must
            // already be loaded because initCourseTypeData reads mCourseConfigData.
            initDefaultCourseType();
            initCourseTypeData();
            // Tablets get the score and link pushed straight to the view and stop here; phones
            // only forward the values that are non-null, through static MainGTCListViewModel
            // calls.
            if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) {
                this.view.updateUserScore(this.mCourseConfigData.olScoreInfo);
                this.view.updateCalendarUrl(this.mCourseConfigData.olJumpUrl);
                return;
            }
            if (this.mCourseConfigData.olScoreInfo != null) {
                MainGTCListViewModel.updateScoreForPhone(this.mCourseConfigData.olScoreInfo);
            }
            if (this.mCourseConfigData.olJumpUrl != null) {
                MainGTCListViewModel.updateTimeTableForPhone(this.mCourseConfigData.olJumpUrl);
                // The same jump URL object feeds both the timetable and the download entry on
                // phones.
                MainGTCListViewModel.updateDownloadForPhone(this.mCourseConfigData.olJumpUrl);
            }
        }
    }

    @Override
    public void initDefaultCourseType() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59586, new Class[0], Void.TYPE).isSupported) {
            this.mCourseTypes = MainGTC2DataCenter.getInstance().getDefaultType();
            this.mCurItem = MainGTC2DataCenter.getInstance().getDefaultPos();
            // Last position starts equal to the current item, so nothing counts as changed until
            // setLastPos is called.
            this.mLastPos = this.mCurItem;
        }
    }

    /**
     * Copies the options of every select entry whose selectName equals key into data, turning each
     * option value into a string key and its showName into the value. For example, an option with
     * value 3 becomes key "3". When no config is loaded, data is left untouched.
     */
    void initFilterData(List<MainGTCTabData> data, String key) {
        if (!PatchProxy.proxy(new Object[]{data, key}, this, changeQuickRedirect, false, 59590, new Class[]{List.class, String.class}, Void.TYPE).isSupported && this.mCourseConfigData != null) {
            List<GTC2Outline.OlSelectListItem> list = this.mCourseConfigData.olSelectList;
            // Clearing first means repeated calls replace the entries instead of adding them
            // twice; several matching select entries are all appended.
            data.clear();
            if (list != null) {
                for (GTC2Outline.OlSelectListItem item : list) {
                    if (item != null && key.equals(item.selectName) && item.optionList != null) {
                        for (GTC2Outline.OlSelectListItem.OptionListItem listItem : item.optionList) {
                            MainGTCTabData des = new MainGTCTabData();
                            des.key = "" + listItem.value;
                            des.value = listItem.showName;
                            data.add(des);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initOtherData() {
        // Runs three side tasks that do not touch the presenter's state: an upgrade-report check,
        // a play-time upload, and the course init hook.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59585, new Class[0], Void.TYPE).isSupported) {
            AppRequestUpdateInfo.judgeLocalUpgradeDataIsNeedReport();
            TeachingUIService service = ServiceLocator3.getInstance().getService(TeachingUIService.class);
            // The service lookup can return null, in which case the upload is skipped.
            if (service != null) {
                service.uploadPlayTimeInfo();
            }
            CourseInitHelper.invokeWhenCourseInit();
        }
    }

    @Override
    public void setCurrentCourseTypes(MainGTC2TabItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 59593, new Class[]{MainGTC2TabItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // An item without config data is logged and ignored, so the previous selection stays in
        // place.
        if (item == null || item.item == null) {
            GTCLog.L.e(TAG, "数据有问题：" + item);
        } else {
            // Stores the tab's own list reference, so later changes to that list also change the
            // current selection.
            this.mCourseTypes = item.item.nCourseTypes;
        }
    }

    @Override
    public void setLastPos(int pos) {
        this.mLastPos = pos;
    }
}
