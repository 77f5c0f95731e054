/*
 * Shows a bottom-left H5 ad inside a live activity, caches ad data per ad type, and runs a trial
 * countdown supplied by the host. The constructor raises pid to the locally measured elapsed time
 * and picks margins from status. It then requests type 0 ad data, registers with PopupManager and
 * starts the countdown. getImpAdInfo fetches through ImpAdFetcher, caches entries in adInfoMap,
 * and for area 750 attaches and loads the web view. The hidden flag is shared between hide, show
 * and the asynchronous response, so an ad that arrives while hidden stays GONE. Layout methods
 * move the view through its bottom margin depending on whether the host's control bar is showing.
 */
package com.baidu.homework.livecommon.impad;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.H5PluginRequest;
import com.baidu.media.ImpAdCallback;
import com.baidu.media.PopupHelper;
import com.baidu.media.PopupManager;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.sellcountdown.SellCountDown;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.CacheHybridWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImpAdPlugin extends PluginPresenterV2<LiveBaseActivity> implements PopupManager.Popup {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger logger = new TaggedLogger("impAd", true);
    /**
     * Keyed by ad type (0 for psid 750, 1 for 751, 2 for 752), holding the raw JSON of a list
     * entry. Entries are only added, so once a type is filled, getImpAdInfo answers from here
     * without a request.
     */
    private HashMap<Integer, String> adInfoMap;

    /**
     * Set by hide and cleared by show; the response handler reads it to choose the web view's
     * visibility.
     */
    private boolean hidden;
    /**
     * Starts as 1dp in pixels and is passed straight to the layout params in attachWebView;
     * resizeLayout later stores dp values here.
     */
    private int adWidth;
    private int adHeight;
    private boolean adShown;
    private SellCountDown countdownTimer;
    private H5PluginRequest initData;
    private ImpAdCallback adHost;
    private ImpAdFetcher adFetcher;
    /**
     * True from the start of a fetch until success or failure. While it is set, requests for
     * uncached types return "" without a second request. It also stays set if fetchImpAd returned
     * early for a finishing Activity.
     */
    private boolean requesting;
    /**
     * With status 0 the margins are 16dp (normal), 49dp (control bar) and 20dp (left); any other
     * status uses 16dp for all three.
     */
    private int normalBottomMargin;
    private int controlbarBottomMargin;
    private int leftMargin;

    public ImpAdPlugin(H5PluginRequest data, ImpAdCallback host) {
        super(data.activity);
        adWidth = ScreenDensityUtil.dpToPx(1);
        adHeight = ScreenDensityUtil.dpToPx(1);
        hidden = false;
        adShown = false;

        this.initData = data;
        // Example: if the elapsed time is 120 and pid is 90, pid becomes 120; a larger pid is
        // kept.
        int time = SellCountDown.elapsedSeconds(data.endTime, data.startTime);
        logger.e("constructor", "本地记录使用时长为：" + time + ", 接口传过来的数据：" + data.toString());
        data.pid = Math.max(time, data.pid);
        this.initData = data;
        adInfoMap = new HashMap<>();
        adHost = host;
        if (initData.status == 0) {
            normalBottomMargin = ScreenDensityUtil.dpToPx(16);
            controlbarBottomMargin = ScreenDensityUtil.dpToPx(49);
            leftMargin = ScreenDensityUtil.dpToPx(20);
        } else {
            normalBottomMargin = ScreenDensityUtil.dpToPx(16);
            controlbarBottomMargin = ScreenDensityUtil.dpToPx(16);
            leftMargin = ScreenDensityUtil.dpToPx(16);
        }
        // Initial type 0 request (areas 750 and 751) with no page callback, so the result only
        // fills the cache and may show the ad.
        getImpAdInfo(0, null);
        // Registers with PopupManager, which later calls show or hide through the Popup interface.
        PopupManager.getInstance().addPopup(this);
        startCountdown();
    }

    /**
     * Created lazily by attachWebView, so it stays null until a matching 750 response arrives or
     * show runs with cached data.
     */
    private CacheHybridWebView adWebView;

    /**
     * Reuses one web view and adds it only when it has no parent, so repeated calls never add it
     * twice. RelativeLayout and FrameLayout parents get a bottom-left position; any other parent
     * gets default params, and the margin updates then leave it alone. It is added GONE, and
     * callers decide visibility.
     */
    private void attachWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup adParent = adHost.getAdParentView();
        if (adWebView == null) {
            adWebView = new CacheHybridWebView(activity);
        }
        if (adWebView.getParent() == null) {
            if (adParent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.leftMargin = leftMargin;
                adParent.addView(adWebView, layoutParams);
            } else if (adParent instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.leftMargin = leftMargin;
                adParent.addView(adWebView, layoutParams);
            } else {
                adParent.addView(adWebView);
            }
            adWebView.setVisibility(View.GONE);
        }
        updateBottomMargin();
    }

    /**
     * Notifies the host that the trial has ended; it is called only from the tick listener.
     */
    private void onTrialEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.e("onCountEnd", "试听结束");
        if (adHost != null) {
            adHost.onCountEnd();
        }
    }

    /**
     * The timer comes from the host, so with a null host there is no countdown, and pauseCountdown
     * and onDestroy skip the timer.
     */
    private void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adHost != null) {
            countdownTimer = adHost.initTimer();
            countdownTimer.setTickListener(new SellCountDown.TickListener() {
                @Override
                public void onTick(int i) {
                    if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 13978, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    logger.e("onTick", "lastTime: " + i);
                    // Only the tick that reaches exactly 0 uploads the listen time, notifies the
                    // host and shows the toast.
                    if (i == 0) {
                        if (countdownTimer != null) {
                            countdownTimer.uploadListenTime();
                        }
                        onTrialEnd();
                        ToastUtils.showShortToast("试听已结束");
                    }
                }
            });
        }
    }

    /**
     * Unlike getPsidList, each type maps to a single area id. Responses use it to pick the entry
     * meant for the requested type: for type 0 a 751 entry is cached but not delivered or shown.
     */
    private String getPsid(int adType) {
        if (adType == 0) {
            return "750";
        } else if (adType == 1) {
            return "751";
        } else if (adType == 2) {
            return "752";
        }
        return "";
    }


    /**
     * 更新广告的bottom margin, 使其能够上浮到控制栏上
     */
    private void updateBottomMargin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With the control bar showing and status 0 the view sits above the bar (49dp); otherwise
        // it uses the normal 16dp. Missing params are created as WRAP_CONTENT. configureWebView
        // runs whenever the view exists, even if its parent matched neither type.
        if (adWebView != null) {
            if (adWebView.getParent() instanceof RelativeLayout) {
                // 计算位置
                boolean visible = adHost.isControlbarShowing();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adWebView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (visible && initData.status == 0) {
                    layoutParams.bottomMargin = controlbarBottomMargin;
                } else {
                    layoutParams.bottomMargin = normalBottomMargin;
                }
                adWebView.setLayoutParams(layoutParams);
            } else if (adWebView.getParent() instanceof FrameLayout) {
                // 计算位置
                boolean visible = adHost.isControlbarShowing();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adWebView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (visible && initData.status == 0) {
                    layoutParams.bottomMargin = controlbarBottomMargin;
                } else {
                    layoutParams.bottomMargin = normalBottomMargin;
                }
                adWebView.setLayoutParams(layoutParams);
            }
            configureWebView();
        }
    }

    /**
     * Removes scrollbars and overscroll and makes the background transparent, so only the H5
     * content is drawn. Wide viewport with overview mode fits the page to the view width. It runs
     * after every layout change and needs adWebView to be non-null.
     */
    private void configureWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adWebView.setHorizontalScrollBarEnabled(false);
        adWebView.setVerticalScrollBarEnabled(false);
        adWebView.setScrollBarSize(0);
        adWebView.setHorizontalScrollbarOverlay(false);
        adWebView.setVerticalScrollbarOverlay(false);
        adWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adWebView.setBackgroundColor(Color.TRANSPARENT);
        adWebView.getSettings().setUseWideViewPort(true);
        adWebView.getSettings().setLoadWithOverviewMode(true);
    }

    public void refreshLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only status 0 needs repositioning: otherwise both margins are 16dp, so the control bar's
        // state changes nothing.
        if (initData.status == 0) {
            updateBottomMargin();
        }
    }

    @Override
    public boolean canShow() {
        // Both popup decisions are delegated to PopupHelper with this plugin.
        return PopupHelper.canShow(this);
    }

    @Override
    public int getPriority() {
        return PopupHelper.getPriority(this);
    }

    /**
     * w and h are in dp and are converted to pixels when applied. adWebView must already exist. If
     * it has no layout params yet, only the stored size changes.
     */
    public void resizeLayout(int w, int h) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 13967, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        adHeight = h;
        adWidth = w;
        // 设置尺寸
        ViewGroup.LayoutParams layoutParams = adWebView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ScreenDensityUtil.dpToPx(adHeight);
            layoutParams.width = ScreenDensityUtil.dpToPx(adWidth);
            adWebView.setLayoutParams(layoutParams);
            configureWebView();
        }
    }


    /**
     * Returns the cached entry for adType, or "" when a fetch was started or one is already in
     * flight. fe gets the cached entry at once, or later the matching entry from the response. It
     * is held weakly, so a pending request does not keep it alive; if it has been collected, the
     * data is still cached.
     */
    public String getImpAdInfo(int adType, HybridWebView.ReturnCallback fe) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(adType), fe}, this, changeQuickRedirect, false, 13968, new Class[]{Integer.TYPE, HybridWebView.ReturnCallback.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (adInfoMap.get(adType) == null) {
            // One request at a time across all types: a call for another type while fetching also
            // returns "" and is not queued.
            if (requesting) {
                logger.e("getImpAdInfo", "网络请求中，返回");
                return "";
            }
            if (adFetcher == null) {
                // Created once and reused for later fetches.
                adFetcher = new ImpAdFetcher(initData.msgId, initData.startTime, initData.endTime, initData.liveRoomId);
            }
            final WeakReference<HybridWebView.ReturnCallback> wrf = new WeakReference<>(fe);
            requesting = true;
            adFetcher.fetchImpAd(activity, adType, initData.url, new ImpAdFetcher.ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13979, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    logger.e("onSuccess", result);
                    // Cleared before parsing, so a malformed body still allows a retry.
                    requesting = false;
                    JSONObject data = null;
                    // Expected shape:
                    // {"errorTips":"","data":{"errNo":0,"data":{"list":[{"psid":"750","ishavead":1,...}]}}}.
                    // Unparsable text leaves data null and caches nothing.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        data = jsonObject.optJSONObject("data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A missing errNo defaults to -1 and is rejected like any non-zero code.
                    if (data != null && data.optInt("errNo", -1) == 0) {
                        JSONObject innerData = data.optJSONObject("data");
                        if (innerData != null) {
                            JSONArray list = innerData.optJSONArray("list");
                            for (int i = 0; list != null && i < list.length(); i++) {
                                JSONObject json = list.optJSONObject(i);
                                if (json != null) {
                                    String psid = json.optString("psid", "");
                                    int ishavead = json.optInt("ishavead");
                                    // Entries without ishavead 1 are neither cached nor delivered
                                    // to fe.
                                    if (ishavead == 1) {
                                        // One response can carry several areas (type 0 asks for
                                        // 750 and 751), so each entry is cached under its own
                                        // type, whatever type was requested.
                                        if (TextUtils.equals(psid, "751")) {
                                            // 退出教室广告，只存取数据
                                            adInfoMap.put(1, json.toString());
                                            logger.e("onSuccess", "退出教室的广告数据", json.toString());
                                        } else if (TextUtils.equals(psid, "752")) {
                                            adInfoMap.put(2, json.toString());
                                        } else if (TextUtils.equals(psid, "750")) {
                                            // 左下角广告
                                            adInfoMap.put(0, json.toString());
                                            logger.e("onSuccess", "左下角的广告数据", json.toString());
                                            // The web view is shown only when this fetch was for
                                            // type 0; a 750 entry from another request is just
                                            // cached.
                                            if (TextUtils.equals(getPsid(adType), psid)) {
                                                // 对应的psid，才会显示
                                                attachWebView();


                                                // Adds outRoom=0 with "?" or "&" depending on
                                                // whether the URL already has a query; for example
                                                // "page" becomes "page?outRoom=0", and "page?a=1"
                                                // becomes "page?a=1&outRoom=0".
                                                adWebView.loadUrl((initData.title.contains("?") ? initData.title + "&outRoom=0" : initData.title + "?outRoom=0"));
                                                if (hidden) {
                                                    adWebView.setVisibility(View.GONE);
                                                    logger.e("setVisible", "当前被互斥逻辑隐藏，不显示");
                                                } else {
                                                    adWebView.setVisibility(View.VISIBLE);
                                                    logger.e("setVisible", "显示");
                                                }
                                                adShown = true;
                                            }
                                        }
                                        HybridWebView.ReturnCallback temp = wrf.get();
                                        if (temp != null) {
                                            // Each matching entry is passed to fe; entries for
                                            // other areas are skipped.
                                            if (TextUtils.equals(getPsid(adType), psid)) {
                                                temp.call(json.toString());
                                                logger.e("feCallback", json.toString());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 13980, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Failure only clears the flag. Nothing is cached and fe is never called, so
                    // the next call retries.
                    requesting = false;
                    logger.e("onError", String.valueOf(error));

                }
            });
            return "";
        } else {
            // The cache hit is answered synchronously, both through fe and as the return value.
            if (fe != null) {
                fe.call(adInfoMap.get(adType));
                logger.e("feCallback", adInfoMap.get(adType));
            }
            return adInfoMap.get(adType);
        }
    }

    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting hidden as well keeps an ad that is still loading from becoming visible when its
        // response arrives.
        if (adWebView != null) {
            adWebView.setVisibility(View.GONE);
        }
        hidden = true;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 13974, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        if (countdownTimer != null) {
            // When the timer has reached 0, the tick listener has already uploaded the listen
            // time, so it is uploaded here only while time remains; the timer is then cancelled.
            if (countdownTimer.getRemainingSeconds() > 0) {
                countdownTimer.uploadListenTime();
            }
            countdownTimer.cancelTimer();
        }
    }

    public void updateLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same status 0 rule as refreshLayout.
        if (initData.status == 0) {
            updateBottomMargin();
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without cached 750 data there is nothing to attach. Clearing hidden still lets a later
        // response show the ad.
        if (TextUtils.isEmpty(adInfoMap.get(0))) {
            // 没有对应的广告信息，返回
            hidden = false;
            return;
        }
        attachWebView();
        updateBottomMargin();
        if (adWebView != null) {
            adWebView.setVisibility(View.VISIBLE);
        }
        hidden = false;
    }

    public void pauseCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No effect when no timer was created because the host was null.
        if (countdownTimer != null) {
            countdownTimer.finish();
        }
    }
}
