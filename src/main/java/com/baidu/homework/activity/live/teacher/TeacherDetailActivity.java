/*
 * Shows a teacher's detail page in a hybrid web view, under a title bar that fades in as the page
 * scrolls. The static factories all pass through the nine-argument createIntent, which stores a
 * host-relative URL and source-tracking extras. onCreate inflates the layout, then
 * readIntentExtras copies the extras into fields, then initView builds the full URL from those
 * fields and loads it, so this order must hold. onResume and onPause bracket a viewing-time
 * measurement, and web actions and activity results are routed back through the web view.
 */
package com.baidu.homework.activity.live.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.DurationTracker;
import com.baidu.media.WebViewController;
import com.baidu.media.LoadViewControl;
import com.baidu.media.AppContext2;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.common.utils.CookieHelper;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

import org.json.JSONObject;

@Route(path = "/basework/live/teacherdetail")
public class TeacherDetailActivity extends LiveBaseActivity implements LoadViewControl {
    /**
     * Each method first asks PatchProxy whether a hot patch takes the call. When isSupported is
     * true, the patched result is used and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private YiKeErrorTipHybridWebView errorTipWebView;
    /**
     * The injector fills this from the extra keyed "lastfrom", but readIntentExtras later
     * overwrites it with the extra keyed "from".
     */
    @Autowired(name = "lastfrom")
    String from;
    /**
     * The injector fills this from the extra keyed "from", but readIntentExtras later overwrites
     * it with the extra keyed "lastfrom".
     */
    @Autowired(name = "from")
    String lastfrom;
    RelativeLayout titleBar;
    /**
     * Starts empty. readIntentExtras sets it to the host plus the "url" extra, and initView then
     * appends query parameters.
     */
    private String url = "";
    @Autowired(name = "logpatch")
    String logpath = "";
    TextView titleText;
    @Autowired(name = "teacher_name")
    String mTeacherName = "";
    private HybridWebView webView;
    /**
     * Passes lastfrom and from to createIntent in reverse order. Because createIntent writes its
     * from argument under "lastfrom" and its lastfrom argument under "from", the caller's from
     * ends up under "from". The URL is the prefix plus the uid, so uid 42 gives a path ending in
     * teacherUid=42. courseId is 0 and logPatch is empty.
     */
    public static Intent createCommonIntent(Context context, long teacherUid, String teacherName, String from, String lastfrom, long sid){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Long(teacherUid), teacherName, from, lastfrom, new Long(sid)}, null, changeQuickRedirect, true, 2954, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, Long.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return createIntent(context, getUrlPrefix(context) + teacherUid, 0L, teacherName, lastfrom, from, "", teacherUid, sid);
    }

    /**
     * Defaults for opening from a live class: both source tags are "from_live_class", logPatch is
     * empty, courseId is 0 and sid is -1.
     */
    public static Intent createIntent(Context context, long teacherUid, String teacherName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Long(teacherUid), teacherName}, null, changeQuickRedirect, true, 2951, new Class[]{Context.class, Long.TYPE, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return createIntent(context, getUrlPrefix(context) + teacherUid, 0L, teacherName, "from_live_class", "from_live_class", "", teacherUid, -1L);
    }

    /**
     * Reverses from and lastfrom in the same way as createCommonIntent, with a caller-supplied
     * logPatch and sid -1.
     */
    public static Intent createIntent(Context context, long teacherUid, String teacherName, String from, String lastfrom, String logPatch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Long(teacherUid), teacherName, from, lastfrom, logPatch}, null, changeQuickRedirect, true, 2952, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return createIntent(context, getUrlPrefix(context) + teacherUid, 0L, teacherName, lastfrom, from, logPatch, teacherUid, -1L);
    }

    /**
     * url must be host-relative, because readIntentExtras prepends the host. Of the extras written
     * here, this class reads back only url, logpatch, lastfrom, from and teacher_name.
     */
    public static Intent createIntent(Context context, String url, long courseId, String teacherName, String from, String lastfrom, String logPatch, long teacherUid, long sid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, new Long(courseId), teacherName, from, lastfrom, logPatch, new Long(teacherUid), new Long(sid)}, null, changeQuickRedirect, true, 2950, new Class[]{Context.class, String.class, Long.TYPE, String.class, String.class, String.class, String.class, Long.TYPE, Long.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, TeacherDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("course_id", courseId);
        intent.putExtra("logpatch", logPatch);
        intent.putExtra("lastfrom", from);
        intent.putExtra("from", lastfrom);
        intent.putExtra("teacher_name", teacherName);
        intent.putExtra("teacher_uid", teacherUid);
        intent.putExtra("sid", sid);
        return intent;
    }

    /**
     * Binds the views, builds the page URL from the fields that readIntentExtras filled, sets up
     * cookies and loads the page. It must run after setContentView and readIntentExtras.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.errorTipWebView = (YiKeErrorTipHybridWebView) findViewById(R.id.error_tip_webview);
        this.titleBar = (RelativeLayout) findViewById(R.id.rl_teacher_detail_title_bar);
        this.titleText = (TextView) findViewById(R.id.tv_teacher_detail_title);
        // readIntentExtras turns a missing name into an empty string, so no null reaches setText
        // from that path.
        this.titleText.setText(this.mTeacherName);
        this.webView = this.errorTipWebView.getWebView();
        if (Objects.nonNull(this.errorTipWebView)) {
            // The default web-action handling runs first, and then the action is handed to the
            // activity's own onAction.
            this.errorTipWebView.setActionInterceptor(new WebViewController.ActionInterceptor() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAction(WebAction action, JSONObject params, HybridWebView.ReturnCallback callback) {
                    if (PatchProxy.proxy(new Object[]{action, params, callback}, this, changeQuickRedirect, false, 2964, new Class[]{WebAction.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAction(action, params, callback);
                    TeacherDetailActivity.this.onAction(action);
                }
            });
        }
        // The following parameters are joined with '&', which relies on the URL already holding a
        // query part. A factory-built URL carries teacherUid, so the result has the form
        // ...teacherUid=42&logpath=...&lastfrom=...&fr=....
        this.url = AppContext2.buildUrl(this.url);
        this.url += "&logpath=" + this.logpath;
        // A field left null by readIntentExtras is appended as the text "null", by Java string
        // concatenation.
        this.url += "&lastfrom=" + this.lastfrom;
        this.url += "&fr=" + this.from;
        // The top bar's height is sent in dp, converted from its pixel dimension.
        this.url += "&titleBarHeight=" + ScreenDensityUtil.pxToDp(getResources().getDimension(R.dimen.top_bar_default_height));
        // Cookies are set up for the final URL before the page is loaded.
        CookieHelper.setupCookie(this.url);
        if (Objects.nonNull(this.errorTipWebView)) {
            this.errorTipWebView.loadUrl(this.url);
        }
        // t is the vertical scroll offset in pixels. It is converted to dp so the thresholds below
        // mean the same on every screen density.
        this.webView.setScrollChangeListener(new HybridWebView.ScrollChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {
                if (!PatchProxy.proxy(new Object[]{view, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 2965, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    // Fade the title bar in while the scroll offset is between 105 and 165
                    int vScrollT = ScreenDensityUtil.pxToDp(t);
                    if (vScrollT < 165 && vScrollT > 105) {
                        // Maps 106–164 dp to an alpha byte. For example, 135 dp gives
                        // (135-105)*255/60 = 127, which is hex 7f and the colour #7fF2F2F2. The
                        // largest value, at 164 dp, is 250 (fa).
                        String a = Integer.toHexString((vScrollT - 105) * 255 / 60);
                        // Values below 16 produce a single hex digit; for example, 106 dp gives 4.
                        // Padding it to 04 keeps the string in #AARRGGBB form for parseColor.
                        if (a.length() < 2) {
                            a = "0" + a;
                        }
                        if (a.length() == 2) {
                            TeacherDetailActivity.this.titleBar.setBackgroundColor(Color.parseColor("#" + a + "F2F2F2"));
                        }
                        // While the bar is still partly transparent, the title stays GONE.
                        TeacherDetailActivity.this.titleText.setVisibility(View.GONE);
                    } else if (vScrollT <= 105) {
                        // At or above the fade range the bar has alpha 0, so it is fully
                        // transparent.
                        TeacherDetailActivity.this.titleBar.setBackgroundColor(Color.parseColor("#00000000"));
                        TeacherDetailActivity.this.titleText.setVisibility(View.GONE);
                    } else if (vScrollT >= 165) {
                        // Past the fade range the bar uses the same grey at full alpha.
                        TeacherDetailActivity.this.titleBar.setBackgroundColor(Color.parseColor("#F2F2F2"));
                        // The title is shown (VISIBLE) only once the bar is fully opaque.
                        TeacherDetailActivity.this.titleText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2966, new Class[]{View.class}, Void.TYPE).isSupported) {
                    TeacherDetailActivity.this.finish();
                }
            }
        });
    }

    /**
     * Ignores context and returns a fixed host-relative path ending in "teacherUid=", to which
     * callers append the uid.
     */
    private static String getUrlPrefix(Context context) {
        return "/course/teachersay/index#/teacherDetail?teacherUid=";
    }

    /**
     * logpath, lastfrom and from are overwritten even when their extras are absent, which leaves
     * them null. url is replaced only when the "url" extra exists; otherwise it stays empty. A
     * missing teacher name becomes an empty string.
     */
    private void readIntentExtras() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2956, new Class[0], Void.TYPE).isSupported) {
            Intent intent = getIntent();
            if (intent != null) {
                String urlWithoutHost = intent.getStringExtra("url");
                if (urlWithoutHost != null) {
                    this.url = AppContext2.getHost() + urlWithoutHost;
                }
                this.logpath = intent.getStringExtra("logpatch");
                this.lastfrom = intent.getStringExtra("lastfrom");
                this.from = intent.getStringExtra("from");
                this.mTeacherName = intent.getStringExtra("teacher_name") == null ? "" : intent.getStringExtra("teacher_name");
            }
        }
    }

    @Override
    public void hideLoadView() {
        // Hides the loading view, and does nothing while errorTipWebView is still unbound.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2962, new Class[0], Void.TYPE).isSupported && Objects.nonNull(this.errorTipWebView)) {
            this.errorTipWebView.hideLoadingView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2960, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The result is also passed to the base class's web-action handling, together with the web
        // view.
        super.onWebActionActivityResult(this.webView, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2955, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // The layout must come first so that the findViewById calls in initView can find the
            // views.
            setContentView(R.layout.teacher_activity_teacher_detail, true);
            readIntentExtras();
            initView();
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2959, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            // Ends the timing that onResume started, under the same toString() key.
            DurationTracker.getInstance().end(toString());
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2958, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Starts the timing that onPause ends, keyed by this activity's toString().
            DurationTracker.getInstance().start(toString());
        }
    }

    public static Intent createUserIntent(Context context, long teacherUid, String teacherName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Long(teacherUid), teacherName}, null, changeQuickRedirect, true, 2953, new Class[]{Context.class, Long.TYPE, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Works like the three-argument createIntent, except that both source tags are
        // "from_user_tab".
        return createIntent(context, getUrlPrefix(context) + teacherUid, 0L, teacherName, "from_user_tab", "from_user_tab", "", teacherUid, -1L);
    }
}
