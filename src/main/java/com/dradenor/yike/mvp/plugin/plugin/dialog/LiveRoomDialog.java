/*
 * Wraps an Android Dialog built from a shared layout that has a title, optional content, an
 * optional custom view, up to two text buttons and a close icon. init must run first: it inflates
 * the layout, binds views and click handlers in findView, creates the Dialog and then calls the
 * changeSkin hook. Callers then set texts through an updateAttrs overload, set a listener and
 * flags, and call show or dismiss. The Activity is held weakly, so show does nothing once the
 * Activity is gone or finishing.
 */
package com.dradenor.yike.mvp.plugin.plugin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Log;

import java.lang.ref.WeakReference;

public class LiveRoomDialog{
    public static ChangeQuickRedirect changeQuickRedirect;
    private Log log = new Log(getClass(), true);

    /**
     * Null until the first init and replaced by each init, so every setter that touches it checks
     * for null and does nothing before then.
     */
    protected Dialog mDialog;
    protected TextView tvCancel, tvConfirm;
    private FrameLayout mChangeFrame;
    private TextView tvTitle;
    private TextView tvContent;
    private LinearLayout llBtns;

    private ImageView ivClose;
    /**
     * Weak, so this helper does not keep a finished Activity alive; show reads it back and stops
     * when it has been cleared.
     */
    private WeakReference<Activity> mActivityReference;
    //提示标题
    private String title;
    //内容
    private String content;
    //取消按钮内容
    private String negativeStr;
    private long lessonId;
    //确定按钮内容
    private String positiveStr;
    /**
     * When true, the cancel and confirm buttons dismiss after notifying the listener; the close
     * icon never dismisses by itself.
     */
    private boolean isAutoDismiss = true;

    private OnDialogBtnClickListener listener;

    /**
     * Kept so that each redraw by the private updateAttrs reapplies the close icon state.
     */
    private boolean closeBtnVisible;

    private View mBtnsDivider;
    /**
     * Binds the views of one inflated layout and attaches the three click handlers. The handlers
     * read listener and isAutoDismiss when a click happens, so setListener and isAutoDismiss calls
     * made after init still take effect.
     */
    private void findView(View view){
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 73761, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        tvContent = (TextView)view.findViewById(R.id.tv_dialog_content);
        mChangeFrame = (FrameLayout) view.findViewById(R.id.dialog_change_frame);
        llBtns = (LinearLayout)view.findViewById(R.id.ll_dialog_btn_left);
        tvCancel = (TextView)view.findViewById(R.id.tv_dialog_btn_left);
        tvConfirm = (TextView)view.findViewById(R.id.tv_dialog_btn_right);
        mBtnsDivider = view.findViewById(R.id.tv_dialog_btn_divider);
        ivClose = view.findViewById(R.id.iv_close);

        // Content starts hidden and appears only when an updateAttrs call passes non-empty
        // content.
        tvContent.setVisibility(View.GONE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 73774, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Only notifies; closing the dialog from this icon is left to the listener.
                if (null != listener) {
                    listener.onCloseBtnClick();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 73775, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if(listener != null){
                    listener.onCancelClick();
                }
                // The listener has already run here, while the dialog was still showing.
                if(isAutoDismiss) {
                    dismiss();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 73776, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if(listener != null){
                    listener.onConfirmClick();
                }
                if(isAutoDismiss) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Pushes the stored title, content, button texts and close flag into the views; the
     * four-argument updateAttrs calls it. The five-argument overload stores nothing, so a later
     * call here replaces what that overload wrote.
     */
    private void updateAttrs(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73762, new Class[0], void.class).isSupported) {
            return;
        }
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvCancel.setText(negativeStr);
        tvConfirm.setText(positiveStr);
        // Empty or null content hides the view; its old text stays but is not visible.
        if(TextUtils.isEmpty(content)){
            tvContent.setVisibility(View.GONE);
        }else{
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }

        // If the negative text is empty, the positive text is not checked, so confirm is shown.
        // Buttons that are not hidden are set back to visible.
        if(TextUtils.isEmpty(negativeStr)){
            mBtnsDivider.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
        }else if(TextUtils.isEmpty(positiveStr)){
            mBtnsDivider.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
        }else{
            mBtnsDivider.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.VISIBLE);
        }
        ivClose.setVisibility(closeBtnVisible ? View.VISIBLE : View.GONE);
        tvCancel.setText(negativeStr);
        tvConfirm.setText(positiveStr);
    }

    /**
     * Rebuilds the whole dialog. A dialog still showing from an earlier init is dismissed and
     * dropped, then a new layout, view set and Dialog replace the old ones. Cancelable,
     * outside-touch and listener settings made on the old Dialog must be applied again.
     */
    public void init(Activity activity){
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 73759, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        mActivityReference = new WeakReference<>(activity);
        // A null activity gives an empty reference, so nothing is built and the earlier views and
        // dialog stay as they were.
        Activity activity1 = mActivityReference.get();
        if(activity1 != null) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
            View v = activity1.getLayoutInflater().inflate(R.layout.business_live_common_dialog, null);
            findView(v);
            mDialog = new Dialog(activity, R.style.LiveBaseDialogStyle);
            mDialog.setContentView(v);
            // Outside taps close the dialog by default; setOutsideTouchCancel can change this
            // after init.
            mDialog.setCanceledOnTouchOutside(true);
            // Called last, so an override such as MvpExitDialogHelper.changeSkin finds the buttons
            // already bound.
            changeSkin();
        }
    }

    /**
     * Empty hook that subclasses override to restyle the bound views.
     */
    public void changeSkin() {

    }

    public boolean isShowing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73758, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Shows the custom frame and replaces anything it held with the given view. A null view is
     * ignored and leaves the frame unchanged. mChangeFrame is bound by init, so init must run
     * first.
     */
    public void addChangeView(View changeView){
        if (PatchProxy.proxy(new Object[]{changeView}, this, changeQuickRedirect, false, 73766, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (null != changeView) {
            mChangeFrame.setVisibility(View.VISIBLE);
            mChangeFrame.removeAllViews();
            mChangeFrame.addView(changeView);
        }
    }

    //可以直接传内容
    public void updateAttrs(CharSequence content, String title,  String negativeStr, String positiveStr, boolean closeBtnVisible){
        // Writes straight into the views without storing anything, so styled CharSequence content
        // keeps its spans. The title is always shown, falling back to "提示" when it is empty.
        if (PatchProxy.proxy(new Object[]{content, title, negativeStr, positiveStr, new Byte(closeBtnVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73764, new Class[]{CharSequence.class, String.class, String.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);

        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tvContent.setText(TextUtils.isEmpty(content) ? "" : content);
        // Each button is shown or hidden on its own text, so both, one or neither button may
        // remain.
        if(TextUtils.isEmpty(negativeStr)){
            mBtnsDivider.setVisibility(View.GONE);
            mBtnsDivider.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }else{
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(negativeStr);
        }
        if(TextUtils.isEmpty(positiveStr)){
            mBtnsDivider.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
        }else{
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText(positiveStr);
        }
        ivClose.setVisibility(closeBtnVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the texts, replacing an empty title with "提示", and then redraws through the private
     * updateAttrs. For example, ("", null, "No", "Yes") gives the title 提示, hidden content, and
     * both buttons with the divider.
     */
    public void updateAttrs(String content, String title, String btnLeftText, String btnRightText){
        if (PatchProxy.proxy(new Object[]{content, title, btnLeftText, btnRightText}, this, changeQuickRedirect, false, 73763, new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if(TextUtils.isEmpty(title)){
            this.title = "提示";
        }else{
            this.title = title;
        }
        this.content = content;
        this.positiveStr = btnRightText;
        this.negativeStr = btnLeftText;
        updateAttrs();
    }

    /**
     * Stores the flag for later redraws and applies it at once if init has already bound the icon;
     * before init, only the flag is kept.
     */
    public void setCloseBtnVisible(boolean visible){
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73760, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        this.closeBtnVisible = visible;
        if(ivClose != null) {
            ivClose.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public TextView getTitle() {
        return tvTitle;
    }
    public TextView getTvContent() {
        return tvContent;
    }
    /**
     * Makes links in the content text clickable; does nothing before init.
     */
    public void setContentLinkMovementMethod(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73765, new Class[0], void.class).isSupported) {
            return;
        }
        if(tvContent != null) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
    public void hideContent(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73767, new Class[0], void.class).isSupported) {
            return;
        }
        if(tvContent != null) {
            tvContent.setVisibility(View.GONE);
        }
    }

    /**
     * mActivityReference is read without a null check, so init must run first. Returns without
     * showing when the Activity is gone or finishing, or is a LiveBaseActivity whose
     * mIsWindowAttach is false. A dialog that is already showing is dismissed and shown again.
     */
    public void show(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73768, new Class[0], void.class).isSupported) {
            return;
        }
        Activity activity = mActivityReference.get();
        if(activity == null || activity.isFinishing()){
            return;
        }else if(activity instanceof LiveBaseActivity && !((LiveBaseActivity)activity).mIsWindowAttach){
            log.e("弹窗不显示，因为未start");
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if(mDialog != null) {
            mDialog.show();
            log.e("弹窗显示");
        }
    }

    /**
     * Acts only on a showing dialog, so repeated calls do nothing.
     */
    public void dismiss(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73770, new Class[0], void.class).isSupported) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            log.e("弹窗关闭");
            mDialog.dismiss();
        }
    }

    /**
     * Applies to the current Dialog only; a later init creates a new one without this setting.
     */
    public void setCancelable(boolean cancelable){
        if (PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73772, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if(mDialog != null){
            mDialog.setCancelable(cancelable);
        }
    }

    public void setOutsideTouchCancel(boolean cancel){
        if (PatchProxy.proxy(new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73771, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if(mDialog != null){
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }
    public void setOutListener(DialogInterface.OnCancelListener listener){
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 73773, new Class[]{DialogInterface.OnCancelListener.class}, void.class).isSupported) {
            return;
        }
        if(mDialog != null){
            mDialog.setOnCancelListener(listener);
        }
    }

    public void setOndismissListener(DialogInterface.OnDismissListener listener){
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 73769, new Class[]{DialogInterface.OnDismissListener.class}, void.class).isSupported) {
            return;
        }
        if(mDialog != null){
            mDialog.setOnDismissListener(listener);
        }
    }

    /**
     * The handlers from findView read this at click time, so it can be set before or after init.
     */
    public void setListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * With false, closing after a cancel or confirm click is left to the listener.
     */
    public void isAutoDismiss(boolean autoDismiss) {
        this.isAutoDismiss = autoDismiss;
    }
}
