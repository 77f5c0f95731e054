/*
 * Holds one downloadable file's metadata and builds lists of these records from a room download
 * list. fromSourceList makes one record per source item and fromLectureZips one per lecture zip,
 * each over the list's valid entries and tagged with the owning entry's fileId; toUrls flattens
 * CDN entries into plain URL strings, and toString formats every field except cdnUrls for logging.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.livecommon.baseroom.model.LectureZipsItem;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;

import java.util.ArrayList;
import java.util.List;

public class DownloadInfo2 {
    public int fileType = 0;
    public String name = "";
    public String url = "";
    public String md5 = "";
    public String version = "0";
    public int upgrade = 0;
    public int appType = 0; // 应用类型
    public List<SourceListItem.CdnUrl> cdnUrls = new ArrayList<>();
    public String fileId;

    /**
     * Replaces a null or empty version with "0" in place before returning it, so callers get a
     * non-empty string.
     */
    public String getVersion() {
        if (TextUtils.isEmpty(version)) {
            version = "0";
        }
        return version;
    }

    public static List<DownloadInfo2> fromSourceList(RoomDownInfoList info) {
        final List<DownloadInfo2> toRet = new ArrayList<>();
        final List<RoomDownInfoList.RoomDownInfo> sourceList = info.getValidInfoList();
        // A null or empty valid list yields an empty result, never null.
        if (sourceList == null || sourceList.isEmpty()) return toRet;
        for (RoomDownInfoList.RoomDownInfo downInfo : sourceList) {
            List<SourceListItem> itemList = downInfo.sourceList;
            // Entries without source items are skipped, so they contribute no records.
            if (itemList == null || itemList.size() <= 0) {
                continue;
            }
            for (SourceListItem sourceListItem : downInfo.sourceList) {
                DownloadInfo2 downloadInfo = new DownloadInfo2();
                downloadInfo.url = sourceListItem.url;
                // Concatenation converts h5AppVersion to its string form, e.g. 12 becomes "12".
                downloadInfo.version = "" + sourceListItem.h5AppVersion;
                downloadInfo.fileType = sourceListItem.sourceType;
                downloadInfo.appType = sourceListItem.appType;
                downloadInfo.md5 = sourceListItem.digest;
                // The record shares the source item's CDN list reference instead of copying it.
                downloadInfo.cdnUrls = sourceListItem.cdnUrlList;
                downloadInfo.fileId = downInfo.fileId;
                toRet.add(downloadInfo);
            }
        }
        return toRet;
    }

    /**
     * 解析 课件zip包
     */
    public static List<DownloadInfo2> fromLectureZips(RoomDownInfoList info) {
        final List<DownloadInfo2> toRet = new ArrayList<>();
        List<RoomDownInfoList.RoomDownInfo> downInfoList = info.getValidInfoList();
        if (downInfoList == null || downInfoList.isEmpty()) {
            return toRet;
        }
        for (RoomDownInfoList.RoomDownInfo downInfo : downInfoList) {
            for (LectureZipsItem lectureZipsItem : downInfo.lectureZips) {
                DownloadInfo2 downloadInfo = new DownloadInfo2();
                downloadInfo.url = lectureZipsItem.url;
                // Lecture zips carry no version, so each record gets "0" and the fixed file type
                // 2, with the name taken from the zip's filename.
                downloadInfo.version = "0";
                downloadInfo.fileType = 2;
                downloadInfo.md5 = lectureZipsItem.md5;
                downloadInfo.name = lectureZipsItem.filename;
                downloadInfo.fileId = downInfo.fileId;
                toRet.add(downloadInfo);
            }
        }
        return toRet;
    }

    public static List<String> toUrls(List<SourceListItem.CdnUrl> sourceCdnUrls) {
        // A null input returns null rather than an empty list, and null entries inside the list
        // are skipped, so the result may be shorter than the input.
        if (sourceCdnUrls == null) return null;
        List<String> urls = new ArrayList<>();
        for (SourceListItem.CdnUrl sourceCdnUrl : sourceCdnUrls) {
            if (sourceCdnUrl != null) {
                urls.add(sourceCdnUrl.url);
            }
        }
        return urls;
    }

    @Override
    public String toString() {
        return "DownloadInfo{"
                + "fileType="
                + fileType
                + ", name='"
                + name
                + '\''
                + ", url='"
                + url
                + '\''
                + ", md5='"
                + md5
                + '\''
                + ", version='"
                + version
                + '\''
                + ", upgrade="
                + upgrade
                + ", appType="
                + appType
                + ", fileId='"
                + fileId
                + '\''
                + '}';
    }
}
