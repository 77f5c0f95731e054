/*
 * Shows a first-run privacy consent dialog and a privacy-policy update dialog, and decides at
 * startup which one, if either, to show. checkAndShowPrivacy is the entry point. It asks
 * ApplicationService whether consent is still needed and PrivacyTipHelper whether a policy update
 * is pending. It then opens a dialog, reports straight to the caller's PrivacyPermissionCallback,
 * or does nothing. Both dialogs build their text with PrivacyLinkSpan.buildPrivacyText, which
 * turns each 《…》 title into a link to a URL from UserCenterService, and accepting in either dialog
 * sets the shared user-privacy flag in ContextHolder.
 */
package com.baidu.homework.privacypermissions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.baidu.media.EventBus;
import com.baidu.media.DismissEvent;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.StatsReporter;
import com.baidu.media.Subscribe;
import com.baidu.media.PrivacyTipHelper;
import com.baidu.media.YouthGuardDialog;
import com.baidu.media.DebugSwitches;
import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.autoprintlog.AutoPrintLog;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.app.ApplicationService;
import com.dradenor.privacy.ContextHolder;

public class PrivacyPermissionTip {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from just before the update dialog is shown until its dismiss listener runs. It is
     * volatile so that isPrivacyUpdateShowing sees the latest write from whichever thread reads
     * it.
     */
    private static volatile boolean updateDialogShowing = false;

    /**
     * Used by the accept buttons of both dialogs so that accepting sets the privacy-init flag.
     */
    static void initPrivacyState() {
        // As in the other methods that open with this check, the method returns at once and its
        // body is skipped when the proxy result reports supported.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setPrivacyInitFlag();
    }

    /**
     * First-run consent dialog. It is full-screen, has a two-step refusal path, and has an accept
     * button that records consent and reports through the callback. While created it listens on
     * EventBus for DismissEvent, so other code can close it.
     */
    public static class PrivacyDialog extends Dialog {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * May be null; each use below is guarded.
         */
        PrivacyPermissionCallback callback;
        /**
         * Optional view that is ticked once the user accepts; null is skipped.
         */
        Checkable checkable;
        /**
         * The constructor's context cast down; it builds the link spans and starts the detail
         * intent.
         */
        private YKBaseActivity activity;

        /**
         * The context must be a YKBaseActivity, otherwise the cast throws ClassCastException
         * before the dialog exists; the same context also becomes the owner activity.
         */
        public PrivacyDialog(Context context, Checkable checkable, PrivacyPermissionCallback callback) {
            super(context, 2131886588);
            this.callback = callback;
            this.checkable = checkable;
            this.activity = (YKBaseActivity) context;
            setOwnerActivity((Activity) context);
        }

        @Override
        public void show() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15955, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The display event is logged on each show call, before the window appears.
            StatsReporter.logEvent("YK_N383_1_1", "");
            super.show();
        }

        @Override
        public void dismiss() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15957, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Pairs with the register in onCreate. Accept, quit, back and DismissEvent all close
            // the dialog through this method, so the subscription ends with the dialog.
            EventBus.unregister(this);
            super.dismiss();
        }

        @Override
        public void onStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15953, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onStart();
            // Reapplied on each start so that the dialog's own decor view hides the status and
            // navigation bars in immersive mode.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15954, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCreate(savedInstanceState);
            setContentView(2131559821);
            // Registered after the content is set; from here until dismiss, onEvent can close the
            // dialog.
            EventBus.register(this);
            // Touches outside do nothing, but back still cancels because of setCancelable(true)
            // below. Cancelling runs the listener, which reports onCancel and then dismisses.
            setCanceledOnTouchOutside(false);
            // Transparent background plus a match-parent layout make the dialog's views fill the
            // whole screen.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setCancelable(true);
            setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 15961, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (PrivacyDialog.this.callback != null) {
                        PrivacyDialog.this.callback.onCancel();
                    }
                    PrivacyDialog.this.dismiss();
                }
            });
            // The titles in this text are numbered in the order of their closing 》: 1 service
            // agreement, 2 user privacy policy, 3 children's privacy policy, 4 third-party sharing
            // list, then 5, 6 and 7 for the repeated three. PrivacyLinkSpan.onClick maps 5, 6 and
            // 7 back to the same URLs as 1, 2 and 3.
            SpannableStringBuilder firstTip = PrivacyLinkSpan.buildPrivacyText("我们非常重视您的个人信息及隐私保护，我们将依据《大招魔方用户服务协议》《大招魔方用户隐私政策》和《儿童用户隐私政策》帮助您了解我们在收集、使用、存储和共享您个人信息的情况以及您享有的权利，在您使用大招魔方APP服务之前，请您仔细阅读。请注意访问本应用需要联网。\n\n在您使用大招魔方时，为了向您提供更好的服务，我们需要根据实际需要，在征得您授权的情况下，获取您的以下权限和信息：\n设备信息：保障您的账户及交易安全；\n网络状态：用于判断网络变化和完成网络定位功能；\n地理位置权限：为您匹配当前地区的活动及提供相应地区教材版本的课程；\n摄像头（相机）权限：课中师生互动、拍照签到、视频上课；\n录音/音频权限：师生课堂互动、语音答题、录入音频；\n日历权限：用于提醒您参与活动。\n\n为保障产品功能的实现、维护产品运行的安全，需接入部分第三方开发的软件开发工具，与第三方共享您的部分个人信息，我们会对其进行安全检测，并与其签署严格的保密协定，要求他们按照我们的说明以及其他任何相关的保密和安全措施来处理信息，包括不限于使用合法合规的方式获取您的信息，采取合理的安全措施保护您的信息等。具体请见《第三方共享信息清单》。\n\n您可以在相关页面访问、修改、删除您的个人信息或管理您的授权。我们会采用行业内领先的安全技术来保护您的个人信息。\n\n您可以通过阅读完整的《大招魔方用户服务协议》《大招魔方用户隐私政策》和《儿童用户隐私政策》了解具体信息。\n", this.activity, "user_privacy");
            // Shown after the first refusal. Its three titles are numbered 1 to 3, so they open
            // the service, privacy and children's privacy URLs.
            SpannableStringBuilder secondTip = PrivacyLinkSpan.buildPrivacyText("根据政策要求，您同意隐私相关政策后我们才能为您提供视频讲解、答题练习、阅读资料、阶段测试等在线学习服务。我们的课程已覆盖语文、数学、英语、物理、化学、生物、历史、地理、政治等，能为您提供专业全面的答疑体验。 请您再认真阅读一下《用户服务协议》、《用户隐私政策》和《儿童用户隐私政策》", this.activity, "user_privacy");
            final TextView cancelView = findViewById(2131367139);
            final ViewGroup extraLayer = findViewById(2131364093);
            TextView acceptTv = findViewById(2131366865);
            final TextView detailTv = findViewById(2131366979);
            final TextView contentTv = findViewById(2131367164);
            contentTv.setText(firstTip);
            // Without LinkMovementMethod the ClickableSpans would be drawn but ignore taps. The
            // same TextView later receives secondTip, so those links work as well.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            extraLayer.setVisibility(View.VISIBLE);
            ((TextView) findViewById(2131367315)).setText("感谢使用大招魔方！");
            detailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, PrivacyDialog.this, changeQuickRedirect, false, 15960, new Class[]{View.class}, Void.TYPE).isSupported) {
                        Uri uri = Uri.parse("");
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(uri);
                        // Starts an ACTION_VIEW intent for the parsed URI from the owning
                        // activity.
                        PrivacyDialog.this.activity.startActivity(intent);
                    }
                }
            });
            acceptTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, PrivacyDialog.this, changeQuickRedirect, false, 15959, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Consent is stored with ApplicationService and the init flag is set
                        // before dismiss, so both are in place before the dialog closes and before
                        // the callback below runs.
                        ServiceProvider.get(ApplicationService.class).alreadyShowUserPrivacy();
                        PrivacyPermissionTip.initPrivacyState();
                        PrivacyDialog.this.dismiss();
                        StatsReporter.logEvent("YK_N383_1_2", "");
                        if (PrivacyDialog.this.checkable != null) {
                            PrivacyDialog.this.checkable.setChecked(true);
                        }
                        if (PrivacyDialog.this.callback != null) {
                            // The callback is chosen by isNotFirstStart. While the first-start
                            // preference reads false, onPrivacyDeclined is called and
                            // onPrivacyAccepted is not; once it reads true, onPrivacyAccepted
                            // runs.
                            if (!PrivacyPermissionTip.isNotFirstStart(PrivacyDialog.this.getContext())) {
                                PrivacyDialog.this.callback.onPrivacyDeclined();
                                return;
                            }
                            PrivacyDialog.this.callback.onPrivacyAccepted();
                        }
                    }
                }
            });
            // First tap switches to the second explanation; tapping again (tagged "quit") cancels.
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{cancelView, detailTv, contentTv, secondTip, v}, PrivacyDialog.this, changeQuickRedirect, false, 15958, new Class[]{TextView.class, TextView.class, TextView.class, SpannableStringBuilder.class, View.class}, Void.TYPE).isSupported) {
                        // The step is kept in the cancel view's tag rather than in a field, so the
                        // first branch runs once and then sets the tag that sends later taps to
                        // the else branch.
                        if (!"quit".equals(cancelView.getTag())) {
                            detailTv.setVisibility(TextUtils.isEmpty("") ? View.GONE : View.VISIBLE);
                            cancelView.setText("仍不同意，坚持退出");
                            cancelView.setTag("quit");
                            contentTv.setText(secondTip);
                        } else {
                            // The quit path mirrors a back press: it reports onCancel if a
                            // callback exists, then dismisses.
                            if (PrivacyDialog.this.callback != null) {
                                PrivacyDialog.this.callback.onCancel();
                            }
                            PrivacyDialog.this.dismiss();
                        }
                    }
                }
            });
        }

        /**
         * Delivered on the main thread while registered. Any DismissEvent posted to EventBus
         * closes this dialog through dismiss, which also unregisters it.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(DismissEvent dismiss) {
            if (PatchProxy.proxy(new Object[]{dismiss}, this, changeQuickRedirect, false, 15956, new Class[]{DismissEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            dismiss();
        }
    }

    /**
     * Link span over one 《…》 title. linkType is the title's 1-based position in the text, and
     * scene chooses which URL mapping onClick uses.
     */
    public static class PrivacyLinkSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private int linkType;
        private String scene;

        public PrivacyLinkSpan(int linkType, Context context, String scene) {
            this.context = context;
            this.linkType = linkType;
            this.scene = scene;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 15948, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the colour is set and super.updateDrawState is not called, so the link text is
            // tinted but not underlined.
            ds.setColor(ContextCompat.getColor(this.context, 2131099696));
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (!PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 15949, new Class[]{View.class}, Void.TYPE).isSupported) {
                // The activity comes from the tapped view, not from the stored context. A finished
                // activity makes the tap do nothing.
                Activity activity = ActivityUtils2.getActivityFromView(widget);
                if (!ActivityUtils2.isActivityFinished(activity)) {
                    try {
                        // For "user_privacy": types 1 and 5 open the service agreement URL, 2 and
                        // 6 the user privacy URL, 3 and 7 the children's privacy URL, and 4 the
                        // third-party sharing URL; any other type does nothing. For
                        // "user_privacy_update" every type opens the user privacy URL. Any
                        // exception, including a failed service lookup or a null scene, is printed
                        // and swallowed.
                        if (this.scene.equals("user_privacy")) {
                            if (1 == this.linkType || 5 == this.linkType) {
                                openLink(activity, ServiceProvider.get(UserCenterService.class).getUserServiceUrl());
                            } else if (2 == this.linkType || 6 == this.linkType) {
                                openLink(activity, ServiceProvider.get(UserCenterService.class).getUserPrivacyUrl());
                            } else if (3 == this.linkType || 7 == this.linkType) {
                                openLink(activity, ServiceProvider.get(UserCenterService.class).getChildPrivacyUrl());
                            } else if (4 == this.linkType) {
                                openLink(activity, ServiceProvider.get(UserCenterService.class).getThirdSharedUrl());
                            }
                        } else if (this.scene.equals("user_privacy_update")) {
                            openLink(activity, ServiceProvider.get(UserCenterService.class).getUserPrivacyUrl());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Starts an ACTION_VIEW intent for the URL from the given activity. An exception from
         * parsing or from startActivity reaches the catch in onClick.
         */
        private void openLink(Activity activity, String url) {
            if (!PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect, false, 15950, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(uri);
                activity.startActivity(intent);
            }
        }

        // Turns every 《...》 title into a link; the link type is the title's position in the text.
        public static SpannableStringBuilder buildPrivacyText(String text, Context context, String scene) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, context, scene}, null, changeQuickRedirect, true, 15951, new Class[]{String.class, Context.class, String.class}, SpannableStringBuilder.class);
            if (proxy.isSupported) {
                return (SpannableStringBuilder) proxy.result;
            }
            // Spans are laid over the unchanged text, so the returned characters match the input
            // exactly.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // Counts every 》 seen, matched or not. An unmatched 》 therefore still uses up a number
            // and shifts the link types of later titles.
            int linkIndex = 0;
            // -1 means no open 《. A second 《 before a 》 moves the start to the later one, and a 《
            // with no closing 》 gets no span.
            int privacyIconStartIndex = -1;
            for (int i = 0; i < text.length(); i++) {
                char char_i = text.charAt(i);
                if (char_i == '《') {
                    privacyIconStartIndex = i;
                } else if (char_i == '》') {
                    linkIndex++;
                    if (privacyIconStartIndex >= 0) {
                        // Each title gets its own span instance carrying its number. The anonymous
                        // subclass only adds the PatchProxy check before the inherited onClick.
                        PrivacyLinkSpan span = new PrivacyLinkSpan(linkIndex, context, scene) {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(@NonNull View widget) {
                                if (!PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 15952, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    super.onClick(widget);
                                }
                            }
                        };
                        // The span covers both brackets, from 《 through 》 by way of i + 1. For
                        // example, in "《ab》" the start is 0 and 》 is at 3, so the span is [0, 4).
                        builder.setSpan(span, privacyIconStartIndex, i + 1, 18);
                    }
                    // Reset after every 》 so that a later stray 》 cannot reuse an old start.
                    privacyIconStartIndex = -1;
                }
            }
            return builder;
        }
    }

    /**
     * Policy-update dialog, in which one accept records the new policy version and one quit
     * cancels. Unlike PrivacyDialog it does not register with EventBus and has no second
     * explanation step.
     */
    public static class PrivacyUpdateDialog extends Dialog {
        public static ChangeQuickRedirect changeQuickRedirect;
        PrivacyPermissionCallback callback;
        Checkable checkable;
        private YKBaseActivity activity;

        /**
         * The same rule as PrivacyDialog applies: the context must be a YKBaseActivity, or the
         * cast throws.
         */
        public PrivacyUpdateDialog(Context context, Checkable checkable, PrivacyPermissionCallback callback) {
            super(context, 2131886588);
            this.callback = callback;
            this.checkable = checkable;
            this.activity = (YKBaseActivity) context;
            setOwnerActivity((Activity) context);
        }

        @Override
        public void onStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15962, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onStart();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15963, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCreate(savedInstanceState);
            setContentView(2131559103);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setCancelable(true);
            setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, PrivacyUpdateDialog.this, changeQuickRedirect, false, 15966, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (PrivacyUpdateDialog.this.callback != null) {
                        PrivacyUpdateDialog.this.callback.onCancel();
                    }
                    PrivacyUpdateDialog.this.dismiss();
                }
            });
            // Built with scene "user_privacy_update", so its single title link opens the user
            // privacy URL.
            SpannableStringBuilder firstTip = PrivacyLinkSpan.buildPrivacyText("为更好地保护用户的权益，我们已根据现行法律规范与监管要求，对《大招魔方用户隐私政策》进行了更新。请您在继续使用大招魔方APP服务前，完整阅读并理解相关条款。点击“同意”即表示您接受该政策全部内容。", this.activity, "user_privacy_update");
            final TextView quitButton = findViewById(2131367139);
            final ViewGroup extraLayer = findViewById(2131364093);
            TextView acceptTv = findViewById(2131366865);
            final TextView contentTv = findViewById(2131367164);
            contentTv.setText(firstTip);
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            extraLayer.setVisibility(View.VISIBLE);
            acceptTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, PrivacyUpdateDialog.this, changeQuickRedirect, false, 15965, new Class[]{View.class}, Void.TYPE).isSupported) {
                        PrivacyPermissionTip.initPrivacyState();
                        // The accepted policy version is saved before dismiss, and therefore
                        // before the dismiss listener clears updateDialogShowing.
                        PrivacyTipHelper.updateCurrentPrivacyVersion();
                        PrivacyUpdateDialog.this.dismiss();
                        boolean isMinorShown = YouthGuardDialog.checkMinorShown(PrivacyUpdateDialog.this.activity);
                        boolean isNotFirst = PrivacyPermissionTip.isNotFirstStart(PrivacyUpdateDialog.this.activity);
                        // This is the same decision as in checkAndShowPrivacy: a minor-mode flag
                        // or a non-first start gives onPrivacyProceed(true), otherwise
                        // onPrivacyDeclined, and with no callback nothing is reported.
                        if (isMinorShown || isNotFirst || PrivacyUpdateDialog.this.callback == null) {
                            if (PrivacyUpdateDialog.this.callback != null) {
                                PrivacyUpdateDialog.this.callback.onPrivacyProceed(true);
                            }
                        } else {
                            PrivacyUpdateDialog.this.callback.onPrivacyDeclined();
                        }
                        // Here the checkable is ticked after the callback has run, whereas
                        // PrivacyDialog ticks it before.
                        if (PrivacyUpdateDialog.this.checkable != null) {
                            PrivacyUpdateDialog.this.checkable.setChecked(true);
                        }
                    }
                }
            });
            quitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, PrivacyUpdateDialog.this, changeQuickRedirect, false, 15964, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Quit reports onCancel in the same way as the back-press listener, then
                    // dismisses.
                    if (PrivacyUpdateDialog.this.callback != null) {
                        PrivacyUpdateDialog.this.callback.onCancel();
                    }
                    PrivacyUpdateDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * onCancel follows a back press or quit. onPrivacyAccepted and onPrivacyDeclined come from the
     * first-run accept or the startup check. onPrivacyProceed comes from the startup check and the
     * update dialog's accept.
     */
    public interface PrivacyPermissionCallback {
        void onCancel();

        void onConfirm();

        void onPrivacyAccepted();

        void onPrivacyDeclined();

        void onPrivacyProceed(boolean z);
    }

    /**
     * Passes showPrivacyDialog as true, which skips both dialogs. It reports through the callback
     * only when consent is already needed and does nothing when it is not.
     */
    public static void showPrivacyIfNeeded(Context context, Checkable entranceView, PrivacyPermissionCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, entranceView, callback}, null, changeQuickRedirect, true, 15938, new Class[]{Context.class, Checkable.class, PrivacyPermissionCallback.class}, Void.TYPE).isSupported) {
            checkAndShowPrivacy(context, entranceView, callback, true);
        }
    }

    /**
     * Reads the volatile flag kept by showPrivacyUpdateDialog.
     */
    public static boolean isPrivacyUpdateShowing() {
        return updateDialogShowing;
    }

    @AutoPrintLog
    public static void checkAndShowPrivacy(Context context, Checkable entranceView, PrivacyPermissionCallback callback, boolean showPrivacyDialog) {
        // Nothing happens when the context is finished.
        if (!PatchProxy.proxy(new Object[]{context, entranceView, callback, new Byte(showPrivacyDialog ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 15940, new Class[]{Context.class, Checkable.class, PrivacyPermissionCallback.class, Boolean.TYPE}, Void.TYPE).isSupported && !ActivityUtils2.isContextFinished(context)) {
            // needShowUserPrivacy picks the branch. When true and showPrivacyDialog is false with
            // an update pending, only the update dialog is shown. Otherwise, when true, the init
            // flag is set and the callback is told onPrivacyProceed or onPrivacyDeclined. When
            // false, the first-run dialog opens only if showPrivacyDialog is false.
            boolean isNeedPrivacy = ServiceProvider.get(ApplicationService.class).needShowUserPrivacy();
            if (isNeedPrivacy) {
                if (!showPrivacyDialog && PrivacyTipHelper.needShowUserPrivacyUpdate()) {
                    showPrivacyUpdateDialog(context, entranceView, callback);
                    return;
                }
                // The flag is set before the callback runs, so code called from the callback sees
                // it set.
                setPrivacyInitFlag();
                boolean isMinor = YouthGuardDialog.checkMinorShown(context);
                boolean isNotFirst = isNotFirstStart(context);
                // A minor-mode flag or a non-first start lets the app proceed, and a null callback
                // also lands here and simply returns. For example, isMinor false, isNotFirst false
                // and a callback set lead to onPrivacyDeclined.
                if (isMinor || isNotFirst || callback == null) {
                    if (callback != null) {
                        // This branch is reached only when isNeedPrivacy is true, so
                        // onPrivacyProceed always receives true here.
                        callback.onPrivacyProceed(isNeedPrivacy);
                        return;
                    }
                    return;
                }
                callback.onPrivacyDeclined();
            } else if (!showPrivacyDialog) {
                showPrivacyDialog(context, entranceView, callback);
            }
        }
    }

    /**
     * Reads the first-start preference in two levels: DebugSwitches first, then the shared
     * preferences file named below.
     */
    public static boolean isNotFirstStart(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15943, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A true value in DebugSwitches is returned without opening the preferences file.
        boolean notFirstStart = DebugSwitches.getBoolean(LiveCommonPreference.KEY_LIVE_USER_FIRST_START.name());
        // Each call logs the value after every stage under the NOT_FIRST tag.
        Log.e("NOT_FIRST", "111 notFirst:::" + notFirstStart);
        if (!notFirstStart) {
            // Fallback read; a missing key counts as false, which means first start.
            notFirstStart = context.getSharedPreferences("com.baidu.homework.LivePreference.LiveCommonPreference", 4).getBoolean(LiveCommonPreference.KEY_LIVE_USER_FIRST_START.name(), false);
            Log.e("NOT_FIRST", "222 notFirst:::" + notFirstStart);
            // A true value from the file is copied into DebugSwitches, so later calls are answered
            // by the first read. A false is never written, so until the value turns true both
            // sources are read on every call.
            if (notFirstStart) {
                DebugSwitches.putBoolean(LiveCommonPreference.KEY_LIVE_USER_FIRST_START.name(), true);
            }
        }
        Log.e("NOT_FIRST", "333 notFirst:::" + notFirstStart);
        return notFirstStart;
    }

    /**
     * Sets the ContextHolder privacy-init flag. It is reached through initPrivacyState from both
     * accept buttons and from checkAndShowPrivacy when consent is needed.
     */
    private static void setPrivacyInitFlag() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15944, new Class[0], Void.TYPE).isSupported) {
            ContextHolder.setIsInitUserPrivacy(true, false);
        }
    }

    private static void showPrivacyUpdateDialog(Context context, Checkable entranceView, PrivacyPermissionCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, entranceView, callback}, null, changeQuickRedirect, true, 15942, new Class[]{Context.class, Checkable.class, PrivacyPermissionCallback.class}, Void.TYPE).isSupported) {
            // The dialog is built before the finished check. With a finished context it is created
            // but never shown, and updateDialogShowing stays false.
            Dialog dialog = new PrivacyUpdateDialog(context, entranceView, callback);
            if (!ActivityUtils2.isContextFinished(context)) {
                // Set before show and cleared by the dismiss listener. Accept, quit and back all
                // end in dismiss, so each clears it.
                updateDialogShowing = true;
                dialog.setOnDismissListener(dialogInterface -> updateDialogShowing = false);
                dialog.show();
                Window win = dialog.getWindow();
                // Window changes are made after show; FLAG_FULLSCREEN hides the status bar for
                // this window.
                win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Consuming the system window insets at the decor view stops them being passed
                // down. The content is then not padded for the system bars and fills the screen.
                ViewCompat.setOnApplyWindowInsetsListener(win.getDecorView(), (v, insets) -> {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, insets}, null, changeQuickRedirect, true, 15945, new Class[]{View.class, WindowInsetsCompat.class}, WindowInsetsCompat.class);
                    if (proxy.isSupported) {
                        return (WindowInsetsCompat) proxy.result;
                    }
                    return insets.consumeSystemWindowInsets();
                });
            }
        }
    }

    private static void showPrivacyDialog(Context context, Checkable entranceView, PrivacyPermissionCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, entranceView, callback}, null, changeQuickRedirect, true, 15941, new Class[]{Context.class, Checkable.class, PrivacyPermissionCallback.class}, Void.TYPE).isSupported) {
            // Uses the same display steps as showPrivacyUpdateDialog, but with PrivacyDialog and
            // without touching the showing flag.
            Dialog dialog = new PrivacyDialog(context, entranceView, callback);
            if (!ActivityUtils2.isContextFinished(context)) {
                dialog.show();
                Window win = dialog.getWindow();
                win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ViewCompat.setOnApplyWindowInsetsListener(win.getDecorView(), new OnApplyWindowInsetsListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, insets}, this, changeQuickRedirect, false, 15947, new Class[]{View.class, WindowInsetsCompat.class}, WindowInsetsCompat.class);
                        if (proxy.isSupported) {
                            return (WindowInsetsCompat) proxy.result;
                        }
                        return insets.consumeSystemWindowInsets();
                    }
                });
            }
        }
    }

    /**
     * No-op callback for callers that need an object but no reactions; every method is empty.
     */
    public static class EmptyPrivacyCallback implements PrivacyPermissionCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onConfirm() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onPrivacyProceed(boolean show) {
        }

        @Override
        public void onPrivacyAccepted() {
        }

        @Override
        public void onPrivacyDeclined() {
        }
    }
}
