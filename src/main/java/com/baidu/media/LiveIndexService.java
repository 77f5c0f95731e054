package com.baidu.media;

import com.baidu.homework.common.net.model.v1.IndexAd;
import com.baidu.homework.common.net.model.v1.Indexappupdate;
import com.baidu.homework.common.net.model.v1.Indexcourselist;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;

/**
 * Data service of the live home page (model of HomeDataPresenter). Each load takes the grade id
 * and answers through ResultCallback11, whose flag tells a network answer (true) from a cached one
 * (false).
 */
public interface LiveIndexService {

    /** One request of the home page; enqueue starts it. */
    interface Request<T> {
        void enqueue(ResultCallback11<T> callback);
    }

    Request<Indexappupdate> appUpdate(int grade);

    Request<Indexcourselist> courseList(int grade);

    Request<IndexAd> indexAd(int grade);

    Request<Indexoperatedata> operateData(int grade);

    /** The answer of the request to this path has been handed to the view. */
    void onRequestFinished(String path);

    /** The page's main data (operate data) has been loaded and shown. */
    void onDataLoaded();

    /** Cancels every request still running. */
    void cancel();
}
