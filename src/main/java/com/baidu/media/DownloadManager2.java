package com.baidu.media;

/**
 * Settings of the resource downloader, one shared instance: thread-pool sizes ({@link DownloadExecutor}), retry
 * limits and the idle timeout of a task ({@link TaskInfo}), and the switches the slice and pre-download managers
 * set before starting. shutdown releases the download thread pool.
 */
public class DownloadManager2 {

    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    private int corePoolSize = 3;
    private int maxPoolSize = 5;
    private int maxDownErrorRetryTimes = 3;
    private int maxUnZipErrorRetryTimes = 3;
    /** A task created longer ago than this (ms) without finishing counts as timed out: one day. */
    private long timeout = 24 * 60 * 60 * 1000L;
    private boolean autoStart = true;
    private boolean ignoreCache;
    private boolean needVerify = true;
    private boolean enableSliceDown = true;
    private boolean enableMultiSliceDown;
    private boolean enableMultiJustDir;
    private boolean cdnMultiPathEnabled = true;
    private boolean retryEnabled = true;
    /** Task strategy switches (read by the task strategy through DownloadSettings). */
    private boolean stopAllOnUnzipError;
    private boolean stopAllOnError;
    private boolean autoReleaseEnabled = true;
    /** Download policy per mobile network type (index 2..5 = 2G..5G), as the pre-download managers set it. */
    private final int[] networkPolicies = new int[6];
    /** Interval in ms between two checks of the pre-download resources. */
    private long checkInterval;
    private boolean autoRedownload = true;
    private int sliceCount = 1;
    private int queueSize;
    private boolean silent;

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    /** The same shared settings, as the download tasks read them. */
    public static DownloadManager2 getConfig() {
        return INSTANCE;
    }

    public int getCorePoolSize() {
        return corePoolSize;
    }

    public int getMaxPoolSize() {
        return maxPoolSize;
    }

    /** The number of download threads kept by the pool. */
    public int getThreadCount() {
        return corePoolSize;
    }

    public int getMaxDownErrorRetryTimes() {
        return maxDownErrorRetryTimes;
    }

    public DownloadManager2 setDownErrorRetryTimes(int times) {
        this.maxDownErrorRetryTimes = times;
        return this;
    }

    public DownloadManager2 setUnZipErrorRetryTimes(int times) {
        this.maxUnZipErrorRetryTimes = times;
        return this;
    }

    /** Download threads kept by the pool (at least 1; the most threads grow with it, never below it). */
    public DownloadManager2 setThreadCount(int count) {
        this.corePoolSize = Math.max(1, count);
        this.maxPoolSize = Math.max(maxPoolSize, corePoolSize);
        return this;
    }

    /** Most download threads of the pool (never below the thread count). */
    public DownloadManager2 setMaxPoolSize(int size) {
        this.maxPoolSize = Math.max(size, corePoolSize);
        return this;
    }

    /** Age in ms after which an unfinished task counts as timed out. */
    public DownloadManager2 setTimeout(long timeoutMs) {
        this.timeout = timeoutMs;
        return this;
    }

    /** Whether one failed unzip pauses the whole service. */
    public DownloadManager2 setStopAllOnUnzipError(boolean stop) {
        this.stopAllOnUnzipError = stop;
        return this;
    }

    public boolean isStopAllOnUnzipError() {
        return stopAllOnUnzipError;
    }

    /** Whether one failed download pauses the whole service. */
    public DownloadManager2 setStopAllOnError(boolean stop) {
        this.stopAllOnError = stop;
        return this;
    }

    public boolean isStopAllOnError() {
        return stopAllOnError;
    }

    /** Whether the service stops itself once every resource is downloaded. */
    public DownloadManager2 setAutoReleaseEnabled(boolean enabled) {
        this.autoReleaseEnabled = enabled;
        return this;
    }

    public boolean isAutoReleaseEnabled() {
        return autoReleaseEnabled;
    }

    public DownloadManager2 setCdnMultiPathEnabled(boolean enabled) {
        this.cdnMultiPathEnabled = enabled;
        return this;
    }

    /** Ends a configuration chain with the download manager these settings belong to. */
    public DownloadManager4 build() {
        return DownloadManager4.getInstance();
    }

    public int getMaxUnZipErrorRetryTimes() {
        return maxUnZipErrorRetryTimes;
    }

    public long getTimeout() {
        return timeout;
    }

    public DownloadManager2 setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public DownloadManager2 setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
        return this;
    }

    public DownloadManager2 setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
        return this;
    }

    public void setEnableSliceDown(boolean enable) {
        this.enableSliceDown = enable;
    }

    public void setEnableMultiSliceDown(boolean enable) {
        this.enableMultiSliceDown = enable;
    }

    public void setEnableMultiJustDir(boolean enable) {
        this.enableMultiJustDir = enable;
    }

    /** Whether a failed download may switch to the task's next CDN url. */
    public boolean isCdnMultiPathEnabled() {
        return cdnMultiPathEnabled;
    }

    /** Whether a failed download is retried. */
    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    /** Stops the download threads; the pool is created again on the next start. */
    public void shutdown() {
        DownloadThreadPool.release();
    }

    public DownloadManager2 setNetworkPolicy2g(int policy) {
        networkPolicies[2] = policy;
        return this;
    }

    public DownloadManager2 setNetworkPolicy3g(int policy) {
        networkPolicies[3] = policy;
        return this;
    }

    public DownloadManager2 setNetworkPolicy4g(int policy) {
        networkPolicies[4] = policy;
        return this;
    }

    public DownloadManager2 setNetworkPolicy5g(int policy) {
        networkPolicies[5] = policy;
        return this;
    }

    public DownloadManager2 setCheckInterval(long intervalMs) {
        this.checkInterval = intervalMs;
        return this;
    }

    /** Whether a resource is downloaded in slices (split into several parts). */
    public DownloadManager2 setSplitTask(boolean split) {
        this.enableSliceDown = split;
        return this;
    }

    /** Whether a failed download is retried (read through isRetryEnabled). */
    public DownloadManager2 setAutoRetry(boolean autoRetry) {
        this.retryEnabled = autoRetry;
        return this;
    }

    public DownloadManager2 setAutoRedownload(boolean autoRedownload) {
        this.autoRedownload = autoRedownload;
        return this;
    }

    public DownloadManager2 setSliceCount(int count) {
        this.sliceCount = Math.max(1, count);
        return this;
    }

    /** Same limit as setDownErrorRetryTimes. */
    public DownloadManager2 setRetryCount(int count) {
        return setDownErrorRetryTimes(count);
    }

    public DownloadManager2 setQueueSize(int size) {
        this.queueSize = size;
        return this;
    }

    /** Same age limit as setTimeout: an unfinished task older than this counts as expired. */
    public DownloadManager2 setExpireMillis(long expireMs) {
        return setTimeout(expireMs);
    }

    public DownloadManager2 setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    /** Ends a configuration chain, like build(): the settings take effect on the next start. */
    public DownloadManager4 apply() {
        return build();
    }
}
