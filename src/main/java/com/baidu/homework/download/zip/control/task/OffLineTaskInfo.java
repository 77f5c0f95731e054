/*
 * Holds the state of one offline download-and-unzip task: the main URL with an optional CDN
 * fallback list, the expected md5, the download and unzip paths, priority, status and retry
 * counters. All constructors except the six-argument one take a process-wide increasing task
 * number and a creation time. When no path is set, the path getters derive one under the DATA
 * directory from the md5 of the URL, store it in the field and ensure its parent directory exists.
 * CDN failover works through setCdnUrls selecting entry 0, nextUrl advancing urlIndex, and
 * resetUrl reapplying the stored list. Equality and hashing rest only on the download path, and
 * most non-trivial methods first offer the call to PatchProxy.
 */
package com.baidu.homework.download.zip.control.task;

import android.text.TextUtils;

import com.baidu.media.RequestConfig2;
import com.baidu.media.DownloadStatus;
import com.baidu.media.FileUtils3;
import com.baidu.media.HttpRangeUtils;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class OffLineTaskInfo implements Serializable, INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by every instance in the process and not part of serialized state because it is
     * static; it is created lazily in generateRequestCode, and volatile lets the double-checked
     * null test see a fully built counter.
     */
    private static volatile AtomicInteger atomicInteger;
    protected int taskNum;
    protected long createTime;
    protected String url = "";
    protected String md5 = "";
    protected int upgrade = 0; // 1 表示升级
    protected int priority = 1;
    /**
     * Alternate URLs walked in order by nextUrl; setCdnUrls replaces this reference rather than
     * copying the list.
     */
    public List<String> cdnUrls = new ArrayList<>();
    protected boolean isCdnSupport;
    protected String currentUrl = "";
    /**
     * -1 means no CDN entry has been selected yet; setCdnUrls sets it to 0, and nextUrl increments
     * it before reading an entry.
     */
    protected int urlIndex = -1;
    /**
     * Both retry counters only grow through the update methods or setters, and they count as an
     * error only once they are strictly greater than the configured retry count.
     */
    protected int downErrorRetryTimes = 0;
    protected int unZipErrorRetryTimes = 0;
    protected DownloadStatus status = DownloadStatus.NORMAL;
    protected long taskDownloadSize;
    public long lessonId;
    public long courseId;

    protected String fileName;
    protected boolean cleanPath = false;
    protected Object target = null;
    protected int arg1 = -1;
    protected int fileType;

    /**
     * Returns 1 on the first call, then 2, 3 and so on for the life of the process;
     * incrementAndGet keeps numbers unique across threads, and the value wraps to negative after
     * Integer.MAX_VALUE.
     */
    public static int generateRequestCode() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10768, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (atomicInteger == null) {
            synchronized (OffLineTaskInfo.class) {
                if (atomicInteger == null) {
                    atomicInteger = new AtomicInteger(0);
                }
            }
        }
        return atomicInteger.incrementAndGet();
    }

    public int getArg1() {
        return arg1;
    }

    /**
     * Sets priority to 1 explicitly, the same value as the field default; unZipPath is left null,
     * so getUnZipPath will derive it.
     */
    public OffLineTaskInfo(String url, String md5, String downPath) {
        taskNum = generateRequestCode();
        createTime = System.currentTimeMillis();

        setUrl(url);
        this.md5 = md5;
        this.downPath = downPath;
        this.priority = 1;
    }

    /**
     * Leaves priority at its default of 1.
     */
    public OffLineTaskInfo(String url, String md5, String downPath, String unZipPath) {
        taskNum = generateRequestCode();
        createTime = System.currentTimeMillis();

        setUrl(url);
        this.md5 = md5;
        this.downPath = downPath;
        this.unZipPath = unZipPath;
    }

    public OffLineTaskInfo(String url, String md5, String downPath, String unZipPath, int priority) {
        taskNum = generateRequestCode();
        createTime = System.currentTimeMillis();

        setUrl(url);
        this.md5 = md5;
        this.downPath = downPath;
        this.priority = priority;
        this.unZipPath = unZipPath;
    }

    /**
     * Assigns no task number or creation time, so both stay 0, and writes url directly instead of
     * through setUrl, so currentUrl keeps its empty default until setUrl or setCdnUrls runs.
     */
    public OffLineTaskInfo(String url, String md5, String downPath, String unZipPath, int fileType, int extra) {
        this.url = url;
        this.md5 = md5;
        this.downPath = downPath;
        this.unZipPath = unZipPath;
        this.fileType = fileType;
    }

    public boolean isUpgrade() {
        return upgrade == 1;
    }

    /**
     * Null until set or filled in by the matching getter; toString reads these fields directly, so
     * it can print null.
     */
    protected String downPath;
    protected String unZipPath;

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public List<String> getCdnUrls() {
        return cdnUrls;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public int getDownErrorRetryTimes() {
        return downErrorRetryTimes;
    }

    /**
     * If downPath is null or empty, it becomes <DATA>/<md5 of url>; for example, a url hashing to
     * abc gives <DATA>/abc. Storing the result keeps later calls and equals consistent, and each
     * unpatched call also ensures the parent directory exists on disk.
     */
    public String getDownPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10770, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(downPath)) {
            String urlMd5 = TextUtil.md5(url);
            File dataFile = DirectoryManager.getDirectory(DirectoryManager.DIR.DATA);
            File rootDir = new File(dataFile, urlMd5);
            downPath = rootDir.getAbsolutePath();
        }

        FileUtils3.ensureParentDirectory(downPath);

        return downPath;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public String getMd5() {
        return md5;
    }

    public int getPriority() {
        return priority;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public Object getTarget() {
        return target;
    }

    public long getTaskDownloadSize() {
        return taskDownloadSize;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public int getUnZipErrorRetryTimes() {
        return unZipErrorRetryTimes;
    }

    /**
     * The default is <DATA>/unzip/<md5 of url>, so it never collides with the default download
     * path <DATA>/<md5 of url>; like getDownPath, it caches the value and ensures the parent
     * directory exists.
     */
    public String getUnZipPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10771, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(unZipPath)) {
            String urlMd5 = TextUtil.md5(url);
            File dataFile = DirectoryManager.getDirectory(DirectoryManager.DIR.DATA);
            File rootDir = new File(dataFile, "unzip");
            unZipPath = rootDir.getAbsolutePath() + "/" + urlMd5;
        }

        FileUtils3.ensureParentDirectory(unZipPath);

        return unZipPath;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10769, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return HttpRangeUtils.stripQuery(url);
    }

    public boolean isCleanPath() {
        return cleanPath;
    }

    /**
     * With a configured retry count of 3, this becomes true only after the fourth
     * updateDownErrorRetryTimes call.
     */
    public boolean isDownErrorTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10773, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (getDownErrorRetryTimes() > RequestConfig2.getInstance().getRetryCount()) {
            return true;
        }
        return false;
    }

    /**
     * Only COMPLETE and EXPIRED count as finished; NORMAL and any other status count as
     * incomplete.
     */
    public boolean isUnCompleteTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10776, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        DownloadStatus status = getStatus();
        if (status == DownloadStatus.COMPLETE || status == DownloadStatus.EXPIRED) {
            return false;
        }
        return true;
    }

    public boolean isUnzipErrorTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10774, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (getUnZipErrorRetryTimes() > RequestConfig2.getInstance().getRetryCount()) {
            return true;
        }
        return false;
    }

    /**
     * True only for NORMAL, so a task in any other status is not valid here.
     */
    public boolean isValidTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10775, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (getStatus() == DownloadStatus.NORMAL) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isOverdueTask() {
        return false;
    }

    /**
     * Advances to the next CDN entry while urlIndex < size - 1; for example, with three URLs and
     * urlIndex 0 it moves to 1. After setCdnUrls it starts at entry 1, but with urlIndex still -1
     * the first call reads entry 0.
     */
    public boolean nextUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10766, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean hasNext = (cdnUrls != null && urlIndex < cdnUrls.size() - 1);
        if (hasNext) {
            String prepUrl = currentUrl;
            // urlIndex advances even when the method then returns false, so a repeated or empty
            // entry is consumed and the next call moves on to the entry after it.
            String next = cdnUrls.get(++urlIndex);
            if (!TextUtils.isEmpty(next)) {
                currentUrl = next;
            }
            // next sure to be difference with current
            if (TextUtils.equals(prepUrl, currentUrl) || TextUtils.isEmpty(currentUrl)) {
                return false;
            }
        }
        return hasNext;
    }

    /**
     * Returns to entry 0 only when CDN support was set and the stored list is non-empty; otherwise
     * urlIndex and currentUrl stay as they were.
     */
    public void resetUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setCdnUrls(cdnUrls, isCdnSupport);
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    /**
     * When CDN is unsupported or the list is null or empty, the list and flag are still stored,
     * but currentUrl and urlIndex are left unchanged, so downloads keep using the main url.
     */
    public void setCdnUrls(List<String> cdnUrls, boolean isSupportCdn) {
        if (PatchProxy.proxy(new Object[]{cdnUrls, new Byte(isSupportCdn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10772, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.cdnUrls = cdnUrls;
        this.isCdnSupport = isSupportCdn;
        if (isSupportCdn && cdnUrls != null && cdnUrls.size() > 0) {
            urlIndex = 0;
            currentUrl = cdnUrls.get(0);
        }
    }

    public void setCleanPath(boolean cleanPath) {
        this.cleanPath = cleanPath;
    }

    public void setDownErrorRetryTimes(int downErrorRetryTimes) {
        this.downErrorRetryTimes = downErrorRetryTimes;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public void setTaskDownloadSize(long taskDownloadSize) {
        this.taskDownloadSize = taskDownloadSize;
    }

    public void setUnZipErrorRetryTimes(int unZipErrorRetryTimes) {
        this.unZipErrorRetryTimes = unZipErrorRetryTimes;
    }

    public void setUnZipPath(String unZipPath) {
        this.unZipPath = unZipPath;
    }

    /**
     * Also points currentUrl back at the main url, but it does not touch urlIndex or the CDN list.
     */
    public void setUrl(String url) {
        this.url = url;
        this.currentUrl = url;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10778, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // status must be non-null here because its name field is read; the url is passed through
        // HttpRangeUtils.stripQuery before printing.
        return "TaskInfo{" +
                "taskNum=" + taskNum +
                ", url='" + HttpRangeUtils.stripQuery(url) + '\'' +
                ", md5='" + md5 + '\'' +
                ", downPath='" + downPath + '\'' +
                ", unZipPath='" + unZipPath + '\'' +
                ", priority=" + priority +
                ", downErrorRetryTimes=" + downErrorRetryTimes +
                ", unZipErrorRetryTimes=" + unZipErrorRetryTimes +
                ", status=" + status.name +
                ", fileName=" + fileName +
                ", currentUrl=" + currentUrl +
                ", urlIndex=" + urlIndex +
                '}';
    }

    /**
     * This counter has no upper bound; isDownErrorTask compares it against the configured retry
     * count.
     */
    public void updateDownErrorRetryTimes() {
        downErrorRetryTimes++;
    }

    public void updateUnZipErrorRetryTimes() {
        unZipErrorRetryTimes++;
    }


    /**
     * Two tasks with different URLs but the same download path are equal. Calling getDownPath on
     * both sides may derive their paths and create parent directories as a side effect.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10777, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof OffLineTaskInfo)) {
            return false;
        }

        OffLineTaskInfo that = (OffLineTaskInfo) o;
        if (TextUtils.equals(getDownPath(), that.getDownPath())) {
            return true;
        }

        return false;
    }

    /**
     * Uses the same getDownPath value as equals, so equal tasks share a hash code; there is no
     * PatchProxy hook here.
     */
    @Override
    public int hashCode() {
        String path = getDownPath();
        return path == null ? 0 : path.hashCode();
    }

    /**
     * Builds <DATA>/mvp/RHPlayback/<lessonId>/<subLessonId><ext>; for example, 12, 34 and ".mp4"
     * give .../RHPlayback/12/34.mp4. Because ext is appended with no separator, it must carry its
     * own dot.
     */
    public static class PlaybackPath {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Computed once, when the class is first loaded.
         */
        public static String mvpDirectory = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.DATA), "mvp").getAbsolutePath();

        public static String buildPlaybackPath(long lessonId, long subLessonId, String ext) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(subLessonId), ext}, null, changeQuickRedirect, true, 10779, new Class[]{Long.TYPE, Long.TYPE, String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return mvpDirectory + File.separator + "RHPlayback" + File.separator
                    + lessonId + File.separator + subLessonId + ext;
        }
    }
}
