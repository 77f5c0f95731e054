/*
 * Wraps an Android Dialog that asks for a permission, and holds the host Activity only through a
 * WeakReference. Each constructor records the outside-touch and close-button options, then calls
 * initView once to inflate the layout, set up the window, bind the views in findView and apply
 * skin colors to the button. showPermissionDialog rebuilds the dialog when dismiss has set it to
 * null, binds the listeners to this call's callback, fills in the text and shows it. dismiss drops
 * a visible dialog so that the next show builds a new one. release also clears the Activity
 * reference.
 */
package com.dradenor.yike.mvp.plugin.permission.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.ImmersiveUtils;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.lang.ref.WeakReference;

public class PermissionDialog {
    /**
     * Robust patch redirect read by PatchProxy.proxy at the top of each method here; when the
     * proxy reports the call as supported, the patch has handled it and the original body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Dialog dialog;
    /**
     * initView and showPermissionDialog both return early when get() yields null, so a collected
     * Activity means no dialog is built or shown.
     */
    private WeakReference<Activity> weakReference;
    private TextView mDialogTitle;
    private TextView mDialogContent;

    private ImageView mDialogClose;
    private Button mDialogBt;
    /**
     * Both flags default to true and are read only while initView builds the dialog, so they must
     * be set before that call.
     */
    private boolean canceledOnTouchOutside = true;
    private boolean closeVisible = true;

    /**
     * weakReference is assigned before initView because initView reads the Activity from it.
     */
    public PermissionDialog(Activity activity) {
        weakReference = new WeakReference<>(activity);
        initView();
    }

    /**
     * The flags are stored before initView because initView and findView read them while building
     * the dialog.
     */
    public PermissionDialog(Activity activity, boolean canceledOnTouchOutside, boolean closeVisible) {
        weakReference = new WeakReference<>(activity);
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.closeVisible = closeVisible;

        initView();
    }


    /**
     * 控件id赋值
     *
     * @param convertView
     */
    private void findView(View convertView) {

        if (PatchProxy.proxy(new Object[]{convertView}, this,
                changeQuickRedirect, false, 73199, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // The views are looked up in the inflated view passed in, so this must run after that view
        // exists.
        mDialogClose = convertView.findViewById(R.id.quitbox_close_button);
        mDialogTitle = convertView.findViewById(R.id.tv_title);
        mDialogContent = convertView.findViewById(R.id.tv_content);
        mDialogBt = convertView.findViewById(R.id.user_setting_btn);

        // GONE removes the close icon from layout, so it keeps no empty space.
        mDialogClose.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * 初始化dialog
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 73198, new Class[]{},
                void.class).isSupported) {
            return;
        }

        //在创建之前保证之前弹窗已经dismiss
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared before the Activity check, so a collected Activity leaves it null
        // and not holding an old dialog.
        dialog = null;

        Activity activity = weakReference.get();
        if (activity == null) {
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.livevideo_yike_permission_dialog, null);

        // The Activity is the dialog's context, which is why the build is skipped once the weak
        // reference is empty.
        dialog = new Dialog(activity, R.style.zoom_dialog_style);
        dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        // findView runs after setContentView so that the four view fields point at views inside
        // this dialog.
        findView(view);

        // With skin download type 1, the positive-button text color and the normal and pressed
        // background colors come from the skin config, with 80f passed to setBgColor. An empty
        // skin dialog section keeps the layout's colors.
        if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
            // Inside this block the local named dialog is the skin config section, and it hides
            // the Dialog field.
            PreSkin.Dialog dialog = ChangeSkinUtil.getPreByJsonObject().dialog;
            if (!dialog.isEmpty()) {
                mDialogBt.setTextColor(ChangeSkinUtil.Color
                        .parseColor(dialog.positiveBtnTextColor));

                ChangeSkinUtil.setBgColor(mDialogBt, dialog.positiveBtnColor,
                        "", dialog.positiveBtnPressedColor,
                        "", "", 80f);
            }
        }
    }


    /**
     * 弹框消失
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 73203, new Class[]{},
                void.class).isSupported) {
            return;
        }
        // The field is nulled only when the dialog was showing; a dialog that was built but is
        // hidden stays and is reused by the next show.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 73204, new Class[]{},
                void.class).isSupported) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        // After this the instance holds no Activity, and the dialog is gone if it was visible.
        if (weakReference != null) {
            weakReference.clear();
            weakReference = null;
        }

    }

    /**
     * 显示弹窗
     *
     * @param title          标题
     * @param content        内容
     * @param btnTxt         按钮文案
     * @param type           类型
     * @param iDialogCallBack 回调
     */
    public void showPermissionDialog(CharSequence title, CharSequence content, CharSequence btnTxt, int type, final IDialogCallBack iDialogCallBack) {
        if (PatchProxy.proxy(new Object[]{title, content, btnTxt, type, iDialogCallBack}, this,
                changeQuickRedirect, false, 73200, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, int.class, IDialogCallBack.class},
                void.class).isSupported) {
            return;
        }

        // If there is no Activity, it is finishing, or a LiveBaseActivity reports its window as
        // not attached, nothing is shown and the callback never fires.
        Activity activity = weakReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof LiveBaseActivity) {
            if (!((LiveBaseActivity) activity).mIsWindowAttach) {
                return;
            }
        }

        // Rebuilds the dialog after dismiss set it to null; if the Activity is alive, initView
        // creates a new dialog and new view fields.
        if (dialog == null) {
            initView();
        }

        // A dialog already on screen is dismissed first, so a repeated call replaces its content
        // and is not stacked on top.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The listeners are set again on every show so they capture this call's callback, and any
        // earlier call's callback is replaced. A click dismisses the dialog but keeps the field,
        // so the next show reuses the same Dialog.
        mDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 73205, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                dialog.dismiss();
                if (iDialogCallBack != null) {
                    iDialogCallBack.close();
                }
            }
        });

        mDialogBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 73206, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                // The dialog is dismissed before onClick runs, so the callback sees it already
                // closed.
                dialog.dismiss();
                if (iDialogCallBack != null) {
                    iDialogCallBack.onClick();
                }
            }
        });

        // TextUtils.isEmpty treats null as empty, so a null or "" title hides the title view.
        if (TextUtils.isEmpty(title)) {
            mDialogTitle.setVisibility(View.GONE);
        } else {
            mDialogTitle.setVisibility(View.VISIBLE);
            mDialogTitle.setText(title);

        }

        if (TextUtils.isEmpty(content)) {
            mDialogContent.setVisibility(View.GONE);
        } else {
            mDialogContent.setVisibility(View.VISIBLE);
            mDialogContent.setText(content);
        }

        // An empty btnTxt leaves the button's current text. The shorter overloads pass "", so the
        // button keeps the layout text, or the text from an earlier call on a reused dialog.
        if (!TextUtils.isEmpty(btnTxt)) {
            mDialogBt.setText(btnTxt);
        }

        if (dialog.getWindow() != null) {
            ImmersiveUtils.setImmersiveFlag(dialog.getWindow());
        }
        // The finish state is checked again just before show; if the Activity is finished, the
        // text and listeners are set but the dialog is not shown.
        if (!ActivityUtils2.isActivityFinished(activity)) {
            dialog.show();
        }

        ImmersiveUtils.enableImmersive(dialog.getWindow());
        ImmersiveUtils.clearImmersiveFlag(dialog.getWindow());

    }

    /**
     * 显示弹窗(不需要传按钮的文案）
     *
     * @param title          标题
     * @param content        内容
     * @param type           类型
     * @param iDialogCallBack 回调
     */
    public void showPermissionDialog(CharSequence title, CharSequence content, int type, final IDialogCallBack iDialogCallBack) {
        if (PatchProxy.proxy(new Object[]{title, content, type, iDialogCallBack}, this,
                changeQuickRedirect, false, 73201, new Class[]{CharSequence.class, CharSequence.class, int.class, IDialogCallBack.class},
                void.class).isSupported) {
            return;
        }

        // Passes "" for the button text, so the button keeps its current text.
        showPermissionDialog(title, content, "", type, iDialogCallBack);
    }

    /**
     * 显示弹窗(只需要传标题）
     *
     * @param title          标题
     * @param type           类型
     * @param iDialogCallBack 回调
     */
    public void showPermissionDialog(String title, int type, final IDialogCallBack iDialogCallBack) {
        if (PatchProxy.proxy(new Object[]{title, type, iDialogCallBack}, this,
                changeQuickRedirect, false, 73202, new Class[]{String.class, int.class, IDialogCallBack.class},
                void.class).isSupported) {
            return;
        }

        // Passes "" as content, so the content view is hidden and only the title is shown.
        showPermissionDialog(title, "", type, iDialogCallBack);
    }

    /**
     * close is for the close icon and onClick for the main button; each is called after the dialog
     * has been dismissed.
     */
    public interface IDialogCallBack {
        public void close();

        public void onClick();
    }

}
