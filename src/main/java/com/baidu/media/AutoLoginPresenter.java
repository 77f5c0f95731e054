/*
 * Shows a dialog on a course fragment once request has set dialogState to 1. The caller is
 * expected to call request first, which sets the state and reports it through the callback;
 * tryShow then builds and shows the dialog and returns true, and cancel dismisses it. Every method
 * first lets PatchProxy.proxy handle the call and returns early, with its result, when isSupported
 * is true.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.coursepage.LiveCourseFragment;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AutoLoginPresenter extends BaseFragmentPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the most recently built dialog; each tryShow that shows one replaces it, so cancel and
     * the button listener only reach the latest.
     */
    private SheetDialogFactory dialog;
    public TaggedLogger log = new TaggedLogger("log_AutoLogin", true);
    /**
     * -1:未弹 1:展示弹窗
     */
    public int dialogState = -1;

    public AutoLoginPresenter(LiveCourseFragment fragment) {
        super(fragment);
    }

    @Override
    public boolean tryShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1997, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Without a live fragment and activity there is no context to inflate the layout with or
        // show the dialog in, so nothing is shown and false is returned.
        if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null) {
            return false;
        }
        // Only state 1, set by request, leads to a dialog; with the initial -1 the method skips
        // this block and returns false.
        if (dialogState == 1) {
            log.e("LiveDialog", "展示登录成功弹窗");
            dialog = new SheetDialogFactory();
            View view = LayoutInflater.from(fragmentRef.get().getActivity()).inflate(R.layout.li_live_index_auto_login_layout, null);
            TextView dialogTextNum = view.findViewById(R.id.tv_live_index_auto_login_dialog_number);
            ((TextView) view.findViewById(R.id.tv_live_index_auto_login_dialog_content)).setText("已使用" + AppContext2.getAppName() + "注册手机号登录");
            ((TextView) view.findViewById(R.id.tv_live_index_auto_login_dialog_tips)).setText("该手机号可登录" + AppContext2.getAppName() + "\n");
            view.findViewById(R.id.tv_live_index_auto_login_dialog_know_it).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1999,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // The listener reads the field at click time, so it dismisses whichever dialog
                    // tryShow stored last.
                    if (dialog != null) {
                        dialog.dismissViewDialog();
                    }
                    StatParamUtils.logEvent("YK_N1_74_2", "YK_N1_74");
                }
            });
            // The stored number may be missing; TextUtils.isEmpty treats null and "" alike, so
            // either leaves the number view blank.
            String num = LivePreferenceUtils.getString(LiveCommonPreference.KEY_SHOW_INDEX_AUTO_LOGIN_DIALOG_NUM);
            dialogTextNum.setText(TextUtils.isEmpty(num) ? "" : num);
            // Back presses and touches outside are turned off, so only the button or cancel closes
            // the dialog.
            dialog.viewDialog(fragmentRef.get().getActivity())
                    .view(view)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();
            StatParamUtils.logEvent("YK_N1_74_1", "YK_N1_74");
        }
        // The return value follows dialogState alone, not whether a dialog was actually shown.
        if (dialogState == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void request(Callback4 callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1996, new Class[]{Callback4.class},
                void.class).isSupported) {
            return;
        }
        // Nothing is checked here: the state goes straight to 1 and that same value is passed to
        // the callback, so the next tryShow shows the dialog.
        dialogState = 1;
        callback.callback(dialogState);
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1998, new Class[0], void.class).isSupported) {
            return;
        }
        // dialog stays null until tryShow has built one, so an earlier cancel does nothing.
        if (dialog != null) {
            dialog.dismissViewDialog();
        }
    }
}
