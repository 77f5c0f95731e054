/*
 * Receives a scheme link, sends it on to a page, and always finishes itself after showing only an
 * empty TextView. A link that arrives before the index page exists sends the user home, and the
 * static handler checks again every 200 ms and relaunches this activity with the same Uri once the
 * index exists. Otherwise the link is normalized by transfer2AppRouterScheme; http links, and
 * supported approuter links when LiveCommonHelper.load() is false, open through PageJumpHelper,
 * and the rest go through PageUtil.replacePage and doJump.
 */
package com.baidu.homework.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ActivityStack;
import com.baidu.media.ActivityStateUtils;
import com.baidu.media.LandPage;
import com.baidu.media.Logger;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.UrlUtils5;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 转发 scheme 链接请求
 *
 */
public class WebRouteActivity extends FragmentActivity {

    public static final String TF_DEEP_LINK = "isTfDeeplink";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the pending link as text while the index page is missing, and is reset to an empty
     * string once the http or approuter branch handles a link; other paths leave it as is.
     */
    public static String schemeUrl;

    /**
     * Result of PageUtil.replacePage on the incoming Uri, read by doJump; stays null when onCreate
     * returns earlier.
     */
    private Uri fixUri = null;

    // Re-posts the link until the index page exists, then opens it from the top activity
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 16144, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (!ServiceProvider.get(IndexService.class).isIndexCreated()) {
                handler.removeCallbacksAndMessages(null);
                // A copy is sent because the Looper recycles the message after handleMessage
                // returns; the copy keeps the Uri in obj, and clearing first leaves at most one
                // retry queued.
                handler.sendMessageDelayed(Message.obtain(msg), 200);
            } else {
                handler.removeCallbacksAndMessages(null);
                // The new WebRouteActivity runs the full onCreate path again, now that the index
                // exists.
                Activity activity = LiveCommonHelper.getTopActivity();
                Intent intent = new Intent(activity, WebRouteActivity.class);
                intent.setData((Uri) msg.obj);
                activity.startActivity(intent);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16139, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(new TextView(this));
        Uri uri = getIntent().getData();


        Logger.log("router: " + uri + " , schema = " + PageUtil.getLiveWebRouterSchema() + " , host = " + PageUtil.getLiveWebRouterHost());
        if (uri == null) {
            finish();
            return;
        }
        // Before the index page exists the user is sent home and the link is parked in the
        // handler, which relaunches this activity once the index is ready.
        if (!ServiceProvider.get(IndexService.class).isIndexCreated()) {
            jumpHome();
            schemeUrl = uri.toString();
            handler.removeCallbacksAndMessages(null);
            Message msg = Message.obtain(handler, 0, uri);
            msg.sendToTarget();

            finish();
            return;
        }
        if (uri != null) {
            StatisticsBase.onNlogStatEvent("LIVE_RECEIVE_URL_SCHEMA", "uri", uri.toString(), "from", uri.getQueryParameter("from"));
        }

        uri.toString();
        String schemaString = transfer2AppRouterScheme(uri.toString());
        Uri appRouterUri = Uri.parse(schemaString);
        boolean handle = false;

        // Chosen before any branch, so the http jump, the approuter jump and doJump all start from
        // the same activity.
        Activity liveCommonHelper = tryGetLatestAliveActivity();

        if (UrlUtils5.isHttpUrl(schemaString)) {
            PageJumpHelper.pageJump(liveCommonHelper, schemaString);
            finish();
            handle = true;
        }

        if (!handle && appRouterUri != null) {
            // The approuter route is tried only when LiveCommonHelper.load() is false; when it is
            // true the link falls through to replacePage and doJump.
            if (!LiveCommonHelper.load()) {
                handle = LandPage.isSupportAppRouterScheme(schemaString);
                if (handle) {
                    Logger.log("router: try [approuter] jump -> " + schemaString);
                    PageJumpHelper.pageJump(liveCommonHelper, schemaString);
                    finish();
                }
            }
        }

        if (handle) {
            schemeUrl = "";
            Logger.log("router: 被处理掉 " + schemaString);
            return;
        }
        fixUri = PageUtil.replacePage(uri);

        if (LiveCommonHelper.load()) {
            doJump(liveCommonHelper);
        } else {
            // Also covers replacePage returning null: the link text, or an empty string when there
            // is none, is given to IndexService and the app opens home.
            if (!ServiceProvider.get(IndexService.class).isIndexCreated() || fixUri == null) {
                Logger.log("router: try [airclass][old] jump_1 -> " + fixUri);
                try {
                    ServiceProvider.get(IndexService.class).setIndexSchemeUrl(fixUri == null ? "" : fixUri.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jumpHome();
                finish();
            } else {
                Logger.log("router: try [airclass][old] jump_2 -> " + fixUri);
                doJump(liveCommonHelper);
            }
        }

    }

    /**
     * A live web or course detail link whose text contains url is opened as a hybrid page from its
     * decoded url parameter; any other link goes through ServiceLocator3 navigation. The activity
     * finishes in every case, including a null fixUri.
     */
    private void doJump(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16142, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fixUri != null) {
            Logger.log("router: 跳转地址：fixUri = " + fixUri);
            if ((fixUri.toString().contains("/app/live/web") || fixUri.toString().contains("/basework/live/coursedetail")) && fixUri.toString().contains("url")) {
                String url = TextUtil.decode(fixUri.getQueryParameter("url"));
                Logger.log("router: 跳转地址：hybrid url = " + url);
                PageJumpHelper.pageJump(activity, url);
            } else {
                ServiceLocator3.getInstance().buildUri(fixUri).navigation();
            }
        }
        finish();
    }

    private void jumpHome() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startActivity(ServiceProvider.get(IntentService.class).createIntent(IntentEnum.INIT_ACTIVITY, null));
        Logger.log("router: 首页未打开，或者链接为空，跳转到首页" );
    }

    /**
     * Links already on one of the three approuter prefixes, or http links, are returned unchanged;
     * a link whose url parameter holds such a link yields that inner link; any other link with a
     * path has its scheme and authority swapped for the course approuter prefix.
     */
    private static String transfer2AppRouterScheme(String deepLink) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{deepLink}, null, changeQuickRedirect, true, 16140, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (deepLink.startsWith("approuter://www.homework.example") ||
                deepLink.startsWith("approuter://www.course.example") ||
                deepLink.startsWith("approuter://local.router/") ||
                UrlUtils5.isHttpUrl(deepLink)) {
            return deepLink;
        }

        Uri deepLinkUri = Uri.parse(deepLink);
        try {
            String hybridUrl = deepLinkUri.getQueryParameter("url");
            if (!TextUtils.isEmpty(hybridUrl) &&
                    (hybridUrl.startsWith("approuter://www.homework.example") ||
                            hybridUrl.startsWith("approuter://www.course.example") ||
                            hybridUrl.startsWith("approuter://local.router/") ||
                            UrlUtils5.isHttpUrl(hybridUrl))) {
                // getQueryParameter decodes the value and stops at the next &, so when the value
                // appears unencoded in the raw link the text from its start on is returned,
                // keeping parameters after it; an encoded value is not found and the decoded one
                // is returned.
                int hybridIndex = deepLink.indexOf(hybridUrl);
                return hybridIndex >= 0 ? deepLink.substring(hybridIndex) : hybridUrl;
            } else {
                String temp = (deepLinkUri.getScheme() + "://");
                int pathSegmentIndex = deepLink.indexOf("/", temp.length());
                if (pathSegmentIndex > 0) {
                    String hostAndPort = deepLink.substring(0, pathSegmentIndex);
                    deepLink = deepLink.replace(hostAndPort, "approuter://www.course.example");
                }
            }
        } catch (Exception e) {
            // Uri.getQueryParameter throws on opaque links such as scheme:text; the link is then
            // returned unchanged.
            e.printStackTrace();
        }
        return deepLink;
    }


    /**
     * Scans ActivityStack's list after reversing it and returns the first activity that is
     * non-null, not a WebRouteActivity and not finished; with none found it falls back to
     * LiveCommonHelper.getTopActivity().
     */
    private Activity tryGetLatestAliveActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16143, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        Activity activity = null;
        List<Activity> activityList = ActivityStack.getActivityList();
        Collections.reverse(activityList);
        Iterator<Activity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next();
            if (item != null && !item.getClass().getName().equals(WebRouteActivity.class.getName()) && !ActivityStateUtils.isActivityFinished(item)) {
                activity = item;
                break;
            }
        }

        if (activity == null) {
            return LiveCommonHelper.getTopActivity();
        }
        return activity;
    }
}
