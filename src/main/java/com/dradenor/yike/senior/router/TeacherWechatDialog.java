/*
 * Shows a full-screen dialog with a teacher's WeChat name, description, optional QR code and
 * avatar, plus cancel and commit buttons. init inflates the layout, sizes the window to the
 * display, makes taps on the background and on the cancel view dismiss the dialog, and caches the
 * child views. show fills those views from a GetTeacherWeChat response and opens the dialog, so
 * init must come first. Whether a QR image is present decides both the cancel view's visibility
 * and the mode that commit passes to TeacherWechatHelper.jumpToWechat. The activity is kept only
 * through a WeakReference.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.media.CircleBitmapTransformer;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.GetTeacherWeChat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class TeacherWechatDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Found by the close id; show hides it when the response has no QR image.
     */
    private TextView cancel;
    private TextView commit;
    private WeakReference<Activity> mActivityReference;
    private RecyclingImageView qrcode;
    private TextView name;
    private TextView number;
    private RecyclingImageView avatar;
    private Dialog teacherWechatDialog;

    private void dismiss() {
        // A registered PatchProxy patch that handles the call reports isSupported and the body is
        // skipped; every method and listener here starts with this check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.teacherWechatDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void init(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 80359, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mActivityReference = new WeakReference<>(activity);
        // Null only when init was given a null activity, in which case nothing is built.
        Activity activity2 = this.mActivityReference.get();
        if (activity2 == null) {
            return;
        }
        // An earlier dialog is dismissed before the field is replaced, so calling init again does
        // not leave the old window showing.
        Dialog dialog = this.teacherWechatDialog;
        if (dialog != null && dialog.isShowing()) {
            this.teacherWechatDialog.dismiss();
        }
        this.teacherWechatDialog = null;
        View inflate = activity2.getLayoutInflater().inflate(R.layout.yk_senior_course_task_dialog_wechat_new, (ViewGroup) null);
        this.teacherWechatDialog = new Dialog(activity, R.style.ExamDialogTheme);
        this.teacherWechatDialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.teacherWechatDialog.setCancelable(true);
        this.teacherWechatDialog.setCanceledOnTouchOutside(true);
        Window window = this.teacherWechatDialog.getWindow();
        // Width and height come from the default display so the dialog window spans the whole
        // screen, for example 1080 by 2340 on a display of that size.
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = defaultDisplay.getWidth();
        attributes.height = defaultDisplay.getHeight();
        window.setAttributes(attributes);
        // Swallows clicks on the dialog body so they don't reach the dismissing background
        inflate.findViewById(R.id.yk_senior_course_task_dialog_wechat_layout).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
            }
        });
        // Tapping the background closes the dialog; taps on the inner layout stop at its own empty
        // listener and never get here.
        inflate.findViewById(R.id.content_bg).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80363, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TeacherWechatDialog.this.dismiss();
            }
        });
        this.cancel = (TextView) inflate.findViewById(R.id.close);
        this.cancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80364, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TeacherWechatDialog.this.dismiss();
            }
        });
        this.name = (TextView) inflate.findViewById(R.id.teach_wechat_name);
        this.number = (TextView) inflate.findViewById(R.id.teach_wechat_number);
        this.qrcode = (RecyclingImageView) inflate.findViewById(R.id.teach_wechat_qrcode);
        this.avatar = (RecyclingImageView) inflate.findViewById(R.id.teach_wechat_icon);
        this.commit = (TextView) inflate.findViewById(R.id.teacher_wechat_commit);
    }

    public void show(GetTeacherWeChat response, long courseId) {
        boolean isOnlyShow;
        // Returns when the activity has been collected; the view fields used below are the ones
        // init cached.
        if (PatchProxy.proxy(new Object[]{response, new Long(courseId)}, this, changeQuickRedirect, false, 80360, new Class[]{GetTeacherWeChat.class, Long.TYPE}, Void.TYPE).isSupported || this.mActivityReference.get() == null) {
            return;
        }
        Dialog dialog = this.teacherWechatDialog;
        // Dismissing first lets a repeated show refresh the content before the final show()
        // reopens the dialog.
        if (dialog != null && dialog.isShowing()) {
            this.teacherWechatDialog.dismiss();
        }
        this.name.setText(response.teacherName);
        this.number.setText(response.teacherWxDesc);
        if (TextUtils.isEmpty(response.teacherWxImage)) {
            this.qrcode.setVisibility(View.GONE);
        } else {
            this.qrcode.setVisibility(View.VISIBLE);
            this.qrcode.bind(response.teacherWxImage);
        }
        // The same default avatar drawable serves as placeholder and error image, and the loaded
        // image is cropped to a circle.
        this.avatar.bind(response.avatar, R.drawable.yk_senior_teacher_default_text_avatar, R.drawable.yk_senior_teacher_default_text_avatar, new CircleBitmapTransformer());
        // With no QR image the card becomes single-button: cancel is hidden and onlyShow is true.
        // With an image, cancel stays visible and onlyShow is false. The commit label is the same
        // in both branches.
        if (TextUtils.isEmpty(response.teacherWxImage)) {
            isOnlyShow = true;
            this.cancel.setVisibility(View.GONE);
            this.commit.setText("添加微信");
        } else {
            isOnlyShow = false;
            this.cancel.setVisibility(View.VISIBLE);
            this.commit.setText("添加微信");
        }
        // Copied into a final local so the anonymous listener can capture it.
        final boolean onlyShow = isOnlyShow;
        this.commit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Activity activity;
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80365, new Class[]{View.class}, Void.TYPE).isSupported || (activity = TeacherWechatDialog.this.mActivityReference.get()) == null) {
                    return;
                }
                // onlyShow true copies the WeChat number and opens the app; false launches the
                // mini program described by the response.
                TeacherWechatHelper.jumpToWechat(activity, onlyShow, response, courseId);
            }
        });
        this.teacherWechatDialog.show();
    }
}
