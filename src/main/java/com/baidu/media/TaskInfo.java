/*
 * Holds one download-and-unzip task: a primary URL, an optional list of alternatives walked by
 * switchToNextUrl, MD5, paths, retry counters, timing and state. Download and unzip paths default
 * to locations under DirectoryManager's DATA directory named by TextUtil.md5 of the URL, and they
 * are filled in lazily by their getters. Retry and timeout checks compare counters and creation
 * time against limits read from DownloadManager2's singleton. Each task gets a process-wide rising
 * number from a lazily created AtomicInteger. Most non-trivial methods first consult PatchProxy
 * and return its result when it reports the call as supported.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务类
 */
public class TaskInfo {

    /**
     * Static hook passed to each PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String url = "";//下载的url
    private String md5 = "";//当前的url md5
    private String downPath;//下载路径
    private String unzipPath;//解压路径
    private int priority = 1;//优先级
    private boolean forceDownload = false;//强制下载
    private int mode = 0;//模式，1 为单一模式
    private boolean ignoreCache = false; //是否无视缓存下载
    /**
     * Public and replaced wholesale by setUrls; switchToNextUrl walks it by urlIndex, so editing
     * it directly changes which URL comes next.
     */
    public List<String> urls = new ArrayList<>();//所有的url
    private String currentUrl = "";//当前的url
    /**
     * -1 means no list entry is selected yet, so the first switchToNextUrl moves to entry 0.
     */
    private int urlIndex = -1;//当前遍历的index
    private long startTime;//下载开始时间
    private long elapsedTime;//下载耗时
    private long completeTime;//完成下载的时间
    private int downErrorRetryTimes = 0;//下载遇到错误的重试次数
    private int unZipErrorRetryTimes = 0;//解压遇到错误的重试次数
    private TaskState status = TaskState.NORMAL;//任务状态
    private boolean pending = false;//任务是否处于等待状态
    private Object tag = null;//标签
    private int taskFlag = -1;
    private String fileName;//下载文件名
    /**
     * Set at construction, not at download start; isTimeout measures age from this value.
     */
    private long createTime = System.currentTimeMillis();//创建时间（任务）多久没下载会超时
    /**
     * Whole KB: setFileSize divides bytes by 1024 with truncation, so 1500 bytes is stored as 1.
     */
    private long fileSizeKb;//文件的大小
    private int fileType; //文件的类型
    /**
     * Runs once per instance before the constructor body, so task numbers start at 1 and rise with
     * each construction.
     */
    private int taskNum = generateTaskNum();//当前任务的唯一标识

    /**
     * Has no initializer and stays null until the first generateTaskNum call creates it.
     */
    private volatile static AtomicInteger taskCounter;//生成任务全局唯一id
    /**
     * Remembered by setUrls so resetUrls can repeat the last call.
     */
    private boolean loopEnabled;//允许多个url遍历
    private int groupId;
    private int loadState;//加载状态
    private boolean downloadedNow;//完成时文件是否为本次下载所得

    /**
     * setUrl sets url and currentUrl together; unzipPath stays null, so getUnzipPath derives it
     * later.
     */
    public TaskInfo(String url, String md5, String downPath) {
        setUrl(url);
        this.md5 = md5;
        this.downPath = downPath;
        this.priority = 1;
    }

    /**
     * An empty unzipPath given here is still replaced by the derived default on the first
     * getUnzipPath call.
     */
    public TaskInfo(String url, String md5, String downPath, String unzipPath) {
        setUrl(url);
        this.md5 = md5;
        this.downPath = downPath;
        this.unzipPath = unzipPath;
    }

    /**
     * Double-checked lazy creation: the volatile read skips the lock once the counter exists. The
     * second check inside the lock keeps two racing first callers from each creating a counter and
     * handing out duplicate numbers. The first task gets 1, and after Integer.MAX_VALUE calls
     * incrementAndGet wraps to negative values.
     */
    public static int generateTaskNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25411, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (null == taskCounter) {
            synchronized (TaskInfo.class) {
                if (null == taskCounter) {
                    taskCounter = new AtomicInteger(0);
                }
            }
        }
        return taskCounter.incrementAndGet();
    }

    public boolean isStatusNormal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25419, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getStatus() == TaskState.NORMAL;
    }

    public boolean isSingleMode() {
        return mode == 1;
    }

    //用当前的url列表和遍历开关重新设置url
    public void resetUrls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25410, new Class[0], void.class).isSupported) {
            return;
        }
        // With looping on and a non-empty list, this puts urlIndex back to 0 and currentUrl back
        // to the first entry; with looping off nothing moves.
        setUrls(urls, loopEnabled);
    }

    public void incrementUnZipErrorRetryTimes() {
        unZipErrorRetryTimes++;
    }

    /**
     * 切换到下一个url
     */
    public boolean switchToNextUrl() {
        // Returns true only when another entry exists and switching gives a different, non-empty
        // currentUrl. Example: urls [A, B], index 0 and current A gives index 1, current B, true;
        // a second call finds 1 not below size-1 and returns false. An empty entry leaves
        // currentUrl unchanged and returns false, but the index has still moved past it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25409, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean hasMore = urls != null && urlIndex < urls.size() - 1;
        if (hasMore) {
            final String beginUrl = currentUrl;
            String nextUrl = urls.get(++urlIndex);
            if (!TextUtils.isEmpty(nextUrl)) {
                currentUrl = nextUrl;
            }
            //防止数据有问题。当前请求的地址已经是最后一个，再切换地址，此时并没有任何变化，防止循环更换不存在的url遍历
            if (TextUtils.equals(beginUrl, currentUrl)
                    || TextUtils.isEmpty(currentUrl)) {
                return false;
            }
        }
        return hasMore;
    }

    /**
     * 是否下载错误重试数量大于指定数量
     */
    public boolean isDownErrorExceeded() {
        // The comparison is strictly greater: with a maximum of 3, this is true only once a fourth
        // download error has been counted.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25416, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getDownErrorRetryTimes() > DownloadManager2.getInstance().getMaxDownErrorRetryTimes();
    }

    /**
     * 是否解压错误重试数量大于指定数量
     */
    public boolean isLargeFile() {
        // True when unZipErrorRetryTimes strictly exceeds DownloadManager2's unzip maximum; file
        // size plays no part.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25417, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getUnZipErrorRetryTimes() > DownloadManager2.getInstance().getMaxUnZipErrorRetryTimes();
    }

    public void incrementDownErrorRetryTimes() {
        downErrorRetryTimes++;
    }

    public long getElapsedTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25408, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // For COMPLETE or DOWNED tasks, elapsedTime is overwritten with completeTime on each call,
        // so whatever setCompleteTime stored is reported. In other states the value left by an
        // earlier such call is returned, or 0 if there was none.
        if (status == TaskState.COMPLETE || status == TaskState.DOWNED) {
            elapsedTime = getCompleteTime();
        }
        return elapsedTime;
    }

    public boolean isTimeout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25418, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The comparison is inclusive: with a 60000 ms timeout, a task created exactly 60000 ms
        // ago already counts as timed out.
        return (System.currentTimeMillis() - createTime) >= DownloadManager2.getInstance().getTimeout();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Resets currentUrl but leaves urls and urlIndex alone, so a later switchToNextUrl continues
     * from the old index.
     */
    public void setUrl(String url) {
        this.url = url;
        currentUrl = url;
    }

    public String getMd5() {
        return md5;
    }

    public String getSafeUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25412, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // toString and equals use the same SafeUrlUtil conversion on url.
        return SafeUrlUtil.toSafeUrl(url);
    }

    public String getDownPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25413, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The default is stored on first use, so later url changes do not move it. Two tasks with
        // the same url and no explicit path share one file.
        if (TextUtils.isEmpty(downPath)) {
            String fileName = TextUtil.md5(url);
            downPath = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.DATA), fileName).getAbsolutePath();
        }
        // Runs on every call, so even reading the path makes FileUtils2 create its parent
        // directories.
        FileUtils2.createParentDirs(downPath);
        return downPath;
    }

    public String getUnzipPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25414, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same lazy default as getDownPath, but as <DATA>/unzip/<TextUtil.md5 of url>, joined with
        // a literal slash.
        if (TextUtils.isEmpty(unzipPath)) {
            String fileName = TextUtil.md5(url);
            unzipPath = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.DATA), "unzip").getAbsolutePath()
                    + "/" + fileName;
        }
        FileUtils2.createParentDirs(unzipPath);
        return unzipPath;
    }

    public void setUnzipPath(String unzipPath) {
        this.unzipPath = unzipPath;
    }

    public int getDownErrorRetryTimes() {
        return downErrorRetryTimes;
    }

    public void setDownErrorRetryTimes(int downErrorRetryTimes) {
        this.downErrorRetryTimes = downErrorRetryTimes;
    }

    public int getUnZipErrorRetryTimes() {
        return unZipErrorRetryTimes;
    }

    public void setUnZipErrorRetryTimes(int unZipErrorRetryTimes) {
        this.unZipErrorRetryTimes = unZipErrorRetryTimes;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public TaskState getStatus() {
        return status;
    }

    public void setStatus(TaskState status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public boolean isForceDownload() {
        return forceDownload;
    }

    public void setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public int getTaskFlag() {
        return taskFlag;
    }

    public void setTaskFlag(int taskFlag) {
        this.taskFlag = taskFlag;
    }

    public boolean isIgnoreCache() {
        return ignoreCache;
    }

    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

    public int getTaskNum() {
        return taskNum;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25422, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads downPath and unzipPath directly, so an unset path prints as null instead of
        // triggering the lazy default. currentUrl is printed without the SafeUrlUtil conversion
        // applied to url.
        return "TaskInfo{" +
                "taskNum=" + taskNum +
                ", url='" + SafeUrlUtil.toSafeUrl(url) + '\'' +
                ", fileType='" + fileType + '\'' +
                ", md5='" + md5 + '\'' +
                ", downPath='" + downPath + '\'' +
                ", unZipPath='" + unzipPath + '\'' +
                ", priority=" + priority +
                ", downErrorRetryTimes=" + downErrorRetryTimes +
                ", unZipErrorRetryTimes=" + unZipErrorRetryTimes +
                ", status=" + status.name +
                ", fileName=" + fileName +
                ", currentUrl=" + currentUrl +
                ", urlIndex=" + urlIndex +
                '}';
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUrls(List<String> urls, boolean isLoop) {
        if (PatchProxy.proxy(new Object[]{urls, new Byte(isLoop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 25415, new Class[]{List.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Keeps the caller's list reference, so the caller's later changes are seen here; null is
        // accepted.
        this.urls = urls;
        this.loopEnabled = isLoop;
        // Only with looping on and a non-empty list are urlIndex and currentUrl moved to entry 0;
        // otherwise both keep their earlier values.
        if (isLoop && urls != null && urls.size() > 0) {
            urlIndex = 0;
            currentUrl = this.urls.get(0);
        }
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileSize(long fileSize) {
        this.fileSizeKb = fileSize / 1024;
    }

    public long getFileSize() {
        return fileSizeKb;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    /** Marks how the task's file was got at completion: true = downloaded now, false = found on disk already. */
    public void get(boolean downloadedNow) {
        this.downloadedNow = downloadedNow;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 25421,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Tasks are equal when their download paths match and either their SafeUrlUtil forms or
        // their raw urls match.
        if (null == obj)
            return false;
        if (!(obj instanceof TaskInfo))
            return false;
        TaskInfo other = (TaskInfo) obj;
        String url1 = SafeUrlUtil.toSafeUrl(getUrl());
        String url2 = SafeUrlUtil.toSafeUrl(other.url);

        // getDownPath runs on both tasks, so comparing can fill in default paths and create
        // directories.
        String downPath1 = getDownPath();
        String downPath2 = other.getDownPath();

        if (TextUtils.equals(url1, url2) &&
                TextUtils.equals(downPath1, downPath2)) {
            return true;
        }
        return TextUtils.equals(other.getUrl(), getUrl())
                && TextUtils.equals(downPath1, downPath2);
    }
}
