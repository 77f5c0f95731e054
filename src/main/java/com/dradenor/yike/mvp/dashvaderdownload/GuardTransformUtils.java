/*
 * Converts DownloadTaskInfo entries into GuardDownLoadInfo objects for the guard downloader.
 * transformWithSourceArray walks a list, skipping null tasks and tasks that
 * transformWithSourceModel rejects. transformWithSourceModel copies type, digest, URLs and paths,
 * and sets two flags by source type. parentPath turns the task's download file path into its
 * directory.
 */
package com.dradenor.yike.mvp.dashvaderdownload;

import com.baidu.media.DownloadTaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.guarddownloader.GuardDownLoadInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GuardTransformUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取上级文件夹
     *
     * @param filePath 文件路径
     * @return 上级文件夹
     */
    public static String parentPath(String filePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 65326, new Class[]{String.class}, String.class);
        // File.getParent gives the path up to the last separator, so "/d/res/f.zip" becomes
        // "/d/res", and it returns null when there is no separator, as with "f.zip".
        return proxy.isSupported ? (String) proxy.result : new File(filePath).getParent();
    }

    /**
     * 直接数组对象转换
     */
    public static List<GuardDownLoadInfo> transformWithSourceArray(List<DownloadTaskInfo> downInfos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downInfos}, null, changeQuickRedirect, true, 65324, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // A null or empty input returns null, not an empty list, so callers must handle null.
        if (downInfos == null || downInfos.isEmpty()) {
            return null;
        }
        List<GuardDownLoadInfo> list = new ArrayList<>();
        for (DownloadTaskInfo downloadTaskInfo : downInfos) {
            if (Objects.nonNull(downloadTaskInfo)) {
                GuardDownLoadInfo info = transformWithSourceModel(downloadTaskInfo);
                if (Objects.nonNull(info)) {
                    list.add(info);
                }
            }
        }
        // Can be empty when every entry was null or rejected.
        return list;
    }

    /**
     * 数组对象转换
     *
     * @param task 下载任务
     */
    public static GuardDownLoadInfo transformWithSourceModel(DownloadTaskInfo task) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 65325, new Class[]{DownloadTaskInfo.class}, GuardDownLoadInfo.class);
        if (proxy.isSupported) {
            return (GuardDownLoadInfo) proxy.result;
        }
        // The task itself must not be null. It is rejected only when both the single URL and the
        // URL list are missing or empty.
        if ((task.getUrl() == null || task.getUrl().isEmpty()) && (task.getUrls() == null || task.getUrls().isEmpty())) {
            return null;
        }
        // The md5 becomes the digest, so a task without one is dropped.
        if (task.getMd5() == null || task.getMd5().isEmpty()) {
            return null; // md5值为空
        }
        GuardDownLoadInfo info = new GuardDownLoadInfo();
        info.setResourceSize(task.getGroupId());
        info.setSourceType(task.getFileType());
        info.setDownType(1);
        info.setDigest(task.getMd5());
        // The primary URL is set only from a non-empty single URL.
        if (!(task.getUrl() == null || task.getUrl().isEmpty())) {
            info.setUrl(task.getUrl());
        }
        // Each CDN URL is wrapped in a one-entry map under the key "url"; for example, urls ["a",
        // "b"] become [{url: a}, {url: b}].
        List<Map<String, Object>> cdnUrlList = new ArrayList<>();
        if (!(task.getUrls() == null || task.getUrls().isEmpty())) {
            for (String url : task.getUrls()) {
                Map<String, Object> urlMap = new HashMap<>();
                urlMap.put("url", url);
                cdnUrlList.add(urlMap);
            }
        }
        // With no single URL, the first CDN URL becomes the primary one while also staying in the
        // CDN list.
        if ((info.getUrl() == null || info.getUrl().isEmpty()) && !cdnUrlList.isEmpty()) {
            info.setUrl((String) cdnUrlList.get(0).get("url"));
        }
        // An empty list is still set when the task has no URL list.
        info.setCdnUrlList(cdnUrlList);
        info.setZipPath(task.getUnzipPath());
        // Only the parent directory of the download path is stored.
        info.setDownPath(parentPath(task.getDownPath()));
        // The inclusive ranges 20–79, 152–351 and 5000–10000, types 9, 11 and 12, and types
        // accepted by either ResourcesType check get fileUnCheck 1. For example, 200 qualifies,
        // while 100 qualifies only if a ResourcesType check accepts it.
        if ((20 <= info.getSourceType() && info.getSourceType() <= 79)
                || (152 <= info.getSourceType() && info.getSourceType() <= 351)
                || (5000 <= info.getSourceType() && info.getSourceType() <= 10000)
                || ResourcesType.isContainerResource(info.getSourceType())
                || ResourcesType.isLbpCPKResource(info.getSourceType())
                || info.getSourceType() == 11
                || info.getSourceType() == 12
                || info.getSourceType() == 9
        ) {
            info.setFileUnCheck(1);
        }
        // Types 11 and 12 therefore get both flags, while 16 gets this one and gets fileUnCheck
        // only if a ResourcesType check accepts it.
        if (info.getSourceType() == 11
                || info.getSourceType() == 12
                || info.getSourceType() == 16) {
            info.setNoCareRes(1);
        }
        return info;
    }

}
