/*
 * Serializable value object bundling a list of DownloadInfo entries, a map from Long ids to
 * Integer types, and their total resource size.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.model;

import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DownloadInfoList implements Serializable {
    public List<DownloadInfo> downloadInfoList;
    public Map<Long, Integer> tidTypeMap;
    public long totalResourceSize;

    /**
     * Keeps the given references as they are, so later changes to the list or map show through
     * this object.
     */
    public DownloadInfoList(List<DownloadInfo> downloadInfoList, Map<Long, Integer> tidTypeMap, long totalResourceSize) {
        this.downloadInfoList = downloadInfoList;
        this.tidTypeMap = tidTypeMap;
        this.totalResourceSize = totalResourceSize;
    }
}
