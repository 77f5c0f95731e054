/*
 * Builds and shows a modal card with a teacher's WeChat name, description, optional QR code and
 * avatar. When the response lists exactly four group services, the card also shows their icons and
 * names. init inflates the layout, builds the Dialog and caches the child views in fields; show
 * then fills those views from a GetTeacherWeChat response and opens the dialog, so init must run
 * before show. The activity is held only through a WeakReference, and both show and the commit
 * listener return early once it is gone. Tapping commit hands the response and course id to
 * TeacherWechatHelper.jumpToWechat, and the close view dismisses the dialog.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.media.CircleBitmapTransformer;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.GetTeacherWeChat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class TeacherSeniorWechatDialog {
    private static final String TAG = "TeacherSeniorWechatDialog";
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView commit;
    /**
     * Weak so this holder does not keep the activity alive; set by init and read by show and the
     * commit listener.
     */
    private WeakReference<Activity> mActivityReference;
    /**
     * Content root found in init; show uses it both as a readiness check and as the parent for
     * looking up the four service slots.
     */
    private View mRoot;
    private RecyclingImageView qrcode;
    private TextView name;
    private TextView number;
    private RecyclingImageView avatar;
    /**
     * Replaced on every init; show reopens whichever instance the last init created.
     */
    private Dialog teacherWechatDialog;
    public static final TaggedLogger L = new TaggedLogger(TAG, true);

    private void dismiss() {
        // When a registered PatchProxy patch handles this call it reports isSupported and the body
        // is skipped; every method and listener here starts with the same check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.teacherWechatDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void setContentItem(RecyclingImageView recyclingImageView, TextView textView, GetTeacherWeChat.MaterialInfo.GroupServiceListItem groupServiceListItem) {
        // A null item returns early and leaves that slot's icon and text as they were.
        if (PatchProxy.proxy(new Object[]{recyclingImageView, textView, groupServiceListItem}, this, changeQuickRedirect, false, 80354, new Class[]{RecyclingImageView.class, TextView.class, GetTeacherWeChat.MaterialInfo.GroupServiceListItem.class}, Void.TYPE).isSupported || groupServiceListItem == null) {
            return;
        }
        recyclingImageView.bind(groupServiceListItem.iconUrl);
        textView.setText(groupServiceListItem.groupServiceName);
    }

    public void init(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 80352, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mActivityReference = new WeakReference<>(activity);
        // Reading the reference right after creating it yields null only when a null activity was
        // passed in.
        Activity activity2 = this.mActivityReference.get();
        if (activity2 == null) {
            return;
        }
        // A dialog left by an earlier init is dismissed before the field is replaced, so a
        // repeated init does not leave an older window on screen.
        Dialog dialog = this.teacherWechatDialog;
        if (dialog != null && dialog.isShowing()) {
            this.teacherWechatDialog.dismiss();
        }
        this.teacherWechatDialog = null;
        View inflate = activity2.getLayoutInflater().inflate(R.layout.yk_senior_course_task_dialog_wechat, (ViewGroup) null);
        this.teacherWechatDialog = new Dialog(activity, R.style.ExamDialogTheme);
        this.teacherWechatDialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.teacherWechatDialog.setCancelable(true);
        this.teacherWechatDialog.setCanceledOnTouchOutside(true);
        Window window = this.teacherWechatDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 0.7 on the 0 to 1 dim scale strongly darkens whatever lies behind the dialog.
            attributes.dimAmount = 0.7f;
            window.setAttributes(attributes);
        }
        this.mRoot = inflate.findViewById(R.id.content_bg);
        inflate.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80357, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TeacherSeniorWechatDialog.this.dismiss();
            }
        });
        this.name = (TextView) inflate.findViewById(R.id.teach_wechat_name);
        this.number = (TextView) inflate.findViewById(R.id.teach_wechat_number);
        this.qrcode = (RecyclingImageView) inflate.findViewById(R.id.teach_wechat_qrcode);
        this.avatar = (RecyclingImageView) inflate.findViewById(R.id.teach_wechat_icon);
        this.commit = (TextView) inflate.findViewById(R.id.teacher_wechat_commit);
    }

    public void show(final GetTeacherWeChat response, final long courseId) {
        if (PatchProxy.proxy(new Object[]{response, new Long(courseId)}, this, changeQuickRedirect, false, 80353, new Class[]{GetTeacherWeChat.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        L.e("show", "新版添加微信Dialog courseId:" + courseId + " ,response:" + response.teacherWxImage);
        // Returns silently if the activity has been collected or init never reached the point of
        // finding the root view.
        if (this.mActivityReference.get() == null || this.mRoot == null) {
            return;
        }
        Dialog dialog = this.teacherWechatDialog;
        // show may be called while the dialog is already visible; dismissing first lets the
        // content be refreshed before the final show() reopens it.
        if (dialog != null && dialog.isShowing()) {
            this.teacherWechatDialog.dismiss();
        }
        this.name.setText(response.teacherName);
        this.number.setText(response.teacherWxDesc);
        // An empty or null QR address hides the QR view instead of binding nothing into it.
        if (TextUtils.isEmpty(response.teacherWxImage)) {
            this.qrcode.setVisibility(View.GONE);
        } else {
            this.qrcode.setVisibility(View.VISIBLE);
            this.qrcode.bind(response.teacherWxImage);
        }
        // The same gray drawable serves as both placeholder and error image, and the loaded avatar
        // is cropped to a circle.
        this.avatar.bind(response.avatar, R.drawable.yk_senior_course_foot_gray, R.drawable.yk_senior_course_foot_gray, new CircleBitmapTransformer());
        // Slots are filled only when the list has exactly four items; with three or five items
        // none are touched, and the views keep what a previous show or the layout put there.
        if (response.materialInfo.groupServiceList.size() == 4) {
            setContentItem((RecyclingImageView) this.mRoot.findViewById(R.id.course_service_1), (TextView) this.mRoot.findViewById(R.id.course_service_name_1), response.materialInfo.groupServiceList.get(0));
            setContentItem((RecyclingImageView) this.mRoot.findViewById(R.id.course_service_2), (TextView) this.mRoot.findViewById(R.id.course_service_name_2), response.materialInfo.groupServiceList.get(1));
            setContentItem((RecyclingImageView) this.mRoot.findViewById(R.id.course_service_3), (TextView) this.mRoot.findViewById(R.id.course_service_name_3), response.materialInfo.groupServiceList.get(2));
            setContentItem((RecyclingImageView) this.mRoot.findViewById(R.id.course_service_4), (TextView) this.mRoot.findViewById(R.id.course_service_name_4), response.materialInfo.groupServiceList.get(3));
        }
        // Replaces any earlier listener so the click uses this call's response and courseId.
        this.commit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Activity activity;
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80358, new Class[]{View.class}, Void.TYPE).isSupported || (activity = TeacherSeniorWechatDialog.this.mActivityReference.get()) == null) {
                    return;
                }
                // Passing isEmpty(teacherWxImage) as isOnlyShow means a response without a QR
                // image takes the copy-number-and-open-app path, while one with an image launches
                // the mini program.
                TeacherWechatHelper.jumpToWechat(activity, TextUtils.isEmpty(response.teacherWxImage), response, courseId);
            }
        });
        this.teacherWechatDialog.show();
    }
}
