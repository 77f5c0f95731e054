/*
 * A process-wide singleton that caches the home page's class data: the outline config with its
 * tabs, the default tab and its course types, today's live courses grouped by type, and a red-dot
 * flag persisted in MMKV. saveData groups courses under keys of the form courseType +
 * "_on_the_air", and getData and removeData rebuild the same keys to read and drop groups.
 * setOutlineData must run before getDefaultType and getDefaultPos return anything other than their
 * initial empty list and 0.
 */
package com.dradenor.yike.home.gtc2;

import com.baidu.media.MmkvStorage;
import com.baidu.homework.common.net.model.v1.GTC2Outline;
import com.dradenor.yike.home.gtc2.bean.MainGTCConfigBean;
import com.dradenor.yike.home.gtc2.bean.MainGTCCourseInfo;
import com.dradenor.yike.home.gtc2.bean.MainGTCCourseListData;
import com.dradenor.yike.home.gtc2.util.GTCLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainGTC2DataCenter {
    private static final String TAG = "MainGTC2DataCenter";

    private static MainGTC2DataCenter mInstance = new MainGTC2DataCenter();

    public static MainGTC2DataCenter getInstance() {
        return mInstance;
    }

    private volatile GTC2Outline mOutlineData;
    /**
     * Holds the default tab's own nCourseTypes list, not a copy, and clear() resets neither this
     * list nor defaultItem.
     */
    private List<Integer> mDefaultTypeArray = new ArrayList<>();
    private int defaultItem = 0;
    private Map<String,List<MainGTCCourseInfo>> mCourseDataMap = new LinkedHashMap<>();

    private MmkvStorage mRedDotKV = new MmkvStorage();

    private MainGTC2DataCenter() {

    }
    /**
     * Replaces everything saved before, and a null courseListData throws. Items of types 2, 2 and
     * 5 give the key "2_on_the_air" with two items and the key "5_on_the_air" with one, and the
     * log prints 2. Every kept item is also tagged ON_THE_AIR.
     */
    public void saveData(MainGTCCourseListData courseListData){
        mCourseDataMap.clear();

        List<MainGTCCourseInfo> list;
        for (MainGTCCourseInfo item : courseListData.getCourseList()) {
            if(item == null || item.nlCourseInfo == null){
                continue;
            }
            int courseType = item.nlCourseInfo.nCourseType;
            item.sectionType = MainGTCConstant.ListType.ON_THE_AIR;
            list = mCourseDataMap.get(courseType + "_" + MainGTCConstant.ListType.ON_THE_AIR);
            if(list == null){
                list = new ArrayList<>();
                mCourseDataMap.put(courseType + "_" + MainGTCConstant.ListType.ON_THE_AIR,list);
            }
            list.add(item);
        }
        GTCLog.L.d(TAG, "保存今日直播：" + mCourseDataMap.size());
    }

    public void clear(){
        mOutlineData = null;
        mCourseDataMap.clear();
    }

    public void setOutlineData(GTC2Outline data){
        mOutlineData = data;

        GTCLog.L.d(TAG, "setOutlineData");
        if(data == null || data.olTabList == null){
            return;
        }
        int size = data.olTabList.size();
        for (int i = 0; i < size; i++) {
            GTC2Outline.OlTabListItem item = data.olTabList.get(i);
            // The loop does not stop at a match, so with several default tabs the last one wins.
            // With no default tab, the previous default stays.
            if(item != null && item.isDefault == 1){
                mDefaultTypeArray = item.nCourseTypes;
                defaultItem = i;
            }
        }
    }
    public GTC2Outline getOutlineData(){
        return mOutlineData;
    }

    /**
     * Returns a new config on each call. The tab and select lists are copied, but their items, the
     * score info and the jump info are shared with the outline. Score info is copied only when
     * show is non-zero.
     */
    public MainGTCConfigBean getLocalConfig(){

        MainGTCConfigBean config = new MainGTCConfigBean();
        if(mOutlineData != null){
            if(mOutlineData.olTabList != null){
                config.olTabList.addAll(mOutlineData.olTabList);
            }
            if(mOutlineData.olSelectList != null){
                config.olSelectList.addAll(mOutlineData.olSelectList);
            }
            if(mOutlineData.olScoreInfo != null && mOutlineData.olScoreInfo.show != 0){
                config.olScoreInfo = mOutlineData.olScoreInfo;
            }
            config.olJumpUrl = mOutlineData.olJumpInfo;
        }
        if(config.olTabList.size() == 0){GTCLog.L.e(TAG, "暂无数据");}
        return config;
    }

    public List<Integer> getDefaultType(){
        return mDefaultTypeArray;
    }

    public int getDefaultPos(){
        return defaultItem;
    }

    /**
     * Results follow the order of the arguments, so getData(5, 2) lists type-5 courses before
     * type-2 ones. Unknown types add nothing, and passing no types gives an empty list.
     */
    public List<MainGTCCourseInfo> getData(Integer... types){
        List<MainGTCCourseInfo> result = new ArrayList<>();
        List<MainGTCCourseInfo> list;
        if(types != null ){
            for (Integer type : types) {
                list = mCourseDataMap.get(type +  "_" + MainGTCConstant.ListType.ON_THE_AIR);
                if(list != null){
                    result.addAll(list);
                }
            }
        }

        return result;
    }

    public void removeData(Integer ...types ){
        if(types != null){
            for (Integer type : types) {
                mCourseDataMap.remove(type +  "_" + MainGTCConstant.ListType.ON_THE_AIR);
            }
        }
    }
    /**
     * 判断是否需要显示评价红点
     *
     * @return true显示 false 不显示
     */
    public boolean isCanShowRedDot(){
        return mRedDotKV.containsKey2(MainGTCConstant.KEY_INDEX_SCORE_RED_DOT,MainGTCConstant.MMKV_NAMESPACE,true);
    }

    /**
     * 设置红点消失
     */

    public void setRedDotClick(boolean isClick){
        // Writes the same key and namespace that isCanShowRedDot checks.
        mRedDotKV.putBoolean(MainGTCConstant.KEY_INDEX_SCORE_RED_DOT, isClick, MainGTCConstant.MMKV_NAMESPACE, true);
    }
}
