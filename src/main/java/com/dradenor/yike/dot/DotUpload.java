/*
 * Sends dot data to the log service. addDotForce() sends a single string by GET or POST through
 * DotHttpUtils, with callbacks that only log the result. addDotTime() turns a batch of stored
 * records into newline-separated JSON, posts it, and on a reply of exactly "success" deletes those
 * records from the signal or performance table. Batch reports run one at a time: callers
 * synchronize on mLock's object monitor and skip while mReporting is set.
 */
package com.dradenor.yike.dot;

import android.text.TextUtils;
import android.util.Log;

import com.dradenor.yike.dot.database.base.DotData;
import com.dradenor.yike.dot.database.dao.PerformanceDaoImpl;
import com.dradenor.yike.dot.database.dao.SignalDaoImpl;
import com.dradenor.yike.dot.net.DotHttpUtils;
import com.dradenor.yike.dot.net.HttpCallback;
import com.dradenor.yike.dot.util.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class DotUpload {

    private static final String TAG = "DotUpload";
    private final ReentrantLock mLock = new ReentrantLock();
    private volatile boolean mReporting = false;

    DotUpload() {
    }

    /**
     * 上传实时打点
     */
    void addDotForce(final String data, final String method, final String dotUrl) {
        Map<String, String> map = new HashMap<>();
        // The payload rides under the "data" form key for POST; a GET sends only the URL, and a
        // method other than get or post sends nothing.
        map.put("data", data);
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                DotLog.v(TAG, "upload success: " + data + ",url:" + dotUrl);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                DotLog.e(TAG, "upload onFailure: " + statusCode + ",msg:" + message);
            }
        };
        switch (method) {
            case DotUtils.DotUploadMethod.GET:
                DotHttpUtils.doGet(dotUrl, httpCallback);
                break;
            case DotUtils.DotUploadMethod.POST:
                DotHttpUtils.doPost(dotUrl, map, httpCallback);
                break;
        }
    }

    /**
     * 累计打点
     *
     * @param key          数据类型
     * @param dotDataList  打点数据(对应数据库的一张表)
     * @param method       上报方式, get或者post
     */
    void addDotTime(String key, List<? extends DotData> dotDataList, String method, String dotUploadUrl) {
        // This is Java's synchronized on the lock object, not ReentrantLock.lock(); the monitor
        // makes a second caller wait until the running report ends.
        synchronized (mLock) {
            if (mReporting) {
                return;
            }
            if (TextUtils.isEmpty(key)) {
                return;
            }
            try {
                dotReport(key, dotDataList, method, dotUploadUrl);
            } catch (JSONException e) {
                DotLog.e(TAG, e.getMessage());
            }
        }
    }

    void dotReport(String key, List<? extends DotData> dotDataList, String method, String dotUploadUrl)
            throws JSONException {
        // Each return path below clears the flag before returning, and on a completed post it is
        // cleared before the records are deleted.
        mReporting = true;

        if (dotDataList == null || dotDataList.size() == 0) {
            DotLog.d(TAG, key + "dotDataList is null～～");
            mReporting = false;
            return;
        }

        String dotData = getResultJson(dotDataList);
        String logId = dotData;
        // getResultJson() returns an empty string when every record serializes to empty, so
        // nothing is posted in that case.
        if (TextUtils.isEmpty(logId)) {
            DotLog.d(TAG, key + "dotData is null～～");
            mReporting = false;
            return;
        }


        long start = System.currentTimeMillis();
        // The post's reply is returned to this call; only the exact string "success" counts, and
        // any other reply, null included, leaves the records in their table.
        String result = DotHttpUtils.doPost(dotUploadUrl, logId);
        mReporting = false;
        if ("success".equals(result)) {
            DotLog.d(TAG, key + "数据上传成功" + result + ", dotData = " + dotData);
            // 删除数据库记录
            switch (key) {
                case DotUtils.DotSourceType.PERFORMANCE:
                    try {
                        PerformanceDaoImpl.getInstance().delete((List) dotDataList);
                    } catch (Exception e) {
                        Log.e(TAG, key + "删除 " + dotDataList.size() + " 条数据成功，耗时"
                                + (System.currentTimeMillis() - start) + "ms");
                        e.printStackTrace();
                    }
                    DotLog.d(TAG, key + "删除 " + dotDataList.size() + " 条数据成功，耗时"
                            + (System.currentTimeMillis() - start) + "ms");
                    break;
                case DotUtils.DotSourceType.SIGNAL:
                    try {
                        SignalDaoImpl.getInstance().delete((List) dotDataList);
                    } catch (Exception e) {
                        Log.e(TAG, key + "删除 " + dotDataList.size() + " 条数据失败, 耗时"
                                + (System.currentTimeMillis() - start) + "ms");
                        e.printStackTrace();

                    }
                    DotLog.d(TAG, key + "删除 " + dotDataList.size() + " 条数据成功, 耗时"
                            + (System.currentTimeMillis() - start) + "ms");
                    break;
            }
        }
    }

    /**
     * Serializes each record with GsonUtil and ends it with a newline, skipping records that give
     * null or empty text; two records give "{...}\n{...}\n", trailing newline included.
     */
    private String getResultJson(List<? extends DotData> dotDataList) {
        long start = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        for (DotData dotData : dotDataList) {
            String data = GsonUtil.toJSONString(dotData);
            if (TextUtils.isEmpty(data)) {
                continue;
            }
            builder.append(data).append("\n");
        }
        DotLog.d(TAG, "getResultJson耗时" + (System.currentTimeMillis() - start) + "ms");
        return builder.toString();
    }
}
