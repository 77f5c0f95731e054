/*
 * Adapts a hybrid web container's base configuration to this app by answering each override with
 * values from app-wide helpers: login uid, hosts, cookies, common URL parameters, location data,
 * device ids, tablet flags and web-action lookup. Factory overrides hand out fresh bridge objects
 * for login, pay, fetch, download, share, image browsing and log reporting, while two of them
 * supply null. The only state kept here is the static QI_MORE_HOST marker, which rewriteLoadUrl
 * checks before it resolves a URL. share fills empty arguments with defaults and forwards them to
 * ShareUtilService, routing its result back to the page's callback.
 */
package com.baidu.homework.router;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.baidu.media.ShareProvider;
import com.baidu.media.HostConfig;
import com.baidu.media.LogReporter;
import com.baidu.media.LoginBridge;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.FileDownloader;
import com.baidu.media.HostConfig2;
import com.baidu.media.BaseHybridConfig;
import com.baidu.media.FePayCallback;
import com.baidu.media.ImageBrowserNavigator;
import com.baidu.media.SecondaryFetcher;
import com.baidu.media.PhotoSubmitter;
import com.baidu.media.PlaybackListener2;
import com.baidu.media.CommonData;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.DidClient;
import com.baidu.media.ResultCallback16;
import com.baidu.media.ShareResultCallback;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.web.WebActionManager;
import com.baidu.homework.activity.web.actions.DefaultAction;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.CookieHelper;
import com.baidu.homework.common.utils.LocationUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.router.hybridimpl.DownloaderImpl;
import com.baidu.homework.router.hybridimpl.FePayImpl;
import com.baidu.homework.router.hybridimpl.FetchImpl;
import com.baidu.homework.router.hybridimpl.ImageBrowserImpl;
import com.baidu.homework.router.hybridimpl.LogReportImpl;
import com.baidu.homework.router.hybridimpl.LoginImpl;
import com.baidu.homework.router.hybridimpl.ShareImpl;
import com.baidu.homework.router.service.ShareUtilService;
import com.baidu.homework.uba.api.IUBAService;
import com.rennoren.R;
import com.dradenor.adid.ADidHelper;
import com.dradenor.router.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class YkHybridProviderAdapter extends BaseHybridConfig {
    /**
     * Public and non-final, so any code can reassign it, and rewriteLoadUrl then matches against
     * the new value.
     */
    public static String QI_MORE_HOST = "7moor.com";

    public YkHybridProviderAdapter(Application application) {
        // Passes the application to the base class's init as soon as the adapter is built.
        init(application);
    }

    @Override
    public String getExtraUserAgent() {
        // Uses the same tablet test as getGlobalPadSwitch, so the user-agent suffix and the pad
        // switch of 1 always appear together.
        return ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) ? "rennoren_isPad/1" : "";
    }

    @Override
    public int getGlobalPadSwitch() {
        return ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) ? 1 : 0;
    }

    @Override
    public String configDefaultOpenWindow() {
        return LiveCacheHybridActivity.class.getCanonicalName();
    }

    @Override
    public long getUid() {
        // A logged-out user reports uid 0 rather than whatever LoginUtils might still hold.
        if (!LoginUtils.getInstance().isLogin()) {
            return 0L;
        }
        return LoginUtils.getInstance().getUid();
    }

    @Override
    public String getHost() {
        return HostConfig2.getBaseHost();
    }

    @Override
    public String getCommonParams(String url) {
        try {
            // The live-specific parameters are added first, then the app-wide common ones are
            // appended to that result. Any Throwable is caught, so a failure yields "" instead of
            // reaching the web container.
            return Net.appendCommonParams(LiveCommonHelper.addParams(url));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getCookie(String url) {
        List<String> list = CookieHelper.getCookieHeaders(url, String.class);
        // A null header list becomes empty so the join gives "" rather than failing; for example
        // ["a=1", "b=2"] joins to "a=1; b=2".
        if (list == null) {
            list = new ArrayList<>();
        }
        return TextUtils.join("; ", list);
    }

    @Override
    public WebAction getAction(String act) {
        return WebActionManager.getAction(act);
    }

    @Override
    public boolean hasDefineAction(String act) {
        return WebActionManager.hasDefineAction(act);
    }

    @Override
    public CommonData getCommonData() {
        // A new snapshot is built on every call, so location and version values are read at
        // request time.
        CommonData data = new CommonData();
        data.setLatitude(LocationUtils.getLatitude());
        data.setLongitude(LocationUtils.getLongitude());
        data.setProvince(LocationUtils.getCachedProvince());
        data.setCity(LocationUtils.getCachedCity());
        data.setArea(LocationUtils.getCachedArea());
        data.setZbkVc(LiveCommonHelper.zbkVc);
        data.setYkVc(LiveCommonHelper.ykVc);

        return data;
    }

    @Override
    public LoginBridge getLoginImpl() {
        // Each of these factory overrides returns a new instance per call rather than a shared
        // one.
        return new LoginImpl();
    }

    @Override
    public FePayCallback getFePayImpl() {
        return new FePayImpl();
    }

    @Override
    public PhotoSubmitter getFetchImpl() {
        return new FetchImpl();
    }

    @Override
    public SecondaryFetcher getFetchImpl2() {
        return null;
    }

    @Override
    public FileDownloader getDownloaderImpl() {
        return new DownloaderImpl();
    }

    @Override
    public ShareProvider getShareImpl() {
        return new ShareImpl();
    }

    @Override
    public ImageBrowserNavigator getImageBrowserImpl() {
        return new ImageBrowserImpl();
    }

    @Override
    public LogReporter getLogReportImpl() {
        return new LogReportImpl();
    }

    @Override
    public PlaybackListener2 getDebugPageImpl() {
        return null;
    }

    @Override
    public float getWebContainerPaddingPercent() {
        // Returns a constant fraction, a quarter, whatever the device.
        return 0.25f;
    }

    @Override
    public String getZybADID() {
        return ADidHelper.INSTANCE.getADid(BaseApplication.getApplication());
    }

    @Override
    public String getZybDid() {
        return DidClient.Companion.getInstance().getDid();
    }

    @Override
    public String configRouteMappingFilePath() {
        return HostConfig2.getRouteMappingFilePath();
    }

    @Override
    public void recordBehavior(String behaviorKey, int sampling, String params) {
        IUBAService service = ServiceFactory.getService(IUBAService.class);
        // When no IUBAService is registered, the behavior record is dropped without error.
        if (service != null) {
            service.recordBehavior(behaviorKey, sampling, params);
        }
    }

    @Override
    public String rewriteLoadUrl(String loadUrl) {
        // loadUrl must be non-null because contains is called on it directly. Only URLs containing
        // QI_MORE_HOST trigger the host loop.
        if (loadUrl.contains(QI_MORE_HOST)) {
            for (String host : HostConfig.getHostList()) {
                // Each host from HostConfig.getHostList() is passed to setHost in list order
                // before the URL is resolved below.
                HostConfig2.getHostManager().setHost(host);
            }
        }
        return HostConfig.resolveDomain(loadUrl);
    }

    public boolean isPluginGray() {
        return false;
    }

    @Override
    public boolean isDefaultAction(WebAction webAction) {
        // Only instances of DefaultAction count, so other WebAction types are treated as
        // page-defined actions.
        return webAction instanceof DefaultAction;
    }

    @Override
    public boolean isAbTestGray(String expID) {
        return false;
    }

    @Override
    public void share(final Activity activity, String title, String desc, String smallicon, String content,
                      String webUrl, String shareFrom, List<Integer> shareTypeList, final HybridWebView.ReturnCallback callback) {

        try {
            // Wraps the page callback so a null ReturnCallback is skipped instead of being
            // invoked.
            ShareResultCallback shareResultCallback = new ShareResultCallback(new ResultCallback16<JSONObject>() {

                @Override
                public void callback(JSONObject result) {
                    if (callback != null) {
                        callback.call(result);
                    }
                }
            });
            // Each empty argument falls back to a default: the title falls back to the app_name
            // string, and description, URL, content and source each have their own literal.
            final String lastTitle = TextUtils.isEmpty(title) ? activity.getString(R.string.app_name) : title;
            final String lastDesc = TextUtils.isEmpty(desc) ? "一课,在家学的直播课" : desc;
            final String lastWebUrl = TextUtils.isEmpty(webUrl)
                    ? "http://a.app.qq.com/o/simple.jsp?pkgname=com.baidu.homework&g_f=991653" : webUrl;
            // Built after lastTitle and lastWebUrl so the default content uses their fallback
            // values; with an empty title and URL, both defaults are concatenated in.
            final String lastContent = TextUtils.isEmpty(content) ? (lastTitle + lastWebUrl + " (想了解更多?@大招魔方App ,下载App: https://www.app.example )") : content;
            final String lastFrom = TextUtils.isEmpty(shareFrom) ? "Native_Share_WebActivity_Show_Share_Btn" : shareFrom;

            // Looks up smallicon as a raw resource in this package; Android's getIdentifier
            // returns 0 when no such resource exists, and that 0 is passed on as the icon id.
            int smallIconResId = activity.getResources().getIdentifier(smallicon, "raw", activity.getPackageName());

            // The raw smallicon name is passed alongside the resolved resource id.
            ServiceLocator3.getInstance().getService(ShareUtilService.class)
                    .showShare(activity, lastTitle, lastDesc, lastWebUrl, smallicon, lastContent, smallIconResId, lastFrom, "LiveCacheHybridActivity", true, shareResultCallback.valueCallback, shareTypeList);
        } catch (Exception e) {
            // Any exception thrown in this try block, including one from the service lookup, is
            // printed and the share is abandoned without calling the page callback here.
            e.printStackTrace();
        }
    }
}
