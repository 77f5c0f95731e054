package com.baidu.media;

/**
 * Host HybridManager falls back to when the app installed none (setup or init3 not called yet): the
 * common behaviour of BaseHybridConfig, no user or device identity, no common data, no AB-test gray
 * and none of the app services (login, payment, fetch, downloads, sharing, image browser, log
 * report, debug page).
 */
public class DefaultHybridHost extends BaseHybridConfig {

    @Override
    public long getUid() {
        return 0L;
    }

    @Override
    public String getHost() {
        return "";
    }

    @Override
    public String getZybADID() {
        return "";
    }

    @Override
    public String getZybDid() {
        return "";
    }

    @Override
    public CommonData getCommonData() {
        return null;
    }

    @Override
    public boolean isAbTestGray(String expId) {
        return false;
    }

    @Override
    public LoginBridge getLoginImpl() {
        return null;
    }

    @Override
    public FePayCallback getFePayImpl() {
        return null;
    }

    @Override
    public PhotoSubmitter getFetchImpl() {
        return null;
    }

    @Override
    public SecondaryFetcher getFetchImpl2() {
        return null;
    }

    @Override
    public FileDownloader getDownloaderImpl() {
        return null;
    }

    @Override
    public ShareProvider getShareImpl() {
        return null;
    }

    @Override
    public ImageBrowserNavigator getImageBrowserImpl() {
        return null;
    }

    @Override
    public LogReporter getLogReportImpl() {
        return null;
    }

    @Override
    public PlaybackListener2 getDebugPageImpl() {
        return null;
    }
}
