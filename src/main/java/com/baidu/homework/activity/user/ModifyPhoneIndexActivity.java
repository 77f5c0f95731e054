/*
 * Shows the signed-in user's phone number, masked, with two actions whose state follows the
 * server's appeal status. Each onResume reloads the screen. It reads the user from UserService,
 * fills in the masked phone, shows a waiting dialog and queries userAppealStatus. On success, the
 * status code goes into appealStatus and the appeal id goes into preferences. On failure,
 * appealStatus becomes -1. Both paths then call updateButtons and dismiss the dialog. Clicks are
 * routed on appealStatus: the primary button opens the identity check directly at 0, and otherwise
 * first offers to abort the pending appeal. An abort clears the stored appeal id and then opens
 * the identity check.
 */
package com.baidu.homework.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.R;
import com.baidu.homework.activity.user.livecommon.base.BaseUserActivity;
import com.baidu.homework.activity.user.passport.ModifyPhoneActivity;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.PageJumpService;
import com.syronix.spi.service.config.ConfigService;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;
import com.dradenor.api.entity.UserAppealStatus;

@Route(path = "/usercenter/setting/modifyphoneindex")
public class ModifyPhoneIndexActivity extends BaseUserActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resolved once, when the class is loaded, through ConfigService.
     */
    public static final String appealUrl = ServiceProvider.get(ConfigService.class).getWebViewUrl("/session/user/appeal");
    /**
     * The button fields are package-private because the click listener and updateButtons read them
     * from outside onCreate.
     */
    Button primaryButton;
    Button secondaryButton;
    TextView retryText;
    private TextView phoneText;
    private LiveUserInfo user;
    /**
     * A status layout that updateButtons shows only when loading the status fails.
     */
    private View statusView;
    // -1 when loading the appeal status failed
    int appealStatus = 0;
    /**
     * A single instance holds both the waiting dialog and the abort confirmation.
     */
    final DialogUtil dialogUtil = new DialogUtil();
    /**
     * One listener serves all three clickable views and tells them apart by reference.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3667, new Class[]{View.class}, Void.TYPE).isSupported) {
                if (v == ModifyPhoneIndexActivity.this.primaryButton) {
                    // Any nonzero status shows the abort confirmation, including 1000, 1001 and
                    // 1002. At -1 the button is disabled, and at 0 the user goes straight to the
                    // identity check.
                    if (ModifyPhoneIndexActivity.this.appealStatus != 0) {
                        ModifyPhoneIndexActivity.this.showAbortDialog();
                    } else {
                        ModifyPhoneIndexActivity.this.startActivity(CheckIdentityActivity.createIntent(ModifyPhoneIndexActivity.this));
                    }
                } else if (v == ModifyPhoneIndexActivity.this.secondaryButton) {
                    // Only 1001 opens the direct phone change. Every other status, 0 and 1002
                    // included, opens the appeal web page.
                    if (ModifyPhoneIndexActivity.this.appealStatus == 1001) {
                        ModifyPhoneIndexActivity.this.startActivity(ModifyPhoneActivity.createIntent(ModifyPhoneIndexActivity.this));
                    } else {
                        ModifyPhoneIndexActivity.this.startActivity(ServiceProvider.get(PageJumpService.class).createWebIntent(ModifyPhoneIndexActivity.this, ModifyPhoneIndexActivity.appealUrl));
                    }
                } else if (v == ModifyPhoneIndexActivity.this.retryText) {
                    // Retrying repeats the whole load, waiting dialog included.
                    ModifyPhoneIndexActivity.this.initData();
                }
            }
        }
    };

    /**
     * Plain launch intent with no flags.
     */
    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3654, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, ModifyPhoneIndexActivity.class);
    }

    public static Intent createIntentClearTop(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3655, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, ModifyPhoneIndexActivity.class);
        // Activities above an existing instance of
        // this screen are closed instead of a new instance being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Looks up views from the content layout, so it must run after setContentView, as onCreate
     * does. updateButtons depends on these fields being set.
     */
    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3657, new Class[0], Void.TYPE).isSupported) {
            this.phoneText = (TextView) findViewById(R.id.phone_text);
            this.primaryButton = (Button) findViewById(R.id.primary_button);
            this.primaryButton.setOnClickListener(this.clickListener);
            this.secondaryButton = (Button) findViewById(R.id.secondary_button);
            this.secondaryButton.setOnClickListener(this.clickListener);
            this.statusView = findViewById(R.id.status_layout);
            this.retryText = (TextView) findViewById(R.id.retry_text);
            this.retryText.setOnClickListener(this.clickListener);
            setTitleText(R.string.user_modify_phone);
        }
    }

    // Hides the middle four digits of an 11-digit phone number
    public static String maskPhone(String phone) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, null, changeQuickRedirect, true, 3658, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty value, or one of any other length, is returned unchanged. An
        // 11-character value that is not all digits also comes back unchanged, because the pattern
        // does not match. For example, "12345678901" becomes "123 **** 8901".
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1 **** $2");
        }
        return phone;
    }

    /**
     * Runs from both network callbacks and needs initView to have run first.
     */
    void updateButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3661, new Class[0], Void.TYPE).isSupported) {
            // The status view appears only for -1. The
            // secondary label follows the 1000/1001/1002 resource names, and unknown codes behave
            // like 0.
            switch (this.appealStatus) {
                // On failure both buttons are disabled, so the retry text is the only way forward.
                case -1:
                    this.secondaryButton.setEnabled(false);
                    this.primaryButton.setEnabled(false);
                    this.secondaryButton.setText(R.string.user_modify_phone_secondary_default);
                    this.statusView.setVisibility(View.VISIBLE);
                    return;
                case 0:
                    this.secondaryButton.setEnabled(true);
                    this.primaryButton.setEnabled(true);
                    this.secondaryButton.setText(R.string.user_modify_phone_secondary_default);
                    this.statusView.setVisibility(View.GONE);
                    return;
                // While the appeal is processing, the secondary button is off and the primary
                // button stays on, which leads to the abort confirmation.
                case 1000:
                    this.secondaryButton.setEnabled(false);
                    this.primaryButton.setEnabled(true);
                    this.secondaryButton.setText(R.string.user_modify_phone_secondary_processing);
                    this.statusView.setVisibility(View.GONE);
                    return;
                case 1001:
                    this.secondaryButton.setEnabled(true);
                    this.primaryButton.setEnabled(true);
                    this.secondaryButton.setText(R.string.user_modify_phone_secondary_pass);
                    this.statusView.setVisibility(View.GONE);
                    return;
                case 1002:
                    this.secondaryButton.setEnabled(true);
                    this.primaryButton.setEnabled(true);
                    this.secondaryButton.setText(R.string.user_modify_phone_secondary_rejected);
                    this.statusView.setVisibility(View.GONE);
                    return;
                default:
                    this.secondaryButton.setEnabled(true);
                    this.primaryButton.setEnabled(true);
                    this.secondaryButton.setText(R.string.user_modify_phone_secondary_default);
                    this.statusView.setVisibility(View.GONE);
                    return;
            }
        }
    }

    /**
     * Runs on every onResume and on retry, so the status is fetched again each time the screen
     * returns to the foreground.
     */
    void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3660, new Class[0], Void.TYPE).isSupported) {
            this.user = ServiceProvider.get(UserService.class).getUser();
            // With no user or an empty phone, the text is left as it was.
            if (!(this.user == null || TextUtil.isEmpty(this.user.phone))) {
                // The phone is trimmed before masking, because maskPhone acts only on exactly 11
                // characters. The resource string is parsed as HTML, so it can carry markup around
                // the number.
                this.phoneText.setText(Html.fromHtml(getString(R.string.user_modify_phone_text, new Object[]{maskPhone(this.user.phone.trim())})));
            }
            // Shown before the request starts and dismissed in both the success and error
            // callbacks.
            this.dialogUtil.showWaitingDialog(this, getString(R.string.user_wait_progress_content), false);
            ApiCore.getInstance().userAppealStatus(this, new ResultCallback16() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3665, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // The cast assumes that ApiCore delivers a UserAppealStatus for this
                        // request.
                        onStatusLoaded((UserAppealStatus) obj);
                    }
                }

                public void onStatusLoaded(UserAppealStatus result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3664, new Class[]{UserAppealStatus.class}, Void.TYPE).isSupported) {
                        // The result is used without a null check.
                        ModifyPhoneIndexActivity.this.appealStatus = result.appealStatus;
                        // abortAppeal later resets this stored id to an empty string.
                        ServiceProvider.get(PreferenceService.class).setAppealId(result.appealId);
                        ModifyPhoneIndexActivity.this.updateButtons();
                        ModifyPhoneIndexActivity.this.dialogUtil.dismissWaitingDialog();
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3666, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        // -1 makes updateButtons disable both buttons and show the status view.
                        ModifyPhoneIndexActivity.this.appealStatus = -1;
                        ModifyPhoneIndexActivity.this.updateButtons();
                        ModifyPhoneIndexActivity.this.dialogUtil.dismissWaitingDialog();
                    }
                }
            });
        }
    }

    /**
     * The left button aborts the appeal and the right button only closes the dialog. The last
     * argument supplies a button label.
     */
    void showAbortDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3662, new Class[0], Void.TYPE).isSupported) {
            this.dialogUtil.showDialog(this, getString(R.string.user_modify_phone_title), getString(R.string.user_modify_phone_confirm_abort), new DialogUtil.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3668, new Class[0], Void.TYPE).isSupported) {
                        ModifyPhoneIndexActivity.this.abortAppeal();
                    }
                }

                @Override
                public void OnRightButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3669, new Class[0], Void.TYPE).isSupported) {
                        ModifyPhoneIndexActivity.this.dialogUtil.dismissDialog();
                    }
                }
            }, getString(R.string.user_modify_phone_secondary_cancel));
        }
    }

    /**
     * Only builds the views here. Data loads in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3656, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.user_modify_phone_index_activity);
            initView();
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3659, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            initData();
        }
    }

    /**
     * Shows the waiting dialog and asks the server to abort the current appeal. The success and
     * error callbacks below each dismiss it.
     */
    void abortAppeal() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3663, new Class[0], Void.TYPE).isSupported) {
            this.dialogUtil.showWaitingDialog(this, getString(R.string.user_wait_progress_content), false);
            ApiCore.getInstance().userAppealAbort(this, new ResultCallback16() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3671, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        onAbortSuccess((CommonStatus) obj);
                    }
                }

                public void onAbortSuccess(CommonStatus result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3670, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                        ModifyPhoneIndexActivity.this.dialogUtil.dismissWaitingDialog();
                        // An empty string is stored in place of the appeal id.
                        ServiceProvider.get(PreferenceService.class).setAppealId("");
                        // appealStatus is not reset here. It stays as it was until the next load
                        // in initData.
                        ModifyPhoneIndexActivity.this.startActivity(CheckIdentityActivity.createIntent(ModifyPhoneIndexActivity.this));
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3672, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        ModifyPhoneIndexActivity.this.dialogUtil.dismissWaitingDialog();
                        // On failure only a toast appears, and the status and stored id stay as
                        // they were.
                        DialogUtil.showToast(ModifyPhoneIndexActivity.this.getString(R.string.user_modify_phone_abort_error));
                    }
                }
            });
        }
    }
}
