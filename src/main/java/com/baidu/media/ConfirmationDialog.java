/*
 * Two-button confirmation dialog with an optional title and subtitle that reports the chosen
 * button to a StorageCleaner.CleanupConfirmListener. Call createDialog first to inflate and wire
 * the views, then setContent to fill them, then showDialog. Calling setContent before createDialog
 * fails on null views, and calling showDialog before it fails on a null activityRef. Each button
 * click notifies the listener, if one is set, and then closes the dialog through dismissDialog.
 * Most methods first ask the Robust PatchProxy whether a hot patch handles the call and skip their
 * own body when it does.
 */
package com.baidu.media;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Log;

import java.lang.ref.WeakReference;

public class ConfirmationDialog {

   public static ChangeQuickRedirect changeQuickRedirect;
   private Log logger;
   private TextView titleView;
   private String title;
   private String subtitle;
   private String confirmText;
   private TextView confirmButton;
   private TextView subtitleView;
   private LinearLayout buttonBar;
   private View divider;
   private TextView cancelButton;
   private FrameLayout contentFrame;
   private String cancelText;
   /**
    * May stay null; both click handlers check for null before calling it.
    */
   private StorageCleaner.CleanupConfirmListener listener;
   private Dialog dialog;
   private WeakReference<Activity> activityRef;

   /**
    * Binds the inflated views to fields and installs the click handlers; createDialog calls it on
    * every fresh inflation.
    */
   private void initViews(View view) {
      if(!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21828, new Class[]{View.class}, Void.TYPE).isSupported) {
         this.titleView = (TextView)view.findViewById(2131367315);
         this.subtitleView = (TextView)view.findViewById(2131366937);
         this.contentFrame = (FrameLayout)view.findViewById(2131366942);
         this.buttonBar = (LinearLayout)view.findViewById(2131364848);
         this.cancelButton = (TextView)view.findViewById(2131366901);
         this.confirmButton = (TextView)view.findViewById(2131366935);
         this.divider = view.findViewById(2131362450);
         // Stays hidden until refreshContent receives a non-empty subtitle.
         this.subtitleView.setVisibility(View.GONE);
         this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
               if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21837, new Class[]{View.class}, Void.TYPE).isSupported) {
                  if(ConfirmationDialog.this.listener != null) {
                     ConfirmationDialog.this.listener.onCancelClick();
                  }

                  ConfirmationDialog.this.dismissDialog();
               }
            }
         });
         this.confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
               if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21838, new Class[]{View.class}, Void.TYPE).isSupported) {
                  if(ConfirmationDialog.this.listener != null) {
                     ConfirmationDialog.this.listener.onConfirmClick();
                  }

                  ConfirmationDialog.this.dismissDialog();
               }
            }
         });
      }
   }

   /**
    * Applies the stored texts and sets visibility. Empty cancel text hides the cancel button and
    * the divider. Otherwise, empty confirm text hides the confirm button and the divider.
    * Otherwise the divider is shown. If both texts are empty, only the cancel button is hidden. A
    * button hidden here is never made visible again on these views; only a new createDialog
    * restores it.
    */
   private void refreshContent() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21829, new Class[0], Void.TYPE).isSupported) {
         this.titleView.setText(this.title);
         this.titleView.setVisibility(TextUtils.isEmpty(this.title)?View.GONE:View.VISIBLE);
         this.cancelButton.setText(this.cancelText);
         this.confirmButton.setText(this.confirmText);
         if(TextUtils.isEmpty(this.subtitle)) {
            this.subtitleView.setVisibility(View.GONE);
         } else {
            this.subtitleView.setText(this.subtitle);
            this.subtitleView.setVisibility(View.VISIBLE);
         }

         if(TextUtils.isEmpty(this.cancelText)) {
            this.divider.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.GONE);
         } else if(TextUtils.isEmpty(this.confirmText)) {
            this.divider.setVisibility(View.GONE);
            this.confirmButton.setVisibility(View.GONE);
         } else {
            this.divider.setVisibility(View.VISIBLE);
         }

         this.cancelButton.setText(this.cancelText);
         this.confirmButton.setText(this.confirmText);
      }
   }

   public void setClickListener(StorageCleaner.CleanupConfirmListener listener) {
      this.listener = listener;
   }

   /**
    * Does nothing when no dialog exists or when it is not showing.
    */
   public void dismissDialog() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21834, new Class[0], Void.TYPE).isSupported) {
         if(this.dialog != null && this.dialog.isShowing()) {
            this.logger.e("弹窗关闭");
            this.dialog.dismiss();
         }

      }
   }

   /**
    * Skips showing when the activity is gone or finishing, or when a LiveBaseActivity reports that
    * its window is not attached yet.
    */
   public void showDialog() {
      if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21832, new Class[0], Void.TYPE).isSupported) {
         Activity activity = this.activityRef.get();
         if(activity != null && !activity.isFinishing()) {
            if(activity instanceof LiveBaseActivity && !((LiveBaseActivity)activity).mIsWindowAttach) {
               this.logger.e("弹窗不显示，因为未start");
            } else {
               // A dialog already on screen is dismissed first and then shown again.
               if(this.dialog != null && this.dialog.isShowing()) {
                  this.dialog.dismiss();
               }

               if(this.dialog != null) {
                  this.dialog.show();
                  this.logger.e("弹窗显示");
               }

            }
         }
      }
   }

   public ConfirmationDialog() {
      this.logger = new Log(this.getClass(), true);
   }

   /**
    * Rebuilds the dialog from scratch: it closes any showing dialog, inflates and binds the
    * layout, then wraps it in a new Dialog with a fixed theme resource.
    */
   public void createDialog(Activity activity) {
      if(!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 21827, new Class[]{Activity.class}, Void.TYPE).isSupported) {
         this.activityRef = new WeakReference(activity);
         Activity hostActivity = this.activityRef.get();
         if(hostActivity != null) {
            if(this.dialog != null && this.dialog.isShowing()) {
               this.dialog.dismiss();
            }

            this.dialog = null;
            View contentView = hostActivity.getLayoutInflater().inflate(2131558773, null);
            this.initViews(contentView);
            this.dialog = (new android.app.Dialog(activity, 2131887465));
            this.dialog.setContentView(contentView);
            // Touching outside closes the dialog without calling the listener.
            this.dialog.setCanceledOnTouchOutside(true);
         }

      }
   }

   /**
    * Stores all four texts and applies them in one pass; the views must already be bound by
    * createDialog.
    */
   public void setContent(String title, String subtitle, String cancel, String confirm) {
      if(!PatchProxy.proxy(new Object[]{title, subtitle, cancel, confirm}, this, changeQuickRedirect, false, 21830, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
         this.title = title;
         this.subtitle = subtitle;
         this.confirmText = confirm;
         this.cancelText = cancel;
         this.refreshContent();
      }
   }
}
