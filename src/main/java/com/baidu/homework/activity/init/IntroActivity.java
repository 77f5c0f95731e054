/*
 * Shows a welcome screen with the signed-in user's name and circular avatar, and waits for the
 * skip button. Tapping skip chooses between a new-user gift page and the home screen. With no
 * user, a failed gift check, an empty ad response, an empty ad URL or a network error, it preloads
 * tab configuration and then opens IndexActivity. Otherwise it opens the first ad URL that the ad
 * request returns and finishes. The fromFe flag, read from the launch intent in initView, blocks
 * the gift path, and an intent carrying the exit extra makes the activity finish at once.
 */
package com.baidu.homework.activity.init;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.R;
import com.baidu.media.CircleBitmapTransformer;
import com.baidu.media.StatsReporter;
import com.baidu.media.TaggedLogger;
import com.baidu.media.UserAgentConfig;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.index.tabconfig.HomeTabCache;
import com.baidu.homework.activity.index.tabconfig.TabBootstrap;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.AdxAdExchange;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 欢迎页
 */
@Route(path = "/app/live/intro")
public class IntroActivity extends YKBaseActivity {
    /**
     * Robust patch hook checked at the top of every method. When a patch covers a method,
     * PatchProxy runs the patch, isSupported is true and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lets navigateToIndex run its preload and IndexActivity launch at most once, even if repeated
     * taps or several callbacks reach it. It is set to true and never reset in this class.
     */
    private boolean isNavigating;
    public TaggedLogger logger = new TaggedLogger("IntroActivity", true);
    DialogUtil dialogUtil = new DialogUtil();

    /**
     * Set from the FROM_FE extra in initView. When true, shouldShowNewUserGift always returns
     * false.
     */
    private boolean fromFe = false;

    /**
     * Saves the register state and uid before deciding, so they are stored on every check. For
     * example, with gradeId 0, a stored login state of 2 and fromFe false, isNewUser is true and
     * the result is true. The same user with fromFe true gets false.
     */
    private boolean shouldShowNewUserGift(LiveUserInfo user) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 1088, new Class[]{LiveUserInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int grade = user.gradeId;
        boolean isNewUser = grade == 0 || grade == 255;
        LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_USER_REGISTER_STATE, isNewUser);
        LiveHelper.saveUid(user.uid + "");

        // Only a stored value of exactly 1 counts. Any other value, including the preference
        // default, leaves updateState false.
        int state = LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE);
        boolean updateState = state == 1;

        logger.e("checkNewUserGift", "isNewUser:" + isNewUser + ", firstUser:" + updateState + ", fromFE:" + fromFe);
        return (isNewUser || updateState) && !fromFe;
    }

    /**
     * NEW_TASK with CLEAR_TASK wipes the current task and starts a fresh IntroActivity. Because of
     * extra_exit, onCreate finishes that instance before any layout is set, so the task ends.
     */
    public static Intent createExitIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1084, new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, IntroActivity.class);
        intent.putExtra("extra_exit", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * CLEAR_TOP removes activities above an existing instance in the task. The FROM_FE extra is
     * later read by initView.
     */
    public static Intent createIntent(Context context, boolean fromFE) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(fromFE ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1083, new Class[]{Context.class, Boolean.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, IntroActivity.class);
        intent.putExtra("FROM_FE", fromFE);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The hasExtra test leaves fromFe unchanged when the intent has no FROM_FE extra.
        if (getIntent() != null && getIntent().hasExtra("FROM_FE")) {
            fromFe = getIntent().getBooleanExtra("FROM_FE", false);
        }

        // The user can be null when not logged in. The name and avatar views then keep their
        // layout defaults, and skip passes null, which goes straight to the home screen.
        final LiveUserInfo user = LoginUtils.getInstance().getUser();
        if (null != user) {
            ((TextView) findViewById(R.id.name)).setText(user.uname);
            ((RecyclingImageView) findViewById(R.id.avatar)).bind(TextUtil.getSmallPic(user.avatar),
                    com.baidu.homework.livecommon.R.drawable.live_detail_head_default,
                    com.baidu.homework.livecommon.R.drawable.live_detail_head_default, new CircleBitmapTransformer());
        }

        // The listener uses the user read here during setup. It does not read the user again at
        // tap time.
        findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1092, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatsReporter.logStatEventWithParams("N90_1_2", "", "", "", "");
                handleNewUserGift(user);
            }
        });
    }

    /**
     * Starts IndexActivity only after TabBootstrap.preload reports back, so the home tabs can use
     * preloaded configuration.
     */
    private void navigateToIndex() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1089, new Class[0], Void.TYPE).isSupported || this.isNavigating) {
            return;
        }
        this.isNavigating = true;
        TabBootstrap.preload(this, new TabBootstrap.BootstrapListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(HomeTabCache.Snapshot resolvedSnapshot, boolean completedSuccessfully) {
                // The snapshot and success flag are ignored, so navigation happens whether or not
                // the preload succeeded. If the activity is already finishing, nothing is
                // launched.
                if (PatchProxy.proxy(new Object[]{resolvedSnapshot, new Byte(completedSuccessfully ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1096, new Class[]{HomeTabCache.Snapshot.class, Boolean.TYPE}, Void.TYPE).isSupported || isFinishing()) {
                    return;
                }
                Context context = IntroActivity.this;
                context.startActivity(IndexActivity.createIntent(context));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });
    }

    /**
     * Every branch ends by either opening the home screen or opening an ad URL and finishing. A
     * null user skips the gift check entirely.
     */
    private void handleNewUserGift(LiveUserInfo liveUserInfo) {
        if (PatchProxy.proxy(new Object[]{liveUserInfo}, this, changeQuickRedirect, false, 1087, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (liveUserInfo == null) {
            navigateToIndex();
        } else if (shouldShowNewUserGift(liveUserInfo)) {
            // Each network listener dismisses this dialog before it does anything else.
            this.dialogUtil.showWaitingDialog(this, "正在加载...");
            Net.post(this, UserAgentConfig.buildAdRequest("0"), new Net.SuccessListener<AdxAdExchange>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(AdxAdExchange response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1093, new Class[]{AdxAdExchange.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialogUtil.dismissWaitingDialog();
                    if (response == null || response.list == null || response.list.size() <= 0) {
                        logger.e("requestNewUserGift", "AdxAdExchange,response 为空");
                        navigateToIndex();
                        return;
                    }
                    AdxAdExchange.ListItem listItem = response.list.get(0);
                    // The third-party URL is reported before the adurl check, so it is reported
                    // even when adurl is empty and the user goes home instead.
                    UserAgentConfig.reportUrl(listItem.thirdadurl);
                    if (TextUtils.isEmpty(listItem.adurl)) {
                        logger.e("requestNewUserGift", "AdxAdExchange,adurl 为空");
                        navigateToIndex();
                        return;
                    }

                    logger.e("requestNewUserGift", "加载新手礼包, url:" + listItem.adurl);
                    // On this path IndexActivity is not opened. The page at adurl replaces this
                    // screen, and rdposturl is reported after it is opened.
                    LiveHelper.openUrl(IntroActivity.this, listItem.adurl);
                    UserAgentConfig.reportUrl(listItem.rdposturl);
                    finish();
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 1095, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialogUtil.dismissWaitingDialog();
                    navigateToIndex();
                }
            });
        } else {
            navigateToIndex();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1085, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // Checked before stats, layout and view setup, so an exit launch shows and logs nothing.
        if (getIntent().getBooleanExtra("extra_exit", false)) {
            finish();
            return;
        }

        StatsReporter.logStatEventWithParams("N90_0_1", "", "", "", "");

        setContentView(R.layout.activity_intro);
        initView();
    }
}
