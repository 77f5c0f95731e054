/*
 * Runs an ad plugin for one lesson and shows its end ad as a top-level H5 page. The constructor
 * stores the lesson parameters and builds the plugin from a request made of them. The plugin also
 * gets a callback that supplies the parent view and a lazily created countdown timer. The
 * constructor then registers for lesson status updates. The end ad is shown when the plugin's
 * countdown ends, when liveStatus reaches 2, or through showImpAd, which is capped by a saved
 * per-lesson count. All three paths go through showCountEndAd, which takes the ad URL from the
 * switch config.
 */
package com.dradenor.yike.mvp.plugin.imp;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.baidu.media.ConfigKeys;
import com.baidu.media.ConfigWrapper;
import com.baidu.media.H5PluginRequest;
import com.baidu.media.ImpAdCallback;
import com.baidu.media.SettingsStore;
import com.baidu.media.SwitchConfigs;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.ImpAdConfig;
import com.baidu.homework.livecommon.impad.ImpAdPlugin;
import com.baidu.homework.livecommon.sellcountdown.SellCountDown;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.model.H5DataBuilder;
import com.syronix.plugin.model.H5PluginData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.ptcountdown.PangtingCountDownServiceImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class ImpAdServiceImpl extends AbsComponentServiceV2 implements IImpAdService {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ImpAdPlugin mAdPlugin;
    private UserStatusManager userStatusManager;
    private MvpVideoPlayerPresenter videoPlugin;
    /**
     * Created at most once, by initAdCountDowner, when the plugin's callback first asks for a
     * timer; null until then.
     */
    private SellCountDown mAdTimer;
    /**
     * Used by the countdown-end and class-over paths; showImpAd passes its own controller argument
     * instead.
     */
    private H5PluginController mH5PluginController;
    private UserStatusManager.UserStatusChangeListener mStatusChangeListener;
    private long duration;
    private long lessonId;
    private long courseId;
    private long liveRoomId;
    private long teacherUid;
    private long subjectId;
    /**
     * The plugin request receives this value as it stands during construction. initAdCountDowner
     * may raise it later, and only the timer sees the raised value.
     */
    private long usedTime;
    private int roomMode;
    private int liveStage;
    private String h5Url;
    private String adInfoUrl;
    private ViewGroup parentView;

    public ImpAdServiceImpl(ComponentHost host,
                            long lessonId, long courseId, long liveRoomId, int liveStage, int roomMode, long teacherUid, long subjectId,
                            String h5Url, String adInfoUrl, long duration, long usedTime, ViewGroup adParentView,
                            UserStatusManager userStatusManager, MvpVideoPlayerPresenter videoPlugin,
                            H5PluginController h5PluginController) {
        super(host);
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.liveRoomId = liveRoomId;
        this.roomMode = roomMode;
        this.liveStage = liveStage;
        this.teacherUid = teacherUid;
        this.subjectId = subjectId;
        this.duration = duration;
        this.usedTime = usedTime;
        this.h5Url = h5Url;
        this.adInfoUrl = adInfoUrl;
        this.userStatusManager = userStatusManager;
        this.videoPlugin = videoPlugin;
        this.mH5PluginController = h5PluginController;
        // Runs after every field is assigned, because the plugin request is built from those
        // fields.
        initPlugin(adParentView);
        mStatusChangeListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLessonStatusUpdate() {
                if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72595,
                        new Class[]{}, Void.TYPE).isSupported) {
                    // Every update seen while liveStatus equals 2 calls onClassOver again;
                    // showCountEndAd then leaves an ad that is already on top in place.
                    if (userStatusManager != null && userStatusManager.liveStatus == 2) {
                        onClassOver();
                    }
                }
            }
        };
        // The manager must be non-null here, even though the listener and the timer checker still
        // test it for null.
        this.userStatusManager.addChangeListener(mStatusChangeListener);
    }

    /**
     * Builds the timer only once. Later calls return at once, so the first call's usedTime and
     * offset stay in effect.
     */
    private void initAdCountDowner() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72588,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mAdTimer != null) {
            return;
        }
        long ptTime = SettingsStore.getUsedTime(courseId, lessonId);
        int offset = 0;
        // 已记录的时间更长时，补上差值
        if (ptTime > usedTime) {
            // Example: usedTime 120 and a stored time of 300 give offset 180 and usedTime 300. A
            // stored time that is not larger leaves offset at 0.
            offset = (int) (ptTime - usedTime);
            usedTime = ptTime;
        }
        mAdTimer = new SellCountDown(
                lessonId, courseId, liveRoomId, liveStage, duration, usedTime, offset, new SellCountDown.UploadTimeChecker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Time is to be uploaded only while a status manager exists and liveStatus is not 2.
            @Override
            public boolean needUploadTime() {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72598,
                        new Class[]{}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (userStatusManager == null) {
                    return false;
                }
                return userStatusManager.liveStatus != 2;
            }
        });

    }

    private void initPlugin(final ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 72586,
                new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // The host context is cast to LiveBaseActivity, so any other context type throws
        // ClassCastException here.
        mAdPlugin = new ImpAdPlugin(
                new H5PluginRequest((LiveBaseActivity) controllerProvider.getContext(), lessonId, courseId, liveRoomId, liveStage,
                        1, roomMode, h5Url, adInfoUrl, teacherUid, subjectId, duration, usedTime),
                new ImpAdCallback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public ViewGroup getAdParentView() {
                        return viewGroup;
                    }

                    // Creates the shared timer on the first request and returns that same instance
                    // afterwards.
                    @Override
                    public SellCountDown initTimer() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72597,
                                new Class[]{}, SellCountDown.class);
                        if (result.isSupported) {
                            return (SellCountDown) result.result;
                        }
                        if (mAdTimer == null) {
                            initAdCountDowner();
                        }
                        return mAdTimer;
                    }

                    // Shows the end ad with the stored controller, then calls ptEndClearData
                    // whether or not an ad was shown.
                    @Override
                    public void onCountEnd() {
                        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72596,
                                new Class[]{}, Void.TYPE).isSupported) {
                            showCountEndAd(courseId, lessonId, mH5PluginController);
                            PangtingCountDownServiceImpl.ptEndClearData(userStatusManager, videoPlugin, controllerProvider);
                        }
                    }

                    @Override
                    public boolean isControlbarShowing() {
                        return false;
                    }
                });
    }

    /**
     * Pauses the plugin's countdown before showing the end ad. The ad is still attempted when the
     * plugin is null.
     */
    private void onClassOver() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72585,
                new Class[]{}, Void.TYPE).isSupported) {
            if (mAdPlugin != null) {
                mAdPlugin.pauseCountdown();
            }
            showCountEndAd(courseId, lessonId, mH5PluginController);
        }
    }

    /**
     * Returns true when an ad URL exists and a controller is given, whether the ad opens now or is
     * already on top. Returns false otherwise. The parameters shadow the fields of the same name.
     */
    private boolean showCountEndAd(long courseId, long lessonId, H5PluginController h5PluginController) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), h5PluginController}, this, changeQuickRedirect, false, 72587,
                new Class[]{long.class, long.class, H5PluginController.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Empty ad info ends here with false; this includes the empty string returned while the
        // plugin is null.
        if (TextUtils.isEmpty(getImpAdInfo(1, null))) {
            ImpAdPlugin.logger.e("showCountEndAd", "没有退出的imp广告");
            return false;
        }
        // 从配置中拿广告 再取出来用
        ConfigWrapper config = SwitchConfigs.getSwitchConfig(courseId, lessonId,
                ConfigKeys.IMPADSWITCH, new TypeToken<ImpAdConfig>() {
                }.getType());
        String url = "";
        // The URL comes only from a config whose status is 1 and whose value is set. Otherwise it
        // stays empty and the method returns false below.
        if (config != null && config.status == 1 && config.value != null) {
            url = ((ImpAdConfig) config.value).url;
        }
        if (!TextUtils.isEmpty(url)) {
            // A URL that already has a query gets &outRoom=1 appended; one without a query gets
            // ?outRoom=1.
            if (url.contains("?")) {
                url += "&outRoom=1";
            } else {
                url += "?outRoom=1";
            }
        }
        ImpAdPlugin.logger.e("showCountEndAd", "显示的广告地址：" + url);
        if (h5PluginController != null) {
            H5PluginConfig webViewInfo = h5PluginController.getTopShowWebInfo();
            if (!TextUtil.isEmpty(url)) {
                // The comparison uses the suffixed URL, so it matches only a top page opened with
                // that same address, and a match opens nothing new.
                if (webViewInfo != null && TextUtils.equals(webViewInfo.url, url)) {
                    ImpAdPlugin.logger.e("showCountEndAd", "广告正在显示了");
                } else {
                    // Every other plugin page is hidden first, and the ad then opens at the top
                    // level.
                    h5PluginController.hideAll();
                    H5PluginData build = new H5DataBuilder().opType(1).url(url).showArea(false, true).showLevelTop().build();
                    h5PluginController.optPlugin(build);
                }
                return true;
            }
        }
        ImpAdPlugin.logger.e("showCountEndAd", "返回false");
        return false;
    }

    @Override
    public void resizeLayout(int parentWidth, int parentHeight) {
        if (!PatchProxy.proxy(new Object[]{new Integer(parentWidth), new Integer(parentHeight)}, this, changeQuickRedirect, false, 72589,
                new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            if (mAdPlugin != null) {
                mAdPlugin.resizeLayout(parentWidth, parentHeight);
            }
        }
    }

    /**
     * Shows the ad only while the saved count for this course and lesson is under 3, and stores
     * the count plus one after each success. At a count of 2, a success stores 3, and every later
     * call returns false without trying. The class-over and countdown-end paths never change this
     * count.
     */
    @Override
    public boolean showImpAd(long courseId, long lessonId, H5PluginController h5PluginController) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), h5PluginController}, this, changeQuickRedirect, false, 72591,
                new Class[]{long.class, long.class, H5PluginController.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int showCount = SettingsStore.getShowCount(courseId, lessonId);
        if (showCount < 3) {
            boolean r = showCountEndAd(courseId, lessonId, h5PluginController);
            if (r) {
                SettingsStore.saveShowCount(courseId, lessonId, ++showCount);
            }
            return r;
        }
        return false;
    }

    /**
     * Returns the empty string while no plugin exists; otherwise returns whatever the plugin gives
     * for this tag and callback.
     */
    @Override
    public String getImpAdInfo(int callTag, HybridWebView.ReturnCallback adCacheCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(callTag), adCacheCallback}, this, changeQuickRedirect, false, 72590,
                new Class[]{int.class, HybridWebView.ReturnCallback.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mAdPlugin == null) {
            return "";
        }
        return mAdPlugin.getImpAdInfo(callTag, adCacheCallback);
    }
}
