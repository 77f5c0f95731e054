package com.baidu.media;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.IndexAd;
import com.baidu.homework.common.net.model.v1.Indexappupdate;
import com.baidu.homework.common.net.model.v1.Indexcourselist;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;

/**
 * View side of the live home page's data loading (implemented by the home page fragment, driven
 * by HomeDataPresenter): each loaded block arrives with isNetData telling a network answer from
 * a cached one.
 */
public interface HomeDataView {
    /** The operate-data load is starting. */
    void load();

    /** The operate-data load failed. */
    void showError(NetError error);

    void onAppUpdate(Indexappupdate data, boolean isNetData);

    void onCourseList(Indexcourselist data, boolean isNetData);

    void onIndexAd(IndexAd data, boolean isNetData);

    void onOperateData(Indexoperatedata data, boolean isNetData);
}
