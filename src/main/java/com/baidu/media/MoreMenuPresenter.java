/*
 * Drives a menu built as a DefinitionView whose definition item toggles an eye-protection overlay
 * held in an OverlayController. The constructor creates the view with a MoreClickListener, and
 * showMoreButton shows it and syncs its selected state. Clicks route to toggleEyeProtect or
 * onViewCollapsed, while release collapses the menu, stops an active overlay and drops the view.
 * The OverlayController is created lazily on the first toggle or sync and is then shared by the
 * methods. Each method first lets PatchProxy.proxy short-circuit it, and status strings go back to
 * the owner through the ResultCallback16.
 */
package com.baidu.media;

import android.view.View;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

public class MoreMenuPresenter {

    /**
     * Declared as an inner class so its clicks reach the presenter's activity, callback and
     * overlay.
     */
    public class MoreClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        MoreClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19298, new Class[]{View.class}, Void.TYPE).isSupported) {
                if (view.getId() == R.id.tv_live_new_menu_definition) {
                    // When platform-wide eye protection is on, the item only shows a toast and
                    // logs, and the overlay stays unchanged.
                    if (ServiceProvider.get(UserService.class).isEyeProtectOpened()) {
                        ToastUtils.showShortToast(MoreMenuPresenter.this.activity.getResources().getString(R.string.lc_record_platform_eyeprotect_open_toast));
                        Logger11.logInfo("平台护眼模式已开启, 不处理....");
                        return;
                    }
                    // The owner receives "EYE_VIEW_CLOSE" before the overlay is toggled.
                    MoreMenuPresenter.this.callback.callback("EYE_VIEW_CLOSE");
                    MoreMenuPresenter.this.toggleEyeProtect();
                } else if (view.getId() == R.id.v_live_option_menu_dismiss) {
                    MoreMenuPresenter.this.onViewCollapsed();
                }
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    private LiveBaseActivity activity;
    private PlaybackConfig4 config;
    private OverlayController eyeProtectHelper;
    private DefinitionView moreBtnView;
    private ResultCallback16 callback;
    private int viewType;
    /**
     * If the overlay is showing, nothing changes. A paused overlay is stopped with the button
     * styled true; otherwise the overlay is started with the button styled false. Live configs
     * also report a stat id, and each branch logs its own event.
     */
    private void toggleEyeProtect() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19294, new Class[0], Void.TYPE).isSupported) {
            if (this.eyeProtectHelper == null) {
                this.eyeProtectHelper = new OverlayController(this.activity);
            }

            if (!this.eyeProtectHelper.isShowing()) {
                if (this.eyeProtectHelper.isPaused()) {
                    PlaybackConfig4 playbackConfig3 = this.config;
                    if (playbackConfig3 != null && playbackConfig3.isLive()) {
                        LessonStatReporter.reportWithIds("KZ_N4_9_2");
                    }
                    this.moreBtnView.setDefinitionStyle(true, this.activity);
                    this.eyeProtectHelper.stop();
                    LessonLogUtil.logEvent(LiveStatEvents.replayEyeProtectCloseEntry, this.config);
                } else {
                    PlaybackConfig4 playbackConfig4 = this.config;
                    if (playbackConfig4 != null && playbackConfig4.isLive()) {
                        LessonStatReporter.reportWithIds("KZ_N4_10_2");
                    }
                    this.moreBtnView.setDefinitionStyle(false, this.activity);
                    this.eyeProtectHelper.start();
                    LessonLogUtil.logEvent(LiveStatEvents.replayEyeProtectOpenEntry, this.config);
                }
            }
        }
    }

    /**
     * Creates the overlay first so the isPaused check never sees null, then marks the definition
     * item selected when the overlay is paused.
     */
    private void updateMoreBtnView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19293, new Class[0], Void.TYPE).isSupported) {
            if (this.eyeProtectHelper == null) {
                this.eyeProtectHelper = new OverlayController(this.activity);
            }
            this.moreBtnView.setDefinitionSelected(this.eyeProtectHelper.isPaused(), this.activity);
        }
    }

    public MoreMenuPresenter(LiveBaseActivity activity, ResultCallback16<String> callback, PlaybackConfig4 config) {
        this.activity = activity;
        this.callback = callback;
        this.config = config;
        // config must be non-null, since teachingType is read without a check.
        this.viewType = config.teachingType;
        this.moreBtnView = new DefinitionView(config, new MoreClickListener());
    }

    /**
     * Returns false until the overlay has been created; after that it follows isActive.
     */
    public boolean isEyeProtectOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19295, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            OverlayController eyeProtectHelper = this.eyeProtectHelper;
            return eyeProtectHelper != null && eyeProtectHelper.isActive();
        }
    }

    /**
     * Only forwards to setMuted when the overlay exists and is active; otherwise the flag is
     * dropped.
     */
    public void setEyeProtect(boolean eyeProtect) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(eyeProtect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19296, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            OverlayController eyeProtectHelper = this.eyeProtectHelper;
            if (eyeProtectHelper != null && eyeProtectHelper.isActive()) {
                this.eyeProtectHelper.setMuted(eyeProtect);
            }
        }
    }

    /**
     * Reports "VIEW_COLE" to the owner even when release has already set the view to null.
     */
    public void onViewCollapsed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19291, new Class[0], Void.TYPE).isSupported) {
            this.callback.callback("VIEW_COLE");
            DefinitionView definitionView2 = this.moreBtnView;
            if (definitionView2 != null) {
                definitionView2.dismiss();
            }
        }
    }

    /**
     * Must not run after release, which sets moreBtnView to null. The view is shown before its
     * selected state is synced and the item is added.
     */
    public void showMoreButton() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19290, new Class[0], Void.TYPE).isSupported) {
            Logger11.logDebug("nmediamanager morebtn  moreBtnView" + this.moreBtnView);
            this.moreBtnView.show(this.activity);
            updateMoreBtnView();
            this.moreBtnView.addDefinitionItem(this.activity);
        }
    }

    /**
     * Collapses first, so the owner gets "VIEW_COLE" while the view still exists. It then stops
     * the overlay only if it is active.
     */
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19292, new Class[0], Void.TYPE).isSupported) {
            onViewCollapsed();
            OverlayController eyeProtectHelper = this.eyeProtectHelper;
            if (eyeProtectHelper != null && eyeProtectHelper.isActive()) {
                this.eyeProtectHelper.stop();
            }
            this.moreBtnView = null;
        }
    }
}
