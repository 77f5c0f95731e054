package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.List;

/**
 * What the hybrid (web container) framework asks of the app hosting it: user and device identity,
 * cookies and common parameters for page requests, the native actions pages may call, routing and URL
 * rewriting, layout switches, behaviour recording, sharing, and the app services it hands to actions
 * (login, payment, downloads, image browsing, log reporting, debug page). Installed with
 * HybridManager and read through its host delegate.
 */
public interface HybridHost {

    long getUid();

    String getHost();

    String getZybADID();

    String getZybDid();

    String getCookie(String url);

    String getCommonParams(String url);

    CommonData getCommonData();

    String getExtraUserAgent();

    /** The native action registered under name, or null. */
    WebAction getAction(String name);

    boolean hasDefineAction(String name);

    boolean isDefaultAction(WebAction action);

    int layoutChangeSwitch();

    int getGlobalPadSwitch();

    float getWebContainerPaddingPercent();

    String configRouteMappingFilePath();

    String configDefaultOpenWindow();

    String getLandscapeWebActivity();

    /** The URL actually loaded for url (host rewriting). */
    String rewriteLoadUrl(String url);

    void recordBehavior(String id, int timeCost, String hybridId);

    boolean isAbTestGray(String expId);

    /** The page asks to go back pageCount pages. */
    void goBackWindow(int pageCount);

    void share(Activity activity, String title, String content, String uri, String clientHybridId,
               String hybridId, String iconUrl, List<Integer> channels, HybridWebView.ReturnCallback callback);

    LoginBridge getLoginImpl();

    FePayCallback getFePayImpl();

    PhotoSubmitter getFetchImpl();

    SecondaryFetcher getFetchImpl2();

    FileDownloader getDownloaderImpl();

    ShareProvider getShareImpl();

    ImageBrowserNavigator getImageBrowserImpl();

    LogReporter getLogReportImpl();

    PlaybackListener2 getDebugPageImpl();
}
