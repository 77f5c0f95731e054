/*
 * Extends the default WebView delegate to control what a hybrid WebView loads.
 * shouldInterceptRequest serves a custom local scheme from files under the app's data folders and
 * hands fudao, homework and airclass links to other activities. It also closes the page on netpay
 * URLs, blocks URLs matching a regex blacklist, and stubs off-site resources when the first URL
 * contains one specific host. onLoadResource flags hosts missing from HostConfig's list, and
 * onReceivedHttpError logs and reports non-200 statuses. Downloads go to the system downloader and
 * file-chooser requests go to WebFileChooser. Each overridden method first calls PatchProxy with
 * its own numeric id; when that result is supported, it is returned and the body is skipped.
 */
package com.baidu.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.DownloadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebResourceResponse;
import com.syronix.common.web.WebView;
import com.syronix.hybrid.DefaultWebViewCommonDelegate;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * WebView 资源拦截代理
 */

public class ResourceInterceptDelegate extends DefaultWebViewCommonDelegate {

    /**
     * Static hook passed to each PatchProxy call in this class; the method bodies run only when
     * PatchProxy reports the call as unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a text/plain UTF-8 response with a zero-length body, so the WebView gets a finished
     * answer with no content instead of loading the real URL.
     */
    @SuppressLint("NewApi")
    WebResourceResponse createEmptyResponse() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5205, new Class[0],
                WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream("".getBytes());
        return new WebResourceResponse("text/plain", "UTF-8", byteArrayInputStream);
    }

    /**
     * Calls the superclass hook first, then checks the resource host only for a HybridWebView with
     * domain monitoring on. A host matches an entry h when it equals h or ends with "." + h: for h
     * = "example.com", "example.com" and "cdn.example.com" pass but "badexample.com" does not.
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 5206,
                new Class[]{WebView.class, String.class}, void.class).isSupported) {
            return;
        }
        super.onLoadResource(view, url);
        if ((view instanceof HybridWebView) && ((HybridWebView) view).getDomainMontorEnabled()) {
            try {
                URL urlObj = new URL(url);
                String host = urlObj.getHost();
                List<String> legalHosts = HostConfig.getHostList();
                boolean isLegal = false;
                for (String h : legalHosts) {
                    if (host.endsWith("." + h) || host.equals(h)) {
                        isLegal = true;
                        break;
                    }
                }
                // An unmatched host marks the view as having made an unknown request and sends an
                // UNKNOWN_DOMAIN event. The event carries the full URL and the context's simple
                // class name, or an empty string when the context is null.
                if (!isLegal) {
                    ((HybridWebView) view).setHasUnknownRequest(true);
                    StatisticsBase.onNlogStatEvent("UNKNOWN_DOMAIN", new String[]{"tag", url, "from",
                            view.getContext() != null ? view.getContext().getClass().getSimpleName() : ""});
                }
            } catch (MalformedURLException e) {
                // A URL that java.net.URL rejects is only printed and never flagged.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedHttpError(@NonNull WebView view, @NonNull WebResourceRequest request, @NonNull WebResourceResponse errorResponse) {
        if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 5207,
                new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, void.class).isSupported) {
            return;
        }
        // Any status other than 200 is logged under the hybridLoad tag and reported with the
        // request URL and the status as text; a 200 passes silently.
        super.onReceivedHttpError(view, request, errorResponse);
        String url = request.getUrl().toString();
        int statusCode = errorResponse.getStatusCode();
        if (statusCode != 200) {
            AppLogger2.logger.w("hybridLoad", "statusCode:" + statusCode + ", url:" + url);
            ZhdErrorReporter.INSTANCE.reportRequestError(url, String.valueOf(statusCode));
        }
    }

    @Override
    public void onWebDownloadStart(HybridWebView view, String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (PatchProxy.proxy(new Object[]{view, url, userAgent, contentDisposition, mimetype, new Long(contentLength)},
                this, changeQuickRedirect, false, 5203,
                new Class[]{HybridWebView.class, String.class, String.class, String.class, String.class, long.class},
                void.class).isSupported) {
            return;
        }
        // The view's context is used when it is an Activity, otherwise BaseApplication's top
        // activity; with neither, the download is dropped without notice. Only the URL is
        // forwarded, and user agent, content disposition, MIME type and length are ignored.
        Context mContext = view.getContext();
        Activity activity = null;
        if (mContext instanceof Activity) {
            activity = (Activity) mContext;
        } else {
            activity = BaseApplication.getTopActivity();
        }
        if (activity == null) {
            return;
        }
        DownloadUtil.systemDownloadWithNoneWifiPrompt(activity, 0, null, url, Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Rules are tried in a fixed order and the first that applies decides: local scheme,
     * app-scheme links, netpay URLs, regex blacklist, then the first-URL host rule. Returning null
     * lets the WebView load the request itself.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(HybridWebView view, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 5204,
                new Class[]{HybridWebView.class, String.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        //将 zybliveprotocol:// 转成 file://，并且在文件不存在的时候拦截掉这个请求
        if (PlayerConfigUtil.getIsCloseWebViewFile() && !TextUtils.isEmpty(url) && url.startsWith("zybliveprotocol://")) {
            url = url.replace("zybliveprotocol://", "file://");
            String localPath = Uri.parse(url).getPath();
            File file = new File(localPath);
            // Missing files, and files whose canonical path lies outside both data folders, get a
            // 404 with reason dataError instead of their content.
            if (!file.exists() || !isInDataFolder(file)) {
                WebResourceResponse webResourceResponse = new WebResourceResponse();
                webResourceResponse.setStatusCodeAndReasonPhrase(404, "dataError");
                return webResourceResponse;
            }
            try {
                String extension = MimeTypeMap.getFileExtensionFromUrl(localPath);
                // getMimeTypeFromExtension returns null for an unknown extension, and the response
                // is then built with that null type.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                FileInputStream fileInputStream = new FileInputStream(file);
                return new WebResourceResponse(mimeType, "UTF-8", fileInputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("file")
                && (url.toLowerCase().startsWith("fudao://") || url.toLowerCase().startsWith("homework://")
                || url.toLowerCase().startsWith("airclass://"))) {
            //使用Uri打开
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            //拦截掉请求
            try {
                // If startActivity throws, for example because nothing handles the scheme, the
                // page is not finished and the exception is swallowed. On success an Activity host
                // is closed with no transition animation.
                view.getContext().startActivity(intent);
                if (view.getContext() instanceof Activity) {
                    ((Activity) view.getContext()).finish();
                    ((Activity) view.getContext()).overridePendingTransition(0, 0);
                }
            } catch (Exception e) {
                // 打开失败时忽略
            }
            // Either way the WebView gets an empty response, so it never tries to load the custom
            // scheme itself.
            return createEmptyResponse();
        } else if (!TextUtils.isEmpty(url) && (url.contains("www.main-site.example/netpay") || url.contains(HostSwitcher.INSTANCE.resolveHost("www.live-site.example") + "/netpay"))) {
            //拦截掉请求并关闭页面
            try {
                // The netpay path is checked on two hosts, the second resolved through
                // HostSwitcher. An Activity host is finished without animation, and a non-Activity
                // context closes nothing but the request is still blocked.
                if (view.getContext() instanceof Activity) {
                    ((Activity) view.getContext()).finish();
                    ((Activity) view.getContext()).overridePendingTransition(0, 0);
                }
            } catch (Exception e) {
                // 关闭失败时忽略
            }
            return createEmptyResponse();
        }

        //黑名单拦截处理
        List<String> blacklist = view.getBlackList();
        int size = 0;
        // Each entry is a regex matched against the whole URL via String.matches, so a substring
        // match needs leading and trailing .* in the entry. A hit returns a response with empty
        // type and encoding and a null body. An invalid pattern throws inside the loop and only
        // that entry is skipped.
        if (blacklist != null && !blacklist.isEmpty()) {
            size = blacklist.size();
            for (int i = 0; i < size; i++) {
                try {
                    if (!TextUtils.isEmpty(url)) {
                        String regex = blacklist.get(i);
                        if (url.matches(regex)) {
                            return new WebResourceResponse("", "", null);
                        }
                    }
                } catch (Exception e) {
                    // 非法的正则忽略
                }
            }
        }

        String firstUrl = view.getFirstUrl();
        if (firstUrl != null) {
            // Applies only when the first page's URL contains that host and UrlMatcher does not
            // match the request to it. Requests containing that host, or any of the three other
            // listed hosts, still load normally.
            if (firstUrl.contains("leleketang.com") && !UrlMatcher.matches(firstUrl, url) && !url.contains("leleketang.com")
                    && !url.contains("hm.baidu.com") && !url.contains("bpc.baidu.com")
                    && !url.contains("searchbox.baidu.com")) {
                try {
                    String path = new URL(url).getPath();
                    // Only the URL path is tested, so /a/b.png?x=1 has path /a/b.png and is
                    // replaced. The test is case-sensitive, so a .PNG path takes the empty-body
                    // branch instead.
                    if (path.endsWith(".png") ||
                            path.endsWith(".gif") ||
                            path.endsWith(".jpg") ||
                            path.endsWith(".jpeg") ||
                            path.endsWith(".webp")) {
                        // 图片请求以 1x1 透明 gif 代替
                        ByteArrayInputStream byteArrayIS = new ByteArrayInputStream(Base64.decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7", Base64.DEFAULT));
                        return new WebResourceResponse("image/gif", "UTF-8", byteArrayIS);
                    } else {
                        // Every other matching resource gets a zero-length body with empty type
                        // and encoding.
                        return new WebResourceResponse("", "", new ByteArrayInputStream(new byte[0]));
                    }
                } catch (MalformedURLException e) {
                    // An unparseable URL is printed and falls through to the final null, so it
                    // loads normally.
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /** Whether the file lies in the data folders the lessons' resources are downloaded to. */
    private static boolean isInDataFolder(File file) {
        try {
            // Canonical paths resolve ".." segments and symlinks before comparing. The appended
            // separator requires a real child: for folder /x/data, /x/data/f is accepted but
            // /x/data2/f and the folder itself are rejected.
            String path = file.getCanonicalPath();
            // Two roots are accepted: DirectoryManager's DATA directory and the data subfolder of
            // the app's internal files directory.
            for (File folder : new File[]{DirectoryManager.getDirectory(DirectoryManager.DIR.DATA),
                    new File(BaseApplication.getApplication().getFilesDir(), "data")}) {
                if (path.startsWith(folder.getCanonicalPath() + File.separator)) {
                    return true;
                }
            }
        } catch (IOException e) {
            // An IOException while resolving paths counts as outside, so the method returns false.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean showWebChooseDialog(@NonNull HybridWebView view, String[] params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 5202,
                new Class[]{HybridWebView.class, String[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Opens WebFileChooser with the page's parameters and returns true to report the request
        // as handled.
        WebFileChooser.openFileChooser(view, params);
        return true;
    }
}
