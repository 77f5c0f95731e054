/*
 * Declares the presenter contract for the course tab screen: loading configuration, building type,
 * subject and status tab lists, and tracking the selected course types and positions. The init
 * methods fill the lists that the getters return.
 */
package com.dradenor.yike.home.gtc2.presenter;

import com.dradenor.yike.home.gtc2.bean.MainGTC2TabItem;
import com.dradenor.yike.home.gtc2.bean.MainGTCTabData;

import java.util.List;

public interface IPresenter {
    int getCurItem();

    String getCurrentCourseTypes();

    Integer[] getCurrentCourseTypesArray();

    int getLastPos();

    Integer[] getOtherType(Integer[] types);

    int getOtherTypePos(Integer[] types);

    List<MainGTCTabData> getStatusList();

    List<MainGTCTabData> getSubjectList();

    List<MainGTC2TabItem> getTabList();

    void initCourseStatusData();

    void initCourseSubjectData();

    void initCourseTypeData();

    void initData();

    void initDefaultCourseType();

    void initOtherData();

    void setCurrentCourseTypes(MainGTC2TabItem item);

    void setLastPos(int i);
}
