/*
 * Shows a modal dialog asking for a real name and submits it to the server. showDialog replaces
 * any visible dialog and wires the cancel, submit and text listeners. Every dismissal ends in the
 * caller's callback receiving an empty JSON object. Before submitting, isValidName uses
 * countChineseChars and isAllChinese to require two to five CJK ideographs, with a toast naming
 * the first rule that fails. Each method first lets the patch proxy handle the call and return its
 * own result.
 */
package com.baidu.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Courseapiupdateuserinfo;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RealNameDialog2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host activity, used for resources, layout inflation, the finishing check and the network
     * call.
     */
    Activity activity;
    /**
     * The most recent dialog, kept so that a later showDialog call can close it first.
     */
    Dialog dialog;

    public RealNameDialog2(Activity activity) {
        this.activity = activity;
    }

    /**
     * The checks run in order and stop at the first failure, so only one toast appears. "张三"
     * passes, while "A张" fails the all-Chinese check. Seven ideographs pass the first two checks
     * but fail the length check.
     */
    private boolean isValidName(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 2863, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // length() counts UTF-16 code units, so one character needing a surrogate pair counts as
        // two here.
        if (name.length() < 2) {
            DialogUtil.showToast(activity.getResources().getString(R.string.vi_real_name_name_short));
            return false;
        } else if (!isAllChinese(name)) {
            DialogUtil.showToast(activity.getResources().getString(R.string.vi_real_name_not_Chinese));
            return false;
        } else if (countChineseChars(name) > 5) {
            DialogUtil.showToast(activity.getResources().getString(R.string.vi_real_name_name_long));
            return false;
        } else {
            return true;
        }
    }

    private int countChineseChars(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 2865, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The pattern covers the range 一 to 龥. Each match is one character, so the loop counts
        // those characters. The pattern is compiled afresh on every call.
        Matcher m = Pattern.compile("[一-龥]").matcher(name);
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

    private boolean isAllChinese(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 2864, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when every character matched. An empty string gives 0 == 0, but isValidName
        // rejects it earlier on length.
        return name.length() == countChineseChars(name);
    }

    public void showDialog(final HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2862, new Class[]{HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.dialog;
        // Dismissing fires the old dialog's dismiss listener, so its callback runs before the new
        // dialog is built.
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // A finishing activity gets no dialog, and the callback is not invoked.
        if (!this.activity.isFinishing()) {
            this.dialog = new Dialog(this.activity, R.style.customDialog);
            View view = this.activity.getLayoutInflater().inflate(R.layout.lv_real_name_dialog, null);
            final EditText editText = (EditText) view.findViewById(R.id.name_et);
            final TextView submitTv = (TextView) view.findViewById(R.id.submit_tv);
            view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view2) {
                    if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 2867, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    StatisticsBase.onNlogStatEvent("LIVE_REAL_NAME_CANCLE");
                    // Cancel only dismisses, which in turn fires the callback through the dismiss
                    // listener.
                    RealNameDialog2.this.dialog.dismiss();
                }
            });
            view.findViewById(R.id.submit_tv).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view2) {
                    // An invalid name leaves the dialog open; the toast has already come from
                    // isValidName.
                    if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 2868, new Class[]{View.class}, Void.TYPE).isSupported || !RealNameDialog2.this.isValidName(editText.getText().toString())) {
                        return;
                    }
                    // The request reads the field's text again. The success path only logs an
                    // event.
                    Net.post(RealNameDialog2.this.activity, Courseapiupdateuserinfo.Input.buildInput(editText.getText().toString()), new Net.SuccessListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onSubmitSuccess(Courseapiupdateuserinfo response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2869, new Class[]{Courseapiupdateuserinfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            StatisticsBase.onNlogStatEvent("LIVE_REAL_NAME_SUBMIT");
                        }

                        @Override
                        public void onResponse(Object response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2870, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onSubmitSuccess((Courseapiupdateuserinfo) response);
                        }
                    }, new Net.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onErrorResponse(NetError error) {
                        }
                    });
                    // Dismissal comes right after posting, without waiting for the response, so
                    // the callback runs before the server answers.
                    RealNameDialog2.this.dialog.dismiss();
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Object[] objArr = {s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)};
                    if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 2871, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The background follows the length: under two characters picks one drawable,
                    // two or more the other. The button stays clickable either way, and validation
                    // still decides.
                    if (s.length() < 2) {
                        submitTv.setBackgroundResource(R.drawable.vi_recite_ceict_dialog_enabled_button_bg);
                    } else {
                        submitTv.setBackgroundResource(R.drawable.vi_recite_ceict_dialog_button_bg);
                    }
                }
            });
            this.dialog.setContentView(view);
            this.dialog.setCanceledOnTouchOutside(false);
            // Neither outside touches nor the back button close the dialog, so only the two
            // buttons dismiss it.
            this.dialog.setCancelable(false);
            this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialog2) {
                    if (PatchProxy.proxy(new Object[]{dialog2}, this, changeQuickRedirect, false, 2872, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The callback gets an empty object whether the user cancelled or submitted.
                    callback.call(new JSONObject());
                }
            });
            this.dialog.show();
            // The show event is logged only after the dialog is displayed.
            StatisticsBase.onNlogStatEvent("LIVE_REAL_NAME_SHOW");
        }
    }
}
